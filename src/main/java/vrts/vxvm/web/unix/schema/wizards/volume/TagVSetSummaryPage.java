package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * HTMLWizardPage implementation for the Tag Volumeset summary page.
 */
public class TagVSetSummaryPage extends HTMLWizardPage {

    /**  Store page identifier   */
    public static String PAGE_ID = "TagVSetSummaryPage";
    
    private CommonEnvironment environment;
    private HashMap sessionData;
    private HashMap addTags;
    private HashMap removeTags;
     /**
     * Called by the infrastructure just before a new page is shown. Convenient
     * opportunity to do form-specific initialization.
         * @param pages         The list of pages in this wizard. Typically not needed.
         * @param handlers      The list of handlers for this wizard. Typically not needed.
         * @param configData    The map data as passed by WizardEntry configure(Object).
         * @param environment       Brings in a set of possibly useful properties.
     */
    public void init(List pages, List handlers, HashMap configData, CommonEnvironment environment )
    {
        this.environment =  environment;
    }    
        

    /**
     * Called by the infrastructure when the page needs to be written out.
         * @param out   The writer to write the html output to.
    */
    public void toString(JspWriter out)
        throws IOException
    {     
        // sessionData must have been set by showing. vSet must not be null here, since its name is
        // written below, unlike in getScriptForOnFinish, which checks for null.
        addTags = TagVSetWizardHandler.getAddTags(sessionData);
        removeTags = TagVSetWizardHandler.getRemoveTags(sessionData);
        VmVolumeSet vSet = TagVSetWizardHandler.getVSet(sessionData);


        out.write("<table border='0' width=\"86%\">\r\n");

        out.write("<tr><td class=bodyText width=\"40%\" height=22>");
        String message = "";
        out.write(VxVmSchemaHandler.resource.getText("TagVSetSummaryPage_SPEC", environment.getCurrentLocaleID()));

        out.write("</td></tr>");

        // Text inside the read-only textarea is escaped so that names or values containing markup
        // characters cannot close the textarea.
        out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=15 readonly>");
        out.write("\n"+VxVmSchemaHandler.resource.getText("TagVSetSummaryPage_VSETNAME", environment.getCurrentLocaleID())+"   "+escapeHtml(vSet.getName())+"\n");
        // Each section appears only when its map has entries. Removed tags carry empty values from
        // the add page, so they print as bare names.
        if (addTags.size()>0) {
            out.write("\n"+VxVmSchemaHandler.resource.getText("ADD_TAGS", environment.getCurrentLocaleID())+"\n");
            out.write(escapeHtml(processTags(addTags)));
        }
        if (removeTags.size()>0) {
            out.write("\n"+VxVmSchemaHandler.resource.getText("REMOVE_TAGS", environment.getCurrentLocaleID())+"\n");
            out.write(escapeHtml(processTags(removeTags)));
        }

        out.write("</textarea></td></tr>");


        out.write("</table>\r\n");

    }
    public String getFunctionSignatureForOnFinish()
    {
        return "checkSFLite()";
    }
    
    /**
     * Builds the finish script, which alerts the license check message
     * for the volume set if there is one.
     */
    public String getScriptForOnFinish()
    {
        Debug.write(this, "getScriptForOnFinish() ");

        StringBuffer script = new StringBuffer();
        String msg = "";
        VmVolumeSet vSet = TagVSetWizardHandler.getVSet(sessionData);
        // With no volume set, msg stays empty and checkSFLite shows no alert.
        if (vSet != null) {
            msg = VxVmLibCommon.checkVolLiteLicense(vSet.getIData());
            // Line breaks become spaces because a raw newline would end the JavaScript string
            // literal below.
            msg = msg.replaceAll("\n", " "); 
        }
        script.append("var msg = \"");
        script.append( msg );
        script.append("\";");

        // The alert only informs. The function always returns true, so finishing is never blocked.
        script.append("function checkSFLite() {");
        script.append("   if (msg.length > 0) {");
        script.append("           alert(msg);");
        script.append("   }");
        script.append("   return true;");
        script.append("}");
        return script.toString();
    }

    /**
     * Used to get the identifier of this page.
     * @return The identifier string of the page. Null and empty
         * strings can be returned, but might cause problems
         * overall in the wizard functioning.
     */
    public String getPageId()
    {
        return PAGE_ID;
    }

        /**
         * This is used to get a text description of the current wizard page.
         * A panel just below the page title will display this
         * information.
         * @return The string, empty string, or null.
         */
        public String getDescription()
        {
                return "";
        }
    
       
        /**
         * Called when an action changes this page's data, and it is about to
         * be shown again to the user. This is the place for any input validation
         * or error handling.
         * @param sessionData the hashtable containing page specific session data
         */
        public void showing(HashMap sessionData)
        {
                // update the sessionData
                this.sessionData = sessionData;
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
                return VxVmSchemaHandler.resource.getText("TagVSetSummaryPage_TITLE", environment.getCurrentLocaleID());
        }

        /**
         * This method is used to get the appropriate behavior of the button
         * in wizard panel.
         * @param buttonName    The button id of button in the wizard panel.
         * @return              The status of the requested button.
         */
        public long getButtonStatus(String buttonName)
        {
		// Next gets status 4, and every other button, Finish included, gets 1.
		if(buttonName.equals("NextButton"))
                {
                        return 4;
                }
                else if(buttonName.equals("FinishButton"))
                {
                        return 1L;
                }
		else
		{
			return 1L;
                }
        }

        /**
         * This is the callback to a WizardPage to validate its data before
         * anything else can be done. This is important for tasks that might
         * encourage or run command line tools. For example, this is typically
         * used to write files to temporary directories etc.
         * @param operationID       The operation on which a wizard is invoked to be done
         *                                      on completetion of the wizard. This is one of the IWizardConstant values
         *                                      or a user defined operationID for custom operations. The operation handlers
         *                                      process these operations.
         * @return                      The control flag to carry out the next action. Valid values are
         *                                      IHTMLWizardPage.NEXT, IHTMLWizardPage.PREVIOUS or a page ID to jump to a specified page if there is a link defined.
         */
        public int commit(String operationID)
        {
                // The other pages of this wizard return 1 from commit, and this one returns 0.
                return 0;
        }

        /**
         * Formats the tags one per line as "name=value", or just "name"
         * when the value is empty.
         */
        public String processTags(HashMap tags)
        {
          // Output order follows HashMap iteration, not the order in which tags were added.
          // Example: {a=1, b=""} gives the lines "   a=1" and "   b", in either order.
          StringBuffer sb = new StringBuffer();
          
          Set s = tags.keySet();
          Iterator itert = s.iterator();
          while (itert.hasNext()) {
              String tagname = (String) itert.next();
              sb.append("   ").append(tagname);
              String tagValue = (String)tags.get(tagname); 
              if (tagValue != null && tagValue.length() > 0) {
                  sb.append("=").append(tagValue).append("\n");
              } else {
                  sb.append("\n");
              }
          }
          return sb.toString();
        }

        private static String escapeHtml(String s)
        {
          // Null gives an empty string. The escaping matches the add page's escapeHtml.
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
   
      /**
        * Used to get the id of the help to associate with the 
        * current wizard page.
        * @return The helpset id
        */
        public String onHelp()
        {
                return "TagVSetSummaryPage";
        }

}
