package vrts.onegui.actions;

import vrts.ob.ci.dom.OperationResponse;

/**
 * A task action that runs its operation on the server.
 */
public interface IAction {

    /**
     * Runs the operation.
     * @return the server's response
     */
    OperationResponse doOperation();
}
