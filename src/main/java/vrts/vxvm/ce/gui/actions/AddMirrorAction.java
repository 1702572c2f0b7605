package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmSelectVolumeDialog;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.validators.VolumeOpValidator;

/**
 * Offers add-mirror only for volumes the validator accepts. When none qualify, nothing is shown.
 */
public class AddMirrorAction extends VmDefaultTaskAction
{

	/** There should only be one IData, since only one volume can be selected */
  private  IData data;


  // Constructor.
  public AddMirrorAction (IData data)
  {
  	// Initialize with a user friendly string for the action to be performed.
    super(VxVmCommon.resource.getText("ADD_MIRROR"));

		// Initialize all member fields.
    initFields();

		// Assigned after initFields, so the null reset there does not overwrite the supplied data.
		this.data = data;
	}

  // Constructor.
  public AddMirrorAction (VmVolume volume)
  {
  	this(volume.getIData());
 	}

  /**
   * Wraps the single volume in a Vector because the validator takes a selection list. Each volume
   * is judged on its own here.
   */
  private final boolean checkVolEligibility(VmVolume vol) {
		Vector selectedObjects = new Vector();
		selectedObjects.add (vol);
		if (VolumeOpValidator.canAddMirror(selectedObjects)) {
			return true;
		}
		return false;
	}

	// Perform the required actions in response to the action taking place.
  public void actionPerformed (ActionEvent e)
  {
  	Vector eligibleVolumes = new Vector ();
		Vector	volumes = VmObjectFactory.createVolumes(VxVmCommon.getObjects(data, "vrts_vxvm_volume"));
		if (volumes != null && volumes.size() > 0) {
			// Compute a subset of mirror addable volumes.
			for (int i = 0; i < volumes.size(); i++) {
				VmVolume vol = (VmVolume) volumes.elementAt(i);
				if (checkVolEligibility(vol)) {
					eligibleVolumes.add(vol);
				}
			}
		}
		// With no eligible volumes the action does nothing. The dialog title is taken from the
		// first eligible volume.
		if (eligibleVolumes != null && eligibleVolumes.size() > 0) {
			VBaseFrame frame = VISISCommon.getActiveFrame();
   		String title = VxVmCommon.getLocalizedDialogTitle("SelectVolumeDialog_TITLE", ((VmVolume) eligibleVolumes.elementAt(0)).getIData());
    	// 1 selects the add mirror operation
    	new VmSelectVolumeDialog(frame, title, eligibleVolumes, 1);
  	}
  }

  // Initialize all member fields.
  private final void initFields() {
		data = null;
  }

 }
