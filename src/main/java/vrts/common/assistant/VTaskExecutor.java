/*
 * Supplies default behavior for task executors. It keeps the data map given to initTaskExecutor by
 * reference, so later writes reach the caller's map. It treats every task as action-based, and it
 * shows messages in a dialog titled with the localized TASK_ASSISTANT string.
 */
package vrts.common.assistant;

import java.awt.Component;
import java.util.HashMap;

import vrts.ob.ci.dom.IContainer;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VoConstants;

public abstract class VTaskExecutor implements ITaskExecutor {


	private HashMap m_dataHashMap;

	public void initTaskExecutor(HashMap dataHashMap) {
		m_dataHashMap = dataHashMap;
	}

	public boolean isActionBasedTask() {
		return true;
	}

	public int executeAction() {
		return 0;
	}
	public ProceedInfo isProceedingToAction() {
		// new ProceedInfo() carries proceeding true and an empty message, so by default the action
		// is allowed.
		return new ProceedInfo();
	}

	public HashMap getTaskExecutorData() {
		return m_dataHashMap;
	}

	public void showMessage(Component component, String message) {
		// Uses icon value 2 when the caller gives none.
		showMessage(component, message, 2);
	}

	public void showMessage(Component component, String message, int icon) {

		VOptionPane.showMessageDialog(component,
									  message,
									  VoConstants.guiLocalizedResource.getString("TASK_ASSISTANT"),
									  icon);
	}

	/** This method is provided to give default implementation.
		Sub-classes may like to override it, for their requirements.
	*/
	public int getTaskState(IContainer object) {
		return 0;
	}

	private final void this_() {
		m_dataHashMap = null;
	}

	public VTaskExecutor() {
		this_();
	}

}
