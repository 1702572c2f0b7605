/*
 * Shows a confirmation dialog for turning device visibility of a volume set on or off and runs the
 * supplied VolumeSetDeviceVisibilityAction when the user accepts. The constructor picks the on or
 * off message by visibilityOn, fills in the volume set name, and adds a force checkbox. On OK,
 * doTask hands the checkbox state to the action, and the dialog closes only if the action does not
 * throw XError.
 */
package vrts.vxvm.ce.gui.vsettasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import vrts.common.ui.VLabel;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VolumeSetDeviceVisibilityAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VmVolumeSetDeviceVisDialog extends VmTaskDialog {

    private VmVolumeSet volset;
    private VoCheckBox force;
    private VLabel lblAccessModeMsg;
    private VolumeSetDeviceVisibilityAction vsetDivVisAction;

    private boolean deviceVisibilityOn;

    /**
     * A failed action leaves the dialog open, so the user can change the force option and retry.
     */
    protected void okAction(ActionEvent evt) {

         setWaitCursor(true);

         if (doTask()) {
            super.okAction(evt);
         }
         setWaitCursor(false);
     }

     public boolean doTask() {
         try {
             // The action receives only the force flag; which way visibility changes comes from
             // the action itself.
             vsetDivVisAction.doOperation(force.isSelected());
         } catch (XError e) {
             Bug.log(e);
             return false;
         }
         return true;
     }

    public VmVolumeSetDeviceVisDialog(VolumeSetDeviceVisibilityAction action, VmVolumeSet vol, boolean visibilityOn) {
        super(VISISCommon.getActiveFrame(), false, "VSET_DEVICE_VISIBILITY_ID", vol);
        this.vsetDivVisAction = action;
        this.volset = vol;

        VContentPanel vcp = new VContentPanel();
        String msg = "";
        // True selects the message for turning visibility on and false the one for turning it off;
        // MessageFormat fills the volume set name into its first argument.
        if (visibilityOn) {
            msg = VxVmCommon.resource.getText("VSET_DEVICE_VISIBILITY_ID_ON_MSG");
         } else {
            msg = VxVmCommon.resource.getText("VSET_DEVICE_VISIBILITY_ID_OFF_MSG");
         }
         lblAccessModeMsg = new VLabel(MessageFormat.format(msg, volset.getName()));

        force = new VoCheckBox(VxVmCommon.resource.getText("VmRemoveVolumeDialog_Force"));

        vcp.add(lblAccessModeMsg,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 8, 0), 0, 0));
        vcp.add(force, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
                                              GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.BOTH,
                                              new Insets(0, 0, 8, 0), 0, 0));

        setVContentPanel(vcp);
        // The general information note is shown with no icon, and the Apply and Help buttons are
        // hidden for this dialog.
        setGeneralInformationIcon(null);
        showGeneralInformation(true);
        setGeneralInformationText(VxVmCommon.resource.getText(
                                    "VmCreateVolumeSetDialog_DEVICE_VISIBILITY"));
        showApply(false);
        showHelp(false);
        pack();

    }
}
