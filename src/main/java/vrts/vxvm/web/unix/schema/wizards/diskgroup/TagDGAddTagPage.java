/*
 * A wizard page for adding one tag to a disk group or editing one. showing loads the group's tag
 * map and the selected tag name from the session map, then looks up the selected tag's value.
 * toString prefills the name and value inputs with these. setParameters applies the submitted pair
 * to both the full tag map and the pending-additions map, then writes both back with the selection
 * cleared. The page depends on showing running first: it sets sessionData and guarantees the
 * non-null sel_tagname and sel_tagvalue that toString trims.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class TagDGAddTagPage extends HTMLWizardPage {

public static String PAGE_ID = "TagDGAddTagPage";

private CommonEnvironment environment;

private HashMap configData;
/**
 * Assigned only in showing; setParameters reads from it and writes to it.
 */
private HashMap sessionData;

private VmDiskGroup dg;

/**
 * Name of the tag being edited, or "" when adding a new tag; showing never leaves it null.
 */
private String sel_tagname;
private String sel_tagvalue;
/**
 * Pending additions; this map and dgtags are replaced by the session's maps at the start of
 * setParameters.
 */
private HashMap addtags;
/**
 * The group's full tag set as displayed, keyed by tag name.
 */
private HashMap dgtags;
private boolean isAdd;


private void this_() {
    addtags = new HashMap();
    dgtags = new HashMap();
    isAdd = true;
}

public TagDGAddTagPage() {
    this_();
}

public void init(List data1, List data2, HashMap data3, CommonEnvironment e) {
	Debug.write(this, "Init TagDGAddTagPage");
    this.environment = e;
    this.configData = data3;
}

/**
 * Form values default to "" when their keys are absent; only the first value of each array is
 * used.
 */
public void setParameters(Map paramsVal) {
    Debug.write(this, "In SetParameters of TagDGAddTagPage");
    String tagName = "";
    String tagValue = "";
    for( Iterator it = paramsVal.keySet().iterator(); it.hasNext(); ) {
       String paramsKey = (String)it.next();
       String[] paramsValue = (String[])paramsVal.get(paramsKey);
       if (paramsKey.equals("tagname")) {
          tagName = paramsValue[0];
          Debug.write(this, "tagname :"+paramsValue[0]);
       }
       if (paramsKey.equals("tagvalue")) {
          tagValue = paramsValue[0];
          Debug.write(this, "tagvalue :"+paramsValue[0]);
       }
    }

    dgtags = TagDGWizardHandler.getDGTags(sessionData);
    addtags = TagDGWizardHandler.getAddTags(sessionData);
    if (tagValue == null) {
    	tagValue = "";
    }   
    
    // An empty selected name means add mode; a non-empty one means the page was opened to edit
    // that tag.
    if (sel_tagname == null || sel_tagname.length()<=0) {
	// When adding a new tag
    	if (tagName == null || tagName.length()<=0) {
    		// if tag name is empty, skip
    	} else {
            // If the name already exists, put overwrites its value in both maps rather than adding
            // a duplicate.
            dgtags.put(tagName, tagValue);
            addtags.put(tagName, tagValue);
    	}
    } else {
	// When modifying an existing tag
    	if (tagName != null && tagName.length() > 0 && tagName.equals(sel_tagname)) {
    		// if tag name is same as selected tag name, just update the value
            dgtags.put(sel_tagname, tagValue);
            addtags.put(sel_tagname, tagValue);
    	} else {
    		// otherwise drop the selected tag
            dgtags.remove(sel_tagname);
            // will replace with new value, if same name exist. otherwise, add
            dgtags.put(tagName, tagValue);
            // The old name is removed from addtags as well, so only the new name gets added.
            addtags.remove(sel_tagname);
            addtags.put(tagName, tagValue);
    	}
    }

    // The stored selection is reset to empty and the add flag is set, with both maps written back.
    sessionData.put("TAGDG_SELECTEDTAGNAME", "");
    sessionData.put("TAGDG_DGTAGS", dgtags);
    sessionData.put("TAGDG_ADDTAGS", addtags);
    sessionData.put("TAGDG_ISADD", new Boolean(true));
}
  
