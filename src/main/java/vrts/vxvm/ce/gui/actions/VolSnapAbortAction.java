/*
 * Backs the snapshot abort action for one or more volumes. actionPerformed opens a
 * VmSnapabortVolumeDialog over the whole list and hands it this action. doOperation takes the
 * snapabort operation the dialog prepared, configures and runs it, and registers its progress task
 * when the operation returns one.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmSnapabortVolumeDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSnapabort;

public class VolSnapAbortAction extends VmDefaultTaskAction {

  private Vector volumes;
  /**
   * Assigned in actionPerformed and read in doOperation, so the dialog must exist before the
   * operation runs.
   */
  VmSnapabortVolumeDialog dlg;

  public void actionPerformed(ActionEvent e) {
      VBaseFrame frame = VISISCommon.getActiveFrame();
      dlg = new VmSnapabortVolumeDialog(frame, volumes, this);
      dlg.setVisible(true);
  }

  public OperationResponse doOperation() throws XError {


      VmVolumeSnapabort vmVolumeSnapabortOp = dlg.getVolumeSnapabortOp();
      configureOperation(vmVolumeSnapabortOp);
      OperationResponse response = vmVolumeSnapabortOp.doOperation();
       // The progress task is registered only when the operation supplies one.
       VmProgress task = vmVolumeSnapabortOp.getTask();
      if (task != null) {
            setTask (task);
        }
       return response;
       }
       
  public void setInterface(String iinterface) {
       this.iinterface = iinterface;
  }
  public void setDispatchObject(VmObject dispatchObject) {
        this.dispatchObject = dispatchObject;
  }
      private final void init() {
    volumes = new Vector();
  } 
    public VolSnapAbortAction(VmVolume volume) {
    super(VxVmCommon.resource.getText("SNAPABORT_ID"));
    init();
    volumes.add(volume);
  }

  public VolSnapAbortAction(Vector volumes) {
    super(VxVmCommon.resource.getText("SNAPABORT_ID"));
    init();
     this.volumes = volumes;
  }      
}
