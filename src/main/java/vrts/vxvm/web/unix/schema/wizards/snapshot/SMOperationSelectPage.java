/*
 * Offers the snapshot operations as radio buttons, stores the chosen operation code in the session
 * and returns the next wizard step based on it. showing must run before commit, setParameters and
 * toString, which read or write the session map it keeps, while the selection checked in commit is
 * the one read during init. toString reads the stored operation back so the previous choice stays
 * checked, defaulting to create snapshot (1).
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class SMOperationSelectPage extends HTMLWizardPage
{
    public static String PAGE_ID = "SMOperationSelectPage";

    /**
     * Selection taken from the session during init; commit consults it, and no method re-reads it
     * later.
     */
    private Vector val_selection;
    private CommonEnvironment environment;
    private HashMap sessionData;

    /**
     * Does not keep the session map; sessionData is set only by showing.
     */
    public void init(List preInitList, List generalInitList, HashMap sessionData, CommonEnvironment environment)
    {
	Debug.write(this, "In init of ADWDiskNamesPage");
	this.val_selection = SnapshotManagerWizardHandler.getSelection(sessionData);
	this.environment = environment;
    }

    public int commit(String action)
    {
	// without a selection only the "other" operation (14) goes on directly, all others go to 25
	if ((val_selection == null || val_selection.size() == 0) &&
		SnapshotManagerWizardHandler.getSelectedOperation(sessionData) != 14) {
		return 25;
	}
        // With a selection, or with operation 14, the stored operation code itself is the next
        // step.
        return SnapshotManagerWizardHandler.getSelectedOperation(sessionData);
    }

    public void showing(HashMap sessionData)
    {
        this.sessionData = sessionData; 
    }

    public HashMap getSessionData()
    {
        return sessionData;
    }

    public String getTitle()
    {
	return VxVmSchemaHandler.resource.getText("SMOperationSelectPage_TITLE", environment.getCurrentLocaleID());
    }

    public String getDescription()
    {
	return VxVmSchemaHandler.resource.getText("SMOperationSelectPage_DESCR", environment.getCurrentLocaleID());
	
    }

    /**
     * Previous and Finish get status 4, all other buttons 1.
     */
    public long getButtonStatus(String buttonIndex)
    {
        if (buttonIndex.equals("PreviousButton")) {
            return 4;
	}

	if (buttonIndex.equals("FinishButton")) {
            return 4;
	}

        return 1L;
    }

    public void setParameters(Map params)
    {
	Debug.write(this, "In setParameters of SMOperationSelectPage");

	try {
	    Set keys = params.keySet();

	    for(Iterator it = keys.iterator(); it.hasNext(); ) {
		String key = (String)it.next();
		String[] paramValues = (String[])params.get(key);

		// Only the first value of rbOperation is used and the loop stops there; PREF_ID gets the
		// same code as the raw string.
		if(key.equals("rbOperation")) {
		     // new Integer runs before either put, so a non-numeric value throws before anything
		     // is stored and the session keeps its previous operation.
		     sessionData.put("VM_SnapshotManager_SELECTED_OP", new Integer(paramValues[0]));
		     sessionData.put("PREF_ID", paramValues[0]);
		     break;
		 }
	    }
	}

	catch (NumberFormatException e) {
	    // The parse error is only logged; no operation is recorded for this post.
	    Debug.write(this, e); 
	}
    }
    
    public void toString(JspWriter out) throws IOException
    {
	Debug.write(this, "In toString of SMOperationSelectPage");
	out.write("<table border='0' width='90%'>\r\n");
	out.write("<tr></tr>\r\n");
	out.write("<tr>");
	out.write("<td height='22'>&nbsp;</td>");
	out.write("</tr>");

	String checked = "";
	int op = SnapshotManagerWizardHandler.getSelectedOperation(sessionData); 

	// 0 means no operation is stored yet, so create snapshot becomes the default checked choice.
	if (op == 0) {
	    op = 1;
	}

	if (op == 1) {
	    checked = "checked=true";
	} else {
	    checked =  "";
	}

	// create snapshot
	out.write("<tr><td colspan='2' class='bodyText'>");
	// All radio inputs share the name rbOperation, so only the checked value is posted, which
	// setParameters parses; each value is the operation code that SMObjectSelectPage filters on.
	out.write(new StringBuffer("<input type='radio' name='rbOperation' value='").append(1).append("'").append(checked).append(">").toString());
	out.write(VxVmSchemaHandler.resource.getText("SMOperationSelectPage_CREATE", environment.getCurrentLocaleID()));
	out.write("</td></tr>");

	if (op == 4) {
	    checked = "checked=true";
	} else {
	    checked =  "";
	}

	// enable FMR3
	out.write("<tr><td colspan='2' class='bodyText'>");
	out.write(new StringBuffer("<input type='radio' name='rbOperation' value='").append(4).append("'").append(checked).append(">").toString());
	out.write(VxVmSchemaHandler.resource.getText("SMOperationSelectPage_ENABLE_FMR", environment.getCurrentLocaleID()));
	out.write("</td></tr>");

	if (op == 2) {
	    checked = "checked=true";
	} else {
	    checked =  "";
	}

	// add mirror
	out.write("<tr><td colspan='2' class='bodyText'>");
	out.write(new StringBuffer("<input type='radio' name='rbOperation' value='").append(2).append("'").append(checked).append(">").toString());
	out.write(VxVmSchemaHandler.resource.getText("SMOperationSelectPage_ADD_MIRROR", environment.getCurrentLocaleID()));
	out.write("</td></tr>");

	if (op == 8) {
	    checked = "checked=true";
	} else {
	    checked =  "";
	}

	// refresh 
	out.write("<tr><td colspan='2' class='bodyText'>");
	out.write(new StringBuffer("<input type='radio' name='rbOperation' value='").append(8).append("'").append(checked).append(">").toString());
	out.write(VxVmSchemaHandler.resource.getText("SMOperationSelectPage_REFRESH", environment.getCurrentLocaleID()));
	out.write("</td></tr>");

	if (op == 9) {
	    checked = "checked=true";
	} else {
	    checked =  "";
	}

	// restore
	out.write("<tr><td colspan='2' class='bodyText'>");
	out.write(new StringBuffer("<input type='radio' name='rbOperation' value='").append(9).append("'").append(checked).append(">").toString());
	out.write(VxVmSchemaHandler.resource.getText("SMOperationSelectPage_RESTORE", environment.getCurrentLocaleID()));
	out.write("</td></tr>");

	if (op == 10) {
	    checked = "checked=true";
	} else {
	    checked =  "";
	}

	// reattach
	out.write("<tr><td colspan='2' class='bodyText'>");
	out.write(new StringBuffer("<input type='radio' name='rbOperation' value='").append(10).append("'").append(checked).append(">").toString());
	out.write(VxVmSchemaHandler.resource.getText("SMOperationSelectPage_REATTACH", environment.getCurrentLocaleID()));
	out.write("</td></tr>");

	// 14 is the one operation for which commit moves on even without a selection.
	if (op == 14) {
	    checked = "checked=true";
	} else {
	    checked =  "";
	}

	// other
	out.write("<tr><td colspan='2' class='bodyText'>");
	out.write(new StringBuffer("<input type='radio' name='rbOperation' value='").append(14).append("'").append(checked).append(">").toString());
	out.write(VxVmSchemaHandler.resource.getText("SMOperationSelectPage_OTHER", environment.getCurrentLocaleID()));
	out.write("</td></tr>");

	out.write("<tr>");
	out.write("<td height='22'>&nbsp;</td>");
	out.write("</tr>");
	out.write("</table>");

	Debug.write(this, "Done with building html page");
    }

    public String getPageId()
    {
	Debug.write(this, "In getPageId");
        return PAGE_ID;
    }

    public String onHelp()
    {
	return "SMOperationSelectPage";
    }

}
