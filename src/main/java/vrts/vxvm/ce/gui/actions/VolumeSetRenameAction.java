/*
 * Renames a volume set, refusing when the set is open. actionPerformed queries the first stored
 * set with VmVolumeSetIsopen. If the set is reported open, it shows a warning naming the set and
 * stops; otherwise it opens VmRenameVolumeSetDialog with the set and its current name.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.vsettasks.VmRenameVolumeSetDialog;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetIsopen;

public class VolumeSetRenameAction extends AbstractAction {
    /**
      * These are the objects this action will run against.
      */
    private Vector vsets;

    public void actionPerformed(ActionEvent event) {
        VBaseFrame parent = VISISCommon.getActiveFrame();

        // Only the first element is used; a Vector passed in empty makes elementAt throw here.
        VmVolumeSet vset = (VmVolumeSet)vsets.elementAt(0);
	String vsetName = vset.getName();
	// isOpen starts false, so when the open-state query throws, the error is logged and the rename
	// dialog is still shown.
	boolean isOpen = false;
	try {
	     VmVolumeSetIsopen vsetIsOp = new VmVolumeSetIsopen(vset);
	     vsetIsOp.doOperation();
	     isOpen = vsetIsOp.getOpen();
	} catch (XError x) {
	     Bug.log(x);
	}
	if (isOpen)
	{
	     Object paramObj[] = new Object[1];
	     paramObj[0] = vset.getName();
	     String bmsg = MessageFormat.format(VxVmCommon.resource.getText("VolumeSetRenameAction_OPEN"), paramObj);
	     VOptionPane.showMessageDialog(parent, VxVmCommon.resource.getUMIMessage("VolumeSetRenameAction_OPEN", bmsg, VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return;
	} else {
	    VmRenameVolumeSetDialog d = new VmRenameVolumeSetDialog(parent,
	                                                       vsetName,
	 					         vset);
	    d.setVisible(true);
	}
    }

    private final void initFields() {
        this.vsets = new Vector();
    }

    public VolumeSetRenameAction(Vector v) {
        super(VxVmCommon.resource.getText("VSET_RENAME_ID"));
        initFields();
        // The caller's Vector replaces the empty one from initFields and is kept by reference.
        this.vsets = v;
    }

    public VolumeSetRenameAction(VmVolumeSet vset) {
        super(VxVmCommon.resource.getText("VSET_RENAME_ID"));
        initFields();
        this.vsets.add(vset);
    }

}
