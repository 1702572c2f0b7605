/*
 * Shows a dialog that splits one subdisk, either by cutting it at a size the user enters or by
 * dividing it into a number of pieces chosen with a spinner. The constructor sets the divide
 * limits, stores the subdisk and action, and then builds the widgets. OK or Apply first runs
 * validateData, then performOperation, which creates a VmSubdiskSplit or VmSubdiskDivide, keeps it
 * in splitSubdiskOp and calls action.doOperation(). The radio buttons switch which input is
 * enabled, and the spinner buttons step the count between minDivide and maxDivide.
 */
package vrts.vxvm.ce.gui.sdtasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskDivide;
import vrts.vxvm.util.objects2.VmSubdiskSplit;

public class VmSplitSubdiskDialog extends VmTaskDialog implements ActionListener {
    /**
     * Size to split at. It is read in sectors through getSectorValue and is enabled only while
     * radNewSize is selected.
     */
    private VDecIntTextCombo cmbNewSize;
    /**
     * Read-only display of the subdisk's current size. Conversion is enabled so the size can be
     * viewed in other units.
     */
    private VDecIntTextCombo cmbCurrentSize;
    private Spinner spnDivideNumber;
    private VIntegerTextField txtDivideNumber;
    private VoRadioButton radNewSize, radDivideNumber;
    /**
     * minDivide, maxDivide and defDivide are set by initDivideLimits, which must run before
     * buildUI reads defDivide.
     */
    private int minDivide;
    private int maxDivide;
    private int defDivide;
    /**
     * Null until performOperation runs. Each OK or Apply that passes validation replaces it with a
     * new operation object.
     */
    private VmOperation splitSubdiskOp;
    private VmSubdisk subdisk;

    /**
     * Called by performOperation once the operation object has been built and configured.
     */
    private VmIAction action;

    /**
     * Needs subdisk and defDivide set first, because it reads the subdisk's name, size and data
     * and writes defDivide into the count field.
     */
    private final void buildUI() {

        VLabel lblSDSize = new VLabel(VxVmCommon.resource.getText(
                "VmSplitSubdiskDialog_SD_SIZE"));
        VLabel lblNewSize = new VLabel(VxVmCommon.resource.getText(
                "VmSplitSubdiskDialog_SD_NEWSIZE"));
        VLabel lblSDName = new VLabel(subdisk.getName());
        long sdsize = new Long(subdisk.getSize()).longValue();
        // The same block size is given to both size combos so their unit conversions agree.
        int blocksize = VxVmCommon.getBlockSize(subdisk.getIData());
        cmbCurrentSize = new VDecIntTextCombo(new Long(sdsize).toString(), 8, 0, 0);
        cmbCurrentSize.setBlockSize(blocksize);
        cmbCurrentSize.enableEdit(false);
        cmbCurrentSize.enableConversion(true);
        VContentPanel panSize = new VContentPanel();
        VContentPanel panHow = new VContentPanel();

        panHow.setBorder(new TitledBorder(VxVmCommon.resource.getText(
                "VmSplitSubdiskDialog_SD_SPLITBY")));

        VButtonGroup rbutGroup = new VButtonGroup();
        radNewSize = new VoRadioButton(VxVmCommon.resource.getText(
                "VmSplitSubdiskDialog_SD_NEWSIZE"));
        radNewSize.addActionListener(this);
        // New-size mode is the default, and the enabling at the end of this method follows from
        // that choice.
        radNewSize.setSelected(true);
        radNewSize.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText(
                        "VmSplitSubdiskDialog_SD_NEWSIZE_DESCR"));
        rbutGroup.add(radNewSize);

        cmbNewSize = new VDecIntTextCombo("", 8, 0, 0);
        cmbNewSize.setBlockSize(blocksize);
        lblNewSize.setLabelFor(cmbNewSize.getTextfield());

