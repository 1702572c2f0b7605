package vrts.vxvm.ce.gui.voltasks;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.event.VmTaskListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Watches the task of a started relayout. When the task goes away its final result is checked,
 * so a relayout that failed in the background is still reported; then the listener lets go of
 * the task.
 */
public class LayoutTaskListener implements VmTaskListener {
    private VBaseFrame frame;
    private VmProgress progressTask;

    /**
     * Replaces the watched task. A null task (a relayout that ran without one) watches nothing.
     */
    public void setProgressTask(VmProgress task) {
        if (progressTask != null) {
            progressTask.removeTaskListener(this);
        }
        progressTask = task;
        if (progressTask != null) {
            progressTask.addTaskListener(this);
        }
    }

    public VmProgress getProgressTask() {
        return progressTask;
    }

    /**
     * The task is deleted: its result set tells whether the relayout failed.
     */
    public void removed(VxObjID taskId, PropertySet ps) {
        VmProgress task = progressTask;
        if (task == null) {
            return;
        }
        if (ps != null) {
            task.handleTaskError(ps);
        }
        if (Bug.DEBUGLOG) {
            Bug.log(this, "relayout task done: " + taskId);
        }
        progressTask = null;
        task.removeTaskListener(this);
        frame = null;
    }

    public void addTask(VmObject object, VmProgress task) {
    }

    public void removeTask(VmObject object, VxObjID taskId) {
    }

    public void change(VISISObject o) {
    }

    public void remove(VISISObject o) {
    }

    public LayoutTaskListener(VBaseFrame frame) {
        this.frame = frame;
        progressTask = null;
    }
}
