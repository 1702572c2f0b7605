/*
 * Implements the disk-selection page of the add-disk wizard. It lists uninitialized and free disks
 * in a two-list picker and lets the user choose an imported, non-disabled disk group or define a
 * new one through a dialog. It also takes optional disk names and a comment. On Next, actOnNext
 * validates the input, copies the choices into the parent wizard and runs a disk check on the
 * selected disks. doCheck then reads each disk's result bits to reject the selection, confirm
 * plain initialization, or pass the results on to the check page. The fields diskgroup, node,
 * newDGName, bNewDG, hasNewDG and bCDS are shared by the combo handler, the dialog callbacks and
 * the disk filtering, which must see the same selection.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.ProgressTimer;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.dialogs.VOptionScrollPanel;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.dgtasks.VmCollectNewDGInfoDialog;
import vrts.vxvm.ce.gui.dgtasks.CreateDGActivateDialog;
import vrts.vxvm.ce.gui.widgets.ActivateDGImplementer;
import vrts.vxvm.ce.gui.widgets.NewDGInfoImplementer;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * The two implemented interfaces are how the new-disk-group and activation dialogs report back,
 * through setNewDGName, setShared, setNewDgCDS and setActivationMode, during actionPerformed.
 */
public class DiskAddPage2 extends DefaultWizardPage implements ActionListener, NewDGInfoImplementer, ActivateDGImplementer
{
	/**
	 * actOnNext returns this ID to keep the wizard on this page after a failed check or a declined
	 * confirmation.
	 */
	public static final String PAGE_ID = "DiskAddPage2";
	
	private VBaseFrame parent;
    private VmCollectNewDGInfoDialog newDGDialog;
	private CreateDGActivateDialog activateDialog;
	private int OSType;
	/**
	 * Parent wizard that receives every choice and supplies the initial disks and disk group.
	 */
	DiskAddWizard	m_parentHandle;
	/**
	 * Object handle used for every query on this page; it changes to the selected group's handle
	 * when the combo selection changes.
	 */
	private IData node;
	/**
	 * Disks the wizard passed in; they are preselected and the first one supplies node and disk.
	 */
	private Vector disks;
	/**
	 * Right-hand list as captured in actOnNext; doCheck matches element i with check result i.
	 */
	private Vector selecteddisks; 
	private VmDiskGroup diskgroup;
	private VmDisk disk;
	/**
	 * Sorted, non-disabled imported groups; combo entry i is dgList element i, and any new-group
	 * entry sits after them.
	 */
	private Vector dgList;
	private boolean bSupportCVM;
	private boolean bEncaponly;
	private boolean bEncapreboot;
	/**
	 * Set by doCheck when the user confirms a plain add or initialization; actOnNext then routes
	 * to DiskAddPage3.
	 */
	private boolean bInit;
	private String allDisksName;
	/**
	 * Parsed disk names; an empty vector means the system default names are used.
	 */
	private Vector vDisksName;
	private String theComment;
	private List2ListPanel list2list;
	private VoComboBox diskGroupCombo;
    private VLabel dgTextLabel;
	private VLabel disksName_l;
	private VLabel	comment_l;
	private VoTextField disksName;
	private VoTextField comment;
	private VButton activateDGBtn;
	private VButton newDGButton;
	/**
	 * Name of the user-defined new group; it stays null until setNewDGName accepts a non-empty
	 * name.
	 */
	private String newDGName;
	private boolean bShared;
	private boolean bCDS;
	private boolean bNewDgCDS;// new DG type
	/**
	 * bNewDG tracks whether the new group is currently selected, while hasNewDG records that one
	 * has been defined at all.
	 */
	private boolean bNewDG;
	private boolean hasNewDG;
	private String activationMode;
	
	/* This is the dialog that gets displayed to us */
	private ProgressTimer progressTimer = null;

