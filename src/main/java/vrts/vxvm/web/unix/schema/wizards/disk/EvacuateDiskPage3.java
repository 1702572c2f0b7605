/*
 * Renders the evacuate disk summary from the session map set by showing: in manual mode it lists
 * the disks stored under NEW_DISKS, otherwise it shows the automatic-mode text. It also supplies
 * an on-finish script whose checkSFLite function shows a license message for the selected disk,
 * taken from SEL_DISK in the config data, before letting the finish go ahead.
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
import vrts.vxvm.util.objects2.VmDisk;

/**
* Summary page of the evacuate disk wizard.  Shows the chosen
* evacuation mode and, for manual mode, the selected disks.
*/
public class EvacuateDiskPage3 extends HTMLWizardPage {
    public static String PAGE_ID = "EvacuateDiskPage3";
    private CommonEnvironment environment;
    private HashMap configData;
    private HashMap sessionData;
    private VmDisk disk;

    public void init(List valids, List msgs, HashMap configData, CommonEnvironment enc)
    {
        Debug.write(this,"In init of EvacuateDiskPage3");


        environment = enc;

        this.configData = configData;
        // Read once at init; null if the config data has no SEL_DISK, which getScriptForOnFinish
        // allows for.
        disk = (VmDisk)configData.get("SEL_DISK");

    }


    public void showing(HashMap session)
    {
        sessionData = session;

        }

    public HashMap getSessionData()
    {
            return sessionData;
    }

        public void toString(JspWriter out)
        throws IOException
    {

        out.write("<table border='0' width=\"86%\">\r\n");
        out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
        // Any AUTO_MANUAL value other than "auto" counts as manual; the entry must be present,
        // since equals is called on it.
        if(!sessionData.get("AUTO_MANUAL").equals("auto")) {
                out.write(vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("EvacuateDisk_summ_manual", environment.getCurrentLocaleID()));
        out.write("</td></tr>");
                out.write("<tr><td>");
                out.write("<table width='100%' border=0 cellspacing=0 cellpadding=2 class=leftPane><tbody>");
                out.write("<tr><td colspan='2' class='bodyText'><textarea name=summary cols=50 rows=8 readonly>");

                // Each disk is written through its own string form, one per line, into a read-only
                // text area; the vector must exist in manual mode.
                Vector newdisk = (Vector)sessionData.get("NEW_DISKS");

                for(int ii=0;ii < newdisk.size(); ii++){
                out.write(""+newdisk.elementAt(ii)+'\n');
                        }
        out.write("</textarea></td></tr>");
                out.write("</table></td></tr>");

        }
        else {
                out.write(vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("EvacuateDisk_summ_auto", environment.getCurrentLocaleID()));
        out.write("</td></tr>");
        }
        out.write("</table>");
    }

    /**
     * Names the function declared by getScriptForOnFinish, so the two must stay in step.
     */
    public String getFunctionSignatureForOnFinish() {
        return "checkSFLite()";
    }

    public String getScriptForOnFinish() {
        Debug.write(this, "getScriptForOnFinish() ");
        StringBuffer jsScript = new StringBuffer();
        String msg = "";
        // With no selected disk msg stays empty, so the script never alerts.
        if(disk != null){
            msg = vrts.vxvm.util.VxVmLibCommon.checkVolLiteLicense(disk.getIData());
            // Newlines become spaces because the message is placed inside a single-line JavaScript
            // string literal.
            msg = msg.replaceAll("\n", " ");
        }
        jsScript.append("var msg = \""+msg+"\";");
        jsScript.append("function checkSFLite() {");
        jsScript.append("   if (msg.length > 0) {");
        jsScript.append("           alert(msg);");
        jsScript.append("   }");
        // Always returns true, so the alert only informs and never blocks the finish.
        jsScript.append("   return true;");
        jsScript.append("}");
        return jsScript.toString();
    }

    public String getDescription() {
        return vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("EvacuateDisk_Page3_Desc", environment.getCurrentLocaleID());
    }

    public String getTitle() {
        return vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("EvacuateDisk_Title", environment.getCurrentLocaleID());
    }

    public long getButtonStatus(String buttonName)
    {
            // Finish, Previous, Cancel and Help get 1; any other button, such as Next, gets 4.
            if(buttonName.equals("FinishButton"))
                                return 1L;
            if(buttonName.equals("PreviousButton"))
                                return 1L;
		    if(buttonName.equals("CancelButton"))
                                return 1L;
		    if(buttonName.equals("HelpButton"))
                                return 1L;
		    else
                                return 4;
    }

    public String onHelp() {
           return "EvacuateDiskPage3";
    }

            /**
    * initializes fields when a constructor is called
    */
   private final void initFields()
   {
           configData = null;
           sessionData  = null;
           disk = null;
   }

    public EvacuateDiskPage3() {
        super();
        this.initFields();
    }

}
