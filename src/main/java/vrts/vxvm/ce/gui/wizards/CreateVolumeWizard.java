/*
 * Collects every setting for creating a volume in one disk group and builds the chain of wizard
 * pages that gathers them. The constructor first sets defaults, registers for dialog shutdown and
 * tries to build a capability model from the disk group's parent container. It then calls addPages
 * to link the pages by id and chooses a start page from the thin-target flag and any preselected
 * disks. Each page gets a reference to this wizard, which holds the shared state behind plain
 * getters and setters. The storage-selection setters also forward their values to the layout panel
 * `sp.cvp1`, and setSpecification turns the state into summary lines for the final page.
 */
package vrts.vxvm.ce.gui.wizards;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Icon;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.IPageShowing;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.util.I18NUtil;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.salloc.common.AttributeModelBuilder;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.ui.VMIntCapabilityParameterPage;
import vrts.salloc.volume.ui.VMIntRulePage;
import vrts.salloc.volume.ui.VMIntSelectDiskPage;
import vrts.salloc.volume.ui.VMIntTemplateSelectionPage;
import vrts.salloc.volume.ui.VMIntVolumeInfoPage;
import vrts.salloc.volume.ui.VolumeWizardInterface;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Acts as the shared store for the volume, file system, layout, storage-selection and allocator
 * values. It is also the shutdown listener for the dialog registry and the host for the allocator
 * pages through VolumeWizardInterface.
 */
public class CreateVolumeWizard extends Wizard implements IPageShowing, VShutdownListener, VolumeWizardInterface {
    
    /**
     * Set in the constructor after initFields, which clears it. dispose unregisters it and sets it
     * back to null, so a second dispose skips the unregister step.
     */
    private VDialogRegistry registry;
    private VmDiskGroup     diskGroup;

    /**
     * Summary page created by addPages. setSpecification writes into it, so setSpecification needs
     * addPages to have run first.
     */
    private CreateVolumePage3 thirdPage;

    private String          volumeName;
    private String          volumeLabel;
    private String          volumeSize;
    // Holds the volume size as entered, for display on the summary page.
    private String          volumeSizeForSpecifications;
    private String          mountPoint;
    private String          fsType;
    private String          cmds;
    private String          allocationUnitSize;
    private long             volumeByteSize;
    private int      m_nAssignOption;
    // boolean variables for the wizard
    private boolean bCreateFS;
    private boolean bQuickFormat;
    private boolean bCompression;
    private boolean bFormatEnable;
    private boolean bLog;
    private boolean bInstant;
    private boolean bInitZero;
    private boolean bNoLayeredVolume;
    private boolean bMirrored;
    private boolean bOverride;
    /**
     * Starts true in initFields and is only ever cleared. addPages clears it when no file system
     * types exist, when the disk group is a SAN VM disk group, or when the misc object is in stub
     * mode.
     */
    public boolean includeFS;;

    private String volumeComment;
    /**
     * getTypeInfo maps the codes to labels: 2 striped or mirror-striped, 3 concat or
     * mirror-concat, 4 stripe-mirror, 1 the RAID-5 text, 5 concat-mirror. Any other code gets no
     * label.
     */
    private int    volumeLayout;
    private int    mirrorNumber;
    private int    columnNumber;
    private int    stripeUnitSize;

    private long volumeSizeSectors;
    /**
     * The constructor replaces this with its argument and clears fromDG when the vector is not
     * empty.
     */
    private Vector selDisks;        // Disks selected prior to invocation
    private boolean    fromDG;     // If called on a diskgroup without disks as
                                // part of selection, then true otherwise false
    private Vector     includedStorage;      // Disks or enclosures to include
    private Vector     excludedStorage;      // Disks or enclosures to exclude

    /**
     * ordered, mirrorAcross and stripeAcross are package-visible and are also pushed to sp.cvp1 by
     * their setters. The defaults are mirrorAcross 200 and stripeAcross 100. Codes 201–204 and
     * 101–104 select the controller, tray, target or enclosure text.
     */
    boolean ordered;
    int     mirrorAcross;
    int     stripeAcross;
    
    private VxObjID    fsId;
    
    private VmIAction  action;
    /**
     * Stored and returned only through its setter and getter.
     */
    private VmDiskGroupVolcreate createVolumeOp;    // This is the core operation object
    
    /**
     * These page references are null until addPages runs. The storage-selection setters
     * dereference sp, so they must not be called before addPages.
     */
    public CreateVolumePage1 fp;
    public CreateVolumePage2 sp;
    public AssignDiskPage assignPage;
    public AssignStoragePage assignStoragePage;
    public CreateFileSystemPage createFSPage;
                                               
    private int OSType;
    /**
     * When non-null, setSpecification lists its file system type and its mount point (or the "no"
     * text). When null, it lists the "none" text.
     */
    private VxFileSystemCreate fsCreate;

