package vrts.vxvm.ce.gui.actions;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * The part of a VM task action that a task dialog uses: it lets the action configure the
 * operation the dialog has built, and runs the action's operation.
 */
public interface VmIAction
{
    /**
     * Carry out the operation.
     * @return The response from the operation.
     * @exception XError Exception from an operation.
     */
    public OperationResponse doOperation() throws XError;

    /**
     * Configure an operation with the interface, dispatch object and extra parameters of the
     * action.
     * @param op The operation to be configured.
     */
    public void configureOperation(VmOperation op);
}
