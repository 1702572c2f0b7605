// Stand-in for the desktop host framework's PreferenceEvent: the change of one named preference.
package vrts.common.preferences.event;

import java.util.EventObject;

public class PreferenceEvent extends EventObject {

    protected final String name;
    protected final Object value;

    public PreferenceEvent(Object source, String name, Object value) {
        super(source);
        this.name = name;
        this.value = value;
    }

    public String getPreferenceName() {
        return name;
    }
}