    // cache object creation
    private boolean isCacheVolume;
    private int     regionSize;
    private String  cacheObjName;
    /**
     * The constructor sets this to false when disks were preselected and to true otherwise. When
     * false, setSpecification adds the ordered and across lines.
     */
    private boolean autoSelect;     // true means Auto Select
    /**
     * Set by setDiskGroup from the disk group. The constructor overwrites it when it chooses a
     * start page for a thin target or for preselected disks.
     */
    private boolean isAllocDg;

    //Allocator Interface
    private CapabilityModel capabilityModel;
    /**
     * Handed to the capability model by createAllocatorVolume.
     */
    private VolumeCreationData newVolumeDetails;
    private String          volSize;

    private boolean isSkipped;
    private boolean isCapNotInstalled;
    /**
     * Created only when the "showRulesPage" preference is true. Otherwise the capability model's
     * attribute model is set to null.
     */
    private AttributeModelBuilder modelBuilder;

    /**
     * Records the allocator flag from the new group. includeFS can only be cleared here, never set
     * back, so it becomes false for a SAN VM disk group.
     */
    public void setDiskGroup( VmDiskGroup vmdg ) {
        diskGroup = vmdg;
        isAllocDg =  diskGroup.isAllocatorDiskGroup();
        if ( includeFS )
            includeFS = !diskGroup.isSANVMDiskGroup();
    }

    public VmDiskGroup getDiskGroup() { return diskGroup; }
    public void setVolumeSize( long vlsz ) { volumeSizeSectors = vlsz; }
    public long getVolumeSize() { return volumeSizeSectors; }

    public boolean isCacheVolume() { return isCacheVolume; }
    public void setCacheVolume( boolean b ) { isCacheVolume = b; }
    public int getRegionSize() { return regionSize; }
    public void setRegionSize( int i ) { regionSize = i; }
    public String getCacheObjectName() { return cacheObjName; }
    public void setCacheObjectName( String name ) { cacheObjName = name; }

    public void setVolumeSizeString(String sz) { volumeSize = sz; }
    public String getVolumeSizeString() { return volumeSize; }
    public void setVolumeSizeForSpecifications(String sz) { volumeSizeForSpecifications = sz; }
    public String getVolumeSizeForSpecifications() { return volumeSizeForSpecifications; }

    public void setVolumeSizeInByte(long size) { volumeByteSize = size; }
    public long getVolumeSizeInByte() { return volumeByteSize; }

    public void setVolumeName( String name ) { volumeName = name; }
    public String getVolumeName() { return volumeName; }

    public void setVolumeLabel( String label ) { volumeLabel = label; }
    public String getVolumeLabel() { return volumeLabel; }

    public void setMountPoint( String mp ) { mountPoint = mp; }
    public String getMountPoint() { return mountPoint; }

    public void setFormatEnable( boolean flag ) { bFormatEnable = flag; }
    public boolean getFormatEnable() { return bFormatEnable; }

    public void setFileSystemType( String f ) { fsType = f; }
    public String getFileSystemType() { return fsType; }

    public void setAllocationUnitSize( String allocU ) { allocationUnitSize = allocU; }
    public String getAllocationUnitSize() { return allocationUnitSize; }
    
    public void setQuickFormat(boolean bQuickFormat) { this.bQuickFormat = bQuickFormat; }
    public boolean getQuickFormat() { return bQuickFormat; }

    public void setCompression(boolean bCompression) { this.bCompression = bCompression; }
    public boolean getCompression() { return bCompression; }
    
    public void setFileSystemId( VxObjID i ) { fsId = i; }
    public VxObjID getFileSystemId() { return fsId; }
    
    public void setVolumeComment( String comment ) { volumeComment = comment; }
    public String getVolumeComment() { return volumeComment; }

    public void setVolumeLayout( int i ) { volumeLayout = i; }
    public int getVolumeLayout() { return volumeLayout; }
    
    public void setLog(boolean bLog) { this.bLog = bLog; }
    public boolean getLog() { return bLog; }
    
    public void setInstant(boolean bInstant) { this.bInstant = bInstant; }
    public boolean getInstant() { return bInstant; }
    
    public void setInitializeZero(boolean bInitZero) { this.bInitZero = bInitZero; }
    public boolean getInitializeZero() { return bInitZero; }
    
    public void setNoLayeredVolumes(boolean bNoLayeredVolume) { this.bNoLayeredVolume = bNoLayeredVolume; }
    public boolean getNoLayeredVolume() { return bNoLayeredVolume; }
    
    public void setMirrored(boolean bMirrored) { this.bMirrored = bMirrored; }
    public boolean getMirrored() { return bMirrored; }
    
    public void setOverride(boolean bOverride) { this.bOverride = bOverride; }
    public boolean getOverride() { return bOverride; }
    
    public void setCreateFS(boolean bCreateFS) { this.bCreateFS = bCreateFS; }
    public boolean getCreateFS() { return bCreateFS; }

