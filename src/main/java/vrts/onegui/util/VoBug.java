package vrts.onegui.util;

import vrts.util.Bug;

/**
 * Debug logger of the widget library. It is the program's Bug logger under the library's own
 * name: the flags (DEBUGFINALIZE, DEBUGTEST, ...) and the messages are those of vrts.util.Bug.
 */
public class VoBug extends Bug {
}
