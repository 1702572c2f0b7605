/*
 * Final page of a wizard that snapshots several volumes or volume sets in one run. Each time the
 * page is shown, it reads the MSSDataHolder entries from the wizard's data hash and writes them as
 * a read-only text summary. On Finish, the same entries are turned into parallel vectors and
 * handed to a single VmSnapMake operation. Before an entry is queued, its source may be prepared
 * with VmSnapPrepare, and a full-size snapshot may first need a target volume created. If the
 * snapshot command raises XError, the volumes created here are destroyed and the error is
 * rethrown.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VTable;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.SnapShotObject;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapMake;
import vrts.vxvm.util.objects2.VmSnapPrepare;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Wizard page whose UI is built once in the constructor and whose text is refilled by showing();
 * the real work happens only in actOnFinish.
 */
public class MSSSummaryPage extends DefaultSFWizardPage {

	/**
	 * ID for this page
	 */
	public static final String PAGE_ID = "MSSSummaryPage";

	/**
	 * Owning wizard, read by both setSpecification and performOperation through getMSSDataHash();
	 * it is set in the constructor.
	 */
	private MSSWizardPage wizPage;
	private VTable specTable;
	private VLabel spcText;
	private JLabel label;
	private TableColumn column;
	/**
	 * Created in buildUI and filled by setSpecification, so buildUI must run before the page is
	 * first shown.
	 */
	private VTextArea specText;

	/**
	 * Build the GUI
	 */
	public VPanel buildUI() {

		VLabel header;
		VPanel panel = new VContentPanel();

		header = new VLabel(VxVmCommon.resource.getText("ISWFinishPage_SPECIFICATION_TITLE"));
		header.getPreferredSize();

		//Create a text area
		specText = new VTextArea("");
		specText.setLineWrap(true);
		specText.setWrapStyleWord(true);

		//Put the text area on a scroll pane.
		VScrollPane specScrollPane = new VScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The text area goes inside the viewport so a long summary scrolls instead of stretching
		// the page; the 300x250 minimum keeps the scroll area visible.
		specScrollPane.getViewport().add(specText);
		specScrollPane.getViewport().setBackground(UIManager.getColor("Table.background"));
		specScrollPane.setMinimumSize(new Dimension(300, 250));
		specScrollPane.setBorder(new VThinBevelBorder());

		// setLabelFor links the header to the text area for assistive technology, in addition to
		// the description set next.
		header.setLabelFor(specText);

		header.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("ISWFinishPage_SPECIFICATION_TITLE"));

		VPanel subPanel = new VContentPanel();
		subPanel.setBackground(UIManager.getColor("Table.background"));
		// Row counter: the header goes in row 0 and the scroll pane in row 1.
		int row = 0;
		subPanel.add(header, new GridBagConstraints(0, // x
			row++, // y
			1, // width
			1, // height
			1.0, // weightX
			0.0, // weightY
			GridBagConstraints.WEST, // anchor
			GridBagConstraints.HORIZONTAL, // fill
			new Insets(10, 0, 10, 0), // insets
			0, 0)); // padX, padY

		// Weights of 10 in both directions let the scroll pane take the extra space when the
		// dialog grows, while the header keeps its height.
		subPanel.add(specScrollPane, new GridBagConstraints(0, // x
			row++, // y
			3, // width
			3, // height
			10.0, // weightX
			10.0, // weightY
			GridBagConstraints.WEST, // anchor
			GridBagConstraints.BOTH, // fill
			new Insets(0, 0, 0, 0), // insets
			0, 0)); // padX, padY

