/*
 * Creates one volume through a wizard and, when the wizard holds a file system operation, builds
 * the file system on the new volume. actionPerformed settles on a disk group, from the given
 * disks, the given group or the first group found under obj, and offers to create a disk group
 * when none is usable. It then shows the wizard and registers for allocator task events.
 * doOperation runs the wizard's volume creation, with a synchronous verify pass when EMC is
 * running, and stores the chosen disk group and volume name. Whichever of taskCompleted or change
 * first finds that volume by name creates the file system; createdFileSystem keeps this to one
 * run, after which the allocator listener is removed.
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
import vrts.salloc.common.AllocTaskNotificationListener;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.event.AllocTaskEvent;
import vrts.salloc.common.event.AllocTaskEventListener;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISProgress;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupWizard;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmTaskCallback;
import vrts.vxvm.util.objects2.VmVolume;

public class DGCreateVolAction extends VmDefaultTaskAction implements 
    AllocTaskEventListener {

    protected VmDiskGroup diskGroup;
    /**
     * When given, every disk must be in the same disk group, and that group replaces diskGroup.
     */
    protected Vector disks;
    /**
     * Mode = true : Start wizard visible
     * Mode = false: Wizard object is created, but not made visible
     */
    protected boolean mode;
    protected VBaseFrame frame;
    protected CreateVolumeWizard wizard;
    private VxFileSystemCreate fsCreate;
    /**
     * Captured by doOperation and used later by taskCompleted and change to look up the new volume
     * by name.
     */
    private VmDiskGroup selDiskGroup;
    private String selVolumeName;
    /**
     * Reset at each actionPerformed and set once the file system creation has been started, so it
     * runs only once per action.
     */
    private boolean createdFileSystem;
    /**
     * Used to find disk groups, and to create one, when neither a disk group nor disks were given.
     */
    private IData obj;
    private boolean selected;
    /**
     * Filled by getAllocatorInfo and handed to the disk group wizard together with allocHandler.
     */
    private ArrayList poolSets;
    AllocatorRequestHandler allocHandler;

    public void setObject(IData obj) {
        this.obj = obj;
    }

    public void actionPerformed(ActionEvent ae) {

	frame = VISISCommon.getActiveFrame();
	String title = VxVmCommon.getLocalizedDialogTitle("CREATE_VOLUME_ID",
	    obj);

        // Reset so a repeated use of this action can create a file system again.
        createdFileSystem = false;

	// With neither a disk group nor disks, the first disk group found under obj is used.
	if (diskGroup == null && disks == null) {
	    Vector dglist = VxVmCommon.getObjects(obj,
		"vrts_vxvm_diskgroup");
	    Vector dgs = VmObjectFactory.createDiskGroups(dglist);

	    if (dgs == null || dgs.size() == 0) {
		// Ask the user whether to create a disk group to hold
		// the volume.
		if (VOptionPane.showConfirmationDialog(
		    frame,
		    VxVmCommon.resource.getText("CONFIRM_ID"),
		    VxVmCommon.resource.getText("DGCreateVolAction_NODGS"),
		    false, false) == VOptionPane.YES_ANSWER) 
			createDG(obj);
		// The action ends here whether or not the user chose to create a disk group.
		return;
	    }

	    diskGroup = (VmDiskGroup) dgs.elementAt(0);
	}

	if (disks != null && disks.size() > 0) {

	    // Mixed disk groups end the action after chkDiskGroup has shown its error.
	    if (!chkDiskGroup(disks)) {
		return;
	    }
	    diskGroup = ((VmDisk)disks.elementAt(0)).getDiskGroup() ;
	} else {
	    // An empty disk list is handed to the wizard; if disks was given but empty and no disk
	    // group was given, diskGroup stays null and nothing is shown.
	    disks = new Vector();
	}
	
	if (diskGroup != null) {
	    // Ask the user whether to create a disk group only if there
	    // is no usable dg.
	    if (!checkEligibleDGExist(diskGroup)) {
	            if (VOptionPane.showConfirmationDialog(frame, 
			    VxVmCommon.resource.getText("CONFIRM_ID"),
			    VxVmCommon.resource.getText(
				"DGCreateVolAction_BADDGS"), false, false) == 
				    VOptionPane.YES_ANSWER) 
			createDG(diskGroup.getIData());
		return;
	    }
	    wizard = 
	        new CreateVolumeWizard(diskGroup, disks, this, selected);
	    wizard.setVisible(true);
	
	    try {
		AllocTaskNotificationListener al = 
			AllocTaskNotificationListener.getInstance(
			    diskGroup.getIData().getParentContainer());
		// add ourself to get task complete event, once per action
		al.removeAllocTaskEventListener(this);
		al.addAllocTaskEventListener(this);

	    } catch (XError xe) {
		// Failure to register is only logged; the wizard is already shown, and only the change
		// path can then create the file system.
		Bug.log(xe);
	    }
	}
    }
    /*
     * This method will return true if there is one Imported &
     * and Enabled dg.
     */
    public boolean checkEligibleDGExist(VmDiskGroup dg) {

	// Returns true at the first group that is not disabled and is imported, for example groups
	// [disabled and imported, enabled and deported, enabled and imported] give true at the third.
	// An empty or null list gives false.
	Vector dgsDetail  = new Vector();
	Vector dgDetail = null;
	VmDiskGroup dgObj = null;

        IData dgdata = dg.getIData();
	// check for diskgroups
	dgDetail = VxVmCommon.getObjects(dgdata, Codes.vrts_vxvm_diskgroup);
	dgsDetail = VmObjectFactory.createDiskGroups(dgDetail);

	if (dgsDetail == null || dgsDetail.size() == 0) {
		return false;
	}
	for (int i = 0; i < dgsDetail.size(); i++) {
		dgObj = (VmDiskGroup)dgsDetail.elementAt(i);
		if (!dgObj.getDisabled() && dgObj.getImported()) {
			return true;
		} 
	}
	return false;
    }

    /**
     * Compares each disk's disk group name against the first name seen. For names [a, a, b], the
     * third disk fails: an error is shown and false returned. An empty vector gives true.
     */
    public boolean chkDiskGroup(Vector v) {
	String prevname="", name="";
	int size = v.size();
	for (int i = 0 ; i < size ; i++) {
	    name = ((VmDisk)v.elementAt(i)).getDgname(); 
	    if (prevname.equals("")) {
		prevname = name;
	    }	
	    if (!prevname.equals(name)) {
		String fmt = VxVmCommon.resource.getUMIMessage(
                    "DGCreateVolAction_NOTINSAME_DG", VLocalizedResource.ERROR);
		VOptionPane.showMessageDialog(frame, fmt, 
		    VxVmCommon.resource.getText("PRODUCT_NAME"),
		    VOptionPane.ERROR_MESSAGE);
		return false;
	    }
	}
	return true;
    }	    

    /**
     * This method is called when user has to create disk group.
     */
    public void createDG(IData idata) {
	Vector disks = VxVmCommon.getObjects(idata, Codes.vrts_vxvm_disk);
	// The candidates for the new group are the uninitialized disks plus the free disks.
	Vector udisks = VmObjectFactory.getUninitializedDisks(idata);
	udisks.addAll(VmObjectFactory.getFreeDisks(idata));

	CreateDiskGroupAction dgact = new CreateDiskGroupAction(
					    udisks,false);

	// With no candidate disks no wizard is shown and the user gets no message.
	if (udisks.size() > 0 ) {
	    VmDisk disk = (VmDisk)udisks.elementAt(0);
	    // Allocator data is read from the first candidate disk and must be loaded before the
	    // wizard is built, because the wizard takes allocHandler and poolSets.
	    getAllocatorInfo(disk);
	    CreateDiskGroupWizard dgcreatewizard = new CreateDiskGroupWizard(
		udisks, dgact, allocHandler, poolSets, false);	
	    dgact.setWizard(dgcreatewizard);
	    dgcreatewizard.setVisible(true);
	}
	return;
    }
    public void getAllocatorInfo(VmDisk disk) {
        boolean allocatorPresent = 
            VxVmCommon.isAllocatorPresent(disk.getIData());
        // Without an allocator, allocHandler stays as it was and poolSets keeps its earlier
        // contents, empty after initFields.
        if (allocatorPresent) {
            try {
                IContainer ic = disk.getIData().getParentContainer();
                if (ic != null) {
                    allocHandler = 
			new AllocatorRequestHandler(ic);
                    // Pool set details are fetched only when the handler reports pool set names.
                    if (allocHandler.getPoolSetNames() != null) {
                        poolSets = allocHandler.getStoragePoolSetDetails();
                    }
                }
            } catch (XError e) {
                Bug.log(this, e);
            }
        }
    }



    /**
     * This method will do the volume creation operation
     */
    public OperationResponse doOperation() throws XError {
	if (mode) wizard.setVisible(false);

       String format = null;
        XError xerr = null;
        OperationResponse response = null;
       	// All wizard choices are read before the allocator check, so fsCreate, selDiskGroup and
       	// selVolumeName are set even when no volume operation runs.
       	VmDiskGroupVolcreate vcOp = wizard.getCreateVolumeOp();
       	fsCreate = wizard.getCreateFSOp();
       	selDiskGroup = wizard.getDiskGroup();
       	selVolumeName = wizard.getVolumeName();

	// No operation for the Storage Allocator Created DG. 
	if (selDiskGroup.isAllocatorDiskGroup()) return response;

	boolean emcInstalled = VxVmCommon.isEMCRunning(
				    wizard.getDiskGroup().getIData());

	configureOperation(vcOp);

         // Same verify-then-override pattern as the multi-volume action, for a single operation.
         if (emcInstalled) {
            // Verify the operation synchronously first.
            vcOp.setVerify(true);
            vcOp.setAsynchronous(false);
            try{
                response = vcOp.doOperation();
            } catch (XError xe) {
                xerr = xe;
            }
            if ( response != null && response.isOperationSuccess())  {
                vcOp.setVerify(false);
                vcOp.setOverride(false);
            } else {
                String errstr = null;
                if (xerr != null) {
                    errstr = VxVmLibCommon.getOutput(xerr);
                } else {
                    errstr = VxVmLibCommon.getOutput(response);
                }
                format = errstr +
                    VxVmCommon.resource.getText("OVERRIDE_ID");

                Object[] options = null;
                // A yes answer re-runs with override set; any other answer returns null and no
                // volume is created.
                if (VOptionPane.showScrollConfirmationDialog(frame,
                    VxVmCommon.resource.getText("ERROR_ID"),
                    format, false, false) ==
                    VOptionPane.YES_ANSWER) {
                    vcOp.setVerify(false);
                    vcOp.setOverride(true);  
                } else {
		    return null;
		}
	    }
	    // Only the EMC path changes the asynchronous setting; without EMC the operation runs with
	    // the setting configureOperation left.
	    vcOp.setAsynchronous(true);
	}
        response = vcOp.doOperation();
        // The task is registered so that change sees taskCompleted when the creation ends.
        VmProgress task = vcOp.getTask();
        if (task != null) {
            setTask(task);
        }
	return response;
    }

   
   private final void createFileSystem(VmVolume vol) {
       try {
           // Without a file system operation or a volume this does nothing, yet callers still mark
           // the file system as created.
           if (fsCreate != null && vol != null){
	       vrts.vxvm.util.objects2.VmVolumeAcPt path = vol.getVolumeAcPt() ;
               fsCreate.setObject(path);
               fsCreate.setAsynchronous(true);
               fsCreate.doOperation();

               // The file system task becomes the tracked task in place of the volume task.
               VISISProgress fstpp = fsCreate.getTaskObject();
               if (fstpp != null) {
                  setTask(fstpp);
               }
           }
       } catch (XError e) {
           // Errors are only logged; the caller still sets createdFileSystem and stops listening.
           Bug.log(e);
       }
    }

    public void taskCompleted(AllocTaskEvent e) {

	// create the file system on success only
	if (e.isIsSuccess()) {
	    if (!createdFileSystem) {
		// The volume is looked up by the name captured in doOperation; if it is not visible yet,
		// the flag stays false and a later event or change call retries.
		Vector vvolList = 
		    VmObjectFactory.getChildren(selDiskGroup.getIData(),
			    Codes.vrts_vxvm_volume, "Name", selVolumeName);
		Vector v = VmObjectFactory.createVolumes(vvolList);

		if (v.size() > 0) {
		   createFileSystem((VmVolume)v.elementAt(0));
		   createdFileSystem = true;
		   // Once the file system is started, no further allocator events are needed.
		   removeTaskListener();
		}
	    }
	}
    }

    /** Stops the allocator task events once the file system is created. */
    private final void removeTaskListener() {
	try {
	    AllocTaskNotificationListener al = 
		AllocTaskNotificationListener.getInstance(
		    diskGroup.getIData().getParentContainer());
	    al.removeAllocTaskEventListener(this);
	} catch (XError xe) {
	    Bug.log(xe);
	}
    }

    public void change(VISISObject vo) {
        super.change(vo);
        if (taskCompleted) {
            // Unlike taskCompleted, this path also requires a file system operation, so without
            // one the flag stays false.
            if (!createdFileSystem && fsCreate != null) {
		Vector vvolList = 
		    VmObjectFactory.getChildren(selDiskGroup.getIData(),
			Codes.vrts_vxvm_volume, "Name", selVolumeName);
		Vector v = VmObjectFactory.createVolumes(vvolList);

		if (v.size() > 0) {
		    createFileSystem((VmVolume) v.elementAt(0));
		    createdFileSystem = true;
		    removeTaskListener();
		}
            }

        }
    }
    
    private final void initFields() {
        createdFileSystem = false;
        selected = false;
	poolSets = new ArrayList();
	allocHandler = null;
    }
     
    public DGCreateVolAction(VmDiskGroup dg, ImageIcon icon) {
        super(VxVmCommon.resource.getText("CREATE_VOLUME_ID"), icon);
        initFields();
        diskGroup = dg;
    }
    
    public DGCreateVolAction(VmDiskGroup dg) {
        super(VxVmCommon.resource.getText("CREATE_VOLUME_ID"));
        initFields();
        diskGroup = dg;
    }

    public DGCreateVolAction(VmDiskGroup dg, boolean selected) {
        super(VxVmCommon.resource.getText("CREATE_VOLUME_ID"));
	initFields();
	diskGroup = dg;
	this.selected = selected;
    }

    /**
     * No disk group is set here; actionPerformed takes it from the first disk.
     */
    public DGCreateVolAction(Vector disks) {
        super(VxVmCommon.resource.getText("CREATE_VOLUME_ID"));
	initFields();
	this.disks = disks;
    }

    /**
     * Registers the task of the completed create operation, which must arrive as objectID and be a
     * VmDiskGroupVolcreate, or the cast fails.
     */
    class CreateVolumeCallback extends VmTaskCallback {
       public void taskCompleted(Object serviceObj, Exception e,
                              Object objectID) {

          super.taskCompleted(serviceObj, e, objectID);
          VmDiskGroupVolcreate vmcreate = (VmDiskGroupVolcreate) objectID;
          VmProgress task = vmcreate.getTask();
          if (task != null) {
             DGCreateVolAction.this.setTask(task);
          }
       }
    }
}
