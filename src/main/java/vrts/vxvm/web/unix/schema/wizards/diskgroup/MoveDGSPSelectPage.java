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
import vrts.vxvm.util.objects2.VmStoragePool;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

/**
 *  MoveDGSPSelectPage lets the user pick the storage pools to move out of the source disk group.
 *
 * 	@see			MoveDGWizardHandler
 */

public class MoveDGSPSelectPage extends HTMLWizardPage {
	/**
	 * Name of the page
	 */
	public static String PAGE_ID = "MoveDGSPSelectPage";

	private CommonEnvironment environment;

	private HashMap sessionData;

	/**
	 * Maps checkbox names to the storage pools they represent
	 */
	Hashtable hash;

	/**
	 * initialization routine
	 * @param pages	list of all wizard pages
	 * @param icons unused
	 * @param context context object
	 * @param env CommonEnvironment
	 */	
	public void init(List pages, List icons, HashMap context, CommonEnvironment env) {
		Debug.write(this, "In init of MoveDGSPSelectPage");
		this.environment = env;
		Debug.write(this, "Done init of MoveDGSPSelectPage");
	}
    
	public void setParameters(Map map) {
		Debug.write(this, "- setParameters Map:" + map);
		// Collects the pools whose sp_ checkbox came back as "on". Unticked boxes are not posted
		// at all.
		Vector selected_elems = new Vector();
		Set keyset = map.keySet();
		Iterator iter = keyset.iterator();
		while(iter.hasNext()) {
			String key = (String)iter.next();
			String elems[] = (String[])map.get(key);
			if (key.startsWith("sp_")) {
				boolean selected = false;
				if (elems[0].equals("on")) {
					selected = true;
				}
				if (selected) {
					// The key is "sp_" plus the pool name, so the lookup only works for names that
					// toString put into hash.
					selected_elems.add(hash.get(key));
				}
			}
		}
		// An empty selection leaves any earlier MOVEDG_SELSPS in the session untouched.
		if (selected_elems.size() > 0) {
			sessionData.put("MOVEDG_SELSPS", selected_elems);
		}
	}// setParameters
    
	/**
	 * Script that refuses to go on when no storage pool is selected
	 */
	public String getScriptForOnNext() {
		StringBuffer buf = new StringBuffer();
		/** get the no selection message **/
		String no_sel =  VxVmSchemaHandler.resource.getUMIMessage("StoragePools_NO_SPS_MSG", 1, true);
		// The text is placed inside a JavaScript string literal in the generated script.
		buf.append("var sel_NO_SELECTION_MSG = \"" + no_sel + "\";");
        
		buf.append("function checkNext() {");
		buf.append("   var selected = false;");
		// sp_checks is the array written at the end of toString. The names must match.
		buf.append("   for(var i=0; i < sp_checks.length; i++) {");
		buf.append("           sel = sp_checks[i].checked;");
		buf.append("           if (sel == true) {");
		buf.append("                   selected = true;");
		buf.append("           }");
		buf.append("   }");
		buf.append("   if (selected == false) {");
		buf.append("   	alert(sel_NO_SELECTION_MSG);");
		buf.append("   	return false;");
		buf.append("   }");		
		buf.append("   return true;");
		buf.append("}");
        
		return buf.toString();
	}// getScriptForOnNext
    
	public String getFunctionSignatureForOnNext() {
		return "checkNext()";
	}// getFunctionSignatureForOnNext
    
