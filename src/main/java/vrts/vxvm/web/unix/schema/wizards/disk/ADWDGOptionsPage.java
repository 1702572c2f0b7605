/*
 * Renders and reads the options page of a disk-group creation wizard, covering the name, comment,
 * CDS, cluster and coordinator options. init copies disks, disk group, container, CDS and
 * master-node state from the config data. showing puts them into the session map, which the later
 * methods read and setParameters updates with the user's choices. toString builds the HTML form
 * from session values and hides the CDS and cluster options when the IMPDG_SAN session entry is
 * true. It also embeds the messages and scripts that the checkNext function from
 * getScriptForOnNext uses to test the name against imported disk groups and to cap the comment at
 * 40 characters.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

/*
 * The WizardPage for Options page of First Disk Group Creation
 *
 */
public class ADWDGOptionsPage extends HTMLWizardPage {

    private CommonEnvironment environment;
    /**
     * Set by showing and used by setParameters, toString, getDiskGroups and, for any button but
     * Finish, getButtonStatus; showing must run before them.
     */
    private HashMap     sessionData;
    /**
     * Taken from config data in init, then read again from the session in toString and
     * getDiskGroups.
     */
    private IContainer  container;
    private VmMisc val_misc;
    private Vector val_disks; // disks to be added to the disk group
    private VmDiskGroup val_diskgroup;
    private HashMap configData;
    private boolean isCDS;
    /**
     * When false, the cluster checkbox is rendered disabled.
     */
    private boolean isMasterNode;

    public static String PAGE_ID = "ADWDGOptionsPage";


    public void init(
	List contextes, List selected, HashMap data, CommonEnvironment ce) {
	Debug.write(this, "In init of ADWDGOptionsPage");
	// Kept for getButtonStatus, which reads FIRST_PAGE from it.
	this.configData = data;
	val_disks =
	    CreateDiskGroupWizardHandler.getDisks(data);
	val_diskgroup = CreateDiskGroupWizardHandler.getDiskGroup(data);
	container = CreateDiskGroupWizardHandler.getContainer(data);
	isCDS = CreateDiskGroupWizardHandler.getCDS(data);
	isMasterNode = CreateDiskGroupWizardHandler.getMasterNode(data);
  	environment = ce;
    }

    /**
     * Always returns 1 whatever the action; the form input is captured by setParameters instead.
     */
    public int commit(String action) {
        return 1;
    }

    public void showing(HashMap data) {
	// save the container in the session so we can get
	// hold of it in continuing to the next page.
	sessionData = data;
	// The container is stored only if the session has none, so an existing one is kept; disks,
	// disk group and the init-time CDS flag are written on every showing, which resets any CDS
	// choice made earlier.
	if ( CreateDiskGroupWizardHandler.getContainer(sessionData) == null)
	    data.put("VM_CreateDiskGroup_CONTAINER", container);

	sessionData.put("VM_CreateDiskGroup_DISKS", val_disks);
        sessionData.put("VM_CreateDiskGroup_DG", val_diskgroup);
	data.put("VM_CreateDiskGroup_CDS", new Boolean(isCDS));
    }


    public HashMap getSessionData() {

	return sessionData;

    }


    public String getTitle() {

	return (VxVmSchemaHandler.resource.getText(
	"ADWDGOptionsPage_TITLE",environment.getCurrentLocaleID()));

    }


    public String getDescription() {

	return (VxVmSchemaHandler.resource.getText(
	"ADWDGOptionsPage_DESCR",environment.getCurrentLocaleID()));

    }

    /**
     * Get the status for Next and Back and Finish button
     *
     */
    public long getButtonStatus(String buttonName) {

	// Finish always gets 4; Previous gets 4 when FIRST_PAGE is absent or names this page; every
	// other case gets 1.
	if (buttonName.equals("FinishButton")) {
	    return (4);
	}
	Debug.write(this, sessionData.toString());
	if (buttonName.equals("PreviousButton")) {
	    String firstPage = (String)configData.get("FIRST_PAGE");
	    if (firstPage == null || firstPage.equals(PAGE_ID)) {
		return 4;
	    } else {
		if (firstPage == null && (!AddDiskWizardHandler.getAdd(sessionData))) {
		    return 4;
		}
	    }
	}

	return 1L;
    }


