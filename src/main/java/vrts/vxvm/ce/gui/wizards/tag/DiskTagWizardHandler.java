package vrts.vxvm.ce.gui.wizards.tag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.OperationResultAdapter;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscGetdisktags;
import vrts.vxvm.util.objects2.VmMiscRemovedisktag;
import vrts.vxvm.util.objects2.VmMiscSetdisktag;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskOpValidator;

/**
 * @Notes The Wizard Handler that manages the DiskTag wizard.
 * The Handler manages the data transfer from the pages to the 
 * VmMiscSetdisktag or VmMiscRemovedisktag operation.
 */
public class DiskTagWizardHandler extends WizardHandlerAdapter {

    public static final String WIZARD_TITLE                      = "WizardTitle";
    public static final String DISK                              = "Disk";
    public static final String DISKS                             = "Disks";
    public static final String DISKTAGS                          = "Disk_Tags";	
    public static final String OPTION                            = "Tag_Action";
    public static final String ADDTAGS                           = "Add_Tags";
    public static final String ISADD                             = "Is_Add";
    public static final String REMOVETAGS                        = "Remove_Tags";
    public static final String ICON                              = "Disk_Tag_Icon";
    public static final String DISK_TAG_OPERATION                = "Disk_Tag_Operation";
    public static final String DISK_TAG_TASK                     = "Disk_Tag_Task";
    public static final String NODISK                            = "NO_DISK";

    //private Data transfer variables
    private HashMap disktags;
    private Vector  disks;
    private VmDisk  disk;
    private IData   data;
    private boolean isAdd;
    private HashMap addtags;
    private HashMap removetags;
    private boolean isTaskAssistant;
    private boolean noDisk;

    /** Transition codes used from the option page to the add and remove pages. */
    public static final int OPTION_PAGE                           = 0;
    public static final int ADD_PAGE                              = 1;
    public static final int REMOVE_PAGE                           = 2;

    //initializes local variables
    private final void initFields() {
	disktags = new HashMap();
	disks = new Vector();
	disk = null;
	data = null;
	// This matches the isAddTag default, so a missing choice means add.
	isAdd = true;
	addtags = new HashMap();
	removetags = new HashMap();
	isTaskAssistant = false;
	noDisk = false;
    }

    public DiskTagWizardHandler() {
	super();
	initFields();
    }

    /**
     * Gathers the configuration data needed for initialization of the wizard.
     * If the selected object is a disk, that disk and its tags are used;
     * otherwise the taggable disks below the selected object are collected.
     *
     * @param configArgs An array of objects as they are provided through the
     * wizard registry configuration file.
     * @param objectList An array of the objects as they are specified under
     * the wizard Mission pane.
     * @param commonEnvironment The common environment containing resource,
     * desktop, properties and client. 
     */
    public void init(List configArgs, List objectList, CommonEnvironment commonEnvironment)
    {
	Iterator iter = objectList.iterator();

	try {
	    // Only the first selected object is used. An empty list throws here and is logged by the
	    // generic catch, leaving disk null and isTaskAssistant false.
	    data = (IData)iter.next();
	    
	    if(data.isA(Codes.vrts_vxvm_disk)) {
		isTaskAssistant = false;

		disk = VmObjectFactory.createDisk(data);
		// The vector is cleared first so that calling init again does not keep disks from an
		// earlier call.
		disks.removeAllElements();
		disks.add(disk);
	    }else {
		disk = null;
		isTaskAssistant = true;

		Vector dataArray = VxVmCommon.getObjects(data, Codes.vrts_vxvm_disk);
		disks.removeAllElements();
				
		if(dataArray != null && dataArray.size() > 0) {
		    // The filtered vector may be empty even though noDisk stays false.
		    disks = filterDisks(VmObjectFactory.createDisks(dataArray));
		}else {
		    noDisk = true;
		}
	    }
	}catch(InvalidTypeException excp) {
	    Bug.log("init - InvalidTypeException ", excp);
	}catch(Exception excp) {
	    Bug.log("init - Exception ", excp);
	}

	// Existing tags are read only for a directly selected disk. Otherwise disktags stays the empty
	// map from initFields.
	if(disk != null)
	    disktags = getDiskTags(disk);
    }

