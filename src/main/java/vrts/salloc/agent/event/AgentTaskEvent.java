package vrts.salloc.agent.event;

import java.util.EventObject;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.lang.dom.GUID;

/**
 * AgentTask event class for communicating agent task events to
 * agents
 *
 *
 */

public class AgentTaskEvent extends EventObject{



	/**
	 * The agent state is up
	 */
	public static int AGENT_UP = 1 ;

	/**
	 * The agent state is down
	 */
	public static int AGENT_DOWN = 2 ;

    /**
     * The domain container
     */

    private IContainer domContainer ;




	/**
	 * The agent Guid
	 */
	private GUID agentGuid ;



	/**
	 * the state of the agent
	 */
	private int agentState ;


    /**
     * Method to get the domain container for which event has been received
     * @return domain container
     */

    public IContainer getDomainContainer() { return domContainer  ; }

    /**
     * Method to get the state of the agent for which event has been received
     * @return agent state, AGENT_UP or AGENT_DOWN
     */

    public int getAgentState() { return agentState  ; }

    /**
	 * Constructor for the AgentTaskEvent object
     * @param domContainer  domain container from which event is received
	 * @param agentGuid  guid of the agent for which event has been received
	 * @param agentState  state of the agent
	 */
	public AgentTaskEvent(IContainer domContainer,
                          GUID agentGuid, int agentState) {
			// The event source is the agent GUID, so getSource returns the GUID, not a container.
			super(agentGuid);
            // Holds the domain container current in the listener when the event was fired.
            this.domContainer = domContainer;
			this.agentGuid = agentGuid;
			this.agentState = agentState;
	}

}
