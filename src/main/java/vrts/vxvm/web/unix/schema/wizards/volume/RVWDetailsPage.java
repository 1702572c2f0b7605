package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

/**
 *  A wizard page used to select the volumes which need to be removed from the volumeset diskgroup.
 *
 *
 */
public class RVWDetailsPage extends HTMLWizardPage {

    /**
     * Page ID for use in scripting.
     */
    public static String PAGE_ID = "RVWDetailsPage";
    /**
     * Maps each checkbox name ("volume_0", "volume_1", ...) to the volume shown beside it. It is
     * rebuilt on every toString(), and setParameters() resolves submitted names through it, so
     * both must see the same sorted list.
     */
    HashMap vols;

    /**
     *  The disk group passed to this wizard, if there was one.
     */
    private VmDiskGroup val_diskgroup;

    /**
     *  The volume set passed to this wizard, if there was one.
     */
    private VmVolumeSet val_vset;

    /**
     *  The volumes passed to this wizard, if there were any.
     */
    private Vector val_volumes;

    private CommonEnvironment environment;
    private HashMap sessionData;

    /**
     *  Called automatically by wizard framework.
     *  Retrieve parameters
     */
    public void init(List alPages,  List toolbarItems,
                                 HashMap sessionData, CommonEnvironment environment) {

	// Retrieve the diskgroup object
	val_diskgroup = RemoveVolumeWizardHandler.getDiskGroup(sessionData);
	// Retrieve the volumes object
	val_volumes = RemoveVolumeWizardHandler.getVolumes(sessionData);
	// Retrieve the vset object
	val_vset = RemoveVolumeWizardHandler.getVolumeSet(sessionData);
	this.environment = environment;

    }


    /**
     *  Called automatically by wizard framework when this page is shown
     */
    public void showing(HashMap sessionData) {
	// Need to store session data.
	this.sessionData = sessionData;
    }

    /**
     * Called automatically by wizard framework on commit
     */
    public int commit(String actualPageID) {
        //we won't do anything.

	return 1;
    }

    /**
     * Return session data
     */
    public HashMap getSessionData() {
	return sessionData;
    }

    /**
     * Get title of page
     */
    public String getTitle() {
	return VxVmSchemaHandler.resource.getText("RVWDetailsPage_TITLE",
                environment.getCurrentLocaleID());
    }

    /**
     * Get Description of page
     */
    public String getDescription() {
	return VxVmSchemaHandler.resource.getText("RVWDetailsPage_DESCR",
                environment.getCurrentLocaleID());
    }

    /**
     * Return button status, next, back, finish.
     */
    public long getButtonStatus(String buttonName) {
        if (buttonName.equals("FinishButton")) {
            return 4;
        }
        if (buttonName.equals("PreviousButton")) {
            return 4;
        }
        return 1L;
    }


    /**
     *  Called by WizardHandler when the page's FORM is submitted.
     */
    public void setParameters(Map params) {

	Vector volList = new Vector();
	String key = "";
	String [] value = null;

        Iterator itr;
	sessionData.remove("ForceToDeleteIndex0Volume");
	// Get all key and values from the HTTP request
	for (itr = params.keySet().iterator(); itr.hasNext();) {
	    key = (String)itr.next();
	    value = (String[])params.get(key);
	    // Browsers submit only checked checkboxes, and "on" is the value sent for a checkbox
	    // without a value attribute, so only ticked volumes arrive here.
	    if (key.startsWith("volume_")) {
                boolean selected = false;
		//add volume to Volumeset's volume list only if it has been
		//selected
                 if(value[0].equals("on"))
               	   selected = true;

                 if(selected==true)
		   volList.add((VmVolume)vols.get(key));
	   }
	   // The force flag is cleared before this loop and set to true here only when the box is
	   // checked.
	   if(key.equals("forceDelete")) {
		if(value[0].equals("on"))
		   sessionData.put("ForceToDeleteIndex0Volume", new Boolean(true));
            }
	}

	// Store the results in the sessionData
	sessionData.put("VM_RemoveVolume_VOL", volList);
        sessionData.put("VM_RemoveVolume_VSET", val_vset);
    }

