/*
 * Renders the final, read-only summary page of the add-mirror wizard and the script that runs when
 * the user finishes it. init captures the volume, or volume set, from the session map, and showing
 * stores that map. toString then reads the mirror count, disks and across settings from it and
 * writes them into a readonly textarea. Numeric across settings become localized text, and the
 * disk list becomes one comma-separated string. On finish, a licence message for the captured
 * object is shown as an alert if it is not empty, and the finish always goes ahead.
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
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Displays a summary of the operation to be carried out.
 * Displays Volume name, number of mirrors, disks selected, stripe across, mirror across.
 * Stripe across and mirror across are shown only for non-allocator volumes.
 *
 */
public class AMWSummaryPage extends HTMLWizardPage {
    
    public static String PAGE_ID = "AMWSummaryPage";
    /**
     * Captured once in init; only one of the two is needed, and the finish script checks the
     * volume before the set.
     */
    private VmVolumeSet val_vset;
    private VmVolume val_volume;
    private CommonEnvironment environment;
    /**
     * Set by showing and read by toString, so showing must run before the page is rendered.
     */
    private HashMap sessionData;
    /**
     * Initializes values requird for functioning of this summary page.
     * @param toBeClicked List
     * @param alreadyClicked List
     * @param sessionData HashMap
     * @param environment CommonEnvironment
     */
    public void init(List toBeClicked, List alreadyClicked, HashMap sessionData, CommonEnvironment environment) {
        Debug.write(this,"In init of AMWSummaryPage");

        val_volume = AddMirrorWizardHandler.getVolume(sessionData);
        val_vset = AddMirrorWizardHandler.getVolumeSet(sessionData);
        this.environment = environment;
    }

    /**
     * Keeps the map so toString reads the wizard's latest values rather than the ones seen at
     * init.
     */
    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
    }

    public HashMap getSessionData() {
        return sessionData;
    }
    
/**
 * Returns the page id.
 * @return String
 */
public String getPageId() {
    return PAGE_ID;
}
/**
 * Returns the title of this page.
 * @return String
 */
public String getTitle() {
    return VxVmSchemaHandler.resource.getText("AMWSummaryPage_TITLE", 
    	environment.getCurrentLocaleID());
}
/**
 * Based on the buttonId, returns a int indicating enabled, disabled, invisible etc...
 * @param buttonId String
 * @return long
 */
public long getButtonStatus(String buttonId) {
	// NextButton is the only id given a status other than 1.
	if(buttonId.equals("NextButton"))
		return 4;
	return 1L;
}
    
public void toString(JspWriter out) throws IOException {
	Debug.write(this,"In toString of AMWSummaryPage");
        
    // Prefers the volume currently held in the session and falls back to the one captured at init
    // when the session has none.
    VmVolume aVolume = AddMirrorWizardHandler.getVolume(sessionData);
    if(aVolume == null) {
        aVolume = val_volume;
    }
        
    Vector disks = AddMirrorWizardHandler.getDisks(sessionData);
    int mirrors = AddMirrorWizardHandler.getMirrors(sessionData);
    int stripeAcross = AddMirrorWizardHandler.getStripeAcross(sessionData);
    int mirrorAcross = AddMirrorWizardHandler.getMirrorAcross(sessionData);

    out.write("<table border='0' width=\"86%\">\r\n");
    out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
    out.write(VxVmSchemaHandler.resource.getText("AMWSummaryPage_SUMMARY", 
		        		                   environment.getCurrentLocaleID()));
    out.write("</td></tr>");
    // Each summary entry is a label from the resource bundle followed by its value, with blank
    // lines separating the groups inside the readonly textarea.
    out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");
    out.write(VxVmSchemaHandler.resource.getText("AMWSummaryPage_VOLUME", 
		        		                   environment.getCurrentLocaleID()) + aVolume + "\n");
    out.write(VxVmSchemaHandler.resource.getText("AMWSummaryPage_MIRRORS", 
		        		                   environment.getCurrentLocaleID()) + mirrors + "\n\n");
    out.write(VxVmSchemaHandler.resource.getText("AMWSummaryPage_DISKS", 
		        		                   environment.getCurrentLocaleID()) + joinStringVector(disks, ", ") + "\n\n");
    if(!aVolume.isAllocatorVolume()) {
        out.write(VxVmSchemaHandler.resource.getText("AMWSummaryPage_MIRROR_ACROSS", 
		        		                   environment.getCurrentLocaleID()) + 
		  getMirrorAcrossText(mirrorAcross) + "\n");
        out.write(VxVmSchemaHandler.resource.getText("AMWSummaryPage_STRIPE_ACROSS", 
		        		                   environment.getCurrentLocaleID()) + " " +
		  getStripeAcrossText(stripeAcross) + "\n");
    }
    out.write("</textarea></td></tr>");
    out.write("</table>\r\n");
    Debug.write(this,"Done with building html page");
            
}
/**
 * Returns the signature of the script function called on finish.
 * @return String
 */
