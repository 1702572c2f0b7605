/*
 * Collects the name and optional comment for a new snapshot. showing keeps the session map.
 * toString fills two text fields from values stored there and writes a script variable holding the
 * comment-length message. setParameters writes the posted text back under the name and comment
 * keys. getScriptForOnNext supplies checkNext, the client check run on Next, which rejects an
 * empty name, a name longer than 31 characters or a comment longer than 40.
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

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
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * SMSnapDetailsPage.java
 *
 * Name and optional comment for a new snapshot
 *
 */
public class SMSnapDetailsPage extends HTMLWizardPage
{

     public static String PAGE_ID = "SMSnapDetailsPage";

    private Vector val_selection;
    private CommonEnvironment environment;
    private HashMap sessionData;


    public void init(List args,
                        List communityList,
                        HashMap sessionData,
                        CommonEnvironment environment) {
        Debug.write(this, "@dt : In init of SMSnapDetailsPage");
        this.val_selection = SnapshotManagerWizardHandler.getSelection(sessionData);
        this.environment = environment;
    }

    public int commit(String command){
        return 0;
    }

    /**
     * showing must run before toString and setParameters, because both use the sessionData stored
     * here.
     */
    public void showing(HashMap sessionData) {
        Debug.write(this, "SMSnapDetailsPage - showing ");
        this.sessionData = sessionData;
    }

    public HashMap getSessionData() {
        return sessionData;
    }


    public String getTitle () {
        return
            VxVmSchemaHandler.resource.getText("SMSnapDetailsPage_TITLE",
            environment.getCurrentLocaleID());
    }

    public String getDescription () {
        return
            VxVmSchemaHandler.resource.getText("SMSnapDetailsPage_DESCR",
            environment.getCurrentLocaleID());
    }

    public long getButtonStatus(String strText) {
	if (strText.equals("FinishButton")) {
	    return 4;
	}
	return 1L;
    }

    public void setParameters(Map hmParams) {
        Debug.write(this, "In setParameters of SMSnapDetailsPage");

        // take care of name & comment

        String snapName = "";
        String snapComment = "";

        // A field that is missing from the request leaves its value empty, so an empty string
        // rather than null is stored in the session.
        for(Iterator ite = hmParams.keySet().iterator(); ite.hasNext();){
            String parName = (String) ite.next();
            String vparValue = ((String[])hmParams.get(parName))[0];
            if (parName.equals("txtName")) {
                snapName = vparValue;
            }
            if (parName.equals("txtComment")) {
                snapComment = vparValue;
            }
        }

        sessionData.put("VM_SnapshotManager_SNAPSHOT_NAME",snapName);
        sessionData.put("VM_SnapshotManager_SNAPSHOT_COMMENT",snapComment);

    }

    /*
     * Provide name and optional comment for new snapshot
     */

