/*
 * Renders a wizard page that lets the user pick a naming convention (default, seed-based or device
 * names) and edit one name per selected disk, then stores the choice and the names in the shared
 * session map. showing must run before toString, setParameters and commit, because all three read
 * sessionData. toString builds device_vector and device_map, and setParameters uses them to read
 * back the "disk_<i>" fields, so the page must be rendered before its input is parsed. Embedded
 * JavaScript fills the fields, and on Next it validates them against names already used in the
 * target disk group. commit picks the next page index from the OS type, the init and cannot-find
 * flags, and the create and organization settings.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * This class acts as a handler for Add Disk >Enter Disk Names> Widget of Add Disk Wizard.
 * It is used to interact with user for getting disk names.
 *
 */

public class ADWDiskNamesPage extends HTMLWizardPage {

    /**
     * getPageId returns this value.
     */
    public static String PAGE_ID = "ADWDiskNamesPage";

    /**
     * Numeric codes stored under VM_CreateDiskGroup_NAMEOPT; toString compares getNameOption's
     * result against them to decide which radio button is checked.
     */
    public static final int DEFAULT = 0;
    public static final int SEED    = 1;
    public static final int DEVICE  = 2;

    /**
     * These match the radio values written in toString, and setParameters maps the submitted value
     * back to the numeric codes above.
     */
    public static final String DEFAULT_STR = "default";
    public static final String SEED_STR    = "seed";
    public static final String DEVICE_STR  = "device";

    /**
     * init fills this, but toString works on a local of the same name that it reads fresh from the
     * session.
     */
    private Vector        val_disks; // Vector of VmDisk objects
    private VmDiskGroup   val_diskgroup;
    /**
     * Reassigned from the container each time commit or toString needs it.
     */
    private VmMisc        val_misc;
    private IContainer    container;
    private CommonEnvironment environment;
    /**
     * Set by showing and null before it; every put into it goes into the map the wizard passed in.
     */
    private HashMap       sessionData;
    /**
     * Maps a disk access name to its form field name "disk_<i>"; it is rebuilt on every toString
     * call.
     */
    private HashMap       device_map;
    /**
     * Holds the access names in the same order as the disk list, so entry i pairs with field
     * disk_i.
     */
    private Vector        device_vector;

    /**
     * Sets the initial state of the page.
     */
    public void init (List instance_ids, List state_ids, HashMap session_data, CommonEnvironment env) {
        Debug.write(this, "In init of ADWDiskNamesPage");
        val_disks =
            CreateDiskGroupWizardHandler.getDisks(session_data);
        val_diskgroup =
            CreateDiskGroupWizardHandler.getDiskGroup(session_data);
        environment = env;
    }

    /**
     * Decides which page follows this one.
     * Called when Next or Finish button of the wizard is pressed.
     */
    public int commit(String buttonID) {
        boolean val_init   = CreateDiskGroupWizardHandler.getInit(sessionData);
        boolean val_cannot_find_disk = CreateDiskGroupWizardHandler.getCannot(sessionData);

        // Stays 1 when there is no container, so with both flags false the result is still 6.
        int osType = 1;
        container  = CreateDiskGroupWizardHandler.getContainer(sessionData);

        if (container != null) {
            val_misc    = VxVmWebCommon.getVmMiscObject(container);
            osType      = VxVmLibCommon.getOSType(val_misc.getIData());
        }

        // Example: OS type 2, init false and cannot-find false returns 6 whatever button was
        // pressed. Types 6 and 3, or either flag true, fall through to the later checks.
        if ((osType != 6) && (osType != 3) &&
            (val_init == false) && (val_cannot_find_disk == false)) {

            return 6;
        }

        container  = CreateDiskGroupWizardHandler.getContainer(sessionData);
        if (container != null) {
            val_misc    = VxVmWebCommon.getVmMiscObject(container);

            // Returns 4 only when a container exists, showOrganization is true and a new group is
            // being created; every other case returns 3.
            if (CreateDiskGroupWizardHandler.showOrganization(sessionData, val_misc, environment) == true) {
                if (CreateDiskGroupWizardHandler.getCreate(sessionData) == true) {
                    return 4;
                }
            }
        }

        return 3;
    }


