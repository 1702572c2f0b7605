/*
 * Renders and reads back an options step of the snapshot wizard that asks for a mirror count, a
 * region size and the DRL checkbox. showing stores the session map that the other methods read, so
 * it has to run before commit, setParameters and toString. toString offers mirror counts from
 * getAllowedMirrors down to 1 and fills the fields from earlier session values. getAllowedMirrors
 * caps that count by the licensed mirror count and by how many disks in the selection's disk group
 * still have unallocated space. setParameters writes the submitted fields back into the session,
 * and getScriptForOnNext emits a browser check that blocks Next on a bad region size.
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

/**
 * This is the Options step in the PrepareVol wizard.
 */
 
public class SMFMROptionsPage extends HTMLWizardPage
{

	public static String PAGE_ID = "SMFMROptionsPage";

	/**
	 * Selected objects from the wizard session; element 0 is taken as the volume or volume set
	 * whose disk group supplies the disks.
	 */
	private Vector val_selection;
	/**
	 * Session object from which getAllowedMirrors reads the licensed mirror limit.
	 */
	private IData val_misc;
	private CommonEnvironment environment;
	/**
	 * Set only by showing, not by init, so every method that reads it depends on showing having
	 * run.
	 */
	private HashMap sessionData;

	/**
	 * Loads the selection and misc data from the map passed in; the session map itself is kept
	 * later by showing.
	 */
	public void init(List pages, List pageNames, HashMap sessionData, 
		CommonEnvironment env) 
	{
		Debug.write (this, "In init of ADWDiskNamesPage");

		val_selection = 
			SnapshotManagerWizardHandler.getSelection(sessionData);
		val_misc = 
			SnapshotManagerWizardHandler.getMisc(sessionData);
		environment = env;
	}

	/**
	 * Reads the selected operation from the session; operation 4 returns 4, anything else returns
	 * 0.
	 */
	public int commit(String action)
	{
		int selectedOperation = 
			SnapshotManagerWizardHandler.getSelectedOperation(sessionData);
		if (selectedOperation == 4) {
			return 4;
		} else {
			return 0;
		}
	}

	public void showing(HashMap data)
	{
		sessionData = data;
		// Refills the selection only when init left it null or empty, keeping any earlier
		// non-empty one.
		if (val_selection == null || val_selection.size() == 0) {
			val_selection = SnapshotManagerWizardHandler.getSelection(sessionData);
		}
	}

	public HashMap getSessionData()
	{
		return sessionData;
	}

	public String getTitle()
	{
		return VxVmSchemaHandler.resource.getText("SMFMROptionsPage_TITLE",environment.getCurrentLocaleID());
	}

	public String getDescription()
	{
		return VxVmSchemaHandler.resource.getText("SMFMROptionsPage_DESCR",environment.getCurrentLocaleID());
	}

	public long getButtonStatus (String button)
	{
		if (button.equals("FinishButton")) {
			return 4;
		} else {
			return 1L;
		}
	}

	/**
	 * Form values arrive as String arrays keyed by field name, and only the first value of each is
	 * kept.
	 */
	public void setParameters(Map session)
	{
		//keep old data.
		Debug.write(this, "In setParameters of SMFMROptionsPage");
		String old_mirrors = "" , old_region = "" , old_log = "";
		Iterator setit = session.keySet().iterator();
		while(setit.hasNext()) {
			String key = (String) setit.next();
			String[] val = (String[]) session.get(key);
			if (key.equals("cmbMirrors"))
				old_mirrors = val[0];
			else if (key.equals("txtRegionSize"))
				old_region = val[0];
			else if (key.equals("chkDRL"))
				old_log = val[0];
		}
		// Both parses share one try, so a mirror count that is not a number also leaves the region
		// size unstored, and earlier session values stay in place.
		try {
			if (old_mirrors != null && !(old_mirrors.equals("")))
				sessionData.put(
					"VM_SnapshotManager_PREPARE_MIRRORS", 
					new Integer(old_mirrors)
				);
			if (old_region != null && !(old_region.equals("")))
				sessionData.put(
					"VM_SnapshotManager_PREPARE_REGION_SIZE", 
					new Integer(old_region)
				);
		}catch (NumberFormatException nex)
		{ ;}

		// A browser does not submit an unchecked checkbox, so old_log stays empty and the flag
		// becomes FALSE.
		if (old_log.equals("on")) {
			sessionData.put(
				"VM_SnapshotManager_PREPARE_DRL",
				Boolean.TRUE
			);
		}
		else {
			sessionData.put(
				"VM_SnapshotManager_PREPARE_DRL",
				Boolean.FALSE
			);
		}
	}

