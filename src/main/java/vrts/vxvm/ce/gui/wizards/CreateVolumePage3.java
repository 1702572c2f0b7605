/*
 * Last page of the Create Volume wizard. The wizard fills the read-only summary through
 * setSpecifications. actOnFinish sets the Previous and Finish button flags, builds a
 * VmDiskGroupVolcreate from the wizard's getters and stores it with setCreateVolumeOp. It calls
 * the wizard action's doOperation only if that build succeeded. actOnCancel runs afterwards in
 * every case, and exceptions from the operation are only logged with Bug.warn.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.UIManager;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;

/**
 * Final page of the Create Volume wizard: shows the summary the wizard builds and, on Finish,
 * makes the volume-create operation from the wizard's values and runs it through the action.
 */
public class CreateVolumePage3 extends DefaultSFWizardPage {

    public static final String PAGE_ID = "CreateVolumePage3";

    private CreateVolumeWizard m_parentHandle;
    /**
     * Read-only summary area; its only content comes from setSpecifications.
     */
    private VTextArea specText;

    /**
     * Creates the summary panel.
     */
    public VPanel buildUI() {
        VPanel labelPanel = new VPanel();
        labelPanel.setLayout(new BorderLayout());

        VLabel accessibleLabel = new VLabel(VxVmCommon.resource.getText("CreateVolumeWizard_SPECIFICATION_TITLE"));

        specText = new VTextArea("");
        specText.setLineWrap(true);
        specText.setWrapStyleWord(true);
        specText.setEditable(false);

        VScrollPane scrollBox = new VScrollPane(20, 30);
        scrollBox.getViewport().add(specText);
        scrollBox.getViewport().setBackground(UIManager.getColor("Table.background"));
        scrollBox.setPreferredSize(new Dimension(300, 250));
        scrollBox.setBorder(new VThinBevelBorder());

        accessibleLabel.setLabelFor(specText);
        accessibleLabel.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("CreateVolumeWizard_SPECIFICATION_TITLE"));

        VPanel newPanel = new VPanel();
        newPanel.setBackground(UIManager.getColor("Table.background"));
        newPanel.add(accessibleLabel);
        newPanel.add(scrollBox);
        labelPanel.setBackground(UIManager.getColor("Table.background"));
        labelPanel.setPreferredSize(new Dimension(300, 300));
        labelPanel.add(newPanel, BorderLayout.CENTER);
        return labelPanel;
    }

    /**
     * Each entry is one String line of the summary.
     */
    public void setSpecifications(Vector specs) {
        StringBuffer specsTot = new StringBuffer();
        // Every entry gets a trailing newline, so ["a", "b"] becomes "a\nb\n"; an empty vector
        // clears the text, and a non-String entry throws ClassCastException.
        for (int j = 0; j < specs.size(); j++) {
            specsTot.append((String) specs.elementAt(j));
            specsTot.append("\n");
        }
        specText.setText(specsTot.toString());
        // The same text becomes the accessible name and description, so assistive tools read the
        // full summary.
        specText.getAccessibleContext().setAccessibleName(specsTot.toString());
        specText.getAccessibleContext().setAccessibleDescription(specsTot.toString());
    }

    /**
     * Builds the volume-create operation from the wizard's values and stores it on the wizard.
     */
    private final boolean createVolumeOperation() {
        CreateVolumeWizard w = m_parentHandle;
        try {
            VmDiskGroupVolcreate volOp = new VmDiskGroupVolcreate(w.getDiskGroup());
            volOp.setVolname(w.getVolumeName());
            volOp.setSize(w.getVolumeSizeString());
            volOp.setLayout(w.getVolumeLayout());
            volOp.setComment(w.getVolumeComment());
            volOp.setEnable_logging(w.getLog());
            volOp.setInitzero(w.getInitializeZero());
            volOp.setNotlayered(w.getNoLayeredVolume());
            volOp.setMirrored(w.getMirrored());
            volOp.setNmirrors(w.getNumberMirrors());
            volOp.setNcolumns(w.getNumberColumns());
            volOp.setStripeunit(w.getStripeUnitSize());
            // Override and verify are always false for volumes made by this page.
            volOp.setOverride(false);
            volOp.setVerify(false);

            Vector included = w.getIncludedStorage();
            Vector excluded = w.getExcludedStorage();
            Vector disks = w.getDisks();
            // Included storage first, then excluded storage alone, then the chosen disks.
            if (included != null && included.size() > 0) {
                // With included storage, the excluded list is passed alongside it; ordering is
                // requested only when nothing is excluded and the wizard asks for it, e.g.
                // included [d1, d2], excluded empty, ordered true gives setOrdered(true).
                volOp.setAssignedStorage(included, excluded);
                if ((excluded == null || excluded.size() == 0) && w.getOrdered()) {
                    volOp.setOrdered(true);
                }
            } else if (excluded != null && excluded.size() > 0) {
                // Here included is null or empty, so only the exclusions restrict allocation.
                volOp.setAssignedStorage(included, excluded);
            } else if (disks != null && disks.size() > 0) {
                // The chosen disks are used only when both storage lists are empty; if all three
                // are empty, no assigned storage is set.
                volOp.setAssignedStorage(disks, excluded);
            }
            if (!w.getAutoSelect()) {
                // Stripe-across is passed only when it is not 100 and mirror-across only when it
                // is not 200, and neither is passed when auto-select is on.
                if (w.getStripeAcross() != 100) {
                    volOp.setStripeAcross(w.getStripeAcross());
                }
                if (w.getMirrorAcross() != 200) {
                    volOp.setMirrorAcross(w.getMirrorAcross());
                }
            }
            // Region size and cache object name are set only for cache volumes.
            if (w.isCacheVolume()) {
                volOp.setRegionSize(w.getRegionSize());
                volOp.setCacheObjectName(w.getCacheObjectName());
            }
            // The operation is only stored here; nothing runs until actOnFinish calls the action.
            w.setCreateVolumeOp(volOp);
        } catch (XError error) {
            // The XError is logged with the page name as prefix, and returning false keeps
            // actOnFinish from running the action.
            Bug.log("CreateVolumePage3" + error);
            return false;
        }
        return true;
    }

    /**
     * Performs job when "Finish" button is pressed.
     */
    public void actOnFinish() {
        setPreviousButtonFlags(2);
        setFinishButtonFlags(2);
        try {
            if (createVolumeOperation()) {
                m_parentHandle.getAction().doOperation();
            }
        } catch (Exception e) {
            Bug.warn(e);
        }
        // Runs after both success and failure, so the page ends the wizard whatever the operation
        // did.
        actOnCancel();
    }

    public void actOnHelp() {
        VxVmCommon.showDocument("NewVolumeEndScreen");
    }

    /**
     * @param parentHandle the wizard
     * @param prevPage ID of the page before this one
     */
    public CreateVolumePage3(CreateVolumeWizard parentHandle, String prevPage) {
        super(parentHandle, prevPage, 2);
        m_parentHandle = parentHandle;
        setWelcomeMsg(VxVmCommon.resource.getText("CreateVolumeWizard_CLOSING"));
        setUIPanel(buildUI());
        setWaterMark(VxVmImages.CREATE_VOLUME_WATERMARK);
        setWatermarkOverlayImage(VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY);
    }
}