		panel.setBackground(UIManager.getColor("Table.background"));
		panel.setMinimumSize(new Dimension(300, 300));
		panel.add(subPanel, new GridBagConstraints(0, // x
			0, // y
			1, // width
			1, // height
			10.0, // weightX
			10.0, // weightY
			GridBagConstraints.WEST, // anchor
			GridBagConstraints.BOTH, // fill
			new Insets(0, 0, 0, 0), // insets
			0, 0)); // padX, padY
		return panel;
	}

	public void actOnHelp() {
		// The help topic key is the same string as PAGE_ID.
		VxVmCommon.showDocument("MSSSummaryPage");
	}

	/**
	 * Fill the text area with a summary of every snapshot to be taken.
	 */
	public void setSpecification() {
		// Builds one block per holder in the data hash's enumeration order: the source object
		// line, the mirror count, the snapshot type, any type-specific lines, the snapshot name,
		// then a dashed separator.
		StringBuffer snapSpec = new StringBuffer();
		Enumeration dataHoldersEnumeration = wizPage.getMSSDataHash().elements();
		while (dataHoldersEnumeration.hasMoreElements()) {
			MSSDataHolder holder = (MSSDataHolder) dataHoldersEnumeration.nextElement();
			if (holder.getVolume() != null) {
				String volumeName = holder.getVolume().getVMName();
				snapSpec.append(VxVmCommon.resource.getString("OBJ_VOL"));
				snapSpec.append(new StringBuffer(" : ").append(volumeName).toString());
				snapSpec.append("\n");
			}
			else {
				// A holder with no volume is treated as a volume set, so getVolumeSet() must then
				// be non-null.
				String volumeName = holder.getVolumeSet().getName();
				snapSpec.append(VxVmCommon.resource.getString("OBJ_VOLSET"));
				snapSpec.append(new StringBuffer(" : ").append(volumeName).toString());
				snapSpec.append("\n");
			}
			snapSpec.append(VxVmCommon.resource.getText("VolPreparePanel_MIRRORS"));
			snapSpec.append(new StringBuffer(" : ").append(holder.getMirrors()).toString());
			snapSpec.append("\n");
			snapSpec.append(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_TITLE"));
			String snapName = "";
			// For a full snapshot the name is chosen in this order: an existing target volume set,
			// then an existing snapshot volume, then the typed name. For example, no target set
			// plus a snapshot volume named "snapA" gives "snapA".
			if (holder.isFull()) {
				String str = VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_FULL");
				snapSpec.append(new StringBuffer(" : ").append(str).toString());
				snapSpec.append("\n");
				snapSpec.append(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_SYNC"));
				snapSpec.append(new StringBuffer(" : ").append(holder.isSyncing()).toString());
				snapSpec.append("\n");
				if (holder.getUseVolumeSet() != null) {
					snapName = holder.getUseVolumeSet().getName();
				}
				else if (holder.getSnapVolume() != null) {
					snapName = holder.getSnapVolume().getVMName();
				}
				else {
					snapName = holder.getSnapVolName();
				}
			}
			else {
				// A non-full entry is shown as break-off or space-optimised. If it is neither,
				// only the type caption is written, with no " : value" and no newline before the
				// name line. Unlike the full case, getSnapVolume() is not checked here.
				if (holder.isBreakoff()) {
					String str = VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_BREAK_OFF");
					snapSpec.append(new StringBuffer(" : ").append(str).toString());
					snapSpec.append("\n");
				}
				else if (holder.isSpaceOptimised()) {
					String str = VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_SO");
					snapSpec.append(new StringBuffer(" : ").append(str).toString());
					snapSpec.append("\n");
					snapSpec.append(VxVmCommon.resource.getText("InstantSnapshotWizard_CACHE_VOL_SIZE"));
					snapSpec.append(new StringBuffer(" : ").append(holder.getCacheSize()).toString());
					snapSpec.append("\n");
				}
				if (holder.getUseVolumeSet() != null) {
					snapName = holder.getUseVolumeSet().getName();
				}
				else {
					snapName = holder.getSnapVolName();
				}
			}
			snapSpec.append(VxVmCommon.resource.getText("InstantSnapshotWizard_SNAPNAME"));
			snapSpec.append(new StringBuffer(" : ").append(snapName).toString());
			snapSpec.append("\n");
			snapSpec.append("----------------------------------------------------");
			snapSpec.append("\n");
		}
		// The same summary string serves as the visible text and as the accessible name and
		// description.
		specText.setText(snapSpec.toString());
		specText.getAccessibleContext().setAccessibleName(snapSpec.toString());
		specText.getAccessibleContext().setAccessibleDescription(snapSpec.toString());
		specText.setEditable(false);
	}

	/**
	 * Override superclass's showing() to refresh the summary each time the
	 * page is shown.
	 */
	public boolean showing() {
		// Display the summary.
		boolean val = super.showing();
		// The summary is rebuilt on every showing, so changes made on earlier pages appear when
		// the user comes back here.
		setSpecification();
		return val;
	}

	/**
	 * Go off and actually perform the Instant Snapshot operation
	 */
	public void actOnFinish() {
		// Both button flags are changed before the long operation and set back to 0 only if it
		// throws.
		setPreviousButtonFlags(2);
		setFinishButtonFlags(2);
		try {
			//Show wait cursor.
			WaitCursorUtility.showWaitCursor(m_parentHandle);
			performOperation();
			// Reached only when performOperation returned normally; on success the wizard closes
			// through actOnCancel.
			actOnCancel();
		}
		catch (Exception exc) {
			setPreviousButtonFlags(0);
			setFinishButtonFlags(0);
			// The exception is logged and not rethrown. The wait cursor is hidden on both paths
			// because the hide call sits outside the try.
			Bug.warn(exc);
		}
		//Make the wait cursor disappear when done.
		WaitCursorUtility.hideWaitCursor(m_parentHandle);
	}

	//*----------------------------------------------------------------------
	// Method Name: performOperation
	// Description: Takes all info in Hashtable and performs the snapshots.
	//*----------------------------------------------------------------------
	private final void performOperation() throws Exception {
		// Parallel vectors: index n in each one describes the n-th snapshot given to VmSnapMake.
		// Each inner iteration adds one element to the ten per-entry vectors. The full, space and
		// break-off branches each add one element to the five target vectors (snapshot volume, new
		// name, cache, plex list, disk group).
		Vector m_allocs = new Vector();
		Vector m_autogrowList = new Vector();
		Vector m_caches = new Vector();
		Vector m_cacheSizes = new Vector();
		Vector m_comments = new Vector();
		Vector m_infrontOfList = new Vector();
		Vector m_cacheMirrorCounts = new Vector();
		Vector m_newVolNames = new Vector();
		Vector m_mirrorCounts = new Vector();
		Vector m_plexIds = new Vector();
		Vector m_plexLists = new Vector();
		Vector m_snapVols = new Vector();
		Vector m_syncingList = new Vector();
		Vector m_sources = new Vector();
		Vector m_snapDiskGroups = new Vector();
		// Volumes created in this method, kept so they can be destroyed if the snapshot command
		// fails. It may contain null from the full-size create path.
		Vector vVolCreated = new Vector();

		// Declared outside the loop, so after the loop they hold the last holder's objects, and
		// VmSnapMake is built on them. The volume set is assigned only when that holder has no
		// volume.
		VmVolume volumeFromWizard = null;
		VmVolumeSet volumeSetFromWizard = null;

		Enumeration dataHoldersEnumeration = wizPage.getMSSDataHash().elements();
		while (dataHoldersEnumeration.hasMoreElements()) {

			MSSDataHolder holder = (MSSDataHolder) dataHoldersEnumeration.nextElement();

			volumeFromWizard = holder.getVolume();
			if (volumeFromWizard == null)
				volumeSetFromWizard = holder.getVolumeSet();

			boolean space = holder.isSpaceOptimised();
			boolean breakoff = holder.isBreakoff();
			boolean full = holder.isFull();
			boolean autogrow = holder.isAutogrow();

			boolean newCache = holder.isCacheVolume();

			// A zero count becomes an empty string, otherwise its decimal text; for example a
			// cache size of 0 gives "" and 512 gives "512". Cache mirrors and break-off mirrors
			// below follow the same rule.
			String cacheSize;
			if (holder.getCacheSize() == 0)
				cacheSize = "";
			else
				cacheSize = (new StringBuffer().append(holder.getCacheSize())).toString();

			String cacheMirrors;
			if (holder.getCacheMirrors() == 0)
				cacheMirrors = "";
			else
				cacheMirrors = (new StringBuffer().append(holder.getCacheMirrors())).toString();

			VmVolume cacheVolume = holder.getCacheVolume();

			VmVolume useVolume = holder.getSnapVolume();

			String nmirror;
			if (holder.getNumBreakoffMirros() == 0)
				nmirror = "";
			else
				nmirror = (new StringBuffer().append(holder.getNumBreakoffMirros())).toString();

			Vector plexList = holder.getMirrorsList();

			boolean syncing = holder.isSyncing();
			String snapvol = holder.getSnapVolName();
			String comment = holder.getComment();
			if (comment == null)
				comment = "";

			// Sets how many snapshot entries this holder produces. A volume break-off produces one
			// per element of the mirrors list, so two elements give two entries. Every other case
			// gets a single empty string and so exactly one entry.
			Vector sourceList = new Vector();
			if (volumeFromWizard != null && breakoff) {
				sourceList = plexList;
			}
			else {
				sourceList.add("");
			}
			for (int i = 0; i < sourceList.size(); i++) {
				//Get snapshots for volume.
				if (volumeFromWizard != null) {
					m_sources.add(volumeFromWizard);
				}
				else {
					m_sources.add(volumeSetFromWizard);
				}
				// Runs inside the inner loop, so a break-off holder with several list elements is
				// prepared once per element.
				prepareVolume(holder);

				m_autogrowList.add(new Boolean(autogrow));
				m_cacheSizes.add(cacheSize);
				m_cacheMirrorCounts.add(cacheMirrors);
				m_mirrorCounts.add(nmirror);
				// A new VxObjID fills each slot this wizard does not set, so every vector keeps
				// one element per entry.
				m_plexIds.add(new VxObjID());
				m_syncingList.add(new Boolean(syncing));

				// A null allocation spec becomes "", as the comment does above.
				if (holder.getAlloc() != null) {
					m_allocs.add(holder.getAlloc());
				}
				else {
					m_allocs.add("");
				}

				m_comments.add(comment);
				m_infrontOfList.add(new VxObjID());
				if (full) {
					//Get full-size snapshots for volume.
					if (volumeFromWizard != null) {
						if (holder.isCreate()) {
							VmVolume v;

							// Let's create the vol
							// The vol will be checked for failure later.
							if (volumeFromWizard.isAllocatorVolume()) {
								v = createNewISPSnapVol(holder);
							}
							else {
								v = createNewSnapVol(holder);
							}
							// Added before the null check; the cleanup loop skips null elements.
							vVolCreated.add(v);
							if (v != null) {
								m_snapVols.add(v.getId());
							}
							else {
								m_snapVols.add(new VxObjID());
							}
						}
						else {
							if (useVolume != null) {
								m_snapVols.add(useVolume.getId());
							}
							else {
								m_snapVols.add(new VxObjID());
							}
						}
					}
					else if (holder.getUseVolumeSet() != null) {
						m_snapVols.add(holder.getUseVolumeSet().getId());
					}
					else {
						m_snapVols.add(new VxObjID());
					}
					// A full snapshot takes no new volume name, cache, plex list or snapshot disk
					// group.
					m_newVolNames.add("");
					m_caches.add(new VxObjID());
					m_plexLists.add(new VxObjID());
					m_snapDiskGroups.add(new VxObjID());
				}
				else if (space) {
					//Get space-optimized snapshots for volume.

					if (space && !newCache && cacheVolume != null) {
						// An existing cache volume is passed only when the holder is not asking
						// for a new cache.
						m_caches.add(cacheVolume.getId());
					}
					else {
						m_caches.add(new VxObjID());
					}

					// An allocator volume gets its target created here and passes no new name. Any
					// other source passes the typed name with no existing target.
					if ((volumeFromWizard != null) && (volumeFromWizard.isAllocatorVolume())) {

						VmVolume v = createNewISPSnapVol(holder);
						if (v != null) {
							vVolCreated.add(v);
							m_snapVols.add(v);
						}
						else {
							m_snapVols.add(new VxObjID());
						}
						m_newVolNames.add("");
					}
					else {
						m_newVolNames.add(snapvol);
						m_snapVols.add(new VxObjID());
					}

					m_plexLists.add(new VxObjID());
					m_snapDiskGroups.add(new VxObjID());
				}
				else if (breakoff) {
					//Get break-off snapshots for volume.
					if (volumeFromWizard != null) {
						// With links, each list element is cast to VmVolume and used directly as
						// the target, together with its own disk group. Otherwise the element goes
						// in as the plex list, with the typed name as the new volume.
						if (volumeFromWizard.hasLinks()) {
							VmVolume v = (VmVolume) sourceList.get(i);
							m_snapVols.add(v);
							m_plexLists.add(new VxObjID());
							m_newVolNames.add("");
							m_snapDiskGroups.add(v.getDiskGroup());
						}
						else {
							m_snapVols.add(new VxObjID());
							m_plexLists.add(sourceList.get(i));
							m_newVolNames.add(snapvol);
							m_snapDiskGroups.add(new VxObjID());
						}
					}
					else {
						m_snapVols.add(new VxObjID());
						m_plexLists.add(sourceList.get(i));
						m_newVolNames.add(snapvol);
						m_snapDiskGroups.add(new VxObjID());
					}

					m_caches.add(new VxObjID());
				}
			}
		}

		// Lets execute all the snapshots after parsing
		try {
			// One command object carries every queued snapshot, and doOperation runs only after
			// all the setters.
			VmSnapMake m_obj;

			if (volumeFromWizard != null) {
				m_obj = new VmSnapMake(volumeFromWizard);
			}
			else {
				m_obj = new VmSnapMake(volumeSetFromWizard);
			}

			m_obj.setSources(m_sources);
			m_obj.setAlloc(m_allocs);
			m_obj.setAutogrow(m_autogrowList);
			m_obj.setCache(m_caches);
			m_obj.setCacheSize(m_cacheSizes);
			m_obj.setComment(m_comments);
			m_obj.setInfrontof(m_infrontOfList);
			m_obj.setNcachemirror(m_cacheMirrorCounts);
			m_obj.setNewvol(m_newVolNames);
			m_obj.setNmirror(m_mirrorCounts);
			m_obj.setPlex(m_plexIds);
			m_obj.setPlexlists(m_plexLists);
			m_obj.setSnapvol(m_snapVols);
			m_obj.setSyncing(m_syncingList);
			m_obj.setSnapDG(m_snapDiskGroups);

			m_obj.doOperation();
		}
		catch (XError e) {
			Bug.log(this, "** Error while creating snapshot " + e.toString());
			try {
				// Remove the volumes created for this operation
				while (vVolCreated.size() > 0) {
					VmVolume v = (VmVolume) vVolCreated.get(0);
					vVolCreated.remove(0);
					if (v != null) {
						VmMiscDestroy destroy_obj = new VmMiscDestroy(v);
						destroy_obj.doOperation();
					}
				}
			}
			catch (XError err) {
				Bug.log(this, "Error while deleting snapshot " + err.getMessage());
			}
			throw e;
		}

	}

	/**
	 * Used to create the PrepareCommand for a MSSDataHolder object
	 */
	private final void prepareVolume(MSSDataHolder holder) {
		// Runs only when the holder's DRL flag is false. That makes the setDrl call below always
		// receive false.
		if (!holder.isDrl()) {
			VmVolume volume = holder.getVolume();
			VmVolumeSet volumeSet = holder.getVolumeSet();
			// Returns early when every object that is present is already instant. For example, an
			// instant volume with no volume set is skipped, and a non-instant volume is prepared.
			if ((volume == null || volume.isInstant()) && (volumeSet == null || volumeSet.isInstant())) {
				return;
			}
			try {
				VmSnapPrepare snap_p_obj = null;
				if (volume != null) {
					snap_p_obj = new VmSnapPrepare(volume);
				}
				else {
					snap_p_obj = new VmSnapPrepare(volumeSet);
				}
				snap_p_obj.setNdcomirs(Integer.toString(holder.getMirrors()));
				snap_p_obj.setRegionsize(Integer.toString(holder.getRegionSize()));
				snap_p_obj.setDrl(holder.isDrl());
				String alloc = holder.getAlloc();
				// Passed only when the spec is non-empty.
				if (alloc != null && alloc.length() > 0) {
					Vector allocSpecs = new Vector();
					allocSpecs.add(alloc);
					snap_p_obj.setAlloc(allocSpecs);
				}
				snap_p_obj.doOperation();
			}
			catch (XError error) {
				// A failed prepare is only logged, and performOperation still queues the snapshot.
				Bug.log(this, "Error while preparing volume " + error.getMessage());
			}
		}
	}

	/**
	 * Returns the new volume, or null on any failure. holder.getVolume() must be non-null because
	 * its container runs the lookup.
	 */
	private final VmVolume createNewISPSnapVol(MSSDataHolder holder) {

		VmVolume finalVolume = null;

		SnapShotObject snapShot_object = holder.getSnapShotObject();

		CapabilityModel capabilityModel = holder.getCapabilityModel();

		VmVolume volume = holder.getVolume();

		try {
			// A result of -1 is treated as failure. Any other result leads to a query for volumes
			// with the snapshot's name, and the first match is wrapped as a VmVolume.
			if (capabilityModel.makeISPSnapShot(snapShot_object).getResult() != -1) {
				UnicodeString query = new UnicodeString(
					(new StringBuffer("SELECT FROM vrts_vxvm_volume WHERE Name == ")).append(snapShot_object.getVolumeName()).append(' ').toString());
				Vector finalVolumeVector = volume.getIContainer().getObjectsByQuery(query);
				if (finalVolumeVector.size() > 0) {
					IData volumeData = (IData) finalVolumeVector.get(0);
					if (volumeData != null) {
						try {
							finalVolume = new VmVolume(volumeData);
						}
						catch (InvalidTypeException e) {
							Bug.log((new StringBuffer("Error while converting volumedata to volume ")).append(e).toString());
						}
					}
				}
			}
		}
		catch (XError error) {
			Bug.log(this, "Error while creating snapshot volume " + error.getMessage());
		}
		return finalVolume;
	}

	private final VmVolume createNewSnapVol(MSSDataHolder holder) {

		VmVolume finalVolume = null;

		VmVolume volume = holder.getVolume();
		// The new volume is the same size as the source, written as the number with an "s" suffix;
		// a size of 2048 gives "2048s".
		String size = new String((new StringBuffer(String.valueOf(volume.getSize()))).append('s').toString());
		String snapVolName = holder.getSnapVolName();
		String comment = holder.getComment() == null ? "" : holder.getComment().trim();

		int layout = 0;
		// A missing "layout" property leaves the layout at 0. A value that is not an integer
		// throws NumberFormatException, which is not caught here and reaches actOnFinish.
		Property prop = volume.getIData().getProperty("layout");
		if (prop != null) {
			layout = (new Integer(prop.getValue().toString())).intValue();
		}
		boolean noNewVolFlag = holder.isNoLayeredVolume();
		boolean mirrored = holder.isMirrored();
		int numMirrors = holder.getMirrorNumber();
		int numColumns = holder.getColumnNumber();
		int stripeUnit = holder.getStripeUnitSize();
		boolean logging = holder.isLog();
		Vector included = holder.getIncludedStorage();
		Vector excluded = holder.getExcludedStorage();
		Vector disks = holder.getSelectedDisks();
		boolean ordered = holder.isOrdered();
		int mirrorAcross = holder.getMirrorAcross();
		int stripeAcross = holder.getStripeAcross();
		int regionSize = holder.getRegionSize();

		VmDiskGroupVolcreate m_obj = new VmDiskGroupVolcreate(volume.getDiskGroup());
		String regionSpec = "";
		// A region size of 64 gives "regionsz=64 "; zero or a negative size adds nothing.
		if (regionSize > 0)
			regionSpec = new StringBuffer("regionsz=").append(regionSize).append(' ').toString();

		try {
			m_obj.setNotlayered(noNewVolFlag);
			m_obj.setMirrored(mirrored);
			m_obj.setNcolumns(numColumns);
			m_obj.setNmirrors(numMirrors);
			m_obj.setStripeunit(stripeUnit);
			m_obj.setVerify(false);
			m_obj.setLayout(layout);
			m_obj.setComment(comment);
			m_obj.setVolname(snapVolName);
			m_obj.setSize(size);
			// Included storage first, then excluded storage alone, then the chosen disks.
			if (included != null && included.size() > 0) {
				m_obj.setAssignedStorage(included, excluded);
				// Ordered allocation is requested only when included storage is given and there is
				// no excluded storage.
				if ((excluded == null || excluded.size() == 0) && ordered)
					m_obj.setOrdered(true);
			}
			else if (excluded != null && excluded.size() > 0)
				m_obj.setAssignedStorage(included, excluded);
			else if (disks != null && disks.size() > 0)
				m_obj.setAssignedStorage(disks, excluded);
			// Only for a manual decision, and a stripeAcross of 100 or a mirrorAcross of 200 is
			// not passed on.
			if (holder.isManualDecision()) {
				if (stripeAcross != 100)
					m_obj.setStripeAcross(stripeAcross);
				if (mirrorAcross != 200)
					m_obj.setMirrorAcross(mirrorAcross);
			}

			// The two spec strings differ only in drl=yes or drl=no. With logging on and a region
			// size of 64, the spec is " logtype=dco dcoversion=20 drl=yes init=active regionsz=64
			// ".
			if (logging)
				m_obj.setExtra_specs((new StringBuffer(" logtype=dco dcoversion=20 drl=yes init=active ")).append(regionSpec).toString());
			else
				m_obj.setExtra_specs((new StringBuffer(" logtype=dco dcoversion=20 drl=no init=active ")).append(regionSpec).toString());

			m_obj.setDash_b(false);

			m_obj.doOperation();

			// The id from the finished volcreate is resolved to a VmVolume through the source
			// volume's data. Every failure here is printed to standard output and leaves the
			// result null.
			VxObjID objid = null;
			try {
				objid = m_obj.getObjectid();
				finalVolume = VmObjectFactory.createVolume(VmObjectFactory.getIDataFromId(volume.getIData(), objid));
			}
			catch (XError err) {
				System.out.println((new StringBuffer("XError ")).append(err.getMessage()).toString());
			}
			catch (InvalidTypeException ex) {
				System.out.println((new StringBuffer("InvalidTypeException ")).append(ex.getMessage()).toString());
			}
		}

		catch (XError e) {
			System.out.println((new StringBuffer("Exception in doOperation ")).append(e.getMessage()).toString());
		}

		return finalVolume;
	}

	/**
	 * Scans the source's disk group for a volume whose name matches exactly; returns null if there
	 * is none.
	 */
	private final VmVolume findCreatedVolume(VmVolume vol, String snapVolName) {

		Vector diskGroupVolumes = vol.getDiskGroup().getVolumes();

		for (int i = 0; i < diskGroupVolumes.size(); i++) {
			VmVolume tempVolume = (VmVolume) diskGroupVolumes.elementAt(i);
			String name = tempVolume.getName();
			if (name.equals(snapVolName))
				return tempVolume;
		}
		return null;
	}

	/**
	 * Get preferred size of wizard before it is launched
	 */
	public Dimension getPreferredSize() {
		// The size comes from static fields on MSSDataHolder.
		return new Dimension(MSSDataHolder.weight, MSSDataHolder.height);
	}

	private final void initFields() {
		spcText = new VLabel();
		label = new JLabel("A");
	}

	/**
	 * buildUI runs inside the constructor, so specText exists before showing() first calls
	 * setSpecification.
	 */
	public MSSSummaryPage(MSSWizardPage wiz, String pageID) {
		super(wiz, pageID, 2);
		initFields();
		wizPage = wiz;
		setWelcomeMsg(VxVmCommon.resource.getText("MSS_SUMMARY_PAGE"));
		setUIPanel(buildUI());
		setWaterMark(VxVmImages.INSTANT_SNAP_WATERMARK);
		setWatermarkOverlayImage(VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY);
	}

}
