/*
 * Builds and drives the panel of the add-disk dialog. In it the user picks a target disk group or
 * names a new one, moves disks from an available list to a selected list, and may type disk names
 * and a comment. Both constructors reset state through initFields and then call build, which reads
 * the dialog's data object, fills the group combo from enabled imported groups, and fills the disk
 * lists from uninitialized and free disks. On validation, validateData checks the selection and
 * names, runs a disk check operation and passes its per-disk result codes to doCheck. It then
 * builds an add or encapsulate operation and hands it to the owning dialog. The combo, the
 * new-group callbacks and the getters share the group choice through dg, dataObj, newDGName,
 * hasNewDG and bNewDG.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.util.system.ISISSystem;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmCollectNewDGInfoDialog;
import vrts.vxvm.ce.gui.widgets.NewDGInfoImplementer;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmObjectFactory;

// This is the content panel to select the Disk Group name, allow creation
// of a new Disk Group name and selection of the disks to add to the
// Disk Group
//*************************************************************************
class AddDiskCP extends VContentPanel implements ActionListener,
        NewDGInfoImplementer {

    /**
     * Owner frame for the child dialogs opened from actionPerformed and doCheck, and for the
     * message boxes in doCheck and addDiskAction.
     */
    private VBaseFrame parent = null;
    /**
     * Owning dialog: it supplies the first data object, has OK/Apply enabled on edits, and
     * receives the built disk operation through setDiskAddOp or setDiskEncapOp.
     */
    private VmAddDiskDialog dialog = null;
    /**
     * This field and newDGDialog hold the last instance opened, so a second button press disposes
     * the earlier one before opening a new one.
     */
    private ActivateDGDialog activateDialog = null;
    private VmCollectNewDGInfoDialog newDGDialog = null;
    /**
     * Last AddDiskChecks dialog built by doCheck; held only until cleanup clears it.
     */
    private AddDiskChecks addDCDialog = null;
    /**
     * Disks passed to the disk-based constructor, shown preselected in the right-hand list; an
     * empty vector when the panel starts from a group.
     */
    private Vector disks = null;
    /**
     * Existing group currently targeted; set by the constructor, getDiskgroupList and combo
     * selection, and null when no enabled imported group exists.
     */
    private VmDiskGroup dg = null;
    /**
     * Starts as the dialog's data object and is replaced by the chosen group's IData on each
     * existing-group selection, so later queries such as diskGroupExists and validateObjectName
     * use that object.
     */
    private IData dataObj;
    // GUI items
    private List2ListPanel list2list;
    private VLabel dgName_l;
    private VLabel disksName_l;
    private VLabel comment_l;
    private VButton newDGBtn;
    private VButton activateDGBtn;
    private VoComboBox dgCombo;
    private VoTextField disksName;
    private VoTextField comment;

    // initialized in initFields()
    private int nSelIndex;
    /**
     * Compared with ISISSystem constants to decide where the activation button is placed, whether
     * Solaris default names are set, and which encapsulation rules doCheck applies.
     */
    private int OSType;
    /**
     * Filled from the right-hand list in validateData; doCheck and the operation builders read it
     * in the same order as the check results.
     */
    private Vector selecteddisks;
    private Vector disksList;
    /**
     * Enabled imported groups in sorted order; the combo gets its entries in the same order, so an
     * index of an existing group in the combo is also its index here.
     */
    private Vector dgList;
    /**
     * Set true only by the disk-based constructor; it makes getDiskgroupList select the first
     * sorted group instead of looking up dg.
     */
    private boolean bFromDisks;
    private boolean bEmptyDisk;
    private boolean bDiskCheck;
    /**
     * Stored and returned through setEncapInfoFlag and getEncapInfoFlag only.
     */
    private int nEncapInfoFlag;
    private String theComment;

    // Disks name specified by user
    private String allDisksName;
    /**
     * Disk names parsed from the name field; emptied when that field is blank, so the operation
     * builders pass no names from an earlier attempt.
     */
    private Vector vDisksName;

    // After importing a shared disk group, the activation mode of that
    // disk group. CVM Only.
    private String activationMode;

    /**
     * These three flags come from setParams, or bInit from the confirmation path of doCheck, and
     * decide in validateData whether an encapsulate or an add operation is built.
     */
    private boolean bEncaponly;
    private boolean bEncapreboot;
    private boolean bInit;
    /**
     * Value doCheck returns after opening AddDiskChecks; false from initFields until setAction
     * changes it.
     */
    private boolean bAction;

    // New disk group flag
    private String newDGName;
    /**
     * Shared flag received through setShared; passed to ActivateDGDialog and to the add operation.
     */
    private boolean bShared;
    /**
     * True while the new group name is the chosen target; cleared when an existing group is
     * selected or validateData finds the combo moved off the new name.
     */
    private boolean bNewDG;
    private boolean bEncap;
    private boolean bSupportCVM;
    /**
     * True once setNewDGName has put a new name into the combo, even while another group is
     * selected; only resetNewDGParams clears it.
     */
    private boolean hasNewDG;

    //*************************************************************************
    public void build() {
        selecteddisks = new Vector();
        disksList = new Vector();

        // Must come before getDiskgroupList and the disk queries, which all read groups and disks
        // through dataObj.
        dataObj = dialog.getDataObject();
        bSupportCVM = VxVmCommon.checkCVMSupport(dataObj);
        // get OS type
        OSType = VxVmLibCommon.getOSType(dataObj);

        // Besides returning the sorted enabled groups this sets nSelIndex, and possibly dg, which
        // the combo selection below relies on.
        dgList = getDiskgroupList();
        GridBagLayout g_bag = new GridBagLayout();
        GridBagConstraints g_cons = new GridBagConstraints();
        setLayout(g_bag);

        dgName_l = new VLabel(VxVmCommon.resource
                .getText("AddDiskWizard_DGNAME"));
        dgCombo = new VoComboBox(10);
        for (int i = 0; i < dgList.size(); i++) {
            dgCombo.addItem(((VmDiskGroup) dgList.elementAt(i)).toString());
        }
        // nSelIndex is -1 when getDiskgroupList found no enabled group.
        dgCombo.setSelectedIndex(nSelIndex);
        placeComboBoxCaption(dgName_l, dgCombo, 0, 0, VGuiGlobals.insets_0_5_0_0);
        // The listener is attached only after the initial selection, so the combo is filled and
        // selected before this panel listens to it.
        dgCombo.addActionListener(this);

        newDGBtn = new VButton(VxVmCommon.resource.getText("NEW_DGDLG_TITLE"));
        newDGBtn.addActionListener(this);
        g_cons.gridx = 2;
        g_cons.gridy = 0;
        g_cons.weightx = 1.0;
        g_cons.anchor = GridBagConstraints.WEST;
        g_cons.insets = new Insets(0, 5, 0, 0);
        add(newDGBtn, g_cons);

        list2list = new List2ListPanel();

        // Fills both lists: uninitialized and free disks on the left, the constructor's disks
        // preselected on the right.
        resetList2ListPanel();
        list2list.setList1Title(VxVmCommon.resource
                .getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
        list2list.setList2Title(VxVmCommon.resource
                .getText("SELECTED_DISK_LIST_BORDER_TITLE"));
        list2list.setLeftPaneName(VxVmCommon.resource
                .getText("AVAILABLE_DISK_LIST"));
        list2list.setLeftPaneDescription(VxVmCommon.resource
                .getText("AVAILABLE_DISK_LIST_DESCR"));
        list2list.setRightPaneName(VxVmCommon.resource
                .getText("SELECTED_DISK_LIST"));
        list2list.setRightPaneDescription(VxVmCommon.resource
                .getText("SELECTED_DISK_LIST_DESCR"));

        g_cons.gridx = 0;
        g_cons.gridy = 1;
        g_cons.gridwidth = 4;
        g_cons.gridheight = 4;
        g_cons.anchor = GridBagConstraints.CENTER;
        g_cons.fill = GridBagConstraints.HORIZONTAL;
        g_cons.insets = new Insets(10, 0, 0, 0);
        add(list2list, g_cons);
        // Fixed preferred size of 500 by 200 for the two-list area.
        list2list.setPreferredSize(new Dimension(500, 200));

        disksName_l = new VLabel(VxVmCommon.resource
                .getText("VmAddDiskDialog_DISK_NAME"));
        g_cons.gridx = 0;
        g_cons.gridy = 5;
        g_cons.gridwidth = 1;
        g_cons.gridheight = 1;
        g_cons.anchor = GridBagConstraints.EAST;
        g_cons.insets = new Insets(10, 0, 0, 0);
        g_cons.fill = GridBagConstraints.NONE;
        add(disksName_l, g_cons);

        disksName = new VoTextField(25);
        // Any typing or deletion in the disk-name field re-enables OK/Apply; attribute-only
        // changes are ignored.
        disksName.getDocument().addDocumentListener(new DocumentListener() {
            public final void insertUpdate(DocumentEvent e) {
                dialog.enableOkApply(true);
            }

            public final void changedUpdate(DocumentEvent e) {
            }

            public final void removeUpdate(DocumentEvent e) {
                dialog.enableOkApply(true);
            }
        });
        g_cons.gridx = 1;
        g_cons.weightx = 1.0;
        g_cons.anchor = GridBagConstraints.WEST;
        g_cons.insets = new Insets(10, 2, 0, 0);
        add(disksName, g_cons);

        comment_l = new VLabel(VxVmCommon.resource.getText("VolumePropertyPanel_COMMENT"));
        g_cons.gridx = 0;
        g_cons.gridy = 6;
        g_cons.weightx = 0.0;
        g_cons.anchor = GridBagConstraints.EAST;
        g_cons.insets = new Insets(0, 2, 0, 0);
        add(comment_l, g_cons);
        comment = new VoTextField(25);
        // Same handling as the disk-name field, so editing only the comment also re-enables
        // OK/Apply.
        comment.getDocument().addDocumentListener(new DocumentListener() {
            public final void insertUpdate(DocumentEvent e) {
                dialog.enableOkApply(true);
            }

            public final void changedUpdate(DocumentEvent e) {
            }

            public final void removeUpdate(DocumentEvent e) {
                dialog.enableOkApply(true);
            }
        });
        g_cons.gridx = 1;
        g_cons.weightx = 1.0;
        g_cons.anchor = GridBagConstraints.WEST;
        g_cons.insets = new Insets(2, 2, 0, 0);
        add(comment, g_cons);

        // The button is always created so that actionPerformed can enable or disable it. It is
        // placed and listened to only with CVM support on HPUX, and starts disabled until a
        // new group name is selected.
        activateDGBtn = new VButton(VxVmCommon.resource
                .getText("VmAddDiskDialog_ACTIVATION_MODE"));
        if (bSupportCVM && (OSType == ISISSystem.HPUX)) {
            g_cons.gridx = 1;
            g_cons.gridy = 7;
            g_cons.weightx = 0.0;
            g_cons.insets = new Insets(5, 2, 0, 0);
            add(activateDGBtn, g_cons);
            activateDGBtn.addActionListener(this);
            activateDGBtn.setEnabled(false);
        }

        dgName_l.setLabelFor(dgCombo);
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("AddDiskWizard_DGNAME"), dgName_l);
        dgName_l.getAccessibleContext()
                .setAccessibleDescription(
                        VxVmCommon.resource.getText("AddDiskWizard_DGNAME_DESCR"));
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("NEW_DGDLG_TITLE"), newDGBtn);
        newDGBtn.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("NEW_DGDLG_DESCR"));
        disksName_l.setLabelFor(disksName);
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("VmAddDiskDialog_DISK_NAME"), disksName_l);
        disksName_l
                .getAccessibleContext()
                .setAccessibleDescription(
                        VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME_DESCR"));
        comment_l.setLabelFor(comment);
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("VolumePropertyPanel_COMMENT"), comment_l);
        comment_l.getAccessibleContext()
                .setAccessibleDescription(
                        VxVmCommon.resource.getText("VolumePropertyPanel_COMMENT_DESCR"));
        // The mnemonic and description are set whenever CVM is supported, including when the
        // button was not placed because the OS is not HPUX.
        if (bSupportCVM) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                    .getMnemonic("VmAddDiskDialog_ACTIVATION_MODE"),
                    activateDGBtn);
            activateDGBtn.getAccessibleContext().setAccessibleDescription(
                    VxVmCommon.resource
                            .getText("VmAddDiskDialog_ACTIVATION_MODE_DESCR"));
        }

    }

    //*************************************************************************
    public void resetList2ListPanel() {
        // Both lists are cleared first, so calling this again does not duplicate entries.
        list2list.removeList1Objects();
        list2list.removeList2Objects();
        Vector uninitDisks = getUninitDisksList();
        Vector freeDisks = getFreeDisksList();
        // Uninitialized disks come first in the available list, followed by free disks.
        uninitDisks.addAll(freeDisks);
        list2list.addList1Objects(uninitDisks);
        // Preselects the constructor's disks; with the group-based constructor the vector is empty
        // and nothing is preselected.
        list2list.setSelectedList(disks);
    }

    //*************************************************************************
    public Vector getUninitDisksList() {
        return VmObjectFactory.getUninitializedDisks(dataObj);
    }

    //*************************************************************************
    public Vector getFreeDisksList() {
        return VmObjectFactory.getFreeDisks(dataObj);
    }

    //*************************************************************************
    private final Vector getDiskgroupList() {
        Vector allDGList = VmObjectFactory.getImportedDiskGroups(dataObj);
        Vector list = new Vector();
        // Disabled groups are dropped, so neither the combo nor dgList ever offers them.
        for (int i = 0; i < allDGList.size(); i++) {
            VmDiskGroup tmpdg = (VmDiskGroup) allDGList.elementAt(i);
            if (!tmpdg.getDisabled()) {
                list.addElement(tmpdg);
            }
        }

        // Starting from disks, or with no group given, selects the first sorted group and makes it
        // dg. With no enabled imported group, nothing is selected and dg is null.
        if ((bFromDisks == true) || (dg == null)) {
            Collections.sort(list);
            nSelIndex = list.isEmpty() ? -1 : 0;
            dg = list.isEmpty() ? null : (VmDiskGroup) list.elementAt(0);
        } else {
            Collections.sort(list);
            // Example: enabled groups c and b with dg named c sort to b, c and give nSelIndex 1;
            // if dg's name is not found, nSelIndex keeps its earlier value.
            for (int i = 0; i < list.size(); i++) {
                VmDiskGroup dgelement = (VmDiskGroup) list.elementAt(i);
                if (dgelement.getName().equals(dg.getName())) {
                    nSelIndex = i;
                    break;
                }
            }
        }
        return list;
    }

    //*************************************************************************
    protected void setDmNameAsDefault(Vector vec, boolean flag) {
        // Every element must be a VmDisk, or the cast throws ClassCastException.
        for (int i = 0; i < vec.size(); i++) {
            ((VmDisk) vec.elementAt(i)).setDmNameAsDefaultName(flag);
        }
    }

    //*************************************************************************
    private final void setDisksToList() 
    {
        // Unlike resetList2ListPanel, this lists only uninitialized disks and leaves the
        // right-hand list empty.
        disksList = getUninitDisksList();
        // On Solaris every listed disk gets setDmNameAsDefaultName(true) before it is shown.
        if (OSType == ISISSystem.SOLARIS) {
            setDmNameAsDefault(disksList, true);
        }
        list2list.removeList1Objects();
        list2list.removeList2Objects();
        list2list.addList1Objects(disksList);
    }

    //*************************************************************************
    public void actionPerformed(ActionEvent e) {
        // Every handled source enables OK/Apply first, even if the choice ends up unchanged.
        dialog.enableOkApply(true);

        if (e.getSource().equals(dgCombo)) {
            String diskgroup = (String) dgCombo.getSelectedItem();
            if ((hasNewDG == true)
                    && ((hasNewDG == false) || (diskgroup.equals(newDGName)))) {
                // Choosing the combo entry equal to newDGName, after setNewDGName has run, makes
                // the new group the target and lets the user open the activation dialog.
                if ((hasNewDG == true) && (diskgroup.equals(newDGName))) {
                    bNewDG = true;
                    activateDGBtn.setEnabled(true);
                }
            } else {
                // reset bNewDG flag to 'false' after user select a disk group
                bNewDG = false;
                // For an existing group the combo index is used directly in dgList; the new name
                // is always appended after the existing groups, so existing entries keep their
                // dgList positions.
                int nSelIdx = dgCombo.getSelectedIndex();
                dg = (VmDiskGroup) dgList.elementAt(nSelIdx);
                // Later queries and the check operations now use the chosen group's data object.
                dataObj = dg.getIData(); // new data object
                activateDGBtn.setEnabled(false);
            }
        } else if (e.getSource().equals(newDGBtn)) {
            // dispose the previous dialog so that only one is on the screen
            if (newDGDialog != null) {
                newDGDialog.dispose();
            }
            // The new dialog gets the current dg and this panel as its NewDGInfoImplementer.
            newDGDialog = new VmCollectNewDGInfoDialog(parent, this, dg);
            newDGDialog.setVisible(true);
        } else if (e.getSource().equals(activateDGBtn)) {
            // dispose the previous dialog so that only one is on the screen
            if (activateDialog != null) {
                activateDialog.dispose();
            }
            // The activation dialog gets the current group, the shared flag and whether the target
            // is a new group.
            activateDialog = new ActivateDGDialog(parent, dialog, dg,
                    bShared, bNewDG);
            activateDialog.setVisible(true);
        }
    }

    // NewDGInfoImplementer implement START
    //*************************************************************************
    public void setNewDGName(String dgname) {
        // Null or empty names are ignored, so the combo never gets a blank new entry.
        if (dgname == null || dgname.equals("")) {
            return;
        }
        if ((newDGName != null) || (newDGName != "")) {
            // The previous new name is removed before the new one is added; example: names dg1
            // then dg2 leave only dg2, appended last and selected.
            dgCombo.removeItem(newDGName);
        }
        newDGName = dgname;
        // hasNewDG records that a new entry exists, and bNewDG makes it the current target.
        hasNewDG = true;
        bNewDG = true;
        dgCombo.addItem(newDGName);
        dgCombo.setSelectedItem(newDGName);
    }

    //*************************************************************************
    public void setShared(boolean value) {
        bShared = value;
    }

    //*************************************************************************
    public void setCDS(boolean value) {
    }

    //*************************************************************************
    public void setNewDgCDS(boolean value) {
    }

    //*************************************************************************
    public boolean checkNewDGName() {

        // If there is a diskgroup already exist, don't create it.
        if (VxVmCommon.diskGroupExists(dataObj, newDGName)) {
            // The group name is put in front of the localized text to form the message detail.
            String detail = newDGName
                    + VxVmCommon.resource
                            .getText("CreateDiskGroupWizard_DGEXISTS_MESSAGE_ERROR");
            VOptionPane.showMessageDialog(
                    this,
                    VxVmCommon.resource
                            .getUMIMessage("CreateDiskGroupWizard_DGEXISTS_MESSAGE_ERROR",
                                    detail, VLocalizedResource.WARNING),
                    VxVmCommon.resource.getText("PRODUCT_NAME"),
                    VOptionPane.WARNING_MESSAGE);
            return false;
        } else if (newDGName.length() <= 0) {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource
                    .getUMIMessage("CreateDiskGroupWizard_NODG_MESSAGE_ERROR",
                            VLocalizedResource.WARNING), VxVmCommon.resource
                    .getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return false;
        } else if (newDGName.indexOf(" ") != -1) {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource
                    .getUMIMessage(
                            "CreateDiskGroupWizard_NOSPACE_MESSAGE_ERROR",
                            VLocalizedResource.WARNING), VxVmCommon.resource
                    .getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     This function validates the disk names specified by the user, to conform
     to the disk naming convention i.e. the disk names must
     be alphanumeric characters without any extra spaces.
     @param disksNames Vector of the disks names specified by the user.
     @return True if the disk names conform to the disks naming
     conventions,else returns false.
     */
    private final boolean validateNames(Vector disksNames) {
        // Stops at the first name that validateObjectName rejects; an empty vector passes.
        for (int i = 0; i < disksNames.size(); i++) {
            String diskname = (String) disksNames.elementAt(i);
            if (!VxVmCommon.validateObjectName(
                    VxVmCommon.resource.getText("VxGuiUtil_DISK"), diskname,
                    dataObj)) {
                return false;
            }
        }
        return true;
    }

    //*************************************************************************
    public boolean validateData() {
        VmDisk tmpDisk = null;

        // If the combo moved off the new name after it was set, bNewDG is cleared so an existing
        // group becomes the target.
        String tmp = dgCombo.getSelectedItem().toString();
        if (bNewDG && !tmp.equals(newDGName)) {
            bNewDG = false;
        }

        // At least one disk must be in the right-hand list, or a warning is shown and validation
        // fails.
        selecteddisks = list2list.getAllList2Objects();
        if (selecteddisks.size() < 1) {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource
                    .getUMIMessage(
                            "AddDiskWizard_NODISKS_MESSAGE_ERROR",
                            VLocalizedResource.WARNING), VxVmCommon.resource
                    .getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return false;
        }

        // Captured here for createAddDiskAction, which sets it on the add operation.
        theComment = comment.getText();

        allDisksName = disksName.getText();
        // Commas become spaces, so a comma-separated list reaches parseString in the same form as
        // a space-separated one.
        allDisksName = allDisksName.replace(',', ' ');
        if (allDisksName == null || allDisksName.length() == 0) {
            // A blank field empties the parsed names, and the operation builders then set no
            // names.
            vDisksName.removeAllElements();
        } else {
            // get disks name
            vDisksName = VoStringUtil.parseString(allDisksName);

            // Check if names are valid ones
            if (!validateNames(vDisksName)) {
                return false;
            }

            // Check the count
            if (selecteddisks.size() > vDisksName.size()) {
                int moreDisks = selecteddisks.size() - vDisksName.size();
                Object[] args = { Integer.toString(moreDisks) };
                String detail = MessageFormat.format(VxVmCommon.resource
                        .getText("VmAddDiskDialog_MORE_DISK_NAME"), args);

                VOptionPane.showMessageDialog(
                        this,
                        VxVmCommon.resource
                                .getUMIMessage("VmAddDiskDialog_MORE_DISK_NAME",
                                        detail, VLocalizedResource.WARNING),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        VOptionPane.WARNING_MESSAGE);

                return false;
            }

            if (selecteddisks.size() < vDisksName.size()) {
                int lessDisks = vDisksName.size() - selecteddisks.size();
                Object[] args = { Integer.toString(lessDisks) };
                String detail = MessageFormat.format(VxVmCommon.resource
                        .getText("VmAddDiskDialog_LESS_DISK_NAME"), args);

                VOptionPane.showMessageDialog(
                        this,
                        VxVmCommon.resource
                                .getUMIMessage("VmAddDiskDialog_LESS_DISK_NAME",
                                        detail, VLocalizedResource.WARNING),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        VOptionPane.WARNING_MESSAGE);

                return false;
            }
        }

        // The first selected disk anchors the check operation, and the whole selection is passed
        // with setDisks. An XError is logged, and validation then fails.
        try {
            tmpDisk = (VmDisk) selecteddisks.elementAt(0);
            VmMiscDiskcheck tmpDiskcheckObj = new VmMiscDiskcheck(tmpDisk);
            tmpDiskcheckObj.setDisks(selecteddisks);
            tmpDiskcheckObj.doOperation();
            if (doCheck(tmpDiskcheckObj.getResults()) == false) {
                return false;
            }
        } catch (XError xe) {
            Bug.log(dialog.getID() + xe);
            return false;
        }

        // One of the three flags must be set, by setParams or by the confirmation path of doCheck,
        // or validation fails without a message.
        if (bEncaponly == false && bEncapreboot == false && bInit == false) {
            return false;
        } else {
            // When both an encapsulation flag and bInit are set, the encapsulate operation is
            // built.
            if (bEncaponly == true || bEncapreboot == true) {
                createEncapDiskAction();
            } else if (bInit == true) {
                createAddDiskAction();
            }
            return true;
        }
    }

    //*************************************************************************
    public boolean doCheck(Vector results) {
        // The local bInit and bEncap here are separate from the fields of the same names; only the
        // assignment through this.bInit changes the field.
        boolean needCheck = false;
        boolean bInit = false;
        boolean bEncap = false;
        boolean bencapreboot = false;
        // Result i belongs to selected disk i, so results must not be longer than selecteddisks.
        // Flags are not reset per disk, so a later matching disk overwrites what an earlier one
        // set.
        for (int i = 0; i < results.size(); i++) {
            int code = ((Int32) results.elementAt(i)).intValue();
            boolean isfreedisk = ((VmDisk) selecteddisks.elementAt(i))
                    .isDiskStateFree();

            // unknown, foreign owned, deported, offline, locked or dump disks
            // can't be added
            if (code == -1 || (code & 0x40) != 0
                    || (code & 0x80) != 0
                    || (code & 0x20) != 0
                    || (code & 0x100) != 0
                    || (code & 8) != 0) {
                // Example: code 0x21 contains bit 0x20, so the scan stops here and the report
                // shows the OFFLINE text for that disk.
                needCheck = true;
                break;
            }

            if ((code & 4) != 0 || (code & 1) != 0 || (code & 2) != 0) {
                // Bit 1 without bits 2 and 4 marks the disk for initialization, and outside HPUX
                // and AIX also for encapsulation unless bit 0x200 is set or the disk is free.
                // Example: on Solaris, code 1 on a disk that is not free sets both flags.
                if ((code & 2) == 0 && (code & 4) == 0) {
                    if ((code & 1) != 0) {
                        if (OSType != ISISSystem.HPUX && OSType != ISISSystem.AIX) {
                            bEncap = true;
                            bInit = true;
                            if (((code & 0x200) != 0) || isfreedisk)
                                bEncap = false;
                        } else {
                            bEncap = false;
                            bInit = true;
                        }
                    }
                } else {
                    // these disks can only be encapsulated with a reboot
                    if (OSType == ISISSystem.HPUX || OSType == ISISSystem.AIX) {
                        needCheck = true;
                        break;
                    }
                    bEncap = true;
                    bInit = false;
                    bencapreboot = true;
                    // Bit 0x200 or a free disk also stops the scan and goes to the report.
                    if (((code & 0x200) != 0) || isfreedisk) {
                        needCheck = true;
                        break;
                    }
                }
            }
        }

        // encapsulation is not applicable to these OS types
        if (OSType == ISISSystem.HPUX || OSType == ISISSystem.AIX)
            bEncap = false;

        // if any error occur, disk can't be added
        if (needCheck == true) {
            StringBuffer strbf = new StringBuffer();
            strbf.append(VxVmCommon.resource
                    .getText("VmAddDiskDialog_CANNOTADD"));
            // The report walks every result, not just the one that stopped the scan. It skips code
            // 0 and adds one indented line per matching bit; example: code 3 has bits 1 and 2 and
            // adds the FSMOUNTED text.
            for (int i = 0; i < results.size(); i++) {
                int code = ((Int32) results.elementAt(i)).intValue();
                if (code == 0)
                    continue;
                strbf.append(selecteddisks.elementAt(i).toString());
                strbf.append(":\n");
                // Code -1 prints only the UNKNOWN text, because its bits would match every test
                // below.
                if (code == -1) {
                    strbf.append("    ");
                    strbf.append(VxVmCommon.resource
                            .getText("VmAddDiskDialog_UNKNOWN"));
                } else {
                    if ((code & 0x20) != 0) {
                        strbf.append("    ");
                        strbf.append(VxVmCommon.resource
                                .getText("VmAddDiskDialog_OFFLINE"));
                    }
                    if ((code & 0x40) != 0) {
                        strbf.append("    ");
                        strbf.append(VxVmCommon.resource
                                .getText("VmAddDiskDialog_FOREIGNOWNED"));
                    }
                    if ((code & 0x80) != 0) {
                        strbf.append("    ");
                        strbf.append(VxVmCommon.resource
                                .getText("VmAddDiskDialog_DEPORTED"));
                    }
                    if ((code & 0x100) != 0) {
                        strbf.append("    ");
                        strbf.append(VxVmCommon.resource
                                .getText("VmAddDiskDialog_LOCKED"));
                    }
                    if (((code & 1) != 0)
                            && ((code & 2) != 0)) {
                        strbf.append("    ");
                        strbf.append(VxVmCommon.resource
                                .getText("VmAddDiskDialog_FSMOUNTED"));
                    }
                    if ((code & 4) != 0) {
                        strbf.append("    ");
                        strbf.append(VxVmCommon.resource
                                .getText("VmAddDiskDialog_SWAP"));
                    }
                    if ((code & 8) != 0) {
                        strbf.append("    ");
                        strbf.append(VxVmCommon.resource
                                .getText("VmAddDiskDialog_DUMP"));
                    }

                    if ((code & 0x200) != 0) {
                        strbf.append("    ");
                        strbf.append(VxVmCommon.resource
                                .getText("VmAddDiskDialog_CANNOT_ENCAP"));
                    }
                    if ((code & 0x400) != 0) {
                        strbf.append("    ");
                        strbf.append(VxVmCommon.resource
                                .getText("VmAddDiskDialog_CANNOT_INIT"));
                    }
                }

            }
            VOptionPane.showMessageDialog(parent, strbf.toString(),
                    VxVmCommon.resource.getText("ERROR_ID"),
                    VOptionPane.WARNING_MESSAGE);
            return false;
        }

        // If initialization or encapsulation is wanted, AddDiskChecks is opened with the results
        // and encapsulation flags, titled for a new or an existing group.
        if (bEncap == true || bInit == true) {

            String detail = new String();
            String titlestr;

            if (bNewDG == true) {
                titlestr = "VmAddDiskDialog_NEWDG_TITLE";
            } else {
                titlestr = "VmAddDiskDialog_ADD_TITLE";
            }
            addDCDialog = new AddDiskChecks(parent, dialog, dataObj, titlestr,
                    selecteddisks, results, bEncap, bencapreboot);
        } else {
            // With no flag set, for example when every code is 0, a plain confirmation lists each
            // selected disk; Yes sets the field bInit so validateData builds an add operation.
            StringBuffer strbf = new StringBuffer();
            strbf.append(VxVmCommon.resource.getText("VmAddDiskDialog_ADD"));
            for (int i = 0; i < selecteddisks.size(); i++) {
                strbf.append("    ");
                strbf.append(selecteddisks.elementAt(i).toString());
                strbf.append("\n");
            }
            int retInt = VOptionPane.showConfirmationDialog(parent,
                    VxVmCommon.resource.getText("VmAddDiskDialog_TITLE"),
                    strbf.toString(), false, false);
            if (retInt != VOptionPane.YES_ANSWER) {
                return false;
            }
            this.bInit = true;
            return true;
        }

        // Returns bAction, whatever setAction last stored.
        return bAction;
    }

    //*************************************************************************
    public boolean createAddDiskAction() {
        // The operation is only built and handed to the dialog here; it is not run.
        boolean isDgNew = bNewDG;

        // The first selected disk anchors the operation, and setDaids passes the whole selection.
        VmDisk tmpDisk = (VmDisk) selecteddisks.elementAt(0);
        // based on DG name
        String dgName = isDgNew ? newDGName : dg.getName();

        // use the new DG name if the user creates a new DG
        if (isDgNew)
            dgName = newDGName;

        try {
            VmMiscDiskadd tmpDiskaddObj = new VmMiscDiskadd(tmpDisk);

            tmpDiskaddObj.setDaids(selecteddisks);
            tmpDiskaddObj.setDgname(dgName);
            tmpDiskaddObj.setCreatedg(isDgNew);
            tmpDiskaddObj.setShared(bShared);
            tmpDiskaddObj.setComment(theComment);
            // Names are set only when the user typed some; validateData has already made their
            // count equal the disk count.
            if (vDisksName == null || vDisksName.size() == 0) {
                // Disk names were not supplied 
            } else {
                tmpDiskaddObj.setDmnames(vDisksName);
            }
            dialog.setDiskAddOp(tmpDiskaddObj);
        } catch (XError xe) {
            Bug.log(dialog.getID() + xe);
            return false;
        }

        return true;
    }

    //*************************************************************************
    public boolean createEncapDiskAction() {
        boolean isDgNew = bNewDG;

        VmDisk tmpDisk = (VmDisk) selecteddisks.elementAt(0);
        // based on DG name
        String dgName = isDgNew ? newDGName : dg.getName();

        // use the new DG name if the user creates a new DG
        if (isDgNew)
            dgName = newDGName;

        try {
            // Unlike the add operation, no shared flag or comment is set here.
            VmMiscDiskencap tmpDiskencapObj = new VmMiscDiskencap(tmpDisk);

            tmpDiskencapObj.setDaids(selecteddisks);
            tmpDiskencapObj.setDgname(dgName);
            tmpDiskencapObj.setCreatedg(isDgNew);
            if (vDisksName == null || vDisksName.size() == 0) {
                // Disk names were not supplied 
            } else {
                tmpDiskencapObj.setDmnames(vDisksName);
            }
            // The reboot setting follows bEncapreboot from setParams.
            tmpDiskencapObj.setReboot(bEncapreboot);
            dialog.setDiskEncapOp(tmpDiskencapObj);
        } catch (XError xe) {
            Bug.log(dialog.getID() + xe);
            return false;
        }

        return true;
    }

    //*************************************************************************
    public int addDiskAction(boolean theEMCQueryInterface) {
        try {
            // Targets the existing group dg and never creates one; needs a non-empty selection and
            // a non-null dg.
            VmDisk tempDisk = (VmDisk) selecteddisks.elementAt(0);
            VmMiscDiskadd addMiscOp = new VmMiscDiskadd(tempDisk);

            addMiscOp.setCreatedg(false);
            addMiscOp.setDaids(selecteddisks);
            addMiscOp.setDgname(dg.getName());

            // the EMC query interface is only logged
            if (theEMCQueryInterface == true) {
                Bug.log(">>> Set EMC Query Interface <<<");
            }

            dialog.setDiskAddOp(addMiscOp);
            // Unlike the other builders, this runs the dialog's action at once.
            dialog.getAction().doOperation();

            return 0;
        } catch (XError xe) {
            Bug.log(dialog.getID() + xe);
            // On an XError the return value comes from isProceedOKwithEMCErrors instead of 0.
            return VxVmCommon.isProceedOKwithEMCErrors(xe, parent);
        }
    }

    // NewDGInfoImplementer method END
    //*************************************************************************
    public IData getDataObject() {
        return dataObj;
    }

    //*************************************************************************
    public Vector getSelectedDisks() {
        return selecteddisks;
    }

    //*************************************************************************
    public void setSelectedDisks(Vector disks) {
        this.selecteddisks = disks;
    }

    //*************************************************************************
    public String getDGName() {
        String dgname = null;
        // When no new group is chosen, dg must be non-null or this throws NullPointerException.
        if (bNewDG == true) {
            dgname = newDGName;
        } else {
            dgname = dg.getName();
        }
        return dgname;
    }

    //*************************************************************************
    public VmDiskGroup getDiskGroup() {
        return dg;
    }

    //*************************************************************************
    public String getNewDGName() {
        return newDGName;
    }

    //*************************************************************************
    public boolean getShared() {
        return bShared;
    }

    //*************************************************************************
    public boolean getNewDGFlag() {
        return bNewDG;
    }

    //*************************************************************************
    public void setEncapInfoFlag(int nEncapInfoFlag) {
        this.nEncapInfoFlag = nEncapInfoFlag;
    }

    //*************************************************************************
    public int getEncapInfoFlag() {
        return nEncapInfoFlag;
    }

    //*************************************************************************
    public void setEmptyDiskFlag(boolean flag) {
        bEmptyDisk = flag;
    }

    //*************************************************************************
    public void setDiskCheck(boolean bDiskCheck) {
        this.bDiskCheck = bDiskCheck;
    }

    //*************************************************************************
    public void setParams(boolean bEncaponly, boolean bEncapreboot,
            boolean bInit) {
        this.bEncaponly = bEncaponly;
        this.bEncapreboot = bEncapreboot;
        this.bInit = bInit;
    }

    //*************************************************************************
    public void setAction(boolean bAction) {
        this.bAction = bAction;
    }

    //*************************************************************************
    public void resetNewDGParams() {
        String selectedDg = (String) dgCombo.getSelectedItem();
        // Acts only while the combo shows newDGName.
        if (selectedDg == newDGName) {
            // The listener is detached so that the combo changes during the rebuild do not reach
            // actionPerformed, then reattached at the end.
            dgCombo.removeActionListener(this);
            dgCombo.removeItem(newDGName);
            newDGName = "";
            bShared = false;
            bNewDG = false;
            bEncap = false;
            hasNewDG = false;
            // With dg null, getDiskgroupList selects the first sorted group and makes it dg again.
            dg = null;
            dgList = getDiskgroupList();
            dgCombo.setSelectedIndex(nSelIndex);
            dgCombo.addActionListener(this);
            setActivationMode(null);
        }
    }

    //*************************************************************************
    public void resetFields() {
        list2list.removeList2Objects();
        disksName.setText("");
        // Needs vDisksName to be non-null, so this must not run after cleanup.
        vDisksName.removeAllElements();
        comment.setText("");
    }

    //*************************************************************************
    public void setActivationMode(String mode) {
        this.activationMode = mode;
    }

    //*************************************************************************
    public String getActivationMode() {
        return this.activationMode;
    }

    //*************************************************************************
    public Vector getDGList() {
        return dgList;
    }

    //*************************************************************************
    public void cleanup() {
        // Detaches the combo and drops references; afterwards resetFields, validateData and the
        // getters that read dg would fail on the cleared fields.
        dgCombo.removeActionListener(this);
        disks = null;
        selecteddisks = null;
        disksList = null;
        dg = null;
        dataObj = null;
        vDisksName = null;
        list2list = null;
        activateDialog = null;
        newDGDialog = null;
        addDCDialog = null;
    }

    //*************************************************************************
    private final void initFields() {
        // Called first by both constructors, because build reads nSelIndex, bFromDisks and
        // bSupportCVM.
        nSelIndex = 0;
        bFromDisks = false;
        vDisksName = new Vector();
        activationMode = null;
        bEncaponly = false;
        bEncapreboot = false;
        bInit = false;
        bAction = false;
        newDGName = "";
        bShared = false;
        bNewDG = false;
        bEncap = false;
        bSupportCVM = false;
        hasNewDG = false;
    }

    //*************************************************************************
    public AddDiskCP(VBaseFrame parent, VmAddDiskDialog parDialog, Vector disks) {
        initFields();
        this.parent = parent;
        this.dialog = parDialog;
        this.disks = disks;
        // Set after initFields, which clears it, so getDiskgroupList selects the first sorted
        // group.
        bFromDisks = true;
        build();
    }

    //*************************************************************************
    public AddDiskCP(VBaseFrame parent, VmAddDiskDialog parDialog, VmDiskGroup dg) {
        initFields();
        this.parent = parent;
        this.dialog = parDialog;
        this.dg = dg;
        // An empty vector, so resetList2ListPanel preselects no disks.
        disks = new Vector();
        build();
    }
}
