/*
 * Wizard page of the instant snapshot wizard that shows a storage assignment panel for a disk
 * group and hands the user's storage choices to the parent wizard on Next. The prepare flag, fixed
 * at construction, picks the title, description, help topic and the options the panel is built
 * with. It also decides what Next does: in prepare mode Next sets an allocation string built from
 * the included and excluded storage. Otherwise Next copies the full storage settings to the wizard
 * and asks it to create the volume layout page.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VmAssignStoragePanel;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class ISWAssignStoragePage extends DefaultWizardPage {
    public static final String PAGE_ID = "AssignStoragePage";
    public static final String PAGE_ID2 = "AssignStoragePage2";
    private InstantSnapshotWizard m_parentHandle;
    private IData object;
    private VmDiskGroup diskgroup;
    private VmAssignStoragePanel panelAssignStorage;

    VPanel uiPane;   
    private boolean prepare;

    /**
     * The panel is built once and cached, so later calls return the same pane and the storage
     * panel keeps the user's selections.
     */
    public VPanel buildUI() {		
        if (uiPane != null) {
            return uiPane;
        }

        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints g = new GridBagConstraints();

	uiPane = new VPanel();
        uiPane.setLayout(gridBag);

        // Both modes pass the disk group, null and two true flags; they differ only in the third
        // and fourth flags, which are false when preparing and true otherwise.
        if(prepare) {
            panelAssignStorage = new VmAssignStoragePanel(diskgroup,
                                                          null,
                                                          true,
                                                          true,
                                                          false,
                                                          false,
                                                          false,
                                                          false);
        }
        else {
            panelAssignStorage = new VmAssignStoragePanel(diskgroup,
                                                          null,
                                                          true,
                                                          true,
                                                          true,
                                                          true,
                                                          false,
                                                          false);
        }

	int row = 0;
	g.gridx = 0;
	g.gridy = row++;
	g.gridwidth = 1; 
	g.gridheight = 1; 
	g.weightx = 0.0; 
	g.weighty = 0.0; 
	g.fill =  GridBagConstraints.NONE;
	g.anchor = GridBagConstraints.WEST;
	g.insets = VGuiGlobals.emptyInsets;
	    
	// The storage panel goes in grid row 1 with weights of 1.0 and BOTH fill, so it takes all the
	// spare space in the page.
	g.gridy = row++;
	g.weightx = 1.0;
	g.weighty = 1.0; 
	g.fill = GridBagConstraints.BOTH;
	g.anchor = GridBagConstraints.WEST;
	uiPane.add(panelAssignStorage, g);

        return uiPane;
    }

    /**
     * The wait cursor covers the work done with the panel's selections. buildUI must have run
     * first, since panelAssignStorage is only set there.
     */
    public String actOnNext() {
        WaitCursorUtility.showWaitCursor(m_parentHandle);

        if(prepare) {
            Vector included = panelAssignStorage.getIncludedStorage();
            Vector excluded = panelAssignStorage.getExcludedStorage();

            m_parentHandle.setAlloc(VxVmLibCommon.createAllocString(included,
                                                                    excluded));
        }
        else {
            panelAssignStorage.getSelectedDisks();
            setStorage();
            // This runs after setStorage, so the parent already holds the storage choices when it
            // creates the layout page.
            m_parentHandle.createVolumeLayoutPage();
        }															
	
        WaitCursorUtility.hideWaitCursor(m_parentHandle);
	
        return super.actOnNext();
    }
	
    /**
     * Copies every setting from the storage panel to the parent wizard: included and excluded
     * storage, ordering, mirror and stripe choices, and the selected disks.
     */
    private final void setStorage() {
        m_parentHandle.setIncludedStorage(panelAssignStorage.getIncludedStorage());		
        m_parentHandle.setExcludedStorage(panelAssignStorage.getExcludedStorage());
        m_parentHandle.setOrdered(panelAssignStorage.getOrdered());
        m_parentHandle.setMirrorAcross(panelAssignStorage.getMirrorAcross());
        m_parentHandle.setStripeAcross(panelAssignStorage.getStripeAcross());		
        m_parentHandle.setDisks(panelAssignStorage.getSelectedDisks()); 
    }

    /**
     *   Display on-line help.
     */
    public void actOnHelp() {
        // The help topic follows the same mode flag that chose the title and panel options.
        if(prepare) {
            VxVmCommon.showDocument("ISWPrepareAssignStorageScreen");
        }
        else {
            VxVmCommon.showDocument("ISWNewVolumeAssignStorageScreen");
        }
    }
	
	
    private final void initialize() {
        diskgroup = null;
    }
	
    /**
     * dg must not be null, since its IData is read at once. The mode chosen here is stored and
     * never changed.
     */
    public ISWAssignStoragePage(InstantSnapshotWizard w,									
                String previousPageId,
                String nextPageId,
                VmDiskGroup dg, boolean prepare) {
        super(w, previousPageId, nextPageId);
        initialize();
        object = dg.getIData();
        m_parentHandle = w;
        diskgroup = dg;
        this.prepare = prepare;
        if(this.prepare) {
            setTitle(VxVmCommon.resource.getText("ISWAssignStoragePage2_TITLE"));
            setDescription(VxVmCommon.resource.getText("ISWAssignStoragePage2_DESCRIPTION"));
        }
        else {
            setTitle(VxVmCommon.resource.getText("ISWAssignStoragePage_TITLE"));
            setDescription(VxVmCommon.resource.getText("ISWAssignStoragePage_DESCRIPTION"));
        }
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);			
        setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);
    }	
}
