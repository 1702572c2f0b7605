/*
 * Renders the summary step of the wizard that removes template sets from a storage pool, and
 * supplies the script run when that wizard finishes. init takes the selected pool and the pool's
 * data object from the session map filled by DisassociateTemplateSetWizardHandler. showing keeps
 * the session map that toString later reads for the user's chosen sets. toString writes an HTML
 * table whose read-only text area lists the disk group, the pool name and those sets. The finish
 * script is built from a licence message derived from the pool data.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.storagepool.TemplateSetObject;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class DisassociateTemplateSetSummaryPage extends HTMLWizardPage {

	public static String PAGE_ID = "DisassociateTemplateSetSummaryPage";
	/**
	 * Set by showing, not by init; toString reads the selection from it, so showing must run
	 * before the page is rendered.
	 */
	private HashMap sessionData = null;
	private CommonEnvironment environment = null;
	/**
	 * Pool taken from the SELSP entry; it supplies the disk group and pool names shown in the
	 * summary.
	 */
	private StoragePoolObject selSP = null;
    /**
     * Pool data object stored under SPOBJ; when it is null the finish script carries an empty
     * message.
     */
    private IData data;
	
	public DisassociateTemplateSetSummaryPage() {
	}

	public void init(List pageData, List actions, HashMap sessionData, CommonEnvironment env) {
		Debug.write(this, "init - DisassociateTemplateSetSummaryPage");
		// Both values are cached here once, so replacing the session entries later does not change
		// what this page shows.
		selSP = DisassociateTemplateSetWizardHandler.getSelSP(sessionData);
        data = (IData) sessionData.get(DisassociateTemplateSetWizardHandler.SPOBJ);
		environment = env;
	}
	
    public void showing (HashMap sessionData) {
		this.sessionData = sessionData;
    }
	
	public HashMap getSessionData() {
		return sessionData;
	}

	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("DisassociateTemplateSetSummaryPage_TITLE",
							environment.getCurrentLocaleID()); 	
	}
	
	public long getButtonStatus(String buttonID) {
		// NextButton is the one button given a status other than 1.
		if(buttonID.equals("NextButton")) return 4;
		return 1L;
	}

	public void toString(JspWriter out) throws IOException {
		
		Debug.write(this, "In toString ");
	
		
		// Falls back to an empty Vector when the key is missing or holds another type.
		Vector selTemplateSets = DisassociateTemplateSetWizardHandler.getSelTemplateSets(sessionData);
	
		out.write("<table border='0' width=\"86%\">\r\n");	
		out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
		out.write(VxVmSchemaHandler.resource.getText("DisassociateTemplateSetSummaryPage_SUMMARY",
													environment.getCurrentLocaleID()) );
		out.write("</td></tr>");
		
		out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");
		out.write(VxVmSchemaHandler.resource.getText("DISKGROUP",environment.getCurrentLocaleID()) + "  " + selSP.getDgName() + "\n\n"   );
		out.write(VxVmSchemaHandler.resource.getText("POOLNAME",environment.getCurrentLocaleID()) + "  " + selSP.getSpName() + "\n\n"	 );
		StringBuffer templateSetBuffer = new StringBuffer();
		String commaStr = VxVmSchemaHandler.resource.getText("COMMA",environment.getCurrentLocaleID()); 
		// Each display name is followed by the localized comma text and a space: with comma text
		// c, sets X and Y give "Xc Yc ".
		for (int ii=0;ii<selTemplateSets.size();++ii) {
			templateSetBuffer.append(((TemplateSetObject)selTemplateSets.elementAt(ii)).getDisplayName()).append(commaStr).append(" ");
		}
		// trim drops the trailing space and the substring below cuts the last character, so "Xc
		// Yc" becomes "Xc Y" when the comma text is one character long.
		String templateSetStr = templateSetBuffer.toString().trim();
		out.write(VxVmSchemaHandler.resource.getText("SELECTED_TEMPLATESETS",environment.getCurrentLocaleID()) + "  " +
											templateSetStr.substring(0, templateSetStr.length()-1) + "\n\n" );
		
		
		
		out.write("</textarea></td></tr>");
		out.write("</table>\r\n");
		
		Debug.write(this, "Done with building html page");
	}
    
        /**
        * Returns the JavaScript call made when the wizard finishes.
        *
        * @return JavaScript function to be called on finish.
        */
        public java.lang.String getFunctionSignatureForOnFinish() {
            return "checkSFLite()";
        }
        
        /**
        * Returns the script defining checkSFLite(), which shows the Volume Lite
        * licence message, if there is one, and always returns true.
        * 
        * @return JavaScript function code as string.
        */ 
        public java.lang.String getScriptForOnFinish() {
            Debug.write(this, "getScriptForOnFinish() ");
            StringBuffer msgBuff = new StringBuffer();
            
            // msg stays empty when no pool data was stored, so the script's length check skips the
            // alert.
            String msg = "";
            if(data != null) {
                msg = VxVmLibCommon.checkVolLiteLicense(data);
                // Line breaks are turned into spaces because a raw newline inside the JavaScript
                // string literal built below would break the script.
                msg = msg.replaceAll("\n"," ");
            }
            
            // The message is emitted as a global var ahead of the function, so checkSFLite reads
            // it without taking arguments.
            msgBuff.append("var msg = \"" + msg + "\";");
            msgBuff.append("function checkSFLite() {");
            msgBuff.append("   if (msg.length > 0) {");
            msgBuff.append("           alert(msg);");
            msgBuff.append("   }");
            msgBuff.append("   return true;");
            msgBuff.append("}");
            
            return msgBuff.toString();
        }

    public String getPageId() {
        return PAGE_ID;
    }

    public java.lang.String onHelp() {
        return("DisassociateTemplateSetSummaryPage");
    }
}
