/*
 * Changes the usage flags of one VxVM disk (spare, no-hot-use, reserved, allocator use) through a
 * web wizard. init picks the disk from the selected objects, records its current flags and, when a
 * VmMisc object is found, the hot-relocation spare license. updateWizardData copies those values
 * into configData and sets up either a warning info page or the edit page followed by the summary
 * page. doOperation reads the requested flags back from the map, runs one set-operation for each
 * flag that differs from its recorded value, and returns a single result. The static getters
 * unwrap map values with defaults and are also used by SetDiskUsageWizardPage.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import vrts.vxvm.util.objects2.VmDiskSetallocatoruse;
import vrts.vxvm.util.objects2.VmDiskSetnohotuse;
import vrts.vxvm.util.objects2.VmDiskSetreserve;
import vrts.vxvm.util.objects2.VmDiskSetspare;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * This is the controler class for the disk-setusage wizard.  All the wizard
 * pages' information will be stored in this class while it runs.  This class
 * contains information about the disk and the attributes of the disk.
 *
 */
public class SetDiskUsageWizardHandler extends WizardHandlerAdapter
{
    /*
     * Static variables
     */

    /** The disk-setusage wizard handler id */
    public final static String WIZID = "SetDiskUsageWizard";

    /** The keys to the ConfigData table */
    public final static String DISK = "SETUSAGE_DISK";
    /**
     * Keys into the map shared with the wizard pages; each flag value is stored as a Boolean and
     * read back through the matching static getter.
     */
    public final static String SPARE = "SETUSAGE_SPARE";
    public final static String NOHOTUSE = "SETUSAGE_NOHOTUSE";
    public final static String RESERVED = "SETUSAGE_RESERVED";
    public final static String ALLOCATORUSE = "SETUSAGE_ALLOCATORUSE";
    public final static String CANHOTRELOCSPARE = "SETUSAGE_CANHORRELOCSPARE";

    public final static int SUMMARY = 0;

    /*
     * Instance fields
     */
    private CommonEnvironment environment;


    // The disk to operate on.
    private VmDisk disk;

    // Attributes on the disk.
    private boolean spareOrig;
    /**
     * Flag values captured in init; doOperation compares the requested values against these to
     * decide which operations to create and run.
     */
    private boolean nohotuseOrig;
    private boolean reservedOrig;
    private boolean allocuseOrig;

    /**
     * Starts true from initFields and is replaced only when a VmMisc object was found; when false,
     * doOperation ignores any spare or no-hot-use change.
     */
    private boolean canHotRelocSpare;

    // License misc.
    private VmMisc val_misc;

    // Warning message.
    private String warnMsg;

    // My container.
    private IContainer container;

    // Transfer data.
    private HashMap configData;

    // hostContextName, need to pass in this value through init.
    // So we can get the host that the disks are on.
    private String hostContextName;

    /**
     * Set when a selected name resolves to no IData; updateWizardData passes it to isIDataNull,
     * which can end the method before any pages are added.
     */
    private boolean isObjNull;

