package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

/**
 * Page for entering one tag name and value. When the session holds a selected tag name, the fields
 * are prefilled with that tag so it can be edited instead of added.
 */
public class TagDiskAddTagPage extends HTMLWizardPage {

	/** Page ID for later directions */
	public static String PAGE_ID = "TagDiskAddTagPage";
	
	private CommonEnvironment environment = null;

	// Configuration Data should be a HashMap
	private HashMap configData;
	
	private HashMap sessionData;
		
	private VmDisk disk;

	// temp variables for the selected tagname and tagvalue
	// used to edit the tag selected in the tag list in
	// TagDiskWizardPage
	private String sel_tagname;
	private String sel_tagvalue;

	private HashMap addtags;
	private HashMap disktags;
	
	// -- Methods ---------------------------------------------------

	/**
	 * Stores the environment and configuration data.
	 */

	public void init(List wizardPages, List handlers, HashMap configData, CommonEnvironment environment) {
		Debug.write(this, "Init TagDiskAddTagPage");
		this.environment = environment;
		this.configData = configData;	
	}


	/**
	 * This method is so that all pages can set the parameters of interest to
	 * themsleves.
	 * 
	 * @param params
	 *            Map of the parameter names as Keys and a String[] of the values
	 *            as returned by an HttpServletRequest.getParameterMap().
	 */
	public void setParameters(Map params) {

		String name;
		String[] value;
		String tagname="";
		String tagvalue="";

		Debug.write(this, "In SetParameters of TagDiskAddTagPage");

		// Only the first value of each parameter is used, and unrelated keys are ignored. A
		// missing "tagname" or "tagvalue" stays "".
		Iterator i = params.keySet().iterator();
		while (i.hasNext()) {

			name = (String) i.next();
			value = (String[]) params.get(name);
			
			if(name.equals("tagname"))
			{
				tagname = value[0];
				Debug.write(this, "tagname :" + value[0]);
			}
			if(name.equals("tagvalue"))
			{
				tagvalue = value[0];
				Debug.write(this, "tagvalue :" + value[0]);
			}
		}

				
		// Edits go into these maps, which are stored back into the session at the end of this
		// method.
		disktags = TagDiskWizardHandler.getDiskTags(sessionData); 
		addtags = TagDiskWizardHandler.getAddTags(sessionData); 
		
		if(tagvalue == null)
			tagvalue="";
		
		// Editing an existing tag. With the same name, only the value is replaced. With a new
		// name, the old key is dropped from both maps and the new name is added to both. For
		// example, selected a=1 submitted as b=2 leaves disktags without a and with b=2, and
		// addtags without a and with b=2.
		if(sel_tagname != null && sel_tagname.length() > 0){
			if(tagname != null && tagname.length() > 0 && tagname.equals(sel_tagname)){
				disktags.put(sel_tagname, tagvalue);
				addtags.put(sel_tagname, tagvalue);						
			} else {
				disktags.remove(sel_tagname);						
				disktags.put(tagname, tagvalue);
				addtags.remove(sel_tagname);
				addtags.put(tagname, tagvalue);
			}
		}
		else
		{
			// With no selection, a tag is added only when the name is non-empty. An empty name
			// leaves both maps unchanged.
			if(tagname != null && tagname.length() > 0)
			{
				disktags.put(tagname, tagvalue);
				addtags.put(tagname, tagvalue);
				
			}
		}
		
		// The selection is reset to empty once the submitted values are applied.
		sessionData.put("TAGDISK_SELECTEDTAGNAME", "");
		sessionData.put("TAGDISK_DISKTAGS", disktags);	
		sessionData.put("TAGDISK_ADDTAGS", addtags);
	}// end of setParameters
	
