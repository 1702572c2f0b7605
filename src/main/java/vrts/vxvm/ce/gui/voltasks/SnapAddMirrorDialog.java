/*
 * Dialog that adds a snapshot mirror to a volume or a volume set. The constructor picks one of two
 * layouts. Allocator or layered volumes get an ISPAddMirrorPanel that lists candidate volumes.
 * Everything else gets a storage include/exclude panel. OK and Apply both run doTask.
 * getSnapAddMirror reads only the storage panel and getSelectedVolumes reads only the volume
 * panel, so each must be paired with the layout that was built.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSnapAddmirror;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class SnapAddMirrorDialog extends VmTaskDialog {
    private VmVolume volume;
    private VmVolumeSet vset;
    private VmObject object;
    private VmIAction action;
    private VmAssignStoragePanel pnlAssignStorage;
    private ISPAddMirrorPanel imp;


    /**
     * If there are no candidate volumes, an error is shown and OK is disabled. Otherwise an
     * information line is shown.
     */
    private final void buildAllocUI() {
	imp = new ISPAddMirrorPanel(volume);
	imp.setPreferredSize(new Dimension(480, 280));
	setVContentPanel(imp);
	Vector volumes = imp.getAvailableVolmes();
	if (volumes.size() == 0) {
	    showError(VxVmCommon.resource.getString("ISPAddMirError"));
	    okEnabled(false);
	} else {
	    showGeneralInformation(true);
	    setGeneralInformationText(
		VxVmCommon.resource.getString("ISPAddMirInfo"));
	}
    }

    /**
     * Shows a volume label when a volume was given, and a volume-set label otherwise. The name
     * label sits beside it, above the storage panel.
     */
    private final void buildUI() {
	VLabel objectName;
	String name;
	// Create components
	if (volume != null) {
	    objectName = new VLabel(VxVmCommon.resource.getText("SnapAddMirrorDialog_VOL_NAME"));
	    VmDiskGroup dg = volume.getDiskGroup();
	    name = volume.getName();
	    pnlAssignStorage = new VmAssignStoragePanel(dg, volume, false, false, false, false, true, true);
	} else {
	    objectName = new VLabel(VxVmCommon.resource.getText("SnapAddMirrorDialog_VSET_NAME"));
	    VmDiskGroup dg = vset.getDiskGroup();
	    name = vset.getName();
	    pnlAssignStorage = new VmAssignStoragePanel(dg, volume, false, false, false, false, true, true);
	}
	pnlAssignStorage.setPreferredSize(new Dimension(450, 250));
	VLabel objectLabel = new VLabel(name);
	// Layout dialog
	VContentPanel buffer = new VContentPanel();
	buffer.add(objectName, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
	    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
	    new Insets(0, 0, 0, 0), 0, 0));
	buffer.add(objectLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
	    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
	    new Insets(0, 0, 0, 0), 0, 0));
	VContentPanel pnl = new VContentPanel();
	pnl.add(buffer, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
	    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
	    new Insets(0, 0, 8, 0), 0, 0));
	pnl.add(pnlAssignStorage, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0,
	    GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
	    new Insets(0, 0, 8, 0), 0, 0));
	setVContentPanel(pnl);
    }

    /**
     * Closes the dialog only if doTask reports success.
     */
    protected void okAction(ActionEvent e) {
	setWaitCursor(true);
	if (doTask()) super.okAction(e);
	setWaitCursor(false);
    }

    protected void applyAction(ActionEvent e) {
	setWaitCursor(true);
	doTask();
	setWaitCursor(false);
    }

    public void helpAction(ActionEvent e) {
	String helpId = "SnapAddMirrorDialog";
	showHelpDocument(helpId);
    }

    /**
     * Accepts every input, so doTask fails only when the operation throws XError.
     */
    private final boolean checkInputs() {
	return true;
    }

    /**
     * Returns false after logging an XError, which keeps the dialog open on OK.
     */
    public boolean doTask() {
	try {
	    if (!checkInputs()) return false;
	    action.doOperation();
	    return true;
	} catch (XError x) {
	    Bug.log(x);
	}
	return false;
    }

    /**
     * Builds the operation for the dialog's object from the storage panel's included and excluded
     * storage. Returns null on XError.
     */
    public VmSnapAddmirror getSnapAddMirror() {
	try {
	    VmSnapAddmirror vmirror = new VmSnapAddmirror(object);
	    vmirror.setAssignedStorage(pnlAssignStorage.getIncludedStorage(),
		pnlAssignStorage.getExcludedStorage());
	    return vmirror;
	} catch (XError e) {
	    Bug.log(e);
	}
	return null;
    }

    /**
     * Fills three index-aligned vectors: the chosen volumes, the dialog's object once per volume,
     * and each volume's disk group. For example, two selected volumes give ids [object, object]
     * and two disk groups.
     */
    public VmSnapAddmirror getSelectedVolumes () {
	try {
	    VmSnapAddmirror vmirror = new VmSnapAddmirror(object);
	    Vector v = imp.getSelectedVolumes();
	    Vector id = new Vector();
	    Vector diskgroup = new Vector();
	    VmVolume vol;
	    VmDiskGroup diskGrp;
	    for (int i = 0 ; i < v.size() ; i++) {
		vol = (VmVolume) v.get(i);
		diskGrp = vol.getDiskGroup();
		id.add(object);
		diskgroup.add(diskGrp);
	    }
	    vmirror.setMirrorVolume(v);
	    vmirror.setIds(id);
	    vmirror.setMirrorDiskGroup(diskgroup);
	    return vmirror;
	} catch (XError e) {
	    Bug.log(e);
	}
	return null;
    }

    /**
     * volume is set only for a VmVolume, so a volume set always gets the storage-panel layout.
     */
    public SnapAddMirrorDialog(VBaseFrame f, VmObject o, VmIAction act) {
	super(f, false, "SnapAddMirrorDialog_TITLE", o);
	object = o;
	if (o instanceof VmVolume)
	    volume = (VmVolume)o;
	else
	    vset = (VmVolumeSet)o;
	action = act;
	if (volume != null && (volume.isAllocatorVolume() ||
	    volume.isLayered())) {
	    buildAllocUI();
	} else {
	    buildUI();
	}
    }
}
