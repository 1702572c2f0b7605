/*
 * Runs the wizard that splits one disk group into a new disk group. init turns the objects
 * selected in the view into selection vectors and a split mode (splitBy), then checks them and
 * stores any problem text in the message fields. updateWizardData copies the fields into
 * configData and either shows one info page with the first non-empty message, or registers the
 * selection pages, the summary page and the transitions between them. doOperation reads the map
 * back through the static getters and runs VmDiskGroupSplit. init must run before
 * updateWizardData, because updateWizardData reads only the fields that init fills.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStoragePool;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Keeps the state of one wizard run in instance fields between init and updateWizardData; the
 * static getters let pages and doOperation read the shared map without an instance.
 */
public class SplitDGWizardHandler extends WizardHandlerAdapter
{

    /**
     * Returned by getHandlerId as this handler's identifier.
     */
    public static final String WIZID = "SplitDGWizard";

    // keys for the hash map (used by pages)
    public static final String ALLDGS = "SPLITDG_ALLDGS";	// Type - Vector.of.VmDiskGroup
    /**
     * Keys into configData. updateWizardData writes most of them, but NEWDGNAME, EXPAND and ALLSPS
     * are never written in this class, so the getters return their defaults unless something else
     * puts them in the map.
     */
    public static final String SRCDG = "SPLITDG_SRCDG";		// Type - VmDiskGroup
    public static final String NEWDGNAME = "SPLITDG_NEWDGNAME";		// Type - String
    public static final String TARGETDG = "SPLITDG_TARGETDG";	// Type - VmDiskGroup
    public static final String SPLITBY = "SPLITDG_BY";		// Type - Integer
    public static final String SELVOLS = "SPLITDG_SELVOLS";	// Type - Vector.of.VmVolume
    public static final String SELDISKS = "SPLITDG_SELDISKS";	// Type - Vector.of.VmDisk
    public static final String SELVSETS = "SPLITDG_SELVSETS";	// Type - Vector.of.VmVolumeSet
    public static final String SELSPS = "SPLITDG_SELSPS";		// Type - Vector.of.VmStoragePool
    public static final String EXPAND = "SPLITDG_EXPAND";	// Type - Boolean
    public static final String VALIDVOLS = "SPLITDG_VALIDVOLS";	// Type - Vector.of.VmVolume
    public static final String VALIDDISKS = "SPLITDG_VALIDDISKS";	// Type - Vector.of.VmDisk
    public static final String VALIDVSETS = "SPLITDG_VALIDVSETS";	// Type - Vector.of.VmVSets
    public static final String ALLSPS = "SPLITDG_ALLSPS";	// Type - Vector.of.VmStoragePool

    // static variables
    public static final int SEL_DISK = 0;
    /**
     * These values serve both as splitBy modes and as result codes for addPageTransition. init
     * maps a selected disk group to SEL_DISK, a disk to SEL_VOL, a volume to SEL_VSET, a volume
     * set to SEL_SP and a storage pool to SUMMARY.
     */
    public static final int SEL_VOL = 1;
    public static final int SEL_VSET = 2;
    public static final int SEL_SP = 3;
    public static final int SUMMARY = 4;

    // private fields
    private CommonEnvironment environment;
    /**
     * Disk groups on the source's host, filled in init or checkSPs once a source group is known,
     * and published under ALLDGS.
     */
    private Vector allDGs;
    /**
     * Source disk group; stays null until init accepts a selected group through canSplit or
     * derives it from the selected objects.
     */
    private VmDiskGroup srcDG;
    private String newDGName;
    /**
     * Selection vectors, created empty in initFields so that size checks never meet null; init
     * adds to them, and the check* filters may replace them with filtered copies.
     */
    private Vector selVols;
    private Vector selDisks;
    private Vector selVSets;
    private Vector selSPs;
    /**
     * Contents of the source group with allocator objects removed; computed in init only when a
     * selected disk group became srcDG.
     */
    private Vector validVols;
    private Vector validDisks;
    private Vector validVSets;
    /**
     * Read from the parent container; canSplit dereferences it, so init calls canSplit only when
     * it is non-null.
     */
    private VmMisc val_misc;
    /**
     * Stays -1 until init sees a recognised object; if several objects are selected, the last one
     * decides the mode.
     */
    private int splitBy;
    /**
     * Each message starts empty; any non-empty one makes updateWizardData show only the info page
     * with that text.
     */
    private String inuseMsg;
    private String warnMsg;
    private String validMsg;
    private String nodisksinSPMsg;
    private String oneMsg;
    /**
     * Map handed to the wizard controller, created once per handler in initFields.
     */
    private HashMap configData;
    /**
     * Set by the Map constructor; init looks up the parent container only when this is non-null
     * and cookies exist.
     */
    private String hostContextName;
    /**
     * Set when a view id resolves to no IData; updateWizardData passes it to isIDataNull before
     * anything else.
     */
    private boolean isObjNull;


