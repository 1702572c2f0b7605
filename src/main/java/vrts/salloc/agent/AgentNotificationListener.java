package vrts.salloc.agent;

import java.util.Date;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.event.EventListenerList;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.salloc.agent.event.AgentTaskEvent;
import vrts.salloc.agent.event.AgentTaskEventListener;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * Class <code>AgentNotificationListener</code> is the class for listening
 * to events in the Domain  pertaining to Agents
 * 
 */
public class AgentNotificationListener implements IDatabaseListener
{
    private static AllocatorResource bundle =
                AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

    private static ResourceBundle propBundle;

    /**
     * event that is generated when an agent is added
     */
    public static final String ALLOC_AGENT_UP    = "event.alert.vrts.agent.up";
    /**
     * event that is generated when an agent is deleted
     */
    public static final String ALLOC_AGENT_DOWN    ="event.alert.vrts.agent.down";

    /**
     * Single shared instance, created on the first getInstance call and kept for the life of the
     * class.
     */
    private static AgentNotificationListener agentListener = null;

    /**
     * Random id returned by getId; seeded from the clock in the constructor.
     */
    private long eventId;

    private Environment envObject;

    private IContainer container ;

    /**
     * Listener list to notify the listeners about event change
     */

    private EventListenerList listenerList;

    static {
        propBundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");

    }



    /**
     * Method to get AgentNotificationListener object
     *
     * @param  envObject Environment object
     * @exception XError if anything goes wrong
     * @return AgentNotificationListener object
     */
    public static AgentNotificationListener getInstance(Environment envObject)
    throws XError {
        // Only the first call uses envObject and registers for events. Later calls return the same
        // instance and ignore the argument they pass.
        if (agentListener == null) {
            return (agentListener = new AgentNotificationListener(envObject));
        }
        return agentListener;
    }

    /**
     * Implementation of IDatabaseListener method to get id of class
     *
     * @return id of class
     */
    public long getId() {
        return eventId;
    }


    /**
     * Implementation of IDatabaseListener method
     * to notify the listeners about Change Notification,not used in present case
     *
     * @param notify Standard Notification
     */

    public void onChange(ChangeNotification notify) {


    }


    /**
     * Implementation of IDatabaseListener method to handle connection break
     * not used in present case
     *
     * @param    containerInstance  container instance
     */
    public void onConnectionBreak(IContainer containerInstance) {

    }


    /**
     * Implementation of IDatabaseListener method
     * to notify the listeners about an Event
     *
     * @param notify Standard Notification
     */

    public void onEvent(EventNotification notify) {


        // The container field is overwritten on every event with the domain container of the
        // notifying parent. Events fired afterwards carry that container.
        GUID agentGuid = null;
        IContainer containerInstance = null;
        String eventName = null;
        eventName = notify.getNotificationId() ;
        agentGuid = notify.getAgentId();
        containerInstance = notify.getParentContainer() ;
        container = containerInstance.getDomainContainer();
        // The lookup works as a membership check. If the agent's container cannot be found in the
        // domain, the event is dropped silently and no listener is told.
        try	{
            container.getAgentContainerFromDomain(agentGuid) ;
        }
        catch( XError x ) {
            return;
        }
        // A null agent id skips dispatch entirely.
        if( agentGuid != null ) {
            try {
                // Up and down are tested independently against the same event name. If the up
                // handler throws, the down check is skipped for this event.
                if( EventTreeModel.eventMatch(containerInstance, eventName, ALLOC_AGENT_UP) )
                    processAgentUpEvent(agentGuid);
                if(EventTreeModel.eventMatch(containerInstance, eventName,ALLOC_AGENT_DOWN) )
                    processAgentDownEvent(agentGuid);

            }
            catch( XError x ) {
                // Listener and dispatch errors are printed rather than thrown back into the
                // notification source.
                x.printStackTrace( System.out );
            }
        }

    }

    /**
     * This method is used for processing the state of the agent and firing Events
     * @param guid GUID of the agent for which operation is to be performed
     * @throws XError
     */

    private final void processAgentUpEvent(GUID guid)
    throws XError
    {
        fireAgentUp( new AgentTaskEvent(container, guid,
                                        AgentTaskEvent.AGENT_UP ));
    }

    private final void processAgentDownEvent(GUID guid)
    throws XError
    {
        fireAgentDown( new AgentTaskEvent(container,guid,
                                          AgentTaskEvent.AGENT_DOWN ));


    }

    /**
     * Method to add AgentTaskEventListener to the EventListenerList
     * @param l AgentTaskEventListener to be used
     */

    public void addAgentTaskEventListener( AgentTaskEventListener l ) {
        listenerList.add( AgentTaskEventListener.class , l );
    }

    /**
     * Method to remove AgentTaskEventListener from the EventListenerList
     * @param l AgentTaskEventListener to be used
     */

    public void removeAgentTaskEventListener( AgentTaskEventListener l ) {
        listenerList.remove( AgentTaskEventListener.class , l );
    }


    /**
     * This method generates an Agent Task Event upon Agent Up
     * @param e AgentTaskEvent
     */

    protected void fireAgentUp( AgentTaskEvent e ) {
        Object[] listeners = listenerList.getListenerList();
        // EventListenerList stores flat pairs of (class, listener). Walking back two at a time
        // from the end notifies the most recently added listener first.
        for ( int i = listeners.length - 2; i >= 0; i-=2 ) {
            if ( listeners[i] ==   AgentTaskEventListener.class ) {
                ((AgentTaskEventListener)listeners[i+1]).agentUp( e );
            }
        }
    }

    /**
     * This method generates an Agent Task Event upon Agent Down
     * @param e AgentTaskEvent
     */

    protected void fireAgentDown( AgentTaskEvent e ) {
        Object[] listeners = listenerList.getListenerList();
        for ( int i = listeners.length - 2; i >= 0; i-=2 ) {
            if ( listeners[i] ==   AgentTaskEventListener.class   ) {
                ((AgentTaskEventListener)listeners[i+1]).agentDown( e );
            }
        }
    }

    /**
     * private constructor to create AgentNotificationListener object
     *
     * @param  envObject Environment object
     * @exception XError if anything goes wrong
     */
    private AgentNotificationListener(Environment envObject)
    throws XError {
        // Seeding from the current time gives a different listener id per run.
        Date currentDate = new Date();
        Random random =  new Random( currentDate.getTime() );
        eventId = random.nextLong();

        this.envObject = envObject ;
        container =
        envObject.getContainer();

        // Registers for both event names on every agent. Registration happens once, because the
        // constructor only runs from getInstance.
        container.registerForEventForAll(this ,ALLOC_AGENT_UP);
        container.registerForEventForAll(this ,ALLOC_AGENT_DOWN);
        listenerList = new EventListenerList();

    }

}
