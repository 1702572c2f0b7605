/*
 * Renders the last page of the move wizard as a read-only summary: source and target disk group
 * names, the kind of selection with the selected items joined by a localized comma, and whether
 * expand is set. Everything it shows comes from the map handed to showing, so showing must run
 * before toString or getScriptForOnFinish. The finish script shows the license-check message from
 * the source group as an alert when that message is not empty, and still lets the wizard finish.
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
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * 	Summary page of Move Disk group wizard.
 *
 */
public class MoveDGSummaryPage extends HTMLWizardPage {
	/**
	 * Name of the page
	 */
	public static String PAGE_ID = "MoveDGSummaryPage";



	/**
	 * Holds the map passed to showing; it stays null until showing has been called.
	 */
	private HashMap sessionData;

	private CommonEnvironment environment;

	public void init(List pages, List icons, HashMap context, CommonEnvironment env) {
		Debug.write(this, "In init of MoveDGSummaryPage");
		this.environment = env;
	}// init
    
	/**
	 * Method called by the framework when the page is displayed
	 * @param context HashMap holding the data stored in the session
	 */
	public void showing(HashMap context) {
		sessionData = context;
	}// showing
    
	/**
	 * Returns the data stored in the session
	 * @return session data
	 */
	public HashMap getSessionData() {
		return sessionData;
	}

	/**
	 * Title for this page
	 * @return title
	 */
	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("MoveDGSummaryPage_TITLE", environment.getCurrentLocaleID());
	}// getTitle
    
	/**
	 * Overwritte in order to handle always enabled button behaviour
	 * @param id  button ID
	 */
	public long getButtonStatus(String id) {
		// Only NextButton gets status 4; every other button, Finish included, gets 1.
		if (id.equals("NextButton"))
			return 4;
		else
			return 1L;
	}
    
	public void toString(JspWriter writer) throws IOException  {
		Debug.write(this, "In toString ");
        
		String delim = VxVmSchemaHandler.resource.getText("COMMA", environment.getCurrentLocaleID());
		String summary_type = "";
		Vector selected = new Vector();
        
		boolean expand;
        
		expand = MoveDGWizardHandler.getExpand(sessionData);
        
		// The move kind picks both the label and the selection: 1 disks, 2 volumes, 3 volume sets,
		// 4 storage pools. Any other value leaves summary_type empty and selected as an empty
		// Vector, which joinStringVector turns into the not-specified text.
		int typebase = MoveDGWizardHandler.getMoveBy(sessionData);
		if (typebase == 1) {
			summary_type = VxVmSchemaHandler.resource.getText("MoveDGSummaryPage_BYDISK", environment.getCurrentLocaleID());
			selected = MoveDGWizardHandler.getSelDisks (sessionData);
		}
		else 
			if (typebase == 2) {
				summary_type = VxVmSchemaHandler.resource.getText("MoveDGSummaryPage_BYVOLUME", environment.getCurrentLocaleID());
				selected = MoveDGWizardHandler.getSelVols (sessionData);
			}
			else 
				if (typebase == 3) {
					summary_type = VxVmSchemaHandler.resource.getText("MoveDGSummaryPage_BYVSET", environment.getCurrentLocaleID());
					selected = MoveDGWizardHandler.getSelVSets (sessionData);
				}
				else 
					if (typebase == 4) {
						summary_type = VxVmSchemaHandler.resource.getText("MoveDGSummaryPage_BYSP", environment.getCurrentLocaleID());
						selected = MoveDGWizardHandler.getSelSPs (sessionData);
					}
        
		VmDiskGroup srcdg = MoveDGWizardHandler.getSourceDiskgroup(sessionData);
		VmDiskGroup dstdg = MoveDGWizardHandler.getTargetDiskgroup(sessionData);
        
		writer.write("<table border='0' width=\"86%\">\r\n");
        
		writer.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
		writer.write(VxVmSchemaHandler.resource.getText("MoveDGSummaryPage_SUMMARY", environment.getCurrentLocaleID()));
		writer.write("</td></tr>");
    
		writer.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");
		writer.write(VxVmSchemaHandler.resource.getText("MoveDGSummaryPage_GROUPNAME", environment.getCurrentLocaleID()) + srcdg.getName() + "\n\n");
		writer.write(VxVmSchemaHandler.resource.getText("MoveDGSummaryPage_MOVE_TO", environment.getCurrentLocaleID()) + dstdg.getName() + "\n\n");
		// Each selected item is shown through its own toString, separated by the localized
		// delimiter.
		writer.write(summary_type+ "  " + joinStringVector(selected, delim) + "\n\n");
		writer.write(VxVmSchemaHandler.resource.getText("MoveDGSummaryPage_EXPAND", environment.getCurrentLocaleID()));
		if(expand) {
		  writer.write(VxVmSchemaHandler.resource.getText("YES_ID", environment.getCurrentLocaleID()));
		} else {
		  writer.write(VxVmSchemaHandler.resource.getText("NO_ID",environment.getCurrentLocaleID()));
		}
		writer.write("</textarea></td></tr>");
        
		writer.write("</table>\r\n");
    
		Debug.write(this, "Done with building html page");
        
	}// toString
    
	public String getFunctionSignatureForOnFinish() {
		return "checkSFLite()";
	}
    
	/**
	 * storage foundation lite error message
	 */
	public String getScriptForOnFinish() {
		Debug.write(this, "getScriptForOnFinish() ");
		StringBuffer buf = new StringBuffer();
        
		// Stays empty when there is no source group, so the generated script's length test skips
		// the alert.
		String msg = "";
		VmDiskGroup dg = MoveDGWizardHandler.getSourceDiskgroup(sessionData);
		if(dg != null) {
			msg = VxVmLibCommon.checkVolLiteLicense(dg.getIData());
			// The message is placed inside a double-quoted JavaScript string literal below, where
			// a raw newline would end the literal and break the script.
			msg = msg.replaceAll("\n", " ");
		}
		buf.append("var msg = \"" + msg + "\";");
        
		buf.append("function checkSFLite() {");
		buf.append("   if (msg.length > 0) {");
		buf.append("           alert(msg);");
		buf.append("   }");
		// Returns true on both paths, so the message only warns and never blocks finishing.
		buf.append("   return true;");
		buf.append("}");           
		return buf.toString();
	}

	/**
	 * Returns the help Page ID
	 * @return the help page name
	 */
	public String onHelp() {
		return "MoveDGSummaryPage";
	}
    
	public String getPageId() {
		return PAGE_ID;
	}
    
	/**
	 * Constructor
	 */
	public MoveDGSummaryPage() {
		super();
	}
    
	/**
	 * Appends each element's text followed by the delimiter, then cuts the string at the last
	 * delimiter to drop the trailing one. For example, with elements "a" and "b" and delimiter ",
	 * ", the loop builds "a, b, ", lastIndexOf gives 4, and the result is "a, b". A null or empty
	 * vector returns the localized not-specified text instead.
	 */
	private final String joinStringVector(Vector vec, String del) {
		String ret = "";
		if (vec == null || vec.size() == 0) {
			return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_NOT_SPECIFIED", environment.getCurrentLocaleID());
		}
		int i = -1;
		for (i = 0; i < vec.size(); i++) {
			ret += vec.elementAt(i).toString() + del;
		}
		i = ret.lastIndexOf(del);
		if (i == -1) {
			return ret;
		}
		else {
			return ret.substring(0, i);
		}
	} // joinStringVector
} // MoveDGSummaryPage
