/*
 * Drives the wizard that adds a storage pool to a VxVM disk group. The constructor resets state,
 * init finds the host container and any selected disk group, and initData builds the allocator
 * handler and storage-pool model, trims the disk-group list to groups that have pools, and records
 * any error in err_msg. updateWizardData then does one of two things: it shows a single info page
 * carrying that error, or it publishes the handler's state into the wizard config and wires four
 * pages together. On finish, doOperation reads the pages' choices back through the static getters
 * and asks the model to create the pool.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.text.MessageFormat;
import java.util.ArrayList;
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
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDdlDisk;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/*
 * Wizard handler that lays out the new storage pool wizard pages and
 * creates the storage pool on finish.
 */
public class NewStoragePoolWizardHandler extends WizardHandlerAdapter {

    /**
     * Locale source for resource lookups; it is set in init and read later by initData and
     * createOperationResult, so those calls expect init to have run with a non-null environment.
     */
    private CommonEnvironment environment;

    private HashMap configData;
    private IContainer container;
    private boolean hasContext;
    private Vector allDGs;
    private VmDiskGroup diskgroup;
    private String dgName;
    private ArrayList DGNames;
    /**
     * Empty means no error; any non-empty text set by initData makes updateWizardData show only
     * the info page with this message.
     */
    private String err_msg;

    private AllocatorRequestHandler allocHandler;

    private StoragePoolModel storagePoolModel;

    /**
     * Name passed to getParentContainer; initFields sets it to "", and the Map constructor
     * replaces it with the HostContext entry, which is null when that key is absent.
     */
    private String hostContextName;

    /**
     * Set when the host container holds no disk groups or a selection resolves to no object;
     * updateWizardData hands it to isIDataNull and returns early when that call reports true.
     */
    private boolean isObjNull;

    public static final String WIZID = "NewStoragePoolWizard";

    public static final String POOLNAME = "NEWSP_POOLNAME";

    public static final String DISKGROUP = "NEWSP_DISKGROUP";

    public static final String ALLDGS = "NEWSP_ALLDGS";

    public static final String DGNAME = "NEWSP_DGNAME";

    public static final String DGNAMES = "NEWSP_DGNAMES";

    public static final String SPDESCR = "NEWSP_DESCR";

    public static final String ALLOCHANDLER = "ALLOC_HANDLER";

    public static final String SPMODEL = "SP_MODEL";

    public static final String NEWSPOBJECT = "NEWSP_OBJECT";

    public static final String SELSPOBJECT = "SEL_SPOBJECT";

    public static final String AVAILDISKS = "AVAIL_DISKS";

    public static final String SELDISKS = "SEL_DISKS";

    public static final String SELSPVAL = "SEL_SPVAL";

    /**
     * Transition codes for addPageTransition: SELSP leads from the info page to pool selection,
     * while SELDISK and SUMMARY branch out of pool selection.
     */
    public static final int SELSP = 0;

    public static final int SELDISK = 1;

    public static final int SUMMARY = 2;

