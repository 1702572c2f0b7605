package vrts.vxvm.ce.gui.wizards.multivol;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.utils.XError;

/**
 * This class is used to react to the changes to the DB, in so far as
 * the creation of volumes for which we are awaiting creation
 */

public class MultiVolNotificationListener implements IDatabaseListener {
    /**
     * A random long seeded from the creation time; it is -1 until the constructor finishes.
     */
    private long eventId;


    private static final String VOLUME_PARENT_EVENT =
    "event.vrts.dom.object.vrts_vxvm_base_volume.relation.parent";

    private static final String VOLUME_ADD_EVENT =
    "event.vrts.dom.object.vrts_vxvm_volume.object.add";

    /**
     * Our event handler id
     */
    public long getId() {
	return eventId;
    }

    /**
     * Change callback sent back by DOM. Looks up the changed object and
     * adds it to the collected volumes.
     */
    public void onChange(ChangeNotification event ) {
            try {
                 // Objects that cannot be fetched are dropped, so the set may hold fewer volumes
                 // than notifications received.
                 IData vol = theContainer.getObject( event.getObjectId() );
                 volumes.add(vol);
            }
            catch( XError e ) {
                // the object could not be fetched; it is skipped
            }
    }

    /**
     * Unregisters from volume add events and clears the collected volumes.
     */
    public void cleanUp() {
            try {
                if (theContainer != null)
                    theContainer.unRegisterForEvent(this, VOLUME_ADD_EVENT);
            }
            catch (XError xe) {
                // nothing to unregister from
            }
            // The set itself is kept; only its contents are dropped.
            if (volumes != null)
                volumes.clear();
    }

    /**
     * This method is called when the connection to the container breaks
     */
    public void onConnectionBreak(IContainer container) {
            // After a connection break, getVolumeList returns null rather than an empty set.
            volumes = null;
            theContainer = null;
    }

    /**
     * Event callback sent back by DOM. Not used; required by the interface.
     */
    public void onEvent(EventNotification enotification) {
    }

    public Set getVolumeList() {
	return volumes;
    }


    private MultiVolumeWizardModel 	model;
    private IContainer			theContainer;
    // a collection to hold all applicable volumes
    private Set				volumes;

    private final void initializeFields() {
	model = null;
	theContainer = null;
	volumes = null;
	eventId = -1;	
    }

    /*
     * Registers with the container for volume add events
     */
    public MultiVolNotificationListener(IContainer container)
	    throws XError {

	initializeFields();

	theContainer = container;
	// A synchronized wrapper, so adds from DOM callbacks and reads by callers share one lock;
	// iterating still needs manual synchronization on the set.
	volumes = Collections.synchronizedSet 
		(new HashSet());
        theContainer.registerForEvent(this,
                                      MultiVolNotificationListener.VOLUME_ADD_EVENT);

	Date date = new Date();
	eventId = (new Random(date.getTime())).nextLong();
    }
}
