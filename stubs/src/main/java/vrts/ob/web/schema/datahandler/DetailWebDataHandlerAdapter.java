// Stand-in for the web console host's detail (table) data handler base: only the members the web plug-in
// overrides.
package vrts.ob.web.schema.datahandler;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import vrts.ob.web.core.Environment;

/**
 * Fills the rows of a table component. The host passes dataList already holding the component's default rows
 * (IData); the handler adds, removes or replaces rows.
 */
public abstract class DetailWebDataHandlerAdapter implements IWebDataHandler {

   public void updateDetailDataForComponent(String componentId, List containers, List dataList, Map contextInfo,
                                            Environment env) {
   }

   /** The sort order of a column; null for the host's default order. */
   public Comparator getComparator(String tableId, String columnLabel) {
      return null;
   }
}
