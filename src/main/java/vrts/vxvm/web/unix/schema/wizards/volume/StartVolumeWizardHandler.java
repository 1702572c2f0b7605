package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeStart;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.schema.wizards.WizardUtility;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
* Wizard Handler for the Start Volume wizard
*
**/
public class StartVolumeWizardHandler extends WizardHandlerAdapter {

public static final String WIZID =  "StartVolumeWizardHandler";
public static final String VOLUME = "VOLUME";
public static final String VALID_VOLUMES = "VALID_VOLUMES";
public static final String FORCE = "FORCE";
public static final String VOLUME_SET = "VOLUME_SET";
public static final String IS_VSET = "IS_VSET";
private CommonEnvironment environment;
private VmVolume vol;
private VmVolumeSet vset;
private boolean isVSet;
private String hostContextName;
private boolean isObjNull;

public StartVolumeWizardHandler(Map customParams) {
    initFields();
    // Null when the key is absent, and init then skips the parent-container lookup. customParams
    // must not be null.
    hostContextName = (String)customParams.get("HostContext");
} //end custom constructor

public void init(List context, List selList, CommonEnvironment e) {
    Debug.write( this, "In init of StartVolumeWizardHandler");
    environment = e; //Assign the environment

    //Get the parent container from which the wizard was invoked
    if (context != null && context.size() > 0 && hostContextName != null) {
        VxVmWebCommon.getParentContainer(context, hostContextName);
    } //end if

    //Check if user has made a selection
    try {
        // With no selection, vol and vset both stay null.
        if (selList == null || selList.size() == 0 ) {
            Debug.write( this, "No user selection");
        } else {
            //For Each object
            for (int i =0; i < selList.size(); i++) {
                //Get its IData
                IData sel = ContextUtility.getIData( (String)selList.get(i), context );
                //Stop if any selected object can no longer be found
                if (sel == null) { isObjNull = true; return;} //end if
                // This test runs before the volume-set test, so an object matching both is handled
                // as a plain volume. With several objects selected, the last volume or set wins.
                // Other types are skipped.
                if (sel.isA( Codes.vrts_vxvm_base_volume) ) {
                    vol = VmObjectFactory.createVolume(sel);
                } //end if vol
                else if (sel.isA(Codes.vrts_vxvm_volume_set)) {
                    vset = VmObjectFactory.createVolumeSet(sel);
                    isVSet = true;
                } //end if vset
            } //end for
        } //end if else
    } catch (InvalidTypeException ite) {
        // Only logged. The fields keep whatever was set before the exception.
        Debug.write( this, ite);
    } //end catch invalidType Exception
} //end init

public void updateWizardData(WizardController controller) {
    Debug.write( this, "In updateWizardData");
    boolean runWiz = true;
    try {
        String wizTitle = "StartVolumeWiz_Title";
        String wizMsg = "StartVolumeWiz_MSG";
        HashMap helpMsgMap = new HashMap();
        // The flag comes from init. When the helper returns true, nothing more is added here.
        if (VxVmLibCommon.isIDataNull(isObjNull, controller, helpMsgMap, environment.getCurrentLocaleID())) { return; }
        //Collect Wizard data here
        runWiz = true;
        Vector validVols = new Vector();
        // Only stopped member volumes are offered. If none is stopped, the info page is shown
        // instead of the wizard.
        if (isVSet) {
            Vector vols = vset.getVolumes();
            VmVolume v = null;
            for (int i = 0; i < vols.size(); i++) {
                v = (VmVolume)vols.get(i);
                if (v.isStopped()) {
                    validVols.add(v);
                } //end if
            } //end for
            if (validVols.size() == 0) { runWiz = false; } //end if
        } else {
            // A missing volume, or a single volume that is not stopped, also leads to the info page.
            if (vol == null || !vol.isStopped()) { runWiz = false; } //end if stopped
        } //end volset if else
        if (runWiz) {
            //Fill the config data
            if (isVSet) {
                // IS_VSET is set on both branches because the page's init unboxes it.
                helpMsgMap.put(VOLUME_SET, vset);
                helpMsgMap.put(IS_VSET, Boolean.TRUE);
                helpMsgMap.put(VALID_VOLUMES, validVols);
            } else {
                helpMsgMap.put(VOLUME, vol);
                helpMsgMap.put(IS_VSET, Boolean.FALSE);
            } //end if else
            //update the wizcontroller with page info and add the data
            controller.setFirstPage(StartVolumeWizPage1.PAGE_ID);
            controller.addPage(StartVolumeWizPage1.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.StartVolumeWizPage1");
            controller.addConfigData(helpMsgMap);
        } else {
            //Show WizardInfo page with the message from the resource bundle.
            controller.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
            controller.setFirstPage(WizardInfoPage.PAGE_ID);
            helpMsgMap.put("TITLE", VxVmSchemaHandler.resource.getText(wizTitle,environment.getCurrentLocaleID()));
            helpMsgMap.put("MESSAGE", VxVmSchemaHandler.resource.getText(wizMsg,environment.getCurrentLocaleID()));
            controller.addConfigData(helpMsgMap);
        } //end else
    } catch (Exception e) {
        // Any exception is only logged. The controller keeps whatever pages and data were added
        // before it was thrown.
        Debug.write( this,"error in  updateWizardData "+e.getMessage() );
    }
} //end updateWizardData

public IOperationResult doOperation(HashMap wizardData) {
    Debug.write( this, "In doOperation");
    VISISOperationResult result = null;
    VmVolumeStart op = null;
    try {
        boolean isForce = isForce(wizardData);
        // The page stores VOLUME only for volume sets. Otherwise the volume picked in init is
        // used.
        VmVolume vol = getVolume(wizardData);
        if( vol == null) {
            vol = this.vol;
        }    //end if no volume in wizard data
        op = new VmVolumeStart(vol);
        op.setForce(isForce);
        op.doOperation();
        result = op.getOperationResult(environment.getCurrentLocaleID());
    } catch (XError ex) {
        Debug.write( this, "Error while starting operation " + ex);
        String msg = ex.getErrorDescription(environment.getCurrentLocaleID());
        result = new VISISOperationResult(msg);
    } //end catch Xerror
    Debug.write( this, "done with doOperation");
    return result;
} //end doOperation

public String getHandlerId() {
    return WIZID;
} //end getHandlerId


public static boolean isForce(HashMap wizardData) {
    // Reads the Boolean the page stored under FORCE.
    return WizardUtility.getBoolean(wizardData, FORCE);
}


public static VmVolume getVolume(HashMap wizardData) {
    // Null when the key is absent. A value of another type throws ClassCastException.
    return (VmVolume)wizardData.get(VOLUME);
}

private final void initFields() {
        isVSet = false;
        // The custom constructor replaces this with the HostContext value, which may be null.
        hostContextName = "";
        isObjNull = false;
} //end initFields

public StartVolumeWizardHandler() {

        initFields();
}//end default constructor
} //end StartVolumeWizardHandler.java
