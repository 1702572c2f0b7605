/*
 * Changes the access mode of a volume set's component volumes between read-only and read-write
 * through a web dialog. init resolves the selected objects (either volume sets, or a volume whose
 * volume sets are looked up) and records device-node and access-mode state. It then builds the
 * dialog text, which getDialog wraps in a VSetActionWebDialog. actionPerformed reads the chosen
 * set and the force flag back from that dialog and runs one operation per set. The calls must come
 * in that order: actionPerformed casts the dialog field that getDialog assigns, and getDialog uses
 * the environment and message that init stores.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.Enumeration;

import vrts.ob.ci.dom.IData;
import vrts.ob.web.operation.WebActionAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetCompVolAccessMode;

public class VSetComponentVolumeAccessModeHandler extends WebActionAdapter {

    /**
     * Identifier returned by getOperationID.
     */
    public final static String OPID = "VSetComponentVolumeAccessModeHandler";
    private vrts.ob.web.core.Environment environment;
    /**
     * Assigned only in getDialog; actionPerformed reads selectedVset and FORCE from it, so it must
     * be set before any action runs.
     */
    private vrts.ob.web.operation.WebDialog dialog;

    /**
     * Holds VmVolumeSet objects: the selected sets themselves, or the sets a selected volume
     * belongs to, which replace the whole vector.
     */
    private java.util.Vector volset_objs;
    /**
     * Dialog body built in init; besides localized text it can carry HTML for a force checkbox and
     * a set dropdown.
     */
    private String warnMsg;

    private String deviceVisibility;
    /**
     * After init these describe only the last selected set; for a volume selection actionPerformed
     * re-reads them from the set picked in the dropdown.
     */
    private boolean bDeviceVisibility;
    private boolean bComponentVolAccessModeRD;    // read only
    private boolean bComponentVolAccessModeWR;    // read-write
    /**
     * Chooses both the dialog message and whether actionPerformed processes every set or a single
     * one.
     */
    private boolean isVolumeSet;
    /**
     * True only when a volume was selected and it belongs to at least one set, meaning the dialog
     * offers a dropdown.
     */
    private boolean showVolumeSets;
    private int m_flag;
    private boolean isObjNull;


    /**
     * Called from the constructor so every field has a defined empty value even if init never
     * runs.
     */
    private final void initFields() {
        volset_objs = new java.util.Vector();
        warnMsg = "";

        deviceVisibility = "";
        bDeviceVisibility = false;
        bComponentVolAccessModeRD = false;
        bComponentVolAccessModeWR = false;

        isVolumeSet = false;
        showVolumeSets = false;
        m_flag = 0;
        isObjNull = false;
    }

    public VSetComponentVolumeAccessModeHandler() {
        initFields();
    }

    public void init(java.util.List all_data, java.util.Map display_data, 
                     vrts.ob.web.core.Environment environment) {
        this.environment = environment;

        if (all_data != null && all_data.size() > 0)
            vrts.vxvm.web.schema.util.VxVmWebCommon.getParentContainer(all_data);

        try {
            // get selected objects...
            java.util.List paths = (java.util.List)display_data.get("ContextInfoList");
            IData data = null;
            if (paths == null || paths.size() == 0) {
                vrts.ob.ci.utils.Debug.write(this, "No user selection");
            } else {
                // The first path that cannot be resolved against all_data stops the loop and sets
                // isObjNull; objects resolved before it stay in volset_objs.
                for (int i = 0; i < paths.size(); i++) {
                    data = ContextUtility.getIData((String)paths.get(i), 
                                                   all_data);
                    if (data == null) {
                        isObjNull = true;
                        break;
                    }
                    if (data.isA(vrts.vxvm.util.Codes.vrts_vxvm_volume_set)) {
                        isVolumeSet = true;
                        VmVolumeSet vset = VmObjectFactory.createVolumeSet(data);
                        volset_objs.add(vset);

                        // Overwritten on every set, so the last set wins; the two mode flags stay
                        // false when that set has no device node.
                        bDeviceVisibility = vset.isDeviceNode();
                        if (bDeviceVisibility) {
                            bComponentVolAccessModeRD = 
                                vset.isReadOnlyAccessMode();
                            bComponentVolAccessModeWR = 
                                vset.isReadWriteAccessMode();
                        }
                    }
                    // A volume replaces whatever was collected so far with the sets it belongs to.
                    if (data.isA(vrts.vxvm.util.Codes.vrts_vxvm_base_volume)) {
                        volset_objs = 
                                VmObjectFactory.getVolumeSets(data);
                    }
                } // end of for
            }
        } catch (vrts.util.exceptions.InvalidTypeException ite) {
            vrts.ob.ci.utils.Debug.write(this, ite);
        }

        // display warning messages...
        String tmp = "<br><br><br><input type='checkbox' name ='forceCheck'>" + 
                     vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("VolumeSetRemoveVolume_Force") + 
                     "</input>";
        // The force checkbox HTML built above is appended only in the device-visible set case and
        // the dropdown case.
        if (isVolumeSet) {
            if (volset_objs.size() > 0) {
                String tmp2 = "";

                // Joins the names for the single format argument, e.g. sets vs1 and vs2 give "vs1,
                // vs2".
                for (int i = 0; i < volset_objs.size(); i++) {
                    VISISObject vObject = 
                        (VISISObject)volset_objs.elementAt(i);
                    tmp2 = tmp2 + vObject.getName();
                    if (i < volset_objs.size() - 1)
                        tmp2 = tmp2 + ", ";
                }
                Object[] stArguments = { tmp2 };
                if (!bDeviceVisibility) {
                    warnMsg = 
                            java.text.MessageFormat.format(vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("ComponentVolumeAccessMode_QUESTION"), 
                                                           stArguments);
                } else {
                    // A read-only set is asked about switching to read-write; any other state,
                    // including neither flag set, is asked about read-only, matching the toggle in
                    // actionPerformed.
                    if (bComponentVolAccessModeRD)
                        warnMsg = 
                                java.text.MessageFormat.format(vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("ComponentVolumeAccessModeWR_QUESTION"), 
                                                               stArguments);
                    else
                        warnMsg = 
                                java.text.MessageFormat.format(vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("ComponentVolumeAccessModeRD_QUESTION"), 
                                                               stArguments);
                    warnMsg = warnMsg + tmp;
                }
            }
        } else {
            // volume selected: offer its volume sets
            if (volset_objs.size() > 0) {
                showVolumeSets = true;
                String dvStr = 
                    vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("DeviceVisibility_VolSetSelect");
                dvStr = 
dvStr + "<select name='vsetselect'>";
                // E.g. sets vs1 and vs2 produce two options whose unquoted value and label are
                // both the set name.
                for (int i = 0; i < volset_objs.size(); i++) {
                    VmVolumeSet vset = (VmVolumeSet)volset_objs.elementAt(i);
                    String volName = vset.getName();
                    dvStr = 
dvStr + "<option value =" + volName + '>' + volName + "</option>";
                }
                dvStr = dvStr + "</select>";
                // MessageFormat still parses the text as a pattern with no arguments, so paired
                // single quotes, like those around vsetselect, are removed as quote marks.
                warnMsg = 
                        java.text.MessageFormat.format(dvStr, 
                                                       (java.lang.Object[])null);
                warnMsg = warnMsg + tmp; // add second part for dialog
            } else {if (isObjNull)
                    warnMsg = 
                            java.text.MessageFormat.format(vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("WEB_SELECTED_OBJECT_IS_NULL_ERROR"), 
                                                           (java.lang.Object[])null);
                else
                    warnMsg = 
                            java.text.MessageFormat.format(vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("DeviceVisibility_VolSetCheckError"), 
                                                           (java.lang.Object[])null);
            }
        }
        // Every dialog built in getDialog receives this value.
        m_flag = 2;
        return;
    }

    public vrts.ob.common.wizard.IOperationResult actionPerformed(int option) {

        // Stays null, and is returned as null, when option is not 0 or no sets were collected.
        VISISOperationResult opResult = null;
        VmVolumeSetCompVolAccessMode volSetCompVolAccessMode = null;
        vrts.util.objects.VISISObject vxvmObj = null;
        String doneNames = "";

        if (option == 0 && volset_objs.size() > 0) {
            // Every selected set gets the mode the dialog asked for, read in init from the last set.
            for (int k = 0; k < (isVolumeSet ? volset_objs.size() : 1); k++) {
            vxvmObj = (VISISObject)volset_objs.elementAt(k);
            if (vxvmObj instanceof vrts.vxvm.util.objects2.VmVolumeSet) {

                if (!isVolumeSet && showVolumeSets) {
                    // read value of dropdown for previous 
                    // part of operation.
                    VmVolumeSet vObj = null;
                    // Matches set names against the trimmed dropdown value.
                    for (Enumeration e = volset_objs.elements(); 
                         e.hasMoreElements(); ) {
                        vObj = (VmVolumeSet)e.nextElement();
                        if (vObj.getName().equals(((VSetActionWebDialog) dialog).selectedVset.trim())) {
                            vxvmObj = vObj;
                            break;
                        }
                    }

                    // A chosen set without a device node ends the whole action with an explanatory
                    // message and nothing is changed.
                    bDeviceVisibility = vObj.isDeviceNode();
                    if (!bDeviceVisibility) {
                        opResult = new VISISOperationResult(vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("ComponentVolumeAccessMode_QUESTION1", 
                                                                                                                         environment.getCurrentLocaleID()) + 
                                                            vxvmObj.getName() + '.');
                        return opResult;
                    }

                    bComponentVolAccessModeRD = 
                            vObj.isReadOnlyAccessMode();
                    bComponentVolAccessModeWR = 
                            vObj.isReadWriteAccessMode();
                }

                String compVolAccessMode = "";

                // toggle the current access mode
                if (bComponentVolAccessModeRD)
                    compVolAccessMode = "read-write";
                else
                    compVolAccessMode = "read-only";

                // Any XError while setting up or running the operation returns at once with the
                // error and the operation object.
                volSetCompVolAccessMode = 
                        new VmVolumeSetCompVolAccessMode((VmVolumeSet)vxvmObj);
                try {
                    volSetCompVolAccessMode.setAccessMode(compVolAccessMode);
                    volSetCompVolAccessMode.setForce(((VSetActionWebDialog) dialog).FORCE);
                    volSetCompVolAccessMode.doOperation();
                } catch (vrts.ob.ci.utils.XError error) {
                    return new VISISOperationResult(error.getMessage(), error, volSetCompVolAccessMode);
                }

                // The first set whose result carries an error stops the loop; sets processed
                // before it keep their new mode.
                opResult = 
                        volSetCompVolAccessMode.getOperationResult(environment.getCurrentLocaleID());
                if (opResult != null && opResult.getError() != null)
                    return opResult;
                // Accumulates changed set names, e.g. "vs1" then "vs1, vs2".
                doneNames = doneNames + (doneNames.length() > 0 ? ", " : "") + vxvmObj.getName();
            }
            }
        }
        // The success text replaces the last set's result and names every changed set, e.g. ending
        // in "vs1, vs2.".
        if (opResult != null) {
            if (opResult.getError() != null)
                return opResult;

            opResult.setResult(vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("ComponentVolumeAccessMode_SUCCESS", 
                                                                                            environment.getCurrentLocaleID()) + 
                               doneNames + '.');
        }
        return opResult;

    }

    public String getOperationID() {
        return OPID;
    }

    public vrts.ob.web.operation.WebDialog getDialog() {
        // Both titles are localized through the environment saved in init; vSetTitle is used only
        // when the dropdown is shown.
        String title = 
            vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("ComponentVolumeAccessMode_TITLE", 
                                                                         environment.getCurrentLocaleID());
        String vSetTitle = "";
        vSetTitle = vSetTitle + 
                    vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("CompVolAccessMode_VolSetSelect_Title", 
                                                                                 environment.getCurrentLocaleID());
        vSetTitle = vSetTitle + "\n\n";
        // One of four dialog forms is picked from the state init recorded, and the chosen dialog
        // is kept in the field for actionPerformed.
        if (isVolumeSet) {
            if (!bDeviceVisibility) {
                dialog = 
                        new VSetActionWebDialog(warnMsg, 0, 
                                                title, 0, 
                                                m_flag);
            } else
                dialog = 
                        new VSetActionWebDialog(warnMsg, 
                                                -1, 
                                                title, 2, true, 
                                                m_flag);
        } else {
            if (showVolumeSets)
                dialog = 
                        new VSetActionWebDialog(vSetTitle + "<br><br>" + 
                                                warnMsg, 
                                                -1, 
                                                title, 2, true, 
                                                m_flag);
            else
                dialog = 
                        new VSetActionWebDialog(warnMsg, 2, 
                                                title, 0, 
                                                m_flag);
        }
        return dialog;
    }

}