	/**
	 * Requires showing() to have run first. Before that, sel_tagname and sel_tagvalue are null and
	 * trim() would throw. The values are escaped because they are user text placed inside quoted
	 * attributes.
	 */
	public void toString(JspWriter writer) throws IOException {
		
		Debug.write(this, "in: toString... ");
		
		writer.write("<table border='0' width='100%'>\r\n");
		
		writer.write("<tr class='bodyText'>\r\n");
		writer.write("<td>" + VxVmSchemaHandler.resource.getText("TAG_NAME") + "</td>");
		writer.write("<td><input type=text name=tagname id=tagname size=16 value=\"" +
				escapeHtml(sel_tagname.trim()) + "\"></td>");
		writer.write("</tr>");
				
		writer.write("<tr class='bodyText'>\r\n");
		writer.write("<td>" + VxVmSchemaHandler.resource.getText("TAG_VALUE") + "</td>");
		writer.write("<td><input type=text name=tagvalue id=tagvalue size=16 value=\"" +
				escapeHtml(sel_tagvalue.trim()) + "\"></td>");
		writer.write("</tr>");
		
		writer.write("</table>\r\n");
		
		Debug.write(this, "Done: toString... ");
		
		// name_fields and val_fields are read by checkNext() in getScriptForOnNext. The element
		// names here must match the "tagname" and "tagvalue" keys read in setParameters.
		writer.write("<SCRIPT language=\"JavaScript\">");
		Vector fields1 = new Vector();
		fields1.add("document.forms[0].tagname");
		writer.write(JSUtility.createJSArray("name_fields", fields1, false));
		
		Vector fields2 = new Vector();
		fields2.add("document.forms[0].tagvalue");		
		writer.write(JSUtility.createJSArray("val_fields", fields2, false));
		
		// Need to be able to pass messages to the JS to display to user
		writer.write("</SCRIPT>");
		
		// Localized messages are exposed as script variables for the name-check script included
		// below.
		writer.write("<SCRIPT language=\"JavaScript\">");
		writer.write("var checkName_ERR_EMPTY_MSG = \"");
		writer.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EMPTY_MSG",1, true));
		writer.write("\";");
		
		writer.write("var checkName_ERR_LENGTH_MSG = \"");
		writer.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_LENGTH_MSG",1, true));
		writer.write("\";");

		writer.write("var checkName_ERR_NON_ASCII_MSG = \"");
		writer.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG",1, true));
		writer.write("\";");

		writer.write("var checkName_ERR_EXISTS_MSG = \"");
		writer.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG",1, true));
		writer.write("\";");

		//find whether it is IE or NS so that suitable highlighting can be made
		writer.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");		
		writer.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));
		writer.write("</SCRIPT>");
	}
	
	/**
	 * Replaces the five HTML-special characters with entities, so a"b<c becomes a&quot;b&lt;c. A
	 * null argument throws.
	 */
	private static String escapeHtml(String s) {
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '&': out.append("&amp;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	public String getFunctionSignatureForOnNext() {
        return "checkNext()";
	}

	public String getScriptForOnNext() {
		Debug.write(this, "getScriptForOnNext() ");
		
		StringBuffer script = new StringBuffer();
		script.append("var siteid = \"");
		script.append(VxVmSchemaHandler.resource.getText("SITEID", environment.getCurrentLocaleID()));
		script.append("\";");
		
		script.append("var udid = \"");
		script.append(VxVmSchemaHandler.resource.getText("UDID", environment.getCurrentLocaleID()));
		script.append("\";");

		script.append("var vdid = \"");
		script.append(VxVmSchemaHandler.resource.getText("VDID", environment.getCurrentLocaleID()));
		script.append("\";");

		script.append("var reserved_name = \"");
		script.append(VxVmSchemaHandler.resource.getText("RESERVED_TAG_NAME", environment.getCurrentLocaleID()));
		script.append("\";");
		
		// checkNext() is the function named by getFunctionSignatureForOnNext. It returns false at
		// the first failed check. The name is compared with the localized reserved names before
		// the general rules are applied, with a limit of 256.
		script.append("function checkNext() {");
		
		// check for name
		script.append("   name = name_fields[0].value;");
		// check if name is any of the reserved names: siteid, udid or vdid
		script.append("   if ((name == siteid) || (name == udid) || (name == vdid)) {");
		script.append("           alert(name + reserved_name);");
		script.append("           return false;");
		script.append("   }");
		
		// check name against basic name rules
		script.append("   ret = checkName(name, true, 256, true, false, null);");
		
		script.append("   if (ret > 0) {");
		script.append("       showErrorForCode(ret);");
		script.append("       return false;");
		script.append("   }");
		
		// check for value
		script.append("   val = val_fields[0].value;");
		
		// An empty value is accepted without further checks, so a tag may have a name only.
		script.append("   if (val == \"\") {");
		script.append("       return true;");
		script.append("   }");
		
		// check val against basic name rules
		script.append("   ret = checkName(val, false, 256, true, false, null);");
		
		script.append("   if (ret > 0) {");
		script.append("       showErrorForCode(ret);");
		script.append("       return false;");
		script.append("   }");
		
		script.append("   return true;");
		
		script.append("}");
		
		return script.toString();
	}

	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("TagDiskAddTagPage_DESCR", environment.getCurrentLocaleID());
	}
	
	public int commit(String command) {
		return 1;
	}
	/**
	 * Specifies if this page has been "showing" to give it the ability to
	 * initialise some data.
	 */
	public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
		disktags = TagDiskWizardHandler.getDiskTags(this.sessionData); 

		sel_tagname = TagDiskWizardHandler.getSelTagName(this.sessionData);
		
		// With a selected name, its value is looked up, and a missing key gives "". Without a
		// selection, both fields are blank. Either way toString never sees null.
		if(sel_tagname != null && sel_tagname.length() > 0 ){
			sel_tagvalue = getTagValue(disktags, sel_tagname);
			
			if(sel_tagvalue == null)
				sel_tagvalue = "";
		}
		else{
			sel_tagname = "";
			sel_tagvalue = "";			
		}
	}
	
	/**
	 * Returns "" when the name is absent or mapped to null, so callers always get a string.
	 */
	public String getTagValue(HashMap disktags, String sel_tagname) {
		String sel_tagvalue = "";
				
		if (disktags.size()>0 && disktags.containsKey(sel_tagname))
		{
			sel_tagvalue = (String) disktags.get(sel_tagname);	
			
			if(sel_tagvalue == null)
				sel_tagvalue = "";
		}
		
		return sel_tagvalue;
	}
	
	public HashMap getSessionData() {
		return sessionData;
	}

	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("TagDiskAddTagPage_TITLE", environment.getCurrentLocaleID());
	}
	/**
	 * Method that should return the status of the specified button ID.
	 */
	public long getButtonStatus(String buttonid) {
	
		if (buttonid.equals("FinishButton")) {
			return 4;
			
		} else if (buttonid.equals("PreviousButton")) {
			return 4;
		} else {
			return 1L;
		}
	}


	/**
	 * On Help of this page will display a suitable message text
	 */

	public String onHelp() {
		return "TagDiskAddTagPage";
	}
	
	// -- construction and initialisation ----------------------------------

	/** Creates the empty tag maps. */
	private final void initMaps() {		
		addtags = new HashMap();
		disktags = new HashMap();
	}

	public TagDiskAddTagPage() {
		initMaps();
	}

}
