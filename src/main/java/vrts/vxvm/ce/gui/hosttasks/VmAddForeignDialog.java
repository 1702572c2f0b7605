/*
 * Registers a foreign device with the device discovery service. The user picks whether the two
 * fields hold full device paths or directories, enters a block path, a character path or both, and
 * chooses one of three handling options. validateData requires at least one non-empty field.
 * doTask builds one Info entry per filled field plus a Flag, sends VmAddForeign and reports
 * success only on result 0. OK closes the dialog on success, while Apply keeps it open.
 */
package vrts.vxvm.ce.gui.hosttasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmAddForeign;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Adds a foreign (unknown) device to the device discovery layer: the block and character device
 * paths, or the block and character directories, and how the devices are to be handled. The
 * device is described the same way the foreign-device list reports it (Info entries of Keyword
 * and Value, and a Flag).
 */
public class VmAddForeignDialog extends VmTaskDialog implements ActionListener {
    private VmObject object;
    private DdlService service;
    private VoRadioButton pathRB, dirRB;
    private VoRadioButton optionA, optionF, optionN;
    private VoTextField blockField, charField;

    public VmAddForeignDialog(VBaseFrame frame, VmObject obj) {
        super(frame, false, "VmAddForeignDialog_TITLE", obj);
        object = obj;
        // The service may be null. doTask then fails without sending anything, and the dialog
        // stays open with no message.
        service = VxVmLibCommon.getDdlService(object.getIData());
        buildUI();
        pack();
    }

    private final void buildUI() {
        VContentPanel cp = new VContentPanel();
        int y = 0;

        pathRB = new VoRadioButton(VxVmCommon.resource.getText("VmListForeignDialog_FULLPATH"));
        dirRB = new VoRadioButton(VxVmCommon.resource.getText("VmListForeignDialog_DIRECTORY"));
        ButtonGroup bg = new ButtonGroup();
        bg.add(pathRB);
        bg.add(dirRB);
        pathRB.setSelected(true);
        pathRB.addActionListener(this);
        dirRB.addActionListener(this);
        cp.add(pathRB, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0));
        // The y++ on the second button moves later rows down; both buttons share row 0.
        cp.add(dirRB, new GridBagConstraints(1, y++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0));

        VLabel blockLabel = new VLabel(VxVmCommon.resource.getText("VmAddForeignDialog_BLOCK"));
        // Each placeCaption call takes the next row and returns the text field it creates.
        blockField = cp.placeCaption(blockLabel, 0, y++, 1, 0, 25, null, VGuiGlobals.insets_5_0_0_0);
        VLabel charLabel = new VLabel(VxVmCommon.resource.getText("VmAddForeignDialog_CHAR"));
        charField = cp.placeCaption(charLabel, 0, y++, 1, 0, 25, null, VGuiGlobals.insets_5_0_0_0);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddForeignDialog_BLOCK"), blockLabel);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddForeignDialog_CHAR"), charLabel);

        optionA = new VoRadioButton(VxVmCommon.resource.getText("VmListForeignDialog_OPTION_A_DESCR"));
        optionF = new VoRadioButton(VxVmCommon.resource.getText("VmListForeignDialog_OPTION_F_DESCR"));
        optionN = new VoRadioButton(VxVmCommon.resource.getText("VmListForeignDialog_OPTION_N_DESCR"));
        ButtonGroup og = new ButtonGroup();
        og.add(optionA);
        og.add(optionF);
        og.add(optionN);
        // Option N is selected by default.
        optionN.setSelected(true);
        // The option buttons span both columns, and the first one gets 8 pixels of space above it.
        cp.add(optionA, new GridBagConstraints(0, y++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
        cp.add(optionF, new GridBagConstraints(0, y++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0));
        cp.add(optionN, new GridBagConstraints(0, y++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0));
        setVContentPanel(cp);
    }

    public void actionPerformed(ActionEvent e) {
    }

    protected void okAction(ActionEvent event) {
        if (!validateData())
            return;
        setWaitCursor(true);
        if (doTask())
            super.okAction(event);
        setWaitCursor(false);
    }

    /**
     * On success, Apply calls the base applyAction and enableDoAction(true) instead of closing the
     * dialog.
     */
    protected void applyAction(ActionEvent event) {
        if (!validateData())
            return;
        setWaitCursor(true);
        if (doTask()) {
            super.applyAction(event);
            enableDoAction(true);
        }
        setWaitCursor(false);
    }

    public void helpAction(ActionEvent e) {
        showHelpDocument("VmAddForeignDialog");
    }

    private final boolean validateData() {
        // Both fields are trimmed, so input of only whitespace counts as empty. One filled field
        // is enough.
        if (blockField.getText().trim().length() == 0 && charField.getText().trim().length() == 0) {
            VOptionPane.showMessageDialog(this,
                VxVmCommon.resource.getText("VmAddForeignDialog_NO_PATH"),
                VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * One Info entry: the keyword naming the kind of path and the path itself.
     */
    private final PropertySet infoEntry(String keywordKey, String value) throws XError {
        // Keyword is the trimmed resource text for keywordKey, and Value is a one-element list
        // holding the path. For example, ("VmListForeignDialog_BLOCKPATH", "x") gives Keyword set
        // to that resource text and Value set to [x].
        PropertySet info = new PropertySet();
        info.insert("Keyword", new UnicodeString(VxVmCommon.resource.getText(keywordKey).trim()), 0);
        Vector values = new Vector();
        values.add(new UnicodeString(value));
        info.insert("Value", values, 0);
        return info;
    }

    public boolean doTask() {
        if (service == null)
            return false;
        try {
            // The path or directory choice only selects which keyword resource names each entry.
            // The entered text is sent as typed, apart from trimming.
            boolean dir = dirRB.isSelected();
            Vector infos = new Vector();
            String block = blockField.getText().trim();
            String chr = charField.getText().trim();
            // An empty field adds no entry, so Info holds one or two entries. With only a
            // character path in directory mode, it holds just the CHARDIR entry.
            if (block.length() > 0)
                infos.add(infoEntry(dir ? "VmListForeignDialog_BLOCKDIR" : "VmListForeignDialog_BLOCKPATH", block));
            if (chr.length() > 0)
                infos.add(infoEntry(dir ? "VmListForeignDialog_CHARDIR" : "VmListForeignDialog_CHARPATH", chr));

            // Option A takes precedence over F, and F over N. With neither A nor F selected, the
            // flag is N.
            String flagKey = optionA.isSelected() ? "VmListForeignDialog_OPTION_A"
                : optionF.isSelected() ? "VmListForeignDialog_OPTION_F" : "VmListForeignDialog_OPTION_N";
            PropertySet paths = new PropertySet();
            paths.insert("Info", infos, 0);
            paths.insert("Flag", new UnicodeString(VxVmCommon.resource.getText(flagKey).trim()), 0);

            VmAddForeign op = new VmAddForeign(service);
            op.setDevicePaths(paths);
            op.setShowErrors(true);
            OperationResponse response = op.doOperation();
            // A null response counts as a failure, like a non-zero result.
            if (response == null || response.getResult() != 0L)
                return false;
        } catch (XError error) {
            Bug.log(error);
            return false;
        }
        return true;
    }
}
