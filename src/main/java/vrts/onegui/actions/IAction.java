package vrts.onegui.actions;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;

/**
 * A task action that runs its operation on the server.
 */
public interface IAction {

    /**
     * Runs the operation.
     * @return the server's response
     * @throws XError when the server refuses the operation
     */
    OperationResponse doOperation() throws XError;
}
