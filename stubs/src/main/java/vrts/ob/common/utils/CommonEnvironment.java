// Stand-in for the host framework's environment shared by desktop and web hosts: only the members
// this program calls.
package vrts.ob.common.utils;

import java.util.Locale;

/**
 * What a wizard handler, operation handler or page gets from its host: the locale to show text in.
 */
public interface CommonEnvironment {
    Locale getCurrentLocaleID();
}
