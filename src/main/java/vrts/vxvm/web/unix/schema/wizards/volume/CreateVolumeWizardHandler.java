/*
 * Sets up the create-volume wizard and provides typed access to the values its pages share. The
 * constructor resets the fields, init finds the parent container of the selected objects and
 * collects its imported disk groups, and updateWizardData then either shows a single info page or
 * stores shared objects in configData and registers the page graph. The pages talk to each other
 * through one HashMap keyed by the string constants below, and the static getters read those
 * entries back with fallback defaults. Calls must run in the order constructor, init,
 * updateWizardData, because each step reads fields the previous one set.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Wizard handler whose instance fields are filled by init and read by updateWizardData, while its
 * static members let pages read shared wizard data without holding a handler instance.
 */
public class CreateVolumeWizardHandler extends WizardHandlerAdapter {

	// operation ID
	public static final String WIZID = "CreateVolumeWizard";
	/**
	 * Stored in configData under this key with the value "CreateVolumeOperation" once the
	 * isIDataNull check in updateWizardData has passed.
	 */
	public static final String CREATE_VOLUME_OP_ID = "CREATE_VOLUME_OP_ID";
	public static final String WIZARD_TITLE = "WizardTitle";

	/**
	 * Holds the IData of the default disk group, the first imported group that checkValidDiskGroup
	 * found.
	 */
	public static final String DG_IDATA = "Data";
	public static final String TASKID = "CreateVol_TASKOBJ";
	public static final String TASKID_IDATA = "CreateVol_TASKOBJ_IDATA";

	/**
	 * Holds a VmDiskGroup and is read back by getDiskgroup; updateWizardData seeds it with the
	 * default group.
	 */
	public static final String DISKGROUP = "CreateVol_DISKGROUP";
	/**
	 * Holds the Vector of imported VmDiskGroup objects built by checkValidDiskGroup; getAllDGs
	 * reads it.
	 */
	public static final String ALLDGS = "CreateVol_ALLDGS";
	public static final String IS_ALLOC = "CreateVol_IS_ALLOC";
	public static final String DISKS = "CreateVol_DISKS";
	public static final String SEL_DISKS = "CreateVol_SEL_DISKS";
	public static final String IS_SELDISKS = "CreateVol_IS_SELDISKS";
	public static final String LAYOUT = "CreateVol_LAYOUT";
	public static final String LAYOUT_TYPE = "CreateVol_LAYOUT_TYPE";

	public static final String VOLNAME = "CreateVol_VOLNAME";
	/**
	 * Volume size kept as the String the user typed, unlike the sector and byte keys below, which
	 * hold Long values.
	 */
	public static final String VOLSIZE = "CreateVol_VOLSIZE";
	/**
	 * String form of the sector size, read by getVolSizeSectorStr; the numeric form lives under
	 * VOLSIZE_SECTOR.
	 */
	public static final String VOLSIZE_SECTOR_STR =
	    "CreateVol_VOLSIZE_SECTOR_STR";
	/**
	 * Read as a Long by both getSizeSector and getVolSizeSector, which treat it the same way.
	 */
	public static final String VOLSIZE_SECTOR = "CreateVol_VOLSIZE_SECTOR";
	public static final String VOLSIZE_BYTE = "CreateVol_VOLSIZE_BYTE";
	public static final String COMMENT = "CreateVol_COMMENT";

	public static final String COLUMNS = "CreateVol_COLUMNS";
	public static final String SEL_COLUMNS = "CreateVol_SEL_COLUMNS";
	public static final String MIRRORED = "CreateVol_MIRRORED";
	/**
	 * The ENA_ keys pair with the option keys beside them, and each is read as a Boolean that
	 * defaults to false when absent.
	 */
	public static final String ENA_MIRRORED = "CreateVol_ENA_MIRRORED";
	public static final String MIRRORS = "CreateVol_MIRRORS";
	public static final String SEL_MIRRORS = "CreateVol_SEL_MIRRORS";
	public static final String STRIPE_USIZE = "CreateVol_STRIPE_USIZE";
	public static final String LOGGING = "CreateVol_LOGGING";
	public static final String ENA_LOGGING = "CreateVol_ENA_LOGGING";
	public static final String FASTRESYNC = "CreateVol_FASTRESYNC";
	public static final String ENA_FASTRESYNC = "CreateVol_ENA_FASTRESYNC";
	public static final String INITZERO = "CreateVol_INITZERO";
	public static final String ENA_INITZERO = "CreateVol_ENA_INITZERO";
	public static final String NOLAYER = "CreateVol_NOLAYER";
	public static final String ENA_NOLAYER = "CreateVol_ENA_NOLAYER";
	public static final String UNIT = "CreateVol_UNIT";
	public static final String MAXSIZE = "CreateVol_MAXSIZE";
	public static final String SEL_DG = "CreateVol_SEL_DG";
	public static final String HAS_DG = "CreateVol_HAS_DG";

