// Stand-in for the web console host's cell renderer type: only the member the web plug-in implements.
package vrts.ob.web.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.web.core.Environment;
import vrts.ob.web.utils.WebString;

/**
 * Turns one property of an object into the typed value the host shows in a table cell.
 */
public interface IRenderer {

   WebString getRenderedWebValue(Property property, IData data, Environment env);
}
