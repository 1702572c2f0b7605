/*
 * Lazily created single registry where shutdown listeners register and receive a broadcast
 * shutdown event.
 */
package vrts.salloc.common;

import javax.swing.event.EventListenerList;

import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;

public class VDialogRegistry {
	private static VDialogRegistry dialogRegistry = null;
	private EventListenerList listenerList;
	
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized VDialogRegistry getDialogRegistry() {
		if(dialogRegistry == null) 
			dialogRegistry = new VDialogRegistry();
		
		return dialogRegistry;
	}
	
	public synchronized void addShutdownListener(VShutdownListener l) {
		listenerList.add( VShutdownListener.class, l);
	}
	
	public synchronized void removeShutdownListener(VShutdownListener l)  {
		listenerList.remove( VShutdownListener.class, l);
	}
	
	/**
	 * EventListenerList returns alternating class and listener entries. The type check skips the
	 * Class entries, so only the listeners are called.
	 */
	public void fireShutdownEvent(VShutdownEvent evt) {
		Object listeners[] = listenerList.getListenerList();
		for(int i = 0; i < listeners.length; i++) {
			if( VShutdownListener.class
									.isAssignableFrom(listeners[i].getClass())) 
				((VShutdownListener)listeners[i]).shutdown(evt);
		}
	}

	private VDialogRegistry() {
		listenerList = new EventListenerList();
	}

}
