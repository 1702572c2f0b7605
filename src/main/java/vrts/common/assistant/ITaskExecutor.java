package vrts.common.assistant;

import java.util.HashMap;

import vrts.ob.ci.dom.IContainer;

/**
 * The manager creates an executor with its no-argument constructor and calls initTaskExecutor()
 * with the caller's data map. It then dispatches on getTaskExecutorType(). A return of 0 from
 * executeAction() or the show methods counts as success; any other value is only logged.
 * getTaskState() may be called on an executor that was never initialised.
 */
public interface ITaskExecutor {

	// GUIDELINE :: Define your own constants for client/host
	// in this interface first & then define base class
	 String DIALOG_TYPE = "IDialogBasedTaskExecutor";
	 /**
	  * getTaskExecutorType() must return one of these strings, compared ignoring case. Any other
	  * value makes the manager log the task as unknown and skip it.
	  */
	 String WIZARD_TYPE = "IWizardBasedTaskExecutor";
	 String CONFIRMATION_TYPE = "IConfirmationBasedTaskExecutor";

	/**
	 * This method initialization the task executor with appropriate
	 * data requested by task.
	 * @param dataHashMap HashMap
	 */
	void initTaskExecutor(HashMap dataHashMap);

	/**
	 * This method will give you the type of this task executor class.
	 * For e.g dialog based task executor or wizard based task executor.
	 * @return String: return various types using static fields/constant
	 * variables given in this interface.
	 */
	String getTaskExecutorType();

	/**
	 * This method will tell us whether this task is action based or not.
	 * @return boolean
	 */
	boolean isActionBasedTask();

	/**
	 * This method checks whether or not to proceed to 
	 * <tt>executeAction()</tt> method.
	 * Ordinary, with this method, appropriate information is
	 * provided to judge whether we can proceed to execution or not.
	 * If we cannot proceed, for what reason.
	 * @return ProceedInfo
	 * @see ITaskExecutor#executeAction
	 */
	ProceedInfo isProceedingToAction();

	/**
	 * This method will execute any action.
	 * @return int: returns appropriate integer to specify 
	 * whether or not this method was successful.
	 * @see ITaskExecutor#isProceedingToAction
	 */
	int executeAction();

	/**
	 * This method returns complete task executor data
	 * that is preserved in the implementing executors. 
	 * Hence, instead of maintaining data in sub class internally & providing
	 * like VO object, all the necessary data could be requested from
	 * various sources & maintained here. This will support a generalized way
	 * for runtime mechanism by the task assistant. 
	 * 
	 * This data will include following items :-
	 * 1. TASK ID --- To whom this data belongs.
	 * 2. PARENT WINDOW --- To be used as parent GUI component for
	 * 	 dialog display etc. 
	 * 	 Must be known before executeTask() invoked.
	 * 3. SELECTED OBJECT(S)
	 * These items are maintained with the help
	 * of following constants defined in VTaskAssistantConstants which be
	 * used as key to form a key-value pair.
	 * 
	 * TASK_ID,
	 * PARENT_WINDOW,
	 * SELECTED_OBJECTS
	 * 
	 * @return HashMap
	 * 
	 * @see
	 * vrts.common.assistant.VTaskAssistantConstants#PARENT_WINDOW
	 * vrts.common.assistant.VTaskAssistantConstants#SELECTED_OBJECTS
	 */
	HashMap getTaskExecutorData();

	/**
	 * This method will find out the state of each task(whether its 
	 * enabled/disabled/hidden). This method shall be given
	 * appropriate VO object whose state we are interested in.
	 * The said state information of task w.r.t. object shall be given to
	 * the caller in the form of integer value.
	 * @param voObj IContainer
	 * @return int
	 */
	int getTaskState(IContainer voObj);

}
