package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Non-modal window that follows a volume's relayout: the status panel, and buttons to refresh it,
 * reverse or continue the relayout, and pause, resume or abort its task. Opened by the
 * change-layout dialog after a relayout starts, or by the menu for a volume already in relayout
 * (then with no dialog and no task).
 */
public class RelayoutMonitorDialog extends VDialog implements ActionListener {
    private VBaseFrame frame;
    private ChangeVolLayoutDialog parentDialog;
    private VmVolume volume;
    private VmProgress task;

    private RelayoutStatusPanel statusPanel;
    private VButton refreshBtn;
    private VButton reverseBtn;
    private VButton startBtn;
    private VButton pauseBtn;
    private VButton resumeBtn;
    private VButton abortBtn;

    private final VButton button(String key) {
        VButton b = new VButton(VxVmCommon.resource.getText(key));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(key), b);
        b.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(key + "_DESCR"));
        b.addActionListener(this);
        return b;
    }

    private final void build() {
        VContentPanel cp = new VContentPanel();
        statusPanel = new RelayoutStatusPanel(volume);
        cp.placeComponent(statusPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, VGuiGlobals.insets_5_5_5_5, 0, 0));

        VContentPanel buttons = new VContentPanel();
        refreshBtn = button("RelayoutMonitorDialog_REFRESH");
        reverseBtn = button("RelayoutMonitorDialog_REVERSE");
        startBtn = button("RelayoutMonitorDialog_CONTINUE");
        pauseBtn = button("RelayoutMonitorDialog_PAUSE");
        resumeBtn = button("RelayoutMonitorDialog_RESUME");
        abortBtn = button("RelayoutMonitorDialog_ABORT");
        VButton[] all = { refreshBtn, reverseBtn, startBtn, pauseBtn, resumeBtn, abortBtn };
        for (int i = 0; i < all.length; i++) {
            buttons.placeComponent(all[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, VGuiGlobals.insets_5_5_5_5, 0, 0));
        }
        cp.placeComponent(buttons, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.NONE, VGuiGlobals.insets_5_5_5_5, 0, 0));

        // The task buttons work only on a known relayout task.
        boolean hasTask = (task != null);
        pauseBtn.setEnabled(hasTask);
        resumeBtn.setEnabled(hasTask);
        abortBtn.setEnabled(hasTask);

        setVContentPanel(cp);
        setVActionPanel(new VActionPanel(false, false, false, false, true, true));
    }

    /**
     * Runs one operation; on success the status is read again.
     */
    private final void run(VmOperation op) {
        setWaitCursor(true);
        try {
            op.setShowErrors(true);
            op.doOperation();
        } catch (XError xe) {
            Bug.log(xe);
        }
        statusPanel.refresh();
        setWaitCursor(false);
    }

    public void actionPerformed(ActionEvent ae) {
        Object src = ae.getSource();
        if (src == refreshBtn) {
            statusPanel.refresh();
        } else if (src == reverseBtn) {
            run(volume.reverserelayoutOp());
        } else if (src == startBtn) {
            run(volume.startrelayoutOp());
        } else if (src == pauseBtn) {
            run(task.pauseOp());
        } else if (src == resumeBtn) {
            run(task.resumeOp());
        } else if (src == abortBtn) {
            run(task.abortOp());
        }
    }

    protected void helpAction(ActionEvent ae) {
        VxVmCommon.showDocument("RelayoutMonitorDialog", this);
    }

    public VmProgress getTask() {
        return task;
    }

    public void dispose() {
        if (statusPanel != null) {
            statusPanel.cleanup();
        }
        statusPanel = null;
        parentDialog = null;
        task = null;
        super.dispose();
    }

    /**
     * @param vbf parent frame
     * @param dialog the change-layout dialog that started the relayout, or null
     * @param vol the volume being relaid out
     * @param progress the relayout task, or null when not known
     */
    public RelayoutMonitorDialog(VBaseFrame vbf, ChangeVolLayoutDialog dialog, VmVolume vol,
                                 VmProgress progress) {
        super(vbf, VxVmCommon.getLocalizedDialogTitle("RelayoutMonitorDialog_TITLE", vol.getIData()),
              false, true);
        frame = vbf;
        parentDialog = dialog;
        volume = vol;
        task = progress;
        build();
        pack();
        center();
        setVisible(true);
    }
}
