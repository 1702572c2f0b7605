/*
 * Collects a volume's name, size with unit and comment for the volume creation wizard, stores them
 * in a VolumeCreationData and the session map, and renders the matching HTML form with its
 * client-side checks. init loads the locale bundle and the unit-to-bytes table. showing binds the
 * session map, capability model and volume data and clears the error flag; setParameters and
 * toString read that stored session map, so showing must run before them. setParameters parses the
 * submitted form into volumeData and session entries. commit then turns the error flag or a
 * max-size request into its return code, and toString writes the form back from volumeData so
 * entered values persist across refreshes.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.vxvm.web.unix.schema.wizards.snapshot.SnapshotManagerWizardHandler;
import vrts.web.javascript.JSUtility;

/* Class for Volume Attributes */

public class VolumeAttributesPage extends HTMLWizardPage {
    public static String PAGE_ID = "VolumeAttributesPage";
    private VolumeCreationData volumeData;
    private CapabilityModel capModel;
    private ResourceBundle bundle;
    private CommonEnvironment environment;
    private HashMap sessionData;
    private VmDiskGroup diskgroup;
    /**
     * Maps each localized unit label from the bundle to its byte multiplier, so submitted unit
     * values and the rendered options must use those exact labels.
     */
    private HashMap unitFactor;
    /**
     * Set by setParameters when the size does not parse or a name or size is rejected; commit
     * reads it and clears it.
     */
    private boolean isError;

    public void init(List pageList, List handlerList, HashMap sessionData,
            CommonEnvironment env) {
        // keep the environment for later use in other functions.
        Debug.write(this, "@dt : In Init VolumeAttributesPage");
        environment = env;
        // The unit labels read from this bundle become the keys of unitFactor, so labels and
        // factors always come from the same locale.
        bundle = ResourceBundle.getBundle("VmSchemaResourceBundle", env
                .getCurrentLocaleID());

        // The factor is multiplied by 1024 before each further unit: KB 1024, MB 1048576, GB
        // 1073741824, TB 2^40, PB 2^50.
        unitFactor = new HashMap();
        long factor = 1024;

        unitFactor.put(bundle.getString("KB"), new Long(factor));
        factor *= 1024;
        unitFactor.put(bundle.getString("MB"), new Long(factor));
        factor *= 1024;
        unitFactor.put(bundle.getString("GB"), new Long(factor));
        factor *= 1024;
        unitFactor.put(bundle.getString("TB"), new Long(factor));
        factor *= 1024;
        unitFactor.put(bundle.getString("PB"), new Long(factor));

        diskgroup = CreateVolumeWizardHandler
                .getDiskgroup(sessionData);
        Debug.write(this, "jdoe: Done Init VolumeAttributesPage");
    }

    public void setParameters(Map parameterMap) {
        Debug.write(this, "In SetParameters of volattr page");
        long volsize = 0;
        String volumeName = null;
        String comment = null;
        String unit = null;

        // Each value is a String array, as in servlet parameter maps, and only its first element
        // is used; absent keys leave the locals null or zero.
        for (Iterator keys = parameterMap.keySet().iterator(); keys.hasNext();) {
            String key = (String) keys.next();

            String[] parameterValues = (String[]) parameterMap.get(key);

            if (key.equals("volumename")) {
                volumeName = parameterValues[0];
                Debug.write(this, "jdoe: volume name:" + parameterValues[0]);
            }
            if (key.equals("volumesize")) {

                try {
                    // Text such as "1.5", "10GB" or an empty field throws NumberFormatException,
                    // which leaves volsize at 0 and sets the error flag.
                    volsize = Long.valueOf(parameterValues[0]).longValue();
                    Debug.write(this, "jdoe: volsize:" + volsize);
                } catch (NumberFormatException e) {
                    Debug
                            .write(this,
                                    "jdoe: NUmerical value not entered in vol size field");
                    Debug.write(this, e);
                    isError = true;
                }
            }
            if (key.equals("unit")) {
                unit = parameterValues[0];
            
                // The unit goes into the session as soon as it is read, before any later step can
                // fail.
                sessionData.put("CreateVol_UNIT", unit);
 
                Debug.write(this, "jdoe: unit:" + unit);
            }
            if (key.equals("comment")) {
                comment = parameterValues[0];
                Debug.write(this, "jdoe: comment:" + parameterValues[0]);
            }

        }
        try {
            // A missing volumename field passes null here; if the call throws
            // IllegalArgumentException, the catch below skips every remaining step, including the
            // AllocatorVolume entry.
            volumeData.setVolumeName(volumeName);
            // Add volume name in Session

            sessionData.put("CreateVol_VOLNAME", volumeName);

            // A blank comment also replaces the stored description and the session entry, so an
            // earlier value can be cleared.
            if (comment != null) {

                volumeData.setVolumeDescription(comment);
                // Add volume description in Session

                sessionData.put("CreateVol_COMMENT", comment);

            }

            // Set volume size in number(in bytes) and string depending on unit
            // selected
            if((unit != null) && (volsize >=0)){
                // For example, 10 with unit "GB" is stored for display as "10GB".
                String strVolSize = String.valueOf(volsize)+unit;
                long temp;
                sessionData.put("CreateVol_VOLSIZE", strVolSize);

                // For example, 10 GB gives 10 * 1073741824 = 10737418240 bytes; after a parse
                // failure volsize is 0, so the stored size becomes 0 bytes.
                temp = volsize * (((Long) unitFactor.get(unit)).longValue());
                //set the volume size in bytes
                volumeData.setVolumeSize(temp);
            }
            // Only reached when no IllegalArgumentException was thrown above.
            sessionData.put("AllocatorVolume", volumeData);
        } catch (IllegalArgumentException e) {
            Debug.write(this, "jdoe: Illegal volume name/size entered");
            Debug.write(this, e);
            isError = true;
        }

    }

