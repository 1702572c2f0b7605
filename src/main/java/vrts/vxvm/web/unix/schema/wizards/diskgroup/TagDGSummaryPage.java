/*
 * A read-only summary page that lists the disk group name and the tags that will be added and
 * removed. All data is read from the session map at render time, since showing only stores that
 * map. The Finish script may show a license message from VxVmLibCommon, but it never stops Finish.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/*
 * Summary page for TagDGWizard
 */
public class TagDGSummaryPage extends HTMLWizardPage {

public static String PAGE_ID = "TagDGSummaryPage";

private CommonEnvironment environment;
private HashMap sessionData;
/**
 * Reset from the session map in each toString call.
 */
boolean isAdd;
private HashMap addTags;
private HashMap removeTags;

private void this_() {
    isAdd = true;
}

public TagDGSummaryPage() {
    this_();
}

public void init(List data1, List data2, HashMap data3, CommonEnvironment e) {
    this.environment = e;
}

public void toString(JspWriter out) throws IOException {
    // Read on every render, so the summary reflects edits made on earlier pages; the map must have
    // been set by showing.
    isAdd = TagDGWizardHandler.isAddTag(sessionData);
    addTags = TagDGWizardHandler.getAddTags(sessionData);
    removeTags = TagDGWizardHandler.getRemoveTags(sessionData);
    VmDiskGroup dg = TagDGWizardHandler.getDiskgroup(sessionData);
    
    out.write("<table border='0' width=\"86%\">\r\n");
    out.write("<tr>");
    out.write("<td class=bodyText width=\"40%\" height=22>");
    
    String msg = "";
    if (isAdd) {
        msg = VxVmSchemaHandler.resource.getText("TagDGSummaryPage_SPEC", environment.getCurrentLocaleID());
    } else {
        msg = VxVmSchemaHandler.resource.getText("TagDGSummaryPage_SPEC", environment.getCurrentLocaleID());
    }
    out.write(msg);
    
    out.write("</td>");
    out.write("</tr>");
    
    out.write("<tr>");
    out.write("<td class=bodyText><textarea name=summary cols=60 rows=15 readonly>");
    // for disk group name
	out.write("\n" + VxVmSchemaHandler.resource.getText("TagDGSummaryPage_DGNAME", environment.getCurrentLocaleID()) + "   " + escapeHtml(dg.getName()));
	out.write("\n");

    // Each section, heading included, is written only when its map has at least one entry.
    if (addTags.size() > 0) {
        out.write("\n" + VxVmSchemaHandler.resource.getText("ADD_TAGS", environment.getCurrentLocaleID()));
        out.write("\n");
    	// write out the tag name and value pairs
        out.write(escapeHtml(processTags(addTags)));    	
    }
    if (removeTags.size() > 0) {
        out.write("\n"+VxVmSchemaHandler.resource.getText("REMOVE_TAGS", environment.getCurrentLocaleID()));
        out.write("\n");
        out.write(escapeHtml(processTags(removeTags)));
    }
    out.write("</textarea></td>");
    out.write("</tr>");

    out.write("</table>\r\n");
}

public String getFunctionSignatureForOnFinish() {
    return "checkSFLite()";
}

/**
 * The message is empty when there is no disk group. Newlines are replaced by spaces so the text
 * fits inside a one-line JavaScript string literal. checkSFLite alerts only when the message is
 * non-empty and always returns true, so Finish proceeds either way.
 */
public String getScriptForOnFinish() {
    Debug.write(this, "getScriptForOnFinish() ");
    StringBuffer sb = new StringBuffer();

    String msg = "";
    VmDiskGroup dg = TagDGWizardHandler.getDiskgroup(sessionData);
    if (dg != null) {
        msg = VxVmLibCommon.checkVolLiteLicense(dg.getIData());
        msg = msg.replaceAll("\n", " ");
    }

    sb.append("var msg = \"" + msg + "\";");
    sb.append("function checkSFLite() {");
    sb.append("   if (msg.length > 0) {");
    sb.append("           alert(msg);");
    sb.append("   }");
    sb.append("   return true;");
    sb.append("}");
    
    return sb.toString();
}

public String getPageId() {
    return PAGE_ID;
}

public String getDescription() {
    return "";
}

public void showing (HashMap data) { 
    this.sessionData = data;
}

public HashMap getSessionData() {
    return sessionData;
}

private static String escapeHtml(String s) {
    if (s == null) {
        return null;
    }
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
        }
    }
    return sb.toString();
}

public String getTitle() {
    String msg = "";
    msg = VxVmSchemaHandler.resource.getText("TagDGSummaryPage_TITLE", environment.getCurrentLocaleID());
    return msg;
}

/**
 * Next gets code 4, and every other button name gets 1.
 */
public long getButtonStatus(String buttonName) {
    if (buttonName.equals("NextButton")) {
        return 4;
    }
    
    return 1L;
}


/**
 * Returns the same code whatever button was pressed.
 */
public int commit(String buttonPressed) {
    return 0;
}

/**
 * Formats the given tags as one "name" or "name=value" line each
 */
public String processTags(HashMap srctags) {
    StringBuffer result = new StringBuffer();
    for (Iterator iter = srctags.keySet().iterator();iter.hasNext();) {
    	String tk = (String)iter.next();
    	result.append("   ");
    	result.append(tk);
    	String tvalue = (String)srctags.get(tk);
    	if (tvalue != null && tvalue.length()>0) {
    		result.append("=");
    		result.append(tvalue);
        	result.append("\n");    		
    	} else {
        	result.append("\n");    		    		
    	}
    }
    return result.toString();
}

public String onHelp() {
    return "TagDGSummaryPage";
} 

}
