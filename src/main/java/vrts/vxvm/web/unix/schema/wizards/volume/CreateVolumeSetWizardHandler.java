/*
 * Builds the create-volume-set wizard for one host. init records the host's VmMisc object and the
 * selected volumes, keeping only those in the first selected volume's disk group. updateWizardData
 * then either routes to an information page, when no disk group or volume is eligible, or
 * publishes the selection into config data and registers the group, details, attributes and
 * summary pages with their transitions. The static getters let pages read those config entries
 * back, falling back to defaults on a missing or mistyped value. A volume counts as available only
 * if it is neither an FMR3 snapshot, an FMR3 parent, nor exported.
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
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class CreateVolumeSetWizardHandler extends WizardHandlerAdapter {

    public static final String WIZID = "VM_CreateVolumeSetWizard";
    public static final String VOLS_ID = "VM_CreateVolumeSet_VOL";
    public static final String DG_ID = "VM_CreateVolumeSet_DG";
    public static final String DG_IDATA = "VM_CreateVolumeSet_DG_IDATA";
    public static final String MISC_ID = "VM_CreateVolumeSet_MISC";
    public static final String NAME_ID = "VM_CreateVolumeSet_NAME";
    public static final String DEVICE_VISIBILITY = "DeviceVisibility";
    public static final String ACCESS_MODE = "AccessMode";
    public static final String CREATE_VSET_OP_ID = "CREATE_VSET_OP_ID";
    public static final String WIZARD_TITLE = "WizardTitle";

    public static final int DETAILS = 10;

    public static final int SUMMARY = 11;
    public static final int FS_PAGE = 12;
    public static final int ATTR_PAGE = 13;
    public static final String FS_PAGE_ID = "CreateFsOption";
    public static final String FS_PRESENT = "FsPresent";

    /**
     * Kept from init so updateWizardData can look up localized titles and messages for the current
     * locale.
     */
    private CommonEnvironment environment;

    /**
     * Wizard state shared by init, updateWizardData and getAvailableVolumes: the selected volumes,
     * the host object, and the single disk group all selected volumes must belong to.
     */
    private Vector val_volumes;
    private VmMisc val_misc;
    private VmDiskGroup val_diskgroup;
    private String hostContextName;

    /**
     * Clears earlier results first, so a reused handler never carries over a previous selection.
     * The host container is looked up only when there is context and a host context name.
     */
    public void init(List contextList, List selList, CommonEnvironment environment) {
        this.environment = environment;
        val_volumes.clear();
        val_misc = null;
        val_diskgroup = null;
        IContainer machine = null;
        if (contextList != null && contextList.size() > 0 && hostContextName != null) {
            machine = VxVmWebCommon.getParentContainer(contextList, hostContextName);
        }

        try {
            if (machine != null) {
                val_misc = VxVmWebCommon.getVmMiscObject(machine);
            }

            // With no selection, val_misc may still be set, so updateWizardData can offer every
            // disk group.
            if (selList == null || selList.size() == 0) {
                Debug.write(this, "No user selection");
                return;
            }

            // look up the volume corresponding to the selected id    
            for (int i = 0; i < selList.size(); i++) {
                IData vol = ContextUtility.getIData((String) selList.get(i), contextList);
                if (vol.isA(Codes.vrts_vxvm_base_volume)) {
                    VmVolume vsel = VmObjectFactory.createVolume(vol);
                    Debug.write(this, "volume sel: " + vsel);
                    // The first selected volume fixes the disk group, and later volumes from other
                    // groups are dropped. For example, selections A in dg1, B in dg2 and C in dg1
                    // give val_volumes [A, C] and val_diskgroup dg1.
                    if (val_diskgroup == null) {
                        val_diskgroup = vsel.getDiskGroup();
                        Debug.write(this, "Using selection: " + vsel.getName());
                        val_volumes.add(vsel);
                    } else {
                        if (val_diskgroup.getName().equals(vsel.getDiskGroup().getName())) {
                            Debug.write(this, "Using selection: " + vsel.getName());
                            val_volumes.add(vsel);
                        } else {
                            Debug.write(this, "Not in same dg, dropping: " + vsel.getName());
                        }
                    }
                }
            }
        } catch (InvalidTypeException ite) {
            Debug.write(this, ite);
        }
    }

    /**
     * Checks run in order: first eligible disk groups, then available volumes on the whole host.
     * Either being empty shows WizardInfoPage with a localized message and stops before any
     * volume-set page is registered.
     */
    public void updateWizardData(WizardController controller) {
        try {
            HashMap configData = new HashMap();
            configData.put(CREATE_VSET_OP_ID, "VM_CreateVolumeSetOperation");

            // getDiskGroups returns an empty vector when val_misc is null. So a handler without a
            // host context always takes this branch.
            Vector dgList = getDiskGroups(val_misc);
            if (dgList == null || dgList.size() == 0) {
                Debug.write(this, "In updateWizardData 2");
                controller.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                controller.setFirstPage(WizardInfoPage.PAGE_ID);
                Debug.write(this, "In updateWizardData 3 " + WizardInfoPage.PAGE_ID);
                configData.put("TITLE", vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("CreateVolumeSetWizard_TITLE", environment.getCurrentLocaleID()));
                configData.put("MESSAGE", vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("CreateVolumeSetWizard_NO_DISKGROUP", environment.getCurrentLocaleID()));
                controller.addConfigData(configData);
                Debug.write(this, "no disk group");
                return;
            }
            Debug.write(this, "DGs :"+dgList);

            Vector avVolumes = getAllAvailableVolumes();
            if (avVolumes == null || avVolumes.size() == 0) {
                Debug.write(this, "In updateWizardData 3");
                controller.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                controller.setFirstPage(WizardInfoPage.PAGE_ID);
                Debug.write(this, "In updateWizardData 4");
                configData.put("TITLE", vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("CreateVolumeSetWizard_TITLE", environment.getCurrentLocaleID()));
                configData.put("MESSAGE", vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("CreateVolumeSetWizard_NO_VOLUMES", environment.getCurrentLocaleID()));
                controller.addConfigData(configData);
                Debug.write(this, "no volumes");
                return;
            }
            /* default to the first disk group when none was selected */
            if (val_diskgroup == null) {
                val_diskgroup = (VmDiskGroup) dgList.elementAt(0);
            }
            /* set config dat to be added to the context */
            Debug.write(this, "In updateWizardData try");
            {
                Debug.write(this, "In updateWizardData try 1");
                // Stores the handler's own Vector object, so pages see the same instance that init
                // filled.
                configData.put(VOLS_ID, val_volumes);
            }
            configData.put(DG_ID, val_diskgroup);
            configData.put(MISC_ID, val_misc);
            Debug.write(this, "In updateWizardData 2" + val_diskgroup);
            configData.put(DG_IDATA, val_diskgroup.getIData());

            configData.put(WIZARD_TITLE, vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("CreateVolumeSetWizard_TITLE", environment.getCurrentLocaleID()));
            Debug.write(this, "In updateWizardData 1 configData : " + configData);
            Debug.write(this, "In updateWizardData 5");
            controller.addConfigData(configData);

              controller.setFirstPage(CVSWGroupSelectPage.PAGE_ID);
              Debug.write(this, "In updateWizardData 6 " + CVSWGroupSelectPage.PAGE_ID);

              controller.addPage(CVSWGroupSelectPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.CVSWGroupSelectPage");

            controller.addPage(CVSWDetailsPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.CVSWDetailsPage");

            controller.addPage(CVSWAttributesPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.CVSWAttributesPage");

            controller.addPage(CVSWSummaryPage.PAGE_ID, "vrts.vxvm.web.unix.schema.wizards.volume.CVSWSummaryPage");


              // From the attributes page, the FS_PAGE code goes through the filesystem option page
              // to the summary, while SUMMARY goes straight there. The integer codes DETAILS,
              // ATTR_PAGE, FS_PAGE and SUMMARY are what pages use to choose among these
              // transitions.
              controller.addPageTransition(CVSWGroupSelectPage.PAGE_ID, DETAILS, CVSWDetailsPage.PAGE_ID);
               controller.addPageTransition(CVSWDetailsPage.PAGE_ID, ATTR_PAGE, CVSWAttributesPage.PAGE_ID);
              controller.addPageTransition(CVSWAttributesPage.PAGE_ID, FS_PAGE, FS_PAGE_ID);
              controller.addPageTransition(FS_PAGE_ID, SUMMARY, CVSWSummaryPage.PAGE_ID);
              controller.addPageTransition(CVSWAttributesPage.PAGE_ID, SUMMARY, CVSWSummaryPage.PAGE_ID);

              Debug.write(this, "Wizard Handler configData :" + configData.toString());

        } catch (Exception ex) {
            Debug.write(this, "Exception in updateWizardData");
            Debug.write(this, ex);
        }

    }

    public IOperationResult doOperation(HashMap configData) {
        return null;
    }

    public String getHandlerId() {
        Debug.write(this, "In getHandlerId");
        return WIZID;
    }

    /**
     * Returns null when MISC_ID is absent or holds something other than a VmMisc, because the
     * ClassCastException is caught.
     */
    public static VmMisc getMisc(HashMap configData){
        Object o = configData.get(MISC_ID);
        VmMisc misc = null;
        try {
            if (o != null)
                misc = (VmMisc) o;
        } catch (ClassCastException cce) {}
        return misc;
    }

    /**
     * Returns null when DG_ID is absent or not a VmDiskGroup.
     */
    public static VmDiskGroup getDiskGroup(HashMap configData) {
        Object o = configData.get(DG_ID);
        VmDiskGroup dg = null;
        try {
            if (o != null)
                dg = (VmDiskGroup) o;
        } catch (ClassCastException cce) {}
        return dg;
    }

    /**
     * Never returns null: gives an empty Vector when VOLS_ID is missing or not a Vector.
     */
    public static Vector getVolumes(HashMap conf) {
        Object o = conf.get(VOLS_ID);
        Vector volumes = new Vector();
        try {
            if (o != null)
                volumes = (Vector) o;
        } catch (ClassCastException cce) {}
        return volumes;
    }

    /**
     * Gives an empty string when NAME_ID is missing or not a String.
     */
    public static String getName(HashMap conf) {
        Object o = conf.get(NAME_ID);
        String name = "";
        try {
            if (o != null)
                name = (String) o;
        } catch (ClassCastException cce) {}
        return name;
    }

    public Vector getAvailableVolumes() {
        Debug.write(this, "In getAvailableVolumes");
        if (val_diskgroup == null)
            return new Vector();
        else
            return getAvailableVolumes(val_diskgroup);
    }

    /**
     * Collects each volume that is an FMR3 snapshot, an FMR3 parent, or exported, then removes
     * those from the vector returned by dg.getVolumes and returns it. For example, [v1, v2, v3]
     * with v2 an FMR3 snapshot and v3 exported gives [v1]. A volume matching both tests is listed
     * twice, which removeAll handles.
     */
    public static Vector getAvailableVolumes(VmDiskGroup dg) {
        if (dg == null)
            return new Vector();
        Vector vols = dg.getVolumes();
        Vector fmr3Vols = new Vector();

        VmSnapDatabase snapDb = VxVmLibCommon.getSnapDatabase(dg.getIData());
        for (int i = 0; i < vols.size(); i++) {
            VmVolume vol = (VmVolume) vols.elementAt(i);
            if (snapDb.isFMR3Snap(vol) || snapDb.isFMR3Parent(vol)) {
                fmr3Vols.add(vol);
            }
            if (vol.getExported()) {
                fmr3Vols.add(vol);
            }
        }
        vols.removeAll(fmr3Vols);
        return vols;
    }
    
    /**
     * Same filter as getAvailableVolumes(VmDiskGroup), but over every volume on the host rather
     * than one disk group. Returns empty when no host object was found.
     */
    public Vector getAllAvailableVolumes() {
        Debug.write(this, "In getAvailableVolumes");
        if (val_misc == null)
            return new Vector();
        else {
            Vector vols = VmObjectFactory.getVolumes(val_misc.getIData());        
            Vector fmr3Vols = new Vector();

            VmSnapDatabase snapDb = VxVmLibCommon.getSnapDatabase(val_misc.getIData());
            for (int i = 0; i < vols.size(); i++) {
                VmVolume vol = (VmVolume) vols.elementAt(i);
                if (snapDb.isFMR3Snap(vol) || snapDb.isFMR3Parent(vol)) {
                    fmr3Vols.add(vol);
                 }
                if (vol.getExported()) {
                    fmr3Vols.add(vol);
                 } 
            }
            vols.removeAll(fmr3Vols);
            return vols;
        }
        
    }

    /**
     * Keeps an imported disk group only if it has at least one available volume. For example, dg1
     * with only exported volumes and dg2 with one plain volume give [dg2].
     */
    public static Vector getDiskGroups(VmMisc misc) {
        Vector dgs = misc == null ? null : VmObjectFactory.getImportedDiskGroups(misc.getIData());
        Vector v = new Vector();
        if (dgs != null && dgs.size() > 0) {
            for (int i = 0; i < dgs.size(); i++) {
                VmDiskGroup dg = (VmDiskGroup) dgs.elementAt(i);
                Vector avail = CreateVolumeSetWizardHandler.getAvailableVolumes(dg);
                if (avail != null && avail.size() > 0) {
                    v.add(dg);
                }
            }
        }

        Debug.write("", "Retuning dgs :" + v.size() + "     " + v);
        return v;
    }
    
    /**
     * Shared setup for both constructors, so val_volumes is never null when init calls clear().
     */
    private final void this_() {
        val_volumes = new Vector();
        hostContextName = "";
    }
    
    public CreateVolumeSetWizardHandler() {
        super();
        {this_();}
    }
    
    public CreateVolumeSetWizardHandler(Map map) {
        super();
        {this_();}
        // Becomes null when the map has no "HostContext" key. init then skips the host lookup,
        // val_misc stays null, and the wizard shows the no-disk-group page.
        hostContextName = (String)map.get("HostContext");
    }
}
