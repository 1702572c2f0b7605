package vrts.common.assistant;

import java.util.List;

import vrts.util.objects.VISISObject;

/**
 * Two-step flow: object selection dialog, then either the operation dialog or the action.
 * executeDialogBasedTask() only opens the selection dialog; the rest runs when that dialog calls
 * fireObjectSelectionCompleted(), which is why this type is also an IObjectSelectionListener.
 */
public interface IDialogBasedTaskExecutor extends ITaskExecutor, IObjectSelectionListener {

	/**
	 * @return List of the selected objects stored in IObjectSelectionDialog
	 * @see vrts.common.assistant.IObjectSelectionDialog#getSelectedObjects
	 */
	List getSelectedObjects();

	/**
	 * @return VISISObject selected in IObjectSelectionDialog
	 * @see vrts.common.assistant.IObjectSelectionDialog#getSelectedObject
	 */
	VISISObject getSelectedObject();

	/**
	 * This method checks whether or not to proceed to Object Selection dialog, and if not, for
	 * what reason.
	 * @return ProceedInfo
	 */
	ProceedInfo isProceedingToSelectionDialog();

	/**
	 * This method shows Object Selection dialog.
	 * @return int: 0 on success
	 */
	int showSelectionDialog();

	/**
	 * This method checks whether or not to proceed to the Operation dialog after exiting from
	 * the object Selection dialog, and if not, for what reason.
	 * @return ProceedInfo
	 */
	ProceedInfo isProceedingToOperationDialog();

	/**
	 * This method shows the Operation dialog.
	 * @return int: 0 on success
	 */
	int showOperationDialog();

	/**
	 * This method is called if the task executor is dialog based task executor i.e shows object
	 * selection dialog first, followed by the operation dialog or the action.
	 */
	void executeDialogBasedTask();
}