	// layout attributes
	public static final String STRIPE_ACROSS = "CreateVol_STRIPE_ACROSS";
	/**
	 * Both attribute keys are read as Integer by getStripeAcross and getMirrorAcross and default
	 * to 0.
	 */
	public static final String MIRROR_ACROSS = "CreateVol_MIRROR_ACROSS";

	// Volume Data object passed between wizard pages
	public static final String ALLOC_VOL = "AllocatorVolume";

	// CapabilityModel object passed between wizard pages
	public static final String CAP_MODEL = "CapabilityModel";
	
	// Cache Volume Data
	public static final String CACHE_VOLUME = "CACHE_VOLUME";
	/**
	 * Cache volume entries are read by the getters at the end of the class; those getters cast
	 * without catching, so a page must store exactly the type each getter expects.
	 */
	public static final String CACHE_VOLUME_NAME = "CACHE_VOLUME_NAME";
	public static final String CACHE_VOLUME_SIZE = "CACHE_VOLUME_SIZE";
	public static final String CACHE_VOLUME_SIZE_UNIT = "CACHE_VOLUME_SIZE_UNIT";
	public static final String CACHE_VOLUME_AUTOGROW = "CACHE_VOLUME_AUTOGROW";
	public static final String CACHE_VOLUME_AUTOGROWBY = "CACHE_VOLUME_AUTOGROWBY";
	public static final String CACHE_VOLUME_AUTOGROWBY_UNIT = "CACHE_VOLUME_AUTOGROWBY_UNIT";
	public static final String CACHE_VOLUME_HIGH = "CACHE_VOLUME_HIGH";
	/**
	 * Unlike the other cache keys, these two values are written in mixed case, so pages must use
	 * the constants rather than retype the strings.
	 */
	public static final String CACHE_VOLUME_MAX = "CacheVolumeMax";
	public static final String CACHE_VOLUME_MAX_UNIT = "CacheVolumeMaxUnit";

	// fs page id
	public static final String FS_PAGE_ID = "CreateFsOption";
	/**
	 * No method in this class reads the keys from here down to OSYNC_POLICY; they only give the
	 * filesystem and mount pages shared names.
	 */
	public static final String FS_PRESENT = "FsPresent";
	public static final String MOUNT_FS_PAGE_ID = "MountOption";
	public static final String MOUNT_DETAIL_FS_PAGE_ID = "MountDetailOption";

	public static final String HONOR_SETUID = "HonorSetUid";
	public static final String MOUNT_AT_BOOT = "MountAtBoot";
	public static final String FSCK_PASS = "FsckPass";
	public static final String IS_SET_DIRECTORY_PERM = "IsSetDirPerm";
	public static final String SET_DIRECTORY_PERM = "SetDirPerm";
	public static final String IS_SET_DIRECTORY_OWNER = "IsSetDirOwner";
	public static final String SET_DIRECTORY_USER = "SetDirUser";
	public static final String SET_DIRECTORY_GROUP = "SetDirGroup";

	public static final String EXTRA_OPTIONS = "ExtraOptions";

	public static final String SUPPORT_LARGE_FILES = "SupportLargeFiles";
	public static final String DISABLE_QUICK_IO = "DisableQuickIO";
	public static final String CONCURRENT_IO = "ConcurrentIO";
	public static final String CLEAR_DATA_EXTENT = "ClearDataExtent";
	public static final String DISABLE_ACCESS_TIME_LOGGING =
	"DisableAccessTimeLogging";
	public static final String CACHE_POLICY = "CachePolicy";
	public static final String IO_ERROR_POLICY = "IOErrorPolicy";
	public static final String OSYNC_POLICY = "OsyncPolicy";

	// page transition key
	public final static int DISKSEL_OPTIONS = 10;
	/**
	 * These values, with DISKSEL_OPTIONS above, are the keys passed to addPageTransition; a page
	 * that leaves with a key moves to the page registered for its own id and that key, so every
	 * value in the range 10 to 19 is distinct.
	 */
	public final static int DISKSEL = 11;
	public final static int ATTRIBUTE = 12;
	public final static int ATTRIBUTE2 = 13;
	public final static int SUMMARY = 14;
	public final static int CAPABILITY = 15;
	public final static int PARAMETER = 16;
	public final static int ALLOC_ATTRIBUTE = 17;
	public final static int FS_PAGE = 18;
	public final static int CACHE_VOL = 19;

