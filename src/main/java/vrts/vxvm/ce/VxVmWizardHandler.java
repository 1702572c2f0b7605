/*
 * Prepares the volume-creation wizard from whatever the user selected. init looks at the first
 * selected object. For a disk group it uses that group. For disks it collects them all and takes
 * their group. For any other object it takes the first disk group found under it. It then decides
 * whether the wizard is shown, and may offer to launch the disk-group wizard instead.
 * updateWizardData later builds the shared configuration map, registers every page and transition,
 * and picks the first page from the selection type, whether the group is an allocator group, and
 * how many user templates it has. init must run before shouldShowWizard and updateWizardData.
 */
package vrts.vxvm.ce;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.OperationResultAdapter;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.AttributeModelBuilder;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.ui.AllocatorCapabilityParameterPage;
import vrts.salloc.volume.ui.AllocatorRulePage;
import vrts.salloc.volume.ui.AllocatorSelectDiskPage;
import vrts.salloc.volume.ui.AllocatorTemplateSelectionPage;
import vrts.salloc.volume.ui.AllocatorVolumeInfoPage;
import vrts.util.Bug;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.wizards.CreateCacheVolumeWizardPage;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupWizard;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizardFinishPage;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizardMainPage;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizardWelcomePage;
import vrts.vxvm.ce.gui.wizards.DiskGroupSelectionPage;
import vrts.vxvm.ce.gui.wizards.DiskSelectionPolicyPage;
import vrts.vxvm.ce.gui.wizards.StorageSelectionPage;
import vrts.vxvm.ce.gui.wizards.VolumeSpecificationsInfo;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Holds the chosen disk group, the selected disks and the capability model between init,
 * updateWizardData and the page getters and setters. The constructor sets all defaults through
 * initDefaults.
 */
public class VxVmWizardHandler extends WizardHandlerAdapter {

    /**
     * Static, so every handler instance shares one value; each updateWizardData call overwrites it
     * with the id of the first page it chose.
     */
    public static String gotoPage = null;
    /**
     * First element of the selection given to init; its type picks the branch in both init and
     * updateWizardData.
     */
    private IData data;
    private ISISOperation m_onOperation;
    private OperationResponse m_op;
    private ISISOperation m_offOperation;

    /**
     * Parent of the confirmation and message dialogs that init and chkDiskGroup show.
     */
    protected VBaseFrame frame;
    /**
     * Disk group the volume is created in, chosen by init; null if init failed before choosing
     * one.
     */
    protected VmDiskGroup diskGroup;

    /**
     * Selected disks as VmDisk objects; only filled when the selection is disks, and a non-empty
     * vector turns auto selection off in updateWizardData.
     */
    protected Vector disks;
    /**
     * Pool set details fetched by getAllocatorInfo and handed to the disk-group wizard; stays the
     * empty list from initDefaults when no pool set names come back.
     */
    private ArrayList poolSets;
    /**
     * Null until getAllocatorInfo finds an allocator on the host of a disk.
     */
    AllocatorRequestHandler allocHandler;

    /**
     * Built by updateWizardData from the host of the disk group; getUserTemplateCount and
     * createAllocatorVolume both depend on it being set first.
     */
    private CapabilityModel capabilityModel;
    /**
     * True only when no disks were selected, so the wizard picks storage itself.
     */
    private boolean autoSelect;

    
    private String volumeSize;
    private long volumeSizeSectors;
    private int volumeLayout;
    private String volumeComment;
    private String volumeName;
    /**
     * Volume layout defaults; initDefaults starts mirrors, columns and stripe unit size at 1 and
     * every flag at false.
     */
    private int mirrorNumber;
    private boolean bLog;
    private boolean bInstant;
    private boolean bInitZero;
    private boolean bNoLayeredVolume;
    private boolean bMirrored;
    private int columnNumber;
    private int stripeUnitSize;    
    
    private String volumeSizeForSpecifications;
    private long volumeByteSize;
    private Vector includedStorage;
    private Vector excludedStorage;
    private boolean ordered;
    private int mirrorAcross;
    private int stripeAcross;

    private String cmds;

    /**
     * After a disk selection this is the same Vector object as disks, not a copy; setDisks
     * replaces it without touching disks.
     */
    private Vector selDisks;