    /**
     * Called to initialize the wizard handler.
     */
    public void init(List viewCookies, List viewIds, CommonEnvironment environment) {
	// initialize the fields
	this.environment = environment;
	// Stays null without cookies or a host context, which leaves val_misc unset; then no selected
	// disk group can become the source.
	IContainer parentCtr = null;

	// initialize the parent container if host context name is NOT null
	if (viewCookies != null && viewCookies.size() > 0
		&& this.hostContextName != null) {
	    parentCtr = VxVmWebCommon.getParentContainer(viewCookies, 
		this.hostContextName);
	}
	
	try {
	    // initialize the val_misc
	    if (parentCtr != null) {
		this.val_misc = VxVmWebCommon.getVmMiscObject(parentCtr);
	    }

	    // process the selected objects, if any
	    if (viewIds != null && viewIds.size() != 0) {
		ContextUtility contextUtil = null;
		IData idata = null;
		// Selections accumulate across ids, and each recognised object overwrites splitBy.
		for (int i = 0; i < viewIds.size(); i++) {
		    idata = contextUtil.getIData((String)viewIds.get(i), 
			viewCookies);
		    
		    // if the IData object is null
		    if (idata == null) {
			// A missing object stops the scan; later ids are not examined.
			isObjNull = true;
			break;
		    }

		    if (idata.isA(Codes.vrts_vxvm_diskgroup)) {
			VmDiskGroup vmdg = VmObjectFactory.createDiskGroup(idata);
			// The group becomes the source only if canSplit allows it; otherwise srcDG stays null
			// and updateWizardData shows the NO_VALID_DG message.
			if (val_misc != null && canSplit(vmdg)) {//check whether we can split this dg
			    srcDG = vmdg;
			}
			// Starting from a disk group means the user chooses the objects to move in later
			// pages.
			splitBy = SEL_DISK;
		    } else if (idata.isA(Codes.vrts_vxvm_disk)) {
			VmDisk vmdisk = VmObjectFactory.createDisk(idata);
			selDisks.add(vmdisk);
			splitBy = SEL_VOL;
		    } else if (idata.isA(Codes.vrts_vxvm_volume) 
			|| idata.isA(Codes.vrts_vxvm_cache_volume)) {
			//if it is a cache volume, we can deal just the same way
			//v_volume.
			VmVolume vmvol = VmObjectFactory.createVolume(idata);
			selVols.add(vmvol);
			splitBy = SEL_VSET;
		    } else if (idata.isA(Codes.vrts_vxvm_volume_set)) {
			VmVolumeSet vmvset = VmObjectFactory
				.createVolumeSet(idata);
			selVSets.add(vmvset);
			splitBy = SEL_SP;
		    } else if (idata.isA(Codes.vrts_vxvm_sp)) {
			VmStoragePool vmsp = VmObjectFactory.createStoragePool(idata);
			selSPs.add(vmsp);
			splitBy = SUMMARY;
		    } else if (idata.isA(Codes.vrts_vxvm_vset_volume)) {
			// Volumes inside a volume set go into selVols just as ordinary volumes do.
			VmVolume vmvol = VmObjectFactory.createVolume(idata);
			selVols.add(vmvol);
			splitBy = SEL_VSET;
		    }
		}
	    }
	} catch (InvalidTypeException ite) {
	    // A type error ends the scan of the remaining ids but keeps whatever was collected before
	    // it.
	    Debug.write(this, ite);
	}

	// Only the disk-group path has set srcDG by this point; for other selections the source is
	// derived further down.
	if (srcDG != null) {
	    //just in case any free volume has alloc_in_progress and eventually
	    //showup in the list and should be avoided.
	    validVols = filterOutAllocatorVolumes(srcDG);
	    validDisks = filterOutAllocatorDisks(srcDG);
	    validVSets = filterOutAllocatorVSets(srcDG);
	    allDGs = VmObjectFactory.getDiskGroups(srcDG.getIData());
	}

	// With splitBy at -1, none of chkDiskGroup's branches apply and it returns true.
	boolean isSameDG = chkDiskGroup();
	
	if (!isObjNull && isSameDG) {
	    boolean isMixed = false;
	    // Only volume and volume-set modes check for mixing; checkMixVolumes sets warnMsg when
	    // selVols and selVSets are both non-empty.
	    if (splitBy == SEL_VSET || splitBy == SEL_SP) {
		isMixed = checkMixVolumes(selVols, selVSets);
	    }
	    if (!isMixed) {
		// Each filter replaces the selection with the subset that may move. If every object is
		// dropped, checkValid sees an empty vector and sets validMsg; for example, two selected
		// disks in states other than 4 give NO_VALID_DISK.
		if (splitBy == SEL_VOL) {
		    selDisks = checkDisks(selDisks);
		}
		if (splitBy == SEL_VSET) {
		    selVols = checkVolumes(selVols);
		}
		if (splitBy == SEL_SP) {
		    selVSets = checkVSets(selVSets);
		}
		if (checkValid(splitBy)) {
		    // The source group is resolved only when nothing is open; otherwise inuseMsg, already
		    // set, decides the page shown.
		    if (!checkInuse(splitBy)) {
			if (splitBy == SUMMARY) {
			    // checkSPs sets srcDG and allDGs itself from the pools' disks, and may set
			    // nodisksinSPMsg or oneMsg instead.
			    checkSPs(selSPs);
			} else if (splitBy != SEL_DISK) {
			    // The source is the disk group of the first selected object; chkDiskGroup has
			    // already required all selected objects to share one group.
			    srcDG = getSourceDG(splitBy);
			    allDGs = VmObjectFactory
				    .getDiskGroups(srcDG.getIData());
			}
	
		    }
		}
	    }
	}
    }

