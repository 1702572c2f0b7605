package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * HTMLWizardPage implementation for the Tag Volumeset option page.
 */
public class TagVSetOptionPage extends HTMLWizardPage
{
    
    /** Store page identifier */
    public static String PAGE_ID = "TagVSetOptionPage";
    private CommonEnvironment environment;
    private HashMap configData;
    private HashMap sessionData;
    private VmVolumeSet vset;
    private boolean isQoss;
    private HashMap addtags;
    private HashMap disktags;
    

    /**
    * Called by the infrastructure just before a new page is shown. Convenient
    * opportunity to do form-specific initialization.
    * @param pages The list of pages in this wizard. Typically not needed.
    * @param handlers The list of handlers for this wizard. Typically not
    * needed.
    * @param configData The map data as passed by WizardEntry
    * configure(Object).
    * @param environment Brings in a set of possibly useful properties.
    */
    public void init(List pages, List handlers, HashMap configData, CommonEnvironment environment)
    {
        Debug.write(this, "Init TagVSetOptionPage");
        this.environment = environment;
        this.configData = configData;
        // The volume set is taken from config data once, at init. showing then puts it into
        // session data each time the page is shown.
        this.vset = TagVSetWizardHandler.getVSet(configData);
        
    }
    
    /**
     * This method is used to set the form parameters in the wizard bean
     * corresponding to the field populated by the user in this wizard page.
     * @param map Map object conatining key value pairs with parameter name and
     * its values.
     */
    public void setParameters(Map map)
    {
        Debug.write(this, "In SetParameters of TagVSetOptionPage");

        // Defaults to a value other than "on" because an unchecked checkbox is not submitted at
        // all, so its absence must read as off. Only the exact value "on", which a checked
        // checkbox without a value attribute sends, stores TRUE.
        String qoss = "true";

        // Get the parameter names and values submitted from the form
        Iterator itr = map.keySet().iterator();
        while(itr.hasNext())
        {
            String paramName = (String)itr.next();
            String valueArray[] = (String[])map.get(paramName);

            // Other form parameters are ignored, and only the first value of chkQoss is used.
            if(paramName.equals("chkQoss"))
            {
                qoss = valueArray[0];
                Debug.write(this, "qoss :"+valueArray[0]);
            }
        }
 
        // set session data
        if (qoss.equals("on")) {
            sessionData.put("TAGVSET_QOSS", Boolean.TRUE);
        } else {
            sessionData.put("TAGVSET_QOSS", Boolean.FALSE);
        }
    }
    
    /**
     * Called by the infrastructure when the page needs to be written out.
     * @param out The writer to write the html output to.
     * @exception IOException If writing to the output fails.
     */
    public void toString(JspWriter out)
    throws IOException
    {
        Debug.write(this, "in: toString... ");
 
        // Read from session data on every render so the checkbox shows the last submitted choice.
        // showing must have set sessionData first.
        isQoss = TagVSetWizardHandler.getQOSS(sessionData);

        out.write("<table border='0' width='100%'>\r\n");
        out.write("<tr class='bodyText'>\r\n");

        out.write("<td>"+VxVmSchemaHandler.resource.getText("TagVSetOptionPage_VSET_NAME", environment.getCurrentLocaleID()) + "    " +
                         vset.getName()+"</td>");
        out.write("</tr>");
        out.write("<tr><td height='15'>&nbsp;</td></tr>");
        out.write("<tr><td class='bodyText'>");
        out.write("<input type='checkbox' name='chkQoss' ");
        // In HTML the presence of the checked attribute is what marks the box, whatever its value.
        if (isQoss) {
            out.write(" checked='true' ");
        }
        out.write(" >");
        out.write(VxVmSchemaHandler.resource.getText("TagVSetOptionPage_ENABLE_QOSS", environment.getCurrentLocaleID()));
        out.write("</td></tr>");
        out.write("</table>\r\n");
        
        Debug.write(this, "Done: toString... ");
        
    }
    
    /**
    * This is used to get a text description of the current wizard page.
    * @return The text description of this page.
    */
    public String getDescription()
    {
        return VxVmSchemaHandler.resource.getText("TagVSetOptionPage_DESCR", environment.getCurrentLocaleID());
    }
    
    /**
     * This is the callback to a WizardPage to validate its data before
     * anything else can be done. This is important for tasks that might
     * encourage or run command line tools. For example, this is typically
     * used to write files to temporary directories etc.
     * @param operationID The operation on which a wizard is invoked to be done
     * on completetion of the wizard. This is one of the IWizardConstant valuesor
     * a user defined operationID for custom operations. The operation handlers
     * process these operations.
     * @return The control flag to carry out the next action. Valid values are
     * IHTMLWizardPage.NEXT, IHTMLWizardPage.PREVIOUS or a page ID to jump to a
     * specified page if there is a link defined.
     */
    public int commit(String operationID)
    {
        return 1;
    }

    /**
     * Called when an action changes this page's data, and it is about to
     * be shown again to the user. This is the place for any input validation
     * or error handling.
     * @param sessionData the Hashtable containing page specific session data
     */
    public void showing(HashMap sessionData)
    {
        // update the sessionData
        this.sessionData = sessionData;
        // set the tag vset in sessiondata
        this.sessionData.put("TAGVSET_VSET", vset);
    }
    
    /**
    * This method returns the session data to be used from the bean
    * container for the page specific data corresponding to this wizard page.
    * @return The session data of this page.
    */
    public HashMap getSessionData()
    {
        return sessionData;
    }
        
    /**
    * This is used to get the title of the current wizard page.
    * @return Title of this page.
    */
    public String getTitle()
    {
        return VxVmSchemaHandler.resource.getText("TagVSetOptionPage_TITLE", environment.getCurrentLocaleID());
    }
    /**
     * This method is used to get the appropriate behavior of the button
     * in wizard panel.
     * @param buttonName The button id of button in the wizard panel.
     * @return The status of the requested button.
     */
    public long getButtonStatus(String buttonName)
    {
        if(buttonName.equals("FinishButton"))
        {
            //This page is not the last page of the wizard
            return 4;
        }
        else if(buttonName.equals("PreviousButton"))
        {
            return 4;
        }
        else
        {
            return 1L;
        }
    }
    
    /**
      * Used to get the id of the help to associate with the current wizard
      * page.
      * @return The help set id.
      */
    public String onHelp()
    {
        return "TagVSetOptionPage";
    }

    private final void initFields()
    {
        addtags = new HashMap();
        disktags = new HashMap();
    }
    
    
    /** Simple constructor */
    public TagVSetOptionPage()
    {
        initFields();
    }
    
}