    /**
     * Put into the config map under NewVolumeDetails and passed to the capability model by
     * createAllocatorVolume.
     */
    private VolumeCreationData newVolumeDetails;
    
    private Vector volSpecs;
    private String volSize;
    /**
     * True when the chosen disk group is an allocator disk group; init and updateWizardData both
     * recompute it.
     */
    private boolean isAllocDg;
    private boolean bOverride;
  
    /**
     * Volume-create operation held here so the wizard pages can set and read it through the
     * accessors below.
     */
    private VmDiskGroupVolcreate createVolumeOp;

    private boolean selected;
    private HashMap configData;
    /**
     * Starts true; init sets it false whenever it shows a dialog instead of the wizard or finds
     * disks spread over several groups.
     */
    private boolean showWizard;

    /**
     * Reads the selected objects and determines the disk group the volume
     * will be created in, and whether the wizard should be shown.
     */
    public void init(List theManagers, List data, CommonEnvironment env) {
        // Only the first element decides the branch; an empty list makes next() throw, which the
        // catch below logs, leaving showWizard unchanged.
        Iterator it = data.iterator();
        // Cleared so that disks from an earlier selection on the same handler do not carry over.
        disks.removeAllElements();

        try { 
            this.data = (IData)it.next();
            // A disk group was selected directly, so it becomes the target group.
            if(this.data.getType().equals(Codes.vrts_vxvm_diskgroup)) {
                diskGroup = new VmDiskGroup(this.data);                
                if(diskGroup.isAllocatorDiskGroup()) { 
                    isAllocDg = true;
                }else {
                    isAllocDg = false;
                }
            }else if(this.data.getType().equals(Codes.vrts_vxvm_disk)) {
                // Disk object(s) selected: collect all of them
                Iterator diskIt = data.iterator();
                VmDisk disk;
                IData diskData;
                // Every selected object is wrapped as a disk; diskGroup ends as the group of the
                // last disk, and the block below replaces it with the group of the first.
                while(diskIt.hasNext()) {
                    diskData = (IData)diskIt.next();
                    disk = new VmDisk(diskData);
                    disks.add(disk);
                    diskGroup = disk.getDiskGroup();
                }
                // Aliases the same vector, so later changes to disks show through getDisks.
                selDisks = disks;
            } else {
                // Any other object: look up the disk groups under it.
                Vector imported = VxVmCommon.getObjects(this.data, "vrts_vxvm_diskgroup");
                Vector dgObjs = VmObjectFactory.createDiskGroups(imported);
                //if there are no disk groups.  Ask if the user wants to create one and then launch
                //the create disk group wizard.
                if (dgObjs == null || dgObjs.size() == 0) {                
                    // With no disk group at all, the user may launch the disk-group wizard; the
                    // volume wizard is hidden whatever the answer.
                    int result = VOptionPane.showConfirmationDialog(frame,
                        VxVmCommon.resource.getText("CONFIRM_ID"),
                        VxVmCommon.resource.getText("DGCreateVolAction_NODGS"),
                        false, false);
                    if (result == VOptionPane.YES_ANSWER) {
                        createDG(this.data);
                    }
                    this.showWizard = false;
                } else {
                    this.showWizard = true;
                }
                //use first disk group                
                this.diskGroup = (VmDiskGroup) dgObjs.elementAt(0);
                // Reached only when a group exists; with an empty list elementAt throws and the
                // catch logs it.
                if(diskGroup.isAllocatorDiskGroup()) { 
                    isAllocDg = true;
                }else {
                    isAllocDg = false;
                }
            }

            // Only the disk branch fills disks, so this check applies just to disk selections.
            if(disks != null && disks.size() > 0) {
                // An object (or objects) are not a part of the same Disk Group.                
                if(!chkDiskGroup(disks)) {
                    // chkDiskGroup has already shown its message; the handler falls back to the
                    // first group under the object, hides the wizard, and returns before the
                    // eligibility check.
                    Vector imported = VxVmCommon.getObjects(this.data, "vrts_vxvm_diskgroup");
                    Vector dgObjs = VmObjectFactory.createDiskGroups(imported);                    
                    this.diskGroup = (VmDiskGroup) dgObjs.elementAt(0);
                    this.showWizard = false;
                    return;
                }else {
                    this.showWizard = true;
                }
                // All disks share one group at this point, so the first disk's group stands for
                // all.
                this.diskGroup = ((VmDisk) disks.elementAt(0)).getDiskGroup();
                if(diskGroup.isAllocatorDiskGroup()) { 
                    isAllocDg = true;
                }else {
                    isAllocDg = false;
                }
            }
            // Runs for every branch that produced a group.
            if(this.diskGroup != null) {
                // check whether disk group is eligible for creating a volume
                if(!checkEligibleDGExist(this.diskGroup)) {
                    // No enabled, imported group is reachable from this one, so the user may
                    // create a group instead of running the wizard.
                    int result = VOptionPane.showConfirmationDialog(frame,
                        VxVmCommon.resource.getText("CONFIRM_ID"),
                        VxVmCommon.resource.getText("DGCreateVolAction_BADDGS"),
                        false, false);
                    
                    if(result == VOptionPane.YES_ANSWER) {
                            createDG(this.diskGroup.getIData());
                    }
                    this.showWizard = false;
                }else {
                    this.showWizard = true;
                }
            }
        }catch (Exception e) {                    
                    // Any failure is logged only; showWizard keeps the last value set, which is
                    // true if nothing set it yet.
                    Bug.log("Error in Wizard Handler", e);
        }

    }

