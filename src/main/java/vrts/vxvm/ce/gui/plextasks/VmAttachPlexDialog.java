/*
 * Presents a dialog that shows a plex's name and lets the user pick a volume from the disk group
 * the plex's disks belong to, then runs the supplied action to attach the plex. The constructor
 * stores the parent, plex and action and builds the layout once. Picking a volume flags the
 * content panel as changed. OK and Apply both go through performOperation, which hands the work to
 * the action and reports an XError as false. getPlexAttachmirrorOp builds an attach operation from
 * the plex and the volume selected at the moment it is called.
 */
package vrts.vxvm.ce.gui.plextasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexAttachmirror;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VmAttachPlexDialog extends VmTaskDialog implements ActionListener {
    private VBaseFrame parent;
    private VmIAction action;
    /**
     * Plex being attached; its first subdisk leads to the disk group that supplies the volume
     * list.
     */
    private VmPlex plex;
    private VContentPanel cp;
    private VoComboBox cmbVolume;

    /**
     *    Builds the UI
     */

    private final void buildUI() {
	cp = new VContentPanel();
	GridBagLayout layout = new GridBagLayout();
	cp.setLayout(layout);

	//Get the list of Volumes and add it to the
	//combo
	Vector v = ((VmSubdisk) plex.getSubdisks().elementAt(0)).getDisk().getDiskGroup().getVolumes();
	cmbVolume = new VoComboBox(v, 20);
	// Each selection change calls actionPerformed below, which marks the content panel as changed.
	cmbVolume.addActionListener(this);

	VLabel lVolume = new VLabel(VxVmCommon.resource.getText("VmAttachPlexDialog_VOLUME"));
	VLabel lPlexName = new VLabel(plex.getName());
	VLabel lPlex = new VLabel(VxVmCommon.resource.getText("VmAttachPlexDialog_PLEX"));

	// Two-column grid: row 0 pairs the plex caption with the plex name, with 8 pixels of space
	// below, and row 1 pairs the volume caption with the combo.
	cp.add(lPlex, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
	cp.add(lPlexName, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
	cp.add(lVolume, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	cp.add(cmbVolume, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        setVActionPanel(new VActionPanel(true, true, false, true, false, true));
	setVContentPanel(cp);
	pack();
    }

    protected void okAction(ActionEvent ae) {
	setWaitCursor(true);
	// The operation runs before the base OK handling, which runs only when the attach succeeded.
	if (performOperation())
	    super.okAction(ae);
	setWaitCursor(false);
    }                       

    protected void applyAction(ActionEvent ae) {
	setWaitCursor(true);
	// Unlike okAction, the boolean result is ignored here, so the base apply handling runs even
	// after a failed attach.
	performOperation();
	super.applyAction(ae);
	setWaitCursor(false);
    }                                      
    
    protected void helpAction (ActionEvent ae) {
	showHelpDocument("AttachPlexDialog");

    }
      
    /**
     *    Retrieves the attach_mirror operation for attaching
     *    plex to volume
     */

    public VmPlexAttachmirror getPlexAttachmirrorOp() {
	// Null comes back only if the constructor throws XError; if setVolumeid throws, the operation
	// is returned without a volume set.
	VmPlexAttachmirror op = null;
	try {
	    op = new VmPlexAttachmirror(plex);
	    op.setVolumeid((VmVolume) cmbVolume.getSelectedItem());
	} catch (XError e) {
	    Bug.log(e);
	}
	return op;
    }
       
    /**
     *    Does the plex attach mirror
     */

    public boolean performOperation() {
	// XError is logged and not rethrown; false tells the caller the attach failed.
	try {
	    //Do the operation
	    action.doOperation();
	} catch (XError e) {
	    Bug.log(e);
	    return false;
	}
	return true;
    }

    //Method for ActionListener
    public void actionPerformed(ActionEvent ae) {
	if (cp != null) {
	    //Mark the content panel as changed
	    cp.setChangedNotify();
	}
    }

    /** 
     *    Constructor
     */

    public VmAttachPlexDialog(VBaseFrame parent, VmPlex plex, VmIAction action) {
	// buildUI must run after the plex field is assigned, since it reads the plex's subdisks and
	// name.
	super(parent, false, "VmAttachPlexDialog_TITLE", plex, false);
	this.parent = parent;
	this.plex = plex;
	this.action = action;
	buildUI();
    }
    
}
