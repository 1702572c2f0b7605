/*
 * Shows a read-only summary of the disk group to be destroyed and, on Finish, shows a license
 * notice when there is one. init reads the group from the session through DestroyDGWizardHandler,
 * and toString prints the group's name in a textarea. getScriptForOnFinish builds checkSFLite, the
 * function that getFunctionSignatureForOnFinish names.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class DestroyDGSummaryPage extends HTMLWizardPage {

public static String PAGE_ID ="DestroyDGSummaryPage";

private HashMap sessionData;
private CommonEnvironment environment;

private VmDiskGroup  dg;


public void init(List ihandlerList, List iopHandlerList, HashMap isessionData,
     CommonEnvironment ienvironment) {
        Debug.write(this, "In init of DestroyDGSummaryPage");
         this.environment = ienvironment;
	 dg = DestroyDGWizardHandler.getDiskgroup(isessionData);
}


public void showing(HashMap isessionData) {
      this.sessionData = isessionData;
}


public HashMap getSessionData() {
      return this.sessionData;
}


public String getTitle() {
      return VxVmSchemaHandler.resource.getText("DestroyDGSummaryPage_TITLE",environment.getCurrentLocaleID());
}


/**
 * Only Next returns 4; every other button returns 1.
 */
public long getButtonStatus(String buttonName) {
      long returnValue = 1L;
      if (buttonName.equals("NextButton")) {
          returnValue = 4;
      }
      return returnValue;
}

public void toString(JspWriter out)
throws IOException {

      out.write("<table border='0' width=\"86%\">\r\n" );
      out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
      out.write(VxVmSchemaHandler.resource.getText("DestroyDGSummaryPage_SUMMARY",environment.getCurrentLocaleID()));
      out.write("</td></tr>");
        out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");

        String text = VxVmSchemaHandler.resource.getText("DestroyDGSummaryPage_DISKGROUP",environment.getCurrentLocaleID());
        // The resource label and the group name are written unencoded into the readonly textarea,
        // followed by two newlines.
        out.write(text + dg.getName() + "\n\n");

        out.write("</textarea></td></tr>");

      out.write("</table>\r\n" );

}

	public String getFunctionSignatureForOnFinish() {
		return "checkSFLite()";
	}


	/**
	 * Script that alerts the license message, if any, before finishing.
	 */
	public String getScriptForOnFinish() {
		Debug.write(this, "getScriptForOnFinish() ");
		StringBuffer buffer = new StringBuffer();
		String msg = "";
		// Without a disk group the message stays empty, so checkSFLite skips the alert.
		if (dg != null)
			msg = VxVmLibCommon.checkVolLiteLicense(dg.getIData());
		// Newlines become spaces because a raw newline would break the one-line JavaScript string
		// literal written below; for example "a\nb" becomes "a b".
		msg = msg.replaceAll("\n", " ");
		
		buffer.append("var msg = \"").append(msg).append("\";");
		buffer.append("function checkSFLite() {");
	
		buffer.append("   if (msg.length > 0) {");
		buffer.append("           alert(msg);");
		buffer.append("   }");
		// checkSFLite always returns true, so the notice informs the user but never stops the
		// finish.
		buffer.append("   return true;");

		buffer.append("}");

		return buffer.toString();
	}

	
	public String getPageId() {
		return PAGE_ID;
	}
	
	public String onHelp() {
		return  "DestroyDGSummaryPage";
	}

}
