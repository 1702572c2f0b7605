/*
 * Starts a disk group creation wizard for a vector of disks, then runs the disk-add or
 * encapsulation operation the wizard prepares. actionPerformed gathers storage pool set details
 * when an allocator is present for the first disk, and passes them to a new wizard along with this
 * action and the preselect flag. doOperation reads its operations and the shared flag from the
 * wizard, so the wizard field must be set first, either by actionPerformed or by setWizard.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmCreateDiskGroupDialog;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupWizard;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;

public class CreateDiskGroupAction extends VmDefaultTaskAction { 
	
	protected Vector disks;

	protected CreateDiskGroupWizard wizard;
        protected VmCreateDiskGroupDialog dialog;
	
	/**
	 * Passed to the wizard; true from the icon constructor, false from the disk, IData and
	 * single-argument vector constructors.
	 */
	protected boolean bPreSelect;

	/**
	 * Disk-add operation fetched from the wizard in doOperation; when non-null it takes precedence
	 * over the encapsulation operation.
	 */
	protected VmMiscDiskadd da;

	protected VmMiscDiskencap de;
	protected VBaseFrame frame;

	private ArrayList poolSets;

        
    	public void setDialog(VmCreateDiskGroupDialog dlg) {
		dialog = dlg;
    	}
    
    	public void setWizard(CreateDiskGroupWizard wiz) {
		wizard = wiz;
    	}	


	// Constructor.
	public CreateDiskGroupAction(Vector diskToBeAdded, ImageIcon icon) {
		this(diskToBeAdded, icon, true);
	}

	// Constructor.
	public CreateDiskGroupAction(Vector diskToBeAdded, ImageIcon icon, boolean bPreSelect) {
		// Use common super class constructor.
		super(VxVmCommon.resource.getText("CREATE_DISK_GROUP_ID"), icon);
		// Initialize all member fields.
		initFields();
		this.disks = diskToBeAdded;
		this.bPreSelect = bPreSelect;
	}

	// Constructor.
	public CreateDiskGroupAction(VmDisk disk) {
		// Use common super class constructor.
		super(VxVmCommon.resource.getText("CREATE_DISK_GROUP_ID"));
		// Initialize all member fields.
		initFields();
		disks.add(disk);
		bPreSelect = false;
	}
	
	// Constructor.
	public CreateDiskGroupAction(IData data) {
		// Use common super class constructor.
		super(VxVmCommon.resource.getText("CREATE_DISK_GROUP_ID"));
		// Initialize all member fields.
		initFields();
		this.disks = VmObjectFactory.getDisks(data);
		bPreSelect = false;
	}
	
	// Constructor.
	public CreateDiskGroupAction(Vector diskToBeAdded) {
		this(diskToBeAdded,false);
	}	
	// Constructor.
	public CreateDiskGroupAction(Vector diskToBeAdded, boolean bPreSelect) {
		// Use common super class constructor.
		super(VxVmCommon.resource.getText("CREATE_DISK_GROUP_ID"));
		// Initialize all member fields.
		initFields();
		this.disks = diskToBeAdded;
		this.bPreSelect = bPreSelect;
	}

	// Perform the required actions in response to the configuration wizard being started.
	 public void actionPerformed(ActionEvent e) {
		 						 
		 // Reset on each run so pool sets from an earlier invocation are not handed to a new
		 // wizard; it stays empty unless an allocator supplies details.
		 poolSets = new ArrayList();

		 frame = VISISCommon.getActiveFrame();
		 VmDisk d = (VmDisk)disks.elementAt(0);
		 AllocatorRequestHandler ball = null;

		 // The allocator handler is built from the parent container of the first disk's data; if
		 // that container is null, ball stays null and the wizard receives no handler.
		 if ( VxVmCommon.isAllocatorPresent(d.getIData())){
		 	Bug.log("Allocator present");
		 	try {
			 	IData disk = d.getIData();
			 	IContainer icont = null;

				icont = disk.getParentContainer();

				Bug.log("Before creating Allocator request handler");
				if (icont !=null) {
					ball = new AllocatorRequestHandler(icont);
					Bug.log("Alloc req handler created");

					ArrayList lhs = ball.getPoolSetNames();
					Bug.log(String.valueOf(lhs));
					// Pool set details are only requested when the allocator returns a non-null
					// list of pool set names.
					if (lhs != null) {
						poolSets =ball.getStoragePoolSetDetails();
					}
			   	 }
			    	Bug.log("Got all the pool set details");
			} catch (XError xe) {
			}
		 }
		 try { 
			if (disks.size() > 0) {		
				wizard = new CreateDiskGroupWizard (disks, this,ball,poolSets, bPreSelect);
				wizard.setVisible(true);
			}
		} catch (Exception ex) {
			// Any exception while building or showing the wizard is logged as a warning rather
			// than propagated to the caller.
			Bug.warn(ex);		
		}  
	 }

	public OperationResponse doOperation() throws XError {
		da =  wizard.getCreateDiskGroupOp();
		de =  wizard.getDiskEncapOp();		
		
		wizard.getDisks();
		boolean shared = wizard.getShared();
		wizard.getEncapInfoFlag();
		OperationResponse result = null;
		XError error = null;

		VmProgress task_tmp;

	    // With EMC running, the add is first tried with verify set as a dry run. On failure, the
	    // message comes from the XError if one was thrown, otherwise from the response, with the
	    // override text appended. Answering yes clears verify and sets override; any other answer
	    // returns null and nothing is done.
	    if (da != null) {
		// check for emc running 
		if (VxVmCommon.isEMCRunning(da.getObject().getIData())) {
		    String msg = "";
		    // try the operation for dry run purposes 
		    da.setVerify(true);
		    
		    try {
			result = da.doOperation();
		    }
		    catch (XError xe) {
			     error = xe;
		    }
		    
		    if (result == null || !result.isOperationSuccess()) { 
			if (error != null) {
			    msg = VxVmLibCommon.getOutput(error);
			}
			else {
			    msg = VxVmLibCommon.getOutput(result);
			}
			msg = msg + VxVmCommon.resource.getText("OVERRIDE_ID");
			if (VOptionPane.showScrollConfirmationDialog(frame, VxVmCommon.resource.getText("ERROR_ID"), msg , false, false) == VOptionPane.YES_ANSWER) {
			    da.setVerify(false);
			    da.setOverride(true);
			}
			else {
			    return null;
			}
		    }
		    else {
			da.setVerify(false);
			// Override is cleared explicitly because the operation object comes from the wizard
			// and may carry an earlier override setting.
			da.setOverride(false); // in case the value is set to true earlier 
		    }
		    
		}
	    }
	    else {  // da is null 
		VxVmCommon.isEMCRunning(de.getObject().getIData());
	    }

	    // Now do the operation 
	    if (da != null) {

		// Non-shared additions run asynchronously, and the resulting progress task is handed to
		// setTask for tracking.
		configureOperation(da);

		if(!shared) {
		// add a disk 
		da.setAsynchronous(true);
    		}	
		result = da.doOperation();
		task_tmp = da.getTask();
		if(task_tmp != null) {
			setTask(task_tmp);
		}
	    }
	    else if (de != null) {

		configureOperation(de);

		// encapsulate a disk 
		if(!shared) {
		    de.setAsynchronous(true);
		    result = de.doOperation();
		    task_tmp = de.getTask();
		    if(task_tmp != null) {
			setTask(task_tmp);
			setCompletionMessage(VxVmCommon.resource.getText("AddDiskWizard_REBOOT_MSG"));
		    }
		}
		else {
		    // do a synchronous task 		
		    result = de.doOperation();
		    if(result.getResult() == 0) {
			String successMessage = VxVmCommon.resource.getText("AddDiskWizard_REBOOT_MSG");
			VOptionPane.showInfoDialog(frame, VxVmCommon.resource.getText("INFO_ID"), successMessage, true);
		    }
		}
	    }
	    return (result);
	}

    	// Initialize all member fields.
  	private final void initFields() {
		disks = new Vector();
		// Default is true; each constructor then sets its own value.
		bPreSelect = true;
  	}
 }