    /**
     * Get the parameters based upon the user's selection.
     *
     * passed params with Values
     *
     * txtName = name of disk group
     * txtComment =  Disk group comment
     * chkCluster = is this disk group cluster shareable
     */

    public void setParameters(Map params) {

	Debug.write(this, "In setParameters of ADWDGOptionsPage");
	String name = "";
	String comment = "";
	String cluster = "false";
	boolean cds = false;
	String isCoord = "false";
	// Each field arrives as a String array and only its first element is used; keys that are
	// absent keep the defaults, so an unchecked box ends up false.
	for (Object key : params.keySet()) {
	    String value[] = (String[])params.get(key);
	    if (key.equals("txtName"))
		name = value[0];
	    if (key.equals("txtComment"))
		comment = value[0];
	    if (key.equals("chkCluster"))
		cluster = value[0];
	    // cbCDS is sent only when the visible box is checked, while the hidden isCDS field always
	    // carries true or false; both write the same session entry, so whichever key the loop
	    // visits later decides the stored value.
	    if (key.equals("cbCDS")) {
		cds = value[0].equals("on");
		sessionData.put("VM_CreateDiskGroup_CDS", new Boolean(cds));
	    }
	    if (key.equals("isCDS")) {
		cds = value[0].equals("true");
		sessionData.put("VM_CreateDiskGroup_CDS", new Boolean(cds));
	    }
	    if (key.equals("coordinatorDG"))
		isCoord = value[0];
	}

	// Only the literal "on" counts as true, e.g. chkCluster=on gives true, while a missing
	// chkCluster keeps "false" and gives false.
	boolean cluster_bool = cluster.equals("on");
	boolean isCoord_bool = isCoord.equals("on");
	// CREATE is set true on each submit, so toString prefills the name field when the page is
	// shown again.
	sessionData.put("VM_CreateDiskGroup_CREATE", Boolean.TRUE);
	sessionData.put("VM_CreateDiskGroup_DGNAME", name);
	sessionData.put("VM_CreateDiskGroup_COMMENT", comment);
	sessionData.put("VM_CreateDiskGroup_CLUSTER", new Boolean(cluster_bool));
	sessionData.put("VM_CreateDiskGroup_Coordinator", new Boolean(isCoord_bool));
    }



