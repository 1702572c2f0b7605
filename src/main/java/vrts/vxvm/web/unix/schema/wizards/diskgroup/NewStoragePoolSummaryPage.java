/*
 * Final wizard step that shows a read-only text summary of the pool to be created and, on Finish,
 * a client-side licence warning. toString reads the new pool object, the selected template pool
 * and the selected disks from the session map that showing supplies. getScriptForOnFinish wraps
 * the disk group's licence-check message in the checkSFLite script. Next gets status 4 here and
 * every other button 1.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class NewStoragePoolSummaryPage extends HTMLWizardPage
{
	public static String PAGE_ID = "NewStoragePoolSummaryPage";
	
	
	private HashMap sessionData;
	
	private CommonEnvironment environment;
	
	/*
	 *  method init
	 *
	 *  purpose
     *  stores the environment of the summary page
     *
	 */
	public void init (List wizHandlers, List helpPages,
			HashMap sessionData, CommonEnvironment env)
	{
		
		Debug.write (this, "in:  init of NewStoragePoolSummaryPage");
		environment = env;
	}
	
	
	
	/*
	 *  method toString
	 *
	 *  @param
     *  JspWriter
     *
	 *  purpose
     *  shows summary of the new storage pool
     *
	 */
	public void toString(JspWriter out)
	throws IOException
	{
		
		Debug.write (this, "in: toString... ");
		// All three values come from entries written by earlier pages, so showing must have
		// supplied the session map before this runs.
		StoragePoolObject sp = NewStoragePoolWizardHandler.getNewSPObject(sessionData);
		StoragePoolObject selSP = NewStoragePoolWizardHandler.getSelSPObject(sessionData);
		
		String dgName = sp.getDgName();
		String name = sp.getSpName();
		String descr = sp.getSpDescription();
		
		Vector disks = NewStoragePoolWizardHandler.getSelDisks(sessionData);

		
		out.write("<table border='0' width=\"86%\">\r\n");
		out.write("<tr><td class=bodyTextBold width=\"70%\" height=22>");
		out.write(VxVmSchemaHandler.resource.getText("NewStoragePoolSummaryPage_SUMMARY",
			environment.getCurrentLocaleID()));
		out.write("</td></tr>");
		
		out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");
		// The user-entered name, and later the description, are HTML-escaped before going into the
		// textarea.
		out.write(new StringBuffer().
			  append(VxVmSchemaHandler.resource.
				 getText("NewStoragePoolSummaryPage_POOLNAME",
					 environment.getCurrentLocaleID())).
			  append("   ").append(escapeHtml(name)).
			  append("\n\n").
			  toString());

		out.write(new StringBuffer().
			  append(VxVmSchemaHandler.resource.
				 getText("NewStoragePoolSummaryPage_DISKGROUP",
					 environment.getCurrentLocaleID())).
			  append("   ").append(escapeHtml(dgName)).
			  append("\n\n").
			  toString());
		
		out.write(new StringBuffer().
			    append(VxVmSchemaHandler.resource.
				    getText("NewStoragePoolSummaryPage_CREATED_AS",
					environment.getCurrentLocaleID())).
			    append('\n').toString());

		out.write(new StringBuffer().
			  append(selSP.getDisplayName()).
			  append("\n\n").toString());

		out.write(new StringBuffer().
			  append(VxVmSchemaHandler.resource.
				 getText("NewStoragePoolSummaryPage_DESCRIPTION",
					 environment.getCurrentLocaleID())).
			  append('\n').toString());
		out.write(new StringBuffer().
			  append(escapeHtml(descr)).
			  append("\n\n").toString());

		StringBuffer buf = new StringBuffer();
		String ci = VxVmSchemaHandler.resource.getText("COMMA",
			environment.getCurrentLocaleID());

		// Joins disk names with the localized comma and a space, e.g. disks d1 and d2 with a comma
		// of "," give "d1, d2, ".
		for (int i = 0; i < disks.size(); i++) {
		    buf.append(((VmDisk)disks.elementAt(i)).getName()).
			append(ci).append(" ");
		}

		int len = buf.length();

		// The last two characters are cut to drop the trailing separator, so the example becomes
		// "d1, d2"; with no disks the buffer is empty and the disk lines are left out.
		if (len > 0) {
		    String devs = buf.substring(0, len - 2);

		    out.write(new StringBuffer().
			      append(VxVmSchemaHandler.resource.
				     getText("NewStoragePoolSummaryPage_DISKS",
					     environment.getCurrentLocaleID())).
			      append('\n').toString());
		    out.write(new StringBuffer().
			      append(devs).
			      append('\n').toString());
		}


		out.write("</textarea></td></tr>");
		
		out.write("</table>\r\n");
	}
	
	
	// override the function signature and script for on-Finish
	public String getFunctionSignatureForOnFinish() {
		return "checkSFLite()";
	}
	
	public String getScriptForOnFinish()
	{
		Debug.write(this, "getScriptForOnFinish() ");
		String msg = "";
		StringBuffer returnVal = new StringBuffer();

		// Without a disk group the message stays empty and the script only returns true.
		VmDiskGroup dg = NewStoragePoolWizardHandler.getDiskGroup(sessionData);
		if(dg != null) {
			msg = VxVmLibCommon.checkVolLiteLicense(dg.getIData());
			// Newlines become spaces because the message is placed inside a double-quoted script
			// string, which cannot span lines.
			msg = msg.replaceAll("\n", " ");
		}
		returnVal.append("var msg = \"" + msg + "\";");
		returnVal.append("function checkSFLite() {");
		// The alert only informs; the function returns true whether or not there is a message.
		returnVal.append("   if (msg.length > 0) {");
		returnVal.append("           alert(msg);");
		returnVal.append("   }");
		returnVal.append("   return true;");
		returnVal.append("}");

		return returnVal.toString();
	}
	
	
	public String getPageId()
	{
		return PAGE_ID;
	}
	
	
	public void showing(HashMap newSessionData)
	{
		sessionData = newSessionData;
	}
	
	
	public HashMap getSessionData()
	{
		return sessionData;
	}
	
	
	public String getTitle()
	{
		return VxVmSchemaHandler.resource.getText("NewStoragePoolSummaryPage_TITLE",
		environment.getCurrentLocaleID()) ;
	}
	
		
	public long getButtonStatus(String buttonID)
	{
		if( buttonID.equals("NextButton")) {
			return 4;
		}

		return 1L;
	}
	
	public String onHelp()
	{
		return "NewStoragePoolSummaryPage";
	}
	
	/**
	 * Same entity escaping as on the info page for &, <, > and both quote kinds; null is returned
	 * unchanged.
	 */
	private static String escapeHtml(String s)
	{
		if (s == null) {
			return s;
		}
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
	
}
