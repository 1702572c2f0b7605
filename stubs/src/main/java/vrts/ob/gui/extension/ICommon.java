// Stand-in for the desktop host framework's ICommon (names, descriptions and icons an extension gives
// its objects): the interface as the program implements it.
package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

public interface ICommon {
    String getName(IData data);

    String getDescription(IData data);

    IIcon getIconHandler(IData data);

    String getToolTip(IData data);
}