    /**
     * Returns whether the wizard should be shown.
     */
    public boolean shouldShowWizard() { 

        return showWizard;
    }

    /** Check if an object (or objects) are a part of the same Disk Group
     * 
     * @param newDisks selected disks
     * @return boolean if all objects are a part of the same Disk Group, return true
     */
    public boolean chkDiskGroup(Vector newDisks) {
       // Takes the first disk's group name and requires each later disk's group name to match.
       // With disks in dgA, dgA and dgB, the third disk mismatches, the message is shown and false
       // is returned.
       String keepDG = "";
       int count = newDisks.size();
       for (int i = 0; i < count; i++) {
           String dgName = ((VmDisk) disks.elementAt(i)).getDiskGroup().getName();
           if(keepDG.equals("")) {
               keepDG = dgName;
           }
           if(!keepDG.equals(dgName)) {
               String msg = VxVmCommon.resource
                               .getUMIMessage("DGCreateVolAction_NOTINSAME_DG", 2);
                VOptionPane.showMessageDialog(frame, msg, VxVmCommon.resource
                                .getText("PRODUCT_NAME"), 0);
               return false;
           }
       }
       return true;
    }

    /** check whether any eligible dg exist
     * param VmDiskGroup
     * @return boolean ,if dg eligible exisits,return true
     */
    
    public boolean checkEligibleDGExist(VmDiskGroup dg){
        // Succeeds as soon as one group is enabled and imported. With [disabled, enabled and
        // imported], index 0 sets false and index 1 returns true. A non-empty list always runs the
        // loop, so the starting true only survives if no disk group is examined.
        boolean isImported = true;
        Vector diskGroups = new Vector();
        // Looks at every disk group reachable from dg's data, not dg alone.
        Vector IDiskGroups = VxVmCommon.getObjects(dg.getIData(),
                                Codes.vrts_vxvm_diskgroup);
        diskGroups = VmObjectFactory.createDiskGroups(IDiskGroups);
        if (diskGroups == null || diskGroups.size() == 0) {
            return false;
        }else{
            for (int i = 0; i < diskGroups.size(); i++) {
                VmDiskGroup diskgroup = (VmDiskGroup)
                                            diskGroups.elementAt(i);
                if (diskgroup.getDisabled() || !diskgroup.getImported()) {
                    isImported = false;
                }else{
                    isImported = true;
                    return isImported;
                }
            }
        }
        return isImported;
    }

