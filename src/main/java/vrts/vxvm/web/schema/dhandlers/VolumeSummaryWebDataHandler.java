package vrts.vxvm.web.schema.dhandlers;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.SummaryWebDataHandlerAdapter;
import vrts.ob.web.view.ISummaryWebViewData;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.schema.VxVmSchemaHandler;
import vrts.vxvm.web.schema.util.VxVmWebCommon;

/**
 * This class provides the summary data handler for the Volume Summary
 * component.
 */
public class VolumeSummaryWebDataHandler extends SummaryWebDataHandlerAdapter {
    /*****************************************************************************
    /*****************************************************************************
    //
    // Start of API methods
    //
    /*****************************************************************************
    *****************************************************************************/
    /**
     * This method is responsible for setting up the web data for the component.
     * 
     * @param pComponentName Name of the web scheme.
     * @param pContainers List of containers.
     * @param pSelectedObjects Objects of current context selected in from web
     * @param pData summary data from view
     * @param pContextInfo Context Info.
     * @param pEnvironment Environment of the request.
     */
    public void updateSummaryDataForComponent(String pComponentName, List pContainers,
            Set pSelectedObjects, ISummaryWebViewData pData, Map pContextInfo,
            Environment pEnvironment) {
        // Counts volumes whose VxVM state is anything other than started. An empty volume list
        // yields 0 for both rows.
        int unhealty = 0;
        // Volumes come only from the StorageAgent or vxsvc32 containers of the host named by
        // "HostContext".
        Vector volumes = VxVmWebCommon.getInstance()
                .getObjectsByTypeFromContainers(pContainers, pContextInfo,
                        Codes.vrts_vxvm_volume);
        Debug.write(
                this,
                new StringBuffer(" updateSummaryDataForComponent - volume objects = ")
                        .append(volumes.toString()).toString());
        // The total row is added before the unhealthy row, which fixes their order in the summary.
        List l = pData.getValue();
        Uint32 volumecount = new Uint32(volumes.size());
        l.add(new Property(3, 0L, VxVmSchemaHandler.resource.getText(
                "NO_OF_VOLUMES", pEnvironment.getCurrentLocaleID()), volumecount));
        for (int i = 0; i < volumes.size(); i++) {
            if (VmVolume.getVxvmstate((IData) volumes.elementAt(i)) != VolState.started)
                unhealty++;
        }
        volumecount = new Uint32(unhealty);
        l.add(new Property(3, 0L, VxVmSchemaHandler.resource.getText(
                "UNHEALTHY_VOLUMES", pEnvironment.getCurrentLocaleID()), volumecount));
    }
}