    public void setNumberColumns(int columnNumber) { this.columnNumber = columnNumber; }
    public int getNumberColumns() { return columnNumber; }

    public void setStripeUnitSize(int stripeUnitSize) { this.stripeUnitSize = stripeUnitSize; }
    public int getStripeUnitSize() { return stripeUnitSize; }

    public void setNumberMirrors(int mirrorNumber) { this.mirrorNumber = mirrorNumber; }
    public int getNumberMirrors() { return mirrorNumber; }

    /**
     * Forwards the vector to sp as well, so sp must already exist.
     */
    public void setDisks( Vector sd ) { selDisks = sd; sp.setDisks(selDisks); }
    public Vector getDisks() { return selDisks; }

    /**
     * Does nothing until both the layout page and its panel exist. Otherwise it passes the disk
     * count on to the panel.
     */
    public void resetLayoutParams(int numdisks) {
        if (sp == null || sp.cvp1 == null)
            return;

        sp.cvp1.setNumdisks(numdisks);
    }
    
    /**
     * Has the same guard as resetLayoutParams, then reloads the panel from the current disk
     * group's IData.
     */
    public void resetDiskgroupInfo() {
        if (sp == null || sp.cvp1 == null)
            return;

        sp.cvp1.reset(diskGroup.getIData());
    }

    public void setCommands( String c ) { cmds = c; }
    public String getCommands() { return cmds; }

    public void setCreateFSOperation(VxFileSystemCreate fsCreate) { this.fsCreate = fsCreate; }
    public VxFileSystemCreate getCreateFSOp() { return fsCreate; }

    public void setCreateVolumeOp(VmDiskGroupVolcreate createVolumeOp) { this.createVolumeOp = createVolumeOp; }
    public VmDiskGroupVolcreate getCreateVolumeOp() { return createVolumeOp; }

    public VmIAction getAction() { return action; }

    public CreateVolumePage3 getFinalPage() { return thirdPage; }

    /**
     * Any code outside 201–204, including the default 200, returns an empty string.
     */
    public String getMirrorAcrossText() {
        switch (mirrorAcross) {
        case 201:
            return VxVmCommon.resource.getText("CreateVolumeWizard_CONTROLLER");
        case 202:
            return VxVmCommon.resource.getText("CreateVolumeWizard_TRAY");
        case 203:
            return VxVmCommon.resource.getText("CreateVolumeWizard_TARGET");
        case 204:
            return VxVmCommon.resource.getText("CreateVolumeWizard_ENCLOSURE");
        }
        return "";
    }

    /**
     * Works like getMirrorAcrossText, but for codes 101–104. The default 100 and any other value
     * give an empty string.
     */
    public String getStripeAcrossText() {
        switch (stripeAcross) {
        case 101:
            return VxVmCommon.resource.getText("CreateVolumeWizard_CONTROLLER");
        case 102:
            return VxVmCommon.resource.getText("CreateVolumeWizard_TRAY");
        case 103:
            return VxVmCommon.resource.getText("CreateVolumeWizard_TARGET");
        case 104:
            return VxVmCommon.resource.getText("CreateVolumeWizard_ENCLOSURE");
        }
        return "";
    }

