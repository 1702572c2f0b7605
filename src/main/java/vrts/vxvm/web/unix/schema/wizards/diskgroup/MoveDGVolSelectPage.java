/*
 * Offers a checkbox list of the volumes that can be moved with a disk group and saves the checked
 * ones in the shared wizard session map. The candidates come from the session in init, and the map
 * itself arrives through showing. Rendering in toString writes one named checkbox per volume and
 * records that name against the volume object. setParameters later turns the posted names back
 * into VmVolume objects and stores them under MOVEDG_SELVOLS. The emitted checkNext script refuses
 * to advance while nothing is ticked.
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
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class MoveDGVolSelectPage extends HTMLWizardPage
{
    public static String PAGE_ID = "MoveDGVolSelectPage";

    private CommonEnvironment environment;
    private HashMap sessionData;
    /**
     * Lookup from checkbox name ("vol_" plus the volume name) to the VmVolume it stands for;
     * written during rendering and read when the form is posted.
     */
    Hashtable hash;
    private Vector validVols ;


    /**
     * The session map passed in is used only to fetch valid volumes; the field that later methods
     * read is set by showing, so showing must come first.
     */
    public void init(List pageList, List pagesCalled, HashMap sessionData, CommonEnvironment env)
    {
        Debug.write(this, "In init of MoveDGVolSelectPage");
        this.validVols = MoveDGWizardHandler.getValidVols(sessionData);
        this.environment = env;
        Debug.write(this, "Done init of MoveDGVolSelectPage");
    }

    /**
     * Gathers the volumes whose "vol_" keys arrived with the value "on"; for example, vol_data1=on
     * and vol_data2=on give a two-element vector in posting order.
     */
    public void setParameters(Map params)
    {
    	boolean sel = false;
    	
        Vector selVols = new Vector();
        Set set = params.keySet();
        Iterator iter = set.iterator();
    
        while (iter.hasNext()) {
            String key = (String) iter.next();   
            String values[] = (String[])params.get(key);
            
            if(key.startsWith("vol_")) {
            	sel = false;
            	if(values[0].equals("on")) {
            		sel = true;
            	}
            	if(sel) {
            		selVols.add((VmVolume)hash.get(key));
            	}
            }
        }
        // An empty result leaves MOVEDG_SELVOLS untouched, so a previous selection is not cleared.
        if(selVols.size() > 0) {
        	sessionData.put("MOVEDG_SELVOLS", selVols);
        }
    }

    /**
     * Refills the name table before writing the form, so each checkbox name can be resolved by
     * setParameters on the next post.
     */
    public void toString(JspWriter out) throws IOException
    {
    	Debug.write(this, "in: toString ...");
    
        Vector selVols = MoveDGWizardHandler.getSelVols(sessionData);
        Vector formElemList = new Vector();
        
        for(int i=0; i < validVols.size(); i++) {
        	VmVolume vol = (VmVolume)validVols.elementAt(i);
        	hash.put("vol_" + vol.getName(), vol);
        }
        
		out.write("<table width='100%' border=0 height=200>\r\n");
		out.write("<tr>");
		out.write("<td align='left' valign='top' height='100%'>");
		out.write("<table width='100%' height='100%' border='0' cellspacing='0' cellpadding='4' >");
		out.write("<tr>");
		out.write("<td height='32' colspan='2' class='bodyTextBold'>");
		out.write(VxVmSchemaHandler.resource.getText("MoveDGVolSelectPage_VOLS", environment.getCurrentLocaleID()) + "</td></tr>");
		out.write("<tr><td valign='top' width='100%' height='100%'>");
		out.write("<div id='Layer1' style='position:relative; width:100%; height:100%; z-index:1; overflow:scroll;'>");
		out.write("<table width='100%' border='0' cellspacing='0' cellpadding='0' class='leftPane'><tbody>");
  
        for(int i=0; i < validVols.size(); i++) {
        	VmVolume vol = (VmVolume)validVols.elementAt(i);
        	String volName = vol.getName();
        	out.write("<tr><td height='22'class=bodyText>");
            // Previously chosen volumes are rendered checked, so the user's earlier choice is kept
            // when this page is shown again.
            if(selVols.contains(vol)) {
            	out.write("<input type='checkbox' name='vol_" + volName + "' checked='true'>");
            }
            else {
            	out.write("<input type='checkbox' name='vol_" + volName + "'>");
            }
            // Records a JavaScript reference to this checkbox; the list becomes the vol_checks
            // array used by checkNext.
            formElemList.add("document.forms[0].elements['vol_" + volName + "']");
		    out.write(volName);
		    out.write("</td></tr>");
		    out.write("<tr><td height='1' colspan='3' class='operationSelect'>");
			out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
			out.write("</td></tr>");				
        }

		out.write("</table></div></td></tr>");
		out.write("\n</table></td></tr>");		
		out.write("\n</table>");
        out.write("<SCRIPT language=\"JavaScript\">");
		out.write(JSUtility.createJSArray("vol_checks", formElemList , false));
		out.write("</SCRIPT>");
	}
	
	public String getFunctionSignatureForOnNext()
	{
		return("checkNext()");
	}
	
	/**
	 * Returns a script that declares the localized no-selection message inside double quotes and
	 * defines checkNext, the function named by getFunctionSignatureForOnNext.
	 */
	public String getScriptForOnNext()
	{
		StringBuffer scriptBuf = new StringBuffer();
		String strValue = null;
		
		strValue = VxVmSchemaHandler.resource.getUMIMessage("volumes_NO_VOLUMES_MSG", 1, true);
		
		scriptBuf.append("var sel_NO_SELECTION_MSG = \"");
		scriptBuf.append(strValue);
		scriptBuf.append("\";");
		
		scriptBuf.append("function ");
		scriptBuf.append("checkNext() {");
		
		scriptBuf.append("   var selected = false;");
		// If any checkbox is checked, the script returns true; if none is, it alerts the message
		// and returns false.
		scriptBuf.append("   for(var i=0; i < vol_checks.length; i++) {");
		scriptBuf.append("           sel = vol_checks[i].checked;");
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
        return(VxVmSchemaHandler.resource.getText("MoveDGVolSelectPage_DESCR", environment.getCurrentLocaleID()));
    }
    
    public void showing(HashMap sessionData)
    {
        this.sessionData  = sessionData;
    }
     
    /**
     * The status is constant and does not depend on the action.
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
	    return(VxVmSchemaHandler.resource.getText("MoveDGVolSelectPage_TITLE", environment.getCurrentLocaleID()));
    }


    /**
     * Only the Finish button differs, getting status 4; every other button gets 1.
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
		return("MoveDGVolSelectPage");
    }

    /**
	 * initialize whatever fields needed.
	 */
	private final void initFields()
	{
		// Starting with empty collections means rendering before init simply lists no volumes.
		hash = new Hashtable();
		validVols = new Vector();
	}
	
	/**
	 *  Constructs a new MoveDGVolSelectPage object.
	 */
	public MoveDGVolSelectPage()
	{
		initFields();
    }    
}
