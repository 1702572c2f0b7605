/*
 * Renders the disk group deport wizard page and copies its form input into the shared session map.
 * init gets the selected disk group from the session through DeportDGWizardHandler. showing keeps
 * the session map and stores the group under DEPDG_DG. setParameters saves the submitted new name,
 * new host and options flag, and toString reads them back through the handler to redraw the form.
 * The page also writes JavaScript: optionsUpdate ties the two text fields to the checkbox, and
 * checkNext, built by getScriptForOnNext, checks the entries and asks for confirmation. showing
 * must run before setParameters or toString, because only showing sets sessionData.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class DeportDGWizardPage extends HTMLWizardPage {

    public static String PAGE_ID = "DeportDGWizardPage";

    private CommonEnvironment environment;

    /**
     * Shared wizard session map, assigned only in showing and null until then.
     */
    private HashMap sessionData;

    /**
     * Disk group to be deported, read in init and used for its name and for whether it has
     * exported volumes.
     */
    private VmDiskGroup selDG;

    public void init(List ihandlerList, List iopHandlerList, HashMap isessionData,
		     CommonEnvironment ienvironment) {
        Debug.write(this, "In init of DeportDGWizardPage");
	// Only the disk group is read from the passed map here; the map itself is kept later, in
	// showing.
	selDG = DeportDGWizardHandler.getDiskgroup(isessionData);
	this.environment = ienvironment;

	Debug.write(this, "Done init of DeportDGWizardPage");

    }


    public void setParameters(Map parameterMap) {

	String newName="";
	String newHost="";
	boolean opt=false;

	String[] values;
	String param, value;

	// Each key maps to a String array of submitted values and only the first value is used; keys
	// other than the three handled below are ignored.
	for (Iterator it = parameterMap.keySet().iterator(); it.hasNext();)
	    {
		param = (String) it.next();
		values = (String[]) parameterMap.get(param);
			
		if (param.equals("newName"))
		    {
			newName = values[0];
			// Browsers do not submit disabled fields, so while the options box is off these keys
			// are missing and the values already in the session stay.
			sessionData.put("DEPDG_NEWNAME", newName);
		    }

		if (param.equals("newHost"))
		    {
		        newHost = values[0];
			sessionData.put("DEPDG_NEWHOST", newHost);
		    }

	        // The checkbox is posted only when checked, while the hidden isOptions field is always
	        // posted as "true" or "false" as set by optionsUpdate; any value other than "false",
	        // such as a checked checkbox's default value, sets the flag to true.
	        if (param.equals("cbOptions") ||
	            param.equals("isOptions")) 
		    {
			if (values[0].equals("false")) 
			    opt = false;
			else opt = true;
			sessionData.put("DEPDG_OPTIONS", new Boolean(opt));
		    }
	    }
    }



    public void toString(JspWriter out)
    throws IOException {

	Debug.write(this, "in: toString... ");

	String selDGName  = selDG.getName();
	String newName = DeportDGWizardHandler.getNewDGName(sessionData);
	String newHost = DeportDGWizardHandler.getNewHost(sessionData);
	// The hidden field carries the options state through a submit even when the unchecked checkbox
	// itself is not posted.
	boolean isOptions = DeportDGWizardHandler.getOptions(sessionData);

        /* Store options for JavaScript */
	out.write("<input type=hidden name=isOptions value=\"" + isOptions + "\">");
	
	out.write("<table width=350 border=0 cellspacing=0 cellpadding=0 height=230>\r\n" );
	
	// Group name field_____________________________________________________
	
	out.write("<tr>\n<td valign=top>\n" );	
	out.write("<div id=Layer0 " + 
		  "style='position:absolute; left:75px; top:125px;  width:300px; height=40px;'>" );
	out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 " + 
		  "class=leftPane><tbody>" );


	out.write("<tr class='bodyText'>\r\n" );
	out.write("<td>" + VxVmSchemaHandler.resource.getText("DeportDGWizardPage_GROUPNAME",  environment.getCurrentLocaleID()) + "  " + selDGName + "</td></tr>" );
	out.write("</table></div></td></tr>" );



	// Options field _______________________________________________________

	
	out.write("<tr>\n<td valign=top>\n" );	
	out.write("<div id=Layer1 " + 
		  "style='position:absolute; left:90px; top:160px;  width:300px; "
		  + "height=80px;'>" );
        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=2 " + 
		  "class=leftPane><tbody>" );

	out.write("<tr><td class='bodyText'>");

	// Write checkbox
        out.write("<input type='checkbox' name='cbOptions' ");
	if (isOptions) out.write(" checked='true' ");
	out.write(" onClick='optionsUpdate()'>");

	out.write(VxVmSchemaHandler.resource.getText("DeportDGWizardPage_OPTIONS",  environment.getCurrentLocaleID()));
	out.write("</td></tr>");

	// Write vertical space

	out.write("<tr>");
	out.write("<td height='1'>&nbsp;</td>");
	out.write("</tr>");

	/* If the options checkbox is checked, we enable the following fields */

	out.write("<tr class='bodyText'>\r\n");
	
	// new name field
	out.write("<td>" + VxVmSchemaHandler.resource.getText("DeportDGWizardPage_NEWNAME",environment.getCurrentLocaleID()) + "</td>");
	// With options off, both text fields are drawn disabled but keep their saved values,
	// HTML-encoded so that a quote or angle bracket in a name stays inside the value attribute.
	if (isOptions) {
	    out.write("<td><input type=text name=newName size=20 " +
		      "value=\"" + encodeAttribute(newName) + "\"" +
		      " ></td></tr>");
	}
	else  {
	    out.write("<td><input type=text name=newName size=20 " +
		      "value=\"" + encodeAttribute(newName) + "\"" +
		      " disabled=true ></td></tr>");
	}

        // new host field
	out.write("<tr class='bodyText'><td>" + VxVmSchemaHandler.resource.getText("DeportDGWizardPage_NEWHOST",environment.getCurrentLocaleID()) + "</td>");
	if (isOptions) {
	    out.write("<td><input type=text name=newHost value=\""+encodeAttribute(newHost)+ 
		      "\" size=20 ></td></tr>");
	}
	else  {
	    out.write("<td><input type=text name=newHost value=\""+encodeAttribute(newHost)+ 
		      "\" size=20 disabled=true ></td></tr>");
	}

	out.write("</table></div></td></tr>" );


	out.write("</table>\r\n");

        out.write ("<SCRIPT language=\"JavaScript\">");
	// Error texts are exposed as JavaScript globals in the same script block as the name_check
	// script included at its end.
	out.write("var checkName_ERR_EMPTY_MSG = \"" +
		  VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EMPTY_MSG", 1, true) +
		  "\";");
	out.write("var checkName_ERR_LENGTH_MSG = \"" +
		  VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_LENGTH_MSG", 1, true) +
		  "\";");
	out.write("var checkName_ERR_NON_ASCII_MSG = \"" +
		  VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG", 1, true) +
		  "\";");
	out.write("var checkName_ERR_EXISTS_MSG = \"" +
		  VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG", 1, true) +
		  "\";");
	out.write("var checkName_ERR_INVALID_CHAR_MSG = \"" +
		  VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_INVALID_CHAR_MSG", 1, true) +
		  "\";");

	String CONFIRM_MSG = VxVmSchemaHandler.resource.getText("DeportDGWizardPage_CONFIRM",environment.getCurrentLocaleID());
        // The confirmation resource is a MessageFormat pattern, and its {0} is filled with the
        // disk group name; for a group named dg1, {0} becomes dg1.
        CONFIRM_MSG = MessageFormat.format(CONFIRM_MSG, new Object[] { selDG.getName()});

	out.write("var DEPORT_CONFIRM_MSG = \"" +
		  CONFIRM_MSG + "\";");

	String WARNING_MSG =  VxVmSchemaHandler.resource.getText("DeportDGWizardPage_SANVM_EXPORT_MSG",environment.getCurrentLocaleID());
	out.write ("var DEPORT_WARNING_MSG = \"" + WARNING_MSG + "\";");

	// Single-element arrays hold the new-name field, the new-host field and the selected group's
	// name, which checkNext passes to checkName as dg_names.
	Vector nameFields = new Vector();
	Vector names = new Vector();
	Vector hostFields = new Vector();

	nameFields.add("document.forms[0].newName");
	out.write(JSUtility.createJSArray("dgname_fields", nameFields, false));
	names.add(selDG.getName());
	out.write(JSUtility.createJSArray("dg_names", names, true));
	hostFields.add("document.forms[0].newHost");
	out.write(JSUtility.createJSArray("host_fields", hostFields, false));
	
	out.write ("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
        out.write (JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));
        out.write ("</SCRIPT>");

	/* Javascript function that updates the sensitivity of the
	   new name, host, options entry fields when the options checkbox is clicked */

        out.write ("<SCRIPT language=\"JavaScript\">");
        // Runs from the checkbox's onClick; it keeps the hidden isOptions value in step with the
        // checkbox and enables or disables both text fields together.
        out.write("function optionsUpdate() {");

	out.write("  osel = document.forms[0].cbOptions.checked;");
	out.write("  if (osel == true) {");
	out.write("    document.forms[0].isOptions.value = true;");
	out.write("    document.forms[0].newName.disabled = false;");
	out.write("    document.forms[0].newHost.disabled = false;");
	out.write("  }");
	out.write("  else {");
	out.write("    document.forms[0].isOptions.value = false;");
	out.write("    document.forms[0].newName.disabled = true;");
	out.write("    document.forms[0].newHost.disabled = true;");
	out.write("  }");
	out.write("}");
        out.write ("</SCRIPT>");

    }


    /**
     * The wizard calls this function on Next, so the name must match the function defined in
     * getScriptForOnNext.
     */
    public String getFunctionSignatureForOnNext() {
	return "checkNext()";
    }

    public String getScriptForOnNext() {
	Debug.write(this, "in: getScriptForOnNext... ");

	StringBuffer jsBuffer = new StringBuffer();

	// hasExported is fixed when the script is built, from the disk group's state at that moment,
	// and is not checked again in the browser.
	if (selDG.hasExportedVolumes())
	    jsBuffer.append("var hasExported = true;");
	else  jsBuffer.append("var hasExported = false;");

	// First check the names

	jsBuffer.append("function checkNext() {");

	// An empty entry skips validation; a positive code from checkName shows its error and returns
	// false, which keeps the wizard on this page.
	jsBuffer.append("   var name = dgname_fields[0].value;");
	jsBuffer.append("   var host = host_fields[0].value;");
	jsBuffer.append("   if (name != \"\") { ");
	jsBuffer.append("     ret = checkName(name, true, 31, true, false, dg_names, true);");	
	jsBuffer.append("     if (ret > 0) {");
	jsBuffer.append("       showErrorForCode(ret);");
	jsBuffer.append("       return false;");
	jsBuffer.append("     }");
	jsBuffer.append("   }");

	jsBuffer.append("   if (host != \"\") { ");
	// The host goes through the same checkName call and arguments as the name, including the
	// dg_names list.
	jsBuffer.append("     ret = checkName(host, true, 31, true, false, dg_names, true);");	
	jsBuffer.append("     if (ret > 0) {");
	jsBuffer.append("       showErrorForCode(ret);");
	jsBuffer.append("       return false;");
	jsBuffer.append("     }");
	jsBuffer.append("   }");


	// Only one confirm dialog appears: the export warning if the group has exported volumes,
	// otherwise the deport confirmation. Cancelling either one returns false.
	jsBuffer.append("   if (hasExported) { ");
	jsBuffer.append("           ans=confirm(DEPORT_WARNING_MSG);");
	jsBuffer.append("           if (ans) { ");
	jsBuffer.append("               return true;");
	jsBuffer.append("           }");
	jsBuffer.append("           return false;");
	jsBuffer.append("   }");
		
	jsBuffer.append("   ans=confirm(DEPORT_CONFIRM_MSG);");
	jsBuffer.append("   if (ans) { ");
	jsBuffer.append("       return true;");
	jsBuffer.append("   }");
	jsBuffer.append("   return false;");

	jsBuffer.append("}");

	return jsBuffer.toString();
    }


    public void showing(HashMap isessionData) {
	this.sessionData = isessionData;
	// Puts the selected group into the shared map under DEPDG_DG.
	this.sessionData.put("DEPDG_DG", selDG);
    }

    public int commit(String page) {
	return 0;
    }

    
    public HashMap getSessionData() {
	return this.sessionData;
    }

    public String getTitle() {
	return VxVmSchemaHandler.resource.getText("DeportDGWizardPage_TITLE",environment.getCurrentLocaleID());
    }

    public long getButtonStatus(String buttonName) {
	// Finish and Previous get status 4; every other button, including Next, gets 1.
	long returnValue = 1L;
	if (buttonName.equals("FinishButton")) {
	    returnValue = 4;
	}
	else  if (buttonName.equals("PreviousButton")) {
	    returnValue = 4;
	}
	return returnValue;
    }

    public String getPageId() {
	return PAGE_ID;
    }

    public String getDescription() {
	return  VxVmSchemaHandler.resource.getText("DeportDGWizardPage_DESCR",environment.getCurrentLocaleID());
    }
    
    public String onHelp() {
	return  "DeportDGWizardPage";
    }

    /**
     * Each character is mapped on its own, so an existing "&amp;" becomes "&amp;amp;", and a"b
     * becomes a&quot;b. A null input returns null.
     */
    private static String encodeAttribute(String s) {
	if (s == null) return null;
	StringBuffer sb = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    switch (c) {
	    case '&': sb.append("&amp;"); break;
	    case '<': sb.append("&lt;"); break;
	    case '>': sb.append("&gt;"); break;
	    case '"': sb.append("&quot;"); break;
	    case '\'': sb.append("&#39;"); break;
	    default: sb.append(c);
	    }
	}
	return sb.toString();
    }
}
