// Stand-in for the host framework's client-interface localisable message value: only the members this
// program calls.
package vrts.ob.ci.lang.dom;

/**
 * A message of a provider's message catalog: catalog GUID, message number and the default text.
 * This stand-in has no catalogs, so the message string is the default text.
 */
public class I18N {
    private final GUID catalog;
    private final Uint32 messageId;
    private final SimpleString defaultText;

    public I18N(GUID catalog, Uint32 messageId, SimpleString defaultText) {
        this.catalog = catalog;
        this.messageId = messageId == null ? new Uint32() : messageId;
        this.defaultText = defaultText == null ? new SimpleString() : defaultText;
    }

    public GUID getCatalog() {
        return catalog;
    }

    public Uint32 getMessageId() {
        return messageId;
    }

    public String getMessageString() {
        return defaultText.toString();
    }

    public boolean equals(Object o) {
        if (!(o instanceof I18N)) {
            return false;
        }
        I18N i = (I18N) o;
        return messageId.equals(i.messageId) && defaultText.equals(i.defaultText)
                && (catalog == null ? i.catalog == null : catalog.equals(i.catalog));
    }

    public int hashCode() {
        return messageId.hashCode() * 31 + defaultText.hashCode();
    }

    public String toString() {
        return getMessageString();
    }
}