	public void toString(JspWriter out) throws IOException
	{
		Debug.write (this, "In toString of SMFMROptionsPage");

		// Refreshes the selection from the session each time the page is drawn, but keeps the old
		// one when the session has none.
		Vector tmpSel = SnapshotManagerWizardHandler.getSelection(sessionData);
		if (tmpSel != null) {
			val_selection = tmpSel;
		}
		out.write ("<table border='0' width='100%'>\r\n");
		out.write ("<tr>");
		out.write ("<td height='22'>&nbsp;</td>");
		out.write ("</tr>");

		//Mirror count
		out.write ("<tr>");
		out.write (
			"<td height='22' class='bodyText'>"+
			VxVmSchemaHandler.resource.getText("SMFMROptionsPage_NUMBER_MIRRORS",environment.getCurrentLocaleID())
		);
		out.write ("<select name='cmbMirrors' size='1'>");
		int t_mirrors = SnapshotManagerWizardHandler.getPrepareMirrors(sessionData);
		// A stored count of 0 means none was saved yet, so 2 is preselected.
		if (t_mirrors == 0)
			t_mirrors = 2;

		// Options run from the allowed maximum down to 1; with a limit of 3 and a saved count of 2
		// the list is 3, 2 (selected), 1, and a limit of 0 gives an empty list.
		int i = getAllowedMirrors();

		while (i  > 0) {
			if (i == t_mirrors)
				out.write("<option selected>"+Integer.toString(i));
			else
				out.write("<option>"+Integer.toString(i));
			i--;
		}

		out.write ("</select>");
		out.write ("</td></tr>");

		//Region size
		int t_region = SnapshotManagerWizardHandler.getPrepareRegionSize(sessionData);
		// 0 likewise means unset, so the field defaults to 64.
		if (t_region == 0)
			t_region = 64;

		out.write ("<tr>");
		out.write (
			"<td height='22' class='bodyText'>"+
			VxVmSchemaHandler.resource.getText("SMFMROptionsPage_REGIONSIZE",environment.getCurrentLocaleID())
		);
		out.write (
			"<input type='text' name='txtRegionSize'"
		);
		out.write(
			"value=\""+ t_region+"\" "
		);
		out.write(
			"size=12 onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.txtRegionSize.value, false)' >"
		);
		out.write ("</td></tr>");

		//checkbox for log

		out.write("<tr><td align='left' colspan='2' class='bodyText'>");
		// Checked unless the session holds exactly Boolean.FALSE, so on first display with no
		// stored flag the box is checked.
		out.write ("<input type='checkbox' name='chkDRL'" +
			(Boolean.FALSE.equals(sessionData.get("VM_SnapshotManager_PREPARE_DRL")) ? "" : " checked='true'") + ">");
		out.write(VxVmSchemaHandler.resource.getText("SMFMROptionsPage_DRL",environment.getCurrentLocaleID()));
		out.write("</td></tr>");

		// End table.
		out.write ("</table>");
		out.write ("<SCRIPT language=\"JavaScript\">");
		out.write ("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
		out.write (JSUtility.getFilterSize(environment.getCurrentLocaleID()));
		out.write ("</SCRIPT>");

		Debug.write (this, "Done with building html page");
	}

	/**
	 * Returns the smaller of the licensed mirror count and the number of disks with free space: a
	 * license of 4 with 3 usable disks gives 3, a license of 2 with 3 disks gives 2, and no
	 * selection gives 0.
	 */
	public int getAllowedMirrors() {
		Debug.write(this, "In getAllowedMirrors");
		if ((val_selection  == null)||(val_selection.size() == 0)) {
			return 0;
		}
		Vector disks = getAvailableDisks();
		int num_misc = VmObjectFactory.getMiscObject(val_misc).getLic_num_mirrors();
		int vxmax = disks.size();
		if ( num_misc >= vxmax )
			return vxmax;
		else
			return num_misc;

	}

	public Vector getAvailableDisks() {
		Debug.write (this, "In getAvailableDisks");
		if (val_selection  == null)
			return new Vector();

		// Only the first selected object is used; anything that is not a VmVolume is cast as a
		// VmVolumeSet.
		VmObject selectedObj = (VmObject) val_selection.elementAt(0);
		Object dg = null;
		if (selectedObj instanceof VmVolume)
			dg = ((VmVolume)selectedObj).getDiskGroup();
		else
			dg = ((VmVolumeSet)selectedObj).getDiskGroup();

		Vector disks = ((VmDiskGroup)dg).getDisks();
		// Drops disks whose unallocated space is 0, so the result holds only disks that still have
		// free space.
		for(int i=0;i<disks.size();i++)
		{
			VmDisk disk = (VmDisk)disks.elementAt(i);
			if (disk.getUnallocated() == 0) {
				disks.remove(disk);
				// stay on this index, the next disk has moved into it
				i--;
			}
		}
		return disks;
	}

	/**
	 * Names the checkNext function that getScriptForOnNext defines.
	 */
	public String getFunctionSignatureForOnNext(){
		return "checkNext()";
	}

	public String getScriptForOnNext(){
		StringBuffer sb = new StringBuffer();

		sb.append("var SMFMROptionsPage_REGIONSIZE_ERROR = \"");
		sb.append(VxVmSchemaHandler.resource.getUMIMessage("SMFMROptionsPage_REGIONSIZE_ERROR",1,true));
		sb.append("\";");

		// Next is blocked when the region size is empty, is not a whole number or parses above
		// 32767, with the same message for each.
		sb.append("function checkNext() {");
		sb.append("\tname = document.forms[0].txtRegionSize.value;");
		
		sb.append("   if(name.length==0)");
		sb.append("   {");
		sb.append("\t   alert(SMFMROptionsPage_REGIONSIZE_ERROR);");
		sb.append("\t   return false;");
		sb.append("   }");

		// Accepts an optional sign followed by digits: "64" and "-5" pass, "6.4" and "64k" fail.
		sb.append("   if(!/^[+-]?[0-9]+$/.test(name))");
		sb.append("   {");
		sb.append("\t   alert(SMFMROptionsPage_REGIONSIZE_ERROR);");
		sb.append("\t   return false;");
		sb.append("   }");

		// Only an upper bound is checked, so 32767 passes and 32768 fails.
		sb.append("   if(parseInt(name) >32767)");
		sb.append("   {");
		sb.append("\t   alert(SMFMROptionsPage_REGIONSIZE_ERROR);");
		sb.append("\t   return false;");
		sb.append("   }");
		sb.append("}");

		return sb.toString();
	}

	public String getPageId() {
		Debug.write (this, "In getPageId");
		return PAGE_ID;
	}

	public String onHelp() {
		return "SMFMROptionsPage";
	}

}
