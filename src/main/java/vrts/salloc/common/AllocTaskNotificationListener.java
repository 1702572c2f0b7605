/*
 * Watches task objects in a container for data-change and delete notifications, turning task state
 * into task-completed events for registered listeners and failures into error dialogs. One shared
 * instance subscribes to both notification kinds when it is first built. Callers must then
 * register each task id with registerTaskObject, because notifications for tasks that are not
 * registered are ignored. For each task, taskResults keeps the last Result or State value acted
 * on, so repeated notifications carrying the same value are skipped. Tasks with an
 * AllocatorTaskTag property are judged by State and Result, with messages from AllocatorOutput;
 * other tasks are judged by State, exit codes and output text.
 */
package vrts.salloc.common;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.salloc.common.event.AllocTaskEvent;
import vrts.salloc.common.event.AllocTaskEventListener;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 *  Listens for task change notifications and pops up error messages.
 *
 */

public class AllocTaskNotificationListener implements IDatabaseListener {

    /**
     * Supplies the title of every error dialog and the key of the fallback error-messages
     * property.
     */
    private static AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

    /**
     *  Event fired when task data changes.
     */
    public static final String ALLOC_TASK_CHANGE = "event.vrts.dom.object.VRTS_Task.data.change";

    /**
     *  Event fired when a task object is deleted.
     */
    public static final String ALLOC_TASK_DELETE =
    "event.vrts.dom.object.VRTS_Task.object.delete";

    private static AllocTaskNotificationListener instance;
    private long eventId;
    private IContainer container;
    private Hashtable taskResults; // Map<VxObjID(task), Uint32(last seen result or state)>
    private EventListenerList listenerList;
    private AllocatorRequestHandler allocHandler;

    /**
     * Builds the instance on the first call only, so the container passed on later calls is
     * ignored; an XError from the constructor's event registration reaches the caller.
     */
    public static AllocTaskNotificationListener getInstance(IContainer cnt)
    throws XError {
        if (instance == null) {
            instance = new AllocTaskNotificationListener(cnt);
        }

        return instance;
    }

    /**
     * Returns the random id made in the constructor.
     */
    public long getId() {
        return eventId;
    }

