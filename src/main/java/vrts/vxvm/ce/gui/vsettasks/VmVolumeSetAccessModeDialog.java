/*
 * Shows a confirmation dialog for changing a volume set's access mode and runs the supplied
 * VolumeSetAccessModeAction when the user accepts. The constructor picks a read-only or read-write
 * message by the accessMode argument, fills in the volume set name, and adds a force checkbox. On
 * OK, doTask passes the checkbox state to the action, and the dialog closes only when the action
 * does not throw XError.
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
import vrts.vxvm.ce.gui.actions.VolumeSetAccessModeAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VmVolumeSetAccessModeDialog extends VmTaskDialog {

    private VmVolumeSet volset;
    private VoCheckBox force;
    private VLabel lblAccessModeMsg;
    private VolumeSetAccessModeAction vsetAccModeAction;

    private boolean accessMode;

    /**
     * On failure the dialog stays open, so the user can tick force and try again.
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
             // The force checkbox state is read at the moment OK is pressed and passed straight to
             // the action.
             vsetAccModeAction.doOperation(force.isSelected());
         } catch (XError e) {
             Bug.log(e);
             return false;
         }
         return true;
     }

    public VmVolumeSetAccessModeDialog(VolumeSetAccessModeAction action,
                                    VmVolumeSet vol,
                                    boolean accessMode) {
        super(VISISCommon.getActiveFrame(), false, "VSET_ACCESS_MODE_ID", vol);
        this.vsetAccModeAction = action;
        this.volset = vol;

        VContentPanel vcp = new VContentPanel();
        String msg = "";
        // True selects the read-only message and false the read-write one; either text gets the
        // volume set name through MessageFormat, in place of its first argument.
        if (accessMode) {
            msg = VxVmCommon.resource.getText("VSET_ACCESS_MODE_ID_READONLY_MSG");
         } else {
            msg = VxVmCommon.resource.getText("VSET_ACCESS_MODE_ID_READWRITE_MSG");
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
        // The general information area shows an extra note with no icon, and the Apply and Help
        // buttons are hidden, so OK and the base dialog's other controls are the only ways out.
        setGeneralInformationIcon(null);
        showGeneralInformation(true);
        setGeneralInformationText(VxVmCommon.resource.getText(
                                    "VmCreateVolumeSetDialog_COMPONENTVOL_ACCESS_MODE"));
        showApply(false);
        showHelp(false);
        pack();

    }
}
