/*
 * Builds an assistant task object through reflection and then runs it. The target class, an
 * object-type code, a selection flag and an activity come in through the constructor. The
 * reference object and an operation id come only through their setters, so those must be called
 * before invokeTask. When the flag is set, invokeTask first lets the user pick an object in a
 * modal selection dialog. It then chooses a target constructor by the type code, feeding it the
 * picked object or the reference object, or it takes a registered wizard action or uses the
 * no-argument constructor, and finally calls the target's actionPerformed method.
 */
package vrts.vxvm.ce.gui.assistant;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.assistant.AssistantTask;
import vrts.ob.gui.core.Environment;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmStoragePool;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class TaskInvocation {
    private AssistantTask task;
    /**
     * Class whose public constructor and public actionPerformed(ActionEvent) method are found by
     * reflection; on the operation-id path it is replaced by the wizard action's own class.
     */
    private Class invocationTarget;
    /**
     * One of the VmAssistantConstants codes; it picks both the constructor signature invokeTask
     * looks for and the list the selection dialog asks the user to choose from.
     */
    private int objectConstant;
    private boolean isObjSelection;
    private IData referenceObject;
    private String activity;
    private String operationId;

    public void setReferenceObject(IData refObj) {
	this.referenceObject = refObj;
    }
    public void setOperationId(String receivedOperationId) {
	this.operationId = receivedOperationId;
    }
    /**
     * Any exception from lookup, construction or the task itself is reported through one message
     * dialog and is not rethrown.
     */
    public final void invokeTask() {

	// Initialize default wizard actions
	VxVmEntryPoint.initCommonWizardActions();

    Object object = null;
    VISISObject  vobj    = null;
    ObjectSelectionDialog dlg;
        
	try {
	    if (isObjSelection) {
		// The dialog is modal, so showDialog returns only after OK or Cancel has disposed it; the
		// selected object is set only on OK, and a null result ends the task quietly.
		dlg = new ObjectSelectionDialog(referenceObject,
		    (VBaseFrame)Environment.getParentFrame(),objectConstant, activity);
		dlg.showDialog();
		vobj = dlg.getSelectedObject();
                if (vobj == null) {
                    //Operation cancelled
                    return;
                }
	    }
	    // The type codes are tested before the operation id, so the id is used only when
	    // objectConstant matches none of them, as with the default -1. For VOL the target must
	    // declare a public constructor taking exactly VmVolume, or getConstructor throws and the
	    // message dialog appears.
	    if (objectConstant == VmAssistantConstants.IDATA) // all objects
		object = invocationTarget.getConstructor(
                          new Class[]{
                            IData.class
                          })
		          .newInstance(
                            new Object[]{
                              referenceObject
                            });


	    else if (objectConstant == VmAssistantConstants.DG) // disk group
		object = invocationTarget.getConstructor(
                           new Class[]{
                             VmDiskGroup.class
                           }).newInstance(
                           new Object[]{
                              vobj
                            });

	    else if (objectConstant == VmAssistantConstants.VOL) // volume
		object = invocationTarget.getConstructor(
                          new Class[]{
                            VmVolume.class
                          }).newInstance(
                          new Object[]{
                            vobj
                          });

	    else if (objectConstant == VmAssistantConstants.PLEX) // plex
		object = invocationTarget.getConstructor(
                          new Class[]{
                            VmPlex.class
                          }).newInstance(
                          new Object[]{
                              vobj
                            });

	    else if (objectConstant == VmAssistantConstants.SUBDISK) // subdisk
		object = invocationTarget.getConstructor(
                           new Class[]{
                             VmSubdisk.class
                           }).newInstance(
                  new Object[]{
                    vobj
                  });

	    else if (objectConstant == VmAssistantConstants.VOLUME_SET) // volume set
		 object = invocationTarget.getConstructor(
                            new Class[]{
                              VmVolumeSet.class
                            }).newInstance(
                            new Object[]{
                              vobj
                            });
	   
	    else if (objectConstant == VmAssistantConstants.DISK) // disk
		object = invocationTarget.getConstructor(
                            new Class[]{
                              VmDisk.class
                            }).newInstance(
                             new Object[]{
                               vobj
                            });

	    else if (objectConstant == VmAssistantConstants.STO_POOL) { // storage pool
	        object = invocationTarget.getConstructor(
                             new Class[]{
                               VmStoragePool.class
                             }).newInstance(new Object[]{
                                vobj
                             });
	    }	
	    else if (operationId != null && !operationId.equals("")) {
		object = VxVmEntryPoint.getWizardActionClass(operationId);
		// Later reflective lookups go through invocationTarget, so it is pointed at the wizard
		// action's class; a null from getWizardActionClass raises a NullPointerException here,
		// which the handler below catches.
		invocationTarget = object.getClass();
	    }
	    else 
		object = invocationTarget.getConstructor().newInstance();
	    vobj = null;
	    // Without selection the reference object is also passed to setObject(IData) when the
	    // target has one; a target without it is still run.
	    if (isObjSelection == false) {
          try 
            {
              invocationTarget.getMethod (
                "setObject",
                new Class[]{
                  IData.class
                }).invoke(object, referenceObject);
            }
          catch (Exception ex)
          {
            // target has no usable setObject method; ignore
          }
	    }

	    // The null event is wrapped in a one-element array so it fills the single parameter; a
	    // bare null would mean no arguments at all.
	    invocationTarget.getMethod ("actionPerformed", new Class[]{ActionEvent.class}).invoke(object, new Object[]{null});

	} catch (Exception e) {
	    // Any exception from construction or invocation ends with the same generic message. Errors
	    // such as NoClassDefFoundError are not caught here.
	    JOptionPane.showMessageDialog(
		VISISCommon.getActiveFrame(), VxVmCommon.resource.getString("TX_EXP_INV_TASK_FAILED"));
        } 
    }
    
    /**
     * Initialize fields
     */
    private final void initFields() {

        task = null;
        invocationTarget = null;
	objectConstant = -1;
        isObjSelection = false;
	referenceObject = null;
	activity = null;
	operationId = null;
    }

    public TaskInvocation(AssistantTask task, Class invocationTarget, int objectConstant, boolean isObjSelection,
			  String activity) {
	// initialize the fields
 	initFields();

        this.task = task;
	this.invocationTarget = invocationTarget;
        this.objectConstant = objectConstant;
	this.isObjSelection = isObjSelection;
	this.activity = activity;
    }
    
}
