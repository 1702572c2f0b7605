// Stand-in for the web console host's connection helper: only the member the web plug-in calls.
package vrts.ob.web.utils;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;

/**
 * Finds the agent containers of a host.
 */
public class ConnectionUtility {

   private ConnectionUtility() {
   }

   /** The agent containers of the container's domain whose host name is the given host; may be empty. */
   public static Vector getContainersForHost(IContainer container, String host) {
      Vector result = new Vector();
      if (container == null || host == null) {
         return result;
      }
      Object[] agents = container.getAgentIdsInDomain();
      for (int i = 0; agents != null && i < agents.length; i++) {
         IContainer agent = agentContainer(container, (GUID) agents[i]);
         if (agent != null && host.equalsIgnoreCase(agent.getHostName()) && !result.contains(agent)) {
            result.add(agent);
         }
      }
      return result;
   }

   /** The agent container of the id in the container's domain; null when the domain cannot give it. */
   static IContainer agentContainer(IContainer container, GUID agentId) {
      try {
         return container.getAgentContainerFromDomain(agentId);
      } catch (XError e) {
         return null;
      }
   }
}