	/**
	 * Reads node, diskgroup, disks, OSType and bSupportCVM set by the constructor, and needs
	 * dgTextLabel from initDefaults.
	 */
	public VContentPanel layoutUIPanel() 
	{
		// Disabled groups are dropped, so the combo offers only usable ones.
		Vector diskgrps = VmObjectFactory.getImportedDiskGroups(node);
		dgList = new Vector();
		for(int i=0; i< diskgrps.size(); i++) 
		{
			VmDiskGroup vmDG = (VmDiskGroup) diskgrps.elementAt(i);
			if (!vmDG.getDisabled()) {
				dgList.addElement(vmDG);
			}
		}

		VContentPanel p = new VContentPanel();
		p.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();

		//
		// ROW 1 -- Disk Group selection  put a combo box for choice
		// and a button for new diskgroup
		//
		diskGroupCombo = new VoComboBox(10);

		// Sorting fixes the combo order, and the combo-index-to-dgList mapping used in
		// actionPerformed and actOnNext depends on it.
		Collections.sort(dgList);
		boolean isSANVMType = false;

		if (dgList.size()>0) 
		{
			for(int i=0; i< dgList.size(); i++) {
				VmDiskGroup vmDG = (VmDiskGroup)dgList.elementAt(i);
				// If any group is a SANVM group, the New button is left off the panel (see the
				// isSANVMType check below).
				if (isSANVMType == false && vmDG.isSANVMDiskGroup()) {
					isSANVMType = true;
				}
				diskGroupCombo.addItem(vmDG.toString());
				// Preselects the wizard's group by comparing names, not object identity.
				if(diskgroup != null) 
				{
					if(vmDG.getName().compareTo(diskgroup.getName()) == 0)
						diskGroupCombo.setSelectedItem(vmDG.toString());
				}
			}

			// With no group from the wizard, the first sorted group becomes current so that the
			// CDS flag and EFI filtering have a group to use.
			if(diskgroup == null)
				diskgroup = (VmDiskGroup) dgList.elementAt(0);

			if(diskgroup != null) {
				bCDS = diskgroup.isCDSDiskGroup();
				m_parentHandle.setCDS(bCDS);
			}
		}
		p.placeComboBoxCaption(dgTextLabel, diskGroupCombo, 
				0, 0, VGuiGlobals.insets_0_5_0_0);
		diskGroupCombo.addActionListener(this);

		newDGButton = new VButton( VxVmCommon.resource.getText(
					"NEW_DGDLG_TITLE"));


		c.gridx = 2;
		c.gridy = 0;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0,5,0,0);
		if(isSANVMType==false)
			p.add(newDGButton,c);
		newDGButton.addActionListener(this);

		//
		// ROW 2-5 -- List to List panel
		//

		Vector availableDisks = getAvailableDisks(node);
		
		m_parentHandle.setTableSize(availableDisks.size()+1);
		
		list2list = new List2ListPanel();
		// Fills the left list and empties the right one, before the wizard's preselected disks are
		// moved across.
		resetListToList();