	/**
	 * Static, so every handler instance shares it and it keeps whatever the latest successful init
	 * fetched; getVmProvVersion reads it and depends on init having run at least once.
	 */
	private static VmMisc val_misc = null;
	private CommonEnvironment environment;
	private IContainer container;
	private HashMap configData;
	/**
	 * Starts as true in initFields and only turns false if checkValidDiskGroup runs and finds no
	 * imported group.
	 */
	private boolean hasDG;
	/**
	 * Created empty by initFields; checkValidDiskGroup appends to it and does not clear it first.
	 */
	private Vector alldgs;
	/**
	 * Default disk group chosen by checkValidDiskGroup; if it is still null, updateWizardData
	 * shows the info page even when hasDG is true.
	 */
	private VmDiskGroup diskgroup;
	private VolumeCreationData volumeData;
	private CapabilityModel capabilityModel;
	/**
	 * Passed to getParentContainer; it is "" by default, or whatever the Map constructor found
	 * under "HostContext".
	 */
	private String hostContextName;
	/**
	 * Set by checkValidDiskGroup on finding a null entry, then handed to VxVmLibCommon.isIDataNull
	 * so updateWizardData can stop early.
	 */
	private boolean isObjNull;

	/**
	 * Resolves the container and prepares the shared objects. The list and env arguments are only
	 * stored or read here: if env is null, the locale lookups in updateWizardData throw and its
	 * catch-all logs the failure, so no pages are registered.
	 */
	public void init(List selectedObjects, List list, CommonEnvironment env) {
		environment = env;

		if (env != null) {
			VxVmLibCommon.setWebLocale(env.getCurrentLocaleID());
		}

		// When nothing is selected, container stays null and everything below is skipped, so hasDG
		// keeps its true default while diskgroup stays null; updateWizardData then goes down its
		// info-page branch.
		if (selectedObjects != null && selectedObjects.size() > 0) {
			container = VxVmWebCommon.getParentContainer(selectedObjects, hostContextName);
		}

		if (container != null) {
			// Runs before the try below, so the disk group list is built even if fetching the misc
			// object fails later.
			hasDG = checkValidDiskGroup();

			try {
				// Statements in this try run in order: if getVmMiscObject throws, volumeData and
				// capabilityModel stay null and updateWizardData leaves ALLOC_VOL and CAP_MODEL
				// out of configData.
				val_misc = VxVmWebCommon.getVmMiscObject(container);
				volumeData = new VolumeCreationData();
				capabilityModel = new CapabilityModel(container);
				// Clears the attribute model on the new capability model before any page uses it.
				capabilityModel.setAttributeModel(null);
			} catch (XError x) {
				Debug.write(this, x);
			}
		}

		return;
	}

	/**
	 * Walks every disk group object in the container, keeps the imported ones in alldgs and
	 * reports whether any exists. For example, if the groups are A (not imported), B (imported)
	 * and C (imported), alldgs becomes [B, C], B becomes the default and the result is true. On an
	 * exception the loop stops, and any groups collected so far stay in alldgs.
	 */
	public boolean checkValidDiskGroup() {
		Vector v = null;
		boolean hasImportedDG = false;
		try {
			v = container.getObjects("vrts_vxvm_diskgroup");
			for (int i = 0; i < v.size(); i++) {
				IData idata = (IData)v.get(i);
				// Stops at the first null entry, so groups after it are never examined, and
				// records the null so updateWizardData can react through isIDataNull.
				if (idata == null) {
					isObjNull = true;
					break;
				}

				VmDiskGroup dg = VmObjectFactory.createDiskGroup(idata);
				// Only imported groups are collected; the rest are passed over without any record.
				if (dg.getImported()) {
					alldgs.add(dg);
					if (!hasImportedDG) {
						hasImportedDG = true;
					}
				}
			}
		} catch (InvalidTypeException ie) {
			Debug.write(this, ie.toString());
		} catch (XError xe) {
			Debug.write(this, xe);
		}

		// Leaves diskgroup as it was when no imported group was found, which is null on a fresh
		// handler.
		if (alldgs.size() > 0) {
			// choose first disk group as default disk group
			diskgroup = (VmDiskGroup)alldgs.elementAt(0);
		}

		return hasImportedDG;
	}

