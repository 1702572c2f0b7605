// Stand-in for the host framework's client-interface provider interface handle: only what this program uses.
package vrts.ob.ci.dom;

public class ProviderInterface {
}