    /** Create a disk Group if no Eligible Disk Group exisits.
     * param IData for selected object.
     * 
     */
    public void createDG(IData data){
        
        Vector initializedList = VxVmCommon.getObjects(data, Codes.vrts_vxvm_disk);
        // Candidate disks for the new group are the uninitialized disks followed by the free
        // disks, merged into the first vector.
        Vector uninitializedDisks = VmObjectFactory.getUninitializedDisks(data);
        Vector disks = VmObjectFactory.getFreeDisks(data);
        uninitializedDisks.addAll(disks);
        //create a action
        CreateDiskGroupAction act = new CreateDiskGroupAction(uninitializedDisks,false);
        if(uninitializedDisks.size() > 0) {
            //get allocator infromation
            getAllocatorInfo((VmDisk) uninitializedDisks.elementAt(0));
            //open a create disk group Wizard
            CreateDiskGroupWizard wizard =   new CreateDiskGroupWizard(uninitializedDisks,act,allocHandler,poolSets, false);
            act.setWizard(wizard);            
            wizard.setVisible(true);
        }
    }

    /** get Allocator information
     * param VmDisk
     * 
     */
    public void getAllocatorInfo(VmDisk disk){
        // Without an allocator, allocHandler and poolSets keep their earlier values.
        if (VxVmCommon.isAllocatorPresent(disk.getIData())) {
            try {
                IContainer host = disk.getIData().getParentContainer();
                if (host != null) {
                    allocHandler = new AllocatorRequestHandler(host);
                    // Pool set details are fetched only when the handler reports pool set names.
                    if (allocHandler.getPoolSetNames() != null) {
                        poolSets = allocHandler.getStoragePoolSetDetails();
                    }
                }
            } catch (XError ee) {
                // An XError is logged; allocHandler may already be replaced even if poolSets was
                // not.
                Bug.log(this, ee);
            }
        }
    }

 
    /**
     * Fills the wizard configuration data, adds the wizard pages and
     * defines the page transitions.
     */
    public void updateWizardData(WizardController controller) {
        // A fresh map on every call, so no entries from an earlier call remain.
        configData = new HashMap();
        try { 
            if(diskGroup!=null && data!=null) {
                configData.put("DiskGroup", this.diskGroup);
                // The Data and WizardTitle entries here are overwritten further down, where the
                // title is derived from the selected object instead of the disk group.
                configData.put("Data", this.diskGroup.getIData());
                IData dgdata = diskGroup.getIData();
                configData.put("WizardTitle",
                    VxVmCommon.getLocalizedDialogTitle("CreateVolumeWizard_TITLE", dgdata));
                IContainer host = dgdata.getParentContainer();
                if(host != null) { 
                    // The capability model exists only when the disk group has a parent container;
                    // otherwise it stays null and user templates count as 0.
                    capabilityModel = new CapabilityModel(host);

                    boolean showRulesPage = false;
                    // A missing showRulesPage preference means false; a present one must be a
                    // Boolean.
                    Object show = vrts.vxvm.ce.VxVmCommon.vup.get("showRulesPage");
                    if(show != null) {
                        showRulesPage = ((Boolean)show).booleanValue();
                    }
                
                    if(showRulesPage == true)  { 
                        // With rules enabled an attribute model builder is constructed over the
                        // model and host; otherwise the model's attribute model is cleared.
                        AttributeModelBuilder builder =
                            new AttributeModelBuilder(capabilityModel,host);
                    }else { 
                        capabilityModel.setAttributeModel(null);    
                    }
                }
            }
        }catch(XError xe){
            // Only XError is caught here; the page setup below still runs.
            Bug.log(xe);
        }

        // Selected disks mean the user chose storage, so automatic selection is switched off.
        if (disks!= null && disks.size() > 0 )  { 
            autoSelect=false;
        }else { 
            autoSelect=true;
        }

        try { 
            
            VolumeSpecificationsInfo vsi = new VolumeSpecificationsInfo();          
            HashMap storageSelection = new HashMap();

            // Without a disk group the selected object itself becomes the wizard's data.
            if(diskGroup==null) {
                this.configData.put("Data", this.data);
            } else {
                this.configData.put("Data", diskGroup.getIData());
            }
            this.configData.put("WizardTitle",
                VxVmCommon.getLocalizedDialogTitle("CreateVolumeWizard_TITLE", this.data));
            this.configData.put("CapabilityModel", this.capabilityModel);
            this.configData.put("Disks", this.disks);
            this.configData.put("AutoSelect", new Boolean(this.autoSelect));
            this.configData.put("VolumeInfo", vsi);
            this.configData.put("IsAllocatorDG", new Boolean(this.isAllocDg));
            this.configData.put("NewVolumeDetails", this.newVolumeDetails);
            this.configData.put("VolumeSpecifications", storageSelection);
            this.configData.put("CreateVolIcon", VxVmImages.CREATE_VOLUME_BANNER);
                
            controller.addConfigData(configData);
                
            // add wizard pages
            addWizardPages(controller);
            // Default first page, used when the selection is neither a disk group nor disks.
            gotoPage = "CreateVolumeWizardWelcomePage";
            if(data.getType().equals(Codes.vrts_vxvm_diskgroup)) {
                // Allocator groups start at template selection, or at capability parameters when
                // the group has no user templates; this relies on capabilityModel built above.
                if(this.diskGroup.isAllocatorDiskGroup()) {
                    // launch Allocator wizards
                    gotoPage = AllocatorTemplateSelectionPage.PAGE_ID;
                    if(getUserTemplateCount()==0) {  
                        gotoPage = AllocatorCapabilityParameterPage.PAGE_ID;
                    }
                    isAllocDg=true;
                    
                }else {
                    gotoPage = "DiskSelectionPolicyPage";
                    isAllocDg=false;
                }
            }else if(data.getType().equals(Codes.vrts_vxvm_disk)) {
                // Disks were selected, so their group comes from the first disk.
                VmDiskGroup dg = ((VmDisk) disks.elementAt(0)).getDiskGroup();
                if(dg != null) {
                    vsi.setIncludedStorage(disks);
                    // Emptied again: the finish page then assigns the "Disks" entry with an empty
                    // exclusion list, which included storage alone would lack.
                    vsi.setIncludedStorage(new Vector());
                    // Joins disk names with a trailing space; disks d1 and d2 give "d1 d2 ",
                    // prefixed with the localized included-storage label.
                    StringBuffer sb = new StringBuffer();
                    for(int i=0; i < disks.size(); i++) {
                        sb.append(((VmDisk)disks.elementAt(i)).getName()).append(" ");
                    }
                    String disksNames = VxVmCommon.resource.getText("CreateVolumeWizard_INCLUDED_STORAGE_ID")+' '+sb.toString();
                    vsi.setDisksNames(disksNames);
                    Vector summaryInfo = new Vector();
                    //included storage
                    summaryInfo.addElement(disksNames);
                    //ordered
                    summaryInfo.addElement(VxVmCommon.resource.getText("CreateVolumeWizard_ORDERED_ID")+' '+booleanToYesNo(autoSelect));
                    // Summary rows, the group, the volume info and an empty disk selection policy,
                    // stored in the map placed under VolumeSpecifications.
                    storageSelection.put("StorageSelection", summaryInfo);
                    storageSelection.put("DiskGroup", dg);
                    storageSelection.put("VolumeInfo", vsi);
                    storageSelection.put("DiskSelectionPolicy", "");

                    if(dg.isAllocatorDiskGroup()){
                    // launch Allocator wizards
                       gotoPage = AllocatorTemplateSelectionPage.PAGE_ID;
                       if(getUserTemplateCount()==0) {  
                          gotoPage = AllocatorCapabilityParameterPage.PAGE_ID;
                       }
                       isAllocDg=true;

                    }else {
                        // Storage is already chosen, so a non-allocator group skips the welcome,
                        // policy and storage pages and opens the main page.
                        gotoPage = "CreateVolumeWizardMainPage";
                        isAllocDg=false;
                    }    
                    
                }
            }         
            // define page transitions
            definePageTransition(controller,gotoPage);
                
        } catch (Exception e) {
            // Any exception is logged; pages or transitions not yet registered are then missing
            // from the controller.
            Bug.log("Error in Wizard Handler", e);
        }
    }

