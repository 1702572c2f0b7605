/*
 * Builds a wizard panel where the user types a volume name, comment and size, and reports each
 * edit back to the VolumeDataImplementer parent through setChangedNotify. The size field is a
 * VDecIntTextCombo whose selected unit index decides how getVolumeSize formats the value. Pressing
 * the maximize button runs setMaxSize, which calls getMaxSize to send a VmDiskGroupVolcreate
 * request in max-size mode built from the parent's layout and storage choices, then writes the
 * returned number into the field and remembers that text. chkCDSAlignment is a separate check that
 * asks the user to accept a rounded size for sector or KB input. Both full constructors run
 * initialize first, because every widget is created there.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VolumeDataImplementer;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;

/**
 * Class VmCreateVolumeInfoPanel allows the user to enter the volume name,
 * comment, and size. The user can also select the size from a combo box in
 * sectors, KB, MB or GB of blocks. The user can also maximize the size, based
 * on constraints specified on other panels of the volume creation wizard
 */

public class VmCreateVolumeInfoPanel extends VContentPanel implements
        ActionListener, DocumentListener {

    /**
     * Object handed to the constructor; chkCDSAlignment uses it to build the dialog title, and
     * getMaxSize calls getId on it, so it must not be null when the maximum is requested.
     */
    IData              currentObject;

    /**
     * Starts at 512 in initialize and is then replaced by the constructor's preSelectedBlockSize,
     * which is also given to the size combo.
     */
    int                blockSize;
    /**
     * Holds the maximum as text: the raw first output of the max-size request, then in setMaxSize
     * the parsed number written back by Long.toString.
     */
    String             sMaxSize;
    /**
     * Text the size field showed right after the last successful maximize; starts empty and is
     * what resetSizeTextCombo compares against.
     */
    String             saveMaxSize;

    VLabel             vnLabel;
    VLabel             comLabel;
    VLabel             sizeLabel;

    VoTextField        vnTextField;
    VoTextField        comTextField;
    VDecIntTextCombo           sizeTextCombo;

    VButton            maximizeButton;

    private VolumeDataImplementer parent;
    private String     volumeSizeForSpecifications;
    private long       volumeByteSize;             // size in bytes
    private VmIAction        action;

    /**
     * Result of the last getMaxSize call made by setMaxSize; -1 means the request or the parse
     * failed.
     */
    private long       maxSize;

    VmDiskGroup        diskGroup;
    /**
     * When true the constructors skip the size row and the maximize button, so maximizeButton
     * stays null and the size field gets no listeners.
     */
    private boolean    snapshot = false;

    /**
     * Insertions and removals notify the wizard. Changing attributes does not call
     * setChangedNotify.
     */
    public void insertUpdate(DocumentEvent e) {
        parent.setChangedNotify();
    }

    public void changedUpdate(DocumentEvent e) {
    }

    public void removeUpdate(DocumentEvent e) {
        parent.setChangedNotify();
    }

    /**
     * Clears only the size combo; name and comment are cleared separately by resetNameFields.
     */
    public void reset() {
	sizeTextCombo.reset();
    }

    public void resetNameFields() {

        vnTextField.setText("");
        comTextField.setText("");

    }

    /**
     * Set the disk group
     */
    public void setDiskGroup(VmDiskGroup d) {
        diskGroup = d;
    }

    /**
     * Return the volume name
     */
    public String getVolumeName() {
        return vnTextField.getText();
    }

    /**
     * Set the volume name
     */
    public void setVolumeName(String str) {
        vnTextField.setText(str);
    }

    /**
     * Return the volume comment
     */
    public String getVolumeComment() {
        return comTextField.getText();
    }

    /**
     * Set the volume comment
     */
    public void setVolumeComment(String str) {
        comTextField.setText(str);
    }

    /**
     * Return the volume size followed by the selected unit. If the selected
     * unit is "sectors" the sector value is used, otherwise the entered text.
     */
    public String getVolumeSize() {

        String value = "";

        // Unit 0 uses the combo's sector count instead of the typed text, so with 2048 sectors the
        // result is "2048 " plus the selected item; other units send the text exactly as typed.
        if (sizeTextCombo.getSelectedUnit() == 0) {
            value = sizeTextCombo.getSectorValue() + " "
                    + sizeTextCombo.getSelectedItem();
        } else {
            value = sizeTextCombo.getText() + " "
                    + sizeTextCombo.getSelectedItem();
        }
        return value;
    }
    
    /**
     * Return the volume size in sectors
     */
    public long getVolumeSizeSectors() {
        return sizeTextCombo.getSectorValue();
    }
    
    

    /**
     * Return the volume size to be used in specifications, discovery etc.
     */
    public String getVolumeSizeForSpecifications() {
        return getVolumeSize();
    }

    /**
     * Return the volume size in byte to be used in specifications, discovery
     * etc.
     */
    public long getVolumeSizeInByte() {
        return volumeByteSize;
    }

    /**
     * Set the volume size and the text of the volume size "value"
     */
    public void setVolumeSize(String value, int select, int sectorsize) {
        sizeTextCombo.setText(value, select, sectorsize);
    }

    public void setMaxSize() {

        // Unit is read before the request so it can be handed back when the field is rewritten
        // below.
        int select = sizeTextCombo.getSelectedUnit();
        // getMaxSize reads getVolumeSize, so the request carries whatever size is typed at this
        // moment.
        maxSize = getMaxSize();

        // On -1 the field, the max flag and saveMaxSize keep their old values; any warning dialog
        // has already been shown inside getMaxSize.
        if (maxSize != -1) {

            sMaxSize = Long.toString(maxSize);

            parent.maxSizeChange();
            sizeTextCombo.setHasMax(true);

            // The combo gets its sector limit before the text is replaced; the text is set with 0
            // as second argument and the previously selected unit as third.
            sizeTextCombo.setMaxSectorSize(maxSize);
            sizeTextCombo.setText(sMaxSize, 0, select);
            // Saved as the combo now displays it, not as sMaxSize, so resetSizeTextCombo compares
            // against the same text the user sees.
            saveMaxSize = sizeTextCombo.getText();

        }

    }

    public long getMaxSize() {

        Bug.log("setMaxSize");

        currentObject.getId();

        VmDiskGroupVolcreate createVolActionToDo;

        OperationResponse opr;
        try {
            // The request is built on diskGroup, which setDiskGroup must have set beforehand;
            // initialize leaves it null.
            createVolActionToDo = new VmDiskGroupVolcreate(diskGroup);

            // Each wizard choice is copied from the parent into the request; override and verify
            // are always false here.
            createVolActionToDo.setEnable_logging(parent.getLoggingEnabled());
            createVolActionToDo.setInitzero(parent.getInitializeZero());
            createVolActionToDo.setNotlayered(parent.getNoLayeredVolumes());
            createVolActionToDo.setMirrored(parent.getMirrored());
            createVolActionToDo.setNcolumns(parent.getNumberColumns());
            createVolActionToDo.setNmirrors(parent.getNumberMirrors());
            createVolActionToDo.setSize(getVolumeSize());
            createVolActionToDo.setOverride(false);
            createVolActionToDo.setVerify(false);
            createVolActionToDo.setLayout(parent.getVolumeLayout());
            createVolActionToDo.setStripeunit(parent.getStripedSize());
            createVolActionToDo.setVolname(parent.getVolumeName());

            Vector assignedStorage = parent.getIncludedStorage();
            Vector excludedStorage = parent.getExcludedStorage();
            boolean ordered = parent.getOrdered();
            int stripe_across = parent.getStripeAcross();
            int mirror_across = parent.getMirrorAcross();

            // Three cases in order: included storage present passes both lists and sets ordered
            // only when nothing is excluded; only exclusions passes both lists with
            // assignedStorage possibly null or empty; neither uses the parent's selected disks if
            // any, otherwise no storage is assigned.
            if (assignedStorage != null && assignedStorage.size() > 0) {
                createVolActionToDo.setAssignedStorage(assignedStorage,
                        excludedStorage);
                if ((excludedStorage == null || excludedStorage.size() == 0) && ordered) {
                    createVolActionToDo.setOrdered(true);
                }
            } else if (excludedStorage != null && excludedStorage.size() > 0) {
                createVolActionToDo.setAssignedStorage(assignedStorage,
                        excludedStorage);
            } else // this is Select Disks
            {
                Vector stable = parent.getSelectedDisk();
                if (stable != null && stable.size() > 0) {
                    createVolActionToDo.setAssignedStorage(stable,
                            excludedStorage);
                }
            }

            // A value of 100 leaves stripe-across unset on the request; any other value is passed
            // on.
            if (stripe_across != 100) {
                createVolActionToDo.setStripeAcross(stripe_across);
            }

            // Likewise, 200 leaves mirror-across unset; any other value is passed on.
            if (mirror_across != 200) {
                createVolActionToDo.setMirrorAcross(mirror_across);
            }
            
            // Max-size mode is switched on last, just before doOperation runs the request.
            createVolActionToDo.setMaxsize(true);

            opr = createVolActionToDo.doOperation();
        }

        catch (XError xe) {
            // Any XError while building or running the request is logged and turned into -1
            // without a dialog.
            Bug.log(xe);
            return -1;

        }

        if (opr != null) {
            // Only the first element of the "outputs" vector is used, in its string form.
            PropertySet props = opr.getPropertySet();
            Vector propertyVector = (Vector) props.getProperty("outputs")
                    .getValue();
            sMaxSize = propertyVector.elementAt(0).toString();
        } else // response is null
        {
            return -1;
        }
        
        Long maxLength = new Long(0);
        boolean validInt = true;

        // A value that does not parse as a long leaves maxLength at its initial 0. After the error
        // dialog, -1 is returned, so setMaxSize leaves the field untouched.
        try {
            // Trimming lets output with surrounding whitespace still parse, e.g. " 409600\n" gives
            // 409600.
            maxLength = new Long(sMaxSize.trim());
        } catch (NumberFormatException e) {
            validInt = false;

        }

        if (!validInt) {


            // The warning shows the unparsed output inside the invalid-maxsize text, wrapped in
            // the layout-error message.
            String errorMessage = MessageFormat.format(VxVmCommon.resource
                    .getText("CreateVolumeWizard_INVALID_MAXSIZE"), sMaxSize);

            VOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getUMIMessage(
                            "CreateVolumeWizard_INVALID_LAYOUT_SPECIFIED_ERROR",
                            errorMessage, VLocalizedResource.WARNING),
                    VxVmCommon.resource.getText("PRODUCT_NAME"),
                    VOptionPane.WARNING_MESSAGE);

            return -1;
        }
        return (long) maxLength;

    }

    public void resetSizeTextCombo() {

        // Clears the field only while it still shows the last maximize result, so a size the user
        // typed after maximizing is kept; before any maximize saveMaxSize is "", so an empty field
        // is just reset to empty.
        if (sizeTextCombo.getText().equals(saveMaxSize)) {
            sizeTextCombo.resetTextField("");
        }

    }

    public void actionPerformed(ActionEvent evt) {

        // Events arrive from both the maximize button and the unit combo box; only the button
        // triggers the size query, but both mark the wizard as changed.
        if (evt.getSource().equals(maximizeButton)) {
            setMaxSize();
        }

        parent.setChangedNotify();

    } /* end actionPerformed */


    /*
     * If the size is given in sectors or KB and is not CDS aligned, pop a
     * dialog up and let the user choose whether to proceed with the rounded
     * size.
     */
    public boolean chkCDSAlignment() {

        // Stays 0 when the size needs no rounding, because no dialog is shown then.
        long newSectorSize = 0;

        // Built from the raw text, not the sector value, so the dialog quotes what the user typed.
        String currentSize = sizeTextCombo.getText() + " "
                + sizeTextCombo.getSelectedItem();

        int selectedUnit = sizeTextCombo.getSelectedUnit();
        // Only units 0 and 1 are checked; larger units, or values the combo reports as aligned,
        // return true without asking.
        if (((selectedUnit == 0) || (selectedUnit == 1))
                && !sizeTextCombo.isCDSAlignment()) {

                newSectorSize = sizeTextCombo.getRoundedSectorValue();
                if (selectedUnit == 1) {
                    // Halving puts the rounded sector count back into the KB unit the user chose,
                    // e.g. 2050 rounded sectors are shown as 1025.
                    newSectorSize = newSectorSize / 2;
                }

                String newSize = Long.toString(newSectorSize) + " "
                        + sizeTextCombo.getSelectedItem();

                int answer = VOptionPane.showConfirmationDialog(this,
                		VxVmCommon.getLocalizedDialogTitle(
                            "CreateVolumeWizard_TITLE", currentObject),
                        MessageFormat.format(
                                VxVmCommon.resource
                                        .getText("CreateVolumeWizard_INVALID_ALIGNMENT"),
                                currentSize, newSize), false, false);

                // Only a YES answer accepts the rounded size; any other answer returns false.
                if (answer == VOptionPane.YES_ANSWER) {

                    return true;
                } else {
                    return false;
                }

        }

        return true;
    }

    private final void initialize() {
        blockSize = 512;
        sMaxSize = "";
        saveMaxSize = "";
        vnLabel = new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID"));
        comLabel = new VLabel(VxVmCommon.resource.getText("COMMENT_ID"));
        sizeLabel = new VLabel(VxVmCommon.resource.getText("SIZE_ID"));

        vnTextField = new VoTextField(20);
        comTextField = new VoTextField(20);
        sizeTextCombo = new VDecIntTextCombo(13);

        // maxSize stays 0 until the first maximize replaces it.
        maxSize = 0;
        diskGroup = null;

    }

    /**
     * Constructor.
     */
    public VmCreateVolumeInfoPanel(IData o, VolumeDataImplementer p,
            Vector preSelectedStorage, int flagInterdependentStorageSpecs,
            int preSelectedBlockSize, VmIAction cvp) {
        // Delegates with snapshot set to false, so this form always shows the size field and the
        // maximize button.
        this(o, p, preSelectedStorage, flagInterdependentStorageSpecs,
                preSelectedBlockSize, cvp, false);
    }

    /**
     * Constructor. When snapShotKey is set, the size field and the maximize
     * button are not shown.
     */
    public VmCreateVolumeInfoPanel(IData o, VolumeDataImplementer p,
            Vector preSelectedStorage, int flagInterdependentStorageSpecs,
            int preSelectedBlockSize, VmIAction cvp, boolean snapShotKey) {
        // Must run first: every label, field and combo used below is created there.
        initialize();

        snapshot = snapShotKey;

        currentObject = o;

        parent = p;

        blockSize = preSelectedBlockSize;

        action = cvp;
        // The block size reaches the combo before any size text is entered.
        sizeTextCombo.setBlockSize(blockSize);

        setBorder(new EmptyBorder(VGuiGlobals.insets_0_5_0_0));

        // rowp moves down one row per field: name at 0, comment at 1, size and maximize button
        // sharing row 2.
        int rowp = 0;

        // volume name
        placeCaption(vnLabel, vnTextField, 0, rowp++);
        vnLabel.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VOLUME_NAME_DESCR"));

        vnLabel.setLabelFor(vnTextField);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("VOLUME_NAME_ID"), vnLabel);

        // Edits to name, comment and size text all reach insertUpdate or removeUpdate, which
        // notify the parent.
        vnTextField.getDocument().addDocumentListener(this);

        // comment
        placeCaption(comLabel, comTextField, 0, rowp++);
        comTextField.getDocument().addDocumentListener(this);
        comLabel.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("COMMENT_DESCR"));

        comLabel.setLabelFor(comTextField);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("COMMENT_ID"), comLabel);

        if (!snapshot) {
            // The size caption uses rowp without advancing it; the maximize button is placed on
            // the same row at column 3, and rowp advances there.
            placeComponentCaption(sizeLabel, sizeTextCombo, 0, rowp, 1, 1,
                    VGuiGlobals.emptyInsets);
            sizeLabel.getAccessibleContext().setAccessibleDescription(
                    VxVmCommon.resource.getText("SIZE_DESCR"));

            sizeLabel.setLabelFor(sizeTextCombo.getTextfield());
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                    .getMnemonic("SIZE_ID"), sizeLabel);
            sizeTextCombo.getTextfield().getDocument()
                    .addDocumentListener(this);
            // Unit changes reach actionPerformed, which only notifies the parent because the
            // source is not the button.
            sizeTextCombo.getCombobox().addActionListener(this);

            maximizeButton = new VButton(VxVmCommon.resource.getText("MAXSIZE_ID"));
            maximizeButton.setDefaultCapable(false);
            maximizeButton.getAccessibleContext().setAccessibleDescription(
                    VxVmCommon.resource.getText("MAXSIZE_DESCR"));

            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                    .getMnemonic("MAXSIZE_ID"), maximizeButton);
            setConstraints(3, rowp++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, VGuiGlobals.insets_0_2_0_0, 0, 0);
            add(maximizeButton);
            maximizeButton.addActionListener(this);
        }
    } /* constructor */

    /**
     * Constructor without an action. When snapShotKey is set, the size field
     * and the maximize button are not shown.
     */
    public VmCreateVolumeInfoPanel(IData o, VolumeDataImplementer p,
            Vector preSelectedStorage, int flagInterdependentStorageSpecs,
            int preSelectedBlockSize, boolean snapShotKey) {

        // Same setup as the constructor above, but action is never assigned and stays null.
        initialize();

        snapshot = snapShotKey;

        currentObject = o;

        parent = p;
        blockSize = preSelectedBlockSize;

        sizeTextCombo.setBlockSize(blockSize);

        setBorder(new EmptyBorder(VGuiGlobals.insets_0_5_0_0));

        int rowp = 0;

        // volume name
        placeCaption(vnLabel, vnTextField, 0, rowp++);
        vnLabel.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VOLUME_NAME_DESCR"));

        vnLabel.setLabelFor(vnTextField);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("VOLUME_NAME_ID"), vnLabel);

        vnTextField.getDocument().addDocumentListener(this);

        // comment
        placeCaption(comLabel, comTextField, 0, rowp++);
        comTextField.getDocument().addDocumentListener(this);
        comLabel.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("COMMENT_DESCR"));

        comLabel.setLabelFor(comTextField);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("COMMENT_ID"), comLabel);

        // With snapshot set, only the name and comment rows are laid out.
        if (!snapshot) {
            placeComponentCaption(sizeLabel, sizeTextCombo, 0, rowp, 1, 1,
                    VGuiGlobals.emptyInsets);
            sizeLabel.getAccessibleContext().setAccessibleDescription(
                    VxVmCommon.resource.getText("SIZE_DESCR"));

            sizeLabel.setLabelFor(sizeTextCombo.getTextfield());
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                    .getMnemonic("SIZE_ID"), sizeLabel);
            sizeTextCombo.getTextfield().getDocument()
                    .addDocumentListener(this);
            sizeTextCombo.getCombobox().addActionListener(this);

            maximizeButton = new VButton(VxVmCommon.resource.getText("MAXSIZE_ID"));
            maximizeButton.setDefaultCapable(false);
            maximizeButton.getAccessibleContext().setAccessibleDescription(
                    VxVmCommon.resource.getText("MAXSIZE_DESCR"));

            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                    .getMnemonic("MAXSIZE_ID"), maximizeButton);
            setConstraints(3, rowp++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, VGuiGlobals.insets_0_2_0_0, 0, 0);
            add(maximizeButton);
            maximizeButton.addActionListener(this);
        }
    } /* constructor */

}
