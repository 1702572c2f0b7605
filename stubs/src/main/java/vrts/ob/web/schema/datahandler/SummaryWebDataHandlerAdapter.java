// Stand-in for the web console host's summary data handler base: only the member the web plug-in overrides.
package vrts.ob.web.schema.datahandler;

import java.util.List;
import java.util.Map;
import java.util.Set;

import vrts.ob.web.core.Environment;
import vrts.ob.web.view.ISummaryWebViewData;

/**
 * Fills a summary panel: the handler edits the Property list of viewData.getValue().
 */
public abstract class SummaryWebDataHandlerAdapter implements IWebDataHandler {

   public void updateSummaryDataForComponent(String componentId, List containers, Set selectedObjects,
                                             ISummaryWebViewData viewData, Map contextInfo, Environment env) {
   }
}