    /**
     * Asks the capability model for the largest size that fits the current volume data and applies
     * it only when it is positive; on XError the size is left unchanged.
     */
    private final void getMaximumVolumeSize() {
        try {
            long maxSize = capModel.getMaximumVolumeSize(volumeData);

            if (maxSize > 0) {
                volumeData.setVolumeSize(maxSize);
            }
        } catch (XError e) {
        }
    }

    // Builds one unit option, selected when it matches the given label.
    private static String unitOption(String label, String selected) {
        // The option is marked selected only when its label equals the selected label exactly.
        return "<option" + (label.equals(selected) ? " selected=\"true\" " : "") + ">"
                + label + "</option>";
    }

    // Escapes a value for use inside a quoted HTML attribute.
    private static String escapeAttribute(String value) {
        // Each character is handled on its own, so an ampersand produced by another replacement is
        // never escaped twice; callers replace null with "" first.
        StringBuffer out = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '&': out.append("&amp;"); break;
            case '"': out.append("&quot;"); break;
            case '\'': out.append("&#39;"); break;
            case '<': out.append("&lt;"); break;
            case '>': out.append("&gt;"); break;
            default: out.append(c);
            }
        }
        return out.toString();
    }

    public void toString(JspWriter writer)
            throws IOException{

        // A null name becomes "" so that trim and escaping below have a string to work on.
        String volumeName = volumeData.getVolumeName();
        if (volumeName == null) volumeName = "";
        long volumeSize = volumeData.getVolumeSize();
        // The size is shown in the largest unit that divides it exactly, and that unit is selected
        // below. For example, 1610612736 bytes (1.5 GB) shows 1536 with MB selected.
        String selectedUnit = bundle.getString("GB");
        // A size of 0 skips the loop, so the field shows 0 with GB selected.
        if (volumeSize != 0) {
            String[] units = {"PB", "TB", "GB", "MB", "KB"};
            for (int i = 0; i < units.length; i++) {
                long f = ((Long)unitFactor.get(bundle.getString(units[i]))).longValue();
                // KB, the last unit, is chosen even when 1024 does not divide the size, and
                // integer division then drops the remainder: 1536 bytes shows 1 with KB.
                // 5497558138880 bytes is not a multiple of 2^50 but is a multiple of 2^40, so it
                // shows 5 with TB.
                if ((volumeSize % f == 0) || (i == units.length - 1)) {
                    selectedUnit = bundle.getString(units[i]);
                    volumeSize /= f;
                    break;
                }
            }
        }
        String volumeDescription = volumeData.getVolumeDescription();
        if (volumeDescription == null) volumeDescription = "";

        Debug.write(this, "Building html page");
        writer.write("<table border='0' width='100%'>\r\n");
        writer.write("<tr class='bodyText'>\r\n");
        writer.write("<td>" + bundle.getString("VOLUME_NAME") + "</td>");
        // Escaping keeps quotes and angle brackets in the name from ending the attribute, so the
        // name round-trips into the next submit.
        writer.write("<td><input type=text name=volumename size=16 value=\""
                + escapeAttribute(volumeName.trim())
                + "\"></td>");
                
        writer.write("</tr>");

        //Don't generate maxsize related controls for snapshot manager wizard
        if(!SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {

            // In snapshot manager mode this row, the unit list, the max-size button and the size
            // script below are all left out, and checkNext skips its size check to match.
            writer.write("<tr class='bodyText'>\r\n");

            writer
                    .write("<td>" + bundle.getString("VOLUME_SIZE") + "</td>");
            // volumeSize is a long, so it is written without escaping.
            writer.write("<td><input name='volumesize' type='text' value="

                    + "\""
                    + volumeSize
                    + "\""
                    + " size=12 onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.volumesize.value, false)'>");

            writer.write("<select name=unit size=");
            // The list height equals the number of units, five, so every unit is visible without
            // scrolling.
            int currSize = unitFactor.size();
            Debug.write(this, "jdoe: size of unit factor:" + currSize);
            writer.write(String.valueOf(currSize));
            writer.write('>');

            // Options are written from smallest to largest; at most one of them matches
            // selectedUnit.
            writer.write(unitOption(bundle.getString("KB"), selectedUnit));
            writer.write(unitOption(bundle.getString("MB"), selectedUnit));
            writer.write(unitOption(bundle.getString("GB"), selectedUnit));
            writer.write(unitOption(bundle.getString("TB"), selectedUnit));
            writer.write(unitOption(bundle.getString("PB"), selectedUnit));

            Debug.write(this, "jdoe: Added units in combobox");
            writer.write("</select>");
            writer
                    .write("<input name=maxSize type=button id=maxSize ");
            writer.write("value=\"" + bundle.getString("MAX_SIZE") + "\" ");
            // Submits the form with the "MaxSize" marker, the value commit checks for before it
            // fills in the maximum size.
            writer
                    .write(" onClick='submitForm(this.form, \"MaxSize\", \"yes\")'>");
            writer.write("</td>");
            writer.write("</tr>");
        } //if not snapshot manager


        // Show the stored volume description so it is kept on refreshing
        writer.write("<tr class='bodyText'><td>" + bundle.getString("COMMENT")
                + "</td>");
        // Escaped the same way as the name, so a stored description shows again unchanged.
        writer
                .write("<td><input type=text name=comment value=\""
                        + escapeAttribute(volumeDescription.trim()) + "\" size=32></td>");
        writer.write("</tr>");

        writer.write("</table>\r\n");

        writer
                .write("<SCRIPT language=\"JavaScript\">");
        // The limit of 40 used in this message is the same one checkNext applies to the comment
        // length.
        String tempStr = MessageFormat.format(VxVmSchemaHandler.resource
                        .getText("checkComment_ERR_LENGTH_MSG",
                                environment.getCurrentLocaleID()), Integer
                        .toString(40));

        tempStr = VxVmSchemaHandler.resource
                        .getUMIMessage("checkComment_ERR_LENGTH_MSG",
                                tempStr, 1, true);
        // Defines the global that checkNext alerts with, so checkNext relies on this page output
        // being present.
        writer.write("var checkComment_ERR_LENGTH_MSG = \"");
        writer.write(tempStr);
        writer.write("\";");
        writer.write("</SCRIPT>");
        
        writer.write("<SCRIPT language=\"JavaScript\">");
        writer.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");

        writer.write(
                JSUtility.getFilterSize(environment.getCurrentLocaleID()));
        writer.write("</SCRIPT>");
       
        if(!SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
            writer.write("<SCRIPT language=\"JavaScript\">");
            //Array of strings making up the parameters for first JS function.
            Vector volSizeParams = new Vector();
            // checkNext reads the size through volSize_fields[0], so this reference must name the
            // rendered size input.
            volSizeParams.add("document.forms[0].volumesize");

            // volSize_fields exists only outside snapshot manager mode, which is why checkNext
            // guards its size check the same way.
            writer.write(JSUtility.createJSArray("volSize_fields", volSizeParams, false));
            writer
                    .write("var checkSize_ERR_INVALID_MSG = \"");

            writer
                    .write(VxVmSchemaHandler.resource
                            .getUMIMessage(
                                    "checkSize_ERR_INVALID_MSG", 1, true));
            writer.write("\";");

            writer.write("</SCRIPT>");
        } //if not snapshot manager
        Debug.write(this, "jdoe: Done with building html page");

    }

    public String getDescription() {
        return bundle.getString("VOLATTR_PAGE_DESC");
    }

    /**
     * Returns -1 both for a max-size request and for an error, and CACHE_VOL only when
     * setParameters recorded no error.
     */
    public int commit(String maxSize) {
        /*
         * This method just sets attribute data in object that is to be
         * committed later on Finish operation on wizard
         */
        // Volume description, volume name and unit is already taken care of in
        // setParameters method.
        if (maxSize.equals("MaxSize")) {
            // Clearing the flag first keeps an earlier parse error from carrying past a max-size
            // request.
            resetError();
            getMaximumVolumeSize();
            // Returns -1, the same as the error path, rather than the normal CACHE_VOL.
            return -1;
        }

        // The flag is cleared once it is read, so the next submit is judged on its own values.
        if (isError) {
            resetError();
            return -1;
        }
        // If we are here, that means we have valid values to continue and move
        // on to finish
        return CreateVolumeWizardHandler.CACHE_VOL;
    }

    /**
     * Runs each time the page is shown, rebinding session-backed data and clearing any previous
     * error.
     */
    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
        capModel = CreateVolumeWizardHandler
                .getCapabilityModel(this.sessionData);
        volumeData = CreateVolumeWizardHandler
                .getVolumeData(this.sessionData);
        resetError();
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    public String getTitle() {
        return bundle.getString("VOLUME_ATTRIBUTES");
    }

    /**
     * FinishButton gets 4 and any other id gets 1.
     */
    public long getButtonStatus(String ButtonId) {
        /*
         * Check the button id and return the status for that button.
         * The finish button gets its own status here.
         */

        if (ButtonId.equals("FinishButton")) {
            return 4;
        }

        return 1L;
    }

    public String onHelp() {
        return "VolumeAttributesPage";
    }
    
    /**
     * Must match the function name written by getScriptForOnNext.
     */
    public String getFunctionSignatureForOnNext(){
        return "checkNext()";
    }

    /**
     * Builds the message variables and checkNext, which rejects an empty name, a name longer than
     * 31 characters, a comment longer than 40 and, outside snapshot manager mode, a size of "0" or
     * "".
     */
    public String getScriptForOnNext(){
        StringBuffer sb = new StringBuffer();
        sb.append("var no_change = \"");
        sb.append(VxVmSchemaHandler.resource.getText("SMCacheDetailsPage_NM_ERR",
            environment.getCurrentLocaleID()));
        sb.append("\";\t");

        sb.append("var checkName_ERR_LENGTH_MSG = \"");
        sb.append(VxVmSchemaHandler.resource.getText(
            "checkName_ERR_LENGTH_MSG", environment.getCurrentLocaleID()));
        sb.append("\";");

        sb.append("var checkName_ERR_EMPTY_MSG = \"");
        sb.append(VxVmSchemaHandler.resource.getText("checkName_ERR_EMPTY_MSG",
            environment.getCurrentLocaleID()));
        sb.append("\";");
        sb.append("function checkNext() {");
        sb.append("\tname = document.forms[0].volumename.value;");
        sb.append("\tif (name == '') {");
        // In snapshot manager mode an empty name shows the no_change message instead of the
        // empty-name error.
        if(!SnapshotManagerWizardHandler.isSnapshotManager
            (sessionData)) {
            //Set error message
            sb.append("      alert(checkName_ERR_EMPTY_MSG);");
        } else {
            //Display no change message
            sb.append("      alert(no_change);");
        }
        sb.append("      return false;");
        sb.append("  \t}");
        
        sb.append(
            "\tif (name.length > 31) {");
        sb.append("\t\talert(checkName_ERR_LENGTH_MSG);");
        sb.append("\t\treturn false;");
        sb.append("\t}");

        sb.append("   comment = document.forms[0].comment.value;");
        sb.append("   if (comment.length > 40) {");
        sb.append("       alert(checkComment_ERR_LENGTH_MSG);");
        sb.append("       return false;");
        sb.append("   }");

        // The size check runs only when the size field and volSize_fields were rendered by
        // toString.
        if(!SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
        sb.append("   size = volSize_fields[0].value;");
        sb.append("   if ((size == \"0\") || (size == \"\")) { ");
        sb.append("       alert(checkSize_ERR_INVALID_MSG);");
        sb.append("       return false;");
        sb.append("   }");
        } 
        sb.append("   return true;");
        sb.append("}");

        return sb.toString();
    }


    private final void resetError() {
        isError = false;
    }

    public VolumeAttributesPage() {
        resetError();
    }

}
