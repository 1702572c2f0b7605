// Stand-in for the desktop host framework's TimeHelper: only the members this program calls.
package vrts.ob.gui.utils;

import java.text.DateFormat;
import java.util.Date;

public class TimeHelper {

    /** The date and time in the local time zone, in the loaded locale's medium style. */
    public static String getLocalString(Date date) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, I18NUtility.getLoadedLocale())
                .format(date);
    }
}
