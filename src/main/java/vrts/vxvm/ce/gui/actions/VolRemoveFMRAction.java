/*
 * Backs a menu action that removes the fmr log from one or more volumes once the user confirms.
 * actionPerformed builds the dialog title from the first volume, lets a QueryConfirmation dialog
 * settle which volumes to act on, and passes that list to removeFmr. removeFmr builds, configures
 * and runs one VmVolumeRemovelog per volume itself, so doOperation has no work to do.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;

public class VolRemoveFMRAction extends VmDefaultTaskAction {

  /**
   * Every element is cast to VmVolume, both here and in removeFmr, so the list must hold volumes
   * only.
   */
  private Vector volumes;

  public void actionPerformed(ActionEvent e) {

    final VmVolume vol = (VmVolume) volumes.elementAt(0);
    String title = VxVmCommon.getLocalizedDialogTitle("FMR_Remove_TITLE_ID", vol.getIData());
    String regularMessage = VxVmCommon.resource.getText("FMR_Remove_MSG_ID");
    String multiMessage = VxVmCommon.resource.getText("FMR_MULTI_REMOVE_MSG_ID");

    Vector objects = new Vector();
    QueryConfirmation dialog = new QueryConfirmation(title, regularMessage, multiMessage, volumes, 
							 true);

    objects = dialog.makeQuery();

    // A null result from makeQuery means no removal is run.
    if (objects != null) {
      Bug.log("*** YO");
      removeFmr(objects);
    }

    return;
  }

  public void removeFmr(Vector objects) {

        // Each volume gets its own operation, with "fmr" set and configured before it runs. An
        // XError on one volume is logged and the loop goes on with the next volume.
        for (int i = 0; i < objects.size(); i++) {
      try {
	VmVolume curVol = (VmVolume)objects.elementAt(i);

	VmVolumeRemovelog vrl = new VmVolumeRemovelog(curVol);
	vrl.setParameter("fmr", true);
        configureOperation(vrl);
	vrl.doOperation();
      }
      catch (XError xe) {
        Bug.log(xe.toString());
      }
        }
  }

  // the operations are run directly from removeFmr
  public OperationResponse doOperation() throws XError {
    return null;
  } 

  /**
   * Stores into the inherited field that this class's own code never reads again.
   */
  public void setInterface(String iinterface) {
      this.iinterface = iinterface;
  }
  public void setDispatchObject(VmObject dispatchObject) {
      this.dispatchObject = dispatchObject;
  }

  private final void init() {
    volumes = new Vector();
  }

  public VolRemoveFMRAction(VmVolume volume) {
    super(VxVmCommon.resource.getText("FMR_Remove_ID"));
    init();
    this.volumes.add(volume);
  }

  public VolRemoveFMRAction(Vector v) {
    super(VxVmCommon.resource.getText("FMR_Remove_ID"));
    init();
    // The caller's vector is kept as it is, replacing the empty one from init.
    this.volumes = v;
  }


 
}
