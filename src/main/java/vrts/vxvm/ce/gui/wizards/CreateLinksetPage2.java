/*
 * Page where the user picks the source disk group of the linkset. The combo is filled once, in
 * buildUI during construction, from the disk groups the object factory lists for the wizard's
 * selected group's IData, keeping only imported, enabled groups and preselecting the one equal to
 * the wizard's selected group. On Next the chosen group is stored in the wizard as the source,
 * which the target page later excludes from its list and the parameter page reads.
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
 * Source Diskgroup selection page of the Create Linkset wizard
 */

public  class CreateLinksetPage2 extends DefaultWizardPage {
    public static final String PAGE_ID = "CreateLinksetPage2";
	private CreateLinksetWizard wizHandle;
	private VmDiskGroup diskgroup;
	private VoComboBox  diskGroupCombo;


	public VPanel buildUI() {
        GridBagLayout       gbl = new GridBagLayout();
        GridBagConstraints  c   = new GridBagConstraints();
        
        VPanel pnl = new VPanel(gbl);
        
        diskGroupCombo = new  vrts.onegui.vm.widgets.VoComboBox(18);
        // The list is fetched through the selected group's IData, so diskgroup must already be set
        // when buildUI runs.
        Vector dgs = VmObjectFactory.getDiskGroups(diskgroup.getIData());

		// Display only imported and enabled diskgroups
		for (int i=0; i<dgs.size(); i++) {
	    	VmDiskGroup dg = (VmDiskGroup) dgs.elementAt(i);
			// Exported or disabled groups are left out; for groups A (imported, enabled), B (not
			// imported) and C (disabled), only A is added.
			if (!dg.getImported() || dg.getDisabled()) {
		    	continue;
			}
			
			diskGroupCombo.addItem(dg);
			// dg and diskgroup are not the same object, so compare with equals
			if (dg.equals(diskgroup)) {
			    // If no listed group equals the wizard's selected one, no explicit selection is
			    // made here.
			    diskGroupCombo.setSelectedItem(dg);
			}
        }
        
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
		// The wait cursor is shown on the inherited parent handle and hidden again after the
		// source is stored.
		WaitCursorUtility.showWaitCursor(m_parentHandle);

		// The combo only ever receives VmDiskGroup items in buildUI, so the cast matches what was
		// added.
		VmDiskGroup dg = (VmDiskGroup)diskGroupCombo.getSelectedItem();
		wizHandle.setSourceDiskgroup(dg);

		WaitCursorUtility.hideWaitCursor(m_parentHandle);
		// Returns the target page id directly rather than the next page id given to the
		// constructor.
		return CreateLinksetPage3.PAGE_ID;		
    }    
	
    /**
     * Only resets the button flags; the combo is not refreshed, so its entries reflect the disk
     * groups at construction time.
     */
    public boolean showing() {
		setSkipButtonFlags (1);
        setFinishButtonFlags(1);        
        
        return true;
    }
	
	
	/**
	 * Constructor.
	 * @param parentWizard   the parent wizard handle
	 * @param previousPageId the previous page Id.
	 * @param nextPageId     the next page Id.
	 */
	public CreateLinksetPage2(CreateLinksetWizard parentWizard, String previousPageId, String nextPageId) {
		super(parentWizard, previousPageId, nextPageId);
		
		wizHandle = parentWizard;
		// Must be assigned before buildUI below, because buildUI dereferences it to fetch the
		// disk-group list.
		diskgroup = wizHandle.getSelectedDiskgroup();
		
		setTitle(VxVmCommon.resource.getText("CreateLinksetWizard_CreateLinksetPage2_TITLE"));
		setDescription(VxVmCommon.resource.getText("CreateLinksetWizard_CreateLinksetPage2_DESCRIPTION"));

		setUIPanel(buildUI());
		
		setSkipButtonFlags (1);
		setFinishButtonFlags(1);        
	}
}
