package vrts.common.assistant;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.assistant.AssistantTask;
import vrts.ob.common.assistant.Keyword;
import vrts.util.resource.VLocalizedResource;

/**
 * Kind of a core of the whole assistant mechanism.
 * Manager should provide mechanism so that :-
 * 1. All the task assistant functions can be done w/o bothering for
 *    intermediate mechanisms.
 * 2. Requested functions shall be provided to the caller & get executed
 *    with appropriate mechanism w/o any human intervention or something else.
 * 3. This manager is a single instance which also
 *    maintains the list of tasks.
 */
public class VTaskAssistantManager {

	private static VTaskAssistantManager m_taskManager = null;

	private	TaskKeywordInfo						m_taskKeywordInfo;
	
	/**
	 * Returns the single instance of the Task Assistant Manager.
	 * 
	 * @return VTaskAssistantManager instance
	 */
	public static VTaskAssistantManager getInstance() {
		// Created lazily on the first call and shared afterwards.
		if(m_taskManager == null) {
			m_taskManager = new VTaskAssistantManager();
		}
		return m_taskManager;
	}

	/**
	 * This method checks if manager has already been initialized.
	 * @return boolean
	 * true if VTaskAssistantManager has been initialized
	 * using initVTaskManager() & ready to use.
	 * else false
	 */
	public boolean isInitialized() {
		// Stays false if the supplier returned null.
		if(m_taskKeywordInfo != null)
			return true;
		else
			return false;
	}

	/**
	 * This method loads the task & keyword list.
	 * @param loader ClassLoader
	 * @param taskNKeywordFileURL URL
	 * @param localizedResource VLocalizedResource
	 * @param curLocale Locale
	 */
	public void initVTaskManager(ClassLoader loader, 
		URL taskNKeywordFileURL, 
		VLocalizedResource localizedResource,
		Locale curLocale) {
		m_taskKeywordInfo = 
			VTaskKeywordSupplier.getTasksKeywords(
				loader, 
				taskNKeywordFileURL, 
				localizedResource,
				curLocale);
	}
	
	/**
	 * This method gets tasks.
	 * Caller has to provide List in which this method should
	 * add all the tasks. 
	 *  
	 * @param tasks - complete list of tasks supplied by this method
	 */
	public void updateTasks(List tasks) {
		// Requires initVTaskManager() to have run first; before that m_taskKeywordInfo is null.
		tasks.addAll(m_taskKeywordInfo.getTasks());
	}

	/**
	 * This method gets keywords.
	 * Caller has to provide List in which this method should
	 * add all the keywords. This method makes sure that it does not add
	 * keywords whose ID is already present in the given List.
	 *  
	 * @param keywords - complete list of keywords supplied by this method
	 * taking care about dup. ID's.
	 */
	public void updateKeywords(List keywords) {
		List supKeywords = 
			m_taskKeywordInfo.getKeywords();
		int supCount = supKeywords.size();
		for(int supI=0;supI<supCount;supI++) {
			Keyword supKeyword = (Keyword)supKeywords.get(supI);
			// The size is re-read on each pass, so keywords added earlier in this loop also count
			// as present. Example: the caller holds "Foo" and the supplier has "FOO", "bar",
			// "BAR"; only "bar" is added.
			int origCount = keywords.size();
			boolean idFound = false;
			for(int i=0;i<origCount;i++) {
				Keyword keyword = (Keyword)keywords.get(i);
				// IDs are compared ignoring case.
				if(supKeyword.getID().equalsIgnoreCase(keyword.getID())) {
					idFound = true;
					break;
				}
			}
			if(idFound == false) {
				keywords.add(supKeyword);
			}
		}
	}

