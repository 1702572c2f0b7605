/*
 * Builds a property page for a volume set that shows its status, log type, disk group, tags and
 * size, and lets the user edit its comment. The constructor resolves the VmVolumeSet and
 * precomputes its size as text in five units. These are keyed by the localized unit labels, and
 * toString picks the label that suits the size in bytes. toString also loads the current comment,
 * writes an editable comment field, and inlines the name_check.jsc script behind message
 * variables. setParameters captures the submitted comment. onConfirm writes it back only if it
 * differs from the comment loaded in toString, so toString must run before onConfirm.
 * getScriptForOnApply supplies checkNext, which limits the comment to 20 characters in Japanese or
 * Chinese locales and 40 otherwise.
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

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.UMIException;
import vrts.ob.common.utils.UMIHelper;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.property.HTMLPropertyPage;
import vrts.onegui.util.I18NUtil;
import vrts.onegui.util.NumUtil;
import vrts.onegui.vm.util.VNumUtil;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;
import vrts.vxvm.util.objects2.VmVolumeSetGetfields;
import vrts.vxvm.util.objects2.VmVolumeSetSetcomment;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;
import vrts.web.widgets.VSizeField;

public class VolumeSetPropertyPage extends HTMLPropertyPage {

    public static String PAGE_ID = "VolumeSetPropertyPage";

    IData object;
    private VmVolumeSet vs;
    private VmDiskGroup dg;
    private Environment env;

    /**
     * The keys are the localized unit labels read in initData, not fixed codes. allunits and
     * allsizes must therefore use the very same label strings.
     */
    private HashMap unitFactor; // mapping from UNIT to value, i.e. GB->1024*1024*1024
    private int blockSize;
    private String GB, sect;
    /**
     * The order is sector, KB, MB, GB, TB, and getDefaultUnit selects a label by its position in
     * this order.
     */
    private Vector allunits;

    private HashMap allsizes; // from unit to value

    /**
     * comment is empty until toString loads it. newcomment starts equal to it, and setParameters
     * replaces it with the submitted field.
     */
    private String comment;
    private String newcomment;
    private VSizeField sizeVol;
    /**
     * This is the size as returned by vs.getSize, counted in blocks of blockSize bytes. The sector
     * entry in allsizes shows this number unchanged.
     */
    private long lvolSize;
    /**
     * The comment length limit quoted in the error message. It is 40 by default and set to 20 in
     * toString for Japanese or Chinese locales, matching the max used in getScriptForOnApply.
     */
    private int maxLen;


    public VolumeSetPropertyPage(IData m, Environment en) {
        // initFields must run first so that allunits and the strings exist before initData fills
        // them.
        initFields();
        object = m;
        env = en;
        initData();
    }

    private final void initFields() {
        comment = newcomment = GB = sect = "";
        allunits = new Vector();
        maxLen = 40;
    }

    /**
     * Resolves vs, then builds the unit table, the VSizeField and the per-unit size strings. Every
     * step after the type check reads vs, so the object must be a volume set. If isA throws, the
     * method returns before any of the size data is built.
     */
    public void initData() {
        // get vs to be modified
        try {
            if (object.isA(Codes.vrts_vxvm_volume_set)) {
                vs = VmObjectFactory.createVolumeSet(object);
            }
        } catch (InvalidTypeException e) {
            Debug.write(this, e);
            return;
        }

        // display lvol size
        String sSector = VxVmSchemaHandler.resource.getText("UNIT_SECTOR",
            env.getCurrentLocaleID());
        String sKb = VxVmSchemaHandler.resource.getText("UNIT_KB",
            env.getCurrentLocaleID());
        String sMb = VxVmSchemaHandler.resource.getText("UNIT_MB",
            env.getCurrentLocaleID());
        GB = VxVmSchemaHandler.resource.getText("UNIT_GB",
            env.getCurrentLocaleID());
        String sTb = VxVmSchemaHandler.resource.getText("UNIT_TB",
            env.getCurrentLocaleID());

        // The block size in bytes for this object. Block counts from vs are multiplied by it to
        // get bytes.
        blockSize = VxVmLibCommon.getBlockSize(object);
        long sect_units = blockSize;

        unitFactor = new HashMap(); //unit->long
        // Each label maps to a multiplier: sector to 1, then each step from KB to TB is 1024 times
        // the previous one.
        unitFactor.put(sSector, new Long(1L));
        unitFactor.put(sKb, new Long(1024L));
        unitFactor.put(sMb, new Long(1024L * 1024L));
        unitFactor.put(GB, new Long(1024L * 1024L * 1024L));
        unitFactor.put(sTb, new Long(1024L * 1024L * 1024L * 1024L));

        // fill allunits
        allunits.add(sSector);
        allunits.add(sKb);
        allunits.add(sMb);
        allunits.add(GB);
        allunits.add(sTb);
        // Use VSizeField to display the volume's size.
        sizeVol = new VSizeField(blockSize, true, VxVmSchemaHandler.resource.
            getText("ResizeDiskPage_NODISKSIZE_ERROR", env.
            getCurrentLocaleID()), unitFactor);

        // fill allsizes
        allsizes = new HashMap();
        // A zero size leaves allsizes empty, so the lookup in toString finds no string for the
        // chosen unit.
        lvolSize = vs.getSize();
        String tempSect;

        if (lvolSize != 0) {
            tempSect = Integer.toString( (int) lvolSize);
            allsizes.put(sSector, tempSect);
            // KB and MB are rounded to whole numbers (precision 0), while GB and TB keep three
            // decimal places. For example, 2048 blocks of 512 bytes is 1,048,576 bytes, which over
            // a 1024-byte unit gives "1024".
            tempSect = this.sizeToUnitInString(lvolSize, 0, blockSize,
                NumUtil.KILO);
            allsizes.put(sKb, tempSect);
            tempSect = this.sizeToUnitInString(lvolSize, 0, blockSize,
                NumUtil.MEGA);
            allsizes.put(sMb, tempSect);
            tempSect = this.sizeToUnitInString(lvolSize, 3, blockSize,
                NumUtil.GIGA);
            allsizes.put(GB, tempSect);
            tempSect = this.sizeToUnitInString(lvolSize, 3, blockSize, 
                NumUtil.TERA);
            allsizes.put(sTb, tempSect);
        }
    }

    public void toString(JspWriter oJspWriter) throws IOException {
        Debug.write(this, "in: toString()... ");

        // Use VSizeField to display the volume's size.
        long lvolSizeInBytes = lvolSize * blockSize;
        String defaultUnit = this.getDefaultUnit(lvolSizeInBytes, allunits);
        String currSize = (String) (allsizes.get(defaultUnit));

        oJspWriter.write("<table border=0>\r\n");

        // Start display Volume Status, log type and DG name
        oJspWriter.write("<tr class='bodyText'>\r\n");
        oJspWriter
            .write("<td colspan=2  width=\'65%\'><font face=\'Arial\' size=\'2\'>");
        oJspWriter.write("<tr class='bodyText'>\r\n");
        oJspWriter
            .write("<td colspan=2><font face=\'Arial\' size=\'2\'>");
        oJspWriter.write(VxVmSchemaHandler.resource
            .getText(
            "VolumePropertyPage_STATUS",
            env.getCurrentLocaleID()));
        oJspWriter.write("</font></td>");

        oJspWriter
            .write("<td colspan=2><font face=\'Arial\' size=\'2\'>");
        oJspWriter.write(vs.getStatus());
        oJspWriter.write("</font></td>");
        oJspWriter.write("</tr>");
        oJspWriter.write("<tr><td height=\'1\' >");
        oJspWriter.write("<IMG SRC=\'/VEAWeb/images/spacer.gif\' WIDTH=\'1\' HEIGHT=\'1\'>");
        oJspWriter.write("</td></tr>");

        //Display log type
        oJspWriter.write("<tr class='bodyText'>\r\n");
        oJspWriter
            .write("<td colspan=2><font face=\'Arial\' size=\'2\'>");
        oJspWriter
            .write(VxVmSchemaHandler.resource
            .getText(
            "VolumePropertyPage_HASLOG",
            env.getCurrentLocaleID()));
        oJspWriter.write("</font></td>");

        oJspWriter
            .write("<td colspan=2><font face=\'Arial\' size=\'2\'>");

        oJspWriter.write(vs.getLogType());
        oJspWriter.write("</font></td>");
        oJspWriter.write("</tr>");
        oJspWriter.write("<tr><td height=\'1\' >");
        oJspWriter.write("<IMG SRC=\'/VEAWeb/images/spacer.gif\' WIDTH=\'1\' HEIGHT=\'1\'>");
        oJspWriter.write("</td></tr>");

        //Fetch initial comment
        VmVolumeSetGetfields getfields = new VmVolumeSetGetfields(vs);
        try {
            getfields.doOperation();
            comment = getfields.getComment();
            newcomment = comment;
        } catch (XError e) {
            Debug.write(this, e);
        }

        //Display DiskGroup
        dg = vs.getDiskGroup();
        // A volume set with no disk group shows "-".
        String dgName;
        dgName = "-";

        if (dg != null) {
            dgName = dg.getName();
        }
        oJspWriter.write("<tr class='bodyText'>\r\n");
        oJspWriter
            .write("<td colspan=2><font face=\'Arial\' size=\'2\'>");
        oJspWriter
            .write(VxVmSchemaHandler.resource
            .getText(
            "VolumePropertyPage_DISK_GROUP",
            env.getCurrentLocaleID()));
        oJspWriter.write("</font></td>");
        oJspWriter
            .write("<td colspan=2><font face=\'Arial\' size=\'2\'>");
        oJspWriter.write(dgName);
        oJspWriter.write("</font></td>");
        oJspWriter.write("</tr>");
        oJspWriter.write("<tr><td height=\'1\' >");
        oJspWriter.write("<IMG SRC=\'/VEAWeb/images/spacer.gif\' WIDTH=\'1\' HEIGHT=\'1\'>");
        oJspWriter.write("</td></tr>");

        // Display VxVM Tags
        VmVolumeSetAcPt acPt = vs.getVolumeSetAcPt();
        // The tag row is written only when vs has a VmVolumeSetAcPt and getVolumeTags returns a
        // non-empty string.
        if (acPt != null) {
            String tagsString = getVolumeTags(vs.getIData(), acPt.getIData());

            if (tagsString != null && tagsString.length() > 0) {
                oJspWriter.write("<tr class='bodyText'>\r\n");
                oJspWriter
                    .write("<td colspan=2><font face=\'Arial\' size=\'2\'>");
                oJspWriter
                    .write(VxVmSchemaHandler.resource
                    .getText(
                    "TAG",
                    env.getCurrentLocaleID()));
                oJspWriter.write("</font></td>");
                oJspWriter
                    .write("<td colspan=2><font face=\'Arial\' size=\'2\'>");
                // The tags are escaped because they are text read from the volume's data.
                oJspWriter.write(escapeHtml(tagsString));
                oJspWriter.write("</font></td>");
                oJspWriter.write("</tr>");
                oJspWriter.write("<tr><td height=\'1\' >");
                oJspWriter.write("<IMG SRC=\'/VEAWeb/images/spacer.gif\' WIDTH=\'1\' HEIGHT=\'1\'>");
                oJspWriter.write("</td></tr>");
            }
        }
        // Use VSizeField to display the volume's size.
        sizeVol.setSizeDisplay(currSize);
        sizeVol.setSizeDisplayUnit(defaultUnit);

        oJspWriter.write("<tr>\r\n");
        oJspWriter
            .write("<td colspan=2><font face=\'Arial\' size=\'2\'>");
        oJspWriter
            .write(VxVmSchemaHandler.resource
            .getText(
            "VolumePropertyPage_SIZE",
            env.getCurrentLocaleID()));
        oJspWriter.write("</font></td>");

        oJspWriter
            .write("<td colspan=2><font face=\'Arial\' size=\'2\'>");
        oJspWriter.write(sizeVol.toString());
        oJspWriter.write("</font></td>");
        oJspWriter.write("</tr>");
        oJspWriter.write("<tr><td height=1 colspan=2>");
        oJspWriter.write("<img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=1 HEIGHT=1></td></tr>");

        //Display Comment
        oJspWriter.write("<tr class='bodyText'>");
        oJspWriter.write("<td colspan=2><font face='Arial' size='2'>");
        oJspWriter.write(VxVmSchemaHandler.resource.getText(
            "VolumePropertyPage_COMMENT", env.getCurrentLocaleID()));
        oJspWriter.write("</font></td>");
        oJspWriter
            .write("<td colspan=2><font face=\'Arial\' size=\'2\'>");
        // The stored comment is escaped, so a quote or angle bracket in it cannot end the
        // double-quoted value attribute.
        oJspWriter.write(
            "<input name='txtcomment' type='text' value=\"" + escapeHtml(comment) +
            "\" size=40 onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.txtcomment.value, true)' >");
        oJspWriter.write("</font></td>");
        oJspWriter.write("</tr>");

        // spacer row at the end of the table
        oJspWriter.write("<tr>");
        oJspWriter.write("<td height=\'1\'>&nbsp;</td>");
        oJspWriter.write("</tr>");

        // end display Volume Status, log type and DG name

        oJspWriter.write("</table>\r\n");

        // The limit is set before the length message is built, so the message quotes the same
        // number that checkNext enforces.
        if (I18NUtil.isJapaneseLocale() || I18NUtil.isChineseLocale()) {
            maxLen = 20;
        }

        // The pattern takes the limit as its only argument, for example 40 or 20, and the result
        // is then wrapped as a UMI message.
        String err = MessageFormat.format(VxVmSchemaHandler.resource.getText(
            "checkComment_ERR_LENGTH_MSG", env.getCurrentLocaleID()),
            new Object[] {
            Integer.toString(maxLen)});

        String errMsg = VxVmSchemaHandler.resource.getUMIMessage(
            "checkComment_ERR_LENGTH_MSG", err, 1, true);

        // The message strings are declared as JavaScript variables under checkName_* names ahead
        // of the inlined script text. The length message is the comment-specific one built above.
        oJspWriter.write("<SCRIPT language=\"JavaScript\">");
        oJspWriter.write("var " + "checkName_ERR_EMPTY_MSG" + " = \"");

        oJspWriter.write(VxVmSchemaHandler.resource.getUMIMessage(
            "checkComment_ERR_EMPTY_MSG", 1, true));

        oJspWriter.write("\";");

        oJspWriter.write("var " + "checkName_ERR_LENGTH_MSG" + " = \"");
        oJspWriter.write(errMsg);
        oJspWriter.write("\";");

        oJspWriter.write("var " + "checkName_ERR_NON_ASCII_MSG" + " = \"");

        oJspWriter.write(VxVmSchemaHandler.resource.getUMIMessage(
            "checkName_ERR_NON_ASCII_MSG", 1, true));

        oJspWriter.write("\";");

        oJspWriter.write("var " + "checkName_ERR_EXISTS_MSG" + " = \"");

        oJspWriter.write(VxVmSchemaHandler.resource.getUMIMessage(
            "checkName_ERR_EXISTS_MSG", 1, true));

        oJspWriter.write("\";");

        // isIE is true when "MSIE" appears in navigator.appVersion at any position after the first
        // character.
        oJspWriter.write("var " + "isIE" +
            " = navigator.appVersion.indexOf(\"MSIE\")>0;");

        String src = "/vrts/web/javascript/name_check.jsc";
        String script = JSUtility.getScript(src);
        oJspWriter.write(script);
        oJspWriter.write("</SCRIPT>");

        Debug.write(this, "in: - toString() Done building html page");
    }

    // escapes text for use inside an HTML attribute value
    private static String escapeHtml(String text) {
        // String.valueOf turns null into the text "null", so a missing value renders as that word.
        // For example, a"b<c becomes a&quot;b&lt;c.
        String s = String.valueOf(text);
        StringBuffer sb = new StringBuffer();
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

    public void setParameters(Map in_params) {
        Debug.write(this, "in: setParameters... Map:" + in_params);
        Set fieldNames;
        String name;
        String[] value;

        // Each map value is a String array, as with servlet request parameters. Only the first
        // value of txtcomment is kept, and every other field is ignored.
        fieldNames = in_params.keySet();
        Iterator it = fieldNames.iterator();
        while (it.hasNext()) {
            name = (String) it.next();
            value = (String[]) in_params.get(name);
            if (name.equals("txtcomment"))
                newcomment = value[0];
        }
    }

    public String getID() {
        return PAGE_ID;
    }

    public String getTitle() {

        return VxVmSchemaHandler.resource.getText("PAGE_GENERAL",
            env.getCurrentLocaleID());
    }

    public void onConfirm() throws UMIException {

        // Nothing is sent when the comment is unchanged, including when both values are still
        // empty because toString has not loaded the comment.
        if (!comment.equals(newcomment)) {
            try {
                VmVolumeSetSetcomment setcomment = new
                    VmVolumeSetSetcomment(vs);
                setcomment.setValue(newcomment);
                setcomment.doOperation();
            } catch (XError e) {
                Debug.write(this, "XError: " + e);
                // The XError is turned into a localized UMIException that carries its severity and
                // description, so the apply fails visibly instead of being skipped.
                String errorMsg = UMIHelper.getUMI(env.getCurrentLocaleID(), e);
                throw new
                    UMIException(errorMsg, e.getSeverity(), e.
                    getErrorDescription());
            }
        }
    }

    public String getFunctionSignatureForOnApply() {

        return "checkNext()";
    }

    /**
     * The max declared here follows the same locale rule as maxLen in toString, so the client
     * check and the server message agree.
     */
    public String getScriptForOnApply() {
        Debug.write(this, "in: getScriptForOnApply... ");
        StringBuffer sb = new StringBuffer();

        if ( (I18NUtil.isJapaneseLocale()) || (I18NUtil.isChineseLocale())) {
            sb.append("var max = 20;");
        }
        else {
          sb.append("var max = 40;");
        }

        sb.append("function checkNext() {");
        sb.append("   name = document.forms[0].txtcomment.value;");
        // An empty comment passes without a check. Otherwise, a positive code from checkName shows
        // its message and returns false, which stops the apply.
        sb.append("   if (name.length > 0) {");
        sb.append("           ret = checkName(name, true, max, false, false, null, false);");
        sb.append("           if (ret > 0) {");
        sb.append("                   showErrorForCode(ret);");
        sb.append("                   return false;");
        sb.append("           }");
        sb.append("   }");
        sb.append("   return true;");

        sb.append("}");

        return sb.toString();
    }

    // Use vrts.onegui.util.NumUtil class's TERA, GIGA, MEGA, KILO constants to
    // get the default unit, if the size is greater or equal to 1K in the unit,
    // then it's safe to use the unit, for example
    // 1024M == 1G
    public String getDefaultUnit(long lValue, Vector v_units) {
        // Thresholds are tested from the largest down, and positions 0 to 4 map to sector, KB, MB,
        // GB and TB in allunits. At or above 1024 TERA, the index is capped at size-1, which with
        // five units is also TB. For example, a byte count at or above GIGA but below TERA returns
        // element 3, the GB label.
        if (lValue >= NumUtil.TERA * 1024L) {
            return (v_units.elementAt(Math.min(5, v_units.size() - 1))).toString();
        }
        else if (lValue >= NumUtil.TERA) {
            return (v_units.elementAt(4)).toString();
        }
        if (lValue >= NumUtil.GIGA) {
            return (v_units.elementAt(3)).toString();
        } else if (lValue >= NumUtil.MEGA) {
            return (v_units.elementAt(2)).toString();
        } else if (lValue >= NumUtil.KILO) {
            return (v_units.elementAt(1)).toString();
        } else {
            return (v_units.elementAt(0)).toString();
        }
    }

    public String sizeToUnitInString(long sizeInDb, int precision,
                                     int blockSize, long units) {
        // The block count is multiplied by blockSize in long arithmetic, cast to float, divided by
        // the unit, and then rounded to the given precision through VNumUtil. For example, 2048
        // blocks times 512 is 1,048,576 bytes, which over a 1,048,576 unit gives "1" at precision
        // 0 and "1.0" at precision 3.
        float sizeInFloat = ( (float) (sizeInDb * blockSize)) / units;
        sizeInFloat = vrts.onegui.vm.util.VNumUtil.setPrecision(sizeInFloat,
            precision);
        if (precision == 0) {
            // Precision 0 returns a whole number through Math.round. Any other precision returns
            // Float.toString of the rounded value.
            return Integer.toString(Math.round(sizeInFloat));
        }
        else {
            return Float.toString(sizeInFloat);
        }

    }

    /**
     * Returns the volume set's tags, trimmed and joined by commas. It returns "" when either IData
     * is null, when there is no parent container, or when the handler throws XError.
     */
    public String getVolumeTags(IData volumeData, IData acPtData) {
        Vector tags = new Vector();

        StringBuffer sb = new StringBuffer();
        String tagsString = "";
        if ((volumeData != null) && (acPtData != null)) {
            AllocatorRequestHandler arq = null;
            try {
                // The tags are read through an AllocatorRequestHandler built on the volume's
                // parent container.
                IContainer dg = volumeData.getParentContainer();
                if (dg != null) {
                    arq = new AllocatorRequestHandler(dg);
                    tags = arq.getVolumeTags(acPtData);
                }

            } catch (XError e) {
                Debug.write(this, "getVolumeTags - XError = ", e);
                return tagsString;
            }
            // Each tag is trimmed and followed by a comma, and the last comma is then cut off. For
            // example, " a " and "b" become "a,b," and then "a,b". An empty list finds no comma
            // and returns "".
            for (int i = 0; i < tags.size(); i++) {
                sb.append( ( (String) tags.elementAt(i)).trim());
                sb.append(",");
            }
            tagsString = sb.toString();
            int comma = tagsString.lastIndexOf(",");
            if (comma == -1) {
                return tagsString;
            }
            else {
                return tagsString.substring(0, comma);
            }

        }

        return tagsString;
    }

    public String onHelp() {
        // This key names the help topic for this tab.
        return "VolumeSetViewPropertiesTab";

    }
}
