// Stand-in for the desktop host framework's ObjectUtility: only the members this program calls, plus the
// setter through which the host reports its selection.
package vrts.ob.gui.utils;

import vrts.ob.ci.dom.IData;

public class ObjectUtility {

    private static volatile IData selected;

    /** The object selected in the host's tree or table, or null. */
    public static IData getSelectedObject() {
        return selected;
    }

    /** Host side: records the object the user selected. */
    public static void setSelectedObject(IData data) {
        selected = data;
    }
}
