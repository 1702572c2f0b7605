/*
 * Builds the list of target disks once, in the constructor, from the subdisk's disk group. The
 * list takes a single selection and starts on its first entry. okAction refuses to continue
 * without a selected disk, then runs the given action. getMoveSubdiskOp builds the move operation
 * from the subdisk and whichever disk is selected when it is called.
 */
package vrts.vxvm.ce.gui.sdtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskMove;

/**
 * Moves a subdisk to another disk of its disk group, picked from a list of the disks with enough
 * unallocated space.
 */
public class VmMoveSubdiskDialog extends VmTaskDialog {
    /**
     * The subdisk being moved; it is also passed to the base dialog as its object.
     */
    private VmSubdisk subdisk;
    private IAction action;
    private JList diskList;

    public VmMoveSubdiskDialog(VBaseFrame frame, VmSubdisk subdisk, IAction action) {
        super(frame, false, "VmMoveSubdiskDialog_TITLE", subdisk);
        this.subdisk = subdisk;
        this.action = action;

        Vector targets = new Vector();
        VmDiskGroup dg = subdisk.getDiskGroup();
        VmDisk source = subdisk.getDisk();
        // With no disk group the list stays empty, so pressing OK only shows the no-disk warning.
        if (dg != null) {
            Vector disks = dg.getDisks();
            for (int i = 0; i < disks.size(); i++) {
                VmDisk d = (VmDisk)disks.elementAt(i);
                // The source disk is skipped by comparing names, not object identity. If the
                // subdisk has no disk, no disk is skipped.
                if (source != null && d.getName().equals(source.getName()))
                    continue;
                // A disk whose unallocated space exactly equals the subdisk's size qualifies. For
                // a size of 1000, a disk with 1000 unallocated is listed and one with 999 is not.
                if (d.getUnallocated() >= subdisk.getSize())
                    targets.add(d);
            }
        }
        diskList = new JList(targets);
        diskList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The first target is preselected so OK works without a click; an empty list leaves
        // nothing selected.
        if (targets.size() > 0)
            diskList.setSelectedIndex(0);
        VScrollPane scroller = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroller.setViewportView(diskList);
        scroller.setPreferredSize(new Dimension(250, 150));

        VLabel sdLabel = new VLabel(VxVmCommon.resource.getText("SD_NAME_ID"));
        VLabel sdName = new VLabel(subdisk.getName());
        VLabel diskLabel = new VLabel(VxVmCommon.resource.getText("VmMoveSubdiskDialog_TARGET"));
        diskLabel.setLabelFor(diskList);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMoveSubdiskDialog_TARGET"), diskLabel);

        VContentPanel cp = new VContentPanel();
        cp.add(sdLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
        cp.add(sdName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
        cp.add(diskLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
        cp.add(scroller, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        setVContentPanel(cp);
        showApply(false);
        pack();
    }

    protected void okAction(ActionEvent e) {
        // With nothing selected, for example because the list is empty, a warning is shown and the
        // dialog stays open without running the action.
        if (diskList.getSelectedValue() == null) {
            VOptionPane.showMessageDialog(this,
                VxVmCommon.resource.getText("VmMoveSubdiskDialog_NO_DISK"),
                VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return;
        }
        setWaitCursor(true);
        // The dialog closes only when doOperation succeeds. On an XError the error is logged and
        // the dialog stays open; the wait cursor is cleared either way.
        try {
            action.doOperation();
            super.okAction(e);
        } catch (XError xe) {
            Bug.log(xe);
        }
        setWaitCursor(false);
    }

    public void helpAction(ActionEvent e) {
        showHelpDocument("MoveSubdiskDialog");
    }

    /**
     * The move operation of the subdisk to the chosen disk.
     */
    public VmSubdiskMove getMoveSubdiskOp() {
        // The operation is built on the subdisk held since construction.
        VmSubdiskMove op = new VmSubdiskMove(subdisk);
        try {
            // Reads the selection when this method is called; with nothing selected, a null disk
            // goes to the setter. An XError is logged and the operation is returned anyway.
            op.setDest_diskid((VmDisk)diskList.getSelectedValue());
        } catch (XError e) {
            Bug.log(e);
        }
        return op;
    }
}
