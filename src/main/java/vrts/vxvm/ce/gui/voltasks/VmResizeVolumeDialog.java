/*
 * Runs a dialog that resizes one volume. The user types a new size, types an amount to add or
 * subtract from the current size, or asks for the largest size the chosen storage allows. The
 * dialog is its own key, item and action listener, and these handlers keep the three size fields
 * consistent: editing one clears the others, so the new-size field always holds the value to
 * apply. On OK or Apply, validateData checks the entries, then performOperation builds a resize
 * operation, keeps it in volResizeOp and runs it through the action. The storage panel supplies
 * disks and mirror and stripe counts whenever automatic selection is off.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.salloc.common.ui.TreeTable2ListPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.IVmVolumeResize;
import vrts.vxvm.util.objects2.VmCacheGrowTo;
import vrts.vxvm.util.objects2.VmCacheShrinkTo;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeMaxSize;
import vrts.vxvm.util.objects2.VmVolumeResize;

public class VmResizeVolumeDialog extends vrts.vxvm.ce.gui.widgets.VmTaskDialog implements ActionListener, KeyListener, ItemListener {

    /**
     * Any keystroke in a size field re-enables the action buttons. Typing an add or subtract
     * amount removes the maximum bound that setMaxSize placed on cmbSize, then recomputes the new
     * size. Typing into the new-size field clears both amount fields so they cannot disagree with
     * it.
     */
    public  void keyReleased(KeyEvent e) {
        enableDoAction(true);
        if (e.getSource().equals(cmbAddBy.getTextFieldObject())) {
            cmbSize.setHasMax(false);
            updateAddBy();
        } else if (e.getSource().equals(cmbSubtractBy.getTextFieldObject())) {
            cmbSize.setHasMax(false);
            updateSubtractBy();
        } else if (e.getSource().equals(cmbSize.getTextFieldObject())) {
            resetField(cmbAddBy);
            resetField(cmbSubtractBy);
        }
    }
    public  void keyPressed(KeyEvent e) {}
    public  void keyTyped(KeyEvent e) {}
        
    /**
     * A unit change in an amount field recomputes the new size only when that field holds a
     * positive sector value, so an empty amount field never overwrites the new size. A unit change
     * on the new-size field clears both amount fields.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource().equals(cmbAddBy.getComboBoxObject())) {
            if (cmbAddBy.getSectorValue() > 0)
                updateAddBy();
        } else if (e.getSource().equals(cmbSubtractBy.getComboBoxObject())) {
            if (cmbSubtractBy.getSectorValue() > 0)
                updateSubtractBy();
        } else if (e.getSource().equals(cmbSize.getComboBoxObject())) {
            resetField(cmbAddBy);
            resetField(cmbSubtractBy);
        }
    }
    
    /**
     * Empties the text but passes back the field's own selected unit, so the user's unit choice
     * survives the reset.
     */
    private final void resetField(VDecIntTextCombo comboObj) {
        comboObj.setText("", 0, comboObj.getSelectedUnit());
    }
    
    /**
     * Clears the three entry fields and writes sNewSize into the read-only current-size field.
     * sNewSize is the suffixed sector string from the last performOperation, and it is the empty
     * string set in initComponents until that has run.
     */
    public void resetCurrentVolSize() {
        resetField(cmbSize);
        resetField(cmbAddBy);
        resetField(cmbSubtractBy);
        int sIndex = cmbCurrentSize.getSelectedUnit();
        cmbCurrentSize.setText(sNewSize,0,sIndex);
    }
    
    /**
     * Only one amount field is active at a time, so the subtract field is cleared first. The sum
     * is in sectors: a 2048-sector volume plus 1024 gives "3072". That text is written to the
     * new-size field with that field's selected unit.
     */
    private final void updateAddBy() {
        resetField(cmbSubtractBy);

        int sIndex = cmbSize.getSelectedUnit();
        String sNewSize = Long.toString(cmbAddBy.getSectorValue() + volume.getSize());
        cmbSize.setText(sNewSize, 0, sIndex); 
    }
    
    /**
     * Works like updateAddBy but subtracts: a 2048-sector volume minus 512 gives "1536".
     */
    private final void updateSubtractBy() {
        resetField(cmbAddBy);

        int sIndex = cmbSize.getSelectedUnit();
        long newVolSize = volume.getSize() - cmbSubtractBy.getSectorValue();
        String sNewSize = Long.toString(newVolSize);
        // A negative result leaves the new-size field empty rather than showing a negative size:
        // 2048 minus 4096 gives -2048, so the text becomes "".
        if (newVolSize < 0) sNewSize = "";
        cmbSize.setText(sNewSize, 0, sIndex); 
    }
    
    /**
     * Asks the back end for the largest size the volume can reach and returns it in sectors. The
     * first element of the response's "outputs" property is trimmed and parsed. If the operation
     * throws XError, the error is logged and the current volume size is returned. If the output is
     * not a number, it is shown as a warning and the current size is returned as well.
     */
    private final long getMaxSize() {
        OperationResponse r = null;
        String sMaxSizeOutput = "";
        long maxLen;
        
        try {
            // Create the operation and configure it
            VmVolumeMaxSize maxSizeOp = new VmVolumeMaxSize(volume);
            
            // set disks
            Vector disksParam = new Vector();
            // In automatic mode the disk vector stays empty, so the operation is not limited to
            // any disks. A null or empty included list from the panel also leaves it unlimited.
            if (!pnlAssignStorage.isAutoSelect()) {
                disksParam = pnlAssignStorage.getIncludedStorage();
            }
            if (disksParam != null && disksParam.size() > 0) {
                maxSizeOp.setDisks(disksParam);
            }
            
            // The action fills in the rest of the operation's settings before it runs.
            action.configureOperation(maxSizeOp);
            
            // Doit
            r = maxSizeOp.doOperation();
            
        } catch (XError x) {
            Bug.log(x);
        }
        
        if (r != null) {
            PropertySet pSetOut = new PropertySet();
            pSetOut = r.getPropertySet();
            
            Vector vOutputs = (Vector)pSetOut.getProperty("outputs").getValue();
            if (Bug.DEBUGLOG)
                Bug.log(this, "pSetOut.getProperty(outputs) = " + vOutputs.elementAt(0));
            String sMsg = vOutputs.elementAt(0).toString();
            
            try {
                // Surrounding whitespace is dropped before parsing, so output " 8192 " yields
                // 8192.
                maxLen = new Long(sMsg.trim()).longValue();
                if (Bug.DEBUGLOG)
                    Bug.log(this, "long maxLen = " + maxLen);
                return maxLen;
            } catch (java.lang.NumberFormatException maxE) {
                // the output is not a number, so show it as a message
                VOptionPane.showMessageDialog(this, sMsg,
                        VxVmCommon.resource.getText("ERROR_ID"),
                        VOptionPane.WARNING_MESSAGE);
            }
        }
        
        // Reached when the operation failed or its output could not be parsed.
        return volume.getSize();
    }
    
    /**
     * Stores the fetched maximum in maxSize, marks cmbSize as bounded by it, and writes it into
     * the field with the field's current unit. A later keystroke in either amount field removes
     * the bound again.
     */
    public void setMaxSize() {
        maxSize = getMaxSize();
        int sIndex = cmbSize.getSelectedUnit();
        String sMaxSize = java.lang.Long.toString(maxSize);
        cmbSize.setHasMax(true);
        cmbSize.setMaxSectorSize(maxSize);
        cmbSize.setText(sMaxSize, 0, sIndex);
    }
 
    /**
     * The radio buttons switch whether the disk list can be edited. The maximize button clears
     * both amount fields before filling in the maximum, so they cannot contradict it. The force
     * checkbox only re-enables the action buttons.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(rbAutoDisk)) {
            tree2list.enableAll(false);
            pnlTable.updateUI();
        } else if (e.getSource().equals(rbManualDisk)) {
            tree2list.enableAll(true);
            pnlTable.updateUI();
        } else if (e.getSource().equals(maximizeButton)) {
            // clear addBy and subtractBy fields
            // set maximum size to the field
            resetField(cmbAddBy);
            resetField(cmbSubtractBy);
            setMaxSize();
            enableDoAction(true);
        } else if (e.getSource().equals(force)) {
         	enableDoAction(true);   
        }
    }
    
    /**
     * OK button action.  Validates the entries and performs the resize.
     */
    protected void okAction(ActionEvent evt) {
        // check to make sure all the stuff is ok
        if (!validateData())
            return;
        
        int onOKAction = 0;
        
        if (onOKAction == 0) {
            // The cursor is restored after the try block, so it resets whether performOperation
            // succeeds, returns false or throws.
            setWaitCursor(true);
            try {
                // The dialog closes only on a true result. On an XError, performOperation returns
                // false and the dialog stays open so the user can correct the entries.
                if (performOperation()) {
                    super.okAction(evt);
                }
            } catch (Exception e) { // just in case
                Bug.log(this, e);
            }
            setWaitCursor(false);
        }
        else if (onOKAction == 1) {
            super.cancelAction(evt);
        }
    }
    
    /**
     * Apply Button Action.  Perform the resize and keep the dialog open
     */
    protected void applyAction(ActionEvent evt) {
        /**
		 * check to make sure all the stuff is ok
		 */
        if (!validateData())
            return;
        
        setWaitCursor(true);
        try {
            // Unlike okAction, a successful run hands over to the parent's apply handling.
            if (performOperation()) {
                super.applyAction(evt);
            }
        } catch (Exception e) { // just in case
            Bug.log(this, e);
        }
        setWaitCursor(false);	
    }
    
    protected void cancelAction(ActionEvent evt) {
        super.cancelAction(evt);
    }

    /**
     * Display the help documentation for this dialog.
     */
    public void helpAction(ActionEvent evt) {
        // Opens the help topic registered under this fixed key.
        showHelpDocument("ResizeVolumeAttributesScreen");
    }
    
    /**
     * Dispatch from OK or APPLY action handlers, validate the entries.
     */
    protected boolean validateData() {
        // the size may contain at most one decimal point
        String usrsize = cmbSize.getText();
        
        // Two or more dots make the first and last positions differ. "1.5.2" gives 1 and 3 and is
        // rejected, while "1.5" gives 1 for both and passes.
        if (usrsize.indexOf(".") != usrsize.lastIndexOf(".")) {
            VOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getUMIMessage("ResizeVolume_INCORRECTSIZE_ERROR", VLocalizedResource.WARNING),
                    VxVmCommon.resource.getText("PRODUCT_NAME"),
                    VOptionPane.WARNING_MESSAGE);
            return false;
        }
        // A size below one sector, including zero, is refused before anything is sent.
        if (cmbSize.getSectorValue() < 1) {
            VOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getUMIMessage("ResizeVolume_NOVOLSIZE_ERROR", VLocalizedResource.WARNING),
                    VxVmCommon.resource.getText("PRODUCT_NAME"),
                    VOptionPane.WARNING_MESSAGE);
            return false;
        }
        

        // In manual mode the disk list must hold at least one entry, otherwise a warning is shown
        // and validation fails.
        if (rbManualDisk.isSelected()) {
            Vector selectedDisk = new Vector();
            
            selectedDisk = tree2list.getAllListObjects();
                
            if (selectedDisk == null || selectedDisk.size() == 0) {
                VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage("ResizeVolumeDLG_ERROR", VLocalizedResource.WARNING),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        VOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        
        //dialog is valid do the op.
        return true;
    }

    /**
     * Returns the operation built by the most recent performOperation. It is null until one has
     * run.
     */
    public IVmVolumeResize  getVolumeResizeOp() {
        return volResizeOp;
    }

    /**
     * Builds the resize operation from the dialog's entries and runs it through the action.
     * Returns true on success and false after logging an XError. Any other exception propagates to
     * okAction or applyAction, which log it.
     */
    private final boolean performOperation() throws Exception {
	Vector includedStorage = null;
        Vector excludedStorage = null;
        // In automatic mode these starting values are kept, and the checks below skip the matching
        // setters while they are unchanged.
        int nMirrorAcross = 200; // 200 means use the default
        int stripeAcross = 100; // 100 means use the default;
        if (!pnlAssignStorage.isAutoSelect()) {
            includedStorage = pnlAssignStorage.getIncludedStorage();
            excludedStorage = pnlAssignStorage.getExcludedStorage();
            nMirrorAcross = pnlAssignStorage.getMirrorAcross();
            stripeAcross = pnlAssignStorage.getStripeAcross();
        }
        try {
            long newSize = cmbSize.getSectorValue();
            // new size in sectors
            StringBuffer sb = new StringBuffer();
            // The size is sent as a sector count with an "s" suffix, so 4096 becomes "4096s". The
            // same string is saved in sNewSize for resetCurrentVolSize.
            sb.append(Long.toString(newSize)).append("s");
            sNewSize = sb.toString();
            // Cache volumes get a separate shrink or grow operation, chosen by comparing against
            // the current size. A size equal to the current one takes the grow path.
            if (volume.isCacheVolume()) {
                if (newSize <  volume.getSize()) {
                    volResizeOp =  new VmCacheShrinkTo(volume);
                } else {
                    volResizeOp = new VmCacheGrowTo(volume);
                }
            } else {
                volResizeOp = new VmVolumeResize(volume);
            }
            volResizeOp.setNewsize(sNewSize);
            // Storage choices and mirror and stripe counts are applied only in manual mode. In
            // automatic mode the operation gets none of them.
            if (!pnlAssignStorage.isAutoSelect()) {
                volResizeOp.setAssignedStorage(includedStorage,excludedStorage);
                if (stripeAcross != 100) volResizeOp.setStripeAcross(stripeAcross);
		if (nMirrorAcross != 200) volResizeOp.setMirrorAcross(nMirrorAcross);
            }
            volResizeOp.setOverride(override.isSelected());

            // Force is applied only to the plain volume resize, so for cache volumes the checkbox
            // has no effect.
            if (force.isSelected() && volResizeOp instanceof VmVolumeResize)
                ((VmVolumeResize)volResizeOp).setForce(true);

            // The action's call takes no argument. The operation it concerns sits in volResizeOp,
            // which getVolumeResizeOp returns.
            action.doOperation();
            return true;
        } catch (XError x) {
            Bug.log(this, x);
        }


        return false;
    }

    /**
     * Creates the widgets that the constructor later lays out and wires. It must run before the
     * constructor registers listeners on the size fields. pnlAssignStorage is created in the
     * constructor instead, because it needs the volume's disk group.
     */
    private final void initComponents() {
        rbAutoDisk  = new VoRadioButton(VxVmCommon.resource.getText( "ResizeVolume_AUTO"));
        rbManualDisk = new VoRadioButton(VxVmCommon.resource.getText("ResizeVolume_MANUAL"));

        cmbSize = new VDecIntTextCombo(13);
        cmbAddBy = new VDecIntTextCombo(13);
        cmbSubtractBy = new VDecIntTextCombo(13);
        pnlTable = new VContentPanel();
        pnlButtons = new VContentPanel();
        override = new VoCheckBox(VxVmCommon.resource.getText("OVERRIDE_OPTION"));
        force = new VoCheckBox(VxVmCommon.resource.getText("FORCE_OPTION"));
        maximizeButton = new VButton(VxVmCommon.resource.getText("MAXSIZE_ID"));
        maxSize = (long)0;
        sNewSize = "";
    }
    /**
     * Create the dialog for resizing the given volume.
     *
     * @param frame  the parent frame.
     * @param volume the volume to resize.
     * @param action the action that performs the operation.
     * @param title  the dialog title.
     */
    public VmResizeVolumeDialog(VBaseFrame frame, VmVolume volume, VmIAction action ,String title) {

        // call parent constructor
        super(frame, false, title, volume);
        // init components
        initComponents();
        this.action = action;
        this.object =  volume.getIData();
        this.volume = volume;

        VContentPanel dialogArea = new VContentPanel();
        OSType = VxVmCommon.getOSType(this.volume.getIData());
        // All size fields get the volume's block size, so their unit conversions agree with one
        // another.
        int blkSize = VxVmCommon.getBlockSize(this.volume.getIData());
        this.cmbSize.setBlockSize(blkSize);
        this.cmbSize.addKeyListener(this);
        this.cmbSize.addItemListener(this);
        this.cmbAddBy.setBlockSize(blkSize);
        this.cmbAddBy.addKeyListener(this);
        this.cmbAddBy.addItemListener(this);
        this.cmbSubtractBy.setBlockSize(blkSize);
        this.cmbSubtractBy.addKeyListener(this);
        this.cmbSubtractBy.addItemListener(this);

        VLabel volumeLabel = new VLabel(VxVmCommon.resource.getText("ResizeVolume_VOLNAME"));
        VLabel volumeNameLabel = new VLabel(this.volume.getName());
        VLabel currentSize = new VLabel(VxVmCommon.resource.getText("ResizeVolume_CURSIZE"));
        VLabel newSize = new VLabel(VxVmCommon.resource.getText("ResizeVolume_NEWSIZE"));
        VLabel addBy = new VLabel(VxVmCommon.resource.getText("ResizeVolume_ADDBY"));
        VLabel subtractBy = new VLabel(VxVmCommon.resource.getText("ResizeVolume_SUBTRACTBY"));

        // The current size is shown in a read-only field with conversion enabled. Its selected
        // unit is then copied to the three entry fields, so all of them start in the same unit.
        this.cmbCurrentSize = new VDecIntTextCombo(new Long(this.volume.getSize()).toString(), 8, 0, 5);
        this.cmbCurrentSize.setBlockSize(blkSize);
        this.cmbCurrentSize.enableEdit(false);
        this.cmbCurrentSize.enableConversion(true);
        int sectorIndex = this.cmbCurrentSize.getSelectedUnit();
        this.cmbAddBy.getCombobox().setSelectedIndex(sectorIndex);
        this.cmbSubtractBy.getCombobox().setSelectedIndex(sectorIndex);
        this.cmbSize.getCombobox().setSelectedIndex(sectorIndex);

        VmDiskGroup dg = this.volume.getDiskGroup();
        pnlAssignStorage = new VmAssignStoragePanel(dg,null,true,true,true,false,false,true);
        
        VContentPanel pnlVolSize = new VContentPanel();
        int currentRow = 0;
        pnlVolSize.placeComponentCaption(volumeLabel,volumeNameLabel,0,currentRow++,1,1,VGuiGlobals.insets_0_0_10_0);
        pnlVolSize.placeComponentCaption(currentSize,cmbCurrentSize,0,currentRow++,1,1,VGuiGlobals.insets_1_0_1_0);
        // Which amount rows appear depends on the file system at the volume's access point. Add-by
        // appears only if it can grow and subtract-by only if it can shrink. With no file system,
        // both rows are offered. currentRow counts only the rows actually placed, so the new-size
        // row follows directly.
        VxFileSystem vxFs = VxFileSystemObjectFactory.getFileSystem(this.volume.getVolumeAcPt());
        if (vxFs != null) {
           if (vxFs.canGrow()) 
               pnlVolSize.placeComponentCaption(addBy,cmbAddBy,0,currentRow++,1,1,VGuiGlobals.insets_1_0_1_0);
           if (vxFs.canShrink())   
                pnlVolSize.placeComponentCaption(subtractBy,cmbSubtractBy,0,currentRow++,1,1,VGuiGlobals.insets_1_0_1_0);
        } else {
            pnlVolSize.placeComponentCaption(addBy,cmbAddBy,0,currentRow++,1,1,VGuiGlobals.insets_1_0_1_0);
            pnlVolSize.placeComponentCaption(subtractBy,cmbSubtractBy,0,currentRow++,1,1,VGuiGlobals.insets_1_0_1_0);
        }
        pnlVolSize.placeComponentCaption(newSize,cmbSize,0,currentRow,1,1,VGuiGlobals.insets_1_0_1_0);
        // Puts the maximize button in column 2 of the same row as the new-size field.
        pnlVolSize.setConstraints(2,currentRow++,1,1,0.0,0.0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,VGuiGlobals.insets_0_2_0_0,0,0);
        pnlVolSize.add(maximizeButton);
        
        maximizeButton.addActionListener(this);

        // currentRow restarts here to count the rows of the outer dialog area.
        currentRow = 0;
        dialogArea.setConstraints(0,currentRow++,1,1,0.0,0.0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,10,0,10),0,0);
        dialogArea.add(pnlVolSize);
	
        dialogArea.placeSeparator(8, 0);
        currentRow++;
                
        pnlTable.setConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,VGuiGlobals.insets_2_0_0_0,0,0);
        pnlTable.add(pnlAssignStorage);

        // Set the size of the main panel
        pnlTable.setPreferredSize(new Dimension(550,350));

        dialogArea.setConstraints(0,currentRow++,1,1,1.0,1.0,GridBagConstraints.WEST,
                GridBagConstraints.BOTH,VGuiGlobals.insets_5_0_0_0,0,0);
        dialogArea.add(pnlTable);
        // Force is offered only for a volume with no file system that is not a cache volume. This
        // matches performOperation, which applies force only to the plain resize.
        if (vxFs == null && !volume.isCacheVolume()) {
            dialogArea.setConstraints(0,currentRow++,1,1,1.0,1.0,GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH,VGuiGlobals.insets_0_10_0_0,0,0);
            force.getAccessibleContext().setAccessibleDescription(
                    VxVmCommon.resource.getText("FORCE_OPTION_DESCR"));
            force.addActionListener(this);
            dialogArea.add(force);
        }

        // The override checkbox is added only when this check on the volume's data returns true.
        // Otherwise it never appears, and performOperation passes its unselected state.
        if (VxVmCommon.isEMCRunning(this.volume.getIData())) {
            dialogArea.setConstraints(0,currentRow++,1,1,1.0,1.0,GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH,VGuiGlobals.insets_0_10_0_0,0,0);
            override.getAccessibleContext().setAccessibleDescription(
                    VxVmCommon.resource.getText("OVERRIDE_OPTION_DESCR"));
            dialogArea.add(override);
        }

        // mnemonic setup
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ResizeVolume_AUTO"),rbAutoDisk);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ResizeVolume_MANUAL"),rbManualDisk);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("OVERRIDE_OPTION"),override);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("FORCE_OPTION"),force);

        maximizeButton.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("MAXSIZE_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MAXSIZE_ID"),maximizeButton);
        
        // Each caption is bound to its field's text field, so assistive tools announce the two
        // together.
        currentSize.setLabelFor(this.cmbCurrentSize.getTextfield());
        currentSize.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ResizeVolume_CURSIZE_DESCR"));
        
        newSize.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ResizeVolume_NEWSIZE_DESCR"));
        newSize.setLabelFor(this.cmbSize.getTextfield());
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ResizeVolume_NEWSIZE"),newSize);
        
        addBy.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ResizeVolume_ADDBY_DESCR"));
        addBy.setLabelFor(this.cmbAddBy.getTextfield());
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ResizeVolume_ADDBY"),addBy);
        
        subtractBy.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ResizeVolume_SUBTRACTBY_DESCR"));
        subtractBy.setLabelFor(this.cmbSubtractBy.getTextfield());
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ResizeVolume_SUBTRACTBY"),subtractBy);
        
        // The assembled area becomes the dialog's content.
        setVContentPanel(dialogArea);
    }


    /**
     * private instance variables of the VmResizeVolumeDialog
     */
    private VmIAction action;
    private VmVolume volume;
    private IData object;
    private TreeTable2ListPanel tree2list;
    private VoRadioButton rbAutoDisk;
    private VoRadioButton rbManualDisk;
    private VDecIntTextCombo cmbCurrentSize;
    private VDecIntTextCombo cmbSize;
    private VDecIntTextCombo cmbAddBy;
    private VDecIntTextCombo cmbSubtractBy;
    private VContentPanel pnlTable;
    private VContentPanel pnlButtons;
    private VoCheckBox override;
    private VoCheckBox force;
    private VButton       maximizeButton;

    //data objects
    private IVmVolumeResize volResizeOp;
    /**
     * Supplies automatic or manual selection, included and excluded storage, and mirror and stripe
     * counts to getMaxSize and performOperation.
     */
    private VmAssignStoragePanel pnlAssignStorage;
    /**
     * Set once in the constructor from the volume's data.
     */
    private int OSType;
    /**
     * Last maximum fetched by setMaxSize, in sectors. It is zero until the maximize button is
     * used.
     */
    private long maxSize;
    /**
     * Suffixed sector string from the last performOperation, and empty until then. updateAddBy and
     * updateSubtractBy declare locals with the same name, which shadow this field.
     */
    private String sNewSize;
}
