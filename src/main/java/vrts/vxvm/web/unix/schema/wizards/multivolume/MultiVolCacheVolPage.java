/*
 * Renders and reads back one wizard page for the cache volume settings of a multi-volume creation:
 * whether to create a cache volume, its name and region size, and optional autogrow settings
 * (grow-by amount, maximum and high watermark). Calls depend on order: the constructor makes the
 * unit vector that init fills, init sets the locale environment that showing needs, and showing
 * loads the disk group, saved attributes, selected volume and unit multipliers that toString and
 * commit use. toString seeds the form from a selected volume, else a selected allocation volume,
 * else previously saved attributes, then writes the HTML form and its enabling scripts.
 * setParameters parses the posted form into fields, and commit copies them into the attribute map
 * that it stores in the session under the key showing reads.
 */
package vrts.vxvm.web.unix.schema.wizards.multivolume;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

/**
 * Wizard page whose fields hold the cache volume settings between the form post (setParameters),
 * the save step (commit) and the next render (toString).
 */
public class MultiVolCacheVolPage extends HTMLWizardPage {
    /**
     * Identifier returned by getPageId.
     */
    public static String PAGE_ID = "MultiVolCacheVolPage";

    private CommonEnvironment environment = null;
    /**
     * Session map handed to showing; commit writes the attribute map back into it.
     */
    private HashMap sessionData = null;
    private VolumeCreationData volumeData = null;
    /**
     * Disk group read from the session in showing; its allocator flag switches the grow-by and
     * maximum fields between a number with a unit select and a 0–100 percentage select, and
     * decides whether unit multipliers are used at all.
     */
    private VmDiskGroup dg;
    /**
     * Localized unit names from sector to PB, created empty by initFields and filled by init;
     * their order is the option order of both unit selects.
     */
    private Vector allunits;

    // cache vol related variables
    private boolean isCacheVol;
    private int cvSize;
    private String cvName;
    private boolean isAutogrow;
    private long cvAutogrowBy;
    private int cvHighwater;
    private long cvMaxautogrow;
    /**
     * Unit names as posted by the unit selects; they are compared by equals with allunits entries
     * and used as unitFactor keys, so both must carry the same localized text.
     */
    private String cvAunit;
    private String cvMunit;
    /**
     * Saved attributes from the session; if present and no volume is selected, toString seeds the
     * form from it, and commit creates it when null.
     */
    private HashMap attrHashMap;

    /**
     * Only one of these two is set by showing, depending on the runtime type of the session's
     * selected volume.
     */
    private Volume selectedVol;
    private VolumeCreationData selectedAllocVol;
    /**
     * Localized unit name to multiplier, built in showing.
     */
    private HashMap unitFactor;

