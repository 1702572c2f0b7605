/*
 * Builds and drives the wizard step that grows or shrinks a volume, rendering the HTML form and
 * storing the user's choice in the shared session map. init stores the volume from mngData and the
 * environment as a fallback. showing then takes the session map, builds the unit list and the two
 * size fields, so setParameters, commit and toString must only run after it. setParameters and
 * commit write the "VM_ResizeVolume_*" keys that toString, getTitle and the
 * ResizeVolumeWizardHandler getters read back. The generated JavaScript toggles between the "by"
 * and "to" inputs and checks the active one before Next.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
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
import vrts.onegui.util.NumUtil;
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;
import vrts.web.widgets.VSizeField;

public class RZVWResizePage extends HTMLWizardPage {
    public static String PAGE_ID = "RZVWResizePage";
    /**
     * Maps each localized unit label to its size in bytes: the sector label maps to blockSize,
     * then KB 1024, MB 1048576, GB 1073741824, TB 1099511627776 and PB 1125899906842624.
     */
    private HashMap unitFactor;
    private String sect;
    private int blockSize;
    /**
     * Volume taken from mngData in init; used whenever the session map holds no volume.
     */
    private VmVolume val_volume;
    /**
     * Grow (true) or shrink (false) flag, cached from the session by showing and getTitle;
     * getDescription reads only this cached copy.
     */
    private boolean val_grow;
    private CommonEnvironment environment;
    private HashMap sessionData;
    private Vector units;
    private VSizeField txtResizeTo;
    private VSizeField txtResizeBy;

    /**
     * Saves only the volume and environment; the session map is not available until showing runs.
     */
    public void init(List menulabels, List submenulabels, HashMap mngData,
                     CommonEnvironment _env) {
        Debug.write(this, "In init of RZVWResizePage");
        val_volume = ResizeVolumeWizardHandler.getVolume(mngData);
        environment = _env;
    }

    /**
     * Only the "MAXSIZE" button does work here: it fills the new size with the handler's maximum
     * and returns -1, while any other button returns 3 with no change to the session.
     */
    public int commit(String btnName) {
        long maxNewSec;
        if (btnName.equals("MAXSIZE")) {
            String newSize;
            // A result of -1 from getMaxSize leaves both new-size keys as they were.
            maxNewSec = ResizeVolumeWizardHandler.getMaxSize(sessionData);

            if (maxNewSec != -1) {
                sessionData.put("VM_ResizeVolume_NEW_SEC",
                        new Long(maxNewSec));
                // The unit's position in the units list sets the divisor, so the list order
                // sector, KB, MB, GB, TB, PB matters; for MB, pos is 2 and fact is 1048576.
                int pos = units
                        .indexOf(ResizeVolumeWizardHandler.getUnitTo(sessionData));
                double fact = Math.pow(1024.0, pos);

                // Example with MB, maxNewSec 4194304 and blockSize 512: 4194304 / 1048576 * 512
                // gives 2048.0, which is rounded to three decimals and stored as text.
                if (pos > 0) {
                    float f = (float) (maxNewSec / fact * blockSize);
                    newSize = Float.toString(VNumUtil.setPrecision(f, 3));
                } else {
                    newSize = Long.toString((long) (maxNewSec / fact));
                }

                sessionData.put("VM_ResizeVolume_NEW", newSize);
            }

            // The value placed in "VM_ResizeVolume_NEW" is the one toString puts back into the
            // resize-to field.
            return -1;
        } else {
            return 3;
        }
    }

    /**
     * Must run before setParameters, commit and toString, because it sets sessionData, blockSize,
     * units and both size fields that they use.
     */
    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
        VmVolume vol = ResizeVolumeWizardHandler.getVolume(this.sessionData);
        boolean grow_yn = ResizeVolumeWizardHandler.getGrow(this.sessionData);
        val_grow = grow_yn;

        // Puts the init volume into the session when the session has none, so later getVolume
        // calls find it.
        if (vol == null) {
            vol = val_volume;
            this.sessionData.put("VM_ResizeVolume_VOL", vol);
        }

        sect = VxVmSchemaHandler.resource.getText("UNIT_SECTOR",
                environment.getCurrentLocaleID());
        // get block size per sector
        blockSize = VxVmLibCommon.getBlockSize(vol.getIData());
        // The sector unit's factor is the volume's block size, unlike the fixed powers of 1024
        // that follow.
        long sectorValue = (long) blockSize;
        unitFactor = new HashMap();
        unitFactor.put(sect, new Long(sectorValue));
        long unitValue = 1024L;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_KB",
                        environment.getCurrentLocaleID()),
                new Long(unitValue));
        unitValue *= 1024L;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_MB",
                        environment.getCurrentLocaleID()),
                new Long(unitValue));
        unitValue *= 1024L;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_GB",
                        environment.getCurrentLocaleID()),
                new Long(unitValue));
        unitValue *= 1024L;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_TB",
                        environment.getCurrentLocaleID()),
                new Long(unitValue));
        unitValue *= 1024L;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_PB",
                        environment.getCurrentLocaleID()),
                new Long(unitValue));
        // Appended in the order sector, KB, MB, GB, TB, PB; commit and getDefaultUnit index into
        // this list by position.
        units.add(VxVmSchemaHandler.resource.getText("UNIT_SECTOR",
                environment.getCurrentLocaleID()));
        units.add(VxVmSchemaHandler.resource.getText("UNIT_KB",
                environment.getCurrentLocaleID()));
        units.add(VxVmSchemaHandler.resource.getText("UNIT_MB",
                environment.getCurrentLocaleID()));
        units.add(VxVmSchemaHandler.resource.getText("UNIT_GB",
                environment.getCurrentLocaleID()));
        units.add(VxVmSchemaHandler.resource.getText("UNIT_TB",
                environment.getCurrentLocaleID()));
        units.add(VxVmSchemaHandler.resource.getText("UNIT_PB",
                environment.getCurrentLocaleID()));

        // For a grow, the to-field gets the current volume size and -1 as its two size arguments,
        // and the by-field gets none.
        if (val_grow) {
            txtResizeTo = new VSizeField(blockSize, true,
                    VxVmSchemaHandler.resource.getText("RZVWResizePage_INVALID_TO",
                            environment.getCurrentLocaleID()),
                    vol.getSize(),
                    VxVmSchemaHandler.resource.getText("RZVWResizePage_INVALID_TO",
                            environment.getCurrentLocaleID()),
                    -1,
                    VxVmSchemaHandler.resource.getText("RZVWResizePage_INVALID_TO",
                            environment.getCurrentLocaleID()),
                    unitFactor, false);
            txtResizeBy = new VSizeField(blockSize, true,
                    VxVmSchemaHandler.resource.getText("RZVWResizePage_INVALID_BY",
                            environment.getCurrentLocaleID()),
                    unitFactor, false);
        } else {
            // For a shrink, the to-field gets 0 and the current size, and the by-field gets 0 and
            // one less than the current size.
            txtResizeTo = new VSizeField(blockSize, true,
                    VxVmSchemaHandler.resource.getText("RZVWResizePage_INVALID_TO",
                            environment.getCurrentLocaleID()),
                    0L,
                    VxVmSchemaHandler.resource.getText("RZVWResizePage_INVALID_TO",
                            environment.getCurrentLocaleID()),
                    vol.getSize(),
                    VxVmSchemaHandler.resource.getText("RZVWResizePage_INVALID_TO",
                            environment.getCurrentLocaleID()),
                    unitFactor, false);
            txtResizeBy = new VSizeField(blockSize, true,
                    VxVmSchemaHandler.resource.getText("RZVWResizePage_INVALID_BY",
                            environment.getCurrentLocaleID()),
                    0L,
                    VxVmSchemaHandler.resource.getText("RZVWResizePage_INVALID_BY",
                            environment.getCurrentLocaleID()),
                    vol.getSize() - 1L,
                    VxVmSchemaHandler.resource.getText("RZVWResizePage_INVALID_BY",
                            environment.getCurrentLocaleID()),
                    unitFactor, false);
        }
    }

    public HashMap getSessionData() {
        return this.sessionData;
    }

    /**
     * Rereads the grow flag from the session and caches it, then picks the grow or shrink title.
     */
    public String getTitle() {
        val_grow = ResizeVolumeWizardHandler.getGrow(sessionData);

        if (val_grow) {
            return VxVmSchemaHandler.resource.getText("RZVWResizePage_GROW_TITLE",
                    environment.getCurrentLocaleID());
        } else {
            return VxVmSchemaHandler.resource.getText("RZVWResizePage_SHRINK_TITLE",
                    environment.getCurrentLocaleID());
        }
    }

    /**
     * Uses the val_grow value cached by showing or getTitle, without reading the session again.
     */
    public String getDescription() {
        if (val_grow) {
            return VxVmSchemaHandler.resource.getText("RZVWResizePage_GROW_DESCR",
                    environment.getCurrentLocaleID());
        } else {
            return VxVmSchemaHandler.resource.getText("RZVWResizePage_SHRINK_DESCR",
                    environment.getCurrentLocaleID());
        }
    }

    /**
     * Returns 4 for "FinishButton" and 1 for every other button name.
     */
    public long getButtonStatus(String btnName) {
        if (btnName.equals("FinishButton")) {
            return 4;
        } else {
            return 1L;
        }
    }

    /**
     * Reads the submitted form map, in which each value is a String array, and stores the chosen
     * method, unit and size in the session.
     */
    public void setParameters(Map parameter) {
        Debug.write(this, "In setParameters of RZVWResizePage");

        VmVolume vol = ResizeVolumeWizardHandler.getVolume(sessionData);

        if (vol == null) {
            vol = val_volume;
        }

        String rdnButton = "";
        String eleName;
        String[] valueString;
        Set keys = parameter.keySet();
        Iterator i = keys.iterator();

        // Only the first value of "rdnMethod" is kept; if the radio is missing, rdnButton stays
        // empty and the "to" branch below is taken.
        while (i.hasNext()) {
            eleName = (String) i.next();
            valueString = (String[]) parameter.get(eleName);

            if (eleName.equals("rdnMethod")) {
                rdnButton = valueString[0];
            }
        }

        // A NumberFormatException from the fields ends the update with no error, and any keys
        // already stored before it stay in sessionData.
        try {
            txtResizeTo.setParameters(parameter);
            txtResizeBy.setParameters(parameter);

            // Only the unit for the chosen method is saved; the other method's stored unit is left
            // unchanged.
            if (rdnButton.equals("by")) {
                sessionData.put("VM_ResizeVolume_BY", Boolean.TRUE);
                sessionData.put("VM_ResizeVolume_UNIT_BY", txtResizeBy.getSizeDisplayUnit());
            } else {
                sessionData.put("VM_ResizeVolume_BY", Boolean.FALSE);
                sessionData.put("VM_ResizeVolume_UNIT_TO", txtResizeTo.getSizeDisplayUnit());
            }

            String newString = txtResizeTo.getSizeDisplay();
            String newDiff = txtResizeBy.getSizeDisplay();

            // Text in the to-field takes precedence over the by-field. The page's scripts disable
            // and clear the inactive field, and browsers do not submit disabled inputs, so
            // normally only one of them holds text.
            if (newString.length() > 0) {
                sessionData.put("VM_ResizeVolume_NEW", newString);
                sessionData.put("VM_ResizeVolume_NEW_SEC", new Long(txtResizeTo.getSize()));
            } else if (newDiff.length() > 0) {
                sessionData.put("VM_ResizeVolume_CHG", newDiff);
                sessionData.put("VM_ResizeVolume_CHG_SEC", new Long(txtResizeBy.getSize()));

                long diff = txtResizeBy.getSize();

                if (val_grow) {
                    sessionData.put("VM_ResizeVolume_NEW_SEC", new Long(vol.getSize() + diff));
                } else {
                    sessionData.put("VM_ResizeVolume_NEW_SEC", new Long(vol.getSize() - diff));
                }
            }
        } catch (NumberFormatException e) {}
    }

    // Methods for toString()
    public void toString(JspWriter out) throws IOException {
        // Writes the whole step as a table with two radio-selected size inputs, then the scripts
        // that switch between them. It relies on showing having run first.
        Debug.write(this, "In toString of RZVWResizePage");

        // Retrieve data saved in wizard schema handler
        boolean byButton = ResizeVolumeWizardHandler.getBy(sessionData);
        boolean grow = ResizeVolumeWizardHandler.getGrow(sessionData);
        VmVolume vol = ResizeVolumeWizardHandler.getVolume(sessionData);

        if (vol == null) {
            vol = val_volume;
        }

        out.write("<table border='0' width='90%'>\r\n");
        out.write("<tr></tr>\r\n");

        // add a blank row for space
        out.write("<tr>");
        out.write("<td height='22'>&nbsp;</td>");
        out.write("</tr>");

        // Display current volume information
        out.write("<tr><td colspan='2' class='bodyText'>");
        out.write(VxVmSchemaHandler.resource.getText("RZVWResizePage_CURRENT_SIZE",
                environment.getCurrentLocaleID()));

        // Convert volume size from sectors to display units
        out.write(VNumUtil.sizeToGridDisplayUnits(vol.getSize(),
                        (byte) 5, VNumUtil.SHORT_DISPLAY, 3,
                        this.blockSize));
        out.write("</td></tr>");

        // compute the default unit
        long defaultUnitValue = vol.getSize() * this.blockSize;
        // The default unit is picked from the volume size in bytes (sectors times blockSize) and
        // is used only when the session holds no unit for a field.
        String defaultUnit = getDefaultUnit(defaultUnitValue, this.units);

        // Display the resize by text box
        out.write("<tr><td colspan='2' class='bodyText'>");
        out.write("<input type='radio' name='rdnMethod' onClick='updateBy()' ");

        if (byButton) {
            out.write(" checked");
        }

        out.write(" value='by'>");

        if (grow) {
            out.write(VxVmSchemaHandler.resource.getText("RZVWResizePage_GROW_BY",
                    environment.getCurrentLocaleID()));
        } else {
            out.write(VxVmSchemaHandler.resource.getText("RZVWResizePage_SHRINK_BY",
                    environment.getCurrentLocaleID()));
        }

        // A previously entered change amount is shown again, or an empty field on the first visit.
        String resizeby = ResizeVolumeWizardHandler.getChange(sessionData);

        if (resizeby == null) {
            resizeby = "";
        }

        // Display the resize by size
        this.txtResizeBy.setSizeDisplay(resizeby);
        // Display the by drop down box based on change size value
        for (int i = 0; i < units.size(); i++) {
            // Selects the stored "by" unit when it appears in the units list; otherwise it selects
            // the default unit, and if neither matches, the field's unit is left unchanged.
            String tempUnit = units.elementAt(i).toString();
            String newUnit = ResizeVolumeWizardHandler.getUnitBy(sessionData);

            if ((newUnit == null) || (newUnit.length() == 0)) {
                newUnit = defaultUnit;
            }

            if (tempUnit.toString().equals(newUnit)) {
                txtResizeBy.setSizeDisplayUnit(tempUnit);

                break;
            }
        }

        // Creating resize by combo box
        out.write(this.txtResizeBy.toString());
        out.write("</td></tr>");

        // Display the resize to text box
        out.write("<tr><td colspan='2' class='bodyText'>");
        out.write("<input type='radio' name='rdnMethod' onClick='updateTo()' ");

        if (!byButton) {
            out.write(" checked");
        }

        out.write(" value='to'>");

        if (grow) {
            out.write(VxVmSchemaHandler.resource.getText("RZVWResizePage_GROW_TO",
                    environment.getCurrentLocaleID()));
        } else {
            out.write(VxVmSchemaHandler.resource.getText("RZVWResizePage_SHRINK_TO",
                    environment.getCurrentLocaleID()));
        }

        // The "to" value can come from setParameters or from the maximum size computed in commit.
        String resizeto = ResizeVolumeWizardHandler.getNew(sessionData);

        if (resizeto == null) {
            resizeto = "";
        }

        // Display the resize to size
        txtResizeTo.setSizeDisplay(resizeto);

        // display the size value in units based on the resize to
        for (int i = 0; i < units.size(); i++) {
            String tempUnit = units.elementAt(i).toString();
            String newUnit = ResizeVolumeWizardHandler.getUnitTo(sessionData);

            if ((newUnit == null) || (newUnit.length() == 0)) {
                newUnit = defaultUnit;
            }

            if (tempUnit.toString().equals(newUnit)) {
                txtResizeTo.setSizeDisplayUnit(tempUnit);

                break;
            }
        }

        // Creating resize to combo box
        out.write(this.txtResizeTo.toString());

        out.write("</select>");

        // Add Maxsize button only for grow option
        if (grow) {
            // The max-size button submits the form with "MAXSIZE", which commit handles; it is
            // drawn only when growing.
            out.write("<input name=bMaxSize type=button id=MaxSize ");
            out.write(new StringBuffer().append("value=\"").append(VxVmSchemaHandler.resource
                    .getText("NewVolAttributesPage_MAXSIZE",
                            environment.getCurrentLocaleID())).append('\"')
                    .toString());
            out.write(" onClick='submitForm(this.form,\"MAXSIZE\",\"yes\")'>");
        }

        out.write("</td></tr>");

        // add a blank row for space
        out.write("<tr>");
        out.write("<td height='22'>&nbsp;</td>");
        out.write("</tr>");

        out.write("</table>\r\n");

        // Writing updateBy() JS function
        out.write("<SCRIPT language=\"JavaScript\">");

        // Perform updateBy or updateTo depending on the radio button
        // pressed
        if (byButton) {
            // This call is written before the function definitions, which works because JavaScript
            // hoists function declarations within the same script block.
            out.write("updateBy();");
        } else {
            out.write("updateTo();");
        }

        // updateBy enables the by-field and its combo, disables and empties the to-field and its
        // combo, and disables the max-size button when that button is present.
        out.write("function updateBy() {");
        out.write(new StringBuffer().append(this.txtResizeBy.getField()).append(".disabled=false;")
                .toString());
        out.write(new StringBuffer().append(this.txtResizeTo.getField()).append(".disabled=true;")
                .toString());
        out.write(new StringBuffer().append(this.txtResizeTo.getField()).append(".value='';")
                .toString());

        // Adding scripts to enable/disable comboboxes
        out.write(new StringBuffer().append(this.txtResizeBy.getCombo()).append(".disabled=false;")
                .toString());
        out.write(new StringBuffer().append(this.txtResizeTo.getCombo()).append(".disabled=true;")
                .toString());

        // Disabling the button as the resize by button is set
        out.write("if(document.forms[0].bMaxSize!=null)");
        out.write("document.forms[0].bMaxSize.disabled=true;");
        out.write("}");

        // Writing updateTo() JS function
        out.write("function updateTo() {");
        out.write(new StringBuffer().append(this.txtResizeBy.getField()).append(".disabled=true;")
                .toString());
        out.write(new StringBuffer().append(this.txtResizeTo.getField()).append(".disabled=false;")
                .toString());
        // updateTo is the mirror of updateBy: it empties the by-field and enables the max-size
        // button when that button is present.
        out.write(new StringBuffer().append(this.txtResizeBy.getField()).append(".value='';")
                .toString());

        // Adding scripts to enable/disable comboboxes
        out.write(new StringBuffer().append(this.txtResizeBy.getCombo()).append(".disabled=true;")
                .toString());
        out.write(new StringBuffer().append(this.txtResizeTo.getCombo()).append(".disabled=false;")
                .toString());

        out.write("if(document.forms[0].bMaxSize!=null)");
        out.write("document.forms[0].bMaxSize.disabled=false;");
        out.write("}");

        // Size check scripts of both fields
        out.write(this.txtResizeTo.getSizeCheckScript());
        out.write(this.txtResizeBy.getSizeCheckScript());
        out.write("</SCRIPT>");

        out.write("<SCRIPT language=\"JavaScript\">");
        // Determines the browser that the JSP are running on
        out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");

        // javascript size filter for the current locale
        out.write(JSUtility.getFilterSize(environment.getCurrentLocaleID()));

        // error message on entering invalid characters
        out.write("var INVALID_CHAR_ERR_MSG = \"");
        // The message is placed inside a JavaScript string literal and read by the checkNext
        // script when a '%' is typed.
        out.write(VxVmSchemaHandler.resource.getText("INVALID_CHAR_ERR_MSG",
                environment.getCurrentLocaleID()));
        out.write(
                "\";");

        out.write("</SCRIPT>");
        Debug.write(this, "Done with building html page");
    }

    /**
     * Names the function that getScriptForOnNext defines, so the wizard can call it when Next is
     * pressed.
     */
    public String getFunctionSignatureForOnNext() {
        return "checkNext()";
    }

    /**
     * Builds checkNext(), which reads the active field's value, rejects any value containing '%',
     * and then returns the result of that field's size-check call.
     */
    public String getScriptForOnNext() {

        // Create a string buffer
        StringBuffer sv = new StringBuffer();

        // JS Function for overriding onNext
        sv.append("function checkNext() {");

        sv.append("var sizeVal; ");
        // rdnMethod[0] is the "by" radio because toString writes it before the "to" radio;
        // reordering them in toString would invert this check.
        sv.append("if (document.forms[0].rdnMethod[0].checked==true) {");
        sv.append(new StringBuffer().append("\tsizeVal = ").append(this.txtResizeBy.getField())
                .append(".value; ").toString());
        sv.append("}");

        sv.append("else {");
        sv.append(new StringBuffer().append("\tsizeVal = ").append(this.txtResizeTo.getField())
                .append(".value; ").toString());
        sv.append("}");

        // For invalid characters (% sign)
        sv.append("if (sizeVal.indexOf('%') >= 0) {");
        sv.append("\talert(INVALID_CHAR_ERR_MSG); ");
        sv.append("\treturn false; ");
        sv.append("}");

        sv.append("\tif (document.forms[0].rdnMethod[0].checked==true) {");
        sv.append(new StringBuffer().append("\t\treturn ( ")
                .append(this.txtResizeBy.getSizeCheckSignature()).append(" )").toString());
        sv.append("\t}");
        sv.append("\telse {");
        sv.append(new StringBuffer().append("\t\treturn ( ")
                .append(this.txtResizeTo.getSizeCheckSignature()).append(" )").toString());
        sv.append("\t}");

        sv.append("}");

        return sv.toString();
    }

    // Function to compute the default unit value
    public String getDefaultUnit(long defaultUnitValue, Vector units) {
        // Requires at least six units in the order built by showing. It returns the largest unit
        // the byte count reaches, so a value at or above NumUtil.GIGA but below NumUtil.TERA
        // returns element 3, the GB label.
        if (defaultUnitValue >= NumUtil.TERA * 1024L) {
            return units.elementAt(5).toString();
        } else if (defaultUnitValue >= NumUtil.TERA) {
            return units.elementAt(4).toString();
        } else if (defaultUnitValue >= NumUtil.GIGA) {
            return units.elementAt(3).toString();
        } else if (defaultUnitValue >= NumUtil.MEGA) {
            return units.elementAt(2).toString();
        } else if (defaultUnitValue >= NumUtil.KILO) {
            return units.elementAt(1).toString();
        } else {
            return units.elementAt(0).toString();
        }
    }

    public String getPageId() {
        Debug.write(this, "In getPageId");

        return RZVWResizePage.PAGE_ID;
    }

    public String onHelp() {
        return "RZVWResizePage";
    }

    /**
     * Starts units empty and sect blank; showing fills units before anything indexes into it.
     */
    private final void initFields() {
        this.sect = "";
        this.units = new Vector();
    }

    public RZVWResizePage() {
        this.initFields();
    }
}
