/*
 * Opens a rename dialog for the first listed volume, passing its current name and the volume
 * itself.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmRenameVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Extends AbstractAction directly, so none of the operation setup in VmDefaultTaskAction applies
 * here.
 */
public class VolRenameAction 
  extends AbstractAction
{
  private Vector volumes;

  public void actionPerformed(ActionEvent e) {

    // Only index 0 is used, and it must exist and be a VmVolume.
    VmVolume vol = (VmVolume) volumes.elementAt(0);
    String oldName = vol.getName();
    VBaseFrame frame = VISISCommon.getActiveFrame();
    VmRenameVolumeDialog dialog = 
      new VmRenameVolumeDialog(frame, oldName, vol);
    dialog.setVisible(true);
}
 
  private final void init() {
    volumes = new Vector();
  }
  
  public VolRenameAction(VmVolume volume) {
    super(VxVmCommon.resource.getText("VOL_RENAME_ID"));
    init();
    volumes.add(volume);
  }

  public VolRenameAction(Vector volumes) {
    super(VxVmCommon.resource.getText("VOL_RENAME_ID"));
    init();
    // Keeps the caller's vector in place of the one from init.
    this.volumes = volumes;
  }
}
