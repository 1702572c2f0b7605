// Stand-in for the web console host's detail page description: the members the web plug-in calls and getters
// for the host.
package vrts.ob.web.view;

import java.util.ArrayList;
import java.util.List;

import vrts.ob.web.utils.WebString;

/**
 * The name, icon and panels (PanelInfo) of a detail page.
 */
public class DetailPageInfo {

   private String pageName;

   private WebString pageIcon;

   private List panels = new ArrayList();

   public DetailPageInfo(String pageName, List panels) {
      this.pageName = pageName;
      if (panels != null) {
         this.panels.addAll(panels);
      }
   }

   public String getPageName() {
      return pageName;
   }

   public void setPageName(String pageName) {
      this.pageName = pageName;
   }

   public WebString getPageIcon() {
      return pageIcon;
   }

   public void setPageIcon(WebString pageIcon) {
      this.pageIcon = pageIcon;
   }

   /** The page's panels; the list may be edited. */
   public List getPanels() {
      return panels;
   }
}
