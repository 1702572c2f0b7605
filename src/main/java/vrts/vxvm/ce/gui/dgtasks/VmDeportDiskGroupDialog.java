/*
 * Confirms and starts a deport of one disk group, optionally with a new disk group name and a new
 * host. OK and Apply follow the same sequence: validate the names when the options box is checked,
 * ask for confirmation, then call action.doOperation(). The dialog closes only when that call
 * throws no XError. getDiskGroupDeportOp builds the VmDiskGroupDeport from the trimmed names that
 * validateNames stored, so those values exist only after a validated OK or Apply with options
 * checked. Toggling the options box enables or disables the two text fields and clears them each
 * time.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JFrame;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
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
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDeport;

public class VmDeportDiskGroupDialog extends VmTaskDialog implements ActionListener {
    //private data
    private VLabel diskGroupNameLabel; 
    private VLabel diskGroupName;
    private VoCheckBox cbOptions;
    private VoTextField newNameTextField, newHostTextField;
    private VLabel newNameLabel, newHostLabel;
    /**
     * These two fields have package access, unlike the rest.
     */
    VContentPanel optionPanel;
    VBox optionBox;
    /**
     * newDgName and hostName are set only by validateNames. They stay null until an OK or Apply
     * with options checked has run.
     */
    private String dgName, newDgName, hostName;

    private VmDiskGroup object;

    private GridBagConstraints gbc;

    private VmIAction action;

    /**
     *
     * ok button action
     *
     */

    protected void okAction(ActionEvent ev) 
    {

	// Names are checked only when options are on. Otherwise the typed fields are ignored, and
	// getDiskGroupDeportOp skips them for the same reason.
	if(cbOptions.isSelected() && !validateNames()) {
		return;
	}

	// Declining either confirmation returns without closing the dialog or running the deport.
	if(!queryConfirm()) {
		return;	
	}

        setWaitCursor( true );

        try {
			// super.okAction closes the dialog only on success. On an XError, performOperation
			// returns false, so the dialog stays open.
			if(performOperation()) {	
        		super.okAction(ev);
			}
        } catch (Exception e) {
        	Bug.warn(e);
        }

        setWaitCursor( false );

    }

    /**
     *
     * apply button action
     *
     */

    protected void applyAction(ActionEvent ev) 
    {

	// Same sequence as okAction, but it ends in super.applyAction. The Apply button is hidden by
	// the constructor.
	if(cbOptions.isSelected() && !validateNames()) {
		return;
	}

	if(!queryConfirm()) {
		return;	
	}

        setWaitCursor( true );

        try {
			if(performOperation()) {
        			super.applyAction(ev);

			}
        } catch (Exception e) {
        	Bug.warn(e);
        }

        setWaitCursor( false );
    }

    /**
     *
     * cancel button action
     *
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
        showHelpDocument("DeportDGDialog");
    }

    /**
     *
     * Validates the new disk group name and the new host name
     */
     private final boolean  validateNames() {

    newDgName = newNameTextField.getText().trim();
    hostName = newHostTextField.getText().trim();
    
    //1. new disk group name 
    if(!VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getString("VmImportDiskGroupDialog_TITLE"), newDgName, object.getIData(), false, false)) {
    return false;
    }

    //2. hostname
    if(!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxVmCommon_HOST"), hostName, object.getIData(), false)) {
    return false;
    }

    
    return true;
    }
     
    /**
     *
     * confirm the deport and inform user when exported volumes exist
     *
     */
    private final boolean queryConfirm() {

        JFrame parentFrame = (JFrame) Environment.getParentFrame();

		//operation query
        int answer = VOptionPane.showConfirmationDialog(
                        parentFrame,
                        VxVmCommon.getLocalizedDialogTitle( "VmDeportDiskGroupDialog_TITLE", object.getIData() ),
                        MessageFormat.format( VxVmCommon.resource.getText("DGDEPORTE_MSG_ID"),
                                        object.getName() ), false, false );

        // Any answer other than YES cancels, including closing the confirmation window.
        if ( answer != VOptionPane.YES_ANSWER ) {
			return false;
		}
		
		//exported volumes query
		if(object.hasExportedVolumes()) {
			answer = VOptionPane.showConfirmationDialog(parentFrame,
                        VxVmCommon.resource.getText("VmDeportDiskGroupDialog_TITLE"),
                        VxVmCommon.resource.getText("SANVM_EXPORT_MSG_ID"), false, false);
       
	        if ( answer != VOptionPane.YES_ANSWER ) {
				return false;
			}
		}
		
		return true;
	}

    /**
     *
     * Create an object to pass onto the action
     *
     * @return VmDiskGroupDeport object
     */

    public VmDiskGroupDeport getDiskGroupDeportOp() {
        
            // Each setter is called only for a non-empty value. For example, a new host with a
            // blank name calls only setNewhost. An XError from either setter is dropped, and the
            // deport is returned with whatever was set before it.
            VmDiskGroupDeport deport = new VmDiskGroupDeport(object);
        try {
        if(cbOptions.isSelected()) {	
    		if(newDgName.length() > 0)
			deport.setNewname(newDgName);					
	
    		if(hostName.length() > 0)
			deport.setNewhost(hostName);					
        }
        } catch (XError err) {}
    
        return deport;
    }

    /**
     *
     * perform deport operation
     *
     * @return true if deport successful, false otherwise
     *
     */

    private final boolean performOperation() throws Exception {
	    try {
		// doOperation is expected to carry out the deport. Only XError is turned into false; any
		// other exception propagates to the caller's catch.
		action.doOperation();
		return true;
	    } catch (XError e) {
		Bug.log(this, e);	
		return false;
	    }
    }


    /**
     *
     *action performed
     *
     */

    public void actionPerformed(ActionEvent ev) {
        if(ev.getSource().equals(cbOptions)) {
                // Unchecking the box also clears both text fields, so text typed earlier does not
                // survive a toggle.
                resetOptions(cbOptions.isSelected());
        }
    }

    /**
     *
     *reset options
     *
     */

    private final void resetOptions(boolean isEnable) {
            newNameLabel.setEnabled(isEnable);
            newHostLabel.setEnabled(isEnable);

            newNameTextField.setEnabled(isEnable);
            newHostTextField.setEnabled(isEnable);

        // Clearing on every call means re-checking the options box always starts with empty
        // fields.
        newNameTextField.setText("");
        newHostTextField.setText("");
    }

    /**
     *
     * Creates the labels and the option panel
     *
     */
    private final void this_() {
        //labels and panels
        diskGroupNameLabel = new VLabel(VxVmCommon.resource.getString("DISK_GROUP_ID") );

	// The text fields are created in the constructor, not here, so resetOptions cannot be called
	// until both exist.
	newNameLabel = new VLabel(VxVmCommon.resource.getString("NEW_NAME_ID")); 
	newHostLabel = new VLabel(VxVmCommon.resource.getString("VmDeportDiskGroupDialog_NEW_HOST_ID")); 

	optionPanel = new VContentPanel();
    }

    /**
     * Creates a new VmDeportDiskGroupDialog object.
     * @param parent VBaseFrame
     * @param diskgroup VmDiskGroup
     * @param action 
     */
    public VmDeportDiskGroupDialog( VBaseFrame parent, VmDiskGroup diskgroup, VmIAction action )
    {
        super( parent, false, "VmDeportDiskGroupDialog_TITLE", diskgroup);

        this_();

	this.action = action;
        object = diskgroup;
        dgName = object.getName();

        VLabel label;
        VContentPanel panel = new VContentPanel();
        gbc = new GridBagConstraints();

	// Disk group name field
	label = new VLabel(dgName);
        gbc.gridx = 0;
        gbc.gridy = 0;
		gbc.gridheight = 1;
      		gbc.gridwidth = 1;
        gbc.anchor = gbc.WEST;
        gbc.insets = new java.awt.Insets(0, 10, 0, 0);
        panel.placeComponent( diskGroupNameLabel, gbc );

        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.NONE;
        gbc.insets = new java.awt.Insets(0, 5, 0, 0);
        panel.placeComponent(label, gbc );
	diskGroupNameLabel.getAccessibleContext().
		setAccessibleDescription(
		VxVmCommon.resource.getText("VmDeportDiskGroupDialog_CREATE_DG_DESCR"));

        //Options checkbox
        cbOptions = new VoCheckBox ( VxVmCommon.resource.getText("VmDeportDiskGroupDialog_OPTIONS"), false );
        gbc.gridx = 0;
        	gbc.gridy = 1;
        	gbc.anchor = gbc.WEST;
        	gbc.fill = gbc.HORIZONTAL;
		gbc.insets = new java.awt.Insets(0, 4, 0, 0);
	gbc.gridwidth = 2;
        panel.placeComponent( cbOptions, gbc );
	cbOptions.addActionListener(this);
	MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic("VmDeportDiskGroupDialog_OPTIONS"),
				cbOptions);
	cbOptions.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("VmDeportDiskGroupDialog_OPTIONS_DESCR"));

	//New Name
        gbc.gridy = 2;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.NONE;
        gbc.insets = new java.awt.Insets(0, 20, 0, 0);
	gbc.gridwidth = 1;
        panel.placeComponent( newNameLabel, gbc );

        newNameTextField = new VoTextField( 25 );
	gbc.gridx = 1;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.NONE;
        gbc.insets = new java.awt.Insets(0, 4, 0, 0);
        panel.placeComponent( newNameTextField, gbc );
	newNameLabel.setLabelFor( newNameTextField );
	MnemonicUtil.setMnemonicToControl(
		VxVmCommon.resource.getMnemonic("NEW_NAME_ID"),
		newNameLabel);
	newNameLabel.getAccessibleContext().setAccessibleDescription(
	VxVmCommon.resource.getText("VmDeportDiskGroupDialog_NEW_NAME_DESCR"));

	//New host
	gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.NONE;
	gbc.insets = new java.awt.Insets(4, 20, 0, 0);
        panel.placeComponent( newHostLabel, gbc );

        newHostTextField = new VoTextField( 25 );
	gbc.gridx = 1;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.NONE;
	gbc.insets = new java.awt.Insets(4, 4, 0, 0);
        panel.placeComponent( newHostTextField, gbc );
	newHostLabel.setLabelFor( newHostTextField );
	MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic("VmDeportDiskGroupDialog_NEW_HOST_ID"),
				newHostLabel);
	newHostLabel.getAccessibleContext().setAccessibleDescription(
	VxVmCommon.resource.getText("VmDeportDiskGroupDialog_NEW_HOST_DESCR"));


	setVContentPanel(panel);

        // Must come after both text fields are created. It starts them disabled and empty to match
        // the unchecked options box.
        resetOptions(false);

        // With Apply hidden, users reach the deport through OK only.
        showApply( false );

        pack();
    }
}
