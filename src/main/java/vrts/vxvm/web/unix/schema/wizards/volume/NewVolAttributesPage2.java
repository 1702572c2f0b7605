/*
 * Renders and reads back the wizard page where a new volume's size, unit, stripe columns, mirror
 * count and option checkboxes are chosen, keeping every choice in the shared session map under
 * CreateVol_ keys. showing must run first: it stores that map and builds the unit tables from the
 * disk group's block size, and setParameters, toString and commit all read those tables. toString
 * writes the HTML form, hidden true/false fields and JavaScript that keeps those fields in step
 * with the checkboxes. setParameters copies the posted fields back and turns the size into bytes
 * and sectors. commit handles the MaxSize button by asking the disk group for the largest size
 * through getMaxSize.
 */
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

public class NewVolAttributesPage2 extends HTMLWizardPage
{
    public static String PAGE_ID = "NewVolAttributesPage2";
    /**
     * Bytes per unit, keyed by the localized unit label, so a posted unit must match a label
     * exactly. A sector counts as blockSize bytes, and KB through PB as 1024 to the power 1
     * through 5; the map is rebuilt in showing.
     */
    private HashMap unitFactor;
    /**
     * Bytes per sector of the wizard's disk group, read in showing and used for every byte and
     * sector conversion in setParameters, toString and commit.
     */
    private int blockSize;
    /**
     * Upper bound on the stripe column choices offered, set to 32 in initFields.
     */
    private int max_col;
    /**
     * Localized sector label, used as the unitFactor key for sector conversions; empty until
     * showing replaces it.
     */
    private String sect;
    /**
     * Unit labels in display order, sector first and then KB to PB, so an index i of 1 or more
     * means 1024 to the power i bytes; toString relies on this order.
     */
    private Vector allunits;
    private CommonEnvironment environment;
    /**
     * Session map shared with the wizard handler; it is null until showing assigns it, so every
     * method that reads it depends on showing having run.
     */
    private HashMap sessionData;
    private VmDiskGroup diskgroup;

    /**
     * Keeps the environment used for every localized text lookup on this page; getTitle,
     * getDescription and the rendering code all call environment.getCurrentLocaleID, so init has
     * to come before them.
     */
    public void init(List list, List list1, HashMap configData, CommonEnvironment env)
    {
        Debug.write(this, "In init of NewVolAttributesPage2");
        environment = env;
        diskgroup = CreateVolumeWizardHandler.getDiskgroup(configData);
        Debug.write(this, "Done init of NewVolAttributesPage2");
    }

