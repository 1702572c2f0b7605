/*
 * The page of a multi-volume creation wizard that gathers a name prefix, comment, volume count,
 * starting number and layout, or edits the name, comment and layout of one volume already chosen
 * in the session. showing loads or builds the shared attribute map and decides the mode. toString
 * then renders the HTML form and the JavaScript arrays that the checkNext script from
 * getScriptForOnNext validates in the browser. setParameters reads the posted fields back into the
 * map or the volume, and commit puts both into the session. init must run before showing, and
 * showing before toString, setParameters or setAttributesForLayout, because those use dg,
 * sessionData and attrHashMap without checking them.
 */
package vrts.vxvm.web.unix.schema.wizards.multivolume;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.vxvm.web.unix.schema.wizards.snapshot.SnapshotManagerWizardHandler;
import vrts.web.javascript.JSUtility;

public class CreateMultiVolumeAttributesPage1 extends HTMLWizardPage {
    private CommonEnvironment environment;
    private HashMap sessionData;
    private HashMap configData;
    /**
     * Upper bound on the column count that setAttributesForLayout stores; resetFields sets it to
     * 32.
     */
    private int max_col;
    /**
     * Attribute map shared with the session under "MultiVolumeAttributes"; it holds VolumeLayout,
     * VolumePrefix, VolumeComment, NoOfVolumes, StartFrom and the CreateMultiVol_* defaults.
     */
    private HashMap attrHashMap;
    /**
     * Non-null means edit mode: the page works on this one volume instead of on a batch described
     * by prefix, count and start.
     */
    private Volume selectedVol;
    /**
     * Disk group whose disk count decides which layouts are offered; init reads it from the
     * config, and showing replaces it with the selected volume's group in edit mode.
     */
    private VmDiskGroup dg;
    private List volNamesList;
    /**
     * Layout of the selected volume as read in showing.
     */
    private int oldtype;
    public static String PAGE_ID = "CreateMultiVolumeAttributesPage1";

    /**
     * Keeps the environment and config map and reads the disk group stored under
     * "CreateVol_DISKGROUP"; toString later calls dg.getDisks(), so the config must hold that
     * entry.
     */
    public void init(List titlePanes, List mstBeans, HashMap cd, CommonEnvironment ce) {
        this.environment = ce;
        this.configData = cd;
        this.dg = (VmDiskGroup)this.configData.get("CreateVol_DISKGROUP");
    }

    /**
     * Each form value is a String array and only its first element is used; the layout starts at 3
     * (concat) and changes only when a layout radio key is among the posted keys.
     */
    public void setParameters(Map m) {
        int no = 0;
        int fs = 0;
        String volname = null;
        String vol_comment = null;
        int layout = 3;

        Iterator iterator = m.keySet().iterator();

        do
        {
            if(!iterator.hasNext()) {
                break;
            }
            String k = (String)iterator.next();
            String[] values = (String[])m.get(k);

            if(k.equals("volumeName")) {
                volname = values[0];
            }

            if(k.equals("comment")) {
                vol_comment = values[0];
            }

            // Layout codes used throughout: 3 concat, 2 striped, 1 RAID-5, 5 concat mirror, 4
            // striped mirror.
            if(k.equals("rbConcat")) {
                layout = 3;
            }

            if(k.equals("rbStriped")) {
                layout = 2;
            }

            if(k.equals("rbRaid5")) {
                layout = 1;
            }

            if(k.equals("rbConcatMirror")) {
                layout = 5;
            }

            if(k.equals("rbStripedMirror")) {
                layout = 4;
            }

            if(k.equals("rbStripedMirror")) {
                layout = 4;
            }

            if(k.equals("noOfVols")) {
                try {
                    // An unparsable count falls back to 1 and is logged; if the key is absent the
                    // count stays 0. For example "abc" gives 1.
                    no = Integer.parseInt(values[0]);
                } catch(NumberFormatException nfex) {
                    no = 1;
                    Debug.write(this, nfex);
                }
            }
            if (k.equals("startFrom")) {
                try {
                    // An unparsable start number quietly becomes 0, the same as when the field is
                    // missing.
                    fs = Integer.parseInt(values[0]);
                }
                catch(NumberFormatException nfex) {
                    fs = 0;
                }
            }
        } while(true);

        // The derived defaults are rebuilt only when the layout changes, so other stored
        // attributes survive a resubmit with the same layout. If the stored layout is 3 and
        // rbStriped was posted, the code becomes 2 and columns, stripe unit and mirror settings
        // are reset.
        if(this.attrHashMap.get("VolumeLayout") != null && ((Integer)this.attrHashMap.get("VolumeLayout")).intValue() != layout) {
            setAttributesForLayout(layout);
        }

        // Edit mode writes straight onto the volume and records the new name in the session's
        // VolumeNames vector; create mode keeps prefix, comment, count and start in the map for
        // later pages.
        if(this.selectedVol != null) {
            this.selectedVol.setName(volname);
            CreateMultiVolumeWizardHandler.addVolumeNameInVector(volname, (Vector)this.sessionData.get("VolumeNames"));
            this.selectedVol.setComment(vol_comment);
            this.selectedVol.setLayout(layout);
        } else {
            this.attrHashMap.put("VolumePrefix", volname);
            this.attrHashMap.put("VolumeComment", vol_comment);
            this.attrHashMap.put("NoOfVolumes", new Integer(no));
            this.attrHashMap.put("StartFrom", new Integer(fs));
        }

    }

