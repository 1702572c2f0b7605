/*
 * Shows a choice between no file system and creating one, above a CreateFileSystemPanel that is
 * enabled only while the create choice is selected. The constructor runs init, records the frame
 * and any supplied panel, then buildUI puts the radio buttons in row 0 and the data panel in row
 * 1, building the panel from the IData when none was supplied. actionPerformed keeps the panel's
 * enabled state in step with clicks, while setDataPanel and changeDataPanel swap the row 1 panel
 * using the same constraints as buildUI.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxfs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.vxvm.ce.VxVmCommon;

public class FSParamPanel extends VContentPanel implements ActionListener {

    private CreateFileSystemPanel panelCreateFS;
    private ButtonGroup bgCreateFS;
    private VoRadioButton rbCreateFS;
    private VoRadioButton rbNoFS;
    /**
     * Initial choice read by buildUI; false from init and set true only when the constructor is
     * given a ready panel.
     */
    private boolean fsSelected;
    /**
     * Kept from the constructor so changeDataPanel can build a replacement panel later.
     */
    private VBaseFrame frame;

    /**
     * Creates the panel only when the field is null, so callers must clear the field first to get
     * a new one.
     */
    private final CreateFileSystemPanel getFileSystemPanel(VBaseFrame parentFrame, IData idata) {
        if (panelCreateFS == null)
            panelCreateFS = createFileSystemPanel(parentFrame, idata);
        return panelCreateFS;
    }

    private final CreateFileSystemPanel createFileSystemPanel(VBaseFrame parentFrame, IData idata) {
        return new CreateFileSystemPanel(parentFrame, idata);
    }

    /**
     * Swaps in the given panel and revalidates the layout; the radio selection and the panel's
     * enabled state are not changed here.
     */
    public void setDataPanel(CreateFileSystemPanel panelCreateFS) {

        remove(this.panelCreateFS);
        this.panelCreateFS = null;
        this.panelCreateFS = panelCreateFS;

        resetDataPanel();

        validate();

    }

    /**
     * Must run after init, because it uses the button group and buttons that init creates.
     */
    private final void buildUI(VBaseFrame parentFrame, IData idata) {
        panelCreateFS = getFileSystemPanel(parentFrame, idata);
        int i = 0;

        VContentPanel contentPanel = new VContentPanel();

        bgCreateFS.add(rbNoFS);
        if (fsSelected)
            rbCreateFS.setSelected(true);
        else
            rbNoFS.setSelected(true);
        // For example, a supplied panel starts enabled with the create option selected, while a
        // built one starts disabled under the no-file-system option.
        panelCreateFS.setEnabled(fsSelected);
        rbNoFS.addActionListener(this);
        contentPanel.setConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
        contentPanel.add(rbNoFS);

        bgCreateFS.add(rbCreateFS);
        rbCreateFS.addActionListener(this);
        contentPanel.setConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
        contentPanel.add(rbCreateFS);

        setConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
        add(contentPanel);

        // The data panel takes all spare space (weights 1.0) and is indented 10 pixels from the
        // top and 15 from the left.
        setConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 15, 0, 0), 0, 0);
        add(panelCreateFS);

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateFileSystemPage_CREATE_FS"), rbCreateFS);
        rbCreateFS.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("CreateFileSystemPage_CREATE_FS_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateFileSystemPage_NO_FS"), rbNoFS);
        rbNoFS.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("CreateFileSystemPage_NO_FS_DESCR"));

    }

    /**
     * Reads the live button state rather than fsSelected, which only holds the initial choice.
     */
    public boolean isFSOptionSelected() {
        return rbCreateFS.isSelected();
    }

    public void setFSOptionSelected(boolean fsSelected) {
        if (fsSelected)
            rbCreateFS.setSelected(true);
        else
            rbNoFS.setSelected(true);
    }

    public CreateFileSystemPanel getDataPanel() {
        return panelCreateFS;
    }

    /**
     * Rebuilds the data panel from new data with the stored frame, then resets to the
     * no-file-system choice with the new panel disabled.
     */
    public void changeDataPanel(IData idata) {
        remove(panelCreateFS);
        // Clearing the field makes getFileSystemPanel create a new panel instead of returning the
        // one just removed.
        panelCreateFS = null;
        panelCreateFS = getFileSystemPanel(frame, idata);
        resetDataPanel();
        rbNoFS.setSelected(true);
        panelCreateFS.setEnabled(false);
    }

    /**
     * Uses the same row 1 constraints as buildUI, so a swapped-in panel takes the old one's place.
     */
    private final void resetDataPanel() {
        setConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 15, 0, 0), 0, 0);
        add(panelCreateFS);
    }

    /**
     * Returns true whenever the no-file-system option is chosen; only the create option defers to
     * the data panel's own check.
     */
    public boolean verifyOptions() {
        if (isFSOptionSelected()) {
            return panelCreateFS.verifyOptions();
        }
        return true;
    }

    /**
     * Only the two radio buttons change the panel; events from any other source are ignored.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source.equals(rbCreateFS)) {
            panelCreateFS.setEnabled(true);
        } else if (source.equals(rbNoFS)) {
            panelCreateFS.setEnabled(false);
        }

    }

    /**
     * Called first by the constructor, which then overwrites frame with its argument.
     */
    private final void init() {
        bgCreateFS = new ButtonGroup();
        rbCreateFS = new VoRadioButton(VxVmCommon.resource.getText("CreateFileSystemPage_CREATE_FS"));
        rbNoFS = new VoRadioButton(VxVmCommon.resource.getText("CreateFileSystemPage_NO_FS"));
        fsSelected = false;
        frame = null;
    }

    /**
     * Passes no ready panel, so buildUI creates one from idata and the no-file-system choice
     * starts selected.
     */
    public FSParamPanel(VBaseFrame parentFrame, IData idata) {
        this(parentFrame, idata, null);
    }

    public FSParamPanel(VBaseFrame parentFrame, IData idata, CreateFileSystemPanel panelCreateFS) {

        init();

        frame = parentFrame;
        if (panelCreateFS != null) {
            this.panelCreateFS = panelCreateFS;
            fsSelected = true;
        }

        buildUI(parentFrame, idata);
    }

}
