package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemAddFSVol;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Adds volumes of the volume set to its multi-volume file system.
 */
public class FsVolumeAddAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("FsVolumeAddAction"), "FsVolumeAddAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        dialog.addChoice("FsVolumeAddAction_VOLUME", FSCommonUtility.getUnaddedVolumesInVSet(fs.getVolumeSetAcPt()));
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        // The choice is a volume name, as the volume set lists them; the size is that volume's.
        String name = (String) dialog.getChoice("FsVolumeAddAction_VOLUME");
        if (name == null)
            throw new IllegalArgumentException(FSCommon.resource.getText("FsVolumeAddAction_VOLUME"));
        Vector names = new Vector();
        Vector sizes = new Vector();
        names.add(name);
        Vector vols = fs.getVolumeSetAcPt().getVolumeSet().getVolumes();
        for (int i = 0; i < vols.size(); i++) {
            VmVolume vol = (VmVolume) vols.elementAt(i);
            if (name.equals(vol.getName()))
                sizes.add(Long.valueOf(vol.getSize_in_bytes()));
        }
        VxFileSystemAddFSVol op = new VxFileSystemAddFSVol(fs);
        op.setMds_volumes(names);
        op.setSizes_in_bytes(sizes);
        return send(op);
    }

    private VxFileSystem fs;

    public FsVolumeAddAction(VxFileSystem fs) {
        super("FsVolumeAddAction", fs);
        this.fs = fs;
    }
}
