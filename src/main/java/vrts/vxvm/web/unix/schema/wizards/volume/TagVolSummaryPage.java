package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * This class is the Specification Page for the wizard framework
 */
public class TagVolSummaryPage extends HTMLWizardPage {

    public static String PAGE_ID = "TagVolSummaryPage";
    private CommonEnvironment environment;

    private HashMap sessionData = null;

    private HashMap addTags;
    private HashMap removeTags;

    /**
     * inits the Spec page
     *
     * @param pages list of wizard pages
     * @param handlers list of handlers
     * @param configData map containing wizard specific configuration data
     */
    public void init(List pages, List handlers, HashMap configData, CommonEnvironment env) {
	this.environment = env;
    }

    /**
     * This is used to generate the HTML string for the page.
     */
    public void toString(JspWriter out) throws IOException {

	// The tag maps are read at render time, so they reflect every edit made on the add-tag page.
	// The volume must be present in the session, since its name is always printed.
	addTags = TagVolWizardHandler.getAddTags(sessionData);
	removeTags = TagVolWizardHandler.getRemoveTags(sessionData);

	VmVolume vol = TagVolWizardHandler.getVolume(sessionData);

	out.write("<table border='0' width=\"86%\">\r\n");
	out.write("<tr><td class=bodyText width=\"40%\" height=22>");
	String link = "";
	out.write(VxVmSchemaHandler.resource.getText(
		    "TagVolSummaryPage_SPEC", environment.getCurrentLocaleID()));
	out.write("</td></tr>");
	out.write("<tr><td class=bodyText>");
	out.write("<textarea name=summary cols=60 rows=15 readonly>");
	// vol-name
	out.write("\n"+VxVmSchemaHandler.resource.getText("TagVolSummaryPage_VOLNAME",
		    environment.getCurrentLocaleID())+"   "+vol.getName()+
		    '\n');
	// The add and remove sections appear only when their map has entries.
	if (addTags.size() > 0) {
	    out.write("\n"+VxVmSchemaHandler.resource.getText("ADD_TAGS",
			environment.getCurrentLocaleID())+'\n');
	    // This text is textarea content, not an attribute value, so quotes are left as they are.
	    out.write(escapeHtml(processTags(addTags)));
	}
	if (removeTags.size() > 0) {
	    out.write("\n"+VxVmSchemaHandler.resource.getText("REMOVE_TAGS",
			environment.getCurrentLocaleID())+'\n');
	    out.write(escapeHtml(processTags(removeTags)));
	}
	out.write("</textarea></td></tr>");
	out.write("</table>\r\n");
    }

    /**
     * Escapes text for use inside HTML element content.
     */
    private static String escapeHtml(String text) {
	if (text == null) {
	    return text;
	}
	// "&" is replaced first so the "&lt;" and "&gt;" added afterwards keep their ampersands.
	return text.replace("&", "&amp;").replace("<", "&lt;")
	    .replace(">", "&gt;");
    }

    /**
     * This gets the signature of the function that gets invoked when the
     * finish button is clicked on this page.
     *
     * @return the signature of the function if any else 'null'
     */
    public String getFunctionSignatureForOnFinish() {
	return "checkSFLite()";
    }

    /**
     * This gets the script to get invoked when the Finish button is clicked 
     * on this page.
     *
     * @return the script to execute when the Finish button is clicked
     */
    public String getScriptForOnFinish() {
	Debug.write(this, "getScriptForOnFinish() ");
	StringBuffer buf = new StringBuffer();

	String errString = "";

	VmVolume vol = TagVolWizardHandler.getVolume(sessionData);
	if (vol != null) {
	    // Newlines become spaces because the message is placed inside a one-line JavaScript string
	    // literal.
	    errString = VxVmLibCommon.checkVolLiteLicense(vol.getIData());
	    errString = errString.replaceAll("\n", " ");
	}
	buf.append("var msg = \"" + errString + "\";");

	buf.append("function checkSFLite() {");
	    // checkSFLite() only warns; it always returns true, so Finish is never blocked.
	    buf.append("   if (msg.length > 0) {");
	    buf.append("           alert(msg);");
	    buf.append("   }");
	    buf.append("   return true;");
	buf.append("}");

	return buf.toString();
    }

    public String getPageId() {
        return PAGE_ID;
    }

    /**
     * This gets the description of the page which displays in the navigator.
     *
     * @return the description of the page
     */
    public String getDescription() {
	return "";
    }

    /**
     * this gets called when the page is actually being displayed
     *
     * @param data map from the session
     */
    public void showing(HashMap data) {
	this.sessionData = data;
    }

    public HashMap getSessionData() {
	return this.sessionData;
    }

    /**
     * gets the title of the page
     *
     * @return title of the wizard page
     */
    public String getTitle() {
	return VxVmSchemaHandler.resource.getText(
		"TagVolSummaryPage_TITLE", environment.getCurrentLocaleID());
    }

    /**
     * gets the enable/disable status of the given button ( Help etc. )
     *
     * @return status of the button
     */
    public long getButtonStatus(String buttonID) {
	// Only Next gets a different status on this page.
	if (buttonID.equals("NextButton")) {
	    return 4;
	} else {
	    return 1L;
	}
    }

    public int commit(String value) {

	return 0;
    }

    /**
     * Writes one line per tag: "   name=value" or just "   name" when the value is null or empty.
     * Removed tags are stored with "" and so show names only. Order follows HashMap iteration, so
     * {vendor=x, dev=""} may print "   dev\n   vendor=x\n".
     */
    public String processTags(HashMap tags) {
	StringBuffer buf = new StringBuffer();
	Iterator iter = tags.keySet().iterator();
	while (iter.hasNext()) {
	    String name = (String)iter.next();
	    buf.append("   "+name);
	    String value = (String)tags.get(name);
	    if ((value != null) && (value.length() > 0)) {
		buf.append("="+value+"\n");
	    } else {
		buf.append("\n");
	    }
	}
	return buf.toString();
    }

    public String onHelp() {
	return "TagVolSummaryPage";
    }

} // end of the class definition