    /**
     * After a change has occurred, this method is called to evaluate what
     * should be done.
     */
    public void onChange(ChangeNotification change) {
        String notificationId = change.getNotificationId();

        // An XError drops the notification for listeners; on a data change its message is shown in
        // an error dialog (a deleted task can no longer be read, so that one stays silent).
        try {
            // Both CHANGED and DELETED are treated as CHANGED events.
            if (EventTreeModel.eventMatch(container, notificationId,
                        ALLOC_TASK_CHANGE)) { // Data Changed
                processChangeEvent(change.getObjectId());
            }

            if (EventTreeModel.eventMatch(container, notificationId,
                        ALLOC_TASK_DELETE)) { // Task Deleted
                processChangeEvent(change.getObjectId());
            }
        } catch (XError x) {
            if (EventTreeModel.eventMatch(container, notificationId, ALLOC_TASK_CHANGE)) {
                VOptionPane.showMessageDialog(Environment.getParentFrame(),
                    x.getMessage(),
                    bundle.getString("PRODUCT_NAME"),
                    VOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Connection breaks and plain events are ignored; only change notifications are acted on.
     */
    public void onConnectionBreak(IContainer container) {
    }

    public void onEvent(EventNotification arg) {
    }

    /**
     * Reads the task object again from the container and decides, from values stored in
     * taskResults, whether this notification carries anything new; an XError from the lookup goes
     * back to onChange.
     */
    private final void processChangeEvent(VxObjID task) throws XError {
        if (!taskResults.containsKey(task)) {
            // Cannot handle notifications on tasks that were not registered
            return;
        }

        // handle attr change event
        IData obj = container.getObject(task);

        if (obj.getProperty("AllocatorTaskTag") != null) {
            // Tasks tagged by the allocator are handled separately

            // determine state
            Property stateProp = obj.getProperty("State");

            if (stateProp != null) {
                Object prop = stateProp.getValue();

                if (prop != null) {
                    int state = ((Uint32) prop).intValue();

                    // States 6 and 5 fire a failed completion and 4 a successful one, and any
                    // other state fires nothing; this step is not deduplicated, so each
                    // notification in those states fires again.
                    if ((state == 6) || (state == 5)) {
                        fireTaskCompleted(new AllocTaskEvent(obj, false));
                    } else if (state == 4) {
                        fireTaskCompleted(new AllocTaskEvent(obj, true));
                    }
                }
            }

            Property resp = obj.getProperty("Result");

            if (resp != null) {
                Uint32 val = (Uint32) resp.getValue();

                if (val != null) {
                    int errCode = val.intValue();
                    // registerTaskObject seeded this value with 0, so a first Result of 0 counts
                    // as already seen and returns, while a Result of 3 differs from 0 and goes on.
                    Uint32 prevErrCode = (Uint32) (taskResults.get(task));

                    if (prevErrCode.intValue() == errCode) {
                        // Already processed this change
                        return;
                    }

                    // A nonzero code with no AllocatorOutput property is neither shown nor
                    // recorded, so the next notification with the same code is examined again.
                    if (errCode != 0) {
                        // Failure - get error message
                        Property allocOutputProp = obj.getProperty("AllocatorOutput");
                        StringBuffer errMsg = new StringBuffer();

                        if (allocOutputProp != null) {
                            PropertySet allocOutput =
                                    (PropertySet) allocOutputProp.getValue();
                            String errorStr = AllocatorRequestHandler.getErrorFromPropertySet(allocOutput);

                            // When the allocator output gives no usable text, the first entry of
                            // the error-messages property is formatted instead.
                            if ((errorStr == null) ||
                                    errorStr.trim().equals("")) {
                                Property msgProp =
                                        allocOutput.getProperty(bundle.getString(
                                            "_VXAPI_ERROR_MESSAGES"));

                                if (msgProp != null) {
                                    I18NFormattedString errSeq = null;

                                    // The messages value may be a Vector, whose first element is
                                    // used, or a single I18NFormattedString, which the
                                    // ClassCastException branch reads.
                                    try {
                                        Vector v = (Vector) msgProp.getValue();
                                        if(v != null && v.size() > 0) {
                                        	errSeq = (I18NFormattedString) v.elementAt(0);
                                        }
                                    } catch (ClassCastException e) {
                                        errSeq = (I18NFormattedString)
                                                msgProp.getValue();
                                    }
                                    
                                    if(errSeq != null) {
                                    	errorStr =
                                            AllocatorRequestHandler.getFormattedString(errSeq);

                                    }
                                }
                            }

                            errMsg.append(errorStr);
                            // Recording the code means the same failing Result raises no second
                            // dialog.
                            taskResults.put(task, val);

                            VOptionPane.showMessageDialog(Environment.getParentFrame(),
                                errMsg.toString(),
                                bundle.getString("PRODUCT_NAME"),
                                VOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            }
        } else { // Execute callback
            // determine whether success or failure
            // i.e, determine exit code.
            boolean successful = true;
            // Tasks without the tag are deduplicated on State rather than Result.
            Property stateProp = obj.getProperty("State");

            if (stateProp != null) {
                Object prop = stateProp.getValue();

                if (prop != null) {
                    int state = ((Uint32) prop).intValue();
                    // Compares with the seeded 0 or the last recorded state, so a repeated
                    // notification in state 2 returns without firing.
                    Uint32 prevState = (Uint32) (taskResults.get(task));
                    if (prevState.intValue() == state) {
                        // Already processed this change
                        return;
                    }
                    // Stored before the switch, so even states the switch ignores are marked as
                    // seen.
                    taskResults.put(task, (Uint32) prop);

                    switch (state) {
                    // The outcome comes from the exit codes: any nonzero entry fires a failed
                    // event.
                    case 2: // completed
                        successful = isSuccessful(obj);
                        if (successful) {
                            fireTaskCompleted(new AllocTaskEvent(obj, true));
                        } else {
                            fireTaskCompleted(new AllocTaskEvent(obj, false));
                        }
                    default:
                        break;
                    }
                }
            }

            // failure event - inform user

            if (!successful) {
                // successful stays true unless state 2 was reached with a nonzero exit code, so
                // only that path shows the joined output text.
                String msg = getOutputString(obj);

                VOptionPane.showMessageDialog(Environment.getParentFrame(),
                    msg,
                    bundle.getString("PRODUCT_NAME"),
                    VOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Returns null when the task has no exitcodes property.
     */
    private final Vector getExitCodes(IData taskObj) {
        Vector exitCodes = null;
        Property prop = taskObj.getProperty("exitcodes");

        if (prop != null) {
            exitCodes = (Vector) prop.getValue();
        }

        return exitCodes;
    }

    /**
     * For example, exit codes [0, 0, 1] give false at the third entry; a missing property or an
     * empty list counts as success.
     */
    private final boolean isSuccessful(IData taskObj) {
        Vector exitCodes = getExitCodes(taskObj);

        if (exitCodes != null) {
            for (int i = 0; i < exitCodes.size(); i++) {
                if (((Int32) exitCodes.elementAt(i)).intValue() != 0) {
                    return false;
                }
            }

            return true;
        }

        return true;
    }

    /**
     * Joins the output strings with no separator, so a task with no outputs gives an empty
     * message.
     */
    private final String getOutputString(IData obj) {
        StringBuffer buffer = new StringBuffer();
        Vector outputs = getOutputs(obj);

        if ((outputs != null) && (outputs.size() > 0)) {
            for (Iterator i = outputs.iterator(); i.hasNext(); ) {
                buffer.append((String) i.next());
            }
        }

        return buffer.toString();
    }

    /**
     * Prefers the outputs_w property and falls back to outputs, converting each element with
     * toString; with neither property the result is an empty Vector.
     */
    private final Vector getOutputs(IData obj) {
        Vector result = new Vector();
        Property prop = obj.getProperty("outputs_w");

        if (prop == null) {
            prop = obj.getProperty("outputs");
        }
        if (prop != null) {
            Vector outputs = (Vector) prop.getValue();
            for (int i = 0; i < outputs.size(); i++) {
                result.add(outputs.elementAt(i).toString());
            }
            return result;
        }

        return result;
    }

    // Task Utils
    public void registerTaskObject(VxObjID obj) {
        // Seeding with 0 lets processChangeEvent accept this task's notifications; registering the
        // same task again resets its stored value to 0.
        if (obj != null) {
            taskResults.put(obj, new Uint32(0)); //dummy entry to prevent any interference with current valid values
        }
    }

    public void unregisterTaskObject(VxObjID obj) {
        if (obj != null) {
            // After removal, the containsKey check drops any notifications for this task.
            taskResults.remove(obj);
        }
    }

    /**
     * Adds an AllocTaskEventListener.
     *
     */
    public void addAllocTaskEventListener(AllocTaskEventListener l) {
        listenerList.add(AllocTaskEventListener.class, l);
    }

    /**
     * Removes an AllocTaskEventListener.
     *
     */
    public void removeAllocTaskEventListener(AllocTaskEventListener l) {
        listenerList.remove(AllocTaskEventListener.class, l);
    }

    /**
     * Notifies listeners of task completion.
     */
    protected void fireTaskCompleted(AllocTaskEvent event) {
        // EventListenerList holds alternating class and listener entries, so the loop starts at
        // the last pair and steps back by two, notifying the most recently added listener first.
        Object[] listeners = listenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == AllocTaskEventListener.class) {
                ((AllocTaskEventListener) listeners[i + 1]).taskCompleted(event);
            }
        }
    }

    // constructor

    private AllocTaskNotificationListener(IContainer cnt)
    throws XError {
        Date dt = new Date();
        // A Random seeded with the current time produces the id that getId returns.
        this.eventId = (new Random(dt.getTime())).nextLong();
        this.container = cnt;
        allocHandler = new AllocatorRequestHandler(container);
        taskResults = new Hashtable(19);
        // Subscribes to both task notifications, which then arrive at onChange.
        this.container.registerForEvent(this, ALLOC_TASK_CHANGE);
        this.container.registerForEvent(this, ALLOC_TASK_DELETE);
        listenerList = new EventListenerList();
    }
}
