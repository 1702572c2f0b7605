package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.encltasks.VmRenameEnclosureDialog;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.EnclosureRename;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Action to retrieve the rename enclosure dialog.
 * @see vrts.vxvm.ce.gui.encltasks.VmRenameEnclosureDialog
 */
public class EnclosureRenameAction extends VmDefaultTaskAction {
    private Vector enclosures;
    private VmRenameEnclosureDialog d;

   /**
     * Performs the Rename Enclosure operation. Delegates responsibility
     * to suitable methods for handling the operation.
     * @param e java.awt.event.ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // Only the first enclosure is renamed, so the list must not be empty.
        Enclosure enc = (Enclosure)enclosures.elementAt(0);
        String  origEnc = enc.getName();
        VBaseFrame frame = VISISCommon.getActiveFrame();
        // The dialog is kept in a field because doOperation later takes the rename op from it; the
        // dialog is given this action so it can call back.
        d = new VmRenameEnclosureDialog(frame,origEnc,enc,this);
        d.setVisible(true);
    }


    /**
     * To perform the EnclosureRename operation.
     */
    public OperationResponse doOperation( ) throws XError {

        // Fails on the null d if called before actionPerformed has built the dialog.
        EnclosureRename rename = d.getRenameEnclOp();
        configureOperation(rename);
        // The asynchronous flag is left as configureOperation set it.
        OperationResponse response = rename.doOperation();
	    VmProgress task = rename.getTask();
        if (task != null)
	        setTask(task);
        return response;
    }

private final void initFields() {
    enclosures = new java.util.Vector();
}

    /**
     * Creates a RenameEnclosureAction for the given enclosure.
     */
    public EnclosureRenameAction(Enclosure enc) {
        super(VxVmCommon.resource.getText("EnclosureRenameAction_TITLE_ID"));
        initFields();
        enclosures.add(enc);

    }

    /**
     * Creates a RenameEnclosureAction for the enclosures in the given Vector.
     * @param encs java.util.Vector
     */
    public EnclosureRenameAction(Vector encs) {
        super( VxVmCommon.resource.getText("EnclosureRenameAction_TITLE_ID"));
       initFields();
        // Keeps the caller's vector by reference.
        enclosures = encs;
     }

}