    /**
     * Builds the summary as a list of "label value" lines in a fixed order: disk group, storage,
     * selection options, name, size, type, layout numbers, logging, file system and cache. It then
     * hands the list to thirdPage. The statement argument is not read. Both storage vectors must
     * be non-null.
     */
    public void setSpecification(String statement) {
        VmObject      storage;
        String        storageName;
        String        currStorageNames;
        int           i, count, ecount;
        Vector        specs = new Vector();

        specs.addElement(VxVmCommon.resource.getText("DISK_GROUP_ID") + ' ' + diskGroup.getName());

        currStorageNames  = "";
        count  = includedStorage.size();
        ecount = excludedStorage.size();
        if (count > 0) {
            storageName = new String();
            currStorageNames = "";
            for (i = 0; i < count; i++) {
                storage = (VmObject) includedStorage.elementAt(i);
                storageName = "";
                // Disks are shown by their dm name. If the factory raises InvalidTypeException,
                // the name stays empty and the entry adds only a space.
                if (storage.getIData().isA(Codes.vrts_vxvm_disk)) {
                    try {
                        storageName = VmObjectFactory.createDisk(storage.getIData()).getDmname();
                    } catch (InvalidTypeException e) {
                    }
                } else {
                    storageName = storage.getName();
                }
                // Each name is followed by a space. Included disks d1 and d2 give "d1 d2 " with a
                // trailing space.
                currStorageNames += storageName + " ";
            }
            specs.addElement(VxVmCommon.resource.getText("CreateVolumeWizard_INCLUDED_STORAGE_ID") + ' ' + currStorageNames);
        }

        if (ecount > 0) {
            storageName = new String();
            currStorageNames = "";
            for (i = 0; i < ecount; i++) {
                storage = (VmObject) excludedStorage.elementAt(i);
                storageName = "";
                if (storage.getIData().isA(Codes.vrts_vxvm_disk)) {
                    try {
                        storageName = VmObjectFactory.createDisk(storage.getIData()).getDmname();
                    } catch (InvalidTypeException e) {
                    }
                } else {
                    storageName = storage.getName();
                }
                currStorageNames += storageName + " ";
            }
            specs.addElement(VxVmCommon.resource.getText("CreateVolumeWizard_EXCLUDED_STORAGE_ID") + ' ' + currStorageNames);
        }

        // The generic disk-selection text appears only when neither list has entries.
        if (count + ecount == 0) {
            specs.addElement(VxVmCommon.resource.getText("VM_DISK_SELECT"));
        } 

        // These details are shown only for manual selection. The default across codes 100 and 200
        // are left out.
        if (!getAutoSelect()) {
            specs.addElement(VxVmCommon.resource.getText("CreateVolumeWizard_ORDERED_ID") + ' ' + booleanToYesNo(ordered));

            // 100 and 200 are the default "across" settings, which are not shown
            if (stripeAcross != 100)
                specs.addElement(VxVmCommon.resource.getText("CreateVolumeWizard_STRIPE_ACROSS_ID") + ' ' + getStripeAcrossText());

            if (mirrorAcross != 200)
                specs.addElement(VxVmCommon.resource.getText("CreateVolumeWizard_MIRROR_ACROSS_ID") + ' ' + getMirrorAcrossText());
        }
        if(volumeName != null )
        specs.addElement( VxVmCommon.resource.getText("VOLUME_NAME_ID") + ' ' + volumeName );
        specs.addElement(VxVmCommon.resource.getText("SIZE_ID") + ' ' + volumeSizeForSpecifications);

	String type	= getTypeInfo();
	specs.addElement(VxVmCommon.resource.getText("TYPE_ID") + ' ' + type);

	if (getMirrored())
	    specs.addElement(VxVmCommon.resource.getText("MIRROR_NUM_ID") + ' ' + mirrorNumber);

	// Layouts 2, 4 and 1 all add the same column-count and stripe-unit lines. The two branches are
	// identical.
	if (volumeLayout == 2) {
	    specs.addElement(VxVmCommon.resource.getText("COL_NUM_ID") + ' ' + columnNumber);
	    specs.addElement(VxVmCommon.resource.getText("STRIPE_UNIT_ID") + ' ' + stripeUnitSize);
	}
        else if (volumeLayout == 4 || volumeLayout == 1) {                  
	    specs.addElement(VxVmCommon.resource.getText("COL_NUM_ID") + ' ' + columnNumber);
	    specs.addElement(VxVmCommon.resource.getText("STRIPE_UNIT_ID") + ' ' + stripeUnitSize);
	}

        // The logging line appears for any mirrored volume and always for layouts 4, 1 and 5,
        // whatever the mirrored flag is.
        if (getMirrored() || volumeLayout == 4
            || volumeLayout == 1 || volumeLayout == 5) {
	    String enableLogging = booleanToYesNo(bLog);
	    specs.addElement( VxVmCommon.resource.getText("CreateVolumeWizard_ENABLE_LOGGING") + ' ' + enableLogging );
        }

        // The local fsType here hides the field of the same name. It comes from the create
        // operation, not from setFileSystemType.
        if (fsCreate != null) {
            String fsType = fsCreate.getType().toString();
            boolean bFsMount = fsCreate.getMount_also();
            specs.addElement( VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM") + ' ' + fsType );
            String fsMount;
            if (bFsMount) {
                fsMount = fsCreate.getMount_point();
                specs.addElement( VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM_MOUNT") + ' ' + fsMount );
            } else {
                fsMount = VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM_NO");
                specs.addElement( VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM_MOUNT") + ' ' + fsMount );
            }
        }
        else
            specs.addElement( VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM") + ' ' + VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM_NONE") );

        // Cache object details are added only for a cache volume.
        if (isCacheVolume) {
            specs.addElement( VxVmCommon.resource.getText("CACHE_OBJ_NAME") + ' ' + cacheObjName );
            specs.addElement( VxVmCommon.resource.getText("CACHE_VOL_REGION_SIZE") + ' ' + regionSize );
        }

	thirdPage.setSpecifications( specs );
    }

    private final String booleanToYesNo(boolean b) {
        if (b)
            return VxVmCommon.resource.getText("YES_ID");
        else
            return VxVmCommon.resource.getText("NO_ID");
    }

    /**
     * A known layout yields its label, the connector, then the lowercase volume text. An unknown
     * layout yields a single space.
     */
    private final String getTypeInfo() {
	String baseName = "";
	String layoutName = "";
	String connector = " ";

	// Appended after every known layout label. For example, layout 3 with bMirrored false gives
	// the concat text, a space, then this lowercase volume text.
	String loweName = VxVmCommon.resource.getText("LCVOLUME_ID");

	switch (getVolumeLayout()) {
	// Layouts 2 and 3 pick a mirrored variant from bMirrored. Layouts 4, 1 and 5 have a fixed
	// label.
	case 2:
            if (bMirrored)
		layoutName = VxVmLibCommon.resource.getText("VOLTYPE_MIRRORSTRIPED") + connector;
            else
		layoutName = VxVmLibCommon.resource.getText("VOLTYPE_STRIPED") + connector;
	    break;
	case 4:
	    layoutName = VxVmCommon.resource.getText("VOLUME_STRIPE_MIRROR_ID") + connector;
	    break;
	case 1:
	    layoutName = VxVmCommon.resource.getText("VOLUME_RAID5_ID") + connector;
	    break;
	case 3:
            if (bMirrored)
		layoutName = VxVmLibCommon.resource.getText("VOLTYPE_MIRRORCONCAT") + connector;
            else
		layoutName = VxVmLibCommon.resource.getText("VOLTYPE_CONCAT") + connector;
	    break;
	case 5:
	    layoutName = VxVmCommon.resource.getText("VOLUME_CONCAT_MIRROR_ID") + connector;
	    break;
	default:
	    return connector;
	}

	return layoutName + loweName;
    }

    /**
     * Decides whether the file system page is included, then registers pages. Each page is given
     * its previous and next page ids, so the ids passed here must match the ids used in
     * addWizardPage for navigation to work. The two branches differ only in whether
     * CreateFilssystemPage sits before the summary page.
     */
    public void addPages() {
        // no file system page when no file system types are available
        Vector fstypes = VxFileSystemObjectFactory.getFileSystemTypes(diskGroup.getIData());
        if (fstypes == null || fstypes.size() == 0)
            includeFS = false;

        if ( includeFS )
            includeFS = !diskGroup.isSANVMDiskGroup();

        // A misc object in stub mode also removes the file system page.
        VmMisc vmscobj = VmObjectFactory.getMiscObject(diskGroup.getIData());
        if ( vmscobj != null ) {
            if ( vmscobj.getStub_mode() == true ) 
                includeFS = false;
        }

        // Registered under "CreateVolumePage1", which the disk group page names as its previous
        // page.
        fp = new CreateVolumePage1(this, "SelectDiskGroupPage");
        addWizardPage( fp, "CreateVolumePage1" );

        // the file system page is placed between the layout page and the summary page
        if ( includeFS ) {
            addWizardPage(new SelectDiskGroupPage(this, "CreateVolumePage1", "SelectDiskSelectionPolicyPage", diskGroup),
                "SelectDiskGroupPage");
            addWizardPage(new SelectDiskSelectionPolicyPage(this, "SelectDiskGroupPage", "AssignStoragePage", diskGroup),
                "SelectDiskSelectionPolicyPage");
            // Select disks page
            assignStoragePage = new AssignStoragePage (this, "SelectDiskSelectionPolicyPage", "CreateVolumePage2", diskGroup);
            addWizardPage( assignStoragePage, "AssignStoragePage");
            // With a file system, the layout page's next id is CreateFilssystemPage.
            sp = new CreateVolumePage2(this, "AssignStoragePage", "CreateFilssystemPage", diskGroup);
            addWizardPage( sp, "CreateVolumePage2");
            // Allocator pages are added only when a capability model exists. They form the chain
            // template, parameters, rules, disk selection, volume info. The template page's
            // previous id is SelectDiskGroupPage, so Back from it returns to the disk group page.
            if(capabilityModel != null ){
                VMIntTemplateSelectionPage vmTempPage = new VMIntTemplateSelectionPage( this,
                                                                                        "SelectDiskGroupPage",
                                                                                        VMIntCapabilityParameterPage.PAGE_ID,
                                                                                        capabilityModel);
                

                VMIntCapabilityParameterPage vmParamPage = new VMIntCapabilityParameterPage( this,
                                                                                             VMIntTemplateSelectionPage.PAGE_ID,
                                                                                             VMIntRulePage.PAGE_ID,
                                                                                             capabilityModel);

                VMIntRulePage vmRulePage = new VMIntRulePage( this,
                                                              VMIntCapabilityParameterPage.PAGE_ID,
                                                              "VMIntSelectDiskPage",
                                                              capabilityModel);
                
                VMIntSelectDiskPage vmSelDiskPage = new VMIntSelectDiskPage( this,
                                                                             VMIntRulePage.PAGE_ID,
                                                                             VMIntVolumeInfoPage.PAGE_ID,
                                                                             capabilityModel);
                
                // The info page leads to the file system page here. In the branch without a file
                // system it leads to the summary page.
                VMIntVolumeInfoPage vmInfoPage = new VMIntVolumeInfoPage( this,
                                                                          "VMIntSelectDiskPage",
                                                                          "CreateFilssystemPage",
                                                                          capabilityModel);
                                
                addWizardPage( vmTempPage, VMIntTemplateSelectionPage.PAGE_ID);
                addWizardPage( vmParamPage, VMIntCapabilityParameterPage.PAGE_ID);
                addWizardPage( vmRulePage, VMIntRulePage.PAGE_ID);
                addWizardPage( vmSelDiskPage, "VMIntSelectDiskPage");
                addWizardPage( vmInfoPage, VMIntVolumeInfoPage.PAGE_ID);
                // When allocator pages exist, the file system page's previous id is the info page.
                // Otherwise it is CreateVolumePage2.
                createFSPage = new CreateFileSystemPage(this, VMIntVolumeInfoPage.PAGE_ID, "CreateVolumePage3", diskGroup.getIData());
                addWizardPage( createFSPage, "CreateFilssystemPage");

            }
            else{
                createFSPage = new CreateFileSystemPage(this, "CreateVolumePage2", "CreateVolumePage3", diskGroup.getIData());
                addWizardPage( createFSPage, "CreateFilssystemPage");
            }
            // The summary page's previous id is the file system page in this branch.
            thirdPage = new CreateVolumePage3(this, "CreateFilssystemPage");
            addWizardPage( thirdPage, "CreateVolumePage3");
        } else {
            addWizardPage(new SelectDiskGroupPage(this, "CreateVolumePage1", "SelectDiskSelectionPolicyPage", diskGroup),
                "SelectDiskGroupPage");
            addWizardPage(new SelectDiskSelectionPolicyPage(this, "SelectDiskGroupPage", "AssignStoragePage", diskGroup),
                "SelectDiskSelectionPolicyPage");
            // Select disks page
            assignStoragePage = new AssignStoragePage (this, "SelectDiskSelectionPolicyPage", "CreateVolumePage2", diskGroup);
            addWizardPage( assignStoragePage, "AssignStoragePage");
            // Without a file system, the layout page goes straight to the summary page.
            sp = new CreateVolumePage2(this, "AssignStoragePage", "CreateVolumePage3", diskGroup);
            addWizardPage( sp, "CreateVolumePage2");
            if(capabilityModel != null ){
                Bug.log("In allocator loop");                
                VMIntTemplateSelectionPage vmTempPage = new VMIntTemplateSelectionPage( this,
                                                                                        "SelectDiskGroupPage",
                                                                                        VMIntCapabilityParameterPage.PAGE_ID,
                                                                                        capabilityModel);
                

                VMIntCapabilityParameterPage vmParamPage = new VMIntCapabilityParameterPage( this,
                                                                                             VMIntTemplateSelectionPage.PAGE_ID,
                                                                                             VMIntRulePage.PAGE_ID,
                                                                                             capabilityModel);

                VMIntRulePage vmRulePage = new VMIntRulePage( this,
                                                              VMIntCapabilityParameterPage.PAGE_ID,
                                                              "VMIntSelectDiskPage",
                                                              capabilityModel);
                
                VMIntSelectDiskPage vmSelDiskPage = new VMIntSelectDiskPage( this,
                                                                             VMIntRulePage.PAGE_ID,
                                                                             VMIntVolumeInfoPage.PAGE_ID,
                                                                             capabilityModel);
                
                VMIntVolumeInfoPage vmInfoPage = new VMIntVolumeInfoPage( this,
                                                                          "VMIntSelectDiskPage",
                                                                          "CreateVolumePage3",
                                                                          capabilityModel);
                
                
                addWizardPage( vmTempPage, VMIntTemplateSelectionPage.PAGE_ID);
                addWizardPage( vmParamPage, VMIntCapabilityParameterPage.PAGE_ID);
                addWizardPage( vmRulePage, VMIntRulePage.PAGE_ID);
                addWizardPage( vmSelDiskPage, "VMIntSelectDiskPage");
                addWizardPage( vmInfoPage, VMIntVolumeInfoPage.PAGE_ID);
            }
            // The summary page's previous id is the layout page in this branch, even when
            // allocator pages were added.
            thirdPage = new CreateVolumePage3(this, "CreateVolumePage2");
            addWizardPage( thirdPage, "CreateVolumePage3");
        }
    }

    public void showingPage(String pageid) {
    }

    // methods for selection of disks
    // --------------------
    public void setIncludedStorage(Vector value) {
       this.includedStorage = value;
       if (sp.cvp1 != null)
            sp.cvp1.setIncludedStorage(this.includedStorage);
    }

    public Vector getIncludedStorage() { return includedStorage; }

    public void setExcludedStorage(Vector value) {
       this.excludedStorage = value;
       if (sp.cvp1 != null)
            sp.cvp1.setExcludedStorage(this.excludedStorage);
    }

    public Vector getExcludedStorage() { return excludedStorage; }

    public void setMirrorAcross(int mirrorAcross) {
        this.mirrorAcross = mirrorAcross;
        if (sp.cvp1 != null)
            sp.cvp1.setMirrorAcross(this.mirrorAcross);
    }

    public int getMirrorAcross() { return mirrorAcross; }

    public void setStripeAcross(int stripeAcross) {
        this.stripeAcross = stripeAcross;
        if (sp.cvp1 != null)
            sp.cvp1.setStripeAcross(this.stripeAcross);
    }

    public int getStripeAcross() { return stripeAcross; }

    public boolean getOrdered() { return ordered; }
    
    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
        if (sp.cvp1 != null)
            sp.cvp1.setOrdered(this.ordered);
    }

    /**
     * Resets the storage selection to its defaults.
     */
    public void resetStorageSelection()  {
        Vector disks = new Vector();
        setDisks(disks);
        setIncludedStorage(disks);
        setExcludedStorage(disks);
        setOrdered(false);
        setMirrorAcross(200);
        setStripeAcross(100);
        resetDiskgroupInfo();
        resetLayoutParams(getDiskGroup().getDisks().size());
    }

    public void setAutoSelect(boolean value) { this.autoSelect = value; }

    public boolean getAutoSelect() { return autoSelect; }
    
    public boolean getFromDG() { return fromDG; }

    public void setFromDG(boolean fromDG) { this.fromDG = fromDG; }
    
    public VolumeCreationData getNewVolumeCreationDetail(){
        return newVolumeDetails;
    }

    public void setNewVolumeCreationDetail(VolumeCreationData newVolumeDetails){
        this.newVolumeDetails = newVolumeDetails;
    }
    
    public boolean isIsSkipped() {
        return isSkipped;
    }
    
    public void setIsSkipped(boolean isSkipped) {
        this.isSkipped = isSkipped;
    }
    
    public String getVolSize(){
        return volSize;
    }
    
    public void setVolSize(String volSize){
        this.volSize = volSize;
    }
    
    /**
     * Forwards the flag only while an attribute model builder exists and its thread is still
     * alive. Otherwise the call does nothing.
     */
    public void setIsActive(boolean isActive){
        if(modelBuilder != null && modelBuilder.getThread().isAlive())
           modelBuilder.setIsActive(isActive);
    }

    public boolean isIsCapNotInstalled() {
        return isCapNotInstalled;
    }
    
    public void setIsCapNotInstalled(boolean isCapNotInstalled) {
        this.isCapNotInstalled = isCapNotInstalled;
    }
    
    public boolean isIsAllocDg() {
        return isAllocDg;
    }

    /**
     * First runs the action's operation, then asks the capability model to create the storage
     * volume from newVolumeDetails. An XError from either call reaches the caller.
     */
    public void createAllocatorVolume() throws XError{
        action.doOperation();        
        capabilityModel.createStorageVolume(newVolumeDetails);                       
    }

    public CapabilityModel getCapabilityModel(){
        return capabilityModel;
    }

    /**
     * Unregisters from the registry before calling super.dispose. A dispose triggered later by
     * shutdown then finds registry null and skips the removal.
     */
    public void dispose() {
        if ( registry != null ) {
            registry.removeShutdownListener(this);
            registry = null;
        }
        super.dispose();
    }

    /**
     * Registry callback: disposes the wizard when the dialog registry shuts down.
     */
    public void shutdown(VShutdownEvent e) {
        dispose();
    }

    /**
     * Returns 0 when there is no disk group or the model returns no list. Otherwise it returns the
     * number of user template names for the group, looked up by group name.
     */
    public int getUserTemplateCount(){
        int count =0;

        if ( diskGroup != null ){
            String diskGroupName = diskGroup.getName();
            ArrayList alUserTemplateNames = capabilityModel.getUserTemplateNames(diskGroupName);
            if ( alUserTemplateNames != null )
               count = alUserTemplateNames.size();
        }
        return count;
        
    }
    
    public String getSummaryPageId() {
        return null;
    }

    /**
     * The allocator flow always starts at the template selection page.
     */
    public String getFirstPageId(){
        return VMIntTemplateSelectionPage.PAGE_ID;
    }

    public Icon getWaterMark(){
        return null;
    }

    public void setWaterMark(Icon icon){

    }

    /**
     * Sets the defaults that the constructor relies on before registering and building pages.
     * includeFS starts true so that addPages only narrows it, and fromDG starts true until
     * preselected disks clear it. The across codes 200 and 100 are the values that
     * setSpecification hides and resetStorageSelection restores.
     */
    private final void initFields() {
        registry              = null;
        // defaults
        bCreateFS             = false;
        bQuickFormat          = false;
        bCompression          = false;
        bFormatEnable         = true;
        bLog                  = false;
        bInstant              = false;
        bInitZero             = false;
        bNoLayeredVolume      = false;
        bMirrored             = false;
        bOverride             = false;
        includeFS             = true;
        mirrorNumber          = 1;
        columnNumber          = 1;
        stripeUnitSize        = 1;
        selDisks              = new Vector();
        fromDG                = true;
        includedStorage       = new Vector();
        excludedStorage       = new Vector();
        ordered               = false;
        mirrorAcross          = 200;
        stripeAcross          = 100;
        isCacheVolume         = false;
        regionSize            = 0;
        cacheObjName          = "";        
        isSkipped             = false;
        isCapNotInstalled     = false;

    }

    /**
     * Constructor used to invoke the Create Volume Wizard
     * @param vmdg - Disk group in which the volume needs to be created
     * @param selDisks - Disks to be used for volume creation
     */
    public CreateVolumeWizard( VmDiskGroup vmdg, Vector selDisks, VmIAction action ) {
        // Delegates with bIsThinTarget false, so only preselected disks can choose the start page.
        this(vmdg, selDisks, action, false);
    }

    /**
     * Constructor used to invoke the Create Volume Wizard
     * @param vmdg - Disk group in which the volume needs to be created
     * @param selDisks - Disks to be used for volume creation
     */
    public CreateVolumeWizard(VmDiskGroup vmdg, Vector selDisks, VmIAction action, boolean bIsThinTarget) {
        super( VxVmCommon.getLocalizedDialogTitle("CreateVolumeWizard_TITLE", vmdg.getIData()) );        

        // Must run before the registry is assigned, because initFields sets registry to null.
        initFields();
        registry = VDialogRegistry.getDialogRegistry();
        registry.addShutdownListener(this);
        diskGroup = vmdg;        
        this.selDisks = selDisks;        
        if (this.selDisks.size() > 0 )
           fromDG = false;
        this.action = action;
        // larger dialog for the Japanese locale
        if ( I18NUtil.isJapaneseLocale()) {
            // On a Japanese locale the dialog gets a fixed 810 by 600 size.
            setSize(760+50, 600);
        }
        setResizable(true);
        // Build Allocator Related Model for Rules and Attribute Discovery
        try{
            // Builds the capability model from the disk group's parent container. An XError is
            // logged and leaves the model null, which removes the allocator pages.
            IData idata = diskGroup.getIData();
            if(idata != null){
                IContainer ic = idata.getParentContainer();
                if( ic != null ){
                    capabilityModel = new CapabilityModel(ic);
                    boolean discoverAttributes = false;
                    // Attribute discovery is on only when the preference exists and holds true. An
                    // absent preference means false.
                    Object o = VxVmCommon.vup.get("showRulesPage");
                    if(o != null){
                        discoverAttributes = ((Boolean)o).booleanValue();
                    }
                    if(discoverAttributes){
                        modelBuilder = new AttributeModelBuilder(capabilityModel, ic);
                    } else {
                        capabilityModel.setAttributeModel(null);
                    }
                }
            }
        } catch(XError xe){
            Bug.log(xe);
        }

        if ( selDisks != null && selDisks.size() > 0 )
           setAutoSelect(false);
        else
           setAutoSelect(true);

        // add pages to the wizard
        addPages();
        String      pageId = null;
        // For a thin target, an allocator disk group starts at the template page, or at the
        // parameter page when the group has no user templates. Any other group starts at the
        // selection policy page.
        if(bIsThinTarget){
            if ( diskGroup.isAllocatorDiskGroup() ){
                pageId = VMIntTemplateSelectionPage.PAGE_ID;
                if(getUserTemplateCount() == 0){
                    //This check is required when there are no user templates.
                    //In this case, we need to skip template chooser
                    pageId  = VMIntCapabilityParameterPage.PAGE_ID;
                }
                isAllocDg = true;
            }
            else{
                pageId = "SelectDiskSelectionPolicyPage";
                isAllocDg = false;
            }
        }   
        // Preselected disks override the thin-target choice. The disk group is read from the first
        // disk only.
        if ( selDisks != null && selDisks.size() > 0 ) {
            VmDiskGroup selDiskGroup = ((VmDisk) selDisks.elementAt(0)).getDiskGroup();
            if(selDiskGroup != null){
                if ( selDiskGroup.isAllocatorDiskGroup() ){
                    pageId = VMIntTemplateSelectionPage.PAGE_ID;
                    if(getUserTemplateCount() == 0){
                        //This check is required when there are no user templates.
                        //In this case, we need to skip template chooser
                        pageId  = VMIntCapabilityParameterPage.PAGE_ID;
                    }
                    isAllocDg = true;
                }
                else{
                    // For a non-allocator group, both page panels are built now, the preselected
                    // disks become the included storage, and the wizard opens directly on the
                    // layout page.
                    assignStoragePage.setUIPanel(assignStoragePage.buildUI());
                    sp.setUIPanel(sp.buildUI());
                    // preselect the chosen disks
                    setIncludedStorage(getDisks());
                    pageId = "CreateVolumePage2";
                    isAllocDg = false;
                }
            }
        }
        Bug.log("DEVTRACE: " + "allocator dg:" + isAllocDg);
        try {
            // Go to the page
            if(pageId != null)
                gotoPage( pageId );
        }
        catch ( Exception e ) {
            Bug.log(e);
        }
    }
}