    /**
     * Adds the configuration data to the wizard and registers the pages
     * and their transitions.
     *
     * @param wizard The wizard controller used to add pages and associated
     * transitions. Transitions lead to page activation events and provide page
     * readiness to operation readiness logical indicators for activation of
     * Next and Finish buttons.
     */
    public void updateWizardData(WizardController wizard) 
    {
	// These keys are the same constants that the static getters below use to read values back.
	HashMap dataMap = new HashMap();

	dataMap.put(WIZARD_TITLE, VxVmCommon.resource.getText("DiskTagWizardHandler_TITLE"));
	dataMap.put(DISK, disk);
	dataMap.put(DISKS, disks);
	dataMap.put(DISKTAGS, disktags);
	dataMap.put(ICON, VxVmImages.ADD_DISK_BANNER);
	// The flag is boxed because the config map holds objects. isNoDisk reads it back.
	dataMap.put(NODISK, new Boolean(noDisk));
	
	wizard.addConfigData(dataMap);

	try {
	    wizard.addPage("DiskTagWelcomePage", "vrts.vxvm.ce.gui.wizards.tag.DiskTagWelcomePage");

	    // This is the default first page. The no-disk branch below may override it.
	    wizard.setFirstPage("DiskTagWelcomePage");

	    if(isTaskAssistant) {
		if(noDisk == true) {
		    wizard.addPage("DiskTagSelectDGPage", DiskTagSelectDGPage.class.getName());
		    	
		    // When no disk was found under the selected object, this replaces the welcome page as
		    // the first page. Only the selection page gets a starting point on this path.
		    wizard.setFirstPage("DiskTagSelectDGPage");
		}else {		    
		    wizard.addPage("DiskTagSelectDGPage", DiskTagSelectDGPage.class.getName());

		    wizard.addPage("DiskTagOptionPage", "vrts.vxvm.ce.gui.wizards.tag.DiskTagOptionPage");

		    wizard.addPageTransition("DiskTagWelcomePage", 0, "DiskTagSelectDGPage");

		    wizard.addPageTransition("DiskTagSelectDGPage", 0, "DiskTagOptionPage");

		}
	    }else {
		wizard.addPage("DiskTagOptionPage", "vrts.vxvm.ce.gui.wizards.tag.DiskTagOptionPage");

		wizard.addPageTransition("DiskTagWelcomePage", 0, "DiskTagOptionPage");
	    }

	    wizard.addPage("DiskTagAddPage", "vrts.vxvm.ce.gui.wizards.tag.DiskTagAddPage");

	    wizard.addPage("DiskTagRemovePage", "vrts.vxvm.ce.gui.wizards.tag.DiskTagRemovePage");

	    wizard.addPage("DiskTagAddSummaryPage", "vrts.vxvm.ce.gui.wizards.tag.DiskTagAddSummaryPage");
	    
	    wizard.addPage("DiskTagRemoveSummaryPage", "vrts.vxvm.ce.gui.wizards.tag.DiskTagRemoveSummaryPage");

	    // The option page must signal transition code OPTION_PAGE+ADD_PAGE, which is 0+1 = 1, to
	    // reach the add page. Changing either constant changes the code the option page has to
	    // send.
	    wizard.addPageTransition("DiskTagOptionPage", OPTION_PAGE+ADD_PAGE, "DiskTagAddPage");

	    // The remove transition uses OPTION_PAGE+REMOVE_PAGE, which is 0+2 = 2.
	    wizard.addPageTransition("DiskTagOptionPage", OPTION_PAGE+REMOVE_PAGE, "DiskTagRemovePage");

	    wizard.addPageTransition("DiskTagAddPage", 0, "DiskTagAddSummaryPage");

	    wizard.addPageTransition("DiskTagRemovePage", 0, "DiskTagRemoveSummaryPage");

	}catch(PageExistsException e) {
	    Bug.log("updateWizardData exception ", e);
	}catch(PageTransitionExists e) {
	    Bug.log("updateWizardData exception ", e);
	}	    
    }

