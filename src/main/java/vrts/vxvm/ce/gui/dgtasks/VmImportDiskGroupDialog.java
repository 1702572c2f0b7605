/*
 * A dialog for importing a disk group, showing its current name and collecting options: new name,
 * site, clear host ID, force, start all volumes and, with CVM support, shared. OK and Apply put
 * the trimmed name in dgName and validate it. OK also confirms an empty name and a host-ID clear.
 * performOperation then turns the name and the checked options into a VmDiskGroupImport. The
 * action configures it, and it is scheduled to run asynchronously, so the dialog finishes before
 * the import does.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupImport;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;

public class VmImportDiskGroupDialog extends VmTaskDialog {
    private VLabel diskGroupNameLabel;
    private VLabel diskGroupName;
    private VoTextField newNameTextField;
    private VLabel newNameLabel;
    private VoCheckBox clearHostID;
    /**
     * force and cbStartAll are built in the constructor; cbShared only when CVM is supported, so
     * performOperation null-checks all three.
     */
    private VoCheckBox force = null;
    private VoCheckBox cbStartAll = null;
    private VoCheckBox cbShared = null;
    /**
     * Set from checkCVMSupport in the constructor; it decides whether the Shared checkbox row
     * exists.
     */
    private boolean bSupportCVM = false;
    private boolean bShared = false;
    /**
     * The raw name prefills the new-name field and is put back there when the user declines an
     * empty name.
     */
    private String rawdgName;
    /**
     * Starts as the group's name, is replaced by the trimmed field text in okAction or
     * applyAction, and is read by performOperation.
     */
    private String dgName;

    private VmDiskGroup object;

    private GridBagConstraints gbc;

    private VmIAction action;

    private VLabel siteLabel;
    private VoComboBox cbSite;

    protected void okAction(ActionEvent e) {

        dgName = newNameTextField.getText().trim();
        // Trimming means a field of only spaces counts as empty here. If the user confirms, the
        // empty name goes on to validation, and if accepted, performOperation sets no new name.
        if (dgName.length() < 1) {
            String dialogTitle = VxVmCommon
                    .getLocalizedDialogTitle("VmImportDiskGroupDialog_TITLE", object.getIData());
            int res = VOptionPane.showOptionDialog(this,
                                                   VxVmCommon.resource.getText("VmImportDiskGroupDialog_CNFRM_MSG"),
                                                   dialogTitle, JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.WARNING_MESSAGE, null, null, null);
            if (res != JOptionPane.YES_OPTION) {
                // Declining restores the original name in the field and keeps the dialog open.
                newNameTextField.setText(rawdgName);
                return;
            }
        }
        // An invalid name returns with the dialog open and no operation built.
        if (!VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getString("VmImportDiskGroupDialog_TITLE"), dgName,
                                             object.getIData(), false, false)) {
            return;
        }
        // Clearing the host ID needs a second confirmation; declining keeps the dialog open.
        if (clearHostID.isSelected()) {
            String dialogTitle = VxVmCommon
                    .getLocalizedDialogTitle("VmImportDiskGroupDialog_TITLE", object.getIData());
            int ret = VOptionPane.showOptionDialog(this,
                                                   VxVmCommon.resource.getText("VmImportDiskGroupDialog_CLEAR_WARNING"),
                                                   dialogTitle, JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.WARNING_MESSAGE, null, null, null);

            if (ret != JOptionPane.YES_OPTION) {
                return;
            }
        }
        setWaitCursor(true);
        // If performOperation throws, the exception is logged and super.okAction is skipped, so
        // the dialog stays open; the cursor is reset either way.
        try {
            performOperation();
            super.okAction(e);
        } catch (Exception ex) {
            Bug.log(ex);
        }
        setWaitCursor(false);
    }

    // Apply operation for the dialog
    protected void applyAction(ActionEvent e) {
        // Unlike okAction, there is no empty-name or clear-host-ID confirmation here, and
        // super.applyAction runs even when performOperation throws.
        dgName = newNameTextField.getText().trim();
        if (!VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getString("VmImportDiskGroupDialog_TITLE"), dgName,
                                             object.getIData(), false, false)) {
            return;
        }
        setWaitCursor(true);
        try {
            performOperation();
        } catch (Exception ex) {
            Bug.log(ex);
        }
        super.applyAction(e);
        setWaitCursor(false);
    }

    protected void cancelAction(ActionEvent e) {
        super.cancelAction(e);
    }

    public void helpAction(ActionEvent e) {
        String helpKey = "ImportDGDialog";
        showHelpDocument(helpKey);
    }

    private final void performOperation() throws Exception {
        try {
            VmDiskGroupImport importOp = new VmDiskGroupImport(object);
            // An empty or null name leaves the new name unset.
            if (dgName != null && dgName.length() > 0) {
                importOp.setNewname(dgName);
            }
            // Clear host ID, force and shared are passed only when checked, so these setters only
            // ever receive true.
            if (clearHostID.isSelected()) {
                importOp.setClearhostid(clearHostID.isSelected());
            }
            if (force != null && force.isSelected()) {
                importOp.setForce(force.isSelected());
            }
            // Start volumes is passed whenever the checkbox exists, so an unchecked box sends
            // false.
            if (cbStartAll != null) {
                importOp.setStartvols(cbStartAll.isSelected());
            }
            if (cbShared != null && cbShared.isSelected()) {
                importOp.setShared(cbShared.isSelected());
            }
            
            String siteName = null;
            // The site box is always built by the constructor, and its default selection is the
            // added empty entry. So setSiteName is called even when the box is disabled or no site
            // was chosen.
            if(cbSite != null) {
                siteName = (String) cbSite.getSelectedItem();
            }
            if(siteName != null) {
                importOp.setSiteName(siteName);
            }
                
            // The action configures the import before error display is turned off and the task is
            // handed to VmScheduler. AsynchUtility runs it with a new VmTaskCallback, so this
            // method returns before the import completes.
            action.configureOperation(importOp);
            importOp.setShowErrors(false);
            VmScheduler scheduler = new VmScheduler(importOp);
            AsynchUtility.scheduleAsynchronousTask(new VmTaskCallback(), scheduler);
        } catch (XError e) {
            Bug.log(e);
            throw e;
        }
    }

    /**
     * Builds the labels and the clear-host-ID checkbox; the remaining checkboxes stay null until
     * the constructor creates them.
     */
    private final void initFields() {
        diskGroupNameLabel = new VLabel(VxVmCommon.resource.getString("DISK_GROUP_ID"));
        newNameLabel = new VLabel(VxVmCommon.resource.getString("NEW_NAME_ID"));
        clearHostID = new VoCheckBox(VxVmCommon.resource.getString("VmImportDiskGroupDialog_CLEAR_HOST_ID"));
        force = null;
        cbStartAll = null;
        cbShared = null;
        bSupportCVM = false;
        bShared = false;
        siteLabel = new VLabel(VxVmCommon.resource.getString("CREATE_DISK_GROUP_SITE_NAME"));
    }

    public VmImportDiskGroupDialog(VBaseFrame owner, VmDiskGroup object, VmIAction action) {
        super(owner, false, "VmImportDiskGroupDialog_TITLE", object);
        initFields();
        this.action = action;
        this.object = object;
        // The group's name is shown as a fixed label in row 0, while the editable field is
        // prefilled with the raw name.
        dgName = this.object.getName();
        rawdgName = this.object.getRawName();
        bSupportCVM = VxVmCommon.checkCVMSupport(object.getIData());

        // Construct field panel
        VContentPanel fieldPanel = new VContentPanel();
        gbc = new GridBagConstraints();

        VLabel diskgroupName = new VLabel(dgName);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 2, 0, 0);
        fieldPanel.placeComponent(diskGroupNameLabel, gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 4, 0, 0);
        fieldPanel.placeComponent(diskgroupName, gbc);

        VContentPanel optionsPane = new VContentPanel();
        VBox boxOptions = new VBox(optionsPane, VxVmCommon.resource.getText("VmDiskViewOptionMenu_OPTIONS"));

        // Rows in the options box: 1 new name, 2 site, 3 clear host ID, 4 force, 5 start all, 6
        // shared (only with CVM).
        int i = 1;
        newNameTextField = optionsPane
                .placeCaption(newNameLabel, 0, i, 1, 0, 25, rawdgName, new Insets(2, 2, 2, 2));
        newNameLabel.setLabelFor(newNameTextField);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("NEW_NAME_ID"), newNameLabel);
        newNameLabel.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmImportDiskGroupDialog_NEW_NAME_DESCR"));

        Vector v = this.object.getSiteTagsAddedToDisks();
        ++i;
        // The empty entry is added as a selectable choice and is the default selection.
        v.add("");
        cbSite = new VoComboBox(v, 1);
        cbSite.setSelectedItem("");
        siteLabel.setLabelFor(cbSite);
        optionsPane.placeComponentCaption(siteLabel, cbSite, 0, i, 1, 1, new Insets(2, 2, 2, 2));
        // Site controls start disabled. Because v holds at least the added empty entry, the size
        // check always passes, and the license check alone enables them.
        cbSite.setEnabled(false);
        siteLabel.setEnabled(false);
        if(VmObjectFactory.getMiscObject(this.object.getIData()).getLic_CampCluster()) {
            if (v.size() > 0) {
                cbSite.setEnabled(true);
                siteLabel.setEnabled(true);
            }
        }
        ++i;

        // gbc is reused. gridx 1 puts each checkbox in the column of the input fields, and only
        // gridy changes per row below.
        gbc.gridx = 1;
        gbc.gridy = i;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 2, 0, 0);
        optionsPane.placeComponent(clearHostID, gbc);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmImportDiskGroupDialog_CLEAR_HOST_ID"),
                clearHostID);
        clearHostID.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmImportDiskGroupDialog_CLEAR_HOST_DESCR"));

        ++i;
        force = new VoCheckBox(VxVmCommon.resource.getString("VmImportDiskGroupDialog_FORCE"));
        gbc.gridy = i;
        optionsPane.placeComponent(force, gbc);
        MnemonicUtil
                .setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmImportDiskGroupDialog_FORCE"), force);
        force.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmImportDiskGroupDialog_FORCE_DESCR"));

        ++i;
        cbStartAll = new VoCheckBox(VxVmCommon.resource.getString("VmImportDiskGroupDialog_STARTALL"));
        gbc.gridy = i;
        optionsPane.placeComponent(cbStartAll, gbc);
        // Checked by default, so the import starts volumes unless the user clears it.
        cbStartAll.setSelected(true);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmImportDiskGroupDialog_STARTALL"),
                cbStartAll);
        cbStartAll.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmImportDiskGroupDialog_STARTALL_DESCR"));

        // put Shared if supporting CVM
        if (bSupportCVM) {
            ++i;
	    cbShared = new VoCheckBox(VxVmCommon.resource.getString("VmImportDiskGroupDialog_SHARED"));
	    gbc.gridy = i;
	    optionsPane.placeComponent(cbShared, gbc);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmImportDiskGroupDialog_SHARED"), cbShared);
	    cbShared.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmImportDiskGroupDialog_SHARED_DESCR"));

            // The box starts with the group's current shared state.
            cbShared.setSelected(this.object.getShared());	
        }

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the options box spans the rest of
        // row 1 under the name row and stretches horizontally.
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 2, 2, 2);
        fieldPanel.placeComponent(boxOptions, gbc);

        setVContentPanel(fieldPanel);
        showApply(false);
        pack();

    }
}