    /**
     * Sets the value of session where session is passed to the page every time the
     * page becomes visible.
     */
    public void showing(HashMap session_data) {
        sessionData = session_data;
    }

    
    public HashMap getSessionData(){
        return sessionData;
    }
    
    /**
     * This API returns the page tile.
     */
    public String getTitle () {
        return VxVmSchemaHandler.resource.getText("ADWDiskNamesPage_TITLE", environment.getCurrentLocaleID());
    }


    /**
     * This API returns the page description.
     */
    public String getDescription () {
        return VxVmSchemaHandler.resource.getText("ADWDiskNamesPage_DESCR", environment.getCurrentLocaleID());
    }


    /**
     * This API controls the state of the finish button.
     */
    public long getButtonStatus (String buttonID) {
        // Only the exact id "FinishButton" gets 4; every other id gets 1.
        if (buttonID.equals("FinishButton")) {
            return 4;
        } else {
            return 1L;
        }
    }


    /**
     * This API sets the paramters that are entered by the user.
     */
    public void setParameters(Map inputs) {
        Debug.write(this, "In setParameters of ADWDiskNamesPage");

        // Names are collected in device_vector order, so index i of VM_CreateDiskGroup_NAMES
        // belongs to disk i.
        Vector vec = new Vector();
        String name_opt = DEFAULT_STR;
        String seed     = SEED_STR;

        //get diskname fields - exhaust list of devices and get the value
        //of each field thru the device map.
        for (int i =0; i<device_vector.size(); i++) {
            // Requires that toString has already built device_vector and device_map, and that
            // every disk_<i> field is present in inputs.
            String inp_name = (String) device_map.get((String) device_vector.get(i));

            String[] values =  (String[]) inputs.get(inp_name);
            vec.add(values[0]);
        }

        //go thru the loop of inputs and store the values of naming convention
        //and the seed value of name opt.
        for(Iterator i = inputs.keySet().iterator(); i.hasNext();) {
            String inp_name = (String) i.next();
            String values[] =  (String[]) inputs.get(inp_name);

            // Disk name fields were read in the first loop, so only the radio and seed inputs
            // matter here.
            if( inp_name.startsWith("disk_"))  continue;

            // If rdnConv is never submitted, name_opt keeps DEFAULT_STR and the default code is
            // stored.
            if (inp_name.equals("rdnConv"))
                name_opt = values[0];

            if (inp_name.equals("txtSeed"))
                seed = values[0];
        }

        //set name opt and seed  values in session data.
        if (name_opt.equals(DEFAULT_STR)) {
            // Example: rdnConv="seed" and txtSeed="data" stores code 1 and seed "data". The seed
            // is stored only for SEED, and any value other than "default" or "seed" maps to
            // DEVICE.
            sessionData.put("VM_CreateDiskGroup_NAMEOPT",new Integer(DEFAULT));
        } else if (name_opt.equals(SEED_STR)) {
            sessionData.put("VM_CreateDiskGroup_NAMEOPT", new Integer(SEED));
            sessionData.put("VM_CreateDiskGroup_SEED", seed);
        } else {
            sessionData.put("VM_CreateDiskGroup_NAMEOPT", new Integer(DEVICE));
        }

        //set disknames in session data
        sessionData.put("VM_CreateDiskGroup_NAMES", vec);
    }

    /**
     * This API outputs the html code for the presentation window
     * of the page.
     */

