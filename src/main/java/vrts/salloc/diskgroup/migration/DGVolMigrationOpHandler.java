package vrts.salloc.diskgroup.migration;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.util.Bug;

/**
 * Operation handler for volume migration. On finish it runs the operation
 * of each wizard handler in turn and returns the last result.
 */
public class DGVolMigrationOpHandler extends OperationHandlerAdapter {

	public static final String OPID = "VolumeMigration";

	private CommonEnvironment environment;

	public DGVolMigrationOpHandler() {
	}

	public void init(List nodeOptions, CommonEnvironment connection) {
		Bug.log("DGVolMigrationOpHandler actOnFinish");
		environment = connection;
	}

	public String getOperationID() {
		return OPID;
	}

	/**
	 * Handlers run in list order and share the same map. Only the last result is returned and
	 * earlier ones are dropped. An empty list returns null.
	 */
	public IOperationResult actOnFinish(HashMap hashMap, List wizHandlers) {
		IOperationResult result = null;

		for (int i = 0; i < wizHandlers.size(); i++) {
			IWizardHandler handler = (IWizardHandler) wizHandlers.get(i);
			result = handler.doOperation(hashMap);
		}

		return result;
	}
}
