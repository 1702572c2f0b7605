/*
 * Backs a menu action that recovers one or more volumes or volume sets by running a volume start
 * operation on them. actionPerformed picks volume or volume-set dialog text from the type of the
 * first listed object, asks the user to confirm through a QueryConfirmation dialog over the whole
 * list, and passes the confirmed objects to startVolumes. All the objects go into a single start
 * operation.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeStart;

public class VolRecoverAction extends VmDefaultTaskAction {

  /**
   * Objects the action works on. Index 0 must exist when actionPerformed runs, or elementAt(0)
   * throws ArrayIndexOutOfBoundsException.
   */
  private Vector volumes;

  public void actionPerformed(ActionEvent e) {
    VmObject obj = (VmObject)volumes.elementAt(0);

    String title = null;
    String regularMessage = null;
    String multiMessage = null;

    // Any first object that is not a VmVolume is given the volume-set title and messages.
    if (obj instanceof VmVolume) {
      title = VxVmCommon.getLocalizedDialogTitle("VOLUME_RECOVER_ID", obj.getIData());
      regularMessage = VxVmCommon.resource.getText("VOL_RECOVER_MSG_ID");
      multiMessage = VxVmCommon.resource.getText("MULTI_VOL_RECOVER_MSG_ID");
    }
    else {
      title = VxVmCommon.getLocalizedDialogTitle("VSET_RECOVER_ID", obj.getIData());
      regularMessage = VxVmCommon.resource.getText("VSET_RECOVER_MSG_ID");
      multiMessage = VxVmCommon.resource.getText("MULTI_VSET_RECOVER_MSG_ID");
    }
       
    Vector objects = new Vector();
    QueryConfirmation dialog = new QueryConfirmation(title, regularMessage, multiMessage, volumes);

    // A null result skips the start, so nothing is run unless makeQuery returns a list.
    objects = dialog.makeQuery();

    if (objects != null) {
    startVolumes(objects);
    }
    return;
  }

  /**
   * A null or empty list returns at once, before the first element is read.
   */
  public void startVolumes(Vector objects) {
    if ((objects == null) || (objects.size() == 0)) {
      return;
    }

    try {
      VmObject obj = (VmObject)objects.elementAt(0);
      // The first object seeds the operation, and setObjects then hands it the full list, so one
      // doOperation call covers every object.
      VmVolumeStart op = new VmVolumeStart(obj);
      op.setObjects(objects);
      op.doOperation();
    }
    catch (XError e) {}
  }

  private final void init() {
    volumes = new Vector();
  }
  public VolRecoverAction(VmVolume volume) {
    super(VxVmCommon.resource.getText("VOLUME_RECOVER_ID"));
    init();
    volumes.add(volume);
  }

  public VolRecoverAction(VmVolumeSet vset) {
    super(VxVmCommon.resource.getText("VSET_RECOVER_ID"));
    init();
    volumes.add(vset);
  }

  public VolRecoverAction(Vector volumes) {
    // Uses the volume label even when the vector holds volume sets.
    this(volumes, VxVmCommon.resource.getText("VOLUME_RECOVER_ID"));
   
  }

  public VolRecoverAction(Vector volumes, String label) {
    super(label);
    init();
    // Replaces the empty vector that init made, so the action keeps the caller's vector itself and
    // later changes to it are seen here.
    this.volumes = volumes;
  }
}
