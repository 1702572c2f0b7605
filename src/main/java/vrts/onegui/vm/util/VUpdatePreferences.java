package vrts.onegui.vm.util;

import vrts.common.preferences.event.PreferenceEvent;

/**
 * A component that follows changes of the user's preferences.
 */
public interface VUpdatePreferences {

    void updatePreferences(PreferenceEvent pe);
}