    public void init(List context, List contextInfo, CommonEnvironment environment)
    {
	Debug.write(this, "In init of " + "NewStoragePoolWizardHandler");
	Debug.write(this,
		new StringBuffer(" init " + "contextInfo = ").append(contextInfo.toString())
			.toString());
	Debug.write(this, context.toString());
	this.environment = environment;

	if (null != environment)
	{
	    VxVmLibCommon.setWebLocale(environment.getCurrentLocaleID());
	}

	IData currObject = null;

	// A null hostContextName skips the lookup, which leaves container null and loads no disk
	// groups.
	if (context != null && context.size() > 0 && null != hostContextName)
	{
	    this.container = VxVmWebCommon.getParentContainer(context, hostContextName);
	}

	try
	{

	    if (null != container)
	    {
		Vector allObjects = container.getObjects(Codes.vrts_vxvm_diskgroup);
		if (allObjects != null && allObjects.size() > 0)
		{
		    allDGs = VmObjectFactory.createDiskGroups(allObjects);
		    // The first disk group is kept as a fallback so initData still runs when the user gave
		    // no selection; a selection found below replaces it.
		    currObject = (IData) (allObjects.elementAt(0));
		}
		else
		{
		    isObjNull = true;
		}
	    }
	    
	    // look for a selected disk group
	    if(contextInfo == null || contextInfo.size() == 0)
	    {
	    	Debug.write(this, "No user selection");
	    }
	    else
	    {
		// Walks the selections until one is a disk group. A selection that resolves to null stops
		// the scan and leaves currObject null, so initData is skipped. If no selection is a disk
		// group, currObject is the last one resolved and dgName stays empty.
		for (int i = 0; i < contextInfo.size(); i++)
		{
		    currObject = ContextUtility.getIData((String) contextInfo.get(i), context);
	
		    if (null == currObject)
		    {
			isObjNull = true;
			break;
		    }
		    
		    if (currObject.isA(Codes.vrts_vxvm_diskgroup))
		    {
			diskgroup = VmObjectFactory.createDiskGroup(currObject);
			dgName = diskgroup.getName();
			hasContext = true;
			break;
		    }
		}
	    }

	}
	catch (InvalidTypeException e)
	{
	    Debug.write(this, e);
	}
	catch (XError e)
	{
	    Debug.write(this, e);
	}
	if (null != currObject)
	{
	    initData(currObject);
	}
    }

    /**
     * Function is responsible for populating web wizard page objects. It reads
     * the context information from the UI and initializes flags appropriately.
     */
    public void updateWizardData(WizardController wizardController)
    {
	Debug.write(this, "in: -  updateWizardData");
	// checks if the current Context is null and sets the error message
	// accordingly and returns true.
	try
	{
	// isIDataNull receives the null flag and the configData map; when it reports true, this method
	// adds no pages.
	if (VxVmLibCommon.isIDataNull(isObjNull, wizardController, configData, environment
		.getCurrentLocaleID()))
	{
	    return;
	}
	
	HashMap userData = new HashMap();
	// case where handler throws an error. Else, proceed.
	if (err_msg.length() > 0)
	{
	    // The info page becomes the only page and the first page, so none of the pool pages can be
	    // reached.
	    wizardController.addPage(WizardInfoPage.PAGE_ID,
		    "vrts.vxvm.web.schema.wizards.WizardInfoPage");
	    wizardController.setFirstPage(WizardInfoPage.PAGE_ID);
	    
	    userData.put("TITLE", VxVmSchemaHandler.resource.getText(
	    		WIZID + "_TITLE", 
	    		environment.getCurrentLocaleID()));
	    userData.put("MESSAGE", err_msg);
	    
	    wizardController.addConfigData(userData);
	    return;
	}
	else
	{

	    // populate fields required for the wizard.
	    
	    userData.put(DGNAME, dgName);
	    // These keys are read back through the static getters below, so a renamed key has to
	    // change in both places.
	    userData.put(DGNAMES, DGNames);
	    userData.put(DISKGROUP, diskgroup);
	    userData.put(ALLDGS, allDGs);
	    userData.put(SPMODEL, storagePoolModel);
	    userData.put(ALLOCHANDLER, allocHandler);

	    wizardController.addConfigData(userData);
	    
	    wizardController.addPage(NewStoragePoolInfoPage.PAGE_ID,
		    "vrts.vxvm.web.unix.schema.wizards.diskgroup.NewStoragePoolInfoPage");
	    wizardController.setFirstPage(NewStoragePoolInfoPage.PAGE_ID);
	    wizardController.addPage(NewStoragePoolSPSelectPage.PAGE_ID,
		    "vrts.vxvm.web.unix.schema.wizards.diskgroup."
		    + "NewStoragePoolSPSelectPage");
	    wizardController.addPage(NewStoragePoolDiskSelectPage.PAGE_ID,
		    "vrts.vxvm.web.unix.schema.wizards.diskgroup."
		    + "NewStoragePoolDiskSelectPage");
	    wizardController.addPage(NewStoragePoolSummaryPage.PAGE_ID,
		    "vrts.vxvm.web.unix.schema.wizards.diskgroup"
		    + ".NewStoragePoolSummaryPage");

	    // Info goes to pool selection on SELSP; pool selection goes to disk selection on SELDISK
	    // or straight to the summary on SUMMARY; disk selection goes to the summary on SUMMARY.
	    wizardController.addPageTransition(NewStoragePoolInfoPage.PAGE_ID, SELSP,
		    NewStoragePoolSPSelectPage.PAGE_ID);
	    wizardController.addPageTransition(NewStoragePoolSPSelectPage.PAGE_ID, SELDISK,
		    NewStoragePoolDiskSelectPage.PAGE_ID);
	    wizardController.addPageTransition(NewStoragePoolSPSelectPage.PAGE_ID, SUMMARY,
		    NewStoragePoolSummaryPage.PAGE_ID);
	    wizardController.addPageTransition(NewStoragePoolDiskSelectPage.PAGE_ID, SUMMARY,
		    NewStoragePoolSummaryPage.PAGE_ID);

	}
	}
	catch (Exception e)
	{
	    // A failure here is only logged; the pages and transitions added before it stay
	    // registered.
	    Debug.write(this, "Exception in updateWizardData");
	}
	Debug.write(this, "Done " + "updateWizardData.");
    }

