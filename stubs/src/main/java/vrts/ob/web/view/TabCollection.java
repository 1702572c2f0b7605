// Stand-in for the web console host's tab set of a page: the member the web plug-in calls and the members a host
// fills and reads it with.
package vrts.ob.web.view;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tabs of a page (e.g. TAB.VM.SYSTEM), each with its subtabs (e.g. SUBTAB.CONTROLLER.DETAILS), in order.
 */
public class TabCollection {

   private Map tabs = new LinkedHashMap();

   public void addTab(String tabId) {
      if (!tabs.containsKey(tabId)) {
         tabs.put(tabId, new ArrayList());
      }
   }

   public void addSubtab(String subtabId, String tabId) {
      addTab(tabId);
      List subtabs = (List) tabs.get(tabId);
      if (!subtabs.contains(subtabId)) {
         subtabs.add(subtabId);
      }
   }

   public List getTabs() {
      return new ArrayList(tabs.keySet());
   }

   /** The subtabs of a tab; empty for an unknown tab. */
   public List getSubtabs(String tabId) {
      List subtabs = (List) tabs.get(tabId);
      return subtabs == null ? new ArrayList() : new ArrayList(subtabs);
   }

   /** Removes a subtab from a tab; throws when the tab does not hold it. */
   public void deleteSubtab(String subtabId, String tabId) throws TabNotFoundException {
      List subtabs = (List) tabs.get(tabId);
      if (subtabs == null) {
         throw new TabNotFoundException(tabId);
      }
      if (!subtabs.remove(subtabId)) {
         throw new TabNotFoundException(subtabId + " in " + tabId);
      }
   }
}