    /**
     * Renders the attribute form. Initial values come from the selected volume in edit mode, or
     * else from the attribute map.
     */
    public void toString(JspWriter out) throws IOException {
        String volname = "";
        String vol_comment = "";
        boolean selectOnly = false;
        Vector diskNames = null;
        int layout = 3;
        int noOfVols = 0;
        int startFrom = 0;
        if(this.selectedVol != null) {
            volname = this.selectedVol.getName();
            layout = this.selectedVol.getLayout();
            vol_comment = this.selectedVol.getComment();
            selectOnly = true;
            diskNames = this.selectedVol.getDisks();
        } else if(this.attrHashMap != null) {
            // If any map entry is missing, intValue throws, and the catch resets only name and
            // comment. Values read before the failure are kept: with NoOfVolumes absent, layout
            // holds the stored value but count and start stay 0.
            try {
                volname = (String)this.attrHashMap.get("VolumePrefix");
                vol_comment = (String)this.attrHashMap.get("VolumeComment");
                layout = ((Integer)this.attrHashMap.get("VolumeLayout")).intValue();
                noOfVols = ((Integer)this.attrHashMap.get("NoOfVolumes")).intValue();
                startFrom = ((Integer)this.attrHashMap.get("StartFrom")).intValue();
            } catch(NullPointerException e) {
                volname = "";
                vol_comment = "";
            }
        }

        if(vol_comment == null) {
            vol_comment = "";
        }

        // With no per-volume disk list, the disk group's disks are used.
        if(diskNames == null) {
            diskNames = this.dg.getDisks();
        }

        // enableLayout is the disk count and gates the options: 1 disk offers only concat, 2 adds
        // striped and concat mirror, 3 adds RAID-5, 4 adds striped mirror.
        int enableLayout = 0;
        if(selectOnly && diskNames.size() > 0) {
            enableLayout = diskNames.size();
        } else {
            enableLayout = this.dg.getDisks().size();
        }

        out.write("<div id=Layer0 style='position:absolute; left:35px; top:90px; width:450px;'>");
        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");
        out.write("<tr class='bodyText'>");
        out.write("<td>" + VxVmSchemaHandler.resource.getText("MultiVolumeAttributesPage_VOLUME_PREFIX", this.environment.getCurrentLocaleID()) + "</td>");
        out.write("<td><input type=text name='volumeName' size=16 value=\"" + escapeAttribute(volname) + "\"></td></tr>");
        out.write("<tr class='bodyText'><td>" + VxVmSchemaHandler.resource.getText("MultiVolumeAttributesPage_VOLUME_COMMENT", this.environment.getCurrentLocaleID()) + "</td>");
        out.write("<td><input type=text name='comment' value=\"" + escapeAttribute(vol_comment) + "\" size=32></td></tr>");

        // Count and start-number fields appear only in create mode; in edit mode just the name and
        // comment can change.
        if (!selectOnly) {

            out.write("<tr class='bodyText'><td>" + VxVmSchemaHandler.resource.getText("MultiVolumeAttributesPage_NO_OF_VOLUME", this.environment.getCurrentLocaleID()) + "</td>");

            out.write("<td><input type =\'text\' name='noOfVols' size='4' value=\'" + (noOfVols > 0 ? String.valueOf(noOfVols) : "") + "\'>");
            out.write("</tr>");

            out.write("<tr class='bodyText'><td>" + VxVmSchemaHandler.resource.getText("MultiVolumeAttributesPage_VOLUME_START_FROM", this.environment.getCurrentLocaleID()) + "</td>");
            out.write("<td><input name=\'startFrom\' size=\'4\' value=\'" + startFrom + "\'></td></tr>");
        }
        out.write("</table></div>");
        out.write("<div id=Layer1 style=\'position:absolute; left:40px; top:190; width:450;\'>");
        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");
        out.write("<tr><td class='bodyTextBold'>" + VxVmSchemaHandler.resource.getText("NewVolAttributesPage_LAYOUT", this.environment.getCurrentLocaleID()) + "</td></tr>");

        out.write("<tr><td colspan='1' class='bodyText'>");
        // The radio whose code matches the current layout is rendered checked.
        if(layout == 3) {
            out.write("<input type='radio' name='rbConcat' value='concat' checked='true' ");
        } else {
            out.write("<input type='radio' name='rbConcat' value='concat' ");
        }

        // Each radio has its own name, so the browser does not group them; each onClick clears the
        // others by hand. It names only radios rendered for this disk count, so the script never
        // touches a missing element.
        if(enableLayout >= 2) {
            out.write(" onClick=\'this.form.rbStriped.checked=false; this.form.rbConcatMirror.checked=false; ");
        }

        if(enableLayout >= 3) {
            out.write(" this.form.rbRaid5.checked=false; ");
        }

        if(enableLayout >= 4) {
            out.write(" this.form.rbStripedMirror.checked=false; ");
        }
        // Closes the onClick quote opened above; the condition matches the >= 2 test that opened
        // it.
        if(enableLayout > 1) {
            out.write("'");
        }

        out.write(">");
        out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_CONCAT", this.environment.getCurrentLocaleID()));
        out.write("</td></tr>");

        if(enableLayout >= 2) {
            out.write("<tr><td colspan='1' class='bodyText'>");
            if(layout == 2) {
                out.write("<input type='radio' name='rbStriped' value='striped' checked='true' ");
            } else {
                out.write("<input type='radio' name='rbStriped' value='striped' ");
            }
            out.write(" onClick=\'this.form.rbConcat.checked=false; this.form.rbConcatMirror.checked=false; ");
            if(enableLayout >= 3)
            {
                out.write(" this.form.rbRaid5.checked=false; ");
            }
            if(enableLayout >= 4)
            {
                out.write(" this.form.rbStripedMirror.checked=false; ");
            }
            out.write("'>");
            out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_STRIPED", this.environment.getCurrentLocaleID()));
            out.write("</td>");
        }

        if(enableLayout >= 3) {
            out.write("<tr><td colspan='1' class='bodyText'>");
            // In snapshot manager mode the RAID-5 option is shown disabled and never pre-checked.
            if (!SnapshotManagerWizardHandler.isSnapshotManager(sessionData)) {
                if (layout == 1) {
                    out.write("<input type='radio' name='rbRaid5' value='raid5' checked='true' ");
                }
                else {
                    out.write("<input type='radio' name='rbRaid5' value='raid5' ");
                }
            } else {
                out.write("<input type='radio' name='rbRaid5' value='raid5' disabled ");
            }
            out.write(" onClick=\'this.form.rbConcat.checked=false; this.form.rbStriped.checked=false; this.form.rbConcatMirror.checked=false; ");
            if(enableLayout >= 4) {
                out.write(" this.form.rbStripedMirror.checked=false; ");
            }
            out.write("'>");
            out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_RAID5", this.environment.getCurrentLocaleID()));
            out.write("</td>");
    }

        if(enableLayout >= 2) {
            out.write("<tr><td colspan='1' class='bodyText'>");
            if(layout == 5) {
                out.write("<input type='radio' name='rbConcatMirror' value='concatmirror' checked='true' ");
            } else {
                out.write("<input type='radio' name='rbConcatMirror' value='concatmirror' ");
            }
            out.write(" onClick=\'this.form.rbConcat.checked=false; this.form.rbStriped.checked=false; ");
            if(enableLayout >= 3) {
                out.write(" this.form.rbRaid5.checked=false; ");
            }
            if (enableLayout >= 4) {
                out.write(" this.form.rbStripedMirror.checked=false; ");
            }
            out.write("'>");
            out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_CONCAT_MIRROR", this.environment.getCurrentLocaleID()));
            out.write("</td></tr>");
        }

        if(enableLayout >= 4) {
            out.write("<tr><td colspan='1' class='bodyText'>");
            if(layout == 4) {
                out.write("<input type='radio' name='rbStripedMirror' value='stripedmirror' checked='true' ");
            } else {
                out.write("<input type='radio' name='rbStripedMirror' value='stripedmirror' ");
            }
            out.write(" onClick=\'this.form.rbConcat.checked=false; this.form.rbStriped.checked=false; this.form.rbConcatMirror.checked=false; this.form.rbRaid5.checked=false;\'>");
            out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_STRIPED_MIRROR", this.environment.getCurrentLocaleID()));
            out.write("</td></tr>");
        }
        out.write("</table></div>");

        out.write("<input type = \'hidden\' name = \'dummynoOfVols\' value=\'-1\'>");
        out.write("<input type = \'hidden\' name = \'dummystartFrom\' value=\'-1\'>");

        out.write("<SCRIPT language=\"JavaScript\">");
        // Localized error texts are emitted as global JavaScript variables for the name-checking
        // script included below.
        out.write(new StringBuffer().append("var checkName_ERR_EMPTY_MSG = \"").append(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EMPTY_MSG", 1, true)).append("\";").toString());
        out.write(new StringBuffer().append("var checkName_ERR_LENGTH_MSG = \"").append(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_LENGTH_MSG", 1, true)).append("\";").toString());
        out.write(new StringBuffer().append("var checkName_ERR_NON_ASCII_MSG = \"").append(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG", 1, true)).append("\";").toString());
        out.write(new StringBuffer().append("var checkName_ERR_EXISTS_MSG = \"").append(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG", 1, true)).append("\";").toString());

        // The limit is formatted as 40 to match the comment-length check in checkNext.
        String msg_invalid_comment_length = MessageFormat.format(VxVmSchemaHandler.resource.getText("checkComment_ERR_LENGTH_MSG", this.environment.getCurrentLocaleID()), Integer.toString(40));
        msg_invalid_comment_length = VxVmSchemaHandler.resource.getUMIMessage("checkComment_ERR_LENGTH_MSG", msg_invalid_comment_length, 1, true);
        out.write("var checkComment_ERR_LENGTH_MSG = \"");
        out.write(msg_invalid_comment_length);
        out.write("\";");
        out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
        out.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));
        out.write("</SCRIPT>");
        out.write("<SCRIPT language=\"JavaScript\">");
        Vector volNm = new Vector();
        volNm.add("document.forms[0].volumeName");
        out.write(JSUtility.createJSArray("volume_fields", volNm, false));
        Vector volCmt = new Vector();
        volCmt.add("document.forms[0].comment");
        out.write(JSUtility.createJSArray("volumecomment_fields", volCmt, false));

        // Despite its name, disknames collects the names of existing volumes in the disk group
        // whose name matches dg. checkNext checks generated names against this list.
        Vector disknames = new Vector();
        Vector alldgs = (Vector)this.configData.get("AllDiskGroups");
        vrts.vxvm.util.objects2.VmDiskGroup tmpDiskGrp;
        for(Iterator iter = alldgs.iterator(); iter.hasNext();) {
            tmpDiskGrp = (vrts.vxvm.util.objects2.VmDiskGroup)iter.next();
            if(tmpDiskGrp.getName().equals(this.dg.getName())) {
                Vector sdisks = tmpDiskGrp.getVolumes();
                if(sdisks != null) {
                    for(int j = 0; j < sdisks.size(); j++) {
                        disknames.add(((VmVolume)sdisks.elementAt(j)).getName());
                    }
                }
            }
        }
        out.write(JSUtility.createJSArray("volume_names", disknames, true));

        // VolumeNames holds names already chosen in this session. In edit mode the volume's own
        // name is removed before the array is emitted, so it is not reported as a clash with
        // itself.
        Vector currentVolNames = (Vector)sessionData.get("VolumeNames");
        if(currentVolNames == null) {
            currentVolNames = new Vector();
        }
        if(selectedVol != null) {
            currentVolNames.remove(selectedVol.getName());
        }
        out.write(JSUtility.createJSArray("current_volume_names", currentVolNames, true));
        // Puts the name back because the session Vector was changed in place; it is appended at
        // the end, so its position can differ from before.
        if(selectedVol != null) {
            currentVolNames.add(selectedVol.getName());
        }
        Vector volNoVals = new Vector();
        Vector volStartFromVals = new Vector();
        // In create mode the script reads the real count and start fields; in edit mode it reads
        // the hidden -1 fields.
        if (selectedVol == null) {
            volNoVals.add("document.forms[0].noOfVols");
            volStartFromVals.add("document.forms[0].startFrom");
        }
        else {
            volNoVals.add("document.forms[0].dummynoOfVols");
            volStartFromVals.add("document.forms[0].dummystartFrom");

        }
        out.write(JSUtility.createJSArray("volume_Nos", volNoVals, false));
        out.write(JSUtility.createJSArray("volume_StartFrom", volStartFromVals, false));

        // volNo_fields always points at noOfVols, even in edit mode where that field is not
        // rendered; checkNext tests it for null before using it.
        Vector volNo = new Vector();
        volNo.add("document.forms[0].noOfVols");
        out.write(JSUtility.createJSArray("volNo_fields", volNo, false));
        out.write(new StringBuffer().append("var checkNoOfVols_ERR_INVALID_MSG = \"").append(VxVmSchemaHandler.resource.getUMIMessage("checkNoOfVols_ERR_INVALID_MSG", 1, true)).append("\";").toString());
        out.write(new StringBuffer().append("var checkNoOfVols_ERR_INVALID_MSG_PREFIX = \"").append(VxVmSchemaHandler.resource.getUMIMessage("checkNoOfVols_ERR_INVALID_MSG_PREFIX", 1, true)).append("\";").toString());
        out.write("</SCRIPT>");
    }

    /**
     * The function name returned here must match the one declared by getScriptForOnNext.
     */
    public String getFunctionSignatureForOnNext() {
        return "checkNext()";
    }

    /**
     * Builds the client-side checkNext function. It rejects a count outside 1 to 9999 and requires
     * a non-empty name. It checks each generated name, or the plain name when the count is not
     * positive, for length up to 31 and against existing and session names. Last it limits the
     * comment to 40 characters.
     */
    public String getScriptForOnNext() {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("function checkNext() {");

        strBuffer.append("name = volume_fields[0].value;");

        strBuffer.append("noOfVols = volume_Nos[0].value;");

        strBuffer.append("   if(volNo_fields[0] !=null)");
        strBuffer.append("   {");
        strBuffer.append("   no = volNo_fields[0].value;");

        // Form values are strings, and JavaScript coerces them in these comparisons: "12" passes,
        // while "abc" becomes NaN, fails every comparison, clears the field and blocks Next.
        strBuffer.append("  \t \tif(no!=-1 && no>0 && no <=").append("9999").append(")");
        strBuffer.append("   \t{");
        strBuffer.append("    \t\tflag =true;");
        strBuffer.append("   \t}");
        strBuffer.append(" \t\telse");
        strBuffer.append(" \t\t{   ");
        strBuffer.append("    \t\tflag =false;");
        strBuffer.append("    \t\talert(checkNoOfVols_ERR_INVALID_MSG);");
        strBuffer.append("    \t\tvolNo_fields[0].value='';");
        strBuffer.append("   \t}");
        strBuffer.append(" \t\tif(!flag)");
        strBuffer.append("       \treturn false;");
        strBuffer.append("   }");

        strBuffer.append("if(name.length >0)");
        strBuffer.append(" {");
        strBuffer.append("startVolNameFromNo = volume_StartFrom[0].value;");
        // The base name is first checked against names already chosen in this session, when there
        // are any.
        strBuffer.append("   \tif(current_volume_names.length>0) ");
        strBuffer.append("   \t{");
        strBuffer.append("   \t\tret = checkName(name, true, 31, true, true, current_volume_names);");
        strBuffer.append("   \t\tif (ret > 0) {");
        strBuffer.append("   \t\t    showErrorForCode(ret);");
        strBuffer.append("   \t\t    return false;");
        strBuffer.append("   \t\t}");
        strBuffer.append("   \t}");
        strBuffer.append("   chkname=name;      ");
        strBuffer.append("  if(noOfVols > 0)");
        strBuffer.append("  {\t\t");
        // Generated names are name_N for N from the start number: name "data", count 3, start 5
        // yields data_5, data_6 and data_7. Each must pass against both the existing volumes and
        // the session names.
        strBuffer.append("   for(i=0;i<noOfVols;i++)");
        strBuffer.append("   {            ");
        strBuffer.append("   chkname = name+\'_\'+startVolNameFromNo; ");
        strBuffer.append("   \tret = checkName(chkname, true, 31, true, true, volume_names);");
        strBuffer.append("   \tif (ret > 0) {");
        strBuffer.append("   \t    showErrorForCode(ret);");
        strBuffer.append("   \t    return false;");
        strBuffer.append("   \t}");
        strBuffer.append("   \tif(current_volume_names.length>0) ");
        strBuffer.append("   \t{");
        strBuffer.append("   \t\tret = checkName(chkname, true, 31, true, true, current_volume_names);");
        strBuffer.append("   \t\tif (ret > 0) {");
        strBuffer.append("   \t\t    showErrorForCode(ret);");
        strBuffer.append("   \t\t    return false;");
        strBuffer.append("   \t\t}");
        strBuffer.append("   \t}");
        // parseInt is needed because the start value is a string; without it, "5"+1 would
        // concatenate to "51" instead of giving 6.
        strBuffer.append(" \t\tstartVolNameFromNo=parseInt(startVolNameFromNo)+1;");

        strBuffer.append("   }");
        strBuffer.append("  }");
        strBuffer.append(" else");
        strBuffer.append("  {\t\t\t\t");

        strBuffer.append("   \tret = checkName(name, true, 31, true, true, volume_names);");
        strBuffer.append("   \tif (ret > 0) {");
        strBuffer.append("   \t    showErrorForCode(ret);");
        strBuffer.append("   \t    return false;");
        strBuffer.append("   \t}");
        strBuffer.append("  }");
        strBuffer.append(" }");
        strBuffer.append(" else");
        strBuffer.append("  {\t\t\t\t");

        // An empty name stops Next before the comment check runs.
        strBuffer.append("    \t\talert(checkNoOfVols_ERR_INVALID_MSG_PREFIX);");
        strBuffer.append("       return false;");
        strBuffer.append("  }");
        strBuffer.append("   comment = volumecomment_fields[0].value;");
        strBuffer.append("   if (comment.length > 40) {");
        strBuffer.append("       alert(checkComment_ERR_LENGTH_MSG);");
        strBuffer.append("       return false;");
        strBuffer.append("   }");
        strBuffer.append("   return true;");
        strBuffer.append("}");
        return strBuffer.toString();
    }

    /**
     * Returns every member field to its default; the constructor calls it so a new page starts
     * with no map, volume or disk group.
     */
    private final void resetFields() {
        // initialize member fields
        max_col = 32; // maximum number of stripe columns
        attrHashMap = null;
        selectedVol = null;
        dg = null;
        volNamesList = null;
        oldtype = 0;
    }


    /**
     * Creates a new multi-volume attributes wizard page.
     */
    public CreateMultiVolumeAttributesPage1() {

        resetFields();
    }

    /**
     * Rebuilds the layout-dependent defaults in attrHashMap and stores the layout as VolumeLayout.
     * Needs attrHashMap and sessionData set first, because it writes to the map and, in create
     * mode, reads the disk group from the session.
     */
    public void setAttributesForLayout(int layout) {

        String selectedUnit = "";
        int dgDiskNo = 0;
        int nFreeDisks = 0;


        // Code 0 is treated as concat (3).
        if (layout == 0) {
            // treat 0 as the default concat layout
            layout = 3;
        }
        // An edited volume keeps its own size unit; a new batch defaults to the localized gigabyte
        // unit.
        if (selectedVol != null) {
            selectedUnit = selectedVol.getSizeUnit();
        } else {
            selectedUnit = VxVmSchemaHandler.resource.getText("UNIT_GB", environment.getCurrentLocaleID());
        }
        attrHashMap.put("CreateMultiVol_Unit", selectedUnit);

        // In create mode the disk group comes from the session under "CreateVol_DISKGROUP", not
        // from the config map that init reads.
        VmDiskGroup dgBean = null;
        if (selectedVol != null) {
            dgBean = selectedVol.getDiskGroup();
        } else {
            dgBean = (VmDiskGroup)sessionData.get("CreateVol_DISKGROUP");
        }

        boolean only_selected = false;
        Vector diskNames = null;

        if (selectedVol != null) {
            diskNames = selectedVol.getDisks();
        } else {
            diskNames = dgBean.getDisks();
        }
        // only_selected is false here, so the disk group's full disk count is used.
        if (only_selected && diskNames.size() > 0) {
            dgDiskNo = diskNames.size();
        } else {
            dgDiskNo = dgBean.getDisks().size();
        }
        // The uncapped disk count is kept for the mirror settings, while the column count is
        // capped at max_col. With 40 disks, columns become 32 and mirrors stay 40.
        nFreeDisks = dgDiskNo;

        // cap the column count at max_col
        if (dgDiskNo > max_col) {
            dgDiskNo = max_col;
        }

        // Striped, RAID-5 and striped-mirror layouts get columns equal to the capped disk count, 2
        // selected columns and a stripe unit of 128.
        if (layout == 2 || layout == 1 || layout == 4) {
            attrHashMap.put("CreateMultiVol_Columns", new Integer(dgDiskNo));
            attrHashMap.put("CreateMultiVol_SelColumns", new Integer(2));
            attrHashMap.put("CreateMultiVol_StripeUSize", new Integer(128));
        }
        // For non-RAID-5 layouts, fewer than 2 disks disables mirroring. Mirrored layouts (5 and
        // 4) force it on and lock the control. Others leave it unchecked but changeable.
        if (layout != 1) {
            if (nFreeDisks < 2) {
                attrHashMap.put("CreateMultiVol_EnaMirrored", new Boolean(false));
            } else {
                if (layout == 5 || layout == 4) {
                    attrHashMap.put("CreateMultiVol_EnaMirrored", new Boolean(false));
                    attrHashMap.put("CreateMultiVol_Mirrored", new Boolean(true));
                }
                else {
                    attrHashMap.put("CreateMultiVol_EnaMirrored", new Boolean(true));
                    attrHashMap.put("CreateMultiVol_Mirrored", new Boolean(false));
                }
            }
            attrHashMap.put("CreateMultiVol_Mirrors", new Integer(nFreeDisks));
        }
        // for Raid5, logging is obligatory
        if (layout == 1) {
            attrHashMap.put("CreateMultiVol_Logging", new Boolean(true));
            attrHashMap.put("CreateMultiVol_EnaLogging", new Boolean(true));
        } else {
            attrHashMap.put("CreateMultiVol_Logging", new Boolean(false));
            attrHashMap.put("CreateMultiVol_EnaLogging", new Boolean(false));
        }
        // Fast resync and zero initialization start unchecked but changeable; the no-layer option
        // starts unchecked and locked.
        attrHashMap.put("CreateMultiVol_FastResync", new Boolean(false));
        attrHashMap.put("CreateMultiVol_EnaFastResync", new Boolean(true));
        attrHashMap.put("CreateMultiVol_InitZero", new Boolean(false));
        attrHashMap.put("CreateMultiVol_EnaInitZero", new Boolean(true));
        attrHashMap.put("CreateMultiVol_NoLayer", new Boolean(false));
        attrHashMap.put("CreateMultiVol_EnaNoLayer", new Boolean(false));

        attrHashMap.put("VolumeLayout", new Integer(layout));
    }

    /**
     * Edit mode shows the edit-volume title as the description; create mode shows the new-volume
     * description.
     */
    public String getDescription() {
        if (selectedVol != null) {
            return VxVmSchemaHandler.resource.getText("MultiVolumeAttributesPage_EDITVOL_TITLE", environment.getCurrentLocaleID());
        } else {
            return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_DESCR", environment.getCurrentLocaleID());
        }
    }

    public String getPageId() {
        return PAGE_ID;
    }

    /**
     * Runs when the page is shown. It takes the session map and loads the stored attributes, or
     * builds a fresh map with concat defaults. That fresh map enters the session only at commit.
     */
    public void showing(HashMap sData) {
        sessionData = sData;
        int layout = 3;

        attrHashMap = (HashMap)sessionData.get("MultiVolumeAttributes");
        if (attrHashMap == null) {
            attrHashMap = new HashMap();
            setAttributesForLayout(layout);
        }

        // The stored layout overrides the concat default, so a return to this page keeps the
        // earlier choice.
        if(attrHashMap.get("VolumeLayout") != null) {
            layout = ((Integer)attrHashMap.get("VolumeLayout")).intValue();
        }

        selectedVol = (Volume)sessionData.get("SelectedVolume");
        // In edit mode the page switches to the volume's disk group, recomputes defaults for the
        // stored layout and records that layout as OldVolumeLayout.
        if (selectedVol != null) {
            dg = selectedVol.getDiskGroup();
            oldtype = selectedVol.getLayout();

            setAttributesForLayout(layout);
            attrHashMap.put("OldVolumeLayout", new Integer(layout));
        }
        volNamesList = (List)sessionData.get("VolumeNames");

        // Written again here so that VolumeLayout is present in every branch for toString and
        // setParameters.
        attrHashMap.put("VolumeLayout", new Integer(layout));
    }

    /**
     * Stores the attributes and the selected volume in the session data.
     */
    public int commit(String mbVal) {
        // The same map object is stored, so later pages share it. In edit mode OldVolumeLayout is
        // overwritten with the volume's layout as of now, which setParameters may have just
        // changed.
        sessionData.put("MultiVolumeAttributes", attrHashMap);
        if (selectedVol != null) {
            attrHashMap.put("OldVolumeLayout", new Integer(selectedVol.getLayout()));
            sessionData.put("SelectedVolume", selectedVol);
        }
        return 10;
    }


    /**
     *
     * @return the session data
     */
    public HashMap getSessionData() {
        return sessionData;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("NewVolAttributesPage_TITLE", environment.getCurrentLocaleID());
    }

    /**
     * Returns mask 4 for the Finish button in every mode and for Previous in edit mode, and mask 1
     * for anything else.
     */
    public long getButtonStatus(String buttonName) {
        long mask = 1L;
        if (buttonName.equals("FinishButton")) {
            mask = 4L;
        } else if (selectedVol != null && buttonName.equals("PreviousButton")) {
            mask = 4L;
        }
        return mask;
    }

    /**
     * The page id string doubles as the help key.
     */
    public String onHelp() {
        return "CreateMultiVolumeAttributesPage1";
    }

    // escapes text written into an HTML attribute value
    private static String escapeAttribute(String text) {
        if (text == null) {
            return text;
        }
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&':
                escaped.append("&amp;");
                break;
            case '<':
                escaped.append("&lt;");
                break;
            case '>':
                escaped.append("&gt;");
                break;
            case '"':
                escaped.append("&quot;");
                break;
            case '\'':
                escaped.append("&#39;");
                break;
            default:
                escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
