/*
 * Renders the wizard page where the user ticks the template sets to associate with the selected
 * storage pool, and turns the ticked boxes back into template set objects in the session. init
 * reads the pool and the template set list from the wizard config and fills two index-aligned
 * vectors of objects and descriptions. showing keeps the session map and stores the pool in it.
 * toString writes one checkbox per object, named templateset_ plus its index, and records that
 * name-to-object mapping in hash, which setParameters later uses to resolve the submitted names,
 * so setParameters needs both showing and toString to have run first. Page script updates a
 * description box on click and blocks Next when nothing is ticked.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.storagepool.TemplateSetObject;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

/**
  * Select the templates to associate the storage pool with from all the templatesets.
  */
public class AssociateTemplateSetSelectPage extends HTMLWizardPage 
{
    public static String PAGE_ID = "AssociateTemplateSetSelectPage";
    
    private CommonEnvironment environment;
    private HashMap sessionData;
    
    /**
     * Maps each checkbox name to its TemplateSetObject; filled only in toString and read in
     * setParameters.
     */
    Hashtable hash;
    
    private ArrayList templateSets;
    /**
     * Position i in tsObjs and in tsObjDescrs refers to the same template set, and i is also the
     * numeric suffix of that set's checkbox name and its index in the script's description array.
     */
    private Vector tsObjs;
    private Vector tsObjDescrs;
    private StoragePoolObject selSP;
       
    
    public void init(List keyList, List keyManager, HashMap config, CommonEnvironment env) {
        Debug.write(this, "In init of AssociateTemplateSetSelectPage");
        
        environment = env;
        
        selSP = AssociateTemplateSetWizardHandler.getSelSP(config);
        
        templateSets = AssociateTemplateSetWizardHandler.getTemplateSets(config);
        
        // create template set object and associated descriptions arrays
        processTemplateSet(templateSets);
 
        Debug.write(this, "Done init of AssociateTemplateSetSelectPage");
    }    
    
    
    /** Stores the checked template sets in the session data
     */
    public void setParameters(Map paramsFromRequest) {
        
        // A browser sends a checkbox only when it is ticked, with value "on" when no value
        // attribute is set, so only ticked boxes reach this loop.
        Vector selTS = new Vector();
        
        // collect the checked template set boxes
        for (Iterator itr = paramsFromRequest.keySet().iterator(); itr.hasNext();) {
            String key = (String)itr.next();
            String value[] = (String[]) paramsFromRequest.get(key);
            if (key.startsWith("templateset_")) {
                boolean cValue = (value[0].equals("on")) ? true : false;
                if (cValue) {
                    selTS.add(hash.get(key));
                }
            }
        }
        
        //  save data in case checkBoxes are checked
        if ( selTS.size() > 0 ) {
            sessionData.put("SEL_TEMPLATE_SETS", selTS);
        }        
    }
    
    /** Creates the HTML for the page.
     *
     */
    public void toString(JspWriter writer) throws IOException {
        Debug.write(this, "in: toString ...");

        Vector javascript = new Vector();
        
        // The selection saved in the session is used to pre-tick boxes on a re-render, matched
        // with contains and therefore with the objects' equals.
        Vector selTemplateSets = AssociateTemplateSetWizardHandler.getSelTemplateSets(sessionData);
        
        /* Store the objects and main checkbox elements */
        for (int cou = 0; cou < tsObjs.size(); cou++) { 
            TemplateSetObject obj = (TemplateSetObject)tsObjs.elementAt(cou);
            hash.put("templateset_" + cou , obj);
        }
                
        writer.write("<table"+" width='100%' border="+0+" height="+230+">\r\n");        
        writer.write("<tr>");
        writer.write("<td align='left' valign='top' height='100%'>");
        writer.write("<table width='100%' height='100%' border='0' cellspacing='0' cellpadding='4' >");
        
        /* Header */
        writer.write("<tr>");
        writer.write("<td height='32' colspan='2' class='bodyTextBold'>");
        writer.write(VxVmSchemaHandler.resource.getText("AssociateTemplateSetSelectPage_TEMPLATES", environment.getCurrentLocaleID())
        + "</td></tr>");
        
        /* List */
        writer.write("<tr><td valign='top' width='100%' height='100%'>");
        // For scrolling
        writer.write("<div id='Layer1' style='position:relative; width:100%; height:100%; z-index:1; overflow:scroll;'>");
        writer.write("<table width='100%' border='0' cellspacing='0' cellpadding='0' class='leftPane'><tbody>");
        
        for (int cou = 0; cou < tsObjs.size(); cou++) { 
            TemplateSetObject obj = (TemplateSetObject)tsObjs.elementAt(cou);
            String displayName = obj.getDisplayName();
            
            writer.write("<tr>"+"<td height='22'"+"class=bodyText"+">");
            if ( selTemplateSets.contains(obj) ) { 
                writer.write("<input type='checkbox' name='templateset_" + cou + "' checked='true' ");
            } else {
                writer.write("<input type='checkbox' name='templateset_" + cou + "' " );
            }
           // The click passes the box's new checked state and its index; updateDescription shows
           // tsObjDescrs at that index only when the box becomes ticked, so unticking leaves the
           // current text.
           String onClickValue = "document.forms[0].templateset_" + cou + ".checked";
            writer.write( " onClick="+"updateDescription(" + onClickValue + "," + cou + ")" );
            writer.write( "  >");               
            
            // Collects one expression per checkbox; these become the templateset_checks script
            // array that checkNext reads .checked from.
            javascript.add("document.forms[0].templateset_" + cou);
        
            writer.write("  " + displayName);
           
            writer.write("</td></tr>");
		    writer.write("<tr><td height='1' colspan='3' class='operationSelect'>");
    		writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
    		writer.write("</td></tr>");
        }       
            
            writer.write("</table></div>" + "</td></tr>");
       
        writer.write("\n</table>" + "</td></tr>");
        /*  end List */

        /* begin description */
        String description = "";
        writer.write("<tr>"+"<td class=bodyText>");
        writer.write("<textarea name='txaDescr' cols=60 rows=2 readonly>");
        
        // The box starts with the description of the first element of the saved selection, in that
        // vector's order rather than page order; it stays empty when nothing is saved, and a null
        // or empty description is replaced by the localized no-description text.
        if ( selTemplateSets.size() > 0 ) {
        // adjust the display based on first selected item . 
            TemplateSetObject mobj = (TemplateSetObject)selTemplateSets.elementAt(0);            
            description = mobj.getDescription();
            if ( description == null || description.length() == 0 ) {
                description = VxVmSchemaHandler.resource.getText("NO_DESCRIPTION_AVAILABLE", environment.getCurrentLocaleID());
            }
            
        }
            writer.write(description);
            writer.write("</textarea>"+"</td></tr>");
       
        
        /* end description */
        writer.write("\n</table>");
        
        /* Write the needed arrays using JavaScript */
        writer.write("<SCRIPT language=\"JavaScript\">");
        writer.write(JSUtility.createJSArray("templateset_checks",javascript,false));
        writer.write("</SCRIPT>");        
        
        
        // write the tsobjdescrs array
        writer.write("<SCRIPT language=\"JavaScript\">");
        // Emitted in tsObjs order, so the index passed by each checkbox's onClick picks that
        // checkbox's own description.
        writer.write(JSUtility.createJSArray("tsObjDescrs",tsObjDescrs,true));
        writer.write("function updateDescription(check, descr) {");
        writer.write("    if (check) {");
        writer.write("    document.forms[0].txaDescr.value = tsObjDescrs[descr];");
        writer.write("    }");
        writer.write("}");
        writer.write("</SCRIPT>");
    }
    
