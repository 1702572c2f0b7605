/*
 * Prepares and carries out the removal of volumes from a volume set. init turns the selected ids
 * into member volumes, their volume set, disk group and misc object. updateWizardData puts these
 * in the wizard data under the key constants and sets up either an information page or a
 * details-then-summary flow. doOperation reads the values back through the static getters and runs
 * the removal. getAvailableVolumes and getAvailableVolumeSets list disk-group candidates, leaving
 * out snapshot-related and exported objects.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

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
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetRemovevolume;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class RemoveVolumeWizardHandler extends WizardHandlerAdapter {
        
    public final static String WIZID = "VM_RemoveVolumeWizard";

    /**
     * The key constants name the entries shared between updateWizardData and the static getters
     * used by doOperation.
     */
    public final static String VSET_ID = "VM_RemoveVolume_VSET";

    public final static String VOLS_ID = 
	"VM_RemoveVolume_VOL";

    public final static String DG_ID = "VM_RemoveVolume_DG";

    public final static String MISC_ID = "VM_RemoveVolume_MISC";

    /**
     * Read as a Boolean by doOperation; when it is absent, the removal is not forced.
     */
    public final static String FORCE_DELETE =
	"ForceToDeleteIndex0Volume";

    /**
     * Transition code that links the details page to the summary page.
     */
    public final static int SUMMARY = 1;

    private CommonEnvironment environment;

    private VmVolumeSet val_vset;

    private Vector val_volumes;
    
    private VmMisc val_misc;

    private VmDiskGroup val_diskgroup;

    private String hostContextName;

    /**
     * Set when a selected id cannot be resolved to data; updateWizardData passes it to
     * isIDataNull.
     */
    private boolean isObjNull;

    public void init(List contextList, List ids,
		     CommonEnvironment environment) 
    {
	
	this.environment = environment;

	// Clears the results of any earlier init call so that selections do not build up across calls.
	val_volumes.clear();
	val_vset = null;
	val_misc = null;
	val_diskgroup = null;
	isObjNull = false;

	IContainer cont = null;
	if (contextList != null && contextList.size() > 0) {

	    // The host context name comes from the constructor parameters and is used to find the
	    // parent container of the selection.
	    cont =  VxVmWebCommon.getParentContainer
		(contextList, hostContextName);

	}
	
	try {
		
	    if (cont != null) {
		val_misc = 
		    VxVmWebCommon.getVmMiscObject
		    (cont);
	    }

	    // With no ids only the misc object is set; val_vset stays null, so updateWizardData shows
	    // the information page.
	    if (ids == null || ids.size() == 0) {
		Debug.write
		    (this,
		     "No user selection");
		return;
	    }

	    for (int i=0; i<ids.size(); i++) 
		{

		    String id = (String) ids.get(i);

		    IData data =
			ContextUtility.getIData
			(id, contextList);
			
		    // An id that cannot be resolved stops the loop at once and keeps the items gathered so
		    // far.
		    if (data == null) {
			isObjNull = true;
			return;
		    }
			
		    // The first member volume fixes the disk group, and members from other disk groups are
		    // dropped. For example, vol1 in dgA followed by vol2 in dgB keeps only vol1. The first
		    // member's set becomes val_vset.
		    if (data.isA(Codes.vrts_vxvm_vset_volume)) {
			VmVolume myvol = 
			    VmObjectFactory.createVolume
			    (data);
			if (val_diskgroup==null) {
			    val_diskgroup =myvol.getDiskGroup();
			    val_volumes.add(myvol);
			} else {
			    if (val_diskgroup.getName().equals
				(myvol.getDiskGroup().getName())) {
				Debug.write(this, new StringBuffer().append("Using selection: ").
					    append(myvol.getName()).
					    toString());
				val_volumes.add(myvol);
				
			    } else {
				Debug.write(this, new StringBuffer().append("Not in same dg, dropping: ").
					    append(myvol.getName()).
					    toString());
				
			    }
			}
			if (val_vset==null) {	
			    val_vset = myvol.getVolumeSet();
			}
		    }

		    // A selected volume set is used only if no set was found yet, and its disk group only
		    // if none is known.
		    if (data.isA(Codes.vrts_vxvm_volume_set)) {
			if (val_vset==null) {
			    val_vset = VmObjectFactory.createVolumeSet
				(data);
			    if (val_diskgroup==null) {
				val_diskgroup = val_vset.getDiskGroup();
			    }
			}
		    }
	    
		}
	    
	} catch (InvalidTypeException ite) {
	    Debug.write
		(this,
		 ite);
	}
    }
    
    public void updateWizardData(WizardController controller){
	Debug.write
	    (this,
	     "In updateWizardData");
	Debug.write(this, controller.toString());
	try {
	    HashMap data = new HashMap();
	    
	    // Returns early, without registering any pages, when isIDataNull reports true for the
	    // unresolved-selection flag.
	    if (VxVmLibCommon.isIDataNull(isObjNull,controller,data,environment.getCurrentLocaleID())) {
		return;
	    }
	    
	    data.put(VOLS_ID,
		     val_volumes);
	    Debug.write
		(this,
		 new StringBuffer().append
		 ("In updateWizardData vols ").append
		 (val_volumes).toString());

	    data.put(VSET_ID,
		     val_vset);
	    Debug.write
		(this,
		 new StringBuffer().append
		 ("In updateWizardData vset ").append
		 (val_vset).toString());

	    data.put(DG_ID,
		     val_diskgroup);
	    data.put(MISC_ID,
		     val_misc);
	    
	    
	    // Without a volume set, the wizard is a single information page with a title and a
	    // message, and no removal pages are added.
	    if (val_vset==null) {
		controller.addPage
		    (WizardInfoPage.PAGE_ID,
		     "vrts.vxvm.web.schema.wizards.WizardInfoPage");
		controller.setFirstPage
		    (WizardInfoPage.PAGE_ID);
		
		data.put
		    ("TITLE",
		     VxVmSchemaHandler.resource.getText("RemoveVolumeWizard_TITLE",
							environment.getCurrentLocaleID()));
		data.put
		    ("MESSAGE",
		     VxVmSchemaHandler.resource.getText("RemoveVolumeWizard_NO_VSET", 
							environment.getCurrentLocaleID()));
		
		controller.addConfigData
		    (data);
		Debug.write
		    (this,
		     "no vset");
		
		return;
	    }

	    // Publishes the selections before the details and summary pages are registered and linked.
	    controller.addConfigData(data);
	
		
	    controller.setFirstPage
		(RVWDetailsPage.PAGE_ID);
	
	    controller.addPage
		(RVWDetailsPage.PAGE_ID,
		 "vrts.vxvm.web.unix.schema.wizards.volume.RVWDetailsPage");
	    controller.addPage
		(RVWSummaryPage.PAGE_ID,
		 "vrts.vxvm.web.unix.schema.wizards.volume.RVWSummaryPage");
	    controller.addPageTransition
		(RVWDetailsPage.PAGE_ID,
		 SUMMARY,
		 RVWSummaryPage.PAGE_ID);
	} catch (Exception e) {
	    Debug.write
		(this,
		 "Exception in updateWizardData");
	}
	Debug.write
	    (this,
	     "Done updateWizardData.");
    }

    public IOperationResult doOperation(HashMap data) {
	Debug.write(this, "In doOperation");
	
	VmVolume myVol = null;
	
	IOperationResult iso = null;
	
	// Returns an empty Vector when the key is missing, so setVolume always gets a vector.
	Vector vols = getVolumes(data);

	VmVolumeSet vset = getVolumeSet(data);
	
	boolean forceDelete = false;

	Object o = data.get(FORCE_DELETE);

	if (o != null)
	    forceDelete = ((Boolean)o).booleanValue();

	VmVolumeSetRemovevolume rv = 
	    new VmVolumeSetRemovevolume
	    (vset);

	// An XError is only logged; the result is still read from rv afterwards.
	try {
	    rv.setVolume(vols);
	    rv.setForce(forceDelete);
	    Debug.write
		(this,
		 rv.toString());
	    rv.doOperation();
	    
	    
	} catch (XError eee) {
	    Debug.write(this, eee);
	}
	
	VISISOperationResult res =
	    rv.getOperationResult
	    (environment.getCurrentLocaleID());
	
	res.setResult
	    (VxVmSchemaHandler.resource.getText("RemoveVolumeWizardHandler_SUCCESS", 
						environment.getCurrentLocaleID()));
	
	return res;
    }

    public String getHandlerId() {
	Debug.write(this, "In getHandlerId");
	return WIZID;
    }
    
    /**
     * Each static getter returns null (an empty Vector for getVolumes) when the key is missing or
     * holds a different type, because the ClassCastException is swallowed.
     */
    public static VmVolumeSet getVolumeSet
	(HashMap data) 
    {
	VmVolumeSet vset = null;
	Object o = data.get(VSET_ID);
	
	try {
	    if (o != null) 
		vset = (VmVolumeSet) o;
	} catch (ClassCastException j) {
	}

	return vset;
    }
    
    public static VmMisc getMisc
	(HashMap data) 
    {
	VmMisc misc = null;
	Object o = data.get(MISC_ID);
	
	try {
	    if (o != null) 
		misc = (VmMisc) o;
	} catch (ClassCastException j) {
	}

	return misc;
    }

    public static VmDiskGroup getDiskGroup
	(HashMap data) 
    {
	VmDiskGroup dg = null;
	Object o = data.get(DG_ID);
	try {
	    if (o != null)
		dg = (VmDiskGroup) o;
	    
	} catch (ClassCastException j) {
	}

	return dg;
    }


    public static Vector getVolumes
	(HashMap data)
    {
	Object o = data.get(VOLS_ID);
	Vector vec = new Vector();
	try {
	    if (o != null)
		vec = (Vector) o;

	} catch (ClassCastException j) {
	}

	return vec;
    }


    
    /**
     * Returns the disk group's volumes minus FMR3 snapshots, FMR3 parents and exported volumes. A
     * volume matching both tests goes into the drop list twice, which removeAll handles. With no
     * disk group the result is empty.
     */
    public Vector getAvailableVolumes() {
	Debug.write(this, "In getAvailableVolumes");
	
       	if (val_diskgroup == null) return new Vector();

	Vector vols_free = val_diskgroup.getVolumes();

	Vector drop_vols = new Vector();
	
	VmSnapDatabase db = 
	    VxVmLibCommon.getSnapDatabase
	    (val_diskgroup.getIData());

	for (int i=0; i<vols_free.size(); i++) 
	    {
		
		VmVolume vol = 
		    (VmVolume) vols_free.elementAt(i);

		if (db.isFMR3Snap(vol) || db.isFMR3Parent(vol)) 
		    {
			drop_vols.add(vol);
		    }

		if (vol.getExported()) {
		    drop_vols.add(vol);
		}
	    }
	
	vols_free.removeAll(drop_vols);
	
	return vols_free;
    }

    /**
     * Same filtering as getAvailableVolumes, applied to the disk group's volume sets.
     */
    public Vector getAvailableVolumeSets() {

	if (val_diskgroup == null) return new Vector();
	
	Vector vols_free = val_diskgroup.getVolumeSets();

	Vector drop_vols = new Vector();
	
	VmSnapDatabase db = 
	    VxVmLibCommon.getSnapDatabase
	    (val_diskgroup.getIData());

	for (int i=0; i<vols_free.size(); i++) 
	    {
		
		VmVolumeSet vol = 
		    (VmVolumeSet) vols_free.elementAt(i);

		if (db.isFMR3Snap(vol) || db.isFMR3Parent(vol)) 
		    {
			drop_vols.add(vol);
		    }

		if (vol.getExported()) {
		    drop_vols.add(vol);
		}
		
	    }
	
	vols_free.removeAll(drop_vols);
	
	return vols_free;
    }

    private final void initFields() {
	val_volumes = new Vector();
	hostContextName = "";
	isObjNull = false;
    }
    
    public RemoveVolumeWizardHandler() {
	initFields();
    }
    
    /**
     * The host context comes from the "HostContext" parameter; a null params map is caught and
     * leaves it empty.
     */
    public RemoveVolumeWizardHandler(Map params) {
	initFields();	
	try {
	    hostContextName = (String) params.get("HostContext");
	} catch (NullPointerException npe) {
	    hostContextName = "";
	}
    }    
}
