package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

/**
 * This class is the page for entering the Tag specs for the Tag volume wizard.
 */
public class TagVolAddTagPage extends HTMLWizardPage {

    /**
     * Lines 26 to 116 and 133 to 312 describe TagVolAddTagPage.java; 411 describes
     * TagVolOperationHandler.java; 476 to 586 describe TagVolOptionPage.java; 655 to 790 describe
     * TagVolSummaryPage.java. The numbers are not in file order.
     */
    public static String PAGE_ID = "TagVolAddTagPage";
    private CommonEnvironment environment;

    private HashMap configData = null;
    private HashMap sessionData = null;

    private VmVolume vol = null;

    private HashMap voltags = null;
    private String sel_tagname = null;
    private String sel_tagvalue = null;

    private HashMap addtags = null;
    private HashMap rmtags = null;

    /**
     * inits the Tag Volume page
     *
     * @param pages list of wizard pages
     * @param handlers list of handlers
     * @param configData map containing wizard specific configuration data
     */
    public void init(List pages, List handlers, HashMap configData, CommonEnvironment env) {
	Debug.write(this, "Init TagVolAddTagPage");

	this.environment = env;
	this.configData = configData;
    }

    /**
     * This is used to set the parameters of the page.
     */
    public void setParameters(Map params) {
	Debug.write(this, "In SetParameters of TagVolAddTagPage");

	// read the tag name and value from the request parameters

	String tagname = "";
	String tagval = "";
	Set set = params.keySet();
	String key = null;
	String value[] = new String[1];
	Iterator iter = set.iterator();
	while (iter.hasNext()) {
	    key = (String)iter.next();
	    value = (String[])params.get(key);

	    // Only the first element of each parameter array is read. A missing parameter leaves its
	    // variable as "".
	    if (key.equals("tagname")) {
		tagname = value[0];
		Debug.write(this, "tagname :"+value[0]);
	    }
	    if (key.equals("tagvalue")) {
		tagval = value[0];
		Debug.write(this, "tagvalue :"+value[0]);
	    }
	}

	// Reads the tag map fresh from the session data for this request, not the field loaded in
	// showing().
	HashMap voltags = TagVolWizardHandler.getVolTags(sessionData);
	addtags = TagVolWizardHandler.getAddTags(sessionData);
	rmtags = TagVolWizardHandler.getRemoveTags(sessionData);

	// value[0] itself may be null, so the value is forced to "" before it is stored in any map.
	if (tagval == null) {
	    tagval = "";
	}

	// showing() sets sel_tagname to "" when no tag is selected. A non-empty name therefore means
	// an existing tag is being edited.
	if ((sel_tagname != null) && (sel_tagname.length() > 0)) {
	    // edit case
	    if ((tagname != null) && (tagname.length() > 0) && 
			(tagname.equals(sel_tagname))) {
		// changed only tagval
		voltags.put(sel_tagname, tagval);

		// Keeping the same name replaces the value in the volume's tags and in the add list.
		// Nothing goes into the remove list.
		addtags.put(sel_tagname, tagval);
	    } else {
		// tagname changed
		voltags.remove(sel_tagname);
		addtags.remove(sel_tagname);
		// A renamed tag is recorded for removal under its old name, with an empty value, and added
		// under its new name.
		rmtags.put(sel_tagname, "");
		rmtags.remove(tagname);

		voltags.put(tagname, tagval);
		addtags.put(tagname, tagval);
	    }
	} else {
	    // add case
	    if ((tagname != null) && (tagname.length() > 0)) {
		voltags.put(tagname, tagval);

		addtags.put(tagname, tagval);
	    }
	}

	// Clears the selection so that getSelTagName returns "" next time, and showing() treats that
	// as the add case. All three maps are written back so later pages and handlers see the edits.
	sessionData.put("TAGVOL_SELECTEDTAGNAME", "");
	sessionData.put("TAGVOL_VOLTAGS", voltags);
	sessionData.put("TAGVOL_ADDTAGS", addtags);
	sessionData.put("TAGVOL_REMOVETAGS", rmtags);

    }