    /** Get "onNext" function, this is an extra function added to the onNext event
     *  to test whether selections were made or not
     */    
    public String getFunctionSignatureForOnNext() {
        return "checkNext()";
    }
    
    /**
     * Builds checkNext, the function named by getFunctionSignatureForOnNext; it loops over
     * templateset_checks written by toString and refuses Next with an alert when no box is ticked,
     * which is always the case when the page has no template sets.
     */
    public String getScriptForOnNext() {
        
        StringBuffer buf = new StringBuffer();
        String selMesg = VxVmSchemaHandler.resource.getUMIMessage("templatesets_NO_TEMPLATESETS_MSG", 1, true);
        buf.append("var sel_NO_SELECTION_MSG = \"");
        buf.append(selMesg);
        buf.append("\";");
        buf.append("function checkNext() {");
        buf.append("   var selected = false;");
        buf.append("   for(var i=0; i < templateset_checks.length; i++) {");
        buf.append("           sel = templateset_checks[i]" + ".checked;");
        buf.append("           if (sel == true) {");
        buf.append("                   selected = true;");
        buf.append("           }");
        buf.append("   }"); 
        buf.append("   if (selected == false) {");
        buf.append("           alert(sel_NO_SELECTION_MSG);");
        buf.append("           return false;");
        buf.append("   }");
        buf.append("   return true;");
        buf.append("}");
            
        
        return buf.toString();    
    }    
    
    public String getPageId() {
        return PAGE_ID;
    }
    
    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("AssociateTemplateSetSelectPage_DESCR", environment.getCurrentLocaleID());
    }
    
    
    /** keep the session data and store the selected storage pool in it
     */
    public void showing(HashMap session) {

        sessionData = session;
        sessionData.put("SEL_SP", selSP);
        
    }
    
    /**
     * Accepts any action and returns 0 without changing state.
     */
    public int commit(String action) {
        return 0;
    }
    
    public HashMap getSessionData() {
        return sessionData;
    }
    
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("AssociateTemplateSetSelectPage_TITLE", environment.getCurrentLocaleID());
    }
    
    /**
     * Finish and Previous receive the same status value, 4, and every other button name receives
     * 1.
     */
    public long getButtonStatus(String buttonName) {
        long status;

        if(buttonName.equals("FinishButton"))
        {
                status = 4;
        }
        else if (buttonName.equals("PreviousButton"))
        {
                status = 4;
        }
        else
        {
                status = 1L;
        }

        return status;
    }        
    
    
   /**
    * Skips null entries in both vectors at once, keeping them aligned; for example [A, null, B]
    * gives tsObjs [A, B] and descriptions [A's, B's], so B's checkbox becomes templateset_1.
    */
   public void processTemplateSet(ArrayList tar) {
        
        if ( tar == null || tar.size() == 0 ) 
            return;
        
        Iterator tarItr = tar.iterator();
        TemplateSetObject mobj;
        
        // collect the template set objects and their descriptions
        while ( tarItr.hasNext() ) {
            Object tempObj = tarItr.next();
            if (tempObj == null)
                continue;
            mobj = (TemplateSetObject)tempObj;
                tsObjs.add(mobj);
                tsObjDescrs.add(mobj.getDescription());
        }
    
    }
    
    public String onHelp() {
        String page = "AssociateTemplateSetSelectPage";
        return page;
    }
    
    /**
     * The collections start empty so processTemplateSet and toString can add to them without null
     * checks; with a null or empty template set list the page renders no checkboxes.
     */
    private final void initFields() {
        hash = new Hashtable();
        templateSets = new ArrayList();
        tsObjs = new Vector();
        tsObjDescrs = new Vector();
    }
    
    public AssociateTemplateSetSelectPage() {
        initFields();
    }    
}
