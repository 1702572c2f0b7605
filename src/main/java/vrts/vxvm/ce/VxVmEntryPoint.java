package vrts.vxvm.ce;

import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.event.DomListener;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.VIPViewListener;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.IActionMenuCustomizer;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.extension.IStatusBarCustomizer;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.isis.ISISNavigationalView;
import vrts.ob.gui.isis.task.TaskView;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.UserPreferenceUtility;
import vrts.ob.gui.widgets.wizard33.WizardAction;
import vrts.ob.gui.widgets.wizard33.WizardUtility;
import vrts.onegui.util.I18NUtil;
import vrts.salloc.common.VDialogRegistry;
import vrts.onegui.util.VoSystemUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.gui.prefs.VmGeneralPreferencePage;
import vrts.vxvm.ce.gui.props.DGPropertyPage;
import vrts.vxvm.ce.gui.props.DiskPropertyPage;
import vrts.vxvm.ce.gui.props.GapPropertyPage;
import vrts.vxvm.ce.gui.props.PlexPropertyPage;
import vrts.vxvm.ce.gui.props.SDPropertyPage;
import vrts.vxvm.ce.gui.props.TaskPropertyPage;
import vrts.vxvm.ce.gui.props.VmAlertPropertyPage;
import vrts.vxvm.ce.gui.props.VmGroupPropertyPage;
import vrts.vxvm.ce.gui.props.VolPropertyPage;
import vrts.vxvm.ce.gui.views.AllDGsView;
import vrts.vxvm.ce.gui.views.AllDisksView;
import vrts.vxvm.ce.gui.views.AllVolumesView;
import vrts.vxvm.ce.gui.views.ContentPanel;
import vrts.vxvm.ce.gui.views.DCLVolumeView;
import vrts.vxvm.ce.gui.views.DiskRegionView;
import vrts.vxvm.ce.gui.views.DiskView;
import vrts.vxvm.ce.gui.views.GraphView;
import vrts.vxvm.ce.gui.views.LogView;
import vrts.vxvm.ce.gui.views.MirrorView;
import vrts.vxvm.ce.gui.views.SnapView;
import vrts.vxvm.ce.gui.views.SnapVolumeView;
import vrts.vxvm.ce.gui.views.SubDiskView;
import vrts.vxvm.ce.gui.views.VTaskViewCustomizer;
import vrts.vxvm.ce.gui.views.VmAlertView;
import vrts.vxvm.ce.gui.views.VolumeView;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Gap;
import vrts.vxvm.util.objects2.VmAlert;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This class represents the entry point for the Volume Manager extension to Storage Foundation
 * Client.
 */
