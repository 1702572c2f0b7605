package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.web.schema.wizards.renderers.BaseCtlrSelectionTableRenderer;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.SelectionTable;

/**
 * Lets the user pick controllers to scan. The chosen ones are stored in session data under
 * "SCANDISK_SELCTLRS".
 */
public class ScanDisksCtlrPage extends HTMLWizardPage {

// ID for this page
    public static String PAGE_ID = "ScanDisksCtlrPage";


    // sessiondata
    private HashMap sessionData;


// environment of the host being managed
    private CommonEnvironment environment;


// collection of controlllers filled in init method
    private Vector controllers;

    /**
     * Built anew in showing. setParameters, toString and the script methods rely on showing having
     * run first.
     */
    private SelectionTable table;


/**
 *
 * @param contexts - contexts.
 * @param ids - ids of iDatas selected.
 * @param sessionData - session data.
 * @param env - user's environment preferences.
 */
    public void init(List contexts, List ids, HashMap sessionData,
		     CommonEnvironment env) {
        Debug.write(this, "In init" + " of ScanDisksCtlrPage");
	environment = env;

	// Read once at init. The list is sorted and wrapped in the table each time the page is shown.
	controllers = ScanDisksWizardHandler.getCtlrs(sessionData);

	Debug.write(this, "Done init" + " of ScanDisksCtlrPage");
    }



/**
 * This method is called by the controller to submit
 * the changes made in the session data
 *
 * @param params table containing the table name, parameters name and their
 * corresponding values.
 */
    public void setParameters(Map params) {
        // sessionData is assigned in showing, so this needs showing to have run first.
        Vector selected = new Vector();
	table.setParameters(params);

	selected = table.getSelectedObjects();

	// An empty selection leaves any earlier selection in session data as it was.
	if (selected.size() > 0) {
	    sessionData.put("SCANDISK_SELCTLRS", selected);
	}
    }



/**
 * used to write output to the JSPWriter
 * @param out is an instance of the JSPWriter
 * @exception IOException
 */
    public void  toString (JspWriter out) throws IOException {
	out.write("<table border='0' align='left' height='200' width='100%'>");
	out.write("<tr><td colspan='2' class='bodyText'>");
	out.write(table.toString());
	out.write("</td></tr>");
	out.write("</table>");
    }

    /**
     * Using this method you enable certain JavaScript Functions to be
     * popluated that can be used in the page validation methods in client
     * HTML code.
     *
     * Certain code os customized as follows for this page
     *
     * table.getSelectionSignature().
     * 
     */
    public String getFunctionSignatureForOnNext() {	
       return table.getSelectionSignature();
    } // method getFunctionSignatureForOnNext

    /**
     * Using this method you enable certain JavaScript to be
     * popluated that can be used in the page validation methods in client
     * HTML code.
     *
     * Certain code os customized as follows for this page
     *
     * table.getSelectionCheckScript(msg). 
     * 
     */
    public String getScriptForOnNext() {
        // This message is passed to the client-side check that runs when no controller is
        // selected.
        String msg = VxVmSchemaHandler.resource.getUMIMessage("controllers_NO_CTLRS_MSG",1,true);
	return table.getSelectionCheckScript(msg);
    } // method getScriptForOnNext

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
				    "ScanDisksCtlrPage_DESCR", environment.getCurrentLocaleID());

        return descr;
    }

/**
 * Shows the page.
 *
 * @param map - the session data for this wizard.
 */
    public void showing(HashMap map) {
        this.sessionData = map;
	// Sorted in place on every showing, so the elements must be mutually Comparable.
	Collections.sort(controllers);

        // The earlier selection is passed into the table, so coming back to this page keeps the
        // user's choice.
        Vector selected = ScanDisksWizardHandler.getSelCtlrs(sessionData);
	BaseCtlrSelectionTableRenderer renderer = new BaseCtlrSelectionTableRenderer(environment.getCurrentLocaleID());
	table = new SelectionTable(controllers, selected, renderer);
    }

/**
 * Checks to see if this is the page to commit.
 *
 * @param action - action to check out.
 */
    public int commit(String action) {
        return 1;
    } //commit

/**
 * @return session data
 */
    public HashMap getSessionData() {
        return this.sessionData;
    }

// The title for this page goes here
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText(
		    "ScanDisksCtlrPage_TITLE", environment.getCurrentLocaleID());
    }


/**
 * Tells the status of the buttons.
 *
 * @param button the button to check for.
 * @return enabled enabled status for the button.
 */
    public long getButtonStatus(String button) {
        // Finish gets a different status from every other button on this page.
        if (button.equals("FinishButton")) {
            return 4;
        } else {
            return 1L;
        }
    }


// points to the Context sensitive help page for this
    public String onHelp() {
        return "ScanDisksCtlrPage";
    }

// Contructor for this page..
    public ScanDisksCtlrPage() {
	this_();
    }


    /**
     * Starts with an empty list, so showing can sort it even if init found no controllers.
     */
    private void this_() {
	controllers = new Vector();
    }


}
