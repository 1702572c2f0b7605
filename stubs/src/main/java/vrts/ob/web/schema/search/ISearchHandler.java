// Stand-in for the web console host's search handler type: only the member the web plug-in implements.
package vrts.ob.web.schema.search;

import java.util.List;

/**
 * Runs a search query over the containers and adds the objects found to results.
 */
public interface ISearchHandler {

   void performSearch(List containers, String query, List results);
}
