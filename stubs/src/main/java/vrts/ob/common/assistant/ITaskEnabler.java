// Stand-in for the host framework's task-assistant enabler contract: only the members this program
// calls.
package vrts.ob.common.assistant;

/**
 * Decides the state (enabled or not) of a task from its enablers' results.
 */
public interface ITaskEnabler {
    void updateTaskState(AssistantTask task, EnablerResults results);
}
