// Stand-in for the desktop host framework's VDimensionEvent: the change of a Dimension (size) preference.
package vrts.common.preferences.event;

import java.awt.Dimension;

public class VDimensionEvent extends PreferenceEvent {

    public VDimensionEvent(Object source, String name, Dimension value) {
        super(source, name, value);
    }
}
