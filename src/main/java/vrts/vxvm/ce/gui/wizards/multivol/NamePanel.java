package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.NoSpaceTextField;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Models the UI block to display and accept essential volume  details
 **/

public class NamePanel
           extends VContentPanel
          implements ActionListener, DocumentListener {

    /**
     * Block size
     */
    int blockSize = 512;
    private int OSType = 1;
    String		sMaxSize = "";
    String		saveMaxSize = "";

   VLabel               vnLabel;
   /**
    * Comment Label
    */
   VLabel               comLabel;
    /**
     * Size Label
     */
   VLabel               sizeLabel;

   /**
    * Volume name text field
    */
   VoTextField          vnTextField;
   /**
    * Volume comment text field
    */
   VoTextField          comTextField;
   /**
    * Volume size text combo combination control
    */
   VDecIntTextCombo     sizeTextCombo;
   /**
    * Button to set the maximum size
    */
   JButton              maximizeButton;

  private String           volumeSizeForSpecifications;
  /**
   * volume size in bytes
   */
  private long             volumeByteSize;
  /**
   * max size
   */
  private long             maxSize = 0;


   /**
    * The disk group to which the volume needs to be created
    */
   VmDiskGroup          diskGroup = null;


   /**
    * Whether the volume is a snapshot
    */
   private boolean           snapshot;

    // A reference to the model
    private VolumeDialogModel           model = null;


   /**
    * Reset fields in the panel.
    *
    */
   public void reset ()
   {
      /* set the defaults */
       vnTextField.setText("");
       comTextField.setText("");
       sizeTextCombo.reset();

    }


   /**
    * Set the value of volume to the model
    * @see #setValuesInTheModel(VolumeDialogModel model)
    * @see VolumeDialogModel
    */
   public void setValuesInTheModel()
   {
       // Uses the model given to the constructor, which must not be null.
       this.setValuesInTheModel(this.model);
    }

   /**
    * Set values from the panel to the model..
    *
    * <PRE>
    * Behavior
    * vnTextField      ==   The Volume name
    * comTextField    ==   The Volume comment
    * sizeTextCombo   ==   The Volume Size
    * </PRE>
    * @param model the model whose fields are to be set by the params.
    *
    */
   public void setValuesInTheModel( VolumeDialogModel model) {
        // The block size is not set here; it keeps the value chosen in the constructor from the
        // model's disk group.
        model.setVolumeName(vnTextField.getText());
        model.setComment(comTextField.getText());
        model.setSize(sizeTextCombo.getValue());
        model.setSizeInSectors(sizeTextCombo.getSectorValue());
        // The byte size is sectors times block size, e.g. 4096 sectors at 1024 bytes give 4194304
        // bytes.
        model.setSizeInBytes(new Long(sizeTextCombo.getSectorValue() * sizeTextCombo.getBlockSize()));
        model.setSizeUnit(sizeTextCombo.getSelectedItem());
    }

   public final boolean validateInput() {
      // Always accepts the input; no field is checked.
      return true;
   }

   public final void setValuesFromVolume( Volume volume ) {
      vnTextField.setText( volume.getName() );
      comTextField.setText( volume.getComment() );
      // The size is shown as decimal text; for a non-editable combo, a unit that is not one of its
      // items leaves the selection unchanged.
      sizeTextCombo.getTextfield().setText( "" + volume.getSize() );
        sizeTextCombo.getCombobox().setSelectedItem(volume.getSizeUnit());
    }

   /**
    * ActionListener interface implementation. Does nothing.
    *
    * @param e is the event for which the method is called
    *
    */
   public void actionPerformed( ActionEvent e )
   {
   }


   /**
    * DocumentListener interface implementation. Does nothing.
    *
    * @param event is the document event for which the method is called
    *
    */
   public void changedUpdate(DocumentEvent event) {}

   /**
    * DocumentListener interface implementation. Does nothing.
    *
    * @param event is the document event for which the method is called
    *
    */
   public void insertUpdate(DocumentEvent event) {}


   /**
    * DocumentListener interface implementation. Does nothing.
    *
    * @param event is the document event for which the method is called
    *
    */
   public void removeUpdate(DocumentEvent event) {}
   /**
    * Creates every label and field; this must run before the constructor places them.
    */
   private final void initializeFields() {
    	//Component for name
	vnLabel = new VLabel( VxVmCommon.resource.getText( "VOLUME_NAME_ID" ) );
        //Component for comment
	comLabel = new VLabel( VxVmCommon.resource.getText( "COMMENT_ID" ) );
        //Component for size
	sizeLabel = new VLabel( VxVmCommon.resource.getText( "SIZE_ID" ) );

	// Component for storing Name
	vnTextField = new NoSpaceTextField( 20 );
        // Component for storing Comment
	comTextField = new VoTextField( 20 );
        // Component for storing size
	sizeTextCombo = new VDecIntTextCombo( 13 );

	maxSize = 0;
	// The disk group to which the volume needs to be created
	diskGroup = null;
	// model is cleared here, so the constructor assigns it only after this call.
	model = null;
    }	
	
    public NamePanel ( VolumeDialogModel model )
      {
      	super();
	initializeFields();
	this.model = model;
	int blkSize = 512;
	// model must be non-null; its disk group picks the block size: 1024 for OS type 3, otherwise
	// 512.
	VmDiskGroup diskgroup = model.getDiskGroup();
	if (diskgroup != null && VxVmCommon.getOSType(diskgroup) == 3)
	{
	    blkSize = 1024;
	}
	sizeTextCombo.setBlockSize(blkSize);
	setBorder(new EmptyBorder(VGuiGlobals.insets_0_5_0_0));
        int       i = 0;
        placeCaption(vnLabel, vnTextField, 0, i++);
	vnLabel.getAccessibleContext().setAccessibleDescription(
	 VxVmCommon.resource.getText("VOLUME_NAME_DESCR"));
	vnLabel.setLabelFor(vnTextField);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                 "VOLUME_NAME_ID"), vnLabel);
        // The panel listens to its own fields, though its listener methods do nothing.
        vnTextField.getDocument().addDocumentListener(this);
        placeCaption(comLabel, comTextField, 0, i++);
        comTextField.getDocument().addDocumentListener(this);
        comLabel.getAccessibleContext().setAccessibleDescription(
                 VxVmCommon.resource.getText("COMMENT_DESCR"));
        comLabel.setLabelFor(comTextField);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                 "COMMENT_ID"), comLabel);
      	// snapshot is never set before this point, so it is false and the size row is always
      	// placed.
      	if( !snapshot ) {
	    // give space for label
	    placeComponentCaption(sizeLabel, sizeTextCombo, 0, i, 1, 1, VGuiGlobals.emptyInsets);
            sizeLabel.getAccessibleContext().setAccessibleDescription(
                     VxVmCommon.resource.getText("SIZE_DESCR"));
            sizeLabel.setLabelFor(sizeTextCombo.getTextfield());	
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                     "SIZE_ID"), sizeLabel);
	    sizeTextCombo.getTextfield().getDocument().addDocumentListener(this);
            sizeTextCombo.getCombobox().addActionListener(this);
     	}	
    }


}
