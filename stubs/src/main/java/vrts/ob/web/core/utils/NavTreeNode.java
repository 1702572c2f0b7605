// Stand-in for the web console host's navigation tree node: the members the web plug-in calls and the
// constructor/getter a host needs.
package vrts.ob.web.core.utils;

/**
 * One node of the navigation graph (bread crumb) shown above a page.
 */
public class NavTreeNode {

   private String nodeName;

   private String detailPageId;

   public NavTreeNode(String nodeName, String detailPageId) {
      this.nodeName = nodeName;
      this.detailPageId = detailPageId == null ? "" : detailPageId;
   }

   /** The page the node links to; never null. */
   public String getDetailPageID() {
      return detailPageId;
   }

   public String getNodeName() {
      return nodeName;
   }

   public void setNodeName(String nodeName) {
      this.nodeName = nodeName;
   }

   public String toString() {
      return nodeName + " -> " + detailPageId;
   }
}