public String getFunctionSignatureForOnFinish() {
	// Must match the name of the function defined by getScriptForOnFinish.
	return "checkSFLite()";
}
/**
 * Returns the function definition
 * @return String
 */
public String getScriptForOnFinish() {
	Debug.write(this,"getScriptForOnFinish() ");
    StringBuffer scr = new StringBuffer();
    String msg = "";
    // With neither a volume nor a set, msg stays empty and the alert below is skipped.
    if (val_volume != null)
    	msg = VxVmLibCommon.checkVolLiteLicense(val_volume.getIData()).replaceAll("\n"," ");
    else if (val_vset != null)
    	msg = VxVmLibCommon.checkVolLiteLicense(val_vset.getIData()).replaceAll("\n", " ");
    scr.append("var msg = \"" + msg + "\";");
    scr.append("function checkSFLite() {");
    scr.append("   if (msg.length > 0) {");
    scr.append("           alert(msg);");
    scr.append("   }");
    // The function always returns true, so the alert only informs and never blocks finishing.
    scr.append("   return true;");
    scr.append("}");
    return scr.toString();
}

/**
 * Maps 201 to 204 to the controller, tray, target and enclosure texts; any other value, including
 * 0, gives the not-specified text. For example, 203 yields the TARGET text.
 */
private final String getMirrorAcrossText(int mirrorAcross) {
	Debug.write(this,"In getMirrorAcrossText");
    switch(mirrorAcross) {
        case 201: return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_CONTROLLER", 
		        		                   environment.getCurrentLocaleID());
        case 202: return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_TRAY", 
		        		                   environment.getCurrentLocaleID());
        case 203: return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_TARGET", 
		        		                   environment.getCurrentLocaleID());
        case 204: return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_ENCLOSURE", 
		        		                   environment.getCurrentLocaleID());
        default: return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_NOT_SPECIFIED", 
		        		                   environment.getCurrentLocaleID());
    }
}

/**
 * Same mapping as getMirrorAcrossText, but on 101 to 104. A mirror-across value such as 203 passed
 * here falls to the not-specified text.
 */
private final String getStripeAcrossText(int stripeAcross) {
	Debug.write(this,"In getStripeAcrossText");
    switch(stripeAcross) {
        case 101: return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_CONTROLLER", 
		        		                   environment.getCurrentLocaleID());
        case 102: return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_TRAY", 
		        		                   environment.getCurrentLocaleID());
        case 103: return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_TARGET", 
		        		                   environment.getCurrentLocaleID());
        case 104: return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_ENCLOSURE", 
		        		                   environment.getCurrentLocaleID());
        default: return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_NOT_SPECIFIED", 
		        		                   environment.getCurrentLocaleID());
    }
}

/**
 * Each element is appended with a trailing separator, and the string is then cut at the last
 * separator. Example: ["d1","d2"] gives "d1, d2, ", then "d1, d2". A null or empty vector gives
 * the not-specified text instead.
 */
private final String joinStringVector(Vector strings, String separator) {
	Debug.write(this,"In joinStringVector");
    String newString = "";
    
    if(strings == null || strings.size() == 0) {
	    newString = VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_NOT_SPECIFIED", 
		        		                   environment.getCurrentLocaleID());
	    return newString;
    }
    
    for(int i = 0; i < strings.size(); i++) {
        newString += strings.elementAt(i).toString() + separator;
    }
    
    int lastSeparator = newString.lastIndexOf(separator);
    if(lastSeparator == -1) {
        return newString;
    }
    
    newString = newString.substring(0, lastSeparator);
    return newString;
}

/**
 * The help id is the same string as PAGE_ID.
 */
public String onHelp(){
return "AMWSummaryPage";
}
}
