// Stand-in for the host framework's task-assistant enabler results: only the members this program
// calls.
package vrts.ob.common.assistant;

/**
 * The answers of a task's enablers, handed to ITaskEnabler.updateTaskState.
 */
public class EnablerResults {
}
