/*
 * Builds the closing summary page, listing the chosen destination disks in manual mode or a short
 * notice in automatic mode, and supplies the script run when Finish is pressed. The script shows
 * the message from the disk group's licence check, if it is not empty, and then lets the finish go
 * ahead. The page depends on the session map from showing and on the AUTO_MANUAL, NEW_DISKS and
 * DISKGROUP entries placed by the other pages and the handler.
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

public class MoveVolumeWizardPage3 extends HTMLWizardPage {
    /**
     * This is unique wizardPageIdString
     */
    public static String PAGE_ID = "MoveVolumeWizardPage3";
    private CommonEnvironment environment;
    private HashMap configData;
    private HashMap sessionData;

    public void init(List dataList, List selectionNames, HashMap configData, 
            CommonEnvironment environment) {
        Debug.write(this, "In init of EvacuateDiskPage3");
        this.environment = environment;
        this.configData = configData;
    }

    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    // this method is esp called to generate the html of the page
    // using the model and the data
    public void toString(JspWriter out) throws IOException {
        out.write("<table border='0' width=\"86%\">\r\n");
        String str = "";
        out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
        // AUTO_MANUAL must be present, because it is unboxed directly; manual mode also reads
        // NEW_DISKS without a null check.
        if (((Boolean)sessionData.get(MoveVolumeWizardHandler.AUTO_MANUAL)).booleanValue() == false) {
            str = VxVmSchemaHandler.resource.getText("MoveVol_summ_manual", environment.getCurrentLocaleID());
            out.write(str);
            out.write("</td></tr>");
            out.write("<tr><td>");
            out.write("<table width='100%' border=0 cellspacing=0 cellpadding=2 class=leftPane><tbody>");
            out.write("<tr><td colspan='2' class='bodyText'><textarea name=summary cols=50 rows=8 readonly>");
            Vector diskvec = (Vector)sessionData.get(MoveVolumeWizardHandler.NEW_DISKS);
            // Each disk is written on its own line inside the read-only text area, using its
            // string form.
            for (int i = 0; i < diskvec.size(); i++)
                out.write((diskvec.elementAt(i))+"\n");
            out.write("</textarea></td></tr>");
            out.write("</table></td></tr>");
        }
        else {
            str = VxVmSchemaHandler.resource.getText("MoveVol_summ_auto", environment.getCurrentLocaleID());
            out.write(str);
            out.write("</td></tr>");
        }
        out.write("</table>");
    }
    /**
     * The name returned here must match the function defined in getScriptForOnFinish.
     */
    public String getFunctionSignatureForOnFinish() {
        return "checkSFLite()";
    }
    public String getScriptForOnFinish() {
        Debug.write(this,"getScriptForOnFinish() ");
        StringBuffer returnStr = new StringBuffer();

        String msg = "";
        VmDiskGroup dg = (VmDiskGroup)configData.get(MoveVolumeWizardHandler.DISKGROUP);
        // Without a disk group, msg stays empty and the script never shows an alert.
        if( dg!=null)
        {
          msg = VxVmLibCommon.checkVolLiteLicense(dg.getIData());
          // Newlines become spaces because a raw line break would end the JavaScript string;
          // backslashes are escaped before quotes so that the backslash added for each quote is
          // not doubled.
          msg = msg.replaceAll("\n", " ");
          // keep the message a valid JavaScript string literal
          msg = msg.replace("\\", "\\\\").replace("\"", "\\\"");
        }

        returnStr.append("var msg = \"" + msg +"\";");
        returnStr.append("function checkSFLite() {");
        returnStr.append("   if (msg.length > 0) {");
        returnStr.append("           alert(msg);");
        returnStr.append("   }");
        // checkSFLite always returns true, so the message is only a warning and never blocks
        // finishing.
        returnStr.append("   return true;");
        returnStr.append("}");

        return returnStr.toString();
    }

    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("MoveVol_Page3_Desc", environment.getCurrentLocaleID());
    }
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("MoveVolWizard_TITLE", environment.getCurrentLocaleID());
    }
    /**
     * Finish, Previous, Cancel and Help get 1; any other button name, such as Next, gets 4.
     */
    public long getButtonStatus(String buttonName){
        if (buttonName.equals("FinishButton")){
                return 1L;
        }
        else if (buttonName.equals("PreviousButton")){
                return 1L;
        }
        else if (buttonName.equals("CancelButton")){
                return 1L;
        }
        else if(buttonName.equals("HelpButton")) {
                return 1L;
        }
        else
                return 4;
    }

    public String onHelp() {
        return PAGE_ID;
    }

	private final void initFields() {
        configData = null;
        sessionData = null;
	}

    public MoveVolumeWizardPage3() {
		initFields();
    }
}
