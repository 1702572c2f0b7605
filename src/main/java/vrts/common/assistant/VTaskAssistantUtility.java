package vrts.common.assistant;

import vrts.onegui.vm.util.VoConstants;
import vrts.util.resource.VLocalizedResource;

public class VTaskAssistantUtility {

	/**
	 * Captured once at class load; a later reassignment of the shared resource is not seen here.
	 */
	private static VLocalizedResource m_resource = 
		VoConstants.guiLocalizedResource;

	/**
	 * This method is used to gets the formatted task title:
	 * the task assistant title, a separator and the given task title.
	 * 
	 * @param taskTitle String
	 * @return String
	 */
	public static String getFormattedTaskTitle(String taskTitle) {
		// Example: title "Add" gives the TASK_ASSISTANT text, then the separator text, then "Add".
		StringBuffer title = new StringBuffer();
		title.append(m_resource.getString("TASK_ASSISTANT"));
		title.append(m_resource.getString("TA_TASK_TITLE_SEPERATOR_HYPAN"));
		title.append(taskTitle);
		return title.toString();
	}

}
