/*
 * Wizard page where the user picks a disk group and storage pool, then moves disks between a tree
 * of available disks and a list of the pool's disks. Each change of pool selection stores the
 * chosen pool and its group's disks in the shared AddRemoveDisksWizard, and both panes are rebuilt
 * from that state. On Next, the list is compared with the pool's current disks to build disk-name
 * lists, which the wizard keeps for the summary page and its finish action. The page keeps its own
 * copies of free and selected disks, so choosing the same pool again shows the list as it stood at
 * the last Next.
 */
package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.ImageIcon;

import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.DGSPPanel;
import vrts.salloc.common.ui.TreeTable2ListPanel;
import vrts.salloc.common.ui.treetable.LUNObjectTreeTableFilter;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.DiskGroupObject;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;

public class AddRemoveDiskPage extends DefaultWizardPage implements ActionListener {
	public static String PAGE_ID = "addremovediskpage";
	private AllocatorResource bundle;
	private TreeTable2ListPanel listPanel;
	private DGSPPanel dgSpPanel;
	private StoragePoolObject spObj;
	/**
	 * Last state computed by fillAddRemoveDisks; setDisks uses these instead of the wizard's
	 * copies while the selected pool stays the same.
	 */
	private ArrayList freeDisks, selectedDisks;
	private StoragePoolModel spModel;
	private ImageIcon icon;

	/**
	 * Needs bundle and spModel to be set first, and the parent wizard must already hold its
	 * watermark, since the last step casts the parent to AddRemoveDisksWizard and reads it.
	 */
	private final void init() {
		ArrayList dgNames = spModel.getDiskGroupNames();

		if (dgNames == null)
			dgNames = new ArrayList();

		// Disk groups with no pools (a null or empty list) are removed so they never appear in the
		// selector; for example, dg1 with two pools and dg2 with none leaves only dg1.
		Iterator iter = dgNames.iterator();

		while (iter.hasNext()) {
			String dgName = iter.next().toString();
			ArrayList pools = spModel.getStoragePools(dgName);

			if (pools == null || pools.size() == 0)
				iter.remove();
		}

		// Maps each remaining group name to a list of its pool names, the shape DGSPPanel is built
		// from.
		HashMap dgSPMap = new HashMap();

		for (Iterator i = dgNames.iterator(); i.hasNext();) {
			String dgName = i.next().toString();
			ArrayList pools = spModel.getStoragePools(dgName);
			ArrayList poolNames = new ArrayList();

			for (Iterator j = pools.iterator(); j.hasNext();) {
				poolNames.add(((StoragePoolObject) j.next()).getSpName());
			}

			dgSPMap.put(dgName, poolNames);
		}

		dgSpPanel = new DGSPPanel(dgSPMap, 2);
		// Every pool selection in the panel calls actionPerformed, which refreshes both disk
		// panes.
		dgSpPanel.addActionListenerToSp(this);

		LUNObjectTreeTableFilter filter = new LUNObjectTreeTableFilter(true, false);
		listPanel = new TreeTable2ListPanel(filter);
		icon = new ImageIcon(this.getClass().getResource(bundle.getString("LUN_GIF")));
		listPanel.setTreeRendererIcon(icon);
		listPanel.setScrollPanesPreferredSize(new Dimension(190, 190));

		VPanel containerPanel = new VPanel(new BorderLayout(2, 7));

		containerPanel.add(dgSpPanel, BorderLayout.NORTH);
		containerPanel.add(listPanel, BorderLayout.CENTER);

		setUIPanel(containerPanel);
		setDescription(bundle.getString("ADD_RMEOVE_DISK_DESCRIPTION"));
		setTitle(bundle.getString("ADD_REMOVE_DISK_TITLE"));

		AccessibleContext ac = getAccessibleContext();

		ac.setAccessibleDescription(bundle.getString("ADD_RMEOVE_DISK_DESCRIPTION"));
		setSkipButtonFlags(HIDDEN);
		setFinishButtonFlags(HIDDEN);
		setWaterMark(((AddRemoveDisksWizard) m_parentHandle).getWaterMark());
	}

	/**
	 * When the wizard already holds a pool, that pool's group and name are preselected before
	 * focus moves to the disk panes.
	 */
	public boolean showing() {
		boolean retValue = super.showing();
		AddRemoveDisksWizard addRDWizard = (AddRemoveDisksWizard) m_parentHandle;
		StoragePoolObject spObj = addRDWizard.getSpObject();

		if (spObj != null) {
			String dgName = spObj.getDgName();
			String spName = spObj.getSpName();

			dgSpPanel.setSelectedDiskgroup(dgName);
			dgSpPanel.setSelectedStoragePool(spName);
		}

		listPanel.requestFocus();

		return retValue;
	}

	/**
	 * The disk lists are computed before super.actOnNext so that the wizard holds them before the
	 * next page reads them.
	 */
	public String actOnNext() {
		fillAddRemoveDisks();

		return super.actOnNext();
	}

