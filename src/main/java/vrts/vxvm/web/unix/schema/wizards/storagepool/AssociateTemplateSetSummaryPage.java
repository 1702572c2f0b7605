/*
 * Renders the last page of the template-set association wizard: a read-only text area with the
 * pool's disk group, the pool name and the chosen template sets, plus a script that runs on
 * Finish. init takes the selected pool and the pool's IData from the session map that
 * AssociateTemplateSetWizardHandler filled. showing keeps the session map, and toString later
 * reads the selected template sets from it, so showing has to run before toString. The Finish
 * script shows a license message from VxVmLibCommon when there is one.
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

public class AssociateTemplateSetSummaryPage extends HTMLWizardPage {

	public static String PAGE_ID = "AssociateTemplateSetSummaryPage";
	/**
	 * Set only by showing; stays null until the framework calls showing, and toString relies on
	 * it.
	 */
	private HashMap sessionData;
	private CommonEnvironment environment;
	private StoragePoolObject selSP;
	/**
	 * The pool's IData, stored by the handler under SPOBJ; when null, the Finish script carries an
	 * empty message.
	 */
	private IData data;	
	
	public AssociateTemplateSetSummaryPage() {
		super();
	}

	public void init(List contexts, List selections, HashMap sessionData,
			CommonEnvironment environ) {
		Debug.write(this, "In init of AssociateTemplateSetSummaryPage");
		selSP = AssociateTemplateSetWizardHandler.getSelSP(sessionData);
		data = (IData)sessionData.get(AssociateTemplateSetWizardHandler.SPOBJ);
		this.environment = environ;
	}

	public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
	}

	public HashMap getSessionData() {
		return sessionData;
	}

	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("AssociateTemplateSetSummaryPage_TITLE", environment
				.getCurrentLocaleID());
	}

	/**
	 * Next gets status 4 and every other button 1; DeleteStoragePoolSPSelectPage uses the same two
	 * values for Finish and Previous.
	 */
	public long getButtonStatus(String buttonname) {
		if (buttonname.equals("NextButton"))
			return 4;
		else
			return 1L;
	}

	public void toString(JspWriter out) throws IOException {
		Debug.write(this, "In toString ");
        // getSelTemplateSets returns an empty Vector, not null, when the key is missing or holds
        // another type.
        Vector selTemplateSets = AssociateTemplateSetWizardHandler.getSelTemplateSets(sessionData);
        out.write("<table border='0' width=\"86%\">\r\n");
        out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
        
        //Summary
        out.write(VxVmSchemaHandler.resource.getText("AssociateTemplateSetSummaryPage_SUMMARY",
                        environment.getCurrentLocaleID()));

        out.write("</td></tr>");
        // The summary sits in a readonly textarea, so the plain "\n" separators written below show
        // as line breaks.
        out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");

        //DiskGroup
        out.write(VxVmSchemaHandler.resource.getText("DISKGROUP",
                        environment.getCurrentLocaleID()) + "  " + selSP.getDgName()+ "\n\n");

        //StoragePoolName
        out.write(VxVmSchemaHandler.resource.getText("POOLNAME",
                 environment.getCurrentLocaleID())+ "  " + selSP.getSpName()+ "\n\n");
        
        //TemplateSets chosen 
        StringBuffer str= new StringBuffer();
        String comma= VxVmSchemaHandler.resource.getText("COMMA",             
                        environment.getCurrentLocaleID());
        // Each display name is followed by the localized separator and a space, so the joined text
        // ends with a separator and a space.
        for(int i=0; i< selTemplateSets.size(); i++){
	        	TemplateSetObject templateSet = (TemplateSetObject)selTemplateSets.elementAt(i);
	        	str.append(templateSet.getDisplayName()).append(comma).append(" ");        	
        }
        // trim drops the final space and substring then drops the last character; with separator
        // "," and sets a and b, "a, b, " becomes "a, b," and then "a, b".
        String summary=str.toString().trim();
        
        out.write(VxVmSchemaHandler.resource.getText("SELECTED_TEMPLATESETS",
                        environment.getCurrentLocaleID())+"  "+summary.substring(0,summary.length()-1)+"\n\n");
        out.write("</textarea></td></tr>");
        out.write("</table>\r\n");

        
		Debug.write(this, "Done with building html page");
	}

	/**
	 * Must name the function that getScriptForOnFinish defines, or the Finish handler would call
	 * an undefined function.
	 */
	public String getFunctionSignatureForOnFinish() {
        return "checkSFLite()";
    }

	public String getScriptForOnFinish() {
		Debug.write(this, "getScriptForOnFinish() ");
        StringBuffer s1Buf = new StringBuffer();
        String msg = "";
        if(this.data != null)
            msg = VxVmLibCommon.checkVolLiteLicense(data);
        // Newlines become spaces so the message stays inside the one-line JavaScript string
        // literal built next.
        msg = msg.replaceAll("\n", " ");
        s1Buf.append(new StringBuffer(  "var msg = \"").append(  msg ).append( "\";" ).toString());
        // checkSFLite always returns true, so Finish goes on; the alert only informs the user when
        // the license check returned text.
        s1Buf.append("function checkSFLite() {");
        s1Buf.append (  "   if (msg.length > 0) {" );
        s1Buf.append (  "           alert(msg);" );
        s1Buf.append (  "   }" );
        s1Buf.append (  "   return true;" );
        s1Buf.append("}");

        return s1Buf.toString();
    }
	
	public String getPageId() {
		return PAGE_ID;
	}

	public String onHelp() {
		return "AssociateTemplateSetSummaryPage";
	}
}
