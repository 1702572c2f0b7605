/*
 * Picks a movable source disk group from the host context, filters out its allocator volumes,
 * disks and volume sets, and lists imported disk groups other than the source as targets.
 * updateWizardData stores these values under the MOVEDG_ keys in configData. It then shows either
 * an info page, when there is no source or no target, or the selection pages with their
 * transitions. Pages read shared values through the static getters, which fall back to empty
 * vectors or defaults. doOperation reads the user's choices from the submitted map, turns volume
 * or volume set choices into a duplicate-free disk list and runs a VmDiskGroupMove. init must run
 * before updateWizardData, which reads srcDG, targetDGs and notargetMsg set there.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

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
import vrts.vxvm.util.objects2.VmDiskGroupMove;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/** 
 * Wizard handler for moving disks, volumes, volume sets or storage pools
 * from one disk group to another.
 */

public class MoveDGWizardHandler extends WizardHandlerAdapter {
/**
 * Returned by getHandlerId as the id of this wizard.
 */
public static final String WIZID			= "MoveDGWizard";
/**
 * Keys shared between the handler and its pages: SRCDG, TARGETDGS, the VALID keys and ALLSPS are
 * written by updateWizardData, while TARGETDG, MOVEBY, the SEL keys and EXPAND are read back from
 * the submitted data in doOperation.
 */
public static final String SRCDG			= "MOVEDG_SRCDG";
public static final String TARGETDG			= "MOVEDG_TARGETDG";
public static final String TARGETDGS			= "MOVEDG_TARGETDGS";
public static final String MOVEBY			= "MOVEDG_BY";
public static final String SELVOLS  = "MOVEDG_SELVOLS";
public static final String SELDISKS			= "MOVEDG_SELDISKS";
public static final String SELVSETS			= "MOVEDG_SELVSETS";
public static final String SELSPS			= "MOVEDG_SELSPS";
public static final String EXPAND			= "MOVEDG_EXPAND";
public static final String VALIDVOLS		= "MOVEDG_VALIDVOLS";
public static final String VALIDDISKS		= "MOVEDG_VALIDDISKS";
public static final String VALIDVSETS		= "MOVEDG_VALIDVSETS";
public static final String ALLSPS			= "MOVEDG_ALLSPS";

// Page transition indices used by the wizard pages
public static final int SEL_DISK			= 0;
/**
 * Transition indices leaving MoveDGWizardPage, each leading to one selection page.
 */
public static final int SEL_VOL	= 1;
public static final int SEL_VSET	= 2;
public static final int SEL_SP		= 3;
/**
 * Transition index used by every selection page to reach the summary page.
 */
public static final int SUMMARY		= 4;
private CommonEnvironment environment;
private Vector allDGs,targetDGs;
private VmDiskGroup srcDG;
private Vector selVols,selDisks,selVSets,selSPs;
private Vector validVols,validDisks,validVSets,allSPs;
/**
 * Set only when init finds a parent container; without it no source disk group is chosen, because
 * canMove is never called.
 */
private VmMisc val_misc;
/**
 * Starts at -1, is set to SEL_DISK in init when a disk group entry is seen, and is overwritten
 * from the submitted data in doOperation; getSelectedDisks reads this field.
 */
private int moveBy;
/**
 * Empty until validateDiskgroups finds no target; updateWizardData shows it on an info page when
 * it is non-empty.
 */
private String notargetMsg;
private HashMap configData;
private String hostContextName;
/**
 * Set when a host context entry cannot be resolved to an object.
 */
private boolean isObjNull;//Passed to VxVmLibCommon.isIDataNull

public void init(List inputObjects , List hostContext , CommonEnvironment environment) { 
	this.environment = environment;
	IContainer parent = null ;
	// The parent container is looked up only when there are input objects and a host context name.
	if(inputObjects != null && inputObjects.size()>0) {
	    if (hostContextName != null) {
            parent = VxVmWebCommon.getParentContainer(inputObjects,hostContextName);
        }
	}
	try {
		//to get goodies like getLic_dg_sj() we need to get VmMisc object
	    if(parent != null) {
		val_misc = VxVmWebCommon.getVmMiscObject(parent);
	    }
		// Returning here leaves srcDG null, so updateWizardData shows the no-valid-disk-group
		// page.
		if(hostContext == null || hostContext.size() == 0) {
			return; 
		}
		IData vxvm_hostiData = null;

        VmDiskGroup dg = null;
        // A context entry that cannot be resolved flags isObjNull and stops the loop.
        for(int i = 0; i < hostContext.size(); i++) {
            vxvm_hostiData = ContextUtility.getIData((String)hostContext.get(i),inputObjects);
            if(vxvm_hostiData == null) {
                isObjNull = true;
                break;
            }
            // Only disk group entries count; if several pass canMove, the last one becomes the
            // source.
            if(vxvm_hostiData.isA(Codes.vrts_vxvm_diskgroup)) {
                dg = VmObjectFactory.createDiskGroup(vxvm_hostiData);
                // canMove dereferences val_misc, so the null check must come first.
                if(val_misc != null && canMove(dg)) {
                    srcDG = dg;
                }
                moveBy = SEL_DISK;
            }
        }
    } catch(InvalidTypeException ite) {
        // A factory type error is only logged, leaving srcDG as it was before that entry.
        Debug.write(this,ite);
    }
    // Without a source, these vectors keep the empty values from initialize.
    if (srcDG != null) {
    validVols = filterOutAllocatorVolumes(srcDG);
	validDisks = filterOutAllocatorDisks(srcDG);
	validVSets = filterOutAllocatorVSets(srcDG);
	allSPs = srcDG.getStoragePools();
	allDGs = VmObjectFactory.getDiskGroups(srcDG.getIData());
	// validateDiskgroups compares against srcDG, so it must run after srcDG is set; it may also
	// fill notargetMsg.
	targetDGs = validateDiskgroups(allDGs);
    }
}

//-------------------------------------------------------------------------
/**
 * Puts the collected data into the config data and registers the wizard
 * pages and their transitions. Shows an info page instead when there is no
 * valid source disk group or no target disk group.
 * @param controller WizardController object which contains both data and 
 * operation requested for the wizard.
 */

public void updateWizardData(WizardController controller) {
	Debug.write(this,"in: -  updateWizardData");
	try {
	    // Stops here when VxVmLibCommon.isIDataNull returns true for the flag set in init.
	    if(VxVmLibCommon.isIDataNull(isObjNull,controller,configData,environment.getCurrentLocaleID())) {
			return;
		}

        // Values are stored before the branch, so the info pages receive them too.
        configData.put(SRCDG,srcDG);
        configData.put(TARGETDGS,targetDGs);
		configData.put(VALIDVOLS,validVols);
		configData.put(VALIDDISKS,validDisks);
		configData.put(VALIDVSETS,validVSets);
		configData.put(ALLSPS,allSPs);	
		if(srcDG == null) {
			//No disk group that can be moved: show an info page only.
			controller.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
			controller.setFirstPage(WizardInfoPage.PAGE_ID);
			configData.put("TITLE", VxVmSchemaHandler.resource.getText("MoveDGWizardHandler_TITLE", environment.getCurrentLocaleID()));
			configData.put("MESSAGE", VxVmSchemaHandler.resource.getText("MoveDGWizardHandler_NO_VALID_DG", environment.getCurrentLocaleID()));
			controller.addConfigData(configData);			
			return;
		} else if(notargetMsg.length() > 0 ) {
			controller.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
			controller.setFirstPage(WizardInfoPage.PAGE_ID);
			configData.put("TITLE", VxVmSchemaHandler.resource.getText("MoveDGWizardHandler_TITLE", environment.getCurrentLocaleID()));
			configData.put("MESSAGE", notargetMsg);
			controller.addConfigData(configData);			
			return;
		}
		
		controller.addConfigData(configData);
		controller.setFirstPage(MoveDGWizardPage.PAGE_ID);
		controller.addPage(MoveDGWizardPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.diskgroup.MoveDGWizardPage");
		controller.addPage(MoveDGDiskSelectPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.diskgroup.MoveDGDiskSelectPage");
		controller.addPage(MoveDGVolSelectPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.diskgroup.MoveDGVolSelectPage");
		controller.addPage(MoveDGVSetSelectPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.diskgroup.MoveDGVSetSelectPage");
		controller.addPage(MoveDGSPSelectPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.diskgroup.MoveDGSPSelectPage");

		controller.addPage(MoveDGSummaryPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.diskgroup.MoveDGSummaryPage");
		// The start page branches by SEL_ index to one selection page, and each selection page
		// moves to the summary with SUMMARY.
		controller.addPageTransition(MoveDGWizardPage.PAGE_ID,SEL_DISK, MoveDGDiskSelectPage.PAGE_ID);
		controller.addPageTransition(MoveDGDiskSelectPage.PAGE_ID,SUMMARY, MoveDGSummaryPage.PAGE_ID);
		controller.addPageTransition(MoveDGWizardPage.PAGE_ID,SEL_VOL, MoveDGVolSelectPage.PAGE_ID);
		controller.addPageTransition(MoveDGVolSelectPage.PAGE_ID,SUMMARY, MoveDGSummaryPage.PAGE_ID);
		controller.addPageTransition(MoveDGWizardPage.PAGE_ID,SEL_VSET, MoveDGVSetSelectPage.PAGE_ID);
		controller.addPageTransition(MoveDGVSetSelectPage.PAGE_ID,SUMMARY, MoveDGSummaryPage.PAGE_ID);
		controller.addPageTransition(MoveDGWizardPage.PAGE_ID,SEL_SP, MoveDGSPSelectPage.PAGE_ID);
		controller.addPageTransition(MoveDGSPSelectPage.PAGE_ID,SUMMARY, MoveDGSummaryPage.PAGE_ID);
		
	} catch(Exception e) {
		// Any exception is only logged, so the controller may be left with part of its pages or
		// data.
		Debug.write(this,"Exception in updateWizardData");
	}
	Debug.write(this,"Done updateWizardData.");
}

/**
 * Moves the selected disks, volumes, volume sets or storage pools from the
 * source disk group to the target disk group using
 * <code>vrts.vxvm.util.objects2.VmDiskGroupMove</code>.
 * @param data HashMap object corresponding to the objects entered in various
 * pages of the wizard.
 * @return a vrts.util.objects.VISISOperationResult object
 */

public IOperationResult doOperation(HashMap data) {
	VmDiskGroupMove diskgroupObj = null;

	VISISOperationResult	operationResult = null;
	// Choices come from the submitted map, not from the fields filled in init.
	VmDiskGroup sourceDG =  getSourceDiskgroup(data);
	VmDiskGroup destdg = getTargetDiskgroup(data);
	// Stored in the field because getSelectedDisks branches on it.
	moveBy = getMoveBy(data);
	boolean isExpand = getExpand(data);
	
	try {
		diskgroupObj =  new VmDiskGroupMove(sourceDG);
		diskgroupObj.setDGname(sourceDG.getName());
		diskgroupObj.setDestdg(destdg);
		// 1 passes the chosen disks, 2 and 3 pass the disks under the chosen volumes or volume
		// sets, and 4 passes the chosen storage pools; any other value sets no disks.
		if(moveBy == 1){ 
			diskgroupObj.setDaids(getSelDisks(data));
		}else if(moveBy == 2)
			diskgroupObj.setDaids(getSelectedDisks(getSelVols(data)));
		else if(moveBy == 3)
			diskgroupObj.setDaids(getSelectedDisks(getSelVSets(data)));
		else if(moveBy == 4)
			diskgroupObj.setDaids(getSelSPs(data));
		
		diskgroupObj.setExpand(isExpand);

		diskgroupObj.doOperation();
	}
	catch(XError e) {
		// A failed move is only logged, and the result is still read from the move object.
		Debug.write(this,e);
	}

	operationResult = diskgroupObj.getOperationResult(
						environment.getCurrentLocaleID());
	// A null result is replaced by a new one carrying the success text.
	if(operationResult == null) {
		//if there is no exception then everything was fine.
		operationResult = new VISISOperationResult(VxVmSchemaHandler.resource.getText("MoveDGWizardHandler_SUCCESS",environment.getCurrentLocaleID()));
	} else {
		operationResult.setResult(VxVmSchemaHandler.resource.getText("MoveDGWizardHandler_SUCCESS",environment.getCurrentLocaleID()));
	}

	return operationResult;
}


/** 
 * Returns the id of this wizard handler.
 */

public String getHandlerId() {
	return WIZID;
}

//These objects have to be retrieved from HashMap
public static Vector getTargetDiskgroups(HashMap policies) {
	// Like every vector getter below, returns an empty vector when the key is absent or holds a
	// non-Vector, so it never returns null; otherwise it returns the very object stored in the
	// map.
	Object obj = policies.get(TARGETDGS);
	Vector targetDGs = new Vector();
	try {
		if(obj != null)
			targetDGs = (Vector)obj;
	} catch (ClassCastException cce) {
	}
	return targetDGs;
}

public static Vector getValidVols(HashMap policies) {
	Object obj = policies.get(VALIDVOLS);
	Vector vols = new Vector();
	try {
		if(obj != null)
			vols = (Vector)obj;
	} catch (ClassCastException cce) {
	}
	return vols;
}

public static Vector getValidDisks(HashMap policies) {
	Object obj = policies.get(VALIDDISKS);
	Vector disks = new Vector();
	try {
		if(obj != null)
			disks = (Vector)obj;
	} catch (ClassCastException cce) {
	}
	return disks;
}

public static Vector getValidVSets(HashMap policies) {
	Object obj = policies.get(VALIDVSETS);
	Vector vSets = new Vector();
	try {
		if(obj != null)
			vSets = (Vector)obj;
	} catch (ClassCastException cce) {
	}
	return vSets;
}

public static Vector getAllSPs(HashMap policies) {
	Object obj = policies.get(ALLSPS);
	Vector allSPs = new Vector();
	try {
		if(obj != null)
			allSPs = (Vector)obj;
	} catch (ClassCastException cce) {
	}
	return allSPs;
}

public static VmDiskGroup getSourceDiskgroup(HashMap policies) {
	// Returns null when the key is absent or holds something other than a VmDiskGroup.
	Object obj = policies.get(SRCDG);
	VmDiskGroup dg = null;
	try {
		if(obj != null)
			dg = (VmDiskGroup)obj;
	} catch (ClassCastException cce) {
	}
	return dg;
}

public static VmDiskGroup getTargetDiskgroup(HashMap policies) {
	// Returns null when no target was chosen or the value is not a VmDiskGroup.
	Object obj = policies.get(TARGETDG);
	VmDiskGroup dg = null;
	try {
		if(obj != null)
			dg = (VmDiskGroup)obj;
	} catch (ClassCastException cce) {
	}
	return dg;
}

public static Vector getSelDisks(HashMap policies) {
	Object obj = policies.get(SELDISKS);
	Vector selDisks = new Vector();
	try {
		if(obj != null)
			selDisks = (Vector)obj;
	} catch (ClassCastException cce) {
	}
	return selDisks;
}

public static Vector getSelVols(HashMap policies) {
	Object obj = policies.get(SELVOLS);
	Vector selVols = new Vector();
	try {
		if(obj != null)
			selVols = (Vector)obj;
	} catch (ClassCastException cce) {
	}
	return selVols;
}

public static Vector getSelVSets(HashMap policies) {
	Object obj = policies.get(SELVSETS);
	Vector selVsets = new Vector();
	try {
		if(obj != null)
			selVsets = (Vector)obj;
	} catch (ClassCastException cce) {
	}
	return selVsets;
}

public static Vector getSelSPs(HashMap policies) {
	Object obj = policies.get(SELSPS);
	Vector selSPs = new Vector();
	try {
		if(obj != null)
			selSPs = (Vector)obj;
	} catch (ClassCastException cce) {
	}
	return selSPs;
}

public static int getMoveBy(HashMap policies) {
	// Defaults to 1, which doOperation treats as a move by disks, when the key is absent or not an
	// Integer.
	Object obj = policies.get(MOVEBY);
	int moveby = 1;
	try {
		if(obj != null)
			moveby = ((Integer)obj).intValue();
	} catch (ClassCastException cce) {
	}
	return moveby;
}

public static boolean getExpand(HashMap policies) {
	// Defaults to true when the key is absent or not a Boolean.
	Object obj = policies.get(EXPAND);
	boolean expand = true;
	try {
		if(obj != null)
			expand = ((Boolean)obj).booleanValue();
	} catch (ClassCastException cce) {
	}
	return expand;
}

//move diskgroup license check 
public boolean canMove(VmDiskGroup dgObj) {
	// True only when the license flag is set, the disk group is imported, isDGSJSupported holds,
	// it has at least two disks and at least two of them have vxvm state 4. For example, disk
	// states 4, 2, 4 bring the counter to 2 at the third disk and return true.
	boolean lic_move_dg = false;

	VmObjectFactory.getDiskGroups(dgObj.getIData());

	if ( val_misc.getLic_dg_sj() ) {
		// Check to see if the diskgroup is imported.

		if ( dgObj.getImported() ) {
			if ( dgObj.isDGSJSupported() ) {

				// Fewer than two disks can never reach two disks in state 4, so this returns false
				// early.
				if (dgObj.getNumdisks() < 2) {
					return lic_move_dg;
				}

				Vector disks = dgObj.getDisks();

				int enabled_Cont = 0;

				// Iterate through diskgroup disks; at least two must be
				// in state 4

				for (int i = 0; i < disks.size(); i++) {
					VmDisk disk = (VmDisk)disks.elementAt(i);
					if ( disk.getVxvmstate() == 4 ) {
						if (++enabled_Cont == 2) {
							return true;
						}
					}
				}
				return false;
			} 
		} 
	} 
	return lic_move_dg;
}

//In moving diskgroup- target diskgroups = imported diskgroups - srcdg
public Vector validateDiskgroups(Vector dgList) {
    // Keeps imported disk groups whose name differs from the source's. For example, from the
    // source, an imported A and a non-imported B, only A remains. srcDG must be non-null, since
    // its name is read.
    Vector validDGList = new Vector();
	VmDiskGroup dg;
	int count = 0;
    for(int i = 0; i< dgList.size();i++) {
	dg = (VmDiskGroup)dgList.elementAt(i);
	if(dg.getImported() && !dg.getName().equals(srcDG.getName())) {
	    validDGList.add(dg);
	    count = count +1;
	}
    }
    // count always equals validDGList.size(), so an empty result sets the no-target message.
    if( count <1 ) {
	notargetMsg = VxVmSchemaHandler.resource.getText("MoveDGWizardHandler_NO_TARGET_DG", environment.getCurrentLocaleID());
    }
    return validDGList;
}

//check for duplicate before appending
public Vector mergeLists(Vector a, Vector b) {
	// Appends to a each element of b that equals no element already in a, then returns a itself,
	// changed in place. For example, a = [d1] and b = [d1, d2] give a = [d1, d2].
	Vector c = new Vector();
	for (int i = 0; i < b.size(); i++) {
		boolean add = true;
		for (int j = 0; j < a.size(); j++) {
	  		if (b.elementAt(i).equals(a.elementAt(j))) 
				add = false;
	    }
		if (add) 
			c.addElement(b.elementAt(i));
    }
	for (int i = 0; i < c.size(); i++) {
    	a.addElement(c.elementAt(i));
	}
	return a;
}

private final Vector filterOutAllocatorVolumes(VmDiskGroup dg) {
	// Removes allocator volumes through the iterator, so the vector from getVolumes is changed in
	// place; a null vector is returned as is.
	Vector v = dg.getVolumes();
	if (v != null) {
		for (Iterator i = v.iterator(); i.hasNext(); ) {
			VmVolume vol = (VmVolume)i.next();
			if (vol.isAllocatorVolume()) {
				i.remove();
			}
		}
	} 
	return v;
}

private final Vector filterOutAllocatorDisks(VmDiskGroup dg) {
	// Removes allocator disks in place in the same way; null passes through.
	Vector v = dg.getDisks();
	if (v != null) {
		for (Iterator i = v.iterator(); i.hasNext(); ) {
			VmDisk disk = (VmDisk)i.next();
			if (disk.isAllocatorDisk()) {
				i.remove();
			}
		}
	} 
	return v;
}

private final Vector filterOutAllocatorVSets(VmDiskGroup dg) {
	// Drops a volume set when any of its volumes is an allocator volume; sets with a null volume
	// list are kept.
	Vector v = dg.getVolumeSets();
	if (v != null) {
		for (Iterator i = v.iterator(); i.hasNext(); ) {
			VmVolumeSet vset = (VmVolumeSet)i.next();
			Vector vsetVolumes = vset.getVolumes();
			boolean volumeSetIsAllocatorVolumeSet = false;
			if (vsetVolumes != null) {
				for (Iterator volit = vsetVolumes.iterator(); volit.hasNext(); ) {
					VmVolume volume = (VmVolume)volit.next();
					if (volume.isAllocatorVolume()) {
						volumeSetIsAllocatorVolumeSet = true;
						break;
					}
				}
			}
			if (volumeSetIsAllocatorVolumeSet) {
				i.remove();
			}
		}
	} 
	return v;
}

/**
If the move is by volume or volume set, collects the disks used by the 
selected volumes or volume sets, without duplicates.
*/
public Vector getSelectedDisks(Vector vsv) {
    // Branches on the moveBy field, so doOperation must set it first; any value other than 2 or 3
    // returns an empty vector.
    Vector allDisks = new Vector();
	if (moveBy == 2) {
		for(int i = 0; i < vsv.size(); i++) {
		    VmVolume vol  = (VmVolume)vsv.elementAt(i);
		    // Each volume's disks are merged in, so a disk shared by two selected volumes appears
		    // once.
		    Vector objListv = vol.getDisksForVolume();
		    allDisks = mergeLists(allDisks, objListv);
		}
	} 
	else if (moveBy == 3) {
		for(int i = 0; i < vsv.size(); i++) {	
		    VmVolumeSet vset = (VmVolumeSet)vsv.elementAt(i);
		    Vector objListv = vset.getDisks();
		    allDisks = mergeLists(allDisks, objListv);
		}
	}
	return allDisks;
}

	
/**
 * Gives every vector a non-null empty value so the getters and updateWizardData work even when
 * init finds no source, and makes notargetMsg empty so its length check cannot fail on null.
 */
private final void initialize() {
    allDGs = new Vector();
    targetDGs = new Vector();
    selVols  = new Vector();
    selDisks = new Vector();
    selVSets = new Vector();
    selSPs   = new Vector();
    validVols  = new Vector();
    validDisks = new Vector();
    validVSets = new Vector();
    allSPs   = new Vector();
    moveBy = -1;
    notargetMsg = "";
    configData = new HashMap();
        hostContextName = "";
        isObjNull = false;
}
	
public MoveDGWizardHandler() {
	// With this constructor hostContextName stays empty rather than null.
	initialize();
}

    /**
     * Constructs a MoveDGWizardHandler object with the given context data.
     * 
     * @param contextData the context data
     */
    public MoveDGWizardHandler(Map contextData) {
	initialize();
	if (contextData != null) {
	    // A map without a HostContext entry makes hostContextName null, so init skips the parent
	    // lookup, val_misc stays null and no source disk group is chosen.
	    hostContextName = (String)contextData.get("HostContext");
	}
    }

}
