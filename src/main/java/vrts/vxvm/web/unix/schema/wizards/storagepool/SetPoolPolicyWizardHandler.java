/*
 * Prepares and carries out the wizard that changes a storage pool's autogrow and self-sufficient
 * policies. init takes the first selected object that is a storage pool. initData looks the pool
 * up through an allocator request handler by disk group and pool name, and builds the two option
 * lists and the pool's current codes. updateWizardData then registers either the policy and
 * summary pages, storing their data under the key constants that the static getters read back, or
 * an information page showing err_msg. doOperation reads the final pool and codes from the session
 * map and applies them with the handler built in initData, so init has to run first.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.storagepool.EnumAutogrowType;
import vrts.salloc.storagepool.EnumSelfSufficientType;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class SetPoolPolicyWizardHandler extends WizardHandlerAdapter {


    public static final String WIZID = "SetPoolPolicyWizard";

    /**
     * Key constants shared by the configuration data built here and the session maps the pages
     * write; the static getters at the end read them back.
     */
    public static final String SELSP = "SEL_SP";

    public static final String AUTOGROW = "AUTOGROW";

    public static final String SELFSUFFICIENT = "SELF_SUFFICIENT";

    public static final String SELAUTOGROW = "SEL_AUTOGROW";

    public static final String SELSELFSUFFICIENT = "SEL_SELFSUFFICIENT";

    public static final String SPOBJ = "SP_OBJ";


    /**
     * Transition code linking the policy page to the summary page.
     */
    public static final int SUMMARY = 0;

    private CommonEnvironment environment;

    private IContainer container;

    /**
     * Empty means no error; any non-empty text makes updateWizardData show the information page
     * instead of the policy pages.
     */
    private String err_msg;

    private StoragePoolObject selSP;

    /**
     * Created in initData and reused by doOperation to apply the policy.
     */
    private AllocatorRequestHandler allocHandler;

    private Vector listAutogrow;

    private Vector listSelfSufficient;

    private int selAutogrow;

    private int selSelfSufficient;

    /**
     * Selected pool's data object, passed to the summary page under SPOBJ for the license check.
     */
    private IData spObj;


    public SetPoolPolicyWizardHandler() {
        initFields();
    }

    public void init(List containers, List selectedIds,
                     CommonEnvironment env){


        Debug.write(this, "init - SetPoolPolicyWizardHandler");

        Debug.write(this, " init contextInfo = " +
                    String.valueOf(selectedIds));
        Debug.write(this, String.valueOf(containers));


        environment = env;

        IData currentData = null;

        // containers may be null or empty, in which case no data is selected.
        if (containers == null || containers.size() == 0) {
            currentData = null;
        }
        else {
            // since the wizard is invoked in the context of just one data
            // object we can ignore others
            container = (IContainer) containers.get(0); // not used.
        }

        // With no selection the search loop is skipped and currentData stays null, which leads to
        // the SP_NOT_VALID message below.
        if (selectedIds == null || selectedIds.size() == 0) {
            Debug.write(this, "No user selection");
            currentData = null;
            // nothing selected in right panel, so skip processing.
        }
        else {
            // Takes the first selected id whose object is a storage pool; ids of other object
            // types are skipped.
            for (int i = 0; i < selectedIds.size(); i++) {
                String id = (String) selectedIds.get(i);
                IData data = ContextUtility.getIData(id, containers);
                if (data.isA(Codes.vrts_vxvm_sp)) {
                    currentData = data;
                    break; // need not process others.
                }
            }
        }

        // With no pool selected, initData is skipped and err_msg is set, so updateWizardData
        // shows the information page.
        if (currentData == null) {
            err_msg =
                VxVmSchemaHandler.resource.
                getText("SP_NOT_VALID",
                        environment.getCurrentLocaleID());
            return;
        } else {
            this.spObj = currentData;
        }

        initData(currentData);

    }

    /**
     * Call this method in init or to obtain information.
     */
    public void initData( IData input ) {


        try {


            // Built from the pool's parent container and kept in the field because doOperation
            // uses the same handler.
            allocHandler =
                new AllocatorRequestHandler(input.getParentContainer());


            // get the current SP name
            String strSPName = null;
            // A missing Name property or a null value leaves strSPName null, which sets
            // SP_NOT_VALID and returns before any list is filled.
            Property pSPName = input.getProperty("Name");
            if (pSPName != null) {
                Object obj = pSPName.getValue();
                if ((obj != null)) {
                    strSPName = obj.toString();
                }
            }
            if (strSPName == null) {
                err_msg =
                    VxVmSchemaHandler.resource.
                    getText("SP_NOT_VALID",
                            environment.getCurrentLocaleID());
                return;
            }



            //
            // get the parent dg name
            //
            String strParentDgName =
                AllocatorHelper.getDiskGroupName(input);

            // Same outcome when the pool's disk group name can't be found.
            if (strParentDgName == null) {
                err_msg =
                    VxVmSchemaHandler.resource.
                        getText("SP_NOT_VALID",
                                environment.getCurrentLocaleID());
                return;
            }


            selSP = allocHandler.getStoragePool(strParentDgName,
                        strSPName);


            // getObject(1) lands at index 0 and getObject(2) at index 1, matching the pages' rule
            // that code n is shown at index n-1.
            listAutogrow.add(EnumAutogrowType.getObject(1));
            listAutogrow.add(EnumAutogrowType.getObject(2));
            // The pool's current autogrow setting becomes the preselected code.
            selAutogrow = selSP.getAutoGrow();


            // Three self-sufficient entries, getObject(1) to getObject(3), at indexes 0 to 2.
            listSelfSufficient.add(EnumSelfSufficientType.getObject(1));
            listSelfSufficient.add(EnumSelfSufficientType.getObject(2));
            listSelfSufficient.add(EnumSelfSufficientType.getObject(3));
            selSelfSufficient = selSP.getSelfSufficient();

        } catch (XError v) {
            // If the error has no description for the current locale, the default locale is tried
            // instead.
            err_msg = v.getErrorDescription();
            if (err_msg == null || err_msg.trim().equals("")) {
                err_msg = v.getErrorDescription
                    (AllocatorConstants.defaultLocale);
            }


        } catch (Exception e) {
            // Other failures print a stack trace to standard output and use the exception's
            // message as err_msg.
            e.printStackTrace(System.out);
            err_msg = e.getMessage();
        }
    }
    /**
     * updates the wizard controller with the data that is required
     * by the various pages of the wizard
     */
    public void updateWizardData(WizardController controller) {
        Debug.write(this, "in: -  updateWizardData");
        try{
            HashMap configData = new HashMap();
            // An empty err_msg means initData succeeded.
            if (err_msg == null || err_msg.length() <= 0) {

                // Stored under the shared keys so each page's init can read them with the static
                // getters.
                configData.put(SELSP, selSP);
                configData.put(SPOBJ, spObj);

                configData.put(AUTOGROW, listAutogrow);
                configData.put(SELFSUFFICIENT, listSelfSufficient);

                configData.put(SELAUTOGROW, new Integer(selAutogrow));
                configData.put(SELSELFSUFFICIENT, new Integer(selSelfSufficient));


                controller.addConfigData(configData);
                // Each page is registered by id together with its fully qualified class name, and
                // the policy page is made the first page.
                controller.addPage(SetPoolPolicyPage.PAGE_ID,
                    "vrts.vxvm.web.unix.schema.wizards.storagepool.SetPoolPolicyPage");
                controller.setFirstPage(SetPoolPolicyPage.PAGE_ID);
                controller.addPage(SetPoolPolicySummaryPage.PAGE_ID,
 "vrts.vxvm.web.unix.schema.wizards.storagepool.SetPoolPolicySummaryPage");


                // After the policy page, transition code SUMMARY leads to the summary page.
                controller.addPageTransition(
                SetPoolPolicyPage.PAGE_ID,
                SUMMARY,
                SetPoolPolicySummaryPage.PAGE_ID);



            } else {
                controller.addPage(
                        WizardInfoPage.PAGE_ID,
                        "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                controller.setFirstPage(WizardInfoPage.PAGE_ID);
                // The information page gets its title and err_msg under the TITLE and MESSAGE
                // keys.
                configData.put("TITLE",
                            VxVmSchemaHandler.resource.
                            getText("SetPoolPolicyWizard_TITLE",
                                    environment.getCurrentLocaleID()));
                configData.put("MESSAGE", err_msg);
                controller.addConfigData(configData);
            }
        } catch (Exception e){
            // Exceptions are only logged; pages or data added before the failure stay in the
            // controller.
            Debug.write(this, "Exception in updateWizardData");
        }

        Debug.write(this, "Done updateWizardData.");
    }


    public IOperationResult doOperation(HashMap sessionData) {

        String errMsg = null;
        String err = "";

        // Values come from the session map rather than the fields, so the choices made on the
        // policy page are the ones applied.
        selSP = getSelSP(sessionData);
        selAutogrow = getSelAutogrow(sessionData);
        selSelfSufficient = getSelSelfSufficient(sessionData);


        try {
            // Only XError is caught; its description, or the default-locale one if blank, becomes
            // the error text, and an empty text means success.
            allocHandler.setPoolPolicy(selSP, selAutogrow, selSelfSufficient);
        } catch (XError v) {
            errMsg = v.getErrorDescription();
            if (errMsg == null || errMsg.trim().equals("")) {
                errMsg = v.getErrorDescription
                    (AllocatorConstants.defaultLocale);
            }
            err = errMsg;
        }




        return createOperationResult(err);
    }

    public VISISOperationResult createOperationResult(String errMsg) {
        VISISOperationResult opResult = null;
        // A non-empty errMsg means failure. On success errMsg is empty, so the result text starts with a
        // newline before the success text.
        if (errMsg.length() > 0) {
            opResult = new VISISOperationResult(
                errMsg + '\n' +
                VxVmSchemaHandler.resource.
                getText("SetPoolPolicyWizardHandler_FAIL",
                        environment.getCurrentLocaleID()));
        } else {
            opResult =  new VISISOperationResult(
                errMsg + '\n' +
                VxVmSchemaHandler.resource.
                getText("SetPoolPolicyWizardHandler_SUCCESS",
                        environment.getCurrentLocaleID()));
        }
        return opResult;
    }

    public String getHandlerId() {
        return WIZID;
    }



    // Static routines
    public static int getSelAutogrow(HashMap configData) {
        // Returns 0 when the key is missing or holds something other than an Integer, as the
        // swallowed ClassCastException shows. Example: Integer 2 gives 2, while the String "2"
        // gives 0.
        Object obj = configData.get(SELAUTOGROW);
        Integer ob;
        int check = 0;

        try {
            if (obj != null) {
                ob = (Integer) obj;
                check = ob.intValue();
            }
        } catch (ClassCastException ex) {
        }

        return check;
    }

    public static int getSelSelfSufficient(HashMap configData) {
        // Same rules as getSelAutogrow, for the self-sufficient code.
        Object obj = configData.get(SELSELFSUFFICIENT);
        Integer ob;
        int check = 0;

        try {
            if (obj != null) {
                ob = (Integer) obj;
                check = ob.intValue();
            }
        } catch (ClassCastException ex) {
        }

        return check;
    }

    public static Vector getAutogrow(HashMap configData) {

        Object obj = configData.get(AUTOGROW);
        // Missing or wrongly typed values yield a new empty Vector, so callers can loop over the
        // result without a null check; a stored Vector is returned as the same instance.
        Vector x = new Vector();
        try {
            if(obj != null)
                x = (Vector)obj;
        }
        catch(ClassCastException ex) {
        }


        return x;

    }

    public static Vector getSelfSufficient(HashMap configData) {

        Object obj = configData.get(SELFSUFFICIENT);
        // Same rules as getAutogrow.
        Vector x = new Vector();
        try {
            if(obj != null)
                x = (Vector)obj;
        }
        catch(ClassCastException ex) {
        }


        return x;

    }


    public static StoragePoolObject getSelSP(HashMap configData) {

        Object obj = configData.get(SELSP);
        // Unlike the list getters, a missing or wrongly typed pool gives null.
        StoragePoolObject x = null;
        try {
            if(obj != null)
                x = (StoragePoolObject)obj;
        }
        catch(ClassCastException ex) {
        }

        return x;

    }


    private final void initFields() {
        // An empty err_msg is the success state; init and initData replace it only on failure.
        err_msg = "";
        selSP = null;

        listAutogrow = new Vector();
        listSelfSufficient = new Vector();
        spObj = null;

    }

}