    /**
     * HTML string which would be obtained on this page
     */
    public void toString(JspWriter out)
	throws IOException {
	Debug.write(this, "In toString of ADWDGOptionsPage");
	out.write("<table border='0' width='100%'>\r\n");
	out.write("<tr></tr>\r\n");

	String dgname = "";
	String comment =  "";
	boolean create = true;
	boolean cluster = false;
	boolean cds = true;
	boolean has_coordinator = false;
	out.write("<tr><td height='22'>&nbsp;</td></tr>");
	// Values come back from the session, so a page shown again displays what setParameters stored.
	dgname = CreateDiskGroupWizardHandler.getDGName(sessionData);
	comment = CreateDiskGroupWizardHandler.getComment(sessionData);
	create = CreateDiskGroupWizardHandler.getCreate(sessionData);
	cluster = CreateDiskGroupWizardHandler.getCluster(sessionData);
	cds = CreateDiskGroupWizardHandler.getCDS(sessionData);
	has_coordinator =
	    CreateDiskGroupWizardHandler.getIsCoordinator(sessionData);
	// Hidden field that mirrors the stored CDS flag; it is still submitted when the checkbox is
	// hidden or unchecked.
	out.write("<input type=hidden name=isCDS value=\"" +
	    CreateDiskGroupWizardHandler.getCDS(sessionData) + "\">");

	out.write("<tr><td colspan='2' class='bodyText'>");
	out.write(VxVmSchemaHandler.resource.getText(
		  "ADWDGOptionsPage_NAME",environment.getCurrentLocaleID())+
			" <input type='text' name='txtName' ");
	// The name is prefilled only when CREATE is set; escaping stops a quote in the value from
	// ending the single-quoted attribute.
	if (create)
	    out.write(" value='"+escapeHtml(String.valueOf(dgname))+"'");
	out.write(">");
	out.write("</td></tr>");

	out.write("<tr><td height='11'>&nbsp;</td></tr>");
	// is this a cluster/shared diskgroup
	container = CreateDiskGroupWizardHandler.getContainer(sessionData);
	boolean disableCDS = false;
	// A Boolean IMPDG_SAN entry of true hides both the CDS and cluster checkboxes; a value of any
	// other type is ignored and leaves them shown.
	Object isSAN = sessionData.get("IMPDG_SAN");
	if (isSAN != null) {
	    try {
		disableCDS = ((Boolean) isSAN).booleanValue();
	    } catch (ClassCastException ignore) {
	    }
	}

	if (!disableCDS) {
	    out.write("<tr><td colspan='2' class='bodyText'>");
	    out.write("<input type='checkbox' name='cbCDS'");
	    if (cds) {
		out.write(" checked");
	    }
	    out.write(" onClick='enableCDSOption()'>");
	    out.write(VxVmSchemaHandler.resource.getText(
		      "ADWDGOptionsPage_ENABLE_CDS",
		      environment.getCurrentLocaleID()));
	    out.write("</td></tr>");
	    out.write("<tr><td height='22'>&nbsp;</td></tr>");
	}

	out.write("<tr><td colspan='2' class='bodyText'>");
	out.write(VxVmSchemaHandler.resource.getText(
		  "ADWDGOptionsPage_COMMENT",environment.getCurrentLocaleID())+
			" <input type='text' name='txtComment' ");
	out.write(" value='"+escapeHtml(String.valueOf(comment))+"'");
	out.write(">");
	out.write("</td></tr>");

	// The cluster option needs both a container and CVM support reported by the misc object's
	// data.
	if (container != null) {
	    val_misc = VxVmWebCommon.getVmMiscObject(container);
	    if (!disableCDS &&
		VxVmLibCommon.checkCVMSupport(val_misc.getIData())) {
		out.write("<tr><td height='22'>&nbsp;</td></tr>");
		out.write("<tr><td colspan='2' class='bodyText'>");
		String disabled = "";
		// On a node that is not the master, the cluster checkbox is disabled, so the browser does
		// not submit it and setParameters records false.
		if (!isMasterNode)
		   disabled = " disabled";
		else
                   disabled = " ";
		if (cluster)
		    out.write("<input type='checkbox' name='chkCluster' checked" +
			disabled + '>');
		else
		    out.write("<input type='checkbox' name='chkCluster'" +
			disabled + '>');
		out.write(VxVmSchemaHandler.resource.getText(
		      "ADWDGOptionsPage_CLUSTER",
		      environment.getCurrentLocaleID()));
		out.write("</td></tr>");
	    }
	}

	out.write("<tr><td height='22'>&nbsp;</td></tr>");
	out.write("<tr><td colspan='2' class='bodyText'>");

	String checked = "";
	if (has_coordinator)
	    checked = " checked";

	out.write("<input type='checkbox' name='coordinatorDG' " + checked + '>');
 	out.write(VxVmSchemaHandler.resource.getText(
	    "ADWDGOptionsPage_COORDINATOR",
	    environment.getCurrentLocaleID()));
	out.write("</td></tr>");
	out.write("</table>\r\n");

	out.write("<SCRIPT language=\"JavaScript\">");
        // define error messages
        out.write("var checkName_ERR_EMPTY_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EMPTY_MSG", 1, true));
        out.write("\";");
        out.write("var checkName_ERR_LENGTH_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_LENGTH_MSG", 1, true));
        out.write("\";");
        out.write("var checkName_ERR_NON_ASCII_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG", 1, true));
        out.write("\";");
        out.write("var checkName_ERR_EXISTS_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG", 1, true));
        out.write("\";");
	// getScriptForOnNext hard-codes the same limit, so the two values should stay equal.
	int maxCommentLength = 40;
        String commstr = VxVmSchemaHandler.resource.getText("checkComment_ERR_LENGTH_MSG", environment.getCurrentLocaleID());
        // The limit is put into the localized text before getUMIMessage wraps it, e.g. a {0}
        // placeholder becomes 40.
        commstr = MessageFormat.format(commstr, Integer.toString(maxCommentLength));
        commstr = VxVmSchemaHandler.resource.getUMIMessage("checkComment_ERR_LENGTH_MSG", commstr, 1, true);
        out.write("var checkComment_ERR_LENGTH_MSG = \"");
        out.write(commstr);
        out.write("\";");
        // volumecomment_fields gives checkNext the comment input, which it reads as element 0.
        Vector commfields = new Vector();
        commfields.add("document.forms[0].txtComment");
        out.write(JSUtility.createJSArray("volumecomment_fields",commfields,false));
	out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
	out.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));
	out.write("</SCRIPT>");
	out.write("<SCRIPT language=\"JavaScript\">");
	// Keeps the hidden isCDS field in step with cbCDS, so unchecking the box still submits false.
	out.write("function enableCDSOption() {");
	out.write("  sel = document.forms[0].cbCDS.checked;");
	out.write("  if (sel == true) {");
	out.write("    document.forms[0].isCDS.value = true;");
	out.write("  }");
	out.write("  else {");
	out.write("    document.forms[0].isCDS.value = false;");
	out.write("  }");
	out.write("}");
	out.write("</SCRIPT>");

	Debug.write(this,"Done with building html page");
    }

    /*
     * Escapes a value for use inside a quoted HTML attribute.
     */
    private static String escapeHtml(String value) {
	// Replaces the five characters that could end or change a quoted attribute, e.g. a<b's becomes
	// a&lt;b&#39;s; callers pass String.valueOf, so a null value arrives as the text "null".
	StringBuffer escaped = new StringBuffer();
	for (int i = 0; i < value.length(); i++) {
	    char c = value.charAt(i);
	    switch (c) {
	    case '&': escaped.append("&amp;"); break;
	    case '<': escaped.append("&lt;"); break;
	    case '>': escaped.append("&gt;"); break;
	    case '\'': escaped.append("&#39;"); break;
	    case '"': escaped.append("&quot;"); break;
	    default: escaped.append(c);
	    }
	}
	return escaped.toString();
    }


    public String getFunctionSignatureForOnNext() {
        return "checkNext()"; // must return a javascript function defined in getScriptForOnNext()
    }

