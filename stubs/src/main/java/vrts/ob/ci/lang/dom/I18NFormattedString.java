// Stand-in for the host framework's client-interface formatted localisable message value: only the
// members this program calls.
package vrts.ob.ci.lang.dom;

public class I18NFormattedString extends I18N {
    public I18NFormattedString(GUID catalog, Uint32 messageId, SimpleString defaultText) {
        super(catalog, messageId, defaultText);
    }
}
