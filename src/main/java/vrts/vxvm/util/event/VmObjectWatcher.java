package vrts.vxvm.util.event;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.VISISCommon;
import vrts.util.event.VISISObjectWatcher;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Base watcher for a VmObject. It keeps the ids of the object's tasks in task_ids, with the id as
 * both key and value, and reports task adds and deletes to a VmObjectListener.
 */
public class VmObjectWatcher extends VISISObjectWatcher {

    private HashMap task_ids;

    //
    // Event handlers
    //


    public void onChange(ChangeNotification changeNotification) {

	super.onChange(changeNotification);

	String event = changeNotification.getNotificationId();

	if (EventTreeModel.eventMatch(container, event, "event.vrts.dom.object.*.object.delete")) {
	    
	    // An object was deleted

	    String type = changeNotification.getObjectType();
	    if(type.equals("VRTS_Task") && objectListener!=null) {
		
		// It was a task that was deleted

		VxObjID xid = changeNotification.getObjectId();
		if (xid == null) return;

		if (task_ids.containsKey(xid)) {
		    removeTask(xid);
		}
	    }

	    return;
	} else if (EventTreeModel.eventMatch(container, event, "event.vrts.dom.object.*.object.add")) {

	    // An object was added

	    String object_type = changeNotification.getObjectType();
					    
	    if (object_type.equals("VRTS_Task") && objectListener != null) {
		
		// It was a task that was added

		VmProgress newTask = getTaskFromIContainer(changeNotification);
		if(null==newTask)
		    return;

		// Only report the task if it belongs to this object and is not yet tracked

		Vector currentTasks = ((VmObject)object).getAllTasks();
		for(int i=0;i<currentTasks.size(); i++){

		    VmProgress tempTask = (VmProgress) currentTasks.elementAt(i);

		    // A new task is reported only if the watched object lists it and it is not tracked
		    // yet. An add event for another object's task, or a repeated event, does nothing.
		    if(tempTask.getId().equals(newTask.getId()) &&
		       !task_ids.containsKey(tempTask.getId())) {
			addTask(newTask);
			return;
		    }
		}
		
		return;						
	    }
	}	
    }

    // Creates the task named by the notification from the watched object's data
    private final VmProgress getTaskFromIContainer(final ChangeNotification cni) {

	// Returns null if the notification or its id is null, or if the factory throws
	// InvalidTypeException.
	VmProgress task=null;

	if (null==cni || cni.getObjectId() == null)
	    return null;	

	final VxObjID task_id=cni.getObjectId();

	// Otherwise, create the task 
	try{
	    task = VmObjectFactory.createTask(VmObjectFactory.getIDataFromId(((VmObject)object).getIData(),task_id));

	} catch (InvalidTypeException ite) {}
	return task;
    }


    //
    // Initialization and cleanup
    //

    // List of tasks...  These are created at startup and then updated as the user makes changes.

    private final void initTasks() {
	// Capture the ids of the current Tasks
	Vector currentTasks = ((VmObject)object).getAllTasks();
	for (int i=0; i<currentTasks.size(); i++) {
	    VmProgress task = (VmProgress)currentTasks.elementAt(i);
	    task_ids.put(task.getId(), task.getId());
	}
    }


 
    // interface for common used function
    public Vector createIdVector(Vector objV){
	// Keeps the order of objV. objV must not be null, and its elements must be VmObject.
	Vector idV=new Vector();
	for(int i=0;i<objV.size();i++){
	    idV.add(((VmObject)objV.elementAt(i)).getId());
	}
	return idV;
    }

    private final void removeTask(VxObjID id) {
	((VmObjectListener)objectListener).removeTask((VmObject)object, id);
	task_ids.remove(id);
    }

    private final void addTask(VmProgress task) {
	((VmObjectListener)objectListener).addTask((VmObject)object, task);
	task_ids.put(task.getId(), task.getId());
    }

    public void cleanup() {
	// Clearing the listener first makes every handler's listener check fail, so no callback runs
	// during or after cleanup.
	objectListener = null;

	unregisterForEvent("event.vrts.dom.object.VRTS_Task.object.delete");
	unregisterForEvent("event.vrts.dom.object.VRTS_Task.object.add");
	
	super.cleanup();
    }

    private final void initTaskIds(){

	task_ids = new HashMap();

    }
    public VmObjectWatcher(VmObject object) {
	super(object);

	initTaskIds();

       if (!VISISCommon.getWeb()) {
	    registerForEvent("event.vrts.dom.object.VRTS_Task.object.delete");
	    registerForEvent("event.vrts.dom.object.VRTS_Task.object.add");

	}else{

	    // In web mode, the data change and delete events named with this object's type and
	    // lower-cased id are unregistered instead.
	    String kid=object.getIData().getId().toString().toLowerCase();
	    String kard=object.getIData().getType();

	    unregisterForEvent("event.vrts.dom.object."+
			       kard+".data.change." +
			       kid);
	    unregisterForEvent("event.vrts.dom.object."+
			       kard+".object.delete." +
			       kid);
	}

	initTasks();
    }
    
}
