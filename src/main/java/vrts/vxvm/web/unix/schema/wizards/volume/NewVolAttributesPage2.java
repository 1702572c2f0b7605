package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.vxvm.web.unix.schema.wizards.snapshot.SnapshotManagerWizardHandler;
import vrts.web.javascript.JSUtility;

/**
 * Wizard page for the second set of new-volume attributes. It shows name, layout and size, and
 * takes the stripe, mirror, logging, fast resync, zero-init and non-layered choices. It can also
 * ask for the largest size those choices allow. Its state lives in the shared session map set by
 * showing().
 */
public class NewVolAttributesPage2 extends HTMLWizardPage
{
    public static String PAGE_ID = "NewVolAttributesPage2";
    private HashMap unitFactor;
    private int blockSize;
    private int max_col;
    private String sect;
    private Vector allunits;
    private CommonEnvironment environment;
    private HashMap sessionData;
    private VmDiskGroup diskgroup;

    /**
     * Keeps only the environment and the disk group; the session map arrives later through
     * showing().
     */
    public void init(List list, List list1, HashMap hashmap, CommonEnvironment commonenvironment)
    {
        Debug.write(this, "In init of NewVolAttributesPage2");
        environment = commonenvironment;
        diskgroup = CreateVolumeWizardHandler.getDiskgroup(hashmap);
        Debug.write(this, "Done init of NewVolAttributesPage2");
    }

