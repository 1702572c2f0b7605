package vrts.common.assistant;

import java.util.List;

import vrts.util.objects.VISISObject;

/**
 * A dialog in which the user picks the object(s) a task works on. The executor reads the
 * choice through the getters once the listener has been told that the selection is done.
 */
public interface IObjectSelectionDialog {

	/**
	 * @return the single selected VO object, or null
	 */
	VISISObject getSelectedObject();

	/**
	 * @return the list of selected VO objects, or null when only one object is selected
	 */
	List getSelectedObjects();

	/**
	 * Sets the listener told when OK or Cancel is pressed.
	 * @param listener IObjectSelectionListener
	 */
	void addObjectSelectionListener(IObjectSelectionListener listener);

	/**
	 * Drops the listener.
	 */
	void removeObjectSelectionListener();
}
