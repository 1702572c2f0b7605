/*
 * Configures and runs the rename-disk wizard on top of the generic set-string wizard.
 * updateWizardData lets the parent configure itself, then checks the disk with
 * DiskOpValidator.canRename; on refusal it registers an info page with a warning, and otherwise it
 * fills the VM_SetString configData keys with localized texts, the disk's current media name and
 * the media names of the disks from the same data. doOperation reads the new name that the pages
 * stored under VM_SetString_NEW_VALUE and renames the disk wrapped from val_object.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskRename;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskOpValidator;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.schema.wizards.misc.SetStringWizardHandler;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class RenameDiskWizardHandler extends SetStringWizardHandler
{
	public static final String WIZID			= "VM_RenameDiskWizard";
	
	/**
	 * Set by the Map constructor when params is null, and tested first in updateWizardData.
	 */
	private boolean isObjNull;	

	public void updateWizardData(WizardController controller)
	{
		Debug.write(this, "In updateWizardData");
		Debug.write(this, controller.toString());
		// The parent's setup runs before any check here, so it happens even when this method
		// returns early.
		super.updateWizardData(controller);
	
		try {
			HashMap configData = new HashMap();

			// When the selected object is missing, the method stops here without adding config
			// data of its own.
			if (VxVmLibCommon.isIDataNull(isObjNull, controller, configData, environment.getCurrentLocaleID())) {
				configData.put("TITLE",
		    	VxVmSchemaHandler.resource.getText("RenameDiskWizard" + "_OP",
		         environment.getCurrentLocaleID()));
	     		return;
	     	}

			// The validator takes a Vector, so the single disk is wrapped in a one-element list.
			VmDisk disk = new VmDisk(val_object.getIData());
			Vector diskVec = new Vector();
			diskVec.add(disk);
			if (!DiskOpValidator.canRename(diskVec)) {
				controller.addPage (WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
			    controller.setFirstPage (WizardInfoPage.PAGE_ID);
			    configData.put("TITLE",
		        	VxVmSchemaHandler.resource.getText("RenameDiskWizard" + "_OP",
		            environment.getCurrentLocaleID()));
		        // The warning template is filled with the disk name through MessageFormat.
		        String message = MessageFormat.format(VxVmSchemaHandler.resource.getText("RenameDiskWizardHandler" + "_WARNING",
		    	            environment.getCurrentLocaleID()), disk.getName());
    	        configData.put ("MESSAGE", 
        	        VxVmSchemaHandler.resource.getText(message, 
            	        environment.getCurrentLocaleID()));
            	controller.addConfigData(configData);
		
				return;
			}
			else{
	    // Parameters for the SetString details and summary pages
				configData.put("VM_SetString_OLD_VALUE", disk.getDmname());
				configData.put("VM_SetString_DETAILS_TITLE", 
					VxVmSchemaHandler.resource.getText("RenameDiskWizardHandler" + "_DETAILS_TITLE"));
				configData.put("VM_SetString_DETAILS_DESC", 	
				VxVmSchemaHandler.resource.getText("RenameDiskWizardHandler" + "_DETAILS_DESCR"));
				configData.put("VM_SetString_DETAILS_LABEL", 
					VxVmSchemaHandler.resource.getText("RenameDiskWizardHandler" + "_DETAILS_LABEL"));
		
				configData.put("VM_SetString_SUMMARY_TITLE", 
					VxVmSchemaHandler.resource.getText("RenameDiskWizardHandler" + "_SUMMARY_TITLE"));
				configData.put("VM_SetString_SUMMARY_DESC", 
					VxVmSchemaHandler.resource.getText("RenameDiskWizardHandler" + "_SUMMARY_DESCR"));
				configData.put("VM_SetString_SUMMARY_DESC2", 
					VxVmSchemaHandler.resource.getText("RenameDiskWizardHandler" + "_SUMMARY_DESCR2"));
				configData.put("VM_SetString_SUMMARY_LABEL", 
					VxVmSchemaHandler.resource.getText("RenameDiskWizardHandler" + "_SUMMARY_LABEL"));

				// The disks come from the same data object, and their media names go under
				// VM_SetString_VALUES, with the ASCII and EXISTS flags set true.
				Vector drives = VmObjectFactory.getDisks(val_object.getIData());
				Vector names = new Vector();
				for(int i = 0; i< drives.size(); i++){
						names.add(((VmDisk)drives.elementAt(i)).getDmname());
				}
				configData.put("VM_SetString_ASCII" , Boolean.TRUE);
				configData.put("VM_SetString_EXISTS" , Boolean.TRUE);
				configData.put("VM_SetString_VALUES", names);

				controller.addConfigData(configData);
			}
			
	    } catch(Exception e) { 
	    	Debug.write(this, "Exception in updateWizardData");
	    }
	    Debug.write(this, "Done updateWizardData.");    
	}

	public IOperationResult doOperation(HashMap configData)
	{
		Debug.write(this, "In doOperation");
		VmDiskRename op = null;
		VISISOperationResult result = null;
		// The new name is read from configData, where it was stored by the set-string pages, not
		// by this class.
		String newName = getString(configData, "VM_SetString_NEW_VALUE");
		boolean succeeded = false;
		try{
			op = new VmDiskRename(new VmDisk(val_object.getIData()));
			op.setNewname(newName);
			op.doOperation();
			succeeded = true;
		}
		catch(XError err) {
			Debug.write(this, err);
		}
		catch(InvalidTypeException ispe){
			Debug.write(this, ispe);
		}
		
		// op stays null only if wrapping the data or building the rename throws first, and then
		// null is returned.
		if (op == null) {
			return result;
		}
		// The operation's result is returned on failure too; only a completed operation gets the
		// SUCCESS text.
		result = op.getOperationResult(environment.getCurrentLocaleID());
		if (succeeded) {
			result.setResult(VxVmSchemaHandler.resource.getText("RenameDiskWizardHandler" + "_SUCCESS",
				 environment.getCurrentLocaleID()));
		}
		return result;
	}

	public String getHandlerId()
	{
		Debug.write(this, "In getHandlerId");
		return WIZID;
	}

	private final void initFields() {
		isObjNull = false;
	}

	public RenameDiskWizardHandler() {
	    super();
	    
	    initFields();
	}
	
	/**
	 * A null params map marks the object as missing instead of failing here.
	 */
	public RenameDiskWizardHandler(Map params) {
	    super();
	    
	    initFields();

		if (params != null) {
	    	hostContextName = (String)params.get("HostContext");
	    }
	    else {
	    	isObjNull = true;
	    }		
	}
}
