/*
 * Lets the user choose which subdisks to join and the name of the result, then runs the join
 * through the given action. The constructor builds the candidate list and preselects the subdisks
 * passed in. It then calls chosenChanged once so OK starts in the right state, and every later
 * selection change calls it again. Each call replaces the subdisks field, so okAction and
 * getJoinSubdiskOp work on the current selection. okAction checks the entered name and then calls
 * the action's doOperation.
 */
package vrts.vxvm.ce.gui.sdtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskJoin;
import vrts.vxvm.util.validators.SubdiskOpValidator;

/**
 * Joins subdisks of one plex into one subdisk. The list offers the plex's subdisks on the disk of
 * the first one, those selected in the console chosen; OK is open while the chosen ones can be
 * joined. The name of the resulting subdisk defaults to that of the first one.
 */
public class VmJoinSubdiskDialog extends VmTaskDialog {
    /**
     * Starts as the Vector passed in. After chosenChanged it holds the list's current selection in
     * list order; element 0 is the subdisk the join operation is built on.
     */
    private Vector subdisks;
    private IAction action;
    private VoTextField newName;
    private JList list;

    public VmJoinSubdiskDialog(VBaseFrame frame, Vector subdisks, IAction action) {
        // The first subdisk passed in goes to the base dialog. The Vector must not be empty, or
        // elementAt(0) throws.
        super(frame, false, "VmJoinSubdiskDialog_TITLE", (VmSubdisk)subdisks.elementAt(0));
        this.subdisks = subdisks;
        this.action = action;

        VmSubdisk first = (VmSubdisk)subdisks.elementAt(0);
        Vector offered = new Vector();
        VmPlex plex = first.getPlex();
        VmDisk disk = first.getDisk();
        // When the first subdisk has no plex, the only candidates are the subdisks passed in.
        Vector inPlex = (plex != null) ? plex.getSubdisks() : subdisks;
        for (int i = 0; i < inPlex.size(); i++) {
            VmSubdisk sd = (VmSubdisk)inPlex.elementAt(i);
            // A subdisk is offered if it was passed in or lies on the first subdisk's disk. For
            // example, take a plex with sd1 and sd2 on disk A and sd3 on disk B; with only sd1
            // passed, the list offers sd1 and sd2.
            if (subdisks.contains(sd) || (disk != null && disk.equals(sd.getDisk()))) {
                offered.add(sd);
            }
        }
        list = new JList(offered);
        // Every offered subdisk that was passed in is selected. A passed subdisk that is not in
        // the plex is not in the list, so the first chosenChanged drops it.
        for (int i = 0; i < offered.size(); i++) {
            if (subdisks.contains(offered.elementAt(i))) {
                list.addSelectionInterval(i, i);
            }
        }
        // The listener is added after the preselection, so those addSelectionInterval calls do not
        // trigger it; chosenChanged is called explicitly once the content is in place.
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                chosenChanged();
            }
        });
        VScrollPane scroller = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroller.setViewportView(list);
        scroller.setPreferredSize(new Dimension(250, 120));
        VLabel listLabel = new VLabel(VxVmCommon.resource.getText("VmJoinSubdiskDialog_SUBDISKS"));
        VLabel nameLabel = new VLabel(VxVmCommon.resource.getText("VmJoinSubdiskDialog_NEWNAME"));
        newName = new VoTextField(20);
        // The default name is the first passed subdisk's name, even if the user later changes
        // which subdisks are selected.
        newName.setText(first.getName());
        nameLabel.setLabelFor(newName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmJoinSubdiskDialog_NEWNAME"), nameLabel);

        VContentPanel cp = new VContentPanel();
        cp.add(listLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
        cp.add(scroller, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 8, 0), 0, 0));
        cp.add(nameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
        cp.add(newName, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        setVContentPanel(cp);
        showApply(false);
        // Sets OK from the preselected state before the dialog is first shown.
        chosenChanged();
        pack();
    }

    /**
     * The subdisks chosen in the list become the ones to join; OK opens when they can be joined.
     */
    private void chosenChanged() {
        subdisks = new Vector(list.getSelectedValuesList());
        // OK needs at least two chosen subdisks and a true result from SubdiskOpValidator.canJoin.
        // With zero or one subdisk the check short-circuits, so canJoin is never called.
        okEnabled(subdisks.size() > 1 && SubdiskOpValidator.canJoin(subdisks));
    }

    protected void okAction(ActionEvent e) {
        // Element 0 exists because OK is enabled only for two or more subdisks. The trimmed name
        // is validated against the first subdisk's data, and a failed check returns with the
        // dialog still open.
        VmSubdisk first = (VmSubdisk)subdisks.elementAt(0);
        if (!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("SUBDISK"),
                newName.getText().trim(), first.getIData(), true))
            return;
        setWaitCursor(true);
        // super.okAction runs only if doOperation throws no XError. On an XError the error is
        // logged and the dialog stays open; the wait cursor is cleared in both cases.
        try {
            action.doOperation();
            super.okAction(e);
        } catch (XError xe) {
            Bug.log(xe);
        }
        setWaitCursor(false);
    }

    public void helpAction(ActionEvent e) {
        showHelpDocument("JoinSubdiskDialog");
    }

    /**
     * The join operation on the first subdisk, for all the subdisks, under the name entered.
     */
    public VmSubdiskJoin getJoinSubdiskOp() {
        // Built on the first selected subdisk. If a setter throws an XError, the error is logged
        // and the partly set operation is still returned.
        VmSubdiskJoin op = new VmSubdiskJoin((VmSubdisk)subdisks.elementAt(0));
        try {
            op.setSdids(subdisks);
            op.setNewsdname(newName.getText().trim());
        } catch (XError e) {
            Bug.log(e);
        }
        return op;
    }
}
