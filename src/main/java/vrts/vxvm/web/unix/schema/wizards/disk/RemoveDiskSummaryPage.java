/*
 * Shows the final wizard page, listing the disk group name and the chosen disks in a read-only
 * text area, and emits a finish script that may show a licence message. Both toString and
 * getScriptForOnFinish read the disk group and selection from sessionData, so showing must run
 * before either. The Next button gets status 4 and every other button gets 1.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class RemoveDiskSummaryPage extends HTMLWizardPage {
	
	public static String PAGE_ID = "RemoveDiskSummaryPage";
	private HashMap sessionData;
	private CommonEnvironment environment;

	public void init(List pageList, List pageIDList, HashMap beanList, CommonEnvironment env) {
		Debug.write(this, "In init of RemoveDiskSummaryPage");
		this.environment = env;
	}

	public void toString(JspWriter out) throws IOException {
		VmDiskGroup diskgroup = RemoveDiskWizardHandler.getDiskgroup(sessionData);
		Vector selDisks = RemoveDiskWizardHandler.getSelDisks(sessionData);
		out.write("<table border='0' width=\"86%\">\r\n");
		out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
		out.write(VxVmSchemaHandler.resource.getText("RemoveDiskSummaryPage_SUMMARY", environment.getCurrentLocaleID()));
		out.write("</td></tr>");
		out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");
                out.write(VxVmSchemaHandler.resource.getText("RemoveDiskSummaryPage_GROUPNAME", environment.getCurrentLocaleID()) + ' ' + diskgroup.getName() + '\n');
		// Selected disks appear as their toString values joined by ", ".
		out.write(VxVmSchemaHandler.resource.getText("RemoveDiskSummaryPage_DISKS",environment.getCurrentLocaleID()) + joinStringVector(selDisks, ", ") + '\n');
		out.write("</textarea></td></tr>");
		out.write("</table>\r\n");
	}

        public String getFunctionSignatureForOnFinish(){
		return "checkSFLite()";
	}

	/**
 	 * @see HTMLWizardPage#getScriptForOnFinish()
 	 */
	public String getScriptForOnFinish() {
		Debug.write(this, "getScriptForOnFinish() ");
		StringBuffer buff = new StringBuffer();
		String msg = "";
		Vector selDisks = RemoveDiskWizardHandler.getSelDisks(sessionData);
                if (selDisks != null && selDisks.size()>0) {
                        msg = VxVmLibCommon.checkVolLiteLicense(((VmDisk)selDisks.elementAt(0)).getIData());
                        msg = msg.replaceAll("\n", " ");
                }
		buff.append("var msg = \"" + msg + "\";");
		buff.append("function checkSFLite() {");
		// A non-empty message is only shown as an alert; the function still returns true, so
		// finishing goes ahead.
		buff.append("   if (msg.length > 0) {");
		buff.append("           alert(msg);");
		buff.append("   }");
		buff.append("   return true;");
		buff.append("}");
		return buff.toString();
	}
	
        
        /**
         * Appends the separator after every element and then cuts at its last occurrence;
         * ["a","b"] with ", " gives "a, b, " and then "a, b". A null or empty vector gives "".
         */
        private final String joinStringVector(Vector vec, String seperator) {
        	String retVal = "";
        	
        	if (vec == null || vec.size() == 0) {
        		return retVal;	
        	}
        	
        	for (int i = 0 ; i < vec.size() ; i++) {
        		retVal += vec.elementAt(i).toString() + seperator;	
        	}
        	
        	int id = retVal.lastIndexOf(seperator);
        	if (id == -1) {
        		return retVal;	
        	}
        	retVal = retVal.substring(0,id);
        	return retVal;
        }

	public String getPageId() {
		return PAGE_ID;
	}

	public void showing(HashMap beanList) {
		this.sessionData = beanList;
	}

	public HashMap getSessionData() {
		return sessionData;
	}

	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("RemoveDiskSummaryPage_TITLE", 
			environment.getCurrentLocaleID());
	}

	public long getButtonStatus(String buttonID) {
		if (buttonID.equals("NextButton")) {
			return 4;
		}
		return 1L;
	}

	public String onHelp(){
		return "RemoveDiskSummaryPage";
	}
}
