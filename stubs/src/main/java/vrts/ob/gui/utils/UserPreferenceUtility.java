// Stand-in for the desktop host framework's UserPreferenceUtility: only the members this program calls, plus
// the list the host's preference dialog reads its pages from.
package vrts.ob.gui.utils;

import java.util.ArrayList;
import java.util.List;

import vrts.ob.gui.core.preferences.DefaultPreferencePage;

public class UserPreferenceUtility {

    private static final List pages = new ArrayList();

    public static synchronized void addPreferencePage(DefaultPreferencePage page) {
        if (page != null && !pages.contains(page)) {
            pages.add(page);
        }
    }

    public static synchronized void removePreferencePage(DefaultPreferencePage page) {
        pages.remove(page);
    }

    /** Host side: the pages added so far, in order. */
    public static synchronized List getPreferencePages() {
        return new ArrayList(pages);
    }
}
