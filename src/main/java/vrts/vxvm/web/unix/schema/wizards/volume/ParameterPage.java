package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.web.unix.schema.wizards.snapshot.SnapshotManagerWizardHandler;

/**
 * Last Parameters page, in jsp we poputate html controls based on the
 * selected capability.
 */
public class ParameterPage extends HTMLWizardPage {
    /**
     * Identifier this page is known by in the wizard, matching the help ID returned by onHelp.
     */
    public static String PAGE_ID = "ParameterPage";
    private VolumeCreationData volumeData;
    private CapabilityModel capModel;
    private ResourceBundle bundle;
    /**
     * Error flag
     */
    private boolean isError;
    private CommonEnvironment environment;
    /**
     * Set only in showing(), not in init(), so setParameters() and commit() rely on showing()
     * having run for the current request.
     */
    private HashMap sessionData;
    /**
     * Get session data and other page objects, store if needed
     */
    public void init(List alPages,  List toolbarItems,
            HashMap sessionData, CommonEnvironment environment) {
        Debug.write(this, "Tracer: Doing Init ParameterPage");
        this.environment = environment;
        // The bundle is loaded once per init(); getTitle(), getDescription() and the toString()
        // labels all depend on it being set.
        this.bundle = ResourceBundle.getBundle("VmSchemaResourceBundle",
                this.environment.getCurrentLocaleID());
        Debug.write(this, "Tracer: Done Init ParameterPage");
    }

    /**
     * Called from jsp to store user input into appropriate
     * parameters of chosen capabilities
     */
    public void setParameters(Map params) {

        Debug.write(this, "Tracer: In setParameters of ParameterPage");
        // Form fields named "param_<name>" carry the parameter values; all other request keys are
        // ignored here.
        String key = "";
        String paramName = null;
        String [] value = null;
        //loop through each value of parameter collection
        for (Iterator itr = params.keySet().iterator(); itr.hasNext();) {
            key = (String)itr.next();
            value = (String[])params.get(key);
            //Get parameter control information, id is set based on
            //Parameter name
            if (key.startsWith("param_")) {
                // The name is everything after the first underscore, so underscores inside the
                // name are kept: "param_stripe_unit" gives "stripe_unit".
                int index = key.indexOf("_");
                if (index != -1) {
                    paramName = key.substring(index+1);
                    Debug.write(this, "Tracer: Param name: " + paramName);
                    // Only the first submitted value of each field is used; any later values for
                    // the same name are ignored.
                    Debug.write(this, "Tracer: Param value: " + value[0]);
                    setParameter(paramName, value[0]);
                }
            }
        }
        // The updated volume data goes back into the session after every parameter has been
        // applied, even when one of them failed validation.
        sessionData.put("AllocatorVolume", volumeData);
    }
    /**
     * Iterate through each parameter control and set appropriate value
     */
    private final void setParameter(String paramName, String value) {
        SelectedCapability cap = null;
        Parameter modelParam = null;
        // The same parameter name can exist in several selected capabilities; the value is written
        // into every capability that has it.
        ArrayList al = volumeData.getCapabilityList();
        Iterator capItr = al.iterator();
        HashMap map = null;
        while (capItr.hasNext()) {
            //iterate over capability list
            cap = ((SelectedCapability)capItr.next());
            //get parameters for selected capability and check if it cotains
            //current parameter
            map = cap.getAllParameters();
            if (map != null) {
                modelParam = (Parameter)map.get(paramName);
                if (modelParam == null) {
                    continue;
                }
                // type 1 is an integer parameter
                if (modelParam.getType() == 1) {
                    //if the input is integer field then value should be numeric
                    try {
                        Long.valueOf(value);
                    } catch (NumberFormatException nfe) {
                        //error
                        isError = true;
                        Debug.write(this, "Tracer: Alphabets in integer field");
                        return;
                    }
                }
                // The value is stored as the raw submitted string; for integer parameters it has
                // only been checked to parse.
                modelParam.setValue(value);
            }
        }
    }

