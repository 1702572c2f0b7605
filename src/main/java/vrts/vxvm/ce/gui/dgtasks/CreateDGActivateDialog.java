/*
 * Hosts an ActivateDGCP panel and either applies the chosen activation mode to a disk group or
 * only passes it to an ActivateDGImplementer caller. With an implementer, OK and Apply just record
 * the mode through setActivationMode; without one, they run VmDiskGroupSetactivation on the disk
 * group. The constructors for an existing group read its current mode so that the panel opens with
 * it selected, and Cancel resets the mode to an empty string.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ActivateDGImplementer;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupGetfields;
import vrts.vxvm.util.objects2.VmDiskGroupSetactivation;

/**
 * Dialog for choosing the activation mode of a disk group.
 *
 */

public class CreateDGActivateDialog extends VmTaskDialog {
    /**
     * When non-null, the chosen mode is forwarded here instead of being applied to the disk group.
     */
    private ActivateDGImplementer dialog;
    private ActivateDGCP cp;
    private VBaseFrame parent;
    private VmDisk disk;
    private VmDiskGroup diskgroup;
    // We need the IData
    private IData data;
    private boolean isShared;
    // Whether errors of the operation are shown
    private boolean showErrors;
    private String activationMode;

  public IData getData() {
    return(data);
  }

   public String getActivationMode() {
    return(activationMode);
  }

   /**
    * Called by the panel's saveActMode and by cancelAction; it forwards the value to the
    * implementer, if there is one, so the implementer sees the latest mode.
    */
   public void setActivationMode(String am) {
      activationMode = am;
	  if (dialog != null)
			dialog.setActivationMode(activationMode);
   }
   
   public boolean checkMode() {
      return(cp.checkMode());
   }

  public void setShowShared(boolean show) {
    cp.setShowShared(show);
  }

  // Get the current Activation Mode
  protected String getCurrentActivationMode(VmDiskGroup diskgroup) {
    String currentMode = new String();

    try {
      VmDiskGroupGetfields fields = new VmDiskGroupGetfields(diskgroup);
      fields.doOperation();
      currentMode = fields.getActivation_mode();
    } catch (XError e) {
	Bug.log(e);
    }

      return(currentMode);
  }

  //  On clicking OK button:  It should validate the selected activation
// mode first.  If it is Ok then it will do the operation and set the
// activation mode of the dialog so that particular caller can get what
// is the activation mode selected.
protected void okAction(ActionEvent ae) {
    
    // Nothing is applied unless the panel's check passes. If performOperation throws, the
    // exception is logged with Bug.warn and super.okAction is skipped.
    setWaitCursor(true);
    if (cp.saveActMode()){
		if (dialog != null) {
			super.okAction(ae);
		} else {
		   try {
		      performOperation();
			  super.okAction(ae);
		   } catch ( Exception e) {
			Bug.warn(e);
		   }
		}
    }
    setWaitCursor(false);
}

/**
 * Unlike okAction, this calls super.applyAction whether or not the check passed or the operation
 * failed.
 */
protected  void applyAction(ActionEvent ae) {
    setWaitCursor(true);
	if (cp.saveActMode()) {
		if (dialog == null) {
			try {
				performOperation();
			} catch (Exception e) {
				Bug.warn(e);
			}
		}
	}
	setWaitCursor(false);
	super.applyAction(ae);
}

  protected void cancelAction(ActionEvent ae) {
    // The empty mode tells the caller or implementer that nothing was chosen.
    setActivationMode("");
    super.cancelAction(ae);
  }

protected void helpAction(ActionEvent ae) {
	VxVmCommon.showDocument("CreateDGActivateDialog");
}

  /**
   * Returns false without any call when the mode is null or empty. Otherwise any XError from the
   * operation is rethrown, after error reporting that runs only when showErrors is set and a
   * response property set is available.
   */
  private final boolean performOperation() throws Exception {
    if ( (getActivationMode() == null) ||
	 (getActivationMode().length() == 0) ) {
	return(false);
    }
    OperationResponse resp = null;
    try {
      VmDiskGroupSetactivation setActivation =
      new VmDiskGroupSetactivation(diskgroup);
      setActivation.setMode(getActivationMode());
      resp = setActivation.doOperation();
    } catch (XError e) {
      if (resp != null) {
		PropertySet set = resp.getPropertySet();
		if ( (set != null) && (showErrors) ) {
		  VxVmLibCommon.handleTaskError(diskgroup.getIData(), e, set);
		}
      }
      throw e;
    }
    return(true);
  }

  private final void initFields() {
    dialog = null;
    disk = null;
    diskgroup = null;
    showErrors = true;
    activationMode = null;
  }

public CreateDGActivateDialog(VBaseFrame parent,
			       ActivateDGImplementer dialog,
			       VmDisk obj,
			       boolean isShared) {
    
    // This disk-based constructor leaves diskgroup null and starts the panel with no mode, so the
    // panel picks its default.
    super(parent, false, "VmAddDiskDialog_ACTIVATE_DG", obj, true);

    initFields();
    this.parent = parent;
    this.dialog = dialog;
    this.disk = obj;
    this.data = obj.getIData();
    this.isShared = isShared;

    // data must be assigned before this line, because the panel's constructor reads it through
    // getData.
    cp = new ActivateDGCP(this.parent, this,
		this.isShared, null);
    setVContentPanel(cp);
}


public CreateDGActivateDialog(VBaseFrame parent,
			       ActivateDGImplementer dialog,
			       VmDiskGroup obj,
			       boolean isShared, boolean isNewDG) {

    super(parent, false, "VmAddDiskDialog_ACTIVATE_DG", obj, true);

    initFields();
    this.parent = parent;
    this.dialog = dialog;
    this.diskgroup = obj;
    this.data = obj.getIData();
    this.isShared = isShared;

    cp = new ActivateDGCP(this.parent, this,
		this.isShared, isNewDG ? null : getCurrentActivationMode(obj));
    setVContentPanel(cp);
}

public CreateDGActivateDialog(VBaseFrame parent,
			VmDiskGroup obj, VmIAction action) {
	
    super(parent, false, "VmAddDiskDialog_ACTIVATE_DG", obj, false);

    initFields();
    this.parent = parent;
    this.diskgroup = obj;
    this.data = this.diskgroup.getIData();
    // Without an implementer, OK and Apply apply the mode to this group directly; the shared flag
    // comes from the group itself.
    this.isShared = obj.getShared();

    String currentMode = getCurrentActivationMode(this.diskgroup);
    
    cp = new ActivateDGCP(this.parent,this,
		this.isShared, currentMode);
    setVContentPanel(cp);
}

}
