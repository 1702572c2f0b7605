/*
 * Keeps a UserTemplateModel in step with the server by listening for user template add and delete
 * events on the domain container. onEvent accepts only events from its own container, turns an add
 * into a VolumeCreationData via the CapabilityModel, applies the change to the model, then calls
 * modelChanged on each registered UserTemplateView. getInstance hands out one lazily created
 * shared instance.
 */
package vrts.salloc.usertemplate;

import java.util.Date;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.event.EventListenerList;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.usertemplate.views.UserTemplateView;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;

public class UserTemplateNotificationListener
    implements IDatabaseListener
{
    private static AllocatorResource bundle = AllocatorLocalizedResource.getBundle(
				    "vrts/salloc/i18n/AllocatorResourceBundle");
    private static ResourceBundle propBundle = ResourceBundle.getBundle(
					"vrts/salloc/i18n/AllocatorProperties");
    
    public final static String ALLOC_UT_ADD =
					"event.vrts.isp.usertemplate.add";
    public final static String ALLOC_UT_DELETE = 
					"event.vrts.isp.usertemplate.delete";

    /**
     * Shared instance created by the first getInstance call.
     */
    static private UserTemplateNotificationListener utListener = null;
    /**
     * Random id produced in the constructor and returned by getId.
     */
    private long eventId;
    private IContainer container;
    private EventListenerList listenerList;
    private AllocatorRequestHandler allocHandler;
    private UserTemplateModel utModel;
    private CapabilityModel capModel;


    /**
     * The container is used only when no instance exists yet; later calls return the existing
     * listener whatever container they pass.
     */
    public static UserTemplateNotificationListener getInstance(IContainer c)
	throws XError {
	if (utListener == null)
	    utListener = new UserTemplateNotificationListener(c);

	return utListener;
    }
    

    public long getId() {
	return eventId;
    }


    public void onChange(ChangeNotification cn) {
	return;
    }
 

    public void onConnectionBreak(IContainer c) {
	return;
    }


    /**
     * Events from other containers are dropped. The two event checks are independent, so an id
     * matching both would run both handlers.
     */
    public void onEvent(EventNotification en) {
	String eventName = en.getNotificationId();
	IContainer tempContainer = en.getParentContainer();
	PropertySet propSet = null;
	
	if ((tempContainer != null) &&
				tempContainer.equals(container)) {
	    propSet = en.getPropertySet();
				    
	    // if null, the event is useless
	    if (propSet == null)
		return;
		    
	    if (EventTreeModel.eventMatch(container,
			    eventName, ALLOC_UT_ADD))
			    processUTAddEvent(propSet);

	    if (EventTreeModel.eventMatch(container,
			    eventName, ALLOC_UT_DELETE))
			    processUTDeleteEvent(propSet);
	}
    }


    private final void processUTAddEvent(PropertySet propSet) {
	VolumeCreationData volDetails = VolumeCreationData
	    .fromUserTemplatePropertySet(propSet, capModel);
	utModel.addUserTemplate(volDetails);
	fireModelChanged();
    }


    /**
     * The template name is read from the property whose key is the properties bundle entry "Name";
     * a null value leaves the model unchanged and fires no update.
     */
    private final void processUTDeleteEvent(PropertySet propSet) {
	Object utName = propSet.getProperty(propBundle.getString("Name"))
	    .getValue();
	
	if (utName == null)
	    return;

	utModel.deleteUserTemplate(utName.toString());
	fireModelChanged();
    }


    public void addUTEventListener(UserTemplateView utView) {
	listenerList.add(UserTemplateView.class, utView);
    }


    public void removeUTEventListener(UserTemplateView utView) {
	listenerList.remove(UserTemplateView.class, utView);
    }


    /**
     * EventListenerList stores pairs of class and listener, so the loop walks the array from the
     * last pair backwards in steps of two. With two views the array has length 4 and i takes 2,
     * then 0.
     */
    protected void fireModelChanged() {
	Object[] listeners = listenerList.getListenerList();
	for (int i = listeners.length-2; i>=0; i-=2) {
	    if (listeners[i]==UserTemplateView.class) {
		((UserTemplateView)listeners[i+1]).modelChanged(utModel);
	    }
	}
    }


    public UserTemplateModel getUTModel() {
	return utModel;
    }


    /**
     * Seeds a Random with the current time in milliseconds and keeps its first long as the event
     * id.
     */
    public UserTemplateNotificationListener(IContainer container)
	throws XError {
	Date dd = new Date();
	long lll = dd.getTime();
	Random r = new Random(lll);
	long id = r.nextLong();
	eventId = id;
	this.container = container;
	allocHandler = new AllocatorRequestHandler(container);
        listenerList = new EventListenerList();

	// If loading the model throws, the error is passed to the caller before any event registration.
	try {
	    utModel = new UserTemplateModel(container);
	} catch (XError e) {
	    throw e;
	}

	// Registers for both event ids on the domain container rather than on container itself;
	// onEvent still compares each event's parent container with container.
	IContainer uBackup = container.getDomainContainer();
	uBackup.registerForEventForAll(this, ALLOC_UT_ADD);
	uBackup.registerForEventForAll(this, ALLOC_UT_DELETE);

	capModel = new CapabilityModel(container);
    }
}
