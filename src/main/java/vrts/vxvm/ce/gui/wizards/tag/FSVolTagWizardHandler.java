/*
 * Runs a wizard that adds or removes tags on a volume. init reads the first selected object: a
 * volume is loaded together with its tags, and any other object supplies every taggable volume
 * beneath it. updateWizardData puts this state into config data and registers the pages and
 * transitions. doOperation later reads the volume, the add or remove choice and the chosen tag
 * names back from config data. It prefixes each name and applies the tags through a volume
 * operation from version 31 on, or through the allocator handler before that. The tag maps, volume
 * list, allocator handler and the noVol/noAlloc flags are static, so handler instances share them,
 * and init and the tag loaders reset them.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.OperationResultAdapter;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;
import vrts.vxvm.util.validators.VolumeOpValidator;

public class FSVolTagWizardHandler extends WizardHandlerAdapter {

	/**
	 * Keys for the config data map shared with the wizard pages; the static getters further down
	 * read values back under these same keys.
	 */
	public static final String WIZARD_TITLE = "WizardTitle";

	public static final String VOLUME = "Volume";

	public static final String VOLUMES = "Volumes";

	public static final String DISKGROUP = "Diskgroup";

	public static final String VOLUMETAGS = "Volume_Tags";

	public static final String VXFSTAGS = "VXFS_Tags";

	public static final String OPTION = "Tag_Action";

	public static final String ADDTAGS = "Add_Tags";

	public static final String ISADD = "Is_Add";

	public static final String REMOVETAGS = "Remove_Tags";

	public static final String ICON = "Volume_Class_Icon";

	public static final String OPERATION = "Volume_Class_Operation";

	public static final String NOVOL = "NO_VOL";

	public static final String NOALLOC = "NO_ALLOC";

	/**
	 * Transition codes for addPageTransition: OPTION_PAGE moves on from the welcome and volume
	 * selection pages, and ADD_PAGE or REMOVE_PAGE picks the branch out of the option page.
	 */
	public static final int OPTION_PAGE = 0;

	public static final int ADD_PAGE = 1;

	public static final int REMOVE_PAGE = 2;

	/**
	 * Read from resources once, when the class loads; formTags strips it to fill vxfstags, and
	 * doOperation puts it in front of every chosen tag name before applying.
	 */
	public static String vxfsprefix = VxVmCommon.resource.getText(
			"RESERVE_VOLTAG").trim();

	/**
	 * Keyed by tag name. voltags holds unprefixed tags, valued by the text after the first '=' or
	 * by an empty string; vxfstags holds prefixed tags with the prefix stripped. Both are cleared
	 * and refilled by getTagsFromVmProv and getTagsFromAlloc.
	 */
	static HashMap voltags = new HashMap();

	static HashMap vxfstags = new HashMap();

	/**
	 * Volumes shown on the pages; init empties it before refilling, and the task assistant path
	 * replaces it with a filtered copy.
	 */
	private static Vector volumes = new Vector();

	/**
	 * Built by setAllocHandler from a volume's parent container; it stays null when there is no
	 * parent container or when construction throws.
	 */
	private static AllocatorRequestHandler allocHandler = null;

	/**
	 * noVol is set when the pre-31 path finds an empty volume list, and noAlloc when no allocator
	 * or handler is available; either one makes the volume selection page the first page.
	 */
	private static boolean noVol = false;

	private static boolean noAlloc = false;

	private VmVolume vol;
	private VmDiskGroup dg;
	private IData data;
	private boolean isAdd;
	private HashMap addtags;
	private HashMap removetags;
	private boolean isTaskAssistant;

	/**
	 * Only the first selected object is used; any further objects in the list are ignored.
	 */
	public void init(List pageDefinitions, List objs, CommonEnvironment pEnv) {
		Iterator itor = objs.iterator();

		// The flags are static and would otherwise keep their values from an earlier run of the
		// wizard.
		noVol = false;
		noAlloc = false;
		try {
			data = (IData) itor.next();
			if (data.isA(Codes.vrts_vxvm_base_volume)) {
				isTaskAssistant = false;
				vol = VmObjectFactory.createVolume(data);
				// put vol into volumes for tagging (title,tagging,result
				// panels)
				volumes.removeAllElements();
				volumes.add(vol);
				dg = vol.getDiskGroup();
				getVolTags(vol);
			} else {
				/**
				 * iData selected from DG tree node, then get a Vector of
				 * VmVolume from it
				 */
				vol = null;
				isTaskAssistant = true;
				// The selected object is not a volume, so the volumes beneath it are collected
				// instead; a null or empty result leaves the volume list empty, and vol stays
				// null.
				Vector tmpv = VxVmCommon.getObjects(data,
						Codes.vrts_vxvm_base_volume);
				volumes.removeAllElements();
				if (tmpv != null && tmpv.size() > 0) {
					// Keeps only the volumes that pass the tagging check, so volumes refers to a
					// new vector from here on.
					volumes = filterVolumes(VmObjectFactory.createVolumes(tmpv));
				}
			} // end else -- from tasks assistant
		} // end try
		catch (InvalidTypeException ite) {
			// Failures are logged and swallowed, so some fields may stay only partly set.
			Bug.log("init - InvalidTypeException ", ite);
		} catch (Exception e) {
			Bug.log("init - Exception ", e);
		}
	}

	/**
	 * getting tags from VmProv for 3.1 onward, else from allocator
	 */
	public static void getVolTags(VmVolume volume) {
		// From version 31 the tags are read from the volume itself. For example, version 30 takes
		// the allocator path, which locates the allocator through the first entry of volumes
		// rather than through the volume passed in.
		if (VmObjectFactory.getMiscObject(volume.getIData()).getVold_version() >= 31)
			{
			noAlloc = false;
			getTagsFromVmProv(volume);
			} else {

			// Only this pre-31 path sets noVol, when there is no volume to locate the allocator
			// through.
			if (volumes != null && volumes.size() > 0) {
				VmVolume vmvol = (VmVolume) volumes.elementAt(0);
				if (!VxVmCommon.isAllocatorPresent(vmvol.getIData())) {
					noAlloc = true;
				}
				// check if it is an old release
				else {
					setAllocHandler(vmvol);
					if (allocHandler == null) {
						noAlloc = true;
					} else {
						getTagsFromAlloc(volume);
					}
				}
			}
			else {
				noVol = true;
			}
		}
	}

	public void updateWizardData(WizardController pController) {
		HashMap cd = new HashMap();
		cd.put(WIZARD_TITLE, VxVmCommon.resource.getText("FSVolTagWizardHandler_TITLE"));
		cd.put(VOLUME, vol);
		cd.put(VOLUMES, volumes);
		cd.put(VOLUMETAGS, voltags);
		cd.put(VXFSTAGS, vxfstags);
		cd.put(DISKGROUP, dg);
		cd.put(ICON, VxVmImages.CREATE_VOLUME_BANNER);
		cd.put(NOVOL, new Boolean(noVol));
		cd.put(NOALLOC, new Boolean(noAlloc));

		pController.addConfigData(cd);
		
		try {
			pController.addPage(
					"FSVolTagWelcomePage",
					"vrts.vxvm.ce.gui.wizards.tag.FSVolTagWelcomePage");

			// The welcome page opens the wizard unless noAlloc or noVol is set; in that case the
			// volume selection page replaces it as the first page.
			pController.setFirstPage("FSVolTagWelcomePage");
			if (noAlloc || noVol) {
				pController
						.addPage(
								"FSVolTagSelectVolPage",
								FSVolTagSelectVolPage.class.getName());
				pController.setFirstPage("FSVolTagSelectVolPage");
			}
			// For a non-volume selection, the volume selection page is inserted between the
			// welcome page and the option page; a direct volume selection goes from welcome
			// straight to options.
			if (isTaskAssistant) {
				pController
						.addPage(
								"FSVolTagSelectVolPage",
								FSVolTagSelectVolPage.class.getName());
				pController
						.addPage(
								"FSVolTagOptionPage",
								"vrts.vxvm.ce.gui.wizards.tag.FSVolTagOptionPage");
				pController.addPageTransition("FSVolTagWelcomePage",
						OPTION_PAGE, "FSVolTagSelectVolPage");
				pController.addPageTransition("FSVolTagSelectVolPage",
						OPTION_PAGE, "FSVolTagOptionPage");
			} else {
				pController
						.addPage(
								"FSVolTagOptionPage",
								"vrts.vxvm.ce.gui.wizards.tag.FSVolTagOptionPage");
				pController.addPageTransition("FSVolTagWelcomePage",
						OPTION_PAGE, "FSVolTagOptionPage");
			}
			pController.addPage("FSVolTagAddPage",
					"vrts.vxvm.ce.gui.wizards.tag.FSVolTagAddPage");

			pController.addPage("FSVolTagRemovePage",
					"vrts.vxvm.ce.gui.wizards.tag.FSVolTagRemovePage");

			pController.addPage("FSVolTagAddSummaryPage",
					"vrts.vxvm.ce.gui.wizards.tag.FSVolTagAddSummaryPage");

			pController.addPage("FSVolTagRemoveSummaryPage",
					"vrts.vxvm.ce.gui.wizards.tag.FSVolTagRemoveSummaryPage");

			// The option page branches by ADD_PAGE or REMOVE_PAGE, and each branch ends at its
			// summary page through transition code 0.
			pController.addPageTransition("FSVolTagOptionPage", ADD_PAGE,
					"FSVolTagAddPage");

			pController.addPageTransition("FSVolTagOptionPage", REMOVE_PAGE,
					"FSVolTagRemovePage");

			pController.addPageTransition("FSVolTagAddPage", 0,
					"FSVolTagAddSummaryPage");

			pController.addPageTransition("FSVolTagRemovePage", 0,
					"FSVolTagRemoveSummaryPage");

		} // end try
		catch (PageExistsException pee) {
			Bug.log("updateWizardData exception ", pee);
		} catch (PageTransitionExists pte) {
			Bug.log("updateWizardData exception ", pte);
		}
	}

	public IOperationResult doOperation(HashMap configData) {
		// The volume is taken from config data, not from the field, so a volume chosen on the
		// selection page is the one that gets tagged.
		vol = getVolume(configData);
		int vxvm_version = VmObjectFactory.getMiscObject(vol.getIData())
				.getVold_version();
		dg =  vol.getDiskGroup();
		try {
			isAdd = isAddTag(configData);
			if (isAdd) {
				addtags = getAddTags(configData);
				Vector vtags = new Vector();
				// Only the keys of the chosen map are used, and their values are ignored. With
				// prefix P and chosen names {a, b}, vtags becomes [Pa, Pb] in hash iteration
				// order.
				Set k = addtags.keySet();
				Iterator ki = k.iterator();
				String el;
				while (ki.hasNext()) {
					el = (String) ki.next();
					vtags.add(vxfsprefix + el);
				}

				// From version 31 the tag vector is sent as the "tags" parameter of a volume
				// operation. Earlier versions call allocHandler instead, which must already have
				// been set through getVolTags or setAllocHandler.
				if (vxvm_version >= 31) { // use tagging commands from
											// VOLUMEMANAGER for 3.1 onwards
					VmOperation op = new VmOperation( 0, 3043);
					op.setObject(vol);
					op.setInterface("{4429dcac-1dd2-11b2-93b3-0003ba81b9e9}"); // volume
																				// interfaceID
					op.setParameter("tags",
							vtags);
					op.doOperation();

				} else {
					allocHandler.setVolumeTags(dg.getName(), vol.getName(),
							vtags);// use old allocator interface
				}
			} else { // delete tag operation
				removetags = getRemoveTags(configData);
				Vector vtags = new Vector();
				Set k = removetags.keySet();
				Iterator ki = k.iterator();
				String el;
				while (ki.hasNext()) {
					el = (String) ki.next();
					vtags.add(vxfsprefix + el);
				}

				if (vxvm_version >= 31) { // use tagging commands from
											// VOLUMEMANAGER for 3.1 onwards
					VmOperation op = new VmOperation( 0, 3044);
					op.setObject(vol);
					op.setInterface("{4429dcac-1dd2-11b2-93b3-0003ba81b9e9}"); // volume
																				// interfaceID
					op.setParameter("tags",
							vtags);
					op.doOperation();

				} else {
					allocHandler.removeVolumeTags(dg.getName(), vol.getName(),
							vtags);// use old allocator interface
				}

			}
		} // end try
		catch (XError xe) {
			// Failures come back as a result instead of being thrown; any other exception is
			// wrapped in an XError with code 0.
			Bug.log("FSVolTagWizardHandler XError = " + xe);
			return new VISISOperationResult(xe);
		} catch (Exception e) {
			Bug.log("FSVolTagWizardHandler Exception = " + e);
			return new VISISOperationResult(new XError(0, e.toString()));
		}
		// The plain adapter is returned as the success result.
		return new OperationResultAdapter();
	}

	/**
	 * Each getter returns a fallback when the key is missing or holds the wrong type: null for the
	 * disk group and volume, empty containers for vectors and maps, false for the flags, and an
	 * empty title.
	 */
	public static VmDiskGroup getDiskgroup(HashMap configData) {
		Object obj = configData.get(DISKGROUP);
		VmDiskGroup vm = null;
		try {
			if (obj != null)
				vm = (VmDiskGroup) obj;
		} catch (ClassCastException cce) {
		}
		return vm;
	}

	public static VmVolume getVolume(HashMap configData) {
		Object obj = configData.get(VOLUME);
		VmVolume vm = null;
		try {
			if (obj != null)
				vm = (VmVolume) obj;
		} catch (ClassCastException cce) {
		}
		return vm;
	}

	public static Vector getVolumes(HashMap configData) {
		Object obj = configData.get(VOLUMES);
		Vector vec = new Vector();
		try {
			if (obj != null)
				vec = (Vector) obj;
		} catch (ClassCastException cce) {
		}
		return vec;
	}

	public static boolean isNoVol(HashMap configData) {
		Object obj = configData.get(NOVOL);
		boolean value = false;
		try {
			if (obj != null)
				value = ((Boolean) obj).booleanValue();
		} catch (ClassCastException cce) {
		}
		return value;
	}

	public static boolean isNoAlloc(HashMap configData) {
		Object obj = configData.get(NOALLOC);
		boolean value = false;
		try {
			if (obj != null)
				value = ((Boolean) obj).booleanValue();
		} catch (ClassCastException cce) {
		}
		return value;
	}

	public static HashMap getVolumeTags(HashMap configData) {
		Object obj = configData.get(VOLUMETAGS);
		HashMap tags = new HashMap();
		try {
			if (obj != null)
				tags = (HashMap) obj;
		} catch (ClassCastException cce) {
		}
		return tags;
	}

	public static HashMap getVxfsTags(HashMap configData) {
		Object obj = configData.get(VXFSTAGS);
		HashMap tags = new HashMap();
		try {
			if (obj != null)
				tags = (HashMap) obj;
		} catch (ClassCastException cce) {
		}
		return tags;
	}

	public static HashMap getAddTags(HashMap configData) {
		Object obj = configData.get(ADDTAGS);
		HashMap tags = new HashMap();
		try {
			if (obj != null)
				tags = (HashMap) obj;
		} catch (ClassCastException cce) {
		}
		return tags;
	}

	public static HashMap getRemoveTags(HashMap configData) {
		Object obj = configData.get(REMOVETAGS);
		HashMap tags = new HashMap();
		try {
			if (obj != null)
				tags = (HashMap) obj;
		} catch (ClassCastException cce) {
		}
		return tags;
	}

	public static boolean isAddTag(HashMap configData) {
		Object obj = configData.get(ISADD);
		// With no choice recorded the operation defaults to adding, which matches the isAdd
		// default in initFields.
		boolean isadd = true;
		try {
			if (obj != null)
				isadd = ((Boolean) obj).booleanValue();
		} catch (ClassCastException cce) {
		}
		return isadd;
	}

	public static String getWizardTitle(HashMap configData) {
		Object obj = configData.get(WIZARD_TITLE);
		String title = "";
		try {
			if (obj != null)
				title = (String) obj;
		} catch (ClassCastException cce) {
		}
		return title;
	}

	// get tags from VmProv

	public static void getTagsFromVmProv(VmVolume volume) {
		Vector ves = null;
		voltags.clear();
		vxfstags.clear();
		// The volume reports its tags as SimpleString entries, which are turned into plain strings
		// before classification.
		Vector simplestr = volume.getTags();
		
		Vector vtags = new Vector();
		for (int i = 0; i < simplestr.size(); i++)
		{
	    	vtags.addElement(((SimpleString) simplestr.get(i)).toString());
		}
        // form voltags and vxfstags
        formTags(vtags);

	}
	// for pre 3.1 generation, getTags from the acptNoun
	public static void getTagsFromAlloc(VmVolume volume) {
		Vector ves = null;
		voltags.clear();
		vxfstags.clear();
		if (allocHandler == null) {
			setAllocHandler(volume);
		}
		// Plain volumes are asked for their tags through their own access point. A volume in a
		// volume set is looked up by its name within its disk group, through the set's access
		// point.
		if (volume.getIData().isA(Codes.vrts_vxvm_volume)) {
			VmVolumeAcPt volAcpt = volume.getVolumeAcPt();
			try {
				if (volAcpt != null && (allocHandler != null))
					ves = allocHandler.getVolumeTags(volAcpt.getIData());
			} catch (XError e) {
				Bug.log("getVolTags - XError = ", e);
				return;
			}
		} else if (volume.getIData().isA(Codes.vrts_vxvm_vset_volume)) {
			VmVolumeSet vs = volume.getVolumeSet();
			VmVolumeSetAcPt vsAcpt = null;
			Vector allVols = null;
			if (vs == null)
				return;
			vsAcpt = vs.getVolumeSetAcPt();
			VmDiskGroup dg = volume.getDiskGroup();
			Vector names = new Vector();
			names.add(volume.getName());
			try {
				if (vsAcpt != null && (allocHandler != null))
					ves = allocHandler.getVolumeTagsForObject(dg.getName(),
							names, vsAcpt.getIData());
			} catch (XError e) {
				Bug.log("getVolTags - XError = ", e);
				return;
			}
		}

		// A null result, from an unmatched type or a missing handler or access point, leaves both
		// maps cleared.
		if (ves == null)
			return;

        // form voltags and vxfstags
        formTags(ves);
	}

	/**
	 * Two reserved tags are skipped, compared case-insensitively, and every other tag is
	 * classified. For example, "site=east" gives voltags key "site" with value "east", "a=b=c"
	 * gives key "a" with value "b=c", and "flag" gives value "". The prefix test is
	 * case-sensitive, and a repeated key overwrites the earlier value.
	 */
	public static void formTags(Vector ves)
	{
		// now set up the volTags and vxfsTags
		for (int i = 0; i < ves.size(); i++) {
			String lstr = (String) ves.elementAt(i);
			lstr = lstr.trim();
			String vols1, vols2;
			vols1 = VxVmCommon.resource.getText("RESERVE_VOLTAG1").trim();
			vols2 = VxVmCommon.resource.getText("RESERVE_VOLTAG2").trim();
			if (lstr.compareToIgnoreCase(vols1) != 0
					&& lstr.compareToIgnoreCase(vols2) != 0) {
				if (lstr.startsWith(vxfsprefix)) {
					String str = lstr.substring(vxfsprefix.length());
					vxfstags.put(str, "");
				} else {
					int in = lstr.indexOf("=");
					if (in < 0)
						voltags.put(lstr, "");
					else {
						String key = lstr.substring(0, in);
						String value = lstr.substring(in + 1);
						voltags.put(key, value);
					}
				}
			}
		}
	}

	/**
	 * Each volume is checked alone by passing canTagVolume a one-element vector, which is reused
	 * for every iteration; the kept volumes keep their input order.
	 */
	public Vector filterVolumes(Vector vobjs) {
		Vector vec = new Vector();
		Vector volecs = new Vector();
		VmVolume vmvol;
		for (int i = 0; i < vobjs.size(); i++) {
			volecs.removeAllElements();
			vmvol = (VmVolume) vobjs.elementAt(i);
			volecs.add(vmvol);
			if (VolumeOpValidator.canTagVolume(volecs)) {
				vec.add(vmvol);
			}
		}
		return vec;
	}

	/**
	 * allocHandler is assigned only when a parent container exists, so otherwise a handler from an
	 * earlier call stays in place.
	 */
	public static void setAllocHandler(VmVolume volume) {
		try {
			IData idata = volume.getIData();
			IContainer conParent = idata.getParentContainer();
			if (conParent != null)
				allocHandler = new AllocatorRequestHandler(conParent);
		} catch (Exception e) {
			Bug.log("setAllocHandler - Exception ", e);
		}
	}

	/**
	 * Resets per-instance state; the add and remove maps start empty and the operation defaults to
	 * adding.
	 */
	private final void initFields() {
		vol = null;
		dg = null;
		data = null;
		isAdd = true;
		addtags = new HashMap();
		removetags = new HashMap();
		isTaskAssistant = false;
	}

	/**
	 * Creates a new instance of FSVolTagWizardHandler.
	 */
	public FSVolTagWizardHandler() {
		initFields();
	}

}
