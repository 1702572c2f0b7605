/*
 * Wizard page that collects a new volume's name, comment and layout, and seeds layout-dependent
 * defaults into a session map shared with CreateVolumeWizardHandler. showing() stores that map and
 * applies defaults for the stored layout. toString() renders the form and offers layouts by disk
 * count. The generated checkNext script checks name and comment in the browser. setParameters()
 * writes the submitted values back and re-applies defaults only when the layout changed. showing()
 * must run before toString(), setParameters() or setAttributesForLayout(), since all of them read
 * sessionData, and init() must run before any localized text lookup.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class NewVolAttributesPage extends HTMLWizardPage {
    /**
     * Identifier returned by getPageId.
     */
    public static String PAGE_ID = "NewVolAttributesPage";
    private CommonEnvironment environment;
    /**
     * Map shared with the wizard handler, where settings live under "CreateVol_" keys; it stays
     * null until showing() assigns it.
     */
    private HashMap sessionData;
    /**
     * Upper bound on the column count stored by setAttributesForLayout; it is set to 32 by the
     * constructor.
     */
    private int max_col;

    /**
     * Keeps only the environment, which is used for locale lookups; the disk list, volume list and
     * parameter map are not used.
     */
    public void init(List diskList, List volumeList, HashMap parameters, CommonEnvironment environment) {
        Debug.write(this, "In init of NewVolAttributesPage");
        this.environment = environment;
        Debug.write(this, "Done init of NewVolAttributesPage");
    }

    /**
     * Each value in data is a String array, and only its first element is read. The radios have
     * distinct names, so a browser submits only the checked one, and its key sets the layout code:
     * concat 3, striped 2, RAID-5 1, concat-mirror 5, striped-mirror 4.
     */
    public void setParameters(Map data) {
        String volName = null;
        String comment = null;
        // When no radio key arrives, for example because no offered radio was checked, the layout
        // falls back to 3 (concat).
        int layout = 3;

        final Set keys = data.keySet();
        for (Iterator it = keys.iterator(); it.hasNext();) {
            String key = (String)(it.next());
            String theVal[] = (String[])data.get(key);

            if (key.equals("volumeName"))
                volName = theVal[0];
            if (key.equals("comment"))
                comment = theVal[0];
            if (key.equals("rbConcat"))
                layout = 3;
            if (key.equals("rbStriped"))
                layout = 2;
            if (key.equals("rbRaid5"))
                layout = 1;
            if (key.equals("rbConcatMirror"))
                layout = 5;
            if (key.equals("rbStripedMirror"))
                layout = 4;
            if (key.equals("rbStripedMirror"))
                layout = 4;
        }

        // Name and comment are stored even when absent, in which case null is stored.
        sessionData.put("CreateVol_VOLNAME", volName);
        sessionData.put("CreateVol_COMMENT", comment);

        // Defaults are reapplied only on a real change. For example, stored 3 and submitted
        // rbStriped gives 2, which differs, so 2 is stored and setAttributesForLayout(2) resets
        // columns, mirrors and flags; an unchanged layout leaves them alone.
        int layout1 = CreateVolumeWizardHandler.getLayout(sessionData);
        if (layout != layout1) {
            sessionData.put("CreateVol_LAYOUT", new Integer(layout));
            setAttributesForLayout(layout);
        }
    }

    /**
     * Builds the page from session data: text inputs for name and comment, one radio per allowed
     * layout, then script blocks with messages and field arrays that checkNext relies on.
     */
    public void toString(JspWriter out) throws IOException {
        VmDiskGroup dg = CreateVolumeWizardHandler.getDiskgroup(sessionData);

        int layout = CreateVolumeWizardHandler.getLayout(sessionData);
        String volName = CreateVolumeWizardHandler.getVolName(sessionData);
        if (volName == null)
            volName = "";
        String comment = CreateVolumeWizardHandler.getComment(sessionData);
        if (comment == null)
            comment = "";

        // The disk count is taken from the user's selected disks when that option is on and the
        // list is non-empty, otherwise from all disks in the group. The && short-circuits, so
        // diskvect is not read when selection is off.
        int ndisks = 0;
        boolean selDisks = CreateVolumeWizardHandler.getIsSelDisk(sessionData);
        Vector diskvect = CreateVolumeWizardHandler.getSelDisks(sessionData);
        if (selDisks && diskvect.size() > 0) {
            ndisks = (diskvect).size();
        } else {
            ndisks = dg.getDisks().size();
        }

        out.write(
                "<table width=500 border=0 cellspacing=0 cellpadding=0 height=280>\r\n");
        out.write("<tr>\n<td valign=top>\n");

        // volume name and comment
        out.write("<div id=Layer0 style='position:absolute; left:35px; top:120px;  width:450px; height=70px;'>");
        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");

        out.write("<tr class='bodyText'>\r\n");
        out.write("<td>" + VxVmSchemaHandler.resource.getText("NewVolAttributesPage_VOLUME_NAME", environment.getCurrentLocaleID()) + "</td>");
        // Values are escaped so that a quote in a stored name cannot end the attribute early.
        out.write("<td><input type=text name=volumeName size=16 value=\"" + escapeHtml(volName) + "\"></td></tr>");
        out.write("<tr>");
        out.write("<td height='1'>&nbsp;</td>");
        out.write("</tr>");
        out.write("<tr class='bodyText'><td>" + VxVmSchemaHandler.resource.getText("NewVolAttributesPage_COMMENT", environment.getCurrentLocaleID()) + "</td>");
        out.write("<td><input type=text name=comment value=\"" + escapeHtml(comment) + "\" size=32></td></tr>");
        out.write("</table></div></td></tr>");


        // layout
        out.write("<tr>\n<td valign=top>\n");
        out.write("<div id=Layer1 style='position:absolute; left:50px; top:190; width:450; height:130px;'>");
        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");


        out.write("<tr><td class='bodyTextBold'>" + VxVmSchemaHandler.resource.getText("NewVolAttributesPage_LAYOUT", environment.getCurrentLocaleID()) + "</td></tr>");
        out.write("<tr>");
        out.write("<td height='3'>&nbsp;</td>");
        out.write("</tr>");

        // fewer than 2 disks
        // only concat

        // 2 disks
        // concat striped concatmirrored

        // 3 disks
        // concat striped raid5 concatmirrored

        // 4 or more disks
        // concat striped raid5 concatmirrored stripedmirrored

        out.write("<tr><td colspan='1' class='bodyText'>");
        // Each radio has its own name, so the browser does not group them. Each onClick script
        // therefore unchecks the others by hand. If the stored layout is not among the offered
        // buttons, none is checked.
        if (layout == 3) {
            out.write("<input type='radio' name='rbConcat' value='concat' checked='true' ");
        } else {
            out.write("<input type='radio' name='rbConcat' value='concat' ");
        }

        // The thresholds here and in the blocks below decide which buttons exist: 1 disk gives
        // concat only, 2 adds striped and concat-mirror, 3 adds RAID-5, and 4 adds striped-mirror.
        // Every onClick names only buttons that exist at that count.
        if (ndisks >= 2) {
            out.write(" onClick='this.form.rbStriped.checked=false; this.form.rbConcatMirror.checked=false; ");
            if (ndisks >= 3) out.write(" this.form.rbRaid5.checked=false; ");
            if (ndisks >= 4) out.write(" this.form.rbStripedMirror.checked=false; ");
            out.write("'");
        }
        out.write(">");
        out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_CONCAT", environment.getCurrentLocaleID()));
        out.write("</td></tr>");

        if (ndisks >= 2) {
            out.write("<tr><td colspan='1' class='bodyText'>");
            if (layout == 2) {
                out.write("<input type='radio' name='rbStriped' value='striped' checked='true' ");
            } else {
                out.write("<input type='radio' name='rbStriped' value='striped' ");
            }
            out.write(" onClick='this.form.rbConcat.checked=false; this.form.rbConcatMirror.checked=false; ");
            if (ndisks >= 3) out.write(" this.form.rbRaid5.checked=false; ");
            if (ndisks >= 4) {
                out.write(" this.form.rbStripedMirror.checked=false; ");
            }
            out.write("'");
            out.write(">");
            out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_STRIPED", environment.getCurrentLocaleID()));
            out.write("</td></tr>");
        }
        if (ndisks >= 3) {
            out.write("<tr><td colspan='1' class='bodyText'>");
            if (layout == 1) {
                out.write("<input type='radio' name='rbRaid5' value='raid5' checked='true' ");
            } else {
                out.write("<input type='radio' name='rbRaid5' value='raid5' ");
            }
            out.write(" onClick='this.form.rbConcat.checked=false; this.form.rbStriped.checked=false; ");
            out.write(" this.form.rbConcatMirror.checked=false; ");
            if (ndisks >= 4) {
                out.write(" this.form.rbStripedMirror.checked=false; ");
            }
            out.write("'");
            out.write(">");
            out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_RAID5", environment.getCurrentLocaleID()));

            out.write("</td></tr>");
        }
        if (ndisks >= 2) {
            out.write("<tr><td colspan='1' class='bodyText'>");
            if (layout == 5) {
                out.write("<input type='radio' name='rbConcatMirror' value='concatmirror' checked='true' ");
            } else {
                out.write("<input type='radio' name='rbConcatMirror' value='concatmirror' ");
            }
            out.write(" onClick='this.form.rbConcat.checked=false; this.form.rbStriped.checked=false; ");
            if (ndisks >= 3) out.write(" this.form.rbRaid5.checked=false; ");
            if (ndisks >= 4) {
                out.write(" this.form.rbStripedMirror.checked=false; ");
            }
            out.write("'>");
            out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_CONCAT_MIRROR", environment.getCurrentLocaleID()));
            out.write("</td></tr>");
        }
        // The onClick here is unconditional because every other button is present whenever 4 or
        // more disks exist.
        if (ndisks >= 4) {
            out.write("<tr><td colspan='1' class='bodyText'>");
            if (layout == 4) {
                out.write("<input type='radio' name='rbStripedMirror' value='stripedmirror' checked='true' ");
            } else {
                out.write("<input type='radio' name='rbStripedMirror' value='stripedmirror' ");
            }
            out.write(
                    " onClick='this.form.rbConcat.checked=false; this.form.rbStriped.checked=false; this.form.rbConcatMirror.checked=false; this.form.rbRaid5.checked=false;'>");
            out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_STRIPED_MIRROR", environment.getCurrentLocaleID()));
            out.write("</td></tr>");
        }
        out.write("</table></div></td></tr>");

        out.write("</table>\r\n");

        // Defines global message variables for the included name-checking script; checkNext itself
        // uses checkComment_ERR_LENGTH_MSG.
        out.write("<SCRIPT language=\"JavaScript\">");
        out.write("var checkName_ERR_EMPTY_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EMPTY_MSG",
                1,
                true));
        out.write("\";");

        out.write("var checkName_ERR_LENGTH_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_LENGTH_MSG",
                1,
                true));
        out.write("\";");

        out.write("var checkName_ERR_NON_ASCII_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG",
                1,
                true));
        out.write("\";");

        out.write("var checkName_ERR_EXISTS_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG",
                1,
                true));
        out.write("\";");

        // The comment limit of 40 placed in this message must match the 40 tested in checkNext.
        String commentStr = MessageFormat.format(VxVmSchemaHandler.resource.getText(
                "checkComment_ERR_LENGTH_MSG",
                environment.getCurrentLocaleID()),
                Integer.toString(40));

        String umiMessageText = VxVmSchemaHandler.resource.getUMIMessage(
                "checkComment_ERR_LENGTH_MSG", commentStr,
                1, true);
        out.write("var checkComment_ERR_LENGTH_MSG = \"");
        out.write(umiMessageText);
        out.write("\";");

        out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");

        out.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));

        out.write("</SCRIPT>");
        // name array
        out.write("<SCRIPT language=\"JavaScript\">");

        // checkNext reads volume_fields[0] and volumecomment_fields[0], so these array names must
        // match that script.
        Vector names = new Vector();
        names.add("document.forms[0].volumeName");
        out.write(JSUtility.createJSArray("volume_fields", names, false));

        names = new Vector();
        names.add("document.forms[0].comment");
        out.write(JSUtility.createJSArray("volumecomment_fields", names, false));

        // names of the volumes already in the disk group
        names = new Vector();
        // Names of the group's existing volumes become volume_names, which checkNext passes to
        // checkName. With no group or no volume list, the array is empty.
        if (dg != null) {
            Vector volumes = dg.getVolumes();
            if (volumes != null) {
                for (int i = 0; i < volumes.size(); ++i) {
                    names.add(((VmVolume)volumes.elementAt(i)).getName());
                }
            }
        }

        out.write(JSUtility.createJSArray("volume_names", names, true));
        out.write("</SCRIPT>");
    }

    // escapes text for use inside an HTML attribute value
    private static String escapeHtml(String text) {
        // Replaces the five characters that can break a quoted attribute, for example a"b becomes
        // a&quot;b. A null argument would throw, which is why toString substitutes "" first.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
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

    public String getFunctionSignatureForOnNext() {
        return "checkNext()";
    }

    /**
     * The name goes to checkName with 31 and volume_names among its arguments. A positive return
     * is shown through showErrorForCode and blocks navigation. A comment longer than 40 characters
     * raises an alert. Both checks rely on globals written by toString.
     */
    public String getScriptForOnNext() {
        StringBuffer sb = new StringBuffer();

        sb.append("function checkNext() {");
        sb.append("   name = volume_fields[0].value;");
        sb.append(
                "   ret = checkName(name, true, 31, true, true, volume_names);");
        sb.append("   if (ret > 0) {");
        sb.append("       showErrorForCode(ret);");
        sb.append("       return false;");
        sb.append("   }");

        sb.append("   comment = volumecomment_fields[0].value;");
        sb.append("   if (comment.length > 40) {");
        sb.append("       alert(checkComment_ERR_LENGTH_MSG );");
        sb.append("       return false;");
        sb.append("   }");

        sb.append("   return true;");
        sb.append("}");

        return sb.toString();
    }

    public void setAttributesForLayout(int layout) {
        int def_colxsize = 0;
        int def_unit = 0;

        // Code 0 is treated as concat.
        if (layout == 0)
            layout = 3;

        if (CreateVolumeWizardHandler.getUnit(sessionData) == "") {
            sessionData.put("CreateVol_UNIT", VxVmSchemaHandler.resource.getText("UNIT_GB", environment.getCurrentLocaleID()));
        }
        VmDiskGroup theDg = CreateVolumeWizardHandler.getDiskgroup(sessionData);

        // Counts disks as toString does. The count is capped at max_col for columns, while
        // ndisks_backup keeps the real count for mirrors. For example, 40 disks gives 32 columns
        // but 40 mirrors.
        int ndisks = 0;
        boolean selDisks = CreateVolumeWizardHandler.getIsSelDisk(sessionData);
        Vector diskvect = CreateVolumeWizardHandler.getSelDisks(sessionData);
        if (selDisks && diskvect.size() > 0)
            ndisks = diskvect.size();
        else {
            ndisks = (theDg.getDisks()).size();
        }
        int ndisks_backup = ndisks;
        if (ndisks > max_col) // max limit for number of columns
            ndisks = max_col;

        // Striped, RAID-5 and striped-mirror get columns equal to the capped disk count, selected
        // columns 2 and stripe unit 128.
        if (layout == 2 ||
                layout == 1 ||
                layout == 4) {
            sessionData.put("CreateVol_COLUMNS", new Integer(ndisks));
            sessionData.put("CreateVol_SEL_COLUMNS", new Integer(2));
            sessionData.put("CreateVol_STRIPE_USIZE", new Integer(128));
        }

        // RAID-5 leaves every mirror key as it was. For the other layouts, mirroring is disabled
        // with fewer than 2 disks. The two mirror layouts force mirrored on and lock it, and the
        // rest merely enable it. For example, 3 disks with concat-mirror gives ENA_MIRRORED false,
        // MIRRORED true and MIRRORS 3.
        if (layout != 1) {
            if (ndisks_backup < 2) {
                sessionData.put("CreateVol_ENA_MIRRORED", new Boolean(false));
            } else if (layout == 5 ||
                    layout == 4) {
                sessionData.put("CreateVol_ENA_MIRRORED", new Boolean(false));
                sessionData.put("CreateVol_MIRRORED", new Boolean(true));
            } else {
                sessionData.put("CreateVol_ENA_MIRRORED", new Boolean(true));
            }
            sessionData.put("CreateVol_MIRRORS", new Integer(ndisks_backup));
        }
        // Logging is switched on and made editable only for RAID-5.
        if (layout == 1) {
            sessionData.put("CreateVol_LOGGING", new Boolean(true));
            sessionData.put("CreateVol_ENA_LOGGING", new Boolean(true));
        } else {
            sessionData.put("CreateVol_LOGGING", new Boolean(false));
            sessionData.put("CreateVol_ENA_LOGGING", new Boolean(false));
        }
        // These flags are reset on every call, whatever the layout.
        sessionData.put("CreateVol_FASTRESYNC", new Boolean(false));
        sessionData.put("CreateVol_ENA_FASTRESYNC", new Boolean(true));
        sessionData.put("CreateVol_INITZERO", new Boolean(false));
        sessionData.put("CreateVol_ENA_INITZERO", new Boolean(true));
        sessionData.put("CreateVol_NOLAYER", new Boolean(false));
        sessionData.put("CreateVol_ENA_NOLAYER", new Boolean(false));
    }

    public String getPageId() {
        return PAGE_ID;
    }

    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_DESCR", environment.getCurrentLocaleID());
    }

    /**
     * Because defaults are written unconditionally here, showing the page again overwrites
     * columns, mirrors and flags stored for the current layout.
     */
    public void showing(HashMap data) {
        sessionData = data;
        int layout = CreateVolumeWizardHandler.getLayout(sessionData);
        setAttributesForLayout(layout);
    }

    /**
     * Returns the handler constant ATTRIBUTE2 whatever parameters holds.
     */
    public int commit(String parameters) {
        return CreateVolumeWizardHandler.ATTRIBUTE2;
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_TITLE", environment.getCurrentLocaleID());
    }

    /**
     * FinishButton gets 4, and every other id gets 1.
     */
    public long getButtonStatus(String id) {
        if (id.equals("FinishButton")) {
            return 4;
        } else {
            return 1;
        }
    }

    public String onHelp() {
        return "NewVolAttributesPage";
    }

    /**
     * Must run at construction. Otherwise max_col would stay 0, the cap would reduce every disk
     * count to 0, and striped layouts would get 0 columns.
     */
    private final void initMaxCol() {
        max_col = 32;
    }

    public NewVolAttributesPage() {
        initMaxCol();
    }
}