    /**
     * Iterate through all chosen capabilities and build
     * human readable text
     */
    public void toString(JspWriter writer)
                       throws IOException {

        Debug.write(this, "Tracer: In toString of ParameterPage");
        //get all type of this service
            SelectedCapability cap = null;
            ArrayList al = volumeData.getCapabilityList();
            writer.write("<table width=520 border=0 cellspacing=0 cellpadding=0 ");
            writer.write("height=280> \r\n");
            writer.write("<tr>\n<td valign=top>\n");
            writer.write("<div id=Layer1 style=\"position:absolute; left:18px; ");
            writer.write("top:90px; width:520px; height:185px; z-index:1; ");
            writer.write("overflow: scroll;\">\n");
            writer.write("<table width=\"100%\" border=0 cellspacing=0 cellpadding=0 ");
            writer.write("class=leftPane>");
            Iterator capItr = al.iterator();
            while (capItr.hasNext()) {

                //iterate over each chosen capability i.e its type
                cap = (SelectedCapability)capItr.next();
                HashMap map = cap.getAllParameters();
                //check if any parameter exists for this capability
                if (map == null || map.size() == 0) {
                    continue;
                }

                writer.write("\n<tr>\n");
                writer.write("<td height=22 colspan=2 class=bodyTextBold>");
                writer.write(cap.getDisplayName()+"</td>");
                writer.write("\n<td width=\"2%\">&nbsp;&nbsp;</td>\n");
                writer.write("<td width=\"35%\" class=bodyTextBold></td>\n");
                writer.write("\n</tr>");
                // Rows follow the map's iteration order, which HashMap does not define.
                for (Iterator keyItr = map.keySet().iterator();
                    keyItr.hasNext();) {

                    //iterate over parameters for this type
                    String paramKey = keyItr.next().toString();
                    Parameter param;
                    param = (Parameter)map.get(paramKey);
                    writer.write("\n<tr>\n");
                    writer.write("<td width=\"2%\" height=32>&nbsp;&nbsp;&nbsp;&nbsp;</td>");
                    writer.write("\n<td width=\"60%\" height=22 class=bodyText>");
                    writer.write(param.getDisplayName()+"</td>\n");
                    writer.write("<td width=\"3%\"></td>\n");
                    String description = param.getDescription();
                    // A missing or blank description falls back to the localized text, so the
                    // description box is never left empty on focus.
                    if (description == null || description.trim().equals("")) {
                        description = bundle.getString("NO_DESCRIPTION_AVAILABLE");
                    }
                    // The input name must keep the "param_" prefix, or setParameters() will not
                    // pick the field up. A null value is written as the text "null" by
                    // String.valueOf.
                    writer.write("<td width=\"35%\"><input name=param_"+param.getParameterName()+
                            " type=text value=\""+escapeHtml(String.valueOf(param.getValue()))+"\" size=16 ");
                    // Focusing a field copies its description into the read-only paramDesc text
                    // area written below.
                    writer.write(" onfocus='javascript:this.form.paramDesc.value= \""+escapeHtml(escapeJs(description))+"\";' ");
                    writer.write("> </td>\n");
                    writer.write("</tr>");
                }

            }
            writer.write("\n</table>");
            writer.write("\n</div>\n</td>\n</tr>");
            writer.write("\n<tr>\n<td colspan=4>\n");
            writer.write("<div id=Layer2 style=\"position:absolute; left:18px; ");
            writer.write("top:280px; width:450px; height:70px; z-index:1;\">\n");
            writer.write("<table width=\"80%\">");
            writer.write("\n<tr>\n<td width=\"75%\"></td>");
            writer.write("<td align=left width=\"25%\">\n");
            // A reset input returns every field to the value written into this page, which is the
            // parameter's current value.
            writer.write("<input name=restore type=reset id=restore2");
            writer.write(" value=\""+bundle.getString("RESTORE_DEFAULTS")+"\">");
            writer.write("</td></tr>");
            writer.write("\n<tr>\n<td colspan=2 align=left valign=top class=bodyText>\n");
            writer.write("<textarea name=paramDesc cols=62 rows=2 readonly>");
            writer.write("\n</textarea>");
            writer.write("</td> </tr>");
            writer.write("</table></div>");
            writer.write("</td>\n</tr>");
            writer.write("</table>");


    }

    /**
     * Returns -1 on an input error, otherwise the next step of the wizard
     */
    public int commit(String actualPageId) {

        // The flag is cleared here, so a resubmission without bad input can move on; 0xFFFFFFFF is
        // -1 as an int.
        if (isError) {
            isError = false;
            return 0xFFFFFFFF;
        }
        // Snapshot manager sessions continue to a different next page than the plain volume
        // creation flow.
        if (SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
            return CreateVolumeWizardHandler.ALLOC_ATTRIBUTE;
        }

        return CreateVolumeWizardHandler.DISKSEL_OPTIONS;
    }
    /**
     * Get description of page
     */
    public String getDescription() {

        return bundle.getString("PARAMETER_PAGE_DESC");

    }

    /**
     * JSP interface call. Store session data and set up page objects
     */
    public void showing(HashMap sessionData) {

        this.sessionData = sessionData;
        // Model and volume data are taken from the session each time the page is shown, so edits
        // act on the current session's objects.
        this.capModel = CreateVolumeWizardHandler.getCapabilityModel(
                this.sessionData);
        this.volumeData = CreateVolumeWizardHandler.getVolumeData(
                this.sessionData);
        //reset error
        isError = false;
    }

    /**
     * Return session data
     */
    public HashMap getSessionData() {

        return sessionData;

    }

    public String getTitle() {

        return bundle.getString("CONFIGURE_PARAMETERS");
    }

    public long getButtonStatus(String buttonName) {

	// Finish is given a different status from every other button.
	if (buttonName.equals("FinishButton")) {
	    return 4;
	}
	return 1L;
    }

    /**
     * Construct help ID and returns to jsp
     */
    public String onHelp() {

	return "ParameterPage";
    }
    private final void resetError() {
        isError = false;
    }
    /**
     * Escapes a value for use inside a double-quoted script string. s must not be null.
     */
    private static String escapeJs(String s) {
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': buf.append("\\\\"); break;
                case '"': buf.append("\\\""); break;
                case '\'': buf.append("\\'"); break;
                case '\n': buf.append("\\n"); break;
                case '\r': buf.append("\\r"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }
    /**
     * Escapes the five HTML-special characters so a value cannot end the quoted attribute, e.g.
     * a"b<c becomes a&quot;b&lt;c. s must not be null.
     */
    private static String escapeHtml(String s) {
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }
    public ParameterPage() {
        super();
        // The page starts with no pending input error.
        resetError();
    }
}
