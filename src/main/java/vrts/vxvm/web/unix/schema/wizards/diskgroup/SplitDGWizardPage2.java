/*
 * A wizard page for splitting a disk group, where the user names the new group and sets an expand
 * option. init reads the source group, all group names, the split mode and that mode's selection
 * from the config map. showing then copies them into the session map under SPLITDG_ keys.
 * setParameters stores the submitted name and expand flag back into that map, and toString renders
 * the form from it. Because sessionData is only assigned in showing, showing must run before
 * setParameters, toString or getSessionData. The Next script checks the new name in the browser
 * against the existing group names.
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

public class SplitDGWizardPage2 extends HTMLWizardPage {

public static String PAGE_ID = "SplitDGWizardPage2";

private CommonEnvironment environment;

/**
 * Shared map received in showing. It stays null until then, and every later read and write of
 * wizard state goes through it.
 */
private HashMap sessionData;

// Data
private VmDiskGroup srcDG;
/**
 * Starts at -1 from this_, so no selection is published by showing unless init sets a mode from 1
 * to 4.
 */
private int splitBy;
private String newDGName;
private Vector allDGs;
/**
 * Only the vector that matches splitBy is replaced in init; the other three stay as the empty
 * vectors created in this_.
 */
private Vector selDisks, selVols, selVSets, selSPs;

/**
 * Sets defaults so the fields are never null before init runs.
 */
private void this_() {
    srcDG = null;
    splitBy = -1;
    newDGName = "";
    allDGs = new Vector();
    selDisks = new Vector();
    selVols = new Vector();
    selVSets = new Vector();
    selSPs = new Vector();
}

public SplitDGWizardPage2() {
    this_();
}

public void init(List data1, List data2, HashMap configData, CommonEnvironment e) {
    Debug.write(this, "In init of SplitDGWizardPage2");
    this.environment = e;
    srcDG = SplitDGWizardHandler.getSourceDiskgroup(configData);
    allDGs = SplitDGWizardHandler.getAllDiskgroups(configData);
    // Only the selection list for the chosen mode is fetched; for any other value, all four lists
    // remain empty.
    splitBy = SplitDGWizardHandler.getSplitBy(configData);
    // 1 = disks, 2 = volumes, 3 = volume sets, 4 = snapshot pools
    if (splitBy == 1) {
        selDisks = SplitDGWizardHandler.getSelDisks(configData);
    } else if (splitBy == 2) {
        selVols = SplitDGWizardHandler.getSelVols(configData);
    } else if (splitBy == 3) {
        selVSets = SplitDGWizardHandler.getSelVSets(configData);
    } else if (splitBy == 4) {
        selSPs = SplitDGWizardHandler.getSelSPs(configData);
    } 
    Debug.write(this, "Done init of SplitDGWizardPage2");
}

/**
 * Each key is handled on its own, and only the first value of each parameter array is used.
 * cbExpand and isExpand both write SPLITDG_EXPAND, so when both arrive, whichever the map's
 * iterator yields last decides the stored flag.
 */
public void setParameters(Map paramsVal) {
    String msg = "";
    String paramsKey = "";
    for (Iterator it = paramsVal.keySet().iterator(); it.hasNext(); ) {
        paramsKey = (String)it.next();
        String[] paramsValue = (String[])paramsVal.get(paramsKey);
        if (paramsKey.equals("DGName")) {
            String dgName = paramsValue[0];
            sessionData.put("SPLITDG_NEWDGNAME", dgName);
        }
        if (paramsKey.equals("cbExpand")) {
            if ((paramsValue[0]).equals("on")) {
                sessionData.put("SPLITDG_EXPAND", new Boolean(true));
            } else {
                sessionData.put("SPLITDG_EXPAND", new Boolean(false));
            }
        }
        if (paramsKey.equals("isExpand")) {
            if ((paramsValue[0]).equals("true")) {
                sessionData.put("SPLITDG_EXPAND", new Boolean(true));
            } else {
                sessionData.put("SPLITDG_EXPAND", new Boolean(false));
            }
        }
    }
}