	/**
	 * Starts by storing the selected pool in the wizard, then compares the disks now in the list
	 * with the pool's disks from spObj.
	 */
	private final void fillAddRemoveDisks() {
		setSelectedStoragePool();

		Vector listObjs = listPanel.getAllListObjects();
		ArrayList freeDisksTmp = new ArrayList();

		if (freeDisks != null)
			freeDisksTmp.addAll(freeDisks);

		ArrayList selectedDisksTmp = new ArrayList();

		if (listObjs != null)
			selectedDisksTmp.addAll(listObjs);

		ArrayList runtimeDisks = spObj.getDisks();
		ArrayList oldRuntimeDisks = new ArrayList(runtimeDisks);
		ArrayList mf = new ArrayList();

		if (selectedDisksTmp != null) {
			mf.addAll(selectedDisksTmp);
		}

		// mf keeps the listed disks that the pool lacks; for example, pool {d1,d2} and list
		// {d2,d4} leave mf {d4}, whose getDmName value becomes the single added name.
		mf.removeAll(runtimeDisks);

		ArrayList removedDisksTmp = new ArrayList();

		if (runtimeDisks != null) {
			removedDisksTmp.addAll(runtimeDisks);
			oldRuntimeDisks.removeAll(selectedDisksTmp);
		}

		removedDisksTmp.removeAll(oldRuntimeDisks);
		freeDisksTmp.addAll(removedDisksTmp);
		freeDisksTmp.removeAll(mf);

		ArrayList addedDiskNames = new ArrayList();

		for (Iterator i = mf.iterator(); i.hasNext();) {
			addedDiskNames.add((((LUNObject) i.next()).getDmName()));
		}

		ArrayList removedDiskNames = new ArrayList();

		for (Iterator i = removedDisksTmp.iterator(); i.hasNext();) {
			removedDiskNames.add((((LUNObject) i.next()).getDmName()));
		}

		// The page's copies are replaced only after both name lists are built; setDisks reads them
		// when the same pool is chosen again.
		AddRemoveDisksWizard addRDWizard = (AddRemoveDisksWizard) m_parentHandle;

		selectedDisks = selectedDisksTmp;
		freeDisks = freeDisksTmp;
		addRDWizard.setAddedDisks(addedDiskNames);
		addRDWizard.setRemovedDisks(removedDiskNames);
	}

	public void actOnHelp() {
		AllocatorHelper.showDocument("SA_AddRemoveDiskPageForSP", m_parentHandle);
	}

	/**
	 * Looks up the pool named in the selector within the selected group, stores it in spObj and in
	 * the wizard, and gives the wizard the group's disk list as its free disks. If the group or
	 * its pool list is missing, it returns and the wizard is left unchanged. If no name matches,
	 * spObj keeps its earlier value, and that value is what the wizard receives.
	 */
	private final void setSelectedStoragePool() {
		String dgName = dgSpPanel.getSelectedDiskgroup();
		String spName = dgSpPanel.getSelectedStoragePool();

		DiskGroupObject dg = spModel.getDiskGroupObject(dgName);

		if (dg == null)
			return;

		ArrayList spList = dg.getStoragePools();

		if (spList == null)
			return;

		for (Iterator i = spList.iterator(); i.hasNext();) {
			StoragePoolObject sp = (StoragePoolObject) i.next();

			if (sp.getSpName().equals(spName)) {
				spObj = sp;

				break;
			}
		}

		AddRemoveDisksWizard addRDWizard = (AddRemoveDisksWizard) m_parentHandle;

		addRDWizard.setSpObject(spObj);
		addRDWizard.setFreeDisks(dg.getDisks());
	}

	/**
	 * For a different pool, it takes the pool and free disks from the wizard. For the same pool,
	 * it keeps its own free disks and shows the list saved at the last Next, or the pool's disks
	 * if there is none. The tree gets the free disks plus the list; for example, free {d3} and
	 * list {d1,d2} put d1, d2 and d3 in the tree and d1 and d2 in the list.
	 */
	private final void setDisks() {
		AddRemoveDisksWizard addRDWizard = (AddRemoveDisksWizard) m_parentHandle;
		StoragePoolObject spTmp = addRDWizard.getSpObject();
		boolean isSameSP = false;

		if (spObj != null && spObj.equals(spTmp)) {
			isSameSP = true;
		}

		if (!isSameSP) {
			spObj = addRDWizard.getSpObject();
			freeDisks = addRDWizard.getFreeDisks();
		}

		ArrayList allDisks = new ArrayList();

		if (freeDisks != null)
			allDisks.addAll(freeDisks);

		Vector listDisks = new Vector();
		ArrayList runtimeDisks = null;

		if (isSameSP) {
			if (selectedDisks != null)
				runtimeDisks = selectedDisks;
			else
				runtimeDisks = spObj.getDisks();
		} else {
			if (spObj != null)
				runtimeDisks = spObj.getDisks();
		}

		if (runtimeDisks != null) {
			allDisks.addAll(runtimeDisks);
			listDisks.addAll(runtimeDisks);
		}

		// A new filter holds the full disk set for the rebuilt tree, and the renderer icon set in
		// init is applied again after the table changes.
		LUNObjectTreeTableFilter newFilter = new LUNObjectTreeTableFilter(true, false);

		newFilter.addChildren(allDisks);

		listPanel.changeTreeTable(newFilter);
		listPanel.setTreeRendererIcon(icon);
		listPanel.setListObjects(listDisks);
	}

	/**
	 * setSelectedStoragePool overwrites spObj with the new pool, so the earlier value is put back
	 * before setDisks runs.
	 */
	public void actionPerformed(ActionEvent event) {
		// setDisks compares the pool held before this selection with the wizard's new pool.
		StoragePoolObject prevSp = spObj;

		setSelectedStoragePool();
		spObj = prevSp;
		setDisks();
	}

	private final void initBundle() {
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	/**
	 * initBundle and the model assignment must come before init, because init reads strings from
	 * bundle and pools from spModel.
	 */
	public AddRemoveDiskPage(Wizard wizard, String pNextID, String pBackID, StoragePoolModel spModel) {
		super(wizard, pNextID, pBackID);
		initBundle();
		this.spModel = spModel;
		init();
	}
}