    /**
     * This method adds all the panel classes that are used in this wizard.
     
     */
    private final void addWizardPages(WizardController controller) { 


        // Every page is registered whatever the path; the ids here must match the ones used in
        // definePageTransition.
        try {
            controller.addPage("CreateVolumeWizardWelcomePage", CreateVolumeWizardWelcomePage.class.getName());

            controller.addPage("DiskGroupSelectionPage", DiskGroupSelectionPage.class.getName());

            controller.addPage("DiskSelectionPolicyPage", DiskSelectionPolicyPage.class.getName());

            controller.addPage("StorageSelectionPage", StorageSelectionPage.class.getName());

            controller.addPage("CreateVolumeWizardMainPage", CreateVolumeWizardMainPage.class.getName());

            controller.addPage("CreateVolumeWizardFinishPage", CreateVolumeWizardFinishPage.class.getName());
            
            // Allocator Wizard Pages
            controller.addPage(AllocatorCapabilityParameterPage.PAGE_ID,
                                AllocatorCapabilityParameterPage.class.getName());
            controller.addPage(AllocatorTemplateSelectionPage.PAGE_ID, AllocatorTemplateSelectionPage.class.getName());
            // The allocator disk page is registered under a literal id rather than a page
            // constant, and the transitions use the same literal.
            controller.addPage("VMIntSelectDiskPage", AllocatorSelectDiskPage.class.getName());
            controller.addPage(AllocatorVolumeInfoPage.PAGE_ID, AllocatorVolumeInfoPage.class.getName());
            controller.addPage(AllocatorRulePage.PAGE_ID, AllocatorRulePage.class.getName());

            // Cache Volume Wizard page
            controller.addPage(
    			   "CreateCacheVolumeWizardPage",
    			    CreateCacheVolumeWizardPage.class.getName());
            

        }  catch (PageExistsException pee) {
            // All registrations share one try, so a duplicate page stops every registration after
            // it.
            Bug.log(pee);
        }
    }