public abstract class VxVmEntryPoint extends ClientExtensionAdapter
		implements Runnable {
	public static String showWizardModeOptionKey = "showVxVmWizardModeOption";
	public static String showDiskReadOptionKey = "showDiskReadOption";
	public static String generalPageKey = "VxVmGeneralPreferences";
	/**
	 * Static and shared by all instances; run() clears it.
	 */
	protected static VIPViewListener vListener;

	protected URL hs_url;

	// Preference pages.
	protected VmGeneralPreferencePage generalPrefs;

	// Customizers.
	protected VxVmMenuCustomizer menuCustomizer;
	protected VxVmActionMenuCustomizer aMenuCustomizer;
	protected VxVmToolbarCustomizer toolbarCustomizer;
	protected VxVmStatusBarCustomizer statusbarCustomizer;
	protected VxVmCommon commonHandler;

	// Views and content panels.
	public IViewStore ivstore;
	protected DiskView diskView;
	protected ContentPanel diskViewCP;
	protected VolumeView volumeView;
	protected ContentPanel volumeViewCP;
	protected SnapVolumeView snapVolumeView;
	protected ContentPanel snapVolumeViewCP;
	protected DCLVolumeView dclVolumeView;
	protected ContentPanel dclVolumeViewCP;
	protected MirrorView mirrorView;
	protected ContentPanel mirrorViewCP;
	protected SnapView snapView;
	protected ContentPanel snapViewCP;
	protected LogView logView;
	protected ContentPanel logViewCP;
	protected SubDiskView sdView;
	protected ContentPanel sdViewCP;
	protected DiskRegionView diskRegionView;
	protected ContentPanel diskRegionViewCP;
	protected GraphView graphView;
	protected ContentPanel graphViewCP;
	protected VmAlertView alertView;
	protected ContentPanel alertViewCP;
	protected AllVolumesView allVolumesView;
	protected ContentPanel allVolumesViewCP;
	protected AllDisksView allDisksView;
	protected ContentPanel allDisksViewCP;
	protected AllDGsView allDGsView;
	protected ContentPanel allDGsViewCP;

	// Miscellaneous.
	protected VxVmTreeCustomizer treeCustomizer;
	protected VxVmActionViewCustomizer viewCustomizer;
	protected VTaskViewCustomizer taskCustomizer;
	/**
	 * Set only when this instance added the general page; run() uses it to decide whether to
	 * remove the page.
	 */
	protected boolean loadedVxVmGeneralPrefPage;
	/**
	 * True once secondary_init has run; initDefaults starts it at false.
	 */
	protected boolean secondary_init;

	// Environment settings data
	private static IData environmentData = null;

	/* Wizard Actions */
	private static Hashtable commonWizActions = null;

	/* Volume */
	public static WizardAction createVolumeWizardAction = null;
	public static WizardAction dummyCreateVolumeWizardAction = null;

	/* Volume Set */
	public static WizardAction createVSetWizardAction = null;

	/* Snapshot Volume */
	public static WizardAction mixedSnapshotWizardAction = null;

	/* Volume Tag */
	public static WizardAction volumeTagWizardAction = null;

	/* FS Volume Tag */
	public static WizardAction FSVolTagWizardAction = null;

	/* Disk Tag */
	public static WizardAction diskTagWizardAction = null;

	/* DiskGroup Tag */
	public static WizardAction diskgroupTagWizardAction = null;

	/* VSet Tag */
	public static WizardAction vsetTagWizardAction = null;

	/* Volume migration */
	public static WizardAction dgVolMigWizardAction = null;

	/* Manage Site Operations */
	public static WizardAction manageSiteWizardAction = null;

	private DomListener m_domListener;
	private PropertySet capabilities;

	/**
	 * Updates the "Disks" view.
	 */
	protected abstract void updateDiskView(IData data, IViewStore store, IView previous);


	/**
	 * Updates the "Volume Data" view.
	 */
	protected abstract void updateVolumeView(IData data, IViewStore store, IView previous);


	/**
	 * Updates the view associated with the disk group folder or node.
	 */
	protected abstract void updateDiskGroupView(IData data,
	    IViewStore store, IView previous);

	/**
	 * Builds the detail views for the volume passed under the "Volume" key and returns them
	 * keyed by tab name.
	 */
	public Object getObject(Object creatorInfo) {
		ContentPanel contentPanel = null;
		IView subDiskView = null;
		IData volume = null;
		// Stays true when the volume cannot be created, so mirror and log tabs are skipped.
		boolean isVirtual = true;
		// creatorInfo must be a HashMap; without a "Volume" key the returned map is empty.
		HashMap creator = (HashMap) creatorInfo;
		HashMap viewTable = new HashMap();

		if (creator.containsKey("Volume")) {
			volume = (IData) creator.get("Volume");
			// Every tab gets its own new view instance; the cached view fields of this class are
			// not used here.
			subDiskView = (IView) new DiskView(volume);
			((DiskView) subDiskView).setSelectedObject(volume);
			((DiskView) subDiskView).refresh();
			contentPanel = new ContentPanel(subDiskView);
			contentPanel.buildViews(volume, true);
			viewTable.put("Disks", contentPanel);

			try {
				VmVolume vol = VmObjectFactory.createVolume(volume);
				// Layered volumes, like volumes that cannot be created, get no Mirrors or Logs
				// tabs.
				isVirtual = vol.isLayered();
			} catch (InvalidTypeException e) {
				Bug.log("Create snap volume failed.");
			}

			if (!isVirtual) // VOLUME
			{

				IView mirView = (IView) new MirrorView(volume);
				((MirrorView) mirView).setSelectedObject(volume);
				((MirrorView) mirView).refresh();
				contentPanel = new ContentPanel(mirView);
				contentPanel.buildViews(volume, true);
				viewTable.put("Mirrors", contentPanel);

				IView logView = (IView) new LogView(volume);
				((LogView) logView).setSelectedObject(volume);
				((LogView) logView).refresh();
				contentPanel = new ContentPanel(logView);
				contentPanel.buildViews(volume, true);
				viewTable.put("Logs", contentPanel);
			}
			// Add all other tabs for both volume snapshot and volume.
			IView subdiskView = (IView) new SubDiskView(volume);
			((SubDiskView) subdiskView).setSelectedObject(volume);
			((SubDiskView) subdiskView).refresh();
			contentPanel = new ContentPanel(subdiskView);
			contentPanel.buildViews(volume, true);
			viewTable.put("Subdisks", contentPanel);

			IView snapVolumeView = (IView) new SnapVolumeView(volume);
			((SnapVolumeView) snapVolumeView).setSelectedObject(volume);
			((SnapVolumeView) snapVolumeView).refresh();
			contentPanel = new ContentPanel(snapVolumeView);
			contentPanel.buildViews(volume, true);
			viewTable.put("Snapshots", contentPanel);

			IView dclVolumeView = (IView) new DCLVolumeView(volume);
			((DCLVolumeView) dclVolumeView).setSelectedObject(volume);
			((DCLVolumeView) dclVolumeView).refresh();
			contentPanel = new ContentPanel(dclVolumeView);
			contentPanel.buildViews(volume, true);
			viewTable.put("DCLVolumeView", contentPanel);

			// The graph and alert views go into the table directly, without a ContentPanel; the
			// map keys name the tabs.
			GraphView gView = new GraphView();
			gView.removeAll();
			gView.setSelectedObject(volume);
			gView.drawViews();
			viewTable.put("GraphView", gView);

			VmAlertView alertView = new VmAlertView(volume);
			alertView.resetAddDataBit();
			alertView.setSelectedObject(volume);
			alertView.fillData();
			alertView.refresh();
			viewTable.put("AlertView", alertView);
		} // end-if - Volume

		return viewTable;

	} // end-getObject

	/**
	 * Called to initialize the extension during startup.
	 *
	 * @param env The GUI- C environment, which is a place holder for objects.
	 */
	public void init(Environment env) {
		// Set the system utility.
		VxVmCommon.clientSystem = VoSystemUtil.getSystemUtil();

		try {
			// The environment data is the first VRTS_SystemGroup object in the container; it is
			// kept statically for getEnvironmentData and the wizard setup.
			IData systemGroup = (IData) env.getContainer()
			    .getObjects("VRTS_SystemGroup").elementAt(0);
			environmentData = systemGroup;
			VISISCommon.getOSType(systemGroup);
			// Get locale.
			VxVmCommon.locale = I18NUtility.getLoadedLocale();

			// Setup resource bundles.
			VxVmCommon.resource = new VLocalizedResource(VxVmCommon.locale,
			    "VmResourceBundle", this.getClass().getClassLoader());
			VxVmLibCommon vlc = new VxVmLibCommon();
			VxVmLibCommon.resource = new VLocalizedResource(VxVmCommon.locale,
			    "VmLibResourceBundle", vlc.getClass().getClassLoader());

			String RString = VxVmCommon.resource.getText("TRUE");
			String BString = VxVmCommon.resource.getText("BOLD_ID");
			// Bold is enabled only when the bundle's BOLD_ID text equals its TRUE text.
			if (BString.compareTo(RString) == 0)
				VxVmCommon.bBold = true;
			else
				VxVmCommon.bBold = false;

			// A secondary init keeps the locale already set and also skips the preference page and
			// search type loading below.
			if (!secondary_init) {
				I18NUtil.setLocale(VxVmCommon.getCurrentResourceLocale());
			}

			// Setup preferences.
			VHashMap vup = VPreferences.getUserPreferences(VxVmCommon.appname);
			VxVmPreferences vp = new VxVmPreferences();
			vp.initPreferences(vup);
			VxVmCommon.vup = vup;

			VxVmCommon.entryPoint = this;
			this.treeCustomizer = new VxVmTreeCustomizer();
			this.taskCustomizer = new VTaskViewCustomizer();

			VxVmCommon.images = new VxVmImages();

			if (!secondary_init) {
				// Load the general Prop Page
				this.loadPreferences(null);
				this.loadSearchTypes(systemGroup);
			}
		} catch (XError xer) {
			Bug.log(xer);
		}

		// Each call to init, including through secondary_init, replaces the listener registered
		// by the previous call; m_domListener keeps the current one.
		if (m_domListener != null) {
			EventInfrastructure.getEventInfrastructure().removeNotificationListener(
			    m_domListener);
		}
		m_domListener = new VxVmActionMenuObjectListener();
		EventInfrastructure.getEventInfrastructure().addNotificationListener(
		    m_domListener);
	}

	/**
	 * getWizardActionClass get WizardAction for the given wizardid.
	 */
	public static WizardAction getWizardActionClass(String wizardid) {
		WizardAction waobj = null;
		// Null before any wizard action has been registered, or for an id that was never stored.
		if (commonWizActions != null) {
			waobj = (WizardAction) commonWizActions.get(wizardid);
		}
		return waobj;
	}

	/**
	 * initCommonWizardActions create the class objects for the Wizards. Note that there is only one
	 * object per Wizard which is shared across all the wizard invocations.
	 */
	private static final String CREATEVOLUMEID = "CreateVolumeID";
	private static final String CREATEVSETID = "CreateVSetID";
	private static final String MIXEDSNAPID = "MixedSnapShot";
	private static final String VOLUMETAGID = "VolumeTagID";
	private static final String FSVOLTAGID = "FSVolTagID";
	private static final String VSETTAGID = "VSetTagID";
	private static final String DISKTAGID = "DiskTagID";
	private static final String DISKGROUPTAGID = "DiskgroupTagID";
	private static final String VOLUMEMIGRATION = "VolumeMigration";
	private static final String MANAGESITE = "ManageSiteOperations";

	/**
	 * Creates each wizard action at most once and registers it under its id; later calls only fill
	 * in actions that are still null. Requires init to have stored environmentData first, because
	 * every lookup goes through it.
	 */
	public static void initCommonWizardActions() {

		// The guard tests the dummy action, not the clone, so a failed clone is not retried on
		// later calls.
		if (dummyCreateVolumeWizardAction == null) {
			dummyCreateVolumeWizardAction = WizardUtility.getWizardAction(
			    environmentData.getDomainContainer(), CREATEVOLUMEID);
			try {
				// If cloning fails the exception is dropped and createVolumeWizardAction stays
				// null, and putWizardActionClass then drops the null value as well.
				createVolumeWizardAction = (WizardAction) dummyCreateVolumeWizardAction
				    .clone();
			} catch (CloneNotSupportedException e) {
			}
			putWizardActionClass(CREATEVOLUMEID, createVolumeWizardAction);
			// Both puts use CREATEVOLUMEID, so the second replaces the first: getWizardActionClass
			// returns dummyCreateVolumeWizardAction, and the clone is reachable only through
			// createVolumeWizardAction.
			putWizardActionClass(CREATEVOLUMEID, dummyCreateVolumeWizardAction);
		}
		if (createVSetWizardAction == null) {
			createVSetWizardAction = WizardUtility.getWizardAction(
			    environmentData.getDomainContainer(), CREATEVSETID);
			putWizardActionClass(CREATEVSETID, createVSetWizardAction);
		}
		if (mixedSnapshotWizardAction == null) {
			mixedSnapshotWizardAction = WizardUtility.getWizardAction(
			    environmentData.getDomainContainer(), MIXEDSNAPID);
			mixedSnapshotWizardAction.setSmallIcon(VxVmImages.INSTANT_SNAPSHOT);
			putWizardActionClass(MIXEDSNAPID, mixedSnapshotWizardAction);
		}
		if (volumeTagWizardAction == null) {
			volumeTagWizardAction = WizardUtility.getWizardAction(
			    environmentData.getDomainContainer(), VOLUMETAGID);
			putWizardActionClass(VOLUMETAGID, volumeTagWizardAction);
		}
		if (FSVolTagWizardAction == null) {
			FSVolTagWizardAction = WizardUtility.getWizardAction(
			    environmentData.getDomainContainer(), FSVOLTAGID);
			putWizardActionClass(FSVOLTAGID, FSVolTagWizardAction);
		}
		if (vsetTagWizardAction == null) {
			vsetTagWizardAction = WizardUtility.getWizardAction(
			    environmentData.getDomainContainer(), VSETTAGID);
			putWizardActionClass(VSETTAGID, vsetTagWizardAction);
		}
		if (diskTagWizardAction == null) {
			diskTagWizardAction = WizardUtility.getWizardAction(
			    environmentData.getDomainContainer(), DISKTAGID);
			putWizardActionClass(DISKTAGID, diskTagWizardAction);
		}
		if (diskgroupTagWizardAction == null) {
			diskgroupTagWizardAction = WizardUtility.getWizardAction(
			    environmentData.getDomainContainer(), DISKGROUPTAGID);
			putWizardActionClass(DISKGROUPTAGID, diskgroupTagWizardAction);
		}
		if (dgVolMigWizardAction == null) {
			dgVolMigWizardAction = WizardUtility.getWizardAction(
			    environmentData.getDomainContainer(), VOLUMEMIGRATION);
			putWizardActionClass(VOLUMEMIGRATION, dgVolMigWizardAction);
		}
		if (manageSiteWizardAction == null) {
			manageSiteWizardAction = WizardUtility.getWizardAction(
			    environmentData.getDomainContainer(), MANAGESITE);
			putWizardActionClass(MANAGESITE, manageSiteWizardAction);
		}
	}

	private static final void putWizardActionClass(String wizardid,
	    WizardAction waobj) {
		if (commonWizActions == null) {
			commonWizActions = new Hashtable();
		}
		try {
			// Hashtable rejects a null key or value with NullPointerException; such an entry is
			// silently not stored, and lookups for that id return null.
			commonWizActions.put(wizardid, waobj);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Marks the extension as secondarily initialized and runs the initialization.
	 */
	public void secondary_init(Environment env) {
		// Set before init so that init takes its secondary path.
		secondary_init = true;

		init(env);
	}

	/**
	 * Called during initialization.
	 *
	 * @param container A "generic" container for other objects.
	 */
	public IMenuCustomizer getMenuHandler(IData container) {
		return this.menuCustomizer;
	}

	/**
	 * Called during initialization.
	 *
	 * @param container A "generic" container for other objects.
	 */
	public IActionMenuCustomizer getActionMenuHandler(IData container) {
		Bug.log("getActionMenuHandler");
		return this.aMenuCustomizer;
	}

	public PropertySet getCapabilities() {
		// Built once and cached; if the insert fails, the empty set is still cached and returned
		// on later calls.
		if (this.capabilities == null) {
			this.capabilities = new PropertySet();
			try {
				this.capabilities.insert("ActionEnabled", new Bool(true), 0L);
			} catch (NoSuchFieldError nsfe) {
			} catch (Exception e) {
			}
		}
		return this.capabilities;
	}

	/**
	 * Loads the preference pages.
	 *
	 * @param obj The object on which actions are performed.
	 */
	protected void loadPreferences(IData obj) {
		if (this.generalPageKey != null) {
			// The system property acts as a JVM-wide flag, so the general page is added only once
			// even across entry point instances; "true" means a page is already installed.
			String value = System.getProperty(this.generalPageKey);
			if ((value == null) || value.equals("false")) {
				this.generalPrefs = new VmGeneralPreferencePage();
				UserPreferenceUtility.addPreferencePage(this.generalPrefs);
				System.setProperty(this.generalPageKey, "true");
				this.loadedVxVmGeneralPrefPage = true;
			}
		}
	}

	/**
	 * Updates the views according to the type of the viewed object.
	 *
	 * @param viewedObject The object on which actions are performed.
	 * @param viewStore The view store component.
	 */
	public void updateViews(IData viewedObject, IViewStore viewStore) {
		this.loadPreferences(viewedObject);

		this.ivstore = viewStore;

		// The system group check comes first; generic groups of other types and objects of
		// unmatched types add no views.
		if (viewedObject.isA("VRTS_SystemGroup")) {
			updateSystemGroupView(viewedObject, viewStore, null);
		} else if (VxVmCommon.isGenericGroup(viewedObject)) {
			if (VxVmCommon.getTypeOfGenericGroup(viewedObject) == VxVmCommon.VOLUME_GROUP_NODE) // voluemsFolder.
			{
				updateAllVolumesView(viewedObject, viewStore, null);
			} else if (VxVmCommon.getTypeOfGenericGroup(viewedObject) == VxVmCommon.DISK_GROUP_NODE) {
				updateAllDisksView(viewedObject, viewStore, null);
			} else if (VxVmCommon.getTypeOfGenericGroup(viewedObject) == VxVmCommon.DG_GROUP_NODE) {
				updateAllDiskGroupsView(viewedObject, viewStore, null);
			}
		} else if (viewedObject.isA(Codes.vrts_vxvm_diskgroup)) {
			updateDiskGroupView(viewedObject, viewStore, null);
		} else if (viewedObject.isA(Codes.vrts_vxvm_volume)
		    || viewedObject.isA(Codes.vrts_vxvm_vset_volume)) {
			updateVolumeView(viewedObject, viewStore, null);
		} else if (viewedObject.isA(Codes.vrts_vxvm_disk)) {
			updateDiskView(viewedObject, viewStore, null);
		}
	}

	public IToolBarCustomizer getToolBarHandler(IData viewedObject) {
		return this.toolbarCustomizer;
	}

	/**
	 * Retrieves the object that provides the status bar customizations.
	 *
	 * @return The customizer for the status bar.
	 */
	public IStatusBarCustomizer getStatusBarHandler() {
		return this.statusbarCustomizer;
	}

	/**
	 * Shows the alert view when the user selects a volume manager system group node.
	 *
	 * @param viewedObject The object on which actions are performed.
	 * @param viewStore The view store component.
	 * @param previous The previous view.
	 */
	protected void updateSystemGroupView(IData viewedObject,
	    IViewStore viewStore, IView previous) {
		// Add the Alert view.
		this.addAlertView(viewedObject, viewStore);
	}

	/**
	 * Shows all Volume folder.
	 *
	 * @param viewedObject The object on which actions are performed.
	 * @param viewStore The view store component.
	 * @param previous The previous view.
	 */
	protected void updateAllVolumesView(IData viewedObject,
	    IViewStore viewStore, IView previous) {
		// The ISIS_TABLE details view is removed before the folder view is added in its place.
		this.removeDetailsPane(viewStore);

		// The view is created once and reused; later selections only retarget it, and its content
		// panel is built only when first created.
		if (this.allVolumesView == null) {
			this.allVolumesView = new AllVolumesView(viewedObject);
			this.allVolumesView.refresh();
		} else {
			this.allVolumesView.setCurrentSelectedObject(viewedObject);
		}

		if (this.allVolumesViewCP == null) {
			this.allVolumesViewCP = new ContentPanel(this.allVolumesView);
			this.allVolumesViewCP.buildViews(viewedObject, true);
		}

		viewStore.add(this.allVolumesViewCP);

		// Show the map.
		this.addDiskView(true, viewedObject, viewStore);

		// Add the Alert view.
		this.addAlertView(viewedObject, viewStore);
	}

	/**
	 * Shows all Disk folder.
	 *
	 * @param viewedObject The object on which actions are performed.
	 * @param viewStore The view store component.
	 * @param previous The previous view.
	 */
	protected void updateAllDisksView(IData viewedObject, IViewStore viewStore,
	    IView previous) {
		// Same steps as the volumes folder: remove the details table, reuse the cached view, then
		// add the map and alert views.
		this.removeDetailsPane(viewStore);

		if (this.allDisksView == null) {
			this.allDisksView = new AllDisksView(viewedObject);
			this.allDisksView.refresh();
		} else {
			this.allDisksView.setCurrentSelectedObject(viewedObject);
		}

		if (this.allDisksViewCP == null) {
			this.allDisksViewCP = new ContentPanel(this.allDisksView);
			this.allDisksViewCP.buildViews(viewedObject, true);
		}

		viewStore.add(this.allDisksViewCP);

		// Show the map.
		this.addDiskView(true, viewedObject, viewStore);

		// Add the Alert view.
		this.addAlertView(viewedObject, viewStore);
	}

	/**
	 * Shows all DiskGroup folder.
	 *
	 * @param viewedObject The object on which actions are performed.
	 * @param viewStore The view store component.
	 * @param previous The previous view.
	 */
	protected void updateAllDiskGroupsView(IData viewedObject,
	    IViewStore viewStore, IView previous) {

		// Same steps as the volumes folder, except the content panel is built with false.
		this.removeDetailsPane(viewStore);

		if (this.allDGsView == null) {
			this.allDGsView = new AllDGsView(viewedObject);
			this.allDGsView.refresh();
		} else {
			this.allDGsView.setCurrentSelectedObject(viewedObject);
		}

		if (this.allDGsViewCP == null) {
			this.allDGsViewCP = new ContentPanel(this.allDGsView);
			this.allDGsViewCP.buildViews(viewedObject, false);
		}

		viewStore.add(this.allDGsViewCP);

		// Show the map.
		this.addDiskView(true, viewedObject, viewStore);

		// Add the Alert view.
		this.addAlertView(viewedObject, viewStore);
	}

	/**
	 * Adds the alert view to the view store.
	 *
	 * @param viewedObject The object on which actions are performed.
	 * @param viewStore The view store component.
	 */
	protected void addAlertView(IData viewedObject, IViewStore viewStore) {
		if (this.alertView == null) {
			this.alertView = new VmAlertView(viewedObject);
		}
		this.alertView.resetAddDataBit();
		this.alertView.setSelectedObject(viewedObject);
		if (this.alertViewCP == null) {
			this.alertViewCP = new ContentPanel(this.alertView);
		}
		// Unlike the folder views, the alert panel is rebuilt for every selection, and
		// resetAddDataBit runs before the new object is set.
		this.alertViewCP.buildViews(viewedObject, false);

		viewStore.add(this.alertViewCP);
	}

	/**
	 * Adds the map view to the view store
	 *
	 * @param showMap true if the map is to be displayed.
	 * @param viewedObject The object on which actions are performed.
	 * @param viewStore The view store component.
	 */
	protected void addDiskView(boolean showMap, IData viewedObject,
	    IViewStore viewStore) {
		if (showMap) {
			if (this.graphView == null) {
				this.graphView = new GraphView();
			}

			// The shared graph view is cleared before being pointed at the new object, so contents
			// from the previous selection are not kept.
			this.graphView.removeAll();
			this.graphView.setSelectedObject(viewedObject);
			viewStore.add(this.graphView);
		}
	}

	/**
	 * Removes the "ISIS_TABLE" view from the details pane so it can be replaced by the selected
	 * view.
	 */
	protected void removeDetailsPane(IViewStore viewStore) {
		Enumeration busy = viewStore.getViews();
		while (busy.hasMoreElements()) {
			IView vw = (IView) busy.nextElement();
			// Location preference 1 is the details pane.
			if (vw.getLocationPreference() == 1) {
				if (vw.getID().equals("ISIS_TABLE")) {
					viewStore.remove(vw);
					// Only the first matching view is removed; stopping here also avoids
					// continuing the enumeration after the store has changed.
					break;
				}
			}
		}
	}

	/**
	 * Adds the property page contributions.
	 *
	 * @param viewedObject The object on which actions are performed.
	 * @param propertyPages The property page manager.
	 */
	public void updatePropertyPages(IData viewedObject,
	    IPropertyPages propertyPages) {
		VmObject vmobj;
		String type = viewedObject.getType();
		if (Bug.DEBUGLOG) {
			Bug.log("updatePropertyPages");
			Bug.log(this, "Object Type: " + type);
		}

		// Branch order decides which page an object matching several types gets: generic groups
		// first, then the listed types in turn, and only the first match adds a page.
		if (VxVmCommon.isGenericGroup(viewedObject)) {
			vmobj = VmObjectFactory.createVmObject(viewedObject);
			new VmGroupPropertyPage(vmobj, propertyPages);
		} else if (viewedObject.isA(Codes.vrts_vxvm_disk)) {
			try {
				VmDisk disk = VmObjectFactory.createDisk(viewedObject);
				// The page is built for its effect on propertyPages and no reference is kept; if
				// the object cannot be converted, InvalidTypeException is ignored and no page is
				// added.
				new DiskPropertyPage(disk, propertyPages);
			} catch (InvalidTypeException vte) {
			}
		} else if (viewedObject.isA(Codes.vrts_vxvm_gap)) {
			try {
				Gap gap = VmObjectFactory.createClientGap(viewedObject);
				new GapPropertyPage(gap, propertyPages);
			} catch (InvalidTypeException vte) {
			}
		} else if (viewedObject.isA("VRTS_Task")) {
			try {
				VmProgress vmp = VmObjectFactory.createTask(viewedObject);
				new TaskPropertyPage(vmp, propertyPages);
			} catch (InvalidTypeException vte) {
			}
		} else if (viewedObject.isA(Codes.vrts_vxvm_alert)) {
			try {
				VmAlert alert = VmObjectFactory.createAlert(viewedObject);
				new VmAlertPropertyPage(alert, propertyPages);
			} catch (InvalidTypeException vte) {
			}
		} else if (viewedObject.isA(Codes.vrts_vxvm_base_volume)) {
			try {
				VmVolume volume = VmObjectFactory.createVolume(viewedObject);
				new VolPropertyPage(volume, propertyPages);
			} catch (InvalidTypeException vte) {
			}
		} else if (viewedObject.isA(Codes.vrts_vxvm_diskgroup)) {
			try {
				VmDiskGroup dg = VmObjectFactory.createDiskGroup(viewedObject);
				new DGPropertyPage(dg, propertyPages);
			} catch (InvalidTypeException vte) {
			}
		} else if (viewedObject.isA(Codes.vrts_vxvm_plex)) {
			try {
				VmPlex plex = VmObjectFactory.createPlex(viewedObject);
				new PlexPropertyPage(plex, propertyPages);
			} catch (InvalidTypeException vte) {
			}
		} else if (viewedObject.isA(Codes.vrts_vxvm_subdisk)) {
			try {
				VmSubdisk sd = VmObjectFactory.createSubdisk(viewedObject);
				new SDPropertyPage(sd, propertyPages);
			} catch (InvalidTypeException vte) {
			}
		}
	}

	/**
	 * Returns the customizer for the given view.
	 */
	public ICustomize getViewCustomizerHandler(IView view) {
		// A view without a component gets a customizer only if it is a MultiSelectView; otherwise
		// null is returned.
		if (view.getViewComponent() != null) {
			if (view instanceof ISISNavigationalView) {
				return this.treeCustomizer;
			}

			else if (view instanceof TaskView) {
				return this.taskCustomizer;
			}

			else {

				return this.viewCustomizer;
			}
		} else if (view instanceof MultiSelectView) {
			return this.viewCustomizer;
		}
		return null;
	}

	/**
	 * Retrieves the object that provides the common entry point.
	 *
	 * @return The object that operates as the common entry point.
	 */
	public ICommon getCommonHandler() {
		return this.commonHandler;
	}

	/**
	 * Updates the set of children.
	 *
	 * @param selectedObject The object on which actions are performed.
	 * @param children The children associated with the object.
	 */
	@SuppressWarnings("unchecked")
	public void updateChildVector(IData selectedObject, Vector children) {
		// Update the children vector for both disks
		// and volume nodes.
		if ((selectedObject.isA(Codes.vrts_vxvm_disk)
		    || selectedObject.isA(Codes.vrts_vxvm_base_volume)
		    || selectedObject.isA(Codes.vrts_vxvm_volume_set) || selectedObject
		    .isA(Codes.vrts_vxvm_diskgroup))
		    && (children != null) && (children.size() > 0)) {
			// Remove all items so they are not displayed
			children.removeAllElements();
		}

		// Cluster-node group nodes are emptied the same way as the disk, volume, volume set and
		// disk group nodes above, so the tree shows nothing under them; a null or empty vector is
		// left as it is.
		if (VxVmCommon.isGenericGroup(selectedObject)
		    && (VxVmCommon.getTypeOfGenericGroup(selectedObject) == VxVmCommon.CLUSTER_NODE_GROUP_NODE)
		    && (children != null) && (children.size() > 0)) {
			// Remove all items so they are not displayed
			children.removeAllElements();
		}
	}

	public String getId() {
		return VxVmCommon.resource.getText("VxVm_Extension");
	}

	/**
	 * Removes the view listeners.
	 */
	public void removeViewListener() {
		if (vListener != null) {
			EventInfrastructure.getEventInfrastructure().removeViewListener(
			    vListener);
		}
	}

	/** Shutting down */
	public void shutdown() {
		VDialogRegistry vdr = VDialogRegistry.getDialogRegistry();
		// Dialogs in the registry receive the shutdown event before the graph view is cleaned up
		// and the fields are cleared.
		vdr.fireShutdownEvent(new VShutdownEvent(this));
		if (graphView != null) {
			graphView.cleanup();
			graphView = null;
		}

		// A failed save is reported in an error dialog but does not stop the shutdown.
		try {
			VxVmCommon.vup.save();
		} catch (Exception e) {
			VBaseFrame parent_frame = (VBaseFrame) Environment.getParentFrame();
			String msg = VxVmCommon.resource.getUMIMessage(
			    "VxVmEntryPoint_SAVE_PREFERENCES_ERROR_MESSAGE", 2);
			String title = VxVmCommon.resource.getText("PRODUCT_NAME");
			VOptionPane
			    .showErrorDialog(parent_frame, title, msg, true);
			if (Bug.DEBUGWARN) {
				Bug.stackTrace(e);
			}
		}
		// Clearing the fields runs later on the Swing event thread through run(), after events
		// already queued have been handled.
		SwingUtilities.invokeLater(this);
	}

	public void run() {
		// Only the instance that added the general page removes it; setting the property back to
		// "false" marks the page as no longer installed.
		if (loadedVxVmGeneralPrefPage) {
			UserPreferenceUtility.removePreferencePage(generalPrefs);
			System.setProperty(generalPageKey, "false");
		}

		hs_url = null;

		generalPrefs = null;

		menuCustomizer = null;
		toolbarCustomizer = null;
		commonHandler = null;

		ivstore = null;
		diskView = null;
		diskViewCP = null;
		volumeView = null;
		volumeViewCP = null;
		snapVolumeView = null;
		snapVolumeViewCP = null;
		dclVolumeView = null;
		dclVolumeViewCP = null;
		mirrorView = null;
		mirrorViewCP = null;
		snapView = null;
		snapViewCP = null;
		logView = null;
		logViewCP = null;
		sdView = null;
		sdViewCP = null;
		diskRegionView = null;
		diskRegionViewCP = null;
		graphView = null;
		graphViewCP = null;
		alertView = null;
		alertViewCP = null;
		allVolumesView = null;
		allVolumesViewCP = null;
		allDisksView = null;
		allDisksViewCP = null;
		allDGsView = null;
		allDGsViewCP = null;
		treeCustomizer = null;
		viewCustomizer = null;
		showWizardModeOptionKey = null;
		showDiskReadOptionKey = null;
		// These keys are static, so clearing them affects every instance; with generalPageKey
		// null, loadPreferences adds no page afterwards.
		generalPageKey = null;

		vListener = null;

		// vListener was set to null just above, so this call finds it null and removes nothing.
		removeViewListener();

		if (m_domListener != null) {
			EventInfrastructure.getEventInfrastructure().removeNotificationListener(
			    m_domListener);
			m_domListener = null;
		}

		VxVmCommon.cleanup();
	}

	public static IData getEnvironmentData() {
		return environmentData;
	}

	/* Initializes the variables with to default values. */
	private final void initDefaults() {
		// Customizers.
		generalPrefs = null;
		menuCustomizer = new VxVmMenuCustomizer();
		aMenuCustomizer = new VxVmActionMenuCustomizer();
		toolbarCustomizer = new VxVmToolbarCustomizer();
		statusbarCustomizer = new VxVmStatusBarCustomizer();
		commonHandler = new VxVmCommon();
		secondary_init = false;
	}

	/**
	 * Creates the VxVmEntryPoint object.
	 */
	public VxVmEntryPoint() {
		// The customizers exist from construction, so their getters return non-null before init;
		// run() later clears the menu, toolbar and common handlers.
		initDefaults();
		Bug.processDebugging();
	}

	protected abstract void loadSearchTypes(IData cNode);

}
