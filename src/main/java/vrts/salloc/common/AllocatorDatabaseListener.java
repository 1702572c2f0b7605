package vrts.salloc.common;

import java.util.Random;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;

/**
 * A class that implements a default Object Broker Database Listener.
 * All notifications are ignored; extend it in order to handle them as needed.
 */
public class AllocatorDatabaseListener implements IDatabaseListener {

	/* An ID for the listener. */
	private long id;
	
	/**
	 * Each callback returns without acting. Subclasses override only the ones they need.
	 */
	public void onConnectionBreak(IContainer cont_ref) {
		return;	
	}

	public void onEvent(EventNotification event_ref) {
		return;	
	}

	public long getId() {
		return id;
	}

	public void onChange(ChangeNotification change_ref) {
		return;	
	}

	/**
	 * The constructor. It in turn calls the super constructor and then
	 * proceeds to assign a random ID to this object
	 * 
	 */
	public AllocatorDatabaseListener() {
		super();
		// The generator gets a distinct seed for each instance, so listeners built in the same
		// millisecond do not share a seed. Any long value, including a negative one, may result.
		Random r = new Random();
		this.id = r.nextLong();
	}
}
