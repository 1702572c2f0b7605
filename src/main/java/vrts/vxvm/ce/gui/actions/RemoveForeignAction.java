/*
 * Opens the remove-foreign dialog for one VmObject over the currently active frame. That dialog
 * handles the rest of the task.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.hosttasks.VmRemoveForeignDialog;
import vrts.vxvm.util.objects2.VmObject;

//--- Class RemoveForeignAction ----------------
public class
RemoveForeignAction extends VmDefaultTaskAction {
    /**
     * Protected, so subclasses can reach the most recently shown dialog. It is replaced on every
     * actionPerformed call.
     */
    protected VmRemoveForeignDialog dlg;
    private VmObject obj;

    public RemoveForeignAction(VmObject obj) {
        super(VxVmCommon.resource.getText( "REMOVE_FOREIGN"));
        this.obj = obj;
    }

    public void actionPerformed(ActionEvent ae) {
        VBaseFrame jf = VISISCommon.getActiveFrame();
        // A new dialog is built on each trigger, with the active frame as its owner.
        dlg = new VmRemoveForeignDialog(jf, obj);
        dlg.setVisible(true);
    }

} // End RemoveForeignAction
