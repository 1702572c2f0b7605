package vrts.common.assistant;

import java.util.List;

import vrts.util.objects.VISISObject;

/**
 * Three-step flow: selection dialog, then confirmation dialog, then action.
 * executeConfirmationBasedTask() only opens the selection dialog. The other steps run when that
 * dialog calls fireObjectSelectionCompleted(), which is why this type is also an
 * IObjectSelectionListener. A non-zero int from the show methods is only logged as an error.
 */
public interface IConfirmationBasedTaskExecutor extends ITaskExecutor, IObjectSelectionListener {

	/**
	 * This method returns list of the selected objects stored in
	 * IObjectSelectionDialog.
	 * @return List
	 * @see vrts.common.assistant.IObjectSelectionDialog#getSelectedObjects
	 */
	List getSelectedObjects();

	/**
	 * This method returns Selected VO object stored in IObjectSelectionDialog.
	 * @return VISISObject
	 * @see vrts.common.assistant.IObjectSelectionDialog#getSelectedObject
	 */
	VISISObject getSelectedObject();

	/**
	 * This method checks whether or not to proceed to Object Selection
	 * dialog. Ordinary, with this method, appropriate information is
	 * provided to judge whether we can proceed to object selection dialog
	 * or not. If not, for what reason.
	 * @return ProceedInfo.
	 */
	ProceedInfo isProceedingToSelectionDialog();

	/**
	 * This method shows Object Selection dialog. 
	 * @return int
	 */
	int showSelectionDialog();

	/**
	 * This method checks whether or not to proceed to Confirmation
	 * dialog after exiting from object Selection dialog. 
	 * Ordinary, with this method, appropriate information is
	 * provided via ProceedInfo class to judge whether we can 
	 * proceed to Confirmation dialog or not. 
	 * If we cannot proceed, for what reason.
	 * @return ProceedInfo
	 */
	ProceedInfo isProceedingToConfirmationDialog();

	/**
	 * This method shows Confirmation dialog. 
	 * @return int
	 */
	int showConfirmationDialog();

	/**
	 * This method is called if the task executor is confirmation based
	 * task executor i.e shows object selection dialog first, followed by 
	 * a confirmation dialog asking for user confirmation. Then finally 
	 * it executes the action associated with this confirmation task.
	 */
	void executeConfirmationBasedTask();
}
