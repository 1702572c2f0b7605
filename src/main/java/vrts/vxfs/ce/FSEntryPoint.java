/*
 * Plugs file-system support into the management console as a client extension. init loads the
 * locale, resource bundles, customizers, search type, view listener and "VxFs" user preferences,
 * and secondary_init reruns it while skipping the one-time parts. updateViews picks and caches
 * content panels for the selected object, and the other hooks supply property pages, action menus
 * and customizers. The assistant hooks pass work to the shared VTaskAssistantManager. shutdown
 * saves preferences and drops the cached state.
 */
package vrts.vxfs.ce;

import java.awt.Window;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import vrts.common.assistant.VTaskAssistantManager;
import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.assistant.AssistantTask;
import vrts.ob.common.assistant.EnablerResults;
import vrts.ob.common.assistant.ITaskEnabler;
import vrts.ob.common.assistant.ITaskHandler;
import vrts.ob.common.assistant.ITaskSupplier;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.VIPViewListener;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.IActionMenuCustomizer;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.extension.IStatusBarCustomizer;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.isis.ISISNavigationalView;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.isis.task.TaskView;
import vrts.ob.gui.utils.I18NUtility;
import vrts.onegui.util.I18NUtil;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.search.SearchCommon;
import vrts.search.SearchProperty;
import vrts.search.SearchType;
import vrts.search.VectorItem;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISProgress;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.ce.gui.menus.FSActionMenuAdapter;
import vrts.vxfs.ce.gui.menus.SubFSActionMenuAdapter;
import vrts.vxfs.ce.gui.menus.TaskActionMenuAdapter;
import vrts.vxfs.ce.gui.menus.VolumeActionMenuAdapter;
import vrts.vxfs.ce.gui.menus.VolumeSetActionMenuAdapter;
import vrts.vxfs.ce.gui.props.FileSystemGroupPropertyPage;
import vrts.vxfs.ce.gui.props.FileSystemPropertyPage;
import vrts.vxfs.ce.gui.props.SubFileSystemPropertyPage;
import vrts.vxfs.ce.gui.props.TaskPropertyPage;
import vrts.vxfs.ce.gui.views.AllFSView;
import vrts.vxfs.ce.gui.views.CheckPointView;
import vrts.vxvm.ce.gui.views.ContentPanel;
import vrts.vxfs.ce.gui.views.FSDetailsView;
import vrts.vxfs.ce.gui.views.FSSnapshotView;
import vrts.vxfs.ce.gui.views.FileSystemView;
import vrts.vxfs.ce.gui.views.SubFileSystemView;
import vrts.vxvm.ce.gui.views.VTaskViewCustomizer;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxfs.util.objects.VxSubFileSystem;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class FSEntryPoint extends ClientExtensionAdapter implements
		ITaskSupplier, ITaskHandler, ITaskEnabler {

	/**
	 * Passed to VRTSHelp.removeHelpSet in shutdown and then cleared.
	 */
	private URL hs_url;
	private FSCommon commonHandler = new FSCommon();
	private FSViewCustomizer viewCustomizer;
	private FSMenuCustomizer menuCustomizer;
	private VTaskViewCustomizer taskCustomizer;
	protected FSTreeCustomizer treeCustomizer;

	/**
	 * Each view and its ContentPanel are created lazily in updateViews, reused for later
	 * selections, and set to null in shutdown.
	 */
	private AllFSView allFSView;
	private ContentPanel allFSViewCP;
	private FileSystemView fsView;
	private ContentPanel fsViewCP;
	private FSSnapshotView snapshotView;
	private ContentPanel snapshotViewCP;
	private CheckPointView chkptView;
	private ContentPanel chkptViewCP;
	private FSDetailsView detailsView;
	private ContentPanel detailsViewCP;
	private SubFileSystemView subfsView;
	private ContentPanel subfsViewCP;

	/**
	 * Set by secondary_init so that init keeps the existing customizers, locale and search types;
	 * init resets it to false before returning.
	 */
	private boolean secondary_init = false;
	/**
	 * Blocks re-entry into updateViews while a volume or volume-set extension is updating the same
	 * view store.
	 */
	private boolean recursive_call = false;
	public static String onlineHelpsetLocation = "";
	private boolean loadedFSOnlineHelp;
	protected GUID helpGUID;
    /**
     * Static, so it is shared by every instance; init unregisters any earlier listener before
     * adding a new one, so at most one listener stays registered.
     */
    private static VIPViewListener vListener;


    public FSEntryPoint() {
		
    }

    public void init(Environment environment) {
		// The locale must be set first because both resource bundles below are built from it.
		FSCommon.locale = I18NUtility.getLoadedLocale();
		try {
			// The first system-group object serves both OS-type detection and loading the
			// file-system types for search.
			IData data = (IData) environment.getContainer().getObjects(
					"VRTS_SystemGroup").elementAt(0);
			VISISCommon.getOSType(data);
			FSCommon.resource = new VLocalizedResource(FSCommon.locale,
					"VxFsResourceBundle", this.getClass().getClassLoader());
			VxVmLibCommon.resource = new VLocalizedResource(FSCommon.locale,
					"VmLibResourceBundle", (new VxVmLibCommon()).getClass()
							.getClassLoader());

			if (!secondary_init)
				I18NUtil.setLocale(FSCommon.getCurrentResourceLocale());
			// Reassigned on every call, so the static reference follows the most recently
			// initialised entry point.
			FSCommon.entryPoint = this;
			FSCommon.fsIcon = new FSIcon();
			if (!secondary_init) {
				treeCustomizer = new FSTreeCustomizer();
				viewCustomizer = new FSViewCustomizer();
				menuCustomizer = new FSMenuCustomizer();
				taskCustomizer = new VTaskViewCustomizer();
			}
			if (!secondary_init)
				loadSearchTypes(data);
		} catch (XError e) {
			Bug.log(e);
		}
		
		if (vListener != null)
			EventInfrastructure.getEventInfrastructure().removeViewListener(vListener);
		vListener = new FSViewEvent();
		EventInfrastructure.getEventInfrastructure().addViewEventListener(vListener);
		// FSCommon.vup keeps this preference map so that shutdown can save it.
		VHashMap user_prefs = VPreferences.getUserPreferences("VxFs");
		FSCommon.vup = user_prefs;
		new vrts.vxfs.ce.FSPreferences().initPreferences(user_prefs);
		secondary_init = false;
	}

	/**
	 * Reuses init with the flag set: resources, icons, the listener and preferences are rebuilt,
	 * but the customizers, I18N locale and search registration stay as they were.
	 */
	public void secondary_init(Environment environment) {
		secondary_init = true;
		init(environment);
	}

	public void loadSearchTypes(IData hostObject) {
		try {
			// Checks whether the search library is on the classpath; if it is not,
			// ClassNotFoundException skips straight to the log message and nothing is registered.
			Class.forName("vrts.search.SearchCommon");
			// The static flag limits registration to one search type per process, even across
			// repeated init calls.
			if (FSCommon.loadedSearchTypes)
				return;
			Vector fileSystemTypes = VxFileSystemObjectFactory.getFileSystemTypes(hostObject);
			SearchProperty mountPointProperty = new SearchProperty(FSCommon.resource
					.getText("SEARCH_Filesystem_Mount_point"), "mount_point", 0);
			Vector typeChoices = new Vector();
			// Each host file-system type string is used as both the label and the value of a
			// choice.
			for (int i = 0; i < fileSystemTypes.size(); i++) {
				String type_of_file_system = ((VxFileSystemType) fileSystemTypes
						.elementAt(i)).getType();
				typeChoices.add(new VectorItem(type_of_file_system,
						type_of_file_system));
			}
			SearchProperty typeProperty = new SearchProperty(FSCommon.resource
					.getText("SEARCH_Filesystem_Type"), "type_of_file_system",
					typeChoices, 5);
			// Free space and capacity are searched in bytes with a multiplier of 1.0, labelled
			// with the localized byte unit.
			SearchProperty freeSizeProperty = new SearchProperty(FSCommon.resource
					.getText("SEARCH_Filesystem_Free_size"),
					"free_space_in_bytes", 1.0, FSCommon.resource
							.getText("UNIT_BYTE_ID"), 1);
			SearchProperty capacityProperty = new SearchProperty(FSCommon.resource
					.getText("SEARCH_Filesystem_Capacity"), "size_in_bytes",
					1.0, FSCommon.resource.getText("UNIT_BYTE_ID"), 1);
			Vector props = new Vector();
			props.add(mountPointProperty);
			props.add(typeProperty);
			props.add(freeSizeProperty);
			props.add(capacityProperty);
			SearchType searchType = new SearchType(FSCommon.resource
					.getText("SEARCH_Filesystems"), "vrts_fs_basic", props);
			SearchCommon.addType(searchType);
			// Set only after addType returns, so a failure earlier in the method leaves a later
			// call free to retry.
			FSCommon.loadedSearchTypes = true;
		} catch (ClassNotFoundException e) {
			Bug.log(this, "Skiping Search extension initialization..");
		}
	}

	public IMenuCustomizer getMenuHandler(IData server) {
		return menuCustomizer;
	}

	/**
	 * No toolbar or status-bar changes are made, so both hooks return null.
	 */
	public IToolBarCustomizer getToolBarHandler(IData server) {
		return null;
	}

	public IStatusBarCustomizer getStatusBarHandler() {
		return null;
	}

	/**
	 * A view with a component gets the tree customizer for navigation views, the task customizer
	 * for task views, and the view customizer otherwise. A view without a component gets the view
	 * customizer only if it is a MultiSelectView, and null otherwise.
	 */
	public ICustomize getViewCustomizerHandler(IView view) {
		if (view.getViewComponent() != null) {
			if (view instanceof ISISNavigationalView)
				return treeCustomizer;
			else if (view instanceof TaskView)
				return taskCustomizer;
			else
				return viewCustomizer;
		} else if (view instanceof MultiSelectView)
			return viewCustomizer;
		return null;
	}

	/**
	 * Works in three phases: prune table views that do not apply, add panels chosen by the type of
	 * the selected row, then handle a store that started empty.
	 */
	public void updateViews(IData selectedRow, IViewStore store) {
		// Returns when a volume extension called from below calls back into this method for the
		// same store.
		if(recursive_call)
		return;
		boolean traverseChildren = false;
		Enumeration viewEnumeration = store.getViews();
		while (viewEnumeration.hasMoreElements()) {
			// Becomes true only if the store already held at least one view.
			traverseChildren = true;
			IView view = (IView) viewEnumeration.nextElement();
			if (view instanceof ISISTableView) {
				if (FSCommonUtility.isGenericGroup(selectedRow)) {
					store.remove(view);
				} else if (selectedRow.isA("vrts_fs_basic")) {
					try {
						VxFileSystem fs = VxFileSystemObjectFactory
								.createFileSystem(selectedRow);
						// A file system with neither a volume nor a volume-set access point has no
						// table to show, so its table views are removed.
						if (fs.getVolumeAcPt() == null
								&& fs.getVolumeSetAcPt() == null) {
							store.remove(view);
						}
					} catch (InvalidTypeException ite) {
						Bug.log(ite);
					}
				}
			}
		}

		if (FSCommonUtility.isGenericGroup(selectedRow)) {
			// The all-file-systems panel is built once, from the first group row; later group
			// selections add the cached panel without calling buildViews again.
			if (FSCommonUtility.getTypeOfGenericGroup(selectedRow) == FSCommonUtility.FS_GROUP_NODE) {
				if (allFSView == null) {
					allFSView = new AllFSView(selectedRow);
					allFSView.refresh();
				}
				if (allFSViewCP == null) {
					allFSViewCP = new ContentPanel(allFSView);
					allFSViewCP.buildViews(selectedRow, true);
				}
				store.add(allFSViewCP);
			}
		} else if (selectedRow.isA("vrts_fs_basic")) {
			try {
				VxFileSystem fs = VxFileSystemObjectFactory
						.createFileSystem(selectedRow);
				VxFileSystemType ft = fs.getFileSystemTypeObject();
				boolean hasAdditionalView = false;
				// The volume's own extension adds its views to the same store; the flag set around
				// the call keeps that extension from recursing back here.
				if (fs.getVolumeAcPt() != null) {
					IClientExtension volCE = VISISCommon
							.getClientExtension(fs.getVolumeAcPt().getIData());
					if (volCE != null) {
						hasAdditionalView = true;
						recursive_call=true;
						volCE.updateViews(selectedRow, store);
						recursive_call=false;
					}
				}
				// Volume-set file systems also get the sub-file-system panel, rebuilt for the
				// current row on every selection.
				if (fs.getVolumeSetAcPt() != null) {
					IClientExtension volCE = VISISCommon
							.getClientExtension(fs.getVolumeSetAcPt()
									.getIData());
					if (volCE != null) {
						hasAdditionalView = true;
						recursive_call=true;
						volCE.updateViews(selectedRow, store);
						recursive_call=false;
					}

					if (subfsView == null) {
						subfsView = new SubFileSystemView(selectedRow);
						subfsView.refresh();
					}
					if (subfsViewCP == null) {
						subfsViewCP = new ContentPanel(subfsView);
					}
					subfsViewCP.buildViews(selectedRow, true);
					store.add(subfsViewCP);
					hasAdditionalView = true;
				}
				// The snapshot panel needs a VxFS type, a file system that is not itself a
				// snapshot, snapshot licensing on its container and at least one snapshot.
				if (ft != null && ft.isVxfs() && !fs.isSnapshot()
						&& LicenseManager.getInstance(fs.getIContainer()).isSnapshotSupported()
						&& fs.hasSnapshot()) {
					if (snapshotView == null) {
						snapshotView = new FSSnapshotView(selectedRow);
						snapshotView.refresh();
					}
					if (snapshotViewCP == null) {
						snapshotViewCP = new ContentPanel(snapshotView);
					}
					snapshotViewCP.buildViews(selectedRow, true);
					store.add(snapshotViewCP);
					hasAdditionalView = true;
				}
				// The checkpoint panel follows the same pattern using checkpoint licensing and
				// existing checkpoints.
				if (ft != null && ft.isVxfs() && !fs.isCheckpoint()
						&& LicenseManager.getInstance(fs.getIContainer()).isCkptInstalled()
						&& fs.hasCheckpoint()) {
					if (chkptView == null) {
						chkptView = new CheckPointView(selectedRow);
						chkptView.refresh();
					}
					if (chkptViewCP == null) {
						chkptViewCP = new ContentPanel(chkptView);
					}
					chkptViewCP.buildViews(selectedRow, true);
					store.add(chkptViewCP);
					hasAdditionalView = true;
				}
				// The details panel is only a fallback. For example, a VxFS file system on a
				// volume with no volume extension, no snapshots and no checkpoints gets just this
				// panel.
				if (!hasAdditionalView) {
					if (detailsView == null) {
						detailsView = new FSDetailsView(selectedRow);
						detailsView.refresh();
					}
					if (detailsViewCP == null) {
						detailsViewCP = new ContentPanel(detailsView);
					}
					detailsViewCP.buildViews(selectedRow, true);
					store.add(detailsViewCP);
					hasAdditionalView = true;
				}
			} catch (InvalidTypeException ite) {
				Bug.log(ite);
			}
		} else if (selectedRow.isA(Codes.vrts_vxvm_diskgroup)) {
			if (fsView == null) {
				fsView = new FileSystemView(selectedRow);
				fsView.refresh();
			}
			if (fsViewCP == null) {
				fsViewCP = new ContentPanel(fsView);
				fsViewCP.buildViews(selectedRow, true);
			}
			fsViewCP.buildViews(selectedRow, true);
			store.add(fsViewCP);
		} else if (selectedRow.isA(Codes.vrts_vxvm_volume_access_point)) {
			// The plain fsView, not a panel, is added, and only when a file system exists on the
			// volume; the cached view is pointed at the new row and then refreshed.
			try {
				VxFileSystem fs = VxFileSystemObjectFactory
						.getFileSystem(VmObjectFactory
								.createVolumeAcPt(selectedRow));
				if (fs != null) {
					if (fsView == null) {
						fsView = new FileSystemView(selectedRow);
					}
					fsView.setCurrentSelectedObject(selectedRow);
					fsView.refresh();
					store.add(fsView);
				}
			} catch (InvalidTypeException ite) {
				Bug.log(ite);
			}
		} else if (selectedRow.isA(Codes.vrts_vxvm_vset_access_point)) {
			try {
				VxFileSystem fs = VxFileSystemObjectFactory
						.getFileSystem(VmObjectFactory
								.createVolumeSetAcPt(selectedRow));
				if (fs != null) {
					if (fsView == null) {
						fsView = new FileSystemView(selectedRow);
					}
					fsView.setCurrentSelectedObject(selectedRow);
					fsView.refresh();
					store.add(fsView);
				}
			} catch (InvalidTypeException ite) {
				Bug.log(ite);
			}
		} else if (selectedRow.isA(Codes.vrts_vxvm_diskgroup)) {
			if (fsView == null) {
				fsView = new FileSystemView(selectedRow);
				fsView.refresh();
			}
			if (fsViewCP == null) {
				fsViewCP = new ContentPanel(fsView);
				fsViewCP.buildViews(selectedRow, true);
			}
			fsViewCP.buildViews(selectedRow, true);
			store.add(fsViewCP);
		}


		// Store had no views yet: add the cached panels directly
		if (!traverseChildren) {
			if (FSCommonUtility.isGenericGroup(selectedRow)) {
				if (FSCommonUtility.getTypeOfGenericGroup(selectedRow) == FSCommonUtility.FS_GROUP_NODE) {
				}
			} else if (selectedRow.isA("vrts_fs_basic")) {
				try {
					VxFileSystem fs = VxFileSystemObjectFactory
							.createFileSystem(selectedRow);
					IClientExtension volCE = null;
					if (fs.getVolumeAcPt() != null)
						volCE = VISISCommon.getClientExtension(fs
								.getVolumeAcPt().getIData());
					else if (fs.getVolumeSetAcPt() != null)
						volCE = VISISCommon.getClientExtension(fs
								.getVolumeSetAcPt().getIData());
				} catch (InvalidTypeException ite) {
				}
			} else if (selectedRow.isA(Codes.vrts_vxvm_diskgroup)) {
				store.add(fsViewCP);
			}
		
		}

	}

	/**
	 * Each page is created with pp and not kept here. An InvalidTypeException just leaves that
	 * page out.
	 */
	public void updatePropertyPages(IData selectedRow, IPropertyPages pp) {
		if (selectedRow.isA("vrts_fs_basic")) {
			try {
				VxFileSystem fs = VxFileSystemObjectFactory
						.createFileSystem(selectedRow);
				FileSystemPropertyPage fsPP = new FileSystemPropertyPage(fs, pp);
			} catch (InvalidTypeException ite) {
			}
		}
		// This is a separate if rather than an else-if, so a row that is both vrts_fs_basic and
		// vrts_fs_vxfs_subfs gets both pages. The task and group branches depend only on this
		// check.
		if (selectedRow.isA("vrts_fs_vxfs_subfs")) {
			try {
				VxSubFileSystem subfs = VxFileSystemObjectFactory
						.createSubFileSystem(selectedRow);
				SubFileSystemPropertyPage fsPP = new SubFileSystemPropertyPage(
						subfs, pp);
			} catch (InvalidTypeException ite) {
			}

		} else if (selectedRow.isA("VRTS_Task")) {
			try {
				VISISProgress task = new VISISProgress(selectedRow);
				TaskPropertyPage fsTP = new TaskPropertyPage(task, pp);
			} catch (InvalidTypeException ite) {
			}
		} else if (FSCommonUtility.isGenericGroup(selectedRow)) {
			VISISObject genericGroup = new VISISObject(selectedRow);
			FileSystemGroupPropertyPage fsGP = new FileSystemGroupPropertyPage(
					genericGroup, pp);
		}

	}

	public ICommon getCommonHandler() {
		return commonHandler;
	}

	public String getId() {
		// Depends on init having loaded FSCommon.resource.
		return FSCommon.resource.getText("FS_Extension");
	}

	/**
	 * Empties the child vector of file-system rows, so they show no children.
	 */
	public void updateChildVector(IData selectedObject, Vector childData) {
		if (selectedObject.isA("vrts_fs_basic")
				&& childData != null) {
			if (childData.size() > 0)
				childData.removeAllElements();
		}
	}

	public PropertySet getCapabilities() {
		PropertySet capabs = new PropertySet();
		// If insert throws XError, the set is returned empty.
		try {
			capabs.insert("ActionEnabled", new Bool(true), 0L);
		} catch (XError e) {
		}
		return capabs;
	}

	public IActionMenuCustomizer getActionMenuHandler(IData selectedObject) {
		// A new adapter is created on each call, and the first matching type wins.
		if (selectedObject.isA("vrts_fs_basic"))
			return new FSActionMenuAdapter();
		else if (selectedObject.isA("vrts_fs_vxfs_subfs"))
			return new SubFSActionMenuAdapter();
		else if (selectedObject.isA(Codes.vrts_vxvm_volume_access_point))
			return new VolumeActionMenuAdapter();
		else if (selectedObject.isA(Codes.vrts_vxvm_vset_access_point))
			return new VolumeSetActionMenuAdapter();
		else if (selectedObject.isA("VRTS_Task"))
			return new TaskActionMenuAdapter();
		else
			return null;
	}
	
	/**
	 * Update the Assistant with the Task keywords to search/display
	 * 
	 * @param currentContext
	 *            List<IData>
	 */
	public void updateKeywords(List currentContext, Locale loc) {
		// The singleton is initialised lazily from TaskKeyword.xml with this class loader and
		// resource bundle; the locale is used only on that first call, and both branches then
		// update the keywords.
		VTaskAssistantManager taskAssistantManager = VTaskAssistantManager
				.getInstance();
		if (!taskAssistantManager.isInitialized()) {
			URL url = this.getClass()
					.getClassLoader()
					.getResource("vrts/vxfs/ce/gui/assistant/TaskKeyword.xml");
			VTaskAssistantManager.getInstance().initVTaskManager(
					this.getClass().getClassLoader(), url, FSCommon.resource,
					loc);
			taskAssistantManager.updateKeywords(currentContext);
		} else {
			taskAssistantManager.updateKeywords(currentContext);
		}

	}

	/**
	 * Update the Assistant with the Tasks to search/display
	 * 
	 * @param currentContext
	 *            List<IData>
	 */
	public void updateTasks(List currentContext, Locale loc) {
		VTaskAssistantManager taskAssistantManager = VTaskAssistantManager
				.getInstance();
		// Uses the same lazy initialisation as updateKeywords before updating the tasks.
		if (!taskAssistantManager.isInitialized()) {
			URL url = this.getClass()
					.getClassLoader()
					.getResource("vrts/vxfs/ce/gui/assistant/TaskKeyword.xml");
			VTaskAssistantManager.getInstance().initVTaskManager(
					this.getClass().getClassLoader(), url, FSCommon.resource,
					loc);
			taskAssistantManager.updateTasks(currentContext);
		} else {
			taskAssistantManager.updateTasks(currentContext);
		}
	}

	/**
	 * Instantiate the Task Handler and execute the task via Assistant
	 * 
	 * @param taskID
	 *            String, host_container IContainer, parentWindow Window
	 */
	public void doAssistantTask(String taskID, IContainer host_container,
			Window parentWindow) {

		// arguments to task handler

		HashMap arguments = new HashMap();
		// The task ID, host container and parent window travel in one map under fixed keys,
		// together with this extension's class loader.
		arguments.put("taskID", taskID);
		arguments.put("host_container", host_container);
		arguments.put("parentWindow", parentWindow);
		VTaskAssistantManager.getInstance().executeTask(
				this.getClass().getClassLoader(), arguments);
	}

	/**
	 * Execute the Task Enabler code specific to the task
	 * 
	 * @param selTask
	 *            AssistantTask, etr EnablerResults
	 */
	public void updateTaskState(AssistantTask selTask, EnablerResults etr) {
		// The state is looked up through this extension's class loader and written into etr.
		etr.setTaskState(VTaskAssistantManager.getInstance().getTaskState(
				this.getClass().getClassLoader(), selTask));
	}

	/**
	 * Cleanup. Code which has to be executed before closing down the GUI.
	 */
	public void shutdown() {
		// Order: remove help, notify open dialogs, save preferences, drop references, then
		// unregister the listener. A failed save is traced only when debug warnings are on.
		VRTSHelp.removeHelpSet(hs_url, helpGUID);
		VDialogRegistry.getDialogRegistry().fireShutdownEvent(
				new VShutdownEvent(this));
		try {
			FSCommon.vup.save();
		} catch (Exception e) {
			if (Bug.DEBUGWARN) {
				Bug.stackTrace(e);
			}
		}
		hs_url = null;
		commonHandler = null;
		treeCustomizer = null;
		viewCustomizer = null;
		menuCustomizer = null;
		taskCustomizer = null;

		allFSView = null;
		allFSViewCP = null;
		fsView = null;
		fsViewCP = null;
		snapshotView = null;
		snapshotViewCP = null;
		chkptView = null;
		chkptViewCP = null;
		detailsView = null;
		detailsViewCP = null;
		onlineHelpsetLocation = null;
		helpGUID = null;
		EventInfrastructure.getEventInfrastructure().removeViewListener(
				vListener);
		// Clearing the static listener means a later init has nothing to remove before registering
		// a new one.
		vListener = null;
		FSCommon.cleanup();
	}
}
