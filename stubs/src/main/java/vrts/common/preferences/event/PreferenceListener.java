// Stand-in for the desktop host framework's PreferenceListener: only the members this program calls.
package vrts.common.preferences.event;

import java.util.EventListener;

public interface PreferenceListener extends EventListener {

    void preferenceChanged(PreferenceEvent e);
}
