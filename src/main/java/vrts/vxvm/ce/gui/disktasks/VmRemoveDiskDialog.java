/*
 * A Swing task dialog for removing disks from a disk group. The user picks an imported disk group
 * in a combo box and moves disks that have no subdisks from an available list into a selected
 * list. The constructors set diskGroup, disks and selectedDisks before build() fills the widgets,
 * and changing the combo box reloads both lists through actionPerformed. OK and Apply call
 * doTask(), which checks the input and asks for confirmation where needed, then
 * performOperation(). performOperation stores a VmDiskRemove, and a VmDiskGroupDestroy when the
 * whole group is emptied, in fields exposed by getters, and only then runs the injected action.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDestroy;
import vrts.vxvm.util.objects2.VmDiskRemove;
import vrts.vxvm.util.objects2.VmObjectFactory;

// VmRemoveDiskDialog, this is used to remove disks from a DG

public class VmRemoveDiskDialog extends VmTaskDialog implements ActionListener {
//Member variables
    private Vector disks;
    /**
     * Disks to show as selected: first the vector given to the constructor, then the right-hand
     * list contents taken in doTask; emptied by reset and replaced by an empty vector when another
     * group is chosen.
     */
    private Vector selectedDisks;
    private Vector diskNames;
    private VmDiskGroup diskGroup;
    private List2ListPanel list2list;
    private VoComboBox cmbDiskGroups;
    /**
     * Created only when Environment.getDebug() is true during build; when it stays null,
     * performOperation always sends fdp as true.
     */
    private VoCheckBox chkRemove; // a check box where user can mark a disk
    // not to be under VxVm
    private IData object;
    private VmIAction action;
    /**
     * Set by performOperation just before action.doOperation runs; it keeps its previous value if
     * building the new operation throws XError.
     */
    private VmDiskRemove diskRemoveOp;
    /**
     * Null unless the last performOperation selected as many disks as the group holds.
     */
    private VmDiskGroupDestroy dgDestroyOp;
    private VBaseFrame frame; // parent of the confirmation dialog shown when
    // the selected disks hold exported volumes