	/**
	 * Fills configData and registers the pages and transitions on the controller. It has two
	 * exits: the info page, when there is no imported group or no default group, or the full
	 * volume-creation page graph.
	 */
	public void updateWizardData(WizardController controller) {
	    
		try {

			// Delegates to VxVmLibCommon.isIDataNull with the isObjNull flag, and returns at once
			// when that call reports true.
			if (VxVmLibCommon.isIDataNull(isObjNull, controller,
				configData, environment.getCurrentLocaleID())) {
				return;
			}

			configData.put(CREATE_VOLUME_OP_ID, "CreateVolumeOperation");

			// Either condition sends the user to WizardInfoPage alone, with a title and a message
			// taken from the resource bundle for the current locale.
			if (!hasDG || diskgroup == null) {
				controller.addPage(WizardInfoPage.PAGE_ID,
				    "vrts.vxvm.web.schema.wizards.WizardInfoPage");
				controller.setFirstPage(WizardInfoPage.PAGE_ID);
				configData.put("TITLE", VxVmSchemaHandler.resource.getText(
					"CreateVolumeWizard_TITLE",
					environment.getCurrentLocaleID()));
				configData.put("MESSAGE", VxVmSchemaHandler.resource.getText(
					"CreateVolumeWizard_NODG",
					environment.getCurrentLocaleID()));
				controller.addConfigData(configData);
				return;
			}

			// Shared objects go into configData before addConfigData below, so the pages can read
			// them through the static getters.
			configData.put(ALLDGS, alldgs);
			configData.put(CREATE_VOLUME_OP_ID, "CreateVolumeOperation");

			configData.put(DISKGROUP, diskgroup);
			configData.put(DG_IDATA, diskgroup.getIData());
			configData.put(WIZARD_TITLE, VxVmSchemaHandler.resource.getText(
				"CreateVolumeWizard_TITLE",
				environment.getCurrentLocaleID()));

			// Save field objects in configData
			if (volumeData != null) {
				configData.put(ALLOC_VOL, volumeData);
			}

			// Save CapabilityModel object in configData
			if (capabilityModel != null) {
				configData.put(CAP_MODEL, capabilityModel);
			}

			/*
			* note: if hasDG is not true controller only loads the
			* WizardInfoPage and doesn't even proceed to bring the
			* NewVolDGSelectionPage
			*/

			controller.addConfigData(configData);
			// NewVolDGSelectionPage is the entry page; the transitions below link each source page
			// and exit key to the next page.
			controller.setFirstPage(NewVolDGSelectionPage.PAGE_ID);
			controller.addPage(NewVolDGSelectionPage.PAGE_ID,
			    "vrts.vxvm.web.unix.schema.wizards.volume.NewVolDGSelectionPage");
			controller.addPage(NewVolDiskSelectOptionPage.PAGE_ID,
			    "vrts.vxvm.web.unix.schema.wizards.volume.NewVolDiskSelectOptionPage");
			controller.addPage(NewVolDiskSelectionPage.PAGE_ID,
			    "vrts.vxvm.web.unix.schema.wizards.volume.NewVolDiskSelectionPage");
			controller.addPage(NewVolAttributesPage.PAGE_ID,
			    "vrts.vxvm.web.unix.schema.wizards.volume.NewVolAttributesPage");
			controller.addPage(NewVolAttributesPage2.PAGE_ID,
			    "vrts.vxvm.web.unix.schema.wizards.volume.NewVolAttributesPage2");
			controller.addPage(CapabilityPage.PAGE_ID,
			    "vrts.vxvm.web.unix.schema.wizards.volume.CapabilityPage");
			controller.addPage(ParameterPage.PAGE_ID,
			    "vrts.vxvm.web.unix.schema.wizards.volume.ParameterPage");
			controller.addPage(VolumeAttributesPage.PAGE_ID,
			    "vrts.vxvm.web.unix.schema.wizards.volume.VolumeAttributesPage");

			controller.addPage(NewVolSummaryPage.PAGE_ID,
			    "vrts.vxvm.web.unix.schema.wizards.volume.NewVolSummaryPage");
			controller.addPage(NewVolCacheVolPage.PAGE_ID,
			    "vrts.vxvm.web.unix.schema.wizards.volume.NewVolCacheVolPage");

			// From disk group selection, key 10 goes to disk selection options and key 15 goes to
			// capability. Capability goes to parameter (16) or to options (10), and parameter
			// always leads on to options (10).
			controller.addPageTransition(
			    NewVolDGSelectionPage.PAGE_ID, DISKSEL_OPTIONS,
				NewVolDiskSelectOptionPage.PAGE_ID);

			controller.addPageTransition(
			    NewVolDGSelectionPage.PAGE_ID, CAPABILITY,
				CapabilityPage.PAGE_ID);

			controller.addPageTransition(
			    CapabilityPage.PAGE_ID, PARAMETER, ParameterPage.PAGE_ID);

			controller.addPageTransition(
			    CapabilityPage.PAGE_ID, DISKSEL_OPTIONS,
				NewVolDiskSelectOptionPage.PAGE_ID);

			controller.addPageTransition(
			    ParameterPage.PAGE_ID, DISKSEL_OPTIONS,
				NewVolDiskSelectOptionPage.PAGE_ID);

			// Disk selection options lead to allocator attributes (17), disk selection (11) or the
			// attributes page (12), and disk selection itself leads to 17 or 12.
			controller.addPageTransition(
			    NewVolDiskSelectOptionPage.PAGE_ID,
				ALLOC_ATTRIBUTE, VolumeAttributesPage.PAGE_ID);

			controller.addPageTransition(
			    NewVolDiskSelectionPage.PAGE_ID, ALLOC_ATTRIBUTE,
				VolumeAttributesPage.PAGE_ID);

			// Both attribute paths meet at the cache volume page (19), from VolumeAttributesPage
			// here and from NewVolAttributesPage2 further down. The cache volume page then goes on
			// to the page FS_PAGE_ID (18) or to the summary (14).
			controller.addPageTransition(
				VolumeAttributesPage.PAGE_ID, CACHE_VOL, NewVolCacheVolPage.PAGE_ID);

			controller.addPageTransition(
				NewVolCacheVolPage.PAGE_ID, FS_PAGE, FS_PAGE_ID);

			controller.addPageTransition(
			    NewVolCacheVolPage.PAGE_ID, SUMMARY,
				NewVolSummaryPage.PAGE_ID);

			controller.addPageTransition(
			    NewVolDiskSelectOptionPage.PAGE_ID, DISKSEL,
				NewVolDiskSelectionPage.PAGE_ID);

			controller.addPageTransition(
			    NewVolDiskSelectOptionPage.PAGE_ID, ATTRIBUTE,
				NewVolAttributesPage.PAGE_ID);

			controller.addPageTransition(
			    NewVolDiskSelectionPage.PAGE_ID, ATTRIBUTE,
				NewVolAttributesPage.PAGE_ID);

			// The attributes page goes to the second attributes page through key 13.
			controller.addPageTransition(
			    NewVolAttributesPage.PAGE_ID, ATTRIBUTE2,
				NewVolAttributesPage2.PAGE_ID);

			controller.addPageTransition(
			    NewVolAttributesPage2.PAGE_ID, CACHE_VOL, NewVolCacheVolPage.PAGE_ID);
		} catch (Exception e) {
			Debug.write(this, "Exception in updateWizardData" +
				e.toString());
		}

		return;
	}

