/*
 * Shows a dialog that reports which chosen disks are in use (mounted, holding a file system or
 * swap) and which are ready, then lets the user pick encapsulation (with or without reboot) or
 * initialization. The constructor turns the parallel disks/results vectors into message text and
 * lays out components through the place_ helpers, which share one GridBagConstraints. The dialog
 * then shows itself. A button press or cancel reports back to the NewDGAddDiskImplementer through
 * setParams and setAction, then the dialog closes.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.NewDGAddDiskImplementer;

public class AddDiskChecks extends VDialog implements ActionListener {
    /**
     * One shared Insets instance is used as the padding for every button placed by place_button.
     */
    private static Insets buttoninsets = VGuiGlobals.insets_5_5_5_5;
    VBaseFrame parent;
    private NewDGAddDiskImplementer dialog;
    private String dgname;
    private IData dataObj;
    private boolean bSystemuse;
    private boolean bQueryEncap;
    private boolean modal;
    private String dialogtitle;
    /**
     * Parallel to results: element i of results is the Int32 status bit mask for element i of
     * disks.
     */
    private Vector disks;
    private Vector results;
    /**
     * At most one of these three flags is set true per dialog, by actionPerformed, and all three
     * are handed to the implementer together.
     */
    private boolean encaponly;
    private boolean encapreboot;
    private boolean init;

    VButton initBtn;
    VButton encapBtn;
    VButton encaprebootBtn;

    /**
     * Shared by every place_ helper; each helper clears it first so settings from the previous
     * component do not carry over.
     */
    private GridBagConstraints gbc;

    public void helpAction(ActionEvent e) {
        // initFields sets modal to true and nothing here changes it, so help is opened with this
        // dialog as its owner.
        if (modal) {
            VxVmCommon.showDocument("AddDiskCheckDialog", this);
        } else {
            VxVmCommon.showDocument("AddDiskCheckDialog");
        }

    }

    /**
     * Reports "no action" to the implementer before closing, so the caller can tell cancellation
     * apart from a chosen button.
     */
    protected void cancelAction(ActionEvent e) {
        dialog.setAction(false);
        super.cancelAction(e);
    }

    /**
     * Unlike place_words, wraps the text area in a VBox and adds no left inset.
     */
    private final void place_textbox(String msg, int row, int col, int x, int y, int hgt) {
        VoTextArea infoText = new VoTextArea(msg, row, col);
        infoText.setEditable(false);
        infoText.setBackground(contentPanel.getBackground());
        VBox infoBox = new VBox(infoText);
        VGuiUtil.clearGridBagConstraints(gbc);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridheight = hgt;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        contentPanel.add(infoBox, gbc);
    }

    /**
     * Adds the read-only text area directly, with a 10-pixel left inset that lines it up with the
     * separator.
     */
    private final void place_words(String msg, int row, int col, int x, int y, int hgt) {
        VoTextArea infoText = new VoTextArea(msg, row, col);
        infoText.setEditable(false);
        infoText.setBackground(contentPanel.getBackground());
        VGuiUtil.clearGridBagConstraints(gbc);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridheight = hgt;
        gbc.insets = new Insets(0, 10, 0, 0);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        contentPanel.add(infoText, gbc);
    }

    private final void place_button(VButton b, int x, int y) {
        VGuiUtil.clearGridBagConstraints(gbc);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = buttoninsets;
        contentPanel.placeComponent(b, gbc);
    }

    /**
     * Fills vertically unless the height is one row, in which case it fills horizontally;
     * place_sep(1, 3, 1, 1) therefore draws a horizontal rule.
     */
    private final void place_sep(int x, int y, int wd, int hgt) {
        VoSeparator sep = new VoSeparator();
        VGuiUtil.clearGridBagConstraints(gbc);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = wd;
        gbc.gridheight = hgt;
        gbc.insets = new Insets(0, 10, 0, 0);
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.VERTICAL;
        if (hgt == 1) {
            gbc.fill = GridBagConstraints.HORIZONTAL;
        }
        contentPanel.add(sep, gbc);
    }

    /**
     * The encapsulate-without-reboot button needs no confirmation, but reboot and initialize each
     * ask first. If the user answers anything but yes, bContinue stays false. The dialog still
     * reports and closes, so a declined confirmation acts like a cancel. Any other VButton source
     * also reaches the report with bContinue false.
     */
    public void actionPerformed(ActionEvent e) {
        boolean bContinue = false;
        if (!(e.getSource() instanceof VButton)) {
            return;
        }

        if (e.getSource() == encapBtn) {
            encaponly = true;
            bContinue = true;
        } else if (e.getSource() == encaprebootBtn) {
            int ans = VOptionPane.showConfirmationDialog(parent, VxVmCommon.resource.getText(dialogtitle),
                    VxVmCommon.resource.getText("AddDiskChecks_REBOOT"), false, false);
            if (ans == VOptionPane.YES_ANSWER) {
                encapreboot = true;
                bContinue = true;
            }
        } else if (e.getSource() == initBtn) {
            int ans = VOptionPane.showConfirmationDialog(parent, VxVmCommon.resource.getText(dialogtitle),
                    VxVmCommon.resource.getText("AddDiskChecks_INITIALIZE"), false, false);
            if (ans == VOptionPane.YES_ANSWER) {
                init = true;
                bContinue = true;
            }
        }

        // All three flags are always sent, even when none was set.
        dialog.setParams(encaponly, encapreboot, init);
        dialog.setAction(bContinue);
        dispose();
    }

    /**
     * Runs before the constructor stores its arguments, so the flags start false and gbc exists
     * before any place_ helper is called.
     */
    private final void initFields() {
        modal = true;
        encaponly = false;
        encapreboot = false;
        init = false;

        gbc = new GridBagConstraints();
    }

    /*
     * bQueryEncap: true if the dialog should prompt for encapsulation. bSystemuse: true if the chosen disk(s) have been chosen
     * for System-Use disk(s). If so, there has to be a way for the user to "Cancel".
     */
    public AddDiskChecks(
                            VBaseFrame parent,
                            NewDGAddDiskImplementer dialog,
                            IData dataObj,
                            String dialogtitle,
                            Vector disks,
                            Vector results,
                            boolean bQueryEncap,
                            boolean bSystemuse) {
        super(parent, VxVmCommon.getLocalizedDialogTitle(dialogtitle, dataObj), true, false);
        initFields();

        setVContentPanel(new VContentPanel());
        setVActionPanel(new VActionPanel(false, false, false, true, false, true));
        this.parent = parent;
        this.dialog = dialog;
        this.dataObj = dataObj;
        this.dialogtitle = dialogtitle;
        this.disks = disks;
        this.results = results;
        this.bQueryEncap = bQueryEncap;
        this.bSystemuse = bSystemuse;

        StringBuffer mesg_info = new StringBuffer();

        // parse results and initialize the mesg_info
        int inuse_disk = 0;
        mesg_info.append(VxVmCommon.resource.getText("VmAddDiskDialog_INUSE"));
        // The index i is also used on disks, so disks needs at least results.size() elements. Bits
        // are tested in priority order: a result of 3 is reported only as mounted, and a result of
        // 5 only as a file system.
        for (int i = 0; i < results.size(); i++) {
            int res = ((Int32) results.elementAt(i)).intValue();
            // result bits: 2 = mounted, 1 = file system, 4 = swap
            if ((res & 2) != 0) {
                mesg_info.append("  ");
                mesg_info.append(disks.elementAt(i).toString());
                mesg_info.append(" ");
                mesg_info.append(VxVmCommon.resource.getText("VmAddDiskDialog_MOUNTED"));
                inuse_disk++;
            } else if ((res & 1) != 0) {
                mesg_info.append("  ");
                mesg_info.append(disks.elementAt(i).toString());
                mesg_info.append(" ");
                mesg_info.append(VxVmCommon.resource.getText("VmAddDiskDialog_FS"));
                inuse_disk++;
            } else if ((res & 4) != 0) {
                mesg_info.append("  ");
                mesg_info.append(disks.elementAt(i).toString());
                mesg_info.append(" ");
                mesg_info.append(VxVmCommon.resource.getText("VmAddDiskDialog_SWAP"));
                inuse_disk++;
            }
        }
        mesg_info.append("\n");

        // The ready section is skipped only when every disk is in use. For example, with three
        // disks of which two are in use, the ready header is written and the loop lists the third
        // disk if its result is 0 or has bit 0x10. A result such as 0x11 appears in both the
        // in-use and the ready lists.
        if (inuse_disk != disks.size()) {
            mesg_info.append(VxVmCommon.resource.getText("VmAddDiskDialog_READY"));
            for (int i = 0; i < results.size(); i++) {
                int res = ((Int32) results.elementAt(i)).intValue();
                if (res == 0) {
                    mesg_info.append("  ");
                    mesg_info.append(disks.elementAt(i).toString());
                    mesg_info.append("\n");
                } else if ((res & 0x10) != 0) {
                    mesg_info.append("  ");
                    mesg_info.append(disks.elementAt(i).toString());
                    mesg_info.append("\n");
                }
            }
        }

        StringBuffer ans_encap = new StringBuffer();
        // The encapsulation buttons exist only when bQueryEncap is true; otherwise they stay null,
        // which is why their placement and accessibility setup below are guarded by the same flag.
        if (bQueryEncap) {
            ans_encap.append(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_INFO"));

            encapBtn = new VButton(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_NOREBOOT"));
            encapBtn.addActionListener(this);

            encaprebootBtn = new VButton(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_REBOOT"));
            encaprebootBtn.addActionListener(this);
        }

        StringBuffer ans_init = new StringBuffer();
        // For system-use disks the text explains that initialization is not offered, and the
        // initialize button is disabled below, leaving encapsulation or cancel.
        if (bSystemuse) {
            ans_init.append(VxVmCommon.resource.getText("VmAddDiskDialog_NOINIT"));
        } else {
            ans_init.append(VxVmCommon.resource.getText("VmAddDiskDialog_INIT"));
        }

        initBtn = new VButton(VxVmCommon.resource.getText("VmAddDiskDialog_INITIALIZE"));
        initBtn.addActionListener(this);

        // Layout: the message occupies column 0 across rows 0 to 5. Column 1 holds the
        // encapsulation text (row 0), its two buttons (rows 1 and 2), the separator (row 3), the
        // initialize text (row 4) and the initialize button (row 5).
        place_textbox(mesg_info.toString(), 15, 20, 0, 0, 6);
        // Placed even when bQueryEncap is false, in which case the text is empty and only reserves
        // the row.
        place_words(ans_encap.toString(), 4, 30, 1, 0, 1);
        if (bQueryEncap) {
            place_button(encapBtn, 1, 1);
            place_button(encaprebootBtn, 1, 2);
        }

        place_sep(1, 3, 1, 1);
        place_words(ans_init.toString(), 3, 30, 1, 4, 1);
        place_button(initBtn, 1, 5);
        if (bSystemuse) {
            initBtn.setEnabled(false);
        }

        // Mnemonic and Accessible
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("VmAddDiskDialog_INITIALIZE"), initBtn);
        initBtn.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VmAddDiskDialog_INITIALIZE_DESCR"));
        if (bQueryEncap) {
            MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("VmAddDiskDialog_ENCAP_NOREBOOT"), encapBtn);
            encapBtn.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_NOREBOOT_DESCR"));
            MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("VmAddDiskDialog_ENCAP_REBOOT"), encaprebootBtn);
            encaprebootBtn.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_REBOOT_DESCR"));
        }
        // Shown only after all components, mnemonics and descriptions are set.
        setVisible(true);
    }
}
