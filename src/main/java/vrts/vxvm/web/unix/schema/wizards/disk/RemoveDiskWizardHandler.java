/*
 * Drives the remove-disk wizard, from the user's selection through to the remove or destroy
 * operation. init turns the selected items into disks and keeps only those that
 * canRemoveFromDiskGroup accepts and that share the first accepted disk's group; with no disk in
 * the selection it instead gathers the imported groups that still hold subdisk-free disks.
 * updateWizardData copies that state into configData under the key constants and registers either
 * an info page or the group, disk and summary pages. doOperation reads the state back through the
 * static getters and destroys the whole group when the disk counts match, or removes the chosen
 * disks otherwise. warnMsgBuf collects a reason line for each rejected disk, and that text becomes
 * the info message.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.util.Enumeration;
import java.util.HashMap;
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
import vrts.vxvm.util.objects2.VmDiskGroupDestroy;
import vrts.vxvm.util.objects2.VmDiskRemove;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class RemoveDiskWizardHandler extends WizardHandlerAdapter
{
	/**
	 * Identifier returned by getHandlerId.
	 */
	public static final String WIZID			= "RemoveDiskWizard";
	
	/**
	 * configData keys that updateWizardData fills and that the static getters below read back for
	 * the pages and for doOperation.
	 */
	public static final String SELDISKS 		= "REMOVEDISK" + "_SELDISKS";
	public static final String DISKGROUP 		= "REMOVEDISK" + "_DISKGROUP";
	public static final String ALLDGS 			= "REMOVEDISK" + "_ALLDGS";
	public static final String CONTEXT			= "REMOVEDISK" + "_CONTEXT";
	
	/**
	 * Transition codes passed to addPageTransition: SEL_DISKS leads from the group page to the
	 * disk page, and SUMMARY leads from the disk page to the summary page.
	 */
	public static final   int  SEL_DISKS     	= 0;
	public static final   int  SUMMARY       	= 1;
	
	private   CommonEnvironment environment;
	/**
	 * VmDisk objects accepted by init; every entry belongs to the group named by diskgroup.
	 */
	private   Vector selDisks;
	/**
	 * Group of the first accepted disk, or the first entry of allDGs when there is no disk
	 * context; it can stay null if neither exists.
	 */
	private   VmDiskGroup diskgroup;
	private   Vector allDGs;	
	private   VmMisc misc;
	/**
	 * True once any selected item is a disk, even if every such disk is later rejected.
	 */
	private   boolean     hasContext;
	private   IContainer  container;		
	private   HashMap     configData;
	/**
	 * Context name used to find the parent container; initFields sets it to an empty string, and
	 * the Map constructor replaces it with the HostContext entry, which may be null.
	 */
	private   String		hostContextName;
	/**
	 * One line per rejected disk, in the form "name reason", appended by canRemoveFromDiskGroup.
	 */
	private   StringBuffer warnMsgBuf;
	/**
	 * Set when a selected item cannot be resolved; updateWizardData passes it to
	 * VxVmLibCommon.isIDataNull.
	 */
	private   boolean isObjNull;
	
	
	/**
	 * Must run before updateWizardData, because it fills every field that method publishes; it
	 * depends on a constructor having created selDisks and warnMsgBuf.
	 */
	public void init(List contextItems, List itemList, CommonEnvironment environ)
	{
	    environment = environ;
	    selDisks.clear();

	    // The container, and so misc, is looked up only when there are context items and a context
	    // name; otherwise misc stays as it was, null after construction.
	    if (contextItems != null &&
		contextItems.size() > 0 && 
		hostContextName != null)
		container = VxVmWebCommon.getParentContainer(contextItems, hostContextName);

	    try {	    
			if (container != null)
			    misc = VxVmWebCommon.getVmMiscObject(container);
			
			if ((itemList != null) && (itemList.size() != 0)) {			
			    IData idata;	    
			    for (int ii=0; ii < itemList.size(); ii++) {
		
					idata = ContextUtility.getIData((String) itemList.get(ii), contextItems);
			
					// a selection that can't be resolved marks the object as missing
					if (idata == null) {
						isObjNull = true;
			    		break;
					}
			    	
			   		// Items that are not disks are skipped without a warning.
			   		if (idata.isA(Codes.vrts_vxvm_disk)) {
			   		
						VmDisk disk = VmObjectFactory.createDisk(idata);
		
						// Set before the removal check so that a selection whose disks are all
						// rejected still leads to the info page with the collected warnings, not
						// to group selection.
						hasContext = true;
			
						// The first accepted disk fixes the group, and later disks must match it
						// by name; for example, with disk A in dg1 and disk B in dg2, B is dropped
						// and only logged.
						if (canRemoveFromDiskGroup(disk)) {
			    			if (diskgroup == null) {
								diskgroup = disk.getDiskGroup();
								selDisks.add(disk);
			    			}
							else if (diskgroup.getName().equals((disk.getDiskGroup()).getName())) {
			    				selDisks.add(disk);
							} else {
								Debug.write(this, "init - Not in same dg, dropping: " + disk.getName());		
							}														  
					    }
		
		       		}
				}
		    } else {
			    Debug.write(this,"No user selection");
		    }
		} catch (InvalidTypeException ite) {
			Debug.write(this, ite);
		}	    
	       
		// The group list is built only without a disk context; otherwise allDGs stays the empty
		// vector from initFields.
		if (hasContext == false && misc != null) {	    
		    allDGs = getDiskGroups(misc);
	    	if (allDGs.size() > 0) {
				diskgroup = (VmDiskGroup) allDGs.elementAt(0);		
			}
		}
	}

	/**
	 * Chooses the page flow from the state that init left behind, and shares that state with the
	 * pages through configData.
	 */
	public void updateWizardData(WizardController controller)
	{
		Debug.write(this, "in: -  updateWizardData");	
	 
	 	try {

	    	String message = null;

	    	// When the null-object check reports true, the method returns before storing anything
	    	// or adding any page.
	    	if (VxVmLibCommon.isIDataNull(isObjNull, controller, configData, environment.getCurrentLocaleID())) {
	    		return;
	     	}

	    	// Stored before the page choice so every path, the info pages included, hands the same
	    	// state to the controller.
	    	configData.put (DISKGROUP, diskgroup);
			configData.put (SELDISKS, selDisks);
			configData.put (ALLDGS, allDGs);
			configData.put (CONTEXT, new Boolean(hasContext));

			// No disk context and no group with a removable disk: the wizard shows only an info
			// page with the no-valid-group text.
			if (hasContext == false && (allDGs == null || allDGs.size() == 0)) {    	    
		    	controller.addPage (WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
		    	controller.setFirstPage (WizardInfoPage.PAGE_ID);

				configData.put ("TITLE",
					 VxVmSchemaHandler.resource.getText("RemoveDiskWizardHandler" + "_TITLE", environment.getCurrentLocaleID()));
				configData.put ("MESSAGE",
			   		VxVmSchemaHandler.resource.getText("RemoveDiskWizardHandler" + "_NO_VALID_DG", environment.getCurrentLocaleID()));
				controller.addConfigData (configData);
				Debug.write (this, "no valid disk group");		
		    	return;
   			}

			// Disks were selected but all were rejected, so the message is the concatenated
			// per-disk reasons, for example two lines for two rejected disks.
			if (hasContext == true && selDisks.size() == 0) {
		    	message = warnMsgBuf.toString();
		    	controller.addPage (WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
		    	controller.setFirstPage (WizardInfoPage.PAGE_ID);

				configData.put ("TITLE",
					 VxVmSchemaHandler.resource.getText("RemoveDiskWizardHandler" + "_TITLE", environment.getCurrentLocaleID()));
				configData.put ("MESSAGE", message);
				controller.addConfigData(configData);
				Debug.write(this, "no valid disk");
				return;
			}
		
	    	controller.addConfigData(configData);
    		
	    	// Without a disk context the user first picks a group and then its disks; with one,
	    	// the wizard starts at disk selection.
	    	if (hasContext == false) {
				controller.setFirstPage (RemoveDiskDGSelectionPage.PAGE_ID);
				controller.addPage(RemoveDiskDGSelectionPage.PAGE_ID,
			   	   "vrts.vxvm.web.unix.schema.wizards.disk.RemoveDiskDGSelectionPage");
				controller.addPage(RemoveDiskSelectionPage.PAGE_ID,
			   	   "vrts.vxvm.web.unix.schema.wizards.disk.RemoveDiskSelectionPage");
			
				controller.addPageTransition(RemoveDiskDGSelectionPage.PAGE_ID, SEL_DISKS, RemoveDiskSelectionPage.PAGE_ID);				
	    	}
	    	else {
				controller.setFirstPage (RemoveDiskSelectionPage.PAGE_ID);
				controller.addPage (RemoveDiskSelectionPage.PAGE_ID,
                        "vrts.vxvm.web.unix.schema.wizards.disk.RemoveDiskSelectionPage");
	    	}
	
			// Both flows end with the transition from disk selection to the summary.
			controller.addPage (RemoveDiskSummaryPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.disk.RemoveDiskSummaryPage");
			controller.addPageTransition (RemoveDiskSelectionPage.PAGE_ID, SUMMARY, RemoveDiskSummaryPage.PAGE_ID);			
	    } catch (Exception ex) {
	    	Debug.write(this, "Exception in updateWizardData");
	    }
	    Debug.write(this, "Done updateWizardData.");
	}

	/**
	 * Uses configData rather than the fields for the group and disks, so the pages' changes take
	 * effect; misc and environment still come from init.
	 */
	public IOperationResult doOperation(HashMap configData) {
		VISISOperationResult result = null;
		VmDiskGroup dg = getDiskgroup(configData);
		String dgname = dg.getName();
	 
		// The branch below compares only counts: a group of 3 disks with 3 selected is destroyed
		// instead of having its disks removed.
		Vector allDisks = dg.getAllDisks();
		Vector diskdm = new Vector();
	 
		Vector selDisks = getSelDisks(configData);
		VmDiskGroupDestroy opd = null;

	 	// removing every disk of the group destroys the group itself
	 	if (allDisks.size() == selDisks.size()) {

			try {			
				opd = new VmDiskGroupDestroy(dg);
			
				// misc is attached as the secondary object only when init found it.
				if (misc != null)
		    		opd.setSecondaryObject(misc);

				opd.doOperation();
			} catch(XError err) {
				Debug.write(this, err);
				// the operation's own result carries the server's error; without one, the failure text
				result = opd.getOperationResult(environment.getCurrentLocaleID());
				return result != null ? result : new VISISOperationResult(VxVmSchemaHandler.resource.getText("RemoveDiskWizardHandler" + "_FAIL",
					 environment.getCurrentLocaleID()), err, opd);
			}
			
			// On success the operation's own result is kept and only its text is replaced; with no
			// result object, createOperationResult decides by checking whether the group is still
			// listed.
			VISISOperationResult tmpResult = opd.getOperationResult(environment.getCurrentLocaleID());
						
			if (tmpResult != null) {
				tmpResult.setResult(VxVmSchemaHandler.resource.getText("RemoveDiskWizardHandler" + "_SUCCESS",
					 environment.getCurrentLocaleID()));
    		} else {
    			tmpResult = createOperationResult(dgname);
    		}
    		    
	   		return tmpResult;
    	}
		VmDiskRemove opr = null;
	 

		try {
			// The first selected disk is the operation's target, and the full selection goes in as
			// disk objects through setDaids and as names through setDmnames, in the same order.
			VmDisk fromDisk = (VmDisk)selDisks.elementAt(0);
			
			diskdm = new Vector();			
			
			Enumeration enumeration = selDisks.elements();
			while(enumeration.hasMoreElements()){
				diskdm.add(((VmDisk)enumeration.nextElement()).getName());
			}
			diskdm.trimToSize();

			opr = new VmDiskRemove(fromDisk);
			opr.setDgname(dg.getName());
			opr.setDaids(selDisks);
			opr.setDmnames(diskdm);
			// Runs asynchronously.
			opr.setAsynchronous(true);
			opr.doOperation();
	    } catch(XError err) {
    		Debug.write(this, err);
    		// the operation's own result carries the server's error; without one, the failure text
    		result = opr.getOperationResult(environment.getCurrentLocaleID());
    		return result != null ? result : new VISISOperationResult(VxVmSchemaHandler.resource.getText("RemoveDiskWizardHandler" + "_FAIL",
				 environment.getCurrentLocaleID()), err, opr);
    	}

    	result = opr.getOperationResult(environment.getCurrentLocaleID());

    	if (result != null) {
    		result.setResult(VxVmSchemaHandler.resource.getText("RemoveDiskWizardHandler" + "_SUCCESS",
				 environment.getCurrentLocaleID()));
    	}
    	
	    return result;
	}


	/**
	 * Reports SUCCESS when dgname no longer appears among the groups that getDiskGroups returns,
	 * and FAIL when it does; because that list leaves out groups with no subdisk-free disk, such a
	 * group also counts as gone.
	 */
	public VISISOperationResult createOperationResult(String dgname) {
		VISISOperationResult result = null;
		boolean remDGFlag = true;
					
    	Vector allDGs = getDiskGroups(misc);
	    for (int ii = 0; ii < allDGs.size(); ii++) {
			if (dgname.equals(((VmDiskGroup)allDGs.elementAt(ii)).getName())) {
				remDGFlag = false;
			   	break;
			}
    	}
	   
	   	if (remDGFlag)
	    	result = new VISISOperationResult(VxVmSchemaHandler.resource.getText("RemoveDiskWizardHandler" + "_SUCCESS",
			 environment.getCurrentLocaleID()));
	   	else        	
			result = new VISISOperationResult(VxVmSchemaHandler.resource.getText("RemoveDiskWizardHandler" + "_FAIL",
			 environment.getCurrentLocaleID()));

	   	return result;
	}

	public String getHandlerId()
	{
	    return WIZID;
	}


	/**
	 * Returns an empty Vector when the key is missing or holds another type, so callers never get
	 * null.
	 */
	public static Vector getSelDisks(HashMap configData) {
	    Object selDG = configData.get(SELDISKS);
	    Vector seldg = new Vector();
	    
	    try {
			if (selDG != null)
	    	    seldg = (Vector)selDG;
	    } catch (ClassCastException cce) {}
	    
	    return seldg;
	}
	 
	public static Vector getAllDGs(HashMap configData) {
	    Object allDGs = configData.get(ALLDGS);
	    Vector alldg = new Vector();
	    
	    try {
			if (allDGs != null)
	    	    alldg = (Vector)allDGs;
	    } catch (ClassCastException cce) {}
	    
	    return alldg;
	}

	/**
	 * Unlike the Vector getters, this returns null when the group is missing or of another type.
	 */
	public static VmDiskGroup getDiskgroup(HashMap configData) {
	    Object diskgrp = configData.get(DISKGROUP);
	    VmDiskGroup dg = null;
	    
	    try {
			if (diskgrp != null)
		    	dg = (VmDiskGroup)diskgrp;
	    } catch (ClassCastException cce) {}
	    
	    return dg;
	}

	/**
	 * Defaults to false when the flag is missing or is not a Boolean.
	 */
	public static boolean getHasContext(HashMap configData) {
	    Object hasContext = configData.get(CONTEXT);
	    boolean hascontext = false;
	    
	    try {
			if (hasContext != null)
		   	 	hascontext = ((Boolean)hasContext).booleanValue();
	    } catch (ClassCastException cce) {}
	    
	    return hascontext;
	}

	/**
	 * Keeps each imported group from misco's data that has at least one disk without subdisks; for
	 * example, with dg1's disks all holding subdisks and dg2 having one empty disk, the result is
	 * [dg2].
	 */
	public Vector getDiskGroups(VmMisc misco) {
		Vector dgs = VmObjectFactory.getImportedDiskGroups (misco.getIData());
		Vector retval = new Vector();
	        
		if (dgs != null && dgs.size() > 0) {
       		VmDiskGroup x;
       		for (int ii = 0; ii < dgs.size(); ii++) {
	    		x = (VmDiskGroup) dgs.elementAt(ii);
	    		Vector availableDisks = getAvailableDisks(x);
				if (availableDisks != null && availableDisks.size() > 0)
		    		retval.add(x);
       		}
		}
		return (retval);
	}

	/**
	 * A null group gives an empty list.
	 */
	public Vector getAvailableDisks(VmDiskGroup dg) {
		Vector diskList = null;
		Vector diskVec = null;
		Debug.write (this, "In getAvailableDisks");
		
		if (dg != null) {
        	diskVec = dg.getDisks();
		} else {
		    diskVec = new Vector();
		}
	        
   		VmDisk disk;
   		diskList = new Vector();
   		for (int ii = 0; ii < diskVec.size(); ii++) {
			disk = (VmDisk) diskVec.elementAt(ii);
	
			// only disks without subdisks can be removed
			Vector subdisksVector = disk.getSubdisks();
			if (subdisksVector == null || subdisksVector.size() == 0)
    			diskList.addElement(disk);
		}
	   	return (diskList);
	}

	/**
	 * Checks in order whether the group is present and imported, the disk's state, whether it is
	 * an allocator disk, and whether it has subdisks; each failure appends one reason line to
	 * warnMsgBuf and returns false.
	 */
	public boolean canRemoveFromDiskGroup(VmDisk disk) {
	    boolean retval = false;
	    String invalidMsg = null;
	    VmDiskGroup dg = disk.getDiskGroup();
	    
	    if (dg != null && dg.getImported())	{   
			int diskState = disk.getVxvmstate();
			// disk states that rule out removal
			if ( diskState == 1 ||
					diskState == 2 ||
					diskState == 3  ||
					diskState == 6  ||
					diskState == 8 ||
					diskState == 7 ||
					diskState == 11) {
					
				warnMsgBuf.append(disk.getName() + ' ' +
					VxVmSchemaHandler.resource.getText("RemoveDiskWizardHandler" + "_INVALID_MSG3",
					 environment.getCurrentLocaleID())).append("\n");
				retval = false;
	    	} else { 
				if (disk.isAllocatorDisk()) {
		    		warnMsgBuf.append(disk.getName() + ' ' + 
		    			VxVmSchemaHandler.resource.getText("RemoveDiskWizardHandler" + "_INVALID_MSG2",
						 environment.getCurrentLocaleID())).append("\n");
		    		retval = false;
				} else {
					Vector subdisks = disk.getSubdisks();
		    		retval = true;
		    		if (subdisks != null && subdisks.size() > 0) {
			         	warnMsgBuf.append(disk.getName() + ' ' + 
						 	VxVmSchemaHandler.resource.getText("RemoveDiskWizardHandler" + "_INVALID_MSG1",
							 environment.getCurrentLocaleID())).append("\n");
						retval = false;
		    		}
				}
			}
	   	} else {
			retval = false;
			warnMsgBuf.append(disk.getName() + ' ' +
				VxVmSchemaHandler.resource.getText("RemoveDiskWizardHandler" + "_INVALID_MSG3",
				 environment.getCurrentLocaleID())).append("\n");
		}
	    
	    return(retval);
	}

	/**
	 * Shared by both constructors so init and updateWizardData always start with non-null
	 * collections and buffers.
	 */
	private final void initFields() {
	    selDisks = new Vector();
	    diskgroup = null;
	    allDGs = new Vector();
	    hasContext = false;
	    container = null;
	    configData = new HashMap();
	    hostContextName = "";
	    warnMsgBuf = new StringBuffer();
	    isObjNull = false;
	}

 	public RemoveDiskWizardHandler() {
	    super();
	    
	    initFields();
	}
	
	public RemoveDiskWizardHandler(Map params) {
	    super();
		
		initFields();

		// A missing HostContext entry leaves the name null, and init then skips the container
		// lookup.
		hostContextName = (String)params.get("HostContext");
	}
}
