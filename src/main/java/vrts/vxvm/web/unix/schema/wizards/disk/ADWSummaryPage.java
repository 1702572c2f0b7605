package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * ADWSummaryPage.
 */
public class ADWSummaryPage extends HTMLWizardPage {

    public static String PAGE_ID = "ADWSummaryPage";

    // Disks from the wizard data
    private Vector val_disks;

    private VmDiskGroup val_diskgroup;

    // Container misc page's data
    private VmMisc val_misc;

    /** Handle to the container. */
    private IContainer container;

    /** Handle to the environment. */
    private CommonEnvironment environment;

    /** Handle to the sessionData. */
    private HashMap sessionData;

    /**
     * init() is called once by the WizardComponent when the object is
     * created. 
     * @param panels     Panels included in this Wizard
     * @param panOrder   The order of panels
     * @param data       Storage for data collected
     * @param env        The CommonEnvironment
     */
    public void init(List panels, List panOrder, HashMap data,
                     CommonEnvironment env) {
	Debug.write(this, "In init of ADWSummaryPage");

	val_disks = CreateDiskGroupWizardHandler.getDisks(data);
	val_diskgroup =
	    CreateDiskGroupWizardHandler.getDiskGroup(data);
	environment = env;

    } //end init

    /**
     * showing()
     */
    public void showing(HashMap hm) {
	sessionData = hm;
    } //end showing

    public HashMap getSessionData() {
	return sessionData;
    }

    /**
     * Return the Title of the Current Page
     * @return Title of the current page
     */
    public String getTitle() {
	if(CreateDiskGroupWizardHandler.getCreate(sessionData)) {
            return (VxVmSchemaHandler.resource.getText("CDGSummaryPage_TITLE",
                    environment.getCurrentLocaleID()));
        }
        return(VxVmSchemaHandler.resource.getText("ADWSummaryPage_TITLE",
                                        environment.getCurrentLocaleID()));
    } // end getTitle

    /**
     * Determine if the Next, Back or Finish buttons should be enabled
     * @param val The set of buttons to check
     * @return Status of the button
     */

    public long getButtonStatus(String val) {
        // Only the Next button gets a status other than 1.
        if (val.equals("NextButton")) 
            return 4;
	return 1L;
    } // end getButtonStatus

