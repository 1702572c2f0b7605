/*
 * A wizard page where the user picks disks from a disk group for the volume being created. It
 * hosts a disk-assignment panel and listens to its list changes to switch the Next button on and
 * off. On Next it copies the override choice and the chosen disks into the parent wizard, rebuilds
 * the wizard's `sp` page, and resets layout parameters by disk count. The panel is built once,
 * lazily, so `updateDisksPanel`, `resetSelectionObject` and `setAutoSelect` act on it only after
 * `buildUI` has run.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.salloc.common.ui.event.Tree2ListEvent;
import vrts.salloc.common.ui.event.Tree2ListListener;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VmAssignDiskPanel;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class AssignDiskPage extends DefaultWizardPage implements Tree2ListListener
{
			private CreateVolumeWizard m_parentHandle;
                        private IData object;
    private VmDiskGroup diskgroup;
    public VmAssignDiskPanel panelAssignDisk;
	/**
	 * Cached panel; `buildUI` creates it on its first call and returns the same instance
	 * afterwards.
	 */
	VPanel uiPane;

	public static final String PAGE_ID = "AssignDiskPage";

	/**
	 * The disk panel takes the disk group held at the first call; later group changes have to go
	 * through `updateDisksPanel`.
	 */
	public VPanel buildUI() {
		if (uiPane != null)
			return(uiPane);


		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		uiPane = new VPanel();
		uiPane.setLayout(gb);

		panelAssignDisk = new
		    VmAssignDiskPanel(this.diskgroup, null, false, false, false);
		panelAssignDisk.addTree2ListListener(this);
		// Preloads the disks the wizard already holds, so returning to this page shows the earlier
		// selection.
		if ( m_parentHandle.getDisks().size() > 0 )
			panelAssignDisk.setSelDisks(m_parentHandle.getDisks());
		int i=0;

		gbc.gridx = 0; gbc.gridy = 0;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.weightx = 0.0; gbc.weighty = 0.0;
		gbc.fill = gbc.NONE;
		gbc.anchor = gbc.WEST;
		gbc.insets = VGuiGlobals.emptyInsets;

		// Row 0 holds nothing; the panel goes in row 1 with full weight and BOTH fill, so it takes
		// all the space.
		gbc.gridy = 1;
		gbc.weightx = 1.0; gbc.weighty = 1.0;
		gbc.fill = gbc.BOTH;
		gbc.anchor = gbc.WEST;
		uiPane.add(panelAssignDisk, gbc);

		return uiPane;
	}

	/**
	 * Before `buildUI` runs, only the field changes and the first build picks it up; after that,
	 * the panel's selection root is reset to the new group and its tree rebuilt.
	 */
	public void updateDisksPanel(VmDiskGroup dg) {
		this.diskgroup = dg;
		if (panelAssignDisk != null)
	        {
		    panelAssignDisk.resetSelectionObject(diskgroup.getIData());
		    panelAssignDisk.changeTree();
	        }
	}

	/**
	 * Must be called after `buildUI`, since the panel field is null until then.
	 */
	public void resetSelectionObject(IData ido )
	{
	    panelAssignDisk.resetSelectionObject( ido );
	}

	public void listChanged(Tree2ListEvent e)
	{
		int type = e.getType();

		// Next is disabled (2) only when nothing is selected and auto-select is off
		if ( panelAssignDisk.getAutoSelect() )
			setNextButtonFlags(0);
		else if ( type == Tree2ListEvent.LIST_EMPTY )
				setNextButtonFlags(2);
		else
			setNextButtonFlags(0);
	}

	public void setAutoSelect(boolean bAutoSelect)
	{
	  if ( panelAssignDisk != null )
	  	panelAssignDisk.doAutoSelect(bAutoSelect);
	}

    /**
     * The wizard receives the new disks before `sp` is rebuilt. With 3 disks selected, layout is
     * reset for 3; with none or null, the disk group info is reset instead. It returns
     * `m_nextPage` in every case.
     */
    public String actOnNext()
	{
		WaitCursorUtility.showWaitCursor(m_parentHandle);

                m_parentHandle.setOverride(panelAssignDisk.getOverride());

		Vector selDisks = panelAssignDisk.getSelectedDisks();

		m_parentHandle.setDisks(selDisks);

		m_parentHandle.sp.setUIPanel(m_parentHandle.sp.buildUI());

		if ( selDisks != null && selDisks.size() > 0 )
			m_parentHandle.resetLayoutParams(selDisks.size());
		else
			m_parentHandle.resetDiskgroupInfo();

		m_parentHandle.setSpecification(PAGE_ID);

		WaitCursorUtility.hideWaitCursor(m_parentHandle);

		return m_nextPage;
	}

	public void actOnHelp() {
            VxVmCommon.showDocument("NewVolumeAssignDisksScreen");
        }

	private final void clearDiskGroup()
    {
        diskgroup = null;
    }

	/**
	 * `dgr` must be non-null because its `getIData` is called at once; the cleared disk group
	 * field is then set to `dgr`.
	 */
	public AssignDiskPage(CreateVolumeWizard parent, String page_id, String title, VmDiskGroup dgr )
	{
		super(parent, page_id, title);

		clearDiskGroup();

                object = dgr.getIData();
		m_parentHandle = parent;
		diskgroup = dgr;

		setTitle(VxVmCommon.resource.getText("CreateVolumeWizard_ASSIGN_DISK_TITLE"));
		setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_ASSIGN_DISK_WELCOME"));

		setSkipButtonFlags(1);
		setFinishButtonFlags(1);
		setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
	}
}
