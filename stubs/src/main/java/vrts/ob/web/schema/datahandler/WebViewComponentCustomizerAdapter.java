// Stand-in for the web console host's view component customizer base: only the members the web plug-in
// overrides.
package vrts.ob.web.schema.datahandler;

import java.util.List;
import java.util.Map;

import vrts.ob.web.core.Environment;

/**
 * Edits the operations (OperationInfo) and properties offered by a table component for its rows.
 */
public abstract class WebViewComponentCustomizerAdapter implements IWebCustomizer {

   public void updateOperationsForViewComponent(String componentId, List operations, List rows, Map contextInfo,
                                                List containers, Environment env) {
   }

   public void updatePropertiesForViewComponent(String componentId, List properties, List rows, Map contextInfo,
                                                List containers, Environment env) {
   }
}
