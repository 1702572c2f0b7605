/*
 * Shows the details of a disk enclosure as a read-only HTML property page. The constructor wraps
 * the given IData as an Enclosure, but only when the data is of type vrts_ddl_enclosure. toString
 * then writes a three-row table: the enclosure type, the value of getSno, and whether the
 * enclosure is connected. Each row's label is looked up in the environment's current locale.
 * setParameters ignores form input, and both OnApply hooks return empty strings, so the page
 * attaches no client-side check and applies no changes.
 */
package vrts.vxvm.web.unix.schema.props;

import java.io.IOException;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.property.HTMLPropertyPage;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class EnclosurePropertyPage extends HTMLPropertyPage {

    public static String PAGE_ID = "EnclosurePropertyPage";

    IData object;
    private Enclosure encl;
    private Environment env;

    /**
     * An InvalidTypeException from isA or from the factory is logged and swallowed. toString reads
     * encl on every row, so it needs this constructor to have set encl.
     */
    public EnclosurePropertyPage(IData m, Environment en) {
        object = m;
        env = en;

        try {
            if (object.isA("vrts_ddl_enclosure")) {
                encl = VmObjectFactory.createEnclosure(object);
            }
        } catch (InvalidTypeException e) {
            Debug.write(this, e);
        }
    }

    /**
     * Each of the three rows has the same shape. A localized label sits in a 70%-wide two-column
     * cell, its value sits in the next cell, and a one-pixel spacer row follows.
     */
    public void toString(JspWriter oJspWriter) throws IOException {
        Debug.write(this, "in: toString()... ");

        oJspWriter.write("<table border=0>\r\n");

        oJspWriter.write("<tr class='bodyText'>\r\n");
        oJspWriter.write("<td colspan=2 width=\'70%\'><font face=\'Arial\' size=\'2\'>");
            oJspWriter.write(VxVmSchemaHandler.resource.getText("EnclosurePropertyPage_TYPE",
                env.getCurrentLocaleID()));
        oJspWriter.write("</font></td>");
        oJspWriter.write("<td><font face=\'Arial\' size=\'2\'>");
          oJspWriter.write(encl.getType());
        oJspWriter.write("</font></td>");
        oJspWriter.write("</tr>");
        oJspWriter.write("<tr><td height=\'1\' >");
        oJspWriter.write("<IMG SRC=\'/VEAWeb/images/spacer.gif\' WIDTH=\'1\' HEIGHT=\'1\'>");
        oJspWriter.write("</td></tr>");

        oJspWriter.write("<tr class='bodyText'>\r\n");
        oJspWriter.write("<td colspan=2 width=\'70%\'><font face=\'Arial\' size=\'2\'>");
           oJspWriter.write(VxVmSchemaHandler.resource.getText("EnclosurePropertyPage_SNO",
               env.getCurrentLocaleID()));
        oJspWriter.write("</font></td>");
        oJspWriter.write("<td><font face=\'Arial\' size=\'2\'>");
           oJspWriter.write(encl.getSno());
        oJspWriter.write("</font></td>");
        oJspWriter.write("</tr>");
        oJspWriter.write("<tr><td height=\'1\' >");
        oJspWriter.write("<IMG SRC=\'/VEAWeb/images/spacer.gif\' WIDTH=\'1\' HEIGHT=\'1\'>");
        oJspWriter.write("</td></tr>");

        // The boolean is shown as the localized YES_ID or NO_ID text rather than as true or false.
        String connected = "";
        if (encl.getConnected() == true)
            connected = VxVmSchemaHandler.resource.getText("YES_ID",
                env.getCurrentLocaleID());
        else
            connected = VxVmSchemaHandler.resource.getText("NO_ID",
                env.getCurrentLocaleID());
        oJspWriter.write("<tr class='bodyText'>\r\n");
        oJspWriter.write("<td colspan=2 width=\'70%\'><font face=\'Arial\' size=\'2\'>");
            oJspWriter.write(VxVmSchemaHandler.resource.getText("EnclosurePropertyPage_CONNECTED",
                env.getCurrentLocaleID()));
        oJspWriter.write("</font></td>");
        oJspWriter.write("<td><font face=\'Arial\' size=\'2\'>");
          oJspWriter.write(connected);
        oJspWriter.write("</font></td>");
        oJspWriter.write("</tr>");
        oJspWriter.write("<tr><td height=\'1\' >");
        oJspWriter.write("<IMG SRC=\'/VEAWeb/images/spacer.gif\' WIDTH=\'1\' HEIGHT=\'1\'>");
        oJspWriter.write("</td></tr>");

        oJspWriter.write("</table>\r\n");

        Debug.write(this, "in: - toString() Done building html page");
    }

    /**
     * No form fields are read, because this page has nothing editable.
     */
    public void setParameters(Map in_params) {

    }

    public String getID() {
        return PAGE_ID;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("PAGE_GENERAL",
            env.getCurrentLocaleID());
    }

    /**
     * An empty signature and an empty script leave the page with no apply-time validation.
     */
    public String getFunctionSignatureForOnApply() {
        return "";
    }

    public String getScriptForOnApply() {
        return "";
    }

    /**
     * This key names the help topic for this tab.
     */
    public String onHelp() {
        return "EnclosureViewPropertiesTab";
    }

}
