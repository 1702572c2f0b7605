package vrts.vxfs.ce.gui.assistant;

import javax.swing.ImageIcon;

import vrts.common.assistant.ITaskIconHandler;
import vrts.vxfs.FsIconHandler;

/**
 * This class is responsible to locate and return the appropriate icon for the task
 * depending upon its taskID.
 * This class implements the ITaskIconhandler interface, as icon manager of the UI.
 */
public class FSTaskIconHandler implements ITaskIconHandler {

	
	/**
	 * Locates and returns the icon associated with the taskId.
	 * It delegates the control to FsIconHandler to return corresponding icon.
	 *
	 * @param   taskID		Identity of task using which the icon needs be returned.	 
	 * @return  ImageIcon   the icon for the task 
	 */			
	public ImageIcon getIcon(String taskID)
	{
		// The taskID is passed through unchanged, so all icon lookup rules, including unknown IDs,
		// are those of FsIconHandler.
		return FsIconHandler.getIcon(taskID);
	}
}
