/*
 * Renders the read-only summary step of the disk-initialization wizard and supplies the script
 * that runs on Finish. init stores the environment that every localized string uses, and showing
 * stores the session map. Both must run before toString or getScriptForOnFinish, which read the
 * selected disks and the format and force flags through the static getters of
 * InitDiskWizardHandler. toString writes an HTML table whose textarea lists the disks, the chosen
 * format and, depending on the provider version, the force setting. The Finish script shows an
 * alert when a license message comes back for the first selected disk.
 */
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
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class InitDiskSummaryPage extends HTMLWizardPage {
    static public String PAGE_ID = "InitDiskSummaryPage";
    private CommonEnvironment environment;
    /**
     * Session map handed in by showing; toString and getScriptForOnFinish read the wizard choices
     * from it, so it is null until showing runs.
     */
    private HashMap sessionData;

    public void init(List root, List selectednames, HashMap map, 
		     CommonEnvironment env) {
        Debug.write(this, "In init of InitDiskSummaryPage");
        environment = env;
    }

    public void showing(HashMap map) {
        sessionData = map;
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("InitDiskSummaryPage_TITLE",environment.getCurrentLocaleID());
    }

    /**
     * Returns 4 for the Next button and 1L for every other ID; the wizard framework gets these
     * values back unchanged.
     */
    public long getButtonStatus(String buttonID) {
        if (buttonID.equals("NextButton"))
            return (4);
        else
            return (1L);
    }

    public void toString(JspWriter jw) throws IOException {
        Debug.write(this, "In toString of InitDiskSummaryPage");

        Vector disks = InitDiskWizardHandler.getSelectDisks(sessionData);
        boolean format = InitDiskWizardHandler.getFormat(sessionData);
        // The label starts as the CDS format and is replaced only when formatting is on; sliced is
        // checked after simple, so with both flags set the sliced label wins.
        String strformat = VxVmSchemaHandler.resource.getText("InitDiskSelDisksPage_CDSDISK",environment.getCurrentLocaleID());
        if (format == true) {
            if (InitDiskWizardHandler.getSimple(sessionData))
                strformat = VxVmSchemaHandler.resource.getText("InitDiskSelDisksPage_SIMPLE",environment.getCurrentLocaleID());
            if (InitDiskWizardHandler.getSliced(sessionData))
                strformat = VxVmSchemaHandler.resource.getText("InitDiskSelDisksPage_SLICED",environment.getCurrentLocaleID());
        }
        boolean force = InitDiskWizardHandler.getForce(sessionData);

        jw.write("<table border='0' width=\"86%\">\r\n");
        jw.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
        jw.write(VxVmSchemaHandler.resource.getText("InitDiskSummaryPage_SUMMARY",environment.getCurrentLocaleID()));
        jw.write ("</td></tr>");
        jw.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");
        jw.write(VxVmSchemaHandler.resource.getText("InitDiskSummaryPage_DISKS",environment.getCurrentLocaleID())+
		 VxVmWebCommon.joinStringVector(disks, ", ")+'\n');
        // The format line appears only when formatting was chosen; otherwise the textarea holds
        // just the disks and, possibly, the force line.
        if (format == true)
	    jw.write(VxVmSchemaHandler.resource.getText("InitDiskSummaryPage_FORMAT",environment.getCurrentLocaleID())+
		     "  "+strformat+'\n');

	//
	// Show the "Force" parameter only when the provider
	// version is not 4.0 or 4.1.
	//

	String vers = "";

	// The provider version comes from the misc object of the first selected disk; with no disks or
	// no misc object vers stays empty, which starts with neither prefix, so the force line is
	// shown.
	if (disks != null && disks.size() > 0) {
	    VmMisc misc = VmObjectFactory.getMiscObject(((VmDisk)disks.get(0)).getIData());
	    if (misc != null) {
		vers = misc.getVmprov_version();
	    }
	}

	if (!(vers.startsWith("4.0") || vers.startsWith("4.1"))) {
	    String id_yes = VxVmSchemaHandler.resource.getText(
                "YES_ID",environment.getCurrentLocaleID());
	    String id_no = VxVmSchemaHandler.resource.getText(
                "NO_ID",environment.getCurrentLocaleID());
	    if (force == true)
		jw.write(VxVmSchemaHandler.resource.getText("InitDiskSummaryPage_FORCE",environment.getCurrentLocaleID())+
                         "  "+id_yes+'\n');
	    else
		jw.write(VxVmSchemaHandler.resource.getText("InitDiskSummaryPage_FORCE",environment.getCurrentLocaleID())+
                         "  "+id_no+'\n');
	}
        jw.write("</textarea></td></tr>");
        jw.write("</table>\r\n");
        Debug.write(this, "Done with building html page");
    }

    /**
     * Names the JavaScript function the wizard calls on Finish; it must match the function that
     * getScriptForOnFinish defines.
     */
    public String getFunctionSignatureForOnFinish() {
        return "checkSFLite()";
    }

    public String getScriptForOnFinish() {
        Debug.write(this, "getScriptForOnFinish() ");

        StringBuffer sb = new StringBuffer();

        String msg="";

	// Need to check if SF Lite and if so, then
	// pop up a message.
	Vector disks = InitDiskWizardHandler.getSelectDisks(sessionData);

	// The license check uses only the first selected disk; an empty selection leaves msg empty, so
	// the generated function never alerts.
	if (disks != null && disks.size() > 0) {
	    VmDisk disk = (VmDisk) disks.elementAt(0);
	    msg = VxVmLibCommon.checkVolLiteLicense(disk.getIData());
	    // need to replace "\n" with " " so as to not break
	    // the javascript.
	    msg = msg.replaceAll("\n", " ");
	}

	// msg is placed inside a double-quoted JavaScript literal, and checkSFLite always returns
	// true, so the alert never stops Finish.
	sb.append("var msg = \"" + msg + "\";");
	sb.append("function checkSFLite() {");
	sb.append("   if (msg.length > 0) {");
	sb.append("           alert(msg);");
	sb.append("   }");
	sb.append("   return true;");
	sb.append("}");

        return sb.toString();
    }

    public String getPageId() {
        Debug.write(this, "In getPageId");
        return PAGE_ID;
    }

    public String onHelp() {
	return "InitDiskSummaryPage";
    }
}
