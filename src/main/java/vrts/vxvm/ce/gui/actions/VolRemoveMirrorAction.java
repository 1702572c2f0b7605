/*
 * Backs the remove-mirror action for a volume. actionPerformed opens a VmRemoveMirrorDialog and
 * hands it this action. doOperation reads the chosen method from that dialog and runs either one
 * volume-level removal or each prepared per-plex removal, configuring each operation through the
 * base class before it runs.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmRemoveMirrorDialog;
import vrts.vxvm.util.objects2.VmPlexRemovemirror;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovemirror;

public class VolRemoveMirrorAction extends VmDefaultTaskAction {

  private Vector volumes;
  /**
   * Assigned in actionPerformed; doOperation dereferences it, so it must be called after the
   * dialog exists.
   */
  protected VmRemoveMirrorDialog dialog;

  public void actionPerformed(ActionEvent e) {
    VmVolume vol = (VmVolume)volumes.elementAt(0);
    VBaseFrame frame = VISISCommon.getActiveFrame();
    dialog = new VmRemoveMirrorDialog(frame, vol, this);
    dialog.setVisible(true);
  }

  public OperationResponse doOperation() throws XError {
    int method = dialog.getMethod();
    OperationResponse response = null; 
    // method 0 removes the mirror at volume level, otherwise per plex
    if (method == 0) {
      VmVolumeRemovemirror volRemoveMirror = dialog.getVolRemoveMirrorOp();
      configureOperation(volRemoveMirror);
      response = volRemoveMirror.doOperation();
    }
    else {
      // Only the response of the last plex operation is returned. An empty list leaves it null,
      // and an XError stops the remaining plexes.
      Vector pOps = dialog.getPlexRemoveMirrorOps();
      for (int i = 0; i < pOps.size(); i++) {
        VmPlexRemovemirror pRemoveMirror = (VmPlexRemovemirror)pOps.elementAt(i);
	configureOperation(pRemoveMirror);
        response = pRemoveMirror.doOperation();
      }
    }
    return response;
  }

  private final void init() {
    volumes = new Vector();
  }

    
    public VolRemoveMirrorAction(VmVolume volume) {
    super(VxVmCommon.resource.getText("REMOVE_ID"));
    init();
    volumes.add(volume);
  }

  public VolRemoveMirrorAction(Vector volumes) {
    super(VxVmCommon.resource.getText("REMOVE_ID"));
    init();
    this.volumes = volumes;
  }
}
