/*
 * Watches one task in a container. When the task finishes with Result 0, it builds a snapshot
 * volume set from the new snapshot volumes and links it to the source volume set through
 * VolumeHandler. The constructor registers for the change and delete events, and onChange forwards
 * both to processChangeEvent, which ignores other task ids. createVolumeSet finds the disk group
 * by name and collects the ids of base volumes whose Name equals a snapshot name, using
 * getMatchingIData for both lookups. isDone makes completion and unregistering happen once, and
 * any XError is shown in an error dialog.
 */
package vrts.salloc.volume;

import java.util.Date;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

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

public class VSetSnapShotListener implements IDatabaseListener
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
    private VolumeSetObject vsetObject;
    private String sourceVset;
    private VxObjID objId;
    private VolumeHandler volHandler;
    /**
     * Set on every path just before unregistering and checked on every path before unregistering,
     * so the two unregister calls are made at most once.
     */
    private boolean isDone;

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
                try
                {
                    processChangeEvent(cn.getObjectId());
                }
                finally
                {
                    // Runs even if processChangeEvent threw. It unregisters on the delete of the
                    // watched task unless a final state was already handled.
                    if (!isDone && objId.equals(cn.getObjectId()))
                    {
                        isDone = true;
                        container.unRegisterForEvent(this, ALLOC_TASK_CHANGE);
                        container.unRegisterForEvent(this, ALLOC_TASK_DELETE);
                    }
                }
            }
        }
        catch (XError e)
        {
            String errStr = AllocatorRequestHandler.getFormattedString(e);
            String product = AllocatorRequestHandler.getProductName(e);
            VOptionPane.showMessageDialog(Environment.getParentFrame(), errStr, product,
                            VOptionPane.ERROR_MESSAGE);
        }
    }

    public void onConnectionBreak(IContainer ic)
    {
    }

    public void onEvent(EventNotification en)
    {
    }

    /**
     * Once the watched task has finished successfully, creates the snapshot
     * volume set, associates it with the source volume set and stops
     * listening for task events.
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
            int state = val == null ? 0 : ((Uint32)val).intValue();
            // state 4: task finished; 5 or 6: task failed
            if (state == 4 || state == 5 || state == 6)
            {
                // Only state 4 with a Result of 0 proceeds. Any other value stops listening; a
                // missing Result leaves the listener registered and waiting.
                prop = data.getProperty("Result");
                if (prop != null)
                {
                    Uint32 retVal = (Uint32)prop.getValue();
                    if (state == 4 && retVal != null && retVal.intValue() == 0)
                    {
                        // Marked done first, so a later event for this task does no further work
                        // even if createVolumeSet or the association throws an XError.
                        isDone = true;
                        createVolumeSet();
                        // Links the new set to the source volume set name given to the
                        // constructor. This call runs even when createVolumeSet found no matching
                        // disk group and created nothing.
                        volHandler.associateSnapShotVolumeSet(sourceVset,
                                        vsetObject);
                        container.unRegisterForEvent(this, ALLOC_TASK_CHANGE);
                        container.unRegisterForEvent(this, ALLOC_TASK_DELETE);
                    }
                    else if (retVal != null)
                    {
                        isDone = true;
                        container.unRegisterForEvent(this, ALLOC_TASK_CHANGE);
                        container.unRegisterForEvent(this, ALLOC_TASK_DELETE);
                    }
                }
            }
        }
    }

    private final void createVolumeSet()
        throws XError
    {
        Vector volumeIds = new Vector();
        String diskGroupName = vsetObject.getDiskGroupName();
        // Fetches every disk group in the container and picks the one whose Name equals the set's
        // disk group name. If none matches, the method returns without creating anything or
        // raising an error.
        Vector dgDatas = container.getObjects("vrts_vxvm_diskgroup");
        IData diskGroup = getMatchingIData(dgDatas, diskGroupName);
        if (diskGroup != null)
        {
            // Children come back as VxObjIDs and are resolved one by one. Ids that resolve to null
            // are skipped, so complete holds only live base volumes.
            Vector children = diskGroup.getChildren("vrts_vxvm_base_volume");
            Vector complete = new Vector();
            Iterator itr = children.iterator();
            while (itr.hasNext())
            {
                // This local objId shadows the field of the same name, only within this loop.
                VxObjID objId = (VxObjID)itr.next();
                IData data = container.getObject(objId);
                if (data != null)
                    complete.add(data);
            }
            
            // Each entry of getVolumes must be a SnapShotObject, or the cast throws. Snapshots
            // with no same-named base volume are left out, so volumeIds follows the list's order
            // but may be shorter or empty.
            Iterator snapDescs = vsetObject.getVolumes().iterator();
            while(snapDescs.hasNext())
            {
                SnapShotObject snapShotObject = (SnapShotObject)snapDescs.next();
                IData matchingIData = getMatchingIData(complete, 
                                snapShotObject.getSnapShotName());
                if (matchingIData != null)
                {
                    volumeIds.add(matchingIData.getId());
                }
            }
            volHandler.createVolumeSet(diskGroup, vsetObject, volumeIds);
        }
    }
    
    /**
     * Scans linearly and returns the first IData whose Name value, as a string, equals name. It
     * returns null for a null vector, for no match, or when name is null. Entries with no Name
     * property or a null value are skipped. Example: entries named "a" and "b" with name "b"
     * return the second entry.
     */
    private final IData getMatchingIData(Vector vec, String name)
    {
        if (vec == null)
            return null;

        IData retVal = null;

        Iterator iter = vec.iterator();
        while (iter.hasNext())
        {
            IData next = (IData)iter.next();
            Property prop = next.getProperty("Name");
            Object valobj = null;
            if (prop != null)
            {
                valobj = prop.getValue();
                if (valobj != null && valobj.toString().equals(name))
                {
                    retVal = next;
                    break;
                }
            }
        }

        return retVal;
    }

    public VSetSnapShotListener(IContainer ic, VolumeSetObject sobject, 
                    String sourceVset, VxObjID vId, VolumeHandler vHandler)
                    throws XError
    {
        Date d = new Date();
        Random rand = new Random(d.getTime());
        eventId = rand.nextLong();

        container = ic;
        vsetObject = sobject;
        objId = vId;
        volHandler = vHandler;

        this.sourceVset = sourceVset;


        // Matches the field's default and is kept explicit; processChangeEvent and onChange both
        // test this flag.
        isDone = false;

        container.registerForEvent(this, ALLOC_TASK_CHANGE);

        container.registerForEvent(this, ALLOC_TASK_DELETE);
    }
}
