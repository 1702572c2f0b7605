package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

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
import vrts.vxvm.util.objects2.VmDiskGroupUpgrade;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

// Wizard handler for upgrading a disk group.
// doOperation() is called when the finish button is pressed.
public class UpgradeDGWizardHandler extends WizardHandlerAdapter {
    // define handlerId and session object name
    public static final String WIZID = "UpgradeDGWizard";
    public static final String SEL_DG = "UpgradeDG_SEL_DG";

    // Objects passed to init method
    private boolean isObjNull;
    private Vector val_dgs;
    private VmDiskGroup selDG;

    // Miscellaneous objects
    private CommonEnvironment environment;

    // define wizard pages
    public final static int SUMMARY = 0;

    /**
     * init(): initializes the Wizard data
     * @param: data passed by the page in pageContext of the jsp
     * @return: none
     */
    public void init(List contexts, List uiObjects,
        CommonEnvironment environment) {
        this.environment = environment;

        // The same Vector is reused, so groups from an earlier init() are dropped before the scan
        // starts. The constructor creates it through initFields(), so it is never null here.
        val_dgs.clear();
        isObjNull = false;
        selDG = null;
        IData vmObject;
        try {
            if (uiObjects != null && uiObjects.size() != 0) {
                for (int i = 0; i < uiObjects.size(); i++) {
                    vmObject = ContextUtility.getIData((String) uiObjects
                        .get(i), contexts);

                    // A missing object stops the scan at that point. isObjNull then makes
                    // updateWizardData() return early, before any wizard page is added.
                    if (vmObject == null) {
                        // Hit race condition, object is no longer available
                        isObjNull = true;
                        break;
                    }
                    // Objects that are not disk groups are skipped without notice.
                    if (vmObject.isA(Codes.vrts_vxvm_diskgroup)) {
                        VmDiskGroup diskgroup = VmObjectFactory
                            .createDiskGroup(vmObject);
                        // Only disk groups that pass checkDiskgroup() become upgrade candidates.
                        if (checkDiskgroup(diskgroup)) {
                            val_dgs.add(diskgroup);
                        }
                    }
                }
            }
        } catch (InvalidTypeException exc) {
            // An InvalidTypeException ends the scan. Groups added before it stay in val_dgs.
            Debug.write(this, exc);
        }
        // Select the first one
        if (val_dgs.size() > 0) {
            // Only the first valid group is upgraded. Any further candidates are kept but never
            // used.
            selDG = (VmDiskGroup) val_dgs.elementAt(0);
        }
    }

    /**
     * updateWizardData(): updates the Wizard data with additional pages and
     * data as per configuration
     * @param: WizardController controller
     * @return: none
     */
    public void updateWizardData(WizardController controller) {
        try {
            HashMap map = new HashMap(); // hashmap Containing wizardinfo info

            // When the object vanished, the method returns here without adding any page.
            if (VxVmLibCommon.isIDataNull(isObjNull, controller, map,
                environment.getCurrentLocaleID())) {
                map
                    .put("TITLE", UpgradeDGWizardHandler.WIZID
                        + "_TITLE");
                return;
            }

            // Add the selDgs into the map
            map.put(this.SEL_DG, selDG);

            // If no group qualified, the wizard shows only the info page with the "no disk group"
            // message instead of the confirm and summary pages.
            if (selDG == null) {
                controller.addPage(WizardInfoPage.PAGE_ID,
                    "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                controller.setFirstPage(WizardInfoPage.PAGE_ID);

                map.put("TITLE", VxVmSchemaHandler.resource.getText(
                    UpgradeDGWizardHandler.WIZID + "_TITLE",
                    environment.getCurrentLocaleID()));
                map.put("MESSAGE", VxVmSchemaHandler.resource
                    .getText(UpgradeDGWizardHandler.WIZID + "_NODG",
                        environment.getCurrentLocaleID()));
                controller.addConfigData(map);
                return;
            } else {
                // The map carries SEL_DG, so the pages can read the selected group back through
                // getDiskgroup().
                controller.addConfigData(map);
            }

            // Set the first page
            controller.setFirstPage(UpgradeDGConfirmPage.PAGE_ID);

            // Add the confirmation page
            controller.addPage(UpgradeDGConfirmPage.PAGE_ID,
                "vrts.vxvm.web.unix.schema.wizards.diskgroup.UpgradeDGConfirmPage");
            controller.addPage(UpgradeDGSummaryPage.PAGE_ID,
                "vrts.vxvm.web.unix.schema.wizards.diskgroup.UpgradeDGSummaryPage");
            // The confirm page moves to the summary page on transition SUMMARY, which is 0.
            controller.addPageTransition(UpgradeDGConfirmPage.PAGE_ID,
                this.SUMMARY, UpgradeDGSummaryPage.PAGE_ID);
        } catch (Exception e) {
            // Any failure is only logged, and the controller keeps whatever pages were already
            // added.
            Debug.write(this, "Exception in updateWizardData");
        }
    }

    /**
     * doOperation(): does the work
     * @param map session data
     * @return: IOperationResult of the upgrade
     */
    public IOperationResult doOperation(HashMap map) {
        VmDiskGroup dg = null;

        String strRatio = null;
        VmDiskGroupUpgrade dgupr = null;
        boolean succeeded = false;

        try {
            // An XError from the upgrade is logged, not rethrown. The result below is still taken
            // from dgupr.
            dgupr = new VmDiskGroupUpgrade(selDG);
            dgupr.doOperation();
            succeeded = true;
        } catch (XError exc) {
            Debug.write(this, exc);
        }

        // Compose the operation result to return
        VISISOperationResult result = dgupr
            .getOperationResult(environment.getCurrentLocaleID());
        if (succeeded) {
            result
                .setResult(VxVmSchemaHandler.resource
                    .getText(UpgradeDGWizardHandler.WIZID + "Handler_SUCCESS",
                        environment.getCurrentLocaleID()));
        }
        return result;
    }

    /**
     * getHandlerId(): returns the unique id for the handler
     * @param: none
     * @return: String unique id for the handler
     */
    public String getHandlerId() {
        return UpgradeDGWizardHandler.WIZID;
    } // end getHandlerId()

    //////////////////////////////////////////////////////
    //            PUBLIC STATIC METHODS for Getting     //
    //            the session objects                   //
    //////////////////////////////////////////////////////

    public static VmDiskGroup getDiskgroup(HashMap map) {
        VmDiskGroup dg = null;
        // This returns null when the key is absent or holds something other than a VmDiskGroup.
        Object object = map.get(UpgradeDGWizardHandler.SEL_DG);
        try {
            if (object != null) {
                dg = (VmDiskGroup) object;
            }
        } catch (ClassCastException e) {
            // not a disk group, return null
        }
        return dg;
    }

    /**
     * checkDiskgroup(): checks for the validity of the given diskgroup
     * @param: vmDg the disk group to check
     * @return: boolean true- valid false- invalid
     */
    public boolean checkDiskgroup(VmDiskGroup vmDg) {
        // A group qualifies only if it is enabled, imported and not already current. The first
        // failing test decides the outcome.
        if (vmDg.getDisabled()) {
            return false;
        } else if (!vmDg.getImported()) {
            return false;
        } else if (vmDg.getCurrent()) {
            return false;
        }
        return true;
    } // end checkDiskgroup

    /**
     * This resets the handler to its empty state: no missing object, no candidates and no
     * selection.
     */
    private final void initFields() {
        isObjNull = false;
        val_dgs = new Vector();
        selDG = null;
    }

    public UpgradeDGWizardHandler() {
        initFields();
    }
}
