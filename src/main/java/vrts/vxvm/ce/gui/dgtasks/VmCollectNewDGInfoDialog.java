package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.NewDGInfoImplementer;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * VmCollectNewDGInfoDialog
 */
public class VmCollectNewDGInfoDialog 
    extends VmTaskDialog
    implements ActionListener
{
    private IData node;
    /** TextField holding the new disk group name */
    private VoTextField m_dgName;

    /** Label explaining the disk group name field */
    private VLabel dgLabel;
   
    /** disk group name */
    private String dgName;

    /**
    * CheckBox indicating shared/private disk group
    */
    private VoCheckBox cbShared;
   
    /** shared/private disk group */
    private boolean shared;

    /** CDS Checkbox */
    private VoCheckBox cbCDS;
   
    /** CDS Flag */
    private boolean isCDS;
    
    private NewDGInfoImplementer parent;

    /**
     * Method that returns the name specified as part of this dialog
     */
    public String getDiskGroupName() {
	return dgName;
    }

    /**
     * Method that returns whether the disk group is shared
     */
    public boolean getShared() {
	return shared;
    }
    
    /**
     * Returns the isCDS flag 
     */
    public boolean getCDS() {
	return isCDS;
    }
    
    /**
     * Method to pass the chosen disk group settings to the parent whenever the
     * confirm operation button is pressed.
     */
    public void performOperation() {
	// The fields are always updated. The parent is notified only when one is set and the name is
	// non-empty. The same CDS flag goes to both setCDS and setNewDgCDS.
	dgName = m_dgName.getText();
	shared = cbShared.isSelected();
	isCDS = cbCDS.isSelected();
	if(parent != null && dgName != null && !dgName.equals("")) {
	    parent.setShared(shared);
	    parent.setNewDGName(dgName);
	    parent.setCDS(isCDS);
	    parent.setNewDgCDS(isCDS);
	}
    }
    
    /**
     * okAction
     * 
     * @param te Generated event handler.     
     */
    protected void okAction(java.awt.event.ActionEvent te) {
	
	// An invalid name keeps the dialog open with nothing passed to the parent.
	if(!VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getText("NEW_DGDLG_TITLE"),
                m_dgName.getText(), node, true))
            return;

	setWaitCursor(true);	
	try {
	    performOperation();
	} catch (Exception e) {
	    Bug.warn(e);
	}
	// Exceptions from performOperation are only logged; the dialog still closes.
	super.okAction(te);
	setWaitCursor(false);
    }
    
    protected void cancelAction(java.awt.event.ActionEvent te) {
	super.cancelAction(te);
    }

    protected void applyAction(ActionEvent te) {

	if(!VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getText("NEW_DGDLG_TITLE"),
                m_dgName.getText(), node, true))
            return;
	setWaitCursor(true);
	try {
	    performOperation();
	} catch (Exception e) {
	    Bug.warn(e);
	}
        super.applyAction(te);
	setWaitCursor(false);
    }

    /**
     * CollectNewDGInfoDialog
     * 
     * @param te Generated event handler.     
     */
    public void helpAction(java.awt.event.ActionEvent te) {
	// go to the help of this wizard
	showHelpDocument("CollectNewDGInfoDialog");
    }
    

    /**
     * Checkbox events need no handling here.
     */
    public void actionPerformed(java.awt.event.ActionEvent te) {
    }

    private final void initFields() {
	m_dgName = new VoTextField(20);
        dgLabel = new VLabel(VxVmCommon.resource.getText("DG_NAME"));    
	// CDS defaults to on. The constructor turns it off only when the disk group default reads
	// "off".
	isCDS = true;
    }

    public VmCollectNewDGInfoDialog(VBaseFrame frame, NewDGInfoImplementer parent,
		VmObject object) {

	// The parent is assigned only after the other constructor has built the UI, so it is null
	// during construction.
	this(frame, object);
	this.parent = parent;
    }
                                   
    public VmCollectNewDGInfoDialog(VBaseFrame frame, VmObject object) {
	super (frame, false, "NEW_DGDLG_TITLE", object,
		    true);
	initFields();
	VContentPanel vp = new VContentPanel();

	node = object.getIData();
	
	String defaultCDS = VxVmCommon.getDGDefaultCDS(object);
	if (defaultCDS.equals("off"))
	    isCDS = false;
	
	JPanel namePanel = new JPanel(new GridBagLayout());
	
        namePanel.add(dgLabel, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
        namePanel.add(m_dgName, new GridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

	cbShared = new VoCheckBox(
		VxVmCommon.resource.getText("CreateDiskGroupWizard_SHARED"));

	// n is the next free grid row. CDS lands on row 2 when the shared box is shown, otherwise on
	// row 1.
	int n = 1;
	// only offer the shared checkbox with a CVM licence
        VmMisc miscObj = VmObjectFactory.getMiscObject(node);
	if (miscObj != null && (miscObj.getLic_cvm_full() || 
	    miscObj.getLic_cvm_lite())) {
            // A gridwidth of 0 is GridBagConstraints.RELATIVE.
            namePanel.add(cbShared, new GridBagConstraints(1,n,0,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
            cbShared.addActionListener(this);
	    n++;
	}
	// if the storage appliance is running, force shared and hide the choice
	if (VxVmCommon.isStorAppRunning(node)) {
	    // The box stays selected while hidden, or while never added to the panel. performOperation
	    // therefore still reports shared as true.
	    cbShared.setSelected(true);
	    cbShared.setVisible(false);
	}
	
	//CDS checkbox to differentiate between Shared Cluster
	//Disk groups and CDS Disk Groups in CVM environment
        cbCDS = new VoCheckBox(VxVmCommon.resource.getText("CreateDiskGroupWizard_CDS_ID"));
        namePanel.add(cbCDS, new GridBagConstraints(1,n,0,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
        cbCDS.addActionListener(this);
        // Shows the default read in the constructor. The user's choice is read only in
        // performOperation.
        cbCDS.setSelected(isCDS);
 		
	// mnemonics and accessibility
	MnemonicUtil.setMnemonicToControl(
		VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_SHARED"), cbShared);

	cbShared.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("CreateDiskGroupWizard_SHARED_DESCR"));
               	
	//CDS checkbox
	MnemonicUtil.setMnemonicToControl(
		VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_CDS_ID"), cbCDS);
	cbCDS.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("CreateDiskGroupWizard_CDS_DESCR"));
                	
	dgLabel.setLabelFor(m_dgName);
	MnemonicUtil.setMnemonicToControl   (
                    VxVmCommon.resource.getMnemonic("DG_NAME"), dgLabel);
	dgLabel.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("CreateDiskGroupWizard_DGNAME_DESCR")); 
	vp.add(namePanel, new GridBagConstraints(0,0,0,1,1.0,1.0,GridBagConstraints.WEST, 
                        GridBagConstraints.NONE, new Insets(5,5,0,0), 0, 0));
    	setVContentPanel(vp);
    }
}