    /**
     * Initializer.
     */
    public void init(List contexts, List names, CommonEnvironment environment)
    {
        // Stored first because the warning text here and every later resource lookup need the
        // current locale.
        this.environment = environment;
        IData iData = null;
        
        // hostContextName is null when the Map constructor got no HostContext entry; then no
        // container is found, val_misc stays null and canHotRelocSpare keeps its default of true.
        if(contexts != null && contexts.size() > 0 && hostContextName != null)
          container = VxVmWebCommon.getParentContainer(contexts, hostContextName);

        try {
            if(container != null)
              val_misc = VxVmWebCommon.getVmMiscObject(container);

            // Assign the selected disk whose state is 4 to this.disk.
            if(names != null && names.size() != 0)
            {
                // Objects that are not disks are skipped, and a later qualifying disk replaces an
                // earlier one, so names [d1, d2] with both in state 4 leave disk = d2; a null
                // IData stops the loop with whatever disk was already chosen.
                for(int i = 0; i < names.size();i++)
                {
                    iData = (ContextUtility.getIData((String)names.get(i), contexts));
                    if(iData == null)
                    {
                        isObjNull = true;
                        break;
                    }
                    else if (iData.isA(Codes.vrts_vxvm_disk)) {
                        VmDisk obj = VmObjectFactory.createDisk(iData);

                        // Only a disk in VxVM state 4 is accepted; a selection with no such disk
                        // leaves disk null and produces the warning below.
                        if(obj.getVxvmstate() == 4)
                            disk = obj;
                    }
                }
            }
        } catch (InvalidTypeException itexc) {
            // The exception is only logged, so a failed conversion also ends in the no-valid-disk
            // warning.
            Debug.write(this, itexc);
        }

        // With no disk, the recorded flags keep their initFields defaults of false.
        if (disk == null) {
            // No valid disks were passed in.
            warnMsg = VxVmSchemaHandler.resource.getText("SetDiskUsageWizardHandler_NO_VALID_DISK",
                                       environment.getCurrentLocaleID());
        }
        else {
            spareOrig = disk.getSpare();
            nohotuseOrig = disk.getNoHotUse();
            reservedOrig = disk.getReserved();
            allocuseOrig = disk.isAllocatorDisk();

            if (val_misc != null)
                canHotRelocSpare = val_misc.getLic_hotrelocation_spare();
        }
    }


    /**
     * Update the wizard data, and set up the order of the wizard
     * pages.
     */
    public void updateWizardData(WizardController wc) {
        Debug.write(this, "SetDiskUsageWizardHandler -  updateWizardData");
        try {
        // Check for nulls.
        if ( VxVmLibCommon.isIDataNull(isObjNull, wc, configData, 
                                       environment.getCurrentLocaleID())
             == true )
          return;

	// Update all the fields.
	configData.put(DISK, disk);
	// The recorded values are written so the edit page starts from the disk's current settings;
	// doOperation later reads the user's choices from the same keys.
	configData.put(SPARE, new Boolean(spareOrig));
	configData.put(NOHOTUSE, new Boolean(nohotuseOrig));
	configData.put(RESERVED, new Boolean(reservedOrig));
	configData.put(ALLOCATORUSE, new Boolean(allocuseOrig));
	configData.put(CANHOTRELOCSPARE, new Boolean(canHotRelocSpare));

        // warnMsg is "" from initFields unless init set the warning, so a non-empty message means
        // no valid disk and only the info page is shown, with no way on to the summary.
        if( warnMsg.length() > 0 ) {
            wc.addPage(WizardInfoPage.PAGE_ID,
                       "vrts.vxvm.web.schema.wizards.WizardInfoPage");
            wc.setFirstPage(WizardInfoPage.PAGE_ID);
            configData.put("TITLE", VxVmSchemaHandler.resource.getText(
                               "SetDiskUsageWizardHandler_TITLE",
                               environment.getCurrentLocaleID()));
            configData.put("MESSAGE",warnMsg);
            wc.addConfigData(configData);
        }
        else {
            wc.addConfigData(configData);

            // The edit page comes first; SetDiskUsageWizardPage.commit returns 0, which the
            // transition below maps to the summary page.
            wc.setFirstPage(SetDiskUsageWizardPage.PAGE_ID);

            wc.addPage(SetDiskUsageWizardPage.PAGE_ID,
                       "vrts.vxvm.web.unix.schema.wizards.disk.SetDiskUsageWizardPage");

            wc.addPage(SetDiskUsageSummaryPage.PAGE_ID,
                       "vrts.vxvm.web.unix.schema.wizards.disk.SetDiskUsageSummaryPage");

            wc.addPageTransition(SetDiskUsageWizardPage.PAGE_ID, 0,
                                 SetDiskUsageSummaryPage.PAGE_ID);
        }
        } catch ( Exception ex ) {
          // Any exception is only logged, so the controller can be left with no first page or no
          // config data.
          Debug.write(this, "Exception in updateWizardData");
        }

        Debug.write(this, "Done updateWizardData.");
    }

