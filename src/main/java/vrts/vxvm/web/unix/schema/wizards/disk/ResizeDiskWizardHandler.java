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
import vrts.vxvm.util.objects2.VmDiskResize;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 *
 * resize disk wizard handler
 *
 */

public class ResizeDiskWizardHandler extends WizardHandlerAdapter {

    /**
     * Resize Disk wizard id
     */
    public static final String WIZID = "ResizeDiskWizard";

    /**
     * DISK - key to disk in sessionData
     */
    public static final String DISK = "RESIZEDISK_DISK";

    /**
     * FORCE - key to force flag in sessionData
     */
    public static final String FORCE = "RESIZEDISK_FORCE";

    /**
     * NEWSIZESECTOR - key to new size sector in sessionData
     */
    public static final String NEWSIZESECTOR = "RESIZEDISK_NEW_SIZE_SECTOR";

    /**
     * NEWSIZE - key to new size in sessionData
     */
    public static final String NEWSIZE = "RESIZEDISK_NEW_SIZE";

    /**
     * UNIT - key to unit in sessionData
     */
    public static final String UNIT = "RESIZEDISK_UNIT";

    /**
     * CONFMSG - confirmation msg key in sessionData
     */
    public static final String CONFMSG = "RESIZEDISK_CONFMSG";

    // transition to the ResizeDisk confirm page
    static public final int CONFIRM = 0;

    // transition to the ResizeDisk summary page
    static public final int SUMMARY = 1;

    // session data
    private HashMap configData;

    // environment
    private CommonEnvironment environment;

    // disk
    private VmDisk disk;

    // container object
    private IContainer container;

    // name of the host context
    private String hostContextName;

    //last selected context is null
    private boolean isObjNull;
    
    /**
     * Initializes the handler with the Disk objects and user's preferences.
     * @param contexts - context
     * @param ids - the list of iDatas selected for this operation.
     * @param env - user's environment preferences.
     */
    public void init(List contexts, List ids, CommonEnvironment env) {

        // Set before any early return, because updateWizardData reads the locale from it on every
        // path.
        environment = env;

        if (contexts != null && contexts.size() > 0) {
            // hostContextName is null only when the map constructor found no "HostContext" key;
            // container then stays null.
            if (hostContextName != null) {
                container = VxVmWebCommon.getParentContainer(contexts,
                        hostContextName);
            }
        }

        // a missing iData is flagged here and reported in updateWizardData
        try {
            // Only the first selected id is used; any further ids are ignored.
            if (ids != null && ids.size() != 0) {
                IData iData = ContextUtility.getIData((String) ids.get(0), contexts);
                // A failed lookup leaves disk null and sets the flag that updateWizardData checks
                // first.
                if (iData == null) {
                    isObjNull = true;
                    return;
                }
                // Only a disk in state 4 or 6 is kept. Any other state, or an iData that is not a
                // disk, leaves disk null, and updateWizardData then shows the info page.
                if (iData.isA(Codes.vrts_vxvm_disk)) {
                    VmDisk tmpdisk = VmObjectFactory.createDisk(iData);
                    int state = tmpdisk.getVxvmstate();
                    if (state == 4
                            || state == 6) {
                        disk = tmpdisk;
                    }
                }
            }
        } catch (InvalidTypeException e) {
            // A type error is only logged; disk stays null and the no-disk path follows.
            Debug.write(this, e);
        }
    }