    /**
     * Function is responsible for building the LUN objects of the selected
     * disks and using the StoragePoolModel to create the storage pool.
     */
    public IOperationResult doOperation(HashMap configData)
    {
	StoragePoolModel spmodel = null;
	// Stays empty on success; createOperationResult treats an empty message as success.
	String errorMessage = new String();
	StoragePoolObject newSPObj = null;
	newSPObj = getNewSPObject(configData);
	String dgName = getDGName(configData);
	Vector selDisks = getSelDisks(configData);
	ArrayList selObjects = new ArrayList();

	// Build a LUN object for each selected disk

	for (int i = 0; i < selDisks.size(); i++)
	{
	    VmDisk vmDisk = (VmDisk) (selDisks.elementAt(i));
	    VmDdlDisk vmDdlDisk = vmDisk.getDdlDisk();
	    String ddlUDID = null;
	    // The LUN identifier is the DDL disk's UDID when one exists; otherwise it is the disk's
	    // IData string. For example, a disk with no DDL disk is keyed by
	    // vmDisk.getIData().toString().
	    if (vmDdlDisk != null)
		ddlUDID = vmDdlDisk.getUDID();
	    String res = null;
	    LUNObject lunObj;

	    if (ddlUDID == null)
		lunObj = new LUNObject(vmDisk.getDmname(), dgName, null, vmDisk.getIData()
			.toString(), vmDisk.getDaname());

	    else
		lunObj = new LUNObject(vmDisk.getDmname(), dgName, null, ddlUDID, vmDisk
			.getDaname());
	    selObjects.add(lunObj);
	}

	spmodel = getSPModel(configData);

	try
	{
	    // The LUN list is attached to the pool object built by the pages before the model creates
	    // the pool. An XError from either call becomes the formatted error text instead of
	    // propagating.
	    newSPObj.setDisks(selObjects);
	    spmodel.createStoragePool(newSPObj);

	}
	catch (XError xe)
	{
	    errorMessage = AllocatorRequestHandler.getFormattedString(xe);
	}

	return createOperationResult(errorMessage);
    }

    /**
     * Function is responsible for creating a operation result.
     */
    public VISISOperationResult createOperationResult(String message)
    {
	VISISOperationResult result = null;
	// Example: message "E1" yields "E1", a newline, then the FAIL text; an empty message yields
	// just the SUCCESS text.
	if (message.length() > 0)
	    result = new VISISOperationResult(message + '\n'
		    + VxVmSchemaHandler.resource.getText(
		    		"NewStoragePoolWizardHandler_FAIL",
		    		environment.getCurrentLocaleID()));
	else
	    result = new VISISOperationResult(VxVmSchemaHandler.resource.getText(
	    		"NewStoragePoolWizardHandler_SUCCESS",
	    		environment.getCurrentLocaleID()));

	return result;
    }

