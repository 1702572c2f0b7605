// Stand-in for the desktop host framework's I18NUtility: only the members this program calls.
package vrts.ob.gui.utils;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.I18N;

/**
 * Localised strings for the desktop: keys of a given bundle, keys of the host's own bundle
 * (HostResources), and server messages.
 */
public class I18NUtility {

    private static final String HOST_BUNDLE = "vrts.ob.gui.utils.HostResources";

    public static Locale getLoadedLocale() {
        return vrts.ob.common.i18n.I18NUtility.getLoadedLocale();
    }

    /** The text of key in bundle; the key itself when the bundle lacks it. */
    public static String getLocalString(String key, ResourceBundle bundle) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /** The text of key in the host's own bundle. */
    public static String getLocalString(String key) {
        try {
            return getLocalString(key, ResourceBundle.getBundle(HOST_BUNDLE, getLoadedLocale()));
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static String lookup(I18N message, IContainer container) {
        return vrts.ob.common.i18n.I18NUtility.lookup(message, container, getLoadedLocale(), null);
    }

    /** A message id of the catalog of the provider that created the object. */
    public static String lookup(String messageId, IData object) {
        return vrts.ob.common.i18n.I18NUtility.lookup(messageId, object, getLoadedLocale(), null);
    }
}
