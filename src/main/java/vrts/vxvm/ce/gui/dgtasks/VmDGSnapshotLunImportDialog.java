/*
 * Shows a dialog for importing a disk group's snapshot LUNs: it takes a new disk group name, an
 * optional tag name and value, and an update-ID choice, then schedules the import asynchronously.
 * The constructor builds the layout with the tag fields disabled, and actionPerformed enables or
 * disables them as the tag check box changes. On OK, validateInputs stores the trimmed entries in
 * fields, and performOperation then reads them to build a VmDGSnapshotLunImport. So validation
 * must run before the operation is built. The dialog closes only if building and scheduling throw
 * nothing.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDGSnapshotLunImport;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;

public class VmDGSnapshotLunImportDialog extends VmTaskDialog implements ActionListener 
{
	//Private data
	private VLabel lblTagName, lblTagValue; 
	private VoTextField txtNewName, txtTagName, txtTagValue;	
	private VoCheckBox cbTag, cbUpdate; 	
	/**
	 * newDgName, tagName and tagValue are written by validateInputs and read by performOperation.
	 * origDgName only feeds the read-only group-name label.
	 */
	private String origDgName, newDgName, tagName, tagValue;
	private VmDiskGroup dg;
	private IData data;
    private GridBagConstraints gbc;

	private VmIAction action;

    public void actionPerformed(ActionEvent ev) {
        // Only cbTag has this dialog as a listener, so every tag toggle enables the OK button,
        // whether the box is being checked or unchecked.
        enableDoAction(true);
		if(ev.getSource().equals(cbTag)) {
			if(cbTag.isSelected()) {
				lblTagName.setEnabled(true);
				txtTagName.setEnabled(true);
				lblTagValue.setEnabled(true);
				txtTagValue.setEnabled(true);
			} else {
				lblTagName.setEnabled(false);
				txtTagName.setEnabled(false);
				lblTagValue.setEnabled(false);
				txtTagValue.setEnabled(false);
			}
		}
    }

	/**
	 *	inputs validation check 
	 */
	protected boolean validateInputs() {
		//1.new dgname 
		newDgName = txtNewName.getText().trim();
		// The two branches differ only in the final flag passed to isDiskgroupNameValid, which
		// follows whether the disk group is currently imported. The validator shows its own
		// message, so this method just returns false.
		if(dg.getImported()) {
			if(!VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getString("VmDGSnapshotLunImportDialog_TITLE"), newDgName, data, true, true)) {
				return false;
			}
		} else {
			if(!VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getString("VmDGSnapshotLunImportDialog_TITLE"), newDgName, data, true, false)) {
				return false;
			}
		}
		
		//2.tag name
		if(cbTag.isSelected()) {
			// Tag fields are read only when the tag box is checked. Otherwise tagName and tagValue
			// keep older values, but performOperation ignores them in that case too.
			tagName = txtTagName.getText().trim();
			if(tagName.length() < 1) {
				VOptionPane.showMessageDialog(this,
							     VxVmCommon.resource.getText("NO_TAG_NAME"),
							     	VxVmCommon.resource.getText("PRODUCT_NAME"),
							     	VOptionPane.WARNING_MESSAGE);				
				return false;
			}
			// Only the plain space character is rejected, and leading and trailing ones are
			// already trimmed. For example, "prod tag" fails here, while " prod " becomes "prod"
			// and passes.
			if(tagName.indexOf(" ") != -1) {
				VOptionPane.showMessageDialog(this,
							     VxVmCommon.resource.getText("SPACE_IN_TAG"),
							     	VxVmCommon.resource.getText("PRODUCT_NAME"),
							     	VOptionPane.WARNING_MESSAGE);				
				return false;
			}

			//3. tag value is optional
			tagValue = txtTagValue.getText().trim();
			// trim() never returns null, so this test reduces to the length check. An empty value
			// passes, and performOperation then sends only the tag name.
			if(tagValue != null && tagValue.length() > 0) {
				if(tagValue.indexOf(" ") != -1) {
					VOptionPane.showMessageDialog(this,
								     VxVmCommon.resource.getText("SPACE_IN_TAG_VALUE"),
								     	VxVmCommon.resource.getText("PRODUCT_NAME"),
								     	VOptionPane.WARNING_MESSAGE);				
					return false;
				}
			}
		}
		
		return true;
	}

	/**
	 *	ok button action
	 */
    protected void okAction(ActionEvent ev) 
	{
		// On a validation failure a warning has already been shown, and returning here leaves the
		// dialog open with the user's entries intact.
		if(!validateInputs())
			return;

		setWaitCursor( true );
		// Any exception from performOperation skips super.okAction, so the dialog stays open. The
		// wait cursor is cleared afterwards on both paths because the catch does not rethrow.
		try {
			performOperation();
			super.okAction(ev);
		} catch (Exception e) {
			Bug.log(e);
		}
		setWaitCursor( false );

    }
     
	/**
	 *	apply button action
	 */
    protected void applyAction(ActionEvent ev) 
	{
		// Never called now that we've turned the apply button off
		super.applyAction(ev);
    }
         
	/**
	 *	cancel button action
	 */
    protected void cancelAction(ActionEvent ev) 
	{
		super.cancelAction(ev);

    }

    /**
     *
     * For F1 key help
     *
     */

    public void helpAction(ActionEvent e) {
        showHelpDocument("VmDGSnapshotLunImportDialog");
    }

	/**
	 *	performing the operation
	 */
	private final void performOperation() throws Exception {
		try {
			// An empty new name leaves the import without a new name; validateInputs decides
			// whether empty is acceptable. Clone devices are requested on every import from this
			// dialog.
			VmDGSnapshotLunImport vdgsli = new VmDGSnapshotLunImport(dg);
			if(newDgName != null && newDgName.length() > 0) {
				vdgsli.setNewname(newDgName);
			}			
			vdgsli.setUseclonedev(true);
			if(cbTag.isSelected()) {
				vdgsli.setTagname(tagName);
				// tagValue is non-null here because validateInputs set it during this same OK
				// click when the tag box was checked.
				if(tagValue.length() > 0)
					vdgsli.setTagvalue(tagValue);
			}
			if(cbUpdate.isSelected()) {
				vdgsli.setUpdateid(true);
			}
			// The action configures the operation before error display is turned off and the task
			// is scheduled. Scheduling returns at once, so the dialog can close before the import
			// finishes and this dialog never sees its result.
			action.configureOperation(vdgsli);
			vdgsli.setShowErrors(false);
			VmScheduler scheduler = new VmScheduler(vdgsli);
			AsynchUtility.scheduleAsynchronousTask(new VmTaskCallback(), scheduler);
		} catch (XError e) {
			// An XError is logged, shown to the user and rethrown, so okAction does not call
			// super.okAction and the dialog stays open.
			Bug.log(e);
			VOptionPane.showMessageDialog(this,
						     e.getMessage(),
						     	VxVmCommon.resource.getText("PRODUCT_NAME"),
						     	VOptionPane.WARNING_MESSAGE);
			throw e;
		}
	}
    	
	/**
	 *	Creates the text fields and check boxes
	 */
	private final void this_() 
	{
		// Widgets are created before any layout code so that the constructor and the listeners can
		// refer to them. The arguments are column widths.
		txtNewName = new VoTextField(15);
		txtTagName = new VoTextField(15);
		txtTagValue = new VoTextField(20);
		cbTag = new VoCheckBox( VxVmCommon.resource.getText( "VmDGSnapshotLunImportDialog_IMPT_TAG" ) );
		cbUpdate = new VoCheckBox( VxVmCommon.resource.getText( "VmDGSnapshotLunImportDialog_UPDATE_ID" ) );
	}

	/**
	 *	Constructor
	 */	
	public VmDGSnapshotLunImportDialog( VBaseFrame parent, VmDiskGroup diskgroup, VmIAction action) {
		// this_() must run first because the layout and listener wiring below use the widgets it
		// creates.
		super(parent, false, "VmDGSnapshotLunImportDialog_TITLE", diskgroup);
        this_();
		this.action = action;
		dg = diskgroup;
		// The disk group's IData is kept for the name validation in validateInputs.
		data = dg.getIData();
		origDgName = dg.getName();

        VLabel label;
        VContentPanel panel = new VContentPanel();
        gbc = new GridBagConstraints();

		//Group name, just for user to identify dg
		label = new VLabel(VxVmCommon.resource.getString("VmDGSnapshotLunImportDialog_GROUP_NAME") + 
			"   " + origDgName);

		// One GridBagConstraints is reused for every placement in both panels. Any field not reset
		// before a placement carries over from the previous one, for example anchor WEST and fill
		// NONE here.
		gbc.gridx = 0;
        	gbc.gridy = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 2;
		gbc.anchor = gbc.WEST;
        	gbc.fill = gbc.NONE;
        	gbc.insets = new java.awt.Insets(0, 2, 0, 0);
		panel.placeComponent( label, gbc );

		//New DG Name --
		label = new VLabel(VxVmCommon.resource.getString("VmDGSnapshotLunImportDialog_NEW_NAME"));
		// gridx stays 0 from the group-name row, and gridwidth drops from 2 to 1 so the text field
		// can take column 1.
		gbc.gridy = 1;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		panel.placeComponent( label, gbc );

		gbc.gridx = 1;
        	gbc.gridy = 1;
        	gbc.fill = gbc.NONE;
        	gbc.insets = new java.awt.Insets(0, 20, 0, 0);
		panel.placeComponent( txtNewName, gbc );
		label.setLabelFor( txtNewName);
		MnemonicUtil.setMnemonicToControl(
			VxVmCommon.resource.getMnemonic("VmDGSnapshotLunImportDialog_NEW_NAME"),
			label);
		label.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText("VmDGSnapshotLunImportDialog_NEW_NAME_DESCR"));

		// Options panel
        	VContentPanel optionPanel = new VContentPanel();
		VBox optionBox = new VBox(optionPanel, VxVmCommon.resource.getText( "VmDGSnapshotLunImportDialog_OPTIONS" ));

		//1.Import Tag
		gbc.gridx = 0;
       		gbc.gridy = 0;
       		gbc.gridheight = 1;
       		gbc.gridwidth = 1;
       		gbc.anchor = gbc.WEST;
       		gbc.fill = gbc.NONE;
       		gbc.insets = new java.awt.Insets(0, 2, 0, 0);
		optionPanel.placeComponent( cbTag, gbc );
		// Only cbTag gets this dialog as its listener; cbUpdate's state is read only when OK is
		// pressed.
		cbTag.addActionListener(this);
		MnemonicUtil.setMnemonicToControl(
			VxVmCommon.resource.getMnemonic("VmDGSnapshotLunImportDialog_IMPT_TAG"),
			cbTag);
		cbTag.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText("VmDGSnapshotLunImportDialog_IMPT_TAG"));
		
		//1. tag name
		lblTagName = new VLabel(VxVmCommon.resource.getString("VmDGSnapshotLunImportDialog_TAG_NAME"));
		gbc.gridx = 0;
        	gbc.gridy = 1;
        	gbc.anchor = gbc.EAST;
        	gbc.fill = gbc.NONE;
        	gbc.insets = new java.awt.Insets(0, 0, 0, 10);
		optionPanel.placeComponent( lblTagName, gbc );

		gbc.gridx = 1;
        	gbc.gridy = 1;
        	gbc.anchor = gbc.WEST;
        	gbc.fill = gbc.HORIZONTAL;
		gbc.insets = new java.awt.Insets(0, 5, 0, 0);
		optionPanel.placeComponent( txtTagName, gbc );
		// The tag label and field start disabled to match the unchecked tag box. actionPerformed
		// re-enables them.
		lblTagName.setEnabled(false);
		txtTagName.setEnabled(false);
		lblTagName.setLabelFor(txtTagName);
		MnemonicUtil.setMnemonicToControl(
			VxVmCommon.resource.getMnemonic("VmDGSnapshotLunImportDialog_TAG_NAME"),
			lblTagName);
		lblTagName.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText("VmDGSnapshotLunImportDialog_TAG_NAME_DESCR"));

		//1. tag value
		lblTagValue = new VLabel(VxVmCommon.resource.getString("VmDGSnapshotLunImportDialog_TAG_VALUE")); 
		gbc.gridx = 0;
        	gbc.gridy = 2;
        	gbc.anchor = gbc.EAST;
        	gbc.fill = gbc.NONE;
        	gbc.insets = new java.awt.Insets(0, 0, 0, 10);
		optionPanel.placeComponent( lblTagValue, gbc );

		gbc.gridx = 1;
        	gbc.gridy = 2;
        	gbc.anchor = gbc.WEST;
        	gbc.fill = gbc.HORIZONTAL;
		gbc.insets = new java.awt.Insets(0, 5, 0, 0);
		optionPanel.placeComponent( txtTagValue, gbc );	
		lblTagValue.setEnabled(false);
		txtTagValue.setEnabled(false);
		lblTagValue.setLabelFor(txtTagValue);
		MnemonicUtil.setMnemonicToControl(
			VxVmCommon.resource.getMnemonic("VmDGSnapshotLunImportDialog_TAG_VALUE"),
			lblTagValue);
		lblTagValue.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText("VmDGSnapshotLunImportDialog_TAG_VALUE_DESCR"));
		
		//2.Update ID 
		gbc.gridx = 0;
        	gbc.gridy = 3;
        	gbc.anchor = gbc.WEST;
        	gbc.fill = gbc.NONE;
		gbc.insets = new java.awt.Insets(5, 2, 0, 0);
		optionPanel.placeComponent( cbUpdate, gbc );	
		// The update-ID option starts checked, so the import requests an ID update unless the user
		// clears it.
		cbUpdate.setSelected(true);
		MnemonicUtil.setMnemonicToControl(
			VxVmCommon.resource.getMnemonic("VmDGSnapshotLunImportDialog_UPDATE_ID"),
			cbUpdate);
		cbUpdate.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText("VmDGSnapshotLunImportDialog_UPDATE_ID"));

		//Options panel
		gbc.gridx = 0;
        	// Row 2 of the main panel, below the new-name row. REMAINDER makes the options box end
        	// its row, spanning the remaining columns.
        	gbc.gridy = 2;
		gbc.gridheight = 5;
      		gbc.gridwidth = gbc.REMAINDER;  //end row
        	gbc.anchor = gbc.WEST;
        	gbc.fill = gbc.HORIZONTAL;
		gbc.insets = new java.awt.Insets(5, 2, 2, 2);
		panel.placeComponent( optionBox, gbc );

		setVContentPanel(panel);
		// With Apply hidden, only OK and Cancel reach this dialog's handlers.
		showApply( false );
		pack();
	}
}
