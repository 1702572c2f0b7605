package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.NoSpaceTextField;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Models the UI block to display and accept essential volume  details
 */

public class MultiVolNamePanel extends VPanel {

    private VLabel			vnLabel; 
    private VLabel			comLabel; 
    private VLabel			sizeLabel; 

    private VLabel			noOfVolLabel;
    private VLabel			startFromLabel;

    // volume name text field
    private VoTextField			vnTextField; 
    // volume comment text field
    private VoTextField			comTextField; 
    // volume size text combo combination control
    private VDecIntTextCombo		sizeTextCombo; 

    private VIntegerTextField		startFromVolumeIndex;
    private JSpinner			noOfVols; 

    /**
     * Reset fields in the panel.
     *
     */
    public final void reset() {
        // Reset restores the same defaults that init sets: start index 0 and one volume, which is
        // the spinner minimum.
        startFromVolumeIndex.setText("0");
        vnTextField.setText("");
        comTextField.setText("");
	sizeTextCombo.reset();
	noOfVols.setValue(new Integer(1));
    }

    /**
     * Initialize fields and place components in the layout.
     *
     */
    private final void init() {
	// The spinner allows 1 to 9999 volumes in steps of 1 and starts at 1, so a count of zero can
	// never be chosen.
	Integer initValue = new Integer(1);
	Integer minValue = new Integer(1);
	Integer maxValue = new Integer(9999);
	Integer stepValue = new Integer(1);
	SpinnerNumberModel spinNumMod =
	    new SpinnerNumberModel(initValue, minValue, maxValue, stepValue);
	noOfVols = new JSpinner(spinNumMod);
	// set number of total volumes display to 3 columns
	JSpinner.NumberEditor numEdit = (JSpinner.NumberEditor)noOfVols.getEditor();
	JTextField numField =  numEdit.getTextField();
	numField.setColumns(3);
	numField.setHorizontalAlignment(JTextField.LEFT);
	

        /* set the defaults */
        startFromVolumeIndex.setText("0");

        /* we start placing the components from upper left corner */
        GridBagConstraints cons = new GridBagConstraints();
        int orign_anchor = cons.anchor;

        // a content panel for laying out
        VContentPanel   panel = new VContentPanel();

        // use an counter to manage layout
        int     i = 0;

        // show the name
        panel.placeCaption(vnLabel, vnTextField, 0, i++);

        // show the comment
        panel.placeCaption(comLabel, comTextField, 0, i++);

        // The size row uses i without incrementing it because it is the last row of this panel.
        panel.placeComponentCaption(sizeLabel, sizeTextCombo, 0, i, 1, 1, VGuiGlobals.emptyInsets);

	// Mnemonics are wired only after every label and field exists, which initializeFields and the
	// spinner creation above ensure.
	setMnemonics();

	// The volume count and start index sit in a separate flow panel, placed in row 1 below the
	// caption panel.
	JPanel secpanel = new JPanel(new FlowLayout());
	secpanel.add(noOfVolLabel);
	secpanel.add(noOfVols);
	secpanel.add(startFromLabel);
	secpanel.add(startFromVolumeIndex);

        // add the panel to myself
        add(panel, cons);

	// add the secondary panel to myself
	cons.gridy = 1;
	// Row 0 holds the caption panel with default constraints; these changes apply only to the
	// secondary panel added next.
	cons.anchor = GridBagConstraints.EAST;
	cons.fill = GridBagConstraints.HORIZONTAL;
	cons.gridwidth = 1;
        add(secpanel, cons);

    }

