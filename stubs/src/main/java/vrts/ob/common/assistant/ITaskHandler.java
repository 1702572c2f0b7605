// Stand-in for the host framework's task-assistant handler contract: only the members this program
// calls.
package vrts.ob.common.assistant;

import java.awt.Window;

import vrts.ob.ci.dom.IContainer;

/**
 * A client extension that runs a task the user picked in the task assistant.
 */
public interface ITaskHandler {
    void doAssistantTask(String taskID, IContainer container, Window parent);
}
