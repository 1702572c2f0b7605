/*
 * Builds the warning page shown before volumes and volume sets are deleted. init reads five
 * message strings and the selected volume and volume-set vectors from the session data through
 * DelVolWizardHandler. toString writes each non-empty message as a row in a scrolling HTML table,
 * ending with a localized continue prompt. showing writes the two selections back into the session
 * map. init must run before toString or getTitle, because both use the messages or the environment
 * it stores.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;

public class DelVolWarningPage extends HTMLWizardPage {

	public static String PAGE_ID = "DelVolWarningPage";
	/**
	 * toString calls length() on each of these, so init must leave all five non-null; an empty
	 * string only skips that message's row.
	 */
	private String fsmntMsg, exportMsg, exportVsetMsg, okMsg, okVsetMsg;
	/**
	 * The constructor starts both as empty vectors, so showing stores non-null values even if init
	 * never ran.
	 */
	private Vector selvols, selvsets;
	private CommonEnvironment environment;
	private HashMap sessionData;

	public void init(List selectedTargets, List availableSources,
					HashMap desiredSessionData, CommonEnvironment environment) {

    	Debug.write(this, "In init of DelVolWarningPage");
		fsmntMsg = DelVolWizardHandler.getFsMountedMsg(desiredSessionData);
		exportMsg = DelVolWizardHandler.getExportMsg(desiredSessionData);	
		exportVsetMsg = DelVolWizardHandler.getExportVsetMsg(desiredSessionData);	
		okMsg = DelVolWizardHandler.getOkMsg(desiredSessionData);
		okVsetMsg = DelVolWizardHandler.getOkVsetMsg(desiredSessionData);
		selvols = DelVolWizardHandler.getSelVolumes(desiredSessionData);
		selvsets = DelVolWizardHandler.getSelVsets(desiredSessionData);
		this.environment = environment;
    	Debug.write(this, "Done init of DelVolWarningPage");
	}	

	public DelVolWarningPage() {
		// Seeds selvols and selvsets before init can replace them with the handler's selections.
		initDefaults();
	}

	public void setParameters(Map parameters) { }
	public void toString(JspWriter out) throws IOException {
		Debug.write(this, "In toString ...");
		out.write("<table border='0' align='left' height='200'>\r\n");
		out.write("<tr><td>");
		out.write("<table width=300 height=240 border=0 cellspacing=0"
                                 +" cellpadding=0 >\r\n");		
		out.write("<tr>\n<td valign=top>");
                out.write("<div id=Layer0 style='position:absolute; left:75px;"		
                                         +" top:140px; width:400px; height:200px;"
                                         +" z-index:1; overflow: scroll;'>\n");
		out.write("<table width='100%' border=0 cellspacing=0 "+
			     "cellpadding=2 class=leftPane><tbody>");
		// Messages always render in this order: mounted file system, export, volume-set export,
		// ok, volume-set ok. Each row is followed by a one-pixel spacer row.
		if (fsmntMsg.length() > 0)  {
                	out.write("<tr>\n<td class=bodyText>");
                	out.write(fsmntMsg + "</td>\n</tr>\n");
                	out.write("<tr><td height='1'>");
                	out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
                	out.write("</td></tr>");
			
		}
		if (exportMsg.length() > 0) {

                	out.write("<tr>\n<td class=bodyText>");
                	out.write(exportMsg + "</td>\n</tr>\n");
			out.write("<tr><td height='1'>");
	                out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	                out.write("</td></tr>");
		}
		if (exportVsetMsg.length() > 0) {

			out.write("<tr>\n<td class=bodyText>");
			out.write(exportVsetMsg + "</td>\n</tr>\n");
                        out.write("<tr><td height='1'>");
                        out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
                        out.write("</td></tr>");
                }
		if (okMsg.length() > 0) {

			out.write("<tr>\n<td class=bodyText>");
			out.write(okMsg + "</td></tr>");
			out.write("<tr><td height='1'>");
			out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");	
			out.write("</td></tr>");
		}
		if (okVsetMsg.length() > 0) {
				
			out.write("<tr>\n<td class=bodyText>");
			out.write(okVsetMsg+"</td></tr>");
			
			out.write("<tr><td height='1'>");                	
			out.write("<IMG SRC='/VEAWeb/images/spacer.gif'"+
				      " WIDTH='1' HEIGHT='1'>");
			out.write("</td></tr>");	
		}
		out.write("<tr>\n<td class=bodyText>");
		// The continue prompt is written whether or not any message above was shown, in the locale
		// of the environment that init saved.
		out.write(vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("DelVolWarningPage_CONTINUE", 
			environment.getCurrentLocaleID()));
		out.write("</td></tr>");
		out.write("</table></div>\n</td>\n</tr>\n");
		out.write("</table></td></tr></table>\r\n");
		Debug.write(this, "Done with building html page");
	}

	public String getPageId() {
		return PAGE_ID;
	}
	
	/**
	 * Keeps the caller's map itself rather than a copy, so getSessionData returns that same map,
	 * now holding both selections under the DelVol_SEL_VOLS and DelVol_SEL_VSETS keys.
	 */
	public void showing(HashMap sessionData) { 
        	this.sessionData = sessionData;
		 sessionData.put("DelVol_SEL_VOLS", 
				selvols);
		 sessionData.put("DelVol_SEL_VSETS", 
				selvsets);

	}

	/**
	 * Returns 1 for every action without reading or checking anything.
	 */
	public int commit(String action) { return 1; }
	
	public HashMap getSessionData() {
                return sessionData;
        }
	public String getTitle() { 
		return vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("DelVolWarningPage_TITLE", 
			environment.getCurrentLocaleID()); 
	}

	/**
	 * Finish and Previous each get 4; any other name, including an unknown one, gets 1.
	 */
	public long getButtonStatus(String buttonName) {
                if (buttonName.equals("FinishButton"))
                        return 4;
		else if (buttonName.equals("PreviousButton"))
			return 4;
                else
                        return 1L;
        }

	public String onHelp() {
		return "DelVolWarningPage";
	}
	
	/**
	 * Runs only from the constructor, so both vectors are replaced later only by init.
	 */
	private final void initDefaults() {
		selvols = new Vector();	
		selvsets = new Vector();
	}

}