    public String getHandlerId()
    {
	return WIZID;
    }

    // data acccess functions

    public static int getSelSPValue(HashMap configData)
    {
	// Each getter below returns a default instead of throwing when its key is absent or holds
	// another type. The defaults are 0 here, "" for strings, an empty list for the disk lists and
	// DG names, and null for the object getters and getAllDGs.
	int ret = 0;

	Object obj = configData.get(SELSPVAL);
	try
	{
	    if (obj != null)
		ret = ((Integer) obj).intValue();
	}
	catch (ClassCastException e)
	{
	}
	return ret;
    }

    public static String getDGName(HashMap configData)
    {
	Object obj = configData.get(DGNAME);
	String dgName = "";

	try
	{
	    if (obj != null)
		dgName = (String) obj;
	}
	catch (ClassCastException e)
	{
	}
	return dgName;
    }

    public static String getSPDescription(HashMap configData)
    {
	Object obj = configData.get(SPDESCR);
	String descr = "";

	try
	{
	    if (obj != null)
		descr = (String) obj;
	}
	catch (ClassCastException e)
	{
	}

	return descr;
    }

    public static Vector getAvailDisks(HashMap configData)
    {
	Object obj = configData.get(AVAILDISKS);
	Vector disks = new Vector();

	try
	{
	    if (obj != null)
		disks = (Vector) obj;
	}
	catch (ClassCastException e)
	{
	}

	return disks;
    }

    public static Vector getSelDisks(HashMap configData)
    {
	Object obj = configData.get(SELDISKS);
	Vector disks = new Vector();

	try
	{
	    if (obj != null)
		disks = (Vector) obj;
	}
	catch (ClassCastException e)
	{
	}

	return disks;
    }

    public static StoragePoolObject getSelSPObject(HashMap configData)
    {
	Object obj = configData.get(SELSPOBJECT);
	StoragePoolObject spObj = null;
	try
	{
	    if (obj != null)
		spObj = (StoragePoolObject) obj;
	}
	catch (ClassCastException e)
	{
	}

	return spObj;
    }

    public static StoragePoolObject getNewSPObject(HashMap configData)
    {
	Object obj = configData.get(NEWSPOBJECT);
	StoragePoolObject spObj = null;
	try
	{
	    if (obj != null)
		spObj = (StoragePoolObject) obj;
	}
	catch (ClassCastException e)
	{
	}

	return spObj;
    }

    public static StoragePoolModel getSPModel(HashMap configData)
    {
	Object obj = configData.get(SPMODEL);
	StoragePoolModel spmodel = null;
	try
	{
	    if (obj != null)
		spmodel = (StoragePoolModel) obj;
	}
	catch (ClassCastException e)
	{
	}

	return spmodel;
    }

    public static AllocatorRequestHandler getAllocHandler(HashMap configData)
    {
	Object obj = configData.get(ALLOCHANDLER);
	AllocatorRequestHandler handler = null;
	try
	{
	    if (obj != null)
		handler = (AllocatorRequestHandler) obj;
	}
	catch (ClassCastException e)
	{
	}

	return handler;
    }
    
    public static String getPoolName(HashMap configData)
    {
	Object obj = configData.get(POOLNAME);
	String poolName = "";
	try
	{
	    if (obj != null)
		poolName = (String) obj;
	}
	catch (ClassCastException e)
	{
	}
	return poolName;
    }

    public static ArrayList getDGNames(HashMap configData)
    {
	Object obj = configData.get(DGNAMES);
	ArrayList DGNames = new ArrayList();
	try
	{
	    if (obj != null)
		DGNames = (ArrayList) obj;
	}
	catch (ClassCastException e)
	{
	}

	return DGNames;
    }

