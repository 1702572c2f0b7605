/*
 * Watches one task object in a container until it ends, then has the VolumeHandler attach the
 * snapshot to its volume. The constructor registers for the task change and delete events.
 * onChange passes each matching event to processChangeEvent, which ignores other tasks and reads
 * the task's State and Result. A delete of the watched task unregisters the listener even if the
 * task never reached a final state. Any XError raised along the way is shown to the user in an
 * error dialog instead of being rethrown.
 */
package vrts.salloc.volume;

import java.util.Date;
import java.util.Random;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.VolumeHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class SnapShotListener implements IDatabaseListener
{
    private static AllocatorResource bundle =
                    AllocatorLocalizedResource.getBundle(
                                    "vrts/salloc/i18n/AllocatorResourceBundle"
                                    );

    public static final String ALLOC_TASK_CHANGE =
                    "event.vrts.dom.object.VRTS_Task.data.change";

    public static final String ALLOC_TASK_DELETE =
                    "event.vrts.dom.object.VRTS_Task.object.delete";

    /**
     * A random long seeded from the current time and returned by getId; nothing else in this class
     * reads it.
     */
    private long eventId;

    private IContainer container;
    private SnapShotObject snapObject;
    private VxObjID objId;
    private VolumeHandler volHandler;
    /**
     * isDone stops processChangeEvent from acting on a final state twice. isUnregistered makes
     * unregister a no-op after its first call, so a delete that arrives after completion does not
     * unregister again.
     */
    private boolean isDone;
    private boolean isUnregistered;

    public long getId()
    {
        return eventId;
    }

    public void onChange(ChangeNotification cn)
    {
        String notificationId = cn.getNotificationId();
        try
        {
            if (EventTreeModel.eventMatch(container, notificationId,
                            ALLOC_TASK_CHANGE))
            {
                processChangeEvent(cn.getObjectId());
            }

            if (EventTreeModel.eventMatch(container, notificationId,
                            ALLOC_TASK_DELETE))
            {
                // The finally block lets a delete of the watched task unregister the listener even
                // when processChangeEvent throws. The id check keeps deletes of other tasks from
                // unregistering it.
                try
                {
                    processChangeEvent(cn.getObjectId());
                }
                finally
                {
                    if (objId.equals(cn.getObjectId()))
                        unregister();
                }
            }
        }
        catch (XError e)
        {
            // The error is formatted, labelled with its product name and shown in a modal dialog
            // over the parent frame. onChange does not rethrow it.
            String errStr = AllocatorRequestHandler.getFormattedString(e);
            String product = AllocatorRequestHandler.getProductName(e);
            VOptionPane.showMessageDialog(Environment.getParentFrame(), errStr, product,
                            VOptionPane.ERROR_MESSAGE);
        }
    }

    public void onConnectionBreak(IContainer ic)
    {
        // do nothing
    }

    public void onEvent(EventNotification en)
    {
        // do nothing
    }

    /**
     * Once the watched task has finished successfully, associates the
     * snapshot with its volume and stops listening for task events.
     */
    private final void processChangeEvent(VxObjID changedId) throws XError
    {
        if (!objId.equals(changedId))
        {
            // not our id
            return;
        }

        if (isDone)
            return;

        IData data = container.getObject(changedId);

        Property prop = data.getProperty("State");
        if (prop != null)
        {
            Object val = prop.getValue();
            // A null State value counts as 0, which is not a final state, so the listener keeps
            // waiting for a later event.
            int state = val == null ? 0 : ((Uint32)val).intValue();
            // state 4: task finished; 5 or 6: task failed
            if (state == 4 || state == 5 || state == 6)
            {
                // Only state 4 with a Result of 0 triggers the association. Whatever the
                // Result, the listener then unregisters.
                // Set before the association call. If that call throws, later events do
                // not retry it.
                isDone = true;
                try
                {
                    prop = data.getProperty("Result");
                    if (prop != null)
                    {
                        Uint32 retVal = (Uint32)prop.getValue();
                        if (state == 4 && retVal != null && retVal.intValue() == 0)
                        {
                            volHandler.associateSnapShotWithVolume(snapObject);
                        }
                    }
                }
                finally
                {
                    unregister();
                }
            }
        }
    }

    private void unregister() throws XError
    {
        if (isUnregistered)
            return;
        isUnregistered = true;
        container.unRegisterForEvent(this, ALLOC_TASK_CHANGE);
        container.unRegisterForEvent(this, ALLOC_TASK_DELETE);
    }

    /**
     * The fields are set before registering, so an event delivered as soon as registerForEvent
     * returns finds container, objId and volHandler in place.
     */
    public SnapShotListener(IContainer ic, SnapShotObject so, VxObjID vId,
                                                    VolumeHandler vHandler)
                                                    throws XError
    {
        Date d = new Date();
        Random rand = new Random(d.getTime());
        eventId = rand.nextLong();

        container = ic;
        snapObject = so;
        objId = vId;
        volHandler = vHandler;

        container.registerForEvent(this, ALLOC_TASK_CHANGE);

        container.registerForEvent(this, ALLOC_TASK_DELETE);
    }
}