    /**
     * Performs this handlers defined operation using the information obtained
     * through wizard user interaction: adds or removes the chosen disk tags.
     *
     * @return Class IOperationResult a return package that indicates the results
     * of the performed operation.
     * @param result The Map from which the parameters of the operation are obtained.
     */
    public IOperationResult doOperation(HashMap result)
    {
	// The disk comes from the wizard result map, not from the disk chosen in init. It is null if
	// the map holds no VmDisk.
	disk = getDisk(result);

	try {
	    isAdd = isAddTag(result);

	    if(isAdd) {
		addtags = getAddTags(result);

		Set keys = addtags.keySet();

		Vector ids_vec = new Vector();

		Vector values_vec = new Vector();

		VmMiscSetdisktag setdisktag = new VmMiscSetdisktag(disk);

		setdisktag.setObjID(disk);
	
		// Ids and values are appended in the same pass, so index i in both vectors describes the
		// same tag.
		for(Iterator iter = keys.iterator();iter.hasNext();) {
		    String id = (String)iter.next();
		    String value = (String)addtags.get(id);

		    // A tag with no value is sent as an empty string, so ids_vec and values_vec keep the
		    // same length.
		    if(value == null)
			value = "";

		    ids_vec.add(id);

		    values_vec.add(value);
		}

		setdisktag.setTagID(ids_vec);

		setdisktag.setTagValue(values_vec);

		setdisktag.doOperation();
	    }else {
		//REMOVE
		removetags = getRemoveTags(result);

		Set keys = removetags.keySet();

		Vector ids_vec = new Vector();

		VmMiscRemovedisktag removedisktag = new VmMiscRemovedisktag(disk);

		removedisktag.setObjID(disk);

		for(Iterator iter = keys.iterator();iter.hasNext();) {
		    String id = (String)iter.next();

		    ids_vec.add(id);
		}
		
		removedisktag.setTagID(ids_vec);

		removedisktag.doOperation();
	    }

	}catch(XError e) {
	    Bug.log("DiskTagWizardHandler operation XError " + e);
	    return new VISISOperationResult(e);
	}catch(Exception e) {
	    Bug.log("DiskTagWizardHandler operation exception " + e);
	    return new VISISOperationResult(new XError(0, e.toString()));
	}

	return new OperationResultAdapter();
    }

    /**
     * Returns the VmDisk object stored inside of the Map
     * @param params The Map from which the VmDisk is obtained.
     * @return The VmDisk contained inside of the Map, return null if the disk is null.
     */
    public static VmDisk getDisk(HashMap params) {

	// A value of the wrong type is treated like a missing one, and the result is null.
	Object _o = params.get(DISK);

	VmDisk _disk = null;

	try {

	    if(_o != null)
		_disk = (VmDisk) _o;

	}catch(ClassCastException e) { }

        return _disk;
    }
    
    /**
     * Returns a Vector
     * @param params The Map from which the Vector is obtained.
     * @return The Vector contained inside of the Map,
     * return an empty Vector if the Vector contained is null.
     */
    public static Vector getDisks(HashMap params) {

	// A missing or non-Vector value yields a new empty Vector.
	Object _o = params.get(DISKS);

	Vector _disks = new Vector();
	try {

	    if(_o != null)
		_disks = (Vector) _o;

	}catch(ClassCastException e) { }

        return _disks;
    }

    /** 
    * Returns a boolean. This is used to determine if no disk has been selected 
    * @param params The HashMap from which a boolean is obtained.
    * @return The boolean contained inside of the Map,
    * return false if the boolean contained is null.
    */
    public static boolean isNoDisk(HashMap params) {

	// A missing or non-Boolean value yields false.
	Object _o = params.get(NODISK);

	boolean nodisk = false;

	try {
	    if(_o != null)
		nodisk = ((Boolean) _o).booleanValue();
	}catch(ClassCastException e) { }


	return nodisk;
    }

    /**Returns the HashMap of the disk's existing tags
     * @param params The HashMap from which the tags are obtained.
     * @return The tag HashMap contained inside of the HashMap,
     * return an empty HashMap if the one contained is null.
     */
    public static HashMap getDiskTags(HashMap params) {

	// A missing or non-HashMap value yields a new empty map.
	Object _o = params.get(DISKTAGS);

	HashMap _diskTags = new HashMap();

	try {

	    if(_o != null)
		_diskTags = (HashMap) _o;

	}catch(ClassCastException e) { }

        return _diskTags;
    }

