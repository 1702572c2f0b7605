// Stand-in for the desktop host framework's IIcon (an object's icon and status overlay): the interface as
// the program implements it.
package vrts.ob.gui.extension;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;

public interface IIcon {
    void setCurrentObject(IData data);

    ImageIcon getIcon();

    int getOverlay();

    boolean isOverrideable();
}
