// Stand-in for the host framework's client-interface database manager: only the members this program calls.
package vrts.ob.ci.dom;

/**
 * The one manager of the client's databases.
 */
public class DatabaseManager {
    private static final DatabaseManager INSTANCE = new DatabaseManager();

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }
}