    /**
     * Perform all the initialisation necessary for invoking this wizard.
     * @param wizard - the controller which maintains the state and flow of
     * information across the various pages it controls.
     */
    public void updateWizardData(WizardController wizard) {

        Debug.write(this, "in: -  updateWizardData");

        try {
            // When init flagged a missing iData, only the title is stored and no pages are added
            // here.
            if (VxVmLibCommon.isIDataNull(isObjNull, wizard, configData, environment.getCurrentLocaleID())) {
                String title = VxVmSchemaHandler.resource.getText(
                        "ResizeDiskWizard_TITLE", environment.getCurrentLocaleID());
                configData.put("TITLE", title);
                return;
            }
            // Stored even when null; pages read it back through getDisk, which returns null for a
            // missing entry.
            configData.put(DISK, disk);

            // if disk is non null then we got a disk and we
            // should be able to add pages else we should just display the info page
            // and inform the user to select a disk.
            if (disk == null) {
                // No usable disk: the wizard has just the info page, with the no-disk message as
                // its text.
                wizard.addPage(WizardInfoPage.PAGE_ID,"vrts.vxvm.web.schema.wizards.WizardInfoPage");
                wizard.setFirstPage(WizardInfoPage.PAGE_ID);
                String title = VxVmSchemaHandler.resource.getText(
                        "ResizeDiskWizard_TITLE", environment.getCurrentLocaleID());

                configData.put("TITLE", title);
                String msg = VxVmSchemaHandler.resource.getText(
                        "ResizeDiskWizard_NODISK", environment.getCurrentLocaleID());

                configData.put("MESSAGE", msg);

                wizard.addConfigData(configData);
                return;
            }

            // The config data is handed over before the pages are registered, so every page sees
            // the disk entry.
            wizard.addConfigData(configData);
            wizard.setFirstPage(ResizeDiskPage.PAGE_ID);
            wizard.addPage(ResizeDiskPage.PAGE_ID,"vrts.vxvm.web.unix.schema.wizards.disk.ResizeDiskPage");
            wizard.addPage(ResizeDiskConfirmPage.PAGE_ID,"vrts.vxvm.web.unix.schema.wizards.disk.ResizeDiskConfirmPage");
            wizard.addPage(ResizeDiskSummaryPage.PAGE_ID,"vrts.vxvm.web.unix.schema.wizards.disk.ResizeDiskSummaryPage");

            // The resize page may go straight to the summary (SUMMARY) or through the confirm page
            // (CONFIRM); the confirm page only leads to the summary.
            wizard.addPageTransition(ResizeDiskPage.PAGE_ID, CONFIRM,
                    ResizeDiskConfirmPage.PAGE_ID);
            wizard.addPageTransition(ResizeDiskPage.PAGE_ID, SUMMARY,
                    ResizeDiskSummaryPage.PAGE_ID);
            wizard.addPageTransition(ResizeDiskConfirmPage.PAGE_ID, SUMMARY,
                    ResizeDiskSummaryPage.PAGE_ID);
        } catch (Exception e) {
            // Any failure is only logged, so the wizard may keep whatever pages were added before
            // it.
            Debug.write(this, "Exception in updateWizardData");
        }

        Debug.write(this, "Done " + "updateWizardData.");
    }


    /**
     * Performs the work of doing the operation
     * @param sessionData - data from all pages in wizard
     */
    public IOperationResult doOperation(HashMap sessionData) {

        String diskText = null;
        String sizeText = null;
        // Uses the disk captured in init; the resize pages are only added when that disk is
        // non-null.
        VmDiskResize diskResize = new VmDiskResize(disk);

        // The size is sent in sectors with an 's' suffix, e.g. 2097152 becomes "2097152s". With no
        // sector value stored it becomes "0s".
        long newSizeSector = getNewSizeSector(sessionData);
        sizeText = Long.toString(newSizeSector);
        sizeText = new StringBuffer().append(sizeText).append('s').toString();

        boolean mforce = getForce(sessionData);
        boolean failed = false;

        try {
            // set details for worker object.
            diskResize.setSize(sizeText);
            // Force is only set when requested; otherwise the worker keeps its own default.
            if (mforce) {
                diskResize.setForce(true);
            }

            // invoke the task to resize the disk
            diskResize.doOperation();

        } catch (XError ex) {
            // An XError is logged and noted; the result is still fetched and returned below.
            Debug.write(this, ex);
            failed = true;
        }

        // Get the result and send it back
        VISISOperationResult result = diskResize
                .getOperationResult(environment.getCurrentLocaleID());
        // The result text is set to the success message only when the call above succeeded.
        if (!failed) {
            String msg = VxVmSchemaHandler.resource.getText(
                    "ResizeDiskWizardHandler_SUCCESS",environment.getCurrentLocaleID());
            result.setResult(msg);
        }
        return (IOperationResult) result;
    }

