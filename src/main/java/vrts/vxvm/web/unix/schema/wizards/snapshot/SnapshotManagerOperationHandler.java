/*
 * Finishes the snapshot-manager wizard by running each page handler's operation on the shared
 * session map. init only stores the environment. actOnFinish calls doOperation on the handlers in
 * list order and returns the last result, logging each non-null result along the way.
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class SnapshotManagerOperationHandler extends OperationHandlerAdapter {
	public static final String OPID = "VM_SnapshotManagerOperation";

	private CommonEnvironment environment;

	public void init(List pageHandlers, CommonEnvironment environment) {
		Debug.write(this, "In init of SnapshotManagerOperationHandler");
		Debug.write(this, pageHandlers.toString());
		this.environment = environment;
	}

	/**
	 * An empty handler list returns null; a null result from the last handler is returned as is,
	 * even if earlier handlers produced results.
	 */
	public IOperationResult actOnFinish(HashMap map, List pageHandlers) {
		Debug.write(this, "In actOnFinish");
		Debug.write(this, pageHandlers.toString());
		IWizardHandler iwh;
		IOperationResult iop = null;

		// Runs every handler; the last result is returned
		for (int i = 0; i < pageHandlers.size(); i++) {
			iwh = (IWizardHandler) pageHandlers.get(i);
			iop = iwh.doOperation(map);
			if (iop != null)
				Debug.write(this, iop.toString());
		}

		return iop;
	}

	public String getOperationID() {
		Debug.write(this, "In getOperationId");
		return OPID;
	}
}
