/*
 * Final page of the Add Disk wizard. Each time it is shown, it asks the wizard to rebuild the
 * summary. On Finish it sets the Previous and Finish button flags, then builds either an
 * encapsulation operation or a plain disk-add operation from the wizard's flags. It stores that
 * operation on the wizard and runs the wizard's action only if the build succeeded. actOnCancel
 * follows in every case. Back goes to whatever page the wizard recorded, not to the constructor's
 * prevPage.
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
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;

/**
 * Final page of the Add Disk wizard: shows the summary and, on Finish, makes the disk-add or
 * encapsulation operation from the wizard's values and runs it through the action.
 */
public class DiskAddPage3 extends DefaultSFWizardPage {

    public static final String PAGE_ID = "DiskAddPage3";

    private DiskAddWizard m_parentHandle;
    private VTextArea specText;

    public VPanel buildUI() {
        VPanel labelPanel = new VPanel();
        labelPanel.setLayout(new BorderLayout());

        VLabel accessibleLabel = new VLabel(VxVmCommon.resource.getText("AddDiskWizard_SPECIFICATION_TITLE"));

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
            VxVmCommon.resource.getText("AddDiskWizard_SPECIFICATION_TITLE"));

        VPanel newPanel = new VPanel();
        newPanel.setBackground(UIManager.getColor("Table.background"));
        newPanel.add(accessibleLabel);
        newPanel.add(scrollBox);
        labelPanel.setBackground(UIManager.getColor("Table.background"));
        labelPanel.setPreferredSize(new Dimension(300, 300));
        labelPanel.add(newPanel, BorderLayout.CENTER);
        return labelPanel;
    }

    public void setSpecifications(Vector specs) {
        StringBuffer specsTot = new StringBuffer();
        // Every entry gets a trailing newline, so ["a", "b"] becomes "a\nb\n"; an empty vector
        // clears the text.
        for (int j = 0; j < specs.size(); j++) {
            specsTot.append((String) specs.elementAt(j));
            specsTot.append("\n");
        }
        specText.setText(specsTot.toString());
        specText.getAccessibleContext().setAccessibleName(specsTot.toString());
        specText.getAccessibleContext().setAccessibleDescription(specsTot.toString());
    }

    /**
     * The summary is rebuilt every time the page is shown.
     */
    public boolean showing() {
        // The base class runs first and its result is returned unchanged; the summary is rebuilt
        // regardless of that result.
        boolean shown = super.showing();
        m_parentHandle.setSpecification();
        return shown;
    }

    /**
     * Creates the disk-add operation for the chosen disk group.
     */
    private final boolean createAddDiskAction() {
        Vector disks = m_parentHandle.getDisks();
        // The first disk constructs the operation and the whole list is set as daids; an empty
        // list makes elementAt throw.
        VmDisk disk = (VmDisk) disks.elementAt(0);
        boolean newDG = m_parentHandle.getNewDGFlag();
        Vector disksName = m_parentHandle.getDisksName();
        try {
            VmMiscDiskadd addOperator = new VmMiscDiskadd(disk);
            addOperator.setDaids(disks);
            addOperator.setDgname(m_parentHandle.getDGName());
            // Shared, CDS and activation mode are set only when a new group is created; adding to
            // an existing group leaves them unset.
            addOperator.setCreatedg(newDG);
            if (newDG) {
                addOperator.setShared(m_parentHandle.getShared());
                addOperator.setCDS(m_parentHandle.getNewDgCDS());
                String ac_mode = m_parentHandle.getActivationMode();
                // A null activation mode leaves the operation's own default in place.
                if (ac_mode != null) {
                    addOperator.setActivation_mode(ac_mode);
                }
            }
            String comment = m_parentHandle.getComment();
            if (comment != null) {
                addOperator.setComment(comment);
            }
            // Disk media names are passed only when the wizard has at least one.
            if ((disksName != null) && (disksName.size() != 0)) {
                addOperator.setDmnames(disksName);
            }
            // document the time of the disk adding
            m_parentHandle.setDiskCheckTime(2);
            // The flag is read right after the second time is recorded, so it compares the first
            // check against now.
            addOperator.setDiskCheckFlag(m_parentHandle.getDiskCheckFlag());
            m_parentHandle.setDiskAddOp(addOperator);
        } catch (XError error) {
            Bug.log("DiskAddPage3" + error);
            return false;
        }
        return true;
    }

    /**
     * Creates the encapsulation operation for the chosen disks.
     */
    private final boolean createEncapDiskAction() {
        Vector disks = m_parentHandle.getDisks();
        VmDisk disk = (VmDisk) disks.elementAt(0);
        Vector disksName = m_parentHandle.getDisksName();
        boolean newDG = m_parentHandle.getNewDGFlag();
        // A new group uses the CDS choice made for the new group, an existing group uses getCDS;
        // true gives the "cdsdisk" format and false gives "sliced".
        boolean cds = newDG ? m_parentHandle.getNewDgCDS() : m_parentHandle.getCDS();
        try {
            VmMiscDiskencap encapOperator = new VmMiscDiskencap(disk);
            encapOperator.setDaids(disks);
            encapOperator.setDgname(m_parentHandle.getDGName());
            encapOperator.setCreatedg(newDG);
            encapOperator.setFormat(cds ? "cdsdisk" : "sliced");
            if ((disksName != null) && (disksName.size() != 0)) {
                encapOperator.setDmnames(disksName);
            }
            encapOperator.setReboot(m_parentHandle.getEncapReboot());
            m_parentHandle.setDiskEncapOp(encapOperator);
        } catch (XError error) {
            Bug.log("DiskAddPage3" + error);
            return false;
        }
        return true;
    }

    public void actOnFinish() {
        setPreviousButtonFlags(2);
        setFinishButtonFlags(2);
        try {
            boolean made;
            // Either encap flag selects encapsulation; e.g. encapsulate with reboot from
            // DiskAddCheckPage sets only encap-reboot, which still lands here.
            if (m_parentHandle.getEncap() || m_parentHandle.getEncapReboot()) {
                made = createEncapDiskAction();
            } else {
                made = createAddDiskAction();
            }
            if (made) {
                m_parentHandle.getAction().doOperation();
            }
        } catch (Exception e) {
            // Exceptions from building or running the operation are logged with Bug.warn, and
            // actOnCancel runs either way.
            Bug.warn(e);
        }
        actOnCancel();
    }

    public void actOnHelp() {
        VxVmCommon.showDocument("AddDiskEndScreen");
    }

    /**
     * Back returns to the page the wizard saved (the disk page or the disk check page).
     */
    public String actOnPrevious() {
        // The prevPage passed to the constructor is not used for Back; the wizard's recorded page
        // is returned instead.
        return m_parentHandle.getPrevPage();
    }

    public DiskAddPage3(DiskAddWizard parentHandle, String prevPage) {
        super(parentHandle, prevPage, 2);
        m_parentHandle = parentHandle;
        setWelcomeMsg(VxVmCommon.resource.getText("AddDiskWizard_CLOSING"));
        setUIPanel(buildUI());
        setWaterMark(VxVmImages.ADD_DISK_WATERMARK);
        setWatermarkOverlayImage(VxVmImages.ADD_DISK_WATERMARK_OVERLAY);
    }
}