	/**
	 * Small description of this page
	 * @return string containing small description to be shown on the left side of the wizard gui.
	 */
	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("MoveDGSPSelectPage_DESCR", environment.getCurrentLocaleID());
	}// getDescription
    
	/**
	 * Method called by the framework when the page is displayed
	 * @param context HashMap holding the data stored in the session
	 */
	public void showing(HashMap context) {
		// This is the only place sessionData is assigned. setParameters and toString depend on
		// showing having run first.
		sessionData = context;
	}// showing
    
	/**
	 * @see vrts.ob.common.wizard.WizardPage#commit
	 */
	public int commit(String button) {
		return 4;
	} // commit
    
	public HashMap getSessionData() {
		return sessionData;
	}
    
	/**
	 * Title for this page
	 * @return title
	 */
	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("MoveDGSPSelectPage_TITLE", environment.getCurrentLocaleID());
	}// getTitle
    
	/**
	 * Overwritte in order to handle always enabled button behaviour
	 * @param id  button ID
	 */
	public long getButtonStatus(String id) {
		if (id.equals("FinishButton"))
			return 4;
		else
			return 1L;
	}
    
	/**
	 * Returns the help Page ID
	 * @return the help page name
	 */
	public String onHelp() {
		return "MoveDGSPSelectPage";
	}
    
	public String getPageId() {
		return PAGE_ID;
	}
    
	private final void initializeFields() {
		hash = new Hashtable();
	}
    
	/**
	 * Constructor
	 */
	public MoveDGSPSelectPage() {
		super();
		initializeFields();
	}
    
	/**
	 * Writes the storage pool selection list of this page
	 */
	public void toString(JspWriter writer) throws IOException  {
		Debug.write(this, "in: toString ...");
        
		Vector all_sps = MoveDGWizardHandler.getAllSPs(sessionData);
		Vector sel_sps = MoveDGWizardHandler.getSelSPs (sessionData);
		Debug.write(this, "in: toString allsps = " + all_sps.toString() + "   sel_sps = " + sel_sps.toString());
        
		Vector check_names = new Vector();
        
		VmStoragePool sp;
		// hash is filled for every pool before any HTML is written. Keys use the pool name, so two
		// pools with the same name share one key, and the later one wins.
		for (int i = 0; i < all_sps.size(); i++){
			sp = (VmStoragePool)(all_sps.elementAt(i));
			hash.put("sp_" + sp.getName(), sp);
		}
        
		writer.write("<table width='100%' border=0 height=200>\r\n");
		writer.write("<tr>");
		writer.write("<td align='left' valign='top' height='100%'>");
		writer.write("<table width='100%' height='100%' border='0' cellspacing='0' cellpadding='4' >");
		writer.write("<tr>");
		writer.write("<td height='32' colspan='2' class='bodyTextBold'>");
        
		writer.write(VxVmSchemaHandler.resource.getText("MoveDGSPSelectPage_SPS", environment.getCurrentLocaleID()) + "</td></tr>");
        
		writer.write("<tr><td valign='top' width='100%' height='100%'>");
        
		writer.write("<div id='Layer1' style='position:relative; width:100%; height:100%; z-index:1; overflow:scroll;'>");
		writer.write("<table width='100%' border='0' cellspacing='0' cellpadding='0' class='leftPane'><tbody>");
        
		for (int i = 0; i < all_sps.size(); i++){
			sp = (VmStoragePool)(all_sps.elementAt(i));
			String sp_name = sp.getName();
			Debug.write(this, "in: toString name = " + sp_name);
                     
			writer.write("<tr><td height='22'class=bodyText>");
			// Pools already chosen in the session come back ticked when the user returns to this
			// page.
			if (sel_sps.contains(sp))
				writer.write("<input type='checkbox' name='sp_" + sp_name + "' checked='true'>");
			else
				writer.write("<input type='checkbox' name='sp_" + sp_name + "'>");

			// Refers to the checkbox by its form field name, "sp_" plus the pool name, looked up
			// in the form's elements collection.
			check_names.add("document.forms[0].elements[\"sp_" + sp_name + "\"]");
			writer.write(sp_name);
			writer.write("</td></tr>");
			writer.write("<tr><td height='1' colspan='3' class='operationSelect'>");
			writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
			writer.write("</td></tr>");
		}
		writer.write("</table></div></td></tr>");
        
		writer.write("\n</table></td></tr>");
		writer.write("\n</table>");
		writer.write("<SCRIPT language=\"JavaScript\">");
		writer.write(JSUtility.createJSArray("sp_checks", check_names,false));
		writer.write("</SCRIPT>");
    
	}// toString
} // MoveDGSPSelectPage
