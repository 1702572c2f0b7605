/*
 * Renders and reads back a wizard page of volume attributes for creating or editing volumes in a
 * disk group: size and unit, stripe columns and stripe unit size, mirror count, and the logging,
 * fast-resync, initialize-to-zero and no-layered options. showing must run first. It takes the
 * disk group, the shared attribute map and any selected volume from the session map, and it builds
 * the unit-to-bytes table that both setParameters and toString use. toString writes the HTML form,
 * hidden fields holding each option's enabled and checked flags, and JavaScript that keeps those
 * hidden fields and the dependent checkboxes in step as the user clicks. setParameters reads the
 * submitted values back, writes them into the selected volume when there is one, and always stores
 * them, with byte and sector sizes, in the attribute map for later pages.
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
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.vxvm.web.unix.schema.wizards.snapshot.SnapshotManagerWizardHandler;
import vrts.web.javascript.JSUtility;

/**
 * State is held in instance fields, so one instance serves one wizard session. The temp fields
 * carry the option flags from the source that toString picks to the HTML it writes.
 */
public class CreateMultiVolumeAttributesPage2 extends HTMLWizardPage {
    
    /**
     * Returned by getPageId. onHelp returns the same text as a separate literal, so renaming one
     * does not rename the other.
     */
    public static String PAGE_ID = "CreateMultiVolumeAttributesPage2";
    
    /**
     * Maps each localized unit name to its size in bytes. It is built in showing, so setParameters
     * and toString need showing to have run first. The sector entry uses the disk group's block
     * size rather than a fixed number.
     */
    private HashMap unitFactor;    
    
    /**
     * Bytes per sector for the current disk group, as reported by VxVmLibCommon.getBlockSize from
     * the disk group's data.
     */
    private int blockSize;
    
    /**
     * Upper bound on the column choices offered in the column list. initFields sets it to 32.
     */
    private int max_col;
    
    /**
     * Localized name of the sector unit, used as the key whose factor turns bytes into sectors.
     */
    private String sect;
    
    /**
     * Unit names in ascending size, sector first and then KB through PB. toString lists the first
     * unitFactor.size() entries in this order.
     */
    private Vector allunits;    
    
    /**
     * Supplies the locale for every resource lookup. It is set in init, which therefore has to run
     * before showing.
     */
    private CommonEnvironment environment;
    
    /**
     * The wizard's page-parameter map, kept so the snapshot-manager checks and getSessionData can
     * reach it.
     */
    private HashMap sessionData;
    
    private VmDiskGroup diskgroup;
    
    /**
     * Volume being edited. It is null when creating new volumes, and then values come from, and go
     * to, attrHashMap only.
     */
    private Volume selectedVol;
    
    /**
     * Attribute map shared through the session under MultiVolumeAttributes. setParameters writes
     * the CreateMultiVol_ and size keys that setLayoutAttributes and toString read back.
     */
    private HashMap attrHashMap;
    
    /**
     * In each pair, the Ena flag decides whether the matching control is enabled and the plain
     * flag whether it is checked. Both are written into hidden fields so the choice survives a
     * round trip through the browser.
     */
    private boolean tempEnaMirrored;
    
    private boolean tempMirrored;
    
    private boolean tempEnaLogging;
    
    private boolean tempLogging;
    
    private boolean tempEnaNoLayered;
    
    private boolean tempNoLayered;
    
    private boolean tempEnaFastResync;
    
    private boolean tempFastResync;
    
    private boolean tempEnaInitZero;
    
    private boolean tempInitZero;
    
    /**
     * Only the environment is kept; the page and handler lists and the page parameters are not
     * used here.
     */
    public void init(List pages, List handlers, HashMap pageParams,
            CommonEnvironment environment) {
        this.environment = environment;
    }
    
