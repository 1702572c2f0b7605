// Stand-in for the host framework's registry of provider message catalogs: only the members this
// program calls.
package vrts.ob.common.i18n;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.Provider;

/**
 * A provider's message catalog is read from the provider's own properties (message id to text).
 * An id the catalog lacks is answered with the id itself, so a message is never lost.
 */
public final class MessageCatalogRegistry {
    private MessageCatalogRegistry() {
    }

    public static ResourceBundle getResourceBundle(final Provider provider, Locale locale, Object unused) {
        return new ResourceBundle() {
            protected Object handleGetObject(String key) {
                Property p = provider == null ? null : provider.getProperty(key);
                return p != null && p.getValue() != null ? String.valueOf(p.getValue()) : key;
            }

            public Enumeration getKeys() {
                return Collections.emptyEnumeration();
            }
        };
    }
}
