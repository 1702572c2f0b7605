/*
 * Renders the wizard page where the user picks between adding disks to the selected storage pool
 * and removing disks from it, as two radio buttons. init reads the add flag, the two disable flags
 * and the selected pool from the wizard arguments through AddRemoveDiskWizardHandler. showing
 * adopts the session map and writes those values back under ADD, DISABLE_ADD, DISABLE_REMOVE and
 * SEL_SP, so later pages can read them. setParameters folds the submitted radio choice into isAdd
 * and stores it under ADD again. It writes to sessionData, so showing must have run first.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class AddRemoveDiskOptionsPage extends HTMLWizardPage

{

    private CommonEnvironment environment;

    private HashMap sessionData;

    private boolean isAdd;

    private boolean disableAdd;

    private boolean disableRemove;

    private StoragePoolObject selSP;


    public static String PAGE_ID = "AddRemoveDiskOptionsPage";

    public void init(List operations, List pages, HashMap argHash,
		     CommonEnvironment env) {

	Debug.write(this, "In init of AddRemoveDiskOptionsPage");
	this.environment = env;

	isAdd = AddRemoveDiskWizardHandler.getAdd(argHash);
	disableAdd = AddRemoveDiskWizardHandler.getDisableAdd(argHash);
	disableRemove = AddRemoveDiskWizardHandler.getDisableRemove(argHash);
	selSP = AddRemoveDiskWizardHandler.getSelSP(argHash);
	Debug.write(this, "Done init of AddRemoveDiskOptionsPage");

    }


    public void setParameters(Map paramMap) {
	Set keys = paramMap.keySet();
	String key;
	String[] values;
	// The onClick handlers in toString uncheck the other button, so normally only one of rbAdd and
	// rbRemove arrives. An unchecked radio button is not submitted, so when neither key is present
	// isAdd keeps its current value.
	for (Object key1 : keys) {
	    key = (String) key1;
	    values = (String[]) paramMap.get(key);
	    
	    if (key.equals("rbAdd")) {
		if (values[0].equals("add")) {
		    isAdd = true;
		} else {
		    isAdd = false;
		}
	    }
	    if (key.equals("rbRemove")) {
		if (values[0].equals("remove")) {
		    isAdd = false;
		} else {
		    isAdd = true;
		}
	    }
	}
	// The select and summary pages read this ADD entry through AddRemoveDiskWizardHandler.getAdd.
	sessionData.put("ADD", new Boolean(isAdd));
    }
	
    public void toString(JspWriter out) throws IOException 
    {
	StringBuffer buf = new StringBuffer();

	// Reads ADD from the session rather than the field, so the value is whatever showing or
	// setParameters last stored.
	boolean add = AddRemoveDiskWizardHandler.getAdd(sessionData);

	buf.append("<table border='0' width='90%'>\r\n");
	buf.append("<tr></tr>\r\n");
	buf.append("<tr>");
	buf.append("<td height='22'>&nbsp;</td>");
	buf.append("</tr>");

	buf.append("<tr><td colspan='2' class='bodyText'>");
	buf.append("<input type='radio' name='rbAdd' value='add' onClick='this.form.rbRemove.checked=false' ");

	// A disabled button is never checked. The add button is checked when add is true, or when add
	// is false but removal is disabled. For example, add=false, disableAdd=false,
	// disableRemove=true pre-checks add because remove cannot be chosen.
	if (add) {
	    if (disableAdd) {
		buf.append(" disabled='true' >");
	    } else {
		buf.append(" checked='true' >");
	    }
	} else {
	    if (disableAdd) {
		buf.append(" disabled='true' >");
	    } else if (disableRemove) {
		buf.append(" checked='true' >");
	    } else {
		buf.append(" >");
	    }
	}
	buf.append(VxVmSchemaHandler.resource.getText("AddRemoveDiskOptionsPage_ADD", environment.getCurrentLocaleID()));
	buf.append("</td></tr>");
	
	buf.append("<tr><td colspan='2' class='bodyText'>");
	buf.append("<input type='radio' name='rbRemove' value='remove' onClick='this.form.rbAdd.checked=false' ");

 	// Mirrors the add button's rules with the roles of the two disable flags swapped.
 	if (! add) {
	    if (disableRemove) {
		buf.append(" disabled='true' >");
	    } else {
		buf.append(" checked='true' >");
	    }
	} else {
	    if (disableRemove) {
		buf.append(" disabled='true' >");
	    } else if (disableAdd) {
		buf.append(" checked='true' >");
	    } else {
		buf.append(" >");
	    }
	}
	buf.append(VxVmSchemaHandler.resource.getText("AddRemoveDiskOptionsPage_REMOVE", environment.getCurrentLocaleID()));
	buf.append("</td></tr>");
	
	buf.append("<tr>");
	buf.append("<td height='22'>&nbsp;</td>");
	buf.append("</tr>");  

	buf.append("</table>\r\n");
	out.write(buf.toString());
    }

    public String getPageId() {
	return (PAGE_ID);
    }

    public String getDescription() {
        return(VxVmSchemaHandler.resource.getText("AddRemoveDiskOptionsPage_DESCR", environment.getCurrentLocaleID()));
    }

    public void showing(HashMap argHash) 
    {
	this.sessionData = argHash;

	sessionData.put("ADD", new Boolean(isAdd));
	sessionData.put("DISABLE_ADD", new Boolean(disableAdd));
	sessionData.put("DISABLE_REMOVE", new Boolean(disableRemove));
	sessionData.put("SEL_SP",  selSP);
    }

    public int commit(String buttonName) 
    {
        return(0);
    }

    public HashMap getSessionData() 
    {
        return(this.sessionData);
    }

    public String getTitle() 
    {
        return(VxVmSchemaHandler.resource.getText("AddRemoveDiskOptionsPage_TITLE", environment.getCurrentLocaleID()));
    }

    public long getButtonStatus(String b) 
    {
        if (b.equals("FinishButton")) {
	    return(4);
	} else if (b.equals("PreviousButton")) {
            return(4);
        }
        return(1L);
    }

    public String onHelp() 
    {
	return("AddRemoveDiskOptionsPage");
    }

    
}
