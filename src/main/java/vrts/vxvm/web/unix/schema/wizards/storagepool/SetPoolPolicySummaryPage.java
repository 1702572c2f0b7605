/*
 * Renders the read-only summary of the wizard (disk group, pool name and the two chosen policies)
 * and supplies the JavaScript run when Finish is pressed. init takes the pool, the option lists
 * and the pool's data object from the configuration data; showing stores the session map whose
 * codes toString turns back into option text. getScriptForOnFinish defines checkSFLite, the
 * function named by getFunctionSignatureForOnFinish, which alerts a license message when
 * VxVmLibCommon returns a non-empty one.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.EnumAutogrowType;
import vrts.salloc.storagepool.EnumSelfSufficientType;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class SetPoolPolicySummaryPage extends HTMLWizardPage {

    public static String PAGE_ID = "SetPoolPolicySummaryPage";

    private HashMap sessionData; //controller data

    private CommonEnvironment environment;

    private StoragePoolObject selSP;

    private Vector listAutogrow;

    private Vector listSelfSufficient;

    /**
     * Pool data object stored by the handler under SPOBJ; used only for the license check in
     * getScriptForOnFinish.
     */
    private IData data;

    public SetPoolPolicySummaryPage() {
        initFields();
    }


    /**
     * Reads the selected pool, the policy choices and the pool data object
     * from the wizard configuration data.
     */
    public void init(List containers, List selectedIds, HashMap configData,
                     CommonEnvironment env) {
        Debug.write(this, "init - SetPoolPolicySummaryPage");

        selSP = SetPoolPolicyWizardHandler.getSelSP(configData);
        listAutogrow = SetPoolPolicyWizardHandler.getAutogrow(configData);
        listSelfSufficient =
            SetPoolPolicyWizardHandler.getSelfSufficient(configData);
        // null when the key is missing, which leaves the Finish script's message empty.
        data = (IData) configData.get(SetPoolPolicyWizardHandler.SPOBJ);

        environment = env;
    }


    public void showing(HashMap sd) {
        // Keeps the session map that toString reads the chosen codes from.
        sessionData = sd;
    }


    public HashMap getSessionData() {
        return sessionData;
    }


    /**
     * each page should define its own titlebar text
     */
    public String getTitle() {
        return VxVmSchemaHandler.resource.
            getText("SetPoolPolicySummaryPage_TITLE",
                    environment.getCurrentLocaleID());
    }



    /**
     * Override this method if need to change back/next/cancel/finish buttons of
     * WizardControl.
     *
     */
    public long getButtonStatus(String sButtonName) {
        // Opposite to the policy page: here Next gets 4 while Finish and Previous get 1.
        if (sButtonName.equals("NextButton")) {
            return 4;
        }
        else {
            return 1L;
        }

    }

    public void toString(JspWriter out) throws IOException {
        Debug.write(this, "In toString ");

        // Codes come from the session map, so they reflect the choices the policy page stored
        // rather than values from init.
        int selAutogrow =
            SetPoolPolicyWizardHandler.getSelAutogrow(sessionData);
        int selSelfSufficient =
            SetPoolPolicyWizardHandler.getSelSelfSufficient(sessionData);


        out.write("<table border=\'0\' width=\"86%\">\r\n");

        out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
        out.write(VxVmSchemaHandler.resource.
                  getText("SetPoolPolicySummaryPage_SUMMARY",
                        environment.getCurrentLocaleID()));
        out.write("</td></tr>");

        // A read-only textarea, so the summary is written as plain text lines separated by blank
        // lines.
        out.write("<tr><td class=bodyText>" +
                  "<textarea name=summary cols=60 rows=13 readonly>");


        out.write(VxVmSchemaHandler.resource.
                  getText("DISKGROUP",
                        environment.getCurrentLocaleID()) +
                  "  " +
                  selSP.getDgName() +
                  "\n\n");


        out.write(VxVmSchemaHandler.resource.
                  getText("POOLNAME",
                        environment.getCurrentLocaleID()) +
                  "  " +
                  selSP.getSpName() +
                  "\n\n");


        // Code n is looked up at index n-1, the same rule the policy page uses, so the code must
        // lie between 1 and the list size. Example: autogrow code 1 gives elementAt(0).
        String strAuto =
            ((EnumAutogrowType) listAutogrow.elementAt(selAutogrow-1)).
            toString();
        out.write(VxVmSchemaHandler.resource.
                  getText("AUTOGROW",
                        environment.getCurrentLocaleID()) +
                  "  " +
                  strAuto +
                  "\n\n");

        String strSelf =
            ((EnumSelfSufficientType) listSelfSufficient.elementAt(selSelfSufficient-1)).
            toString();
        out.write(VxVmSchemaHandler.resource.
                  getText("SELF_SUFFICIENT",
                        environment.getCurrentLocaleID()) +
                  "  " +
                  strSelf +
                  "\n\n");




        out.write("</textarea></td></tr>");


        out.write("</table>\r\n");
        Debug.write(this, "Done with building html page");
    }

    public String getFunctionSignatureForOnFinish() {
        // Must match the name of the function defined in getScriptForOnFinish.
        String functionSig = "checkSFLite()";
        return functionSig;
    }

    public String getScriptForOnFinish() {
        Debug.write(this, "getScriptForOnFinish() ");
        StringBuffer sb = new StringBuffer();
        String sError = "";

        if (data != null) {
            String msg = VxVmLibCommon.checkVolLiteLicense(data);
            // Newlines become spaces because the message is placed inside a single-line JavaScript
            // string literal.
            sError = msg.replaceAll("\n", " ");
        }

        sb.append("var msg = \"" + sError + "\";");

        sb.append("function checkSFLite() {");
        sb.append("   if (msg.length > 0) {");
        sb.append("           alert(msg);");
        sb.append("   }");
        // Returns true whether or not an alert was shown.
        sb.append("   return true;");
        sb.append("}");

        return sb.toString();
    }

    public String getPageId() {
        return this.PAGE_ID;
    }

    public String onHelp() {
         return "SetPoolPolicySummaryPage";
    }

    //--------------------------------------------------------
    private final void initFields() {
        listAutogrow = new Vector();
        listSelfSufficient = new Vector();

    }

}
