/*
 * Renders the page where the user picks automatic or manual choice of destination disks, and
 * stores that choice as a Boolean under AUTO_MANUAL in the session map. The session map arrives
 * through showing and must be set before setParameters, toString or commit run. commit turns the
 * stored choice into the outcome the handler uses to route either to the disk page or to the
 * summary.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspWriter;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class MoveVolumeWizardPage1 extends HTMLWizardPage {
	public static String PAGE_ID = "MoveVolumeWizardPage1";
	private CommonEnvironment environment;
    private HashMap configData;
    private HashMap sessionData;
    private String choice;
	
	public MoveVolumeWizardPage1() {
		initFields();
	}
	
	private final void initFields() {
	    configData = null;
        choice = "";
        sessionData = null;
	}
	
	public void init(List dataList, List selectionNames, HashMap dataModels, 
			CommonEnvironment env) {
	    environment = env;
        configData = dataModels;
    }
    
    public void setParameters(Map map) {
		Set paras = map.keySet();
		Iterator it = paras.iterator();
        while (it.hasNext()) {
            String key = (String)it.next();
			// Only the choice parameter is read, and only its first value; auto stores true, and
			// any other value, including manual, stores false.
			if (key.equals("choice")) {
				String[] cho = (String[]) map.get(key);
				choice = cho[0].toString();
				if(choice.equals("auto")) 
                    sessionData.put(MoveVolumeWizardHandler.AUTO_MANUAL, new Boolean(true));
				else
                    sessionData.put(MoveVolumeWizardHandler.AUTO_MANUAL, new Boolean(false));
			}
        }
    }
	
    public void toString(JspWriter out) throws IOException {
        String autoStr = 
            VxVmSchemaHandler.resource.getText("MoveVolDisk_Auto", environment.getCurrentLocaleID());
        String manualStr = 
            VxVmSchemaHandler.resource.getText("MoveVolDisk_Manual", environment.getCurrentLocaleID());
        // With nothing stored yet, the automatic option starts selected; a stored value overrides
        // that, so going back to this page keeps the earlier choice.
        String autoChecked = "checked";
        String manualChecked = "";
        if (sessionData.get(MoveVolumeWizardHandler.AUTO_MANUAL) != null) {
            if (((Boolean)sessionData.get(MoveVolumeWizardHandler.AUTO_MANUAL)).booleanValue())
                autoChecked = "checked";
			else {
                manualChecked = "checked";
                autoChecked = "";
			}
        }

		out.write("<table width='100%' border=0>\r\n");
        out.write("<tr><td align='left' valign='top' height='100%' class='bodyText'>");
        out.write("<input type='radio' name='choice' value='auto'"+autoChecked+"/>"+autoStr);
        out.write("</td></tr>");
        out.write("<tr><td align='left' valign='top' height='100%' class='bodyText'>");
        out.write("<input type='radio' name='choice' value='manual'"+manualChecked+"/>"+manualStr);
        out.write("</td></tr>");
        out.write("\n</table>");
	}

    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
    }

    public HashMap getSessionData() {
        return sessionData;
    }
    
    /**
     * Outcome 1 (automatic) skips to the summary page and 0 (manual) goes to the disk list; the
     * value must already be stored, because it is unboxed without a null check.
     */
    public int commit(String navigation) {
		if (((Boolean)sessionData.get(MoveVolumeWizardHandler.AUTO_MANUAL)).booleanValue())
			return 1;
        else
			return 0;
    }

    public String getPageId() {
        return PAGE_ID;
    }

    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("MoveVolDisk_Page1_Desc",
		environment.getCurrentLocaleID());
	}
		    
    public String getTitle() {
    	return VxVmSchemaHandler.resource.getText("MoveVolWizard_TITLE",
		environment.getCurrentLocaleID());
    }
    
    /**
     * Next, Cancel and Help get 1; any other button name, such as Previous, gets 4.
     */
    public long getButtonStatus(String buttonName){
    	if (buttonName.equals("NextButton")){
	    	    return 1L;
	    }
	    else if (buttonName.equals("CancelButton")){
	    	    return 1L;
	    }
	    else if(buttonName.equals("HelpButton")) {
	    		return 1L;
	    }
	    else
	    	    return 4;
    }
    
    public String onHelp() {
        return PAGE_ID;
    }
}
