/*
 * Drives a wizard that shows a disk's tags and applies the additions and removals the user picks.
 * init finds the parent container, turns the named items into VmDisk objects, checks them and
 * reads the first disk's current tags. updateWizardData either sets up a single info page with an
 * error message or puts the disk data into a config map and registers three pages with their
 * transitions. doOperation reads the add and remove maps back out of the wizard's config objects
 * and runs a set-tag operation, then a remove-tag operation. The static getters read typed values
 * from that config map and fall back to null or an empty value.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscGetdisktags;
import vrts.vxvm.util.objects2.VmMiscRemovedisktag;
import vrts.vxvm.util.objects2.VmMiscSetdisktag;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskOpValidator;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class TagDiskWizardHandler extends WizardHandlerAdapter {

    public static final String WIZID = "TagDiskWizard";

    public static final String WIZARD_TITLE = "WizardTitle";
    public static final String DISK = "TAGDISK_DISK";
    public static final String DISKTAGS = "TAGDISK_DISKTAGS";
    public static final String ORIGDISKTAGS = "TAGDISK_ORIGDISKTAGS";
    public static final String DISK_IDATA = "TAGDISK_DISK_IDATA";
    public static final String CONTAINER_ID = "TAGDISK_CONTAINER";
    public static final String TAGDISK_OPERATION = "TAGDISK_OPERATION";
    public static final String TAGDISK_TASK = "TAGDISK_TASK";
    public static final String SELTAGNAME   = "TAGDISK_SELECTEDTAGNAME";
    public static final String ADDTAGS = "TAGDISK_ADDTAGS";
    public static final String REMOVETAGS = "TAGDISK_REMOVETAGS";

    // Wizard Pages
    public static final int ADDTAG_PAGE = 0;
    public static final int TAGSDETAILS_PAGE = 1;
    public static final int SUMMARY_PAGE = 2;

    private CommonEnvironment environment;

    private IContainer container;
    /**
     * Data handed to the wizard controller; the keys are the string constants above.
     */
    private HashMap configData;
    /**
     * Tags as read from the disk, tag name to value; the pages receive this map under DISKTAGS.
     */
    private HashMap disktags;
    /**
     * Copy of disktags taken right after reading, so the pages can compare against the starting
     * state.
     */
    private HashMap origDiskTags;
    private Vector disks;
    private VmDisk disk;
    private IData diskobj;
    private HashMap addtags;
    private HashMap removetags;
    /**
     * A non-empty message here makes updateWizardData show only the info page.
     */
    private String errmsg;
    /**
     * Stays empty with the default constructor, which still passes the null check in init.
     */
    private String hostContextName;

    public void init(List contexts, 
                     List diskNames,
	             CommonEnvironment env) {
	
        environment = env;
	/* context ids vector, iData vector - from the selected open disk */
	Debug.write(this, 
		"In init of TagDiskWizardHandler");
	// Without contexts or a host context name the container stays null and the whole disk scan is
	// skipped, leaving errmsg null.
	if ( (contexts != null)  && (contexts.size() > 0) &&  
	    (hostContextName != null)) {
            container = VxVmWebCommon.getParentContainer(contexts, 
						hostContextName);
	}
	if (container != null) {
	    try {
		// An InvalidTypeException from createDisk ends the loop, but disks added before it are
		// kept and the checks below still run.
		for (int iter = 0; iter < diskNames.size(); iter++) {
		    String disksysName = (String)diskNames.get(iter);
		    IData tempDiskobj = ContextUtility.getIData(disksysName, 
							contexts);
		if ( (tempDiskobj != null) && (tempDiskobj instanceof IData) ) {
			// diskobj is overwritten by each resolved item and is reset below to the first disk's
			// own IData.
			diskobj = tempDiskobj;
			if (diskobj.isA(Codes.vrts_vxvm_disk)) {
                            VmDisk diskobject = VmObjectFactory.
                                    createDisk(diskobj);
			    disks.addElement(diskobject);
			}
		    }
		}
	    } catch (InvalidTypeException e) {
		Debug.write(this,
		"InvalidTypeException "+e);
	    }
	    // Only the first disk is read and tagged; the other disks only take part in the
	    // validation.
	    if (disks.size() > 0) {
		disk = (VmDisk)disks.elementAt(0);
		diskobj = disk.getIData();
		// Consider only if the disk is selected
		if (!DiskOpValidator.canTagDisk(disks)) {
		    errmsg = MessageFormat.format(VxVmSchemaHandler.resource.
                            getText("DISK_NOT_VALID", environment.
                            getCurrentLocaleID()), disk.getName());
		    return;
		}
		// Now get the DiskTags 
		disktags = getDiskTags(disk);
		// clone gives a separate map, so adding or removing entries in disktags leaves
		// origDiskTags unchanged.
		origDiskTags = (HashMap)disktags.clone();
	    } else {
		// Bring Error message saying no disks exists
		errmsg = VxVmSchemaHandler.resource.getText("NO_DISK_EXIST",
                        environment.getCurrentLocaleID());
	    }
	}
    }

    /**
     * Must run after init, because it depends on errmsg, disk, disktags and container being set
     * there.
     */
    public void updateWizardData(WizardController controller) {
	/* configData keys for wizard */
	try {
	    // Create the wizard and initialise Wizard Controller
	    if ((errmsg != null) && (errmsg.length() > 0)) {
		controller.addPage(WizardInfoPage.PAGE_ID,
			"vrts.vxvm.web.schema.wizards.WizardInfoPage");
		controller.setFirstPage(WizardInfoPage.PAGE_ID);

                // The info page reads its title and text under "TITLE" and "MESSAGE", not under
                // WIZARD_TITLE.
                configData.put("TITLE",
				VxVmSchemaHandler.resource.getText(
				"TagDiskWizard_TITLE",
                            	environment.getCurrentLocaleID()));

		configData.put("MESSAGE", errmsg);
		controller.addConfigData(configData);
		return;
	    } else {
		// Unlike the error branch, the title is fetched without a locale ID.
		configData.put(WIZARD_TITLE, VxVmSchemaHandler.
                        resource.getText("TagDiskWizard_TITLE"));
		configData.put(DISK, disk);
		configData.put(DISKTAGS, disktags);
		configData.put(ORIGDISKTAGS, origDiskTags);
		configData.put(CONTAINER_ID, container);
		configData.put(DISK_IDATA, diskobj);
		controller.addConfigData(configData);
	    }

	    // The details page opens the wizard; the add-tag and summary pages are reached only
	    // through the transitions below.
	    controller.setFirstPage(TagDiskTagsDetailsPage.PAGE_ID);
	    controller.addPage(TagDiskTagsDetailsPage.PAGE_ID, 
		"vrts.vxvm.web.unix.schema.wizards.disk.TagDiskTagsDetailsPage");
	    controller.addPage(TagDiskAddTagPage.PAGE_ID, 
		"vrts.vxvm.web.unix.schema.wizards.disk.TagDiskAddTagPage");
	    controller.addPage(TagDiskSummaryPage.PAGE_ID, 
		"vrts.vxvm.web.unix.schema.wizards.disk.TagDiskSummaryPage");

            // Transitions are keyed by the button index on the source page
            controller.addPageTransition(
                    TagDiskTagsDetailsPage.PAGE_ID,
                    0,
                    TagDiskAddTagPage.PAGE_ID);
            // Button 2 on the details page leads to the summary, and button 1 on the add-tag page
            // returns to the details page.
            controller.addPageTransition(
                    TagDiskTagsDetailsPage.PAGE_ID,
                    2,
                    TagDiskSummaryPage.PAGE_ID);
            controller.addPageTransition(
                    TagDiskAddTagPage.PAGE_ID,
                    1,
                    TagDiskTagsDetailsPage.PAGE_ID);

	} catch (PageExistsException pe) {
            // Pages and transitions registered before the exception remain on the controller.
            Debug.write(this,
            "updateWizardData PageExistsException = " + pe);
	} catch (PageTransitionExists pte){
            Debug.write(this,
            "updateWizardData PageTransitionExists = " + pte);
	} catch (Exception e) {
            Debug.write(this,
            "updateWizardData Exception = " + e);
	}
    }

    /**
     * Additions run before removals; if the add operation reports failure, the method returns and
     * the removals are never sent.
     */
    public IOperationResult doOperation(HashMap configObjs) {
	VmMiscSetdisktag setdisktag = null;
	VmMiscRemovedisktag removedisktag = null;
       	try {
	    addtags = getAddTags(configObjs);
	    if (addtags.size() > 0) {
                Vector tagids = new Vector();
                Vector tagvals = new Vector();

		// The operation is built from the disk saved by init, not from a disk read out of
		// configObjs.
		setdisktag = new VmMiscSetdisktag(disk);
		setdisktag.setObjID(disk);

		Set keyset = addtags.keySet();
		Iterator keys = keyset.iterator();
		while (keys.hasNext()) {
		    String key = (String)keys.next();
		    String val = (String)addtags.get(key);
		    // A null value becomes the empty string so tagids and tagvals stay the same length and
		    // paired by index; for example {a=1, b=null} gives [a, b] and ["1", ""].
		    if (val == null)  val = "";
                    tagids.add(key);
                    tagvals.add(val);
		}
                setdisktag.setTagID(tagids);
                setdisktag.setTagValue(tagvals);
        	OperationResponse setResponse = setdisktag.doOperation();
		// A null response is not counted as a failure, so the method goes on to the removals.
		if ((setResponse != null) && !setResponse.isOperationSuccess()) {
		    return new VISISOperationResult(VxVmSchemaHandler.resource.getText(
                            "TagDiskWizardHandler_FAIL", environment.getCurrentLocaleID()));
		}
	    }

       	    // Only the keys of the remove map are used; its values are ignored.
       	    removetags = getRemoveTags(configObjs);
	    if (removetags.size() > 0) {
		Vector tagids = new Vector();
		removedisktag = new VmMiscRemovedisktag(disk);
        	removedisktag.setObjID(disk);

		Set keyset = removetags.keySet();
		Iterator keys = keyset.iterator();
		while (keys.hasNext()) {
		    String key = (String)keys.next();
		    tagids.add(key);
		}
		removedisktag.setTagID(tagids);
        	OperationResponse removeResponse = removedisktag.doOperation();
		if ((removeResponse != null) && !removeResponse.isOperationSuccess()) {
		    return new VISISOperationResult(VxVmSchemaHandler.resource.getText(
                            "TagDiskWizardHandler_FAIL", environment.getCurrentLocaleID()));
		}
	    }
       	} catch (XError vxmse) {
            Debug.write(this,
            	"doOperation - XError " + vxmse);
	    // XError and every other exception give the same localized failure message; only the debug
	    // log differs.
	    VISISOperationResult opResult = new VISISOperationResult(
                    VxVmSchemaHandler.resource.getText(
		    "TagDiskWizardHandler_FAIL",
                    environment.getCurrentLocaleID()));
	    return (IOperationResult)opResult;
        } catch (Exception e) {
            Debug.write(this,
                "doOperation - Exception " + e);
	    VISISOperationResult opResult = new VISISOperationResult(
                    VxVmSchemaHandler.resource.getText(
		    "TagDiskWizardHandler_FAIL",
                    environment.getCurrentLocaleID()));
	    return (IOperationResult)opResult;
	}

	// The remove result overwrites the set result, and below only whether any result exists is
	// checked.
	IOperationResult result = null;

	if (setdisktag != null) {
	    result = setdisktag.getOperationResult(environment.
                    getCurrentLocaleID());
	}

	if (removedisktag != null) {
	    result = removedisktag.getOperationResult(environment.
                    getCurrentLocaleID());
	}

	VISISOperationResult opResult = null;

	// A failed operation has already returned the failure message: no operation at all gives the
	// submit message, any successful operation gives the success message.
	if (result == null) {
	    opResult = new VISISOperationResult(
                    VxVmSchemaHandler.resource.getText(
		    "TagDiskWizardHandler_SUBMIT",
                    environment.getCurrentLocaleID())); 
	} else {
	    opResult = new VISISOperationResult(
                    VxVmSchemaHandler.resource.getText(
		    "TagDiskWizardHandler_SUCCESS",
		    environment.getCurrentLocaleID()));
	}
	return (IOperationResult)opResult;
    }

    public String getHandlerId() {
	return WIZID;
    }

    /**
     * Every static getter returns the entry under its key, cast to the expected type; a missing
     * entry or a ClassCastException gives null for objects and an empty map or string for the
     * rest.
     */
    public static IContainer getContainer(HashMap configObjs) {
	IContainer cont = null;
	Object obj = configObjs.get(TagDiskWizardHandler.CONTAINER_ID);
	try {
	    if (obj != null) {
		cont = (IContainer)obj;
	    }
	} catch (ClassCastException cex) {
	    cont = null;
	}
	return cont;
    }

    public static IData getDiskIData(HashMap configObjs) {
	IData idatafrmtree = null;
	Object obj = configObjs.get(TagDiskWizardHandler.DISK_IDATA);
	try {
	    if (obj != null) {
		idatafrmtree = (IData)obj;
	    }
	} catch (ClassCastException cex) {
	    idatafrmtree = null;
	}
	return idatafrmtree;
    }

    public static VmDisk getDisk(HashMap configObjs) {
	VmDisk disk = null;
	Object obj = configObjs.get(TagDiskWizardHandler.DISK);
	try {
	    if (obj != null) {
		disk = (VmDisk)obj;
	    }
	} catch (ClassCastException cce) {
	    disk = null;
	}
	return disk;
    }

    /**
     * A non-empty result is the stored map itself, so changes made by the caller also change the
     * entry in configObjs.
     */
    public static HashMap getOrigDiskTags(HashMap configObjs) {
	HashMap opTags = new HashMap();
	Object obj = configObjs.get(TagDiskWizardHandler.ORIGDISKTAGS);
	try {
	    if (obj != null) {
		opTags = (HashMap)obj;
	    }
	} catch (ClassCastException cce) {
	    opTags = new HashMap();
	}
	return opTags;
    }

    /**
     * Reads the DISKTAGS entry from configObjs; the instance overload that takes a VmDisk asks the
     * disk itself.
     */
    public static HashMap getDiskTags(HashMap configObjs) {
	HashMap opTags = new HashMap();
	Object obj = configObjs.get(TagDiskWizardHandler.DISKTAGS);
	try {
	    if (obj != null) {
		opTags = (HashMap)obj;
	    }
	} catch (ClassCastException cce) {
	    opTags = new HashMap();
	}
	return opTags;
    }

    public static HashMap getAddTags(HashMap configObjs) {
	HashMap opTags = new HashMap();
	Object obj = configObjs.get(TagDiskWizardHandler.ADDTAGS);
	try {
	    if (obj != null) {
		opTags = (HashMap)obj;
	    }
	} catch (ClassCastException cce) {
	    opTags = new HashMap();
	}
	return opTags;
    }

    public static HashMap getRemoveTags(HashMap configObjs) {
	HashMap opTags = new HashMap();
	Object obj = configObjs.get(TagDiskWizardHandler.REMOVETAGS);
	try {
	    if (obj != null) {
		opTags = (HashMap)obj;
	    }
	} catch (ClassCastException cce) {
	    opTags = new HashMap();
	}
	return opTags;
    }

    /**
     * Returns "" rather than null when no tag is selected.
     */
    public static String getSelTagName(HashMap configObjs) {
	String selTagName = "";
	Object obj = configObjs.get(TagDiskWizardHandler.SELTAGNAME);
	try {
	    if (obj != null) {
		selTagName = (String)obj;
	    }
	} catch (ClassCastException cce) {
	    selTagName = "";
	}
	return selTagName;
    }

    public static String getWizardTitle(HashMap configObjs) {
	String wizTitle = "";
	Object obj = configObjs.get(TagDiskWizardHandler.WIZARD_TITLE);
        try {
            if (obj != null) {
		wizTitle = (String)obj;
            }
        } catch (ClassCastException cex) {
            wizTitle = "";
        }
	return wizTitle;
    }

    /**
     * Runs a get-tags operation on the disk and builds a map from the response's property set. An
     * XError, a null response, a failed operation or a missing property set each give an empty
     * map, so callers never get null.
     */
    public HashMap getDiskTags(VmDisk diskobj) {
	OperationResponse response = null;
	VmMiscGetdisktags gettags = null;
	HashMap tags = new HashMap();
	try {
	    gettags =
                new VmMiscGetdisktags(diskobj);

	    gettags.setObjID(diskobj);
            response = gettags.doOperation();

	} catch (XError e) {
	    Debug.write(this, 
                    "getDiskTags XError" + e);
	    return tags;
	}

	if (response == null) {
	    return tags;
	}

	if (response != null) {
	    if (!response.isOperationSuccess()) {
		return tags;
	    } else {
		PropertySet pset = response.getPropertySet();
		if (pset == null) {
		    return tags;
                }
                Vector  pvect = pset.getProperties();
                int     size = pvect.size();
                for (int i=0; i<size; i++) {
                   // Each property key is a tag name, and its value, cast to SimpleString, gives
                   // the tag value; a later duplicate key replaces an earlier one.
                   Property prop = (Property)pvect.elementAt(i);
                   String  opMessage = prop.getKey();
                   SimpleString message = 
                    (SimpleString)prop.getValue();
                   String opResult = message.toString();
		   tags.put(opMessage, opResult);
	        }
		return tags;
	    }
	} else {
            return tags;
	}
    }

    /**
     * Gives every map and vector a non-null start value, so init and doOperation can call size and
     * put without null checks.
     */
    private final void initFields() {
        configData = new HashMap();
	disktags = new HashMap();
	origDiskTags = new HashMap();
	disks = new Vector();
	disk = null;
	diskobj = null;
        addtags = new HashMap();
        removetags = new HashMap();
        hostContextName = "";
    }

    public TagDiskWizardHandler() {
	initFields();
    }

    public TagDiskWizardHandler(Map context) {
        initFields();
        // If the map has no "HostContext" entry this sets null, and init then skips the container
        // lookup.
        hostContextName = (String)context.get("HostContext");
    }
}
