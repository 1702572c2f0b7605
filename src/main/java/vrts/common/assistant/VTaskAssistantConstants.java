package vrts.common.assistant;

/**
 * Keys for the executor data map. The executors cast PARENT_WINDOW to java.awt.Window.
 * SELECTED_OBJECTS holds either a List or a single VISISObject, so readers must check its type.
 */
public class VTaskAssistantConstants {
	/*
	--------------------- Task Keys ---------------------------
	the key-value pairs maintained in HashMap returned by
	getTaskExecutorData() method (ITaskExecutor.java) 
	*/

	// Maintains ID of a task, which is used internally by task
	// executor class to know which task is to be executed !
	public final static String TASK_ID 					= "taskID";
	
    // Maintains parent GUI component to play the role of dialog
    // parent's parent. This is a must !
	public final static String PARENT_WINDOW    	= "parentWindow";

    // Current selection: either a list of selected objects or
    // a single selected object.
	public final static String SELECTED_OBJECTS = "selectedObjects"; 
	
	public final static String AGENT_CONTAINER = "host_container";

	// used by agent specific resource bundle
	public final static String AGENT_RESOURCE_BUNDLE = "agent_resource_bundle";
	
	public VTaskAssistantConstants()
	{
		
	}
}
