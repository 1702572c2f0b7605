// Stand-in for the web console host's search helper: only the members the web plug-in calls.
package vrts.ob.web.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.core.XErrorCommon;
import vrts.ob.web.core.Environment;

/**
 * Finds the agent containers to search and runs a query in one of them.
 */
public class SearchUtility {

   private SearchUtility() {
   }

   /** Every agent container of the domains of the listed containers, each once. */
   public static List getAgentContainerList(List containers, Environment env) {
      List result = new ArrayList();
      if (containers == null) {
         return result;
      }
      for (Iterator it = containers.iterator(); it.hasNext();) {
         Object o = it.next();
         if (!(o instanceof IContainer)) {
            continue;
         }
         IContainer container = (IContainer) o;
         Object[] agents = container.getAgentIdsInDomain();
         boolean any = false;
         for (int i = 0; agents != null && i < agents.length; i++) {
            IContainer agent = ConnectionUtility.agentContainer(container, (GUID) agents[i]);
            if (agent != null) {
               any = true;
               if (!result.contains(agent)) {
                  result.add(agent);
               }
            }
         }
         if (!any && !result.contains(container)) {
            result.add(container);
         }
      }
      return result;
   }

   /** The objects of the container that match the query. */
   public static Vector doSearch(IContainer container, String query) throws XErrorCommon {
      try {
         return container.getObjectsByQuery(new UnicodeString(query));
      } catch (XError e) {
         throw new XErrorCommon(e.getErrorDescription());
      }
   }
}
