// Stand-in for the desktop host framework's IconAdapter: IIcon with no icon and no overlay.
package vrts.ob.gui.extension;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;

public class IconAdapter implements IIcon {
    public IconAdapter() {
    }

    public void setCurrentObject(IData data) {
    }

    public ImageIcon getIcon() {
        return null;
    }

    public int getOverlay() {
        return 0;
    }

    public boolean isOverrideable() {
        return true;
    }
}