    public void toString(JspWriter out) throws IOException {

        Debug.write( this, "SMSnapDetailsPage - toString " );

	out.write("<table border='0' width='50%'>\r\n");
	out.write("<tr></tr>\r\n");
	out.write("<tr><td height='22'>&nbsp;</td></tr>");

        // Values stored by an earlier setParameters are shown again when the user comes back to
        // this page.
        String snapName = SnapshotManagerWizardHandler.getSnapshotName(sessionData);
        String snapComment = SnapshotManagerWizardHandler.getSnapshotComment(sessionData);

        out.write("<tr><td colspan='2' class='bodyText'>");
        out.write(VxVmSchemaHandler.resource.getText("SMSnapDetailsPage_NAME", environment.getCurrentLocaleID()) +
              " <input type='text' name='txtName' ");
        // The value is user text placed inside a single-quoted attribute, so it is escaped; a name
        // such as it's would otherwise end the attribute early.
        out.write(" value='" + escapeAttr(snapName)+'\'');
        out.write(">");
        out.write("</td></tr>");

	out.write("<tr><td height='22'>&nbsp;</td></tr>");

        out.write("<tr><td colspan='2' class='bodyText'>");
        out.write(VxVmSchemaHandler.resource.getText("SMSnapDetailsPage_COMMENT", environment.getCurrentLocaleID()) +
              " <input type='text' name='txtComment' ");
        out.write(" value='" + escapeAttr(snapComment)+'\'');
        out.write(">");
        out.write("</td></tr>");

	out.write("<tr><td height='22'>&nbsp;</td></tr>");

	out.write("</table>\r\n");

	out.write("<SCRIPT language=\"JavaScript\">");

	String msg = VxVmSchemaHandler.resource.getText("checkComment_ERR_LENGTH_MSG",environment.getCurrentLocaleID());
	// The resource text is used as a MessageFormat pattern whose first argument becomes 40, the
	// same comment limit that checkNext enforces.
	msg = java.text.MessageFormat.format(msg, new Object[] {Integer.toString(40)});

	msg = VxVmSchemaHandler.resource.getUMIMessage(
              "checkComment_ERR_LENGTH_MSG",
              msg,
              1,
              true
	   );


        out.write("var checkComment_ERR_LENGTH_MSG = \"");
        // The message is written inside a double-quoted JavaScript string without escaping, so the
        // resource text must not contain a double quote or a line break.
        out.write(msg);
        out.write("\";");

	out.write("</SCRIPT>");

        Debug.write( this, "Done with building html page" );
    }

    // escapes a value for use inside a quoted HTML attribute
    private static String escapeAttr(String value) {
	// "&" is replaced first so the entities added afterwards are not escaped twice. For example,
	// a'b becomes a&#39;b. A null value becomes the text "null".
	return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
	    .replace("'", "&#39;").replace("\"", "&quot;");
    }

    public String getFunctionSignatureForOnNext(){
	// Names the function defined in getScriptForOnNext; the two must stay in step.
	return "checkNext()";
    }

    public String getScriptForOnNext(){

        StringBuffer script = new StringBuffer();

	script.append("var no_change = \"");
	// The empty-name message comes from the SMCacheDetailsPage_NM_ERR key.
	script.append(VxVmSchemaHandler.resource.getText("SMCacheDetailsPage_NM_ERR",environment.getCurrentLocaleID()));
	script.append("\";\t");

	script.append("var checkName_ERR_LENGTH_MSG = \"");
	script.append(VxVmSchemaHandler.resource.getText("checkName_ERR_LENGTH_MSG",environment.getCurrentLocaleID()));
	script.append("\";");

	script.append("var checkComment_ERR_LENGTH_MSG = \"");
	script.append(VxVmSchemaHandler.resource.getText("checkComment_ERR_LENGTH_MSG",environment.getCurrentLocaleID()));
	script.append("\";");

	script.append("function checkNext() {");

	// Fields are read from the first form on the page by the names toString gave them, txtName and
	// txtComment.
	script.append("\tname = document.forms[0].txtName.value;");
	script.append("\tif (name == '') {");
	script.append("      alert(no_change);");
	script.append("      return false;");
	script.append("  \t}");

	// A name of 31 characters passes and one of 32 is rejected; the comment check below likewise
	// allows 40 and rejects 41.
	script.append("\tif (name.length > 31) {");
	script.append("\t\talert(checkName_ERR_LENGTH_MSG);");
	script.append("\t\treturn false;");
	script.append("\t}");

	script.append("   comment = document.forms[0].txtComment.value;");
	script.append("   if (comment.length > 40) {");
	script.append("       alert(checkComment_ERR_LENGTH_MSG);");
	script.append("       return false;");
	script.append("   }");
	// Returns true only after all three checks pass.
	script.append("   return true;");
	script.append("}");

        return script.toString();
    }

    public String getPageId() {
        Debug.write(this, "In getPageId");
        return PAGE_ID;
    }

    public String onHelp() {
        //returns to context help string
        return "SMSnapDetailsPage";
    }
}