    /**
     *  Called automatically by wizard framework when the page
     *  contents must be written out.  This is called from the jsp.
     */
    public void toString(JspWriter out) throws IOException {

	// Cleared first so names from an earlier render cannot map to volumes that are no longer
	// listed.
	vols.clear();
	Vector volumes = getAvailableVolumes();
	// Sorting fixes the order, and with it the index used in each checkbox name, between rendering
	// and submission.
	Collections.sort(volumes);
	// A selection already stored in the session (returning via Back) takes priority over the
	// volumes passed in at init.
	Vector selectedVolumes = RemoveVolumeWizardHandler.getVolumes(this.sessionData);
	if(selectedVolumes == null || selectedVolumes.size() == 0)
	   selectedVolumes = val_volumes;

	VmVolumeSet vset = RemoveVolumeWizardHandler.getVolumeSet(this.sessionData);
	if(vset == null)
	   vset = val_vset;

        out.write("<table border='0' align='left' height='200'>\r\n");
	out.write("<tr class='bodyText'>\r\n");
        out.write("<td>"+VxVmSchemaHandler.resource.getText("RVWDetailsPage_VSET_NAME",
                           environment.getCurrentLocaleID()) + vset.getName()+"</td></tr>");
	out.write("<tr><td>");
	out.write("<table width=300 height= 130 border=0 cellspacing=0 cellpadding=0 height=240>\r\n");
	out.write("<tr>\n");
	out.write("<td valign=top>");
        out.write("<div id=Layer0 style='position:absolute; left:75px; top:175px;  width:290px;'>");
        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");
	out.write("<td align=left valign=top class=bodyTextBold>");
	out.write(VxVmSchemaHandler.resource.getText("RVWDetailsPage_VOLUMES",
                           environment.getCurrentLocaleID())+"</table></div>\n</td>\n</tr>\n");

	out.write("<tr>\n<td valign=top>\n");
	out.write("<div id=Layer1 style='position:absolute; left:75px; top:200px; width:375px; height:120px; z-index:1; overflow: scroll;'>\n");
        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=2 class=leftPane><tbody>");

	// Display all of the available volumes, with a "checkbox" beside each one
	int voldgid = (val_diskgroup == null) ? 0 : VxVmLibCommon.getBlockSize(val_diskgroup.getIData());

	String id;
	VmVolume thisVol;
	Vector ids  = new Vector();
	for (int i = 0; i < volumes.size(); i++) {
	    thisVol = (VmVolume)volumes.elementAt(i);
	    String name = thisVol.getName();
	    // The name comes from the position in the sorted list, not from the volume, so the same
	    // volume can get a different name if the list changes.
	    id = "volume_" + i;
	    String size = VNumUtil.sizeToGridDisplayUnits(thisVol.getSize(),
                            (byte) 5, VNumUtil.SHORT_DISPLAY, 3, voldgid);
            out.write("<tr><td height='22'class=bodyText>");
	    //Flag the checkbox if the volume was originally selected
	    if (selectedVolumes.contains(thisVol)) {
                out.write("<input type='checkbox' checked='true' name='"+id+"'>");
                out.write("</td>");
            }
	    else
		out.write("<input type='checkbox' name='"+id+"'></td>");

	    // Collected references become the volume_checks script array that checkNext() scans.
	    ids.add("document.forms[0]."+id);

	    vols.put(id, thisVol);
	    //Create the string to go beside the checkbox.
	    String disp = name + " " + VxVmSchemaHandler.resource.getText("RVWDetailsPage_SIZE")+ size + " "
                          + VxVmSchemaHandler.resource.getText("RVWDetailsPage_INDEX")+thisVol.getVset_index();

	    out.write("<td class='bodyText'>"+disp+ "</td>");
	    out.write("</tr>");
	    out.write("<tr><td height='1' class='operationSelect'>");
	    out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
            out.write("</td></tr>");
	}
	out.write("</table></div></td>");
	out.write("</tr>");
	out.write("</table></tr></td></table>\r\n");


	out.write("<tr style='position:relative;'><br><br><td class='bodyText'>");
	out.write("<input type='checkbox' name='forceDelete'>" + VxVmSchemaHandler.resource.getText("VolumeSetRemoveVolume_Force")+ "</input>");
	out.write("</td></tr>");

	out.write("<SCRIPT language=\"JavaScript\">");
	out.write(JSUtility.createJSArray("volume_checks", ids, false));
	out.write("</SCRIPT>");

    }

    /**
     * Returns the function to call upon pressing NEXT.
     * This function performs the actual validation of
     * the page.
     */
    public String getFunctionSignatureForOnNext() {
	return "checkNext()";
    }

    /**
     * Returns the script to embed upon pressing next.
     * This function performs the actual validation of
     * the page, and returns (possible) error messages.
     */
    public String getScriptForOnNext() {
	StringBuffer buf = new StringBuffer();
	buf.append("var volumes_NO_VOLUMES_MSG = \"");
	buf.append(VxVmSchemaHandler.resource.getUMIMessage(
                      "volumes_NO_VOLUMES_MSG",
                      1,
                      true));
	buf.append("\";");
	// Next is blocked with an alert unless at least one checkbox is ticked; an empty list always
	// fails.
	buf.append("function checkNext() {");
	buf.append("	var selected = false;");
	buf.append("	for(var i=0; i<volume_checks.length; i++) {");
	buf.append("		sel = volume_checks[i].checked;");
	buf.append("		if (sel == true) {");
	buf.append("			selected = true;");
	buf.append("			break;");
	buf.append("		}");
	buf.append("	}");

	buf.append("	if (selected == true) {");
	buf.append("		return true;");
	buf.append("	}");

	buf.append("	alert(volumes_NO_VOLUMES_MSG);");
	buf.append("	return false;");
	buf.append("}");

	return buf.toString();
    }

    /**
     * Return page id used for scripting.
     */
    public String getPageId() {
	return PAGE_ID;
    }

    /**
     * Return all available volumes in vectors
     */
    public Vector getAvailableVolumes() {
	// With no disk group or volume set, no volumes are offered.
	if ((val_diskgroup == null) || (val_vset == null)) {
	    return new Vector();
	}
	return val_vset.getVolumes();
    }

    /**
     * Returns the help ID for this page.
     * @return the page's ID
     */
    public String onHelp() {
	return "RVWDetailsPage";
    }
    private final void initVols() {
        vols = new HashMap();
    }
    public RVWDetailsPage() {
        // vols must exist before the first toString() or setParameters() call.
        initVols();
    }
}
