// Stand-in for the web console host's default cell renderer: only the member the web plug-in overrides.
package vrts.ob.web.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.web.core.Environment;
import vrts.ob.web.utils.TypeUtility;
import vrts.ob.web.utils.WebString;

/**
 * Shows a property's value as plain text; an absent property shows as an empty cell.
 */
public class DefaultRenderer implements IRenderer {

   public WebString getRenderedWebValue(Property property, IData data, Environment env) {
      if (property == null || property.getValue() == null) {
         return TypeUtility.getStringType("");
      }
      return TypeUtility.getStringType(String.valueOf(property.getValue()));
   }
}
