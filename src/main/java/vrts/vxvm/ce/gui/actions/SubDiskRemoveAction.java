/*
 * Deletes one subdisk after the user confirms in a query dialog. actionPerformed wraps the stored
 * subdisk in a one-element list for the dialog. Removal runs only when the dialog returns a
 * non-null result. The destroy operation is built from the stored subdisk, and an XError is
 * logged.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmSubdisk;

//--- Class SubDiskRemoveAction ----------------
public class
SubDiskRemoveAction extends VmDefaultTaskAction {

    /**
     * The single subdisk this action targets. Both the title and the destroy operation use it.
     */
    private VmSubdisk sd;

    //IMethods

    public SubDiskRemoveAction(VmSubdisk sd) {
        super(VxVmCommon.resource.getText( "SD_REMOVE_ID"));

        this.sd = sd;
    }

    public void actionPerformed(ActionEvent ae) {
        String title = VxVmCommon.getLocalizedDialogTitle(
                "SD_REMOVE_ID",
                sd.getIData());

        String singleMsg = VxVmCommon.resource.getText("SubdiskRemoveAction_DELETE_MSG_ID");
        // The list passed to the dialog always has exactly one entry, so only the single-item
        // message is relevant.
        String multiMsg = "";
        Vector errVector = new Vector();
        Vector subdisks = new Vector();
        subdisks.add(sd);
        QueryConfirmation qc = new QueryConfirmation(
                title ,
                singleMsg,
                multiMsg,
                subdisks,
                true);

        // A null result from the dialog means nothing is destroyed.
        Vector sds = qc.makeQuery();
        if (sds != null)
        removeSubdisks(sds);
    }

    public void removeSubdisks(Vector subdisks) {
        VISISCommon.getActiveFrame();
        try {
            // Built from the sd field. The vector argument only decides whether this method is
            // called.
            VmMiscDestroy op =
                    new VmMiscDestroy(
                            sd
                            );
            configureOperation(op);
            op.doOperation();
        } catch (XError e) {
            // The failure is logged and the method returns normally.
            Bug.log(e);
        }
    }

    /**
     * Always returns null. Deletion happens through removeSubdisks.
     */
    public OperationResponse doOperation() throws XError {
        return null;
    }
} // End SubDiskRemoveAction
