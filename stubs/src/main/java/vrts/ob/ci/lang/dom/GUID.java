// Stand-in for the host framework's client-interface GUID value: only the members this program calls.
package vrts.ob.ci.lang.dom;

import java.util.Locale;

/**
 * A GUID kept in its braced text form, e.g. {61678c9a-1dd2-11b2-9623-0800209ead9c}.
 * Two GUIDs are equal when their texts are equal ignoring case.
 */
public class GUID {
    private final String text;

    public GUID(String text) {
        String t = text == null ? "" : text.trim();
        if (!t.startsWith("{")) {
            t = "{" + t + "}";
        }
        this.text = t;
    }

    public boolean equals(Object o) {
        return o instanceof GUID && ((GUID) o).text.equalsIgnoreCase(text);
    }

    public int hashCode() {
        return text.toLowerCase(Locale.ROOT).hashCode();
    }

    public String toString() {
        return text;
    }
}
