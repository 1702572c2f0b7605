/*
 * Shows the disk group's ISP volumes as checkboxes plus an "all" box for reverse migration, and
 * turns the posted choice into session entries. toString fills volHash from volume name to volume,
 * and setParameters resolves posted checkbox values through it, so the page must be rendered
 * before its post is handled. showing must hand over the session map before setParameters or
 * commit run, since both use it. commit stores the expanded selection under REVERSE_MIG_DATA only
 * for REV_MIGRATE, which the handler's doOperation then uses.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class VolRevMigrationPage extends HTMLWizardPage {

	public static String PAGE_ID = "VolRevMigrationPage";
	private CommonEnvironment environment = null;
	private HashMap configData = null;
	private HashMap sessionData;
	private VmDiskGroup dg;
	/**
	 * Null until a c_vols post arrives; then holds the checked volumes plus every non-DCO volume
	 * sharing a disk with them.
	 */
	private Vector selVols;
	private boolean b_RevMigAll;
	/**
	 * Keyed by volume name, so a later volume with the same name replaces an earlier one.
	 */
	private Hashtable volHash;
	
	/**
	 * Sets the default field values
	 *
	 */
	private void initFields() {
		selVols = null;
		b_RevMigAll = false;
		volHash = new Hashtable();
	}//End initFields
		
	public VolRevMigrationPage() {
		super();
		initFields();
	}//End VolRevMigrationPage
	
	public void init(List contexts, List idObjNames, HashMap configData, CommonEnvironment env) {
		Debug.write(this, "Init VolMigrationPage");
		this.environment = env; 
		this.configData = configData;
		dg = (VmDiskGroup)configData.get(VolMigrationWizardHandler.DISKGROUP);
	}
	
	public void setParameters(Map parameters) {
		Debug.write(this, "setParameters");
        Hashtable selectedVolsHash = new Hashtable();
		// Each post chooses anew: REV_MIGRATE unless "all" is ticked again, also when coming back
		// to this page after ticking it.
		sessionData.put(VolMigrationWizardHandler.SEL_OPERATION, VolMigrationWizardHandler.REV_MIGRATE);
		// Each checked box arrives as its own c_vols_<i> key, so the hash accumulates across keys
		// and each pass rebuilds selVols from everything gathered so far.
		for (String key : (Set<String>) parameters.keySet()) {
			if (key.startsWith("c_vols")) {
				String[] checked = (String[])parameters.get(key);	        
		        for(int i=0; i < checked.length; i++) {
		        	// Each posted value must be a name that toString put into volHash; otherwise
		        	// the lookup is null and getName throws.
		        	VmVolume vol = (VmVolume)volHash.get(checked[i]);
			    	selectedVolsHash.put(vol.getName(), vol);
		        }
		        // The c_vols branch never touches SEL_OPERATION, so if "all" is also ticked the
		        // session keeps REV_MIGRATE_ALL whatever order the keys come in.
		        b_RevMigAll = false;
		        selVols = new Vector();
		        // Also take the other volumes lying on the disks of the selected volumes
		        Enumeration selected = selectedVolsHash.elements();
		        while (selected.hasMoreElements()) {
		        	Vector disks = ((VmVolume)selected.nextElement()).getDisksForVolume();
		        	for (int i = 0; i < disks.size(); i++) {
		        		Vector volsOnDisk = ((VmDisk)disks.get(i)).getVolumesOnDisk();
		        		for (int j = 0; j < volsOnDisk.size(); j++) {
		        			VmVolume vol = (VmVolume)volsOnDisk.get(j);
		        			// Example: checking v1 on disk d1, which also holds v2 and a DCO
		        			// volume, gives selVols = {v1, v2}; the DCO volume is left out.
		        			if (!vol.isdco() && !selectedVolsHash.contains(vol)) {
		        				selectedVolsHash.put(vol.getName(), vol);
		        			}
		        		}
		        	}
		        }
		        selVols = new Vector(selectedVolsHash.values());
			}
			else if(key.startsWith("c_rev_vol_all")) {
				b_RevMigAll = true;
                sessionData.put(VolMigrationWizardHandler.SEL_OPERATION, VolMigrationWizardHandler.REV_MIGRATE_ALL);
			}
		}
	}

	/**
	 * Generates and writes html for Selection of volumes to reverse migrate
	 */
	public void toString(JspWriter out) throws IOException {
		
		Vector volNames = new Vector();
		
        try {
			// Any exception while rendering, e.g. from a missing ISP list, is rethrown below as an
			// IOException carrying its message.
			Vector ispVolumes = VolMigrationWizardHandler.getISPVolumes(configData);
			out.write("<table border='0' width=\"86%\">\r\n");
			out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
			out.write(VxVmSchemaHandler.resource.getText("DG_VOL_REV_MIG_LIST", environment.getCurrentLocaleID()));
			out.write("</td></tr>");
			out.write("<tr><td class=bodyText>");
			out.write("<div id='Layer1' style='position:relative; width:322px; height:120px; z-index:1; overflow:scroll;'>");
			out.write("<table width='100%' border=1 cellspacing=0 cellpadding=2 class=leftPane><tbody>");
			
			//write selection of volumes to reverse migrate
			VmVolume volume;
			String vol2display = null;
			String checked = null;
			for (int i=0; i< ispVolumes.size(); i++) {
			    volume = (VmVolume)ispVolumes.elementAt(i);
			    vol2display = volume.getName();
			    checked = "";
			    out.write("<tr>");
				out.write("<td colspan='2' class='bodyText'>");
				String obj = "<input type='checkbox' name='c_vols_" + i + "' value='" + vol2display + "' " + checked + "/>";
			    out.write(obj);
			    out.write("</td>");
			    out.write("<td colspan='2' class='bodyText'>");
			    out.write(vol2display);
			    out.write("</td>");
			    out.write("<td colspan='2' class='bodyText'>");
			    out.write(volume.getStoragePool().getName());
			    out.write("</td>");
			    out.write("</tr>");
			    // These form element paths become the vol_checks array that the checkNext script
			    // loops over.
			    volNames.add("document.forms[0].c_vols_" + i);
			    volHash.put(vol2display, volume);
			}
			
			out.write("</table></div></td></tr>");
			out.write("<tr><td colspan='2' class='bodyText'>");
			out.write("<input type='checkbox' name='c_rev_vol_all' />");
			out.write(VxVmSchemaHandler.resource.getText("DG_VOL_REV_MIG_ALL", environment.getCurrentLocaleID()));
			out.write("</td></tr>");
			out.write("</table>\r\n");
        }
        catch(Exception e) {
            Debug.write(this, "Exception in toString of ReverseMigration" + e.getMessage());
            throw new IOException(e.getMessage());
        }
        
        //write JavaScript array for volume data objects
        out.write("<SCRIPT language=\"JavaScript\">");
        // vol_checks and the no-volume warning variable are page-level JavaScript globals that
        // checkNext relies on.
        out.write(JSUtility.createJSArray("vol_checks", volNames, false));
        Object[] msgargs3 = {
        };
        String warning = MessageFormat.format(VxVmSchemaHandler.resource
                .getText("DG_VOL_REV_MIG_NO_VOLUME_WARNING", 
                		 environment.getCurrentLocaleID()), msgargs3);
        String mcmsgstr = VxVmSchemaHandler.resource.getUMIMessage(
                "DG_VOL_REV_MIG_NO_VOLUME_WARNING", warning,
                1, true);
        out.write("var DG_VOL_REV_MIG_NO_VOLUME_WARNING = \"");
        out.write(mcmsgstr);
        out.write("\";");
        out.write("</SCRIPT>");

    }//End toString

	/**
	 * Returns the scripts to be executed on next button press
	 */
	public String getFunctionSignatureForOnNext() {
		return "checkNext()";
	}
	/**
	 * checkNext lets Next proceed at once when "all" is ticked; otherwise it blocks with the
	 * no-volume alert unless at least one box is checked, then shows the general warning before
	 * proceeding.
	 */
	public String getScriptForOnNext() {
		StringBuffer out = new StringBuffer();
		
		String warning = VxVmSchemaHandler.resource.getText("DG_VOL_REV_MIG_WARNING", 
        													environment.getCurrentLocaleID());
		out.append("var warning = \"");
		out.append(warning);		
		out.append("\";");
		
		out.append("function checkNext() {");
		out.append("\trevMigAll = document.forms[0].c_rev_vol_all.checked;");
		
		out.append("\tif (revMigAll == false) {");
		out.append("   \tvar selected = false;");
		out.append("  \t\tfor(var i=0; i < vol_checks.length; i++) {");
		out.append("           sel = vol_checks[i].checked;");
		out.append("           if (sel == true) {");
		out.append("                   selected = true;");
		out.append("           }");
		out.append("   \t}");
		out.append("   \tif (selected == false) {");
		out.append("           alert(DG_VOL_REV_MIG_NO_VOLUME_WARNING);");
		out.append("           return false;");
		out.append("  \t\t}");
		
		out.append("\t\talert(warning);");
		out.append("   \treturn true;");
		out.append("\t}");	
		
		out.append("\treturn true;");	
		out.append("}");
		return out.toString();		
	}//end getScriptForOnNext
	
	/**
	 * @return Returns the description of what this particular page is all about
	 */
	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("DG_VOL_REV_MIG_DESC", environment.getCurrentLocaleID());
	}
	
	public int commit(String option) {
		// For REV_MIGRATE an empty or missing selection returns -1 and stores nothing; for
		// REV_MIGRATE_ALL it returns 0 without storing volumes.
		if(VolMigrationWizardHandler.REV_MIGRATE.equals(sessionData.get(VolMigrationWizardHandler.SEL_OPERATION))) {
			if (selVols != null && selVols.size() > 0) {
				sessionData.put(VolMigrationWizardHandler.REVERSE_MIG_DATA, selVols);
				return 0;
			}
			else {
				return -1;
			}
		}
		else {
			return 0;
		}
	}//End commit

	/**
	 * Keeps the session data of the wizard
	 */
	public void showing(HashMap data) {
		sessionData = data;
	}//End showing

	/**
	 * @return session data of the current wizard
	 */
	public HashMap getSessionData() {
		return sessionData;
	}//End getSessionData

	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("DG_VOL_REV_MIG_TITLE", environment.getCurrentLocaleID());
	}//End getTitle

	public long getButtonStatus(String buttonId) {
		if (buttonId.equals("FinishButton")) {
			return 4;
		} 
		else if (buttonId.equals("PreviousButton")) {
			return 4;
		} 
		else {
			return 1L;
		}
	}//End getButtonStatus

	/**
	 * @return Help page id.
	 */
	public String onHelp() {
		return "VolRevMigrationPage";
	}//End onHelp

}