    /** 
     * Set mnemonics for labels
     */
     private final void setMnemonics() {
	// Set up mnemonic for volume name text field
	vnLabel.getAccessibleContext().setAccessibleDescription(
		 VxVmCommon.resource.getText("VOLUME_NAME_DESCR"));
	vnLabel.setLabelFor(vnTextField);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
		 "VOLUME_NAME_ID"), vnLabel);
        // Set up mnemonic for comment  field 
        comLabel.getAccessibleContext().setAccessibleDescription(
                 VxVmCommon.resource.getText("COMMENT_DESCR"));
	comLabel.setLabelFor(comTextField);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                 "COMMENT_ID"), comLabel);
	// Set up mnemonic for size field
        sizeLabel.getAccessibleContext().setAccessibleDescription(
                 VxVmCommon.resource.getText("SIZE_DESCR"));
	sizeLabel.setLabelFor(sizeTextCombo.getTextfield());	
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                 "SIZE_ID"), sizeLabel);
	
	// Set up mnemonic for extent=no of Vols
	noOfVolLabel.setLabelFor(noOfVols);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic( 
		"VmDGSetDetachPolicyDialog_LOCAL"), noOfVolLabel);
	// Set up mnemonic for extent=start from index
	startFromLabel.setLabelFor(startFromVolumeIndex);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic( 
	    "VmSetIOPolicyDialog_ARRAY_TYPE"), startFromLabel);
    }

    /**
     * Set values in the model
     *
     * @param model the model whose fields are to be set by the params.
     */
    public void setValuesInTheModel( VolumeDialogModel model) {
      int blkSize = 512;
      VmDiskGroup diskgroup = model.getDiskGroup();
      // Disk groups whose OS type is 3 use 1024-byte blocks; all others, and a null disk group,
      // use 512.
      if (diskgroup != null && VxVmCommon.getOSType(diskgroup) == 3) {
	  blkSize = 1024;
      }
      // The block size must be set before the sector values are read below, since the byte size is
      // sectors times block size.
      sizeTextCombo.setBlockSize(blkSize);  

      model.setVolumePrefix(vnTextField.getText());
      try {
	  // An empty or non-numeric start index falls back to 0 instead of failing.
	  int startFromInt = Integer.parseInt(startFromVolumeIndex.getText());
	  model.setStartFrom(startFromInt);
      }
      catch (NumberFormatException nfExp) {
	  model.setStartFrom(0);
      }
      model.setNoOfVolumes((Integer)noOfVols.getValue());
      model.setSize(sizeTextCombo.getValue());
      model.setSizeInSectors(sizeTextCombo.getSectorValue());
      // Example: 2048 sectors at 512 bytes give 1048576 bytes; at 1024 bytes they give 2097152.
      model.setSizeInBytes(new Long(sizeTextCombo.getSectorValue() * sizeTextCombo.getBlockSize()));
      model.setSizeUnit(sizeTextCombo.getSelectedItem());
        model.setComment(comTextField.getText());
    }

    /** 
     * Initialize class based fields
     *
     */
     private final void initializeFields() {
        //Component for name
	vnLabel = new VLabel(MultiVolHelper.getResourceString(
	    "CreateMultiVolumeWizard_MultiNamePanel_PREFIX"));
        //Component for comment
	comLabel = new VLabel(MultiVolHelper.getResourceString("COMMENT_ID"));
        //Component for size
	sizeLabel = new VLabel(MultiVolHelper.getResourceString("SIZE_ID"));

	noOfVolLabel = new VLabel(MultiVolHelper.getResourceString(
	    "CreateMultiVolumeWizard_MultiNamePanel_NOOFVOLS"));
	startFromLabel = new VLabel(MultiVolHelper.getResourceString(
	    "CreateMultiVolumeWizard_MultiNamePanel_STARTFROM"));


	// Component for storing Name
	vnTextField = new NoSpaceTextField(20);
        // Component for storing Comment
	comTextField = new VoTextField(20);
        // Component for storing size
	sizeTextCombo = new VDecIntTextCombo(13);

	startFromVolumeIndex = new VIntegerTextField(5);
	// The spinner needs its model, so it is built in init, and init must run after this method.
	noOfVols = null;	
    }

    /**
     * Constructor
     */
    public MultiVolNamePanel() {
        super();
	// The components must exist before init lays them out, so this call comes first.
	initializeFields();

	setLayout(new GridBagLayout());	
        init();
    }
}
