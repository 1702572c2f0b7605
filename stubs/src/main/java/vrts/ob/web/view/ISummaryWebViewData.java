// Stand-in for the web console host's summary panel data: only the member the web plug-in calls; the host
// implements it.
package vrts.ob.web.view;

import java.util.List;

/**
 * The data of a summary panel.
 */
public interface ISummaryWebViewData {

   /** The mutable list of Property rows the panel shows. */
   List getValue();
}
