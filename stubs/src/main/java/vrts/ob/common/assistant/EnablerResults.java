// Stand-in for the host framework's task-assistant enabler results: only the members this program
// calls.
package vrts.ob.common.assistant;

/**
 * The answers of a task's enablers, handed to ITaskEnabler.updateTaskState.
 */
public class EnablerResults {
    private int taskState;

    /** The task's state as its enablers set it (2: disabled); 0 when none sets one. */
    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int state) {
        taskState = state;
    }
}
