/*
 * Builds a dialog that adds a log to one volume. The user either leaves disk choice automatic or
 * picks disks by hand from those disk-group disks that have unallocated space. The constructor
 * filters the candidate disks and lays out the volume name, the two mode radio buttons, the disk
 * picker and, when isEMCRunning is true for the volume, an override check box. actionPerformed
 * enables the picker only in manual mode. OK and Apply both require a chosen disk in manual mode,
 * then call performOperation. That method builds a VmVolumeAddlog, may run a verify pass with an
 * override prompt, and runs the operation synchronously.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.salloc.common.ui.TreeTable2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAddlog;

/**
 * The dialog gets its work from the VmTaskDialog button callbacks and also listens to its own two
 * radio buttons.
 */
public class VmAddLogDialog extends VmTaskDialog implements ActionListener {


    private IData object;
    private VmVolume volume;

    /**
     * Automatic and manual disk-selection modes; both sit in groupBG so one is selected at a time,
     * and automatic is the starting choice.
     */
    private VoRadioButton aadRB;
    private VoRadioButton madRB;
    private ButtonGroup groupBG;


    /**
     * Two-list disk picker; the objects in its selected list are the disks passed to the operation
     * in manual mode.
     */
    private TreeTable2ListPanel tree2list;

    private VContentPanel tablePane;


    /**
     * Added to the layout only when isEMCRunning is true; when it is absent it stays unchecked, so
     * the operation starts with override off.
     */
    private VoCheckBox override;

    private boolean bAutoSelect;

    private VContentPanel uiPane;

    private VmIAction action;

    private VBaseFrame frame;


