/*
 * Shows the task's name and a throttle spinner, and on OK applies the spinner's value to that task
 * through a VmProgressThrottle operation. okAction runs doTask under a wait cursor and passes on
 * to the superclass's OK handling only when the operation succeeded, so a failed change leaves the
 * dialog up for another try.
 */
package vrts.vxvm.ce.gui.tasktasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmProgressThrottle;

/**
 * Sets the throttle of a running task: the delay, in milliseconds, the task waits between its I/O
 * operations (0 runs it at full speed).
 */
public class VmTaskThrottleDialog extends VmTaskDialog {
    private VmProgress task;
    private IAction action;
    private JSpinner throttle;

    public VmTaskThrottleDialog(VBaseFrame frame, VmProgress task, IAction action) {
        super(frame, false, "TASK_THROTTLE_ID", task);
        this.task = task;
        this.action = action;

        VContentPanel cp = new VContentPanel();
        VLabel nameLabel = new VLabel(VxVmCommon.resource.getText("VmTaskThrottleDialog_TASK"));
        VLabel name = new VLabel(task.getName());
        VLabel throttleLabel = new VLabel(VxVmCommon.resource.getText("VmTaskThrottleDialog_THROTTLE"));
        // The model starts at 0, is bounded below by 0 and above by Integer.MAX_VALUE, and steps
        // by 10, so a negative delay cannot be entered; one arrow click from 0 gives 10, then 20.
        throttle = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 10));
        throttleLabel.setLabelFor(throttle);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskThrottleDialog_THROTTLE"), throttleLabel);
        cp.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
        cp.add(name, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
        cp.add(throttleLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
        cp.add(throttle, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        setVContentPanel(cp);
        // Without an Apply button, OK is the only path that reaches doTask.
        showApply(false);
        pack();
    }

    protected void okAction(ActionEvent e) {
        setWaitCursor(true);
        // A false result skips super.okAction, so the superclass's OK handling runs only after the
        // throttle was set.
        if (doTask())
            super.okAction(e);
        setWaitCursor(false);
    }

    public void helpAction(ActionEvent e) {
        showHelpDocument("TaskThrottleDialog");
    }

    public boolean doTask() {
        try {
            VmProgressThrottle op = new VmProgressThrottle(task);
            // The model was built from int arguments, so its value is an Integer and the cast
            // holds.
            op.setThrottle(((Integer)throttle.getValue()).intValue());
            op.doOperation();
        } catch (XError e) {
            Bug.log(e);
            return false;
        }
        return true;
    }
}
