// Stand-in for the host framework's authorisation interface: only the members this program calls.
package vrts.ob.ci.net;

public interface IAuthorisable {
    Object getValue(String key);

    String getUserName();
}