    /**
     * Must run after the constructor, which creates allunits, and before showing and toString,
     * which read the environment set here.
     */
    public void init(List volumes, List disks, HashMap config, CommonEnvironment env) {
        Debug.write(this, "In init of NewVolCacheVolPage");
        environment = env;
        // Entries are added smallest to largest, which is the order the unit selects list them.
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_SECTOR", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_KB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_MB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_GB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_TB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_PB", environment.getCurrentLocaleID()));
    }

    /**
     * Copies posted form values into the fields; keys are matched by prefix or exact name, so one
     * key may update only its own field and keys not posted leave earlier values untouched.
     */
    public void setParameters(Map targetMap) {
        Debug.write(this, "in: setParameters... Map:" + targetMap);
        String[] val = null;
        Object key;

        key = null;
        String keyStr;

        isCacheVol = false;
        isAutogrow = false;

        for (Iterator it = targetMap.keySet().iterator(); it.hasNext(); ) {
            key = it.next();
            // Each posted value is taken as a String array and only its first element is read.
            val = (String[]) targetMap.get(key);
            keyStr = (String) key;

            if (keyStr.startsWith("cbCacheVol")) {
                // Browsers do not post unchecked or disabled checkboxes, so both flags are cleared
                // before the loop and only a posted "on" sets them again.
                if (val[0].equals("on")) {
                    isCacheVol = true;
                } else {
                    isCacheVol = false;
                }
            }

            if (keyStr.startsWith("cbAutogrow")) {
                if (val[0].equals("on")) {
                    isAutogrow = true;
                } else {
                    isAutogrow = false;
                }
            }

            if (keyStr.equals("cvName")) {
                cvName = val[0];
            }

            if (keyStr.startsWith("cvsize")) {
                // When parsing fails only a log entry is written and the field keeps its previous
                // value; the same holds for the other numeric fields below.
                try {
                    cvSize = Integer.valueOf(val[0]).intValue();
                } catch (NumberFormatException ex) {
                    Debug.write(this, "in: NumberFormatException ...");
                    Debug.write(this, ex);
                }
            }

            // For allocator disk groups the field named cvAutogrow is a percentage select, so this
            // parses its selected 0–100 value instead of a typed amount.
            if (keyStr.startsWith("cvAutogrow")) {
                try {
                    cvAutogrowBy = Integer.valueOf(val[0]).intValue();
                } catch (NumberFormatException ex) {
                    Debug.write(this, "in: NumberFormatException ...");
                    Debug.write(this, ex);
                }
            }

            // The unit selects are rendered only for non-allocator disk groups, so for allocator
            // groups these unit fields keep their earlier values.
            if (keyStr.equals("autogrowUnit")) {
                cvAunit = val[0];
            }

            if (keyStr.startsWith("cvMax")) {
                try {
                    cvMaxautogrow = Integer.valueOf(val[0]).intValue();
                } catch (NumberFormatException ex) {
                    Debug.write(this, "in: NumberFormatException ...");
                    Debug.write(this, ex);
                }
            }

            if (keyStr.equals("maxUnit")) {
                cvMunit = val[0];
            }

            if (keyStr.startsWith("cvHigh")) {
                try {
                    cvHighwater = Integer.valueOf(val[0]).intValue();
                } catch (NumberFormatException ex) {
                    Debug.write(this, "in: NumberFormatException ...");
                    Debug.write(this, ex);
                }
            }
        }
    }

    /**
     * Writes 101 options, 0 through 100; a selected value outside that range marks no option,
     * leaving the browser on its first entry.
     */
    private final void fillPercentageBox(JspWriter out, long selected) throws IOException {
        for (int i = 0; i <= 100; i++) {
            out.write("<option");
            if (selected == i) {
                out.write(" selected=\"true\" ");
            }
            out.write(">" + i + "</option>");
        }
    }

    // escapes text for use inside an HTML attribute value
    private static String escapeHtml(String text) {
        // Ampersands are replaced first so the entities produced by the later replacements are not
        // escaped a second time; String.valueOf turns a null into the text "null".
        return String.valueOf(text).replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Chooses the starting values, converts stored byte amounts into the chosen units when needed,
     * then writes the table, the inputs and the script functions that toggle them.
     */
    public void toString(JspWriter out) throws IOException {
        Debug.write(this, "in: toString()... ");
        /* write out the html page */
        String tr_cachevol = VxVmSchemaHandler.resource.getText("CacheVol", environment.getCurrentLocaleID());
        String tr_cvsize = VxVmSchemaHandler.resource.getText("CVSize", environment.getCurrentLocaleID());
        String tr_cvname = VxVmSchemaHandler.resource.getText("CVName", environment.getCurrentLocaleID());
        String tr_cvautogrow = VxVmSchemaHandler.resource.getText("CVAutogrow", environment.getCurrentLocaleID());
        String tr_cvautogrowby = VxVmSchemaHandler.resource.getText("CVAutogrowBy", environment.getCurrentLocaleID());
        String tr_cvhighwater = VxVmSchemaHandler.resource.getText("CVHighwater", environment.getCurrentLocaleID());
        String tr_cvmaxautogrow = VxVmSchemaHandler.resource.getText("CVMaxAutogrow", environment.getCurrentLocaleID());
        String tr_mntfs = VxVmSchemaHandler.resource.getText("MountFS", environment.getCurrentLocaleID());

        String isCV = "";
        String isAuto = "";
        String cvendis = "disabled";
        String allow = "disabled";
        // Set only when values come from the saved attribute map, whose amounts commit stored
        // already in the chosen units, so the later division is skipped.
        boolean unitSized = false;

        // Source precedence is a selected volume, then a selected allocation volume, then saved
        // attributes; with none of them the posted or initial field values are shown.
        if (selectedVol != null) {
            Debug.write(this, "selectedVol vol case");
            isCacheVol = selectedVol.isCacheVolume();
            if (isCacheVol == true) {
                cvName = selectedVol.getCacheObjectName();
                isAutogrow = selectedVol.isAutogrowEnable();
                cvSize = selectedVol.getRegionSize();

                try {
                    if (isAutogrow) {
                        cvHighwater = selectedVol.getHighWatermark();
                        cvAunit = selectedVol.getAutoGrowByUnit();
                        cvMunit = selectedVol.getMaxUnit();
                        // A parse failure jumps to the empty catch, so the maximum is not read and
                        // keeps its earlier value while the fields assigned above remain set.
                        cvAutogrowBy = Long.parseLong(selectedVol.getAutogrowBy());
                        cvMaxautogrow = Long.parseLong(selectedVol.getMaxLimit());
                    }
                } catch (NumberFormatException e) {
                }
            }
        } else if (selectedAllocVol != null) {
            Debug.write(this, "selectedAllocVol vol case");
            isCacheVol = selectedAllocVol.isCacheVolume();
            if (isCacheVol == true) {
                cvName = selectedAllocVol.getCacheObjectName();
                isAutogrow = selectedAllocVol.isAutogrowEnable();
                cvSize = (int) selectedAllocVol.getRegionSize();

                try {
                    if (isAutogrow) {
                        cvHighwater = selectedAllocVol.getHighWatermark();
                        // No units are read here, so cvAunit and cvMunit keep whatever they held
                        // before.
                        cvAutogrowBy = Long.parseLong(selectedAllocVol.getAutogrowBy());
                        cvMaxautogrow = Long.parseLong(selectedAllocVol.getMaxLimit());

                    }
                } catch (NumberFormatException e) {
                }
            }
        } else if (attrHashMap != null) {
            Debug.write(this, "attrHashMap vol case");
            unitSized = true;
            try {
                // A missing key or wrong type throws, and the catch abandons the remaining reads,
                // leaving those fields with their earlier values.
                isCacheVol = ((Boolean) attrHashMap.get("IsCacheVolume")).booleanValue();
                if (isCacheVol == true) {
                    cvName = (String) attrHashMap.get("CACHE_VOLUME_NAME");
                    isAutogrow = ((Boolean) attrHashMap.get("CACHE_VOLUME_AUTOGROW")).booleanValue();
                    cvSize = ((Integer) attrHashMap.get("CACHE_VOLUME_SIZE")).intValue();
                    if (isAutogrow) {
                        cvHighwater = ((Integer) attrHashMap.get("CACHE_VOLUME_HIGH")).intValue();
                        // Allocator disk groups use percentages, so no unit names are restored for
                        // them.
                        if (!dg.isAllocatorDiskGroup()) {
                            cvMunit = (String) attrHashMap.get("CacheVolumeMaxUnit");
                            cvAunit = (String) attrHashMap.get("CACHE_VOLUME_AUTOGROWBY_UNIT");
                        }
                        cvAutogrowBy = (((Long) attrHashMap.get("CACHE_VOLUME_AUTOGROWBY")).longValue());
                        cvMaxautogrow = (((Long) attrHashMap.get("CacheVolumeMax")).longValue());
                    }
                }
            } catch (Exception e) {
            }
        }

        if (isCacheVol == true) {
            isCV = "checked";
            // "enable" is not an HTML attribute the browser acts on, so the input renders enabled,
            // whereas "disabled" disables it.
            cvendis = "enable";
        }

        if (isAutogrow == true) {
            isAuto = "checked";
            allow = "enable";
        }

        // Divides by the multiplier of the chosen unit; for example a grow-by of 2097152 with unit
        // MB (multiplier 1048576) is shown as 2, and integer division drops any remainder.
        if (!dg.isAllocatorDiskGroup() && !unitSized) {
            if (cvAutogrowBy != 0) {
                long factor = ((Long) unitFactor.get(VxVmSchemaHandler.resource.getText(cvAunit, environment.getCurrentLocaleID()))).longValue();
                cvAutogrowBy = cvAutogrowBy / factor;
            }

            if (cvMaxautogrow != 0) {
                long factor = ((Long) unitFactor.get(VxVmSchemaHandler.resource.getText(cvMunit, environment.getCurrentLocaleID()))).longValue();
                cvMaxautogrow = cvMaxautogrow / factor;
            }
        }

        out.write("<table width=500 border=0 cellspacing=0 cellpadding=0 height=200>\r\n");
        out.write("<tr>\n" + "<td valign=top>\n");
        out.write("<div id=Layer0 style='position:absolute; left:35px; top:100px;  width:420px; height=70px;'>");
        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");
        out.write("<tr><td align='left' valign='top' height='100%'>");
        out.write("<input type='checkbox' name='cbCacheVol' " + isCV + " onClick='cacheUpdate()' >" + tr_cachevol);
        out.write("</td></tr>");
        out.write("<tr>\r\n");
        out.write("<td class='bodyText'>" + tr_cvname + "</td>");
        // The name is free text, so it is escaped before going into the attribute; the other
        // values written are numbers.
        out.write("<td><input name='cvName' type='text' value=\"" + escapeHtml(cvName) + "\" size=20 " + cvendis + " >");

        out.write("</td></tr>");
        out.write("<tr>\r\n");
        out.write("<td class='bodyText'>" + tr_cvsize + "</td>");
        // The region size is labelled KB and shown as stored, with no unit conversion.
        out.write("<td class='bodyText'>"
                + "<input name='cvsize' type='text' "
                + cvendis
                + " value='"
                + cvSize
                + "' size=12 onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.cvsize.value, true)' >KB");
        out.write("</td></tr>");

        out.write("<tr><td height=3 colspan=2>");
        out.write("<img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=1 HEIGHT=2>");
        out.write("</td></tr>");

        out.write("<tr><td align='left' valign='top' height='100%'>");
        out.write("<input type='checkbox' name='cbAutogrow' " + cvendis + " " + isAuto + " onClick='autoUpdate()' />" + tr_cvautogrow);
        out.write("</td></tr>");
        out.write("<tr>\r\n");
        out.write("<td class='bodyText'>" + tr_cvautogrowby + "</td>");

        // Non-allocator groups get a number box plus unit select; allocator groups get a 0–100
        // percentage select posted under the same name.
        if (!dg.isAllocatorDiskGroup()) {
            out.write("<td><input name='cvAutogrow' " + allow + " type='text' value=\"" + cvAutogrowBy + "\" size=12 onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.cvAutogrow.value, true)' >");

            out.write("<select name=autogrowUnit " + allow + " >");
            for (int i = 0; i < allunits.size(); i++) {
                out.write("<option ");
                // An empty unit string matches no option, so nothing is marked and the browser
                // shows the first unit.
                if (cvAunit.equals(allunits.elementAt(i))) {
                    out.write(" selected=\"true\" ");
                }
                out.write(">" + allunits.elementAt(i) + "</option>");
            }
            out.write("</select>");
        } else {
            out.write("<td class='bodyText'>" + "<select name=cvAutogrow " + allow + " >");
            fillPercentageBox(out, cvAutogrowBy);
            out.write("</select> %");
        }

        out.write("</td></tr>");
        out.write("<tr>\r\n");
        out.write("<td class='bodyText'>" + tr_cvmaxautogrow + "</td>");
        if (!dg.isAllocatorDiskGroup()) {
            out.write("<td><input name='cvMax' " + allow + " type='text' value=\"" + cvMaxautogrow + "\" size=12 onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.cvMax.value, true)' >");

            out.write("<select name=maxUnit " + allow + '>');
            for (int i = 0; i < allunits.size(); i++) {
                out.write("<option ");
                if (cvMunit.equals(allunits.elementAt(i))) {
                    out.write(" selected=\"true\" ");
                }
                out.write(">" + allunits.elementAt(i) + "</option>");
            }
            out.write("</select>");
        } else {
            // The same field name cvMax is used for both layouts, so setParameters parses either
            // one.
            out.write("<td class='bodyText'> " + "<select name=cvMax " + allow + " vsize=5>");
            fillPercentageBox(out, cvMaxautogrow);
            out.write("</select> %");
        }

        out.write("</td></tr>");
        out.write("<tr>\r\n");
        out.write("<td class='bodyText'>" + tr_cvhighwater + "</td>");

        out.write("<td class='bodyText'>" + "<select name=cvHigh " + allow + " >");
        fillPercentageBox(out, cvHighwater);
        out.write("</select> %");

        out.write("</td></tr>\r\n");
        out.write("</table></div></td></tr>");
        out.write("</table>\r\n");

        // The generated functions address inputs by the names written above, so renaming a field
        // means changing both places.
        out.write("<SCRIPT language=\"JavaScript\">");
        out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
        out.write(JSUtility.getFilterSize(environment.getCurrentLocaleID()));

        Vector volSizeFields = new Vector();
        volSizeFields.add("document.forms[0].cvsize");
        out.write(JSUtility.createJSArray("volSize_fields", volSizeFields, false));

        out.write("var checkSize_ERR_INVALID_MSG = \"" + VxVmSchemaHandler.resource.getUMIMessage("checkSize_ERR_INVALID_MSG", 1, true) + "\";");

        // Toggles only the name, size and autogrow checkbox; the autogrow detail fields keep their
        // state until autoUpdate runs.
        out.write("function cacheUpdate() {");
        out.write("  cbCV = document.forms[0].cbCacheVol.checked;");
        out.write("  if (cbCV == true) {");
        out.write("    document.forms[0].cbAutogrow.disabled = false;");
        out.write("    document.forms[0].cvName.disabled = false;");
        out.write("    document.forms[0].cvsize.disabled = false;");
        out.write("  } else { ");
        out.write("    document.forms[0].cbAutogrow.disabled = true;");
        out.write("    document.forms[0].cvName.disabled = true;");
        out.write("    document.forms[0].cvsize.disabled = true;");
        out.write("  }}");

        // The unit selects exist only outside allocator disk groups, so lines touching them are
        // emitted only then to avoid script errors on missing elements.
        out.write("function autoUpdate() {");
        out.write("  cbAuto= document.forms[0].cbAutogrow.checked;");
        out.write("  if (cbAuto == true) {");
        out.write("    document.forms[0].cvAutogrow.disabled = false;");
        out.write("    document.forms[0].cvHigh.disabled = false;");
        out.write("    document.forms[0].cvMax.disabled = false;");
        if (!dg.isAllocatorDiskGroup()) {
            out.write("    document.forms[0].autogrowUnit.disabled = false;");
            out.write("    document.forms[0].maxUnit.disabled = false;");
        }
        out.write("  } else { ");
        out.write("    document.forms[0].cvAutogrow.disabled = true;");
        out.write("    document.forms[0].cvHigh.disabled = true;");
        out.write("    document.forms[0].cvMax.disabled = true;");
        if (!dg.isAllocatorDiskGroup()) {
            out.write("    document.forms[0].autogrowUnit.disabled = true;");
            out.write("    document.forms[0].maxUnit.disabled = true;");
        }
        out.write("  }}");

        out.write("</SCRIPT>");
    }

    public String getPageId() {
        return PAGE_ID;
    }

    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("NewVolCacheVolPage_DESCR", environment.getCurrentLocaleID());
    }

    /**
     * Loads page state from the session; it needs the environment set by init, and toString and
     * commit need the disk group and multipliers set here.
     */
    public void showing(HashMap session) {
        sessionData = session;
        dg = (VmDiskGroup) sessionData.get("CreateVol_DISKGROUP");

        attrHashMap = (HashMap) (sessionData.get("MultiVolumeAttributes"));

        try {
            // If the stored object is not a VolumeCreationData the cast throws, and the catch
            // reads the same entry as a Volume instead.
            selectedAllocVol = (VolumeCreationData) sessionData.get("SelectedVolume");
        } catch (Exception e) {
            selectedVol = (Volume) sessionData.get("SelectedVolume");
        }

        /* multipliers for each size unit, keyed by the localized unit name */
        long factor = 1024;
        unitFactor = new HashMap();
        // Sector and KB both map to 1024, and each larger unit multiplies by 1024 again: MB
        // 1048576, GB 1073741824, TB 2^40, PB 2^50, all within the range of a long.
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_SECTOR", environment.getCurrentLocaleID()), new Long(factor));
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_KB", environment.getCurrentLocaleID()), new Long(factor));
        factor = factor * 1024;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_MB", environment.getCurrentLocaleID()), new Long(factor));
        factor = factor * 1024;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_GB", environment.getCurrentLocaleID()), new Long(factor));
        factor = factor * 1024;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_TB", environment.getCurrentLocaleID()), new Long(factor));
        factor = factor * 1024;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_PB", environment.getCurrentLocaleID()), new Long(factor));
    }

    /**
     * Saves the page into the attribute map and stores it in the session under the key showing
     * reads, so returning to this page restores the entered values through the saved-attribute
     * branch.
     */
    public int commit(String currentButton) {
        /* store the value of this page in the data ... */
        Debug.write(this, "in: in commit().. " + currentButton);
        // An existing map is reused, so keys written by an earlier commit stay in it even when the
        // matching fields are no longer saved.
        if (attrHashMap == null) {
            attrHashMap = new HashMap();
        }

        long value = 0;

        Debug.write(this, " 1 ");
        attrHashMap.put("IsCacheVolume", new Boolean(isCacheVol));
        // With no cache volume only the flag is stored; with autogrow off the autogrow keys are
        // not written either.
        if (isCacheVol == true) {
            Debug.write(this, " 2 ");
            attrHashMap.put("CACHE_VOLUME_NAME", cvName);
            Debug.write(this, " 3 ");
            attrHashMap.put("CACHE_VOLUME_SIZE", new Integer(cvSize));
            Debug.write(this, " 4 ");
            attrHashMap.put("CACHE_VOLUME_AUTOGROW", new Boolean(isAutogrow));
            Debug.write(this, " 5 ");

            if (isAutogrow == true) {
                attrHashMap.put("CACHE_VOLUME_HIGH", new Integer(cvHighwater));
                Debug.write(this, " 6 ");
                attrHashMap.put("CACHE_VOLUME_AUTOGROWBY_UNIT", cvAunit);
                Debug.write(this, " 7 ");
                attrHashMap.put("CACHE_VOLUME_AUTOGROWBY", new Long(cvAutogrowBy));
                Debug.write(this, " 8 ");
                attrHashMap.put("CacheVolumeMaxUnit", cvMunit);
                Debug.write(this, " 9 ");
                attrHashMap.put("CacheVolumeMax", new Long(cvMaxautogrow));
                Debug.write(this, " 10 ");

                if (!dg.isAllocatorDiskGroup()) {
                    // Looks up the multiplier by the posted unit name; for example MB yields
                    // 1048576, stored as UnitMultiplier1, and the maximum's unit gives
                    // UnitMultiplier2.
                    value = ((Long) unitFactor.get(cvAunit)).longValue();
                    attrHashMap.put("UnitMultiplier1", new Long(value));
                    value = ((Long) unitFactor.get(cvMunit)).longValue();
                    attrHashMap.put("UnitMultiplier2", new Long(value));
                }

                Debug.write(this, " 11 ");
            }
        }
        Debug.write(this, " 12 ");
        sessionData.put("MultiVolumeAttributes", attrHashMap);

        return 4;
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("NewVolCacheVolPage_TITLE", environment.getCurrentLocaleID());
    }

    /**
     * Returns 4 for the Finish button and 1 for every other button name.
     */
    public long getButtonStatus(String button) {
        if (button.equals("FinishButton")) {
            return 4;
        }
        return 1L;
    }

    public String onHelp() {
        return "MultiVolCacheVolPage";
    }

    /**
     * Resets all page state to empty values and creates allunits, which init then fills.
     */
    private final void initFields() {
        allunits = new Vector();

        isCacheVol = false;
        cvSize = 0;
        cvName = "";
        isAutogrow = false;
        cvAutogrowBy = 0;
        cvHighwater = 0;
        cvMaxautogrow = 0;
        cvAunit = "";
        cvMunit = "";

        attrHashMap = null;

        selectedVol = null;
        selectedAllocVol = null;
    }

    /**
     * Default constructor
     */
    public MultiVolCacheVolPage() {
        initFields();
    }
}
