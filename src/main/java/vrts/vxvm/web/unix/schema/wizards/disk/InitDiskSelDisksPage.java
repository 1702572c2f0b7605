package vrts.vxvm.web.unix.schema.wizards.disk;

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
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

/**
 * This is the Select Disks page of the Initialize disk wizard for Vxvm.
 *
 */

public class InitDiskSelDisksPage extends HTMLWizardPage 
{

	/**
	 * Select Disks page of the initialize-disk wizard. It renders the valid disks as checkboxes
	 * plus format and force options, and carries the choices in session data.
	 */
	public static String PAGE_ID = "InitDiskSelDisksPage";
	private Vector val_disks;
    	private Vector sel_disks;
   	/**
   	 * Maps checkbox names "disk_<i>" to the disk at index i of val_disks. toString fills it and
   	 * setParameters reads it, so a post is decoded with the map built at the last render.
   	 */
   	Hashtable hash;
    	private CommonEnvironment environment;
    	private HashMap sessionData;
	protected String warnMsg;
	private String providerVersion;

	public InitDiskSelDisksPage() {
		initFields();
	} 

	/**
	 * Sets the initial field values.
	 */

	private final void initFields() {
		val_disks = new Vector(); 
	    	sel_disks= new Vector();
	    	hash = new Hashtable();
	    	warnMsg = "";
		providerVersion = "";
	}

	// Required By The WizardController	
	/**
	 * Initialization function .
	 *
	 * @param				: List containing selected objects.
	 * @param				: List containing string selected names.
	 * @param				: HashMap of persistent config data.
	 * @param				: Environment for Locale and such.
	 * @return			: void.
	 */

	public void init(List containers, List selectedNames, HashMap configData, CommonEnvironment environment) {
		Debug.write(this, "In init of InitDiskSelDisksPage");
		// Read from configData at init. toString re-reads both lists from sessionData.
		val_disks = InitDiskWizardHandler.getValidDisks(configData);
		sel_disks = InitDiskWizardHandler.getSelectDisks(configData);
		this.environment = environment;

		// The provider version comes from the first valid disk's misc object. If there are no
		// disks or no misc object, it stays "", which matches neither "4.0" nor "4.1", so the
		// format options are shown.
		if ((val_disks != null) && (val_disks.size()> 0)) {
		 	VmDisk tmp = (VmDisk)val_disks.elementAt(0);
		 
		 	VmMisc t = VmObjectFactory.getMiscObject(tmp.getIData());
		 	if (t != null) {
				providerVersion = t.getVmprov_version();
		 	}
		}
	}

	/**
	 * Commits the page.
	 *
	 * @param			: html page information ob
	 * @return			: always 0
	 */
	public int commit(String title) { 
		// Always returns 0; the title is not used.
		return 0;
	}

	/**
	 * This method takes place as we are loading the next page; it
	 * stores the disk lists in the session data.
	 *
	 * @param			: session data hashmap
	 * @return		: void
	 */
	public void showing(HashMap sessionData) { 
		// setParameters and toString read sessionData, so showing must run before them.
		this.sessionData = sessionData;
		this.sessionData.put("INITDISK_SELDISKS", sel_disks);
		this.sessionData.put("INITDISK_VALDISKS", val_disks);
	}

	/**
	 * Getter for Session Data
	 *
	 * @param		: none
	 * @return		: Session Data in a hashmap
	 *
	 */

	public HashMap getSessionData() {
		return sessionData;
	}
		
