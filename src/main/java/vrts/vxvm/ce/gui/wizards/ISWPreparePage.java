package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VolPreparePanel;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * This page lets the user set the preparation options (DCO mirrors,
 * region size and DRL) of the volume or volume set to be snapshotted.
 *
 */
public class ISWPreparePage extends DefaultWizardPage {

    /**
     * page identifier which is really the class name.
     *
     */
    public static final String PAGE_ID = "ISWPreparePage ";	
    
    private InstantSnapshotWizard m_parentHandle;
    private VmVolume volume;
    private VmVolumeSet vset;
    private IData obj;
    
    private VolPreparePanel pnlPrepare;
    
    /**
     * Builds service UI for the calling class.
     *
     * @return vapanel
     */
    public VPanel buildUI() {

	// Exactly one source is shown: the volume when set, otherwise the volume set, which must then
	// be non-null.
	VContentPanel pnl = new VContentPanel(); 

	if (volume != null) {
	    volume.getIData();
	    Vector objects = new Vector();
	    objects.add(volume);
	    pnlPrepare = new VolPreparePanel (objects, false);
	    
	    pnl.add (pnlPrepare,
		     new GridBagConstraints(
		         0, 0, 1, 1, 10, 10, 
			 GridBagConstraints.CENTER,
			 GridBagConstraints.NONE,
			 new Insets(0, 0, 0, 0), 0, 0));
	} else {
	    vset.getIData();
	    Vector objects = new Vector();
	    objects.add(vset);
	    pnlPrepare = new VolPreparePanel (objects, false);
	    
	    pnl.add (pnlPrepare,
		     new GridBagConstraints(
		         0, 0, 1, 1, 10, 10, 
			 GridBagConstraints.CENTER,
			 GridBagConstraints.NONE,
			 new Insets(0, 0, 0, 0), 0, 0));
	}
	return pnl;
    }
  
    /**
     * The DCO mirror count must be between 1 and the number of disks in the source's disk group.
     * The region size must be even and at least 16: 16 and 18 pass, while 14 and 17 fail.
     */
    private final boolean checkInputs() {
	
	int mirrors = pnlPrepare.getMirrors();
	VmDiskGroup dg;
	if (volume != null) {
	   dg = volume.getDiskGroup();
	} else {
	   dg = vset.getDiskGroup();
        }
	if (mirrors > dg.getDisks().size() || mirrors == 0){
	    VOptionPane.showMessageDialog(
		this, 
		VxVmCommon.resource.getUMIMessage("ISWPreparePage_INVALID_NUMMIRORS", 
						  1), 
		VxVmCommon.resource.getText("PRODUCT_NAME"),
		2);
	    return false;
	}

	int rsize = pnlPrepare.getRegionSize();
	if (rsize < 16 || (rsize % 2) != 0) {
	    VOptionPane.showMessageDialog(
		this, 
		VxVmCommon.resource.getUMIMessage("ISWPreparePage_INVALID_REGION_SIZE", 
						  1), 
		VxVmCommon.resource.getText("PRODUCT_NAME"),
		2);
	    return false;
	}
	return true;
    }

    /**
     * Action to be performed when Previous button is clicked. 
     * overriding that to set the previous page in the wizard
     * through the identifier string. 
     *
     * @return String 
     */
    public String actOnPrevious() {
     
		// Without an allocation string, the previous page is the disk selection policy page;
		// otherwise it is the assign storage page.
		if(m_parentHandle.getAlloc() == null) {           
		    return "ISWSelectDiskSelectionPolicyPage2";
		}  
	   
	    return "AssignStoragePage2";
    }

    /**
     * Action to be performed when Next button is clicked. 
     * Calls checkInputs() to check valid user i/p.
     * Then goes to next page by setting the identifer of the next page.
     *
     * @return String 
     */
    public String actOnNext() {
	
	// The values are stored in the wizard only after validation, and ISWFinishPage reads them when
	// it prepares the source. On invalid input, PAGE_ID is returned instead of the next page id.
	if(checkInputs()) {
	    vrts.ob.gui.utils.WaitCursorUtility.showWaitCursor(m_parentHandle);
	    m_parentHandle.setDcomirs(pnlPrepare.getMirrors());
	    m_parentHandle.setRegionsize(pnlPrepare.getRegionSize());
	    m_parentHandle.setDrl(pnlPrepare.getDRL());
	    vrts.ob.gui.utils.WaitCursorUtility.hideWaitCursor(m_parentHandle);
	    return "ISWSelectSnapshotTypePage";
	} else {
	    return PAGE_ID;
	}
    }
    
    public void actOnHelp() {
	VxVmCommon.showDocument("ISWPreparePage");
    }

    /**
     * Constructor: calls super class with the given page strings 
     *
     * @param    parent InstantSnapshotWizard  handle.
     */
    public ISWPreparePage(InstantSnapshotWizard parent, String strTitle, String strInit) {

	super(parent, strTitle, strInit);
	    
	m_parentHandle = parent;
	volume = m_parentHandle.getVolume();
	vset = m_parentHandle.getVolumeSet();
	setTitle(VxVmCommon.resource.getText("ISWPreparePage_TITLE"));
	setDescription(VxVmCommon.resource.getText("ISWPreparePage_DESCRIPTION"));
	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);
	setUIPanel(buildUI());
    }
}
