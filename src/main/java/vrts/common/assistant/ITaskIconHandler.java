package vrts.common.assistant;

import javax.swing.ImageIcon;

/**
 * Supplies the icon for a task, looked up by its task ID.
 */
public interface ITaskIconHandler {

	/**
	 * This method gets the icon for caller.  
	 * Caller gives the task ID & gets the appropriate icon for it.
	 * @param taskId String giving task ID.
	 * @return ImageIcon
	 */
	ImageIcon getIcon(String taskId);
	
}
