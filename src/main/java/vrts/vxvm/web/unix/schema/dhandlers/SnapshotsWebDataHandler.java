/*
 * Fills a detail view with the objects related to the selected context: the snapshots of a volume
 * or volume set, or the base volumes that use a cache volume. The comparators for sorting by name
 * and size are built once in the constructor and reused on every call, while the snapshot database
 * is fetched again on each update and kept in a field.
 */
package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.schema.VxVmSchemaHandler;

public class SnapshotsWebDataHandler extends DetailWebDataHandlerAdapter {
    VmCompareNumberInString nameComparator;
    VmCompareSize           sizeComparator;

    /**
     * Replaced on every update for a volume or volume set and read only within that same call, so
     * it holds whatever database the last such call fetched.
     */
    private VmSnapDatabase db;

    public void
    updateDetailDataForComponent(
            String component,
            List containers,
            List dataList,
            Map viewProperties,
            Environment env) {

        Debug.write(this, "updateDetailDataForComponent");
        String contextId = (String) viewProperties.get("ContextInfo");
        ListIterator liter = containers.listIterator();
        // Only the first container is taken, and only to confirm the list is not empty; with no
        // containers dataList is left untouched, while the lookup below searches the whole list.
        if (liter.hasNext()) {
            IContainer cont = (IContainer) liter.next();
            IData data = ContextUtility.getIData(contextId, containers);
            if (data == null) {
                // don't do anything as dlist and updates remain same
                return;
            }
            Vector temp = null;
            // At most one branch runs; a context of any other type leaves temp null, so nothing is
            // added.
            if (data.isA(Codes.vrts_vxvm_base_volume)) {
                VmVolume vol = null;
                db = VxVmLibCommon.getSnapDatabase(data);
                try {
                    // If the data cannot be built into a volume, the exception is swallowed and
                    // temp stays null, so the view gets no rows.
                    vol = new VmVolume(data);
                    temp = db.getSnapshotsRaw(vol);
                } catch (InvalidTypeException ite) {
                }
            } else if (data.isA(Codes.vrts_vxvm_volume_set)) {
                VmVolumeSet vSet = null;
                db = VxVmLibCommon.getSnapDatabase(data);
                try {
                    vSet = new VmVolumeSet(data);
                    temp = db.getSnapshotsRaw(vSet);
                } catch (InvalidTypeException ite) {
                }
            } else if (data.isA(Codes.vrts_vxvm_cache_volume)) {
                // for a cache volume, list the base volumes it belongs to
                temp = VmObjectFactory.getParents(data, Codes.vrts_vxvm_base_volume);
            }
            // Results are appended after any rows already in dataList.
            if (temp != null) {
                dataList.addAll(temp);
            }
        }
    }

    public Comparator
    getComparator(String componentId, String columnId) {
        Debug.write(this, new String("getComparator : " + componentId + " : " + columnId));
        // Column ids are matched against localized resource strings, so the match follows the
        // current resource bundle; any other column gets null.
        if (columnId.equals(VxVmSchemaHandler.resource.getString("NAME"))) {
            return nameComparator;
        } else if (columnId.equals(VxVmSchemaHandler.resource.getString("SIZE"))) {
            return sizeComparator;
        }
        return null;
    }

    private final void
    init() {
        nameComparator = new VmCompareNumberInString();
        sizeComparator = new VmCompareSize();
    }

    // constructor
    public SnapshotsWebDataHandler() {
        init();
    }

}
