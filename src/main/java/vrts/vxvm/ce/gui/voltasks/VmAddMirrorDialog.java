/*
 * Builds a dialog that adds mirrors to a volume and runs the work as a scheduled background task.
 * The user sets a mirror count with a text field and spinner, a layout in VmLayoutPanel and
 * storage in VmAssignStoragePanel. performOperation copies these into a VmVolumeAddmirror and,
 * when isEMCRunning is true, runs the same verify-and-override prompt as the add-log dialog. It
 * then hands the operation to AsynchUtility with an AddMirrorCallback. The callback calls
 * okApplyAction, which uses okArg to tell OK from Apply: OK closes the dialog only after a task
 * ends without an exception, and Apply re-enables the buttons after a failed task.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAddmirror;

/**
 * VmAddMirrorDialog adds mirrors to a volume.
 */
public class VmAddMirrorDialog extends VmTaskDialog 
			       implements ActionListener  {

      private Spinner mirrorSpinner;
      /**
       * Current mirror count, kept in step with mirrorText by updateMirror and setMirrorNumber;
       * the spinner buttons keep it within mirrorMin..mirrorMax.
       */
      private int mirrorNum;
      /**
       * Starts at 32 in initFields and is reduced by the volume's existing mirror count in the
       * constructor.
       */
      private int mirrorMax;
      private int mirrorMin;
      private VLabel mirrorLabel;
      private VIntegerTextField mirrorText;

      private VoCheckBox override; 
      private VContentPanel tablePane;

      private VmAssignDiskPanel pnlAssignDisk;
      private VmAssignStoragePanel pnlAssignStorage;
      private VmLayoutPanel pnlLayout;


      private VmIAction action;
      private VmVolume volume;

      private int OSType;

      /**
       * Operation built by the latest performOperation call, returned by getAddMirrorOp.
       */
      private VmVolumeAddmirror addMirrorOp;

      /**
       * Set to the OK event by okAction and cleared by applyAction, so okApplyAction can tell
       * which button started the task.
       */
      private ActionEvent okArg;

      private VBaseFrame frame;

      private boolean showExcluded;

      /**
       * Does not close the dialog itself: the task runs in the background and okApplyAction closes
       * the dialog on success. If performOperation returns false, the dialog stays open.
       */
      protected void okAction(ActionEvent e) {
          okArg = e;
          if (!validateData()) 
              return;
          try {
              performOperation();
          } catch (Exception ex) {
              Bug.warn(ex);
          }
          
      }

      /**
       * Called from AddMirrorCallback when the task ends. The OK path with no exception closes
       * through super.okAction, and the Apply path with an exception re-enables the action
       * buttons. A failed OK or a successful Apply does nothing further here.
       */
      protected void okApplyAction (Exception e) {
          if (e == null && okArg != null)
              super.okAction(okArg);
          else 
          if (e != null && okArg == null) 
              enableDoAction(true);
      }

      protected void cancelAction(ActionEvent e) {
          super.cancelAction(e);
      }

      protected void applyAction(ActionEvent e) {
          // Clearing okArg marks this as an Apply, so the later callback will not close the
          // dialog.
          okArg = null;
          if (!validateData()) {
              return;
          }

          setWaitCursor(true);
          boolean scheduled = false;
          try {
              scheduled = performOperation();
          } catch (Exception ex) {
              Bug.warn(ex);
          }
          // super.applyAction runs only when the task was scheduled, so declining the override
          // prompt or a setup error leaves the dialog as it was.
          if (scheduled)
              super.applyAction(e);
          setWaitCursor(false);
      }
    

      public void helpAction(ActionEvent e) {
          showHelpDocument("AddMirrorHeader");
      }
      
      public void actionPerformed(ActionEvent e) {
          // Each click moves the count by one within mirrorMin..mirrorMax. For example, with
          // mirrorMax 30 and a typed count of 40, an increment click sets 30, and with a typed 0 a
          // decrement click sets 1.
          if (e.getSource().equals(mirrorSpinner.getIncrementButton())) {
              if (mirrorNum < mirrorMax)
                  mirrorNum++;
              else
                  mirrorNum = mirrorMax;
              updateMirror();
          } else
          if (e.getSource().equals(mirrorSpinner.getDecrementButton())) {
             if (mirrorNum > mirrorMin)
                 mirrorNum--;
             else
                 mirrorNum = mirrorMin;
             updateMirror();
          }
      }

      /**
       * Setting the text fires the document listener, which parses it again through
       * setMirrorNumber and re-enables the action buttons.
       */
      public void updateMirror() { 
          mirrorText.setText(Integer.toString(mirrorNum));
      }

      /**
       * Blank text counts as 0; any other text is passed to Integer.parseInt.
       */
      public void setMirrorNumber() {
          if (mirrorText.getText().trim().length()>0)
             mirrorNum = Integer.parseInt(mirrorText.getText());
          else
             mirrorNum = 0;
      }

      public VmVolumeAddmirror getAddMirrorOp() {
          return addMirrorOp;
      }

   
      /**
       * Blank text and the exact string "0" are refused with a warning; no upper limit is checked
       * here.
       */
      public boolean validateData() {
         String mirrorString = mirrorText.getText().trim();
         if (mirrorString == null || mirrorString.equals("") || mirrorString.equals("0")) {
            VOptionPane.showMessageDialog(
                  this,
                  VxVmCommon.resource.getUMIMessage("VmAddMirrorDialog_NUM_MIRRORS", VLocalizedResource.WARNING),
                  VxVmCommon.resource.getText("PRODUCT_NAME"),
                  VOptionPane.WARNING_MESSAGE);
             return false;
         }
         return true;
      }

      /**
       * Returns false when the user declines the override prompt. An XError during setup is
       * logged, shown to the user and returns false. A non-numeric count throws
       * NumberFormatException to the caller.
       */
      private final boolean  performOperation() throws Exception  {
          // The count sent is taken from the field's trimmed text, and mirrorNum is overwritten
          // with it.
          mirrorNum = Integer.parseInt(mirrorText.getText().trim());
          try {
              addMirrorOp = new VmVolumeAddmirror(volume); 
              addMirrorOp.setNmirrors(mirrorNum);

              // Column count and stripe unit size are read from the layout panel only when the
              // layout code is 2; any other layout sends neither.
              int layout = pnlLayout.getSelectedLayout();
              if (layout == 2) {
                  addMirrorOp.setColumns(pnlLayout.getNumberColumns());
                  addMirrorOp.setUnitsize(pnlLayout.getStripedSize());
              }

              addMirrorOp.setLayout(layout);
              Vector includedStorage = pnlAssignStorage.getIncludedStorage();
              Vector excludedStorage = pnlAssignStorage.getExcludedStorage();
              int mirrorAcross = pnlAssignStorage.getMirrorAcross();
              int stripeAcross = pnlAssignStorage.getStripeAcross();
              addMirrorOp.setAssignedStorage(includedStorage, excludedStorage);
              // Stripe-across and mirror-across are passed on only when they differ from 100 and
              // 200 respectively; at those values the operation is not given the setting.
              if (stripeAcross != 100) 
                  addMirrorOp.setStripeAcross(stripeAcross);
              if (mirrorAcross != 200) 
                  addMirrorOp.setMirrorAcross(mirrorAcross);

              if (override.isSelected())
                 addMirrorOp.setOverride(true);
              else
                 addMirrorOp.setOverride(false);

              OperationResponse resp = null;
              XError xerr = null;

              // A verify run that throws or fails shows its output plus the override text, and the
              // task goes on only after a yes answer, with override on.
              if (VxVmCommon.isEMCRunning(
                        addMirrorOp.getObject().getIData() ) && 
                           !addMirrorOp.isOverrideSet()) { 
                    
                   addMirrorOp.setVerify(true);
                   try {
                       resp = addMirrorOp.doOperation();
                   } catch (XError err) {
                       xerr = err;
                   }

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

                       // Returning false tells applyAction not to call super.applyAction.
                       if (answer != VOptionPane.YES_ANSWER)
                          return false;

                       addMirrorOp.setOverride(true);
                       addMirrorOp.setVerify(false);
                    
                   } else {
                       addMirrorOp.setVerify(false);
                       addMirrorOp.setOverride(false);
                    
                   } 
              }

              // The operation's own error display is switched off before scheduling; the result
              // reaches the dialog as the exception passed to AddMirrorCallback.
              addMirrorOp.setShowErrors(false);
              VmScheduler scheduler = 
                 new VmScheduler(addMirrorOp);
           
              AddMirrorCallback callback = 
                           new AddMirrorCallback();
              callback.setParent(this); 

              // Returns as soon as the task is scheduled, so a true result from performOperation
              // means scheduled, not succeeded.
              AsynchUtility.scheduleAsynchronousTask (callback, scheduler);
          } catch (XError err) {
              Bug.log(this, err);
              VOptionPane.showMessageDialog(
                    this,
                    VxVmLibCommon.getOutput(err),
                    VxVmCommon.resource.getText("PRODUCT_NAME"),
                    VOptionPane.WARNING_MESSAGE);
              return false;
          }
          return true;
      }
    

    /**
     * Connects the background task back to this dialog; setParent must be called before the task
     * completes, or dlg is still null in taskCompleted.
     */
    class AddMirrorCallback extends VmTaskCallback {

        VmAddMirrorDialog dlg; 
        
        /**
         * Base-class handling runs first, then the dialog decides whether to close or re-enable
         * its buttons.
         */
        public void taskCompleted(Object task, Exception exception, Object obj) {
             super.taskCompleted(task, exception, obj);
             dlg.okApplyAction(exception);
        }

        public void setParent(VmAddMirrorDialog dlg) {
             this.dlg = dlg;

        }

        private final void initFields() {
            this.dlg = null;
        }

        AddMirrorCallback () { 
            initFields();
        }
    }


    /**
    * Initializes each instance field. This is called in all
    * constructors so each constructor has to provide only additional initialization.
    */
    private final void initFields() {

        // The count starts at 1, the lowest value the spinner allows; the limit of 32 is reduced
        // in the constructor.
        mirrorNum = 1; 
        mirrorMax = 32;
        mirrorMin = 1; 

        override = new VoCheckBox(VxVmCommon.resource.getText("OVERRIDE_OPTION") );

        tablePane = new VContentPanel();
        
        OSType = 1;

        okArg = null;

        // When true, the disk count given to the layout panel leaves out the
        // getDisksForVolumeExcludeLog disks, and the flag is also passed to the storage panel.
        showExcluded = true;
    }


   public VmAddMirrorDialog(VBaseFrame parent,
				  VmVolume volume, VmIAction action) {

       super(parent, false, "AddMirrorDLG_TITLE", volume);

       initFields();
       this.action = action;
       this.volume = volume;
       this.frame = parent;

       // For example, a volume with 2 mirrors gives 32 - 2 = 30 as the most the spinner can reach.
       mirrorMax = mirrorMax - volume.getNummirrors();
       OSType = VxVmCommon.getOSType(this.volume.getIData());

       VContentPanel uiPane = new VContentPanel();
       GridBagConstraints gbc = new GridBagConstraints();

       VmDiskGroup diskGroup = this.volume.getDiskGroup();
       pnlAssignStorage = new VmAssignStoragePanel(diskGroup, this.volume,
                                                   true, true, true, false, showExcluded, true);

       VContentPanel nameP3 = new VContentPanel(); 
       VLabel lab = new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID"));
       VLabel txt = new VLabel(this.volume.getName());

       int col = 0, row = 0;
       // row++ puts the volume name on row 0 and the mirror count on row 1 of nameP3.
       nameP3.placeComponentCaption(lab, txt, col, row++, 1, 1);

       mirrorLabel = new VLabel(VxVmCommon.resource.getText("AddMirrorWizard_NUM_MIRRORS"));

       gbc.gridx = 0;
       gbc.gridy = 0;
       gbc.gridwidth = 1;
       gbc.gridheight = 1;
       gbc.weightx = 1.0D;
       gbc.weighty = 1.0D;
       gbc.anchor = GridBagConstraints.EAST;
       gbc.fill = GridBagConstraints.NONE;
       gbc.insets = VGuiGlobals.emptyInsets;
       
       VContentPanel spinP = new VContentPanel();
       
       mirrorText =  new VIntegerTextField(5);
       // gbc is reused: the text field goes in column 0, then the spinner goes in column 1 with
       // new weights, fill and anchor.
       spinP.add(mirrorText, gbc);

       gbc.gridx = 1;
       gbc.gridy = 0;
       gbc.weightx = 0.0D;
       gbc.weighty = 0.0D;
       gbc.fill = GridBagConstraints.BOTH;
       gbc.anchor = GridBagConstraints.WEST;
       mirrorSpinner = new Spinner();
       mirrorSpinner.getIncrementButton().addActionListener(this);
       mirrorSpinner.getDecrementButton().addActionListener(this);
       // Each insert or removal parses the count again and re-enables the action buttons;
       // attribute changes are ignored.
       mirrorText.getDocument().addDocumentListener(
            new javax.swing.event.DocumentListener()
            {
                public final void insertUpdate(DocumentEvent dc)
                {
                        setMirrorNumber();
                        enableDoAction(true);
                }


                public final void changedUpdate(DocumentEvent dc)
                {
                }

                public final void removeUpdate(DocumentEvent dc)
                {
                        setMirrorNumber();
                        enableDoAction(true);
                }

            }
       );

        spinP.add(mirrorSpinner, gbc);

        nameP3.placeComponentCaption(mirrorLabel, spinP, col, row++, 1, 1, VGuiGlobals.insets_5_0_0_0);
        mirrorLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("AddMirrorWizard_NUM_MIRRORS_DESCR"));
        mirrorLabel.setLabelFor(mirrorText);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource. getMnemonic("AddMirrorWizard_NUM_MIRRORS"), mirrorLabel);


       gbc.gridx = 0;
       gbc.gridy = 0;
       gbc.weightx = 1.0D;
       gbc.weighty = 1.0D;
       gbc.fill = GridBagConstraints.BOTH;
       gbc.anchor = GridBagConstraints.CENTER;
       gbc.insets = VGuiGlobals.insets_10_10_10_10;
       tablePane.add(pnlAssignStorage, gbc);
       tablePane.setPreferredSize( new Dimension(550, 350));

       // Writes the starting count into the field, which also runs the document listener.
       updateMirror();

       // row is reset for uiPane: the name panel goes on row 0 and the layout panel on row 1.
       col = 0;
       row = 0;
       gbc.gridx = 0;
       gbc.gridy = row++;
       gbc.gridwidth = 1;
       gbc.gridheight = 1;
       gbc.weightx = 0.0D;
       gbc.weighty = 0.0D;
       gbc.fill = GridBagConstraints.NONE;
       gbc.anchor = GridBagConstraints.WEST;
       gbc.insets = VGuiGlobals.emptyInsets;
       uiPane.add(nameP3, gbc);


       pnlLayout = new VmLayoutPanel(this.volume);
       Vector disks = this.volume.getDiskGroup().getDisks();

       if (showExcluded && this.volume != null) 
           disks = VxVmCommon.
                         getExcludedDisksLists(disks,
                                    this.volume.getDisksForVolumeExcludeLog());
       // The layout panel is given the number of disks left after filtering with
       // getExcludedDisksLists.
       pnlLayout.setDisksNum(disks.size());

       gbc.gridy = row++;
       gbc.weightx = 1.0D;
       gbc.weighty = 1.0D;
       gbc.fill = GridBagConstraints.BOTH;
       gbc.anchor = GridBagConstraints.WEST;
       gbc.insets = VGuiGlobals.insets_5_0_0_0;
       uiPane.add(pnlLayout, gbc);

       // The separator takes grid row 2, so the bare row++ keeps the storage panel on row 3 and
       // the override box on row 4.
       uiPane.placeSeparator(8, 8);
       row++;

       gbc.gridy = row++;
       gbc.weightx = 1.0D;
       gbc.weighty = 1.0D;
       gbc.fill = GridBagConstraints.BOTH ;
       gbc.anchor = GridBagConstraints.WEST;
       uiPane.add(tablePane, gbc);

       // The override box is added only when isEMCRunning is true; otherwise it stays unchecked
       // and performOperation starts with override off.
       if (VxVmCommon.isEMCRunning(this.volume.getIData())) {
           gbc.gridy = row++;
           gbc.weightx = 0.0D;
           gbc.weighty = 0.0D;
           gbc.fill = GridBagConstraints.NONE;
           gbc.insets = new Insets(10,15,0,0);
           uiPane.add(override, gbc);
           override.getAccessibleContext().setAccessibleDescription(
                 VxVmCommon.resource.getText( "OVERRIDE_OPTION_DESCR"));
           MnemonicUtil.setMnemonicToControl(
                 VxVmCommon.resource. getMnemonic("OVERRIDE_OPTION"),
                 override);
       }

       setVContentPanel(uiPane);
       // Sizes the dialog to the preferred sizes of its panels, including the 550 by 350 storage
       // area.
       pack();

   }
}
