// Stand-in for the desktop host framework's CommonAdapter: ICommon answering null ("no opinion": the
// host then uses the object's own name and no icon).
package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

public class CommonAdapter implements ICommon {
    public CommonAdapter() {
    }

    public String getName(IData data) {
        return null;
    }

    public String getDescription(IData data) {
        return null;
    }

    public IIcon getIconHandler(IData data) {
        return null;
    }

    public String getToolTip(IData data) {
        return null;
    }
}
