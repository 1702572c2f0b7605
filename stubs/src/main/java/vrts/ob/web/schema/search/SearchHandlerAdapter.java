// Stand-in for the web console host's search handler base: no-op default for the member the web plug-in
// overrides.
package vrts.ob.web.schema.search;

import java.util.List;

/**
 * Default: finds nothing.
 */
public abstract class SearchHandlerAdapter implements ISearchHandler {

   public SearchHandlerAdapter() {
   }

   public void performSearch(List containers, String query, List results) {
   }
}
