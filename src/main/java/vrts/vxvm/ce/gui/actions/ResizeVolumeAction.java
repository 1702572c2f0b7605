/*
 * Collects the volumes reachable from a given IData, keeps only those the validator says can be
 * resized, and offers them in a select-volume dialog. When no volume qualifies, the action does
 * nothing and shows no message. The validator is asked about one volume at a time.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmSelectVolumeDialog;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.validators.VolumeOpValidator;

/**
 * Volume Resize action class.
 */
public class
ResizeVolumeAction extends VmDefaultTaskAction {

    /**
     * Parent data used to look up volumes. It is set once by the constructor.
     */
    private IData data;

    //IMethods

    /**
     * Set the data to null.
     */
    private final void initFields() {
        // Runs before the constructor assigns data, so the null is immediately overwritten.
        data = null;
    }

    private final boolean checkVolEligibility( VmVolume vol) {
        // canResize takes a list, so the single volume is wrapped in a one-element vector to be
        // judged on its own.
        Vector vl = new Vector();
        vl.add(vol);
        if ( VolumeOpValidator.canResize(vl) ) {
            return true;
        } else {
            return false;
        }
    }
    //--------------------------------------------------------------------
    //IConstructor
    //--------------------------------------------------------------------
    public ResizeVolumeAction(IData data,
            String         name) {
        super(name);
        // initFields must run before the assignment, or it would reset data back to null.
        initFields();
        this.data = data;
    }

    //-------------------------------------------------------------------
    /**
     * Display a select volume dialog box.
     */
    public void
    actionPerformed(
            ActionEvent ae ) {

        VmVolume vol = null;
        Vector vols = null;
        Vector rs  = null;
        Vector vvl = new Vector();

        // Fetches objects of the volume type under data and turns them into VmVolume instances.
        rs = VxVmCommon.getObjects(data, "vrts_vxvm_volume" );
        vols = VmObjectFactory.createVolumes( rs );

        // A null or empty result skips filtering and leaves vvl empty.
        if ( vols != null && vols.size() > 0 ) {
            for (int i = 0; i < vols.size(); i++) {
                vol = (VmVolume)vols.elementAt(i);
                if ( checkVolEligibility(vol) ) {
                    vvl.add(vol);
                }
            }
        }

        // Volumes are offered only when at least one passed the check. For example, if 3 are found
        // and 1 can be resized, the dialog lists that 1.
        if ( vvl != null &&vvl.size() > 0) {
            VBaseFrame jf = VISISCommon.getActiveFrame();
            // The title is localized against the first eligible volume.
            String title = VxVmCommon.getLocalizedDialogTitle(
                        "SelectVolumeDialog_TITLE", (( VmVolume)vvl.elementAt(0)).getIData());
            // No reference to the dialog is kept, and setVisible is not called here.
            new VmSelectVolumeDialog(jf, title, vvl, 2);
        }
    }
}    //-----  ResizeVolumeAction  ---------
