/*
 * Tracks a VISISProgress task for a Swing action and, once the task reaches its done state,
 * reports any task error or shows an optional completion message. setTask swaps the task being
 * listened to, clears taskCompleted and calls change at once. Later change events drive the
 * completion check, and a removed event detaches the listener and drops the task. The completion
 * dialog appears only after setCompletionMessage has been called, since that call is what enables
 * it.
 */
package vrts.onegui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.event.VISISObjectListener;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISProgress;

public class DefaultTaskAction extends AbstractAction implements IAction, VISISObjectListener
{
    protected Wizard wizard;
    protected String iinterface;
    protected PropertySet extraParams;
    /**
     * The progress object this action listens to; setTask replaces it and removed sets it to null.
     */
    private VISISProgress task;
    private String completionMessage;
    private boolean showCompletionMessage;
    /**
     * Set when the done state has been handled for the current task; setTask clears it so a newly
     * attached task can complete.
     */
    protected boolean taskCompleted;

    public void actionPerformed(ActionEvent e)
    {
    }

    public OperationResponse doOperation()
        throws XError
    {
        return null;
    }

    public void removed(VxObjID id, PropertySet properties)
    {
        if(Bug.DEBUGLOG)
            Bug.log(this, (new StringBuffer()).append("Got task removed event. removed: ").append(id).toString());
        task.removeObjectListener(this);
        task = null;
    }

    public void remove(VISISObject object)
    {
    }

    public void change(VISISObject object)
    {
        VISISProgress progress = (VISISProgress)object;
        // The done state counts as completion; taskCompleted keeps this branch from running again for
        // the same task when more done events arrive.
        if(progress.getState() == VISISProgress.VEA_STATE_DONE && !taskCompleted)
        {
            taskCompleted = true;
            // The dialog appears only when handleTaskError returns false and setCompletionMessage
            // has enabled it.
            if(!VISISCommon.handleTaskError(progress.getIData(), progress.getIData().getProperties()) && showCompletionMessage)
                showCompletionMessage();
        }
        if(Bug.DEBUGLOG)
        {
            Bug.log(this, "Constructor");
            Bug.log(this, "Got task change event.");
            Bug.log(this, (new StringBuffer()).append("Task: ").append(progress.toString()).toString());
            Bug.log(this, (new StringBuffer()).append("Percent Complete: ").append(progress.getPercentComplete()).toString());
        }
    }

    protected void setTask(VISISProgress progress)
    {
        // Detaches from the previous task first, so that task's later events stop reaching this
        // action.
        if(task != null)
        {
            task.removeObjectListener(this);
        }
        taskCompleted = false;
        task = progress;
        task.addObjectListener(this);
        // Runs the handler at once, so a task that is already done when attached is handled
        // without waiting for an event.
        change(task);
    }

    protected VISISProgress getTask()
    {
        return task;
    }

    /**
     * Also enables the dialog; without this call no completion message is shown.
     */
    protected void setCompletionMessage(String message)
    {
        completionMessage = message;
        showCompletionMessage = true;
    }

    private final void showCompletionMessage()
    {
        VOptionPane.showInfoDialog((VBaseFrame)Environment.getParentFrame(), "", completionMessage, true);
    }

    public void setInterface(String interfaceName)
    {
        iinterface = interfaceName;
    }

    public String getInterface()
    {
        return iinterface;
    }

    private final void initFields()
    {
        iinterface = "";
        extraParams = null;
    }

    public DefaultTaskAction(String name, ImageIcon icon)
    {
        super(name, icon);
        initFields();
    }

    public DefaultTaskAction(String name)
    {
        this(name, null);
    }

    public DefaultTaskAction()
    {
        this(null, null);
    }
}
