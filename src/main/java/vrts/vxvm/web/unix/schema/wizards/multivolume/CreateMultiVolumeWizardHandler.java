/*
 * Prepares the multi-volume creation wizard before it is shown. A constructor sets up empty state.
 * init finds the host container, gathers its imported disk groups through checkValidDiskGroup and
 * builds a capability model. updateWizardData then fills configData and registers pages and
 * transitions keyed by the integer codes below. If no disk group is imported, it registers only an
 * info page instead. The static helpers provide name checks and capability-model lookup, and
 * AllocListener reacts to the completion of one allocator task.
 */
package vrts.vxvm.web.unix.schema.wizards.multivolume;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.salloc.common.AllocTaskNotificationListener;
import vrts.salloc.common.event.AllocTaskEvent;
import vrts.salloc.common.event.AllocTaskEventListener;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.gui.wizards.multivol.MultiVolNotificationListener;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class CreateMultiVolumeWizardHandler extends WizardHandlerAdapter {

    /**
     * Keys into the shared wizard map, read by the pages and by CreateMultiVolumeOperationHandler
     * at finish.
     */
    public static final String WIZID                = "CreateMultiVolumeWizard";
    public static final String ALL_DISKGROUPS       = "AllDiskGroups";
    public static final String DISKGROUP            = "CreateVol_DISKGROUP";
    public static final String IS_ALLOC_DISKGROUP   = "Allocator_DISKGROUP";    
    public static final String CAPABILITY_MODEL     = "CapabilityModel";
    public static final String LIST_OF_VOLUMES      = "VolumesList";
    public static final String CREATE_MULTIVOL_OPERATION  = "CreateMultiVolOperation";
    public static final String CREATE_MULTIVOL_TASK  = "CreateMultiVolTask";
    public static final String EDIT_SELECTED_VOLUME = "SelectedVolume";
    public static final String VOLUME_CREATION_DATA = "VolumeCreationData";
    public static final String LIST_OF_ALLOC_VOLUMES = "AllocatorVolumesList";
    public static final String STORAGEPOOL          = "StoragePool";
    public static final String OLD_VOLUME_LAYOUT    = "OldVolumeLayout";
    public static final String DISKGROUP_IDATA      = "DiskGroupIData";
    public static final String WIZARD_TITLE         = "WizardTitle";
    public static final String LIST_OF_VOLUME_NAMES = "VolumeNames";
    
    
    /**
     * Transition codes passed to addPageTransition; a page selects its next page by returning one
     * of these paired with its own ID.
     */
    public static final int CACHE_VOL          = 1;
    public static final int CAPABILITY_PAGE    = 2;
    public static final int VOLUME_ATTRIBUTES_PAGE = 3;
    public static final int VOLUMES_DETAILS    = 4;
    public static final int SUMMARY_PAGE        = 5;
    public static final int SAME_PAGE          = 6;
    public static final int DG_SELECTION_PAGE   = 7;
    public static final int PARAMETER_PAGE      = 8;
    public static final int ALLOC_VOLUME_ATTRIBUTES_PAGE  = 9;
    public static final int VOLUME_ATTR_PAGE2   = 10;
    public static final int CACHE_VOL_PAGE    = 11;
    public static final int FS_PAGE    = 12;
    
    
    
    /**
     * Keys for volume attribute values that the wizard pages store in the shared map.
     */
    public static final String UNIT               = "CreateMultiVol_Unit";
    public static final String COLUMNS            = "CreateMultiVol_Columns";
    public static final String SEL_COLUMNS        = "CreateMultiVol_SelColumns";
    public static final String STRIPE_USIZE       = "CreateMultiVol_StripeUSize";
    public static final String ENA_MIRRORED       = "CreateMultiVol_EnaMirrored";
    public static final String MIRRORED           = "CreateMultiVol_Mirrored";
    public static final String MIRRORS            = "CreateMultiVol_Mirrors";
    public static final String LOGGING            = "CreateMultiVol_Logging";
    public static final String ENA_LOGGING        = "CreateMultiVol_EnaLogging";
    public static final String FASTRESYNC         = "CreateMultiVol_FastResync";
    public static final String ENA_FASTRESYNC     = "CreateMultiVol_EnaFastResync";
    public static final String INITZERO           = "CreateMultiVol_InitZero";
    public static final String ENA_INITZERO       = "CreateMultiVol_EnaInitZero";
    public static final String NOLAYER            = "CreateMultiVol_NoLayer";
    public static final String ENA_NOLAYER        = "CreateMultiVol_EnaNoLayer";    
    public static final String VOLUME_ATTRS       = "MultiVolumeAttributes";
    public static final String VOLUME_PREFIX      = "VolumePrefix";
    public static final String VOLUME_COMMENT     = "VolumeComment";
    public static final String NO_OF_VOLUMES      = "NoOfVolumes";    
    public static final String VOLUMES_STARTFROM  = "StartFrom";    
    public static final String VOLUME_LAYOUT      = "VolumeLayout";
    public static final String VOLUME_SIZE        = "VolumeSize";
    public static final String VOL_SIZE_IN_BYTES  = "VolSizeInBytes";    
    public static final String VOL_SIZE_IN_SECTORS = "VolSizeInSectors";    
    public static final String IS_CACHE_VOLUME    = "IsCacheVolume";
    public static final String CACHE_VOLUME       = "CACHE_VOLUME"; 
    public static final String CACHE_VOLUME_NAME  = "CACHE_VOLUME_NAME"; 
    public static final String CACHE_VOLUME_SIZE  = "CACHE_VOLUME_SIZE"; 
    public static final String CACHE_VOLUME_SIZE_UNIT  = "CACHE_VOLUME_SIZE_UNIT"; 
    public static final String CACHE_VOLUME_AUTOGROW_ENABLE  = "CACHE_VOLUME_AUTOGROW";
    public static final String CACHE_VOLUME_AUTOGROWBY  = "CACHE_VOLUME_AUTOGROWBY";
    public static final String CACHE_VOLUME_AUTOGROWBY_UNIT  = "CACHE_VOLUME_AUTOGROWBY_UNIT";
    public static final String CACHE_VOLUME_HIGH_WATERMARK  = "CACHE_VOLUME_HIGH";
    public static final String CACHE_VOLUME_MAX     = "CacheVolumeMax";
    public static final String CACHE_VOLUME_MAX_UNIT        = "CacheVolumeMaxUnit";
    public static final String CACHE_VOLUME_A_UNIT_MULTIPLY = "UnitMultiplier1";
    public static final String CACHE_VOLUME_M_UNIT_MULTIPLY = "UnitMultiplier2";
    public static final String FS_PAGE_ID = "CreateFsOption";
    
    /**
     * Single map created by initFields, filled by updateWizardData and setAllocDGInfo, then handed
     * to the controller.
     */
    private HashMap configData;
    
    private CommonEnvironment environment;
    private IContainer container;
    private CapabilityModel capabilityModel;
    private VmDiskGroup diskgroup;
    /**
     * alldgs holds the imported disk groups in container order, and allDGNames holds their names
     * at matching positions.
     */
    private Vector alldgs, allDGNames;
    /**
     * Empty string by default, replaced by the "HostContext" map value in the map constructor and
     * used to locate the parent container.
     */
    private String hostContextName;
    /**
     * True only when checkValidDiskGroup found at least one imported disk group; it decides which
     * page set updateWizardData builds.
     */
    private boolean hasDG;
    
    /**
     * The container is looked up only for a non-empty helper list; without it hasDG stays false,
     * so the wizard shows only the info page. An XError while building the capability model is
     * ignored and leaves capabilityModel null.
     */
    public void init(List listHelpers, List descriptions, CommonEnvironment env) {
        this.environment = env;
        if (listHelpers != null && listHelpers.size() > 0) {
            container = VxVmWebCommon.getParentContainer (listHelpers, hostContextName);
	}
	if (container != null) {
            hasDG = checkValidDiskGroup();
            try {
                capabilityModel =  new CapabilityModel(container);
                capabilityModel.setAttributeModel(null);
            } catch (XError eX) {
            }
        }
    }
    
    
    /**
     * Builds a model on the disk group's parent container; returns null when there is no parent or
     * when getIData or construction throws XError.
     */
    public static CapabilityModel getCapabilityModel (VmDiskGroup vmdg) {
        
        CapabilityModel loCapabilityModel = null;
        try {            
            IData idata = vmdg.getIData();
            IContainer parent = idata.getParentContainer();
            if (parent == null) {
                return null;  
            }           
            loCapabilityModel = new CapabilityModel(parent);
            loCapabilityModel.setAttributeModel(null);
            
        } catch (XError cdmgoEX) {
            return null;
        }
        return loCapabilityModel;
    }
    
    
    /**
     * Asks the model for the pools of the disk group with vmDg's name and scans them in order; for
     * pool types [2, 1, 1] it returns the pool at index 1.
     */
    public StoragePoolObject getStoragePoolInfo(CapabilityModel cm, 
    	    VmDiskGroup vmDg) {
        
        StoragePoolObject spObject = null;
        ArrayList spArr = cm.getStoragePoolNames(vmDg.getName());
        
        // Returns the first pool of type 1, or null if none exists
        for (int i = 0; i < spArr.size(); i++) {
            StoragePoolObject candidate = (StoragePoolObject)spArr.get(i);
            if (candidate.getType() == 1) {
                spObject = candidate;
                break;
            }
        }
        return spObject;
    }
    
    /**
     * Writes all three allocator keys on every call, so switching to a non-allocator disk group
     * replaces earlier values with false and null. STORAGEPOOL is null whenever no capability
     * model could be built.
     */
    private final void setAllocDGInfo() {
        if (diskgroup != null && diskgroup.isAllocatorDiskGroup()) {
            configData.put (IS_ALLOC_DISKGROUP, new Boolean(true));
            CapabilityModel cm = CreateMultiVolumeWizardHandler.getCapabilityModel (diskgroup);
            configData.put (CAPABILITY_MODEL, cm);
            StoragePoolObject spObject = null;
            if (cm != null) {
                spObject = getStoragePoolInfo (cm, diskgroup);
            }
            configData.put (STORAGEPOOL, spObject);
        } else {
            configData.put (IS_ALLOC_DISKGROUP, new Boolean(false));
            configData.put (CAPABILITY_MODEL, null);
            configData.put (STORAGEPOOL, null);
        }
    }
    
    /**
     * Must run after init, since hasDG, alldgs and diskgroup come from it. An exception is only
     * logged, which can leave the controller partly configured.
     */
    public void updateWizardData(WizardController wizController) {
        try {       
            if (!hasDG) {
                // Without an imported disk group the wizard has this one page, and TITLE and
                // MESSAGE are its only configuration.
                wizController.addPage(WizardInfoPage.PAGE_ID, 
                        "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                wizController.setFirstPage(WizardInfoPage.PAGE_ID);
                configData.put("TITLE", VxVmSchemaHandler.resource.getText(
                        "CreateMultiVolumeWizard_TITLE", 
                        environment.getCurrentLocaleID()));
                configData.put("MESSAGE", VxVmSchemaHandler.resource.getText(
                        "CreateVolumeSetWizard_NO_DISKGROUP", 
                        environment.getCurrentLocaleID()));
                wizController.addConfigData(configData);
                return;
            }
            // diskgroup is non-null here, because hasDG true means alldgs received at least one
            // entry, and the first is made the default.
            configData.put (ALL_DISKGROUPS, alldgs);
            configData.put (DISKGROUP, diskgroup);
            configData.put (DISKGROUP_IDATA, diskgroup.getIData());
            
            String msg = VxVmSchemaHandler.resource.getText(
                    "CreateMultiVolumeWizard_TITLE", 
                    this.environment.getCurrentLocaleID());            
            
            configData.put (WIZARD_TITLE, msg);
            // Runs before addConfigData so that the allocator keys are part of the map the
            // controller receives.
            setAllocDGInfo ();
            wizController.addConfigData(configData);
            wizController.setFirstPage(NewMultiVolDGSelectionPage.PAGE_ID);
            wizController.addPage(NewMultiVolDGSelectionPage.PAGE_ID, 
                    "vrts.vxvm.web.unix.schema.wizards.multivolume.NewMultiVolDGSelectionPage");
            wizController.addPage(MultiVolumeCapabilityPage.PAGE_ID, 
                    "vrts.vxvm.web.unix.schema.wizards.multivolume.MultiVolumeCapabilityPage");
            wizController.addPage(MultiVolumeParameterPage.PAGE_ID, 
                    "vrts.vxvm.web.unix.schema.wizards.multivolume.MultiVolumeParameterPage");
            wizController.addPage(MultiVolumeAttributesPage.PAGE_ID, 
                    "vrts.vxvm.web.unix.schema.wizards.multivolume.MultiVolumeAttributesPage");
            wizController.addPage(MultiVolumesDetailsPage.PAGE_ID, 
                    "vrts.vxvm.web.unix.schema.wizards.multivolume.MultiVolumesDetailsPage");
            wizController.addPage(MultiVolumeSummaryPage.PAGE_ID, 
                    "vrts.vxvm.web.unix.schema.wizards.multivolume.MultiVolumeSummaryPage");
            wizController.addPage(CreateMultiVolumeAttributesPage1.PAGE_ID, 
                    "vrts.vxvm.web.unix.schema.wizards.multivolume.CreateMultiVolumeAttributesPage1");
            wizController.addPage(CreateMultiVolumeAttributesPage2.PAGE_ID, 
                    "vrts.vxvm.web.unix.schema.wizards.multivolume.CreateMultiVolumeAttributesPage2");
            wizController.addPage(MultiVolCacheVolPage.PAGE_ID, 
                    "vrts.vxvm.web.unix.schema.wizards.multivolume.MultiVolCacheVolPage");
            
            // From disk-group selection, the non-allocator path goes to attributes page 1, then
            // page 2, then details. The allocator path goes to capability, optionally parameters,
            // then attributes, then details. From details the user can reach the summary or go
            // back to an earlier page.
            wizController.addPageTransition(NewMultiVolDGSelectionPage.PAGE_ID, 
                    SAME_PAGE, NewMultiVolDGSelectionPage.PAGE_ID);
            wizController.addPageTransition(NewMultiVolDGSelectionPage.PAGE_ID, 
                    VOLUME_ATTRIBUTES_PAGE, CreateMultiVolumeAttributesPage1.PAGE_ID);
            wizController.addPageTransition(NewMultiVolDGSelectionPage.PAGE_ID, 
                    CAPABILITY_PAGE, MultiVolumeCapabilityPage.PAGE_ID);
            wizController.addPageTransition(CreateMultiVolumeAttributesPage1.PAGE_ID, 
                    VOLUME_ATTR_PAGE2, CreateMultiVolumeAttributesPage2.PAGE_ID);
            wizController.addPageTransition(CreateMultiVolumeAttributesPage2.PAGE_ID, 
                    VOLUMES_DETAILS, MultiVolumesDetailsPage.PAGE_ID);
            wizController.addPageTransition(MultiVolumeCapabilityPage.PAGE_ID, 
                    PARAMETER_PAGE, MultiVolumeParameterPage.PAGE_ID);
            wizController.addPageTransition(MultiVolumeCapabilityPage.PAGE_ID, 
                    ALLOC_VOLUME_ATTRIBUTES_PAGE, MultiVolumeAttributesPage.PAGE_ID);
            wizController.addPageTransition(MultiVolumeParameterPage.PAGE_ID, 
                    ALLOC_VOLUME_ATTRIBUTES_PAGE, MultiVolumeAttributesPage.PAGE_ID);
            wizController.addPageTransition(MultiVolumeAttributesPage.PAGE_ID, 
                    VOLUMES_DETAILS, MultiVolumesDetailsPage.PAGE_ID);
            wizController.addPageTransition(MultiVolumesDetailsPage.PAGE_ID, 
                    SUMMARY_PAGE, MultiVolumeSummaryPage.PAGE_ID);
            wizController.addPageTransition(MultiVolumesDetailsPage.PAGE_ID, 
                    DG_SELECTION_PAGE, NewMultiVolDGSelectionPage.PAGE_ID);
            wizController.addPageTransition(MultiVolumesDetailsPage.PAGE_ID, 
                    VOLUME_ATTRIBUTES_PAGE, CreateMultiVolumeAttributesPage1.PAGE_ID);
            wizController.addPageTransition(MultiVolumesDetailsPage.PAGE_ID, 
                    SAME_PAGE, MultiVolumesDetailsPage.PAGE_ID);
            wizController.addPageTransition(MultiVolumesDetailsPage.PAGE_ID, 
                    CAPABILITY_PAGE, MultiVolumeCapabilityPage.PAGE_ID);
            // The cache-volume page can go on to the file-system page, identified by FS_PAGE_ID,
            // or to the details page.
            wizController.addPageTransition(MultiVolCacheVolPage.PAGE_ID, 
                    FS_PAGE, FS_PAGE_ID);
             wizController.addPageTransition(MultiVolCacheVolPage.PAGE_ID, 
                     VOLUMES_DETAILS, MultiVolumesDetailsPage.PAGE_ID);
            
        }
        catch (Exception ex) {
            Debug.write(this,"updateWizardData Exception ");
        }
    }
    
    /**
     * Each call appends to alldgs and allDGNames, so calling it twice would duplicate entries. An
     * exception stops the scan but keeps the disk groups already collected, and the return value
     * reflects only those.
     */
    public boolean checkValidDiskGroup() {
        boolean size = false;
        try {
            Vector vxvm_data_dg = container.getObjects("vrts_vxvm_diskgroup");
            for (int i = 0; i < vxvm_data_dg.size(); i++) {
                VmDiskGroup dg =
                        VmObjectFactory.createDiskGroup((IData) vxvm_data_dg.
                        get(i));
                // Only imported disk groups are offered; the others are skipped without being
                // recorded.
                if (dg.getImported()) {
                    alldgs.add(dg);
                    allDGNames.add (dg.getName());
                    if (size == false) {
                        size = true;
                    }
                }
            }
        } catch (vrts.util.exceptions.InvalidTypeException inv_typ) {
            Debug.write(this, inv_typ.toString());
        } catch (XError e) {
            Debug.write(this,e);
        }
        if (alldgs.size() > 0) {
            // The first imported disk group becomes the preselected default.
            diskgroup = (VmDiskGroup) alldgs.elementAt (0);
        }
        return size;
    }
    
    /**
     * Returns null, so this handler contributes no operation result of its own.
     */
    public IOperationResult doOperation(HashMap commonData) {
        return null;        
    }
    
    /**
     * Returns false if any list entry equals name exactly (case-sensitive); for example "vol1"
     * against ["vol1", "vol2"] is false, and any name against an empty list is true. Entries must
     * be Strings.
     */
    public static boolean validateVolumeName (String name, List volList) {
        Iterator iter = volList.iterator();
        while (iter.hasNext()) {
            String volName = (String) iter.next();            
            if (volName.equals(name)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Adds volName only if no equal entry exists, so repeated calls leave one copy.
     */
    public static void addVolumeNameInVector (String volName, Vector pgVector) {
        if (!pgVector.contains(volName)) {
            pgVector.add (volName);
        }
    }
    
    /**
     * Runs first in each constructor so that the map and vectors exist before init or
     * updateWizardData use them.
     */
    private final void initFields() {
        configData = new HashMap();
        alldgs = new Vector();
        allDGNames = new Vector();
        hostContextName = "";
        hasDG = false;
    }
    
    public CreateMultiVolumeWizardHandler() {
        super();
        initFields();
    }
    
    public CreateMultiVolumeWizardHandler(Map hcMap) {
        super();
        initFields();
        // If the map has no "HostContext" entry, this replaces the empty default with null.
        hostContextName = (String) hcMap.get ("HostContext");
    }
    
    
    /**
     * Tracks one allocator task and, when that task succeeds, turns each volume reported by its
     * MultiVolNotificationListener into a volume object. It then detaches itself from the
     * container's task notifications.
     */
    private static class AllocListener implements AllocTaskEventListener {
        private List volumes;
        private VxObjID task;
        private MultiVolNotificationListener mvnl;
        private IContainer container;
        /**
         * Set while a matching completion is being handled, so a further matching event during
         * that time returns without action.
         */
        private boolean creatingFS;
        
        public void setTaskId(VxObjID id) {             
            task = id;
        }
        
        /**
         * Once cleanUp has cleared volumes, every later event returns at the first check. With no
         * task ID set, the first event triggers cleanup.
         */
        public void taskCompleted(AllocTaskEvent event) {
            if (volumes == null)  {
                return;
            }
            if (task ==null) { 
                cleanUp();
                return;
            }
            if (event.getTaskObject()==null) return;
            VxObjID eventId = event.getTaskObject().getId();
            
            // Events for other tasks and failed tasks are ignored without cleanup, so the listener
            // stays registered until a successful matching event arrives.
            if (!task.equals(eventId) || !event.isIsSuccess() || creatingFS) {
                return;
            } else {
                creatingFS = true;
            }
            
            Set ivolumes = mvnl.getVolumeList();
            
            // If no volumes are reported or the list is empty, the flag is reset and the listener
            // detaches without creating anything.
            if (ivolumes == null || volumes ==null || volumes.size() <= 0 ) {
                creatingFS = false;
                cleanUp();
                return;
            }
            Iterator iter = ivolumes.iterator();
            IData idata = null;
            while (iter.hasNext()) {
                idata = (IData)iter.next();
                try {
                // The created object is not kept; an entry of the wrong type is skipped and the
                // loop continues.
                vrts.vxvm.util.objects2.VmObjectFactory.createVolume(idata);
                }catch (InvalidTypeException  ite) {
                }
            }    
            creatingFS = false;
            cleanUp();
        }
        
        /**
         * Clearing volumes makes later calls to taskCompleted no-ops, even if deregistration then
         * fails with an XError, which is ignored.
         */
        private final void cleanUp() {
            try {
                mvnl.cleanUp();
                volumes = null;
                AllocTaskNotificationListener atnl =
                AllocTaskNotificationListener.getInstance(container);
                atnl.removeAllocTaskEventListener(this);
            }catch (XError e) {
            }
        }
        
        private final void initFields() {
            volumes = null;
            task = null;
            mvnl = null;
            container = null;
            creatingFS = false;
            
        }
        /**
         * Creates its own MultiVolNotificationListener for the container and may throw XError from
         * it; the constructor does not register the listener for task events.
         */
        public AllocListener (vrts.ob.ci.lang.dom.VxObjID ld,
                List voll, 
                vrts.ob.ci.dom.IContainer dc) throws vrts.ob.ci.utils.XError{
            initFields();
            volumes = voll;
            task = ld;
            container = dc;
            mvnl = new MultiVolNotificationListener(container);
	    
        }
    }
    
    
}