    /**
     * Called to set all the data for the wizard to use. This is a map with all
     * the "config" data in it. <p>
     */
    public void updateWizardData(WizardController wiz) {
	Debug.write(this,"in: -  updateWizardData");
	try {
	    // If isIDataNull reports a missing object, only the TITLE key is set here and no pages are
	    // added.
	    if (VxVmLibCommon.isIDataNull(isObjNull, wiz, configData,
		    environment.getCurrentLocaleID())) {
		configData.put("TITLE", "SplitDGWizardHandler_TITLE");
		return;
	    }

	    // Shared data goes into the map before any branch, so the info-page branches carry it too.
	    configData.put(ALLDGS, allDGs);
	    configData.put(SRCDG, srcDG);
	    configData.put(SELVOLS, selVols);
	    configData.put(SELDISKS, selDisks);
	    configData.put(SELVSETS, selVSets);
	    configData.put(SELSPS, selSPs);
	    configData.put(SPLITBY, new Integer(splitBy));
	    configData.put(VALIDVOLS, validVols);
	    configData.put(VALIDDISKS, validDisks);
	    configData.put(VALIDVSETS, validVSets);
	    
	    // Reached when a selected disk group failed canSplit or val_misc was unavailable, leaving
	    // srcDG null.
	    if (splitBy == SEL_DISK && srcDG == null) {
		wiz.addPage(WizardInfoPage.PAGE_ID,
			"vrts.vxvm.web.schema.wizards.WizardInfoPage");
		wiz.setFirstPage(WizardInfoPage.PAGE_ID);
		configData.put(
			"TITLE",
			VxVmSchemaHandler.resource.getText(
				"SplitDGWizardHandler_TITLE",
				environment.getCurrentLocaleID()));
		configData.put(
			"MESSAGE",
			VxVmSchemaHandler.resource.getText(
				"SplitDGWizardHandler_NO_VALID_DG",
				environment.getCurrentLocaleID()));
		wiz.addConfigData(configData);
		return;
	    }

	    // The checks run in a fixed order (warnMsg, validMsg, inuseMsg, nodisksinSPMsg, oneMsg),
	    // and the first non-empty message becomes the only page. Example: a mix of volumes and
	    // volume sets sets warnMsg, and init then skips the later checks, so the other messages
	    // stay empty.
	    if (warnMsg.length() > 0) {
		wiz.addPage(WizardInfoPage.PAGE_ID,
			"vrts.vxvm.web.schema.wizards.WizardInfoPage");
		wiz.setFirstPage(WizardInfoPage.PAGE_ID);
		configData.put(
			"TITLE",
			VxVmSchemaHandler.resource.getText(
				"SplitDGWizardHandler_TITLE",
				environment.getCurrentLocaleID()));
		configData.put("MESSAGE", warnMsg);
		wiz.addConfigData(configData);
		return;
	    }

	    if (validMsg.length() > 0) {
		wiz.addPage(WizardInfoPage.PAGE_ID,
			"vrts.vxvm.web.schema.wizards.WizardInfoPage");
		wiz.setFirstPage(WizardInfoPage.PAGE_ID);
		configData.put(
			"TITLE",
			VxVmSchemaHandler.resource.getText(
				"SplitDGWizardHandler_TITLE",
				environment.getCurrentLocaleID()));
		configData.put("MESSAGE", validMsg);
		wiz.addConfigData(configData);
		return;
	    }

	    if (inuseMsg.length() > 0) {
		wiz.addPage(WizardInfoPage.PAGE_ID,
			"vrts.vxvm.web.schema.wizards.WizardInfoPage");
		wiz.setFirstPage(WizardInfoPage.PAGE_ID);
		configData.put(
			"TITLE",
			VxVmSchemaHandler.resource.getText(
				"SplitDGWizardHandler_TITLE",
				environment.getCurrentLocaleID()));
		configData.put("MESSAGE", inuseMsg);
		wiz.addConfigData(configData);
		return;
	    }

	    if (nodisksinSPMsg.length() > 0) {
		wiz.addPage(WizardInfoPage.PAGE_ID,
			"vrts.vxvm.web.schema.wizards.WizardInfoPage");
		wiz.setFirstPage(WizardInfoPage.PAGE_ID);
		configData.put(
			"TITLE",
			VxVmSchemaHandler.resource.getText(
				"SplitDGWizardHandler_TITLE",
				environment.getCurrentLocaleID()));
		configData.put("MESSAGE", nodisksinSPMsg);
		wiz.addConfigData(configData);
		return;
	    }

	    if (oneMsg.length() > 0) {
		wiz.addPage(WizardInfoPage.PAGE_ID,
			"vrts.vxvm.web.schema.wizards.WizardInfoPage");
		wiz.setFirstPage(WizardInfoPage.PAGE_ID);
		configData.put(
			"TITLE",
			VxVmSchemaHandler.resource.getText(
				"SplitDGWizardHandler_TITLE",
				environment.getCurrentLocaleID()));
		configData.put("MESSAGE", oneMsg);
		wiz.addConfigData(configData);
		return;
	    }

	    // followings are common for all splits
	    wiz.addConfigData(configData);

	    // Reached only when every message is empty. Starting from a disk group, the first page's
	    // result code chooses which selection page follows.
	    if (splitBy == SEL_DISK) {	// add all other pages as well
		wiz.setFirstPage(SplitDGWizardPage.PAGE_ID);
		wiz.addPage(SplitDGWizardPage.PAGE_ID,
			"vrts.vxvm.web.unix.schema.wizards.diskgroup.SplitDGWizardPage");
		wiz.addPage(SplitDGDiskSelectPage.PAGE_ID,
			"vrts.vxvm.web.unix.schema.wizards.diskgroup.SplitDGDiskSelectPage");
		wiz.addPage(SplitDGVolSelectPage.PAGE_ID,
			"vrts.vxvm.web.unix.schema.wizards.diskgroup.SplitDGVolSelectPage");
		wiz.addPage(SplitDGVSetSelectPage.PAGE_ID,
			"vrts.vxvm.web.unix.schema.wizards.diskgroup.SplitDGVSetSelectPage");
		wiz.addPage(SplitDGSPSelectPage.PAGE_ID,
			"vrts.vxvm.web.unix.schema.wizards.diskgroup.SplitDGSPSelectPage");
	    } else { // objects already selected, only the second page is needed
		// Any mode other than SEL_DISK takes this branch and skips the selection pages.
		wiz.setFirstPage(SplitDGWizardPage2.PAGE_ID);
		wiz.addPage(SplitDGWizardPage2.PAGE_ID,
			"vrts.vxvm.web.unix.schema.wizards.diskgroup.SplitDGWizardPage2");
	    }
	    // Both branches end on the summary page.
	    wiz.addPage(SplitDGSummaryPage.PAGE_ID,
		    "vrts.vxvm.web.unix.schema.wizards.diskgroup.SplitDGSummaryPage");

	    // addPageTransition
	    wiz.addPageTransition(SplitDGWizardPage.PAGE_ID, SEL_DISK,
		    SplitDGDiskSelectPage.PAGE_ID);
	    wiz.addPageTransition(SplitDGDiskSelectPage.PAGE_ID, SUMMARY,
		    SplitDGSummaryPage.PAGE_ID);
	    wiz.addPageTransition(SplitDGWizardPage.PAGE_ID, SEL_VOL,
		    SplitDGVolSelectPage.PAGE_ID);
	    wiz.addPageTransition(SplitDGVolSelectPage.PAGE_ID, SUMMARY,
		    SplitDGSummaryPage.PAGE_ID);
	    wiz.addPageTransition(SplitDGWizardPage.PAGE_ID, SEL_VSET,
		    SplitDGVSetSelectPage.PAGE_ID);
	    wiz.addPageTransition(SplitDGVSetSelectPage.PAGE_ID, SUMMARY,
		    SplitDGSummaryPage.PAGE_ID);
	    wiz.addPageTransition(SplitDGWizardPage.PAGE_ID, SEL_SP,
		    SplitDGSPSelectPage.PAGE_ID);
	    wiz.addPageTransition(SplitDGSPSelectPage.PAGE_ID, SUMMARY,
		    SplitDGSummaryPage.PAGE_ID);

	    // Lets the second page of the pre-selected path reach the summary with the SUMMARY code.
	    wiz.addPageTransition(SplitDGWizardPage2.PAGE_ID, SUMMARY,
		    SplitDGSummaryPage.PAGE_ID);

	} catch (Exception e) {
	    // Logs any exception and otherwise ignores it; pages and config data added before it stay
	    // registered.
	    Debug.write(this, "Exception in updateWizardData");
	}
	Debug.write(this, "Done updateWizardData.");
    }

