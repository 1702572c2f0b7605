package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Summary page displayed at the end of the Remove Volume wizard.
 */
public class RVWSummaryPage extends HTMLWizardPage {
    /**
     * Page ID for use in scripting.
     */
    public static String PAGE_ID = "RVWSummaryPage";

    /**
     * Common Environment
     */
    private CommonEnvironment environment;

    /**
     * Session Data
     */
    private HashMap sessionData;

    /**
     * Called automatically by wizard framework.
     * Retrieve parameters
     */
    public void init(List alPages, List ob,
            HashMap sessionData, CommonEnvironment environment) {
	Debug.write(this, "In init of AMWSummaryPage");
        this.environment = environment;
    }

    /**
     * Called automatically by wizard framework when this page is shown
     */
    public void showing(HashMap sessionData) {
	// Need to store session data.
	this.sessionData = sessionData;
    }

    /**
     * Return session data
     */
    public HashMap getSessionData() {
	return sessionData;
    }

    /**
     * Get title of page
     */
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("RVWSummaryPage_TITLE",
                environment.getCurrentLocaleID());
    }

    /**
     * Return button status, next, back, finish
     */
    public long getButtonStatus(String buttonName) {
	// Next gets a different status because this is the last page.
	if (buttonName.equals("NextButton")) {
	    return 4;
	}
	return 1L;
    }

    /**
     * Called automatically by wizard framework when the page
     * contents must be written out.  This is called from the jsp.
     */
    public void toString(JspWriter out) throws IOException {
	Debug.write(this, "In toString of RVWSummaryPage");
	// The selection and volume set are the ones stored in the session by the details page's
	// setParameters().
	Vector selectedVolumes = RemoveVolumeWizardHandler.getVolumes(
                                   this.sessionData);
	VmVolumeSet vset = RemoveVolumeWizardHandler.getVolumeSet(
                                   this.sessionData);

        out.write("<table border='0' width=\"86%\">\r\n");
        out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
        out.write(VxVmSchemaHandler.resource.getText("RVWSummaryPage_SUMMARY",
                        environment.getCurrentLocaleID()));
        out.write("</td></tr>");
        out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");
        out.write(VxVmSchemaHandler.resource.getText("RVWSummaryPage_VSET",
                   environment.getCurrentLocaleID()) + vset.getName() + "\n\n");
        out.write(VxVmSchemaHandler.resource.getText("RVWSummaryPage_VOLUMES",
                   environment.getCurrentLocaleID()) +
                   joinStringVector(selectedVolumes, ", ") + "\n\n");
        out.write("</textarea></td></tr>");
        out.write("</table>\r\n");

	Debug.write(this, "Done with building html page");
    }

    /**
     * Returns the function to call upon finish.
     */
    public String getFunctionSignatureForOnFinish() {
	return "checkSFLite()";
    }

    /**
     * The license text is computed on the server and embedded as a script variable. Newlines
     * become spaces because a raw line break inside a double-quoted JavaScript string is a syntax
     * error.
     */
    public String getScriptForOnFinish() {
	Debug.write(this, "getScriptForOnFinish() ");
	StringBuffer buf = new StringBuffer();

        String Msg = "";
        Vector selectedVolumes = RemoveVolumeWizardHandler.getVolumes(
                                   this.sessionData);
        VmVolumeSet vset = RemoveVolumeWizardHandler.getVolumeSet(
                                   this.sessionData);

        // The first selected volume is checked; the volume set is the fallback. With neither, msg
        // is empty and no alert is shown.
        if ((selectedVolumes != null) && (selectedVolumes.size() > 0)) {
            VmVolume vol = (VmVolume) selectedVolumes.elementAt(0);
            Msg = VxVmLibCommon.checkVolLiteLicense(vol.
                  getIData()).replaceAll("\n"," ");
        } else if (vset != null) {
            Msg = VxVmLibCommon.checkVolLiteLicense(vset.
                  getIData()).replaceAll("\n"," ");
            }

        buf.append("var msg = \"" + Msg + "\";");

        buf.append("function checkSFLite() {");
        // The alert only informs; checkSFLite() always returns true, so Finish always proceeds.
        buf.append("   if (msg.length > 0) {");
        buf.append("           alert(msg);");
        buf.append("   }");
        buf.append("   return true;");
        buf.append("}");

        return buf.toString();
    }

    /**
     * This method iterates through the passed in vector of objects
     * and forms a string concatenment of all of their .toString() methods.
     *
     * @param vec the vector containing objects whose .toString() methods are needed
     *
     * @param separator the character sequence that will be placed between each .toString call
     *
     * @return the resulting String.  If vec is null, or has no elements, returns the localized "not specified" text
     */
    private final String joinStringVector(Vector vec, String separator) {
	// Joins the elements' toString() results, e.g. [v1, v2, v3] with ", " gives "v1, v2, v3".
	Debug.write(this, "In joinStringVector");
	String retval = "";

	//Check for an empty vector.
	if ((vec == null) || (vec.size() == 0)) {
	    // A null or empty vector yields the localized "not specified" text instead of an empty
	    // string.
	    return VxVmSchemaHandler.resource.getText ("AMWDiskSelectionPage_NOT_SPECIFIED",
                            environment.getCurrentLocaleID());
	}

	for (int i = 0; i < vec.size(); i++) {
	    retval += vec.elementAt(i).toString();
	    retval += separator;
	}

	//Now remove the last separator
	int index = retval.lastIndexOf(separator);
	if (index == -1) {
	    return retval;
	}
	return retval.substring(0, index);
    }

    /**
     * Return page id used for scripting.
     */
    public String getPageId() {
	Debug.write(this, "In getPageId");
	return PAGE_ID;
    }

    /**
     * Returns the help ID for this page.
     * @return the page's ID
     */
    public String onHelp() {
	return "RVWSummaryPage";
    }
}
