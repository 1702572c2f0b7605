package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISProgress;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.event.VmObjectListener;
import vrts.vxvm.util.event.VmTaskListener;
import vrts.vxvm.util.event.VmTaskWatcher;

/**
 *
 * Abstract progress object. Must be extended to provide actual
 * progress services.
 *
 */
abstract class VmProgressAbs extends VISISProgress implements VmTaskListener {

    /**
     * Created when the first listener is added and set back to null by cleanup.
     */
    protected VmTaskWatcher taskwatcher;

   /**
    * Determine if the given object is a VxVM task object.
    *
    */
    public boolean isVxVmTask() {

    	// Either interface id is enough. Only when both are missing is the task not VxVM.
    	if (!VxVmLibCommon.hasInterface(getIData(), "{61678c9a-1dd2-11b2-9623-0800209ead9c}") 
    		&& !VxVmLibCommon.hasInterface(getIData(), "{e5c517df-bad6-46a4-93e7-bb8f97b4ba20}")) {
	    return false;
     }	

	return true;
    }

   /**
    * Return the target object.
    *
    */
    public String getTarget() {
	Property pt = getIData().getProperty("target");
	return pt != null ? pt.getValue().toString() : "";
    }

   /**
    * Handle task error.
    *
    */
    public boolean handleTaskError(PropertySet ps) {
	return VxVmLibCommon.handleTaskError(getIData(), ps);
    }

   /**
    * Add a task listener; the first one starts the task watcher.
    * @param listener the new value of the listener.
    */
    public void addTaskListener(VmTaskListener listener) {

	// The watcher is created only when the count goes from zero to one, so later listeners share
	// it. This object, not each listener, registers with the watcher.
	if (listeners.size() == 0) {
	    taskwatcher = new VmTaskWatcher((VmProgress) this);
	    taskwatcher.addObjectListener(this);
	}
	listeners.add(listener);
    }

   /**
    * Remove a listener, cleaning up when none remain.
    * @param listener gui task listener.
    */
    public void removeTaskListener(VmTaskListener listener) {
	listeners.remove(listener);

	// Removing the last listener calls cleanup and drops the watcher. A later add then builds a
	// new one.
	if (listeners.size() == 0) {
	    cleanup();
	}
    }

   /**
    * Notify listeners of removal.
    *
    */
    public void removed(VxObjID id, PropertySet ps) {
	// Null entries are removed while iterating. The i-- revisits the slot the next element shifted
	// into.
	for (int i = 0; i < listeners.size(); i++) {
	    VmTaskListener listener = (VmTaskListener)listeners.elementAt(i);
	    if (listener != null) {
		listener.removed(id, ps);
	    } else {
		this.listeners.removeElementAt(i);
		i--;
	    }
	}
    }

   /**
    * Return the executed command strings.
    *
    */
    public Vector getCommands() {

	Vector retvec = new Vector();

	// commands_w takes precedence over commands. The result is always a new Vector of strings,
	// empty when neither property exists.
	Property comds = getIData().getProperty("commands_w");
	if (comds == null)
	    comds = getIData().getProperty("commands");

	if (comds != null) {
	    Vector cvec = (Vector) comds.getValue();
	    for (int i = 0; i < cvec.size(); i++)
		retvec.add(cvec.elementAt(i).toString());
	}

	return retvec;
    }

   /**
    * Return the command outputs
    *
    */
    public Vector getOutputs() {

	Vector retvec = new Vector();

	Property outputs = getIData().getProperty("outputs_w");
	if (outputs == null)
	    outputs = getIData().getProperty("outputs");

	if (outputs != null) {
	    Vector cvec = (Vector) outputs.getValue();
	    for (int i = 0; i < cvec.size(); i++)
		retvec.add(cvec.elementAt(i).toString());
	}

	return retvec;
    }

   /**
    * Return the command exit codes
    *
    */
    public Vector getExitCodes() {
	// Unlike getCommands, this returns null when exitcodes is absent and hands back the property
	// value itself without building a new Vector.
	Vector retvec = null;
	Property exitcodes = getIData().getProperty("exitcodes");
	if (exitcodes != null)
	    retvec = (Vector) exitcodes.getValue();
	return retvec;
    }

   /**
    * Tell listeners of added task.
    *
    */
    public void addTask(VmObject vmo, VmProgress vmp) {
	for (int i = 0; i < listeners.size(); i++) {
	    // Every entry is cast to VmObjectListener here, so an entry that does not implement it
	    // throws ClassCastException.
	    VmObjectListener listener = (VmObjectListener) listeners.elementAt(i);
	    if (listener != null)
		listener.addTask(vmo, vmp);
	    else {
		this.listeners.removeElementAt(i);
		i--;
	    }
	}
    }

   /**
    * Tell listeners of removed task.
    *
    */
    public void removeTask(VmObject vmo, VxObjID vxoid) {
	for (int i = 0; i < listeners.size(); i++) {
	    VmObjectListener listener = (VmObjectListener) listeners.elementAt(i);
	    if (listener != null) {
		listener.removeTask(vmo, vxoid);
	    } else {
		this.listeners.removeElementAt(i);
		i--;
	    }
	}
    }

   /**
    * Finalize resources.
    *
    */
    protected void finalize() throws Throwable {
	// Cleanup can run twice, once explicitly and once here.
	cleanup();
    }

   /**
    * Cleanup resources.
    *
    */
    public void cleanup() {

	// The null check makes a repeated cleanup harmless.
	if (taskwatcher != null) {
	    taskwatcher.cleanup();
	    taskwatcher = null;
	}
	super.cleanup();
    }

   /**
    * Constructs an abstract progress object.
    */
    public VmProgressAbs(IData pd) throws InvalidTypeException {
	super(pd);
    }
}
