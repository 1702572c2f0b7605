/*
 * Lets the user create several volumes in one disk group through a wizard, then builds a file
 * system on each new volume that the wizard marked for one. actionPerformed shows the wizard and
 * gives it this action. The operation stored through setOperation is run by doOperation. When EMC
 * is running, doOperation first runs it as a synchronous verify pass, then runs it asynchronously
 * and registers its progress task. change waits until the inherited task has completed and the
 * notification listener reports volume IDs, then starts file system creation and clears the
 * listener and the wizard model.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Set;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.multivol.CreateMultiVolumeWizard;
import vrts.vxvm.ce.gui.wizards.multivol.MultiVolNotificationListener;
import vrts.vxvm.ce.gui.wizards.multivol.MultiVolumeWizardModel;
import vrts.vxvm.ce.gui.wizards.multivol.Volume;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupMultiVolCreate;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

public class DGCreateMultiVolAction extends VmDefaultTaskAction {

    private VmDiskGroup                 diskGroup;
    private CreateMultiVolumeWizard     wizard;
    private VmDiskGroupMultiVolCreate   volCreate;
    /**
     * Created by doOperation only when the wizard model has a file system available, which is the
     * same case in which change reads its volume list.
     */
    private MultiVolNotificationListener mvnl;
    private VBaseFrame                   frame;
    private boolean                      skipDGSelection;
    /**
     * Set while change is starting file system creations, so a change call made during that work
     * returns early and does not start them a second time.
     */
    private boolean                      creatingFS;

    /**
      * Opens the multi-volume creation wizard.
      */
    public void actionPerformed(ActionEvent ae) {
	frame = VISISCommon.getActiveFrame();

        wizard = CreateMultiVolumeWizard.createWizard(diskGroup);
        // With the single-argument constructor this is always true, so the wizard opens past disk
        // group selection.
        if (skipDGSelection) {
            wizard.jumpToCreateVolumePage();
        }
        wizard.setAction(this);
        wizard.setVisible(true);
    }

    /**
     * doOperation runs the operation stored here, so it has to be set before doOperation is
     * called.
     */
    public final void setOperation(VmDiskGroupMultiVolCreate volCreate) {
        this.volCreate = volCreate;
    }


    /**
     * Runs the multi-volume creation operation set up by the wizard,
     * verifying it first when EMC is running.
     */
    public OperationResponse doOperation() throws XError {

	MultiVolumeWizardModel model = 
            wizard.getModel();
    
        int volcount = model.getVolumeCount();

        if (model.isFSAvailable()) {
            mvnl =
		new MultiVolNotificationListener(
                    model.getDiskGroup().getIData().
                    getParentContainer());
        }

        // One verify flag and one override flag per wizard volume, all false until set.
        boolean [] verify = new boolean[volcount];
	boolean [] override = new boolean[volcount];
        OperationResponse response = null;

	String format = null;
	XError xerr = null;
	VmDiskGroup dg = model.getDiskGroup();

	// For an allocator disk group nothing is run and the method falls through to return the
	// still-null response.
	if (!dg.isAllocatorDiskGroup()) {
	    if (VxVmCommon.isEMCRunning(dg.getIData())) {
		 for (int i = 0; i < volcount; i++)
		     verify[i] = true;
         	 volCreate.setVerify(verify);
         	 volCreate.setAsynchronous(false);
         	 try{
             	     response = volCreate.doOperation();
         	 } catch (XError xe) {
	     	     xerr = xe;
         	 }
    		

		// After a successful verify pass, both flags are cleared so the real run neither verifies
		// again nor overrides.
		if ( response != null && response.isOperationSuccess())  {
		    for (int i = 0; i < volcount; i++) {
			verify[i] = false;
			override[i] = false;
		    }
            	    volCreate.setVerify(verify);
		    volCreate.setOverride(override);
		} else {
		    String errstr = null;
		    // The error text comes from the thrown exception if there was one, otherwise from the
		    // failed response.
		    if (xerr != null) {
			errstr = VxVmLibCommon.getOutput(xerr);
		    } else {
			errstr = VxVmLibCommon.getOutput(response);
		    }

		    format = errstr +
		        VxVmCommon.resource.getText("OVERRIDE_ID");

		    Object[] options = null;
		    // A yes answer re-runs every volume with override set; any other answer returns null
		    // and creates nothing.
		    if (VOptionPane.showScrollConfirmationDialog(frame,
		        VxVmCommon.resource.getText("ERROR_ID"),
		        format, false, false) ==
		        VOptionPane.YES_ANSWER) {
	    	        for (int i = 0; i < volcount; i++){
                    	    verify[i] = false;
                    	    override[i] = true;
                    	}
                    	volCreate.setVerify(verify);
                    	volCreate.setOverride(override);
			} else {
			    return null;
			}
		}
             }
             // Reached after a successful verify or a confirmed override when EMC is running, and
             // directly when it is not, with verify and override left as the operation had them.
             volCreate.setAsynchronous(true);
             response = volCreate.doOperation();

		// The asynchronous run's task is registered so the inherited task tracking can report
		// completion through change.
		VmProgress task = volCreate.getTask();
		if (task != null)
		    setTask(task);
		return response;
	}
	return response;
    }

    public void change(VISISObject vo) {
        super.change(vo);
        
        MultiVolumeWizardModel model = wizard.getModel();
        
        if (!model.isFSAvailable()) {
            // FS not selected
            return;
        }
        int volcount = model.getVolumeCount();

        // File systems are built only after the volume creation task has finished.
        if (!taskCompleted || creatingFS) {
            return;
        }
        
        VmDiskGroup dg = model.getDiskGroup();
        String dgName = dg.getName();
        IData dgId = dg.getIData();
        IContainer dgIc = dgId.getParentContainer();
        
        // The list may still be empty when the task finishes, and a later change call then
        // retries.
        Set volumes = mvnl.getVolumeList();
        
        if ((volumes == null) || (volumes.size() <= 0)) {
            // The Volume IDs for this dg are not available yet,
            // so return
            return;
        }
        
        // Set the flag
        creatingFS = true;
        
        Iterator vIter = volumes.iterator();
        while (vIter.hasNext()) {
            VmVolume vcVolume = null;
            
            try {
                vcVolume = VmObjectFactory.createVolume((IData)vIter.next());
            } catch (InvalidTypeException ite) {
                // Objects that cannot be turned into a volume are skipped.
                continue;
            }

            // The new volume is matched to its wizard entry by name.
            Volume vlmBean = model.getVolume(vcVolume.getName());

            if ((vlmBean != null) && vlmBean.isFSConfigured()) {
                // This is the one for which we created fs
                VxFileSystemCreate vxCreate =
                    (VxFileSystemCreate)vlmBean.getFSData();
                vxCreate.setObject(vcVolume.getVolumeAcPt());
                vxCreate.setAsynchronous(true);
                try {
                    // A failure for one volume is logged and shown as a warning, and the loop goes
                    // on with the remaining volumes.
                    vxCreate.doOperation();
                } catch (XError xe) {
                    // Log what ever caused the error
                    XErrorHelper errorHelper = new XErrorHelper();   
                    errorHelper.processXError("Create File System Failed!", xe);
                    String format =
                        VxVmCommon.resource.getUMIMessage("DGCreateVolAction_CREATE_FS_FAIL",VLocalizedResource.WARNING);
                        VOptionPane.showMessageDialog(frame,format,
			VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
                }
            }
        }
        
        /*
         * Must cleanup the listener resources once
         * the volume creation task is successfully completed.
         */
        mvnl.cleanUp();
        // Emptying the model after cleanup means a later change call finds no configured volumes
        // to act on.
        model.removeAll();
        
        creatingFS = false;
    }
    
    private final void initFields() {
        diskGroup = null;
        wizard = null;
        volCreate = null;
        mvnl = null;
        skipDGSelection = false;
        creatingFS = false;
    }

    /**
     * The disk group is treated as fixed, so the wizard skips its selection page.
     */
    public DGCreateMultiVolAction(VmDiskGroup dg) {
	this(dg, true);
    }
    
    public DGCreateMultiVolAction(VmDiskGroup dg, boolean isDGFixed) {
        super(VxVmCommon.resource.getText("CREATE_MULTI_VOLUME_ID"));
        initFields();
        diskGroup = dg;
        skipDGSelection = isDGFixed;
    }
}
