/*
 * Final wizard page that shows a read-only summary of the tag changes for a volume and checks
 * licensing on Finish. toString reads the volume and the add and remove tag maps from the session
 * map supplied by showing, and lists each tag name inside a textarea. getScriptForOnFinish embeds
 * any license message from VxVmLibCommon in a checkSFLite function that alerts it but still lets
 * Finish proceed.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class FSTagVolSummaryPage extends HTMLWizardPage {
  
    public static String PAGE_ID = "FSTagVolSummaryPage";
    
    private CommonEnvironment environment;
    private HashMap sessionData;
    private HashMap addTags;
    private HashMap removeTags;
    public void init(List selection, List contextList, HashMap configData, CommonEnvironment env) {
        environment = env;
    }
    
      
    public void toString(JspWriter out) throws IOException  { 
	// Refreshed from the session on every render, so the lists reflect the latest state of the
	// session map.
	addTags = FSTagVolWizardHandler.getAddTags(sessionData);
        removeTags = FSTagVolWizardHandler.getRemoveTags(sessionData);
	VmVolume vol = FSTagVolWizardHandler.getVolume(sessionData);
    
	out.write("<table border='0' width=\"86%\">\r\n");
	out.write("<tr><td class=bodyText width=\"40%\" height=22>");
        String summary = "";
	out.write(VxVmSchemaHandler.resource.getText("FSTagVolSummaryPage_SPEC", environment.getCurrentLocaleID()));
        out.write("</td></tr>");
        out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=15 readonly>");
        // Requires a volume in the session here, whereas getScriptForOnFinish also handles a
        // missing one.
        out.write(new StringBuffer().append("\n").append(VxVmSchemaHandler.resource.getText("FSTagVolSummaryPage_VOLNAME", environment.getCurrentLocaleID())).append("   ").append(vol.getName()).append('\n').toString());
	// Each section is written only when it has at least one tag.
	if (addTags.size() > 0) {
	    out.write(new StringBuffer().append("\n").append(VxVmSchemaHandler.resource.getText("ADD_TAGS", environment.getCurrentLocaleID())).append('\n').toString());
	    // Tag names come from the user's input field, so they are escaped before being written
	    // into the textarea body.
	    out.write(escapeHtml(processTags(addTags)));
	}
	if (removeTags.size() > 0) {
            out.write(new StringBuffer().append("\n").append(VxVmSchemaHandler.resource.getText("REMOVE_TAGS", environment.getCurrentLocaleID())).append('\n').toString());
	    out.write(escapeHtml(processTags(removeTags)));
	}
			
	out.write("</textarea></td></tr>");
        out.write("</table>\r\n");
   }
    
    /* get function signature of onFinish */
    public String getFunctionSignatureForOnFinish() {
        return "checkSFLite()";
    }
    
    public String getScriptForOnFinish() {
        Debug.write(this, "getScriptForOnFinish() ");
        StringBuffer script = new StringBuffer();
	String msg = "";
	VmVolume vol = FSTagVolWizardHandler.getVolume(sessionData);
        
        if (vol != null) {
            msg = VxVmLibCommon.checkVolLiteLicense(vol.getIData());
            // Newlines become spaces so the message stays on one line inside the JavaScript string
            // literal below.
            msg = msg.replaceAll("\n", " "); 
	}
        
	script.append(new StringBuffer().append("var msg = \"").append(msg).append("\";").toString());
	// checkSFLite always returns true, so the license message is a warning and never blocks
	// Finish.
	script.append("function checkSFLite() {");
        script.append("   if (msg.length > 0) {");
        script.append("           alert(msg);");
        script.append("   }");
        script.append("   return true;");
        script.append("}");
	return script.toString();
    }

    public String getPageId() {
        return PAGE_ID;
    }

    public String getDescription() {
        return "";
    }
    
    public void showing(HashMap data) {
        sessionData = data;
    }
    
    
    public HashMap getSessionData() {
        return sessionData;
    }
    
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("FSTagVolSummaryPage_TITLE", environment.getCurrentLocaleID());
    }

    /**
     * Only Next gets status 4; every other button gets 1.
     */
    public long getButtonStatus(String arg0) {
        if (arg0.equals("NextButton")) {
                return 4;
        } else {
                return 1L;
        }
    }

    public int commit(String nextOpid) {
        return 0;
    }

    /**
     * Lists the map keys in the map's iteration order, one per line with a three-space indent, and
     * ignores the values. Example: keys x and y give "   x\n   y\n".
     */
    public String processTags(HashMap list) {
           StringBuffer tags = new StringBuffer();
 
           for (String key : (Set<String>)list.keySet()) {
              tags.append("   ").append(key).append("\n");
           }
           return tags.toString();
    }

    public String onHelp() {
    return "FSTagVolSummaryPage";
    }

    /**
     * Replaces & first so entities added afterwards are not escaped again; null yields an empty
     * string.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
 /**
  * Defaults that the session maps replace on every toString.
  */
 private final void initFields()   {
      addTags = new HashMap();
      removeTags = new HashMap();
 }

 public FSTagVolSummaryPage() {
        initFields();
  }
}