public void toString(JspWriter out)
    throws IOException {
    // Values come from the session map rather than the fields, so a name or expand flag stored by
    // setParameters on an earlier submit is shown again.
    VmDiskGroup srcDG = SplitDGWizardHandler.getSourceDiskgroup(sessionData);
    String newDGName = SplitDGWizardHandler.getNewDGName(sessionData);
    boolean expand = SplitDGWizardHandler.getExpand(sessionData);

    // Browsers send a checkbox only when it is checked, so this hidden field carries the expand
    // state in both cases; expandUpdate keeps it in step with cbExpand.
    out.write("<input type=hidden name=isExpand value=\"" + expand + "\">");

    out.write("<table border='0' width='100%'>\r\n");

    out.write("<tr></tr>\r\n");
    out.write("<tr>");
    out.write("<td height='22'>&nbsp;</td>");
    out.write("</tr>");

    // Source DG
    out.write("<tr class='bodyText'>\r\n");
    out.write("<td>" + VxVmSchemaHandler.resource.getText("SplitDGWizardPage_DG_FOR_SPLIT", environment.getCurrentLocaleID()) + "  " + srcDG.getName());
    out.write("</td>");

    out.write("<tr class='bodyText'>\r\n");
    out.write("<td>" + VxVmSchemaHandler.resource.getText("SplitDGWizardPage_NEW_DGNAME", environment.getCurrentLocaleID()));
    out.write("</td>");
    // Escaping keeps a quote or angle bracket in the stored name from ending the value attribute
    // early.
    out.write("<td><input type=text name=DGName size=16 value=\"" + escapeHtml(newDGName) + "\"></td></tr>");

    out.write("<tr class='bodyText'>\r\n");
    // Whether to expand or not the panel
    out.write("<td colspan=\'2\' class='bodyText'>");
    out.write("<input type=\'checkbox\' " + "name=\'cbExpand\' ");
    if (expand) {
        out.write(" checked=\'true\'");
    }
    out.write(" onClick=\'expandUpdate()\'>");
    out.write(VxVmSchemaHandler.resource.getText("SplitDGWizardPage_EXPAND", environment.getCurrentLocaleID()));
    out.write("</td></tr>");
    out.write("<tr>");
    out.write("<td height='22'>&nbsp;</td>");
    out.write("</tr>");
    out.write("</table>\r\n");


    // The four localized messages become JavaScript globals, defined in the same script block
    // ahead of the included name_check.jsc script.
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

    out.write("<SCRIPT language=\"JavaScript\">");
    // Runs on every click of cbExpand and writes true or false into the hidden isExpand field, so
    // the next submit reports the current state.
    out.write("function expandUpdate() {");
    out.write("  osel = document.forms[0].cbExpand.checked;");
    out.write("  if (osel == true) {");
    out.write("    document.forms[0].isExpand.value = true;");
    out.write("  }");
    out.write("  else {");
    out.write("    document.forms[0].isExpand.value = false;");
    out.write("  }");
    out.write("}");
    out.write("</SCRIPT>");
}

/**
 * Names the function that getScriptForOnNext defines.
 */
public String getFunctionSignatureForOnNext() {
    return "checkNext()";
}

/**
 * Writes the existing group names as a JavaScript array named diskgroups and passes it as the last
 * argument to checkName, along with a limit of 31. A positive return code shows its error and
 * returns false, which blocks moving on.
 */
public String getScriptForOnNext() {
    StringBuffer sb = new StringBuffer();

    sb.append(JSUtility.createJSArray("diskgroups", allDGs, true));

    sb.append("function checkNext() {");
    sb.append("   name = document.forms[0].DGName.value;");
    sb.append("   ret = checkName(name, true, 31, true, true, diskgroups);");
    sb.append("   if (ret > 0) {");
    sb.append("           showErrorForCode(ret);");
    sb.append("           return false;");
    sb.append("   }");
    sb.append("   return true;");
    sb.append("}");

    return sb.toString();
}

public String getPageId() {
    return PAGE_ID;
}

/**
 * Replaces the five HTML-special characters and keeps null as null. For example, a"b<c becomes
 * a&quot;b&lt;c.
 */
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

public String getDescription() {
    return VxVmSchemaHandler.resource.getText("SplitDGWizardPage2_DESCR", environment.getCurrentLocaleID());
}

/**
 * Publishes what init read: the source group, the mode as an Integer, and the one selection list
 * for that mode. With splitBy at -1 or any value outside 1–4, no selection key is written.
 */
public void showing(HashMap data) {
    sessionData = data;

    sessionData.put("SPLITDG_SRCDG", srcDG);
    sessionData.put("SPLITDG_BY", new Integer(splitBy));

    if (splitBy == 1) {
        sessionData.put("SPLITDG_SELDISKS", selDisks);
    } else if (splitBy == 2) {
        sessionData.put("SPLITDG_SELVOLS", selVols);
    } else if (splitBy == 3) {
        sessionData.put("SPLITDG_SELVSETS", selVSets);
    } else if (splitBy == 4) {
        sessionData.put("SPLITDG_SELSPS", selSPs);
    }

}

/**
 * Returns the same code whatever button was pressed.
 */
public int commit(String buttonPressed) {
    return 4;
}

public HashMap getSessionData() {
    return sessionData;
}

public String getTitle() {
    return VxVmSchemaHandler.resource.getText("SplitDGWizardPage2_TITLE", environment.getCurrentLocaleID());
}

/**
 * Finish and Previous share code 4; every other button name, Next included, gets 1.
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
	return "SplitDGWizardPage2";
}    

}