    /**
     * Returns the HashMap of the tags to be added
     * @param params The HashMap from which the tags are obtained.
     * @return The tag HashMap contained inside of the HashMap,
     * return an empty HashMap if the one contained is null.
     */
    public static HashMap getAddTags(HashMap params) {

	// An empty map produces a set operation with no tag ids.
	Object _o = params.get(ADDTAGS);

	HashMap _disktags = new HashMap();

	try {

	    if(_o != null)
		_disktags = (HashMap) _o;

	}catch(ClassCastException e) { }

        return _disktags;
    }

    /**
     * Returns the HashMap of the tags to be removed
     * @param params The HashMap from which the tags are obtained.
     * @return The tag HashMap contained inside of the HashMap,
     * return an empty HashMap if the one contained is null
     */
    public static HashMap getRemoveTags(HashMap params) {

	// An empty map produces a remove operation with no tag ids.
	Object _o = params.get(REMOVETAGS);

	HashMap _disktags = new HashMap();

	try {

	    if(_o != null)
		_disktags = (HashMap) _o;

	}catch(ClassCastException e) { }

        return _disktags;
    }

    /**
     * Returns a boolean. This boolean determines if the disktags will be added.         
     * @param params The HashMap from which a boolean is obtained.
     * @return The boolean contained inside of the HashMap,
     * return true if the boolean contained is null.
     */
    public static boolean isAddTag(HashMap params) {

	// A missing or non-Boolean value yields true, so the add path is the default.
	Object _o = params.get(ISADD);

	boolean _isAdd = true;

	try {

	    if(_o != null)
		_isAdd = ((Boolean) _o).booleanValue();

	}catch(ClassCastException e) { }

        return _isAdd;
    }

    /**
     * This static method will return the wizards title.
     * @param params The HashMap from which the wizard title is obtained.
     * @return The wizard title contained inside of the HashMap.
     */
    public static String getWizardTitle(HashMap params) {

	Object _o = params.get(WIZARD_TITLE);

	// A missing or non-String title yields an empty string.
	String title = "";

	try {

	    if(_o != null)
		title = (String) _o;

	}catch(ClassCastException e) { }

        return title;
    }

    /**
     * This static method gets the DiskTags from the selected disk.
     * @param disk the vmDisk is used to get the disktags of that disk.
     * @return the disk's tags are returned
     */
    public static HashMap getDiskTags(VmDisk disk) {

	OperationResponse resp = null;
	HashMap tags = new HashMap();

	try {
	    VmMiscGetdisktags getdisktags  = new VmMiscGetdisktags(disk);

	    getdisktags.setObjID(disk);

	    // Error display is turned off here. A failed lookup instead yields an empty map.
	    getdisktags.setShowErrors(false);

	    resp = getdisktags.doOperation();
	    
	    // An empty map is returned when there is no response, when the operation failed, or when
	    // the response has no property set.
	    if(resp == null)
		return tags;

	}catch(XError e) {
	    Bug.log("DiskTagWizardHandler getDiskTags XError " + e);
	    return tags;
	}

	if(resp != null) {
	    if(!resp.isOperationSuccess())
		return tags;
	    
	    PropertySet properties = resp.getPropertySet();

	    if(properties == null)
		return tags;

	    Vector v = properties.getProperties();

	    for(int i=0;i<v.size();i++) {
		Property key = (Property) v.elementAt(i);

		// Each property key becomes a tag id, and its value is read as a SimpleString and stored
		// as a String.
		tags.put(key.getKey(), ((SimpleString)key.getValue()).toString());
	    }
	}else {
	    return tags;
	}

        return tags;
    }

    /**
     * This method determines which disks can be tagged.
     * A disk is kept if DiskOpValidator allows tagging it.
     * @param disks a vector containing VmDisks
     * @return return a vector containing the taggable VmDisks
     */
    public Vector filterDisks(Vector disks) {

	Vector filterd = new Vector();
	// This single-element vector is reused for each disk because canTagDisk takes a Vector. It is
	// cleared on every pass so that only the current disk is checked.
	Vector disk = new Vector();

	for(int i=0;i<disks.size();i++) {
	    disk.removeAllElements();

	    VmDisk d = (VmDisk) disks.elementAt(i);

	    disk.add(d);

	    if(DiskOpValidator.canTagDisk(disk))
		filterd.add(d);
	}

        return filterd;
    }
}
