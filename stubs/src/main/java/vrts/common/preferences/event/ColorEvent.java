// Stand-in for the desktop host framework's ColorEvent: the change of a Color preference.
package vrts.common.preferences.event;

import java.awt.Color;

public class ColorEvent extends PreferenceEvent {

    public ColorEvent(Object source, String name, Color value) {
        super(source, name, value);
    }

    public Color getColorValue() {
        return (Color) value;
    }
}