    public void toString(JspWriter o) throws IOException {
        Debug.write(this, "In toString of ADWDiskNamesPage");

        o.write("<table border='0'>\r\n");
        o.write("<tr><td height='22'>&nbsp;</td></tr>");

        o.write("<tr><td colspan='2' class='bodyTextBold'>");
        o.write(VxVmSchemaHandler.resource.getText("ADWDiskNamesPage_CONVENTION", environment.getCurrentLocaleID()));
        o.write("</td></tr>");

        // Reads the previous choice and names from the session so that going back to this page
        // restores them.
        int name_opt = CreateDiskGroupWizardHandler.getNameOption(sessionData);
        Vector val_disks  = CreateDiskGroupWizardHandler.getDisks(sessionData);
        Vector val_names  = CreateDiskGroupWizardHandler.getNames(sessionData);
        String val_dgname = CreateDiskGroupWizardHandler.getDGName(sessionData);

        boolean val_create = CreateDiskGroupWizardHandler.getCreate(sessionData);

        //default naming convention
        o.write("<tr><td colspan='2' class='bodyText'><input type='radio' name='rdnConv' value='default' onClick='defaultName()'");
        if(name_opt == DEFAULT)  o.write(" checked");
        o.write(">");
        o.write(VxVmSchemaHandler.resource.getText("ADWDiskNamesPage_DEFAULT", environment.getCurrentLocaleID()));
        o.write("</td></tr>");

        //seed naming convention
        o.write("<tr><td colspan='2' class='bodyText'><input type='radio' name='rdnConv' value='seed' onClick='seedName()'");
        if(name_opt == SEED) o.write(" checked");
        o.write(">");
        o.write(VxVmSchemaHandler.resource.getText("ADWDiskNamesPage_SEED", environment.getCurrentLocaleID()));
        // The seed box is always rendered with the literal value 'seed'; a stored seed is not put
        // back.
        o.write("<input type='text' name='txtSeed' onKeyUp='updateSeed()' value='seed'>");
        o.write("</td></tr>");

        //device naming convention
        o.write("<tr><td colspan='2' class='bodyText'><input type='radio' name='rdnConv' value='device' onClick='deviceName()'");
        if(name_opt == DEVICE)  o.write(" checked");
        o.write(">");
        o.write(VxVmSchemaHandler.resource.getText("ADWDiskNamesPage_DEVICE", environment.getCurrentLocaleID()));
        o.write("</td></tr>");

        o.write("<table width=360 border=0 cellspacing=0 cellpadding=0 height=160>\r\n");
        o.write("<tr>\n");
        // Row '1' Ends
        //***********************

        //***********************
        //  2nd row.
        // column -1
        o.write("<td valign=top>");
        // The heading and the scrolling name list sit in absolutely positioned layers at fixed
        // pixel offsets.
        o.write("<div id=Layer0 style='position:absolute; left:85px; top:215px;  width:230px;'>");
        o.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");
        o.write("<td align=left valign=top class=bodyTextBold>");
        o.write(VxVmSchemaHandler.resource.getText("ADWDiskNamesPage_DISK_NAMES", environment.getCurrentLocaleID())
                + "</table></div>\n</td>\n</tr>\n");


        o.write("<tr>\n<td valign=top>\n");

        o.write("<div id=Layer1 style='position:absolute; left:85px; top:235px; width:322px; height:120px; z-index:1; overflow: scroll;'>\n");
        o.write("<table width='100%' border=0 cellspacing=0 cellpadding=2 class=leftPane><tbody>");

        //**********************************************
        // set the values of device map and device vector

        device_vector = new Vector();
        device_map    = new HashMap();
 
        // Field names follow the list index, giving "disk_0", "disk_1" and so on. If two disks
        // share an access name, the later index wins in device_map, and setParameters then reads
        // that field for both.
        for (int i = 0; i<val_disks.size(); i++) {
            VmDisk disk = (VmDisk) val_disks.elementAt(i);
            disk.getName();
            String fieldName = new StringBuffer("disk_").append(i).toString();

            String danname = disk.getDaname();


            device_map.put(danname, fieldName);

            device_vector.add(i, danname);
        }

   
        // Holds JavaScript references such as document.forms[0].disk_0, in disk order; it becomes
        // the device_fields array.
        Vector device_fields = new Vector();
        Debug.write(this, new StringBuffer("In ADWDiskNamesPage, selected disks:").append(val_disks).toString());
        //*********************************************
        for (int i = 0; i < val_disks.size(); i++){
            String danname = ((VmDisk) val_disks.elementAt(i)).getDaname();
            String fieldName = new StringBuffer("disk_").append(i).toString();

            o.write("<tr>");
            // Access names and saved names go through escapeHtml because they are written into
            // element text and quoted attributes.
            o.write(new StringBuffer("<td colspan='2' class='bodyText'>").append(escapeHtml(danname)).append(": ").toString());
            o.write(new StringBuffer("<input type='text' name='").append(fieldName).append('\'').toString());
            // Saved names fill the fields only when their count equals the disk count. Example: 3
            // disks and 2 saved names leaves the fields blank, and defaultName then fills them at
            // load.
            if (val_names.size() == val_disks.size()) {
                o.write(new StringBuffer("value='").append(escapeHtml(val_names.elementAt(i).toString())).append('\'').toString());
            }

            String curr_object_js =new StringBuffer("document.forms[0].").append(fieldName).toString();
            device_fields.add(curr_object_js);

            o.write(">");
            o.write("</td></tr>");
            o.write("<tr><td height='1' colspan='3' class='operationSelect'>");
            o.write("</td></tr>");
        }

        // end table
        o.write("</table></div></td>");
       

        o.write("</tr>");
        o.write("</table>\r\n");
        o.write("<SCRIPT language=\"JavaScript\">");
        o.write("var checkName_ERR_EMPTY_MSG = \"");
        // Each message is written inside a double-quoted JavaScript string literal.
        o.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EMPTY_MSG",
											   1, true));
        o.write("\";");

        o.write("var checkName_ERR_LENGTH_MSG = \"");
        o.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_LENGTH_MSG",
											   1, true));
        o.write("\";");

        o.write("var checkName_ERR_NON_ASCII_MSG = \"");
        o.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG",
											   1, true));
        o.write("\";");

        o.write("var checkName_ERR_EXISTS_MSG = \"");
        o.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG",
											   1, true));
        o.write("\";");

        o.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
        o.write(vrts.web.javascript.JSUtility.getScript(
            "/vrts/web/javascript/name_check.jsc"
        ));

        o.write("</SCRIPT>");

        o.write( "<SCRIPT language=\"JavaScript\">" );
        // devices and device_fields share index order, so the script functions can pair devices[i]
        // with device_fields[i].
        o.write( vrts.web.javascript.JSUtility.createJSArray( "devices",
            getDanames( val_disks ), true ) );
        // Append the references to the disk name fields
        // as an array on the page

        o.write( vrts.web.javascript.JSUtility.createJSArray ( "device_fields",
                 device_fields, false ) );

        // names already used in an existing disk group
        Vector disk_names = new Vector();
        // Only when adding to an existing group are the names of its current disks collected, so
        // generated names avoid them and checkNext rejects them. For a new group the array stays
        // empty.
        if (!val_create) {
            container  = CreateDiskGroupWizardHandler.getContainer(sessionData);
            if (container != null) {
                val_misc    = VxVmWebCommon.getVmMiscObject(container);

                Vector disks  = VmObjectFactory.getDisks(val_misc.getIData(), val_dgname);
                disk_names = new Vector();
                if (disks != null) {
                    for (int i = 0; i<disks.size();i++) {
                        disk_names.add(((VmDisk)disks.elementAt(i)).getDmname());
                    }
                }
            }
        }

        o.write(vrts.web.javascript.JSUtility.createJSArray ("disk_names",
                disk_names, true));

        // gen_num is shared by every getNextName call and keeps rising through a single fill pass.
        o.write("var gen_num = 0;");
        // escapeJs keeps the group name from ending the string literal or the script block.
        o.write(new StringBuffer("var dgname = \"").append(escapeJs(val_dgname)).append("\";").toString());

        // Fills the fields at page load only when the saved names do not match the selected disks.
        // The call can precede the
        // function declarations because JavaScript hoists them within this script block.
        if (val_names == null || val_names.size() != val_disks.size()) {
            o.write("defaultName();");
        }

        //functions.
        o.write("function updateSeed() {");
        // Typing a seed selects the second radio button (seed) and regenerates all names at once.
        o.write("\tdocument.forms[0].rdnConv[1].checked = \"true\";");
        o.write("\tseedName();");
        o.write("}");

        o.write("function defaultName() {");
            // Example: dgname "dg" with three disks gives dg01, dg02 and dg03.
            o.write("\tgen_num = 0;");
            o.write("\tfor(var i=0; i<devices.length; i++) {");
            o.write("\t\tdevice_fields[i].value = getNextName(dgname, i+1);");
            o.write("\t}");
        o.write("}");

        o.write("function deviceName() {");
            o.write("\tfor(var i=0; i<devices.length; i++) {");
            // Copies each disk's access name into its field unchanged.
            o.write("\t\tdevice_fields[i].value = devices[i];");
            o.write("\t}");
        o.write("}");

        o.write("function seedName() {");
            o.write("\tgen_num = 0;");
            o.write("\tfor(var i=0; i<devices.length; i++) {");
            o.write("\t\tdevice_fields[i].value = getNextName(document.forms[0].txtSeed.value, i+1 );");
            o.write("\t}");
        o.write("}");

        o.write("function getNextName(base, num) {");
            // Raising num to gen_num stops a later disk from reusing a number that was skipped
            // after a collision. Example: disk_names ["dg01"] and base "dg": the first disk tries
            // dg01, collides and gets dg02 with gen_num 3; the second disk starts at 2, is raised
            // to 3 and gets dg03.
            o.write("\tif (num < gen_num) {") ;
            o.write("\t\tnum = gen_num;") ;
            o.write("\t}") ;
            o.write("\tprefix = \"\";");
            // Numbers below 10 get a leading zero, so 7 becomes "07" and 12 stays "12".
            o.write("\tif (num < 10) {");
            o.write("\t\tprefix = \"0\";");
            o.write("\t}");
            o.write("\tname = base+prefix+num;");
            o.write("\tfor (var i=0; i<disk_names.length; i++) {");
            o.write("\t\tif ( name == disk_names[i] ) {");
            o.write("\t\t\treturn getNextName(base, num+1);");
            o.write("\t\t}");
            o.write("\t}");
            o.write("\tgen_num = num+1;");
            o.write("\treturn name;");
        o.write("}");

        o.write("</SCRIPT>");

        Debug.write(this, "Done with building html page");
    }

    /**
     * Returns null for null input; otherwise it replaces the five HTML-special characters with
     * entities, so "a<b" becomes "a&lt;b".
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
                || c == '\u2028' || c == '\u2029') {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int k = hex.length(); k < 4; k++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns an empty vector for null input; otherwise it keeps the order of the disks.
     */
    private final Vector getDanames( Vector disks ) {
        Vector vector = new Vector();
        if( disks == null ) {
            return vector;
        }
        for( int i=0; i<disks.size(); i++ ) {
            VmDisk disk = (VmDisk) disks.elementAt(i);
            String daname = disk.getDaname();
            vector.add(daname);
        }
        return vector;
    }

    /**
     * The wizard calls this handler on Next; getScriptForOnNext defines it.
     */
    public String getFunctionSignatureForOnNext() {
        return "checkNext()";
    }

    /**
     * checkNext stops at the first field whose checkName result is positive, shows the error for
     * that code and returns false so the page does not advance. It returns true when every field
     * passes or there are no devices.
     */
    public String getScriptForOnNext() {
        StringBuffer script = new StringBuffer();

        script.append("function checkNext() {");
            script.append("\tfor(var i=0; i<devices.length; i++) {");
            script.append("\t\tname = device_fields[i].value;");
            script.append("\t\tret = checkName(name, true, 31, true, true, disk_names);");
            script.append("\t\tif (ret > 0) {");
            script.append("\t\t\tshowErrorForCode(ret);");
            script.append("\t\t\treturn false;");
            script.append("\t\t}");
            script.append("\t}");
            script.append("\treturn true;");
        script.append("}");

        return script.toString();
    }

    public String getPageId() {
        Debug.write(this, "In getPageId");
        return PAGE_ID;
    }


    
    /**
     * The help key is the same string as PAGE_ID.
     */
    public String onHelp() {
        return "ADWDiskNamesPage";
    }

}
