package vrts.vxvm.web.schema.wizards.misc;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.web.schema.util.VxVmWebCommon;

/**
 * Wizard handler that resolves the selected object and its host's VmMisc object, then registers
 * the details page followed by the summary page.
 */
public class SetStringWizardHandler extends WizardHandlerAdapter {
    public static final java.lang.String WIZID = "VM_SetStringWizard";
    public static final java.lang.String MISC_ID = "VM_SetString_MISC";
    public static final java.lang.String OBJECT_IDATA = "Object_IData";
    public static final java.lang.String OLD_VALUE_ID = "VM_SetString_OLD_VALUE";
    public static final java.lang.String NEW_VALUE_ID = "VM_SetString_NEW_VALUE";
    public static final java.lang.String DETAILS_TITLE_ID = "VM_SetString_DETAILS_TITLE";
    public static final java.lang.String DETAILS_DESCR_ID = "VM_SetString_DETAILS_DESC";
    public static final java.lang.String DETAILS_LABEL_ID = "VM_SetString_DETAILS_LABEL";
    public static final java.lang.String SUMMARY_TITLE_ID = "VM_SetString_SUMMARY_TITLE";
    public static final java.lang.String SUMMARY_DESC_ID = "VM_SetString_SUMMARY_DESC";
    public static final java.lang.String SUMMARY_DESC2_ID = "VM_SetString_SUMMARY_DESC2";
    public static final java.lang.String SUMMARY_LABEL_ID = "VM_SetString_SUMMARY_LABEL";
    public static final java.lang.String VALUES_ID = "VM_SetString_VALUES";
    public static final java.lang.String EXISTS_ID = "VM_SetString_EXISTS";
    public static final java.lang.String ASCII_ID = "VM_SetString_ASCII";
    public static final java.lang.String IS_COMMENT = "ISComment";
    public static final int SUMMARY = 1;
    protected CommonEnvironment environment;
    protected VmMisc val_misc;
    protected VISISObject val_object;
    protected IData obj;
    private boolean isObjNull;
    public String hostContextName;

    public void init(List list, List list1, CommonEnvironment commonenvironment) {
        Debug.write(this, "In init of SetStringWizardHandler");
        Debug.write(this, list1.toString());
        Debug.write(this, list.toString());
        environment = commonenvironment;
        val_misc = null;
        val_object = null;
        IContainer icontainer = null;
        // The parent container is looked up only for a non-empty context list and a non-null host
        // name. Otherwise val_misc stays null.
        if (list != null && list.size() > 0 && hostContextName != null)
            icontainer = VxVmWebCommon.getParentContainer(list, hostContextName);
        if (icontainer != null)
            val_misc = VxVmWebCommon.getVmMiscObject(icontainer);
        // With no selection, obj is left unset and isObjNull stays false.
        if (list1 == null || list1.size() == 0) {
            Debug.write(this, "No user selection");
            return;
        }
        // Each pass overwrites obj and val_object, so only the last selection is kept. The first
        // id that does not resolve sets obj to null, sets isObjNull and stops the loop.
        for (int i = 0; i < list1.size(); i++) {
            obj = ContextUtility.getIData((String) list1.get(i), list);
            if (obj == null) {
                isObjNull = true;
                return;
            }
            val_object = new VISISObject(obj);
        }
    }

    public void updateWizardData(WizardController wizardcontroller) {
        Debug.write(this, "In updateWizardData");
        Debug.write(this, wizardcontroller.toString());
        try {
            HashMap hashmap = new HashMap();
            // When this check reports true, no config data or pages are added.
            if (VxVmLibCommon.isIDataNull(isObjNull, wizardcontroller, hashmap, environment.getCurrentLocaleID()))
                return;
            // These keys repeat MISC_ID and OBJECT_IDATA literally and must stay equal to those
            // constants.
            hashmap.put("VM_SetString_MISC", val_misc);
            hashmap.put("Object_IData", obj);
            wizardcontroller.addConfigData(hashmap);
            wizardcontroller.setFirstPage(SetStringDetailsPage.PAGE_ID);
            wizardcontroller.addPage(SetStringDetailsPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.misc.SetStringDetailsPage");
            wizardcontroller.addPage(SetStringSummaryPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.misc.SetStringSummaryPage");
            // The transition value 1 matches the SUMMARY constant.
            wizardcontroller.addPageTransition(SetStringDetailsPage.PAGE_ID, 1, SetStringSummaryPage.PAGE_ID);
        } catch (Exception exception) {
            Debug.write(this, "Exception in updateWizardData");
        }
        Debug.write(this, "Done updateWizardData.");
    }

    public String getHandlerId() {
        Debug.write(this, "In getHandlerId");
        // Must stay equal to WIZID.
        return "VM_SetStringWizard";
    }

    /**
     * Returns "" for a missing or non-String value, never null.
     */
    public static String getString(java.util.HashMap hashmap, String s) {
        Object obj = hashmap.get(s);
        String s1 = "";
        try {
            if (obj != null)
                s1 = (String) obj;
        } catch (ClassCastException _ex) { }
        return s1;
    }

    /**
     * Returns null for a missing or non-Vector value.
     */
    public static Vector getVector(java.util.HashMap hashmap, String s) {
        Object obj = hashmap.get(s);
        Vector vector = null;
        try {
            if (obj != null)
                vector = (Vector) obj;
        } catch (ClassCastException _ex) { }
        return vector;
    }

    /**
     * Returns false for a missing or non-Boolean value.
     */
    public static boolean getBoolean(java.util.HashMap hashmap, String s) {
        Object obj = hashmap.get(s);
        boolean flag = false;
        try {
            if (obj != null)
                flag = ((Boolean) obj).booleanValue();
        } catch (ClassCastException _ex) { }
        return flag;
    }

    /**
     * Returns null for a missing or non-IData value.
     */
    public static IData getObjectIData(HashMap hashmap, String s) {
        Object obj = hashmap.get(s);
        IData data = null;
        try {
            if (obj != null)
                data = (IData) obj;
        } catch (ClassCastException _ex) { }
        return data;
    }

    /**
     * The cast sits outside the try, so a non-Boolean value raises ClassCastException to the
     * caller instead of yielding false.
     */
    public static boolean getComment(java.util.HashMap hashmap, String s) {
        Boolean boolean1 = (Boolean) hashmap.get(s);
        boolean flag = false;
        try {
            if (boolean1 != null)
                flag = boolean1.booleanValue();
        } catch (ClassCastException _ex) { }
        return flag;
    }

    /**
     * hostContextName defaults to "", so the null check in init passes unless a caller sets it to
     * null.
     */
    private final void initFields() {
        isObjNull = false;
        hostContextName = "";
    }

    public SetStringWizardHandler() {
        initFields();
    }
}