    /**
     *  Sets up the HTML for this page
     * @param out  HTML is written to this object
     * @exception IOException  Thrown by the stream object
     * 
     */
    public void toString(JspWriter out)
	throws IOException {
        Debug.write(this, "In toString of ADWSummaryPage");
       
	out.write("<table border='0' width=\"86%\">\r\n");
	out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
        if(CreateDiskGroupWizardHandler.getCreate(sessionData)) { 
            out.write(VxVmSchemaHandler.resource.getText("CDGSummaryPage_SUMMARY", 
                    environment.getCurrentLocaleID()));
        } else {
            out.write(VxVmSchemaHandler.resource.getText("ADWSummaryPage_SUMMARY", 
                      environment.getCurrentLocaleID()));
        }
	out.write("</td></tr>");
        
	// Everything up to the closing textarea tag is the read-only summary text. Values taken from
	// session data are escaped so they cannot close the textarea early.
	out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");

	Vector disks  =
	    CreateDiskGroupWizardHandler.getDisks(sessionData);
	Vector names =
	    CreateDiskGroupWizardHandler.getNames(sessionData);
	String dg =
	    CreateDiskGroupWizardHandler.getDGName(sessionData);
	String cmnt =
	    CreateDiskGroupWizardHandler.getComment(sessionData);
        String organizationDisplay =
	    CreateDiskGroupWizardHandler.getOrganizationDisplay(sessionData);
	boolean create =
	    CreateDiskGroupWizardHandler.getCreate(sessionData);
	boolean clustered =
	    CreateDiskGroupWizardHandler.getCluster(sessionData);
	boolean encap =
	    CreateDiskGroupWizardHandler.getEncap(sessionData);
	boolean init =
	    CreateDiskGroupWizardHandler.getInit(sessionData);
	boolean reboot = 
            CreateDiskGroupWizardHandler.getReboot(sessionData);
        // The organization line is shown only when creating a group, a container is present and
        // showOrganization allows it.
        boolean showOrg = false;
        container = CreateDiskGroupWizardHandler.getContainer(sessionData);
        if(container != null) {
            val_misc = VxVmWebCommon.getVmMiscObject(container);
            if (CreateDiskGroupWizardHandler.showOrganization(sessionData, val_misc, environment)
              && CreateDiskGroupWizardHandler.getCreate(sessionData)) 
               showOrg = true;
        }
        boolean nameflag =
            CreateDiskGroupWizardHandler.getNameDisks(sessionData);  
        boolean cds = 
            CreateDiskGroupWizardHandler.getCDS(sessionData);
         
	out.write(VxVmSchemaHandler.resource.getText("ADWSummaryPage_GROUP_NAME", 
                  environment.getCurrentLocaleID())  + escapeHtml(dg) + "\n\n");

	if (create) {

	    // display the comment if there is the one

	    if (cmnt != null && cmnt.length() > 0) 
		out.write(VxVmSchemaHandler.resource.getText("ADWSummaryPage_COMMENT", 
                          environment.getCurrentLocaleID()) + escapeHtml(cmnt) + "\n\n");
                
            // the import flag is read directly from the session data;
            // CDS and cluster values are not shown for an import
            boolean is_import = false;
            Object obj_is_import = sessionData.get("IMPDG_SAN");
            if(obj_is_import != null) {
                try {
                    // A value that is not a Boolean is ignored and leaves is_import false.
                    is_import = ((Boolean)obj_is_import).booleanValue();
                } catch (ClassCastException cce) { }              
            }
            if(!is_import) {
                if(cds)
                    out.write(VxVmSchemaHandler.resource.getText("ADWSummaryPage_CDS", 
                    environment.getCurrentLocaleID()) + 
                    VxVmSchemaHandler.resource.getText("YES_ID", 
                                environment.getCurrentLocaleID()) + "\n\n");
                else
                    out.write(VxVmSchemaHandler.resource.getText("ADWSummaryPage_CDS", 
                       environment.getCurrentLocaleID()) + 
                       VxVmSchemaHandler.resource.getText("NO_ID", 
                       environment.getCurrentLocaleID()) + "\n\n");
            }

	    container =
		CreateDiskGroupWizardHandler.getContainer(sessionData);
            
            if(container != null) {
                val_misc = VxVmWebCommon.getVmMiscObject(container);
                // The cluster line appears only for a new group that is not an import and only
                // when checkCVMSupport passes for the container's misc data.
                if(!is_import && VxVmLibCommon.checkCVMSupport(val_misc.getIData())) {
                    if(clustered)
                        out.write(VxVmSchemaHandler.resource.getText("ADWSummaryPage_CLUSTER", 
                                      environment.getCurrentLocaleID()) + 
                                      VxVmSchemaHandler.resource.getText("YES_ID", 
                                      environment.getCurrentLocaleID()) + "\n\n");
                    else
                        out.write(VxVmSchemaHandler.resource.getText("ADWSummaryPage_CLUSTER", 
                                     environment.getCurrentLocaleID()) + 
                                     VxVmSchemaHandler.resource.getText("NO_ID", 
                                     environment.getCurrentLocaleID()) + "\n\n");
                 }
            }       
	}
              
	out.write(VxVmSchemaHandler.resource.getText("ADWSummaryPage_DISKS", 
                  environment.getCurrentLocaleID()) );
	// Disks are listed as "daname" or, when naming is on, as "daname:name", joined with ", ", for
	// example "d1:n1, d2:n2". The names vector is read by the same index, so it needs at least as
	// many entries as disks.
	for (int i = 0; i < disks.size() ; i++) {
	    out.write(escapeHtml(((VmDisk) disks.elementAt(i)).getDaname()));
            if (nameflag) 
                out.write(":" + escapeHtml(String.valueOf(names.elementAt(i))));
	    if (i < disks.size() - 1) 
		out.write(", ");
	}
	out.write("\n\n");

        // At most one of these lines is written. Encapsulation with reboot wins over plain
        // encapsulation, and init is shown only when not encapsulating.
        if (encap && reboot)
            out.write(VxVmSchemaHandler.resource.getText("ADWSummaryPage_ENCAP_REBOOT", 
                      environment.getCurrentLocaleID()) + 
                      VxVmSchemaHandler.resource.getText("YES_ID", 
                      environment.getCurrentLocaleID()) + "\n\n");
        else if (encap)
            out.write(VxVmSchemaHandler.resource.getText("ADWSummaryPage_ENCAP", 
                      environment.getCurrentLocaleID()) + 
                      VxVmSchemaHandler.resource.getText("YES_ID", 
                      environment.getCurrentLocaleID()) + "\n\n");
        else if (init)
            out.write(VxVmSchemaHandler.resource.getText("ADWSummaryPage_INIT", 
                      environment.getCurrentLocaleID()) + 
                      VxVmSchemaHandler.resource.getText("YES_ID", 
                      environment.getCurrentLocaleID()) + "\n\n");
        if(showOrg) {      
            // This is the last entry, so no blank lines follow it.
            out.write(VxVmSchemaHandler.resource.getText("ADWSummaryPage_ORGANIZATION", 
                      environment.getCurrentLocaleID()) + organizationDisplay );
        }
	out.write("</textarea></td></tr>");
	out.write("</table>\r\n");

        Debug.write(this, "Done with building html page");
    } // end toString

