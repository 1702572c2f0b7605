// Stand-in for the desktop host framework's FontEvent: the change of a Font preference.
package vrts.common.preferences.event;

import java.awt.Font;

public class FontEvent extends PreferenceEvent {

    public FontEvent(Object source, String name, Font value) {
        super(source, name, value);
    }

    public Font getFontValue() {
        return (Font) value;
    }
}
