// Stand-in for the desktop host framework's IConnectionHandler (the host's record of one server
// connection): only the members this program calls.
package vrts.ob.gui.core.connection;

public interface IConnectionHandler {
    String getServerName();
}
