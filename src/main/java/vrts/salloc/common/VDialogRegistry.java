package vrts.salloc.common;

import javax.swing.event.EventListenerList;

import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;

/**
 * Process-wide registry of shutdown listeners. The single instance is created lazily on first
 * request.
 */
public class VDialogRegistry {
	private static VDialogRegistry dialogRegistry = null;
	private EventListenerList listenerList;
	/**
	 * Resolved on first use by any of the three methods below and then reused.
	 */
	static Class shutdownListenerClass;
	
	public static synchronized VDialogRegistry getDialogRegistry() {
		if(dialogRegistry == null) 
			dialogRegistry = new VDialogRegistry();
		
		return dialogRegistry;
	}
	
	public synchronized void addShutdownListener(VShutdownListener l) {
		// The name is the array-class form, so loadClass(..., false) returns its component type,
		// VShutdownListener.
		listenerList.add( shutdownListenerClass == null ? 
				(shutdownListenerClass = loadClass("[Lvrts.salloc.common.event.VShutdownListener;", 
											false)) : shutdownListenerClass, l);
	}
	
	public synchronized void removeShutdownListener(VShutdownListener l)  {
		listenerList.remove( shutdownListenerClass == null ? 
				(shutdownListenerClass = loadClass("[Lvrts.salloc.common.event.VShutdownListener;", 
												false)) : shutdownListenerClass, l);
	}
	
	public void fireShutdownEvent(VShutdownEvent evt) {
		// The array alternates class and listener, e.g. [VShutdownListener.class, l1,
		// VShutdownListener.class, l2]. The Class entries fail the isAssignableFrom test, so only
		// the listeners are called.
		Object listeners[] = listenerList.getListenerList();
		for(int i = 0; i < listeners.length; i++) {
			if( (shutdownListenerClass == null ? 
					(shutdownListenerClass = loadClass("[Lvrts.salloc.common.event.VShutdownListener;", 
														false)) : shutdownListenerClass)
									.isAssignableFrom(listeners[i].getClass())) 
				((VShutdownListener)listeners[i]).shutdown(evt);
		}
	}

	private VDialogRegistry() {
		listenerList = new EventListenerList();
	}
	
	// Loads a class by name; unless flag is set, returns the component type of the array class
	static Class loadClass(String s, boolean flag)
    {
        try
        {
            Class <?> class1 = Class.forName(s);
            return flag ? class1 : class1.getComponentType();
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // A missing class surfaces as NoClassDefFoundError, with the lookup failure kept as
            // its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }

}
