package vrts.vxvm.ce.gui.assistant;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.assistant.AssistantTask;
import vrts.ob.gui.core.Environment;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;

/**
 * Runs an assistant action by reflection. It may first ask the user for an object, then builds the
 * target from that object, and finally calls actionPerformed(null) on it.
 */
public class TaskInvocation {
    private AssistantTask task;
    private Class invocationTarget;
    private int obj;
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
    public final void invokeTask() {

	// Initialize default wizard actions
	VxVmEntryPoint.initCommonWizardActions();

    Object object = null;
    VISISObject  vobj    = null;
    ObjectSelectionDialog dlg;
        
	try {
	    if (isObjSelection) {
		dlg = new ObjectSelectionDialog(referenceObject,
		    (VBaseFrame)Environment.getParentFrame(),obj, activity);
		dlg.showDialog();
		vobj = dlg.getSelectedObject();
                // A null selection means the dialog was cancelled or closed, so no task is built.
                if (vobj == null) {
                    //Operation cancelled
                    return;
                }
	    }
	    // getConstructor matches exact parameter types, so the target needs a public one-argument
	    // constructor of exactly the class used for its code. Code 6 passes the reference IData
	    // without a selection.
	    if (obj == 6) // all objects
		object = (Object)invocationTarget.getConstructor(
                          new Class[]{
                            iDataClass == null ?
                              iDataClass = loadClass("[Lvrts.ob.ci.dom.IData;", false) :
                            iDataClass
                          })
		          .newInstance(
                            new Object[]{
                              referenceObject
                            });


	    else if (obj == 0) // disk group
		object = (Object)invocationTarget.getConstructor(
                           new Class[]{
                             vmDiskGroupClass == null ?
                               vmDiskGroupClass = loadClass("[Lvrts.vxvm.util.objects2.VmDiskGroup;", false) :
                             vmDiskGroupClass
                           }).newInstance(
                           new Object[]{
                              vobj
                            });

	    else if (obj == 1) // volume
		object = (Object)invocationTarget.getConstructor(
                          new Class[]{
                            vmVolumeClass == null ?
                              vmVolumeClass = loadClass("[Lvrts.vxvm.util.objects2.VmVolume;", false) :
                            vmVolumeClass
                          }).newInstance(
                          new Object[]{
                            vobj
                          });

	    else if (obj == 2) // plex
		object = (Object)invocationTarget.getConstructor(
                          new Class[]{
                            vmPlexClass == null ?
                              vmPlexClass = loadClass("[Lvrts.vxvm.util.objects2.VmPlex;", false) :
                            vmPlexClass
                          }).newInstance(
                          new Object[]{
                              vobj
                            });

	    else if (obj == 3) // subdisk
		object = (Object)invocationTarget.getConstructor(
                           new Class[]{
                             vmSubdiskClass == null ?
                               vmSubdiskClass = loadClass("[Lvrts.vxvm.util.objects2.VmSubdisk;", false) :
                             vmSubdiskClass
                           }).newInstance(
                  new Object[]{
                    vobj
                  });

	    else if (obj == 5) // volume set
		 object = (Object)invocationTarget.getConstructor(
                            new Class[]{
                              vmVolumeSetClass == null ?
                                vmVolumeSetClass = loadClass("[Lvrts.vxvm.util.objects2.VmVolumeSet;", false) :
                              vmVolumeSetClass
                            }).newInstance(
                            new Object[]{
                              vobj
                            });
	   
	    else if (obj == 4) // disk
		object = (Object)invocationTarget.getConstructor(
                            new Class[]{
                              vmDiskClass == null ?
                                vmDiskClass = loadClass("[Lvrts.vxvm.util.objects2.VmDisk;", false) :
                              vmDiskClass
                            }).newInstance(
                             new Object[]{
                               vobj
                            });

	    else if (obj == 7) { // storage pool
	        object = (Object)invocationTarget.getConstructor(
                             new Class[]{
                               vmStoragePoolClass == null ?
                                 vmStoragePoolClass = loadClass("[Lvrts.vxvm.util.objects2.VmStoragePool;", false) :
                               vmStoragePoolClass
                             }).newInstance(new Object[]{
                                vobj
                             });
	    }	
	    else if (operationId != null && !operationId.equals("")) {
		object = VxVmEntryPoint.getWizardActionClass(operationId);
		invocationTarget = object.getClass();
	    }
	    else 
		object = (Object)invocationTarget.getConstructor().newInstance();
	    vobj = null;
	    // setObject is offered only when no dialog ran. Targets without a matching setObject are
	    // still run.
	    if (isObjSelection == false) {
          try 
            {
              invocationTarget.getMethod (
                "setObject",
                new Class[]{
                  iDataClass == null ?
                    iDataClass = loadClass("[Lvrts.ob.ci.dom.IData;", false) :
                  iDataClass
                }).invoke(object, referenceObject);
            }
          catch (Exception ex)
          {
            // target has no usable setObject method; ignore
          }
	    }

	    if (actionEventClass == null) {
		    actionEventClass = loadClass ("[Ljava.awt.event.ActionEvent;",false);
	    }
	    // The target must accept a null ActionEvent.
	    invocationTarget.getMethod ("actionPerformed", new Class[]{actionEventClass}).invoke(object, new Object[]{null});

	} catch (Exception e) {
	    // Any exception from construction or invocation ends with the same generic message. Errors
	    // such as NoClassDefFoundError from loadClass are not caught here.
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
	obj = -1;
        isObjSelection = false;
	referenceObject = null;
	activity = null;
	operationId = null;
    }

    public TaskInvocation(AssistantTask task, Class invocationTarget, int obj, boolean isObjSelection,
			  String activity) {
	// initialize the fields
 	initFields();

        this.task = task;
	this.invocationTarget = invocationTarget;
        this.obj = obj;
	this.isObjSelection = isObjSelection;
	this.activity = activity;
    }
    
    /**
     * Class lookups are cached lazily and shared by all instances.
     */
    static Class iDataClass;
    static Class vmDiskGroupClass;
    static Class vmVolumeClass;
    static Class vmPlexClass;
    static Class vmSubdiskClass;
    static Class vmVolumeSetClass;
    static Class vmDiskClass;
    static Class vmStoragePoolClass;
    static Class actionEventClass;
    /**
     * Resolves an array descriptor and, when a is false, returns its element class. For example,
     * "[Lvrts.ob.ci.dom.IData;" yields the IData class.
     */
    static Class loadClass (String className, boolean a) {
      try {
        Class cl = Class.forName (className);
        return a ? cl : cl.getComponentType ();
      }
      catch (ClassNotFoundException cnf) {
        // The ClassNotFoundException is kept as the cause.
        throw (NoClassDefFoundError) new NoClassDefFoundError ().initCause (cnf);
      }
    }
}