    /** 
     * This method defines page transitions 
     *
     */
    private final void definePageTransition(
                WizardController controller, String gotoPageId) {

        try {

            // The page chosen in updateWizardData opens the wizard.
            controller.setFirstPage(gotoPageId);    

            // The middle argument is the branch index a page reports on leaving; each index maps
            // to one next page.
            controller.addPageTransition(
                "CreateVolumeWizardWelcomePage",
                0, "DiskGroupSelectionPage");          
        
            controller.addPageTransition(
                "DiskGroupSelectionPage", 
                0, "DiskSelectionPolicyPage");

            controller.addPageTransition(
                "DiskSelectionPolicyPage", 
                0, "StorageSelectionPage");

            // Branch 1 of the policy page skips storage selection and goes straight to the main
            // page.
            controller.addPageTransition(
                "DiskSelectionPolicyPage", 
                1, "CreateVolumeWizardMainPage");

            controller.addPageTransition(
                "StorageSelectionPage", 
                0, "CreateVolumeWizardMainPage");

            controller.addPageTransition(
                "CreateVolumeWizardMainPage", 
                0, "CreateCacheVolumeWizardPage");

            controller.addPageTransition(
                "CreateCacheVolumeWizardPage", 
                0, "CreateVolumeWizardFinishPage");
            // Branch 2 of the cache volume page leads to the file system page id instead of the
            // finish page.
            controller.addPageTransition(
                "CreateCacheVolumeWizardPage", 
                2, "CreateFileSystemPageID");
            
            // Allocator Transit
            controller.addPageTransition("DiskGroupSelectionPage", 
                1, 
                    AllocatorCapabilityParameterPage.PAGE_ID);
                    
                    
            // Branches 1 and 2 of the disk group page enter the allocator flow at capability
            // parameters or template selection.
            controller.addPageTransition("DiskGroupSelectionPage", 
                2, 
                    AllocatorTemplateSelectionPage.PAGE_ID);
                    
            // Template selection can go to disk selection (0), rules (1) or capability parameters
            // (2).
            controller.addPageTransition(
                    AllocatorTemplateSelectionPage.PAGE_ID, 
                    0, 
                        "VMIntSelectDiskPage");

            controller.addPageTransition(
                    AllocatorTemplateSelectionPage.PAGE_ID, 
                    1, 
                        AllocatorRulePage.PAGE_ID);
                        
            controller.addPageTransition(
                    AllocatorTemplateSelectionPage.PAGE_ID, 
                    2, 
                        AllocatorCapabilityParameterPage.PAGE_ID);
                    

            controller.addPageTransition(
                AllocatorCapabilityParameterPage.PAGE_ID,
                    0,
                    AllocatorRulePage.PAGE_ID);

            controller.addPageTransition(
                AllocatorCapabilityParameterPage.PAGE_ID,
                    1, 
                    "VMIntSelectDiskPage");

            controller.addPageTransition(AllocatorRulePage.PAGE_ID,
                    0,
                    "VMIntSelectDiskPage");

            // Every allocator route passes through disk selection and volume info before joining
            // the cache volume page.
            controller.addPageTransition("VMIntSelectDiskPage",
                    0,
                    AllocatorVolumeInfoPage.PAGE_ID);

            controller.addPageTransition(AllocatorVolumeInfoPage.PAGE_ID, 
                    0, 
                        "CreateCacheVolumeWizardPage");
            controller.addPageTransition(
                    "CreateCacheVolumeWizardPage", 
                    2, 
                        "CreateFileSystemPageID");
            controller.addPageTransition(
                    "CreateCacheVolumeWizardPage", 
                    0, 
                        "CreateVolumeWizardFinishPage");


         } catch (PageTransitionExists pte) {
             // One try covers all transitions, so an existing transition stops every one after it.
             Bug.log(pte);
        }
    }