    private static String escapeHtml(String s) {
        if (s == null)
            return null;
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Add JavaScript method names to any control buttons
     * to call methods for validating user input
     */

    public String getFunctionSignatureForOnFinish() {
        return "checkSFLite()";
    } //end getFunctionSignatureForOnFinish

    /**
     * Creates script for current page
     * @return script code
     */
    public String getScriptForOnFinish() {
        Debug.write(this, "getScriptForOnFinish() ");
        StringBuffer buf = new StringBuffer();
        
        // License message for the first disk, shown on finish if not empty
        String overmsg = "";
        // Only the first disk is checked for the license message.
        Vector vdisks = CreateDiskGroupWizardHandler.getDisks(sessionData);
        if (vdisks != null && vdisks.size() > 0) {  
            VmDisk vdisk = (VmDisk) vdisks.elementAt(0);
            overmsg = VxVmLibCommon.checkVolLiteLicense(vdisk.getIData());
            // Line breaks are replaced because the message is placed inside a single-line
            // JavaScript string literal.
            overmsg = overmsg.replaceAll("\n", " ");
        }
        
        Debug.write(this, "overmsg = " + overmsg);
        buf.append("var msg = \"" + overmsg + "\";");
        // checkSFLite always returns true, so the message informs the user but never stops Finish.
        buf.append("function checkSFLite() {")
           .append("   if (msg.length > 0) {")
           .append("           alert(msg);")
           .append("   }")
           .append("   return true;")
           .append("}");

        return buf.toString();
    } // end getScriptForOnFinish

    /**
     *  Return an ID used to identify the page.
     * @return  Identifies this page
     * 
     */
    public String getPageId() {
	Debug.write(this, "In getPageId");
	return PAGE_ID;
    } // end getPageId

    /**
     *  Return an ID used to identify the help page.
     * @return  Help page ID
     * 
     */
    public String onHelp() {
	// Creating a group and adding disks use different help topics.
	if(CreateDiskGroupWizardHandler.getCreate(sessionData)) 
            return "HelpTopicCDGWSummaryPage";
        return "ADWSummaryPage";
    } //end onHelp
} // end ADWSummaryPage
