// Stand-in for the host framework's message lookup helper (host-neutral): only the members this
// program calls.
package vrts.ob.common.i18n;

import java.util.Locale;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.I18N;

/**
 * Looks catalog messages up in a locale.
 */
public final class I18NUtility {
    private static Locale loadedLocale = Locale.getDefault();

    private I18NUtility() {
    }

    /** The locale the host loaded its resources in. */
    public static Locale getLoadedLocale() {
        return loadedLocale;
    }

    public static String lookup(I18N message, IContainer container, Locale locale, Object params) {
        return message == null ? null : message.getMessageString();
    }

    /** A message id of the catalog of the provider that created the object. */
    public static String lookup(String messageId, IData object, Locale locale, Object params) {
        if (object == null) {
            return messageId;
        }
        return MessageCatalogRegistry.getResourceBundle(object.getCreatorProvider(), locale, params)
                .getString(messageId);
    }
}