    /**
     * Localized Yes or No text used in the storage summary.
     */
    private final String booleanToYesNo(boolean b) {
    	if (b) return VxVmCommon.resource.getText("YES_ID");
    	return VxVmCommon.resource.getText("NO_ID");
    }

    /**
     * Returns the number of user templates defined for the disk group.
     */
    public int getUserTemplateCount(){
         ArrayList templatesInfo = null;
         int count = 0;
         if(diskGroup != null && capabilityModel != null) {
             String dgName = diskGroup.getName();
             // Uses the capabilityModel set by updateWizardData. Returns 0 when there is no
             // disk group, no capability model or no template list.
             templatesInfo = capabilityModel.getUserTemplateNames(dgName);  
             // The count is the size of the template name list; three names give 3, which keeps
             // template selection as the first page.
             if(templatesInfo != null)
                 count = templatesInfo.size();
         }
         return count;
    }

    /**
     * Returns an empty operation result.
     */
    public IOperationResult doOperation(HashMap map) {
         // The map is ignored and a new empty result is returned on every call.
         return new OperationResultAdapter();
    }

    public void createAllocatorVolume() throws XError {
        // Requires capabilityModel from updateWizardData; an XError from the model goes to the
        // caller.
        capabilityModel.createStorageVolume(newVolumeDetails);
    }
  
    /**
     * This method tells the volume create
     * should override the existing volume definition.
     *
     */
    public void setOverride(boolean bOverride) {
      // Read back by getOverride; initDefaults starts it false.
      this.bOverride = bOverride;    
    }

    /**
     * This method return the boolean value of override
     * mode for overriding the existing volume definition
     *
     */
    public boolean getOverride() {
      return bOverride;
    }

    /**
     * This method sets the VmDiskGroupVolcreate operation
     * for the wizard to set the volume related information
     *
     */
    public void setCreateVolumeOp(VmDiskGroupVolcreate vgvolOp) {
      this.createVolumeOp = vgvolOp;
    }

    /**
     * This method returns the VmDiskGroupVolcreate operation
     * for the wizard to set the volume related information
     *
     */
    public VmDiskGroupVolcreate getCreateVolumeOp() {
      return createVolumeOp;
    }

    public void setDisks (Vector disks) {
      // Replaces selDisks only; the disks vector used for the wizard configuration is left as it
      // was.
      this.selDisks = disks;
    }

    public Vector getDisks () {
      // Returns the disks set by init or setDisks, not the disks vector itself.
      return selDisks;
    }
    
    private final void initDefaults() {
        // Runs from the constructor so the collections exist before init empties and fills them.
        disks = new Vector();
        poolSets = new ArrayList();
        allocHandler = null;
        mirrorNumber = 1;
        bLog = false;
        bInstant = false;
        bInitZero = false;
        bNoLayeredVolume = false;
        bMirrored = false;
        columnNumber = 1;
        stripeUnitSize = 1;
        includedStorage = new Vector();
        excludedStorage = new Vector();
        ordered = false;
        mirrorAcross = 200;
        stripeAcross = 100;
        selDisks = new Vector();
        bOverride = false;
        selected = false;
        // Null until updateWizardData builds the map.
        configData = null;
        showWizard = true;
    }
    
    public VxVmWizardHandler() {
        // Defaults must be in place before any wizard call reaches init.
        super();
        initDefaults();
    }

}
