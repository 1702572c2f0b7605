/*
 * Shows a read-only summary of the import choices made on the first wizard page, and supplies a
 * Finish script that may show a license message. init takes the disk group from the init map,
 * showing supplies the session map, and toString reads the same LUNIMPT values through
 * SSLunImportDGWizardHandler and lists them in a textarea. getScriptForOnFinish builds the message
 * from the disk group and embeds it in the checkSFLite function named by
 * getFunctionSignatureForOnFinish.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * This is the Disk group import wizard summary page
 */
public class SSLunImportDGSummaryPage extends HTMLWizardPage {

    public static String  PAGE_ID = "SSLunImportDGSummaryPage";
    private HashMap		sessionData;
    private VmDiskGroup		dg;
    private CommonEnvironment	environment;

    /**
     * inherit from HTMLWizardPage
     */
    public void init(List initArgsAsStrings,
                     List initArgsAsObjects,
                     HashMap initArgsAsMap,
                     CommonEnvironment env) {
        environment = env;
	// The disk group comes from the same init-map lookup that the first page uses.
	dg = SSLunImportDGWizardHandler.getDiskgroup(initArgsAsMap);
    } // init(List, List, HashMap)

    /**
     * Write the Summary for this wizardPage
     */
    public void toString(JspWriter out) throws IOException {
	String		summaryHeader = "";
	boolean		istag;
	boolean		isupdateid;
	String		newname;
	String		tagname;
	String		tagvalue;

	// sessionData is set by showing, so showing must run before toString.
	istag   = SSLunImportDGWizardHandler.isTag(sessionData);
	isupdateid = SSLunImportDGWizardHandler.isUpdateid(sessionData);
	tagname    = SSLunImportDGWizardHandler.getTagName(sessionData);
	tagvalue   = SSLunImportDGWizardHandler.getTagValue(sessionData);
	newname    = SSLunImportDGWizardHandler.getNewName(sessionData);
	// Trimming makes a whitespace-only name count as empty; for example "  " becomes "" and the
	// new-name line is skipped.
	newname    = newname.trim();
	

        out.write("<table border='0' width=\"86%\">\r\n");
        out.write("<tr><td class=bodyText width=\"40%\" height=22>");
        out.write(VxVmSchemaHandler.resource.getText("SSLunImportDGSummaryPage_SPEC", environment.getCurrentLocaleID()));
        out.write("</td></tr>");
        out.write("<tr><td class=bodyText>");

        // The textarea is read-only, and every user value inside it is escaped because it is
        // written as element content.
        out.write("<textarea name=summary cols=60 rows=15 readonly>");
        out.write("\n" + 
		  VxVmSchemaHandler.resource.getText("SSLunImportDGSummaryPage_DG_NAME", environment.getCurrentLocaleID()) + 
		  "   " + 
		  escapeHtml(dg.getName()) + '\n');
	// The new-name line appears only when a non-empty name was entered.
	if (newname.length() > 0) {
           out.write("\n" + 
		     VxVmSchemaHandler.resource.getText("SSLunImportDGSummaryPage_NEWDG_NAME", environment.getCurrentLocaleID()) + 
		     "   " + 
		     escapeHtml(newname) + '\n');
	}
        out.write("\n" + 
		  VxVmSchemaHandler.resource.getText("SSLunImportDGSummaryPage_IMPT_OPTION", environment.getCurrentLocaleID()) + '\n');
	String	yesstr = VxVmSchemaHandler.resource.getText("YES", environment.getCurrentLocaleID());
	String	nostr  = VxVmSchemaHandler.resource.getText("NO", environment.getCurrentLocaleID());
	// Tag lines appear only when tagging was chosen, and the tag value line only when the value is
	// non-empty.
	if (istag == true) {
           out.write("   " + 
		     VxVmSchemaHandler.resource.getText("SSLunImportDGSummaryPage_IMPT_TAG", environment.getCurrentLocaleID()) + '\n');
           out.write("        " + 
		     VxVmSchemaHandler.resource.getText("TAG_NAME", environment.getCurrentLocaleID()) + 
		     "   " + 
		     escapeHtml(tagname) + '\n');
	   if (tagvalue.length() > 0) {
              out.write("        " + 
		     VxVmSchemaHandler.resource.getText("TAG_VALUE", environment.getCurrentLocaleID()) + 
		     "   " + 
		     escapeHtml(tagvalue) + '\n');
	   }
	}
        // The update-id line is always shown, followed by the localized yes or no text.
        out.write("   " + VxVmSchemaHandler.resource.getText("SSLunImportDGSummaryPage_UPDATE_ID", environment.getCurrentLocaleID()));
	if (isupdateid == true) {
           out.write("   " + yesstr + '\n');
	} else {
           out.write("   " + nostr + '\n');
	}

        out.write("</textarea>");

        out.write("</td></tr>");
        out.write("</table>\r\n");
    } // toString()

    /**
     * inherit from HTMLWizardPage
     */
    public String getFunctionSignatureForOnFinish() {
        return("checkSFLite()");
    }

    /**
     * inherit from HTMLWizardPage
     */
    public String getScriptForOnFinish() {
	Debug.write(this, "getScriptForOnFinish() ");
        StringBuffer jsStr = new StringBuffer();
	String	msg = "";

	// With no disk group, msg stays "" and checkSFLite simply returns true.
	if (dg != null) {
	  msg = VxVmLibCommon.checkVolLiteLicense(dg.getIData());
	  // Newlines are replaced with spaces because a raw newline is not allowed inside the
	  // double-quoted JavaScript string built below.
	  msg = msg.replaceAll("\n", " ");
	}
        jsStr.append("var msg = \"" + msg + "\";");

	jsStr.append("function checkSFLite() {");
	// The alert only informs; checkSFLite returns true in every case, so Finish always goes ahead.
	jsStr.append("   if (msg.length > 0) {");
	jsStr.append("           alert(msg);");
	jsStr.append("   }");
	jsStr.append("   return true;");
	jsStr.append("}");
        return(jsStr.toString());
    }


    /**
     * inherit from HTMLWizardPage
     */
    public String getPageId() {
        return PAGE_ID;
    }

    /**
     * inherit from HTMLWizardPage
     */
    public String getDescription() {
        return "";
    }

    /**
     * inherit from HTMLWizardPage
     */
    public void showing(HashMap sessionData) {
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
        return VxVmSchemaHandler.resource.getText("SSLunImportDGSummaryPage_TITLE", environment.getCurrentLocaleID());
    }

    /**
     * inherit from HTMLWizardPage
     */
    public long getButtonStatus(String buttonName) {
        // Returns 4 for the Next button and 1 for all others, the reverse of the first page, where
        // Next gets 1.
        long status = 1L;
        if (buttonName.equals("NextButton")) {
            status = 4;
        }
        return status;
    }

    /**
     * inherit from HTMLWizardPage
     */
    public int commit(String wizardID) {
        // Returns 0 without acting, as the first page does.
        return 0;
    }

    /**
     * inherit from HTMLWizardPage
     */
    public String onHelp() {
        return "SSLunImportDGSummaryPage";
    }

    /**
     * Encodes text for output inside HTML content or attribute values
     */
    private static String escapeHtml(String s) {
        // Same escaping as the first page: null returns null, and & < > " ' become entities.
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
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

} // SSLunImportDGSummaryPage