        radDivideNumber = new VoRadioButton(VxVmCommon.resource.getText(
                "VmSplitSubdiskDialog_SD_DIVIDENUMBER"));
        radDivideNumber.addActionListener(this);
        radDivideNumber.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText(
                        "VmSplitSubdiskDialog_SD_DIVIDENUMBER_DESCR"));
        rbutGroup.add(radDivideNumber);
        spnDivideNumber = new Spinner();
        // The Spinner holds no value of its own. Its buttons go to actionPerformed, which edits
        // txtDivideNumber.
        spnDivideNumber.getIncrementButton().addActionListener(this);
        spnDivideNumber.getDecrementButton().addActionListener(this);
        txtDivideNumber = new VIntegerTextField(3);
        // Seeds the count field with defDivide, which is 2.
        txtDivideNumber.setText(Integer.toString(defDivide));

        VContentPanel panSpinner = new VContentPanel();
        panSpinner.add(txtDivideNumber, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panSpinner.add(spnDivideNumber, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        panHow.add(radNewSize, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panHow.add(cmbNewSize, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panHow.add(radDivideNumber, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        panHow.add(panSpinner, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));

        VContentPanel content = new VContentPanel();
        content.placeComponentCaption(VxVmCommon.resource.getText(
                "VmSplitSubdiskDialog_SD_NAME"), lblSDName, 0, 0, 1, 1,
                new Insets(4, 0, 2, 0));
        content.placeComponentCaption(VxVmCommon.resource.getText(
                "VmSplitSubdiskDialog_SD_SIZE"), cmbCurrentSize, 0, 1, 1, 1,
                new Insets(4, 0, 2, 0));
        content.add(panHow, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        setVContentPanel(content);

        // Matches the enabled state of the inputs to the default radio selection. After this,
        // actionPerformed keeps them in step.
        cmbNewSize.setEnabled(radNewSize.isSelected());
        spnDivideNumber.setEnabled(radDivideNumber.isSelected());
        txtDivideNumber.setEnabled(radDivideNumber.isSelected());

        lblSDSize.setLabelFor(cmbCurrentSize.getTextfield());
        lblSDSize.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText(
                        "VmSplitSubdiskDialog_SD_SIZE_DESCR"));
        lblNewSize.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText(
                        "VmSplitSubdiskDialog_SD_SIZE_DESCR"));

        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic(
                        "VmSplitSubdiskDialog_SD_NEWSIZE"),
                radNewSize);
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic(
                        "VmSplitSubdiskDialog_SD_SIZE"),
                lblSDSize);
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic(
                        "VmSplitSubdiskDialog_SD_DIVIDENUMBER"),
                radDivideNumber);

        // Apply is hidden, so users normally finish through okAction.
        showApply(false);
    }

    /**
     * super.okAction is reached only when performOperation returns true, so a failed split leaves
     * the dialog open. Exceptions other than XError are logged here rather than passed on.
     */
    protected void okAction(java.awt.event.ActionEvent action) {
        if (validateData() == false) {
            return;
        }

        setWaitCursor(true);
        try {
            if (performOperation()) {
                super.okAction(action);
            }
        } catch (Exception e) {
            Bug.log(e);
        }
        // Reached after both success and a caught exception, so the wait cursor is always cleared
        // on those paths.
        setWaitCursor(false);
    }

    /**
     * Same flow as okAction, but on success it ends with the superclass apply step instead of OK.
     */
    protected void applyAction(java.awt.event.ActionEvent action) {
        if (validateData() == false) {
            return;
        }

        setWaitCursor(true);
        try {
            if (performOperation()) {
                super.applyAction(action);
            }
        } catch (Exception e) {
            Bug.log(e);
        }
        setWaitCursor(false);
    }

    /**
     * In new-size mode the size must be at least 1 sector. In divide mode the count must be at
     * least 2. On failure it shows a warning and returns false, so nothing is built.
     */
    protected boolean validateData() {
        if (radNewSize.isSelected()) {
            if (cmbNewSize.getSectorValue() < 1) {
                VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage(
                                "SplitSubdisk_INCORRECTSDSIZE_ERROR",
                                VLocalizedResource.WARNING),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        VOptionPane.WARNING_MESSAGE);
                return false;
            }
        } else {
            // For example, a typed count of 1 triggers the warning and returns false, while 2
            // passes.
            if (txtDivideNumber.getValue() < 2) {
                VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage(
                                "SplitSubdisk_INCORRECTSDNUMBER_ERROR",
                                VLocalizedResource.WARNING),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        VOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }

    protected void cancelAction(java.awt.event.ActionEvent action) {
        super.cancelAction(action);
    }

    public void helpAction(ActionEvent action) {
        showHelpDocument("SubdiskSplitHeader");
    }

    /**
     * Returns the last operation built. It is null if no OK or Apply has passed validation yet.
     */
    public VmOperation getSplitSubdiskOp() {
        return splitSubdiskOp;
    }

    /**
     * The selected radio button decides the operation type. The entered value is passed to the
     * operation before action.doOperation() runs. An XError is logged and gives false; any other
     * exception goes to the caller.
     */
    private final boolean performOperation() throws Exception {
        try {
            if (radNewSize.isSelected()) {
                // The field is assigned before doOperation runs, so getSplitSubdiskOp already
                // returns the new operation during that call.
                splitSubdiskOp = new VmSubdiskSplit(subdisk);
                long newsize = cmbNewSize.getSectorValue();
                ((VmSubdiskSplit) splitSubdiskOp).setLength(newsize);
                action.doOperation();
            } else {
                splitSubdiskOp = new VmSubdiskDivide(subdisk);
                int number = txtDivideNumber.getValue();
                ((VmSubdiskDivide) splitSubdiskOp).setNumber(number);
                action.doOperation();
            }
            return true;
        } catch (XError e) {
            Bug.log(e);
            return false;
        }
    }

    /**
     * Handles three kinds of event source: the decrement button, the increment button, and either
     * radio button.
     */
    public void actionPerformed(java.awt.event.ActionEvent event) {
        if (event.getSource().equals(spnDivideNumber.getDecrementButton())) {
            int value = txtDivideNumber.getValue();
            int lastValue = value;
            // Steps the value down and clamps it at minDivide. For example, 5 becomes 4, 2 stays
            // 2, and a typed 0 becomes 2.
            if (value > minDivide) {
                value--;
            } else {
                value = minDivide;
            }
            txtDivideNumber.setText(Integer.toString(value));
        } else if (event.getSource().equals(spnDivideNumber.getIncrementButton())) {
            int value = txtDivideNumber.getValue();
            int lastValue = value;
            // Steps the value up and clamps it at maxDivide. For example, 99 becomes 100, 100
            // stays 100, and a typed 150 becomes 100.
            if (value < maxDivide) {
                value++;
            } else {
                value = maxDivide;
            }
            txtDivideNumber.setText(Integer.toString(value));
        } else if (event.getSource().equals(radNewSize) || event.getSource().equals(radDivideNumber)) {
            cmbNewSize.setEnabled(radNewSize.isSelected());
            spnDivideNumber.setEnabled(radDivideNumber.isSelected());
            txtDivideNumber.setEnabled(radDivideNumber.isSelected());
        }
    }

    /**
     * Sets the divide range to 2 through 100, with a default of 2, the smallest count validateData
     * accepts.
     */
    private final void initDivideLimits() {
        minDivide = 2;
        maxDivide = 100;
        defDivide = minDivide;
    }

    /**
     * The order of steps matters: the limits and subdisk must be set before buildUI, which reads
     * both. The action is stored so performOperation can call it later.
     */
    public VmSplitSubdiskDialog(VBaseFrame parent, VmSubdisk sd, VmIAction action) {
        super(parent, false, "SplitSubdisk_TITLE", sd);
        initDivideLimits();
        this.action = action;
        subdisk = sd;
        buildUI();
    }
}
