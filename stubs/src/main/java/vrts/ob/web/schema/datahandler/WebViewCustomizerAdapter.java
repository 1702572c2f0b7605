// Stand-in for the web console host's detail page customizer base: only the member the web plug-in overrides.
package vrts.ob.web.schema.datahandler;

import java.util.List;
import java.util.Map;

import vrts.ob.web.core.Environment;
import vrts.ob.web.view.DetailPageInfo;

/**
 * Edits a detail page's name, icon and panels before the host shows it.
 */
public abstract class WebViewCustomizerAdapter implements IWebCustomizer {

   public void updateInfoForDetailPage(DetailPageInfo info, Map contextInfo, List containers, Environment env) {
   }
}
