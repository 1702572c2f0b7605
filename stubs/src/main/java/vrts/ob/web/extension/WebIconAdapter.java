// Stand-in for the web console host's object icon adapter: only the members the web plug-in overrides.
package vrts.ob.web.extension;

import javax.swing.ImageIcon;

/**
 * Defaults: no icon and no overlay.
 */
public abstract class WebIconAdapter implements IWebIcon {

   public ImageIcon getIcon() {
      return null;
   }

   public int getOverlay() {
      return 0;
   }
}