    /**
     * Copies the posted form fields into the session, matching each request key by name and using
     * only the first value. The size and unit are kept in locals and converted only after the
     * loop, because the Map gives no key order and the conversion needs both.
     */
    public void setParameters(Map map)
    {
        long l = 0L;
        double f = 0.0D;
        // Starts from the unit already in the session, so a post without a unit field still
        // converts with the previous unit.
        String unit = CreateVolumeWizardHandler.getUnit(sessionData);
        int mirror = 2;
        int numcol = 2;
        int stripe = 128;
        // Keys the page does not know are ignored, and keys absent from the post leave their
        // session entries unchanged.
        Set keys = map.keySet();
        String values[];
        for(Iterator iterator = keys.iterator(); iterator.hasNext();)
        {
            String key = (String)iterator.next();
            values = (String[])map.get(key);
            // The size is rounded to three decimals, half up, so 1.23456 becomes 1.235. An
            // unparsable value is logged and f stays 0, which still passes the f >= 0 test below
            // and stores a size of 0.
            if(key.equals("volumesize"))
                try
                {
                    f = BigDecimal.valueOf(Double.parseDouble(values[0]))
                            .setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                catch(NumberFormatException nfexpt)
                {
                    Debug.write(this, "in: NumberFormatException ...");
                    Debug.write(this, nfexpt);
                }
            if(key.equals("unit"))
            {
                unit = values[0];
                sessionData.put("CreateVol_UNIT", unit);
            }
            // Hidden is* fields carry the state the scripts maintain: the exact text false maps to
            // false and any other text to true. They are needed because a browser leaves an
            // unchecked or disabled checkbox out of the post, so the matching cb* key is then
            // missing.
            if(key.equals("isLogEnable"))
            {
                if(values[0].equals("false"))
                    sessionData.put("CreateVol_ENA_LOGGING", new Boolean(false));
                else
                    sessionData.put("CreateVol_ENA_LOGGING", new Boolean(true));
            }
            if(key.equals("isNoLayeredEnable"))
            {
                if(values[0].equals("false"))
                    sessionData.put("CreateVol_ENA_NOLAYER", new Boolean(false));
                else
                    sessionData.put("CreateVol_ENA_NOLAYER", new Boolean(true));
            }
            if(key.equals("isMirrorEnable"))
            {
                if(values[0].equals("false"))
                    sessionData.put("CreateVol_ENA_MIRRORED", new Boolean(false));
                else
                    sessionData.put("CreateVol_ENA_MIRRORED", new Boolean(true));
            }
            if(key.equals("isMirrored"))
            {
                if(values[0].equals("false"))
                    sessionData.put("CreateVol_MIRRORED", new Boolean(false));
                else
                    sessionData.put("CreateVol_MIRRORED", new Boolean(true));
            }
            if(key.equals("isLogging"))
            {
                if(values[0].equals("false"))
                    sessionData.put("CreateVol_LOGGING", new Boolean(false));
                else
                    sessionData.put("CreateVol_LOGGING", new Boolean(true));
            }
            if(key.equals("isFastResync"))
            {
                if(values[0].equals("false"))
                    sessionData.put("CreateVol_FASTRESYNC", new Boolean(false));
                else
                    sessionData.put("CreateVol_FASTRESYNC", new Boolean(true));
            }
            if(key.equals("isInitZero"))
            {
                if(values[0].equals("false"))
                    sessionData.put("CreateVol_INITZERO", new Boolean(false));
                else
                    sessionData.put("CreateVol_INITZERO", new Boolean(true));
            }
            if(key.equals("isNoLayered"))
            {
                if(values[0].equals("false"))
                    sessionData.put("CreateVol_NOLAYER", new Boolean(false));
                else
                    sessionData.put("CreateVol_NOLAYER", new Boolean(true));
            }
            if(key.equals("cmbColumn"))
            {
                int numCol = Integer.parseInt(values[0]);
                sessionData.put("CreateVol_SEL_COLUMNS", new Integer(numCol));
            }
            // A non-numeric stripe unit size is only logged, so the session keeps its earlier
            // value.
            if(key.equals("txStripeunitsize"))
            {
                try
                {
                    int stripecol = Integer.parseInt(values[0]);
                    sessionData.put("CreateVol_STRIPE_USIZE", new Integer(stripecol));
                }
                catch(NumberFormatException nfexpt)
                {
                    Debug.write(this, nfexpt);
                }
            }
            // A checked box posts the text on. Both cbMirrored and the hidden isMirrored write
            // CreateVol_MIRRORED, so whichever key the loop reaches later decides the stored
            // value; mirroredUpdate keeps the two in agreement.
            if(key.equals("cbMirrored"))
                if(values[0].equals("on"))
                    sessionData.put("CreateVol_MIRRORED", new Boolean(true));
                else
                    sessionData.put("CreateVol_MIRRORED", new Boolean(false));
            if(key.equals("cmbTotalMirrors"))
            {
                int numMirrorAcross = Integer.parseInt(values[0]);
                sessionData.put("CreateVol_SEL_MIRRORS", new Integer(numMirrorAcross));
            }
            if(key.equals("cbLogging"))
                if(values[0].equals("on"))
                    sessionData.put("CreateVol_LOGGING", new Boolean(true));
                else
                    sessionData.put("CreateVol_LOGGING", new Boolean(false));
            if(key.equals("cbFastResync"))
                if(values[0].equals("on"))
                    sessionData.put("CreateVol_FASTRESYNC", new Boolean(true));
                else
                    sessionData.put("CreateVol_FASTRESYNC", new Boolean(false));
            if(key.equals("cbInitZero"))
                if(values[0].equals("on"))
                    sessionData.put("CreateVol_INITZERO", new Boolean(true));
                else
                    sessionData.put("CreateVol_INITZERO", new Boolean(false));
            if(key.equals("cbNoLayered"))
            {
                if(values[0].equals("on"))
                    sessionData.put("CreateVol_NOLAYER", new Boolean(true));
                else
                    sessionData.put("CreateVol_NOLAYER", new Boolean(false));
                continue;
            }
        }

        try
        {
            // This runs even when no size was posted, since f starts at 0. A negative size skips
            // the whole conversion and leaves the stored size untouched.
            if(unit != null && f >= 0.0D)
            {
                String volSizeText = (new StringBuffer()).append(String.valueOf(f)).append(unit).toString();
                sessionData.put("CreateVol_VOLSIZE", volSizeText);
                // Bytes are f times the unit factor, truncated: 1.5 MB is 1.5 x 1048576 = 1572864
                // bytes, and with 512-byte sectors that is 3072 sectors, stored both as a number
                // and as the text 3072s. An unknown unit makes the factor lookup throw after the
                // text size is stored; the catch only logs it, so the byte and sector keys keep
                // their earlier values.
                long sizeBytes = (long)(f * ((Long)unitFactor.get(unit)).longValue());
                sessionData.put("CreateVol_VOLSIZE_BYTE", new Long(sizeBytes));
                // Integer division drops any remainder, so a byte count that is not a whole number
                // of sectors is rounded down.
                long sizeSectors = sizeBytes / ((Long)unitFactor.get(sect)).longValue();
                sessionData.put("CreateVol_VOLSIZE_SECTOR", new Long(sizeSectors));
                sessionData.put("CreateVol_VOLSIZE_SECTOR_STR", (new StringBuffer()).append(sizeSectors).append('s').toString());
            }
        }
        catch(Exception exception)
        {
            Debug.write(this, exception);
        }
    }

    /**
     * Writes the name, layout and size rows, then the stripe and mirror rows chosen by layout,
     * then the option checkboxes, and last the scripts that the checkboxes and buttons call.
     * Everything is read from the session, so the page shows what setParameters or commit stored
     * last.
     */
    public void toString(JspWriter out)
        throws IOException
    {
        // Rendering also stores the localized layout name in the session.
        int layout = CreateVolumeWizardHandler.getLayout(sessionData);
        String layoutName = getLayoutInfo(layout);
        sessionData.put("CreateVol_LAYOUT_TYPE", layoutName);
        int deflog = 0;
        int l = 0;
        int i1 = 0;
        String volumeName = CreateVolumeWizardHandler.getVolName(sessionData);
        // escapeHtml cannot take null, so a missing name becomes empty text.
        if(volumeName == null)
            volumeName = "";
        long volSize = CreateVolumeWizardHandler.getVolSizeByte(sessionData);
        String volumes = "";
        String volumeSize;
        // A zero size leaves the field empty instead of showing 0.
        if(volSize != 0L)
        {
            // The unit's position in allunits gives the power of 1024: KB is 1, MB 2, GB 3. A
            // sector unit (0) and a label that is not found (-1) both take the else branch and
            // show a sector count.
            int i = allunits.indexOf(CreateVolumeWizardHandler.getUnit(sessionData));
            double dq = Math.pow(1024D, i);
            if(i > 0)
            {
                // The quotient passes through float and Float.toString, so large values come back
                // in exponent form, such as 1.5E7, whose BigDecimal has a negative scale.
                BigDecimal sizeValue = new BigDecimal(Float.toString((float)((double)volSize / dq)));
                // Forcing scale 1 turns such a value into plain text with a decimal point, so
                // 1.5E7 becomes 15000000.0 and the cut below always finds a dot. As an example,
                // 1572864 bytes shown in MB gives 1.5.
                if(sizeValue.scale() < 1)
                    sizeValue = sizeValue.setScale(1);
                volumeSize = sizeValue.toPlainString();
                // Cuts the text two characters after the decimal point instead of rounding, so
                // 1.2345 is shown as 1.23 (and 0.5 as 0.5).
                volumes = volumeSize.substring(0, Math.min(volumeSize.length(), volumeSize.indexOf(".") + 3));
            } else
            {
                // The sector count is the byte size divided by blockSize, for example 1572864 /
                // 512 = 3072.
                volumes = Long.toString(volSize / (long)blockSize);
            }
        }
        VmDiskGroup dg = CreateVolumeWizardHandler.getDiskgroup(sessionData);
        boolean disk = CreateVolumeWizardHandler.getIsSelDisk(sessionData);
        Vector selDisks = CreateVolumeWizardHandler.getSelDisks(sessionData);
        int max_total_mirrors;
        // Choices are bounded by the disks the volume may use: the selected disks when that option
        // is on and the list is not empty, otherwise every disk in the disk group.
        if(disk && selDisks.size() > 0)
            max_total_mirrors = selDisks.size();
        else
            max_total_mirrors = dg.getDisks().size();
        // the column limit below caps max_total_mirrors; the mirror choices keep the full disk count
        int mirrorLimit = max_total_mirrors;
        // Hidden fields echo the session flags as true or false text, so the scripts can change
        // them and setParameters can read them back even when a checkbox is not posted.
        out.write((new StringBuffer("<input type=hidden name=isMirrorEnable value=\"")).append(CreateVolumeWizardHandler.getEnaMirrored(sessionData)).append("\">").toString());
        out.write((new StringBuffer("<input type=hidden name=isLogEnable value=\"")).append(CreateVolumeWizardHandler.getEnaLogging(sessionData)).append("\">").toString());
        out.write((new StringBuffer("<input type=hidden name=isNoLayeredEnable value=\"")).append(CreateVolumeWizardHandler.getEnaNoLayered(sessionData)).append("\">").toString());
        out.write((new StringBuffer("<input type=hidden name=isMirrored value=\"")).append(CreateVolumeWizardHandler.getMirrored(sessionData)).append("\">").toString());
        out.write((new StringBuffer("<input type=hidden name=isLogging value=\"")).append(CreateVolumeWizardHandler.getLogging(sessionData)).append("\">").toString());
        out.write((new StringBuffer("<input type=hidden name=isFastResync value=\"")).append(CreateVolumeWizardHandler.getFastResync(sessionData)).append("\">").toString());
        out.write((new StringBuffer("<input type=hidden name=isInitZero value=\"")).append(CreateVolumeWizardHandler.getInitZero(sessionData)).append("\">").toString());
        out.write((new StringBuffer("<input type=hidden name=isNoLayered value=\"")).append(CreateVolumeWizardHandler.getNoLayered(sessionData)).append("\">").toString());
        out.write("<table width=500 border=0 cellspacing=0 cellpadding=0 height=280>\r\n");
        out.write("<tr>\n<td valign=top>\n");
        out.write("<div id=Layer0 style='position:absolute; left:35px; top:100px;  width:420px; height=70px;'>");
        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");
        out.write("<tr class='bodyText'>\r\n");
        out.write((new StringBuffer("<td>")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_VOLUME_NAME", environment.getCurrentLocaleID())).append("</td>").toString());
        // The name is escaped because it is user text placed inside HTML.
        out.write((new StringBuffer("<td colspan='3'>")).append(escapeHtml(volumeName)).append("</td>").toString());
        out.write("</tr>");
        out.write("<tr><td height=1 colspan=2>");
        out.write("<img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=1 HEIGHT=1></td></tr>");
        out.write("<tr class='bodyText'>\r\n");
        out.write((new StringBuffer("<td>")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_LAYOUT", environment.getCurrentLocaleID())).append("</td>").toString());
        out.write((new StringBuffer("<td>")).append(layoutName).append("</td>").toString());
        out.write("</tr>");
        out.write("<tr><td height=1 colspan=2>");
        out.write("<img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=1 HEIGHT=1></td></tr>");
        // In snapshot manager mode there is no size row, no volumesize field and no MaxSize
        // button, and checkNext then skips its size test.
        if(!SnapshotManagerWizardHandler.isSnapshotManager(sessionData))
        {
            out.write("<tr>\r\n");
            out.write((new StringBuffer("<td class='bodyText'>")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_VOLUME_SIZE", environment.getCurrentLocaleID())).append("</td>").toString());
            out.write((new StringBuffer("<td><input name='volumesize' type='text' value=\"")).append(volumes).append("\" size=12 onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.volumesize.value, true)'></td>").toString());
            // The list box height equals the number of units, so all six are visible, and the
            // option matching the session unit is preselected.
            out.write("<td><select name=unit size=");
            int au = unitFactor.size();
            out.write(Integer.toString(au));
            out.write(">");
            String ud = CreateVolumeWizardHandler.getUnit(sessionData);
            for(int i = 0; i < au; i++)
            {
                out.write("<option ");
                if(ud.equals((String)allunits.elementAt(i)))
                    out.write(" selected=\"true\" ");
                out.write((new StringBuffer(">")).append((String)allunits.elementAt(i)).append("</option>").toString());
            }

            out.write("</select></td><td><input name=bMaxSize type=button id=MaxSize ");
            out.write((new StringBuffer("value=\"")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_MAXSIZE", environment.getCurrentLocaleID())).append('"').toString());
            // Submits with the action name MaxSize, the same string commit tests for.
            out.write(" onClick='submitForm(this.form, \"MaxSize\", \"yes\")'>");
            out.write("</td>");
            out.write("</tr>");
        }
        out.write("</table></div></td></tr>");
        out.write("<tr>\n<td valign=top>\n");
        out.write("<div id=Layer1 style='position:absolute; left:35px; top:170; width:420; height:180px;'>");
        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");
        // Stripe settings appear for layouts 2, 1 and 4, which getLayoutInfo names STRIPED, RAID5
        // and STRIPED_MIRROR.
        if(layout == 2 || layout == 1 || layout == 4)
        {
            out.write((new StringBuffer("<tr><td class='bodyTextBold'>")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_STRIPE_INFO", environment.getCurrentLocaleID())).append("</td>").toString());
            out.write((new StringBuffer("<td colspan='2' class='bodyText'>")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_COLUMNS", environment.getCurrentLocaleID())).append(' ').toString());
            out.write("<select name='cmbColumn' size=");
            // Columns are capped at max_col (32), and the cap is applied to max_total_mirrors
            // only; the mirror list below keeps the full count in mirrorLimit.
            if(max_total_mirrors > max_col)
                max_total_mirrors = max_col;
            out.write(Integer.toString(max_total_mirrors));
            out.write(">");
            int numColumns = CreateVolumeWizardHandler.getSelColumns(sessionData);
            int mincolumns=2;
            // Layout 1 (RAID5 in getLayoutInfo) starts at three columns, so both the first option
            // and the preselected value are raised to 3. With five usable disks and a stored count
            // of 2, the options are 3, 4 and 5 with 3 selected; with two disks the list is empty.
            if(layout == 1)
            {
                if(numColumns < 3)
                    numColumns = 3;
                mincolumns=3;
            }
            for(int i = mincolumns; i <= max_total_mirrors; i++)
                if(i == numColumns)
                    out.write((new StringBuffer("<option selected='true' >")).append(i).append("</option>").toString());
                else
                    out.write((new StringBuffer("<option>")).append(i).append("</option>").toString());
            out.write("</td>");
            String stripeunitsize = Integer.toString(CreateVolumeWizardHandler.getStripeUnitSize(sessionData));
            out.write((new StringBuffer("<td colspan='3' class='bodyText'>")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_STRIPE_UNIT_SIZE", environment.getCurrentLocaleID())).append(' ').toString());
            out.write((new StringBuffer("<input type=text name='txStripeunitsize' size=6 value='")).append(stripeunitsize).append("'>").toString());
            out.write("</td></tr>");
            out.write("<tr>");
            out.write("<td height='1'>&nbsp;</td>");
            out.write("</tr>");
        }
        // Mirror settings are left out for layout 1, which is why fastResyncUpdate tests type != 1
        // before reading cbMirrored.
        if(layout != 1)
        {
            out.write((new StringBuffer("<tr><td class='bodyTextBold'>")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_MIRROR_INFO", environment.getCurrentLocaleID())).append("</td>").toString());
            out.write("<td colspan='2' class='bodyText'>");
            out.write("<input type='checkbox' name='cbMirrored' ");
            // The checkbox and the count list are both disabled when mirroring is not enabled in
            // the session.
            if(!CreateVolumeWizardHandler.getEnaMirrored(sessionData))
                out.write(" disabled='true' ");
            if(CreateVolumeWizardHandler.getMirrored(sessionData))
                out.write(" checked='true' ");
            out.write(" onClick='mirroredUpdate()' >");
            out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_MIRRORED", environment.getCurrentLocaleID()));
            out.write("</td>");
            out.write((new StringBuffer("<td colspan='3' class='bodyText'>")).append(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_TOTAL_MIRRORS", environment.getCurrentLocaleID())).append(' ').toString());
            out.write("<select name='cmbTotalMirrors' size=");
            out.write(Integer.toString(mirrorLimit));
            if(!CreateVolumeWizardHandler.getEnaMirrored(sessionData))
                out.write(" disabled='true' ");
            if(CreateVolumeWizardHandler.getMirrored(sessionData))
                out.write(" checked='true' ");
            out.write(">");
            int numMirrors = CreateVolumeWizardHandler.getSelMirrors(sessionData);
            // Mirror counts run from 1 to the disk count, for example 1 to 4 for four disks, with
            // the stored count preselected.
            for(int i = 1; i <= mirrorLimit; i++)
                if(i == numMirrors)
                    out.write((new StringBuffer("<option selected='true' >")).append(i).append("</option>").toString());
                else
                    out.write((new StringBuffer("<option>")).append(i).append("</option>").toString());

            out.write("</select></td></tr>");
            out.write("<tr>");
            out.write("<td height='1'>&nbsp;</td>");
            out.write("</tr>");
        }
        out.write("<tr class='bodyText'>\r\n");
        out.write("<td colspan='2' class='bodyText'>");
        out.write("<input type='checkbox' name='cbLogging' ");
        // In snapshot manager mode the logging box is never disabled when rendered; otherwise it
        // follows the enable flag that the scripts update through isLogEnable.
        if(!SnapshotManagerWizardHandler.isSnapshotManager(sessionData) && !CreateVolumeWizardHandler.getEnaLogging(sessionData))
            out.write(" disabled='true'");
        if(CreateVolumeWizardHandler.getLogging(sessionData))
            out.write(" checked='true'");
        out.write(" onClick='loggingUpdate()'>");
        out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_ENABLE_LOG", environment.getCurrentLocaleID()));
        out.write("</td></tr>");
        // The fast resync and zero-initialisation boxes exist only outside snapshot manager mode.
        if(!SnapshotManagerWizardHandler.isSnapshotManager(sessionData))
        {
            out.write("<tr class='bodyText'>\r\n");
            out.write("<td colspan='2' class='bodyText'>");
            out.write("<input type='checkbox' name='cbFastResync' ");
            if(!CreateVolumeWizardHandler.getEnaFastResync(sessionData))
                out.write(" disabled='true'");
            if(CreateVolumeWizardHandler.getFastResync(sessionData))
                out.write(" checked='true'");
            out.write(" onClick='fastResyncUpdate()'>");
            out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_ENABLE_FASTRESYNC", environment.getCurrentLocaleID()));
            out.write("</td></tr>");
            out.write("<tr class='bodyText'>\r\n");
            out.write("<td colspan='2' class='bodyText'>");
            out.write("<input type='checkbox' name='cbInitZero' ");
            if(!CreateVolumeWizardHandler.getEnaInitZero(sessionData))
                out.write(" disabled='true'");
            if(CreateVolumeWizardHandler.getInitZero(sessionData))
                out.write(" checked='true'");
            out.write(" onClick='initZeroUpdate()'>");
            out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_INIT_ZERO", environment.getCurrentLocaleID()));
            out.write("</td></tr>");
        }
        out.write("<tr class='bodyText'>\r\n");
        out.write("<td colspan='2' class='bodyText'>");
        out.write("<input type='checkbox' name='cbNoLayered' ");
        if(!SnapshotManagerWizardHandler.isSnapshotManager(sessionData) && !CreateVolumeWizardHandler.getEnaNoLayered(sessionData))
            out.write(" disabled='true'");
        if(CreateVolumeWizardHandler.getNoLayered(sessionData))
            out.write(" checked='true'");
        out.write(" onClick='noLayeredUpdate()'>");
        out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_NO_LAYERED", environment.getCurrentLocaleID()));
        out.write("</td></tr>");
        out.write("</table></div></td></tr>");
        out.write("</table>\r\n");
        out.write("<SCRIPT language=\"JavaScript\">");
        out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
        out.write(JSUtility.getFilterSize(environment.getCurrentLocaleID()));
        out.write("</SCRIPT>");
        out.write("<SCRIPT language=\"JavaScript\">");
        // volSize_fields becomes a script array holding the size field, which checkNext reads as
        // volSize_fields[0].
        Vector volSize_fields = new Vector();
        volSize_fields.add("document.forms[0].volumesize");
        out.write(JSUtility.createJSArray("volSize_fields", volSize_fields, false));
        out.write("var checkSize_ERR_INVALID_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkSize_ERR_INVALID_MSG", 1, true));
        out.write("\";");
        out.write("</SCRIPT>");
        String typeStr = Integer.toString(layout);
        out.write("<SCRIPT language=\"JavaScript\">");
        // checkSize alerts with the localized message and returns false when the value parses to
        // exactly 0; for any other value it returns nothing.
        out.write("function checkSize(val)");
        out.write("{");
        try
        {
            out.write("\tsize=parseFloat(val);\t");
            out.write( "\tif(size==0)");
            out.write(" {");
            out.write("\talert (checkSize_ERR_INVALID_MSG); ");
            out.write("\treturn false;");
            out.write("\t}");
        }
        catch(Exception ex)
        {
            out.write(" alert (checkSize_ERR_INVALID_MSG);");
        }
        out.write("}");
        // type carries the layout number as text so the scripts can compare it with "1", "2" and
        // "3".
        out.write((new StringBuffer("var type = \"")).append(typeStr).append("\";").toString());
        out.write("var first_logging = true;");
        out.write("var sanvm = false;");
        // mirroredUpdate copies the checkbox into isMirrored and enables logging only while both
        // mirroring and fast resync are on. first_logging makes the automatic logging tick happen
        // once per enabled period: it is cleared after logging is checked and reset when mirroring
        // is turned off.
        out.write("function mirroredUpdate() {");
        out.write("  msel = document.forms[0].cbMirrored.checked;");
        out.write("  if (msel == true) {");
        out.write("    document.forms[0].isMirrored.value = true;");
        out.write("  }");
        out.write("  else {");
        out.write("    document.forms[0].isMirrored.value = false;");
        out.write("  }");
        // cbFastResync is absent in snapshot manager mode, so the hidden isFastResync text stands
        // in for it there.
        out.write("  fsel = document.forms[0].cbFastResync ? document.forms[0].cbFastResync.checked : (document.forms[0].isFastResync.value == \"true\");");
        out.write("  if (msel == true) {");
        out.write("    if (fsel == true) {");
        out.write("      document.forms[0].cbLogging.disabled = false;");
        out.write("      document.forms[0].isLogEnable.value = true;");
        out.write("    }");
        out.write("    else {");
        out.write("      document.forms[0].cbLogging.disabled = true;");
        out.write("      document.forms[0].isLogEnable.value = false;");
        out.write("    }");
        out.write("    if (first_logging) {");
        out.write("      if ((msel == true) && (sanvm)) {");
        out.write("        document.forms[0].cbLogging.checked = false;");
        out.write("        document.forms[0].isLogging.value = false;");
        out.write("      }");
        out.write("      else if (fsel == true) {");
        out.write("        first_logging = false; ");
        out.write("        document.forms[0].cbLogging.checked = true;");
        out.write("        document.forms[0].isLogging.value = true;");
        out.write("      }");
        out.write("      else {");
        out.write("        document.forms[0].cbLogging.checked = false;");
        out.write("        document.forms[0].isLogging.value = false;");
        out.write("      }");
        out.write("    }");
        out.write("  }");
        // Turning mirroring off clears and disables logging and resets first_logging, so the next
        // time mirroring is turned on, logging may be ticked again.
        out.write("  else {");
        out.write("    document.forms[0].cbLogging.checked = false;");
        out.write("    document.forms[0].isLogging.value = false;");
        out.write("    document.forms[0].cbLogging.disabled = true;");
        out.write("    document.forms[0].isLogEnable.value = false;");
        out.write("    first_logging = true;");
        out.write("  }");
        // For layouts 3 and 2 (CONCAT and STRIPED), the no-layered option is enabled only while
        // mirroring is on.
        out.write("  if ((type == \"3\") || (type == \"2\")) {");
        out.write("    if (msel == true) {");
        out.write("      document.forms[0].cbNoLayered.disabled = false;");
        out.write("      document.forms[0].isNoLayeredEnable.value = true;");
        out.write("    }");
        out.write("    else {");
        out.write("      document.forms[0].cbNoLayered.disabled = true;");
        out.write("      document.forms[0].isNoLayeredEnable.value = false;");
        out.write("    }");
        out.write("  }");
        out.write("}");
        // fastResyncUpdate stores the box in isFastResync. Outside layout 1, turning fast resync
        // on while mirrored checks and enables logging, and turning it off clears and disables
        // logging. Fast resync on without mirroring leaves logging as it was.
        out.write("function fastResyncUpdate() {");

        out.write("  fsel = document.forms[0].cbFastResync.checked;");
        out.write("  if (fsel == true) {");
        out.write("    document.forms[0].isFastResync.value = true;");
        out.write("  }");
        out.write("  else {");
        out.write("    document.forms[0].isFastResync.value = false;");
        out.write("  }");
        out.write("  if (type != \"1\") {");
        out.write("    msel = document.forms[0].cbMirrored.checked;");
        out.write("    if ((fsel == true) && (msel == true)) {");
        out.write("      document.forms[0].cbLogging.disabled = false;");
        out.write("      document.forms[0].isLogEnable.value = true;");
        out.write("      document.forms[0].cbLogging.checked = true;");
        out.write("      document.forms[0].isLogging.value = true;");
        out.write("    }");
        out.write("    if (fsel == false) {");
        out.write("      document.forms[0].cbLogging.checked = false;");
        out.write("      document.forms[0].isLogging.value = false;");
        out.write("      document.forms[0].cbLogging.disabled = true;");
        out.write("      document.forms[0].isLogEnable.value = false;");
        out.write("    }");
        out.write("  }");
        out.write("}");
        // This and the next two update functions only copy their checkbox into the matching hidden
        // field.
        out.write("function initZeroUpdate() {");
        out.write("  isel = document.forms[0].cbInitZero.checked;");
        out.write("  if (isel == true) {");
        out.write("    document.forms[0].isInitZero.value = true;");
        out.write("  }");
        out.write("  else {");
        out.write("    document.forms[0].isInitZero.value = false;");
        out.write("  }");
        out.write("}");
        out.write("function loggingUpdate() {");
        out.write("  lsel = document.forms[0].cbLogging.checked;");
        out.write("  if (lsel == true) {");
        out.write("    document.forms[0].isLogging.value = true;");
        out.write("  }");
        out.write("  else {");
        out.write("    document.forms[0].isLogging.value = false;");
        out.write("  }");
        out.write("}");
        out.write("function noLayeredUpdate() {");
        out.write("  nsel = document.forms[0].cbNoLayered.checked;");
        out.write("  if (nsel == true) {");
        out.write("    document.forms[0].isNoLayered.value = true;");
        out.write("  }");
        out.write("  else {");
        out.write("    document.forms[0].isNoLayered.value = false;");
        out.write("  }");
        out.write("}");
        out.write("</SCRIPT>");
    }

    /**
     * Returns the call that matches the checkNext function built by getScriptForOnNext.
     */
    public String getFunctionSignatureForOnNext()
    {
        return "checkNext()";
    }

    /**
     * Builds checkNext: outside snapshot manager mode it blocks Next when the size field is "0",
     * empty, or parses to 0; in every other case it returns true.
     */
    public String getScriptForOnNext()
    {
        StringBuffer script = new StringBuffer();
        script.append("function checkNext() {");
        if(!SnapshotManagerWizardHandler.isSnapshotManager(sessionData))
            try
            {
                script.append("   size = volSize_fields[0].value;");
                script.append("   if ((size == \"0\") || (size == \"\") || (parseFloat(size) == 0) ) { ");
                script.append("       alert(checkSize_ERR_INVALID_MSG);");
                script.append("       return false;");
                script.append("   }");
            }
            catch(Exception ex)
            {
                script.append(" alert (checkSize_ERR_INVALID_MSG);");
            }
        script.append("   return true;");
        script.append("}");
        return script.toString();
    }

    /**
     * Maps a layout code to its localized name: 3 to CONCAT, 1 to RAID5, 2 to STRIPED, 4 to
     * STRIPED_MIRROR and 5 to CONCAT_MIRROR. Any other code gives empty text, which the page shows
     * as a blank layout.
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

    /**
     * Must run before the page is rendered or posted, because it binds the session map and
     * rebuilds the unit tables that the other methods read.
     */
    public void showing(HashMap session)
    {
        sessionData = session;
        // The sector label is the unitFactor key for sectors, so setParameters and commit look it
        // up through sect.
        sect = VxVmSchemaHandler.resource.getText("UNIT_SECTOR", environment.getCurrentLocaleID());
        VmDiskGroup dg = CreateVolumeWizardHandler.getDiskgroup(sessionData);
        // The block size of the session's disk group, for example 512, becomes the bytes per
        // sector.
        blockSize = VxVmLibCommon.getBlockSize(dg.getIData());
        long k = blockSize;
        long l = 1L;
        unitFactor = new HashMap();
        // l grows by 1024 per step, so KB is 1024, MB 1048576, GB 1073741824, TB 1099511627776 and
        // PB 1125899906842624 bytes.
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
        // This order must match the powers of 1024 used in toString: index 0 is the sector, 1 is
        // KB, and so on up to 5 for PB.
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_SECTOR", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_KB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_MB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_GB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_TB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_PB", environment.getCurrentLocaleID()));
    }

    /**
     * Only the MaxSize action does work here; a -1 from getMaxSize leaves the stored size
     * unchanged.
     */
    public int commit(String action)
    {
        if(action.equals("MaxSize"))
        {
            long maxSize = getMaxSize();
            if(maxSize != -1L)
            {
                // The reply is a sector count: 2048000 sectors is stored as the text 2048000s and,
                // at 512 bytes each, as 1048576000 bytes. An unparsable reply arrives as 0 and
                // stores a size of 0.
                String sectorStr = (new StringBuffer()).append(Long.toString(maxSize)).append('s').toString();
                sessionData.put("CreateVol_VOLSIZE_SECTOR_STR", sectorStr);
                maxSize *= ((Long)unitFactor.get(sect)).longValue();
                sessionData.put("CreateVol_VOLSIZE_BYTE", new Long(maxSize));
            }
            // -1 is returned for MaxSize whether or not the query succeeded; any other action
            // returns CACHE_VOL. Only the byte and sector keys change, so toString redisplays the new
            // byte value in the unit already chosen.
            return -1;
        } else
        {
            return CreateVolumeWizardHandler.CACHE_VOL;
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

    public long getButtonStatus(String buttonId)
    {
        if(buttonId.equals("FinishButton"))
            return 4L;
        else
            return 1L;
    }

    /**
     * Asks the disk group for the largest volume the current settings allow. It fills a
     * volume-create operation from the session, sets its maxsize flag and reads the first output
     * as a number. It returns -1 when the operation throws XError or gives no response, 0 when the
     * output is not a number, and otherwise the parsed value, which commit treats as sectors.
     */
    public long getMaxSize()
    {
        long maxSize = 0L;
        OperationResponse response = null;
        try
        {
            VmDiskGroupVolcreate createVolumeOp = new VmDiskGroupVolcreate(CreateVolumeWizardHandler.getDiskgroup(sessionData));
            createVolumeOp.setEnable_logging(CreateVolumeWizardHandler.getLogging(sessionData));
            createVolumeOp.setInitzero(CreateVolumeWizardHandler.getInitZero(sessionData));
            createVolumeOp.setNotlayered(CreateVolumeWizardHandler.getNoLayered(sessionData));
            createVolumeOp.setMirrored(CreateVolumeWizardHandler.getMirrored(sessionData));
            // The mirror count is sent only when mirroring is on.
            if(CreateVolumeWizardHandler.getMirrored(sessionData))
                createVolumeOp.setNmirrors(CreateVolumeWizardHandler.getSelMirrors(sessionData));
            createVolumeOp.setSize(CreateVolumeWizardHandler.getUnit(sessionData));
            createVolumeOp.setOverride(false);
            createVolumeOp.setVerify(false);
            int layout = CreateVolumeWizardHandler.getLayout(sessionData);
            createVolumeOp.setLayout(layout);
            // Column count and stripe unit are sent for every layout except 3 and 5, the CONCAT
            // and CONCAT_MIRROR layouts.
            if(layout != 3 && layout != 5)
            {
                createVolumeOp.setNcolumns(CreateVolumeWizardHandler.getSelColumns(sessionData));
                createVolumeOp.setStripeunit(CreateVolumeWizardHandler.getStripeUnitSize(sessionData));
            }
            createVolumeOp.setVolname(CreateVolumeWizardHandler.getVolName(sessionData));
            VmDiskGroup dg = CreateVolumeWizardHandler.getDiskgroup(sessionData);
            boolean disk = CreateVolumeWizardHandler.getIsSelDisk(sessionData);
            Vector selDisks = CreateVolumeWizardHandler.getSelDisks(sessionData);
            Vector selectedDisks;
            // Storage follows the same rule as toString: the selected disks when chosen and not
            // empty, otherwise all disks in the group. If neither yields any disks, no storage is
            // assigned.
            if(disk && selDisks.size() > 0)
                selectedDisks = selDisks;
            else
                selectedDisks = dg.getDisks();
            int stripes = CreateVolumeWizardHandler.getStripeAcross(sessionData);
            int mirrors = CreateVolumeWizardHandler.getMirrorAcross(sessionData);
            if(selectedDisks != null && selectedDisks.size() > 0)
                createVolumeOp.setAssignedStorage(selectedDisks, new Vector());
            // The stripe-across and mirror-across settings are set only when they differ from 100
            // and 200 respectively; otherwise those calls are skipped.
            if(stripes != 100)
                createVolumeOp.setStripeAcross(stripes);
            if(mirrors != 200)
                createVolumeOp.setMirrorAcross(mirrors);
            createVolumeOp.setMaxsize(true);
            response = createVolumeOp.doOperation();
        }
        catch(XError e)
        {
            Debug.write(this, e);
            
            // A failed operation is logged and reported as -1, which commit treats as no result.
            return -1;
        }
        if(response != null)
        {
            PropertySet propSet = new PropertySet();
            propSet = response.getPropertySet();
            // Only the first element of the outputs property is read, through its toString.
            Vector outputs = (Vector)propSet.getProperty("outputs").getValue();
            String output = outputs.elementAt(0).toString();
            Long size = new Long(0L);
            try
            {
                // Surrounding whitespace is trimmed before parsing; a failed parse is logged and
                // the result stays 0.
                size = new Long(output.trim());
            }
            catch(NumberFormatException e)
            {
                Debug.write(this, e);
            }
            maxSize = size.longValue();
        } else
        {
            return -1L;
        }
        return maxSize;
    }

    public String onHelp()
    {
        return "NewVolAttributesPage2";
    }

    /**
     * Replaces the five HTML-special characters with entities, so a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;. s must not be null.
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
     * Called from the constructor to set the column cap, an empty sector label until showing runs,
     * and an empty unit list that showing fills.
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
