package vrts.common.assistant;

import java.util.HashMap;

/**
 * VWizardBasedTask should be extended from this class if wizard based task is 
 * to implemented. 
 */
public abstract class VWizardBasedTaskExecutor implements IWizardBasedTaskExecutor
{
	/**
	 * Null from construction until initTaskExecutor stores the caller's map, which is kept by
	 * reference and not copied.
	 */
	private HashMap m_dataHashMap;
		
	public void initTaskExecutor(HashMap dataHashMap)
	{
		m_dataHashMap = dataHashMap;
	}

	public String getTaskExecutorType()
	{
		return "IWizardBasedTaskExecutor";
	}
	
	public boolean isActionBasedTask()
	{
		return true;
	}

	public HashMap getTaskExecutorData()
	{
		return m_dataHashMap;
	}
	
	private final void resetDataHashMap()
	{
		m_dataHashMap = null;
	}

	public VWizardBasedTaskExecutor()
	{
		resetDataHashMap();
	}
}
