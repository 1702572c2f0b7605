/*
 * A wizard page where the user sets the storage for a new volume: which storage to include or
 * exclude, ordering, and mirror and stripe spreading. The panel is built once from the wizard's
 * current disk group and preloaded with the wizard's disks. On Next the page works out how many
 * disks the layout may use and resets the wizard's layout parameters for that count. It then
 * copies every storage setting and the selected disks back into the wizard, records this page in
 * the specification, and hands over to the default Next handling.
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
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class AssignStoragePage extends DefaultWizardPage
{
	private CreateVolumeWizard m_parentHandle;
        private IData object;
    private VmDiskGroup diskgroup;
    private VmAssignStoragePanel panelAssignStorage;
	/**
	 * Built on the first `buildUI` call and reused after that.
	 */
	VPanel uiPane;

	public static final String PAGE_ID = "AssignStoragePage";

	public VPanel buildUI() {
		if (uiPane != null)
			return(uiPane);

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		uiPane = new VPanel();
		uiPane.setLayout(gb);

		// The panel reads the disk group from the wizard, not from this page's `diskgroup` field.
		panelAssignStorage = new
		    VmAssignStoragePanel(m_parentHandle.getDiskGroup(), null,
		                         true, true, true, true, false, false);
		if ( m_parentHandle.getDisks().size() > 0 )
			panelAssignStorage.setSelDisks(m_parentHandle.getDisks());

		int i=0;
		// `i` runs 0 and then 1; nothing is placed in row 0, and the panel fills row 1 in both
		// directions.
		gbc.gridx = 0; gbc.gridy = i++;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.weightx = 0.0; gbc.weighty = 0.0;
		gbc.fill = gbc.NONE;
		gbc.anchor = gbc.WEST;
		gbc.insets = VGuiGlobals.emptyInsets;

		gbc.gridy = i++;
		gbc.weightx = 1.0; gbc.weighty = 1.0;
		gbc.fill = gbc.BOTH;
		gbc.anchor = gbc.WEST;


		uiPane.add(panelAssignStorage, gbc);

		return uiPane;
	}

	/**
	 * The disk count for layout is the explicit selection size when there is one. Otherwise it is
	 * the wizard's disks less those excluded.
	 */
	public String actOnNext()
	{
		WaitCursorUtility.showWaitCursor(m_parentHandle);

		Vector selDisks = panelAssignStorage.getSelectedDisks();
		m_parentHandle.sp.setUIPanel(m_parentHandle.sp.buildUI());

		if ( selDisks != null && selDisks.size() > 0 )
			m_parentHandle.resetLayoutParams(selDisks.size());
		else {
			// Example: the wizard holds 5 disks, 2 of them excluded, nothing selected, so the
			// layout is reset for 3.
			int disksAvailable = removeExcluded(m_parentHandle.getDisks(),panelAssignStorage.getExcludedStorage());
			m_parentHandle.resetLayoutParams(disksAvailable);
		}

		// Runs after the layout reset, which used the wizard's earlier disk list; `setStorage`
		// writes the selected disks back last.
		setStorage();

		WaitCursorUtility.hideWaitCursor(m_parentHandle);

		m_parentHandle.setSpecification(PAGE_ID);

		return super.actOnNext();
	}

	private final void setStorage()
	{
		m_parentHandle.setIncludedStorage(panelAssignStorage.getIncludedStorage());
		m_parentHandle.setExcludedStorage(panelAssignStorage.getExcludedStorage());
		m_parentHandle.setOrdered(panelAssignStorage.getOrdered());
		m_parentHandle.setMirrorAcross(panelAssignStorage.getMirrorAcross());
		m_parentHandle.setStripeAcross(panelAssignStorage.getStripeAcross());
		m_parentHandle.setDisks(panelAssignStorage.getSelectedDisks());
	}

	public void setAutoSelect(boolean bAutoSelect) {
	    if ( panelAssignStorage != null )
	        panelAssignStorage.doAutoSelect(bAutoSelect);
	}

	public void actOnHelp() {
            VxVmCommon.showDocument("NewVolumeAssignStorageScreen");
        }

	/**
	 * For each excluded disk, looks for a disk in `originalList` with the same dm name and counts
	 * at most one match, thanks to the `break`. The count is then taken from the original size.
	 * Example: original a,b,c,d and excluded b,x give 1 match and a result of 3. It returns 0 at
	 * once if either list is null or empty. Elements must be `VmDisk`, and the dm names in the
	 * original list must be non-null.
	 */
	public int removeExcluded(Vector originalList, Vector excluded)
	{
	    int num = 0;
	    if (originalList == null || originalList.size() == 0 ||
	    	excluded == null || excluded.size() == 0)
		return 0;

	    int exNum = 0;
	    for (int i=0; i < excluded.size(); i++)
	    {
	        String exDmname = ((VmDisk)excluded.elementAt(i)).getDmname();
	        for (int j=0; j < originalList.size(); j++)
	        {
	     	    String dmname = ((VmDisk)originalList.elementAt(j)).getDmname();
	     	    if ( dmname.equals(exDmname))
	     	    {
	    	    	exNum++;
	    	    	break;
	     	    }
	        }
	     }

	     num = originalList.size() - exNum;
	     return num;
	}

	private final void clearDiskGroup()
    {
        diskgroup = null;
    }

	/**
	 * `dgr` must be non-null since `getIData` is called on it; the disk group field is cleared and
	 * then set to `dgr`.
	 */
	public AssignStoragePage(CreateVolumeWizard parent, String page_id, String title, VmDiskGroup dgr)
	{
		super(parent, page_id, title);

		clearDiskGroup();

                object = dgr.getIData();
		m_parentHandle = parent;
		diskgroup = dgr;

		setTitle(VxVmCommon.resource.getText("CreateVolumeWizard_AssignStoragePage_TITLE"));
		setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_AssignStoragePage_DESCRIPTION"));

		setSkipButtonFlags(1);
		setFinishButtonFlags(1);
		setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
	}
}
