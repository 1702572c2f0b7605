/*
 * Renders and processes a volume-creation wizard page for cache-volume settings: a checkbox, name,
 * size in KB, autogrow step, maximum and high watermark, plus an optional mount-filesystem
 * checkbox. The constructor creates the unit list and init fills it with localized unit labels.
 * showing binds the shared session map and disk group and builds the unit multiplier table, which
 * toString and commit both need, so it must run before them. toString repopulates the fields from
 * the session and emits the form with its toggle scripts. setParameters parses the submitted form,
 * and commit scales values and writes them back to the session.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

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

// Wizard page for the cache volume settings of a new volume
public class NewVolCacheVolPage extends HTMLWizardPage {

    public static String PAGE_ID = "NewVolCacheVolPage";
    /**
     * When CreateVolumeWizardHandler.getVmProvVersion() equals this or VMVERSION4_1, toString
     * renders the cache-volume checkbox unchecked and disabled.
     */
    private static String VMVERSION4 = "4.0";
    private static String VMVERSION4_1 = "4.1";

    /**
     * Supplies the locale id for every resource lookup; it is assigned only in init, so getTitle,
     * getDescription and toString depend on init having run.
     */
    private CommonEnvironment environment;
    /**
     * Wizard-wide map assigned in showing; toString reads the saved cache settings from it and
     * commit writes them back under the same keys.
     */
    private HashMap sessionData;
    /**
     * The idMap passed to init; showing reads its "FsPresent" entry.
     */
    private HashMap configData;
    /**
     * Written to only by commit, and only for allocator disk groups.
     */
    private VolumeCreationData volumeData;
    /**
     * isAllocatorDiskGroup() chooses the form layout: free-text amounts with unit selects, or
     * 0-100 percentage select boxes.
     */
    private VmDiskGroup diskGroup;
    /**
     * Localized unit labels in the order sector, KB, MB, GB, TB, PB; created empty by initFields
     * and filled by init.
     */
    private Vector allunits;

    private boolean isCacheVol;
    /**
     * Cache size as typed; the form labels it KB, and it is stored unscaled.
     */
    private int cvSize;
    private String cvName;
    private boolean isAutogrow;
    /**
     * Holds the typed amount in cvAunit units after setParameters, and a byte count after commit
     * multiplies it; for allocator disk groups it is a percentage instead.
     */
    private long cvAutogrowBy;
    /**
     * Percentage from a 0-100 select box.
     */
    private int cvHighwater;
    private long cvMaxautogrow;
    /**
     * Localized unit label, which serves as the key into unitFactor.
     */
    private String cvAunit;
    private String cvMunit;
    private boolean mountFS;
    /**
     * Taken from configData in showing; when true, toString adds the mountFS checkbox.
     */
    private boolean fs_present;
    /**
     * Maps each localized unit label to its multiplier: sector and KB both map to 1024, and each
     * later unit is 1024 times the one before it.
     */
    private HashMap unitFactor;

    public void init(List headerInfo, List dummyInfo, HashMap idMap, CommonEnvironment env) {
        configData = idMap;
        Debug.write(this, "In init of NewVolCacheVolPage"+configData.toString());
        environment = env;

        // Labels are fetched for the init-time locale; they must match the unitFactor keys that
        // showing builds, so the two lookups need the same locale.
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_SECTOR", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_KB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_MB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_GB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_TB", environment.getCurrentLocaleID()));
        allunits.add(VxVmSchemaHandler.resource.getText("UNIT_PB", environment.getCurrentLocaleID()));
    }

    public void setParameters(Map parameters) {
        Debug.write(this, "in: setParameters... Map:"+parameters);

	String[] val = null;
        String value = null;
        // Checkboxes and disabled inputs are not submitted by the browser, so these resets make an
        // absent key mean false or zero. cvAunit, cvMunit and mountFS are not reset and keep
        // earlier values when their keys are missing.
        isCacheVol = false;
        isAutogrow = false;
        cvSize = 0;
        cvName = "";
        cvAutogrowBy = 0;
        cvHighwater = 0;
        cvMaxautogrow = 0;
        // Keys are matched by prefix or exact name, and only the first value of each String[] is
        // used. "cbAutogrow" and "cvAutogrow" differ in their second letter, so neither prefix
        // test catches the other.
        for (Iterator it = parameters.keySet().iterator(); it.hasNext(); ) {
            value = (String) it.next();
            val = (String[])parameters.get(value);
            if (value.startsWith("cbCacheVol"))
                isCacheVol = true;
            if (value.startsWith("cbAutogrow"))
                isAutogrow = true;
            if (value.equals("cvName"))
                cvName = val[0];
            if (value.startsWith("cvsize")) {
                try {
                    // A non-numeric value leaves the zero set above and is only logged.
                    cvSize = Integer.valueOf(val[0]);
                } catch (NumberFormatException nfe) {
                    Debug.write(this, "in: NumberFormatException ...");
                    Debug.write(this, nfe);
                }
            }
            if (value.startsWith("cvAutogrow")) {
                try {
                    // Parsing goes through Integer, so a value past the int range, such as
                    // "5000000000", throws and leaves 0 even though the field is a long.
                    cvAutogrowBy = Integer.valueOf(val[0]).intValue();
                } catch (NumberFormatException nfe) {
                    Debug.write(this, "in: NumberFormatException ...");
                    Debug.write(this, nfe);
                }
            }
            if (value.equals("autogrowUnit"))
                cvAunit = val[0];
            if (value.startsWith("cvMax")) {
                try {
                    cvMaxautogrow = (long) Integer.valueOf(val[0]).intValue();
                } catch (NumberFormatException nfe) {
                    Debug.write(this, "in: NumberFormatException ...");
                    Debug.write(this, nfe);
                }
            }
            if (value.equals("maxUnit"))
                cvMunit = val[0];
            if (value.startsWith("cvHigh")) {
                try {
                    cvHighwater = Integer.valueOf(val[0]);
                } catch (NumberFormatException nfe) {
                    Debug.write(this, "in: NumberFormatException ...");
                    Debug.write(this, nfe);
                }
            }
            if (value.equals("mountFS")) {
                // Any value other than "on" clears the flag.
                if (val[0].equals("on"))
                    mountFS = true;
                else
                    mountFS = false;
            }
        }
    }

    /**
     * Writes 101 options, 0 through 100, and marks the one equal to val as selected. For example,
     * val 80 selects the 81st option; a value outside 0-100 selects none.
     */
    private final void fillPercentageBox(JspWriter out, long val) throws IOException {
        for (int i = 0; i <= 100; i++) {
            out.write("<option");
            if (val == i)
                out.write(" selected=\"true\" ");
            out.write(" value="+i+">"+i+"</option>");
        }
    }

    // Escapes text for use inside an HTML attribute value
    private static String escapeHtml(String text) {
        if (text == null)
            return null;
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

    public void toString(JspWriter out) throws IOException {
        Debug.write(this, "in: toString()... ");
	// All labels are resolved for the current locale before any output is written.
	String cvLabel = VxVmSchemaHandler.resource.getText("CacheVol", 
                        environment.getCurrentLocaleID());
	String cvsLabel = VxVmSchemaHandler.resource.getText("CVSize", 
                        environment.getCurrentLocaleID());
	String cvnLabel = VxVmSchemaHandler.resource.getText("CVName", 
                        environment.getCurrentLocaleID());
	String cvaLabel = VxVmSchemaHandler.resource.getText("CVAutogrow", 
                        environment.getCurrentLocaleID());
	String cvabLabel = VxVmSchemaHandler.resource.getText("CVAutogrowBy", 
                        environment.getCurrentLocaleID());
	String cvhLabel = VxVmSchemaHandler.resource.getText("CVHighwater", 
                        environment.getCurrentLocaleID());
	String cvmLabel = VxVmSchemaHandler.resource.getText("CVMaxAutogrow", 
                        environment.getCurrentLocaleID());
	String mntfsLabel = VxVmSchemaHandler.resource.getText("MountFS", 
                        environment.getCurrentLocaleID());

	String cvChecked = "";
	String aChecked = "";
	// "disabled" becomes a bare HTML attribute on the inputs. The "enable" replacement is not an
	// attribute browsers act on, so the field is left enabled.
	String state = "disabled";
	String cvDis = "";
        String a_state = "disabled";

        // On the two listed versions, isCacheVol is not read from the session, and state stays
        // "disabled", so the name and size inputs render disabled as well.
        if (CreateVolumeWizardHandler.getVmProvVersion().equals(VMVERSION4) ||
            CreateVolumeWizardHandler.getVmProvVersion().equals(VMVERSION4_1)) {
            cvChecked = "";
            cvDis = "disabled";
        } else {
            isCacheVol = CreateVolumeWizardHandler.isCacheVolume(sessionData);
            if (isCacheVol) {
                cvChecked = "checked";
                state = "enable";
            }
        }
        // Every value is reloaded from the session, replacing anything setParameters stored, so
        // the form shows what an earlier commit saved.
        cvName = CreateVolumeWizardHandler.getCacheVolumeName(sessionData);
        isAutogrow = CreateVolumeWizardHandler.isAutogrowEnable(sessionData);
	if (isAutogrow) {
            aChecked = "checked";
            a_state = "enable";
	}
        cvHighwater = CreateVolumeWizardHandler.getCacheVolumeHigh(sessionData);
        cvMunit = CreateVolumeWizardHandler.getCacheVolumeMaxUnit(sessionData);
        cvAunit = CreateVolumeWizardHandler.getCacheVolumeAutogrowUnit(sessionData);
        cvSize = CreateVolumeWizardHandler.getCacheVolumeSize(sessionData);
        cvAutogrowBy = CreateVolumeWizardHandler.getCacheVolumeAutogrowby(sessionData);
	// The session holds byte counts, so dividing by the saved unit's factor restores the typed
	// amount; for example 2147483648 with GB gives 2147483648 / 1073741824 = 2. Integer division
	// drops any remainder. Allocator disk groups store percentages, so no conversion is done for
	// them.
	if (cvAutogrowBy != 0 && !diskGroup.isAllocatorDiskGroup()) {
            // The saved unit string is passed through the resource lookup for the current locale,
            // and the result is used as the unitFactor key.
            long val = ((Long)unitFactor.get(VxVmSchemaHandler.resource.getText(cvAunit,
                        environment.getCurrentLocaleID()))).longValue();
            cvAutogrowBy = cvAutogrowBy / val;
        }
        cvMaxautogrow = CreateVolumeWizardHandler.getCacheVolumeMax(sessionData);
	if (cvMaxautogrow != 0 && !diskGroup.isAllocatorDiskGroup()) {
            long val = ((Long)unitFactor.get(VxVmSchemaHandler.resource.getText(cvMunit, 
                        environment.getCurrentLocaleID()))).longValue();
            cvMaxautogrow = cvMaxautogrow / val;
        }

	out.write("<table width=500 border=0 cellspacing=0 cellpadding=0 height=200>\r\n");
	out.write("<tr>\n<td valign=top>\n");
	out.write("<div id=Layer0 style='position:absolute; left:35px; top:100px;  width:420px; height=70px;'>");

        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");

        out.write("<tr><td align='left' valign='top' height='100%' colspan=3 class='bodyTextBold'>");
	// The onClick handler is the cacheUpdate function written into the script below.
	out.write("<input type='checkbox' name='cbCacheVol' "+cvChecked+ "   "+ cvDis+" " + " onClick='cacheUpdate()' >" 
                  + cvLabel);
	out.write("</td></tr>");
	out.write("<tr>\r\n");
	out.write("<td class='bodyText'>" + cvnLabel + "</td>");
	out.write("<td><input name='cvName' type='text' value=\"" + escapeHtml(cvName) +
			"\" size=20 "+ state+ " >");
	out.write("</td></tr>");

	out.write("<tr>\r\n");
	out.write("<td class='bodyText'>" + cvsLabel + "</td>");
        out.write("<td class='bodyText'><input name='cvsize' type='text' "+ state + " value='" 
                + cvSize + "' size=12 " +
             "onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.cvsize.value, true)' >KB");

	out.write("</td></tr>");

	out.write("<tr>");
	out.write("<td height='22'>&nbsp;</td>");
	out.write("</tr>");

	out.write("<tr><td align='left' valign='top' height='100%' class='bodyText'>");
	// The autogrow checkbox takes the cache-volume state, so it is disabled while the cache volume
	// is off.
	out.write("<input type='checkbox' name='cbAutogrow' "+state+" "+aChecked+" onClick='autoUpdate()' />"+cvaLabel);
	out.write("</td></tr>");

	out.write("<tr>\r\n");
	out.write("<td class='bodyText'>" + cvabLabel + "</td>");
              // Non-allocator groups get a free-text amount plus a unit select. The options carry
              // no value attribute, so the browser submits the option text, the localized label
              // that commit looks up in unitFactor.
              if (!diskGroup.isAllocatorDiskGroup()) {						  
	      out.write("<td class='bodyText'><input name='cvAutogrow' "+a_state+" type='text' value=\"" + 
		cvAutogrowBy +
		"\" size=12 " +
             "onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.cvAutogrow.value, true)' >");
	      out.write("<select name=autogrowUnit "+a_state+" >");
	      for (int j = 0; j < allunits.size(); j++) {
	          out.write("<option ");
		  if (cvAunit.equals((String) allunits.elementAt(j)))
		      out.write(" selected=\"true\" ");
	          out.write(">" + (String) allunits.elementAt(j) + "</option>");
	      }
	      out.write("</select>");
	      }
              else {
                // Allocator groups reuse the cvAutogrow name for a percentage select, so
                // setParameters parses it the same way.
                out.write("<td class='bodyText'><select name=cvAutogrow "+a_state+" >");
                fillPercentageBox(out, cvAutogrowBy);
                out.write("</select> %");    
	      }							  
	out.write("</td></tr>");

	out.write("<tr>\r\n");
	out.write("<td class='bodyText'>" + cvmLabel + "</td>");
              if (!diskGroup.isAllocatorDiskGroup()) {
	      out.write("<td class='bodyText'><input name='cvMax' " + a_state +" type='text' value=\"" + 
		cvMaxautogrow +
		"\" size=12 " +
             "onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.cvMax.value, true)' >");
	      out.write("<select name=maxUnit "+a_state+">");
	      for (int j = 0; j < allunits.size(); j++) {
	          out.write("<option ");
		  if (cvMunit.equals((String) allunits.elementAt(j)))
		      out.write(" selected=\"true\" ");
	          out.write(">" + (String) allunits.elementAt(j) + "</option>");
	      }
	      out.write("</select>");
              }
              else {
              out.write("<td class='bodyText'> <select name=cvMax " + a_state + " vsize=5>");
              fillPercentageBox(out, cvMaxautogrow);
              out.write("</select> %");
              }
	out.write("</td></tr>");

	out.write("<tr>\r\n");
	out.write("<td class='bodyText'>" + cvhLabel + "</td>");
	// The high watermark is always a percentage select, whatever the disk group type.
	out.write("<td class='bodyText'><select name=cvHigh " + a_state + " >");
        fillPercentageBox(out, cvHighwater);
	out.write("</select> %");
	out.write("</td></tr>\r\n");

       
	// The checkbox is not prechecked, so mountFS is true on submit only if the user ticks it.
	if (fs_present) {
             out.write("<tr><td colspan=2><br><br><hr width='400'><br></td></tr>");
             out.write("<tr><td class='bodyText' colspan=2>\r\n<input type ='checkbox' name='mountFS'>"+mntfsLabel+"</input></td></tr>");
	}

	out.write("</table></div></td></tr>");
	out.write("</table>\r\n");

	// Script
	out.write("<SCRIPT language=\"JavaScript\">");
	out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
	out.write(JSUtility.getFilterSize(environment.getCurrentLocaleID()));

	Vector fieldNames = new Vector();
	fieldNames.add("document.forms[0].cvsize");
	// Publishes the size field's path to the script as the array volSize_fields.
	out.write(JSUtility.createJSArray("volSize_fields", fieldNames, false));

	/* Local messages */

	out.write("var checkSize_ERR_INVALID_MSG = \"");
	out.write(VxVmSchemaHandler.resource.getUMIMessage("checkSize_ERR_INVALID_MSG",
            				1, true));
	out.write("\";");

	out.write("var CV_CVNAME_ERR_MSG = \"");
	out.write(VxVmSchemaHandler.resource.getUMIMessage("CV_CVNAME_ERR_MSG",
            				2, true));
	out.write("\";");

	out.write("var CV_CVSIZE_ERR_MSG = \"");
	out.write(VxVmSchemaHandler.resource.getUMIMessage("CV_CVSIZE_ERR_MSG",
            				2, true));
	out.write("\";");

	out.write("var CV_GROWBY_ERR_MSG = \"");
	out.write(VxVmSchemaHandler.resource.getUMIMessage("CV_GROWBY_ERR_MSG",
            				2, true));
	out.write("\";");

	out.write("var CV_MAX_ERR_MSG = \"");
	out.write(VxVmSchemaHandler.resource.getUMIMessage("CV_MAX_ERR_MSG",
            				2, true));
	out.write("\";");

	out.write("var CV_HIGH_ERR_MSG = \"");
	out.write(VxVmSchemaHandler.resource.getUMIMessage("CV_HIGH_ERR_MSG",
            				2, true));
	out.write("\";");

	// Unchecking the cache volume disables the name, size and autogrow checkbox and zeroes every
	// value field. Disabled inputs are not submitted, so setParameters then sees only the zeroed
	// fields that remain enabled.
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

	  out.write("    document.forms[0].cbAutogrow.value = false;");
	  out.write("    document.forms[0].cvName.value = '';");
	  out.write("    document.forms[0].cvsize.value = 0;");
	  out.write("    document.forms[0].cvHigh.value = 0;");
	  out.write("    document.forms[0].cvMax.value = 0;");
	  out.write("    document.forms[0].cvAutogrow.value = 0;");
	  out.write("  }" );
	out.write("}");

	out.write("function autoUpdate() {");
	  out.write("  cbAuto= document.forms[0].cbAutogrow.checked;");
	  out.write("  if (cbAuto == true) {");
	  out.write("    document.forms[0].cvAutogrow.disabled = false;");
	  out.write("    document.forms[0].cvHigh.disabled = false;");
	  out.write("    document.forms[0].cvMax.disabled = false;");
          // The unit selects exist only for non-allocator groups, so these lines are emitted only
          // in that case; in the allocator case the script never refers to the missing elements.
          if (!diskGroup.isAllocatorDiskGroup()) {
	  out.write("    document.forms[0].autogrowUnit.disabled = false;");
	  out.write("    document.forms[0].maxUnit.disabled = false;");
          }
	  out.write("  } else { ");
	  out.write("    document.forms[0].cvAutogrow.disabled = true;");
	  out.write("    document.forms[0].cvHigh.disabled = true;");
	  out.write("    document.forms[0].cvMax.disabled = true;");
          if (!diskGroup.isAllocatorDiskGroup()) {
	  out.write("    document.forms[0].autogrowUnit.disabled = true;");
	  out.write("    document.forms[0].maxUnit.disabled = true;");
          }
	  out.write("    document.forms[0].cvAutogrow.value = 0;");
	  out.write("    document.forms[0].cvHigh.value = 0;");
	  out.write("    document.forms[0].cvMax.value = 0;");
	  out.write("  }" );
	out.write("}");

	out.write("</SCRIPT>");
    }


    /**
     * Names the function that getScriptForOnNext defines, so the wizard can call it before moving
     * on.
     */
    public String getFunctionSignatureForOnNext() {
	return ("checkNext()");
    }


    /**
     * Validation applies only while the cache volume is checked. JavaScript's loose == 0 also
     * treats an empty string as zero, so a blank size fails just like "0". The high watermark is
     * never checked. Returning false keeps the wizard on this page.
     */
    public String getScriptForOnNext() {
    	StringBuffer s = (new StringBuffer());
	s.append("function checkNext() {");

	s.append("\tcbCV = document.forms[0].cbCacheVol.checked;");
	s.append("\tif (cbCV == true) {");
	s.append("\t\tcvName = document.forms[0].cvName.value;");
	s.append("\t\tif (cvName == '') {");
	s.append("\t\t\talert(CV_CVNAME_ERR_MSG);");
	s.append("       \treturn false;");
	s.append("\t\t}");
	s.append("\t\tcvSize = document.forms[0].cvsize.value;");
	s.append("\t\tif (cvSize == 0) {");
	s.append("\t\t\talert(CV_CVSIZE_ERR_MSG);");
	s.append("       \treturn false;");
	s.append("\t\t}");
	s.append("\t\tcbAuto = document.forms[0].cbAutogrow.checked;");
	s.append("\t\tif (cbAuto == true) {");
	s.append("\t\t\tcvGrowBy = document.forms[0].cvAutogrow.value;");
	s.append("\t\t\tif (cvGrowBy == 0) {");
	s.append("\t\t\t\talert(CV_GROWBY_ERR_MSG);");
	s.append("       \t\treturn false;");
	s.append("\t\t\t}");
	s.append("\t\t\tcvMax = document.forms[0].cvMax.value;");
	s.append("\t\t\tif (cvMax == 0) {");
	s.append("\t\t\t\talert(CV_MAX_ERR_MSG);");
	s.append("       \t\treturn false;");
	s.append("\t\t\t}");
	s.append("\t\t}");
	s.append("\t}");
	s.append("   return true;");
	s.append("}");
	return (s.toString());
    }

    public String getPageId() {
        return PAGE_ID;

    }

    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("NewVolCacheVolPage_DESCR", environment.getCurrentLocaleID());
    }

    /**
     * Runs before toString and commit and sets the state they read: sessionData, diskGroup,
     * volumeData, fs_present and unitFactor.
     */
    public void showing(HashMap hsessionData) {
        sessionData = hsessionData;
        diskGroup = CreateVolumeWizardHandler.getDiskgroup(sessionData);
        volumeData = CreateVolumeWizardHandler.getVolumeData(sessionData);
	try {
            // A missing "FsPresent" entry makes the unboxing throw; the exception is caught and
            // logged, and fs_present keeps its previous value, false on a new instance.
            fs_present = ((Boolean)configData.get("FsPresent")).booleanValue();
	} catch (Exception e) {
            Debug.write(this, "Excpeiton :"+e);
	}

	// unitFactor is rebuilt for the current locale each time the page is shown; its keys have to
	// match both the allunits labels and the option text the browser submits.
	long kb = 1024;
        unitFactor = new HashMap();
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_SECTOR", environment.getCurrentLocaleID()), 
            new Long(kb));
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_KB", environment.getCurrentLocaleID()), new Long(kb));
	long mb = kb * 1024;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_MB", environment.getCurrentLocaleID()), new Long(mb));
	long gb = mb * 1024;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_GB", environment.getCurrentLocaleID()), new Long(gb));
	long tb = gb * 1024;
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_TB", environment.getCurrentLocaleID()), new Long(tb));
			
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_PB", environment.getCurrentLocaleID()), 
            new Long(tb*1024));
        // Clears the mount choice each time the page is shown; only a submitted "on" value sets it
        // again.
        mountFS = false;
    }

    public int commit(String CAT) {
        Debug.write(this, "in: in commit().. ");

	long cvf = 0;						
        // Name, size, flags and high watermark are stored unscaled; only the autogrow step and the
        // maximum are multiplied by their unit factor.
        sessionData.put("CACHE_VOLUME", new Boolean(isCacheVol));
        sessionData.put("CACHE_VOLUME_NAME", cvName);
        sessionData.put("CACHE_VOLUME_SIZE", new Integer(cvSize));
        sessionData.put("CACHE_VOLUME_AUTOGROW", new Boolean(isAutogrow));
        sessionData.put("CACHE_VOLUME_HIGH", new Integer(cvHighwater));
	if (!diskGroup.isAllocatorDiskGroup()){	
                // A unit missing from unitFactor, or a zero amount, leaves the value unscaled. For
                // example, 2 with GB gives 2 * 1073741824 = 2147483648. Because commit overwrites
                // the field itself, each later commit without a new setParameters call multiplies
                // it again.
                if (((Long)unitFactor.get(cvAunit)!=null) && cvAutogrowBy > 0) {
                    cvf = ((Long)unitFactor.get(cvAunit)).longValue();
	            cvAutogrowBy  = cvAutogrowBy * cvf;
                }
                sessionData.put("CACHE_VOLUME_AUTOGROWBY_UNIT", cvAunit);
        }
        sessionData.put("CACHE_VOLUME_AUTOGROWBY", new Long(cvAutogrowBy));

	if (!diskGroup.isAllocatorDiskGroup()){
	        if (((Long)unitFactor.get(cvMunit)!=null) && cvMaxautogrow > 0) {
                    cvf = ((Long)unitFactor.get(cvMunit)).longValue();
	            cvMaxautogrow = cvMaxautogrow * cvf;
                }
                sessionData.put("CacheVolumeMaxUnit", cvMunit);
        }
        sessionData.put("CacheVolumeMax", new Long(cvMaxautogrow));
        // Only allocator disk groups copy the settings into the VolumeCreationData. Here cvSize
        // goes to setRegionSize, and the percentages are passed as strings.
        if (diskGroup.isAllocatorDiskGroup()) {
           volumeData.setCacheVolume(isCacheVol);
           volumeData.setRegionSize(cvSize);
           volumeData.setCacheObjectName(cvName);
           volumeData.setAutogrowEnable(isAutogrow);
           volumeData.setHighWatermark(cvHighwater);
           volumeData.setMaxLimit(cvMaxautogrow+"");
           volumeData.setAutogrowBy(cvAutogrowBy+"");
        } 
	
	// The returned code depends only on whether the mount box was ticked.
	if (mountFS)
            return 18;
	else
            return 14;
    }

    public HashMap getSessionData() {
        return sessionData;
    }


    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("NewVolCacheVolPage_TITLE", environment.getCurrentLocaleID());
    }

    /**
     * Returns 4 for "FinishButton" and 1 for every other name.
     */
    public long getButtonStatus(String butonName) {
       if(butonName.equals("FinishButton"))
          return 4;
       else
          return 1L;
    }

    public String onHelp() {
        return "NewVolCacheVolPage";
    }

    /**
     * Called only from the constructor; it must create allunits before init adds labels to it.
     */
    private final void initFields() {
        allunits = new Vector();
        isCacheVol = false;
        cvSize=0;
        cvName ="";
        isAutogrow = false;

        cvAutogrowBy=0;
        cvHighwater=0;
        cvMaxautogrow=0;

        cvAunit="";
        cvMunit="";
        mountFS = false;
        fs_present = false;
    }

    public NewVolCacheVolPage() {
        initFields();
    }
}
