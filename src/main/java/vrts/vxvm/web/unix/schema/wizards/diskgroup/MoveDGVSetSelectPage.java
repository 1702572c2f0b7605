/*
 * Shows a checkbox list of the volume sets that can be moved with a disk group and records the
 * user's choice in the shared wizard session map. init fetches the candidate sets and showing
 * hands over the session map. toString renders one checkbox per set and fills a name-to-object
 * table at the same time. When the form posts back, setParameters uses that table to turn the
 * checked box names into volume-set objects and stores them under MOVEDG_SELVSETS. A generated
 * client-side checkNext function stops the user from advancing until at least one box is checked.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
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
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class MoveDGVSetSelectPage extends HTMLWizardPage
{
    public static String PAGE_ID = "MoveDGVSetSelectPage";

    private CommonEnvironment environment;
    private HashMap sessionData;
    /**
     * Maps each checkbox name ("vset_" plus the set name) to its VmVolumeSet; toString fills it
     * and setParameters reads it.
     */
    Hashtable hash;
    private Vector validVSets ;


    /**
     * Only the candidate list is taken from the session map here; the map itself is stored by
     * showing, which must run before setParameters or toString use it.
     */
    public void init(List pageList, List pagesCalled, HashMap sessionData, CommonEnvironment env)
    {
        Debug.write(this, "In init of MoveDGVSetSelectPage");
        this.validVSets = MoveDGWizardHandler.getValidVSets(sessionData);
        this.environment = env;
        Debug.write(this, "Done init of MoveDGVSetSelectPage");
    }

    /**
     * Keeps every posted key that starts with "vset_" and has "on" as its first value, and looks
     * each one up in the table built by toString; for example, a post of vset_vs1=on gives a
     * one-element vector holding the vs1 set.
     */
    public void setParameters(Map params)
    {
    	boolean sel = false;
    	
        Vector selVSets = new Vector();
        Set set = params.keySet();
        Iterator iter = set.iterator();
    
        while (iter.hasNext()) {
            String key = (String) iter.next();   
            String values[] = (String[])params.get(key);
            
            if(key.startsWith("vset_")) {
            	sel = false;
            	if(values[0].equals("on")) {
            		sel = true;
            	}
            	if(sel) {
            		selVSets.add((VmVolumeSet)hash.get(key));
            	}
            }
        }
        // If no box is checked, the session entry is not written, so any earlier selection stays
        // in place.
        if(selVSets.size() > 0) {
        	sessionData.put("MOVEDG_SELVSETS", selVSets);
        }
    }

    /**
     * The name table is rebuilt before rendering so that the names written into the form match the
     * ones setParameters looks up later.
     */
    public void toString(JspWriter out) throws IOException
    {
    	Debug.write(this, "in: toString ...");
    
        Vector selVSets = MoveDGWizardHandler.getSelVSets(sessionData);
        Vector formElemList = new Vector();
        
        for(int i=0; i < validVSets.size(); i++) {
        	VmVolumeSet vset = (VmVolumeSet)validVSets.elementAt(i);
        	hash.put("vset_" + vset.getName(), vset);
        }
        
		out.write("<table width='100%' border=0 height=200>\r\n");
		out.write("<tr>");
		out.write("<td align='left' valign='top' height='100%'>");
		out.write("<table width='100%' height='100%' border='0' cellspacing='0' cellpadding='4' >");
		out.write("<tr>");
		out.write("<td height='32' colspan='2' class='bodyTextBold'>");
		out.write(VxVmSchemaHandler.resource.getText("MoveDGVSetSelectPage_VSETS", environment.getCurrentLocaleID()) + "</td></tr>");
		out.write("<tr><td valign='top' width='100%' height='100%'>");
		out.write("<div id='Layer1' style='position:relative; width:100%; height:100%; z-index:1; overflow:scroll;'>");
		out.write("<table width='100%' border='0' cellspacing='0' cellpadding='0' class='leftPane'><tbody>");
  
        for(int i=0; i < validVSets.size(); i++) {
        	VmVolumeSet vset = (VmVolumeSet)validVSets.elementAt(i);
        	String vsetName = vset.getName();
        	out.write("<tr><td height='22'class=bodyText>");
            // A set chosen earlier in the session is shown already checked, so going back to this
            // page keeps the previous choice visible.
            if(selVSets.contains(vset)) {
            	out.write("<input type='checkbox' name='vset_" + vsetName + "' checked='true'>");
            }
            else {
            	out.write("<input type='checkbox' name='vset_" + vsetName + "'>");
            }
            // Each entry is a JavaScript expression for one checkbox element; the list is emitted
            // as the vset_checks array that checkNext loops over.
            formElemList.add("document.forms[0].elements['vset_" + vsetName + "']");
		    out.write(vsetName);
		    out.write("</td></tr>");
		    out.write("<tr><td height='1' colspan='3' class='operationSelect'>");
			out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
			out.write("</td></tr>");				
        }

		out.write("</table></div></td></tr>");
		out.write("\n</table></td></tr>");		
		out.write("\n</table>");
        out.write("<SCRIPT language=\"JavaScript\">");
		out.write(JSUtility.createJSArray("vset_checks", formElemList , false));
		out.write("</SCRIPT>");
	}
	
	public String getFunctionSignatureForOnNext()
	{
		return("checkNext()");
	}
	
	/**
	 * Builds the message variable and the checkNext function named by
	 * getFunctionSignatureForOnNext; the localized text is placed between double quotes inside the
	 * script.
	 */
	public String getScriptForOnNext()
	{
		StringBuffer scriptBuf = new StringBuffer();
		String strValue = null;
		
		strValue = VxVmSchemaHandler.resource.getUMIMessage("VolumeSets_NO_VSETS_MSG", 1, true);
		
		scriptBuf.append("var sel_NO_SELECTION_MSG = \"");
		scriptBuf.append(strValue);
		scriptBuf.append("\";");
		
		scriptBuf.append("function ");
		scriptBuf.append("checkNext() {");
		
		scriptBuf.append("   var selected = false;");
		// One checked box is enough to let the page advance; otherwise the message is shown and
		// false cancels the step.
		scriptBuf.append("   for(var i=0; i < vset_checks.length; i++) {");
		scriptBuf.append("           sel = vset_checks[i].checked;");
		scriptBuf.append("           if (sel == true) {");
		scriptBuf.append("                   selected = true;");
		scriptBuf.append("           }");
		scriptBuf.append("   }");
        scriptBuf.append("   if (selected == false) {");
		scriptBuf.append("   \talert(sel_NO_SELECTION_MSG);");
		scriptBuf.append("   \treturn false;");
        scriptBuf.append("   }");
	  	scriptBuf.append("   return true;");
        scriptBuf.append("}");
		return( scriptBuf.toString() );
    }

    public String getPageId()
    {
        return(PAGE_ID);
    }

    public String getDescription()
    {
        return(VxVmSchemaHandler.resource.getText("MoveDGVSetSelectPage_DESCR", environment.getCurrentLocaleID()));
    }
    
    public void showing(HashMap sessionData)
    {
        this.sessionData  = sessionData;
    }
     
    /**
     * Returns the same fixed status whatever action is passed.
     */
    public int commit(String action)
    {
        return (4);
    }

    public HashMap getSessionData()
    {
    	return (this.sessionData);
    }

    public String getTitle()
    {
	    return(VxVmSchemaHandler.resource.getText("MoveDGVSetSelectPage_TITLE", environment.getCurrentLocaleID()));
    }


    /**
     * The Finish button gets status 4 and every other button gets 1.
     */
    public long getButtonStatus(String button)
    {
		long status = 1L;
		
		if (button.equals("FinishButton"))
		{
			status = 4;
		}

		return(status);
    }

    public String onHelp()
    {
		return("MoveDGVSetSelectPage");
    }

    /**
	 * initialize whatever fields needed.
	 */
	private final void initFields()
	{
		// Both collections start empty, so a page rendered before init lists no sets.
		hash = new Hashtable();
		validVSets = new Vector();
	}
	
	/**
	 *  Constructs a new MoveDGVSetSelectPage object.
	 */
	public MoveDGVSetSelectPage()
	{
		initFields();
    }    
}