    /**
     * This starts the wizard operation.  We pull all the data passed in
     * to a valid VmDisk object, and then perform operations on that object.
     */
    public IOperationResult doOperation(HashMap hash)
    {
        VISISOperationResult result = null;
        XError failed = null;

        // Create all the objects we need.
        VmDiskSetspare setspare = null;
        VmDiskSetnohotuse setnohotuse = null;
        VmDiskSetreserve setreserve = null;
        VmDiskSetallocatoruse setallocatoruse = null;

        // Get the requested values from the data table.
        disk = getDisk(hash);

        // A missing or non-Boolean entry reads as false, so an absent key counts as a request to
        // clear that flag.
        boolean spare = getSpare(hash);
        boolean noHotUse = getNoHotUse(hash);
        boolean reserved = getReserved(hash);
        boolean allocatorUse = getAllocatorUse(hash);

        // Set them if they changed.  When spare is turned on and nohotuse
        // off, clear nohotuse before setting spare.
        try {

            // Spare and no-hot-use changes run only when hot-relocation spares are licensed;
            // reserved and allocator use are applied regardless.
            if (canHotRelocSpare == true) {
                if (spare != spareOrig) {
                    setspare = new VmDiskSetspare(disk);

                    if (spare)
                        setspare.setValue(true);
                    else
                        setspare.setValue(false);
                }

                if (noHotUse != nohotuseOrig) {
                    setnohotuse = new VmDiskSetnohotuse(disk);
                    if (noHotUse)
                        setnohotuse.setValue(true);
                    else
                        setnohotuse.setValue(false);
                }

                // The page treats spare and no-hot-use as exclusive, so when spare is being turned
                // on and no-hot-use off, no-hot-use is cleared first. Example: recorded
                // spare=false, nohotuse=true, requested spare=true, nohotuse=false gives
                // setnohotuse(false), then setspare(true). In every other case spare runs first.
                if (setspare != null && setnohotuse != null &&
                    spare == true && noHotUse == false) {
                    setnohotuse.doOperation();
                    setspare.doOperation();                    
                }
                else {
                    if (setspare != null)
                        setspare.doOperation();

                    if (setnohotuse != null)
                        setnohotuse.doOperation();
                }
            }

            // Each remaining flag gets its own operation object, created and run only when its
            // value changed; an XError from an earlier operation skips these.
            if (reserved != reservedOrig) {
                setreserve = new VmDiskSetreserve(disk);
                if (reserved)
                    setreserve.setValue(true);
                else
                    setreserve.setValue(false);
                setreserve.doOperation();
            }

            if (allocatorUse != allocuseOrig) {
                setallocatoruse = new VmDiskSetallocatoruse(disk);
                if (allocatorUse)
                    setallocatoruse.setValue(true);
                else
                    setallocatoruse.setValue(false);

                setallocatoruse.doOperation();
            }
        }
        catch (XError xe) {
            // An XError skips the remaining operations. Objects already created still supply the
            // result below when it carries the error.
            failed = xe;
            Debug.write(this, xe);
        }

        // Get the last non-null result.
        if (setallocatoruse != null)
            result = setallocatoruse.getOperationResult(
                                            environment.getCurrentLocaleID());
        else if (setreserve != null)
            result = setreserve.getOperationResult(
                                            environment.getCurrentLocaleID());
        else if (setnohotuse != null)
            result = setnohotuse.getOperationResult(
                                            environment.getCurrentLocaleID());
        else if (setspare != null)
            result = setspare.getOperationResult(
                                            environment.getCurrentLocaleID());

        // A failure the picked result does not carry is reported with its own error. When no
        // operation failed, the picked result's text is set to the success message.
        if (failed != null && (result == null || result.getError() == null))
            result = new VISISOperationResult(failed.getErrorDescription(
                             environment.getCurrentLocaleID()), failed, null);
        else if (result == null)
            result = new VISISOperationResult(VxVmSchemaHandler.resource.getText(
                             "SetDiskUsageWizardHandler_SUCCESS",
                             environment.getCurrentLocaleID()));
        else if (failed == null)
            result.setResult(VxVmSchemaHandler.resource.getText(
                             "SetDiskUsageWizardHandler_SUCCESS",
                             environment.getCurrentLocaleID()));

        // Never null here: each branch above either keeps a picked result or builds a new one.
        return result;
    }