    /**
     * Every local starts at a default, so a field absent from the request gives false, 0, or the
     * defaults of 2 columns, 2 mirrors and stripe size 128. Browsers omit unchecked and disabled
     * controls, so an unchecked box leaves its flag false and a disabled mirror list leaves the
     * count at 2.
     */
    public void setParameters(Map requestMap) {
        long size = 0;
        long rawSize = 0;
        // The unit starts as the one last stored and changes only when the request names a unit
        // present in unitFactor.
        String newUnit = (String) attrHashMap.get("CreateMultiVol_Unit");
        int newColumns = 2;
        int newMirrors = 2;
        int newStripeSize = 128;
        boolean newEnaLogging = false;
        boolean newEnaNoLayered = false;
        boolean newEnaMirrored = false;
        boolean newMirrored = false;
        int index = 0;
        boolean newLogging = false;
        boolean newEnaFastResync = false;
        boolean newEnaInitZero = false;
        boolean newNoLayered = false;
        boolean newMirroredCheck = false;
        int iTotalMirror = 0;
        boolean newInit = false;
        boolean newNoLayer = false;
        boolean newResync = false;
        boolean newLog = false;
        // Each request value is a String array, and only its first element is read.
        Iterator keyIter = requestMap.keySet().iterator();
        while(keyIter.hasNext()) {
            String key = (String) keyIter.next();
            String value[] = (String[]) requestMap.get(key);
            if (key.equals("volumesize")) {
                try {
                    // The size is parsed as a double and then truncated, so "2.7" becomes 2. A
                    // parse failure leaves size at 0.
                    size = Double.valueOf(value[0]).longValue();
                } catch (NumberFormatException e1) {
                    Debug.write(this, "in: NumberFormatException ...");
                    Debug.write(this, e1);
                }
            }
            // Units are matched by their localized names, the same text that toString writes as
            // option labels.
            if (key.equals("unit") && unitFactor.containsKey(value[0]))
                newUnit = value[0];
            // Despite the deepening indentation, each key test below is a separate statement, so
            // every key is compared with every name and matches at most one. For the hidden flag
            // fields, any value other than the literal false counts as true; toString fills these
            // fields from Java booleans.
            if (key.equals("isLogEnable"))
                if (!value[0].equals("false"))
                    newEnaLogging = true;
                else
                    newEnaLogging = false;
                if (key.equals("isNoLayeredEnable"))
                    if (!value[0].equals("false"))
                        newEnaNoLayered = true;
                    else
                        newEnaNoLayered = false;
                    if (key.equals("isMirrorEnable"))
                        if (!value[0].equals("false"))
                            newEnaMirrored = true;
                        else
                            newEnaMirrored = false;
                        if (key.equals("isMirrored"))
                            if (!value[0].equals("false"))
                                newMirrored = true;
                            else
                                newMirrored = false;
                            if (key.equals("isLogging"))
                                if (!value[0].equals("false"))
                                    newLogging = true;
                                else
                                    newLogging = false;
                                // The hidden isFastResync field feeds the fast-resync enabled
                                // flag. The checked state comes from cbFastResync further down.
                                if (key.equals("isFastResync"))
                                    if (!value[0].equals("false"))
                                        newEnaFastResync = true;
                                    else
                                        newEnaFastResync = false;
                                    // As with fast resync, the hidden isInitZero field feeds the
                                    // enabled flag, and the checked state comes from cbInitZero.
                                    if (key.equals("isInitZero"))
                                        if (!value[0].equals("false"))
                                            newEnaInitZero = true;
                                        else
                                            newEnaInitZero = false;
                                        if (key.equals("isNoLayered")) {
                                            if (!value[0].equals("false"))
                                                newNoLayered = true;
                                            else
                                                newNoLayered = false;
                                        }
                                        // A non-numeric column or stripe value is logged and the
                                        // default is kept.
                                        if (key.equals("cmbColumn")) {
                                            try {
                                                newColumns = Integer.parseInt(value[0]);
                                            } catch (NumberFormatException e2) {
                                                Debug.write(this, "in: NumberFormatException ...");
                                                Debug.write(this, e2);
                                            }
                                        }
                                        if (key.equals("txStripeunitsize")) {
                                            try {
                                                newStripeSize = Integer.parseInt(value[0]);
                                            } catch (NumberFormatException e3) {
                                                Debug.write(this, "in: NumberFormatException ...");
                                                Debug.write(this, e3);
                                            }
                                        }
                                        // A checkbox without a value attribute submits on, so on
                                        // means checked.
                                        if (key.equals("cbMirrored")) {
                                            if (value[0].equals("on"))
                                                newMirroredCheck = true;
                                            else
                                                newMirroredCheck = false;
                                        }
                                        // A non-numeric mirror count is logged, and the default of
                                        // 2 stays.
                                        if (key.equals("cmbTotalMirrors")) {
                                            try {
                                                newMirrors = Integer.parseInt(value[0]);
                                            } catch (NumberFormatException e5) {
                                                Debug.write(this, "in: NumberFormatException ...");
                                                Debug.write(this, e5);
                                            }
                                        }
                                        if (key.equals("cbLogging")) {
                                            if (value[0].equals("on"))
                                                newLog = true;
                                            else
                                                newLog = false;
                                        }
                                        if (key.equals("cbFastResync")) {
                                            if (value[0].equals("on"))
                                                newResync = true;
                                            else
                                                newResync = false;
                                        }
                                        if (key.equals("cbInitZero")) {
                                            if (value[0].equals("on"))
                                                newInit = true;
                                            else
                                                newInit = false;
                                        }
                                        if (key.equals("cbNoLayered"))
                                            if (value[0].equals("on"))
                                                newNoLayer = true;
                                            else
                                                newNoLayer = false;
        }
        // When editing, the volume is updated first. The attribute map is updated below in either
        // case.
        if (selectedVol != null) {
            selectedVol.setSize(size);
            String newSize = "" + size + ' ' + newUnit;
            selectedVol.setSizeUnit(newUnit);
            selectedVol.setColumns(newColumns);
            selectedVol.setStripeSize(newStripeSize);
            selectedVol.setIsEnaMirrored(newEnaMirrored);
            selectedVol.setIsMirrored(newMirrored);
            selectedVol.setIsEnableLogging(newEnaLogging);
            selectedVol.setEnableLogging(newLog);
            selectedVol.setIsEnaNoLayered(newEnaNoLayered);
            selectedVol.setNoLayered(newNoLayer);
            selectedVol.setIsEnableFastResync(newEnaFastResync);
            selectedVol.setFastResync(newResync);
            selectedVol.setIsInitializeToZero(newEnaInitZero);
            selectedVol.setInitializeToZero(newInit);
            // This call replaces the value set from isMirrored a few lines above, so the volume
            // ends with the checkbox state.
            selectedVol.setIsMirrored(newMirroredCheck);
            // The mirror count is stored only when the checkbox was checked; otherwise the volume
            // keeps its previous count.
            if (newMirroredCheck)
                selectedVol.setMirrors(newMirrors);
            try {
                rawSize = size;
                // A negative size skips the conversion and leaves the byte and sector sizes as
                // they were. Example: 2 MB gives 2 × 1048576 = 2097152 bytes, which at a 512-byte
                // block size is 4096 sectors.
                if (newUnit != null && rawSize >= 0L) {
                    rawSize = size * ((Long)unitFactor.get(newUnit)).longValue();
                    selectedVol.setSizeInBytes(rawSize);
                    // Integer division drops any partial sector, and a zero block size makes the
                    // division throw ArithmeticException.
                    rawSize /= ((Long)unitFactor.get(sect)).longValue();
                    selectedVol.setSizeInSectors(rawSize);
                }
            } catch (ArithmeticException e) {
                // When the division fails, only the sector count is reset; the byte size set just
                // before stays.
                selectedVol.setSizeInSectors(0L);
            }
        }
        // The same conversion is done for the attribute map, which later pages read whether or not
        // a volume is selected.
        try {
            rawSize = size;
            if (newUnit != null && rawSize >= 0L) {
                rawSize *= ((Long)unitFactor.get(newUnit)).longValue();
                attrHashMap.put("VolSizeInBytes", new Long(rawSize));
                rawSize /= ((Long)unitFactor.get(sect)).longValue();
                attrHashMap.put("VolSizeInSectors", new Long(rawSize));
            }
        } catch (ArithmeticException e) {
            // If the sector division throws, both entries receive rawSize, which by then already
            // holds the byte count.
            attrHashMap.put("VolSizeInBytes", new Long(rawSize));
            attrHashMap.put("VolSizeInSectors", new Long(rawSize));
        }
        // These keys are the ones that setLayoutAttributes and the no-selection branch of toString
        // read back.
        attrHashMap.put("CreateMultiVol_EnaMirrored", new Boolean(newEnaMirrored));
        attrHashMap.put("CreateMultiVol_Mirrored", new Boolean(newMirrored));
        attrHashMap.put("CreateMultiVol_EnaLogging", new Boolean(newEnaLogging));
        attrHashMap.put("CreateMultiVol_Logging", new Boolean(newLog));
        attrHashMap.put("CreateMultiVol_EnaNoLayer", new Boolean(newEnaNoLayered));
        attrHashMap.put("CreateMultiVol_NoLayer", new Boolean(newNoLayer));
        attrHashMap.put("CreateMultiVol_EnaFastResync", new Boolean(newEnaFastResync));
        attrHashMap.put("CreateMultiVol_FastResync", new Boolean(newResync));
        attrHashMap.put("CreateMultiVol_EnaInitZero", new Boolean(newEnaInitZero));
        attrHashMap.put("CreateMultiVol_InitZero", new Boolean(newInit));
        attrHashMap.put("CreateMultiVol_SelColumns", new Integer(newColumns));
        attrHashMap.put("CreateMultiVol_StripeUSize", new Integer(newStripeSize));
        // VolumeSize holds the number in the chosen unit, truncated to a whole number, not the
        // byte count.
        attrHashMap.put("VolumeSize", new Long(size));
        attrHashMap.put("CreateMultiVol_Unit", newUnit);
        attrHashMap.put("CreateMultiVol_Mirrors", new Integer(newMirrors));
    }
    /**
     * Loads the ten option flags from the attribute map into the temp fields. Only the Mirrored
     * entry may be absent, in which case the previous tempMirrored stays; a missing entry for any
     * other key throws NullPointerException.
     */
    private final void setLayoutAttributes() {
        tempEnaMirrored = ((Boolean)attrHashMap.get("CreateMultiVol_EnaMirrored")).booleanValue();
        if (attrHashMap.get("CreateMultiVol_Mirrored") != null)
            tempMirrored = ((Boolean)attrHashMap.get("CreateMultiVol_Mirrored")).booleanValue();
        tempEnaLogging = ((Boolean)attrHashMap.get("CreateMultiVol_EnaLogging")).booleanValue();
        tempLogging = ((Boolean)attrHashMap.get("CreateMultiVol_Logging")).booleanValue();
        tempEnaNoLayered = ((Boolean)attrHashMap.get("CreateMultiVol_EnaNoLayer")).booleanValue();
        tempNoLayered = ((Boolean)attrHashMap.get("CreateMultiVol_NoLayer")).booleanValue();
        tempEnaFastResync = ((Boolean)attrHashMap.get("CreateMultiVol_EnaFastResync")).booleanValue();
        tempFastResync = ((Boolean)attrHashMap.get("CreateMultiVol_FastResync")).booleanValue();
        tempEnaInitZero = ((Boolean)attrHashMap.get("CreateMultiVol_EnaInitZero")).booleanValue();
        tempInitZero = ((Boolean)attrHashMap.get("CreateMultiVol_InitZero")).booleanValue();
    }
    /**
     * Writes the whole page in order: hidden flag fields, the name, layout and size rows, the
     * stripe and mirror rows the layout allows, the option checkboxes, and the scripts those
     * checkboxes call. It reads attrHashMap and unitFactor, so showing must have run.
     */
    public void toString(JspWriter out) throws IOException {
        int modNumber = 0;
        int vdisks = 0;
        int j = 0;
        // VolumeLayout must be present even when a volume is selected, since it is unboxed before
        // the selected branch replaces it.
        int layout = ((Integer)attrHashMap.get("VolumeLayout")).intValue();
        long size = 0;
        int columns = 0;
        String name = "";
        String stripeSize = "";
        int mirrors = 0;
        String modName = "";
        String unit = "";
        if (selectedVol != null) {
            layout = selectedVol.getLayout();
            name = selectedVol.getName();
            size = (long) selectedVol.getSize();
            unit = selectedVol.getSizeUnit();
            // When the volume's layout equals the value stored as OldVolumeLayout, the flags come
            // from the volume; otherwise they come from the attribute map.
            if (layout == ((Integer)attrHashMap.get("OldVolumeLayout")).intValue()) {
                tempEnaMirrored = selectedVol.getIsEnaMirrored();
                tempMirrored = selectedVol.getIsMirrored();
                tempEnaLogging = selectedVol.getIsEnableLogging();
                tempLogging = selectedVol.getEnableLogging();
                tempEnaNoLayered = selectedVol.getIsEnaNoLayered();
                tempNoLayered = selectedVol.getNoLayered();
                tempEnaFastResync = selectedVol.getIsEnableFastResync();
                tempFastResync = selectedVol.getFastResync();
                tempEnaInitZero = selectedVol.getIsInitializeToZero();
                tempInitZero = selectedVol.getInitializeToZero();
            } else {
                setLayoutAttributes();
            }
            columns = selectedVol.getColumns();
            stripeSize = "" + selectedVol.getStripeSize();
            mirrors = selectedVol.getMirrors();
        } else {
            // With no selected volume, every value comes from the attribute map. A missing entry
            // is logged, and any value not read by then keeps its default.
            name = (String)attrHashMap.get("VolumePrefix");
            try {
                setLayoutAttributes();
                unit = (String)attrHashMap.get("CreateMultiVol_Unit");
                columns = ((Integer)attrHashMap.get("CreateMultiVol_SelColumns")).intValue();
                size = ((Long)attrHashMap.get("VolumeSize")).longValue();
                stripeSize = "" + ((Integer)attrHashMap.get("CreateMultiVol_StripeUSize")).intValue();
                mirrors = ((Integer)attrHashMap.get("CreateMultiVol_Mirrors")).intValue();
            } catch (NullPointerException ne) {
                Debug.write(this, "Exception " + ne);
            }
        }
        // The label for the layout code comes from getLayoutInfo, and is empty for an unknown
        // code.
        String layoutCustomized = getLayoutInfo(layout);
        boolean useSelected = false;
        Vector subdisks = null;
        if(selectedVol != null) {
            useSelected = true;
            subdisks = selectedVol.getDisks();
        } else {
            subdisks = diskgroup.getDisks();
        }
        // A selected volume with no disks falls back to the disk group's disk count.
        if(useSelected && subdisks.size() > 0)
            vdisks = subdisks.size();
        else
            vdisks = diskgroup.getDisks().size();
        // the mirror count is offered for all disks, not capped by max_col
        int totalDisks = vdisks;
        // setParameters reads these hidden fields back as the enabled and checked flags, and the
        // scripts below rewrite them as the user clicks.
        out.write("<input type=hidden name=isMirrorEnable value=\""
                + tempEnaMirrored + "\">");
        out.write("<input type=hidden name=isMirrored value=\"" + tempMirrored
                + "\">");
        out.write("<input type=hidden name=isLogEnable value=\""
                + tempEnaLogging + "\">");
        out.write("<input type=hidden name=isLogging value=\"" + tempLogging
                + "\">");
        out.write("<input type=hidden name=isNoLayeredEnable value=\""
                + tempEnaNoLayered + "\">");
        out.write("<input type=hidden name=isNoLayered value=\"" + tempNoLayered
                + "\">");
        out.write("<input type=hidden name=isFastResync value=\""
                + tempEnaFastResync + "\">");
        out.write("<input type=hidden name=isFastResync value=\""
                + tempFastResync + "\">");
        out.write("<input type=hidden name=isInitZero value=\"" + tempEnaInitZero
                + "\">");
        out.write("<input type=hidden name=isInitZero value=\"" + tempInitZero
                + "\">");
        out.write("<table width=500 border=0 cellspacing=0 cellpadding=0 height=280>\r\n");
        out.write("<tr><td valign=top>");
        out.write("<div id=Layer0 style='position:absolute; left:35px; top:100px;  width:420px;'>");
        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");
        out.write("<tr class='bodyText'>");
        // An edited volume shows its name, while a new set of volumes shows the prefix taken from
        // VolumePrefix.
        if (selectedVol != null) {
            out.write("<td>"
                    + VxVmSchemaHandler.resource.getText(
                    "MultiVolumeAttributesPage_VOLUME_NAME",
                    environment.getCurrentLocaleID()) + "</td>");
        } else {
            out.write("<td>"
                    + VxVmSchemaHandler.resource
                    .getText(
                    "MultiVolumeAttributesPage_VOLUME_PREFIX",
                    environment.getCurrentLocaleID())
                    + "</td>");
        }
        out.write("<td>" + name + "</td>");
        out.write("</tr>");
        out.write("<tr><td height=1 colspan=2>");
        out.write("<img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=1 HEIGHT=1></td></tr>");
        out.write("<tr class='bodyText'>\r\n");
        out.write("<td>"
                + VxVmSchemaHandler.resource.getText(
                "NewVolAttributesPage_LAYOUT",
                environment.getCurrentLocaleID()) + "</td>");
        out.write("<td>" + layoutCustomized + "</td>");
        out.write("</tr>");
        out.write("<tr><td height=1 colspan=2>");
        out.write("<img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=1 HEIGHT=1></td></tr>");
        // In snapshot-manager mode the size row is left out, so no volumesize is submitted and
        // setParameters records a size of 0.
        if (!SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
            out.write("<tr>\r\n");
            out.write("<td class='bodyText'>"
                    + VxVmSchemaHandler.resource
                    .getText("NewVolAttributesPage_VOLUME_SIZE",
                    environment.getCurrentLocaleID()) + "</td>");
            out
                    .write("<td><input name='volumesize' type='text' value=\""
                    + size
                    +
                    "\" size=12 onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.volumesize.value, true)' >");
            // The list height equals the number of units, so every unit shows at once. The option
            // whose text equals the current unit is preselected.
            out.write("<select name=unit size=");
            int len = unitFactor.size();
            out.write(Integer.toString(len));
            out.write(">");
            for (int i = 0; i < len; i++) {
                out.write("");
                if (unit.equals(allunits.elementAt(i))) {
                    out.write("<option selected='true'>"
                            + allunits.elementAt(i) + "</option>");
                } else {
                    out.write("<option>" + allunits.elementAt(i) + "</option>");
                }
            }
            out.write("</select>");
            out.write("</td>");
            out.write("</tr>");
        }
        out.write("</table></div></td></tr>");
        out.write("<tr><td valign=top>");
        out
                .write("<div id=Layer1 style='position:absolute; left:35px; top:170; width:420;'>");
        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");
        // Stripe settings appear only for layouts 1, 2 and 4, which getLayoutInfo labels RAID-5,
        // striped and striped-mirror.
        if ((layout == 2) || (layout == 1) || (layout == 4)) {
            out.write("<tr><td class='bodyTextBold'>"
                    + VxVmSchemaHandler.resource.getText(
                    "NewVolAttributesPage2_STRIPE_INFO",
                    environment.getCurrentLocaleID())
                    + "</td>");
            out.write("<td colspan='2' class='bodyText'>"
                    + VxVmSchemaHandler.resource.getText(
                    "NewVolAttributesPage_COLUMNS",
                    environment.getCurrentLocaleID()) + " ");
            out.write("<select name='cmbColumn' size=");
            // Columns run up to the disk count, capped at max_col. Example: 40 disks on a striped
            // layout give options 2 to 32, while a single disk makes the loop write no options.
            if (vdisks > max_col)
                vdisks = max_col;
            out.write(Integer.toString(vdisks));
            out.write(">");
            int startvalue = 2;
            // RAID-5 starts at 3 columns, and a smaller stored value is raised to 3 so that option
            // is preselected.
            if (layout == 1) {
                if (columns < 3)
                    columns = 3;
                startvalue = 3;
            }
            for (int i = startvalue; i <= vdisks; i++) {
                if (i == columns) {
                    out.write("<option selected='true' >" + i + "</option>");
                } else {
                    out.write("<option>" + i + "</option>");
                }
            }
            out.write("</td>");
            out.write("<td colspan='3' class='bodyText'>"
                    + VxVmSchemaHandler.resource.getText(
                    "NewVolAttributesPage_STRIPE_UNIT_SIZE",
                    environment.getCurrentLocaleID()) + " ");
            out.write("<input type=text name='txStripeunitsize' size=6 value='"
                    + stripeSize + "'>");
            out.write("</td></tr>");
            out.write("<tr>");
            out.write("<td height='1'>&nbsp;</td>");
            out.write("</tr>");
        }
        // Mirror settings are left out for layout 1, RAID-5, so setParameters gets no cbMirrored
        // or cmbTotalMirrors for it.
        if (layout != 1) {
            out.write("<tr><td class='bodyTextBold'>"
                    + VxVmSchemaHandler.resource.getText(
                    "NewVolAttributesPage2_MIRROR_INFO",
                    environment.getCurrentLocaleID())
                    + "</td>");
            out.write("<td colspan='2' class='bodyText'>");
            out.write("<input type='checkbox' name='cbMirrored' ");
            // Disabled controls are not submitted, so with mirroring disabled setParameters sees
            // neither the checkbox nor the mirror list.
            if (!tempEnaMirrored)
                out.write(" disabled='true' ");
            if (tempMirrored)
                out.write(" checked='true' ");
            out.write(" onClick='mirroredUpdate()' >");
            out.write(VxVmSchemaHandler.resource.getText(
                    "NewVolAttributesPage2_MIRRORED",
                    environment.getCurrentLocaleID()));
            out.write("</td>");
            out.write("<td colspan='3' class='bodyText'>"
                    + VxVmSchemaHandler.resource.getText(
                    "NewVolAttributesPage2_TOTAL_MIRRORS",
                    environment.getCurrentLocaleID()) + " ");
            out.write("<select name='cmbTotalMirrors' size=");
            out.write(Integer.toString(totalDisks));
            if (!tempEnaMirrored)
                out.write(" disabled='true' ");
            if (tempMirrored)
                out.write(" checked='true' ");
            out.write(">");
            // Mirror choices run from 1 to the full disk count: with 40 disks that is 1 to 40,
            // even though the columns stop at 32.
            for (int i = 1; i <= totalDisks; i++) {
                if (i == mirrors) {
                    out.write("<option selected='true' >" + i + "</option>");
                } else {
                    out.write("<option>" + i + "</option>");
                }
            }
            out.write("</select></td>");
            out.write("</tr>");
            out.write("<tr>");
            out.write("<td height='1'>&nbsp;</td>");
            out.write("</tr>");
        }
        out.write("<tr class='bodyText'>\r\n");
        out.write("<td colspan='2' class='bodyText'>");
        out.write("<input type='checkbox' name='cbLogging' ");
        // In snapshot-manager mode the logging box is never disabled, whatever tempEnaLogging
        // holds.
        if (!SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
            if (!tempEnaLogging)
                out.write(" disabled='true'");
        }
        if (tempLogging)
            out.write(" checked='true'");
        out.write(" onClick='loggingUpdate()'>");
        out.write(VxVmSchemaHandler.resource.getText(
                "NewVolAttributesPage2_ENABLE_LOG",
                environment.getCurrentLocaleID()));
        out.write("</td></tr>");
        // The fast-resync and initialize-to-zero rows appear only outside snapshot-manager mode,
        // so the script must cope with a missing cbFastResync.
        if (!SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
            out.write("<tr class='bodyText'>\r\n");
            out.write("<td colspan='2' class='bodyText'>");
            out.write("<input type='checkbox' name='cbFastResync' ");
            if (!tempEnaFastResync)
                out.write(" disabled='true'");
            if (tempFastResync)
                out.write(" checked='true'");
            out.write(" onClick='fastResyncUpdate()'>");
            out.write(VxVmSchemaHandler.resource.getText(
                    "NewVolAttributesPage2_ENABLE_FASTRESYNC",
                    environment.getCurrentLocaleID()));
            out.write("</td></tr>");
            out.write("<tr class='bodyText'>\r\n");
            out.write("<td colspan='2' class='bodyText'>");
            out.write("<input type='checkbox' name='cbInitZero' ");
            if (!tempEnaInitZero)
                out.write(" disabled='true'");
            if (tempInitZero)
                out.write(" checked='true'");
            out.write(" onClick='initZeroUpdate()'>");
            out.write(VxVmSchemaHandler.resource.getText(
                    "NewVolAttributesPage2_INIT_ZERO",
                    environment.getCurrentLocaleID()));
            out.write("</td></tr>");
        }
        out.write("<tr class='bodyText'>\r\n");
        out.write("<td colspan='2' class='bodyText'>");
        out.write("<input type='checkbox' name='cbNoLayered' ");
        // As with logging, the no-layered box is disabled only outside snapshot-manager mode.
        if (!SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
            if (!tempEnaNoLayered)
                out.write(" disabled='true'");
        }
        if (tempNoLayered)
            out.write(" checked='true'");
        out.write(" onClick='noLayeredUpdate()'>");
        out.write(VxVmSchemaHandler.resource.getText(
                "NewVolAttributesPage2_NO_LAYERED",
                environment.getCurrentLocaleID()));
        out.write("</td></tr>");
        out.write("</table></div></td></tr>");
        out.write("</table>\r\n");
        out.write("<SCRIPT language=\"JavaScript\">");
        out
                .write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
        out.write(
                JSUtility.getFilterSize(environment.getCurrentLocaleID()));
        out.write("</SCRIPT>");
        out.write("<SCRIPT language=\"JavaScript\">");
        // volSize_fields and checkSize_ERR_INVALID_MSG are globals that checkNext from
        // getScriptForOnNext reads, so this page has to write them.
        Vector volSizeFields = new Vector();
        volSizeFields.add("document.forms[0].volumesize");
        out.write(JSUtility.createJSArray("volSize_fields", volSizeFields,
                false));
        out.write("var checkSize_ERR_INVALID_MSG = \"");
        out
                .write(VxVmSchemaHandler.resource
                .getUMIMessage(
                "checkSize_ERR_INVALID_MSG", 1, true));
        out.write("\";");
        out.write("</SCRIPT>");
        // The layout number becomes the script's type string, which the functions below compare
        // with "1", "2" and "3".
        String type = Integer.toString(layout);
        out.write("<SCRIPT language=\"JavaScript\">");
        out.write("var type = " + '"' + type + '"' + ";");
        out.write("var first_logging = true;");
        out.write("var sanvm = false;");
        // Keeps the hidden isMirrored field in step with the box. Logging is enabled only while
        // both mirroring and fast resync are on, and the first such change also checks it.
        // Unchecking mirroring clears and disables logging and resets first_logging, so the next
        // check turns logging on again.
        out.write("function mirroredUpdate() {");
        out.write("  msel = document.forms[0].cbMirrored.checked;");
        out.write("  if (msel == true) {");
        out.write("    document.forms[0].isMirrored.value = true;");
        out.write("  }");
        out.write("  else {");
        out.write("    document.forms[0].isMirrored.value = false;");
        out.write("  }");
        // When the fast-resync box is absent, as in snapshot-manager mode, the server-side
        // tempFastResync value is written into the script instead.
        out.write("  fsel = document.forms[0].cbFastResync ? document.forms[0].cbFastResync.checked : "
                + tempFastResync + ";");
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
        out.write("  else {");
        out.write("    document.forms[0].cbLogging.checked = false;");
        out.write("    document.forms[0].isLogging.value = false;");
        out.write("    document.forms[0].cbLogging.disabled = true;");
        out.write("    document.forms[0].isLogEnable.value = false;");
        out.write("    first_logging = true;");
        out.write("  }");
        // For layouts 3 and 2, the no-layered option is enabled only while mirroring is checked.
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
        // Turning fast resync on while mirroring is checked enables and checks logging, and
        // turning it off clears and disables logging. The mirroring test is skipped for RAID-5,
        // where no cbMirrored is rendered.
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
        // This function and the two after it only copy a checkbox state into the hidden field that
        // setParameters reads.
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
     * Must name the function defined in getScriptForOnNext.
     */
    public String getFunctionSignatureForOnNext() {
        return "checkNext()";
    }
    /**
     * parseInt reads leading digits: "2.7" gives 2 and passes, while "0.5" gives 0 and "abc" gives
     * NaN, and both are rejected with the alert. size == "0" compares as numbers, so a parsed 0
     * matches. In snapshot-manager mode there is no size field, so only return true is emitted.
     */
    public String getScriptForOnNext() {
        StringBuffer jsBuf = new StringBuffer();
        jsBuf.append("function checkNext() {");
        if (!SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
            jsBuf.append("   size = parseInt(volSize_fields[0].value);");
            jsBuf.append("   if ((size == \"0\") || isNaN(size)) { ");
            jsBuf.append("       alert(checkSize_ERR_INVALID_MSG);");
            jsBuf.append("       return false;");
            jsBuf.append("   }");
        }
        jsBuf.append("   return true;");
        jsBuf.append("}");
        return jsBuf.toString();
    }
    /**
     * Maps a layout code to its localized label. Codes other than 1 to 5 give an empty string.
     */
    public String getLayoutInfo(int type) {
        switch (type) {
        case 3:
            return VxVmSchemaHandler.resource.getText(
                    "NewVolAttributesPage_CONCAT",
                    environment.getCurrentLocaleID());
        case 1:
            return VxVmSchemaHandler.resource.getText(
                    "NewVolAttributesPage_RAID5",
                    environment.getCurrentLocaleID());
        case 2:
            return VxVmSchemaHandler.resource.getText(
                    "NewVolAttributesPage_STRIPED",
                    environment.getCurrentLocaleID());
        case 4:
            return VxVmSchemaHandler.resource.getText(
                    "NewVolAttributesPage_STRIPED_MIRROR",
                    environment.getCurrentLocaleID());
        case 5:
            return VxVmSchemaHandler.resource.getText(
                    "NewVolAttributesPage_CONCAT_MIRROR",
                    environment.getCurrentLocaleID());
        }
        return "";
    }
    public String getPageId() {
        return PAGE_ID;
    }
    /**
     * Editing a volume and creating new volumes use different description texts.
     */
    public String getDescription() {
        if (selectedVol != null) {
            return VxVmSchemaHandler.resource.getText(
                    "MultiVolumeAttributesPage_EDITVOL_TITLE",
                    environment.getCurrentLocaleID());
        } else {
            return VxVmSchemaHandler.resource.getText(
                    "NewVolAttributesPage_DESCR",
                    environment.getCurrentLocaleID());
        }
    }
    /**
     * Called before the page is shown, and it must run before setParameters or toString, since it
     * sets the disk group, attribute map, selected volume and unit table they use. A selected
     * volume's own disk group replaces the one in the session.
     */
    public void showing(HashMap pageParams) {
        sessionData = pageParams;
        diskgroup = (VmDiskGroup) sessionData.get("CreateVol_DISKGROUP");
        attrHashMap = (HashMap) sessionData.get("MultiVolumeAttributes");
        selectedVol = (Volume) sessionData.get("SelectedVolume");
        if (selectedVol != null) {
            diskgroup = selectedVol.getDiskGroup();
        }
        sect = VxVmSchemaHandler.resource.getText("UNIT_SECTOR",
                environment.getCurrentLocaleID());
        // The block size becomes the sector factor, so a size in sectors depends on the disk
        // group.
        blockSize = VxVmLibCommon.getBlockSize(diskgroup.getIData());
        long filterBlockSize = blockSize;
        unitFactor = new HashMap();
        unitFactor.put(sect, new Long(filterBlockSize));
        // Each larger unit is 1024 times the one before: KB 1024, MB 1048576, GB 1073741824, then
        // TB and PB by the same step.
        long length = 1024;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_KB",
                environment.getCurrentLocaleID()), new Long(length));
        length *= 1024;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_MB",
                environment.getCurrentLocaleID()), new Long(length));
        length *= 1024;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_GB",
                environment.getCurrentLocaleID()), new Long(length));
        length *= 1024;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_TB",
                environment.getCurrentLocaleID()), new Long(length));
        length *= 1024;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_PB",
                environment.getCurrentLocaleID()), new Long(length));
        // These entries are added in ascending size, the order toString shows them in.
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_SECTOR",
                environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_KB",
                environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_MB",
                environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_GB",
                environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_TB",
                environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_PB",
                environment.getCurrentLocaleID()));
    }
    

    /**
     * Returns the same code for every button name.
     */
    public int commit(String buttonName) {
        return 4;
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_TITLE",
                environment.getCurrentLocaleID());
    }

    /**
     * FinishButton gets status 4, and every other button gets 1.
     */
    public long getButtonStatus(String buttonId) {
        if (buttonId.equals("FinishButton")) {
            return 4;
        } else {
            return 1L;
        }
    }
 
    public String onHelp() {
        return "CreateMultiVolumeAttributesPage2";
    }
    /**
     * Resets the render state to defaults. attrHashMap and selectedVol stay null until showing
     * fills them.
     */
    private final void initFields() {
        max_col = 32;
        sect = "";
        allunits = new Vector();
        selectedVol = null;
        attrHashMap = null;
        tempEnaMirrored = false;
        tempMirrored = false;
        tempEnaLogging = false;
        tempLogging = false;
        tempEnaNoLayered = false;
        tempNoLayered = false;
        tempEnaFastResync = false;
        tempFastResync = false;
        tempEnaInitZero = false;
        tempInitZero = false;
    }
    /**
     * unitFactor, sessionData and diskgroup stay null after construction until showing runs.
     */
    public CreateMultiVolumeAttributesPage2() {
        initFields();
    }
}