    /**
     * This is used to generate the HTML string for the page.
     */
    public void toString(JspWriter out) throws IOException {
	Debug.write(this, "in: toString... ");
	out.write("<table border='0' width='100%'>\r\n");

	out.write("<tr class='bodyText'>\r\n");
	out.write("<td>" + VxVmSchemaHandler.resource.getText("TAG_NAME")
	    + "</td>");
	// The value goes inside a double-quoted attribute, so it is escaped. The field shows the
	// trimmed form. showing() must have set sel_tagname first.
	out.write("<td><input type=text name=tagname id=tagname size=16 "
	    + "value=\"" + escapeHtml(sel_tagname.trim()) + "\"></td>");
	out.write("</tr>");

	out.write("<tr class='bodyText'>\r\n");
	out.write("<td>" + VxVmSchemaHandler.resource.getText("TAG_VALUE")
	    + "</td>");
	out.write("<td><input type=text name=tagvalue id=tagvalue size=16 "
	    + "value=\"" + escapeHtml(sel_tagvalue.trim()) + "\"></td>");
	out.write("</tr>");

	out.write("</table>\r\n");

	Debug.write(this, "Done: toString... ");

	out.write("<SCRIPT language=\"JavaScript\">");

	Vector fieldList = new Vector();
	// checkNext() reads name_fields and val_fields, so these paths must match the input names
	// tagname and tagvalue.
	fieldList.add("document.forms[0].tagname");
	out.write(JSUtility.createJSArray("name_fields", fieldList, false));

	Vector fieldList2 = new Vector();
	fieldList2.add("document.forms[0].tagvalue");
	out.write(JSUtility.createJSArray("val_fields", fieldList2, false));

	// qoss is always false here, so checkNext() always validates a non-empty tag value.
	out.write("var qoss = false; ");
	out.write("</SCRIPT>");

	out.write("<SCRIPT language=\"JavaScript\">");

	out.write("var checkName_ERR_EMPTY_MSG = \""
	    + VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EMPTY_MSG",
	    1, true) + "\";");

