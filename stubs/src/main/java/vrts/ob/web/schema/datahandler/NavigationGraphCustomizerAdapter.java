// Stand-in for the web console host's navigation graph customizer base: only the member the web plug-in
// overrides.
package vrts.ob.web.schema.datahandler;

import java.util.List;
import java.util.Map;

import vrts.ob.web.core.Environment;

/**
 * Edits the NavTreeNode list of the navigation graph shown above a page.
 */
public abstract class NavigationGraphCustomizerAdapter implements IWebCustomizer {

   public void updateNavigationGraph(List nodes, Environment env, String pageId, Map contextInfo,
                                     List containers) {
   }
}
