/*
 * Backs the remove-log action for a volume. actionPerformed opens a VmRemoveLogDialog and hands it
 * this action. doOperation later reads the method and the prepared operations from that dialog and
 * runs them, either one volume-level removal or a list of per-plex removals. When the volume's
 * IData reports EMC running, the volume-level removal first runs as a verify pass and may ask the
 * user to override before the real run.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmRemoveLogDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmPlexRemovelog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;

public class VolRemoveLogAction extends VmDefaultTaskAction {

  private Vector volumes;
  /**
   * Set only by actionPerformed, so doOperation depends on actionPerformed having run first.
   */
  protected VmRemoveLogDialog dialog;

  public void actionPerformed(ActionEvent e) {
      VmVolume vol = (VmVolume)volumes.elementAt(0);
      VBaseFrame frame = VISISCommon.getActiveFrame();
      dialog = new VmRemoveLogDialog(frame, vol, this);
      dialog.setVisible(true);
  }

  public OperationResponse doOperation() throws XError {
      OperationResponse response = null;
      XError operror = null;
      int method = dialog.getMethod();
      // method 0 removes the log at volume level, otherwise per plex
      if (method == 0) {
	  VmVolumeRemovelog volRemoveLog = dialog.getVolRemoveLogOp();
	  configureOperation(volRemoveLog);
	  VBaseFrame frame = VISISCommon.getActiveFrame();
	  // On this path the same operation runs twice: first with verify on, then for real at the end
	  // of the branch.
	  if (VxVmCommon.isEMCRunning(volRemoveLog.getObject().getIData())) {
	      volRemoveLog.setVerify(true);
	      try {
		  response = volRemoveLog.doOperation();
	      } catch (XError xe) {
		  operror = xe;
	      }
	      // A null response counts as a failed verify as well as a response that reports failure.
	      if ((response == null) || (!response.isOperationSuccess())) {
		  String op_verify = null;
		  // Output comes from the error if one was thrown, otherwise from the failed response.
		  if (operror != null)
		      op_verify = VxVmLibCommon.getOutput(operror);
		  else
		      op_verify = VxVmLibCommon.getOutput(response);
		  String frontMsg = op_verify + VxVmCommon.
		      resource.getText("OVERRIDE_ID"); 
		  int ret = VOptionPane.showScrollConfirmationDialog(
				 frame, VxVmCommon.resource.getText("ERROR_ID"),
				 frontMsg, false, false);
		  if (ret == VOptionPane.YES_ANSWER) {
		      volRemoveLog.setVerify(false);
		      volRemoveLog.setOverride(true);  
		  } else {
		      // If the user declines the override, nothing is removed and the caller gets null.
		      return null;
		  }
	      }
	      else {
		  // After a successful verify both flags are cleared, so the final run is a plain removal.
		  volRemoveLog.setVerify (false);
		  volRemoveLog.setOverride(false);
	      }
	  }
	  response = volRemoveLog.doOperation();
      } else {
	  Vector pOps = dialog.getPlexRemoveLogOps();
	  // Each plex operation is configured and run in order. Only the last response is returned, an
	  // empty list returns null, and an XError stops the loop and propagates.
	  for (int i = 0; i < pOps.size(); i++) {
	      VmPlexRemovelog pRemoveLog = (VmPlexRemovelog)pOps.elementAt(i);
	      configureOperation(pRemoveLog);
	      response = pRemoveLog.doOperation();
	  }
      }
      return response;
  }

  private final void init() {
    volumes = new Vector();
  }

    
  public VolRemoveLogAction(VmVolume volume) {
    super(VxVmCommon.resource.getText("REMOVE_ID"));
    init();
    volumes.add(volume);
  }

  public VolRemoveLogAction(Vector volumes) {
    super(VxVmCommon.resource.getText("REMOVE_ID"));
    init();
    this.volumes = volumes;
  }
}
