/*
 * Renders the final page of the enable-path wizard, which lists the disabled paths that will be
 * enabled and supplies the script run on Finish. init reads the path list that
 * EnablePathWizardHandler.updateWizardData stored under its VALIDPATHS key. toString writes that
 * list, joined with commas, inside a read-only textarea. getScriptForOnFinish embeds a license
 * check message for the first path in a JavaScript function. The environment saved by init
 * supplies the locale for every resource lookup, so init must run before toString, getTitle or
 * getScriptForOnFinish.
 */
package vrts.vxvm.web.unix.schema.wizards.path;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class EnablePathSummaryPage extends HTMLWizardPage {
    public static String PAGE_ID = "EnablePathSummaryPage";
    
    // Session Data
    private HashMap sessionData;
    private CommonEnvironment environment;
    // Paths
    private Vector vpaths;
    
    public void init( List contexts, List selection,
		      HashMap selected_wizard_object_data,
		      CommonEnvironment cenv ) {
	// getValidPaths never returns null: a missing or non-Vector entry yields an empty Vector,
	// which joinStringVector renders as the not-specified text.
	Debug.write( this, "In init of EnablePathSummaryPage" );
	
	// init data
	this.vpaths = EnablePathWizardHandler.getValidPaths(
		selected_wizard_object_data);
	this.environment = cenv;
    }
    
    public void toString( JspWriter out )
	throws IOException {
		Debug.write( this, "in: -  toString ");

		// begin table
		out.write( "<table border='0' width=\"86%\">\r\n" );

		// Summary
		out.write( "<tr><td class=bodyTextBold width=\"40%\" height=22>" );
		out.write(VxVmSchemaHandler.resource.getText(
		    "EnablePathSummaryPage_SUMMARY",
		    environment.getCurrentLocaleID()));
		out.write( "</td></tr>" );

		out.write( "<tr><td class=bodyText>" +
			"<textarea name=summary cols=60 rows=13 readonly>" );

		// Paths
		out.write(VxVmSchemaHandler.resource.getText(
		    "EnablePathSummaryPage_PATHS",
		    environment.getCurrentLocaleID()) +
		    joinStringVector(vpaths, ", "));

		// end table
		out.write( "\n\n</textarea></td></tr>" );
		out.write( "</table>\r\n" );

		Debug.write( this, "Done with building html page" );
    }

    public String getFunctionSignatureForOnFinish() {
	return "checkSFLite()";
    }

    public String getScriptForOnFinish() {
	Debug.write(this, "getScriptForOnFinish() ");
	StringBuffer buf = new StringBuffer();

	String msg = "";
	if (this.vpaths != null && this.vpaths.size() > 0) {
	    Path vpath = (Path)this.vpaths.elementAt(0);
	    // Only the first path's IData is checked, so one message covers the whole selection. The
	    // next line replaces newlines with spaces so the text fits inside the single-line
	    // JavaScript string literal built below.
	    msg = VxVmLibCommon.checkVolLiteLicense(vpath.getIData());
	    msg = msg.replaceAll("\n"," ");
	}
	buf.append("var msg = \""+msg+"\";");
	buf.append("function checkSFLite() {");
	buf.append("   if (msg.length > 0) {");
	buf.append("           alert(msg);");
	buf.append("   }");
	// The function always returns true, so the message is only a notice and never stops Finish.
	buf.append("   return true;");
	buf.append("}");
	return( buf.toString() );
    }

    private final String joinStringVector(Vector vec, String s) {
	Debug.write(this, "In joinStringVector");

	String result = "";
	if (vec == null || vec.size() == 0) {
	    return(VxVmSchemaHandler.resource.getText(
	    		"AMWDiskSelectionPage_NOT_SPECIFIED",
		        environment.getCurrentLocaleID()));
	} else {
	    for (int i = 0; i < vec.size(); i++) {
		// Each element is followed by the separator, and the trailing one is cut below; for paths
		// p1 and p2 with ", " the loop builds "p1, p2, " and the result is "p1, p2".
		result += vec.elementAt(i).toString() + s;
	    }
	    int last = result.lastIndexOf(s);
	    if (last == -1) {
		return(result);
	    }
	    return(result.substring(0, last));
	}
    }

    // accessors
    public String getPageId() {
	return PAGE_ID; 
    }
    
    public void showing(HashMap session_data) {    
	// Keeps the session map handed over by the framework so getSessionData can return it.
	this.sessionData = session_data;
    }

    public HashMap getSessionData() {
	return this.sessionData;
    }

    public String getTitle() {
	return (VxVmSchemaHandler.resource.getText(
		    "EnablePathSummaryPage_TITLE",
		    environment.getCurrentLocaleID()));
    }

    public long getButtonStatus( String buttonName ) {
	if ( buttonName.equals( "NextButton" ) ) {
	    return 4;
	} else if ( buttonName.equals( "PreviousButton" ) ) {
	    return 4;
	} else {
	    return 1L;
	}
    }
    
    /** 
     * @return The id of the online help topic.
     */
    public String onHelp() {
	return "EnablePathSummaryPage";
    }
    
    // field initialization
    private final void initFields() {
	this.vpaths = new Vector();
    }
    
    // constructors
    public EnablePathSummaryPage() {
	initFields();
    }
}
