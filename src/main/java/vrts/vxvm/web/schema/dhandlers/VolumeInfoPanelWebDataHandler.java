package vrts.vxvm.web.schema.dhandlers;

import java.util.List;
import java.util.Map;
import java.util.Set;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.SummaryWebDataHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.ob.web.view.ISummaryWebViewData;
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.schema.VxVmSchemaHandler;

public class VolumeInfoPanelWebDataHandler extends SummaryWebDataHandlerAdapter {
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
        // The context object is looked up from the "ContextInfo" entry across all containers. If
        // it is not found, no rows are added.
        IData volume = ContextUtility.getIData((String) pContextInfo.get("ContextInfo"), pContainers);
        if (volume == null)
            return;
        // Rows are appended to the view's list in display order: name, disk group, then size.
        List l = pData.getValue();
        UnicodeString ustnew = new UnicodeString(VmVolume.getName(volume));
        l.add(new Property(7, 0L, VxVmSchemaHandler.resource.getText("NAME",
                pEnvironment.getCurrentLocaleID()), ustnew));
        ustnew = new UnicodeString(VmVolume.getDiskGroup(volume).getName());
        l.add(new Property(7, 0L, VxVmSchemaHandler.resource.getText("DGNAME",
                pEnvironment.getCurrentLocaleID()), ustnew));
        // The volume's block size is passed to the size conversion so the raw size can be turned
        // into display units.
        int blockSize = VxVmLibCommon.getBlockSize(volume);
        ustnew = new UnicodeString(VNumUtil.sizeToGridDisplayUnits(VmVolume.getSize(volume),
                (byte) 5, VNumUtil.SHORT_DISPLAY, 2, blockSize));
        l.add(new Property(7, 0L, VxVmSchemaHandler.resource.getText("SIZE",
                pEnvironment.getCurrentLocaleID()), ustnew));
    }
}
