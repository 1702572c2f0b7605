package vrts.salloc.agent.event;

import java.util.EventListener;

/**
 * Listener interface to listen to agent task related events
 * generated for changes in states
 *
 *
 */
public interface AgentTaskEventListener extends EventListener {


	/**
	 * called when agent task request is up
	 *
	 * @param e Agent Task Event<code>AgentTaskEvent</code>
	 */
	public void agentUp( AgentTaskEvent e);


    /**
	 * called when agent task request is down
	 *
	 * @param e Agent Task Event<code>AgentTaskEvent</code>
	 */
	public void agentDown( AgentTaskEvent e);

}
