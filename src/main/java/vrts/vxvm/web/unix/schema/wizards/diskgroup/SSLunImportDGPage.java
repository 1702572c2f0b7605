/*
 * Renders the first page of a disk group import wizard: an HTML form with a new-name field, a tag
 * checkbox with tag name and value fields, and an update-id checkbox, plus the JavaScript that
 * checks the form when Next is pressed. init takes the disk group and the names of existing disk
 * groups from the init map. showing hands in the session map, setParameters copies submitted form
 * fields into it under LUNIMPT_* keys, and toString reads them back through
 * SSLunImportDGWizardHandler to refill the form. Both setParameters and toString use that map, so
 * showing has to run before either of them.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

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
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

/**
 * This is the Disk group import wizard page
 */
public class SSLunImportDGPage extends HTMLWizardPage {
    public  static String PAGE_ID = "SSLunImportDGPage";
    private CommonEnvironment	environment;
    private HashMap		configData;
    private HashMap		sessionData;
    private VmDiskGroup	dg;
    private String		tagname;
    private String		tagvalue;
    private String		newname;
    /**
     * Names of existing disk groups, written into the JavaScript array dg_names so checkNext can
     * compare the new name against them.
     */
    private Vector		alldgs;
    /**
     * isTag and isUpdateid are reloaded from session data on every toString, so the constructor
     * defaults only hold until the first render.
     */
    private boolean		isCloned;
    private boolean		isTag;
    private boolean		isClearclone;
    private boolean		isUpdateid;

    /**
     * inherit from HTMLWizardPage
     */
    public void init(List initArgsAsStrings,
                     List initArgsAsObjects,
                     HashMap initArgsAsMap,
                     CommonEnvironment env) {
        Debug.write(this, "Init SSLunImportDGPage");
        environment = env;
        this.configData = initArgsAsMap;
        // dg is dereferenced later in toString and getScriptForOnNext without a null check, so the
        // init map must yield a disk group.
        this.dg = SSLunImportDGWizardHandler.getDiskgroup(initArgsAsMap);
        this.alldgs = SSLunImportDGWizardHandler.getAllDGs(initArgsAsMap);
    } // init()

    /**
     * inherit from HTMLWizardPage
     */
    public void setParameters(Map parameterNamesToValues) {
        Debug.write(this, "In SetParameters of SSLunImportDGPage");
	// Local variables shadow the fields of the same names, and each starts as "" so a parameter
	// that is not submitted is stored as an empty string.
	String		newname  = "";
	String		tagname  = "";
	String		tagvalue = "";
	String		istag    = "";
	String		isupdateid = "";
        Set		keySet = parameterNamesToValues.keySet();
        for (Iterator it = keySet.iterator(); it.hasNext();) {
            String key = (String)it.next();
            // Each request parameter maps to a String array, and only its first element is used.
            String[] valueArray = (String[])parameterNamesToValues.get(key);
            // Browsers do not submit an unchecked checkbox or a disabled input, so with tagging
            // off istag stays "" and tagname and tagvalue arrive empty.
            if (key.equals("cbTag")) istag = valueArray[0];
            if (key.equals("cbUpdateid")) isupdateid = valueArray[0];
            if (key.equals("dgnewname")) newname = valueArray[0];
            if (key.equals("tagname")) tagname = valueArray[0];
            if (key.equals("tagvalue")) tagvalue = valueArray[0];
        } //for
	// tagvalue can only be null here if the submitted array held a null first element.
	if (tagvalue == null) tagvalue = "";
	// "tag" and "updateid" match the value attributes that toString gives the two checkboxes; any
	// other value counts as unchecked.
	if (istag.equals("tag")) {
		sessionData.put(new String("LUNIMPT_TAG"), new Boolean(true));
	} else {
		sessionData.put(new String("LUNIMPT_TAG"), new Boolean(false));
	}
	if (isupdateid.equals("updateid")) {
		sessionData.put(new String("LUNIMPT_UPDATEID"), new Boolean(true));
	} else {
		sessionData.put(new String("LUNIMPT_UPDATEID"), new Boolean(false));
	}
	// All five keys are written on every submit, so values from an earlier pass through the page
	// are always replaced.
	sessionData.put(new String("LUNIMPT_NEWNAME"), newname);
	sessionData.put(new String("LUNIMPT_TAGNAME"), tagname);
	sessionData.put(new String("LUNIMPT_TAGVALUE"), tagvalue);

    } // setParameters(Map parameterNamesToValues)

