package vrts.vxvm.web.unix.schema.wizards.disk;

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
 * Shows the host, the chosen scan option and any selected controllers, and on Finish alerts the
 * disk group's license message, if any.
 */
public class ScanDisksSummaryPage extends HTMLWizardPage {

// ID for this page
    public static String PAGE_ID = "ScanDisksSummaryPage";


    // sessiondata
    private HashMap sessionData;

// environment of the host being managed
    private CommonEnvironment environment;

// host
    private String host;



/**
 *
 * @param contexts - contexts.
 * @param ids - ids of iDatas selected.
 * @param sessionData - session data.
 * @param env - user's environment preferences.
 */
    public void init(List contexts, List ids, HashMap sessionData,
		     CommonEnvironment env) {
        Debug.write(this, "In init" + " of ScanDisksSummaryPage");
	environment = env;

	// Read once at init; stays "" from the constructor if the handler returns nothing else.
	host = ScanDisksWizardHandler.getHost(sessionData);
    }

/**
 * used to write output to the JSPWriter
 * @param out is an instance of the JSPWriter
 * @exception IOException
 */
    public void  toString (JspWriter out) throws IOException {
	// Read at render time, so the summary reflects the latest choices on the earlier pages.
	Vector selected = ScanDisksWizardHandler.getSelCtlrs(sessionData);
	int option = ScanDisksWizardHandler.getOption(sessionData);

        out.write("<table border='0' width=\"86%\">\r\n");

        out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
        out.write(VxVmSchemaHandler.resource.getText("ScanDisksSummaryPage_SUMMARY", environment.getCurrentLocaleID()));
        out.write("</td></tr>");

        out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");

        out.write(new StringBuffer().append(VxVmSchemaHandler.resource.getText("ScanDisksSummaryPage_HOST", environment.getCurrentLocaleID())).append(' ').append(host).append('\n').toString());

	// options: 1 = all disks, 2 = new disks, 3 = selected controllers
	if (option == 1) {
            out.write(new StringBuffer().append(VxVmSchemaHandler.resource.getText("ScanDisksSummaryPage_OPTION", environment.getCurrentLocaleID())).append(' ').append(VxVmSchemaHandler.resource.getText("ScanDisksOptionsPage_ALL", environment.getCurrentLocaleID())).append('\n').toString());
	} else if (option == 2) {
            out.write(new StringBuffer().append(VxVmSchemaHandler.resource.getText("ScanDisksSummaryPage_OPTION", environment.getCurrentLocaleID())).append(' ').append(VxVmSchemaHandler.resource.getText("ScanDisksOptionsPage_NEW", environment.getCurrentLocaleID())).append('\n').toString());
	} else if (option == 3) {
            out.write(new StringBuffer().append(VxVmSchemaHandler.resource.getText("ScanDisksSummaryPage_OPTION", environment.getCurrentLocaleID())).append(' ').append(VxVmSchemaHandler.resource.getText("ScanDisksOptionsPage_CONTROLLERS", environment.getCurrentLocaleID())).append('\n').toString());

            // The controller list is shown only for option 3, joined with ", ".
            out.write(new StringBuffer().append(VxVmSchemaHandler.resource.getText("ScanDisksSummaryPage_CTLRS", environment.getCurrentLocaleID())).append(joinStringVector(selected, ", ")).append('\n').toString());
	}

        out.write("</textarea></td></tr>");
        out.write("</table>\r\n");
    }

    /**
     * Using this method you enable certain JavaScript Functions to be
     * popluated that can be used in the page validation methods in client
     * HTML code.
     *
     * Certain code os customized as follows for this page
     *
     * @see also getScriptForOnFinish() for a counterpart to this method.
     */
    public String getFunctionSignatureForOnFinish() {	
        // This name must match the function defined in getScriptForOnFinish.
        return "checkSFLite()";
    }


    /**
     * Using this method you enable certain JavaScript to be
     * popluated that can be used in the page validation methods in client
     * HTML code.
     *
     * Certain code os customized as follows for this page
     *
     * The script alerts the license message of the disk group, if any.
     */
    public String getScriptForOnFinish() {
	Debug.write(this, "getScriptForOnFinish() ");

	StringBuffer b = new StringBuffer();
	String ovmsg = "";
	String msg = "";

	// With no disk group, msg stays empty and the client script skips the alert.
	VmDiskGroup dg = ScanDisksWizardHandler.getDiskgroup(sessionData);

	if (dg != null) {
	    ovmsg = VxVmLibCommon.checkVolLiteLicense(dg.getIData());
	    // Newlines are replaced because msg goes inside a one-line JavaScript string literal,
	    // which a raw newline would end.
	    msg = ovmsg.replaceAll("\n", " ");
	}

	Debug.write(this, new StringBuffer().append("overmsg = ").append(msg).toString());

	// Declared at script level so checkSFLite can read it when Finish is pressed.
	b.append(new StringBuffer().append("var msg = \"").append(msg).append("\";").toString());

	b.append("function checkSFLite() {");
	b.append("   if (msg.length > 0) {");
	b.append("           alert(msg);");
	b.append("   }");
	// Always returns true, so the alert only informs and never blocks Finish.
	b.append("   return true;");
	b.append("}");
		
	return b.toString();
    }

    /**
     * Joins element strings with the separator, e.g. ["c1","c2"] with ", " gives "c1, c2". A null
     * or empty vector gives "". Elements must be non-null.
     */
    private final String joinStringVector(Vector strVector,
					  String strSeparator) {
        String strRet = "";
        if (strVector == null || strVector.size() == 0) {
            return strRet;
        }

        for (int idx = 0; idx < strVector.size(); idx++) {
            strRet = new StringBuffer().append(strRet).append(strVector.elementAt(idx).toString()).append(strSeparator).toString();
        }

        // The loop leaves a trailing separator; cutting at its last occurrence removes it.
        int nSepIdx = strRet.lastIndexOf(strSeparator);
        if (nSepIdx == -1) {
            return strRet;
        }

        return strRet.substring(0, nSepIdx);
    }


/**
 * Gets the ID of this page.
 *
 * @return unique identifier for this page.
 */
    public String getPageId() {
        return PAGE_ID;
    }

/**
 * Shows the page.
 *
 * @param map - the session data for this wizard.
 */
    public void showing(HashMap map) {
        this.sessionData = map;
    }

/**
 * @return session data
 */
    public HashMap getSessionData() {
        return this.sessionData;
    }

// The title for this page goes here
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText(
		    "ScanDisksSummaryPage_TITLE", environment.getCurrentLocaleID());
    }


/**
 * Tells the status of the buttons.
 *
 * @param button the button to check for.
 * @return enabled enabled status for the button.
 */
    public long getButtonStatus(String button) {
        // Next gets a different status from every other button on this last page.
        if (button.equals("NextButton")) {
            return 4;
        } else {
            return 1L;
        }
    }


// points to the Context sensitive help page for this
    public String onHelp() {
        return "ScanDisksSummaryPage";
    }

// Contructor for this page..
    public ScanDisksSummaryPage() {
	this_();
    }


    private void this_() {
	host = "";
    }


}
