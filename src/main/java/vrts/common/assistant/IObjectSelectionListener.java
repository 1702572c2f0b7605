package vrts.common.assistant;

/**
 * Told by an object selection dialog when the user closes it: OK gives a proceeding
 * ProceedInfo with an empty message, Cancel a not-proceeding one.
 */
public interface IObjectSelectionListener {

	/**
	 * Called once the object selection dialog is done.
	 * @param info ProceedInfo whose source is the selection dialog
	 */
	void fireObjectSelectionCompleted(ProceedInfo info);
}