    /**
     * @return id for this handler
     */
    public String getHandlerId() {
        return WIZID;
    }

    /**
     * @return disk found in map
     * @param sessionData - data from all pages in wizard
     */
    public static VmDisk getDisk(HashMap sessionData) {
        // Each getter below returns a fixed default when the key is missing or holds the wrong
        // type, and never throws for those cases.
        Object obj = sessionData.get(DISK);
        VmDisk disk = null;

        try {
            if (obj != null) {
                disk = (VmDisk) obj;
            }
        } catch (ClassCastException e) {
            // return null
        }

        return disk;
    }

    /**
     * @return newsizeSector when the new size is specified in sectors
     * @param sessionData - data from all pages in wizard
     */
    public static long getNewSizeSector(HashMap sessionData) {
        // Returns 0 when no Long is stored under the key.
        Object obj = sessionData.get(NEWSIZESECTOR);
        long newSizeSector = 0;

        try {
            if (obj != null) {
                newSizeSector = ((Long) obj).longValue();
            }
        } catch (ClassCastException e) {
            // return default of 0
        }

        return newSizeSector;
    }

    /**
     * @return new size
     * @param sessionData - data from all pages in wizard
     */
    public static String getNewSize(HashMap sessionData) {
        Object obj = sessionData.get(NEWSIZE);
        String newSize = "";

        try {
            if (obj != null) {
                newSize = (String) obj;
            }
        } catch (ClassCastException e) {
            // return empty string
        }

        return newSize;
    }

    /**
     * @return Unit of newsize 
     * @param sessionData - data from all pages in wizard
     */
    public static String getUnit(HashMap sessionData) {
        Object obj = sessionData.get(UNIT);
        String mUnit = "";

        try {
            if (obj != null) {
                mUnit = (String) obj;
            }
        } catch (ClassCastException e) {
            // return empty string
        }

        return mUnit;
    }

    /**
     * @return force - boolean flag 
     * @param sessionData - data from all pages in wizard
     */
    public static boolean getForce(HashMap sessionData) {
        Object obj = sessionData.get(FORCE);
        boolean mforce = false;

        try {
            if (obj != null) {
                mforce = ((Boolean) obj).booleanValue();
            }
        } catch (ClassCastException e) {
            // return default of false
        }

        return mforce;
    }

    /**
     *  @return confmsg - confirm message
     *  @param sessionData - data from all pages in wizard
     */
    public static String getConfirmMsg(HashMap sessionData) {
        Object obj = sessionData.get(CONFMSG);
        String confmsg = "";

        try {
            if (obj != null) {
                confmsg = (String) obj;
            }
        } catch (ClassCastException e) {
            // return empty string
        }

        return confmsg;
    }

    /** 
     * Creates the wizard handler, taking the host context name
     * from the given map.
     *
     */
    public ResizeDiskWizardHandler(Map map) {
        // this() sets the defaults first. The host name is then replaced by the map value, which
        // is null if the key is absent.
        this();
        if (map != null) {
            hostContextName = (String) map.get("HostContext");
        }

    }//end constructor 

    /** 
     * Creates the wizard handler with default values.
     *
     */
    public ResizeDiskWizardHandler() {
        // No-arg defaults: empty config map, flag cleared, container unset until init.
        container = null;
        configData = new HashMap();
        hostContextName = "";
		isObjNull = false;
    }

}
