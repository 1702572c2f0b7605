package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This class implements a Dialog for selecting the disks to use in
 * an operation.
 */
public class VmSelectDiskDialog extends VmTaskDialog {
    /**
     * True once the OK button has been accepted.
     */
    public  boolean operationOK = false;

    private VmAssignDiskPanel assignDiskPanel;

    /**
     * OK button action.  Unless automatic selection is on, at least one
     * disk must be selected.
     */
    protected void okAction(ActionEvent aEvt) {

        // With automatic selection the empty-selection check is skipped.
        if (!assignDiskPanel.getAutoSelect()) {
            Vector selectedDisk = new Vector();
            selectedDisk = assignDiskPanel.getSelectedDisks();
            if (selectedDisk == null || selectedDisk.size() == 0) {
                VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage("AddMirrorDLG_ERROR", VLocalizedResource.WARNING),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        VOptionPane.WARNING_MESSAGE);
                return;
            }
        }

        // The flag is set before super.okAction, so it already reads true by the time the dialog
        // closes.
        operationOK = true;
        super.okAction(aEvt);
        enableDoAction(true);
    }

    protected void cancelAction(ActionEvent aEvt) {
        // Cancel always clears the flag, even after an earlier OK.
        operationOK = false;
        super.cancelAction(aEvt);
    }

    /**
     * Show the online help for this dialog.
     *
     * @param aEvt  The event that triggred this action.
     */
    public void helpAction(ActionEvent aEvt) {
        VxVmCommon.showDocument("SnapStartDialog", this);
    }

    /**
     *  get selected disks
     */
    public Vector getSelectedDisks() {
        return assignDiskPanel.getSelectedDisks();
    }

    /**
     *  @return  true if "OK" button pressed on the dialog, or false otherwise.
     */
    public boolean getOperationOK() {
        return operationOK;
    }

    /**
     * Replaces the panel's current disk selection with the given disks.
     */
    public void setSelDisks(Vector newDisks) {
        assignDiskPanel.setSelDisks(newDisks);
    }

    public boolean isAutoSelect() {
        return assignDiskPanel.isAutoSelect();
    }

    /**
     * Creates the dialog for the disks of the given disk group and volume.
     * @param  frame    the parent frame.
     * @param  group    the disk group.
     * @param  vol      the VmVolume instance.
     * @param  showAuto passed on to the disk panel
     */
    public VmSelectDiskDialog(VBaseFrame frame, VmDiskGroup group, VmVolume vol, boolean showAuto) {
        super(frame, false, "SelectDiskDialog_Select_Disk_ID", group);

        // This constructor passes the volume to the disk panel. The other constructor builds the
        // panel from the disk group alone and also packs the dialog.
        assignDiskPanel = new VmAssignDiskPanel(group, vol, showAuto, true);
        VContentPanel main = new VContentPanel();

        main.setConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, VGuiGlobals.emptyInsets, 0, 0);
        main.add(assignDiskPanel);

        setVContentPanel(main);
    }

    /**
     * Creates the dialog for the disks of the given disk group.
     *
     * @param  frame    the parent frame.
     * @param  group    the disk group.
     * @param  showAuto passed on to the disk panel
     * @param  bShowIncluded  passed on to the task dialog
     */
    public VmSelectDiskDialog(VBaseFrame frame, VmDiskGroup group, boolean showAuto, boolean bShowIncluded) {
        super(frame, false, "SelectDiskDialog_Select_Disk_ID", group, bShowIncluded);

        assignDiskPanel = new VmAssignDiskPanel(group, showAuto);
        VContentPanel main = new VContentPanel();

        main.setConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, VGuiGlobals.emptyInsets, 0, 0);
        main.add(assignDiskPanel);

        setVContentPanel(main);

        pack();
    }
}
