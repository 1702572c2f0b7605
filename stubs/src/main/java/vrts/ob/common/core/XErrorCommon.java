// Stand-in for the host framework's common (host-neutral) error: only the members this program calls.
package vrts.ob.common.core;

/**
 * A failure of a host service shared by the desktop and web hosts, e.g. a search.
 */
public class XErrorCommon extends Exception {
    public XErrorCommon(String message) {
        super(message);
    }
}