    public static Vector getAllDGs(HashMap configData)
    {
	Object obj = configData.get(ALLDGS);
	Vector DGNames = null;
	try
	{
	    if (obj != null)
		DGNames = (Vector) obj;
	}
	catch (ClassCastException e)
	{
	}

	return DGNames;
    }

    public static VmDiskGroup getDiskGroup(HashMap configData)
    {
	Object obj = configData.get(DISKGROUP);
	VmDiskGroup diskgroup = null;
	try
	{
	    if (obj != null)
		diskgroup = (VmDiskGroup) obj;
	}
	catch (ClassCastException e)
	{
	}

	return diskgroup;
    }

    // public functions
    public void initData(IData currContainer)
    {
	try
	{
	    // The allocator handler and the model are both built on the parent of the given object.
	    // The catches below turn a failure into err_msg and return before the pruning step.
	    allocHandler = new AllocatorRequestHandler(currContainer.getParentContainer());
	    storagePoolModel = new StoragePoolModel(currContainer.getParentContainer());
	    if (allDGs == null || allDGs.size() == 0)
	    {
		// When there are no disk groups at all, processing stops here with NO_DG_EXIST before the
		// model is asked for names.
		err_msg = VxVmSchemaHandler.resource.getUMIMessage("NO_DG_EXIST", 1, true);
		return;
	    }
	}
	catch (XError e)
	{
	    String err = e.getErrorDescription();
	    
	    if (err == null || err.trim().equals(""))
	    {	    	
	    	// A blank localized description falls back to the allocator's default locale.
	    	err = e.getErrorDescription(AllocatorConstants.defaultLocale);
	    }
	    
	    err_msg = err;
	    
	    return;
	}
	catch (Exception e)
	{
	    e.printStackTrace(System.out);
	    err_msg = (e.getMessage() != null) ? e.getMessage() : e.toString();
	    return;
	}

	// creating arraylist of eligible dgs
	DGNames = storagePoolModel.getDiskGroupNames();
	
	if(DGNames == null)
	{
		DGNames = new ArrayList();
	}

	Iterator iterator = DGNames.iterator();
	while (iterator.hasNext())
	{
	    // Example: names [dgA, dgB] where only dgA has pools leave [dgA]. Removing through the
	    // iterator avoids a ConcurrentModificationException.
	    ArrayList list = storagePoolModel.getStoragePools(iterator.next().toString());
	    if (list == null || list.size() == 0)
	    {
		iterator.remove();
	    }
	}
	/* only disk groups that have storage pools are eligible */
	if (DGNames.size() != 0)
	{
	    // A selected disk group must be among the eligible names. Otherwise the wizard opens on
	    // the DG_NOT_VALID message, which names it.
	    boolean dgNameValid = false;
	    // A wizard opened without a selection gets no error from this check, because hasContext is
	    // false even though dgName is "".
	    for (int i = 0; i < DGNames.size(); i++)
	    {
		String tempName = (String) DGNames.get(i);
		if (dgName.equals(tempName))
		{
		    dgNameValid = true;
		}
	    }
	    if (!dgNameValid && hasContext)
		err_msg = MessageFormat.format(
			VxVmSchemaHandler.resource.getText("DG_NOT_VALID",
				environment.getCurrentLocaleID()), dgName);
	}
	else
	    err_msg = VxVmSchemaHandler.resource.getUMIMessage("NO_VALID_DG_EXIST", 1, true);

    }
    
    private final void initFields()
    {
	// Gives each field a starting value, so that err_msg.length() in updateWizardData works even
	// when initData never runs.
	configData = new HashMap();

	hasContext = false;

	allDGs = new Vector();
	diskgroup = null;

	dgName = "";

	err_msg = "";
	
	hostContextName = "";
	
	isObjNull = false;
    }
    
    public NewStoragePoolWizardHandler()
    {
	initFields();
    }
    
    public NewStoragePoolWizardHandler(Map map)
    {
	// Fields are reset first so that the HostContext value is not overwritten by the "" default.
	initFields();		
	
	if(null != map)
	{
	    hostContextName = (String)map.get("HostContext");
	}
    }
}
