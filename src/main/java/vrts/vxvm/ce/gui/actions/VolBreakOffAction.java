package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.SnapBreakOffDialog;
import vrts.vxvm.util.objects2.VmSnapMake;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This action performs a "snap make" operation on a volume.
 * The action can be either selected from a popup menu or executed 
 * from a JButton.
 */

public class VolBreakOffAction extends VmDefaultTaskAction {

    /**
     * volume to break off from
     */
    private VmVolume volume;

    /**
     * the dialog
     */
    private SnapBreakOffDialog dialog;
	

    /**
     * Listener event handler
     */
    public void actionPerformed(ActionEvent e) {
	VBaseFrame mainFrame = VISISCommon.getActiveFrame();
	// A new dialog is built each time, and doOperation reads its operation from the latest one.
	dialog = new SnapBreakOffDialog (mainFrame, volume, this);
	dialog.setVisible (true);
    }


    /**
     * The operation used to make the suitable snap volume.
     * @return the operation response resulting from trying to create the
     * snapmake.
     * @exception XError An exception resulting from the snapmake failing.
     */
    public OperationResponse doOperation()
	    throws XError {
		// This requires actionPerformed to have created the dialog first. A null operation from it
		// means nothing runs and null is returned.
		VmSnapMake op = dialog.getSnapMakeOp();
		if (op != null) {
		    configureOperation(op);
		    return op.doOperation();
		}
		return null;
    }

    /**
     * Constructor.
     * Just calls the super action class that sets the appropriate
     * menu item or button name.
     *
     * @param vol 	The Volume to convert into a snap volume.
     * @see 		VmVolume
     */
    public VolBreakOffAction(VmVolume vol) {
	super (VxVmCommon.resource.getText("VOL_BREAK_OFF_ID"));
	// The volume is stored as given, with no null check.
	volume = vol;
    }
}
