/*
 * Shows the cache volume of the selected volume on a wizard page and lets the user set its
 * autogrow growth step, maximum size and high-water percentage. init takes the volume from
 * configData under "SEL_VOLUME" and builds the list of localized unit labels. toString reloads the
 * volume's current values into the fields and writes the HTML form with its script. setParameters
 * reads the posted form back into those same fields, and commit copies them into the map that
 * showing handed over. init must run before toString, and showing before commit, because
 * sessionData stays null until showing sets it. Allocator volumes get percentage drop-downs in
 * place of number fields with unit selectors.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class VUCacheVolParams extends HTMLWizardPage {
    public static String PAGE_ID = "VUCacheVolParams";

    private CommonEnvironment environment;
    private HashMap configData;
    private String choice;
    private HashMap sessionData;
    /**
     * Localized unit labels, in the order sector, KB, MB, GB, TB, PB; the same order is used for
     * both unit drop-downs.
     */
    private Vector allunits;
    /**
     * Region size read from the volume, shown with a " KB" suffix.
     */
    private int cvSize;
    private String cvName;
    /**
     * Set from the volume in toString and then reset to false, so only a posted cbAutogrow key
     * makes it true for commit.
     */
    private boolean isAutogrow;
    private long cvAutogrowBy;
    private int cvHighwater;
    private long cvMaxautogrow;
    /**
     * Unit label for the growth step. toString sets it to "KB", "MB", "GB", "TB" or "PB" from
     * getActualValue, and the posted autogrowUnit value replaces it.
     */
    private String cvAunit;
    private String cvMunit;
    private HashMap unitFactor;
    private VmVolume volume;

    public VUCacheVolParams() {
        initFields();
    }



    /**
     * Each call appends six more labels to allunits, so a second call on the same instance would
     * list every unit twice in the drop-downs.
     */
    public void init(List buttons, List smallButtons,
                     HashMap configData, CommonEnvironment environment)
    {

        this.environment = environment;
        this.configData = configData;
        // toString and commit dereference this volume without a null check, so the key must be
        // present.
        volume = (VmVolume)configData.get("SEL_VOLUME");
        allunits.addElement(VxVmSchemaHandler.resource.getText("UNIT_SECTOR", environment.getCurrentLocaleID()));
        allunits.addElement(VxVmSchemaHandler.resource.getText("UNIT_KB", environment.getCurrentLocaleID()));
        allunits.addElement(VxVmSchemaHandler.resource.getText("UNIT_MB", environment.getCurrentLocaleID()));
        allunits.addElement(VxVmSchemaHandler.resource.getText("UNIT_GB", environment.getCurrentLocaleID()));
        allunits.addElement(VxVmSchemaHandler.resource.getText("UNIT_TB", environment.getCurrentLocaleID()));
        allunits.addElement(VxVmSchemaHandler.resource.getText("UNIT_PB", environment.getCurrentLocaleID()));
        unitFactor = new HashMap();
        long size = 0L;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_SECTOR", environment.getCurrentLocaleID()), new Long(1024L));
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_KB", environment.getCurrentLocaleID()), new Long(1024L));
        // size grows by a factor of 1024 at each step: MB gets 1,048,576, GB 1,073,741,824, TB
        // 2^40 and PB 2^50.
        size = 1024L * 1024L;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_MB", environment.getCurrentLocaleID()), new Long(size));
        size *= 1024L;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_GB", environment.getCurrentLocaleID()), new Long(size));
        size *= 1024L;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_TB", environment.getCurrentLocaleID()), new Long(size));
        size *= 1024L;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_PB", environment.getCurrentLocaleID()), new Long(size));
    }


    /**
     * The numeric fields are reset first because browsers do not post disabled inputs or unchecked
     * checkboxes. Any field missing from the post stays at zero and isAutogrow stays false. The
     * two unit fields are not reset and keep their earlier values.
     */
    public void setParameters(Map parameters) {
        isAutogrow = false;
        cvAutogrowBy = 0L;
        cvHighwater = 0;
        cvMaxautogrow = 0L;
        // Keys are matched by prefix, and only the first value of each parameter is read.
        for (String key : (Set<String>) parameters.keySet()) {
            String value[] = (String[])parameters.get(key);
            if (key.startsWith("cbAutogrow"))
                isAutogrow = true;
            if (key.startsWith("cvAutogrow"))
                try
                {
                    // Parsed as a long; text with decimals is logged and the field keeps its reset
                    // value of zero, but the page script does not let such text through Finish.
                    cvAutogrowBy = Long.valueOf(value[0]).longValue();
                }
                catch (NumberFormatException nfe)
                {
                    Debug.write(this, "in: NumberFormatException ...");
                    Debug.write(this, nfe);
                }
            if (key.equals("autogrowUnit"))
                cvAunit = value[0];
            if (key.startsWith("cvMax"))
                try
                {
                    // Parsed as an int, so text outside the int range is logged and leaves the
                    // field at zero.
                    cvMaxautogrow = Integer.valueOf(value[0]).intValue();
                }
                catch (NumberFormatException nfe)
                {
                    Debug.write(this, "in: NumberFormatException ...");
                    Debug.write(this, nfe);
                }
            if (key.equals("maxUnit"))
                cvMunit = value[0];
            // Only keys starting with "cvHigh" reach the high-water parse below.
            if (!key.startsWith("cvHigh"))
                continue;
            try
            {
                cvHighwater = Integer.valueOf(value[0]).intValue();
            }
            catch (NumberFormatException nfe)
            {
                Debug.write(this, "in: NumberFormatException ...");
                Debug.write(this, nfe);
            }
        }

    }

    /**
     * Overwrites the fields from the volume on every render, so the form always opens with the
     * volume's stored settings rather than earlier posted ones.
     */
    public void toString(JspWriter out)
        throws IOException
    {
        Debug.write(this, "in: toString()... ");

        String CVTitle = VxVmSchemaHandler.resource.getText("CacheVol", environment.getCurrentLocaleID());
        String CVName = VxVmSchemaHandler.resource.getText("CVName", environment.getCurrentLocaleID());
        String CVAuto = VxVmSchemaHandler.resource.getText("CVAutogrow", environment.getCurrentLocaleID());
        String CV = VxVmSchemaHandler.resource.getText("CVSize", environment.getCurrentLocaleID());
        String CVAutogrowBy = VxVmSchemaHandler.resource.getText("CVAutogrowBy", environment.getCurrentLocaleID());
        String CVHighwater = VxVmSchemaHandler.resource.getText("CVHighwater", environment.getCurrentLocaleID());
        String CVMaxAutogrow = VxVmSchemaHandler.resource.getText("CVMaxAutogrow", environment.getCurrentLocaleID());
        String autogrow = "";
        String disabled = "disabled";
        cvName = volume.getCachename();
        // The region_size property value is turned into text and parsed as an int; non-numeric
        // text throws NumberFormatException out of this method.
        cvSize = Integer.parseInt((new StringBuffer()).append(volume.getIData().getProperty("region_size").getValue()).toString());
        isAutogrow = volume.isAutogrowEnable();
        if (isAutogrow)
        {
            autogrow = "checked";
            // Replaces the "disabled" attribute text, so the inputs below render as editable.
            disabled = "enable";
            isAutogrow = false;
            cvHighwater = Integer.parseInt((new StringBuffer()).append(volume.getHighwatermark()).toString());
            long vsize = volume.getSize();
            long autogrowby = ((Uint64)volume.getAutogrowby()).longValue();
            if (volume.isAllocatorVolume())
            {
                // For allocator volumes the step is a whole percentage of the volume size:
                // autogrowby 100 on a size of 1000 gives 10. Integer division truncates, and a
                // size of zero would throw ArithmeticException.
                cvAutogrowBy = (autogrowby * 100L) / vsize;
            } else
            {
                // The result looks like "2|MB"; the tokenizer splits it into the number 2 and the
                // label "MB".
                String aStr = getActualValue(volume, autogrowby);
                StringTokenizer st = new StringTokenizer(aStr, "|");
                cvAutogrowBy = Long.parseLong(st.nextToken());
                cvAunit = st.nextToken();
            }
            long maxautogrow = ((Uint64)volume.getMaxAutogrow()).longValue();
            if (volume.isAllocatorVolume())
            {
                cvMaxautogrow = (maxautogrow * 100L) / vsize;
            } else
            {
                String aStr = getActualValue(volume, maxautogrow);
                StringTokenizer st1 = new StringTokenizer(aStr, "|");
                cvMaxautogrow = Long.parseLong(st1.nextToken());
                cvMunit = st1.nextToken();
            }
        }
        out.write("<table width=500 border=0 cellspacing=0 cellpadding=0 height=200>\r\n");
        out.write("<tr>\n<td valign=top>\n");
        out.write("<div id=Layer0 style='position:absolute; left:35px; top:100px;  width:420px; height=70px;'>");
        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");
        out.write("<tr>\r\n");
        out.write((new StringBuffer()).append("<td class='bodyText'>").append(CVName).append("</td>").toString());
        out.write((new StringBuffer()).append("<td class='bodyText'>").append(cvName).append("</td>").toString());
        out.write("</td></tr>");
        out.write("<tr>\r\n");
        out.write((new StringBuffer()).append("<td class='bodyText'>").append(CV).append("</td>").toString());
        out.write((new StringBuffer()).append("<td class='bodyText'>").append(cvSize).append(" KB </td>").toString());
        out.write("</td></tr>");
        out.write("<tr>");
        out.write("<td height='22'>&nbsp;</td>");
        out.write("</tr>");
        out.write("<tr><td align='left' valign='top' height='100%' class='bodyText'>");
        // Only a checked box posts the cbAutogrow key, which is how setParameters sets isAutogrow.
        out.write((new StringBuffer()).append("<input type='checkbox' id='cbAutogrow' name='cbAutogrow' ").append(autogrow).append(" onClick='autoUpdate()' />").append(CVAuto).toString());
        out.write("</td></tr>");
        out.write("<tr>\r\n");
        out.write((new StringBuffer()).append("<td class='bodyText'>").append(CVAutogrowBy).append("</td>").toString());
        if (!volume.isAllocatorVolume())
        {
            out.write((new StringBuffer()).append("<td class='bodyText'><input name='cvAutogrow' ").append(disabled).append(" type='text' value=\"").append(cvAutogrowBy).append("\" size=12 onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.cvAutogrow.value, true)' >").toString());
            out.write((new StringBuffer()).append("<select name=autogrowUnit ").append(disabled).append(" >").toString());
            for (int i = 0; i < allunits.size(); i++)
            {
                out.write("<option ");
                // The option is preselected only when the stored label equals a localized label
                // exactly. With the initial empty string, no option is selected.
                if (cvAunit.equals(allunits.elementAt(i)))
                    out.write(" selected=\"true\" ");
                out.write((new StringBuffer()).append(">").append(allunits.elementAt(i)).append("</option>").toString());
            }

            out.write("</select>");
        } else
        {
            // Named cvAutogrow like the text field, so setParameters parses it the same way for
            // both volume kinds.
            out.write((new StringBuffer()).append("<td class='bodyText'><select name=cvAutogrow ").append(disabled).append(" >").toString());
            fillPercentageBox(out, cvAutogrowBy);
            out.write("</select> %");
        }
        out.write("</td></tr>");
        out.write("<tr>\r\n");
        out.write((new StringBuffer()).append("<td class='bodyText'>").append(CVMaxAutogrow).append("</td>").toString());
        if (!volume.isAllocatorVolume())
        {
            out.write((new StringBuffer()).append("<td class='bodyText'><input name='cvMax' ").append(disabled).append(" type='text' value=\"").append(cvMaxautogrow).append("\" size=12 onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.cvMax.value, true)' >").toString());
            out.write((new StringBuffer()).append("<select name=maxUnit ").append(disabled).append('>').toString());
            for (int i = 0; i < allunits.size(); i++)
            {
                out.write("<option ");
                if (cvMunit.equals(allunits.elementAt(i)))
                    out.write(" selected=\"true\" ");
                out.write((new StringBuffer()).append(">").append(allunits.elementAt(i)).append("</option>").toString());
            }

            out.write("</select>");
        } else
        {
            out.write((new StringBuffer()).append("<td class='bodyText'> <select name=cvMax ").append(disabled).append(" vsize=5>").toString());
            fillPercentageBox(out, cvMaxautogrow);
            out.write("</select> %");
        }
        out.write("</td></tr>");
        out.write("<tr>\r\n");
        out.write((new StringBuffer()).append("<td class='bodyText'>").append(CVHighwater).append("</td>").toString());
        // The high-water field is a 0 to 100 drop-down for both volume kinds.
        out.write((new StringBuffer()).append("<td class='bodyText'><select name=cvHigh ").append(disabled).append('>').toString());
        fillPercentageBox(out, cvHighwater);
        out.write("</select> %");
        out.write("</td></tr>");
        out.write("</table></div></td></tr>");
        out.write("</table>\r\n");
        // Defines the error-message variables that checkNext from getScriptForOnFinish reads. That
        // script therefore has to run on the same page as this block.
        out.write("<SCRIPT language=\"JavaScript\">");
        out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
        out.write(JSUtility.getFilterSize(environment.getCurrentLocaleID()));
        out.write("var CV_GROWBY_ERR_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("CV_GROWBY_ERR_MSG", 2, true));
        out.write("\";");
        out.write("var CV_MAX_ERR_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("CV_MAX_ERR_MSG", 2, true));
        out.write("\";");
        out.write("var CV_HIGH_ERR_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("CV_HIGH_ERR_MSG", 2, true));
        out.write("\";");
        out.write("function autoUpdate() {");
        out.write("  cbAuto= document.forms[0].cbAutogrow.checked;");
        out.write("  if (cbAuto == true) {");
        out.write("    document.forms[0].cvAutogrow.disabled = false;");
        out.write("    document.forms[0].cvHigh.disabled = false;");
        out.write("    document.forms[0].cvMax.disabled = false;");
        // The unit selects exist only for non-allocator volumes, so the script touches them only
        // in that case; a reference to a missing form element would fail in the browser.
        if (!volume.isAllocatorVolume())
        {
            out.write("    document.forms[0].autogrowUnit.disabled = false;");
            out.write("    document.forms[0].maxUnit.disabled = false;");
        }
        out.write("  } else { ");
        out.write("    document.forms[0].cvAutogrow.disabled = true;");
        out.write("    document.forms[0].cvHigh.disabled = true;");
        out.write("    document.forms[0].cvMax.disabled = true;");
        if (!volume.isAllocatorVolume())
        {
            out.write("    document.forms[0].autogrowUnit.disabled = true;");
            out.write("    document.forms[0].maxUnit.disabled = true;");
        }
        out.write("  }}");
        out.write("</SCRIPT>");
    }


    public void showing(HashMap prevStates)
    {
        sessionData = prevStates;
    }

    public HashMap getSessionData() {
        return sessionData;
    }


    /**
     * buttonPressed is ignored and the result is always 0. The value keys are written only when
     * autogrow was posted as checked. Units are stored as the one-character text from findUnit, so
     * "MB" becomes "m".
     */
    public int commit(String buttonPressed) {
        sessionData.put("CACHE_VOLUME_AUTOGROW", new Boolean(isAutogrow));
        if (isAutogrow)
        {
            sessionData.put("CACHE_VOLUME_HIGH", new Integer(cvHighwater));
            if (!volume.isAllocatorVolume())
                sessionData.put("CACHE_VOLUME_AUTOGROWBY_UNIT", (new StringBuffer()).append(findUnit(cvAunit)).toString());
            sessionData.put("CACHE_VOLUME_AUTOGROWBY", new Long(cvAutogrowBy));
            if (!volume.isAllocatorVolume())
                sessionData.put("CACHE_VOLUME_MAX_UNIT", (new StringBuffer()).append(findUnit(cvMunit)).toString());
            sessionData.put("CACHE_VOLUME_MAX", new Long(cvMaxautogrow));
        }
       return 0;
    }

    public String getPageId()
    {

        return PAGE_ID;
    }

    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("VolumeUsage_OP_DESC", environment.getCurrentLocaleID());
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("VolumeUsage_OP_TITLE", environment.getCurrentLocaleID());
    }

    /**
     * Finish, Cancel and Help return 1; any other button name returns 4.
     */
    public long getButtonStatus(String buttonName)
    {
        if(buttonName.equals("FinishButton"))
         return 1L;
        if(buttonName.equals("CancelButton"))
         return 1L;
        if(buttonName.equals("HelpButton"))
         return 1L;
        else
         return 4L;
    }

    /**
     * Writes 101 options, from 0 to 100. A value outside that range leaves no option selected.
     */
    private final void fillPercentageBox(JspWriter out, long sel)
        throws IOException
    {
        for (int i = 0; i <= 100; i++)
        {
            out.write("<option");
            if (sel == (long)i)
                out.write(" selected=\"true\" ");
            out.write((new StringBuffer()).append(">").append(i).append("</option>").toString());
        }

    }

    public static char findUnit(String val)
    {
        // Matching ignores case. Null throws, and any unlisted text falls back to 'k'.
        char unit = 'k';
        if (val.equalsIgnoreCase("KB"))
            unit = 'k';
        else
        if (val.equalsIgnoreCase("GB"))
            unit = 'g';
        else
        if (val.equalsIgnoreCase("MB"))
            unit = 'm';
        else
        if (val.equalsIgnoreCase("TB"))
            unit = 't';
        else
        if (val.equalsIgnoreCase("PB"))
            unit = 'p';
        else
        if (val.equalsIgnoreCase("Sectors"))
            unit = 's';
        return unit;
    }

    // Scales the block count down by 1024 while the result stays non-zero and exact; returns "value|unit".
    private final String getActualValue(VmVolume vol, long value)
    {
        // With a block size of 512, 4096 blocks give 2,097,152; the loop yields 2048 KB, then 2
        // MB, then 0, and returns "2|MB". A value that is not an exact multiple stays in the
        // smaller unit, so 3000 KB comes back as "3000|KB".
        long bv = value * VxVmLibCommon.getBlockSize(vol.getIData());
        long v = bv;
        String unit = "KB";
        int i = 1;
        do
        {
            v /= 1024L;
            // For a long, v < 0.1 holds only when v is zero or negative. On the first pass the
            // remainder is not tested, so 1536 bytes becomes 1 KB and the method then returns
            // "1|KB".
            if (v < 0.10000000000000001D || (i > 1 && bv % 1024L != 0L))
                return (new StringBuffer()).append(bv).append('|').append(unit).toString();
            bv = v;
            // Past PB the unit stays "PB" while the division goes on.
            if (i == 1)
                unit = "KB";
            else
            if (i == 2)
                unit = "MB";
            else
            if (i == 3)
                unit = "GB";
            else
            if (i == 4)
                unit = "TB";
            else
            if (i == 5)
                unit = "PB";
            i++;
        } while (true);
    }

    /**
     * Names the function that getScriptForOnFinish defines.
     */
    public String getFunctionSignatureForOnFinish()
    {
        return "checkNext()";
    }

    /**
     * Runs only checks for a checked box. The growth value must be plain digits and non-zero; the
     * regex rejects decimals and signs. The maximum is checked only against zero, and in
     * JavaScript an empty string == 0 is also true, so an empty field is rejected too. The
     * high-water value is not checked.
     */
    public String getScriptForOnFinish()
    {
        StringBuffer script = new StringBuffer();
        script.append("function checkNext() {");
        script.append("\t\tcbAuto = document.forms[0].cbAutogrow.checked;");
        script.append("\t\tif (cbAuto == true) {");
        script.append("\t\t\tcvGrowBy = document.forms[0].cvAutogrow.value;");
        script.append("\t\t\tif (cvGrowBy == 0 || !/^\\d+$/.test(cvGrowBy)) {");
        script.append("\t\t\t\talert(CV_GROWBY_ERR_MSG);");
        script.append("       \t\treturn false;");
        script.append("\t\t\t}");
        script.append("\t\t\tcvMax = document.forms[0].cvMax.value;");
        script.append("\t\t\tif (cvMax == 0) {");
        script.append("\t\t\t\talert(CV_MAX_ERR_MSG);");
        script.append("       \t\treturn false;");
        script.append("\t\t\t}");
        script.append("\t\t}");
        script.append("   return true;");
        script.append("}");
        return script.toString();
    }

    public String onHelp()
    {
        return "VUCacheVolParamsPage";
    }

    /**
     * Called from the constructor; it creates allunits so that init can append to it.
     */
    private final void initFields()
    {
        configData = null;
        choice = "";
        sessionData = null;
        allunits = new Vector();
        cvSize = 0;
        cvName = "";
        isAutogrow = false;
        cvAutogrowBy = 0L;
        cvHighwater = 0;
        cvMaxautogrow = 0L;
        cvAunit = "";
        cvMunit = "";
    }

}