    /**
     * Returns the id of this wizard handler.
     */
    public String getHandlerId() {
        return WIZID;
    }

    /*
     *   Access functions.
     */
    public static VmDisk getDisk(HashMap configData) {
        // The getters return a default (null, or false for flags) when the key is absent or holds
        // a value of another type; the ClassCastException is swallowed on purpose.
        Object obj = null;
        VmDisk vmd = null;

        obj = configData.get(DISK);

        try {
            if (obj != null)
                vmd = (VmDisk)obj;
        } catch (ClassCastException cce) {
        }

        return vmd;
    }

    public static boolean getSpare(HashMap configData) {
        Object obj = null;
        boolean spare = false;

        obj = configData.get(SPARE);

        try {
            if (obj != null)
                spare = ((Boolean)obj).booleanValue();
        } catch (ClassCastException cce) {
        }

        return spare;
    }

    public static boolean getNoHotUse(HashMap configData) {
        Object obj = null;
        boolean nohotuse = false;

        obj = configData.get(NOHOTUSE);

        try {
            if (obj != null)
                nohotuse = ((Boolean)obj).booleanValue();
        } catch (ClassCastException cce) {
        }

        return nohotuse;
    }

    public static boolean getReserved(HashMap configData) {
        Object obj = null;
        boolean reserved = false;
        obj = configData.get(RESERVED);

        try {
            if (obj != null)
                reserved = ((Boolean)obj).booleanValue();
        } catch (ClassCastException cce) {
        }

        return reserved;
    }

    public static boolean getAllocatorUse(HashMap configData) {
        Object obj = null;
        boolean allocusage = false;
        obj = configData.get(ALLOCATORUSE);

        try {
            if (obj != null)
                allocusage = ((Boolean)obj).booleanValue();
        } catch (ClassCastException cce) {
        }

        return allocusage;
    }

    public static boolean getCanHotRelocSpare(HashMap configData) {
        Object obj = null;
        // Defaults to true, unlike the other flags, matching the initFields default, so a map
        // without this key still enables the spare and no-hot-use checkboxes.
        boolean hrspare = true;

        obj = configData.get(CANHOTRELOCSPARE);

        try {
            if (obj != null)
                hrspare = ((Boolean)obj).booleanValue();
        } catch (ClassCastException cce) {
        }

        return hrspare;
    }    

    /*
     * Constructor and initializing functions.
     */
    private final void initFields() {
        // Gives every field a known value before init runs; without it warnMsg and configData
        // would be null and updateWizardData would fail.
        spareOrig = false;
        nohotuseOrig = false;
        reservedOrig = false;
        allocuseOrig = false;
        canHotRelocSpare = true;
        // An empty warning means no problem; updateWizardData tests its length, so it must never
        // be null.
        warnMsg = "";
        container = null;
        configData = new HashMap();
        // The no-argument constructor leaves this as "", which is not null, so init still calls
        // getParentContainer with an empty name when contexts are given.
        hostContextName = "";
        isObjNull = false;
    }

    /** Constructor */
    public SetDiskUsageWizardHandler() {
        initFields();
    }

    public SetDiskUsageWizardHandler(Map params) {
        initFields();
        // A missing HostContext entry makes this null, and init then skips the container and
        // license lookup.
        hostContextName = (String)params.get("HostContext");
    }
}
