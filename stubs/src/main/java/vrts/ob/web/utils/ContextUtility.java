// Stand-in for the web console host's context id helper: only the members the web plug-in calls.
package vrts.ob.web.utils;

import java.util.Iterator;
import java.util.List;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * Maps an object to the context id string the host puts in its links and forms, and back. The id is the
 * object's id in its braced form.
 */
public class ContextUtility {

   private ContextUtility() {
   }

   /** The context id of an object; null for null. */
   public static String getContextInfo(IData data) {
      if (data == null || data.getId() == null) {
         return null;
      }
      return data.getId().toString();
   }

   /**
    * The object with the given context id. The list may hold objects (IData, matched by id) and containers
    * (IContainer, asked for the object, then the agent containers of their domain). Null when the id is null or
    * no entry knows it.
    */
   public static IData getIData(String contextInfo, List containers) {
      if (contextInfo == null || containers == null) {
         return null;
      }
      for (Iterator it = containers.iterator(); it.hasNext();) {
         Object o = it.next();
         if (o instanceof IData && contextInfo.equals(getContextInfo((IData) o))) {
            return (IData) o;
         }
      }
      VxObjID id = new VxObjID(new GUID(contextInfo));
      for (Iterator it = containers.iterator(); it.hasNext();) {
         Object o = it.next();
         if (o instanceof IContainer) {
            IData found = find((IContainer) o, id);
            if (found != null) {
               return found;
            }
         }
      }
      return null;
   }

   private static IData find(IContainer container, VxObjID id) {
      IData found = lookUp(container, id);
      if (found != null) {
         return found;
      }
      Object[] agents = container.getAgentIdsInDomain();
      for (int i = 0; agents != null && i < agents.length; i++) {
         IContainer agent = ConnectionUtility.agentContainer(container, (GUID) agents[i]);
         if (agent != null && agent != container) {
            found = lookUp(agent, id);
            if (found != null) {
               return found;
            }
         }
      }
      return null;
   }

   private static IData lookUp(IContainer container, VxObjID id) {
      try {
         return container.getObject(id);
      } catch (Exception e) {
         // an unknown id
         return null;
      }
   }
}
