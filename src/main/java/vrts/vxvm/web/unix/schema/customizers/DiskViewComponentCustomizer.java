/*
 * Adds wizard operations to the operation lists of the disk tables on the all-disks, disk-group,
 * volume, controller and enclosure detail pages. updateOperationsForViewComponent walks the table
 * rows. For each disk row it checks the disk group's state, license flags from the disk's misc
 * object and the hosting container to decide which of four wizards to offer. Each wizard is added
 * at most once per call, however many disks qualify, and rows of other types or rows whose
 * conversion throws InvalidTypeException are skipped.
 */
package vrts.vxvm.web.unix.schema.customizers;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.operation.OperationInfo;
import vrts.ob.web.schema.datahandler.WebViewComponentCustomizerAdapter;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskOpValidator;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Customizes the operations displayed in AppView for disks.
 */


public class DiskViewComponentCustomizer extends WebViewComponentCustomizerAdapter
{


	/**
	 * operationList is appended to in place and never cleared, so entries already present stay
	 * ahead of the added wizards. container is found from the panels through the "HostContext"
	 * entry of fullDetailsMap.
	 */
	public void updateOperationsForViewComponent(String componentID, List operationList, List data, Map fullDetailsMap, List panels, Environment environment)
	{
		Debug.write( this, "in updateOperationsForViewComponent .. ");

		IContainer container = VxVmWebCommon.getParentContainer(panels, (String)fullDetailsMap.get("HostContext"));
		// One flag per wizard: once set, later disks no longer add that operation. For example,
		// three disks in imported groups that have a DDL service still yield a single SCAN_DISKS
		// entry.
		boolean scan_added =false , split_added = false, resize_added = false, tag_added=false;
		if(componentID.equals("COMP_DETAIL_ALL_DISKS") || 
				componentID.equals("COMP_DETAIL_DISKGROUP_DETAILS_DISKS") || 
				componentID.equals("COMP_DETAIL_VOLUME_DETAILS_DISKS") || 
				componentID.equals("COMP_DETAIL_CONTROLLER_DETAILS_DISKS") || 
				componentID.equals("COMP_DETAIL_ENCLOSURE_DETAILS_DISKS")   )
		{ 

			// Other component IDs skip the loop and leave operationList unchanged.
			for(int i = 0; i < data.size(); i++) 
			{
				IData idata = (IData)data.get(i);
				try
				{
					if(idata.isA(Codes.vrts_vxvm_disk))
					{
						VmDisk vmDisk = VmObjectFactory.createDisk(idata);
						// The license flags used below come from a misc object built from this
						// disk's own data.
						VmMisc lic_val = VmObjectFactory.getMiscObject( vmDisk.getIData()  );
						VmDiskGroup diskgroup = vmDisk.getDiskGroup();

						// check if "Scan disks" wizard is to be added
						if( diskgroup != null &&  scan_added == false &&  diskgroup.getImported() && diskgroup.getDdlService()!=null )
						{
							// Scan is offered only for a disk whose group is imported and has a
							// DDL service; a disk with no group never triggers it.
							operationList.add( new OperationInfo( 	"SCAN_DISKS", 
									"Wizard", 
									VxVmSchemaHandler.resource.getText("ScanDisksWizard_OP", environment.getCurrentLocaleID()),
									VxVmSchemaHandler.resource.getText("ScanDisksWizard_OP_DESCR", environment.getCurrentLocaleID()),
									"vrts.vxvm.web.unix.schema.wizards.disk.ScanDisksOperationHandler",
									false ) );
							scan_added = true;
						}
						// check if "Split dg" wizard is to be added
						if(  diskgroup!= null && split_added == false && lic_val.getLic_dg_sj() )
						{
							// Split needs a disk group and a true getLic_dg_sj flag; unlike scan,
							// the group's import state is not checked.
							operationList.add( new OperationInfo( 	"SPLIT_DISKGROUP", 
									"Wizard", 
									VxVmSchemaHandler.resource.getText("SplitDGWizard_OP", environment.getCurrentLocaleID()),
									VxVmSchemaHandler.resource.getText("SplitDGWizard_OP_DESCR", environment.getCurrentLocaleID()),
									"vrts.vxvm.web.unix.schema.wizards.diskgroup.SplitDGOperationHandler", 
									false ) );
							split_added = true;
						}
		
						//check if "expand / shrink" wizard  to be added
						if( resize_added == false && lic_val.getLic_lunexp() ) 
						{
							// Resize depends only on the getLic_lunexp flag, so a disk outside any
							// group can also enable it; the operation is marked with selection
							// type "single".
							OperationInfo opInfo =new OperationInfo( 	"RESIZE_DISK", 
									"Wizard", 
									VxVmSchemaHandler.resource.getText("ResizeDiskWizard_OP", environment.getCurrentLocaleID()),
									VxVmSchemaHandler.resource.getText("ResizeDiskWizard_OP_DESCR", environment.getCurrentLocaleID()),
									"vrts.vxvm.web.unix.schema.wizards.disk.ResizeDiskOperationHandler", 
									false );
							opInfo.setSelectionType( "single" );
							operationList.add( opInfo );
							resize_added = true;
						}
		
						// if storage agent is there  and we have a valid disk selected , then show tag disks wizard
						if(  container != null && container.getVersion() == 33 &&  container.getServerName().equals("StorageAgent") && vmDisk != null && tag_added == false   )
						{
							// Tagging also requires a container of version 33 named
							// "StorageAgent", a null container turns it off. Each disk is wrapped
							// alone in a Vector for DiskOpValidator.canTagDisk, and if it fails,
							// the next disk is tried because tag_added stays false.
							OperationInfo opInfo = null;                    
							Vector disks = new Vector();	
							disks.add( vmDisk );
							if( DiskOpValidator.canTagDisk( disks ) ) {
								opInfo = new OperationInfo(  	"TAG_DISK", 
										"Wizard", 
										VxVmSchemaHandler.resource.getText("TagDiskWizard_OP", environment.getCurrentLocaleID()),
										VxVmSchemaHandler.resource.getText("TagDiskWizard_OP_DESCR", environment.getCurrentLocaleID()),
										"vrts.vxvm.web.unix.schema.wizards.disk.TagDiskOperationHandler", 
										false );
								opInfo.setSelectionType( "single" );
								operationList.add( opInfo );
								tag_added = true;
							}  
						}
					}	
				} catch(InvalidTypeException e){
					// A failed conversion is only logged and the loop moves on; operations added
					// for earlier rows stay in the list.
					Debug.write(this, e);
			    }
			}
		} 
		return;
	}



	public void updatePropertiesForViewComponent ( String componentID, List propertyList, List data, Map fullDetailsMap, List panels, Environment environment) {
		Debug.write(this, "in: - in updatePropertiesForViewComponent .. ");

		if(componentID.equals("COMP_DETAIL_ALL_DISKS") || 
				componentID.equals("COMP_DETAIL_DISKGROUP_DETAILS_DISKS") || 
				componentID.equals("COMP_DETAIL_VOLUME_DETAILS_DISKS") || 
				componentID.equals("COMP_DETAIL_CONTROLLER_DETAILS_DISKS") || 
				componentID.equals("COMP_DETAIL_ENCLOSURE_DETAILS_DISKS")   )
		{  

			for(int i = 0; i < data.size(); i++) 
			{
				IData idata = (IData)data.get(i);
			}
		}

	}
}
