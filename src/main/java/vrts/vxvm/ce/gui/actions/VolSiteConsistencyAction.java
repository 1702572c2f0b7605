/*
 * Opens a VolSiteConsistencyDialog for the given volume over the active frame; this class has no
 * operation code of its own.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.campus.VolSiteConsistencyDialog;
import vrts.vxvm.util.objects2.VmVolume;

public class VolSiteConsistencyAction extends VmDefaultTaskAction {

  /**
   * Replaced by a new dialog each time the action fires.
   */
  protected VolSiteConsistencyDialog dlg;
  private VmVolume obj;

  public void actionPerformed(ActionEvent e) {
    VBaseFrame frame = VISISCommon.getActiveFrame();
    dlg = new VolSiteConsistencyDialog(frame, obj);
    dlg.setVisible(true);
  }

  public VolSiteConsistencyAction(VmVolume obj) {
    super(VxVmCommon.resource.getText("VolSiteCon_Menu"));
    this.obj = obj;
  }
}
