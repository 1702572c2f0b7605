package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Lets the user choose how to scan: all disks, new disks, or selected controllers. The choice is
 * stored under "SCANDISK_OPTION".
 */
public class ScanDisksOptionsPage extends HTMLWizardPage {

// ID for this page
    public static String PAGE_ID = "ScanDisksOptionsPage";


    // sessiondata
    private HashMap sessionData;


// environment of the host being managed
    private CommonEnvironment environment;


// diskgroup
    private VmDiskGroup dg;

/**
 *
 * @param contexts - contexts.
 * @param ids - ids of iDatas selected.
 * @param sessionData - session data.
 * @param env - user's environment preferences.
 */
    public void init(List contexts, List ids, HashMap sessionData,
		     CommonEnvironment env) {
        Debug.write(this, "In init" + " of ScanDisksOptionsPage");
	environment = env;

	dg = ScanDisksWizardHandler.getDiskgroup(sessionData);

	Debug.write(this, "Done init" + " of ScanDisksOptionsPage");
    }



/**
 * This method is called by the controller to submit
 * the changes made in the session data
 *
 * @param params table containing the table name, parameters name and their
 * corresponding values.
 */
    public void setParameters(Map params) {
        // scan options: 1 = all disks, 2 = new disks, 3 = selected controllers
        int option = 1;

	// Defaults to 1 when no radio key matches. If several match, the last one in the map's key
	// order wins.
	for(Iterator iterKeys = params.keySet().iterator(); iterKeys.hasNext();) {
	    String key = (String) iterKeys.next();
	    // Assumes every parameter value is a String array with at least one element.
	    String[] value = (String[]) params.get(key);

	    if (key.equals("rbAll") && value[0].equals("byAll"))   {
		option = 1;
	    }
	    if (key.equals("rbNew") && value[0].equals("byNew")) {
		option = 2;
	    }
	    if (key.equals("rbCtlr") && value[0].equals("byCtlr")) {
		option = 3;
	    }
	}

	// An option is always written, so the stored value stays within 1 to 3.
	sessionData.put("SCANDISK_OPTION", new Integer(option));
    }



/**
 * used to write output to the JSPWriter
 * @param out is an instance of the JSPWriter
 * @exception IOException
 */
    public void  toString (JspWriter out) throws IOException {
	// The stored option preselects the matching radio button.
	int option = ScanDisksWizardHandler.getOption(sessionData);

        out.write("<table border='0' width='90%'>\r\n");
	out.write("<tr></tr>\r\n");
        out.write("<tr>");
        out.write("<td height='22'>&nbsp;</td>");
        out.write("</tr>");

	out.write("<tr><td colspan='2' class='bodyText'>");
	// Each radio has its own name, so the browser does not group them. The update functions below
	// clear the other two buttons so only one stays checked.
	out.write("<input type='radio' name='rbAll' value='byAll' onClick='updateAll()' ");
	if (option == 1) {
	    out.write(" checked");
	}
	out.write(" >");
	out.write(VxVmSchemaHandler.resource.getText("ScanDisksOptionsPage_ALL", environment.getCurrentLocaleID()));
	out.write("</td></tr>");

	out.write("<tr><td colspan='2' class='bodyText'>");
	out.write("<input type='radio' name='rbNew' value='byNew' onClick='updateNew()' ");
	if (option == 2) {
	    out.write(" checked");
	}
	out.write(" >");
	out.write(VxVmSchemaHandler.resource.getText("ScanDisksOptionsPage_NEW", environment.getCurrentLocaleID()));
	out.write("</td></tr>");

	out.write("<tr><td colspan='2' class='bodyText'>");
	out.write("<input type='radio' name='rbCtlr' value='byCtlr' onClick='updateCtlr()' ");
	if (option == 3) {
	    out.write(" checked");
	}
	out.write(" >");
	out.write(VxVmSchemaHandler.resource.getText("ScanDisksOptionsPage_CONTROLLERS", environment.getCurrentLocaleID()));
	out.write("</td></tr>");

	out.write("<tr>");
        out.write("<td height='22'>&nbsp;</td>");
        out.write("</tr>");
	
	out.write("</table>\r\n");

	out.write("<SCRIPT language=\"JavaScript\">");

	out.write("function updateAll() {");
	out.write("   var sel = document.forms[0].rbAll.checked;");
	out.write("   if (sel == true) { ");
	out.write("       document.forms[0].rbNew.checked=false;");
	out.write("       document.forms[0].rbCtlr.checked=false;");
	out.write("   }");
	out.write("}");

	out.write("function updateNew() {");
	out.write("   var sel = document.forms[0].rbNew.checked;");
	out.write("   if (sel == true) { ");
	out.write("       document.forms[0].rbAll.checked=false;");
	out.write("       document.forms[0].rbCtlr.checked=false;");
	out.write("   }");
	out.write("}");

	out.write("function updateCtlr() {");
	out.write("   var sel = document.forms[0].rbCtlr.checked;");
	out.write("   if (sel == true) { ");
	out.write("       document.forms[0].rbAll.checked=false;");
	out.write("       document.forms[0].rbNew.checked=false;");
	out.write("   }");
	out.write("}");

	out.write("</SCRIPT>");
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
 * description of the page is retrieved from a .uir file using this method
 * @return description as string.
 */
    public String getDescription() {
        String descr = VxVmSchemaHandler.resource.getText(
				    "ScanDisksOptionsPage_DESCR", environment.getCurrentLocaleID());

        return descr;
    }

/**
 * Shows the page.
 *
 * @param map - the session data for this wizard.
 */
    public void showing(HashMap map) {
        this.sessionData = map;
	// The disk group read at init is put into session data on every showing, so the summary page
	// can read it back.
	this.sessionData.put("SCANDISK_DISKGROUP", dg);
    }

/**
 * Checks to see if this is the page to commit.
 *
 * @param action - action to check out.
 */
    public int commit(String action) {
	// Reads the option stored by setParameters on this page.
	int option = ScanDisksWizardHandler.getOption(sessionData);

	// scanning selected controllers needs the controller page first
	if (option == 3) {
	    return 0;
	} else {
	    return 1;
	}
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
		    "ScanDisksOptionsPage_TITLE", environment.getCurrentLocaleID());
    }


/**
 * Tells the status of the buttons.
 *
 * @param button the button to check for.
 * @return enabled enabled status for the button.
 */
    public long getButtonStatus(String button) {
        // Finish and Previous share one status; every other button gets the other one.
        if (button.equals("FinishButton")) {
            return 4;
	} else if (button.equals("PreviousButton")) {
            return 4;
        } else {
            return 1L;
        }
    }


// points to the Context sensitive help page for this
    public String onHelp() {
        return "ScanDisksOptionsPage";
    }
}