    /**
     * create the html code for the page
     */
    public void toString(JspWriter out) throws IOException {
	Debug.write(this, "in: toString... ");

	// Reading back from session data refills the form with what the user entered when the page is
	// shown again.
	isUpdateid = SSLunImportDGWizardHandler.isUpdateid(sessionData);
	isTag      = SSLunImportDGWizardHandler.isTag(sessionData);
	tagname    = SSLunImportDGWizardHandler.getTagName(sessionData);
	tagvalue   = SSLunImportDGWizardHandler.getTagValue(sessionData);
	newname    = SSLunImportDGWizardHandler.getNewName(sessionData);

        out.write("<table border='0' width='100%'>\r\n");

        // diskgroup name
        out.write("<tr><td colspan='2' class='bodyText'>");
        // The disk group name is escaped because it is written into HTML content.
        out.write(VxVmSchemaHandler.resource.getText("SSLunImportDGPage_GROUP_NAME", environment.getCurrentLocaleID()) + "   " + escapeHtml(dg.getName()));
        out.write("</td></tr>");

        // newname of the diskgroup
        out.write("<tr class='bodyText'>\r\n");
        out.write("<td>" + VxVmSchemaHandler.resource.getText("SSLunImportDGPage_NEW_NAME") + "</td>");
        // The value attribute is double-quoted, so escaping '"' keeps user text inside it; for
        // example a"b is written as a&quot;b.
        out.write("<td><input type=text name=dgnewname id=dgnewname size=16 value=\"" + escapeHtml(newname) + "\"></td>");

        out.write("</tr>");

        out.write("<tr><td height='10'>&nbsp;</td></tr>");
        out.write("<tr><td colspan='2' class='bodyTextBold'>");
        out.write(VxVmSchemaHandler.resource.getText("SSLunImportDGPage_OPTIONS", environment.getCurrentLocaleID()));
        out.write("</td></tr>");

        // The onClick handler calls updateTag, which the last script block below defines.
        out.write("<tr><td colspan='2' class='bodyText'><input type='checkbox' name='cbTag' value='tag' onClick='updateTag()'");
        if (isTag == true) out.write(" checked='true'");
        out.write(">");
        out.write(VxVmSchemaHandler.resource.getText("SSLunImportDGPage_IMPT_TAG", environment.getCurrentLocaleID()));
        out.write("</td></tr>");

        // tagname; any disabled attribute disables the field, so it is only written when tagging is off
        out.write("<tr class='bodyText'>\r\n");
        out.write("<td>        " + VxVmSchemaHandler.resource.getText("TAG_NAME") + "</td>");
        out.write("<td><input type=text name=tagname id=tagname size=16 value=\"" + escapeHtml(tagname) + "\" ");
        if (isTag != true) out.write(" disabled='true' ");
	out.write("></td></tr>");

        // tagvalue
        out.write("<tr class='bodyText'>\r\n");
        out.write("<td>        " + VxVmSchemaHandler.resource.getText("TAG_VALUE") + "</td>");
        out.write("<td><input type=text name=tagvalue id=tagvalue size=16 value=\"" + escapeHtml(tagvalue) + "\" ");
        if (isTag != true) out.write(" disabled='true' ");
	out.write("></td></tr>");

        // This checkbox has no handler, since no other field depends on it.
        out.write("<tr><td colspan='2' class='bodyText'><input type='checkbox' name='cbUpdateid' value='updateid' ");
        if (isUpdateid == true) out.write(" checked='true'");
        out.write(">");
        out.write(VxVmSchemaHandler.resource.getText("SSLunImportDGPage_UPDATE_ID", environment.getCurrentLocaleID()));
        out.write("</td></tr>");

        out.write("</table>\r\n");
	Debug.write(this, "Done: toString... ");

        // the following have to be global
        // They are used by the checkNext script
        out.write("<SCRIPT language=\"JavaScript\">");
        // These global arrays each hold one form field reference and are read by checkNext, so
        // their names must match the script from getScriptForOnNext.
        Vector o = new Vector();
        o.add("document.forms[0].dgnewname");
        out.write(JSUtility.createJSArray("newname_fields", o, false));
        o = new Vector();
        o.add("document.forms[0].cbTag");
        out.write(JSUtility.createJSArray("cb_fields", o, false));
        o = new Vector();
        o.add("document.forms[0].tagname");
        out.write(JSUtility.createJSArray("name_fields", o, false));
        o = new Vector();
        o.add("document.forms[0].tagvalue");
        out.write(JSUtility.createJSArray("val_fields", o, false));
	o = new Vector();
	// A null or empty alldgs still produces an empty dg_names array, so checkNext can always
	// reference it.
	if ((alldgs != null) && (alldgs.size() > 0)) {
	  for (int i = 0; i < alldgs.size(); i++) {
	    o.add((String)alldgs.elementAt(i));
	  }
	}
        out.write(JSUtility.createJSArray("dg_names", o, true));
        out.write("</SCRIPT>");

        out.write("<SCRIPT language=\"JavaScript\">"); 
        // The message variables are declared in the same script block as the name_check script,
        // ahead of it.
        out.write("var checkName_ERR_EMPTY_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EMPTY_MSG", 1, true));
        out.write("\";");
        out.write("var checkName_ERR_LENGTH_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_LENGTH_MSG", 1, true));
        out.write("\";");
        out.write("var checkName_ERR_NON_ASCII_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG", 1, true));
        out.write("\";");
        out.write("var checkName_ERR_EXISTS_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG", 1, true));
        out.write("\";");
        out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
        out.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));
        out.write("</SCRIPT>");

        out.write("<SCRIPT language=\"JavaScript\">"); 
        // updateTag toggles the disabled state of both tag fields to match the checkbox, mirroring
        // the disabled attribute written on the server side.
        out.write("function updateTag() {");
	out.write("  if (document.forms[0].cbTag.checked) {");
	out.write("    document.forms[0].tagname.disabled=false;");
	out.write("    document.forms[0].tagvalue.disabled=false;");
	out.write("  }");
	out.write("  else {");
	out.write("    document.forms[0].tagname.disabled=true;");
	out.write("    document.forms[0].tagvalue.disabled=true;");
	out.write("  }");
	out.write("}");
        out.write("</SCRIPT>");

	Debug.write(this, "Done with building html page");
    } // toString()

    /**
     * inherit from HTMLWizardPage
     */
    public String getFunctionSignatureForOnNext() {
        // This name must match the function defined in getScriptForOnNext.
        return("checkNext()");
    }

    /**
     * inherit from HTMLWizardPage
     */
    public String getScriptForOnNext() {
	Debug.write(this, "getScriptForOnNext() ");
        StringBuffer jsStr = new StringBuffer();

	// needname is true when dg.getImported() is true, and then an empty new name stops Next;
	// otherwise an empty name is allowed and its check is skipped.
	if (dg.getImported()) {
          jsStr.append("var needname = true;");
	} else {
          jsStr.append("var needname = false;");
	}

	// this will be called by the next button
	jsStr.append("function checkNext() {");
	jsStr.append("   nname = newname_fields[0].value;");
	jsStr.append("   if (needname && (nname.length == 0)) {");
        jsStr.append("      alert(checkName_ERR_EMPTY_MSG);");
        jsStr.append("      return false;");
	jsStr.append("   }");
	// A non-empty name is checked against dg_names with a limit argument of 256, and a positive
	// return code is shown and blocks Next.
	jsStr.append("   if (nname.length > 0) {");
	// check for the disk group name if it has to be renamed
        jsStr.append("      ret = checkName(nname, true, 256, true, true, dg_names, true);");
	jsStr.append("      if (ret > 0) {");
	jsStr.append("         showErrorForCode(ret);");
	jsStr.append("         return false;");
	jsStr.append("      }");
	jsStr.append("   }");

	// check if tagname is legal
        jsStr.append("   isTag = cb_fields[0].checked;");
	jsStr.append("   if (isTag) {");
	jsStr.append("      name = name_fields[0].value;");
	// The tag name is checked only when the tag box is checked, and null is passed in place of a
	// list of existing names.
	jsStr.append("      ret = checkName(name, true, 256, true, false, null);");
	jsStr.append("      if (ret > 0) {");
	jsStr.append("         showErrorForCode(ret);");
	jsStr.append("         return false;");
	jsStr.append("      }");
	// check if tagvalue is legal
	jsStr.append("      val = val_fields[0].value;");
	// An empty tag value returns true at once and skips its check; for example, tag name "site"
	// with an empty value passes.
	jsStr.append("      if (val == \"\") {");
	jsStr.append("         return true;");
	jsStr.append("      }");
	jsStr.append("      ret = checkName(val, false, 256, true, false, null);");
	jsStr.append("      if (ret > 0) {");
	jsStr.append("         showErrorForCode(ret);");
	jsStr.append("         return false;");
	jsStr.append("      }");
	jsStr.append("   }");
	jsStr.append("   return true;");
	jsStr.append("}");
        return(jsStr.toString());
    }

    /**
     * get the description for the wizard page
     */
    public String getDescription() {
	// The description text is looked up in the environment's current locale.
	return VxVmSchemaHandler.resource.getText("SSLunImportDGPage_DESCR", environment.getCurrentLocaleID());
    }

    /**
     * inherit from HTMLWizardPage
     */
    public int commit(String wizardID) {
        // Returns 0 without acting; the page's values are kept only in session data.
        return 0;
    }

    /**
     * inherit from HTMLWizardPage
     */
    public void showing(HashMap sessionData) {
	// Keeps the map that setParameters writes into and toString reads from.
	this.sessionData = sessionData;
    }

    /**
     * Returns the session data holding the page parameters
     */
    public HashMap getSessionData() {
        return sessionData;
    }

    /**
     * inherit from HTMLWizardPage
     */
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("SSLunImportDGPage_TITLE", environment.getCurrentLocaleID());
    }

    /**
     * inherit from HTMLWizardPage
     */
    public long getButtonStatus(String buttonName) {
        // Returns 4 for the Finish and Previous buttons and 1 for any other button, such as Next.
        if (buttonName.equals("FinishButton")) return(4);
        else if (buttonName.equals("PreviousButton")) return(4);
        else return(1L);
    }

    /**
     * inherit from HTMLWizardPage
     */
    public String onHelp() {
        return "SSLunImportDGPage";
    }

    /**
     * Encodes text for output inside HTML content or attribute values
     */
    private static String escapeHtml(String s) {
        // A null input returns null rather than an empty string.
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        // Each character is copied or replaced by its entity; for example a<b becomes a&lt;b and
        // it's becomes it&#39;s.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':  sb.append("&amp;"); break;
                case '<':  sb.append("&lt;"); break;
                case '>':  sb.append("&gt;"); break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Initialize the fields
     */
    private final void initFields() {
	this.isCloned    = true;
	this.isTag       = false;
	this.isClearclone = false;
	this.isUpdateid  = true;
    } //initFields

    /**
     * public constructor
     */
    public SSLunImportDGPage() {
        initFields();
    } //SSLunImportDGPage

} // SSLunImportDGPage
