package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.gui.vsettasks.VmVolumeSetAccessModeDialog;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetCompVolAccessMode;

/**
 * VolumeSetAccessModeAction allows the user to
 * change the access mode on a component volume
 * of a volume set. It is used for activating and
 * deactivating a component volume of a volume set.
 */

public class VolumeSetAccessModeAction extends VmDefaultTaskAction {

    private Vector vsets;
    private boolean accessMode;
    private VmVolumeSetAccessModeDialog dialog;

    /*
     * Description:
     *
     * Event handler for this action, which launches a dialog
     * to change the access mode of a volume set component volume.
     *
     * Parameters:
     * event - the event which trigger this action which here is some menu item
     * selection.
     *
     * Returns:
     * none.
     *
     * Throws:
     * none.
     */
    public void actionPerformed(ActionEvent event) {

        // Only the first volume set is passed, together with the requested mode.
        dialog = new VmVolumeSetAccessModeDialog (this,
            (VmVolumeSet)vsets.elementAt(0), accessMode);
        dialog.setVisible(true);
    }


    /**
     * Constructor for handling the menus
     *
     * @param vset  VmVolumeSet object that action is performed on
     */
    public VolumeSetAccessModeAction(String title,
        VmVolumeSet vset, boolean accessMode) {

        super(title);
        init();
        this.accessMode = accessMode;
        vsets.add(vset);
    }

    public VolumeSetAccessModeAction(String title,
        Vector vsets, boolean accessMode){

        super(title);
        init();
        this.accessMode = accessMode;
        // The caller's vector replaces the one made by init and is not copied.
        this.vsets = vsets;
    }

    public OperationResponse doOperation(boolean needForce) throws XError {

        String mode = "";

        // true maps to "read-only" and false to "read-write". Both constructors set accessMode
        // after init, so the init default never survives.
        if (accessMode == true) {
            mode = "read-only";
        } else {
            mode = "read-write";
        }

        VmVolumeSetCompVolAccessMode op =
                new VmVolumeSetCompVolAccessMode((VmVolumeSet)vsets.elementAt(0));
        op.setAccessMode(mode);
        // Force is set only on request; otherwise the operation keeps its own default.
        if (needForce) {
            op.setForce(true);
        }
        configureOperation(op);
        return op.doOperation();
    }

    /*
     * Description:
     *
     * Initialize the contents.
     *
     * Parameters:
     * none.
     *
     * Returns:
     * none.
     *
     * Throws:
     * none.
     */
    private final void init() {

        vsets = new Vector();
        accessMode = true;
    }
}
