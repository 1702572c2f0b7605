/*
 * Prepares the add-volume wizard. init resolves the user's selected objects into a misc object, at
 * most one volume set, and the volumes that share one disk group. updateWizardData later stores
 * these in the wizard config map and decides which pages run. The handler's fields are the state
 * shared between these two calls, so init has to run first. If the disk group offers no usable
 * volume sets or no usable volumes, only an info page with a message is set up; otherwise a
 * details page leads to a summary page. The static getters let pages read the stored values back
 * out of the config map by key.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class AddVolumeWizardHandler extends WizardHandlerAdapter {
    public static final String WIZID = "VM_AddVolumeWizard";

    public static final String VSET_IDATA_ID = "VM_AddVolume_VSET_IDATA";
    public static final String VOL_NAMES_ID = "VM_AddVolume_VOL_NAMES";
    public static final String VOL_IDATA_ID = "VM_VOL_IDATA_ID";
    /**
     * These are the keys under which updateWizardData stores the selections in the config map and
     * the static getters read them back; ADD_TO_FS_ID is only read in this class.
     */
    public static final String VSET_ID = "VM_AddVolume_VSET";
    public static final String VOLS_ID = "VM_AddVolume_VOL";
    public static final String DG_ID = "VM_AddVolume_DG";
    public static final String MISC_ID = "VM_AddVolume_MISC";
    public static final String ADD_TO_FS_ID = "VM_AddVolume_ADD_TO_FS";

    /**
     * Transition code registered in updateWizardData: when the details page returns it, the wizard
     * moves to the summary page.
     */
    public static final int SUMMARY = 1;
    private CommonEnvironment environment;
    private VmVolumeSet val_vset;
    /**
     * Holds the selected volumes, all in val_diskgroup; it is created once in initFields and
     * cleared by init rather than replaced.
     */
    private Vector val_volumes;
    private VmMisc val_misc;
    /**
     * Disk group taken from the first selected volume or volume set; it limits which further
     * volumes are kept and is the source of both available-object lists.
     */
    private VmDiskGroup val_diskgroup;
    /**
     * Passed to getParentContainer to locate the host container; it stays empty unless the Map
     * constructor supplied a HostContext value.
     */
    private String hostContextName = "";
    /**
     * Set when a selection name cannot be resolved to an object; updateWizardData passes it to
     * isIDataNull, which can end page setup early.
     */
    private boolean isObjNull = false;

    /**
     * * This method is called to obtain data from the specified WebObs *
     * NavigationObjects and initialize the environment accordingy. *
     * 
     * @param - context - list of context strings. *
     */
    public void init(List contexts, List selNames, CommonEnvironment environment) {
        Debug.write(this, "In init of AddVolumeWizardHandler");
        Debug.write(this, String.valueOf(selNames));
        Debug.write(this, String.valueOf(contexts));
        this.environment = environment;
        // Clearing relies on initFields having already created val_volumes in the constructor;
        // without that, this line would throw a NullPointerException.
        val_volumes.clear();
        val_vset = null;
        val_misc = null;
        val_diskgroup = null;
        IContainer vm = null;
        // Without contexts there is no container, so val_misc stays null.
        if (contexts != null && contexts.size() > 0) {
            vm = VxVmWebCommon.getParentContainer(contexts, hostContextName);
        }

        try {
            if (vm != null)
                val_misc = VxVmWebCommon.getVmMiscObject(vm);
            if (selNames == null || selNames.size() == 0) {
                // No selections
                Debug.write(this, "No user selection");
            } else {// usrselections
                for (int x = 0; x < selNames.size(); x++) {
                    IData dobj = ContextUtility.getIData((String) selNames
                            .get(x), contexts);
                    // An unresolved name stops the loop at once: selections processed before it
                    // stay in the fields, and later ones are never read.
                    if (dobj == null) {
                        isObjNull = true;
                        return;
                    }
                    if (dobj.isA(Codes.vrts_vxvm_base_volume)) {
                        VmVolume newv = VmObjectFactory
                                .createVolume(dobj);
                        Debug.write(this, "volume sel: " + newv);
                        // The first volume fixes the disk group, and later volumes are kept only
                        // if their disk group name matches. For example, selections v1 in dgA, v2
                        // in dgB and v3 in dgA give val_volumes [v1, v3].
                        if (val_diskgroup == null) {
                            val_diskgroup = newv.getDiskGroup();
                            Debug.write(this, "Using selection: "
                                    + newv.getName());
                            val_volumes.add(newv);
                        } else {
                            if (val_diskgroup.getName().equals(
                                    newv.getDiskGroup().getName())) {
                                Debug.write(this, "Using selection: "
                                        + newv.getName());
                                val_volumes.add(newv);
                            } else {
                                Debug.write(this, "Not in same dg, dropping: "
                                        + newv.getName());
                            }
                        }
                    }// if vol

                    // Only the first selected volume set is kept. It sets the disk group only when
                    // no earlier selection did, so a volume set listed before any volumes also
                    // filters those volumes by its disk group.
                    if (dobj.isA(Codes.vrts_vxvm_volume_set)
                            && val_vset == null) {
                        val_vset = VmObjectFactory
                                .createVolumeSet(dobj);
                        if (val_diskgroup == null)
                            val_diskgroup = val_vset.getDiskGroup();
                    }// if vset

                }// for

            }// if user selection
        } catch (InvalidTypeException ite) {
            // The exception is only logged and ends the loop; the fields keep whatever earlier
            // selections filled in.
            Debug.write(this, ite);
        }
    }

    /**
     * Places the selections made by the user into the wizard config data and
     * sets up the wizard pages.
     */
    public void updateWizardData(WizardController wc) {
        Debug.write(this, "In updateWizardData");
        Debug.write(this, wc.toString());
        try {
        	HashMap tm = new HashMap();

            // When isIDataNull returns true, setup stops here and none of the selections below are
            // stored in tm.
            if (VxVmLibCommon.isIDataNull(isObjNull, wc, tm, environment
                    .getCurrentLocaleID()))
                return;
            
            // These four entries are what the static getters read back; they go into tm before
            // both checks, so the info-page paths carry them too.
            tm.put(VOLS_ID, val_volumes);
            tm.put(VSET_ID, val_vset);
            tm.put(DG_ID, val_diskgroup);
            tm.put(MISC_ID, val_misc);
            
            // Volume sets are checked before volumes, so a disk group with neither shows the
            // no-volume-sets message. With no disk group both lists are empty, and that same
            // message appears.
            Vector vrts_vxvm_volume_set_TO_Disk_vector = getAvailableVolumeSets();
            
            if (vrts_vxvm_volume_set_TO_Disk_vector==null || 
            		vrts_vxvm_volume_set_TO_Disk_vector.size()==0) {
            	wc.addPage(WizardInfoPage.PAGE_ID,
                        "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                wc.setFirstPage(WizardInfoPage.PAGE_ID);
                
                tm.put("TITLE", VxVmSchemaHandler.resource.getText(
                    "CreateVolumeSetWizard_TITLE", environment
                            .getCurrentLocaleID()));
                tm.put("MESSAGE",VxVmSchemaHandler.resource.getText(
                        "CreateVolumeSetWizard_NO_VSETS", environment
                        .getCurrentLocaleID()));
                
                wc.addConfigData(tm);
                Debug.write(this, "no disk group");
            	return;
            }
            
            // Reached only when at least one volume set is available.
            Vector vrts_vxvm_base_volume_TO_Disk_vector = getAvailableVolumes();
            if (vrts_vxvm_base_volume_TO_Disk_vector==null || 
            		vrts_vxvm_base_volume_TO_Disk_vector.size() == 0) {
                wc.addPage(WizardInfoPage.PAGE_ID,
                        "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                wc.setFirstPage(WizardInfoPage.PAGE_ID);
                
                tm.put("TITLE", VxVmSchemaHandler.resource.getText(
                    "CreateVolumeSetWizard_TITLE", environment
                            .getCurrentLocaleID()));
                tm.put("MESSAGE",VxVmSchemaHandler.resource.getText(
                        "CreateVolumeSetWizard_NO_VOLUMES", environment
                        .getCurrentLocaleID()));
                
                wc.addConfigData(tm);
                Debug.write(this, "no disk group");
            	return;
            }
          
            
            // Normal path: the details page comes first, and returning SUMMARY from it leads to
            // the summary page.
            wc.addConfigData(tm);
            wc.setFirstPage(AVWDetailsPage.PAGE_ID);
            wc.addPage(AVWDetailsPage.PAGE_ID,
                    "vrts.vxvm.web.unix.schema.wizards.volume.AVWDetailsPage");
            wc.addPage(AVWSummaryPage.PAGE_ID,
                    "vrts.vxvm.web.unix.schema.wizards.volume.AVWSummaryPage");
            wc.addPageTransition(AVWDetailsPage.PAGE_ID, SUMMARY,
                    AVWSummaryPage.PAGE_ID);
        } catch (Exception e) {
            // Any failure is only logged; the controller keeps whatever pages and config data were
            // added before it.
            Debug.write(this, "Exception in updateWizardData");
            Debug.write(this, e);
        }
        Debug.write(this, "Done updateWizardData.");
    }

    /**
     * The action to perform when the summary page of the wizard is run. Does
     * nothing here.
     * 
     * @param config_data the wizard data
     * @return always null
     */
    public IOperationResult doOperation(HashMap config_data) {
        Debug.write(this, "In doOperation");
        return null;
    }

    public String getHandlerId() {
        Debug.write(this, "In getHandlerId");
        return WIZID;
    }

    /**
     * Returns the selected volume set from the template data input
     * @param hm the HashMap containing templates
     * @return VmVolumeSet the selected object, null if none found
     */
    public static VmVolumeSet getVolumeSet(HashMap hm) {
        // A missing key and a value of another type both give null.
        VmVolumeSet ret_obj = null;
        Object obj = hm.get(VSET_ID);
        try {
            if (obj != null) {
                ret_obj = (VmVolumeSet) obj;
            }

        } catch (ClassCastException cce) {
        }
        return ret_obj;
    }

    public static VmMisc getMisc(HashMap hm) {
        VmMisc ret_obj = null;
        Object obj = hm.get(MISC_ID);
        try {
            if (obj != null) {
                ret_obj = (VmMisc) obj;
            }

        } catch (ClassCastException cce) {
        }
        return ret_obj;
    }

    public static VmDiskGroup getDiskGroup(HashMap hm) {
        VmDiskGroup ret_obj = null;
        Object obj = hm.get(DG_ID);
        try {
            if (obj != null) {
                ret_obj = (VmDiskGroup) obj;
            }

        } catch (ClassCastException cce) {
        }
        return ret_obj;
    }

     /**
      * Unlike the other getters, an absent or mistyped value gives a new empty Vector, so callers
      * can iterate without a null check.
      */
     public static Vector getVolumes(HashMap hm) {
        Vector ret= new Vector();
        Object obj = hm.get(VOLS_ID);
        try {
            if (obj != null)
                ret= (Vector) obj;

        } catch (ClassCastException cce) {
        }
        return ret;
    }
    
    /**
     * Returns false unless a Boolean true is stored under ADD_TO_FS_ID; updateWizardData does not
     * put this key.
     */
    public static boolean getAddToFS(HashMap hm) {
        boolean ret = false;
        Object obj = hm.get(ADD_TO_FS_ID);
        try {
            if (obj != null)
                ret= ((Boolean) obj).booleanValue();

        } catch (ClassCastException cce) {
        }
        return ret;
    }
    
    public Vector getAvailableVolumes(){
        Debug.write(this, "In getAvailableVolumes");
        // Without a disk group, for example when nothing was selected or the selection loop
        // stopped early, an empty list is returned.
        if (val_diskgroup == null) {
            return new Vector();
        }

        Vector available_volumes = val_diskgroup.getVolumes();
        Vector trash = new Vector();
        VmSnapDatabase database = VxVmLibCommon.getSnapDatabase(val_diskgroup
                .getIData());
        
        // A volume that matches both tests is added to trash twice; removeAll drops every equal
        // element, so the result is the same. Example: with volumes a, b and c, where b is
        // exported and c is an FMR3 snapshot, only a is returned.
        for (int i = 0; i < available_volumes.size(); i++) {
            VmVolume vol = (VmVolume) available_volumes.elementAt(i);
            
            if (database.isFMR3Snap(vol) || database.isFMR3Parent(vol)) {
                // the parent or snapshot of a FMR3 config
                trash.add(vol);
            }

            if (vol.getExported()) {
                // exported volumes are not offered
                trash.add(vol);
            }
        }

        available_volumes.removeAll(trash);

        return available_volumes;
    }
    
    
    /**
     * Applies the same FMR3 and exported filtering as getAvailableVolumes, but to the disk group's
     * volume sets.
     */
    public Vector getAvailableVolumeSets(){
        Debug.write(this, "In getAvailableVolumeSets");
        if (val_diskgroup == null) {
            return new Vector();
        }

        Vector available_vsets= val_diskgroup.getVolumeSets();
        Vector trash = new Vector();
        VmSnapDatabase database = VxVmLibCommon.getSnapDatabase(val_diskgroup
                .getIData());
        
        for (int i = 0; i < available_vsets.size(); i++) {
            VmVolumeSet vol = (VmVolumeSet) available_vsets.elementAt(i);
            
            if (database.isFMR3Snap(vol) || database.isFMR3Parent(vol)) {
                // the parent or snapshot of a FMR3 config
                trash.add(vol);
            }

            if (vol.getExported()) {
                // exported volume sets are not offered
                trash.add(vol);
            }
        }

        available_vsets.removeAll(trash);

        return available_vsets;
    }

    /**
     * Both constructors call this so that init can clear val_volumes, and so each handler starts
     * with an empty host context and no unresolved selection.
     */
    private final void initFields() {
    	val_volumes= new Vector();
        hostContextName = "";
        isObjNull = false;
    }

    public AddVolumeWizardHandler() {
        initFields();
    }

    public AddVolumeWizardHandler(Map params) {
        initFields();
        // Replaces the empty default with the HostContext entry; if the map lacks that key, the
        // field becomes null.
        hostContextName = (String) params.get("HostContext");
    }

}// AddVolumeWizardHandler