/*
*    Builds the script that validates the disk group name and the comment
*    length before moving to the next page.
*/

    public String getScriptForOnNext() {
	StringBuffer script = new StringBuffer();
	// The imported disk group names become a JavaScript array that is passed to checkName as its
	// last argument.
	script.append(JSUtility.createJSArray("diskgroups", getDiskGroups(), true));
	script.append("function checkNext() {");
	script.append("\tname = document.forms[0].txtName.value;");
	script.append("\tret = checkName(name, true, 31, true, true, diskgroups);");
	// A return above zero blocks Next and shows the message for that code; otherwise the comment
	// check runs.
	script.append("\tif (ret > 0) {");
	script.append("\t\tshowErrorForCode(ret);");
	script.append("\t\treturn false;");
	script.append("\t}");
	script.append("   comment = volumecomment_fields[0].value;");
	// Comments longer than 40 characters are rejected, e.g. 41 fails and 40 passes.
	script.append("   if (comment.length > " +
				  Integer.toString(40) +") {");
	script.append("       alert(checkComment_ERR_LENGTH_MSG);");
	script.append("       return false;");
	script.append("   }");
	script.append("\treturn true;");
	script.append("}");
	return script.toString();
    }

    public String getPageId() {
	Debug.write(this, "In getPageId");
	// return the strings name associated with this page
	return PAGE_ID;
    }

    /**
     * Returns an empty Vector when the session has no container; otherwise returns the disk groups
     * the misc object reports as imported.
     */
    public Vector getDiskGroups() {
	Vector res = new Vector();
	container = CreateDiskGroupWizardHandler.getContainer(sessionData);
	if (container != null) {
	    val_misc = VxVmWebCommon.getVmMiscObject(container);
	    res = VmObjectFactory.getImportedDiskGroups(val_misc.getIData());
	}
	return res;
    }

    public String onHelp() {
        return "ADWDGOptionsPage";
    }

    /**
     * Initialize the fields
     */
    private void initDefaults() {
	// CDS starts on and master node off until init reads the config data.
	isCDS = true;
	isMasterNode = false;
    }

    public ADWDGOptionsPage() {
	super();
	initDefaults();
    }
}
