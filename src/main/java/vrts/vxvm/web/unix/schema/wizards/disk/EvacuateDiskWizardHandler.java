/*
 * Resolves the disk the user selected, builds the evacuate-disk wizard's pages and, on finish,
 * moves the disk's contents to the chosen target disks. A constructor resets all state through
 * initFields. init turns the selected names into a disk and its disk group and stores both in
 * configData. updateWizardData hands configData to the wizard and shows either a single info page
 * or the three evacuation pages. doOperation reads the source disk back from configData and the
 * targets from the wizard's session data.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskEvacuate;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class EvacuateDiskWizardHandler extends WizardHandlerAdapter {

    public static final String WIZID = "EvacuateDiskWizard";
    public static final String SEL_DISK = "SEL_DISK";
    public static final String DISKGROUP = "DISKGROUP";
    public static final String NEW_DISKS = "NEW_DISKS";
    public static final String AUTO_MANUAL = "AUTO_MANUAL";

    private CommonEnvironment environment;
    private VmDiskGroup diskgroup;
    private VmDisk dsk;
    private IContainer container;
    private HashMap configData;
    private String hostContextName;
    private boolean isObjNull;

    /**
     * When the user selects the menu option, this init call is made before the
     * other initialization to get any variables from the jsp and to instantiate
     * any private data needed.
     */

    public void init(List containerList, List nameList, CommonEnvironment env) {
	environment = env;
	if(containerList != null && containerList.size() > 0) {
	    // The parent container is looked up only when a host context name is set; the map
	    // constructor can leave it null if the map has no "HostContext" entry.
	    if(hostContextName != null) {
		container = VxVmWebCommon.getParentContainer(containerList,
							     hostContextName);
	    }
	}
	try {
	    if (nameList == null || nameList.size() == 0) {
		Debug.write(this, "Evacuate Disk - No user selection");
		return;
	    }
	    for (int i = 0; i < nameList.size(); i++) {
		IData iData = ContextUtility.getIData((String)nameList.get(i),
							      containerList);
		// An unresolvable name sets isObjNull and stops the scan; updateWizardData passes this
		// flag to isIDataNull before building any page.
		if (iData == null) {
		    isObjNull = true;
		    return;
		}
		// Selections that are not disks are ignored; if several disks are selected, each
		// overwrites SEL_DISK and DISKGROUP, so the last one wins.
		if (iData.isA(Codes.vrts_vxvm_disk)) {
		    dsk = VmObjectFactory.createDisk(iData);
		    diskgroup = dsk.getDiskGroup();
		    configData.put(SEL_DISK, dsk);
		    configData.put(DISKGROUP, diskgroup);
		}
	    }
	} catch (InvalidTypeException e) {
	    Debug.write(this, e);
	}
    }

    /**
     * Once the menu option has been selected the individual pages are added
     * based on the selected object.
     */
    public void updateWizardData(WizardController wizard) {
	Debug.write(this, "in: -  updateWizardData");

	try {
	    if (VxVmLibCommon.isIDataNull(isObjNull, wizard, configData, environment.getCurrentLocaleID())) {
		return;
	    }

	    // A disk with no disk group, or one whose group is not imported, gets only an info page
	    // whose message names the disk, or an empty name when no disk was resolved.
	    if (diskgroup == null || !(diskgroup.getImported())) {
		wizard.addPage(WizardInfoPage.PAGE_ID,
			       "vrts.vxvm.web.schema.wizards.WizardInfoPage");
		wizard.setFirstPage(WizardInfoPage.PAGE_ID);
		configData.put(
			       "TITLE",
			       VxVmSchemaHandler.resource.getText("EvacuateDisk_Title",
							  environment.getCurrentLocaleID()));
		String mess = MessageFormat.format(
						   VxVmSchemaHandler.resource.getText("EvacuateDiskWizardHandler_MSG",
										      environment.getCurrentLocaleID()),
						   new Object[] {
						       dsk != null ? dsk.getName() : ""
						   });
		configData.put("MESSAGE", mess);

		wizard.addConfigData(configData);
		return;
	    }
	    // Both branches hand configData to the wizard so pages can read SEL_DISK and DISKGROUP.
	    wizard.addConfigData(configData);

	    wizard.addPage(EvacuateDiskPage1.PAGE_ID,
			   "vrts.vxvm.web.unix.schema.wizards.disk.EvacuateDiskPage1");

	    wizard.addPage(EvacuateDiskPage2.PAGE_ID,
			   "vrts.vxvm.web.unix.schema.wizards.disk.EvacuateDiskPage2");

	    wizard.addPage(EvacuateDiskPage3.PAGE_ID,
			   "vrts.vxvm.web.unix.schema.wizards.disk.EvacuateDiskPage3");

	    wizard.setFirstPage(EvacuateDiskPage1.PAGE_ID);

	    // From page 1, transition 0 goes straight to page 3 and transition 1 goes through page 2;
	    // page 2 then continues to page 3.
	    wizard.addPageTransition(EvacuateDiskPage1.PAGE_ID,
				     0,
				     EvacuateDiskPage3.PAGE_ID);
	    wizard.addPageTransition(EvacuateDiskPage1.PAGE_ID,
				     1,
				     EvacuateDiskPage2.PAGE_ID);
	    wizard.addPageTransition(EvacuateDiskPage2.PAGE_ID,
				     0,
				     EvacuateDiskPage3.PAGE_ID);
	} 
	catch (Exception ex) {
	    Debug.write(this,"Exception in updateWizardData");	    
	}
    }

    public IOperationResult doOperation(HashMap sessionData) {
	Object retVal = null;
	OperationResponse or = null;
	// The targets come from the session data gathered by the pages, while the source disk comes
	// from configData filled in init.
	Vector targets = (Vector) sessionData.get(EvacuateDiskWizardHandler.NEW_DISKS);
	VmDisk source = (VmDisk) configData.get(EvacuateDiskWizardHandler.SEL_DISK);
	VmDiskEvacuate evacuate = null;
	try {
	    evacuate = new VmDiskEvacuate(source);
	    evacuate.setTargets(targets);

	    or = evacuate.doOperation();
	} catch (XError e) {
	    Bug.warn("VmEvacuateDiskDialog exception in operation");
	}
	// The result object is built even when the operation failed; an XError leaves the response
	// null, so the fail text is chosen below.
	VISISOperationResult oper = evacuate.getOperationResult(environment.getCurrentLocaleID());
	// The success text is used only when a response exists and reports success; anything else
	// falls through to the fail text.
	if (or != null && or.isOperationSuccess()) {
	    oper.setResult(VxVmSchemaHandler.resource.getText("EvacuateDiskWizardHandler_SUCCESS",
							      environment.getCurrentLocaleID()));
	} else {
	    oper.setResult(VxVmSchemaHandler.resource.getText("EvacuateDiskWizardHandler_FAIL",
							      environment.getCurrentLocaleID()));
	}

	return oper;

    }

    /** Required By the Handler */
    public String getHandlerId() {
	return WIZID;
    }

    /**
     * configData must be created here before init runs, because init writes into it without
     * checking for null.
     */
    private final void initFields() {
	diskgroup = null;
	dsk = null;
	container = null;
	configData = new HashMap();
	hostContextName = "";
	isObjNull = false;
    }

    public EvacuateDiskWizardHandler() {
	super();
	initFields();
    }

    public EvacuateDiskWizardHandler(Map objectMap) {
	super();
	initFields();
	if(objectMap != null) {
	    // The host context name is later used by init to pick the parent container from the
	    // container list.
	    hostContextName = (String)objectMap.get("HostContext");
	}
    }
}