	public IOperationResult doOperation(HashMap sessionData) {
		return null;
	}

	public String getHandlerId() {
		return WIZID;
	}

	/**
	 * Get vmprov version
	 */
	public static String getVmProvVersion() {
		return val_misc.getVmprov_version();
	}

	/**
	 * Returns the stored disk group, or null when the key is absent or holds something other than
	 * a VmDiskGroup. The cast sits inside the try, so a wrong type is swallowed instead of thrown;
	 * most getters below follow the same pattern with their own default.
	 */
	public static VmDiskGroup getDiskgroup(HashMap variables) {
		Object obj = variables.get(DISKGROUP);
		VmDiskGroup dg = null;
		try {
			if (obj != null)
				dg = (VmDiskGroup)obj;
		}
		catch (ClassCastException cexc) {
		}
		return dg;
	}

	public static VxObjID getNewVolTaskID(HashMap variables) {
		Object obj = variables.get(TASKID);
		VxObjID taskid = null;
		try {
			if (obj != null)
				taskid = (VxObjID)obj;
		}
		catch (ClassCastException cexc) {
		}
		return taskid;
	}

	public static boolean getLogging(HashMap variables) {
		Object obj = variables.get(LOGGING);
		boolean logging = false;
		try {
			if (obj != null) {
				logging = ((Boolean)obj).booleanValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return logging;
	}
	public static boolean getFastResync(HashMap variables) {
		Object obj = variables.get(FASTRESYNC);
		boolean fastresync = false;
		try {
			if (obj != null) {
				fastresync = ((Boolean)obj).booleanValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return fastresync;
	}
	/**
	 * Returns "" when LAYOUT_TYPE is absent or not a String.
	 */
	public static String getLayoutType(HashMap variables) {
		Object obj = variables.get(LAYOUT_TYPE);
		String layouttype = "";
		try {
			if (obj != null) {
				layouttype = (String)obj;
			}
		}
		catch (ClassCastException cexc) {
		}
		return layouttype;
	}
	/**
	 * The default is 3 when LAYOUT is absent or not an Integer, not 0 as in the other int getters.
	 */
	public static int getLayout(HashMap variables) {
		Object obj = variables.get(LAYOUT);
		int layout = 3;
		try {
			if (obj != null) {
				layout = ((Integer)obj).intValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return layout;
	}
	public static boolean getInitZero(HashMap variables) {
		Object obj = variables.get(INITZERO);
		boolean initzero = false;
		try {
			if (obj != null) {
				initzero = ((Boolean)obj).booleanValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return initzero;
	}
	public static boolean getEnaInitZero(HashMap variables) {
		Object obj = variables.get(ENA_INITZERO);
		boolean enainitzero = false;
		try {
			if (obj != null) {
				enainitzero = ((Boolean)obj).booleanValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return enainitzero;
	}

	/**
	 * Reads the same key the same way as getVolSizeSector, so the two always return the same
	 * value.
	 */
	public static long getSizeSector(HashMap variables) {
		Object obj = variables.get(VOLSIZE_SECTOR);
		long volsize_sector = 0;
		try {
			if (obj != null) {
				volsize_sector = ((Long)obj).longValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return volsize_sector;
	}
	/**
	 * Returns the stored Vector itself rather than a copy, so changes made through the result are
	 * seen by every page; when the key is absent or has the wrong type, a new empty Vector is
	 * returned instead.
	 */
	public static Vector getAllDGs(HashMap variables) {
		Object obj = variables.get(ALLDGS);
		Vector allDGs = new Vector();
		try {
			if (obj != null) {
				allDGs = (Vector)obj;
			}
		}
		catch (ClassCastException cexc) {
		}
		return allDGs;
	}
	/**
	 * Like getAllDGs, this returns the stored Vector itself, or a new empty one.
	 */
	public static Vector getSelDisks(HashMap variables) {
		Object obj = variables.get(SEL_DISKS);
		Vector selDisks = new Vector();
		try {
			if (obj != null) {
				selDisks = (Vector)obj;
			}
		}
		catch (ClassCastException cexc) {
		}
		return selDisks;
	}
	public static String getVolName(HashMap variables) {
		Object obj = variables.get(VOLNAME);
		String volName = "";
		try {
			if (obj != null) {
				volName = (String)obj;
			}
		}
		catch (ClassCastException cexc) {
		}
		return volName;
	}
	public static String getComment(HashMap variables) {
		Object obj = variables.get(COMMENT);
		String strComment = "";
		try {
			if (obj != null) {
				strComment = (String)obj;
			}
		}
		catch (ClassCastException cexc) {
		}
		return strComment;
	}
	public static String getUnit(HashMap variables) {
		Object obj = variables.get(UNIT);
		String strUnit = "";
		try {
			if (obj != null) {
				strUnit = (String)obj;
			}
		}
		catch (ClassCastException cexc) {
		}
		return strUnit;
	}
	public static String getVolSize(HashMap variables) {
		Object obj = variables.get(VOLSIZE);
		String volsize = "";
		try {
			if (obj != null) {
				volsize = (String)obj;
			}
		}
		catch (ClassCastException cexc) {
		}
		return volsize;
	}
	public static String getVolSizeSectorStr(HashMap variables) {
		Object obj = variables.get(VOLSIZE_SECTOR_STR);
		String volsize_sectorstr = "";
		try {
			if (obj != null) {
				volsize_sectorstr = (String)obj;
			}
		}
		catch (ClassCastException cexc) {
		}
		return volsize_sectorstr;
	}
	public static long getVolSizeSector(HashMap variables) {
		Object obj = variables.get(VOLSIZE_SECTOR);
		long volsize_sector = 0;
		try {
			if (obj != null) {
				volsize_sector = ((Long)obj).longValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return volsize_sector;
	}
	public static long getVolSizeByte(HashMap variables) {
		Object obj = variables.get(VOLSIZE_BYTE);
		long volsize_byte = 0;
		try {
			if (obj != null) {
				volsize_byte = ((Long)obj).longValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return volsize_byte;
	}
	public static int getStripeAcross(HashMap variables) {
			Object obj = variables.get(STRIPE_ACROSS);
			int stripeacross = 0;
			try {
				if (obj != null) {
					stripeacross = ((Integer)obj).intValue();
				}
			}
			catch (ClassCastException cexc) {
		}
			return stripeacross;
	}
	public static int getMirrorAcross(HashMap variables) {
			Object obj = variables.get(MIRROR_ACROSS);
			int mirrorsacross = 0;
			try {
				if (obj != null) {
					mirrorsacross = ((Integer)obj).intValue();
				}
			}
			catch (ClassCastException cexc) {
		}
			return mirrorsacross;
	}
	public static int getStripeUnitSize(HashMap variables) {
		Object obj = variables.get(STRIPE_USIZE);
		int stripeunitsize = 0;
		try {
			if (obj != null) {
				stripeunitsize = ((Integer)obj).intValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return stripeunitsize;
	}

	public static int getColumns(HashMap variables) {
		Object obj = variables.get(COLUMNS);
		int columns = 0;
		try {
			if (obj != null) {
				columns = ((Integer)obj).intValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return columns;
	}
	public static int getSelColumns(HashMap variables) {
		Object obj = variables.get(SEL_COLUMNS);
		int selcolumns = 0;
		try {
			if (obj != null) {
				selcolumns =  ((Integer)obj).intValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return selcolumns;
	}

	public static int getMirrors(HashMap variables) {
		Object obj = variables.get(MIRRORS);
		int mirrors = 0;
		try {
			if (obj != null) {
				mirrors = ((Integer)obj).intValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return mirrors;
	}

	public static int getSelMirrors(HashMap variables) {
		Object obj = variables.get(SEL_MIRRORS);
		int selmirrors = 0;
		try {
			if (obj != null) {
				selmirrors = ((Integer)obj).intValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return selmirrors;
	}

	public static boolean getIsSelDisk(HashMap variables) {
		Object obj = variables.get(IS_SELDISKS);
		boolean isseldisks = false;
		try {
			if (obj != null) {
				isseldisks = ((Boolean)obj).booleanValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return isseldisks;
	}

	public static boolean getMirrored(HashMap variables) {
		Object obj = variables.get(MIRRORED);
		boolean mir = false;
		try {
			if (obj != null) {
				mir = ((Boolean)obj).booleanValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return mir;
	}
	public static boolean getEnaMirrored(HashMap variables) {
		Object obj = variables.get(ENA_MIRRORED);
		boolean enamir = false;
		try {
			if (obj != null) {
				enamir = ((Boolean)obj).booleanValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return enamir;
	}
	public static boolean getNoLayered(HashMap variables) {
		Object obj = variables.get(NOLAYER);
		boolean nolay = false;
		try {
			if (obj != null) {
				nolay = ((Boolean)obj).booleanValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return nolay;
	}
	public static boolean getEnaNoLayered(HashMap variables) {
		Object obj = variables.get(ENA_NOLAYER);
		boolean ena_nolay = false;
		try {
			if (obj != null) {
				ena_nolay = ((Boolean)obj).booleanValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return ena_nolay;
	}
	public static boolean getEnaFastResync(HashMap variables) {
		Object obj = variables.get(ENA_FASTRESYNC);
		boolean enafastresync = false;
		try {
			if (obj != null) {
				enafastresync = ((Boolean)obj).booleanValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return enafastresync;
	}
	public static boolean getEnaLogging(HashMap variables) {
		Object obj = variables.get(ENA_LOGGING);
		boolean enalogging = false;
		try {
			if (obj != null) {
				enalogging = ((Boolean)obj).booleanValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return enalogging;
	}

	public static boolean getIsAlloc(HashMap variables) {
		Object obj = variables.get(IS_ALLOC);
		boolean isallocate = false;
		try {
			if (obj != null) {
				isallocate = ((Boolean)obj).booleanValue();
			}
		}
		catch (ClassCastException cexc) {
		}
		return isallocate;
	}

	/**
	 * Unlike the guarded getters, this cast is not wrapped in a try, so a wrong type throws
	 * ClassCastException; the result is null when init did not store the object.
	 */
	public static VolumeCreationData getVolumeData(HashMap variables) {
		return (VolumeCreationData)variables.get(ALLOC_VOL);
	}

	/**
	 * Null when init could not build the capability model, since updateWizardData only stores it
	 * when it is non-null.
	 */
	public static CapabilityModel getCapabilityModel(HashMap variables) {
		return (CapabilityModel)variables.get(CAP_MODEL);
	}
	
	/**
	 * dg must be non-null, since getDisks is called on it directly.
	 */
	public static Vector getAvailableDisks(VmDiskGroup dg) {
		return dg.getDisks();
	}
	
	/**
	 * False when the key is missing or maps to null; any non-Boolean value makes the unguarded
	 * cast throw.
	 */
	public static boolean isCacheVolume(HashMap variables)
	{
		boolean isCacheVolumeNeeded = false;
		
		if (variables.containsKey(CACHE_VOLUME) && (variables.get(CACHE_VOLUME) != null))
		{
			isCacheVolumeNeeded = ((Boolean)variables.get(CACHE_VOLUME)).booleanValue();
		}
		
		return isCacheVolumeNeeded;
	}
	
	public static boolean isAutogrowEnable(HashMap variables)
	{
		boolean isAutogrow = false;
		
		if (variables.containsKey(CACHE_VOLUME_AUTOGROW) && (variables.get(CACHE_VOLUME_AUTOGROW) != null))
		{
			isAutogrow = ((Boolean)variables.get(CACHE_VOLUME_AUTOGROW)).booleanValue();
		}
		
		return isAutogrow;
	}
	
	/**
	 * Like the other cache getters below, this checks only for null, so the stored value must have
	 * exactly the type cast here (Integer for size and high-water mark, Long for autogrow amount
	 * and maximum, String for units and name).
	 */
	public static int getCacheVolumeSize(HashMap variables)
	{
		int cacheVolumeSize = 0;
		
		if (variables.get(CACHE_VOLUME_SIZE)!= null)
		{
			cacheVolumeSize = ((Integer)variables.get(CACHE_VOLUME_SIZE)).intValue();
		}
		
		return cacheVolumeSize;
	}
	
	public static String getCacheVolumeName(HashMap variables)
	{
		String cacheVolumeName = "";
		
		if(variables.get(CACHE_VOLUME_NAME) != null)
		{
			cacheVolumeName = ((String)variables.get(CACHE_VOLUME_NAME));
		}
		
		return cacheVolumeName;
	}
	
	public static long getCacheVolumeAutogrowby(HashMap variables)
	{
		long autogrowby = 0;
		
		if(variables.get(CACHE_VOLUME_AUTOGROWBY) != null)
		{
			autogrowby = ((Long)variables.get(CACHE_VOLUME_AUTOGROWBY)).longValue();
		}
		
		return autogrowby;
	}
	
	public static String getCacheVolumeAutogrowUnit(HashMap variables)
	{
		String growUnit = "";
		
		if(variables.get(CACHE_VOLUME_AUTOGROWBY_UNIT) != null)
		{
			growUnit = ((String)variables.get(CACHE_VOLUME_AUTOGROWBY_UNIT));
		}
		
		return growUnit;
	}
	
	public static long getCacheVolumeMax(HashMap variables) {
		long maxSize = 0;
		
		if(variables.get(CACHE_VOLUME_MAX) != null) 
		{
			maxSize = ((Long)variables.get(CACHE_VOLUME_MAX)).longValue();
		}
		
		return maxSize;
	}
	
	public static String getCacheVolumeMaxUnit(HashMap variables) 
	{
		String unit = "";
		
		if(variables.get(CACHE_VOLUME_MAX_UNIT) != null)
		{
			unit = ((String)variables.get(CACHE_VOLUME_MAX_UNIT));
		}
		
		return unit;
	}
	
	public static int getCacheVolumeHigh(HashMap variables)
	{
		int high = 0;
		
		if(variables.get(CACHE_VOLUME_HIGH) != null)
		{
			high = ((Integer)variables.get(CACHE_VOLUME_HIGH)).intValue();
		}
		
		return high;
	}

	/**
	 * Gives the fields their starting values before init runs; hasDG starts as true, so the
	 * no-disk-group case is decided by the diskgroup null check unless checkValidDiskGroup has
	 * run.
	 */
	private final void initFields() {
	    configData          = new HashMap();
	    hasDG               = true;
	    alldgs              = new Vector();
	    hostContextName     = "";
	    isObjNull           = false;
	    
    }

    public CreateVolumeWizardHandler() {
        initFields();
    }
    
    /**
     * Overrides the "" default with the "HostContext" entry: a missing entry leaves
     * hostContextName null, and a non-String entry throws ClassCastException from the constructor.
     */
    public CreateVolumeWizardHandler(Map param) {
        initFields();
    	hostContextName = (String)param.get("HostContext");
    }

    
}
