package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

/**
 * HTMLWizardPage implementation for Tag Volumeset Add Tag.
 */
public class TagVSetAddTagPage extends HTMLWizardPage
{

    /** Store page identifier */
    public static String PAGE_ID = "TagVSetAddTagPage";
    /**
     * sel_tagname and sel_tagvalue are set by showing and are never null after it, which toString
     * relies on when it calls trim on them.
     */
    private CommonEnvironment environment;
    private HashMap configData;
    private HashMap sessionData;
    private VmVolumeSet vset;
    private String sel_tagname;
    private String sel_tagvalue;
    private HashMap addtags;
    private HashMap rmtags;
    private HashMap voltags;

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
        Debug.write(this, "Init TagVSetAddTagPage");
        this.environment = environment;
        this.configData = configData;
    }

    /**
     * This method is used to set the form parameters in the wizard bean
     * corresponding to the field populated by the user in this wizard page.
     * @param map Map object conatining key value pairs with parameter name and
     * its values.
     */
    public void setParameters(Map map)
    {
        
        Debug.write(this, "In SetParameters of TagVSetAddTagPage");
       
        // Both fields default to empty, so a parameter missing from the request leaves its field
        // empty. Only the first value of each parameter array is used.
        String tagname = "";
        String tagvalue = "";
        Iterator itr = map.keySet().iterator();
        while(itr.hasNext())
        {
            String paramName = (String)itr.next();
            String valueArray[] = (String[])map.get(paramName);
        
            if(paramName.equals("tagname"))
            {
                tagname = valueArray[0];
                Debug.write(this, "tagname :"+valueArray[0]);
            }
            if(paramName.equals("tagvalue"))
            {
                tagvalue = valueArray[0];
                Debug.write(this, "tagvalue :"+valueArray[0]);
                
            }
        }
        
        // sessionData must already be set by showing. The three maps are read from the session
        // afresh rather than taken from the fields, and all three are written back at the end.
        HashMap voltags = TagVSetWizardHandler.getVSetTags(sessionData);
        addtags = TagVSetWizardHandler.getAddTags(sessionData);
        rmtags  = TagVSetWizardHandler.getRemoveTags(sessionData);
        
        if (tagvalue == null) {
            tagvalue = "";
        }
        // With a tag selected, a submitted name equal to it changes only the value, and any other
        // name is a rename. Example: selected a=1, submitted b=2 leaves voltags with b=2 and no a,
        // rmtags with a mapped to an empty value, and addtags with b=2.
        if (sel_tagname != null && sel_tagname.length()>0) {
            if (tagname != null && tagname.length()>0 && tagname.equals(sel_tagname)) {
                // update tagvalue
                voltags.put(sel_tagname, tagvalue);
                addtags.put(sel_tagname, tagvalue);
            } else {
                //remove old tag
                voltags.remove(sel_tagname);
                addtags.remove(sel_tagname);
                rmtags.put(sel_tagname, "");
                rmtags.remove(tagname);
                // add new one
                voltags.put(tagname, tagvalue);
                addtags.put(tagname, tagvalue);
            }
        } else {
            // With no tag selected, an empty name adds nothing, but the maps are still written
            // back below.
            if (tagname != null && tagname.length()>0) {
                // add new tagname and tagvalue
                voltags.put(tagname, tagvalue);
                addtags.put(tagname, tagvalue);
            }
         }
         // Clearing the selection makes the next showing open the page with empty fields, as for a
         // new tag.
         sessionData.put("TAGVSET_SELECTEDTAGNAME", "");
         sessionData.put("TAGVSET_VOLTAGS", voltags);
         sessionData.put("TAGVSET_ADDTAGS", addtags);
         sessionData.put("TAGVSET_REMOVETAGS", rmtags);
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
        
       
        // Called after showing. The selected name and value are escaped because they go inside
        // double-quoted attribute values.
        out.write("<table border='0' width='100%'>\r\n");
        out.write("<tr class='bodyText'>\r\n");

        out.write("<td>"+VxVmSchemaHandler.resource.getText("TAG_NAME") + "</td>");
        out.write("<td><input type=text name=tagname id=tagname size=16 value=\""+escapeHtml(sel_tagname.trim())+"\"></td>");
        out.write("</tr>");
        out.write("<tr class='bodyText'>\r\n");

        out.write("<td>"+VxVmSchemaHandler.resource.getText("TAG_VALUE") + "</td>");
        out.write("<td><input type=text name=tagvalue id=tagvalue size=16 value=\""+escapeHtml(sel_tagvalue.trim())+"\"></td>");
        out.write("</tr>");
        out.write("</table>\r\n");

        Debug.write(this, "Done: toString... ");
        
        // name_fields, val_fields and qoss are globals read by checkNext from getScriptForOnNext.
        // qoss is always written false here, so checkNext always checks a non-empty value.
        out.write("<SCRIPT language=\"JavaScript\">");
        Vector name_fields = new Vector();
        name_fields.add("document.forms[0].tagname");
        out.write(JSUtility.createJSArray("name_fields", name_fields, false));
        Vector val_fields = new Vector();
        val_fields.add("document.forms[0].tagvalue");
        out.write(JSUtility.createJSArray("val_fields", val_fields, false));
        out.write("var qoss = false; ");
        out.write("</SCRIPT>");
        out.write("<SCRIPT language=\"JavaScript\">");
        // These message variables are declared ahead of name_check.jsc in the same script block.
        out.write("var checkName_ERR_EMPTY_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EMPTY_MSG", 
            1, true));
        out.write("\";");
        out.write("var checkName_ERR_LENGTH_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_LENGTH_MSG", 
            1, true));
        out.write("\";");
        out.write("var checkName_ERR_NON_ASCII_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG", 
            1, true));
        out.write("\";");
        out.write("var checkName_ERR_EXISTS_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG", 
            1, true));
        out.write("\";");
        out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
        out.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));
        out.write("</SCRIPT>");
    }
    
    /**
    * Used to get the signature of the JavaScript function to be executed on the
    * clicking on the next button of the wizard page.
    * @return The JavaScript function signature to be used for the next button
    * of the form.
    */
    public String getFunctionSignatureForOnNext()
    {
        return "checkNext()";
    }
    
    /**
    * This method is used to provide a JavaScript function to be executed on
    * the click of the next button of the wizard page.
    * @return The script to be associated with the onNext of the wizard page
    */
    public String getScriptForOnNext()
    {
        Debug.write(this, "getScriptForOnNext() ");
       
        StringBuffer script = new StringBuffer();
        script.append("var reserve1 = \"");
        // Reserved tag names come from resource text for the current locale. They are compared
        // exactly, case included, against the entered name.
        script.append( VxVmSchemaHandler.resource.getText("RESERVE_VOLTAG",environment.getCurrentLocaleID()));
        script.append("\";");
        script.append("var reserve2 = \"");
        script.append( VxVmSchemaHandler.resource.getText("RESERVE_VOLTAG1",environment.getCurrentLocaleID()));
        script.append("\";");
        script.append("var reserve3 = \"");
        script.append( VxVmSchemaHandler.resource.getText("RESERVE_VOLTAG2",environment.getCurrentLocaleID()));
        script.append("\";");
        script.append("var reserved_name = \"");
        script.append( VxVmSchemaHandler.resource.getText("RESERVED_TAG_NAME",environment.getCurrentLocaleID()));
        script.append("\";");

        script.append("function checkNext() {");
        // name_fields, checkName and showErrorForCode come from the script that toString writes,
        // so this function works only on the page toString rendered.
        script.append("   name = name_fields[0].value;");
        script.append("   if ((name == reserve1) || (name == reserve2) || (name == reserve3)) {");
        script.append("           alert(name + reserved_name);");
        script.append("           return false;");
        script.append("   }");
        script.append("   ret = checkName(name, true, 256, true, false, null);");
        script.append("   if (ret > 0) {");
        script.append("       showErrorForCode(ret);");
        script.append("       return false;");
        script.append("   }");
        script.append("   if (qoss == false ) {");
        script.append("       val = val_fields[0].value;");
        // An empty value is accepted and skips the value check, and the tag is then stored with an
        // empty value.
        script.append("       if (val == \"\") {");
        script.append("           return true;");
        script.append("       }");
        script.append("       ret = checkName(val, false, 256, true, false, null);");
        script.append("       if (ret > 0) {");
        script.append("           showErrorForCode(ret);");
        script.append("           return false;");
        script.append("       }");
        script.append("   }");
        script.append("   return true;");
        script.append("}");
        return script.toString();
    }
    
    /**
    * This is used to get a text description of the current wizard page.
    * @return The text description of this page.
    */
    public String getDescription()
    {
        return VxVmSchemaHandler.resource.getText("TagVSetAddTagPage_DESCR", environment.getCurrentLocaleID());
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
     * @param sessionData the Hastable containing page specific session data
     */
    public void showing(HashMap sessionData)
    {
        // update the sessionData
        this.sessionData = sessionData;
        // check selected tag 
        voltags = TagVSetWizardHandler.getVSetTags(this.sessionData);
        // A null or empty selection means add mode. Both fields are then set to empty strings so
        // toString can trim them.
        sel_tagname = TagVSetWizardHandler.getSelTagName(this.sessionData);
        if (sel_tagname != null && sel_tagname.length()>0) {
            sel_tagvalue = getTagValue(voltags, sel_tagname);
            if (sel_tagvalue == null) {
                sel_tagvalue = "";
            }
        } else {
            sel_tagname = "";
            sel_tagvalue = "";
        }   
    }
    /**
     * Returns the value stored for the given tag name, or an empty string
     * if the tag is absent or has no value.
     */
    public String getTagValue(HashMap tags, String tagName)
    {
        // tags must not be null. A key that is present with a null value gives an empty string,
        // the same as an absent key.
        String tagvalue="";
        if (tags.size()>0) {
            if (tags.containsKey(tagName)) {
                tagvalue = (String) tags.get(tagName);
                if (tagvalue == null) {
                    tagvalue = "";
                } 
            }
      
        } 
        return tagvalue;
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
        return VxVmSchemaHandler.resource.getText("TagVSetAddTagPage_TITLE", environment.getCurrentLocaleID());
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
        return "TagVSetAddTagPage";
    }
    /**
     * Gives the maps empty, non-null values until showing and setParameters replace them with maps
     * from session data.
     */
    private final void initFields()
    {
        addtags = new HashMap();
        rmtags = new HashMap();
        voltags = new HashMap();
    }

    private static String escapeHtml(String s)
    {
        // Null gives an empty string. Both quote kinds are escaped, so the result fits in single-
        // or double-quoted attributes.
        if (s == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    
    /** Simple constructor */
    public TagVSetAddTagPage()
    {
        initFields();
    }
}
