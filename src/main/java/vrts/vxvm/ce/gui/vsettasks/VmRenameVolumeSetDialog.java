/*
 * Shows a dialog that renames a volume set, with the current name read-only and an empty field for
 * the new name. OK checks the new name with validateNames, which also stores it in newName, then
 * doTask runs a VmVolumeSetRename with that stored name. The dialog closes only when the rename
 * reports success, and the constructor hides the Apply button.
 */
package vrts.vxvm.ce.gui.vsettasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetRename;

public class VmRenameVolumeSetDialog extends VmTaskDialog {

     private VmVolumeSet vol;
     private String volName;
     private String oldName;
     private String newName;

     private VoTextField mnewName;
     private VoTextField moldName;
     private VLabel lblOldName;
     private VLabel lblNewName;

     public void helpAction(ActionEvent evt) {
         showHelpDocument("RenameVolumeSetDialog");
     }

     /**
      * Validation happens before the wait cursor is set, so a rejected name returns without
      * touching the cursor.
      */
     protected void okAction(ActionEvent evt) {

         if (!validateNames())
             return;
         setWaitCursor(true);

         if (doTask()) {
             super.okAction(evt);
         }
         setWaitCursor(false);
     }

     protected void applyAction(ActionEvent evt) {

         if (!validateNames())
             return;
         setWaitCursor(true);

         // The result of doTask is not checked here, so the base apply step runs whether or not
         // the rename succeeded.
         doTask();
         super.applyAction(evt);
         setWaitCursor(false);
     }

     private final boolean validateNames() {

         // Stores the trimmed text in newName as a side effect; doTask reads that field, so this
         // must run first.
         newName = mnewName.getText().trim();
         // validate the new object name
         if (!VxVmCommon.validateObjectName(
                 VxVmCommon.resource.getText("VxGuiUtil_VOLUME_SET"),
                 newName, vol.getIData(), true)) {
             return false;
         }
         return true;
     }

     public boolean doTask() {


         try {
             VmVolumeSetRename vmop = new VmVolumeSetRename(vol);
             vmop.setNewname(newName);
             // Any result other than zero counts as a failure and keeps the dialog open.
             if (vmop.doOperation().getResult() != 0L) {
                 return false;
             }

         } catch (XError e) {

             Bug.log(e);
             return false;
         }
         return true;
     }

     private final void initLabels() {
         lblOldName =new VLabel(VxVmCommon.resource.getText("VOLUME_SET_NAME_ID"));
         lblNewName =new VLabel(VxVmCommon.resource.getText("VmRenameVolumeSetDialog_NEWNAME"));
     }

     public VmRenameVolumeSetDialog(VBaseFrame parent, String oldName, VmVolumeSet vol) {
         super(parent, false, "VmRenameVolumeSetDialog_TITLE", vol);
         // Labels are created first because placeCaption below takes them and builds the matching
         // text fields.
         initLabels();
         this.vol = vol;
         this.oldName = oldName;
         VContentPanel vcp = new VContentPanel();

         // The old name field is filled from the constructor argument rather than from the volume
         // set object, and is made read-only.
         moldName = vcp.placeCaption(lblOldName, 0, 0, 1, 0,
                                     25, oldName,
                                     VGuiGlobals.insets_5_0_0_0);
         moldName.setEditable(false);
         mnewName = vcp.placeCaption(lblNewName, 0, 1, 1, 0,
                                     25, null,
                                     VGuiGlobals.insets_5_0_0_0);

         lblOldName.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_SET_NAME_ID"));
         lblOldName.setLabelFor(moldName);
         vrts.onegui.util.MnemonicUtil.setMnemonicToControl(
                 VxVmCommon.resource.getMnemonic("VOLUME_SET_NAME_ID"), lblOldName);

         lblNewName.getAccessibleContext().setAccessibleDescription(
                 VxVmCommon.resource.getText("VmRenameVolumeSetDialog_NEWNAME"));
         lblNewName.setLabelFor(mnewName);
         vrts.onegui.util.MnemonicUtil.setMnemonicToControl(
                 VxVmCommon.resource.getMnemonic("VmRenameVolumeSetDialog_NEWNAME"), lblNewName);
         setVContentPanel(vcp);
         showApply(false);
         pack();
     }
 }
