// Stand-in for the web console host's connection to a management server: only the member the web plug-in calls.
package vrts.ob.web.core.connection;

import vrts.ob.ci.dom.IContainer;

/**
 * A connection the host holds to one server.
 */
public interface IConnection {

   /** The container (database) of the connected server; may be null. */
   IContainer getDatabase();
}
