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
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

/**
 *  MoveDGDiskSelectPage lets the user pick the disks to move out of the source disk group.
 *
 * 	@see			MoveDGWizardHandler
 */

public class MoveDGDiskSelectPage extends HTMLWizardPage {
	/**
	 * Name of the page
	 */
	public static String PAGE_ID = "MoveDGDiskSelectPage";

	private CommonEnvironment environment;

	private HashMap sessionData;

	/**
	 * Maps checkbox names to the disks they represent
	 */
	Hashtable hash;

	private Vector validDisks;

	/**
	 * initialization routine
	 * @param pages	list of all wizard pages
	 * @param icons unused
	 * @param context context object
	 * @param env CommonEnvironment
	 */	
	public void init(List pages, List icons, HashMap context, CommonEnvironment env) {
		Debug.write(this, "In init of MoveDGDiskSelectPage");
		// The handler's list replaces the empty vector from the constructor. Its order fixes the
		// checkbox names disk_0, disk_1, and so on, which toString and setParameters both depend
		// on.
		validDisks = MoveDGWizardHandler.getValidDisks (context);
		this.environment = env;
		Debug.write(this, "Done init of MoveDGDiskSelectPage");
	}
    
	/**
	 * Maps the posted checkboxes back to disks through hash. That map is filled only by toString,
	 * so the page must have been rendered before the post is read.
	 */
	public void setParameters(Map map) {
		Vector selected_elems = new Vector();
		Set keyset = map.keySet();
		Iterator iter = keyset.iterator();
		while(iter.hasNext()) {
			String key = (String)iter.next();
			String elems[] = (String[])map.get(key);
			if (key.startsWith("disk_")) {
				boolean selected = false;
				// A browser posts a checkbox only when it is ticked, and then with the value "on".
				// Unticked disks never show up in the map.
				if (elems[0].equals("on")) {
					selected = true;
				}
				if (selected) {
					// A disk_ key that toString never wrote has no entry in hash and adds null
					// here.
					selected_elems.add(hash.get(key));
				}
			}
		}
		// If nothing was ticked, MOVEDG_SELDISKS keeps whatever list it held before rather than
		// being cleared.
		if (selected_elems.size() > 0) {
			sessionData.put("MOVEDG_SELDISKS", selected_elems);
		}
	}// setParameters
    
	/**
	 * Script that refuses to go on when no disk is selected
	 */
	public String getScriptForOnNext() {
		StringBuffer buf = new StringBuffer();
		/** get the no selection message **/
		String no_sel =  VxVmSchemaHandler.resource.getUMIMessage("disks_NO_DISKS_MSG", 1, true);
		// The message goes into the generated script as a JavaScript string literal.
		buf.append("var sel_NO_SELECTION_MSG = \"" + no_sel + "\";");
        
		buf.append("function checkNext() {");
		buf.append("   var selected = false;");
		buf.append("   var selnum = 0;");
		// disk_checks is the array written at the end of toString. Both must use the same name or
		// checkNext fails in the browser.
		buf.append("   for(var i=0; i < disk_checks.length; i++) {");
		buf.append("           sel = disk_checks[i].checked;");
		buf.append("           if (sel == true) {");
		buf.append("                   selected = true;");
		buf.append("                   selnum = selnum + 1;");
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
		return VxVmSchemaHandler.resource.getText("MoveDGDiskSelectPage_DESCR", environment.getCurrentLocaleID());
	}// getDescription
    
	/**
	 * Method called by the framework when the page is displayed
	 * @param context HashMap holding the data stored in the session
	 */
	public void showing(HashMap context) {
		// This is the only place sessionData is set. setParameters and toString need showing to
		// have run first.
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
		return VxVmSchemaHandler.resource.getText("MoveDGDiskSelectPage_TITLE", environment.getCurrentLocaleID());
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
		return "MoveDGDiskSelectPage";
	}
    
	public String getPageId() {
		return PAGE_ID;
	}
    
	private final void initializeFields() {
		hash = new Hashtable();
		validDisks = new Vector();
	}
    
	/**
	 * Constructor
	 */
	public MoveDGDiskSelectPage() {
		super();
		initializeFields();
	}
    
	/**
	 * Writes the disk selection list of this page
	 */
	public void toString(JspWriter writer) throws IOException  {
		Debug.write(this, "in: toString ...");
        
		VmDiskGroup dg = MoveDGWizardHandler.getSourceDiskgroup(sessionData);
		Vector sel_disks = MoveDGWizardHandler.getSelDisks (sessionData);
		Vector check_names = new Vector();
        
		int block_size;
        
		writer.write("<table width='100%' border=0 height=200>\r\n");
		writer.write("<tr>");
		writer.write("<td align='left' valign='top' height='100%'>");
		writer.write("<table width='100%' height='100%' border='0' cellspacing='0' cellpadding='4' >");
		writer.write("<tr>");
		writer.write("<td height='32' colspan='2' class='bodyTextBold'>");
        
		writer.write(VxVmSchemaHandler.resource.getText("MoveDGDiskSelectPage_DISKS", environment.getCurrentLocaleID()) + "</td></tr>");
        
		writer.write("<tr><td valign='top' width='100%' height='100%'>");
        
		writer.write("<div id='Layer1' style='position:relative; width:100%; height:100%; z-index:1; overflow:scroll;'>");
		writer.write("<table width='100%' border='0' cellspacing='0' cellpadding='0' class='leftPane'><tbody>");
        
		// The source group's block size turns each disk's unallocated amount into display units.
		block_size = VxVmLibCommon.getBlockSize(dg.getIData());
		VmDisk disk = null;
		for (int i = 0; i < validDisks.size(); i++){
			disk = (VmDisk)validDisks.elementAt(i);
			// The key comes from the position in validDisks, not from the disk name. The order
			// must not change between rendering and the post.
			String key = "disk_" + i;
			String disk_name = disk.getName();
			String daname = disk.getDaname();
            
			String size = VNumUtil.sizeToGridDisplayUnits(disk.getUnallocated(), (byte) 5, 
					VNumUtil.SHORT_DISPLAY, 3, block_size);
                     
			writer.write("<tr><td height='22'class=bodyText>");
			// Disks already in the session selection stay ticked when the user comes back to this
			// page.
			if (sel_disks.contains(disk))
				writer.write("<input type='checkbox' name='" + key + "' checked='true'>");
			else
				writer.write("<input type='checkbox' name='" + key + "'>");

			// hash is never cleared. Rendering again overwrites each key with the disk at the same
			// position.
			hash.put(key, disk);
			check_names.add("document.forms[0]." + key);
			writer.write("  " + disk_name + " (" + daname +"): " + size + " " + VxVmSchemaHandler.resource.getText("RemoveDiskSelectionPage_FREE", environment.getCurrentLocaleID()));
			writer.write("</td></tr>");
			writer.write("<tr><td height='1' colspan='3' class='operationSelect'>");
			writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
			writer.write("</td></tr>");
		}
		writer.write("</table></div></td></tr>");
        
		writer.write("\n</table></td></tr>");
		writer.write("\n</table>");
        
		writer.write("<SCRIPT language=\"JavaScript\">");
		// Element references such as document.forms[0].disk_0, one per checkbox, in display order.
		writer.write(JSUtility.createJSArray("disk_checks", check_names,false));
		writer.write("</SCRIPT>");
    
	}// toString
} // MoveDGDiskSelectPage