	/**
	 * This method executes task with appropriate data given by client.
	 * 
	 * @param loader ClassLoader used for locating the given class by its class name
	 * with automatic instance creation.
	 * 
	 * @param dataHashMap HashMap which contains data required by executor to perform 
	 * the action. Data shall be referenced by using keys defined in 
	 * <tt>vrts.common.assistant.VTaskAssistantConstants</tt>.
	 * 
	 * @see
	 * vrts.common.assistant.VTaskAssistantConstants#TASK_ID
	 * vrts.common.assistant.VTaskAssistantConstants#PARENT_WINDOW
	 * vrts.common.assistant.VTaskAssistantConstants#SELECTED_OBJECTS
	 */
	public void executeTask(ClassLoader loader, HashMap dataHashMap) {
		String 	strTaskID = null;
		// Getting task ID
		strTaskID = (String)dataHashMap.get(VTaskAssistantConstants.TASK_ID);
		// A missing task ID is both logged and reported in a plain dialog with no parent. The
		// other failures below are only logged.
		if(strTaskID != null) {
			String className = null;
			className = getTaskExecutorClassName(strTaskID);

			if(className != null) {
				try	{
					// Now finally we have className of the respective
					// task executor class to be loaded & executed !!
					ITaskExecutor executor = getTaskExecutorObject(loader,className);
					// A fresh executor is created on every call, so no state carries over between
					// runs.
					if(executor != null) {
						// Data must be set before dispatch. Executors read the parent window from
						// this same map and store the selection in it.
						executor.initTaskExecutor(dataHashMap);
						// Dispatch is by the type string, ignoring case. The cast assumes the
						// executor also implements the matching interface.
						if(executor.getTaskExecutorType().equalsIgnoreCase(
								ITaskExecutor.DIALOG_TYPE))
						{
							((IDialogBasedTaskExecutor)executor).executeDialogBasedTask();
						}
						else if(executor.getTaskExecutorType().equalsIgnoreCase(
								ITaskExecutor.WIZARD_TYPE)) {
							((IWizardBasedTaskExecutor)executor).executeWizardBasedTask();
						}
						else if(executor.getTaskExecutorType().equalsIgnoreCase(
								ITaskExecutor.CONFIRMATION_TYPE)){
							((IConfirmationBasedTaskExecutor)executor).executeConfirmationBasedTask();
						}
						else {
							Debug.write
								(this,"executeTask() : "+
									"Type of TaskExecutor " + className + 
									" is unknown. So not able to execute selected Task");
						}
					}
					else{
						Debug.write
							(this,"executeTask() : "+
								"TaskExecutor Class " + className + 
								" object is null. So not able to execute selected Task");
					}
				}
				catch (ClassNotFoundException e) {
					Debug.write(this,"executeTask() : "+"TaskExecutor Class " + className + " not found.");
					e.printStackTrace();
				}
				catch (InstantiationException e) {
					Debug.write(this,"executeTask() : "+"TaskExecutor Class " + className + " cannot be instantiated.");
					e.printStackTrace();
				}
				catch (IllegalAccessException e) {
					Debug.write(this,"executeTask() : "+"Do not have access to " + className + " TaskExecutor Class's default constructor.");
					e.printStackTrace();
				}
				catch (Exception e) {
					// This catch also takes exceptions thrown while the task itself runs,
					// including a failed cast, not only during creation.
					Debug.write(this,"executeTask() : "+"Problem in creating " + className + " TaskExecutor object using it's default constructor.");
					e.printStackTrace();
				}
			}
			else { // className == null
				Debug.write(this,"executeTask() : "+"TaskExecutor's class name is null."+
					"So not able to execute selected Task");
			}
		}
		else { // strTaskID == null
			Debug.write(this,"executeTask() : "+"Task ID is null."+
				"So not able to execute selected Task");
			JOptionPane.showMessageDialog(null, "Task ID null");
		}
	}


	private final String getTaskExecutorClassName(String strTaskID) {
		return m_taskKeywordInfo.getTaskExecutor(strTaskID);
	}
		
	/**
	 * Needs an accessible no-argument constructor. A class that does not implement ITaskExecutor
	 * fails the cast with ClassCastException, which callers catch as a general Exception.
	 */
	private final ITaskExecutor getTaskExecutorObject(ClassLoader loader,String className) 
	throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		Class  tmpCls		= null;
		Class	tmpBaseCls	= null;
		tmpCls		= loader.loadClass(className);
		return	(ITaskExecutor)tmpCls.newInstance();
	}

	public int getTaskState(ClassLoader loader,AssistantTask task) {
		// -1 is returned when the task is null, has no registered executor, or its executor cannot
		// be created.
		int state = -1;
		if(task != null) {
	    	String className = getTaskExecutorClassName(task.getTaskID());
	    	if(className == null) {
	    		// no executor registered for this task
	    	} 
	    	else {
				try	{
					ITaskExecutor executor = 
						getTaskExecutorObject(loader,className);
					// This executor is never passed through initTaskExecutor(), so its
					// getTaskState() must not rely on the data map.
					state = executor.getTaskState(task.getContainer());
				}
				catch (ClassNotFoundException e) {
					Debug.write(this,"getTaskState() : " + "TaskExecutor Class " + className + " not found.");
					e.printStackTrace();
				}
				catch (InstantiationException e) {
					Debug.write(this,"getTaskState() : "+ "TaskExecutor Class " + className + " cannot be instantiated.");
					e.printStackTrace();
				}
				catch (IllegalAccessException e) {
					Debug.write(this,"getTaskState() : "+ "Do not have access to " + className + " TaskExecutor Class's default constructor.");
					e.printStackTrace();
				}
				catch (Exception e) {
					Debug.write(this,"getTaskState() : "+ "Problem in creating " + className + " TaskExecutor object using it's default constructor.");
					e.printStackTrace();
				}
	    	}
		} // end of if(task != null)
		return state;
	}

	private final void this_() {
		m_taskKeywordInfo			= null;
	}

	private VTaskAssistantManager() {
		this_();
	}

}
