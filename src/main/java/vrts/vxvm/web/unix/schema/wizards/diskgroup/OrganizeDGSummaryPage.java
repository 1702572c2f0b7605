/*
 * Shows a read-only summary before the organize wizard finishes: the disk group name, the chosen
 * pool set's display name and description, and the pool names gathered on the naming page, with
 * the data pool first. init() keeps the environment and looks up the disk group, while showing()
 * stores the session map that toString() reads, so showing() must come before rendering. The
 * finish script built from the disk group can warn about licensing, but it never blocks the
 * finish.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class OrganizeDGSummaryPage extends HTMLWizardPage
{

    // fields
    private HashMap sessionData;
    private CommonEnvironment environment;
    /**
     * Looked up once in init(); when it is null, the finish script carries an empty message and
     * shows no alert.
     */
    private VmDiskGroup dg;

    // const values
    public static String PAGE_ID = "OrganizeDGSummaryPage";

    public void init(List nameList,List otherList,
            HashMap sessionMap,CommonEnvironment env)
    {
        Debug.write(this,"in:  init of OrganizeDGSummaryPage");
        environment = env;
        dg = OrganizeDGWizardHandler.getDiskGroup(sessionMap);
    }

    public void toString(JspWriter writer) throws IOException
    {
        Debug.write(this,"in: toString... ");

        // Relies on showing() having stored the session map and on a pool set being selected in
        // it, because pool is used directly below.
        ArrayList names = OrganizeDGWizardHandler.getNewPoolNames(sessionData);
        String dgName = OrganizeDGWizardHandler.getDGName(sessionData);
        StoragePoolSetObject pool =
            OrganizeDGWizardHandler.getSelPoolSet(sessionData);
        String orgBy = pool.getListDisplayName();
        String descr = pool.getDescription();

        writer.write("<table border='0' width=\"86%\">\r\n");
        writer.write("<tr><td class=bodyTextBold width=\"70%\" height=22>");
        writer.write(VxVmSchemaHandler.resource.getText(
            "OrganizeDGSummaryPage_SUMMARY",
            environment.getCurrentLocaleID()));
        writer.write("</td></tr>");
        writer.write("<tr><td class=bodyText>");
        writer.write("<textarea name=summary cols=60 rows=13 readonly>");
        writer.write(VxVmSchemaHandler.resource.getText(
            "OrganizeDGSummaryPage_DISKGROUP",
            environment.getCurrentLocaleID()) + "   " +
            dgName + "\n\n");
        writer.write(VxVmSchemaHandler.resource.getText(
            "OrganizeDGSummaryPage_ORGANIZEBY",
            environment.getCurrentLocaleID()) + "   " +
            orgBy + "\n\n");
        writer.write(VxVmSchemaHandler.resource.getText(
            "OrganizeDGSummaryPage_DESCR",
            environment.getCurrentLocaleID()) + "   " +
            descr + "\n\n");

        writer.write(VxVmSchemaHandler.resource.getText(
            "OrganizeDGSummaryPage_POOLNAMES",
            environment.getCurrentLocaleID()) + "\n");

        String lblStr = VxVmSchemaHandler.resource.getText(
            "OrganizeDGSetSPNamePage_CLONEPOOL",
            environment.getCurrentLocaleID()).trim();

        // Index 0 is labelled as the data pool and index i as clone pool i, which matches the
        // labels the naming page builds with lblStr + (i+1) for clone slot i-1.
        for(int i=0; i<names.size(); i++) {
            String pName = (names.get(i)).toString();
            if (i==0) {
                writer.write(VxVmSchemaHandler.resource.getText(
                "OrganizeDGSetSPNamePage_DATAPOOL",
                environment.getCurrentLocaleID()).trim() + ": ");
            } else {
                 Integer num = new Integer(i);
                 writer.write(lblStr + num.toString() +  ": ");
            }

            // Pool names come from user input on the naming page, so they are escaped before they
            // go into the textarea.
            writer.write(escapeHtml(pName) + "\n");
        }

        writer.write("</textarea></td></tr>");

        writer.write("</table>\r\n");
    }
   
    public String getFunctionSignatureForOnFinish() {
        return "checkSFLite()";
    }
            
    /**
     * The license check text is placed inside a double-quoted script string, so newlines are
     * replaced by spaces to keep the literal on one line. checkSFLite() shows the text only when
     * it is non-empty and returns true in every case, so the finish always goes ahead.
     */
    public String getScriptForOnFinish() {
        Debug.write(this,"getScriptForOnFinish() ");

        StringBuffer sb = new StringBuffer();
            String result = ""; 
            if (dg != null) {
                result = VxVmLibCommon.checkVolLiteLicense(dg.getIData());
                result = result.replaceAll("\n", " ");
            } 
            sb.append("var msg = \""+result+"\";");
            sb.append("function checkSFLite() {");
            sb.append("   if (msg.length > 0) {");
            sb.append("           alert(msg);");
            sb.append("   }");
            sb.append("   return true;");
            sb.append("}");
            return sb.toString();          
    }       
            
    public String getPageId()
    {
        return PAGE_ID;
    }

    public void showing(HashMap sessionData)
    {
        this.sessionData = sessionData;
    }

    public HashMap getSessionData()
    {
        return sessionData;
    }

    public String getTitle()
    {
        return VxVmSchemaHandler.resource.getText(
            "OrganizeDGSummaryPage_TITLE",
            environment.getCurrentLocaleID());
    }

    public long getButtonStatus(String button)
    {
        // The Next button gets status 4 and every other button gets 1, matching the naming page,
        // which gives status 4 to its Finish button.
        if (button.equals("NextButton")) {
            return 4;
        }
        return 1L;
    }
  
    public String onHelp()
    {
        return "OrganizeDGSummaryPage";
    }

    private static String escapeHtml(String s)
    {
        // Null is passed through unchanged, and the same five markup characters are replaced as on
        // the naming page.
        if (s == null) return s;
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


}