    /**
     * performOperation reports its own failures, so super.okAction runs afterward whatever the
     * outcome; an exception escaping it is only logged.
     */
    protected void okAction(ActionEvent e)
    {

        if (noDiskChosen())
            return;
    
        // The wait cursor stays on through the synchronous operation and is cleared only after
        // super.okAction returns.
        setWaitCursor(true);
        try {
             performOperation();
        } catch (Exception ex) {
             Bug.warn(ex);
        }

        super.okAction(e);

        setWaitCursor(false);
    }

    
    /**
     * In manual mode with no disk in the selected list, tells the user and answers true.
     */
    private final boolean noDiskChosen()
    {
        // Automatic mode needs no disks, so only manual mode is checked; a null or empty list
        // counts as nothing chosen.
        if (madRB.isSelected()){

            Vector selectedElements = new Vector();
            selectedElements = tree2list.getAllListObjects();

            if (selectedElements == null || selectedElements.size() == 0){

                VOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getUMIMessage("VmAddLogDialog_ERROR", VLocalizedResource.WARNING),
                    VxVmCommon.resource.getText("PRODUCT_NAME"),
                    VOptionPane.WARNING_MESSAGE);

                return true;
            }
        }
        return false;
    }

    protected void cancelAction(ActionEvent e)
    {
        super.cancelAction(e);
    }


    /**
     * Like okAction, this requires at least one disk in the selected list in manual mode.
     */
    protected void applyAction(ActionEvent e)
    {
        if (noDiskChosen())
            return;


        setWaitCursor(true);

        try {
             performOperation();
        } catch (Exception ex) {
             Bug.warn(ex);

        }

        // Runs after performOperation whatever that call did, as in okAction.
        super.applyAction(e);

        setWaitCursor(false);
    }


    public void helpAction(ActionEvent e)
    {
        showHelpDocument("AddLogDialog");
    }

    public void actionPerformed(ActionEvent e)
    {


        // Automatic mode disables the picker and manual mode enables it; the list contents are
        // kept, and performOperation ignores them unless manual is selected.
        if (e.getSource().equals(aadRB))
        {
             tree2list.enableAll(false);
             uiPane.updateUI();

        }
        else if (e.getSource().equals(madRB))
        {

             tree2list.enableAll(true);
             uiPane.updateUI();

        } 
    }

    private final void performOperation() throws Exception {

        try { 
            // A new operation is built on every call, so repeated Apply clicks never carry over
            // settings from an earlier run.
            VmVolumeAddlog operation = new VmVolumeAddlog(volume);

            Vector selectedElements = new Vector();
            selectedElements = tree2list.getAllListObjects();

            // The list contents are sent only in manual mode.
            if (madRB.isSelected())
                operation.setDisks(selectedElements);

            if (override.isSelected())
                operation.setOverride(true);
            else
                operation.setOverride(false);

            // The operation goes to the owning action for configuration after the dialog's own
            // settings are applied and before it runs.
            action.configureOperation(operation);


            OperationResponse resp = null;
            XError xerr = null;

            // When isEMCRunning is true and override is not already set, the operation first runs
            // in verify mode; a failed verify asks whether to go on with override on.
            if (VxVmCommon.isEMCRunning(
                            operation.getObject().getIData() ) && 
                           !operation.isOverrideSet()) { 

                   operation.setVerify(true);
                   try {
                       resp = operation.doOperation();
                   } catch (XError err) {
                       xerr = err;
                   }

                   // A thrown XError leaves resp null, so a thrown error and an unsuccessful
                   // response both lead to the prompt; the message text comes from whichever one
                   // exists.
                   if (resp  == null || !resp.isOperationSuccess()) {
                       String text = null;
                       if (xerr != null) 
                           text = VxVmLibCommon.getOutput(
                                                  xerr);
                       else    
                           text = VxVmLibCommon.getOutput(resp);

                       text += VxVmCommon.resource.getText("OVERRIDE_ID");

                       int answer =
                       VOptionPane.showScrollConfirmationDialog(
                          frame,
                            VxVmCommon.resource.getText("ERROR_ID"),
                            text,
                            false,
                            false);

                       // Declining ends here without the real run.
                       if (answer != VOptionPane.YES_ANSWER)
                          return;
                       // Verify is switched off before the real run; accepting the prompt forces
                       // override on, while a clean verify leaves it off.
                       operation.setVerify(false);

                       operation.setOverride(true);

                   } else {
                       operation.setVerify(false);
                       operation.setOverride(false);
                   }
              }

              // Reached without a prompt when EMC is not running or override was already ticked.
              // A failed response is shown to the user.
              resp = operation.doOperation();    
              if (resp != null && !resp.isOperationSuccess())
                  VOptionPane.showMessageDialog(this,
                      VxVmLibCommon.getOutput(resp),
                      VxVmCommon.resource.getText("ERROR_ID"),
                      VOptionPane.WARNING_MESSAGE);

        } catch (XError err) {
             return;
        }


    }
    
    
    /**
    * Initializes each instance field. This is called in all
    * constructors so each constructor has to provide only additional initialization.
    */
    private final void initFields() {

        aadRB = new VoRadioButton(VxVmCommon.resource.getText("VmAddLogDialog_AUTO"));
        madRB = new VoRadioButton(VxVmCommon.resource.getText("VmAddLogDialog_MANUAL"));
        groupBG = new ButtonGroup(); 

        tablePane = new VContentPanel();

        override = new VoCheckBox(VxVmCommon.resource.getText("OVERRIDE_OPTION"));

        bAutoSelect = true;

        uiPane = new VContentPanel();

    }

    public VmAddLogDialog(VBaseFrame parent, VmVolume volume, VmIAction action)
    {
        super(parent, false, "VmAddLogDialog_TITLE", volume);
        Vector availableDisks = new Vector();
        Vector tableData = new Vector();


        // Must run before any widget is touched, since it creates the radio buttons, check box and
        // panels used below.
        initFields();

        this.action = action; 
        VContentPanel uiPane = new VContentPanel();

        object = volume.getIData();
        this.volume = volume;
        frame = parent;

        VLabel lab = new VLabel(VxVmCommon.
                                                       resource.
                                                                 getText("VOLUME_NAME_ID"));
        VLabel txt = new VLabel(this.volume. getName());

        VContentPanel nameP3 = new VContentPanel();

        nameP3.placeComponentCaption(lab, txt, 0, 0, 1, 1);

        VmDiskGroup diskGroup = this.volume. getDiskGroup();

        //get available disks  
        availableDisks = new Vector();
        tableData = new Vector();

       // Only disks with unallocated space greater than 0 are candidates; with no disk group the
       // list stays empty.
       if (diskGroup != null) {
       Vector v = diskGroup.getDisks();
       for (int i = 0; i < v.size(); i++) {
           VmDisk disk = 
              (VmDisk) v.elementAt(i);
           if (disk.getUnallocated() > 0)
             availableDisks.addElement(disk);
       }
       }

       aadRB.getAccessibleContext(). setAccessibleDescription(
               VxVmCommon.resource.getText("VmAddLogDialog_AUTO_DESCR"));
       madRB.getAccessibleContext().setAccessibleDescription(
               VxVmCommon.resource.getText("VmAddLogDialog_MANUAL_DESCR"));

        // With more than one mirror, the candidates are filtered against getDisksForLogs;
        // otherwise, if getType returns 1, they are filtered against getDisksForVolume. Any other
        // volume keeps the full list.
        if (this.volume.getNummirrors() > 1)
            availableDisks = VxVmCommon.
                         getExcludedDisksLists(
                                   availableDisks,
                                   this.volume.getDisksForLogs());

        else if (this.volume.getType() ==
                 1) 
            availableDisks = VxVmCommon.
                         getExcludedDisksLists(
                                   availableDisks,
                                   this.volume.getDisksForVolume());

        tree2list = 
          new VxVmDiskTreeTable2ListPanel(availableDisks, true, false); 

       // Starts disabled to match the automatic mode selected below; actionPerformed enables it
       // when manual is chosen.
       tree2list.enableAll(false);
       tree2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
       tree2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
       tree2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
       tree2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));

       tablePane.setConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, VGuiGlobals.emptyInsets, 0, 0);
       tablePane.add(tree2list);

       tablePane.setPreferredSize( new Dimension(550, 200));

       groupBG.add(aadRB);

       // Automatic is the default mode, which agrees with the disabled picker.
       aadRB.setSelected(true);
       groupBG.add(madRB);

       aadRB.addActionListener(this);
       madRB.addActionListener(this);


       VContentPanel pa = new VContentPanel();


       pa.setConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
       pa.add(aadRB);
       pa.setConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
       pa.add(madRB);
       

       // pos counts grid rows; the bare pos++ after placeSeparator skips a row, so the radio
       // buttons and picker are placed below the separator.
       int pos = 0;
       uiPane.setConstraints(0, pos++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.insets_0_0_0_10, 0, 0);
       uiPane.add(nameP3);

       uiPane.placeSeparator(8, 0);
       pos++;

       uiPane.setConstraints(0, pos++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 10), 0, 0);
       uiPane.add(pa);

       uiPane.setConstraints(0, pos++, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 10, 10), 0, 0);
       uiPane.add(tablePane);

         
       MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddLogDialog_AUTO"), aadRB);
       MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddLogDialog_MANUAL"), madRB);

       // Uses the same isEMCRunning test as performOperation, so the override box is shown in the
       // same setting where the verify prompt can appear.
       if (VxVmCommon.isEMCRunning(this.volume.getIData())) {
           uiPane.setConstraints(0, pos++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
           uiPane.add(override);
       }

        setVContentPanel(uiPane);

    }

}
