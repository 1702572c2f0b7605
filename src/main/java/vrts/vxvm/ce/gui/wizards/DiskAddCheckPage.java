/*
 * Serves both the Add Disk and the Create Disk Group wizards; exactly one of addWizard and
 * dgWizard is set, depending on the constructor used. The caller passes disk check results to
 * updateInfo, which writes the in-use and ready disk lists into the text area and sets the
 * encapsulate button's label, enabled state and default. actOnNext turns the two radio buttons,
 * plus the reboot setting saved by updateInfo, into three flags of which exactly one is true. It
 * pushes them to the owning wizard.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/**
 * Page shown by the Add Disk and New Disk Group wizards when chosen disks are in use. It lists
 * the disks in use and the ones ready, and asks whether to encapsulate the disks (with a reboot
 * when a disk is mounted or used for swap) or to initialize them. The choice goes back to the
 * wizard as its encap, encap-reboot and init flags.
 */
public class DiskAddCheckPage extends DefaultWizardPage {

    public static final String PAGE_ID = "DiskAddCheckPage";

    private DiskAddWizard addWizard;
    private CreateDiskGroupWizard dgWizard;

    private VoTextArea infoText;
    private VoRadioButton rbEncap;
    private VoRadioButton rbInit;
    /**
     * Reboot need from the last updateInfo call; stays false until updateInfo runs.
     */
    private boolean encapReboot;

    private final VContentPanel buildUI() {
        VContentPanel panel = new VContentPanel();

        infoText = new VoTextArea("", 10, 40);
        infoText.setEditable(false);
        // The text area takes the panel's background, so it reads as a message rather than an
        // input field.
        infoText.setBackground(panel.getBackground());
        VScrollPane sp = new VScrollPane(infoText);
        sp.setPreferredSize(new Dimension(400, 160));
        panel.add(sp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 8, 0), 0, 0));

        ButtonGroup group = new ButtonGroup();
        // Encapsulate starts selected; updateInfo later resets both buttons from its encap
        // argument.
        rbEncap = new VoRadioButton(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_NOREBOOT"), true);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_ENCAP_NOREBOOT"), rbEncap);
        rbEncap.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_NOREBOOT_DESCR"));
        group.add(rbEncap);
        panel.add(rbEncap, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 10, 4, 0), 0, 0));

        rbInit = new VoRadioButton(VxVmCommon.resource.getText("VmAddDiskDialog_INITIALIZE"), false);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_INITIALIZE"), rbInit);
        rbInit.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VmAddDiskDialog_INITIALIZE_DESCR"));
        group.add(rbInit);
        panel.add(rbInit, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        return panel;
    }

    /**
     * Takes the disk check results: results[i] (Int32 bits: 2 mounted, 1 file system, 4 swap,
     * 0x10 ready) describes disks[i]. encap tells whether encapsulation is possible, reboot
     * whether it needs a reboot.
     */
    public void updateInfo(Vector disks, Vector results, boolean encap, boolean reboot) {
        encapReboot = reboot;
        StringBuffer mesg = new StringBuffer();
        mesg.append(VxVmCommon.resource.getText("VmAddDiskDialog_INUSE"));
        StringBuffer ready = new StringBuffer();
        // The loop stops at the shorter vector, so extra results or disks are ignored.
        for (int i = 0; i < results.size() && i < disks.size(); i++) {
            int res = ((Int32) results.elementAt(i)).intValue();
            String name = disks.elementAt(i).toString();
            String reason = null;
            // Only the first matching reason is shown, in the order mounted, file system, swap;
            // e.g. res 3 (mounted and file system) reports only MOUNTED.
            if ((res & 2) != 0) {
                reason = "VmAddDiskDialog_MOUNTED";
            } else if ((res & 1) != 0) {
                reason = "VmAddDiskDialog_FS";
            } else if ((res & 4) != 0) {
                reason = "VmAddDiskDialog_SWAP";
            }
            if (reason != null) {
                mesg.append("  ").append(name).append(" ")
                    .append(VxVmCommon.resource.getText(reason));
            }
            // A disk counts as ready when no bit is set or the ready bit is set; e.g. 0x12 appears
            // both as mounted and as ready, while 4 appears only as in use.
            if (res == 0 || (res & 0x10) != 0) {
                ready.append("  ").append(name).append("\n");
            }
        }
        mesg.append("\n");
        // The ready heading is written only when at least one disk was ready.
        if (ready.length() > 0) {
            mesg.append(VxVmCommon.resource.getText("VmAddDiskDialog_READY"));
            mesg.append(ready);
        }
        mesg.append("\n");
        mesg.append(VxVmCommon.resource.getText(encap ? "VmAddDiskDialog_ENCAP_INFO" : "VmAddDiskDialog_INIT"));
        infoText.setText(mesg.toString());

        String encapKey = reboot ? "VmAddDiskDialog_ENCAP_REBOOT" : "VmAddDiskDialog_ENCAP_NOREBOOT";
        rbEncap.setText(VxVmCommon.resource.getText(encapKey));
        // When encapsulation is impossible the encapsulate button is disabled and initialize is
        // selected, so initialize is the only choice left.
        rbEncap.setEnabled(encap);
        rbEncap.setSelected(encap);
        rbInit.setSelected(!encap);
    }

    /**
     * Hands the choice to the wizard and goes on.
     */
    public String actOnNext() {
        // The isEnabled check means a disabled encapsulate button counts as not chosen even if it
        // is selected.
        boolean encap = rbEncap.isSelected() && rbEncap.isEnabled();
        // Trace: encapsulate chosen with encapReboot true gives encap false, encap-reboot true,
        // init false; initialize chosen gives false, false, true.
        boolean encapOnly = encap && !encapReboot;
        boolean withReboot = encap && encapReboot;
        boolean init = !encap;
        // A null addWizard means the page was built by the disk group constructor, so dgWizard
        // receives the flags.
        if (addWizard != null) {
            addWizard.setEncap(encapOnly);
            addWizard.setEncapReboot(withReboot);
            addWizard.setInit(init);
        } else {
            dgWizard.setEncap(encapOnly);
            dgWizard.setEncapReboot(withReboot);
            dgWizard.setInit(init);
        }
        return super.actOnNext();
    }

    public void actOnHelp() {
        VxVmCommon.showDocument("AddDiskCheckDialog");
    }

    private final void init(Wizard parent) {
        setTitle(VxVmCommon.resource.getText("DiskAddCheckPage_TITLE"));
        setDescription(VxVmCommon.resource.getText("DiskAddCheckPage_DESCRIPTION"));
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setWaterMark(VxVmImages.ADD_DISK_BANNER);
        setUIPanel(buildUI());
    }

    public DiskAddCheckPage(DiskAddWizard parentHandle, String prevPage, String nextPage) {
        super(parentHandle, prevPage, nextPage);
        addWizard = parentHandle;
        init(parentHandle);
    }

    public DiskAddCheckPage(CreateDiskGroupWizard parentHandle, String prevPage, String nextPage) {
        super(parentHandle, prevPage, nextPage);
        dgWizard = parentHandle;
        init(parentHandle);
    }
}
