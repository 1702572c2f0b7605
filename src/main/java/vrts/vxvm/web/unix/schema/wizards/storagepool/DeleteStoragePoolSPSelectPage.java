/*
 * Wizard page that lists every storage pool as a checkbox so the user can choose which to delete.
 * init loads all pools and any earlier selection through DeleteStoragePoolWizardHandler, and
 * showing keeps the session map and writes the current selection under "SEL_SPS". toString fills
 * hash with "sp_" plus the pool name for each pool, draws the checkboxes with the selected ones
 * checked, and writes a JavaScript array sp_checks. setParameters looks the posted checkbox names
 * up in hash, so it depends on an earlier toString. checkNext stops Next on the client when no box
 * is checked.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class DeleteStoragePoolSPSelectPage extends HTMLWizardPage {
	
    public static String PAGE_ID = "DeleteStoragePoolSPSelectPage";
    private CommonEnvironment environment;
    private HashMap sessionData;
    /**
     * Maps each checkbox name "sp_" plus pool name to its pool; filled only in toString, and a
     * later pool with the same name replaces the earlier entry.
     */
    Hashtable hash;
    private ArrayList allSPs;
    private Vector selSPs;

    public DeleteStoragePoolSPSelectPage() {
        super();
        initFields();
    }
    
    private final void initFields() {
    	hash = new Hashtable();
    }

	public void init(List contextList, List arg1, HashMap sessionData,
			CommonEnvironment environ) {

		Debug.write(this,"In init of DeleteStoragePoolSPSelectPage");	
		this.environment = environ;

        allSPs=DeleteStoragePoolWizardHandler.getAllSPs( sessionData );         		
        selSPs=DeleteStoragePoolWizardHandler.getSelSPs( sessionData );
        
        Debug.write(this,"Done init of DeleteStoragePoolSPSelectPage");	
	}
	
	/**
	 * Only checked boxes arrive: a checkbox without a value attribute posts "on". For example,
	 * {sp_p1:["on"], x:["1"]} selects only pool p1.
	 */
	public void setParameters(Map params) {
		
		Vector tmpSelSPs=new Vector();
        
        String chkKey= "sp_";
        Set keys = params.keySet();
        String arr[]= null;
        for (Iterator it = keys.iterator(); it.hasNext();) {
			String tmp = (String) it.next();
			arr = (String [])params.get(tmp);
			if(tmp.startsWith(chkKey))
			{
				boolean status=false;
				if(arr[0].equals("on"))
					status = true;
				if(status)
				{
					StoragePoolObject spDg=(StoragePoolObject)hash.get(tmp);
                    tmpSelSPs.add (spDg);
				}	
			}				
		} 
        // With no checked box the earlier selection in the session and in selSPs is left
        // unchanged.
        if(tmpSelSPs.size()>0){
        	sessionData.put("SEL_SPS", tmpSelSPs);
        	selSPs=tmpSelSPs;
        }
	}

	public void toString(JspWriter out) throws IOException {
        Debug.write(this, "in: toString ...");       
       
        // Re-read on every render so a selection saved by setParameters or showing survives moving
        // back and forth through the wizard.
        selSPs=DeleteStoragePoolWizardHandler.getSelSPs( sessionData );         

        Vector verifyFuncList = new Vector();

        StoragePoolObject spDg = null;
        // hash must be filled before the form is posted, because setParameters resolves the posted
        // names through it.
        for(int i=0; i< allSPs.size(); i++){
        	spDg = (StoragePoolObject)allSPs.get(i);
        	hash.put("sp_"+spDg.getSpName(), spDg);
        }
        
        out.write("<table width='100%' border=0 height=200>\r\n");
        out.write("<tr>");
        out.write("<td align='left' valign='top' height='100%'>");
        out.write("<table width='100%' height='100%' border='0' cellspacing='0' cellpadding='4' >");
        out.write("<tr>");
        out
                .write("<td height='32' colspan='2' class='bodyTextBold'>");
        out.write(VxVmSchemaHandler.resource.getText(
                "DeleteStoragePoolSPSelectPage_STORAGEPOOLS", environment
                        .getCurrentLocaleID()));
        out.write("</td></tr>");
        out.write("<tr>");
        out.write("<td valign='top' width='100%' height='100%'>");
        out
                .write("<div id='Layer1' style='position:relative; width:100%; height:100%; z-index:1; overflow:scroll;'>");

        out.write("<table width='100%' border='0' cellspacing='0' cellpadding='0' class='leftPane'>");
        out.write("<tbody>");
        for (int i = 0; i < allSPs.size(); i++) {
        	spDg = (StoragePoolObject)allSPs.get(i);
        	
            String spName=spDg.getSpName();
            
            out.write("<tr><td height='22'class=bodyText>");
            // Pools already in the selection are drawn checked, so an earlier choice is shown
            // again.
            if (selSPs.contains(spDg)) {
                out.write("<input type=\'checkbox\' name=\'sp_"
                        + spName + "\' checked=\'true\'" + ">");
            } else {
                out.write("<input type=\'checkbox\' name=\'sp_" + spName
                        + "\'" + ">");
            }
            // Each entry is a JavaScript reference to one checkbox; together they become the
            // sp_checks array that checkNext walks.
            verifyFuncList.add("document.forms[0].elements['sp_" + spName + "']");

            out.write("   " + spName);
            out.write("</td></tr>");
            
            out.write("<tr><td height='1' colspan='3' class='operationSelect'>");
            out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
            out.write("</td></tr>");
        }

        out.write("</table></div></td></tr>");
        out.write("\n</table></td></tr>");
        out.write("\n</table>");
        out.write("<SCRIPT language=\"JavaScript\">");
        out.write(JSUtility.createJSArray("sp_checks",
                verifyFuncList, false));
        out.write("</SCRIPT>");
    }

    public String getFunctionSignatureForOnNext() {
        return "checkNext()";
    }

    /**
     * Builds the message variable and checkNext, which alerts and returns false when no checkbox
     * in sp_checks is checked, and otherwise returns true.
     */
    public String getScriptForOnNext() {
        StringBuffer s1Buf = new StringBuffer();

		String sel_NO_SELECTION_MSG = VxVmSchemaHandler.resource
				.getUMIMessage("StoragePools_NO_SPS_MSG", 1, true);
        s1Buf.append("var sel_NO_SELECTION_MSG = \""
                + sel_NO_SELECTION_MSG + "\";");
        s1Buf.append("function checkNext() {");
        s1Buf.append ( "   var selected = false;");
        s1Buf.append ( "   for(var i=0; i < sp_checks.length; i++) {");
        s1Buf.append ( "           sel = sp_checks[i].checked;");
        
        s1Buf.append (   "           if (sel == true) {");
        s1Buf.append (   "                   selected = true;");
        s1Buf.append (   "           }");
        s1Buf.append (   "   }");
        s1Buf.append (   "   if (selected == false) {");
        s1Buf.append (   "           alert(sel_NO_SELECTION_MSG);");
        s1Buf.append (   "           return false;");
        s1Buf.append (   "   }");
        s1Buf.append (   "   return true;");
        s1Buf.append ( "}");

        return s1Buf.toString();
    }
	
	public String getPageId() {
		return PAGE_ID;
	}

	public String getDescription() {
		return VxVmSchemaHandler.resource.getText(
					"DeleteStoragePoolSPSelectPage_DESCR", environment
							.getCurrentLocaleID());
	}

    /**
     * Writes selSPs under "SEL_SPS", the same key setParameters uses, so the session always holds
     * this page's current selection.
     */
    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
        this.sessionData.put("SEL_SPS", selSPs);
    }

    public int commit(String arg0) {
        return 0;
    }

    public HashMap getSessionData() {

        return sessionData;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText(
				"DeleteStoragePoolSPSelectPage_TITLE", environment
						.getCurrentLocaleID());

    }

    /**
     * Finish and Previous get status 4 and every other button 1.
     */
    public long getButtonStatus(String buttonname) {
        long status = 1L;
        if (buttonname.equals("FinishButton"))
            status = 4;
        else if (buttonname.equals("PreviousButton"))
            status = 4;

        return status;

    }

	public String onHelp() {
		return "DeleteStoragePoolSPSelectPage";
	}
}