    /**
     * Splits the source disk group as configured in the map and returns the
     * result of the operation.
     */
    public IOperationResult doOperation(HashMap configData) {
	VmDiskGroup src_dg = null;
	String newDG = null;
	VmDiskGroupSplit split = null;

	// Reads everything from the given map, not from the instance fields, so the split uses
	// whatever the pages left in it.
	src_dg = getSourceDiskgroup(configData);
	newDG = getNewDGName(configData);
	int splitBy = getSplitBy(configData);
	// getExpand yields true when the map holds no Boolean under EXPAND.
	boolean expand = getExpand(configData);
	XError error = null;

	try {
	    int options = 0;
	    split = new VmDiskGroupSplit(src_dg);
	    split.setDGname(src_dg.getName());
	    split.setNewname(newDG);
	    // The mode picks what is passed to setDaids: disks for SEL_VOL, volumes for SEL_VSET,
	    // volume sets for SEL_SP, storage pools for SUMMARY; SEL_DISK and -1 pass nothing.
	    if (splitBy == SEL_VOL) {
		split.setDaids(getSelDisks(configData));
	    } else if (splitBy == SEL_VSET) {
		split.setDaids(getSelVols(configData));
	    } else if (splitBy == SEL_SP) {
		split.setDaids(getSelVSets(configData));
	    } else if (splitBy == SUMMARY) {
		split.setDaids(getSelSPs(configData));
	    }
	    split.setExpand(expand);
	    // Example: for a shared source, options becomes 0 | 2 = 2 and is set as the flags; for an
	    // unshared source, setFlags is not called.
	    if (src_dg.getShared()) {
		// shared disk group flag
		options = options | 2;
		split.setFlags(options);
	    }
	    split.doOperation();
	} catch (XError ex) {
	    Debug.write(this, ex);
	    // Kept so that a result can still be built from the error message below.
	    error = ex;
	}

	// The split object is asked for its result even after a failure; the branches below supply
	// text when it returns null.
	VISISOperationResult ops_result = split
		.getOperationResult(environment.getCurrentLocaleID());

	// When the split succeeded, the localized success text is passed as the result.
	if (error != null) {
	    // On failure, the error message is used only if the split produced no result of its own.
	    if (ops_result == null) {
		ops_result = new VISISOperationResult(error.getMessage());
	    }
	} else if (ops_result == null) {
	    // On success with no result object, a new one carries the localized success text.
	    ops_result = new VISISOperationResult(VxVmSchemaHandler.resource
		    .getText("SplitDGWizardHandler_SUCCESS", environment
			    .getCurrentLocaleID()));
	} else {
	    // On success with an existing result, its text is replaced by the success string.
	    ops_result.setResult(VxVmSchemaHandler.resource.getText(
		    "SplitDGWizardHandler_SUCCESS", environment
			    .getCurrentLocaleID()));
	}
	return ops_result;
    }

