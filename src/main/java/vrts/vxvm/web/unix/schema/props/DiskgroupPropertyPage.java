/*
 * Builds and renders the general property page of a disk group as an HTML table written to a
 * JspWriter, and saves an edited comment when the user confirms. The constructor calls initFields
 * to reset state and then initData, which wraps the IData as a VmDiskGroup, builds a map of unit
 * multipliers, and precomputes size and free-space strings for each unit. toString picks a display
 * unit and writes one row per attribute. For imported groups it also loads the current comment and
 * activation mode. For groups at version 120 or later it loads the detach policies, and it emits
 * the JavaScript that checks the comment. setParameters stores the submitted comment in
 * newcomment. onConfirm compares newcomment with the comment loaded by toString and issues a
 * set-comment operation only when they differ.
 */
package vrts.vxvm.web.unix.schema.props;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.UMIException;
import vrts.ob.common.utils.UMIHelper;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.property.HTMLPropertyPage;
import vrts.onegui.util.I18NUtil;
import vrts.onegui.util.NumUtil;
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupGetfields;
import vrts.vxvm.util.objects2.VmDiskGroupSetcomment;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;
import vrts.web.widgets.VSizeField;

/**
 * General property page of a disk group, extending the
 * HTMLPropertyPage(base page class for all property pages ) class.
 *
 */
public class DiskgroupPropertyPage extends HTMLPropertyPage
{
    /**
     * A unique ID for this property page
     */
    public static String PAGE_ID = "DiskgroupPropertyPage";

    /**
     * The IData handed to the constructor; initData type-checks it and reads the block size from
     * it, and toString passes it to checkCVMSupport to decide whether the shared row appears.
     */
    IData object;
    String state;

    /**
     * Wrapper created in initData when the object is a disk group; every row in toString and the
     * set-comment call in onConfirm go through it.
     */
    private VmDiskGroup dg;

    /**
     * Supplies the current locale ID for every resource text lookup on the page.
     */
    private Environment env;

    /**
     * Maps each localized unit label to its multiplier: sector 1, KB 1024, MB 1048576, GB
     * 1073741824, TB 1099511627776; handed to both size widgets.
     */
    private HashMap unitFactor;
    /**
     * Multiplied with the block counts from the disk group to get the byte value compared against
     * the NumUtil thresholds.
     */
    private int blockSize;

    private String sect;
    /**
     * Unit labels in the fixed order sector, KB, MB, GB, TB; getDefaultUnit picks by position 0 to
     * 4, so this order must not change.
     */
    private Vector allunits;

    /**
     * Disk group size and free space in blocks, as returned by getSize and getFreespace in
     * initData.
     */
    private long ldgSize;
    private long ldgFree;
    /**
     * Precomputed display strings keyed by unit label; both maps stay empty when the matching
     * block count is zero.
     */
    private HashMap allsizes;
    private HashMap allfrees;

    /**
     * Comment currently stored on the disk group, filled by toString for imported groups;
     * onConfirm compares it with newcomment.
     */
    private String comment;
    /**
     * Value of the txtcomment form field captured by setParameters; it stays "" if the field was
     * not posted.
     */
    private String newcomment;

    /**
     * Disk detach and disk group failure policies
     */
    private String diskDetPolicy;
    private String dgFailPolicy;

    private String GB = "";

    /**
     * Size widgets built in initData; toString sets their value and unit just before rendering
     * them.
     */
    private VSizeField sizeDG;
    private VSizeField freeDG;

    private boolean apply = false;
    /**
     * Comment length limit shown in the error message: 40 from initFields, lowered to 20 in
     * toString for Japanese or Chinese locales, matching the max variable in getScriptForOnApply.
     */
    private int maxLen;