    public void setParameters(Map map)
    {
        long l = 0L;
        double f = 0.0D;
        // Starts from the stored unit, so a post without a unit field still converts the size in
        // the unit chosen before.
        String unit = CreateVolumeWizardHandler.getUnit(sessionData);
        int mirror = 2;
        int numcol = 2;
        int stripe = 128;
        Set set = map.keySet();
        String avalue[];
        for(Iterator iterator = set.iterator(); iterator.hasNext();)
        {
            String key = (String)iterator.next();
            // Each form field arrives as a String array; only its first value is used.
            avalue = (String[])map.get(key);
            if(key.equals("volumesize"))
                try
                {
                    // Rounds the entered size to three decimals. An unparseable value is logged
                    // and leaves f at 0.
                    f = BigDecimal.valueOf(Double.parseDouble(avalue[0]))
                            .setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                catch(NumberFormatException nfexpt)
                {
                    Debug.write(this, "in: NumberFormatException ...");
                    Debug.write(this, nfexpt);
                }
            if(key.equals("unit"))
            {
                unit = avalue[0];
                sessionData.put("CreateVol_UNIT", unit);
            }
            if(key.equals("isLogEnable"))
            {
                if(avalue[0].equals("false"))
                    sessionData.put("CreateVol_ENA_LOGGING", new Boolean(false));
                else
                    sessionData.put("CreateVol_ENA_LOGGING", new Boolean(true));
            }
            if(key.equals("isNoLayeredEnable"))
            {
                if(avalue[0].equals("false"))
                    sessionData.put("CreateVol_ENA_NOLAYER", new Boolean(false));
                else
                    sessionData.put("CreateVol_ENA_NOLAYER", new Boolean(true));
            }
            if(key.equals("isMirrorEnable"))
            {
                if(avalue[0].equals("false"))
                    sessionData.put("CreateVol_ENA_MIRRORED", new Boolean(false));
                else
                    sessionData.put("CreateVol_ENA_MIRRORED", new Boolean(true));
            }
            if(key.equals("isMirrored"))
            {
                if(avalue[0].equals("false"))
                    sessionData.put("CreateVol_MIRRORED", new Boolean(false));
                else
                    sessionData.put("CreateVol_MIRRORED", new Boolean(true));
            }
            if(key.equals("isLogging"))
            {
                if(avalue[0].equals("false"))
                    sessionData.put("CreateVol_LOGGING", new Boolean(false));
                else
                    sessionData.put("CreateVol_LOGGING", new Boolean(true));
            }
            if(key.equals("isFastResync"))
            {
                if(avalue[0].equals("false"))
                    sessionData.put("CreateVol_FASTRESYNC", new Boolean(false));
                else
                    sessionData.put("CreateVol_FASTRESYNC", new Boolean(true));
            }
            if(key.equals("isInitZero"))
            {
                if(avalue[0].equals("false"))
                    sessionData.put("CreateVol_INITZERO", new Boolean(false));
                else
                    sessionData.put("CreateVol_INITZERO", new Boolean(true));
            }
            if(key.equals("isNoLayered"))
            {
                if(avalue[0].equals("false"))
                    sessionData.put("CreateVol_NOLAYER", new Boolean(false));
                else
                    sessionData.put("CreateVol_NOLAYER", new Boolean(true));
            }
            if(key.equals("cmbColumn"))
            {
                int numCol = Integer.parseInt(avalue[0]);
                sessionData.put("CreateVol_SEL_COLUMNS", new Integer(numCol));
            }
            if(key.equals("txStripeunitsize"))
            {
                try
                {
                    int stripecol = Integer.parseInt(avalue[0]);
                    sessionData.put("CreateVol_STRIPE_USIZE", new Integer(stripecol));
                }
                catch(NumberFormatException nfexpt)
                {
                    Debug.write(this, nfexpt);
                }
            }
            // The cb* checkbox and its hidden is* field write the same session key. When both are
            // posted, the value the key-set iterator reaches last is kept. A checked box posts
            // "on", and any other value counts as false.
            if(key.equals("cbMirrored"))
                if(avalue[0].equals("on"))
                    sessionData.put("CreateVol_MIRRORED", new Boolean(true));
                else
                    sessionData.put("CreateVol_MIRRORED", new Boolean(false));
            if(key.equals("cmbTotalMirrors"))
            {
                int numMirrorAcross = Integer.parseInt(avalue[0]);
                sessionData.put("CreateVol_SEL_MIRRORS", new Integer(numMirrorAcross));
            }
            if(key.equals("cbLogging"))
                if(avalue[0].equals("on"))
                    sessionData.put("CreateVol_LOGGING", new Boolean(true));
                else
                    sessionData.put("CreateVol_LOGGING", new Boolean(false));
            if(key.equals("cbFastResync"))
                if(avalue[0].equals("on"))
                    sessionData.put("CreateVol_FASTRESYNC", new Boolean(true));
                else
                    sessionData.put("CreateVol_FASTRESYNC", new Boolean(false));
            if(key.equals("cbInitZero"))
                if(avalue[0].equals("on"))
                    sessionData.put("CreateVol_INITZERO", new Boolean(true));
                else
                    sessionData.put("CreateVol_INITZERO", new Boolean(false));
            if(key.equals("cbNoLayered"))
            {
                if(avalue[0].equals("on"))
                    sessionData.put("CreateVol_NOLAYER", new Boolean(true));
                else
                    sessionData.put("CreateVol_NOLAYER", new Boolean(false));
                continue;
            }
        }

        try
        {
            // f stays 0 when volumesize is missing or not a number, so a zero size is still
            // stored. A negative size leaves every size key unchanged. A unit with no entry in
            // unitFactor throws here after CreateVol_VOLSIZE is written; the exception is only
            // logged, and the byte and sector keys keep their earlier values.
            if(unit != null && f >= 0.0D)
            {
                String s = (new StringBuffer()).append(String.valueOf(f)).append(unit).toString();
                sessionData.put("CreateVol_VOLSIZE", s);
                // The byte size is the entered number times the unit's byte factor; the sector
                // count divides that by the sector factor, which is the disk group block size.
                // Example: 1.5 MB with a block size of 512 gives 1.5 * 1048576 = 1572864 bytes,
                // and 1572864 / 512 = 3072 sectors, stored as "3072s".
                long l1 = (long)(f * ((Long)unitFactor.get(unit)).longValue());
                sessionData.put("CreateVol_VOLSIZE_BYTE", new Long(l1));
                long l2 = l1 / ((Long)unitFactor.get(sect)).longValue();
                sessionData.put("CreateVol_VOLSIZE_SECTOR", new Long(l2));
                sessionData.put("CreateVol_VOLSIZE_SECTOR_STR", (new StringBuffer()).append(l2).append('s').toString());
            }
        }
        catch(Exception exception)
        {
            Debug.write(this, exception);
        }
    }

    public void toString(JspWriter jspwriter)
        throws IOException
    {
        int j = CreateVolumeWizardHandler.getLayout(sessionData);
        // The layout name is stored as localized text and recomputed each time the page is drawn.
        String s = getLayoutInfo(j);
        sessionData.put("CreateVol_LAYOUT_TYPE", s);
        int deflog = 0;
        int l = 0;
        int i1 = 0;
        String volumeName = CreateVolumeWizardHandler.getVolName(sessionData);
        if(volumeName == null)
            volumeName = "";
        long volSize = CreateVolumeWizardHandler.getVolSizeByte(sessionData);
        String volumes = "";
        String volumeSize;
        // A zero byte size leaves the size field empty instead of showing 0.
        if(volSize != 0L)
        {
            // allunits is ordered sector, KB, MB, GB, TB, PB, so index i gives a divisor of 1024^i
            // bytes. Index 0 (sectors) and an unknown unit (-1) both fall through to a sector
            // count instead. Example: 1310720 bytes shown in MB is i=2, and 1310720 / 1048576 =
            // 1.25.
            int i = allunits.indexOf(CreateVolumeWizardHandler.getUnit(sessionData));
            double dq = Math.pow(1024D, i);
            if(i > 0)
            {
                BigDecimal sizeValue = new BigDecimal(Float.toString((float)((double)volSize / dq)));
                if(sizeValue.scale() < 1)
                    sizeValue = sizeValue.setScale(1);
                volumeSize = sizeValue.toPlainString();
                // Cuts the text two characters after the decimal point instead of rounding, so
                // 1.2345 is shown as 1.23 (and 0.5 as 0.5).
                volumes = volumeSize.substring(0, Math.min(volumeSize.length(), volumeSize.indexOf(".") + 3));
            } else
            {
                volumes = Long.toString(volSize / (long)blockSize);
            }
        }
        VmDiskGroup dg = CreateVolumeWizardHandler.getDiskgroup(sessionData);
        boolean disk = CreateVolumeWizardHandler.getIsSelDisk(sessionData);
        Vector vector = CreateVolumeWizardHandler.getSelDisks(sessionData);
        int max_total_mirrors;
        // Explicitly selected disks count only when the selection is non-empty; otherwise every
        // disk in the disk group counts. getMaxSize applies the same rule.
        if(disk && vector.size() > 0)
            max_total_mirrors = vector.size();
        else
            max_total_mirrors = dg.getDisks().size();
        // the column limit below caps max_total_mirrors; the mirror choices keep the full disk count
        int mirrorLimit = max_total_mirrors;
        // These hidden is* fields carry each option's state on every post, because a browser
        // submits neither unchecked nor disabled checkboxes. The scripts below keep them in step
        // with the cb* boxes.
        jspwriter.write((new StringBuffer("<input type=hidden name=isMirrorEnable value=\"")).append(CreateVolumeWizardHandler.getEnaMirrored(sessionData)).append("\">").toString());
        jspwriter.write((new StringBuffer("<input type=hidden name=isLogEnable value=\"")).append(CreateVolumeWizardHandler.getEnaLogging(sessionData)).append("\">").toString());
        jspwriter.write((new StringBuffer("<input type=hidden name=isNoLayeredEnable value=\"")).append(CreateVolumeWizardHandler.getEnaNoLayered(sessionData)).append("\">").toString());
        jspwriter.write((new StringBuffer("<input type=hidden name=isMirrored value=\"")).append(CreateVolumeWizardHandler.getMirrored(sessionData)).append("\">").toString());
        jspwriter.write((new StringBuffer("<input type=hidden name=isLogging value=\"")).append(CreateVolumeWizardHandler.getLogging(sessionData)).append("\">").toString());
        jspwriter.write((new StringBuffer("<input type=hidden name=isFastResync value=\"")).append(CreateVolumeWizardHandler.getFastResync(sessionData)).append("\">").toString());
        jspwriter.write((new StringBuffer("<input type=hidden name=isInitZero value=\"")).append(CreateVolumeWizardHandler.getInitZero(sessionData)).append("\">").toString());
        jspwriter.write((new StringBuffer("<input type=hidden name=isNoLayered value=\"")).append(CreateVolumeWizardHandler.getNoLayered(sessionData)).append("\">").toString());
        jspwriter.write("<table width=500 border=0 cellspacing=0 cellpadding=0 height=280>\r\n");
        jspwriter.write("<tr>\n<td valign=top>\n");
        jspwriter.write("<div id=Layer0 style='position:absolute; left:35px; top:100px;  width:420px; height=70px;'>");
        jspwriter.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");
        jspwriter.write("<tr class='bodyText'>\r\n");
        jspwriter.write((new StringBuffer("<td>")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_VOLUME_NAME", environment.getCurrentLocaleID())).append("</td>").toString());
        jspwriter.write((new StringBuffer("<td colspan='3'>")).append(escapeHtml(volumeName)).append("</td>").toString());
        jspwriter.write("</tr>");
        jspwriter.write("<tr><td height=1 colspan=2>");
        jspwriter.write("<img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=1 HEIGHT=1></td></tr>");
        jspwriter.write("<tr class='bodyText'>\r\n");
        jspwriter.write((new StringBuffer("<td>")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_LAYOUT", environment.getCurrentLocaleID())).append("</td>").toString());
        jspwriter.write((new StringBuffer("<td>")).append(s).append("</td>").toString());
        jspwriter.write("</tr>");
        jspwriter.write("<tr><td height=1 colspan=2>");
        jspwriter.write("<img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=1 HEIGHT=1></td></tr>");
        if(!SnapshotManagerWizardHandler.isSnapshotManager(sessionData))
        {
            jspwriter.write("<tr>\r\n");
            jspwriter.write((new StringBuffer("<td class='bodyText'>")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_VOLUME_SIZE", environment.getCurrentLocaleID())).append("</td>").toString());
            jspwriter.write((new StringBuffer("<td><input name='volumesize' type='text' value=\"")).append(volumes).append("\" size=12 onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.volumesize.value, true)'></td>").toString());
            jspwriter.write("<td><select name=unit size=");
            int au = unitFactor.size();
            jspwriter.write(Integer.toString(au));
            jspwriter.write(">");
            String ud = CreateVolumeWizardHandler.getUnit(sessionData);
            // Only the first unitFactor.size() entries of allunits are listed, so the copies that
            // later showing() calls append never appear as extra options.
            for(int i2 = 0; i2 < au; i2++)
            {
                jspwriter.write("<option ");
                if(ud.equals((String)allunits.elementAt(i2)))
                    jspwriter.write(" selected=\"true\" ");
                jspwriter.write((new StringBuffer(">")).append((String)allunits.elementAt(i2)).append("</option>").toString());
            }

            jspwriter.write("</select></td><td><input name=bMaxSize type=button id=MaxSize ");
            jspwriter.write((new StringBuffer("value=\"")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_MAXSIZE", environment.getCurrentLocaleID())).append('"').toString());
            jspwriter.write(" onClick='submitForm(this.form, \"MaxSize\", \"yes\")'>");
            jspwriter.write("</td>");
            jspwriter.write("</tr>");
        }
        jspwriter.write("</table></div></td></tr>");
        jspwriter.write("<tr>\n<td valign=top>\n");
        jspwriter.write("<div id=Layer1 style='position:absolute; left:35px; top:170; width:420; height:180px;'>");
        jspwriter.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");
        // Stripe settings appear only for layouts 2, 1 and 4, the ones getLayoutInfo labels
        // striped, RAID5 and striped mirror.
        if(j == 2 || j == 1 || j == 4)
        {
            jspwriter.write((new StringBuffer("<tr><td class='bodyTextBold'>")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_STRIPE_INFO", environment.getCurrentLocaleID())).append("</td>").toString());
            jspwriter.write((new StringBuffer("<td colspan='2' class='bodyText'>")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_COLUMNS", environment.getCurrentLocaleID())).append(' ').toString());
            jspwriter.write("<select name='cmbColumn' size=");
            // Columns are limited to the usable disks and to max_col (32). Layout 1 starts at
            // three columns and the others at two. If fewer disks are usable than that minimum, no
            // options are written.
            if(max_total_mirrors > max_col)
                max_total_mirrors = max_col;
            jspwriter.write(Integer.toString(max_total_mirrors));
            jspwriter.write(">");
            int numColumns = CreateVolumeWizardHandler.getSelColumns(sessionData);
            int mincolumns=2;
            if(j == 1)
            {
                // For layout 1, a stored column count below 3 is raised to 3 so that the first
                // option can be preselected.
                if(numColumns < 3)
                    numColumns = 3;
                mincolumns=3;
            }
            for(int i3 = mincolumns; i3 <= max_total_mirrors; i3++)
                if(i3 == numColumns)
                    jspwriter.write((new StringBuffer("<option selected='true' >")).append(i3).append("</option>").toString());
                else
                    jspwriter.write((new StringBuffer("<option>")).append(i3).append("</option>").toString());
            jspwriter.write("</td>");
            String stripeunitsize = Integer.toString(CreateVolumeWizardHandler.getStripeUnitSize(sessionData));
            jspwriter.write((new StringBuffer("<td colspan='3' class='bodyText'>")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_STRIPE_UNIT_SIZE", environment.getCurrentLocaleID())).append(' ').toString());
            jspwriter.write((new StringBuffer("<input type=text name='txStripeunitsize' size=6 value='")).append(stripeunitsize).append("'>").toString());
            jspwriter.write("</td></tr>");
            jspwriter.write("<tr>");
            jspwriter.write("<td height='1'>&nbsp;</td>");
            jspwriter.write("</tr>");
        }
        // Every layout except 1 gets the mirror settings. The mirror choices run from 1 up to the
        // full disk count, not the column cap.
        if(j != 1)
        {
            jspwriter.write((new StringBuffer("<tr><td class='bodyTextBold'>")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_MIRROR_INFO", environment.getCurrentLocaleID())).append("</td>").toString());
            jspwriter.write("<td colspan='2' class='bodyText'>");
            jspwriter.write("<input type='checkbox' name='cbMirrored' ");
            if(!CreateVolumeWizardHandler.getEnaMirrored(sessionData))
                jspwriter.write(" disabled='true' ");
            if(CreateVolumeWizardHandler.getMirrored(sessionData))
                jspwriter.write(" checked='true' ");
            jspwriter.write(" onClick='mirroredUpdate()' >");
            jspwriter.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_MIRRORED", environment.getCurrentLocaleID()));
            jspwriter.write("</td>");
            jspwriter.write((new StringBuffer("<td colspan='3' class='bodyText'>")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_TOTAL_MIRRORS", environment.getCurrentLocaleID())).append(' ').toString());
            jspwriter.write("<select name='cmbTotalMirrors' size=");
            jspwriter.write(Integer.toString(mirrorLimit));
            if(!CreateVolumeWizardHandler.getEnaMirrored(sessionData))
                jspwriter.write(" disabled='true' ");
            if(CreateVolumeWizardHandler.getMirrored(sessionData))
                jspwriter.write(" checked='true' ");
            jspwriter.write(">");
            int numMirrors = CreateVolumeWizardHandler.getSelMirrors(sessionData);
            for(int i3 = 1; i3 <= mirrorLimit; i3++)
                if(i3 == numMirrors)
                    jspwriter.write((new StringBuffer("<option selected='true' >")).append(i3).append("</option>").toString());
                else
                    jspwriter.write((new StringBuffer("<option>")).append(i3).append("</option>").toString());

            jspwriter.write("</select></td></tr>");
            jspwriter.write("<tr>");
            jspwriter.write("<td height='1'>&nbsp;</td>");
            jspwriter.write("</tr>");
        }
        jspwriter.write("<tr class='bodyText'>\r\n");
        jspwriter.write("<td colspan='2' class='bodyText'>");
        jspwriter.write("<input type='checkbox' name='cbLogging' ");
        // In snapshot manager mode the logging and non-layered boxes are never disabled, and the
        // fast resync and zero-init rows are not written at all.
        if(!SnapshotManagerWizardHandler.isSnapshotManager(sessionData) && !CreateVolumeWizardHandler.getEnaLogging(sessionData))
            jspwriter.write(" disabled='true'");
        if(CreateVolumeWizardHandler.getLogging(sessionData))
            jspwriter.write(" checked='true'");
        jspwriter.write(" onClick='loggingUpdate()'>");
        jspwriter.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_ENABLE_LOG", environment.getCurrentLocaleID()));
        jspwriter.write("</td></tr>");
        if(!SnapshotManagerWizardHandler.isSnapshotManager(sessionData))
        {
            jspwriter.write("<tr class='bodyText'>\r\n");
            jspwriter.write("<td colspan='2' class='bodyText'>");
            jspwriter.write("<input type='checkbox' name='cbFastResync' ");
            if(!CreateVolumeWizardHandler.getEnaFastResync(sessionData))
                jspwriter.write(" disabled='true'");
            if(CreateVolumeWizardHandler.getFastResync(sessionData))
                jspwriter.write(" checked='true'");
            jspwriter.write(" onClick='fastResyncUpdate()'>");
            jspwriter.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_ENABLE_FASTRESYNC", environment.getCurrentLocaleID()));
            jspwriter.write("</td></tr>");
            jspwriter.write("<tr class='bodyText'>\r\n");
            jspwriter.write("<td colspan='2' class='bodyText'>");
            jspwriter.write("<input type='checkbox' name='cbInitZero' ");
            if(!CreateVolumeWizardHandler.getEnaInitZero(sessionData))
                jspwriter.write(" disabled='true'");
            if(CreateVolumeWizardHandler.getInitZero(sessionData))
                jspwriter.write(" checked='true'");
            jspwriter.write(" onClick='initZeroUpdate()'>");
            jspwriter.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_INIT_ZERO", environment.getCurrentLocaleID()));
            jspwriter.write("</td></tr>");
        }
        jspwriter.write("<tr class='bodyText'>\r\n");
        jspwriter.write("<td colspan='2' class='bodyText'>");
        jspwriter.write("<input type='checkbox' name='cbNoLayered' ");
        if(!SnapshotManagerWizardHandler.isSnapshotManager(sessionData) && !CreateVolumeWizardHandler.getEnaNoLayered(sessionData))
            jspwriter.write(" disabled='true'");
        if(CreateVolumeWizardHandler.getNoLayered(sessionData))
            jspwriter.write(" checked='true'");
        jspwriter.write(" onClick='noLayeredUpdate()'>");
        jspwriter.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_NO_LAYERED", environment.getCurrentLocaleID()));
        jspwriter.write("</td></tr>");
        jspwriter.write("</table></div></td></tr>");
        jspwriter.write("</table>\r\n");
        jspwriter.write("<SCRIPT language=\"JavaScript\">");
        jspwriter.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
        jspwriter.write(JSUtility.getFilterSize(environment.getCurrentLocaleID()));
        jspwriter.write("</SCRIPT>");
        jspwriter.write("<SCRIPT language=\"JavaScript\">");
        Vector volSize_fields = new Vector();
        // checkNext reads the size field through this array.
        volSize_fields.add("document.forms[0].volumesize");
        jspwriter.write(JSUtility.createJSArray("volSize_fields", volSize_fields, false));
        jspwriter.write("var checkSize_ERR_INVALID_MSG = \"");
        jspwriter.write(VxVmSchemaHandler.resource.getUMIMessage("checkSize_ERR_INVALID_MSG", 1, true));
        jspwriter.write("\";");
        jspwriter.write("</SCRIPT>");
        String typeStr = Integer.toString(j);
        jspwriter.write("<SCRIPT language=\"JavaScript\">");
        jspwriter.write("function checkSize(val)");
        jspwriter.write("{");
        try
        {
            jspwriter.write("\tsize=parseFloat(val);\t");
            // parseFloat of an empty field is NaN, which is not equal to 0. So only a value that
            // parses to zero triggers the alert here.
            jspwriter.write( "\tif(size==0)");
            jspwriter.write(" {");
            jspwriter.write("\talert (checkSize_ERR_INVALID_MSG); ");
            jspwriter.write("\treturn false;");
            jspwriter.write("\t}");
        }
        catch(Exception ex)
        {
            jspwriter.write(" alert (checkSize_ERR_INVALID_MSG);");
        }
        jspwriter.write("}");
        // type holds the layout number as a string; the mirroring and fast resync scripts compare
        // against it.
        jspwriter.write((new StringBuffer("var type = \"")).append(typeStr).append("\";").toString());
        jspwriter.write("var first_logging = true;");
        jspwriter.write("var sanvm = false;");
        jspwriter.write("function mirroredUpdate() {");
        jspwriter.write("  msel = document.forms[0].cbMirrored.checked;");
        jspwriter.write("  if (msel == true) {");
        jspwriter.write("    document.forms[0].isMirrored.value = true;");
        jspwriter.write("  }");
        jspwriter.write("  else {");
        jspwriter.write("    document.forms[0].isMirrored.value = false;");
        jspwriter.write("  }");
        jspwriter.write("  fsel = document.forms[0].cbFastResync ? document.forms[0].cbFastResync.checked : (document.forms[0].isFastResync.value == \"true\");");
        // Logging is usable only while both mirroring and fast resync are checked. first_logging
        // makes the first such combination check logging automatically; clearing mirroring resets
        // it, so the next combination does the same.
        jspwriter.write("  if (msel == true) {");
        jspwriter.write("    if (fsel == true) {");
        jspwriter.write("      document.forms[0].cbLogging.disabled = false;");
        jspwriter.write("      document.forms[0].isLogEnable.value = true;");
        jspwriter.write("    }");
        jspwriter.write("    else {");
        jspwriter.write("      document.forms[0].cbLogging.disabled = true;");
        jspwriter.write("      document.forms[0].isLogEnable.value = false;");
        jspwriter.write("    }");
        jspwriter.write("    if (first_logging) {");
        jspwriter.write("      if ((msel == true) && (sanvm)) {");
        jspwriter.write("        document.forms[0].cbLogging.checked = false;");
        jspwriter.write("        document.forms[0].isLogging.value = false;");
        jspwriter.write("      }");
        jspwriter.write("      else if (fsel == true) {");
        jspwriter.write("        first_logging = false; ");
        jspwriter.write("        document.forms[0].cbLogging.checked = true;");
        jspwriter.write("        document.forms[0].isLogging.value = true;");
        jspwriter.write("      }");
        jspwriter.write("      else {");
        jspwriter.write("        document.forms[0].cbLogging.checked = false;");
        jspwriter.write("        document.forms[0].isLogging.value = false;");
        jspwriter.write("      }");
        jspwriter.write("    }");
        jspwriter.write("  }");
        jspwriter.write("  else {");
        jspwriter.write("    document.forms[0].cbLogging.checked = false;");
        jspwriter.write("    document.forms[0].isLogging.value = false;");
        jspwriter.write("    document.forms[0].cbLogging.disabled = true;");
        jspwriter.write("    document.forms[0].isLogEnable.value = false;");
        jspwriter.write("    first_logging = true;");
        jspwriter.write("  }");
        // Non-layered can be toggled only for layouts 3 and 2 (concat and striped), and only while
        // mirroring is on.
        jspwriter.write("  if ((type == \"3\") || (type == \"2\")) {");
        jspwriter.write("    if (msel == true) {");
        jspwriter.write("      document.forms[0].cbNoLayered.disabled = false;");
        jspwriter.write("      document.forms[0].isNoLayeredEnable.value = true;");
        jspwriter.write("    }");
        jspwriter.write("    else {");
        jspwriter.write("      document.forms[0].cbNoLayered.disabled = true;");
        jspwriter.write("      document.forms[0].isNoLayeredEnable.value = false;");
        jspwriter.write("    }");
        jspwriter.write("  }");
        jspwriter.write("}");
        jspwriter.write("function fastResyncUpdate() {");

        jspwriter.write("  fsel = document.forms[0].cbFastResync.checked;");
        jspwriter.write("  if (fsel == true) {");
        jspwriter.write("    document.forms[0].isFastResync.value = true;");
        jspwriter.write("  }");
        jspwriter.write("  else {");
        jspwriter.write("    document.forms[0].isFastResync.value = false;");
        jspwriter.write("  }");
        // Layout 1 has no mirror checkbox, so logging is left alone there. Otherwise, checking
        // fast resync with mirroring on enables and checks logging, and clearing fast resync
        // clears and disables it.
        jspwriter.write("  if (type != \"1\") {");
        jspwriter.write("    msel = document.forms[0].cbMirrored.checked;");
        jspwriter.write("    if ((fsel == true) && (msel == true)) {");
        jspwriter.write("      document.forms[0].cbLogging.disabled = false;");
        jspwriter.write("      document.forms[0].isLogEnable.value = true;");
        jspwriter.write("      document.forms[0].cbLogging.checked = true;");
        jspwriter.write("      document.forms[0].isLogging.value = true;");
        jspwriter.write("    }");
        jspwriter.write("    if (fsel == false) {");
        jspwriter.write("      document.forms[0].cbLogging.checked = false;");
        jspwriter.write("      document.forms[0].isLogging.value = false;");
        jspwriter.write("      document.forms[0].cbLogging.disabled = true;");
        jspwriter.write("      document.forms[0].isLogEnable.value = false;");
        jspwriter.write("    }");
        jspwriter.write("  }");
        jspwriter.write("}");
        jspwriter.write("function initZeroUpdate() {");
        jspwriter.write("  isel = document.forms[0].cbInitZero.checked;");
        jspwriter.write("  if (isel == true) {");
        jspwriter.write("    document.forms[0].isInitZero.value = true;");
        jspwriter.write("  }");
        jspwriter.write("  else {");
        jspwriter.write("    document.forms[0].isInitZero.value = false;");
        jspwriter.write("  }");
        jspwriter.write("}");
        jspwriter.write("function loggingUpdate() {");
        jspwriter.write("  lsel = document.forms[0].cbLogging.checked;");
        jspwriter.write("  if (lsel == true) {");
        jspwriter.write("    document.forms[0].isLogging.value = true;");
        jspwriter.write("  }");
        jspwriter.write("  else {");
        jspwriter.write("    document.forms[0].isLogging.value = false;");
        jspwriter.write("  }");
        jspwriter.write("}");
        jspwriter.write("function noLayeredUpdate() {");
        jspwriter.write("  nsel = document.forms[0].cbNoLayered.checked;");
        jspwriter.write("  if (nsel == true) {");
        jspwriter.write("    document.forms[0].isNoLayered.value = true;");
        jspwriter.write("  }");
        jspwriter.write("  else {");
        jspwriter.write("    document.forms[0].isNoLayered.value = false;");
        jspwriter.write("  }");
        jspwriter.write("}");
        jspwriter.write("</SCRIPT>");
    }

    public String getFunctionSignatureForOnNext()
    {
        return "checkNext()";
    }

    public String getScriptForOnNext()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("function checkNext() {");
        // Snapshot manager pages have no volume size field, so the size check is left out and
        // checkNext always returns true. Otherwise it relies on volSize_fields and
        // checkSize_ERR_INVALID_MSG, which toString writes into the page.
        if(!SnapshotManagerWizardHandler.isSnapshotManager(sessionData))
            try
            {
                stringbuffer.append("   size = volSize_fields[0].value;");
                // Rejects an empty field and anything that parses to zero, such as "0" or "0.00".
                stringbuffer.append("   if ((size == \"0\") || (size == \"\") || (parseFloat(size) == 0) ) { ");
                stringbuffer.append("       alert(checkSize_ERR_INVALID_MSG);");
                stringbuffer.append("       return false;");
                stringbuffer.append("   }");
            }
            catch(Exception ex)
            {
                stringbuffer.append(" alert (checkSize_ERR_INVALID_MSG);");
            }
        stringbuffer.append("   return true;");
        stringbuffer.append("}");
        return stringbuffer.toString();
    }

    /**
     * Maps layout codes 1 to 5 to their localized names; any other code gives "".
     */
    public String getLayoutInfo(int i)
    {
        switch(i)
        {
        case 3:
            return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_CONCAT", environment.getCurrentLocaleID());

        case 1:
            return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_RAID5", environment.getCurrentLocaleID());

        case 2:
            return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_STRIPED", environment.getCurrentLocaleID());

        case 4:
            return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_STRIPED_MIRROR", environment.getCurrentLocaleID());

        case 5:
            return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_CONCAT_MIRROR", environment.getCurrentLocaleID());
        }
        return "";
    }

    public String getPageId()
    {
        return PAGE_ID;
    }

    public String getDescription()
    {
        return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_DESCR", environment.getCurrentLocaleID());
    }

    public void showing(HashMap hashmap)
    {
        // Must run before setParameters, toString, commit and getMaxSize, because it sets
        // sessionData, sect, blockSize and unitFactor, which they all read.
        sessionData = hashmap;
        sect = VxVmSchemaHandler.resource.getText("UNIT_SECTOR", environment.getCurrentLocaleID());
        VmDiskGroup vmdiskgroup = CreateVolumeWizardHandler.getDiskgroup(sessionData);
        blockSize = VxVmLibCommon.getBlockSize(vmdiskgroup.getIData());
        long k = blockSize;
        long l = 1L;
        unitFactor = new HashMap();
        // The sector factor is the disk group block size in bytes. The named units are powers of
        // 1024: KB 1024, MB 1048576, GB 2^30, TB 2^40, PB 2^50. Keys are the localized unit names,
        // so a lookup only matches unit text from the same locale.
        unitFactor.put(sect, new Long(k));
        l *= 1024L;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_KB", environment.getCurrentLocaleID()), new Long(l));
        l *= 1024L;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_MB", environment.getCurrentLocaleID()), new Long(l));
        l *= 1024L;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_GB", environment.getCurrentLocaleID()), new Long(l));
        l *= 1024L;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_TB", environment.getCurrentLocaleID()), new Long(l));
        l *= 1024L;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_PB", environment.getCurrentLocaleID()), new Long(l));
        // allunits is never cleared, so each call appends another six names. Their order must
        // match the 1024 powers that toString derives from the index.
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_SECTOR", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_KB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_MB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_GB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_TB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_PB", environment.getCurrentLocaleID()));
    }

    public int commit(String s)
    {
        if(s.equals("MaxSize"))
        {
            // getMaxSize returns -1 on failure, and a failure leaves the stored size untouched.
            // The result is taken as a sector count: 2048 sectors with a block size of 512 are
            // stored as "2048s" and 1048576 bytes.
            long l = getMaxSize();
            if(l != -1L)
            {
                String s1 = (new StringBuffer()).append(Long.toString(l)).append('s').toString();
                sessionData.put("CreateVol_VOLSIZE_SECTOR_STR", s1);
                l *= ((Long)unitFactor.get(sect)).longValue();
                sessionData.put("CreateVol_VOLSIZE_BYTE", new Long(l));
            }
            // -1 is returned for MaxSize whether or not the query succeeded; any other action
            // returns 19. Only the byte and sector keys change, so toString redisplays the new
            // byte value in the unit already chosen.
            return -1;
        } else
        {
            return 19;
        }
    }

    public HashMap getSessionData()
    {
        return sessionData;
    }

    public String getTitle()
    {
        return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_TITLE", environment.getCurrentLocaleID());
    }

    public long getButtonStatus(String s)
    {
        if(s.equals("FinishButton"))
            return 4L;
        else
            return 1L;
    }

    /**
     * Runs the volume create operation in maxsize mode with the current wizard choices and returns
     * the first "outputs" value, which commit treats as sectors. Returns -1 on XError or when no
     * response comes back, and 0 when the output is not a number.
     */
    public long getMaxSize()
    {
        long l = 0L;
        OperationResponse operationresponse = null;
        try
        {
            VmDiskGroupVolcreate vmdiskgroupvolcreate = new VmDiskGroupVolcreate(CreateVolumeWizardHandler.getDiskgroup(sessionData));
            vmdiskgroupvolcreate.setEnable_logging(CreateVolumeWizardHandler.getLogging(sessionData));
            vmdiskgroupvolcreate.setInitzero(CreateVolumeWizardHandler.getInitZero(sessionData));
            vmdiskgroupvolcreate.setNotlayered(CreateVolumeWizardHandler.getNoLayered(sessionData));
            vmdiskgroupvolcreate.setMirrored(CreateVolumeWizardHandler.getMirrored(sessionData));
            // The mirror count is passed only when mirroring is on.
            if(CreateVolumeWizardHandler.getMirrored(sessionData))
                vmdiskgroupvolcreate.setNmirrors(CreateVolumeWizardHandler.getSelMirrors(sessionData));
            vmdiskgroupvolcreate.setSize(CreateVolumeWizardHandler.getUnit(sessionData));
            vmdiskgroupvolcreate.setOverride(false);
            vmdiskgroupvolcreate.setVerify(false);
            int i = CreateVolumeWizardHandler.getLayout(sessionData);
            vmdiskgroupvolcreate.setLayout(i);
            // Layouts 3 and 5 (concat and concat mirror) take no column count or stripe unit.
            if(i != 3 && i != 5)
            {
                vmdiskgroupvolcreate.setNcolumns(CreateVolumeWizardHandler.getSelColumns(sessionData));
                vmdiskgroupvolcreate.setStripeunit(CreateVolumeWizardHandler.getStripeUnitSize(sessionData));
            }
            vmdiskgroupvolcreate.setVolname(CreateVolumeWizardHandler.getVolName(sessionData));
            VmDiskGroup vmdiskgroup = CreateVolumeWizardHandler.getDiskgroup(sessionData);
            boolean disk = CreateVolumeWizardHandler.getIsSelDisk(sessionData);
            Vector vector = CreateVolumeWizardHandler.getSelDisks(sessionData);
            Vector selectedDisks;
            if(disk && vector.size() > 0)
                selectedDisks = vector;
            else
                selectedDisks = vmdiskgroup.getDisks();
            int stripes = CreateVolumeWizardHandler.getStripeAcross(sessionData);
            int mirrors = CreateVolumeWizardHandler.getMirrorAcross(sessionData);
            // Disks are assigned only when the list is non-empty; a null or empty list assigns no
            // storage.
            if(selectedDisks != null && selectedDisks.size() > 0)
                vmdiskgroupvolcreate.setAssignedStorage(selectedDisks, new Vector());
            // A stripe-across value of 100 or a mirror-across value of 200 leaves that setting
            // unset on the operation.
            if(stripes != 100)
                vmdiskgroupvolcreate.setStripeAcross(stripes);
            if(mirrors != 200)
                vmdiskgroupvolcreate.setMirrorAcross(mirrors);
            vmdiskgroupvolcreate.setMaxsize(true);
            operationresponse = vmdiskgroupvolcreate.doOperation();
        }
        catch(XError xerror)
        {
            Debug.write(this, xerror);
            
            return -1;
        }
        if(operationresponse != null)
        {
            PropertySet propertyset = new PropertySet();
            propertyset = operationresponse.getPropertySet();
            Vector vector1 = (Vector)propertyset.getProperty("outputs").getValue();
            String s = vector1.elementAt(0).toString();
            Long long1 = new Long(0L);
            try
            {
                long1 = new Long(s.trim());
            }
            catch(NumberFormatException numberformatexception)
            {
                Debug.write(this, numberformatexception);
            }
            l = long1.longValue();
        } else
        {
            return -1L;
        }
        return l;
    }

    public String onHelp()
    {
        return "NewVolAttributesPage2";
    }

    /**
     * Escapes the five characters that are special in HTML text and quoted attributes. A null
     * argument throws, which is why toString replaces a null volume name with "".
     */
    private static String escapeHtml(String s)
    {
        StringBuffer sb = new StringBuffer(s.length());
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch(c)
            {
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

    /**
     * max_col caps the column choices at 32. sect stays "" and allunits stays empty until
     * showing() fills them.
     */
    private final void initFields()
    {
        max_col = 32;
        sect = "";
        allunits = new Vector();
    }

    public NewVolAttributesPage2()
    {
        initFields();
    }
}
