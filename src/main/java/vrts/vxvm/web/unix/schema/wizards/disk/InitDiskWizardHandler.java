/*
 * Drives the disk-initialization wizard: it validates the user's selection, builds the page flow
 * and runs the initialization. init locates the host container, records the OS type and checks the
 * state of each selected disk. It then computes the initializable and selected disk lists with the
 * root disk removed, and sets warnMsg when something is wrong. updateWizardData then shows either
 * a single info page with that warning, or the selection page followed by the summary page, which
 * share the disk lists through configData. The static getters read the choices those pages store
 * in session data, with defaults, and doOperation turns them into a VmDiskInit request.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskInit;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class InitDiskWizardHandler extends WizardHandlerAdapter {
    static final public String WIZID = "InitDiskWizard";
    /**
     * Keys shared with the wizard pages through config and session data; VALDISKS and SELDISKS
     * hold Vectors, and FORMAT, CDS, SLICED, SIMPLE and FORCE hold Booleans read by the getters
     * below.
     */
    static final public String VALDISKS = "INITDISK_VALDISKS";
    static final public String SELDISKS = "INITDISK_SELDISKS";
    static final public String OSTYPE = "INITDISK_OSTYPE";
    static final public String FORMAT = "INITDISK_FORMAT";
    static final public String CDS = "INITDISK_CDS";
    static final public String SLICED = "INITDISK_SLICED";
    static final public String SIMPLE = "INITDISK_SIMPLE";
    static final public String FORCE = "INITDISK_FORCE";

    static final public int SUMMARY = 0;
    private CommonEnvironment environment;
    /**
     * val_disks holds the disks that can be initialized and sel_disks the user's selection, both
     * with the root disk removed; seldisks keeps the selection before removal.
     */
    private Vector val_disks;
    private Vector sel_disks;
    private Vector seldisks; //all selected disks
    private VmDisk disk;
    private boolean isFormat;
    private boolean isCDS;
    private boolean isSliced;
    private boolean isSimple;
    private boolean isForce;
    /**
     * A non-empty warnMsg switches updateWizardData to the info page; checkSelectedDisks or
     * getValidDisks sets it.
     */
    private String warnMsg;
    /**
     * OS type of the host, set in init and used by doOperation to pick the format name; it stays 0
     * when no host container is found.
     */
    private int OSType;
    private HashMap configData;
    private VmMisc val_misc;

    private String hostContextName;

    public InitDiskWizardHandler() {
	this_();
    }

    /**
     * Reads the host context name under the key HostContext; if the map lacks it the name is null,
     * and init then skips every step after storing the environment.
     */
    public InitDiskWizardHandler(Map map) {
	this_();
	hostContextName = (String) map.get("HostContext");
    }

    public void init(List root, List selectednames, CommonEnvironment env) {
        Debug.write(this, "In init of InitDiskWizardHandler");
        // Stored first because checkSelectedDisks and getValidDisks read its locale when they
        // build a warning.
        environment = env;
	IContainer hostC = null;

	// Finding the host container needs both a non-empty root list and a host context name.
	if (((root != null) && (root.size() > 0)) &&
	    (hostContextName != null)) {

	    hostC = VxVmWebCommon.
		getParentContainer(root, hostContextName);
	}

	if (hostC != null) {
	    val_misc = VxVmWebCommon.getVmMiscObject(hostC);
	    OSType = VxVmLibCommon.getOSType(val_misc.getIData());

	    if ((selectednames == null) || (selectednames.size() == 0))
		Debug.write(this, "No user selection");
	    else {
		//create the selected objects
		Vector selectednodes = new Vector();
		// Resolves each selected name to its IData in the root list, keeping selection order.
		for (int i = 0; i < selectednames.size(); i ++) {
		    IData aData = ContextUtility.
			 getIData((String)selectednames.get(i), root);
		    selectednodes.add(aData);
		}


		// A selection with any disk in a rejected state stops here, with warnMsg set and the disk
		// lists left empty.
		if (!checkSelectedDisks(selectednodes))
		    return;

		// Only the type of the first node is checked; when it is a disk, all nodes become VmDisk
		// objects and the first one drives the valid-disk lookup.
		if (((IData) selectednodes.elementAt(0)).isA(Codes.vrts_vxvm_disk)) {
		    seldisks = VmObjectFactory.createDisks(selectednodes);
		    disk = (VmDisk)seldisks.elementAt(0);
		    getValidDisks(disk);
		}
	    }
	}
    }

    public void updateWizardData(WizardController wc) {
        Debug.write(this, "In updateWizardData");

        try {
	    // A warning replaces the whole flow with one info page carrying the title and message; the
	    // disk pages are not added.
	    if (warnMsg.length() > 0) {
		wc.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
		wc.setFirstPage(WizardInfoPage.PAGE_ID);
		configData.put("TITLE", VxVmSchemaHandler.resource.getText("InitDiskWizard_TITLE",
					       environment.getCurrentLocaleID()));
		configData.put("MESSAGE", warnMsg);
		wc.addConfigData(configData);
		Debug.write(this, "no disks");
		return;
	    }

            // The selection and summary pages read these lists back from session data through
            // getValidDisks and getSelectDisks.
            configData.put(InitDiskWizardHandler.VALDISKS, val_disks);
	    configData.put(InitDiskWizardHandler.SELDISKS, sel_disks);

	    wc.addConfigData(configData);

	    wc.addPage(InitDiskSelDisksPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.disk.InitDiskSelDisksPage");
	    wc.setFirstPage(InitDiskSelDisksPage.PAGE_ID);
	    wc.addPage(InitDiskSummaryPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.disk.InitDiskSummaryPage");
	    // Moves from the selection page to the summary page on transition index 0.
	    wc.addPageTransition(InitDiskSelDisksPage.PAGE_ID, 0, InitDiskSummaryPage.PAGE_ID);
	}
        catch (Exception e) {
            // Any exception is only logged; pages added before it stay registered with the
            // controller.
            Debug.write(this, "Exception in updateWizardData");
        }
        Debug.write(this, "Done updateWizardData.");
    }


    /**
     * Each flag getter returns the stored Boolean, or its default when the key is missing or holds
     * another type; FORMAT defaults to false.
     */
    static public boolean getFormat(HashMap sessionData) {
	Object bFormat = sessionData.get(FORMAT);
	boolean ret = false;
	try {
	    if (bFormat != null)
		ret = ((Boolean) bFormat).booleanValue();
	} catch (ClassCastException ex) {
	}
	return ret;
    }

    static public boolean getCDS(HashMap sessionData) {
	Object bCDS = sessionData.get(CDS);
	// CDS alone defaults to true, matching isCDS in this_, so a missing entry means the CDS
	// format.
	boolean ret = true;
	try {
	    if (bCDS != null)
		ret = ((Boolean) bCDS).booleanValue();
	} catch (ClassCastException ex) {
	}
	return ret;
    }

    static public boolean getSliced(HashMap sessionData) {
	Object bSliced = sessionData.get(SLICED);
	boolean ret = false;
	try {
	    if (bSliced != null)
		ret = ((Boolean) bSliced).booleanValue();
	} catch (ClassCastException ex) {
	}
	return ret;
    }

    static public boolean getSimple(HashMap sessionData) {
	Object bSimple = sessionData.get(SIMPLE);
	boolean ret = false;
	try {
	    if (bSimple != null)
		ret = ((Boolean) bSimple).booleanValue();
	} catch (ClassCastException ex) {
	}
	return ret;
    }

    static public boolean getForce(HashMap sessionData) {
	Object bForce = sessionData.get(FORCE);
	boolean ret = false;
	try {
	    if (bForce != null)
		ret = ((Boolean) bForce).booleanValue();
	} catch (ClassCastException ex) {
	}
	return ret;
    }

    /**
     * Returns the stored Vector itself, or a new empty Vector when the key is missing or holds
     * another type.
     */
    static public Vector getValidDisks(HashMap sessionData) {
	Object objVector = sessionData.get(VALDISKS);
	Vector ret = new Vector();
	try {
	    if (objVector != null)
		ret = (Vector) objVector;
	} catch (ClassCastException ex) {
	}
	return ret;
    }

    /**
     * Same lookup for the selected disks; the summary page and doOperation both rely on it.
     */
    static public Vector getSelectDisks(HashMap sessionData) {
	Object objVector = sessionData.get(SELDISKS);
	Vector ret = new Vector();
	try {
	    if (objVector != null)
		ret = (Vector) objVector;
	} catch (ClassCastException ex) {
	}
	return ret;
    }

    public String getHandlerId() {
        Debug.write(this, "In getHandlerId");
        return WIZID;
    }

    /**
     * Returns false when any disk has a vxvmstate outside the accepted set, and puts those disks'
     * daname values into warnMsg.
     */
    public boolean checkSelectedDisks(Vector selDisk)
    {
	Vector invalidDisk = new Vector();
	for (int i = 0; i < selDisk.size(); i ++) {
            IData data = (IData )selDisk.elementAt(i);
	    Property property = data.getProperty("daname");
            // A disk that lacks either daname or vxvmstate is never rejected.
            if (property != null) {
                String dname = property.getValue().toString();
		Property pro = data.getProperty("vxvmstate");
		if (pro != null) {
		    String state = pro.getValue().toString();
		    if (!state.equals(Integer.toString(8)) &&
			!state.equals(Integer.toString(6)) &&
			!state.equals(Integer.toString(2)) && 
			!state.equals(Integer.toString(3)) &&
			!state.equals(Integer.toString(10)) &&
			!state.equals(Integer.toString(7)) &&
			!state.equals(Integer.toString(9))) {

			invalidDisk.add(dname);
		    }
		}
	    }
	}
	if (invalidDisk.size() > 0) {
	    String str_disk = "";
	    for (int i = 0; i < invalidDisk.size(); i++) {
		str_disk = str_disk + invalidDisk.elementAt(i).toString() + ',';
	    }
	    // Drops the trailing comma: disks a and b give "a,b," and then "a,b".
	    str_disk = str_disk.substring(0, str_disk.length() - 1);
	    warnMsg = VxVmSchemaHandler.resource.
		getText("InitDiskWizardHandler_NOT_VALID_DISK",  
                        environment.getCurrentLocaleID()) + "  " + str_disk;
	    return false;
	}
	return true;
    }
    /**
     * Fills val_disks from the disks that dg's data reports as initializable and sel_disks from
     * seldisks, removing the root disk from both; the root disk name comes from the disk field,
     * which init sets to the same object it passes in.
     */
    public void getValidDisks(VmDisk dg) {
	Vector allDisks = new Vector();
	IData data = dg.getIData();

	Vector validDisks = new Vector();
	validDisks = VmObjectFactory.getCanInitializedDisks(data);
	String disk = VxVmLibCommon.getRootDisk(this.disk).trim();
	val_disks = VxVmLibCommon.removeRootDisk(validDisks, disk);
	sel_disks = VxVmLibCommon.removeRootDisk(seldisks, disk);
	// Only an empty val_disks list raises the NODISK warning; an empty sel_disks list does not.
	if (val_disks.size() == 0) 
	    warnMsg = VxVmSchemaHandler.resource.getText("InitDiskWizardHandler_NODISK", environment.getCurrentLocaleID());
    }

    public IOperationResult doOperation(HashMap sessionData) {
        Debug.write(this, "In doOperation");

        VISISOperationResult opresult = null;
        XError err = null;

        // Every choice comes from session data written by the wizard pages, with the getters'
        // defaults for anything unset.
        Vector disks  = getSelectDisks(sessionData);
	boolean cds = getCDS(sessionData);
	boolean format = getFormat(sessionData);
	boolean sliced = getSliced(sessionData);
	boolean simple = getSimple(sessionData);
	boolean force = getForce(sessionData);

        try {
            // The first selected disk builds the VmDiskInit request, which then receives the full
            // list.
            VmDisk disk = (VmDisk)disks.elementAt(0);
            VmDiskInit diskinit = new VmDiskInit(disk);
            diskinit.setDisks(disks);
            if (format == true) {
		// The format is cdsdisk unless CDS is off; then OSType 3 gives hpdisk and 6 gives aixdisk,
		// otherwise the simple or sliced flag decides, and with neither flag it stays cdsdisk. For
		// example, cds false, OSType 0 and sliced true give sliced.
		String formatattr = "cdsdisk";
		if (cds == false) {
		    if (OSType == 3)
			formatattr = "hpdisk";
		    else if (OSType == 6)
			formatattr = "aixdisk";
		    else if (simple)
			formatattr = "simple";
		    else if (sliced)
			formatattr = "sliced";
		}
		diskinit.setFormat (formatattr); 
	    }
	    // Force is sent even when formatting is off.
	    diskinit.setForce (force);

	    // Runs asynchronously; a null operation result is reported as submitted, and any other
	    // result as success.
	    diskinit.setAsynchronous (true);
            diskinit.doOperation();

	    if (diskinit.getOperationResult(environment.getCurrentLocaleID()) == null)
		opresult = new VISISOperationResult(VxVmSchemaHandler.
                            resource.getText("InitDiskWizardHandler_SUBMIT",
                            environment.getCurrentLocaleID()));
	    else
		opresult = new VISISOperationResult(VxVmSchemaHandler.
                            resource.getText("InitDiskWizardHandler_SUCCESS",
                            environment.getCurrentLocaleID()));

        } catch (XError xe) {
            // An XError returns a failure result: the localized prefix with the error output
            // appended.
            Debug.write(this, " Initialize Disks XError = " + xe);
            return new VISISOperationResult(VxVmSchemaHandler.
			resource.getText("InitDiskWizardHandler_FAIL",
			environment.getCurrentLocaleID()) + 
			VISISCommon.getOutput(xe));
        } 

        Debug.write(this, "done with doOperation");
        return (opresult);
    }

    /**
     * Defaults for a new handler; hostContextName starts empty and only the Map constructor
     * replaces it.
     */
    private final void this_() {
        val_disks = new Vector();
        sel_disks = new Vector();
	seldisks = new Vector();
        this.isFormat = false;
        this.isCDS = true;
        this.isSliced = false;
        this.isSimple = false;
        this.isForce = false;
	warnMsg = "";
	configData = new HashMap();
	hostContextName = "";
    }
}