	/**
	 * Method to get title of page that will go on tab 
	 * in top left corner of frame
	 *
	 * @param		: none
	 * @return	: String of locale specific page names
	 */
	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("InitDiskSelDisksPage_TITLE",
							  environment.getCurrentLocaleID());
	}

	/**
	 * Method to get description of page, to be placed in the body
	 * of the page with the following Layer format.
	 *
	 * @param		: none
	 * @Return	: String containing locale specific description
	 */
	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("InitDiskSelDisksPage_DESCR",		
							  environment.getCurrentLocaleID());
	}

	/**
	 * Method called by Wizard Controller to get the status 
	 * of Buttons for currently displayed page.
	 *
	 * @param		: button name
	 * @return	: 4 for the finish button, 1 otherwise
	 */
	public long getButtonStatus(String butName) 
	{
		if(butName.equals("FinishButton")) 
		{
			return 4;
		}
        	 else 
	     	{
			return 1L;
		 }

	 }


	/**
	 * Method to pass parameters back to the bean after submission via
	 * next or finish. Any carrying over of data between bean calls 
	 * must happen here. The Bean does not persist between calls,
	 * so a large amount of the processing
	 * must take place here.
	 *
	 * @param		: Map of values returned from post
	 * @return 	: None
	 */
	public void setParameters(Map parameters) {
		Debug.write(this, "In setParameters of InitDiskSelDisksPage");
		Vector tmp_selected = new Vector();

		// Get back values from page
		for(Iterator i = parameters.keySet().iterator(); i.hasNext(); ) {
			String paramName = (String)i.next();
			// Each posted parameter maps to a String array; only the first element is read.
			String values[] = (String[])parameters.get(paramName);
	    		Debug.write(this, new StringBuffer("Selected **** value :").append(values).toString());

			// Checkbox names are written by toString as "disk_<i>". A browser posts a checkbox
			// only when it is checked, and with no value attribute it posts "on".
			if(paramName.startsWith("disk_")) {		
				// Find value of checkbox
				boolean isOn = false;		
				String value = values[0];
				
	    			if(value.equals("on")) {
	    				isOn = true;
				 }

     				if(isOn) {
		    			// Add to list if turned on
	        			tmp_selected.add( (VmDisk)hash.get(paramName));
		    		 }
	    		 }
		    	 // cbFormat is posted only when checked, while the hidden isFormat field is always
		    	 // posted as "true" or "false" by enableFormatOptions. Both write INITDISK_FORMAT,
		    	 // and the map's key order decides which write lands last.
		    	 if(paramName.equals("cbFormat")) {
	    			String val = values[0];
	    			boolean isOn = val.equals("on"); 
		    		sessionData.put("INITDISK_FORMAT", new Boolean(isOn));
			}
    			if(paramName.equals("isFormat")) {
	    			String val = values[0];
		    		boolean isOn = val.equals("true"); 
    				sessionData.put("INITDISK_FORMAT", new Boolean(isOn));
	    	 }
   			// The three radios have distinct names, so each is posted only when checked and
   			// enabled. A checked radio sets its own flag true and the other two false.
   			if(paramName.equals("rbSimple")) {
	    			String val = values[0];
    				boolean isOn = val.equals("simple"); 
		    		sessionData.put("INITDISK_SIMPLE", new Boolean(isOn));
	    			sessionData.put("INITDISK_SLICED", new Boolean(!isOn));
    				sessionData.put("INITDISK_CDS", new Boolean(!isOn));
    			}
    			if(paramName.equals("rbSliced")) {
	    			String val = values[0];
    				boolean isOn = val.equals("sliced"); 
		    		sessionData.put("INITDISK_SLICED", new Boolean(isOn));
		    		sessionData.put("INITDISK_SIMPLE", new Boolean(!isOn));
	    			sessionData.put("INITDISK_CDS", new Boolean(!isOn));
			 }
    			if(paramName.equals("rbCDS")) {
	    			String val = values[0];
    				boolean isOn = val.equals("cds"); 
		    		sessionData.put("INITDISK_CDS", new Boolean(isOn));
	    			sessionData.put("INITDISK_SIMPLE", new Boolean(!isOn));
				sessionData.put("INITDISK_SLICED", new Boolean(!isOn));
    			}
			
    			// cbForce and the hidden isForce pair up the same way as cbFormat and isFormat,
    			// both writing INITDISK_FORMAT's counterpart INITDISK_FORCE.
    			if(paramName.equals("cbForce")) {
	    			String val = values[0];
    				boolean isOn = val.equals("on"); 
		    		sessionData.put("INITDISK_FORCE", new Boolean(isOn));
	    		 }
    			if(paramName.equals("isForce")) {
	    			String val = values[0];
    				boolean isOn = val.equals("true"); 
		    		sessionData.put("INITDISK_FORCE", new Boolean(isOn));
	    		 }
			}

			// Update selections based on the checkboxes.
			if (tmp_selected.size() > 0) {
		 		// An empty selection keeps the previous sel_disks. checkNext on the client already
		 		// refuses to submit with no disk checked.
		 		sel_disks = tmp_selected;
		 		sessionData.put("INITDISK_SELDISKS", sel_disks);
			 }

	}

	/**
	 * Method that writes the HTML page information, most likely jsp syntax
	 * based on the current status of the object and the HTTP Request.
	 *
	 * @param	 : Reference from Page Engine
	 * @return	 : none
	 */
	public void toString(JspWriter out) throws IOException {
	
		Debug.write(this, "In toString of InitDiskSelDisksPage");
		
		Vector disk_checks = new Vector();
		Vector EFI_disk_checks = new Vector();

		// update the variables
		val_disks = InitDiskWizardHandler.getValidDisks(sessionData);
		sel_disks = InitDiskWizardHandler.getSelectDisks(sessionData);
		boolean isFmt = InitDiskWizardHandler.getFormat(sessionData);
		boolean isCDS = InitDiskWizardHandler.getCDS(sessionData);
		boolean isSliced = InitDiskWizardHandler.getSliced(sessionData);
		boolean isSimple = InitDiskWizardHandler.getSimple(sessionData);
		boolean isForce = InitDiskWizardHandler.getForce(sessionData);


		// JS for disk names.
		for (int i=0; i< val_disks.size(); i++) {
			VmDisk disk = (VmDisk)val_disks.elementAt(i);
			if (disk.isEFIDisk()) {
				EFI_disk_checks.add(disk.getName());
			}
			else {
				EFI_disk_checks.add("NOTEFI");
			}
		 }
		

		// The hidden fields carry the current format and force values, so a value is posted even
		// when its checkbox is unchecked or not rendered.
		out.write(new StringBuffer("<input type=hidden name=isFormat value=\"").append(InitDiskWizardHandler.getFormat(sessionData)).append("\">").toString());
		out.write(new StringBuffer("<input type=hidden name=isForce value=\"").append(InitDiskWizardHandler.getForce(sessionData)).append("\">").toString());
		
		/*************************************************************/
		// include avaliable table
		out.write("<table border='0' align='left' height='100%' width='100%'>");

		// open row and cell
		out.write("<tr>\n<td valign=top>\n");
		
		// open div component
    		out.write("<div id=Layer1 style='position:absolute; "+
			"left:50px; top:110px; width:450; height:20px;'>");

		// create Header
		out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane>"+
		    		"<tbody>"); 
	 
		//header title
		out.write(new StringBuffer("<tr><td colspan='2' class='bodyTextBold'>").toString());
	    	out.write(new StringBuffer().append(
							    VxVmSchemaHandler.resource.getText("InitDiskSelDisksPage_DISKS",
												       environment.getCurrentLocaleID())).append("</td></tr>").toString());

		// close header
		out.write("</table>");

		// close div, row and cell
		out.write("</div></td>");
		
		// Close row of disks header
		out.write("</tr>");
		

		/******************************************************************/

		// open row and cell for available disks
		out.write("<tr>");
		
		// open cell
		out.write("<td align='left'>");

		// open div for scrolling session 
		out.write("<div id='Layer1' style='position:absolute; left:35px;"+
			"top:135px; width:450px; height:100px; z-index:1; overflow:scroll;'>");

		// open scrolling table
		out.write("<table width='100%' border='0' cellspacing='0' cellpadding='0' "+
		    		  "class='leftPane'><tbody>");
		
		    	// Iterate through all validated disks.
		    	String name;
		    	String disk_name = null;
			VmDisk disk;

		   	for(int i=0; i < val_disks.size(); i++)       
	    	{
			disk = (VmDisk)val_disks.elementAt(i);
			name = disk.getName();
		    	// The index-based name ties the checkbox to hash and to disk_checks.
		    	disk_name = "disk_" + i;	

			// write each disk with checkbox
    			out.write("<tr><td height='22'"+
				"class=bodyText>");

			// Check if it was previously selected
	    		if(sel_disks.contains(disk)) {
		    		out.write(new StringBuffer("<input type='checkbox' name='").append(disk_name).append("' checked='true'>").toString());
		 	}

	    		else {
	    			out.write(new StringBuffer("<input type='checkbox' name='").append(disk_name).append("'>").toString());
		 	}

			// populate js hashmaps
			disk_checks.add(new StringBuffer("document.forms[0].").append(disk_name).toString());
			hash.put(disk_name, disk);
		
		 	// write disk name
			out.write(name);

			// close column, row and left pane
			out.write("</td></tr>");

		 	// write spacer
			out.write("<tr><td height='1' colspan='2' class='operationSelect'>");
	
			out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	
		 	out.write("</td></tr>");
		}

		// close table, row
		out.write("</table></div></td></tr>");
		/******************************************************************/
		
		// open row and cell
		out.write("<tr>\n<td valign=top>\n");
		
		// open div component
		out.write("<div id=Layer1 style='position:absolute; left:50px; "+
			"top:245; width:450; height:80px;'>");

		// create options table
		out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 "+
			"class=leftPane>"+
		    		"<tbody>"); 
	 
		//options header
		if(!providerVersion.startsWith("4.0") && !providerVersion.startsWith("4.1")) {
		 // Checkbox header
		 out.write("<tr><td colspan='1' class='bodyText'>");
		 out.write("<input type='checkbox' name='cbFormat'");	
		 if(isFmt) {
		  out.write(" checked");
		 }
		        out.write(" onClick='enableFormatOptions()'>");
	        	out.write(VxVmSchemaHandler.resource.getText("InitDiskSelDisksPage_SPECIFY_FORMAT",
								     environment.getCurrentLocaleID()));
	
			// Force button
			out.write("</td>");
		 	out.write("<td colspan='1' class='bodyText'>");
		 	out.write("<input type='checkbox' name='cbForce'");
		 	if(isForce) {
			 	out.write(" checked");
		 	}
		 	out.write(" onClick='updateForce()'>");
	        	out.write(VxVmSchemaHandler.resource.getText("InitDiskSelDisksPage_FORCE",
								     environment.getCurrentLocaleID()));
		 	out.write("</td></tr>");
	
			// Simple Option
			out.write("<tr><td colspan='1' class='bodyText'>");
	        	out.write("<input type='radio' name='rbSimple' ");
	
			if(isSimple) {
		 		out.write(" checked");
			}
		
			// The radios start disabled unless Format is on; enableFormatOptions toggles them on
			// the client.
			if(!isFmt) {
			 	out.write(" disabled=\"true\"");
			}
		
			out.write(" value='simple' onClick='updateSimple()'>");     	
	        	out.write(VxVmSchemaHandler.resource.getText("InitDiskSelDisksPage_SIMPLE",
								     environment.getCurrentLocaleID()));
	
			out.write("</td></tr>");
	
			// Sliced Option
			out.write("<tr><td colspan='1' class='bodyText'>");
	
	        	out.write("<input type='radio' name='rbSliced' ");
	
			if(isSliced) {
			 	out.write(" checked");
		 	}
			
			if(!isFmt) {
			 	out.write(" disabled=\"true\"");
			}
	
			out.write(" value='sliced' onClick='updateSliced()'>");      	
			out.write(VxVmSchemaHandler.resource.getText("InitDiskSelDisksPage_SLICED",
								     environment.getCurrentLocaleID()));
	
			out.write("</td></tr>");
	
			// CDS Option
			out.write("<tr><td colspan='1' class='bodyText'>");
	
			out.write("<input type='radio' name='rbCDS' ");
	
			if(isCDS) {
			 	out.write(" checked");
			 	} 
				
			if(!isFmt) {
			 	out.write(" disabled=\"true\"");
			}		
	
		 	out.write(" value='cds' onClick='updateCDS()'>");      	
			out.write(VxVmSchemaHandler.resource.getText("InitDiskSelDisksPage_CDS",
								     environment.getCurrentLocaleID()));
	
			// close column, row and left pane
			out.write("</td></tr>");	
	
			out.write("</table></div></td></tr>");
		}

		/********************************************************/
		// close table div (from first screen)
		out.write("</table>");

		// JS for disks
		out.write("<SCRIPT language=\"JavaScript\">");
		// disk_checks holds form element expressions and EFI_disks holds names, both indexed like
		// the checkboxes.
		out.write(JSUtility.createJSArray("disk_checks", disk_checks, false));
		out.write(JSUtility.createJSArray("EFI_disks", EFI_disk_checks, true));
		out.write("</SCRIPT>");	

		// print JS functions now that handlers are created
		out.write("<SCRIPT language=\"JavaScript\">");
		
		if(!providerVersion.startsWith("4.0") && !providerVersion.startsWith("4.1")) {
		 
		 // Javascript function for enabling/disabling objects		
		 out.write("function enableFormatOptions() {");
			out.write("  sel = document.forms[0].cbFormat.checked;");
		 	out.write("  if (sel == true) {");
				out.write("    document.forms[0].isFormat.value = true;");
				out.write("    document.forms[0].rbSimple.disabled = false;");
				out.write("    document.forms[0].rbSliced.disabled = false;");
				out.write("    document.forms[0].rbCDS.disabled = false;");
   			out.write("  }");
		 	out.write("  else {");
				out.write("    document.forms[0].isFormat.value = false;");
				out.write("    document.forms[0].rbSimple.disabled = true;");
				out.write("    document.forms[0].rbSliced.disabled = true;");
				out.write("    document.forms[0].rbCDS.disabled = true;");
		 	out.write("  }");
		 out.write("}");
			
		 out.write("function updateForce() {");
		 	out.write("  sel = document.forms[0].cbForce.checked;");
			out.write("  if (sel == true) {");
				out.write("    document.forms[0].isForce.value = true;");
			out.write("  }");
			out.write("  else {");
				out.write("    document.forms[0].isForce.value = false;");
			out.write("  }");
		 out.write("}");
			
		 // JS function for Simple
		 out.write("function updateSimple() {");
			out.write("   var sel = document.forms[0].rbSimple.checked;");
		 	out.write("   if (sel == true) { ");
				out.write("       document.forms[0].rbSliced.checked=false;");
				out.write("       document.forms[0].rbCDS.checked=false;");
		 	out.write("   }");
		 out.write("}");
		
		// JS function for Sliced
		 out.write("function updateSliced() {");
		 	out.write("   var sel = document.forms[0].rbSliced.checked;");
		 	out.write("   if (sel == true) { ");
			 	out.write("       document.forms[0].rbSimple.checked=false;");
			 	out.write("       document.forms[0].rbCDS.checked=false;");
		 	out.write("   }");
		 out.write("}");
		
		// JS function for CDS
			out.write("function updateCDS() {");
			 out.write("   var sel = document.forms[0].rbCDS.checked;");
			 out.write("   if (sel == true) { ");
				 out.write("       document.forms[0].rbSimple.checked=false;");
				 out.write("       document.forms[0].rbSliced.checked=false;");
			 out.write("   }");
		 out.write("}");
		}
		
		out.write("</SCRIPT>");

		Debug.write(this, "Done with building html page");

	}

	/**
	 * Needs to return locale specific page id for 
	 * HTMLPageManager keys in locale dependent
	 * resource bundle files.
	 * 
	 * REQUIRED
	 * 
	 * @param		: none
	 * @return		: String representing id for keys in
	 * resource file
	 */
	public String getPageId() {
    		Debug.write(this, "In getPageId");
		return this.PAGE_ID;
	}

	/**
	 *Method allows wait.jsp to appear after 
	 *adding panels.
	 *
	 * REQUIRED
	 * 		
	 * @param		: none
	 * @return		: boolean depends on if the wait is wanted
	 */
	public boolean showWait() {
    		Debug.write(this, "In showWait of InitDiskSelDisksPage");
		return true;
	}

	/**
	 * Allows the page to determine whether or not a user has made
	 * a selection. This occurs when the next or finish button is
	 * pressed.  Since we are not persisting initialization, this
	 * must occur via client side code. We then check to make sure
	 * that the disks have been checked. 
	 *
	 * REQUIRED                                                                                   
	 *                                                                                            
	 * Send to client will occur before form and send to server. 

   	 * @param           : none
   	 * @return          : name of the client side check function
   	 */
	public String getFunctionSignatureForOnNext() {
    		// Must match the function name defined in getScriptForOnNext.
    		return "checkNext()";
	}

	/**
	 * This method is called by the PageEngine and must generate all
	 * of the necessary javascript for wizard to handle the next 
	 * and and other buttons properly
	 *
	 * @param           : none
	 * @return          : String containing the javascript
	 */
	public String getScriptForOnNext() {
		StringBuffer Js = new StringBuffer();
		
		// Get locale specific non selection message for dialog
		String noSelectionMsg = VxVmSchemaHandler.resource.getUMIMessage("disks_NO_DISKS_MSG", 1, 
		  				        true);
		
		// The messages are inserted into double-quoted script string literals as they are.
		Js.append("var sel_NO_SELECTION_MSG = \"");
		Js.append(noSelectionMsg);
		Js.append("\";");

		// EFI Warn messages
		String EFI_WARN = VxVmSchemaHandler.resource.getText("InitDiskSelDisksPage_EFI_WARNING",
									     environment.getCurrentLocaleID());
		Js.append("var EFI_NOCDS_MSG = \"");
		Js.append(EFI_WARN);
		Js.append("\";");

		// Function to check if boxes are selected, and return false if not
		Js.append("function checkNext() {");
		
		// Assign values
		Js.append("   var selected = false;");
		Js.append("   var hasError = false;");
		Js.append("   var name = \"\";");
		Js.append("   var names = \"\";");
		Js.append("   var comma = \",\";");
		Js.append("   var len = disk_checks.length;");
		Js.append("   for(var i=0; i < disk_checks.length; i++) {");
		Js.append("      sel = disk_checks[i].checked;");
		Js.append("      if (sel == true) {");
		Js.append("         selected = true;");
	
		/* Have selection, so we need to check EFI */
		if (!providerVersion.startsWith("4.0") && !providerVersion.startsWith("4.1")) {
			Js.append("         selfmt = document.forms[0].cbFormat.checked;");
			Js.append("         selcds = document.forms[0].rbCDS.checked;"); 
			Js.append("  \t      if (selfmt && selcds) {");
			Js.append("            name = EFI_disks[i];");
			Js.append("  \t         if (name != \"NOTEFI\") {");
			Js.append("               names = names + name + comma;");
			Js.append("               hasError = true;");
			Js.append("            }");        
			Js.append("         }");        
		}

		Js.append("      }");
		Js.append("   }");

		// pop alert, return false if no disk is selected
		Js.append("   if (selected == false) {");
		Js.append("      alert(sel_NO_SELECTION_MSG);");
		Js.append("      return false;"); 
		Js.append("   }");
		
		// Now see if we have a hasError, means EFI disks can't be CDS 
		Js.append("   if (hasError) {");

		// Trim comma off end of string
		Js.append("      var fnames = names.substring(0, names.length-1);");
		Js.append("      alert(EFI_NOCDS_MSG + fnames);");
		Js.append("      return false;"); 
		Js.append("   }");

		// return true at this point
		Js.append("   return true;");
		Js.append("}");

		return Js.toString();
	}

	/*
	 * Method to display help message upon request. 
	 *
	 * @param		: none
	 * @return		: String specifying target key for page engine lookup
	 */
	public String onHelp() {
		// The help key is the same string as PAGE_ID.
		return "InitDiskSelDisksPage";
	}
}
