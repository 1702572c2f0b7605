package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.List;
import java.util.Map;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.TaskData;
import vrts.ob.web.schema.datahandler.TaskWebDataHandlerAdapter;
import vrts.ob.web.utils.TypeUtility;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * 
 * Common Task data handler for tasks that
 * are not supported for individual categories
 * or for those tasks that are independent of the category.
 */
public class CommonTaskWebDataHandler extends TaskWebDataHandlerAdapter
{

    /**
     * These are prefixes checked with startsWith against the provider version. "4.1" does not
     * start with "4.0", so the two checks stay distinct. "4.10" would still match "4.1".
     */
    private static String VMVERSION4="4.0";
    private static String VMVERSION4_1="4.1";


    /**
	 * Update the list of tasks supported by the component type.
	 * @param componentType the type of component within this handler object.
	 * @param containers the collection of Container objects with current selection for this handler.
	 * @param context the Hashtable of context information
	 * @param taskData A List of TaskData items to be updated by the task handler.
    * @param env the environment of the request.
	 */


    public void updateTaskDataForComponent(String componentType,
                                           List containers,
                                           Map context,
                                           List taskData,
                                           Environment env) {

        String category =
                (String) context.get("ContextInfo");

        IContainer cont = VxVmWebCommon.getParentContainer(
           containers, (String) context.get("HostContext"));

        // Without a VmMisc object the version is unknown, and no task at all is offered.
        VmMisc vmMiscObj = VxVmWebCommon.getVmMiscObject(cont);       
	if ( vmMiscObj == null){
		return;
	}
	// The version is used only for the prefix checks below.
	String version = vmMiscObj.getVmprov_version();

        // These seven tasks are offered for every version, in the order of the add calls: create
        // disk group, add disk, create volume, create volume set, snapshot manager, scan disks,
        // remove disk.
        taskData.add(
           new TaskData(TypeUtility.getWizardOperationType( 
                        VxVmSchemaHandler.resource.getText("CreateDiskGroupWizard_TITLE", env.getCurrentLocaleID()),
                        "vrts.vxvm.web.unix.schema.wizards.disk.CreateDiskGroupOperationHandler",
                        VxVmSchemaHandler.resource.getText("CreateDiskGroupWizard_COMMAND", env.getCurrentLocaleID())),
                        VxVmSchemaHandler.resource.getText("CreateDiskGroupWizard_DESCR", env.getCurrentLocaleID())
           ));
        taskData.add(
           new TaskData(TypeUtility.getWizardOperationType( 
                        VxVmSchemaHandler.resource.getText("AddDiskWizard_TITLE", env.getCurrentLocaleID()),
                        "vrts.vxvm.web.unix.schema.wizards.disk.AddDiskOperationHandler",
                        VxVmSchemaHandler.resource.getText("AddDiskWizard_COMMAND", env.getCurrentLocaleID())),
                        VxVmSchemaHandler.resource.getText("AddDiskWizard_DESCR", env.getCurrentLocaleID())
           ));
        taskData.add(new TaskData(
           TypeUtility.getWizardOperationType(  
              VxVmSchemaHandler.resource.getText("CreateVolumeWizard_TITLE", env.getCurrentLocaleID()),
              "vrts.vxvm.web.unix.schema.wizards.volume.CreateVolumeOperationHandler",
              VxVmSchemaHandler.resource.getText("CreateVolumeWizard_OP", env.getCurrentLocaleID())),
              VxVmSchemaHandler.resource.getText("CreateVolumeWizard_OP_DESCR", env.getCurrentLocaleID())
              ));
        taskData.add(new TaskData(
           TypeUtility.getWizardOperationType(  
              VxVmSchemaHandler.resource.getText("CreateVolumeSetWizard_TITLE", env.getCurrentLocaleID()),
              "vrts.vxvm.web.unix.schema.wizards.volume.CreateVolumeSetOperationHandler",
              VxVmSchemaHandler.resource.getText("CreateVolumeSetWizard_OP", env.getCurrentLocaleID())),
              VxVmSchemaHandler.resource.getText("CreateVolumeSetWizard_OP_DESCR", env.getCurrentLocaleID())
              ));
		// Snapshot manager, scan disks and remove disk reuse their title key as the command text.
		taskData.add(new TaskData(
           TypeUtility.getWizardOperationType(  
              VxVmSchemaHandler.resource.getText("SnapshotManager_TITLE", env.getCurrentLocaleID()),
              "vrts.vxvm.web.unix.schema.wizards.snapshot.SnapshotManagerOperationHandler",
				  VxVmSchemaHandler.resource.getText("SnapshotManager_TITLE", env.getCurrentLocaleID())),
			     VxVmSchemaHandler.resource.getText("SnapshotManager_DESCR", env.getCurrentLocaleID())
				  ));
		taskData.add(new TaskData(
           TypeUtility.getWizardOperationType(  
              VxVmSchemaHandler.resource.getText("ScanDisksWizard_TITLE", env.getCurrentLocaleID()),
              "vrts.vxvm.web.unix.schema.wizards.disk.ScanDisksOperationHandler",
				  VxVmSchemaHandler.resource.getText("ScanDisksWizard_TITLE", env.getCurrentLocaleID())),
			     VxVmSchemaHandler.resource.getText("ScanDisksWizard_DESCR", env.getCurrentLocaleID())
				  ));
		taskData.add(new TaskData(
           TypeUtility.getWizardOperationType(  
              VxVmSchemaHandler.resource.getText("RemoveDiskWizard_TITLE", env.getCurrentLocaleID()),
              "vrts.vxvm.web.unix.schema.wizards.disk.RemoveDiskOperationHandler",
				  VxVmSchemaHandler.resource.getText("RemoveDiskWizard_TITLE", env.getCurrentLocaleID())),
			     VxVmSchemaHandler.resource.getText("RemoveDiskWizard_OP_DESCR", env.getCurrentLocaleID())
				  ));	
		/* Create Multivol is not supported for vxvm 4.0 */
		if ( !version.startsWith(VMVERSION4) ) {
		// Added only when the version does not start with "4.0". For example "4.1" and "5.0" get
		// it, and "4.0.2" does not.
		taskData.add(new TaskData(
           TypeUtility.getWizardOperationType(  
              VxVmSchemaHandler.resource.getText("CreateMultiVolumeWizard_TITLE", env.getCurrentLocaleID()),
              "vrts.vxvm.web.unix.schema.wizards.multivolume.CreateMultiVolumeOperationHandler",
				  VxVmSchemaHandler.resource.getText("CreateMultiVolumeWizard_OP", env.getCurrentLocaleID())),
			     VxVmSchemaHandler.resource.getText("CreateMultiVolumeWizard_OP_DESCR", env.getCurrentLocaleID())
				  ));	
		}
		/* Create Site for vxvm 4.0 or 4.1 is not supported */
		if ( !version.startsWith(VMVERSION4) && !version.startsWith(VMVERSION4_1)) {
		// Added only when the version starts with neither "4.0" nor "4.1", so "5.0" qualifies. The
		// "Menu_Site" text serves as title and command; the site page's own text describes it.
		taskData.add(new TaskData(
           TypeUtility.getWizardOperationType(  
              VxVmSchemaHandler.resource.getText("Menu_Site", env.getCurrentLocaleID()),
              "vrts.vxvm.web.unix.schema.wizards.campuscluster.HostSiteOperationHandler",
				  VxVmSchemaHandler.resource.getText("Menu_Site", env.getCurrentLocaleID())),
			     VxVmSchemaHandler.resource.getText("Site_Operation_Desc", env.getCurrentLocaleID())
				  ));	
		}
   }
}
