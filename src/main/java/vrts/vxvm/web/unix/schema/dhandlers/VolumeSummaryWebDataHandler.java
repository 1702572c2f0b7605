package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.SummaryWebDataHandlerAdapter;
import vrts.ob.web.view.ISummaryWebViewData;
import vrts.vxvm.util.Codes;
import vrts.vxvm.web.schema.VxVmSchemaHandler;
import vrts.vxvm.web.schema.util.VxVmWebCommon;

/**
 * This SummaryWebDataHandler can be used to calculate the
 * summary data for a view. It gets set during a summary view
 * creation and can then be invoked again during a data update
 * to get the summary data with the latest data.
 */

public class VolumeSummaryWebDataHandler extends SummaryWebDataHandlerAdapter {

    /**
     * when a summary view is selected, the list of data is
     * calculated and fed into the summary view. This method
     * converts that data into a list of programmatically calculated properties
     */
    public void
    updateSummaryDataForComponent(
            String component,
            List containers,
            Set linkset,
            ISummaryWebViewData viewData,
            Map viewProperties,
            Environment env) {

        VxVmWebCommon zVxVmWebCommon;
        zVxVmWebCommon = VxVmWebCommon.getInstance();
        // Volumes, cache volumes and volume sets are counted together. Only the cache volume
        // result is checked for null before it is merged.
        Vector vect = zVxVmWebCommon.getObjectsByTypeFromContainers(
                containers, viewProperties, Codes.vrts_vxvm_volume);

        zVxVmWebCommon = VxVmWebCommon.getInstance();
        Vector vectCache = zVxVmWebCommon.getObjectsByTypeFromContainers(
                containers, viewProperties, Codes.vrts_vxvm_cache_volume);
        if (vectCache != null)
            vect.addAll(vectCache);
        zVxVmWebCommon = VxVmWebCommon.getInstance();
        Vector vectSet = zVxVmWebCommon.getObjectsByTypeFromContainers(
                containers, viewProperties, Codes.vrts_vxvm_volume_set);
        vect.addAll(vectSet);

        // get the data that is already in viewdata. this maybe
        // given to the handler along with pre-existing data
        List dList = viewData.getValue();

        // The count is the sum of the three lists. For example, 4 volumes, 1 cache volume and 2
        // volume sets give 7.
        Uint32 volNum = new Uint32(vect.size());
        Property volProp = new Property(3, 0L,
                VxVmSchemaHandler.resource.getText("NO_OF_VOLUMES",
                        env.getCurrentLocaleID()),
                volNum);
        Debug.write(this, volProp.toString());
        // Slot 0 of the existing summary list is replaced by the count property. The list must
        // already hold at least one entry, because remove(0) throws on an empty list.
        dList.remove(0);
        dList.add(0, volProp);
    }
}