public void toString(JspWriter out)
    throws IOException {
    Debug.write(this, "in: toString... ");

    out.write("<table border='0' width='100%'>\r\n");
    
    out.write("<tr class=\'bodyText\'>\r\n");
    out.write("<td>" + VxVmSchemaHandler.resource.getText("TAG_NAME") + "</td>");
    // trim is called directly, so sel_tagname and sel_tagvalue must already be set by showing.
    out.write("<td><input type=text name=tagname id=tagname size=16 value=\"" + escapeHtml(sel_tagname.trim()) + "\"></td>");
    out.write("</tr>");

    out.write("<tr class=\'bodyText\'>\r\n");
    out.write("<td>" + VxVmSchemaHandler.resource.getText("TAG_VALUE") + "</td>");
    out.write("<td><input type=text name=tagvalue id=tagvalue size=16 value=\"" + escapeHtml(sel_tagvalue.trim()) + "\"></td>");
    out.write("</tr>");
   
	out.write("</table>\r\n");
    Debug.write(this, "Done: toString... ");

    out.write("<SCRIPT language=\"JavaScript\">");
    
    // Creates JavaScript arrays that hold references to the two inputs; checkNext reads the name
    // from name_fields[0] and the value from val_fields[0].
    Vector name_fields = new Vector();
    name_fields.add("document.forms[0].tagname");
    out.write(JSUtility.createJSArray("name_fields", name_fields, false));

    Vector val_fields = new Vector();
    val_fields.add("document.forms[0].tagvalue");
    out.write(JSUtility.createJSArray("val_fields", val_fields, false));
    
    out.write("</SCRIPT>");

    // The localized messages are defined as globals before name_check.jsc is included in the same
    // block.
    String ERR_EMPTY_MSG = VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EMPTY_MSG",1,true);
    String ERR_LENGTH_MSG = VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_LENGTH_MSG",1,true);
    String ERR_NON_ASCII_MSG = VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG",1,true);
    String ERR_EXISTS_MSG = VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG",1,true); 

    out.write("<SCRIPT language=\"JavaScript\">");
    out.write("var checkName_ERR_EMPTY_MSG = \"" + ERR_EMPTY_MSG + "\";");
    out.write("var checkName_ERR_LENGTH_MSG = \"" + ERR_LENGTH_MSG + "\";");
    out.write("var checkName_ERR_NON_ASCII_MSG = \"" + ERR_NON_ASCII_MSG + "\";");
    out.write("var checkName_ERR_EXISTS_MSG = \"" + ERR_EXISTS_MSG + "\";");
    out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");

    out.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));
    out.write("</SCRIPT>");
    
}

public String getFunctionSignatureForOnNext() {
    return "checkNext()";
}

/**
 * Localized reserved names are emitted as JavaScript variables. checkNext rejects a tag name equal
 * to any of the four with an alert, then runs checkName on the name with a limit of 256. An empty
 * value passes without further checks. A non-empty value goes through checkName with false as the
 * second argument, and any positive code shows its error and blocks Next.
 */
public String getScriptForOnNext() {
    Debug.write(this, "getScriptForOnNext() ");
    StringBuffer sb = new StringBuffer();

    sb.append("var siteid = \""+ VxVmSchemaHandler.resource.getText("SITEID",environment.getCurrentLocaleID()) +"\";");
    sb.append("var site = \""+ VxVmSchemaHandler.resource.getText("SITE",environment.getCurrentLocaleID()) +"\";");
    sb.append("var udid = \""+ VxVmSchemaHandler.resource.getText("UDID",environment.getCurrentLocaleID()) +"\";");
    sb.append("var vdid = \""+ VxVmSchemaHandler.resource.getText("VDID",environment.getCurrentLocaleID()) +"\";");
    sb.append("var reserved_name = \""+ VxVmSchemaHandler.resource.getText("RESERVED_TAG_NAME",environment.getCurrentLocaleID()) +"\";");
    sb.append("function checkNext() {");
    sb.append("   name = name_fields[0].value;");
    sb.append("   if ((name == siteid) || (name == site) || (name == udid) || (name == vdid)) {");
    sb.append("           alert(name + reserved_name);");
    sb.append("           return false;");
    sb.append("   }");
    sb.append("   ret = checkName(name, true, 256, true, false, null);");
    sb.append("   if (ret > 0) {");
    sb.append("       showErrorForCode(ret);");
    sb.append("       return false;");
    sb.append("   }");
    sb.append("   val = val_fields[0].value;");
    sb.append("   if (val == \"\") {");
    sb.append("       return true;");
    sb.append("   }");
    sb.append("   ret = checkName(val, false, 256, true, false, null);");
    sb.append("   if (ret > 0) {");
    sb.append("       showErrorForCode(ret);");
    sb.append("       return false;");
    sb.append("   }");
    sb.append("   return true;");
    sb.append("}");
    
    return sb.toString();
}

public String getDescription() {
    return VxVmSchemaHandler.resource.getText("TagDGAddTagPage_DESCR", environment.getCurrentLocaleID());
}

/**
 * Returns the same code whatever button was pressed.
 */
public int commit(String buttonPressed) {
    return 1;
}

/**
 * Resolves the edit target from the session: a non-empty selected name gets its value from dgtags,
 * with null turned into "". Otherwise both fields become "", which puts the page in add mode.
 */
public void showing(HashMap data) { 
	this.sessionData = data;

    dgtags = TagDGWizardHandler.getDGTags(this.sessionData);
    sel_tagname = TagDGWizardHandler.getSelTagName(this.sessionData);
    if (sel_tagname != null && sel_tagname.length() > 0) {
        sel_tagvalue = getTagValue(dgtags, sel_tagname);
        if (sel_tagvalue == null) {
        	sel_tagvalue = "";
        }
    } else {
        sel_tagname = "";
        sel_tagvalue = "";
    }
    
    this.sessionData.put("TAGDG_ISADD", new Boolean(true));
}

/**
 * Returns "" when the map is empty, lacks the key, or maps the key to null. For example, {a=1}
 * with "b" gives "", and with "a" gives "1".
 */
public String getTagValue(HashMap srctags, String tagname) {
    String tagvalue = "";
    if (srctags.size() > 0 && srctags.containsKey(tagname)) {
       tagvalue = (String)srctags.get(tagname);
       if (tagvalue == null) {
           tagvalue = "";
       }
    }
    return tagvalue;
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
    return VxVmSchemaHandler.resource.getText("TagDGAddTagPage_TITLE", environment.getCurrentLocaleID());
}

/**
 * Finish and Previous share code 4; every other button name gets 1.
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

public String onHelp(){             
    return "TagDGAddTagPage";
}

}
