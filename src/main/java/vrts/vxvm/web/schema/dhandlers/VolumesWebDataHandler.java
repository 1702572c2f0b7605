/*
 * Supplies the volume rows for a detail table and the comparators used to sort two of its columns.
 * updateDetailDataForComponent resolves the object named by the "ContextInfo" entry. If that
 * object is a disk, it appends the IData of the data volumes on that disk. If it is a disk group,
 * it appends the IData of all the group's volumes, and any other object type adds nothing.
 * getComparator maps the NAME and SIZE column keys to two comparators that the constructor creates
 * once and every later call reuses.
 */
package vrts.vxvm.web.schema.dhandlers;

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
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.schema.VxVmSchemaHandler;

public class VolumesWebDataHandler extends DetailWebDataHandlerAdapter {
    VmCompareNumberInString nameComparator;    // used for comparing the names
    VmCompareSize sizeComparator;    // used for comparing the size
    /*****************************************************************************
    /*****************************************************************************
    //
    // Start of API methods
    //
    /*****************************************************************************
    *****************************************************************************/
    public void updateDetailDataForComponent(String pComponentName, List pContainers,
            List pData, Map pContextInfo, Environment pEnvironment) {
        Debug.write(this, "updateDetailDataForComponent");
        // The selected object is resolved from the whole container list, so its volumes are
        // appended only once, however many containers are in pContainers.
        String currentContext = (String) pContextInfo.get("ContextInfo");
        for (ListIterator it = pContainers.listIterator(); it.hasNext(); ) {
            IContainer cont = (IContainer) it.next();
            IData currentobj = ContextUtility.getIData(currentContext, pContainers);
            // A context that resolves to no object leaves pData untouched; since every iteration
            // resolves the same object, returning here loses nothing.
            if (currentobj == null)
                return;
            // The disk test runs before the disk group test, and each matching branch returns, so
            // at most one branch ever fills pData.
            if (currentobj.isA(Codes.vrts_vxvm_disk)) {
                try {
                    VmDisk disk = VmObjectFactory.createDisk(currentobj);
                    Vector volumes = disk.getDataVolumesOnDisk();
                    int i;
                    // The vector holds VmVolume wrappers; only each wrapper's IData goes into
                    // pData, so the table rows are raw data objects.
                    for (i = 0; i < volumes.size(); i++)
                        pData.add(((VmVolume) volumes.elementAt(i)).getIData());
                } catch (InvalidTypeException e) {
                    // When the factory rejects the object, the failure is only written to the
                    // debug log and the method still returns, so the caller gets no error.
                    Debug.write(this, "Create VmDisk failed");
                }
                return;
            }
            if (currentobj.isA(Codes.vrts_vxvm_diskgroup)) {
                try {
                    VmDiskGroup diskgroup = VmObjectFactory.createDiskGroup(currentobj);
                    Vector volumes = diskgroup.getVolumes();
                    int i;
                    for (i = 0; i < volumes.size(); i++)
                        pData.add(((VmVolume) volumes.elementAt(i)).getIData());
                } catch (InvalidTypeException e) {
                    // The message reads as for a disk, but this catch belongs to the disk group
                    // branch.
                    Debug.write(this, "Create VmDisk failed");
                }
                return;
            }
        }
    }
    /*****************************************************************************
    /*****************************************************************************
    //
    // Start of implementation methods
    //
    /*****************************************************************************
    *****************************************************************************/
    /**
     * This method returns the Comparator needed to compare the objects.
     * 
     * @param pComponentName Name of the web scheme.
     * @param pColumnKey Key of table.
     */
    public Comparator getComparator(String pComponentName, String pColumnKey) {
        Debug.write(this, new String(new StringBuffer("getComparator : ")
                .append(pComponentName).append(" : ").append(pColumnKey).toString()));
        // The key is matched against the resource text looked up without a locale, so a column key
        // in another locale's text matches neither column.
        if (pColumnKey.equals(VxVmSchemaHandler.resource.getString("NAME")))
            return nameComparator;
        if (pColumnKey.equals(VxVmSchemaHandler.resource.getString("SIZE")))
            return sizeComparator;
        // Columns other than NAME and SIZE get no comparator.
        return null;
    }
    /**
     * This method creates the comparators used for the name and size columns.
     */
    private final void initComparators() {
        nameComparator = new VmCompareNumberInString();
        sizeComparator = new VmCompareSize();
    }
    /**
     * This is the default constructor.
     */
    public VolumesWebDataHandler() {
        // Both comparator fields are filled here, so getComparator never returns an unset field
        // for the NAME or SIZE column.
        initComparators();
    }
}
