/*
 * Renders the read-only summary step of a volume-set creation wizard and supplies the script run
 * on Finish. init stores the config map and environment, and showing stores the session map.
 * toString reads the name, volumes, device-visibility and file-system choices from those maps and
 * writes localized labels with HTML-escaped values into a textarea. getScriptForOnFinish defines
 * the function named by getFunctionSignatureForOnFinish, embedding a license message for the
 * chosen disk group. showing must run before toString or getScriptForOnFinish, since both read the
 * session map.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class CVSWSummaryPage extends HTMLWizardPage
{
    public static String  PAGE_ID        = "CVSWSummaryPage";
    
    private CommonEnvironment environment;
    
    /**
     * Null until showing is called.
     */
    private HashMap sessionData;
    
    /**
     * Its FsPresent key decides whether the file-system lines are written.
     */
    private HashMap configData;
    
    public void init(List pageHistory, List errorMessages,
			 HashMap configData,
			 CommonEnvironment environment) {
	Debug.write(this,"In init of CVSWSummaryPage");
	this.configData = configData;
	this.environment = environment;
    }
    
    public void showing(HashMap sessionData) {
	this.sessionData = sessionData;
    }
    
    public HashMap getSessionData() {
	return sessionData;
    }
    
    public String getTitle() {
	return VxVmSchemaHandler.resource.getText("CVSWSummaryPage_TITLE", environment.getCurrentLocaleID());
    }
    
    /**
     * Returns 4 for NextButton and 1 for every other id; id must not be null because equals is
     * called on it.
     */
    public long getButtonStatus(String id) {
	if (id.equals("NextButton"))
	    return 4;
	return 1L;
    }
    
    public void toString(JspWriter out) throws IOException {

	Debug.write(this,"In toString of CVSWSummaryPage");

	Vector volumes = CreateVolumeSetWizardHandler.getVolumes(sessionData);
	String volumeSetName = CreateVolumeSetWizardHandler.getName(sessionData);

        out.write("<table border='0' width=\"86%\">\r\n");
	out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
        out.write(VxVmSchemaHandler.resource.
                                  getText("CVSWSummaryPage_SUMMARY",
                                  environment.getCurrentLocaleID()));
        out.write("</td></tr>");

        out.write("<tr><td class=bodyText><textarea name=summary "+
						    "cols=60 rows=13 readonly>");
	out.write(VxVmSchemaHandler.resource.
		  getText("CVSWSummaryPage_NAME", environment.getCurrentLocaleID())+
		  escapeHtml(volumeSetName)+"\n\n");
	 
	out.write(VxVmSchemaHandler.resource.
		  getText("CVSWSummaryPage_VOLUMES", 
				  environment.getCurrentLocaleID())+
		 escapeHtml(joinStringVector(volumes, ", "))+"\n\n");

	// Device Visibility Settings

	boolean deviceVisibility = ((Boolean)sessionData.
				    get("DeviceVisibility")).
				    booleanValue();
	// The session map must hold a Boolean under DeviceVisibility or the unboxing above throws.
	// When it is true, the label is followed by the literal "true" and then the access-mode line.
	if (deviceVisibility) {
	    out.write(VxVmSchemaHandler.resource.
		  getText("VSETSummaryDeviceVisibility", environment.getCurrentLocaleID())+
		  deviceVisibility);
	    out.write("\n"+
		      VxVmSchemaHandler.resource.
		      getText("VSETSummaryComponentVolAccessMode", environment.getCurrentLocaleID())+
		      escapeHtml((String)sessionData.get("AccessMode"))+"\n");

	}

	// with filesystem	
	if (configData.get("FsPresent") != null) {
	    // Type and mount point are each written only when their option map and value are both
	    // present.
	    HashMap createFsOption = (HashMap)sessionData.
                                      get("CreateFsOption");
	    if (createFsOption != null) {
		Object fsType = createFsOption.get("FsType");
		if (fsType != null) {
		    out.write(VxVmSchemaHandler.resource.getText("FS_TYPE",environment.getCurrentLocaleID()) + escapeHtml(fsType.toString()) + '\n');
	        }
	    }

	    HashMap mountOption = (HashMap)sessionData.get("MountOption");
	    if (mountOption != null) {
		String mountPoint = (String)mountOption.get("MountPoint");
		if (mountPoint != null) {
		    out.write(VxVmSchemaHandler.resource.getText("FS_MOUNT_POINT",environment.getCurrentLocaleID())+ escapeHtml(mountPoint) + '\n');
                }
            }
	}
        // Because the values were escaped, markup characters in them stay as text inside the
        // textarea.
        out.write("</textarea></td></tr>");
        out.write("</table>\r\n");
	Debug.write(this, "Done with building html page");
    }

    public String getFunctionSignatureForOnFinish() {
	return "checkSFLite()";
    }

    public String getScriptForOnFinish() {
	Debug.write(this,"getScriptForOnFinish() ");
	StringBuffer sb = new StringBuffer();
	String msg = "";

	// With no disk group, msg stays empty and the script only returns true.
	VmDiskGroup dg = CreateVolumeSetWizardHandler.getDiskGroup(sessionData);
	if (dg != null)
	    msg = VxVmLibCommon.checkVolLiteLicense(dg.getIData()).
							    replaceAll("\n", " ");
	// Newlines are replaced with spaces so the message fits inside a one-line JavaScript string
	// literal.
	sb.append("var msg = \"" + msg + "\";");
	sb.append("function " + "checkSFLite()" + " {");
	sb.append("   if (msg.length > 0) {");
	sb.append("           alert(msg);");
	// The function returns true whether or not it showed the alert.
	sb.append("   }")
			.append("   return true;");
	sb.append("}");
	return sb.toString();
    }
   
    /**
     * Appends each element followed by delim, then cuts the text at the last delim. For example,
     * ["v1","v2"] with ", " builds "v1, v2, ", which is cut at index 6 to give "v1, v2". An empty
     * or null vector yields the localized not-specified text instead.
     */
    private final String joinStringVector(Vector v, String delim) {
	Debug.write(this,"In joinStringVector");
	String retStr = "";
	if (v==null || v.size()==0) 
	    return VxVmSchemaHandler.resource.
					getText("CVSWDiskSelectionPage_NOT_SPECIFIED", 
                                        environment.getCurrentLocaleID());
	for (int i=0;i<v.size();i++) {
	    retStr += v.elementAt(i).toString()+delim;
	}
	// The last delim found is always the trailing one added by the loop.
	int index =  retStr.lastIndexOf(delim);
	if (index==-1)
	    return retStr;
	else
	    return retStr.substring(0,index);
    }

    /**
     * Replaces the five HTML-special characters with entities and copies all others unchanged.
     * Because of String.valueOf, a null input becomes the text "null".
     */
    private static String escapeHtml(String s) {
	String str = String.valueOf(s);
	StringBuffer sb = new StringBuffer(str.length());
	for (int i = 0; i < str.length(); i++) {
	    char c = str.charAt(i);
	    switch (c) {
	    case '<': sb.append("&lt;"); break;
	    case '>': sb.append("&gt;"); break;
	    case '&': sb.append("&amp;"); break;
	    case '"': sb.append("&quot;"); break;
	    case '\'': sb.append("&#39;"); break;
	    default: sb.append(c);
	    }
	}
	return sb.toString();
    }

    public String getPageId() {
	Debug.write(this,"In getPageId");
	return PAGE_ID;
    }
    
    /**
     * Returns the help key as a literal that matches PAGE_ID but is not read from it.
     */
    public String onHelp() {
	return "CVSWSummaryPage";
    }
}
