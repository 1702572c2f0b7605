package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * This class is the base option page for the Tag Volume Wizard
 */
public class TagVolOptionPage extends HTMLWizardPage {

    public static String PAGE_ID = "TagVolOptionPage";
    private CommonEnvironment environment;

    private HashMap configData = null;
    private HashMap sessionData = null;

    private VmVolume vol = null;

    private boolean isQoss;
    /* add and disk tags */
    private HashMap addtags = null;
    private HashMap disktags = null;

    /**
     * inits the base Tag Volume Option page
     *
     * @param pages list of wizard pages
     * @param handlers list of handlers
     * @param configData map containing wizard specific configuration data
     */
    public void init(List pages, List handlers, HashMap configData, CommonEnvironment env) {
	Debug.write(this, "Init TagVolOptionPage");

	this.environment = env;
	this.configData = configData;
	// The volume comes from the configuration data once, at init. showing() copies it into each
	// session so later pages can read it from there.
	this.vol = TagVolWizardHandler.getVolume(this.configData);
    }

    /**
     * This is used to set the parameters of the page.
     */
    public void setParameters(Map params) {
	Debug.write(this, "In SetParameters of TagVolOptionPage");

	// read the QoSS checkbox state from the request parameters

	String qoss = "true";
	Set set = params.keySet();
	String key = null;
	String value[] = new String[1];
	Iterator iter = set.iterator();
	while (iter.hasNext()) {
	    key = (String)iter.next();
	    value = (String[])params.get(key);

	    if (key.equals("chkQoss")) {
		qoss = value[0];
		Debug.write(this, "qoss :"+value[0]);
	    }
	}

        if (qoss.equals("on")) {
	    sessionData.put("TAGVOL_QOSS", Boolean.TRUE);
        } else {
	    sessionData.put("TAGVOL_QOSS", Boolean.FALSE);
        }
    }

    /**
     * This is used to generate the HTML string for the page.
     */
    public void toString(JspWriter out) throws IOException {
	Debug.write(this, "in: toString... ");

	// The checkbox state is rebuilt from the session on every render, so returning to this page
	// shows the last choice.
	this.isQoss = TagVolWizardHandler.getQOSS(this.sessionData);

	out.write("<table border='0' width='100%'>\r\n");

	out.write("<tr class='bodyText'>\r\n");
	out.write("<td>"+
		VxVmSchemaHandler.resource.getText(
		    "TagVolOptionPage_VOLUME_NAME")+"    "+this.vol.getName()+"</td>");
	out.write("</tr>");

	out.write("<tr><td height='15'>&nbsp;</td></tr>");

	out.write("<tr><td class='bodyText'>");
	if (this.isQoss) {
	    out.write("<input type='checkbox' name='chkQoss' checked='true'>");
	} else {
	    out.write("<input type='checkbox' name='chkQoss'>");
	}
	out.write(VxVmSchemaHandler.resource.getText(
		    "TagVolOptionPage_ENABLE_QOSS", 
		    environment.getCurrentLocaleID()));
	out.write("</td></tr>");

	out.write("</table>\r\n");
	Debug.write(this, "Done: toString... ");
    }

    /**
     * This gets the description of the page which displays in the navigator.
     *
     * @return the description of the page
     */
    public String getDescription() {
	return VxVmSchemaHandler.resource.getText(
		"TagVolOptionPage_DESCR", environment.getCurrentLocaleID());
    }

    public int commit(String value) {
	return 1;
    }

    /**
     * this gets called when the page is actually being displayed
     *
     * @param data map from the session
     */
    public void showing(HashMap data) {
	this.sessionData = data;
	this.sessionData.put("TAGVOL_VOLUME", this.vol);
    }

    public HashMap getSessionData() {
	return this.sessionData;
    }

    /**
     * gets the title of the page
     *
     * @return title of the wizard page
     */
    public String getTitle() {
	return VxVmSchemaHandler.resource.getText(
		"TagVolOptionPage_TITLE", environment.getCurrentLocaleID());
    }

    /**
     * gets the enable/disable status of the given button ( Help etc. )
     *
     * @return status of the button
     */
    public long getButtonStatus(String buttonID) {
	// Finish and Previous share one status; every other button gets 1.
	if (buttonID.equals("FinishButton")) {
	    return 4;
	} else if (buttonID.equals("PreviousButton")) {
	    return 4;
	} else {
	    return 1L;
	}
    }

    public String onHelp() {
	return "TagVolOptionPage";
    }

    private void this_() {
	addtags = new HashMap();
	disktags = new HashMap();
    } // end of method this_()  

    public TagVolOptionPage() {
	this_();
    } // end of default public constructor

} // end of the class definition
