package vrts.common.assistant;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import vrts.ob.common.assistant.AssistantTask;
import vrts.ob.common.assistant.Keyword;

public class TaskKeywordInfo {

	private List			m_tasks;
	private List			m_keywords;
	private HashMap	m_taskExecutorHMap;

	/**
	 * This method allows caller to insert list of given tasks.
	 * 
	 * @param tasks List
	 */
	public void setTasks(List tasks) {
		// The constructor already creates an empty list, so after construction this always appends
		// the given tasks. The caller's list is never adopted as it stands.
		if(m_tasks == null) {
			// simply replace !
			m_tasks = tasks;
		}
		else {
			m_tasks.addAll(tasks);
		}
	}

	/**
	 * This method allows caller to add task to the internal list of tasks.
	 * 
	 * @param task AssistantTask
	 */
	public void addTask(AssistantTask task) {
		if(m_tasks != null) {
			m_tasks.add(task);
		}
	}
	
	/**
	 * This method returns the list of tasks.
	 * 
	 * @return List
	 */
	public List getTasks() {
		return m_tasks;
	}

	/**
	 * This method allows caller to insert list of given keywords.
	 * 
	 * @param keywords List
	 */
	public void setKeywords(List keywords) {
		if(m_keywords == null) {
			// simply replace !
			m_keywords = keywords;
		}
		else {
			m_keywords.addAll(keywords);
		}
	}

	/**
	 * This method allows caller to add keyword to the internal list of keywords.
	 * 
	 * @param keyword Keyword
	 */
	public void addTask(Keyword keyword) {
		// Despite its name, this overload adds a keyword, not a task.
		if(m_keywords != null) {
			m_keywords.add(keyword);
		}
	}
	
	/**
	 * This method returns the list of keywords.
	 * 
	 * @return List
	 */
	public List getKeywords() {
		return m_keywords;
	}

	public void setTaskExecutor(String taskID, String taskExecutorClassName) {
		// A second call for the same task ID replaces the earlier class name.
		m_taskExecutorHMap.put(taskID, taskExecutorClassName);
	}

	/**
	 * Returns null when no executor is registered for the ID.
	 */
	public String getTaskExecutor(String taskID) {
		return (String)m_taskExecutorHMap.get(taskID);
	}

	private final void this_() {
		m_tasks = new Vector();
		m_keywords = new Vector();
		m_taskExecutorHMap = new HashMap();
	}

	public TaskKeywordInfo() {
		this_();
	}

}
