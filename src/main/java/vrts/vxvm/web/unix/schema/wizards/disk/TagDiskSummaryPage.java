/*
 * Renders the wizard's read-only summary of one disk and the tags to be added and removed, and
 * supplies the finish-time script. Each render reads the disk and the add and remove maps again
 * from the session through TagDiskWizardHandler, then formats each map with processTags and
 * HTML-escapes it inside a textarea. showing() must run before toString or getScriptForOnFinish,
 * since both read the sessionData it stores. init() must run before any locale lookup, since it
 * supplies the environment.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class TagDiskSummaryPage extends HTMLWizardPage {
	/** Page ID for later directions */
	public static String PAGE_ID = "TagDiskSummaryPage";

	private CommonEnvironment environment = null;
	
	private HashMap sessionData;
	// temp variable for storing and displaying disk tags
	private HashMap addTags;
	private HashMap removeTags;
	
	public void init(List wizardPages, List handlers, HashMap configData, CommonEnvironment environment) 
	{
		this.environment = environment;
	}
	
	public void toString(JspWriter writer) throws IOException {
		// Fetching the maps on every render means edits made on earlier pages are shown.
		addTags = TagDiskWizardHandler.getAddTags(sessionData);
		removeTags = TagDiskWizardHandler.getRemoveTags(sessionData);
		VmDisk disk = TagDiskWizardHandler.getDisk(sessionData);
		
		writer.write("<table border='0' width=\"86%\">\r\n");
		writer.write("<tr><td class=bodyText width=\"40%\" height=22>");
		String summaryString = "";
		
		writer.write(VxVmSchemaHandler.resource.getText("TagDiskSummaryPage_SPEC", environment.getCurrentLocaleID()));
				
		writer.write("</td></tr>");
		writer.write("<tr><td class=bodyText>");
		writer.write("<textarea name=summary cols=60 rows=15 readonly>");
		// String.valueOf turns a null disk name into the text "null", so escapeHtml gets a string.
		writer.write("\n"+ VxVmSchemaHandler.resource.getText("TagDiskSummaryPage_DISKNAME", environment.getCurrentLocaleID()) + "   " + escapeHtml(String.valueOf(disk.getName())) + "\n");		
		
		if(addTags.size() > 0){
			writer.write("\n" + VxVmSchemaHandler.resource.getText("ADD_TAGS", environment.getCurrentLocaleID()) + "\n");
			// Escaping runs after formatting, so a tag name containing < is written as &lt;, and
			// the browser shows it as < inside the textarea.
			writer.write(escapeHtml(processTags(addTags)));
		}

		if(removeTags.size() > 0){
			writer.write("\n" + VxVmSchemaHandler.resource.getText("REMOVE_TAGS", environment.getCurrentLocaleID()) + "\n");
			writer.write(escapeHtml(processTags(removeTags)));
		}
		
		writer.write("</textarea>");
		writer.write("</td></tr>");
		writer.write("</table>\r\n");
	}
	
	/**
	 * Replaces the five HTML-special characters with entities; a null argument throws.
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

	public String getFunctionSignatureForOnFinish() {
        return "checkSFLite()";
	}

	public String getPageId() {
		return PAGE_ID;
	}
	
	public String getDescription() {
		return "";
	}
	/**
	 * Specifies if this page has been "showing" to give it the ability to
	 * initialise some data.
	 */
	public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
	}
	
	public HashMap getSessionData() {
		return sessionData;
	}

	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("TagDiskSummaryPage_TITLE", environment.getCurrentLocaleID());
	}

	/**
	 * Method that should return the status of the specified button ID
	 */
	public long getButtonStatus(String buttonid) {
		// Only NextButton gets status 4; every other ID, including unknown ones, gets 1.
		if (buttonid.equals("NextButton")) {
			return 4;
		}		
		return 1L;
	}
	
	public int commit(String action) {
		return 0;
	}
	
	/**
	 * Writes one line per key, indented three spaces, with "=value" only when the value is
	 * non-null and non-empty. For example, {a=1, b=""} gives "   a=1\n   b\n". Line order follows
	 * HashMap iteration, so it is not fixed.
	 */
	public String processTags(HashMap tags){
		StringBuffer tagstring = new StringBuffer();
		Iterator it = tags.keySet().iterator();
		String key, value;
			
		while(it.hasNext()){
			key = (String)it.next();
			tagstring.append("   " + key);
			value = (String)tags.get(key);
			
			if(value != null && value.length() > 0)
				tagstring.append("=" + value + "\n");
			else
				tagstring.append("\n");
		}
		
		return tagstring.toString();
	}
	/**
	 * On Help of this page will display a suitable message text
	 */
	
	public String onHelp()
	{
		return "TagDiskSummaryPage";
	}
	
	// Builds the script that shows the license check message on finish.
	
	public String getScriptForOnFinish() {
		Debug.write(this, "getScriptForOnFinish() ");
		
		StringBuffer script = new StringBuffer();
		String overmsg = "";

		VmDisk disk = TagDiskWizardHandler.getDisk(sessionData);
		
		if (disk != null) {
			overmsg  = VxVmLibCommon.checkVolLiteLicense(disk.getIData());				
			// The message is placed inside a one-line JavaScript string literal, where a raw
			// newline would end the literal and break the script.
			overmsg = overmsg.replaceAll("\n", " ");
		}
		
		Debug.write(this, "overmsg = " + overmsg);
		
		script.append("var msg = \""+ overmsg + "\";");
		
		script.append("function checkSFLite() {");
		
		// With no disk or an empty message there is no alert. The function always returns true, so
		// this check only informs and never stops the finish.
		script.append("   if (msg.length > 0) {");
		script.append("           alert(msg);");
		script.append("   }");
		script.append("   return true;");
		
		script.append("}");
		
		return script.toString();
	}	
}