		// initialize the selected disks to those that the user had previously
		// selected.
		// But, skip this if the list has zero length.
		if (disks.size()>0) {
			// Skip the root disk
			if(OSType == 5) {
				String rootDiskName = VxVmLibCommon.getRootDisk(disk);
				rootDiskName = rootDiskName.trim();
				disks = VxVmLibCommon.removeRootDisk(disks, rootDiskName);
			}
			// Preselected disks get the same EFI exclusion as the available list gets in
			// getAvailableDisks.
			if(diskgroup != null && diskgroup.isCDSDiskGroup()) 
	        {
	            // If diskgroup is CDS, then we dont allow EFI disks.
	            removeEFIDisks(disks);
	        }
			list2list.setSelectedList(disks);
		}
		list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
		list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));
		list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
		list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
		list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
		list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));



		c.gridx = 0;
		c.gridy = 1;
		// The list panel spans four columns and rows 1 through 4 of the grid.
		c.gridwidth = 4;
		c.gridheight = 4;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(2,0,0,0);
		p.add(list2list,c);

		//
		// ROW 6-7 - Disks Name
		//
		disksName_l = new VLabel(VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME"));
		c.gridx=0;
		c.gridy=5;
		c.gridwidth=1;
		c.gridheight=1;
		c.weightx = 0;
		c.anchor = GridBagConstraints.EAST;
		c.insets=new Insets(5, 0, 0, 0 );
		c.fill = GridBagConstraints.NONE;
		p.add(disksName_l, c);

		disksName = new VoTextField(20);
		c.gridx=1;
		c.weightx=1;
		c.anchor= GridBagConstraints.WEST;
		c.insets=new Insets(5, 2, 0, 0 );
		p.add(disksName, c);

		VLabel disksName_lb = new VLabel(VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME_EXAMPLE"));
		c.gridx=1;
		c.gridy=6;
		c.weightx = 1;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0,0,0,0);
		p.add(disksName_lb,c);

		//
		// ROW 8 - Comment
		//
		comment_l = new VLabel(VxVmCommon.resource.getText("VmAddDiskDialog_COMMENT"));
		c.gridx=0;
		c.gridy=7;
		c.weightx=0;
		c.anchor= GridBagConstraints.EAST;
		c.insets=new Insets(4, 0, 0, 0 );
		p.add(comment_l, c);

		comment = new VoTextField(20);
		c.gridx=1;
		c.weightx=1;
		c.anchor= GridBagConstraints.WEST;
		c.insets=new Insets(4, 2, 0, 0 );
		p.add(comment,c);

		//
		// ROW 8 - activate button
		//
		activateDGBtn = new VButton( VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE"));

		// The activation button is always created but is placed only when CVM is supported on OS
		// type 3; it starts disabled and is enabled when the new group is selected.
		if(bSupportCVM == true && OSType == 3) 
		{
			c.gridx=2;
			c.gridy=7;
			c.weightx = 0.0;
			c.insets = new Insets(2,2,0,0);
			p.add(activateDGBtn,c);
			activateDGBtn.addActionListener(this);
			activateDGBtn.setEnabled(false);
		}

		dgTextLabel.setLabelFor(diskGroupCombo);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("AddDiskWizard_DGNAME"),
			dgTextLabel);
		dgTextLabel.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText("AddDiskWizard_DGNAME_DESCR"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("NEW_DGDLG_TITLE"),
			newDGButton);
		newDGButton.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText("NEW_DGDLG_DESCR"));
		disksName_l.setLabelFor(disksName);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_DISK_NAME"),
			disksName_l);
		disksName_l.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME_DESCR"));
		comment_l.setLabelFor(comment);

		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_COMMENT"),
			comment_l);
		comment_l.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText("VmAddDiskDialog_COMMENT"));
		// The mnemonic is set whenever CVM is supported, even if the button was not added to the
		// panel.
		if (bSupportCVM) 
		{
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_ACTIVATION_MODE"),
				activateDGBtn);
			activateDGBtn.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE_DESCR")
			);
		}
		
		return p;
	}

	/**
	 * Handles three sources: the combo switches between existing and new groups, and the two
	 * buttons open the matching dialog, disposing any earlier one first.
	 */
	public void actionPerformed(ActionEvent e) {

		if ( e.getSource().equals(diskGroupCombo)) {
			String dgName = (String)(diskGroupCombo.getSelectedItem());
			// newDGName is only compared once hasNewDG is set, since it
			// may still be null before that.
			if(hasNewDG == false || (dgName.equals(newDGName) == false)) 
			{
				bNewDG = false;
				// change activation button
				int ii = diskGroupCombo.getSelectedIndex();
				// The index is valid for dgList because existing groups take the first combo
				// positions and the new-group entry comes last.
				diskgroup = (VmDiskGroup)dgList.elementAt(ii);
				if(diskgroup != null) {
					bCDS = diskgroup.isCDSDiskGroup();
					m_parentHandle.setCDS(bCDS);
				}
				// Switching node changes the target of later disk queries and name validation.
				node = diskgroup.getIData();
		
				if(activateDGBtn != null) 
				{
					activateDGBtn.setEnabled(false);
				}

				// The list is rebuilt because EFI exclusion depends on the newly selected group's
				// CDS flag; any disks the user had selected are cleared.
				resetListToList();
			}
			else if(hasNewDG && (dgName.equals(newDGName))) 
			{
				bNewDG = true;
				// change activation button
				if(activateDGBtn != null)
					activateDGBtn.setEnabled(true);
				// The new group's CDS setting comes from setNewDgCDS, called by the dialog.
				bCDS = bNewDgCDS;
				m_parentHandle.setCDS(bNewDgCDS);
				resetListToList();
			}
		}

		if( e.getSource().equals(newDGButton)) 
		{
			if(newDGDialog != null)
				newDGDialog.dispose();
			// The new-group dialog is seeded with the current group, or with the first wizard disk
			// if there is none.
			if(diskgroup != null)
				newDGDialog = new VmCollectNewDGInfoDialog(parent,this, diskgroup);
			else
				newDGDialog = new VmCollectNewDGInfoDialog(parent,this,disk);
			newDGDialog.setVisible(true);
		}

		if( e.getSource().equals(activateDGBtn)) {

			if(activateDialog != null) activateDialog.dispose();
			// With no group passed in and none imported, the dialog is opened on the first
			// selected disk, as the New Disk Group dialog is.
			if(diskgroup == null)
				activateDialog = new CreateDGActivateDialog(parent,this,disk, bShared);
			else
				activateDialog = new CreateDGActivateDialog(parent,this,diskgroup, bShared, bNewDG);
			activateDialog.setVisible(true);

		}
	}

	/**
	 * Runs three checks in order: the group already exists, the name is empty, or the name
	 * contains a space. It shows a message and returns false on the first that fails.
	 */
	public boolean checkNewDGName() 
	{

		if(VxVmCommon.diskGroupExists(node, newDGName)) 
		{
			// The error text begins with the rejected name and is then wrapped by getUMIMessage.
			String msg = newDGName+VxVmCommon.resource.getText("CreateDiskGroupWizard_DGEXISTS_MESSAGE_ERROR");
			msg =
			VxVmCommon.resource.getUMIMessage("CreateDiskGroupWizard_DGEXISTS_MESSAGE_ERROR",msg,1);
			VOptionPane.showMessageDialog(this, msg,
			VxVmCommon.resource.getText("PRODUCT_NAME"),
			2);
			return false;
		}

		if (newDGName.length() < 1) {
			String message = VxVmCommon.resource.getUMIMessage("CreateDiskGroupWizard_NODG_MESSAGE_ERROR", 1);
			VOptionPane.showMessageDialog(this, message,
			VxVmCommon.resource.getText("PRODUCT_NAME"),
			2);
			return false;
		}

		if(newDGName.indexOf(" ") != -1 ) {
			String message =   VxVmCommon.resource.getUMIMessage("CreateDiskGroupWizard_NOSPACE_MESSAGE_ERROR", 1);
			VOptionPane.showMessageDialog(this, message,
			VxVmCommon.resource.getText("PRODUCT_NAME"),
			2);
			return false;
		}
		return true;
	}

	/**
	 * Null or empty names are ignored; any earlier new-group entry is removed from the combo, so
	 * only one can exist.
	 */
	public void setNewDGName(String name) 
	{
		if(name == null || name.equals("")) return;
		if(newDGName != null || newDGName != "") 
		{
			diskGroupCombo.removeItem(newDGName);
		}
		newDGName = name;
		hasNewDG = true;
		bNewDG = true;
		// The new name is appended after the existing groups, keeping the index mapping that
		// actionPerformed relies on.
		diskGroupCombo.addItem(newDGName);
		diskGroupCombo.setSelectedItem(newDGName);
	}



	public void setShared(boolean shared) 
	{
		bShared = shared;
	}

	public void setCDS(boolean cds) 
	{
		bCDS = cds;
	}

	/**
	 * Stores the new group's CDS choice, forwards it to the wizard, and rebuilds the disk lists.
	 */
	public void setNewDgCDS(boolean newDgCDS) 
	{
		bNewDgCDS = newDgCDS;
		m_parentHandle.setNewDgCDS(newDgCDS);
		resetListToList();
	}

	public String getNewDGName() 
	{
		return newDGName;
	}

	public Vector getDGList() 
	{
		return dgList;
	}

	/**
	 * Stores the mode chosen in the activation dialog and forwards it to the wizard.
	 */
	public void setActivationMode (String mode) 
	{
		activationMode = mode;
		m_parentHandle.setActivationMode (mode);
	}

	/**
	 * Checks each name with validateObjectName and stops at the first invalid one; an empty vector
	 * returns true.
	 */
	private final boolean validateNames (Vector names)
	{
		int     i;
		String name;
		boolean rc = true;

		for (i=0; i<names.size(); i++)
		{
			name = (String) names.elementAt(i);
			rc = VxVmCommon.validateObjectName (
					VxVmCommon.resource.getText("VxGuiUtil_DISK"),
					name, node);
			if (rc == false) break;
		}
		return (rc);
	}

	/**
	 * Empty input clears the name list so default names are used. Otherwise the name count must
	 * equal the disk count. For example, 3 disks with 1 name report 2 missing, and 2 disks with 4
	 * names report 2 extra.
	 */
	private final boolean validateDisksName (String diskNames, Vector disks)
	{
		String m;
		int         couldNotAdd;
		Object[]    args;

		if ((diskNames == null) || (diskNames.length() == 0))
		{
			// if user hasn't specified new disk names, then we continue to
			// use system defaults by clearing the value of our vDisksName vector
			vDisksName.removeAllElements ();
			m_parentHandle.setDisksName (vDisksName);
			return (true);
		}

		// Parses the field allDisksName rather than the parameter; actOnNext passes that same
		// value. Names are validated before the counts are compared.
		vDisksName = VoStringUtil.parseString ( allDisksName );
		if (validateNames (vDisksName) == false) return (false);

		//
		// Add same number of disk name as number of disks select
		// Otherwise return with warning message.
		//
		if (disks.size() > vDisksName.size())
		{
			couldNotAdd = disks.size() - vDisksName.size();
			args = new Object[] {Integer.toString(couldNotAdd)};
			m = MessageFormat.format(VxVmCommon.resource.getText("VmAddDiskDialog_MORE_DISK_NAME"), args);
			String message   = VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_MORE_DISK_NAME", m, 1);
			VOptionPane.showMessageDialog(this,
						message,
						VxVmCommon.resource.getText("PRODUCT_NAME"),
						2);
			return (false);
		}
		else if (disks.size() < vDisksName.size())
		{
			couldNotAdd = vDisksName.size() - disks.size ();
			args = new Object[] {Integer.toString(couldNotAdd)};
			m = MessageFormat.format(VxVmCommon.resource.getText("VmAddDiskDialog_LESS_DISK_NAME"), args);
			String message	=	VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_LESS_DISK_NAME", m, 1);
			VOptionPane.showMessageDialog(this,
						message,
						VxVmCommon.resource.getText("PRODUCT_NAME"),
						2);
			return (false);
		}
		return (true);
	}

	/**
	 * Each failed step returns PAGE_ID. On success it records the previous page and returns the
	 * next page, chosen by whether doCheck set bInit.
	 */
	public String actOnNext() {
		String dgName = (String)(diskGroupCombo.getSelectedItem());

		if(Bug.DEBUGLOG) {
			Bug.log(this,"s = "+dgName);
			Bug.log(this,"newDGName = "+newDGName);
		}


	// Captured before doCheck runs, because doCheck indexes this vector alongside the check
	// results.
	selecteddisks = list2list.getAllList2Objects();

	if ( selecteddisks.size() <1 ) {

		String message = VxVmCommon.resource.getUMIMessage("AddDiskWizard_NODISKS_MESSAGE_ERROR", 1);
		VOptionPane.showMessageDialog(this,
			message,
			VxVmCommon.resource.getText("PRODUCT_NAME"),
				2);
			return PAGE_ID;
		}

		// The disks reach the wizard before name validation, so the wizard holds them even when
		// the page is not left.
		m_parentHandle.setDisks(selecteddisks);

		theComment = comment.getText().trim();
		// Commas become spaces, so "d1,d2 d3" and "d1 d2 d3" parse the same way.
		allDisksName = disksName.getText().replace(',', ' ');
		if (validateDisksName(allDisksName, selecteddisks) == false)
		{
			// After a failed validation the name list is cleared in the wizard, so no partial list
			// remains.
			vDisksName.removeAllElements ();
			m_parentHandle.setDisksName (vDisksName);
			return PAGE_ID;
		}

		if(!VxVmCommon.checkMaxCommentLength(theComment, node) )
			return PAGE_ID;

		m_parentHandle.setDisksName (vDisksName);
		m_parentHandle.setComment(theComment);
		// A combo text equal to newDGName means the user-defined group is chosen; its shared and
		// CDS flags come from the dialog callbacks.
		if( dgName.equals(newDGName)) {

			m_parentHandle.setNewDGFlag(true);
			m_parentHandle.setDiskGroupName(newDGName);
			m_parentHandle.setShared(bShared);
			m_parentHandle.setCDS(bCDS);

		} else {

			m_parentHandle.setNewDGFlag(false);
			m_parentHandle.setDiskGroupName(dgName);

			// The existing group is read again by combo index, in case the selection changed after
			// the last combo event.
			int ii = diskGroupCombo.getSelectedIndex();
			diskgroup = (VmDiskGroup)dgList.elementAt(ii);
			m_parentHandle.setDiskGroup(diskgroup);
		}

		// The disk list is read back from the wizard after setSpecification, and that list is what
		// gets checked.
		m_parentHandle.setSpecification();
		Vector disks = m_parentHandle.getDisks();	   
		// The progress dialog appears only for more than 5 disks, for example 6; doCheck or the
		// catch block stops it.
		if (disks.size() > 5)
		{	
			progressTimer = new ProgressTimer(parent, VxVmCommon.resource.getText("AddDiskPage2_DISKCHECK_TITLE"), VxVmCommon.resource.getText("AddDiskPage2_DISKCHECK_PROGRESS"));
			progressTimer.start();
		}

		try
		{
			// The check is built on the first selected disk, is given the whole list, and returns
			// one Int32 result per disk.
			VmDisk firstDisk = (VmDisk)selecteddisks.elementAt(0);
			VmMiscDiskcheck vmCheck = new VmMiscDiskcheck(firstDisk);
			vmCheck.setDisks( disks );
			vmCheck.doOperation();
			m_parentHandle.setDiskCheckTime (1);
			// A rejected or declined check also clears the disk names before staying on this page.
			if(!doCheck(vmCheck.getResults())) 
			{
			// Reset the disks name vector and return
			m_parentHandle.setDisksName(new Vector());
			return PAGE_ID; 
			}
		} 
		catch(XError e){
			// doCheck was not reached, so the timer is stopped here instead.
			if (progressTimer != null) {
				progressTimer.stopTimer();
				progressTimer = null;
			}
			Bug.log(PAGE_ID + e);
			return PAGE_ID; 
		}

		if(bInit) 
		{
			m_parentHandle.savePrevPage( PAGE_ID ) ;
			return "DiskAddPage3";
		} 
		else 
		{
			m_parentHandle.savePrevPage( "DiskAddCheckPage" ) ;
			return m_nextPage ;
		}
	}


	/**
	 * Scans the results in order and classifies each disk as a hard error, in use (needing
	 * encapsulation or initialization), or ready. It then shows an error, a confirmation dialog,
	 * or forwards everything to the check page. It returns false on an error or a "no" answer.
	 */
	public boolean doCheck(Vector results) {

		// Disk check result bits: 0x20 offline, 0x40 foreign owned,
		// 0x80 deported, 0x100 locked, 8 dump, 4 swap, 1 file system,
		// 2 mounted, 0x200 cannot encapsulate, 0x400 cannot initialize
		boolean bError = false;
		boolean bDoInit = false;
		boolean bDoEncap = false;
		boolean bEncapreboot = false;
		int count = 0;

		for (int i=0; i<results.size(); i++) 
		{
			int iresult = ((Int32)results.elementAt(i)).intValue();	
			VmDisk dev = (VmDisk)selecteddisks.elementAt(i);	
			boolean bFree = dev.isDiskStateFree();

			// Any of these makes the whole selection fail, and the scan stops at that disk.
			if(iresult == -1 || (iresult & 0x40) != 0 || 
				(iresult & 0x80) != 0 ||
				(iresult & 0x20) != 0 ||
				(iresult & 0x100) != 0 ||
				(iresult & 8) != 0) 
			{
				bError = true;
				break;
			}

			if((iresult & 4) != 0 ||
				(iresult & 1) != 0 ||
				(iresult & 2) != 0) 
			{
				// Mounted or swap disks are an error on OS types 3 and 6; elsewhere they need
				// encapsulation with a reboot. They also fail if they cannot be encapsulated or
				// are in the free state.
				if((iresult & 2) != 0 ||
					(iresult & 4) != 0) 
				{
					if(OSType == 3 || 
						OSType == 6) 
					{
						{
							bError = true;
							break;
						}
					}
					bEncapreboot = true;
					bDoInit = false;
					bDoEncap = true;
				
					// disk cannot be encapsulated
					if((iresult & 0x200) != 0) 
					{
						bError = true;
						break;
					}

					if(bFree)
					{
						bError = true;
						break;
					}
		
					if(bDoEncap) 
					{
						count++;
					}
		
				} else if((iresult & 1) != 0) 
				{
					if(OSType == 3 || 
						OSType == 6) 
					{
						bDoEncap = false;
						bDoInit = true;
					} 
					else 
					{
						bDoEncap = true;
						bDoInit = true;
					}

					// disk cannot be encapsulated
					if((iresult & 0x200) != 0 || bFree == true) 
					{
						bDoEncap = false;
					}
		
					if(bDoEncap) 
					{
						count++;
					}
				}
			} 
		}

		// On these OS types no path above increments count, so encapsulation stays off.
		if(OSType == 6 || 
			OSType == 3) 
		{
			bDoEncap = false;
		}

		//
		//  create confirmation window 
		//
		if (progressTimer != null) {
			progressTimer.stopTimer();
			progressTimer = null;
		}

		StringBuffer mesg = new StringBuffer();


		// dump error and exit
		if(bError) 
		{
		
			String reason="";
			mesg.append(VxVmCommon.resource.getText("VmAddDiskDialog_CANNOTADD"));
			mesg.append("\n");

			for (int i=0; i<results.size(); i++) 
			{
				int iresult = ((Int32)results.elementAt(i)).intValue();	
				if(iresult != 0) 
				{
					mesg.append(selecteddisks.elementAt(i).toString()+":\n");
				}
		
				if(iresult == -1) 
				{
					reason = VxVmCommon.resource.getText("VmAddDiskDialog_UNKNOWN");
					mesg.append(VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_UNKNOWN", reason, 1));
				}
				else 
				{

					if((iresult & 0x20) != 0)
					{
						reason = VxVmCommon.resource.getText("VmAddDiskDialog_OFFLINE");
						mesg.append(VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_OFFLINE", reason, 1));
					}
					
					if((iresult & 0x40) != 0)
					{
						reason = VxVmCommon.resource.getText("VmAddDiskDialog_FOREIGNOWNED");
							mesg.append(VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_FOREIGNOWNED", reason, 1));
					}
	
					if((iresult & 0x80) != 0)
					{
						reason = VxVmCommon.resource.getText("VmAddDiskDialog_DEPORTED");
							mesg.append(VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_DEPORTED", reason, 1));
					}									
									
					if((iresult & 0x100) != 0) 
					{
						reason = VxVmCommon.resource.getText("VmAddDiskDialog_LOCKED");
						mesg.append(VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_LOCKED", reason, 1));
					}			

					// The mounted-file-system reason is added only when both bit 1 and bit 2 are
					// set.
					if((iresult & 1) != 0 &&
						(iresult & 2) != 0)  
					{
						reason = VxVmCommon.resource.getText("VmAddDiskDialog_FSMOUNTED");
						mesg.append(VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_FSMOUNTED", reason, 1));
					}
			
					if((iresult & 4) != 0) 
					{
						reason = VxVmCommon.resource.getText("VmAddDiskDialog_SWAP");
						mesg.append(VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_SWAP", reason, 1));
					}
			
					if((iresult & 8) != 0) 
					{
						reason = VxVmCommon.resource.getText("VmAddDiskDialog_DUMP");
						mesg.append(VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_DUMP", reason, 1));
					}
					
					if((iresult & 0x200) != 0)  
					{
						reason = VxVmCommon.resource.getText("VmAddDiskDialog_CANNOT_ENCAP");
						mesg.append(VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_CANNOT_ENCAP", reason, 1));
					}			
			
					if((iresult & 0x400) != 0) 
					{
						reason = VxVmCommon.resource.getText("VmAddDiskDialog_CANNOT_INIT");
						mesg.append(VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_CANNOT_INIT", reason, 1));
					}
				}
			}

		VOptionScrollPanel panel = new VOptionScrollPanel(mesg.toString());
		VOptionPane.showMessageDialog(parent, panel,
			VxVmCommon.resource.getText("ERROR_ID"),
			2);

		return false;
		} // if bError

		// bDoEncap holds only the last in-use disk's outcome, so the accumulated count forces
		// encapsulation if any disk needed it.
		if(count != 0) 
		{
			bDoEncap = true;
		}

		int option = 0;

		// If no encapsulation, init
	  if(!bDoEncap && !bDoInit) 
		{

			mesg = new StringBuffer();

			String text = VxVmCommon.resource.getText("VmAddDiskDialog_ADD")+"\n";
			mesg.append(text);
			for(int i=0; i<selecteddisks.size(); i++) 
			{
				mesg.append(selecteddisks.elementAt(i).toString());
				mesg.append("\n");
			}
			option = 
				VOptionPane.showScrollConfirmationDialog(parent,
													VxVmCommon.resource.getText("VmAddDiskDialog_TITLE"),
													mesg.toString(),false, false);

			if(option != VOptionPane.YES_ANSWER) 
			{
				return false;
			} 
			else 
			{
				bInit = true;
				return true;
			}
		}
		
		// If just initing mounted disks
	  if(!bDoEncap && bDoInit ) 
		{
			int initcount = 0;

			mesg = new StringBuffer();
			String text = VxVmCommon.resource.getText("VmAddDiskDialog_INITQ")+"\n";
			mesg.append(text);
			text = VxVmCommon.resource.getText("VmAddDiskDialog_INUSE");
			mesg.append("\n");
			mesg.append(text);
			for (int i=0; i<results.size(); i++) 
			{
				int iresult = ((Int32)results.elementAt(i)).intValue();	

				if((iresult & 2) != 0) 
				{
					mesg.append("  ");
					mesg.append(selecteddisks.elementAt(i).toString());
					mesg.append(" ");
					mesg.append(VxVmCommon.resource.getText("VmAddDiskDialog_MOUNTED"));
					initcount++;
				} 
				else if((iresult & 1) != 0) 
				{
					mesg.append("  ");
					mesg.append(selecteddisks.elementAt(i).toString());
					mesg.append(" ");
					mesg.append(VxVmCommon.resource.getText("VmAddDiskDialog_FS"));
					initcount++;
				} 
				else if((iresult & 4) != 0) 
				{
					mesg.append("  ");
					mesg.append(selecteddisks.elementAt(i).toString());
					mesg.append(" ");
					mesg.append(VxVmCommon.resource.getText("VmAddDiskDialog_SWAP"));
					initcount++;
				}
			}
			mesg.append("\n");

			// If some disks are not in use, a ready section lists those whose result is 0 or has
			// bit 0x10 set.
			if(initcount != selecteddisks.size()) 
			{
				text = VxVmCommon.resource.getText("VmAddDiskDialog_READY");
				mesg.append(text);
				for (int i=0; i<results.size(); i++) 
				{
					int iresult = ((Int32)results.elementAt(i)).intValue();	
					if(iresult == 0) 
					{
						mesg.append("  ");
						mesg.append(selecteddisks.elementAt(i).toString());
						mesg.append("\n");
					} 
					else if((iresult & 0x10) != 0) 
					{
						mesg.append("  ");
						mesg.append(selecteddisks.elementAt(i).toString());
						mesg.append("\n");
					}
				}
			}

			option = 
				VOptionPane.showScrollConfirmationDialog(parent,
													VxVmCommon.resource.getText("VmAddDiskDialog_TITLE"),
													mesg.toString(),false, false);

			if(option != VOptionPane.YES_ANSWER) 
			{
				return false;
			} else {
				m_parentHandle.setInit(true);
				bInit = true;
				return true;
			}
		}

		// Otherwise the disks need encapsulation; hand the results to the check page
		m_parentHandle.dcp.updateInfo(selecteddisks, results, bDoEncap,bEncapreboot);

		return true;

	}


	public void actOnHelp() {
	   VxVmCommon.showDocument("AddDiskSelectDiskScreen");
	}
	
	
	/**
	 * Returns uninitialized disks followed by free disks. EFI disks are removed when an existing
	 * CDS group is selected, or when the new group is selected with bCDS set.
	 */
	public Vector getAvailableDisks(IData node)
	{
		Vector initDisks = VmObjectFactory.getUninitializedDisks(node);
		Vector freeDisks = VmObjectFactory.getFreeDisks(node);
		
		initDisks.addAll(freeDisks);
		
		if ( !bNewDG && diskgroup != null && diskgroup.isCDSDiskGroup() )
        {
            // If diskgroup is CDS, then we dont allow EFI disks.
            removeEFIDisks( initDisks );
        }
        else if ( bNewDG == true && bCDS && hasNewDG == true )
        {
            removeEFIDisks( initDisks );
        }
		
		return initDisks;
	}
	
	/**
	 * Removes through the iterator so the vector can be changed while it is being walked.
	 */
	private final void removeEFIDisks( Vector disks )
	{
		Iterator iter = disks.iterator();
		while ( iter.hasNext() )
		{
			VmDisk disk = (VmDisk)iter.next();
			if ( disk.isEFIDisk() )
				iter.remove();
		}
	}
	
	/**
	 * Rebuilds both lists from getAvailableDisks. On OS type 5 it removes the root disk, which is
	 * found from the first available disk.
	 */
	private final void resetListToList()
	{
		Vector availDisks = getAvailableDisks(node);
		
		// When no disks are available, both lists are emptied.
		if (availDisks == null || availDisks.size() == 0) {
			list2list.removeList1Objects();
			list2list.removeList2Objects();
			return;
		}
		
		VmDisk disk = (VmDisk)availDisks.elementAt(0);
		
		// Skip the root disk
		if(OSType == 5) 
		{
			String rootdisk = VxVmLibCommon.getRootDisk(disk);
			rootdisk = rootdisk.trim();
			
			availDisks = VxVmLibCommon.removeRootDisk(availDisks, rootdisk);
		}
		
		list2list.removeList1Objects();
		list2list.removeList2Objects();
		list2list.addList1Objects(availDisks);
	}
	
	/**
	 * Must run before layoutUIPanel, which uses dgTextLabel, and before actOnNext, which uses
	 * vDisksName; both CDS flags default to true.
	 */
	private final void initDefaults()
	{
		diskgroup = null;
		disk = null;
		bSupportCVM =false;
		bEncaponly = false;
		bEncapreboot = false;
		bInit = false;
		vDisksName = new Vector ();
		dgTextLabel = new VLabel (VxVmCommon.resource.getText("AddDiskWizard_DGNAME"));
		bShared =false;
		bCDS = true;
		bNewDgCDS = true;
		bNewDG =false;
		hasNewDG= false;
		activationMode=null;
	}
    
	/**
	 * If the wizard supplies no disks it must supply a disk group, because node then comes from
	 * that group. m_parentHandle, node, OSType and bSupportCVM are all set before layoutUIPanel
	 * reads them.
	 */
	public DiskAddPage2(DiskAddWizard parentHandle, String nextPanelID, String pageName)
	{
		super(parentHandle, nextPanelID, pageName);
		
		initDefaults();
		
		this.setSkipButtonFlags(1);
        this.setFinishButtonFlags(1);
		this.setWaterMark( VxVmImages.ADD_DISK_BANNER );
		this.m_parentHandle=parentHandle;
		
		disks = m_parentHandle.getDisks();
		diskgroup = m_parentHandle.getDiskGroup();
		
		if (disks.size() > 0) 
		{
			disk = (VmDisk)disks.elementAt(0);
			node =	((VmDisk)disks.elementAt(0)).getIData();						
		}
		else
		{
			node = diskgroup.getIData();
		}
		// The OS type and CVM support are read from node once here, and every OS-type and CVM
		// branch on this page uses them.
		OSType = VxVmCommon.getOSType(node);		
        parent=(VBaseFrame) Environment.getParentFrame();
		bSupportCVM = VxVmCommon.checkCVMSupport(node);

		setTitle(VxVmCommon.resource.getText("AddDiskWizard_TITLE"));
        setDescription(VxVmCommon.resource.getText("AddDiskWizard_DESCRIPTION"));
		this.setUIPanel( layoutUIPanel() );
	}
}
