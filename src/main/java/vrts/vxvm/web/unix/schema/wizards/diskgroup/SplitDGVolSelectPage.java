/*
 * Wizard page that lists the candidate volumes for a diskgroup split as checkboxes and records
 * which ones the user ticks. init loads the valid and previously selected volumes from the
 * session, and showing binds the session map and republishes the selection under SPLITDG_SELVOLS.
 * toString renders one checkbox per valid volume and fills hash with each checkbox name and its
 * volume; setParameters maps the submitted names back through hash, so toString has to run before
 * setParameters on each round trip. The checkNext function from getScriptForOnNext refuses to
 * continue in the browser when no box is ticked.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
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
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class SplitDGVolSelectPage extends HTMLWizardPage {
    public static String PAGE_ID = "SplitDGVolSelectPage";
    private CommonEnvironment environment;
    private HashMap sessionData;
    /**
     * Maps each checkbox name written by toString, such as vol_0, to its VmVolume; setParameters
     * resolves submitted names through it.
     */
    Hashtable hash;
    private Vector selVols;
    private Vector validVols;
    
    
    public void init(List pages, List titles, HashMap sessionData, CommonEnvironment env) {
        Debug.write(this, "In init of SplitDGVolSelectPage");
        selVols = SplitDGWizardHandler.getSelVols(sessionData);
        validVols = SplitDGWizardHandler.getValidVols(sessionData);
        environment = env;
        Debug.write(this, "Done init of SplitDGVolSelectPage");
    }
    
    public void setParameters(Map parameters) {
        Vector xselVols = new Vector();
        Iterator it = parameters.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            String[] values = (String[])parameters.get(key);
            // Only checkbox parameters count: a ticked box without a value attribute is submitted
            // as on, and unticked boxes are not submitted at all.
            if (key.startsWith("vol_") == true) {
                String volId = key;
                boolean sel = false;
                if(values[0].equals("on")) sel = true;
                if(sel == true) {
                    // Example: with validVols [A, B, C] rendered as vol_0, vol_1 and vol_2, a
                    // submitted vol_2=on yields C here.
                    VmVolume vol = (VmVolume) hash.get(volId);
                    xselVols.add(vol);
                }
            }
        }
        // A submission with no ticked box leaves the earlier selection in place rather than
        // clearing it; checkNext normally stops that case in the browser.
        if(xselVols.size() > 0) {
            selVols = xselVols;
            sessionData.put("SPLITDG_SELVOLS", xselVols);
        }
    }
    
    public void toString(JspWriter jw) throws IOException {
        // The selection is read from the session rather than from the field, so a choice stored by
        // setParameters is shown when the page is drawn again.
        Vector selVols = SplitDGWizardHandler.getSelVols(sessionData);
        Vector check_list = new Vector();
        
        jw.write("<table width='100%' border=0 height=200>\r\n");
        jw.write("<tr>");
        jw.write("<td align='left' valign='top' height='100%'>");
        jw.write("<table width='100%' height='100%' border='0' cellspacing='0' cellpadding='4' >");
        jw.write("<tr>");
        jw.write("<td height='32' colspan='2' class='bodyTextBold'>");
        String volsLabel = VxVmSchemaHandler.resource.getText("SplitDGVolSelectPage_VOLS", environment.getCurrentLocaleID());
        jw.write(volsLabel+"</td></tr>");
        
        jw.write("<tr><td valign='top' width='100%' height='100%'>");
        jw.write("<div id='Layer1' style='position:relative; width:100%; height:100%; z-index:1; overflow:scroll;'>");
        jw.write("<table width='100%' border='0' cellspacing='0' cellpadding='0' class='leftPane'><tbody>");
        
        Hashtable SRCHASH = null;
        
        for(int i=0; i < validVols.size(); i++) {
            VmVolume vol = (VmVolume)validVols.elementAt(i);
            // The name comes from the volume's position in validVols, which is why hash is
            // refilled on every render before setParameters maps names back.
            String cbName = "vol_"+i;
            
            String str_vol = vol.getName();
            
            jw.write("<tr><td height='22'class=bodyText>");
            
            if(selVols.contains(vol) == true) {
                jw.write("<input type='checkbox' name='"+cbName+"' checked='true'>");
            } else {
                jw.write("<input type='checkbox' name='"+cbName+"'>");
            }
            
            String chk_name = "document.forms[0].";
            chk_name += cbName;
            
            // Each entry is the expression document.forms[0].vol_i, so the emitted vol_checks
            // array refers to the checkbox elements themselves.
            check_list.add(chk_name);
            
            hash.put(cbName, vol);
            
            // Volume names are escaped before being written as page text.
            jw.write(escapeHtml(str_vol));
            jw.write("</td></tr>");
            
            jw.write("<tr><td height='1' colspan='3' class='operationSelect'>");
            jw.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
            jw.write("</td></tr>");
        }
        jw.write("</table></div></td></tr>");
        jw.write("\n</table></td></tr>");
        jw.write("\n</table>");
        
        jw.write("<SCRIPT language=\"JavaScript\">");
        // vol_checks is the array that checkNext loops over.
        String jsStr = JSUtility.createJSArray("vol_checks", check_list, false);
        jw.write(jsStr);
        jw.write("</SCRIPT>");
    }
    
    public String getFunctionSignatureForOnNext(){
        return "checkNext()";
        
    }
    public String getScriptForOnNext(){
        StringBuffer sb = new StringBuffer();
        
        // The message is placed inside a double-quoted JavaScript string literal.
        String sel_missing_message = VxVmSchemaHandler.resource.getUMIMessage("volumes_NO_VOLUMES_MSG", 1, true);
        sb.append("var sel_NO_SELECTION_MSG = \"" +sel_missing_message +"\";");
        
        // checkNext returns true if at least one box in vol_checks is ticked; otherwise it shows
        // the alert and returns false, which is also the result when there are no valid volumes
        // and the loop never runs.
        sb.append("function checkNext() {");        
        sb.append("   var selected = false;");
        sb.append("   for(var i=0; i < vol_checks.length; i++) {");
        sb.append("           sel = vol_checks[i].checked;");
        sb.append("           if (sel == true) {");
        sb.append("                   selected = true;");
        sb.append("           }");
        sb.append("   }");
        sb.append("   if (selected == false) {");
        sb.append("   \talert(sel_NO_SELECTION_MSG);");
        sb.append("   \treturn false;");
        sb.append("   }");
        sb.append("   return true;");        
        sb.append("}");
        return sb.toString();
        
    }
    
    public String getPageId() {
        return PAGE_ID;
    }
    
    public String getDescription() {
        String descr = VxVmSchemaHandler.resource.getText("SplitDGVolSelectPage_DESCR", environment.getCurrentLocaleID());
        return descr;
    }
    
    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
        // Each time the page is shown, the current selection goes into the session; on a fresh
        // page it is the empty vector from initFields.
        this.sessionData.put("SPLITDG_SELVOLS", selVols);
    }
    
    public int commit(String buttonPressed) {
        // Returns the fixed value 4 whatever button was pressed.
        return 4;
    }
    
    public HashMap getSessionData() {
        return sessionData;
    }
    
    public String getTitle() {
        String title = VxVmSchemaHandler.resource.getText("SplitDGVolSelectPage_TITLE", environment.getCurrentLocaleID());
        return title;
    }
    
    public long getButtonStatus(String nameOfButton) {
        // FinishButton gets 4 and every other button gets 1.
        if (nameOfButton.equals("FinishButton")) {
            return 4;
        }
        return 1L;
    }
    
    public String onHelp() {   
        return "SplitDGVolSelectPage";
    }
    
    
    private final void initFields() { 
        // Gives every collection an empty starting value before init replaces selVols and
        // validVols with the session's vectors.
        hash  = new Hashtable();
        selVols = new Vector();
        validVols = new Vector();
    }
    
    
    public SplitDGVolSelectPage() {
        initFields();
    }
    
    private static String escapeHtml(String s) {
        // Null becomes the empty string; otherwise the five special characters are replaced, so a
        // name like a<b prints as a&lt;b.
        if (s == null) return "";
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
