/*
 * Prepares the set-string wizard. init finds the VmMisc object in the host container and resolves
 * the user's selection to an IData. updateWizardData then puts both into the controller's config
 * data and registers a details page that leads to a summary page. The static getters read typed
 * values back out of a config map and return a default when the key is missing or holds another
 * type. hostContextName must be set before init, and init must run before updateWizardData.
 */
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

public class SetStringWizardHandler extends WizardHandlerAdapter {
    /**
     * The same text that getHandlerId returns.
     */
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
    /**
     * Transition code that moves the wizard from the details page to the summary page.
     */
    public static final int SUMMARY = 1;
    protected CommonEnvironment environment;
    protected VmMisc val_misc;
    protected VISISObject val_object;
    protected IData obj;
    /**
     * Set when a selected id cannot be resolved to an IData; updateWizardData passes it to
     * isIDataNull to decide whether to stop setup.
     */
    private boolean isObjNull;
    /**
     * initFields sets this to an empty string, which passes the null check in init, so the
     * container lookup runs with whatever value the caller has set.
     */
    public String hostContextName;

    public void init(List containers, List selection, CommonEnvironment env) {
        Debug.write(this, "In init of SetStringWizardHandler");
        Debug.write(this, selection.toString());
        Debug.write(this, containers.toString());
        environment = env;
        // Both are cleared first, so val_misc stays null when no container is found and val_object
        // stays null when nothing is selected.
        val_misc = null;
        val_object = null;
        IContainer container = null;
        // The host container is looked up only when there is at least one container and a host
        // context name.
        if (containers != null && containers.size() > 0 && hostContextName != null)
            container = VxVmWebCommon.getParentContainer(containers, hostContextName);
        if (container != null)
            val_misc = VxVmWebCommon.getVmMiscObject(container);
        // With no selection, isObjNull keeps its current value and obj keeps whatever it held
        // before.
        if (selection == null || selection.size() == 0) {
            Debug.write(this, "No user selection");
            return;
        }
        // obj and val_object end up holding the last selected item. The first id that does not
        // resolve stops the loop, sets isObjNull and leaves obj null.
        for (int i = 0; i < selection.size(); i++) {
            obj = ContextUtility.getIData((String) selection.get(i), containers);
            if (obj == null) {
                isObjNull = true;
                return;
            }
            val_object = new VISISObject(obj);
        }
    }

    public void updateWizardData(WizardController controller) {
        Debug.write(this, "In updateWizardData");
        Debug.write(this, controller.toString());
        try {
            HashMap configData = new HashMap();
            // When isIDataNull returns true, setup stops here and no pages or config data are
            // added.
            if (VxVmLibCommon.isIDataNull(isObjNull, controller, configData, environment.getCurrentLocaleID()))
                return;
            // These keys have the same text as MISC_ID and OBJECT_IDATA.
            configData.put("VM_SetString_MISC", val_misc);
            configData.put("Object_IData", obj);
            controller.addConfigData(configData);
            // The details page opens first, and the SUMMARY code leads from it to the summary
            // page.
            controller.setFirstPage(SetStringDetailsPage.PAGE_ID);
            controller.addPage(SetStringDetailsPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.misc.SetStringDetailsPage");
            controller.addPage(SetStringSummaryPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.misc.SetStringSummaryPage");
            controller.addPageTransition(SetStringDetailsPage.PAGE_ID, SUMMARY, SetStringSummaryPage.PAGE_ID);
        } catch (Exception e) {
            Debug.write(this, "Exception in updateWizardData");
        }
        Debug.write(this, "Done updateWizardData.");
    }

    public String getHandlerId() {
        Debug.write(this, "In getHandlerId");
        return "VM_SetStringWizard";
    }

    /**
     * Returns "" for a missing key or a non-String value; for example, an Integer 5 fails the cast
     * and yields "".
     */
    public static String getString(java.util.HashMap configData, String key) {
        Object value = configData.get(key);
        String result = "";
        try {
            if (value != null)
                result = (String) value;
        } catch (ClassCastException _ex) { }
        return result;
    }

    /**
     * Returns null when the key is missing or its value is not a Vector.
     */
    public static Vector getVector(java.util.HashMap configData, String key) {
        Object value = configData.get(key);
        Vector result = null;
        try {
            if (value != null)
                result = (Vector) value;
        } catch (ClassCastException _ex) { }
        return result;
    }

    /**
     * Returns false when the key is missing or its value is not a Boolean.
     */
    public static boolean getBoolean(java.util.HashMap configData, String key) {
        Object value = configData.get(key);
        boolean result = false;
        try {
            if (value != null)
                result = ((Boolean) value).booleanValue();
        } catch (ClassCastException _ex) { }
        return result;
    }

    /**
     * Returns null when the key is missing or its value is not an IData.
     */
    public static IData getObjectIData(HashMap configData, String key) {
        Object value = configData.get(key);
        IData data = null;
        try {
            if (value != null)
                data = (IData) value;
        } catch (ClassCastException _ex) { }
        return data;
    }

    /**
     * The value is cast to Boolean as it is read from the map; a null entry gives false.
     */
    public static boolean getComment(java.util.HashMap configData, String key) {
        Boolean comment = (Boolean) configData.get(key);
        boolean result = false;
        try {
            if (comment != null)
                result = comment.booleanValue();
        } catch (ClassCastException _ex) { }
        return result;
    }

    /**
     * Called from the constructor to set the defaults before init runs.
     */
    private final void initFields() {
        isObjNull = false;
        hostContextName = "";
    }

    public SetStringWizardHandler() {
        initFields();
    }
}
