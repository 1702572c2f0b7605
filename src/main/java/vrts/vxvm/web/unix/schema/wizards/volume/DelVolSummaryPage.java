/*
 * Renders the summary page of the delete-volume wizard. showing stores the session data, which
 * toString and getScriptForOnFinish both read through DelVolWizardHandler's getters, so it must be
 * called before either. toString writes a read-only text area listing the selected volumes and
 * volume sets. getScriptForOnFinish emits the checkSFLite JavaScript function named by
 * getFunctionSignatureForOnFinish, which alerts a license message when finishing.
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

public class DelVolSummaryPage extends HTMLWizardPage {
    
    public static String PAGE_ID = "DelVolSummaryPage";
    
    private HashMap sessionData;
    private CommonEnvironment environment;
    
    public void init(List contextList, List selectionList, HashMap config, CommonEnvironment environment) {
        Debug.write(this, "In init of DelVolSummaryPage");
        this.environment = environment;
    }
    
    public void showing(HashMap sData) {
        sessionData = sData;  
    }
    
    public HashMap getSessionData() { return sessionData; }
    
    public String getTitle() {
        return vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("DelVolSummaryPage_TITLE", environment.getCurrentLocaleID());
    }
            
    /**
     * Only NextButton gets status 4; every other button name gets 1.
     */
    public long getButtonStatus(String button) {
        if (button.equals("NextButton"))
            return 4;
        else 
            return 1L;
    }
    
    public void toString(JspWriter webwriter)throws IOException {
        Debug.write(this, "In toString ");  

        Vector vols = DelVolWizardHandler.getSelVolumes(sessionData);
        Vector vsets = DelVolWizardHandler.getSelVsets(sessionData);     
        
        webwriter.write("<table border='0' width=\"86%\">\r\n");
        
        webwriter.write("<tr>" +
        "<td class=bodyTextBold width=\"40%\" height=22>" +
        vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("DelVolSummaryPage_SUMMARY",environment.getCurrentLocaleID()) +
        "</td></tr>"); 
        
        webwriter.write("<tr>" +      
        "<td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");
        
        // Each section is written only when its list is non-empty, so with nothing selected the
        // text area stays blank.
        if (vols.size() > 0)
            webwriter.write(vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("DelVolSummaryPage_VOLUMES", environment.getCurrentLocaleID()) + joinStringVector(vols, ", ") + "\n\n");        
        
        if (vsets.size() > 0)
            webwriter.write(vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("DelVolSummaryPage_VSET_VOLUMES", environment.getCurrentLocaleID()) + joinStringVector(vsets, ", ") + "\n\n");        
        
        webwriter.write("</textarea></td></tr>");
        
        webwriter.write("</table>\r\n");
        
        Debug.write(this, "Done with building html page");
    }
    
    public String getFunctionSignatureForOnFinish() {
        return "checkSFLite()";
    }
    
    public String getScriptForOnFinish() {
        Debug.write(this, "getScriptForOnFinish() ");  
        StringBuffer retBuff = new StringBuffer();
        StringBuffer msg = new StringBuffer();
        
        Vector vols = DelVolWizardHandler.getSelVolumes(sessionData);
        Vector vsets = DelVolWizardHandler.getSelVsets(sessionData);     
        
        // The license check uses the first selected volume, or the first volume set when no volume
        // is selected. If neither exists, msg stays empty.
        if (vols == null || vols.size() <= 0) {
            if (vsets != null && vsets.size() > 0) {
                // Newlines are replaced with spaces because a raw newline inside the quoted
                // JavaScript string literal would break the script.
                msg = new StringBuffer(VxVmLibCommon.checkVolLiteLicense(((VmVolumeSet)vsets.elementAt(0)).getIData()).replaceAll("\n"," "));
            }
        }
        else {
            msg = new StringBuffer(VxVmLibCommon.checkVolLiteLicense(((VmVolume)vols.elementAt(0)).getIData()).replaceAll("\n"," "));
        }
        
        // The generated function always returns true, so finishing goes ahead whether or not the
        // alert is shown.
        retBuff.append("var msg = \"" + msg + "\";");
        retBuff.append("function checkSFLite() {");
        retBuff.append("   if (msg.length > 0) {");        
        retBuff.append("           alert(msg);");       
        retBuff.append("   }");
        retBuff.append("   return true;");        
        retBuff.append("}");
        
        return retBuff.toString();
    }
    
    /**
     * Appends the delimiter after every element, then cuts at its last occurrence. For example,
     * ["a", "b"] with ", " builds "a, b, " and returns "a, b". A null or empty vector gives the
     * localized not-specified text instead.
     */
    private final String joinStringVector(Vector vector, String delim) {
        String str = "";
        if (vector == null || vector.size() == 0)
            return vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_NOT_SPECIFIED", environment.getCurrentLocaleID());
        
        for (int i=0; i< vector.size(); i++) {
            str += vector.elementAt(i).toString()+delim;
        }
        int last = str.lastIndexOf(delim);
        if (last == -1)
            return str;
        return str.substring(0, last);
    }
    
    public String getPageId() {
        return PAGE_ID;
    }
    
    public String onHelp() {
        return "DelVolSummaryPage";
    }
    
}
