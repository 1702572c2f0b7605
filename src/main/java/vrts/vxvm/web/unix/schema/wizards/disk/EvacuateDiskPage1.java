/*
 * Renders a two-option radio group for automatic or manual evacuation, and records the posted
 * choice in a field and under AUTO_MANUAL in the session map handed to showing. The framework must
 * call showing before setParameters or toString, since both use that map. commit turns the stored
 * choice into 0 for "auto" and 1 otherwise, and EvacuateDiskPage3 later reads AUTO_MANUAL to pick
 * its summary.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspWriter;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;

/**
* Lets the user choose automatic or manual evacuation.  Fairly trivial as it just returns the appropriate
* result when commit is called.
*/
public class EvacuateDiskPage1 extends HTMLWizardPage {
    public static String PAGE_ID = "EvacuateDiskPage1";
    private CommonEnvironment environment;
    private HashMap configData;
    /**
     * Starts as an empty string, so a commit before any post returns 1, not 0.
     */
    private String choice;
    private HashMap sessionData;

public void init(List valids, List msgs, HashMap configData, CommonEnvironment enc)
{
    environment = enc;

    this.configData = configData;
}


/**
 *  @param parameters the input data
 */
public void setParameters(Map parameters)
{
    Set keySet = parameters.keySet();
    Iterator iterator = keySet.iterator();
    while (iterator.hasNext()) {
        String key = (String)iterator.next();

        // Only the "choice" key matters; the radio inputs post it as a one-element String array,
        // and the first value is kept.
        if(key.equals("choice")) {
            choice = ((String [])parameters.get(key))[0].toString();
            sessionData.put("AUTO_MANUAL", choice);
        }
    }
}

public void toString(JspWriter out)
        throws IOException
{

    String autoType = vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("EvacuateDisk_Auto", environment.getCurrentLocaleID());

    String manualType = vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("EvacuateDisk_Manual", environment.getCurrentLocaleID());

    // Auto is preselected when the session holds no choice yet; any stored value other than "auto"
    // moves the tick to manual.
    String auto_ischecked = "checked";
    String manual_ischecked = "";



    if (sessionData.get("AUTO_MANUAL") != null) {
           if(sessionData.get("AUTO_MANUAL").equals("auto") ) {
                 auto_ischecked = "checked";
           }
           else {
                 auto_ischecked = "";
                 manual_ischecked = "checked";
         }
    }

    out.write("<table width='100%' border=0 \r\n");

    out.write("<tr><td align='left' valign='top' height='100%' class='bodyText'>");
    out.write("<input type='radio' name='choice' value='auto'" +
                auto_ischecked + "/>" + autoType);
    out.write("</td></tr>");


    out.write("<tr><td align='left' valign='top' height='100%'  class='bodyText'>");
    out.write("<input type='radio' name='choice' value='manual'" +
                    manual_ischecked + "/>" + manualType);
    out.write("</td></tr>");


    out.write("\n</table>");


    return;
}

public void showing(HashMap session)
{

    // Keeps the caller's map itself, so the AUTO_MANUAL entry that setParameters writes later
    // lands in that same map.
    sessionData = session;

}


public HashMap getSessionData()
{
        return sessionData;
}

public int commit(String action)
{
    if (choice.equals("auto")) {
        return 0;
    }
    else {
        return 1;
    }

}

public String getPageId()
{
    return PAGE_ID;
}

public String getDescription()
{
    return vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("EvacuateDisk_Page1_Desc", environment.getCurrentLocaleID());
}

public String getTitle()
{
    return vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("EvacuateDisk_Title", environment.getCurrentLocaleID());
}

public long getButtonStatus(String buttonName)
{
        // Next, Cancel and Help get 1; every other button, such as Previous, gets 4.
        if(buttonName.equals("NextButton"))
                        return 1L;
	    if(buttonName.equals("CancelButton"))
                        return 1L;
	    if(buttonName.equals("HelpButton"))
                        return 1L;
	    else
                        return 4;
}

    public String onHelp() {
        return "EvacuateDiskPage1";
    }

    /**
    * initializes fields when a constructor is called
    */
   private final void initFields()
   {
        configData  = null;
        choice="";
        sessionData  = null;
   }

public EvacuateDiskPage1() {
    super();
    this.initFields();
}

}
