// Stand-in for the desktop host framework's MessageCatalogRegistry (message catalogs of the server's
// providers): only the members this program calls; the shared registry does the lookup.
package vrts.ob.gui.core.integration;

import java.util.ResourceBundle;

import vrts.ob.ci.dom.Provider;
import vrts.ob.gui.utils.I18NUtility;

public class MessageCatalogRegistry {
    private static final MessageCatalogRegistry instance = new MessageCatalogRegistry();

    public static MessageCatalogRegistry getMessageCatalogRegistry() {
        return instance;
    }

    public ResourceBundle getResourceBundle(Provider provider) {
        return vrts.ob.common.i18n.MessageCatalogRegistry.getResourceBundle(provider,
                I18NUtility.getLoadedLocale(), null);
    }
}
