// Stand-in for the web console host's panel description: the getter the web plug-in calls and a constructor for
// the host.
package vrts.ob.web.view;

/**
 * One panel of a detail page.
 */
public class PanelInfo {

   private String panelId;

   public PanelInfo(String panelId) {
      this.panelId = panelId;
   }

   public String getPanelID() {
      return panelId;
   }

   public String toString() {
      return panelId;
   }
}