//Methods
    private final void build () {
        VContentPanel pnlContent = new VContentPanel();
        Vector availableList = new Vector();
        // Only disks whose subdisk vector is null or empty are offered. For example, of three
        // disks where one holds a subdisk, two appear in the available list.
        for (int i = 0; i < disks.size (); i++) {
            VmDisk disk = (VmDisk) disks.elementAt (i);
            Vector subdisks = disk.getSubdisks ();
            if (subdisks == null || subdisks.size () == 0) {
                availableList.addElement (disk);
            }
        }
        list2list = new List2ListPanel ();

        VxVmCommon.setDmNameAsDefault (availableList, true);
        list2list.addList1Objects (availableList);
        if (selectedDisks != null && selectedDisks.size () > 0) {
            list2list.setSelectedList (selectedDisks);
        }
        list2list.setList1Title (VxVmCommon.resource.getText ("AVAILABLE_DISK_LIST_BORDER_TITLE"));
        list2list.setList2Title (VxVmCommon.resource.getText ("SELECTED_DISK_LIST_BORDER_TITLE"));
        list2list.setLeftPaneName (VxVmCommon.resource.getText ("AVAILABLE_DISK_LIST"));
        list2list.setLeftPaneDescription (VxVmCommon.resource.getText ("AVAILABLE_DISK_LIST_DESCR"));
        list2list.setRightPaneName (VxVmCommon.resource.getText ("SELECTED_DISK_LIST"));
        list2list.setRightPaneDescription (VxVmCommon.resource.getText ("SELECTED_DISK_LIST_DESCR"));

        VPanel dgPane = new VPanel ();
        dgPane.setLayout (new BorderLayout ());
        //disk group to remove disks from
        Vector diskGroups = VmObjectFactory.getDiskGroups (((VmDisk)(disks.elementAt (0))).getIData ());
        Vector activeDiskGroups = new Vector ();
        // Null entries and groups that are not imported are left out of the combo box.
        for (int i = 0; i < diskGroups.size (); i++) {
            VmDiskGroup dg = (VmDiskGroup) diskGroups.elementAt (i);
            if (dg != null && dg.getImported ()) {
                activeDiskGroups.addElement (diskGroups.elementAt (i));
            }
        }
        cmbDiskGroups = new VoComboBox (activeDiskGroups, 10);
        cmbDiskGroups.addActionListener (this);
        // Points diskGroup at the instance of the same name held by the combo box, so that the
        // selection below refers to one of its own items.
        for (int i = 0; i < activeDiskGroups.size (); i++) {
            VmDiskGroup activeDiskGroup = (VmDiskGroup) activeDiskGroups.elementAt (i);
            if (activeDiskGroup != null && activeDiskGroup.getName ().equals (diskGroup.getName ())) {
                diskGroup = activeDiskGroup;
            }
        }
        cmbDiskGroups.setSelectedItem (diskGroup);

        VLabel lblDgname = new VLabel (VxVmCommon.resource.getText ("RemoveDiskWizard_DGNAME"));
        lblDgname.setLabelFor (cmbDiskGroups);
        MnemonicUtil.setMnemonicToControl (VxVmCommon.resource.getMnemonic ("RemoveDiskWizard_DGNAME"), lblDgname);
        lblDgname.getAccessibleContext ().setAccessibleDescription (VxVmCommon.resource.getText ("RemoveDiskWizard_DGNAME_DESCR"));
	dgPane.add (lblDgname, BorderLayout.WEST);
	dgPane.add (cmbDiskGroups, BorderLayout.CENTER);

        list2list.setPreferredSize (new Dimension (550, 300));

        // The checkbox is built only in debug mode, and the layout below adds it only when it
        // exists.
        if (Environment.getDebug ()) {
            chkRemove = new VoCheckBox (VxVmCommon.resource.getText ("RemoveDiskWizard_REMOVE_FROM_VM_CONTROL"));
            chkRemove.getAccessibleContext ().setAccessibleDescription (VxVmCommon.resource.getText ("RemoveDiskWizard_REMOVE_FROM_VM_CONTROL_DESCR"));
            MnemonicUtil.setMnemonicToControl (VxVmCommon.resource.getMnemonic ("RemoveDiskWizard_REMOVE_FROM_VM_CONTROL"), chkRemove);
        }
        // Row 0 holds the group chooser, row 1 the disk lists, and row 2 the optional checkbox.
        pnlContent.setConstraints (0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets (0, 0, 8, 0), 0, 0);
	pnlContent.add (dgPane);
	//select disks for removal from DG listed in combo box
        pnlContent.setConstraints (0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, VGuiGlobals.emptyInsets, 0, 0);
	pnlContent.add (list2list);
	//checkbox to remove from Volume manager control
	if (chkRemove != null) {
            pnlContent.setConstraints (0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
            pnlContent.add (chkRemove);
	}
	this.setVContentPanel (pnlContent);
    }

    /** Reloads the disk lists for the disk group selected in the
        <code>diskgroup</code> choice.
    */
    public void actionPerformed (ActionEvent evt) {
        // diskGroup is not updated here; it still names the group from construction or from the
        // last doTask. For example, a dialog opened on group A with two disks selected clears
        // selectedDisks when B is picked, so going back to A restores an empty selection.
        if (evt.getSource ().equals (cmbDiskGroups)) {
            enableDoAction (true);
            VmDiskGroup newDG = (VmDiskGroup) cmbDiskGroups.getSelectedItem ();
            disks = newDG.getAllDisks ();
            Vector availableList = new Vector ();
            for (int i = 0; i < disks.size (); i++) {
                Vector subdisks = ((VmDisk) disks.elementAt (i)).getSubdisks ();
                if (subdisks == null || subdisks.size () == 0) {
                    availableList.addElement (disks.elementAt (i));
                }
            }
            list2list.removeList1Objects ();
            list2list.removeList2Objects ();
            VxVmCommon.setDmNameAsDefault (availableList, true);
            list2list.addList1Objects (availableList);
            //refresh the list2list object
            if (newDG.getName ().equals (diskGroup.getName ())) {
                if (selectedDisks != null) {
                    list2list.setSelectedList (selectedDisks);
                }
            } else {
                selectedDisks = new Vector ();
            }
        }
    }

    /**
     * Checks run in order: empty selection, missing group, failing disks, exported volumes. Any
     * warning or declined confirmation returns false before performOperation is reached.
     */
    protected boolean doTask () {
	diskGroup = (VmDiskGroup) cmbDiskGroups.getSelectedItem ();
	selectedDisks = list2list.getAllList2Objects ();
        if (selectedDisks.size () < 1) {
            VOptionPane.showMessageDialog (this,
                                           VxVmCommon.resource.getUMIMessage ("RemoveDisk_NODISKS_ERROR", VLocalizedResource.WARNING),
                                           VxVmCommon.resource.getText ("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
            return false;
        }

        if (diskGroup == null) {
            VOptionPane.showMessageDialog (this,
                                           VxVmCommon.resource.getUMIMessage ("RemoveDisk_NODG_ERROR", VLocalizedResource.WARNING),
                                           VxVmCommon.resource.getText ("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
            return false;
        } else {
	    boolean foundfailing = false;
	    // One failing disk is enough to ask for confirmation once for the whole selection.
	    for (int i = 0; i < selectedDisks.size (); i++) {
		VmDisk sd = (VmDisk) selectedDisks.elementAt (i);
		// state 8: the disk is failing
		if (sd.getVxvmstate () == 8) {
		    foundfailing = true;
		    break;
		}
	    }
	    if (foundfailing) {
		int response = VOptionPane.showConfirmationDialog (this,
		    VxVmCommon.resource.getText ("CONFIRM_ID"),
		    VxVmCommon.resource.getText ("RemoveDisk_WARNING"),
		    false, false);
		if (response != VOptionPane.YES_ANSWER)
		    return false;
	    }
		// This confirmation is parented to the stored frame, while the earlier messages are
		// parented to the dialog.
		if (hasExportedVolumes(selectedDisks)) {
			String t = VxVmCommon.resource.getText("RemoveDisk_TITLE");
			String msg = VxVmCommon.resource.getText("SANVM_EXPORT_MSG_ID");
			int ret = VOptionPane.showConfirmationDialog(frame, t, msg, false, false);
			if (ret == VOptionPane.YES_ANSWER) {
				return performOperation();
			} else {
				return false;
			}
		} else {
			return performOperation();
		}
        }
    }

	/**
	 * Returns true at the first disk that reports exported volumes, and false for an empty vector.
	 */
	private final boolean hasExportedVolumes(Vector selectedDisks) {
		for (int i = 0; i < selectedDisks.size(); i++) {
			VmDisk d = (VmDisk) selectedDisks.elementAt(i);
			if (d.hasExportedVolumes()) {
				return true;
			}
		}
		return false;
	}

    /**
     * On failure the wait cursor is cleared and the action buttons are re-enabled so the user can
     * correct the selection. On success the wait cursor is left set and super.okAction runs.
     */
    protected void okAction (ActionEvent evt) {
        setWaitCursor (true);
        if (doTask ()) {
            super.okAction (evt);
        } else {
            setWaitCursor (false);
            enableDoAction (true);
        }
    }

    /**
     * After a successful apply the selection is cleared, and the buttons are re-enabled only if
     * disks remain in the available list. The wait cursor is cleared on both paths.
     */
    protected void applyAction (ActionEvent evt) {
        setWaitCursor (true);
        if (doTask ()) {
            reset ();
            super.applyAction (evt);
            if (list2list.getAllList1Objects ().size () > 0) {
                enableDoAction (true);
            }
        }  else {
            enableDoAction (true);
        }
        setWaitCursor (false);
    }

    protected void cancelAction (ActionEvent evt) {
        super.cancelAction (evt);
    }

    /**
     * Requires selectedDisks to be non-null, which holds after a doTask that reached
     * performOperation. It empties the same vector that was handed to setDaids, so it is called
     * only after the operation has run.
     */
    protected void reset () {
        list2list.removeList2Objects ();
        selectedDisks.removeAllElements ();
    }

    public void helpAction (ActionEvent evt) {
        showHelpDocument ("RemoveDiskDialog");
    }

    /**
     * Null before the first removal and whenever the last removal left disks in the group.
     */
    public VmDiskGroupDestroy getDiskGroupDestroyOp () {
        return dgDestroyOp;
    }

    public VmDiskRemove getDiskRemoveOp () {
        return this.diskRemoveOp;
    }

    public void setDiskRemoveOp (VmDiskRemove diskRemoveOp) {
        this.diskRemoveOp = diskRemoveOp;
    }

    public VmDiskGroup getDiskGroup () {
        return this.diskGroup;
    }

    /** Performs the disk removal operation. */
    private final boolean performOperation () {
        // Works on selectedDisks directly; doTask has already ensured it holds at least one disk.
        Vector daidstoremove = selectedDisks;
        Vector dmnamestoremove = null;
    	try {
             String dgname = diskGroup.getName ();
             // The first selected disk is the object the remove operation is built on.
             VmDisk iDisk = (VmDisk) daidstoremove.elementAt (0);
             // The dm names are collected with getName in selection order, so each one lines up
             // with the disk at the same index in the daids vector.
             Vector dmnames = new Vector ();
             Enumeration e = daidstoremove.elements ();
             while (e.hasMoreElements ()) {
                 VmDisk d = (VmDisk) e.nextElement ();
                 dmnames.add (d.getName ());
             }
             dmnames.trimToSize ();
             VmDiskRemove opDiskRemove = new VmDiskRemove (iDisk);
             opDiskRemove.setDgname (dgname);
	     opDiskRemove.setDaids (daidstoremove);
	     opDiskRemove.setDmnames (dmnames);
             // fdp is true unless the debug checkbox exists and is ticked.
             boolean fdp = true;
             if (chkRemove != null) {
                 fdp = !chkRemove.isSelected ();
             }
             opDiskRemove.setFdp (fdp);
             setDiskRemoveOp (opDiskRemove);
    	} catch (XError er)	{
        	return false;
    	}

        // If all disks of the disk group are selected, then we are pulling
        // out the last disk from the disk group, cause to destroy the dg
        if (diskGroup.getAllDisks ().size () == daidstoremove.size ()) {
            this.dgDestroyOp = new VmDiskGroupDestroy (diskGroup);
        } else {
            this.dgDestroyOp = null;
        }

        try {
	    // An XError from the action maps to false, so okAction and applyAction take their failure
	    // branch and re-enable the buttons.
	    action.doOperation ();
	    return true;
	} catch (XError e) {
	    return false;
	}
    }

    private final void init () {
        diskNames = new Vector ();
    }

    /**
     * selectedDisks must contain at least one disk: its first element is passed to the superclass
     * and supplies the disk group.
     */
    public VmRemoveDiskDialog (VBaseFrame frame, Vector selectedDisks, VmIAction action) {
        super (frame, false, "RemoveDisk_TITLE", (VmDisk)selectedDisks.elementAt (0));
        init ();
        this.frame = frame;
        this.action = action;
        this.selectedDisks =  selectedDisks;
        VmDisk disk = (VmDisk) this.selectedDisks.elementAt (0);
        if (disk != null) {
            diskGroup = disk.getDiskGroup ();
        }
        if (diskGroup != null) {
            disks = diskGroup.getAllDisks ();
        }
        // If the disk group has no disks, fall back to the selected disks
        if (disks == null || disks.size () == 0) {
                disks = selectedDisks;
        }
        // When no disks are found, build is skipped, so list2list and cmbDiskGroups stay null and
        // no content panel is set.
        if (disks != null && disks.size () != 0) {
            build ();
        }
    }

    /**
     * selectedDisks is left null, so no disk is preselected. diskGroup must be non-null because
     * getAllDisks is called on it at once.
     */
    public VmRemoveDiskDialog (VBaseFrame frame, VmDiskGroup diskGroup, VmIAction action) {
        super (frame, false, "RemoveDisk_TITLE", diskGroup);
        init ();
        this.frame = frame;
        this.action = action;
        this.diskGroup = diskGroup;
        this.disks = this.diskGroup.getAllDisks ();
        if (disks != null && disks.size () != 0) {
            build ();
        }
    }
}
