/*
 * Collects two integers through spinners and sends them for one disk group. The constructor lays
 * out the content, packs the dialog and makes it visible, so creating it is enough to display it.
 * okAction runs doTask and closes the dialog only when doTask returns true. doTask builds the
 * operation, lets the action configure it if the action is a VmIAction, then calls doOperation.
 */
package vrts.vxvm.ce.gui.stattasks;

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
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmStatConfigServer;

/**
 * Parameters of the online statistics collection for a disk group: the collection rate of the
 * statistics daemon (seconds) and the largest size of a history file (KB). The dialog shows
 * itself when built; OK sends VmStatConfigServer. An action, when given, configures the
 * operation.
 */
public class VmSetOnlineStatParamDialog extends VmTaskDialog {
    /**
     * The disk group whose statistics collection is set. Its name is shown in the first row, and
     * doTask builds the operation on it.
     */
    private VmDiskGroup diskgroup;
    /**
     * Used only if it is a VmIAction; any other action, or null, fails the instanceof test and is
     * ignored.
     */
    private IAction action;
    private JSpinner rateSpinner;
    private JSpinner sizeSpinner;

    public VmSetOnlineStatParamDialog(VBaseFrame owner, VmDiskGroup dg, IAction action) {
        super(owner, false, "STAT_DISPLAY_PARAM_ID", dg);
        this.diskgroup = dg;
        this.action = action;

        // The rate starts at 5 and ranges from 1 to 3600 in steps of 1.
        rateSpinner = new JSpinner(new SpinnerNumberModel(5, 1, 3600, 1));
        // The file size starts at 1024, with a minimum of 1, a maximum of Integer.MAX_VALUE and a
        // step of 64. The step does not round to multiples of 64: stepping up from 1000 gives
        // 1064.
        sizeSpinner = new JSpinner(new SpinnerNumberModel(1024, 1, Integer.MAX_VALUE, 64));
        VLabel rateLabel = new VLabel(VxVmCommon.resource.getText("VmSetOnlineStatParamDialog_RATE"));
        VLabel sizeLabel = new VLabel(VxVmCommon.resource.getText("VmSetOnlineStatParamDialog_FILESIZE"));
        rateLabel.setLabelFor(rateSpinner);
        sizeLabel.setLabelFor(sizeSpinner);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmSetOnlineStatParamDialog_RATE"), rateLabel);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmSetOnlineStatParamDialog_FILESIZE"), sizeLabel);

        VContentPanel cp = new VContentPanel();
        cp.add(new VLabel(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
        cp.add(new VLabel(dg.getName()), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
        cp.add(rateLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 8), 0, 0));
        cp.add(rateSpinner, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
        cp.add(sizeLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
        cp.add(sizeSpinner, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        setVContentPanel(cp);
        showApply(false);
        pack();
        // Made visible only after pack, so the dialog first appears at its packed size.
        setVisible(true);
    }

    protected void okAction(ActionEvent e) {
        // The wait cursor is cleared whether or not doTask succeeds; on failure the dialog stays
        // open for another try.
        setWaitCursor(true);
        if (doTask())
            super.okAction(e);
        setWaitCursor(false);
    }

    public void helpAction(ActionEvent e) {
        showHelpDocument("OnlineStatParamDialog");
    }

    public boolean doTask() {
        try {
            VmStatConfigServer op = new VmStatConfigServer(diskgroup);
            // Both models were built from int arguments, so their values are Integer and these
            // casts hold.
            op.setCollectionRate(((Integer)rateSpinner.getValue()).intValue());
            op.setFileSize(((Integer)sizeSpinner.getValue()).intValue());
            // The action's configuration runs after both values are set and before the operation
            // is sent.
            if (action instanceof vrts.vxvm.ce.gui.actions.VmIAction)
                ((vrts.vxvm.ce.gui.actions.VmIAction)action).configureOperation(op);
            op.doOperation();
        } catch (XError err) {
            // Any XError from building, configuring or sending the operation is logged and
            // reported as false, which keeps the dialog open.
            Bug.log(err);
            return false;
        }
        return true;
    }
}