    /**
     * Get the wizard handler ID. Implements WizardHandler.
     */
    public String getHandlerId() {
	return WIZID;
    }
    /**
     * Get Diskgroups from the map and return.
     */
    static public Vector getAllDiskgroups(HashMap configData)  {
	// Each getter below follows the same rule: a missing key or a value of the wrong type gives
	// the default, here an empty Vector. Otherwise the Vector from the map is returned itself.
	Object obj = configData.get(ALLDGS);
	Vector dgs = new Vector();
	try {
	    if (obj != null) {
		dgs = (Vector) obj;
	    }
	} catch (ClassCastException ce) {
	}
	return dgs;
    }
    /**
     * Get valid volumes 
     */
    static public Vector getValidVols(HashMap configData) {
	Object obj = configData.get(VALIDVOLS);
	Vector vmvols = new Vector();
	try {
	    if (obj != null) {
		vmvols = (Vector) obj;
	    }
	} catch (ClassCastException ce) {
	}
	return vmvols;

    }
    /**
     * Get valid disks
     */
    static public Vector getValidDisks(HashMap configData) {
	Object obj = configData.get(VALIDDISKS);
	Vector vmdisks = new Vector();
	try {
	    if (obj != null) {
		vmdisks = (Vector) obj;
	    }
	} catch (ClassCastException ce) {
	}
	return vmdisks;

    }
    /**
     * Get valid VolumeSets 
     */
    static public Vector getValidVSets(HashMap configData) {
	Object obj = configData.get(VALIDVSETS);
	Vector vmvsets = new Vector();
	try {
	    if (obj != null) {
		vmvsets = (Vector) obj;
	    }
	} catch (ClassCastException ce) {
	}
	return vmvsets;

    }
    /**
     *Get all Storage Pools
     */
    static public Vector getAllSPs(HashMap configData) {

	Object obj = configData.get(ALLSPS);
	Vector vmsps = new Vector();
	try {
	    if (obj != null) {
		vmsps = (Vector) obj;
	    }
	} catch (ClassCastException ce) {
	}
	return vmsps;

    }
    /**
     * Get source Diskgroup 
     */
    static public VmDiskGroup getSourceDiskgroup(HashMap configData) {
	Object obj = configData.get(SRCDG);
	VmDiskGroup vmDG = null;
	try {
	    if (obj != null) {
		vmDG = (VmDiskGroup) obj;
	    }
	} catch (ClassCastException ce) {
	}
	return vmDG;

    }
    /**
     * Get New Diskgroup in String format
     */
    static public String getNewDGName(HashMap configData) {

	// Defaults to the empty string, so doOperation passes "" as the new name when NEWDGNAME is
	// absent.
	Object obj = configData.get(NEWDGNAME);
	String newName = "";
	try {
	    if (obj != null) {
		newName = (String) obj;
	    }
	} catch (ClassCastException ce) {
	}
	return newName;

    }
    /**
     * Get selected Disks from configData
     */
    static public Vector getSelDisks(HashMap configData) {

	Object obj = configData.get(SELDISKS);
	Vector vmDisks = new Vector();
	try {
	    if (obj != null) {
		vmDisks = (Vector) obj;
	    }
	} catch (ClassCastException ce) {
	}
	return vmDisks;

    }
    /**
     * Get Selected Volumes from configData
     */
    static public Vector getSelVols(HashMap configData) {
	Object obj = configData.get(SELVOLS);
	Vector vmVols = new Vector();
	try {
	    if (obj != null) {
		vmVols = (Vector) obj;
	    }
	} catch (ClassCastException ce) {
	}
	return vmVols;

    }
    /**
     * Get selected VolumeSets from configData
     */
    static public Vector getSelVSets(HashMap configData) {

	Object obj = configData.get(SELVSETS);
	Vector vmVSets = new Vector();
	try {
	    if (obj != null) {
		vmVSets = (Vector) obj;
	    }
	} catch (ClassCastException ce) {
	}
	return vmVSets;

    }
    /**
     *Get selected StoragePools from configData
     */
    static public Vector getSelSPs(HashMap configData) {

	Object obj = configData.get(SELSPS);
	Vector vmSPs = new Vector();
	try {
	    if (obj != null) {
		vmSPs = (Vector) obj;
	    }
	} catch (ClassCastException ce) {
	}
	return vmSPs;

    }
    /**
     * Get Integer represents way of split from configData
     */
    static public int getSplitBy(HashMap configData) {
	Object obj = configData.get(SPLITBY);
	// Gives -1 when the key is absent or not an Integer; -1 matches none of the modes in
	// doOperation.
	int split = -1;
	try {
	    if (obj != null) {
		split = ((Integer) obj).intValue();
	    }
	} catch (ClassCastException ce) {
	}
	return split;

    }
    /**
     * Get expand field from configData
     */
    static public boolean getExpand(HashMap configData) {
	Object obj = configData.get(EXPAND);
	// Defaults to true, so expansion is requested unless a Boolean false is stored.
	boolean expand = true;
	try {
	    if (obj != null) {
		expand = ((Boolean) obj).booleanValue();
	    }
	} catch (ClassCastException ce) {
	}
	return expand;

    }
    /**
     * Check whether split is possible
     */
    public boolean canSplit(VmDiskGroup srcDg) {

	// Requires, in order: the license flag, an imported group that supports the split, at least
	// two disks, and at least two disks whose VxVM state equals 4. For example, disks in states 4,
	// 0, 4 return true at the third disk, while a single disk in state 4 returns false.
	if (val_misc.getLic_dg_sj()){
	    if (srcDg.getImported() && srcDg.isDGSJSupported()) {
		// Returns early without walking the disk list.
		if (srcDg.getNumdisks() < 2) {
		    return false;
		} else {
		    int count = 0;
		    // at least two disks must be in state 4
		    Vector disks = srcDg.getDisks();
		    for (int i = 0; i < disks.size(); i++) {
			VmDisk vdisk = (VmDisk) disks.elementAt(i);
			if (vdisk.getVxvmstate() == 4) {
			    count++;
			    if (count == 2) {
				return true;
			    }
			}
		    }
		    return false;
		}
	    }else{//sj is not supported
		return false;
	    }
	}else{//no sj licence
	    return false;
	}	
    }
    /**
     * Keeps the volumes of a non-zero type that are not allocator volumes.
     */
    private final Vector checkVolumes(Vector vols) {
	Vector vmVolumes = new Vector();
	for (int i = 0; i < vols.size(); i++) {
	    VmVolume vol = (VmVolume) vols.elementAt(i);
	    // Example: volumes of type 0, type 1, and type 1 that is an allocator volume leave only
	    // the middle one.
	    if ( (vol.getType() != 0)
		    && vol.isAllocatorVolume() == false) {
		vmVolumes.addElement(vol);
	    }
	}
	return vmVolumes;
    }
    /**
     * Keeps the disks in state 4 that are not allocator disks.
     */
    private final Vector checkDisks(Vector disks) {
	Vector vmDisks = new Vector();
	for (int i = 0; i < disks.size(); i++) {
	    VmDisk disk = (VmDisk) disks.elementAt(i);
	    // Example: disks in states 4, 4 and 2, where the first is an allocator disk, leave only
	    // the second.
	    if ( (disk.getVxvmstate() == 4)
		    && disk.isAllocatorDisk() == false) {
		vmDisks.addElement(disk);
	    }
	}
	return vmDisks;

    }
    /**
     * Keeps only the volume sets that contain no allocator volume.
     */
    private final Vector checkVSets(Vector vsets) {
	Vector vsetvec = new Vector();
	boolean alloc = false;
	for (int i = 0; i < vsets.size(); i++) {
	    VmVolumeSet vset = (VmVolumeSet) vsets.elementAt(i);
	    Vector vols = vset.getVolumes();
	    // Reset for each set so that one set's allocator volume does not exclude later sets; a set
	    // whose volume list is null is kept.
	    alloc = false;
	    if (vols != null) {
		for (int j = 0; j < vols.size(); j++) {
		    VmVolume vvol = (VmVolume) vols.elementAt(j);
		    if (vvol.isAllocatorVolume() == true) {
			alloc = true;
			break;
		    }
		}
	    }
	    if (alloc == false) {
		vsetvec.addElement((VmVolumeSet) vsets.elementAt(i));
	    }
	}
	return vsetvec;
    }
    /**
     * Sets a warning when both volumes and volume sets are selected.
     */
    private final boolean checkMixVolumes(Vector vols, Vector vsets) {
	// Only the combination counts; volumes alone or volume sets alone pass.
	if (vols.size() > 0 && vsets.size() > 0) {
	    warnMsg = VxVmSchemaHandler.resource
		    .getText("SplitDGWizardHandler_VOL_VSET_MIX", environment
			    .getCurrentLocaleID());
	    return true;
	}
	return false;

    }
    /**
     * Collects the disks of the selected storage pools and checks that some
     * disks remain in the source disk group.
     */
    public boolean checkSPs(Vector sps) {
	VmDiskGroup vmdg = null;
	Vector disks = new Vector();
	// move disks to single vector
	for (int i = 0; i < sps.size(); i++) {
	    VmStoragePool sp = (VmStoragePool) sps.elementAt(i);
	    Vector sp_disks = sp.getDisks();
	    if (sp_disks.size() > 0) {
		// The group comes from the first disk of each non-empty pool, so the last non-empty pool
		// decides vmdg.
		vmdg = ((VmDisk) sp_disks.elementAt(0)).getDiskGroup();
		disks = mergeLists(disks, sp_disks);
	    }
	}
	// check if there are no disks in Storage Pool(s)
	if (disks.size() == 0) {
	    nodisksinSPMsg = VxVmSchemaHandler.resource
		    .getText("SplitDGWizardHandler_NODISKS_IN_SP", environment
			    .getCurrentLocaleID());
	    return false;
	}
	// check if there is no disk left in src dg
	if (vmdg != null) {
	    srcDG = vmdg;
	    allDGs = VmObjectFactory.getDiskGroups(srcDG.getIData());
	    // Compares counts: for a group of 3 disks, pools covering all 3 set oneMsg, while pools
	    // covering 2 pass.
	    if (vmdg.getDisks().size() == disks.size()) {
		oneMsg = VxVmSchemaHandler.resource
			.getText("SplitDGWizardHandler_ATLEAST_ONE",
				environment.getCurrentLocaleID());
		return false;
	    }
	}
	return true;
    }
    /**
     * Merges two as parameter to a single vector and returns
     */
    public Vector mergeLists(Vector allDisks, Vector disk) {
	// Uses equals to skip elements already in allDisks and appends the rest to allDisks itself,
	// which is also returned. Example: [a, b] merged with [b, c] gives [a, b, c]. Uniqueness is
	// checked only against allDisks as it stood on entry.
	boolean unique = true;
	Vector appendDisk = new Vector();

	for (int i = 0; i < disk.size(); i++) {
	    unique = true;
	    for (int j = 0; j < allDisks.size(); j++) {
		if (disk.elementAt(i).equals(allDisks.elementAt(j))) {
		    unique = false;
		}
	    }
	    if (unique) {
		appendDisk.addElement(disk.elementAt(i));
	    }
	}

	for (int i = 0; i < appendDisk.size(); i++) {
	    allDisks.addElement(appendDisk.elementAt(i));
	}
	return allDisks;
    }
    /**
     * Checks that all the selected objects belong to the same disk group.
     */
    public boolean chkDiskGroup() {
	// An empty prevDG means no name has been seen yet; the first name becomes the reference, and
	// any different later name sets warnMsg and returns false.
	String prevDG = "";
	String curDG = "";
	if (splitBy == SEL_VSET) {
	    for (int i = 0; i < selVols.size(); i++) {
		// Volumes without a disk group are left out of the comparison.
		VmDiskGroup vmdg = ((VmVolume) selVols.elementAt(i))
			.getDiskGroup();
		if (vmdg != null) {
		    curDG = vmdg.getName();
		    if (prevDG.equals("")) {
			prevDG = curDG;
		    }
		    if (!prevDG.equals(curDG)) {
			warnMsg = VxVmSchemaHandler.resource
				.getText("SplitDGWizardHandler_VOL_NOTINSAME_DG",
					environment.getCurrentLocaleID());
			return false;
		    }
		}
	    }
	}
	if (splitBy == SEL_VOL) {
	    for (int i = 0; i < selDisks.size(); i++) {
		VmDisk vmdisk= (VmDisk) selDisks.elementAt(i);
		// Disks are compared by getDgname rather than through a VmDiskGroup object.
		curDG = vmdisk.getDgname();
		if (prevDG.equals("")) {
		    prevDG = curDG;
		}
		if (!prevDG.equals(curDG)) {
		    warnMsg = VxVmSchemaHandler.resource.getText(
			    "SplitDGWizardHandler_DISK_NOTINSAME_DG",
			    environment.getCurrentLocaleID());
		    return false;
		}
	    }
	}
	if (splitBy == SEL_SP) {
	    for (int i = 0; i < selVSets.size(); i++) {
		VmDiskGroup vmdg = ((VmVolumeSet) selVSets.elementAt(i))
			.getDiskGroup();
		if (vmdg != null) {
		    curDG = vmdg.getName();
		    if (prevDG.equals("")) {
			prevDG = curDG;
		    }
		    if (!prevDG.equals(curDG)) {
			warnMsg = VxVmSchemaHandler.resource
				.getText("SplitDGWizardHandler_VSET_NOTINSAME_DG",
					environment.getCurrentLocaleID());
			return false;
		    }
		}
	    }
	}
	if (splitBy == SUMMARY) {
	    for (int i = 0; i < selSPs.size(); i++) {
		// getSPDiskGroup returns null for a pool with no disks, so such pools are left out of the
		// comparison.
		VmDiskGroup vmdg = this.getSPDiskGroup((VmStoragePool) selSPs.elementAt(i));
		if (vmdg != null) {
		    curDG = vmdg.getName();
		    if (prevDG.equals("")) {
			prevDG = curDG;
		    }
		    if (!prevDG.equals(curDG)) {
			warnMsg = VxVmSchemaHandler.resource
				.getText("SplitDGWizardHandler_SP_NOTINSAME_DG",
					environment.getCurrentLocaleID());
			return false;
		    }
		}
	    }
	    return true;
	}
	return true;
    }
    /**
     * Returns the disk group of the pool's first disk, or null if the pool
     * has no disks.
     */
    public VmDiskGroup getSPDiskGroup(VmStoragePool sp) {
	VmDiskGroup vmdg = null;
	Vector disks = sp.getDisks();
	if (disks.size() > 0) {
	    vmdg = ((VmDisk) disks.elementAt(0)).getDiskGroup();
	}
	return vmdg;

    }
    /**
     * Returns the disk group of the first selected object.
     */
    public VmDiskGroup getSourceDG(int index) {
	VmDiskGroup vmdg = null;
	// Gives null when the mode's vector is empty, or when index is SEL_DISK, SUMMARY or -1.
	if (index == SEL_VOL && selDisks.size() > 0) {
	    vmdg = ((VmDisk) selDisks.elementAt(0)).getDiskGroup();
	} else if (index == SEL_VSET && selVols.size() > 0) {
	    vmdg = ((VmVolume) selVols.elementAt(0)).getDiskGroup();
	} else if (index == SEL_SP && selVSets.size() > 0) {
	    vmdg = ((VmVolumeSet) selVSets.elementAt(0)).getDiskGroup();
	}
	return vmdg;
    }
    /**
     * Returns whether some sort of selected object exists.
     */
    public boolean checkValid(int splitBy) {
	// Only the vector for the given mode is checked; SEL_DISK and -1 always pass.
	if (splitBy == SEL_VOL && selDisks.size() == 0) {
	    validMsg = VxVmSchemaHandler.resource
		    .getText("SplitDGWizardHandler_NO_VALID_DISK",
			    environment.getCurrentLocaleID());
	    return false;
	}
	if (splitBy == SEL_VSET && selVols.size() == 0) {
	    validMsg = VxVmSchemaHandler.resource
		    .getText("SplitDGWizardHandler_NO_VALID_VOLUME",
			    environment.getCurrentLocaleID());
	    return false;
	}
	if (splitBy == SEL_SP && selVSets.size() == 0) {
	    validMsg = VxVmSchemaHandler.resource
		    .getText("SplitDGWizardHandler_NO_VALID_VSET", environment
			    .getCurrentLocaleID());
	    return false;
	}
	if (splitBy == SUMMARY && selSPs.size() == 0) {
	    validMsg = VxVmSchemaHandler.resource
		    .getText("SplitDGWizardHandler_NO_VALID_SP", environment
			    .getCurrentLocaleID());
	    return false;
	}
	return true;
    }
    /**
     * Check whether any object that is involved in split is open.
     */
    public boolean checkInuse(int splitBy) {
	// When no branch runs, inuseMsg keeps its earlier value, which is empty as initFields set it.
	if (splitBy == SEL_VOL && selDisks.size() > 0) {
	    inuseMsg = checkOpenVolumesInDisks(selDisks);
	} else if (splitBy == SEL_VSET && selVols.size() > 0) {
	    inuseMsg = checkOpenVolumes(selVols);
	} else if (splitBy == SEL_SP && selVSets.size() > 0) {
	    inuseMsg = checkOpenVolumesInVSets(selVSets);
	} else if (splitBy == SUMMARY && selSPs.size() > 0) {
	    inuseMsg = checkOpenVolumesInSPs(selSPs);
	}
	if (inuseMsg.length() > 0) {
	    return true;
	}
	return false;

    }
    /**
     * Returns error message 
     */
    public String checkOpenVolumes(Vector vmVolumes) {
	boolean skip = false;
	String inuseMsg = "";
	StringBuffer volNames = new StringBuffer();
	// The localized separator is appended after every name and later cut off at its last
	// occurrence.
	String comma = VxVmSchemaHandler.resource.getText("COMMA",
		environment.getCurrentLocaleID());

	for (int i = 0; i < vmVolumes.size(); i++) {
	    VmVolume vol = (VmVolume) vmVolumes.elementAt(i);
	    // DCO volumes are ignored even when open.
	    if (!vol.isdco() && vol.isVolumeOpened()) {
		skip = true;
		volNames.append(vol.getName()).append(comma);
	    }
	}

	if (skip) {
	    inuseMsg = "";
	    // Example: with separator S, the buffer "vol1Svol2S" is cut at the last S to "vol1Svol2",
	    // which becomes the message argument.
	    int comma_start = volNames.toString().lastIndexOf(comma);
	    String vlist = "";
	    if (comma_start >= 0) {
		vlist = volNames.toString().substring(0, comma_start);
	    } else {
		vlist = volNames.toString();
	    }
	    Object[] arg = {vlist};
	    inuseMsg = MessageFormat.format(VxVmSchemaHandler.resource
		    .getText("SplitDGWizardPage_VOL_INUSE", environment
			    .getCurrentLocaleID()), arg);
	}
	return inuseMsg;
    }
    /** 
     * Get the message for inuse
     */
    public String checkOpenVolumesInDisks(Vector vmDisks) {
	boolean skip = false;
	String inuseMsg = "";
	StringBuffer volNames = new StringBuffer();
	String comma = VxVmSchemaHandler.resource.getText("COMMA",
		environment.getCurrentLocaleID());

	for (int i = 0; i < vmDisks.size(); i++) {
	    VmDisk disk = (VmDisk) vmDisks.elementAt(i);
	    Vector vmVolumes = disk.getVolumesOnDisk();
	    for (int j = 0; j < vmVolumes.size(); j++) {
		VmVolume vol = (VmVolume) vmVolumes.elementAt(j);
		// Because of the break, each disk is named once, at its first open non-DCO volume.
		if (!vol.isdco() && vol.isVolumeOpened()) {
		    skip = true;
		    volNames.append(disk.getName()).append(comma);
		    break;
		}
	    }
	}

	if (skip) {
	    inuseMsg = "";
	    int comma_start = volNames.toString().lastIndexOf(comma);
	    String vlist = "";
	    if (comma_start >= 0) {
		vlist = volNames.toString().substring(0, comma_start);
	    } else {
		vlist = volNames.toString();
	    }
	    Object[] arg = {vlist};
	    inuseMsg = MessageFormat.format(VxVmSchemaHandler.resource
		    .getText("SplitDGWizardPage_DISK_INUSE", environment
			    .getCurrentLocaleID()), arg);
	}
	return inuseMsg;
    }
    /**
     * Get message if there are volume sets which is in use.
     */
    public String checkOpenVolumesInVSets(Vector vmVSets) {
	boolean skip = false;
	String inuseMsg = "";
	StringBuffer volNames = new StringBuffer();
	String comma = VxVmSchemaHandler.resource.getText("COMMA",
		environment.getCurrentLocaleID());

	for (int i = 0; i < vmVSets.size(); i++) {
	    VmVolumeSet vset = (VmVolumeSet) vmVSets.elementAt(i);
	    // Uses the set's own open state rather than checking its member volumes.
	    if (vset.isOpened()) {
		skip = true;
		volNames.append(vset.getName()).append(comma);
	    }
	}

	if (skip) {
	    inuseMsg = "";
	    int comma_start = volNames.toString().lastIndexOf(comma);
	    String vlist = "";
	    if (comma_start >= 0) {
		vlist = volNames.toString().substring(0, comma_start);
	    } else {
		vlist = volNames.toString();
	    }
	    Object[] arg = {vlist};
	    inuseMsg = MessageFormat.format(VxVmSchemaHandler.resource
		    .getText("SplitDGWizardPage_VSET_INUSE", environment
			    .getCurrentLocaleID()), arg);
	}
	return inuseMsg;
    }
    /**
     * Get message if there are Storage Pools which is in use.
     */
    public String checkOpenVolumesInSPs(Vector vmSPs) {
	boolean skip = false;
	String inuseMsg = "";
	StringBuffer volNames = new StringBuffer();
	String comma = VxVmSchemaHandler.resource.getText("COMMA",
		environment.getCurrentLocaleID());

	for (int i = 0; i < vmSPs.size(); i++) {
	    VmStoragePool sp = (VmStoragePool) vmSPs.elementAt(i);
	    // Pool volumes come from the factory, and each pool is named once, at its first open
	    // non-DCO volume.
	    Vector vmVolumes = VmObjectFactory.getVolumes(sp);
	    for (int j = 0; j < vmVolumes.size(); j++) {
		VmVolume vol = (VmVolume) vmVolumes.elementAt(j);
		if (!vol.isdco() && vol.isVolumeOpened()) {
		    skip = true;
		    volNames.append(sp.getName()).append(comma);
		    break;
		}
	    }
	}

	if (skip) {
	    inuseMsg = "";
	    int comma_start = volNames.toString().lastIndexOf(comma);
	    String vlist = "";
	    if (comma_start >= 0) {
		vlist = volNames.toString().substring(0, comma_start);
	    } else {
		vlist = volNames.toString();
	    }
	    Object[] arg = {vlist};
	    inuseMsg = MessageFormat.format(VxVmSchemaHandler.resource
		    .getText("SplitDGWizardPage_SP_INUSE", environment
			    .getCurrentLocaleID()), arg);
	}
	return inuseMsg;
    }
    /**
     * Filters out the VmVolumes with VXVM_VOLUME_ALLOC_IN_PROGRESS
     * which are used in Instant Snapshots
     *
     */
    private final Vector filterOutAllocatorVolumes(VmDiskGroup dg) {
	//just in case any free volume has alloc_in_progress and eventually
	//showup in the list and should be avoided.
	Vector v_vol = dg.getVolumes();
	// Removes allocator volumes in place through the iterator, so the Vector from getVolumes is
	// itself shortened and returned; a null list is returned as null.
	if (v_vol != null) {
	    Iterator vols = v_vol.iterator();
	    while (vols.hasNext()) {
		VmVolume vmvol = (VmVolume) vols.next();
		if (vmvol.isAllocatorVolume()) {
		    	vols.remove();
		}
	    }
	    return v_vol;
	}
	return v_vol;
    }
    /**
     * Filters out the VmDisks with VXVM_VOLUME_ALLOC_IN_PROGRESS
     * which are used in Instant Snapshots
     */
    private final Vector filterOutAllocatorDisks(VmDiskGroup dg){
	// Same in-place removal for allocator disks; a null list passes through.
	Vector v_disks = dg.getDisks();
	if (v_disks != null) {
	    Iterator disks = v_disks.iterator();
	    while (disks.hasNext()) {
		VmDisk vmdisk = (VmDisk) disks.next();
		if (vmdisk.isAllocatorDisk()) {
		    disks.remove();
		}
	    }
	    return v_disks;
	}
	return v_disks;
    }
    /**
     * Filters out the Volume Sets containing the VmVolumes with
     * VXVM_VOLUME_ALLOC_IN_PROGRESS which are used in Instant Snapshots
     */
    private final Vector filterOutAllocatorVSets(VmDiskGroup dg) {
	Vector v_vset = dg.getVolumeSets();
	boolean b_allocInProgressVol = false;
	Vector v_vol = null;
	if (v_vset != null) {
	    Iterator vsets = v_vset.iterator();
	    while (vsets.hasNext()) {
		VmVolumeSet vmvset = (VmVolumeSet) vsets.next();
		v_vol = vmvset.getVolumes();
		// Reset for each set so that only sets holding an allocator volume are removed.
		b_allocInProgressVol = false;
		if (v_vol != null) {
		    Iterator vols = v_vol.iterator();
		    while (vols.hasNext()) {
			VmVolume vmvol = (VmVolume) vols.next();
			if (vmvol.isAllocatorVolume()) {
			    b_allocInProgressVol = true;
			    break;
			}
		    }
		}
		if (b_allocInProgressVol) {
		    	vsets.remove();
		}
	    }
	    return v_vset;
	}
	return v_vset;
    }

    /**
     * Set field attributes to their default values
     */
    private final void initFields() {
	// Gives every collection and message a non-null start, which init and updateWizardData rely on
	// when calling size and length.
	allDGs = new Vector();
	newDGName = "";
	selVols = new Vector();
	selDisks = new Vector();
	selVSets = new Vector();
	selSPs = new Vector();
	validVols = new Vector();
	validDisks = new Vector();
	validVSets = new Vector();
	splitBy = -1;
	inuseMsg = "";
	warnMsg = "";
	validMsg = "";
	nodisksinSPMsg = "";
	oneMsg = "";
	configData = new HashMap();
	// Empty rather than null, so init's non-null check passes even without a context; the Map
	// constructor overwrites it.
	hostContextName = "";
	isObjNull = false;
    }

    /**
     * Constructor.
     */
    public SplitDGWizardHandler() {
	initFields();
    }
    /**
     * Constructor. set context information
     */
    public SplitDGWizardHandler(Map contextMap) {
	initFields();
	// Becomes null if the map has no HostContext entry, in which case init skips the parent
	// container lookup.
	this.hostContextName = (String)contextMap.get("HostContext");
    }

}
