package vrts.salloc.agent;

import java.util.HashMap;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.usertemplate.UserTemplateNotificationListener;

/**
 * The class holds the reference to different AgentObjects
 * currently held by Domain
 *
 *
 */
public class AgentStore {
	
	/**
	 * envObject reference
	 */
	private static Environment envObject;

	private static IContainer container;

    /**
     * Maps an agent container to its AgentObject. Created lazily by addAgentsFromDomain or
     * addAgent.
     */
    private static HashMap agentMap;

	/**
	 * Method to add agents present in the domain
	 *
	 * @param envObject  <code>Environment</code> object
	 */
	public static void addAgentsFromDomain(Environment envObject) {
		// The IContainer overload uses whatever envObject is stored here. It stays null until this
		// overload has run.
		AgentStore.envObject = envObject;
		AgentStore.container = envObject.getContainer();
		addAgentsFromDomain(AgentStore.container);
	}

	/**
	 * Method to add agents present in the domain
	 *
	 * @param domContainer  domain container
	 */
	public static void addAgentsFromDomain(IContainer domContainer) {
        // A non-empty map built for an equal domain container is reused as is. recreateAgentMap
        // clears the map first to force a rebuild.
        if ( agentMap == null ) {
            agentMap = new HashMap();
        } else if (agentMap.size() >0 ) {
            if(container!=null) {
				//Compare by equality rather than by reference: if the map is already
				//filled for an equal domain container there is no need to refill it
				if (container.equals(domContainer))
					return;
			}
        }

		// The domain container is replaced before agent ids are read, so the next call compares
		// against it.
		AgentStore.container = domContainer;

		Object[] agentIds = AgentStore.container.getAgentIdsInDomain();
        // With no id list, only the master agent's id is tried.
        if ( agentIds == null ) {
            //Should not reach here but incase object id vector is not
            // found then create an array with only master object id
             agentIds = new Object[1] ;
             agentIds[0] = AgentStore.container.getAgentId() ;
        }

		for (int i=0; i < agentIds.length; i++) {
			GUID aid = (GUID) agentIds[i] ;
			// A failure for one agent is logged and skipped; the remaining agents are still
			// processed.
			try	{
				IContainer childAgentContainer = AgentStore.container.getAgentContainerFromDomain(aid);

				//Check if this is an allocator container
				boolean isAllocatorContainer =
					AllocatorHelper.isAllocatorContainer(childAgentContainer);

				// Only allocator containers get an entry, so getAgentObject returns null for any
				// other container.
				if (isAllocatorContainer == true) {
                        AgentObject agentObject = new AgentObject(childAgentContainer,
															      envObject);
						agentMap.put(childAgentContainer, agentObject);
				}
	        }
	        catch( XError xE ) {
	            Debug.write("", "AgentStore - addAgentsFromDomain xE = "+xE.toString());
	        }			
		}
	}


	/**
	 * Method to add agent object to the agent hashmap
	 *
	 * @param container   container of the agent added
	 * @param agentObject  <code>AgentObject</code> object
	 */
	public static void addAgent(IContainer container, AgentObject agentObject) {
        if ( agentMap == null )
            agentMap = new HashMap();
        agentMap.put(container,agentObject);
    }

	/**
	 * Method to get agent object for the container specified
	 *
	 * @param containerObject  container of the object understood
	 * @return  agent object specified
	 */
	public static AgentObject getAgentObject(IContainer containerObject) {
        if ( agentMap == null )
            return null;
        Object agentContainer = agentMap.get( containerObject );
        if ( agentContainer == null)
            return null;
        return (AgentObject)agentContainer ;
    }

	/**
	 * Method to remove agent object for the container specified
	 *
	 * @param containerObject  container of the object understood
	 */
	public static void removeAgent(IContainer containerObject) {
        if ( agentMap == null )
            return;
        agentMap.remove(containerObject);
    }

	/**
	 * Method to get agent User Template Object for the container specified
	 *
	 * @param containerObject  container of the object understood
	 * @return UserTemplateNotificationListener object for container specified
	 */
    public static UserTemplateNotificationListener getAgentUserTemplateListener(IContainer containerObject) {

           // getAgentObject returns null for an unknown container, and then no listener is
           // returned.
           AgentObject agentObject = getAgentObject(containerObject);
           if ( agentObject == null )
               return null;
           return agentObject.getUserTemplateListener();

    }


	/**
	 * Method to recreate the map of agents in case of add /delete  agents
	 * and consequent the domain node appearing in the tree
	 */
    public static void recreateAgentMap(IContainer domContainer ) {
        // Clearing empties the map so the non-empty check in addAgentsFromDomain cannot skip the
        // refill.
        if ( agentMap != null )
            agentMap.clear();
        addAgentsFromDomain(domContainer);
    }

}