    /**
     * This method is called by the wizard to print the html code of the
     * property page
     */
    public void toString(JspWriter out) throws IOException {
        Debug.write(this, "in: toString()... ");
        String defaultUnit="";
        String defaultUnitSize="";
        String defaultFreeUnit="";
        String freesize="";

        // best unit for size & free space
        defaultUnit = getDefaultUnit(ldgSize*blockSize, allunits);
        // Looks up the precomputed string for the chosen unit; for example, a byte total at or
        // above NumUtil.GIGA but below NumUtil.TERA selects the GB label at position 3 and its
        // three-decimal string. A zero size leaves allsizes empty, so the lookup gives null and
        // "0" is shown.
        defaultUnitSize = (String)allsizes.get(defaultUnit);
        if (defaultUnitSize == null) defaultUnitSize="0";
        // The free-space unit is chosen on its own, so size and free space can appear in different
        // units, e.g. GB for size and MB for a small free amount.
        defaultFreeUnit = getDefaultUnit(ldgFree*blockSize, allunits);
        freesize = (String)allfrees.get(defaultFreeUnit);
        if (freesize == null) freesize="0";

        String version;
        String enablestate;
        String shared;
        String cdsValue;

        int i = 0;

        // Each attribute below is one row holding a label cell and a value cell, followed by a
        // one-pixel spacer row.
        out.write("<table border=0>\r\n");

        // diskgroup name
        out.write("<tr class='bodyText'>\r\n");
        out.write("<td colspan=2  width='70%'><font face='Arial' size='2'>");
        out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_DG_NAME", env.getCurrentLocaleID()));
        out.write("</font></td>");

        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(dg.getName());
        out.write("</font></td>");

        out.write("</tr>");
        out.write("<tr><td height='1' >");
        out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        out.write("</td></tr>");

        // state
        String state = dg.getDiskGroupStatus();

        out.write("<tr class='bodyText'>\r\n");
        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_STATE", env.getCurrentLocaleID()));
        out.write("</font></td>");

        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(state);
        out.write("</font></td>");

        out.write("</tr>");
        out.write("<tr><td height='1' >");
        out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        out.write("</td></tr>");

        // diskgroup id
        out.write("<tr class='bodyText'>\r\n");
        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_ID", env.getCurrentLocaleID()));
        out.write("</font></td>");

        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(dg.getDgid());
        out.write("</font></td>");

        out.write("</tr>");
        out.write("<tr><td height='1' >");
        out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        out.write("</td></tr>");

        // cds enabled
        cdsValue="";
        // Yes or No is taken from the localized YES_ID and NO_ID texts, the same pair used for the
        // version, shared and enabled rows.
        if (dg.isCDSDiskGroup())
            cdsValue=VxVmSchemaHandler.resource.getText("YES_ID", env.getCurrentLocaleID());
        else
            cdsValue=VxVmSchemaHandler.resource.getText("NO_ID", env.getCurrentLocaleID());
        out.write("<tr class='bodyText'>\r\n");
        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_CDS", env.getCurrentLocaleID()));
        out.write("</font></td>");

        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(cdsValue);
        out.write("</font></td>");

        out.write("</tr>");
        out.write("<tr><td height='1' >");
        out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        out.write("</td></tr>");

        // disk no
        out.write("<tr class='bodyText'>\r\n");
        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_DISKS", env.getCurrentLocaleID()));
        out.write("</font></td>");

        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(dg.getDiskNumString());
        out.write("</font></td>");

        out.write("</tr>");
        out.write("<tr><td height='1' >");
        out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        out.write("</td></tr>");

        // volume no
        out.write("<tr class='bodyText'>\r\n");
        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_VOLUMES", env.getCurrentLocaleID()));
        out.write("</font></td>");

        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(dg.getVolumeNumString());
        out.write("</font></td>");

        out.write("</tr>");
        out.write("<tr><td height='1' >");
        out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        out.write("</td></tr>");

        // version
        version="";
        // A group that is not imported shows "-" for version; otherwise getCurrent selects Yes or
        // No.
        if (!dg.getImported())
            version ="-";
        else
        {
            if (dg.getCurrent())
                version=VxVmSchemaHandler.resource.getText("YES_ID", env.getCurrentLocaleID());
            else
                version=VxVmSchemaHandler.resource.getText("NO_ID", env.getCurrentLocaleID());
        }

        out.write("<tr class='bodyText'>\r\n");
        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_VERSION", env.getCurrentLocaleID()));
        out.write("</font></td>");

        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(version);
        out.write("</font></td>");

        out.write("</tr>");
        out.write("<tr><td height='1' >");
        out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        out.write("</td></tr>");

        // version number
        out.write("<tr class='bodyText'>\r\n");
        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_VERSION_NUMBER", env.getCurrentLocaleID()));
        out.write("</font></td>");

        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(dg.getVersionNumber());
        out.write("</font></td>");

        out.write("</tr>");
        out.write("<tr><td height='1' >");
        out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        out.write("</td></tr>");

        // shared, only with CVM support
        if (VxVmLibCommon.checkCVMSupport(object)) {
            // This row appears only when checkCVMSupport on the page object returns true.
            shared="";
            if (dg.getShared())
                shared=VxVmSchemaHandler.resource.getText("YES_ID", env.getCurrentLocaleID());
            else
                shared=VxVmSchemaHandler.resource.getText("NO_ID", env.getCurrentLocaleID());

            out.write("<tr class='bodyText'>\r\n");
            out.write("<td colspan=2><font face='Arial' size='2'>");
            out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_SHARED", env.getCurrentLocaleID()));
            out.write("</font></td>");

            out.write("<td colspan=2><font face='Arial' size='2'>");
            out.write(shared);
            out.write("</font></td>");

            out.write("</tr>");
            out.write("<tr><td height='1' >");
            out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
            out.write("</td></tr>");
        }

        enablestate="";
        // The flag is inverted for display: a disabled group shows No under the Enabled label.
        if (dg.getDisabled())
            enablestate=VxVmSchemaHandler.resource.getText("NO_ID", env.getCurrentLocaleID());
        else
            enablestate=VxVmSchemaHandler.resource.getText("YES_ID", env.getCurrentLocaleID());

        out.write("<tr class='bodyText'>\r\n");
        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_ENABLED", env.getCurrentLocaleID()));
        out.write("</font></td>");

        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(enablestate);
        out.write("</font></td>");

        out.write("</tr>");
        out.write("<tr><td height='1' >");
        out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        out.write("</td></tr>");

        // activation mode; also reads the comment
        String activationmode = "";
        // The getfields operation runs only for imported groups, and it is the only place comment
        // is loaded. For deported groups comment therefore stays "" and the field below is
        // rendered disabled. On XError the row is still written, with an empty activation mode.
        if(dg.getImported()) {
            VmDiskGroupGetfields dgGetfields = new VmDiskGroupGetfields(dg);
            try {
                dgGetfields.doOperation();
                comment = dgGetfields.getComment();
                activationmode = dgGetfields.getActivation_mode();
            } catch (XError e) { Debug.write(this, e);}

            out.write("<tr class='bodyText'>\r\n");
            out.write("<td colspan=2><font face='Arial' size='2'>");
            out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_ACTIVATION_MODE", env.getCurrentLocaleID()));
            out.write("</font></td>");

            out.write("<td colspan=2><font face='Arial' size='2'>");
            out.write(activationmode);
            out.write("</font></td>");
            out.write("</tr>");
            out.write("<tr><td height=1>");
            out.write("<img SRC='/VEAWeb/images/spacer.gif' WIDTH=1 HEIGHT=1></td></tr>");
        }

        // detach policies, for disk group version 120 and later
        if (dg.getDgversion() >= 120) {
            // getDetachPolicy fills diskDetPolicy and dgFailPolicy; if it fails they keep "" from
            // initFields. Any value other than the two known ones is shown as "-".
            getDetachPolicy(dg);
            out.write("<tr class='bodyText'>\r\n");
            out.write("<td colspan=2><font face='Arial' size='2'>");
            out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_DISKDETPOLICY", env.getCurrentLocaleID()));
            out.write("</font></td>");
            String diskdetpol_message ="-";
            if (diskDetPolicy.equals("local"))
                diskdetpol_message=VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_LOCAL", env.getCurrentLocaleID());
            else if (diskDetPolicy.equals("global"))
                diskdetpol_message=VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_GLOBAL", env.getCurrentLocaleID());
            out.write("<td colspan=2><font face='Arial' size='2'>");
            out.write(diskdetpol_message);
            out.write("</font></td>");
            out.write("</tr>");
            out.write("<tr><td height=1>");
            out.write("<img SRC='/VEAWeb/images/spacer.gif' WIDTH=1 HEIGHT=1></td></tr>");

            out.write("<tr class='bodyText'>\r\n");
            out.write("<td colspan=2><font face='Arial' size='2'>");
            out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_DGFAILPOLICY", env.getCurrentLocaleID()));
            out.write("</font></td>");
            String dgfailpol_message = "-";
            // Only leave and dgdisable map to localized texts; other values, including "", display
            // as "-".
            if (dgFailPolicy.equals("leave"))
                dgfailpol_message = VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_LEAVE", env.getCurrentLocaleID());
            else if (dgFailPolicy.equals("dgdisable"))
                dgfailpol_message = VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_DGDISABLE", env.getCurrentLocaleID());
            out.write("<td colspan=2><font face='Arial' size='2'>");
            out.write(dgfailpol_message);
            out.write("</font></td>");
            out.write("</tr>");
            out.write("<tr><td height=1>");
            out.write("<img SRC='/VEAWeb/images/spacer.gif' WIDTH=1 HEIGHT=1></td></tr>");

        }

        // if CC license available -> Sites attached
        if((VmObjectFactory.getMiscObject(dg.getIData())).getLic_CampCluster()){
            // This block runs only when the misc object reports the campus cluster licence; each
            // site is written on its own line inside a read-only text area.
            Vector sites = dg.getSites();
            out.write("<tr class='bodyText'>\r\n");
            out.write("<td colspan=2><font face='Arial' size='2'>");
            out.write(VxVmSchemaHandler.resource.getText("DGRemoveSiteDialog_allotSite", env.getCurrentLocaleID())+":");
            out.write("</font></td>");
            out.write("<td colspan=2><font face='Arial' size='2'><TextArea readonly>");
            for (int ii=0;ii<sites.size();ii++){
                out.write(sites.get(ii)+"\n");
            }
            out.write("</TextArea></font></td>");
            out.write("</tr>");

            boolean issited = dg.isSiteConsitencyOn();
            Object sitedgValue = null;
            String consistencyValue = "";
            // Site consistency is shown as a localized On or Off text from isSiteConsitencyOn.
            if(issited){
                consistencyValue = VxVmSchemaHandler.resource.getText("DGSITE_PROP_SITECONS_ON", env.getCurrentLocaleID());
            }else
                consistencyValue = VxVmSchemaHandler.resource.getText("DGSITE_PROP_SITECONS_OFF", env.getCurrentLocaleID());
            out.write("<tr class='bodyText'>\r\n");
            out.write("<td colspan=2><font face='Arial' size='2'>");
            out.write(VxVmSchemaHandler.resource.getText("DGSITE_PROP_SITECONS", env.getCurrentLocaleID()));
            out.write("</font></td>");
            out.write("<td colspan=2><font face='Arial' size='2'>");
            out.write(consistencyValue);
            out.write("</font></td>");
            out.write("</tr>");

        }

        // storage pools, as a comma separated list
        Vector ids = dg.getStoragePools();
        // Pools are joined with commas and the trailing comma is dropped, e.g. [p1, p2] builds
        // "p1,p2," and then "p1,p2". A null or empty vector leaves ids_str empty and the row is
        // skipped.
        String ids_str = "";
        if (ids != null && ids.size() > 0) {
            StringBuffer sb = new StringBuffer ();
            Iterator it = ids.iterator();
            while (it.hasNext())
                sb.append(it.next()).append(",");
            // At least one element and comma were appended, so the last character is always the
            // separator removed here.
            int sidx = sb.length();
            if (sidx > 0)
                sb = sb.deleteCharAt (sidx - 1);
            ids_str = sb.toString();
        }
        if (ids_str.length() > 0) {
            out.write("<tr class='bodyText'>\r\n");
            out.write("<td colspan=2><font face='Arial' size='2'>");
            out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_STORAGE_POOL", env.getCurrentLocaleID()));
            out.write("</font></td>");
            out.write("<td colspan=2><font face='Arial' size='2'>");
            out.write(ids_str);
            out.write("</font></td>");
            out.write("</tr>");
            out.write("<tr><td height=1>");
            out.write("<img SRC='/VEAWeb/images/spacer.gif' WIDTH=1 HEIGHT=1></td></tr>");
        }

        // CAPACITY AND FREE SPACE

        sizeDG.setSizeDisplay(defaultUnitSize);
        sizeDG.setSizeDisplayUnit(defaultUnit);

        out.write("<tr>\r\n");
        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_SIZE", env.getCurrentLocaleID()));
        out.write("</font></td>");

        out.write("<td colspan=2><font face='Arial' size='2'>");
        // The widget renders itself with the value and unit set just above.
        out.write(sizeDG.toString());
        out.write("</font></td>");

        out.write("</tr>");
        out.write("<tr><td height=1 colspan=2>");
        out.write("<img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=1 HEIGHT=1></td></tr>");

        freeDG.setSizeDisplay(freesize);
        freeDG.setSizeDisplayUnit(defaultFreeUnit);

        out.write("<tr>\r\n");
        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_FREE_SPACE", env.getCurrentLocaleID()));
        out.write("</font></td>");

        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(freeDG.toString());
        out.write("</font></td>");

        out.write("</tr>");
        out.write("<tr><td height=1 colspan=2>");
        out.write("<img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=1 HEIGHT=1></td></tr>");


        out.write("<tr class='bodyText'>");
        out.write("<td colspan=2><font face='Arial' size='2'>");
        out.write(VxVmSchemaHandler.resource.getText("DiskgroupPropertyPage_COMMENT", env.getCurrentLocaleID()));
        out.write("</font></td>");

        out.write("<td colspan=2><font face='Arial' size='2'>");

        // comment, editable only for imported disk groups
        if (dg.getImported()) {
            // The comment is escaped because it sits inside a double-quoted value attribute.
            // Imported groups get an editable field with key handlers. Otherwise the field is
            // disabled, so browsers do not submit it and newcomment stays "", which equals the ""
            // comment and makes onConfirm do nothing.
            out.write("<input name='txtcomment' " + "type='text' " + "value=\"" + escapeAttribute(comment) + "\" size=40 " + "onkeyDown='saveKey(event)' " + "onkeypress='return keyPress(event, this.form.txtcomment.value, true)' " + ">");
        } else {
            out.write("<input name='txtcomment' " + "type='text' " + "value=\"" + escapeAttribute(comment) + "\" size=40 " + " disabled " + ">");
        }

        out.write("</font></td>");

        out.write("</tr>");
        out.write("<tr>");
        out.write("<td height='1'>&nbsp;</td>");
        out.write("</tr>");

        out.write("</table>\r\n");

        // script
        // For japanese/chinese locale
        if (I18NUtil.isJapaneseLocale() || I18NUtil.isChineseLocale()) {
            // Written to the field so the limit in the message matches the max used by the apply
            // script for these locales.
            maxLen = 20;
        }
        // The length message is filled with maxLen, e.g. "40", and then wrapped by getUMIMessage.
        String err_msg1 = MessageFormat.format(VxVmSchemaHandler.resource.getText("checkComment_ERR_LENGTH_MSG", env.getCurrentLocaleID()), Integer.toString(maxLen));
        String err_msg = VxVmSchemaHandler.resource.getUMIMessage("checkComment_ERR_LENGTH_MSG", err_msg1, 1, true);

        out.write("<SCRIPT language=\"JavaScript\">");
        // These message variables are written before the included name_check script so that they
        // already exist when its code runs; despite the checkName names, they carry the comment
        // messages.
        out.write("var checkName_ERR_EMPTY_MSG = \"" + VxVmSchemaHandler.resource.getUMIMessage("checkComment_ERR_EMPTY_MSG", 1, true) + "\";");
        out.write("var checkName_ERR_LENGTH_MSG = \"" + err_msg + "\";");
        out.write("var checkName_ERR_NON_ASCII_MSG = \"" + VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG", 1, true) + "\";");
        out.write("var checkName_ERR_EXISTS_MSG = \"" + VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG", 1, true) + "\";");
        out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
        out.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));
        out.write("</SCRIPT>");

        Debug.write(this, "in: - toString() Done building html page");
    }

    /**
     * Escapes a value for use inside a double quoted HTML attribute.
     */
    private static String escapeAttribute(String value) {
        // A null input returns null; string concatenation at the call sites would then print the
        // text null.
        if (value == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(value.length());
        for (int idx = 0; idx < value.length(); idx++) {
            char c = value.charAt(idx);
            // Each of the five HTML-special characters becomes an entity, e.g. a"b<c becomes
            // a&quot;b&lt;c; all other characters are copied unchanged.
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Overridden method used to set the set the values of the form elements
     * in the property page that the user has filled in
     */
    public void setParameters(Map parameters) {
        Debug.write(this, new StringBuffer().append("in: setParameters... Map:").append(parameters).toString());
        // Values arrive as String arrays per parameter name; only txtcomment is used and only its
        // first value.
        Set entrySet = parameters.keySet();
        String key;
        String[] values;
        Iterator it = entrySet.iterator();
        while (it.hasNext()) {
            key = (String)it.next();
            values = (String[])parameters.get(key);

            // If the key is absent, newcomment keeps its earlier value, "" by default.
            if (key.equals("txtcomment"))
                newcomment = values[0];
        }
    }

    /**
     * Returns the property sheet id of this page
     */
    public String getID() {
        return PAGE_ID;
    }

    /**
     * This method returns the page title
     */
    public String getTitle() {
        // The title is looked up per call in the current locale.
        return VxVmSchemaHandler.resource.getText("PAGE_GENERAL", env.getCurrentLocaleID());
    }

    /**
     * Overridden method that is called on 'OK' button click. Sets the
     * comment entered by the user on the disk group.
     */
    public void onConfirm() throws UMIException {
        // Nothing to do if the comment is unchanged.
        if(comment.equals(newcomment)) return;

        try {

            // Sends the new comment to the disk group. An XError is logged and rethrown as a
            // UMIException carrying a localized message, the error severity and its description.
            VmDiskGroupSetcomment dgSetcomment= new VmDiskGroupSetcomment(dg);
            dgSetcomment.setValue(newcomment);

            dgSetcomment.doOperation();
        } catch(XError e) {
            Debug.write(this, new StringBuffer().append("XError: ").append(e).toString());
            // The localized message is built from the XError for the page's current locale.
            String message = UMIHelper.getUMI(env.getCurrentLocaleID(), e);
            throw new UMIException(message, e.getSeverity(), e.getErrorDescription());
        }
    }

    /**
     * Initializing
     */
    public void initData() {
        // Only disk group objects get a wrapper; an InvalidTypeException is logged and ends
        // initialization early, leaving the unit map, widgets and size maps unset.
        try {
            if (object.isA(Codes.vrts_vxvm_diskgroup)) {
                dg = VmObjectFactory.createDiskGroup(object);
            }
        } catch (InvalidTypeException e) {
            Debug.write(this, e);
            return;
        }

        // SIZE AND UNITS
        String sect = VxVmSchemaHandler.resource.getText("UNIT_SECTOR", env.getCurrentLocaleID());
        // Unit labels are localized, so the same strings key unitFactor, allunits, allsizes and
        // allfrees.
        String  KB = VxVmSchemaHandler.resource.getText("UNIT_KB", env.getCurrentLocaleID());
        String MB = VxVmSchemaHandler.resource.getText("UNIT_MB", env.getCurrentLocaleID());
        GB = VxVmSchemaHandler.resource.getText("UNIT_GB", env.getCurrentLocaleID());
        String  TB = VxVmSchemaHandler.resource.getText("UNIT_TB", env.getCurrentLocaleID());

        // Kept both as int for the widgets and as a long copy.
        blockSize = VxVmLibCommon.getBlockSize(object);
        long lblockSize = blockSize;

        // Each step multiplies by 1024 in long arithmetic; the TB factor of 1099511627776 exceeds
        // the int range.
        long factor = 1;

        unitFactor = new HashMap();
        unitFactor.put(sect, new Long(factor));

        factor = factor * 1024L;
        unitFactor.put(KB, new Long(factor));

        factor = factor * 1024L;
        unitFactor.put(MB, new Long(factor));

        factor = factor * 1024L;
        unitFactor.put(GB, new Long(factor));

        factor = factor * 1024L;
        unitFactor.put(TB, new Long(factor));

        // units offered for display
        allunits.add(sect);
        // The labels are appended to the Vector created by initFields; initFields must run first
        // or this add fails.
        allunits.add(KB);
        allunits.add(MB);
        allunits.add(GB);
        allunits.add(TB);
        // Both widgets get the same block size, the same unitFactor map and the same error text.
        sizeDG = new VSizeField(blockSize,true,VxVmSchemaHandler.resource.getText("ResizeDiskPage_NODISKSIZE_ERROR", env.getCurrentLocaleID()),unitFactor);
        freeDG = new VSizeField(blockSize,true,VxVmSchemaHandler.resource.getText("ResizeDiskPage_NODISKSIZE_ERROR", env.getCurrentLocaleID()),unitFactor);

        // SIZE
        allsizes = new HashMap();

        // Each unit entry converts the block count to bytes and divides by the unit. KB and MB are
        // rounded to whole numbers, while GB and TB keep three decimals. The sector entry is the
        // raw block count.
        ldgSize = dg.getSize();
        if (ldgSize != 0){
            allsizes.put(sect, Integer.toString(((int)ldgSize)));
            allsizes.put(KB, sizeToUnitInString (ldgSize, 0, blockSize, NumUtil.KILO));
            allsizes.put(MB, sizeToUnitInString (ldgSize, 0, blockSize, NumUtil.MEGA));
            allsizes.put(GB, sizeToUnitInString (ldgSize, 3, blockSize, NumUtil.GIGA));
            allsizes.put(TB, sizeToUnitInString (ldgSize, 3, blockSize, NumUtil.TERA));
        }

        // FREE SPACE
        allfrees = new HashMap();

        // Same conversion as for size, applied to the free block count.
        ldgFree = dg.getFreespace();
        if (ldgFree != 0){
            allfrees.put(sect, Integer.toString(((int)ldgFree)));
            allfrees.put(KB, sizeToUnitInString (ldgFree, 0, blockSize, NumUtil.KILO));
            allfrees.put(MB, sizeToUnitInString (ldgFree, 0, blockSize, NumUtil.MEGA));
            allfrees.put(GB, sizeToUnitInString (ldgFree, 3, blockSize, NumUtil.GIGA));
            allfrees.put(TB, sizeToUnitInString (ldgFree, 3, blockSize, NumUtil.TERA));
        }
    }

    /**
     * Returns a string containing the name of the
     * javascript function that will be invoked to check the
     * page before upon Apply/OK
     * @return String
     */
    public String getFunctionSignatureForOnApply() {
        // Must match the function name defined in getScriptForOnApply.
        return "checkNext()";
    }

    /**
     * Returns a string with the javascript code to be included
     * in the html page
     */
    public String getScriptForOnApply() {
        Debug.write(this, "in: getScriptForOnApply...");
        StringBuffer script = new StringBuffer();
        // Sets the client-side limit to 40 characters, or 20 for Japanese and Chinese locales,
        // matching maxLen in toString.
        if (!I18NUtil.isJapaneseLocale() && !I18NUtil.isChineseLocale()) {
            script.append("var max = 40;");
        }
        else {
            script.append("var max = 20;");
        }
        script.append("function checkNext() {");
            script.append("   name = document.forms[0].txtcomment.value;");
            // An empty comment passes. Otherwise checkName from the included name check script
            // returns a code, and a positive code shows its error and stops the apply.
            script.append("   if (name.length > 0) {");
                script.append("           ret = checkName(name, true, max, false, false, null, false);");
                script.append("           if (ret > 0) {");
                script.append("                   showErrorForCode(ret);");
                script.append("                   return false;");
                script.append("           }");
                script.append("   }");
            script.append("   return true;");
        script.append("}");
        return script.toString();
    }

    /**
     * Compares a byte total against descending NumUtil thresholds and returns the label at the
     * matching position in allunit. The first two branches both return position 4, so anything at
     * or above NumUtil.TERA gets the TB label, and anything below NumUtil.KILO gets the sector
     * label.
     */
    public String getDefaultUnit (long fsize, Vector allunit){
        if (fsize >= NumUtil.TERA * 1024L){
            return  allunit.elementAt(4).toString();
        } else if (fsize >= NumUtil.TERA){
            return  allunit.elementAt(4).toString();
        } else if (fsize >= NumUtil.GIGA){
            return allunit.elementAt(3).toString();
        } else if (fsize >= NumUtil.MEGA){
            return allunit.elementAt(2).toString();
        } else if (fsize >= NumUtil.KILO){
            return allunit.elementAt(1).toString();
        } else
            return allunit.elementAt(0).toString();
    }

    /**
     * Converts a size to a String with a given unit and a given
     * precision.
     */
    public String sizeToUnitInString(long key, int npres, int blockSize, long unit) {
        // The multiplication is done in long and the quotient in float before rounding to npres
        // decimals. For example, key 3, blockSize 512 and unit 1024 give 1536/1024 = 1.5; with
        // npres 0, Math.round gives "2", and with npres 3 the float string is returned.
        float ret = VNumUtil.setPrecision((float)(key*blockSize)/unit, npres);
        if (npres == 0) return Integer.toString(Math.round(ret));
        else
            return Float.toString(ret);
    }

    /**
     * Reads the disk detach policy and the disk group failure policy.
     */
    protected void getDetachPolicy(VmDiskGroup dg){
        try {
            VmDiskGroupGetfields dgGetfields = new VmDiskGroupGetfields(dg);

            // Two string properties of type 7, keyed diskdetpolicy and dgfailpolicy with empty
            // values, are added as parameters so that the getfields operation returns those two
            // fields.
            Property p = new Property();
            p.setKey("diskdetpolicy");
            p.setPropertyType(7);
            p.setValue(new UnicodeString(""));
            Property pdgfp = new Property();
            pdgfp.setKey("dgfailpolicy");
            pdgfp.setPropertyType(7);
            pdgfp.setValue(new UnicodeString(""));

            dgGetfields.setParameter(p);
            dgGetfields.setParameter(pdgfp);

            // The two policy fields are assigned only after this call succeeds; on XError they
            // keep their previous values.
            dgGetfields.doOperation();

            diskDetPolicy = dgGetfields.getDiskdetpolicy();
            dgFailPolicy = dgGetfields.getDgfailpolicy();

        } catch(XError g) { Debug.write(this, g);}
    }

    /**
     * return the place path in the presentation
     */
    public String onHelp() {
        // Help topic key returned for this page.
        return "DGViewPropertiesTab";
    }
    /**
     * initializing fields
     */
    private final void initFields()
    {
        // Resets every field that initData and toString depend on; allunits must exist before
        // initData appends the unit labels.
        sect=""; allunits = new Vector();
        comment=""; newcomment = "";
        GB=""; diskDetPolicy = ""; dgFailPolicy = "";
        maxLen = 40;
    }
    /**
     * Constructor
     * @param object IData
     * @param env Environment
     */
    public DiskgroupPropertyPage(IData object, Environment env) {
        // Order matters: fields are reset first, then object and env are stored, because initData
        // reads both of them.
        initFields();

        this.object = object;
        this.env = env;
        initData();
    }
}
