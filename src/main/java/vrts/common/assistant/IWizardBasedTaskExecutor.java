package vrts.common.assistant;

/**
 * A task executor that runs a wizard.
 */
public interface IWizardBasedTaskExecutor extends ITaskExecutor {

	/**
	 * This method is called if the task executor is wizard based task executor: it shows the
	 * wizard which carries out the task.
	 */
	void executeWizardBasedTask();
}
