/*
 * Confirms a volume start with the user, then starts all confirmed volumes through a single
 * VmVolumeStart operation. The first volume seeds the operation and setObjects hands it the whole
 * list. This class extends AbstractAction directly, so no configureOperation step runs before the
 * operation.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeStart;

/**
 * this class brings a volume online if it has been taken offline
 */

public class VolStartAction extends AbstractAction {
    private Vector volumes;


    public void actionPerformed(ActionEvent e) {
	//title
	String title =
	    VxVmCommon.getLocalizedDialogTitle("START_ID",
	    ((VmVolume) volumes.elementAt(0)).getIData());
	String singleMsg = VxVmCommon.resource.getText("VOL_START_MSG_ID");
	String multiMsg = VxVmCommon.resource.getText("MULTI_VOL_START_MSG_ID");
	Vector confirmedObjects = new Vector();
        QueryConfirmation qcDialog =
            new QueryConfirmation(title, singleMsg, multiMsg, volumes);
	confirmedObjects = qcDialog.makeQuery();
	  // Only null is checked here; startVolumes itself returns early on an empty list.
	  if (confirmedObjects != null) {
	      startVolumes(confirmedObjects);
	  }

    }

  /**
   * This method will perform the start on multiple volumes
   */

  public void startVolumes(Vector volumes) {
      try {
          // Null or empty input returns before any operation is built.
          if (volumes == null || volumes.size() == 0) {
              return;
          }
          VmVolume volume = (VmVolume) volumes.elementAt(0);
	  // One operation covers every volume: with three confirmed volumes, the first builds the
	  // operation and all three are set as its objects.
	  VmVolumeStart op = new VmVolumeStart(volume);
	  op.setObjects(volumes);
	  op.doOperation();
      } catch (XError xe) {

      }
  }

    private final void init() {
	volumes = new Vector();
    }

    /**
     * Constructor
     * @param volume
     */
    public VolStartAction(VmVolume volume) {
	super(VxVmCommon.resource.getText("START_ID"));
	init();
	volumes.add(volume);
    }
    
    /**
     * Constructor
     * @param volumes
     */
    public VolStartAction(Vector volumes) {
	super(VxVmCommon.resource.getText("START_ID"));
	init();
	this.volumes = volumes;
    }

}
