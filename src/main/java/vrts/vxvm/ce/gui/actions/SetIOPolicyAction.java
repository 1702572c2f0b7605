/*
 * Opens the I/O policy dialog for a DDL service and passes this action to it. doOperation always
 * returns null. Nothing runs when the service is null.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.encltasks.VmSetIOPolicyDialog;
import vrts.vxvm.util.objects2.DdlService;

//--- Class SetIOPolicyAction ----------------
public class
SetIOPolicyAction extends VmDefaultTaskAction {
    private DdlService service;
    /**
     * Holds the most recent dialog and is replaced on every trigger.
     */
    private VmSetIOPolicyDialog dlg;

    public SetIOPolicyAction(DdlService service) {
        super(VxVmCommon.resource.getText( "SET_IO_POLICY_ID"));
        this.service = service;
    }

    public void actionPerformed(ActionEvent ae) {
        // A null service suppresses the dialog entirely.
        if (service != null) {
            VBaseFrame jf = VISISCommon.getActiveFrame();
            // The dialog receives this action alongside the service.
            dlg = new VmSetIOPolicyDialog(
                    jf,
                    service,
                    this
                    );
            dlg.setVisible(true);
        }
    }

    /**
     * Returns null with no operation performed.
     */
    public OperationResponse doOperation() throws XError {
        return null;
    }
} // End SetIOPolicyAction
