/*
 * Sends a quick-log detach request for every volume in a list, after a single confirmation that
 * names them all. The list comes from a menu selection, or holds the one volume given to the
 * second constructor. actionPerformed builds the joined names, asks for confirmation and hands
 * over to doOperation, which sends one operation per volume.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCodes;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

/**
 * Detaches quick-log volumes from their file system.
 */
public class QLogDetachAction extends FSDefaultTaskAction {

    public void actionPerformed(ActionEvent e) {
        String names = "";
        // Names are joined with comma-space, so volumes A and B give "A, B"; an empty list gives
        // an empty string.
        for (int i = 0; i < volumes.size(); i++)
            names += (i > 0 ? ", " : "") + ((VISISObject) volumes.elementAt(i)).getName();
        if (!confirm("QLogDetachAction", FSCommon.resource.getText("QLogDetachAction_CONFIRM") + " " + names))
            return;
        try {
            doOperation();
        } catch (XError err) {
            Bug.warn(err);
            VOptionPane.showErrorDialog(getFrame(), getDialogTitle("QLogDetachAction"), vrts.util.VISISCommon.getOutput(err));
        }
    }

    public OperationResponse doOperation() throws XError {
        OperationResponse response = null;
        for (int i = 0; i < volumes.size(); i++) {
            VISISObject vol = (VISISObject) volumes.elementAt(i);
            VISISOperation op = new VISISOperation(FSCodes.FS_CONTROL_MAJOR, FSCodes.VXFS_QLOG_DETACH_VOLUME);
            op.setInterface(FSCodes.vrts_fs_vxfs_qlog_guid);
            op.setObject(vol);
            op.setParameter("volume_name", vol.getName());
            // Only the last response is kept. An XError from any send leaves the loop, so the
            // volumes after it are not sent.
            response = send(op);
        }
        return response;
    }

    /** The volumes: VmVolumeAcPt from the menus and VmVolume from the assistant. */
    private Vector volumes;

    public QLogDetachAction(Vector volumes) {
        super("QLogDetachAction", volumes.isEmpty() ? null : (VISISObject) volumes.elementAt(0));
        this.volumes = volumes;
    }

    public QLogDetachAction(VmVolume volume) {
        // The base constructor gets an empty vector here and so a null target, which is why target
        // is set afterwards to the volume.
        this(new Vector());
        volumes.add(volume);
        target = volume;
    }
}
