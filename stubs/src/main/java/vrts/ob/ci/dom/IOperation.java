// Stand-in for the host framework's client-interface operation type: only what this program uses.
package vrts.ob.ci.dom;

/**
 * A request sent to an object with IData.callDispatch.
 */
public interface IOperation {
}