	out.write("var checkName_ERR_LENGTH_MSG = \""
	    + VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_LENGTH_MSG",
	    1, true) + "\";");

	out.write("var checkName_ERR_NON_ASCII_MSG = \""
	    + VxVmSchemaHandler.resource.getUMIMessage(
		"checkName_ERR_NON_ASCII_MSG", 1, true) + "\";");

	out.write("var checkName_ERR_EXISTS_MSG = \""
	    + VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG",
	    1, true) + "\";");

	out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");

	out.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));

	out.write("</SCRIPT>");
    }

    /**
     * Escapes text for use inside an HTML attribute value.
     */
    private static String escapeHtml(String text) {
	if (text == null) {
	    return text;
	}
	// "&" is replaced first so the entities produced by later replacements are not escaped again.
	// For example a"b becomes a&quot;b, not a&amp;quot;b.
	return text.replace("&", "&amp;").replace("\"", "&quot;")
	    .replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * This gets the signature of the function that gets invoked when the next 
     * button is clicked on this page.
     *
     * @return the signature of the function if any else 'null'
     */
    public String getFunctionSignatureForOnNext() {
	// Must match the function name defined in getScriptForOnNext().
	return "checkNext()";
    }

    /**
     * This gets the script to get invoked when the next button is clicked on
     * this page.
     *
     * @return the script to execute when the next button is clicked
     */
    public String getScriptForOnNext() {
	Debug.write(this, "getScriptForOnNext() ");
	StringBuffer buf = new StringBuffer();

	buf.append("var reserve1 = \"");
	buf.append(VxVmSchemaHandler.resource.getText(
		    "TagVolWizardHandler_RESERVE_VOLTAG", 
		    environment.getCurrentLocaleID()));
	buf.append("\";");

	buf.append("var reserve2 = \"");
	buf.append(VxVmSchemaHandler.resource.getText(
		    "TagVolWizardHandler_RESERVE_VOLTAG1", 
		    environment.getCurrentLocaleID()));
	buf.append("\";");

	buf.append("var reserve3 = \"");
	buf.append(VxVmSchemaHandler.resource.getText(
		    "TagVolWizardHandler_RESERVE_VOLTAG2", 
		    environment.getCurrentLocaleID()));
	buf.append("\";");

	buf.append("var reserved_name = \"");
	buf.append(VxVmSchemaHandler.resource.getText(
		    "RESERVED_TAG_NAME", environment.getCurrentLocaleID()));
	buf.append("\";");

	buf.append("function checkNext() {");
	    buf.append("   name = name_fields[0].value;");

	    // Reserved names are compared exactly and case-sensitively before the general name check.
	    // The alert appends the reserved_name text to the entered name.
	    buf.append("   if ((name == reserve1) ");
	    buf.append("|| (name == reserve2) || (name == reserve3)) {");
	    buf.append("           alert(name + reserved_name);");
	    buf.append("           return false;");
	    buf.append("   }");

	    // The name and value checks pass the same arguments except the second. Any return code
	    // above 0 is reported through showErrorForCode and blocks Next.
	    buf.append("   ret = checkName(name, true, 256, true"
		+ ", false, null);");
	    buf.append("   if (ret > 0) {");
	    buf.append("       showErrorForCode(ret);");
	    buf.append("       return false;");
	    buf.append("   }");

	    buf.append("   if (qoss == false ) {");
	    buf.append("       val = val_fields[0].value;");
	    // An empty tag value is accepted without further checks.
	    buf.append("       if (val == \"\") {");
	    buf.append("           return true;");
	    buf.append("       }");

	    buf.append("       ret = checkName(val, false, 256, true"
		+ ", false, null);");
	    buf.append("       if (ret > 0) {");
	    buf.append("           showErrorForCode(ret);");
	    buf.append("           return false;");
	    buf.append("       }");
	    buf.append("   }");

	    buf.append("   return true;");
	buf.append("}");

	return buf.toString();
    }

    /**
     * This gets the description of the page which displays in the navigator.
     *
     * @return the description of the page
     */
    public String getDescription() {
	return VxVmSchemaHandler.resource.getText(
		"TagVolAddTagPage_DESCR", environment.getCurrentLocaleID());
    }

    public int commit(String value) {
	return 1;
    }

    /**
     * this gets called when the page is actually being displayed
     *
     * @param data map from the session
     */
    public void showing(HashMap data) {
	this.sessionData = data;

	this.voltags = TagVolWizardHandler.getVolTags(this.sessionData);

	this.sel_tagname = TagVolWizardHandler.getSelTagName(this.sessionData);
	// In the edit case the value is looked up in the volume's current tags.
	if ((this.sel_tagname != null) && (this.sel_tagname.length() > 0)) {
	    this.sel_tagvalue = getTagValue(this.voltags, this.sel_tagname);
	    if (this.sel_tagvalue == null) {
		this.sel_tagvalue = "";
	    }
	} else {
	    this.sel_tagname = "";
	    this.sel_tagvalue = "";
	}
    }

    /**
     * Never returns null. It returns "" when the map is empty, lacks the name, or holds null for
     * it.
     */
    public String getTagValue(HashMap tags, String name) {

	String tag_val = "";

	int len = tags.size();
	if ((len > 0) && (tags.containsKey(name))) {
	    tag_val = (String)tags.get(name);
	    if (tag_val == null) {
		tag_val = "";
	    }
	}

	return tag_val;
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
		"TagVolAddTagPage_TITLE", environment.getCurrentLocaleID());
    }

    /**
     * gets the enable/disable status of the given button ( Help etc. )
     *
     * @return status of the button
     */
    public long getButtonStatus(String buttonID) {
	// Finish and Previous share one status; every other button gets 1.
	if (buttonID.equals("FinishButton")) {
	    return 4;
	} else if (buttonID.equals("PreviousButton")) {
	    return 4;
	} else {
	    return 1L;
	}
    }

    public String onHelp() {
	return "TagVolAddTagPage";
    }

    /**
     * The maps start empty so they are non-null before showing() and setParameters() replace them
     * with the session's maps.
     */
    private void this_() {
	addtags = new HashMap();
	rmtags = new HashMap();
	voltags = new HashMap();
    } // end of method this_()  

    public TagVolAddTagPage() {
	this_();
    } // end of default public constructor

} // end of the class definition
