/*
 * Page where the user picks the target disk group. Unlike the source page, buildUI creates the
 * combo empty and showing refills it each time, because the list depends on the source group
 * stored in the wizard by the previous page: only imported, enabled groups whose name differs from
 * the source's are listed. On Next the chosen group is stored in the wizard as the target, which
 * the parameter page then reads.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Target Diskgroup selection page of Create Linkset wizard.
 *
 */

public  class CreateLinksetPage3 extends DefaultWizardPage {
    public static final String PAGE_ID = "CreateLinksetPage3";
	
	private CreateLinksetWizard wizHandle;
	private VmDiskGroup diskgroup;
	private VoComboBox  diskGroupCombo;

	public VPanel buildUI() {
        GridBagLayout       gbl = new GridBagLayout();
        GridBagConstraints  c   = new GridBagConstraints();
        
        VPanel pnl = new VPanel(gbl);
        
        diskGroupCombo = new  vrts.onegui.vm.widgets.VoComboBox(18);
		
		VContentPanel     pnlDiskGroup   = new  VContentPanel();

        // Disk Group Caption and combo     
        VLabel lblDiskGroup = new  VLabel(VxVmCommon.resource.getText("SelectDiskGroupPage_DISK_GROUP"));
        pnlDiskGroup.placeComboBoxCaption(lblDiskGroup,diskGroupCombo,0, 0, VGuiGlobals.emptyInsets);
    	
    	lblDiskGroup.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SelectDiskGroupPage_DISK_GROUP_DESCR"));
        lblDiskGroup.setLabelFor(diskGroupCombo);
    	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SelectDiskGroupPage_DISK_GROUP"), lblDiskGroup);

		int iGridY = 0;        
        c.gridx         =   0;
        c.gridy         =   iGridY++;
        c.gridwidth     =   1;
        c.gridheight    =   1;
        c.weightx       =   0;
        c.weighty       =   0;
        c.fill          =   GridBagConstraints.NONE;
        c.anchor        =   GridBagConstraints.WEST;
        c.insets        =   VGuiGlobals.emptyInsets;
        pnl.add(pnlDiskGroup, c);

		return pnl;
	}

	/**
	 * Act on next button press
	 */
	public String actOnNext() {
		// The wait cursor is shown on the wizard handle and hidden again once the target is
		// stored.
		WaitCursorUtility.showWaitCursor(wizHandle);
		
		VmDiskGroup dg = (VmDiskGroup)diskGroupCombo.getSelectedItem();
		wizHandle.setTargetDiskgroup(dg);
		
		WaitCursorUtility.hideWaitCursor(wizHandle);
		// Returns the parameter page id directly rather than the next page id given to the
		// constructor.
		return CreateLinksetPage4.PAGE_ID;		
    }    
	
    public boolean showing() {
		setSkipButtonFlags (1);
        setFinishButtonFlags(1);        

	// Fetched on every showing through the wizard's selected group's IData, so the list reflects
	// the groups present at that moment.
	Vector dgs = VmObjectFactory.getDiskGroups(diskgroup.getIData());
		
		// Rebuild the list, the source diskgroup may have changed since the last showing
		diskGroupCombo.removeAllItems();

		// Display only imported, enabled and Non-source diskgroups diskgroups
		for (int i=0; i<dgs.size(); i++) {
	    	VmDiskGroup dg = (VmDiskGroup) dgs.elementAt(i);
			if (!dg.getImported() || dg.getDisabled()) {
		    	continue;
			}
			// Needs the source stored by the previous page's Next, and compares by name; with
			// imported, enabled groups A, B and C and source B, the combo shows A and C.
			if ( wizHandle.getSourceDiskgroup().getName().equals(dg.getName()) ) {
				continue;
			}
			
			diskGroupCombo.addItem(dg);
			// dg and diskgroup are not the same object, so compare with equals
			if (dg.equals(diskgroup)) {
			    diskGroupCombo.setSelectedItem(dg);
			}
        }
        
        return true;
    }
	
	
	/**
	 * Constructor.
	 * @param parentWizard   the parent wizard handle
	 * @param previousPageId the previous page Id.
	 * @param nextPageId     the next page Id.
	 */
	public CreateLinksetPage3(CreateLinksetWizard parentWizard, String previousPageId, String nextPageId) {
		super(parentWizard, previousPageId, nextPageId);
		wizHandle = parentWizard;
		// Read once here and reused by each showing for the IData lookup and the preselection.
		diskgroup = wizHandle.getSelectedDiskgroup();
	
		setTitle(VxVmCommon.resource.getText("CreateLinksetWizard_CreateLinksetPage3_TITLE"));
		setDescription(VxVmCommon.resource.getText("CreateLinksetWizard_CreateLinksetPage3_DESCRIPTION"));
		setUIPanel(buildUI());
		
		setSkipButtonFlags (1);
		setFinishButtonFlags(1);        
	}	
}
