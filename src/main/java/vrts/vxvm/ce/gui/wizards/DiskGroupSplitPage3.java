/*
 * Shows a summary of the split and runs it on Finish. The summary is rebuilt each time the page is
 * shown, from the source group and from the name and disks DiskGroupSplitPage2 stored on the
 * wizard. On Finish it builds a VmDiskGroupSplit from the same values, hands it to the wizard,
 * runs the wizard's action, and then calls actOnCancel whatever the outcome.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.UIManager;

import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;

/**
 * Final page of the split wizard: the summary (source group, new group, disks) and, on Finish,
 * the split operation run through the wizard's action.
 */
public class DiskGroupSplitPage3 extends DefaultSFWizardPage {

    public static final String PAGE_ID = "DiskGroupSplitPage3";

    private DiskGroupSplitWizard m_parentHandle;
    private IData object;
    private VTextArea specText;

    private final VPanel buildUI() {
        VPanel panel = new VPanel();
        panel.setLayout(new BorderLayout());
        specText = new VTextArea("");
        specText.setLineWrap(true);
        specText.setWrapStyleWord(true);
        specText.setEditable(false);
        VScrollPane sp = new VScrollPane(specText);
        sp.getViewport().setBackground(UIManager.getColor("Table.background"));
        sp.setPreferredSize(new Dimension(300, 250));
        sp.setBorder(new VThinBevelBorder());
        panel.add(sp, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Wraps the stored object again on each call; it logs the error and returns null if the object
     * is not a disk group.
     */
    private final VmDiskGroup getSourceGroup() {
        try {
            return new VmDiskGroup(object);
        } catch (InvalidTypeException e) {
            Bug.log(e);
            return null;
        }
    }

    /**
     * Rebuilt on every showing so that a name or disk changed on the previous page shows up here.
     */
    public boolean showing() {
        boolean shown = super.showing();
        StringBuffer sb = new StringBuffer();
        VmDiskGroup dg = getSourceGroup();
        // Without a source group the summary just leaves out its line.
        if (dg != null) {
            sb.append(VxVmCommon.resource.getText("DISK_GROUP_ID")).append(' ').append(dg.getName()).append('\n');
        }
        sb.append(VxVmCommon.resource.getText("DiskGroupSplitWizard_NEW_DG_NAME")).append(' ')
          .append(m_parentHandle.getDGName()).append('\n');
        Vector disks = m_parentHandle.getDisks();
        sb.append(VxVmCommon.resource.getText("DISKS_ID"));
        // A null disk list from the wizard gives a bare label; each disk is added through its
        // string form, separated by spaces.
        for (int i = 0; disks != null && i < disks.size(); i++) {
            sb.append(' ').append(disks.elementAt(i));
        }
        sb.append('\n');
        specText.setText(sb.toString());
        return shown;
    }

    public void actOnFinish() {
        setPreviousButtonFlags(2);
        setFinishButtonFlags(2);
        VmDiskGroup dg = getSourceGroup();
        if (dg != null) {
            try {
                // Built from the source group, with the new name and disk list taken from the
                // wizard.
                VmDiskGroupSplit op = new VmDiskGroupSplit(dg);
                op.setDGname(dg.getName());
                op.setNewname(m_parentHandle.getDGName());
                op.setDaids(m_parentHandle.getDisks());
                // 8 requests a split into a new disk group
                op.setFlags(8 | m_parentHandle.getFlag());
                // Stored on the wizard before the wizard's action is run.
                m_parentHandle.setDiskGroupSplitOp(op);
                m_parentHandle.getAction().doOperation();
            } catch (XError e) {
                Bug.log(e);
            }
        }
        // Runs on every path: after the operation, after a logged XError, or when the source group
        // could not be wrapped.
        actOnCancel();
    }

    public void actOnHelp() {
        VxVmCommon.showDocument("DGSplitEndScreen");
    }

    public DiskGroupSplitPage3(DiskGroupSplitWizard parentHandle, String prevPage, IData object) {
        super(parentHandle, prevPage, 2);
        m_parentHandle = parentHandle;
        this.object = object;
        setWelcomeMsg(VxVmCommon.resource.getText("DiskGroupSplitWizard_CLOSING"));
        setWaterMark(VxVmImages.SPLIT_DG_WATERMARK);
        setWatermarkOverlayImage(VxVmImages.SPLIT_DG_WATERMARK_OVERLAY);
        setUIPanel(buildUI());
    }
}
