// Stand-in for the web console host's object icon type: only the members the web plug-in implements.
package vrts.ob.web.extension;

import javax.swing.ImageIcon;

/**
 * The icon the host shows beside an object; a null icon shows none.
 */
public interface IWebIcon {

   ImageIcon getIcon();

   /** An overlay code drawn over the icon; 0 for none. */
   int getOverlay();
}
