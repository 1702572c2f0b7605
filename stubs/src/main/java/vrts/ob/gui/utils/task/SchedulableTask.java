// Stand-in for the desktop host framework's SchedulableTask: only the members this program calls or overrides.
package vrts.ob.gui.utils.task;

import vrts.ob.gui.utils.Debug;

/**
 * Work that AsynchUtility runs off the Swing thread. execute() stores its outcome in
 * m_taskResult or m_taskException.
 */
public abstract class SchedulableTask {

    protected Object m_taskParameters;
    protected Object m_taskResult;
    protected Exception m_taskException;

    private volatile String status;

    public SchedulableTask() {
    }

    public abstract void execute();

    /** Records the task's progress message. */
    protected void postStatus(String message) {
        status = message;
        Debug.log("Task status: " + message);
    }

    /** Host side: the last progress message. */
    public String getStatus() {
        return status;
    }
}
