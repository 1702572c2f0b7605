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
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Wizard page for component-volume device visibility, its access mode and, when a file system is
 * present, the choice to mount it.
 */
public class CVSWAttributesPage extends HTMLWizardPage {
    public static String PAGE_ID = "CVSWAttributesPage";
    HashMap diskgroups;
    private VmDiskGroup val_diskgroup;
    private Vector val_volumes;
    private VmMisc val_misc;
    private CommonEnvironment environment;
    private boolean mountFS;
    private HashMap sessionData;
    private HashMap configData;
    private boolean fs_present;
    
    /**
     * * This method is called to allow the page to initialize itself to * the
     * defaults set by the user seletions or provided * through the configuration
     * HashMap. *
     */
    
    public void init(List contextObjs, List selections, HashMap configData,
            CommonEnvironment environment) {
        this.environment = environment;
        this.configData = configData;
        // The disk group comes from the "VM_CreateVolumeSet_DG" entry and is null when that entry
        // is absent. It decides whether the visibility checkbox is enabled.
        val_diskgroup = (VmDiskGroup) configData.get(
                "VM_CreateVolumeSet_DG");
        Debug.write(this,"Showing Attributes INIT : "+configData.toString());
    }

    /**
     * * This method is called when the wizard is about to show this page *
     * and receives the session data of this page. *
     */
    public void showing(HashMap pageSessionData) {
        sessionData = pageSessionData;
        try {
            // A missing or non-Boolean FsPresent entry is only logged, and fs_present keeps its
            // earlier value (false on the first show).
            fs_present = ((Boolean)configData.get("FsPresent")).booleanValue();
        } catch(Exception ex) {
            Debug.write(this,"Showing Attributes page Excpeiton :"+ex);
        }
        // Reset on every show because an unchecked checkbox is not posted. setParameters then
        // never sees mountFS and leaves it false.
        mountFS = false;
    }

    /**
     * * This method is called when the wizard's state is saved. (i.e. when pages
     * * moves between each other) It returns the value of the next * page to be
     * retrieved, depending on whether the file system is to be mounted. *
     */
    public int commit(String button) {

        // 12 continues with mounting, 11 without. The controller maps these results to the next
        // page.
        if (mountFS)
            return 12;
        else
            return 11;
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    /**
     * * Returns the title of page. *
     * 
     * @return String *
     */
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("CVSWAttrPage_TITLE",
                environment.getCurrentLocaleID());
    }

    /**
     * * Returns the description of the page. *
     * 
     * @return String *
     */
    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("CVSWAttrPage_DESCR",
                environment.getCurrentLocaleID());
    }

    /**
     * * This method is called to determine if a button should be enabled /
     * disabled. * It should return a bit mapped long indicating the status of
     * the button. *
     * 
     * @return long *
     */
    public long getButtonStatus(String buttonName) {
        if (buttonName.equals("FinishButton"))
            return 4;
        else
            return 1L;
    }

    /**
     * * This method reads the request parameters of the page into the
     * session data. *
     * 
     * @return void *
     */
    public void setParameters(Map request_params) {
        // Defaults to false because an unchecked checkbox sends no parameter. A checked box
        // without a value attribute posts "on", which is not "false", so it yields true.
        boolean dev_vis = false;
        String hidaccess = "";
        int fsresize = 0;
        int mirror_details = 0;
        Set keys = request_params.keySet();
        Iterator it_keys = keys.iterator();

        while (it_keys.hasNext()) {
            // retrieve keys and values
            String key = (String) it_keys.next();
            String[] value = (String[]) request_params.get(key);

            Debug.write(this, "KEY :" + key + "    \nVALUE:"
                    + value.toString());

            if (key.equals("deviceVisibility")) {
                if (value[0].equals("false"))
                    dev_vis = false;
                else
                    dev_vis = true;

            }
            // Normally a single space from the hidden field until a radio or checkAccessMode sets
            // read-only or read-write. It stays "" only if the field is not posted.
            if (key.equals("hiddenAccess")) {
                hidaccess = value[0];

            }
            if (key.equals("mountFS")) {
                if (value[0].equals("on"))
                    mountFS = true;
                else
                    mountFS = false;
                Debug.write(this, "*******mountFs" + mountFS);

            }

        }

        // sessionData is set in showing, so showing must run before setParameters.
        sessionData.put("DeviceVisibility",
                new Boolean(dev_vis));
        sessionData.put("AccessMode", hidaccess);
    }

    /**
     * * This method should write out the HTML that is displayed to the user.*
     * 
     * @return void
     */
    public void toString(JspWriter writer) throws IOException {
        Debug.write(this, "In toString of CVSWGroupSelectPage");
        String FSMOUNT = VxVmSchemaHandler.resource.getText("MountFS",
                environment.getCurrentLocaleID());

        writer.write("<table border='0' width='100%'>\r\n");
        writer.write("<tr><td height='6'>&nbsp;</td></tr>");

        // device visibility checkbox
        writer.write("<tr><td class='bodyText'>");
        // Device visibility can be chosen only when isPal holds for the disk group; otherwise the
        // box is rendered disabled.
        if (VxVmLibCommon.isPal(val_diskgroup))
            writer
                    .write("<input type='checkbox' name = 'deviceVisibility' onClick='checkAccessMode()'>"
                            + VxVmSchemaHandler.resource.getText(
                                    "CVSWAttrPage_DeviceVisibility",
                                    environment.getCurrentLocaleID())
                            + "</input>");
        else {
            // display disabled checkbox otherwise
            writer
                    .write("<input type='checkbox' name = 'deviceVisibility' disabled onClick='checkAccessMode()'>"
                            + VxVmSchemaHandler.resource.getText(
                                    "CVSWAttrPage_DeviceVisibility",
                                    environment.getCurrentLocaleID())
                            + "</input>");

        }
        writer.write("</td></tr>");
        writer.write("<tr><td height='12' class='bodyText'></td></tr>");

        writer.write("<tr><td class='bodyText'>");
        writer.write(VxVmSchemaHandler.resource.getText(
                "CVSWAttrPage_ComponentVolumeAccessMode", environment
                        .getCurrentLocaleID()));
        writer.write("</td></tr>");

        writer.write("<tr><td>&nbsp;</td></tr>");

        writer.write("<tr><td class='bodyText'>");
        // Both radios start disabled. checkAccessMode enables them when visibility is checked.
        writer
                .write("<input type='radio' id='RD' name='accessMode' disabled onclick='setRDAccess()'>"
                        + VxVmSchemaHandler.resource.getText(
                                "CVSWAttrPage_AccessModeRD", environment
                                        .getCurrentLocaleID()) + "</input>");
        writer.write("</td></tr>");
        writer.write("<tr><td>&nbsp;</td></tr>");

        writer.write("<tr><td class='bodyText'>");
        writer
                .write("<input type='radio' id='WR' name='accessMode' disabled onclick='setWRAccess()'>"
                        + VxVmSchemaHandler.resource.getText(
                                "CVSWAttrPage_AccessModeWR", environment
                                        .getCurrentLocaleID()) + "</input>");
        writer.write("</td></tr>");

        writer.write("<input type='hidden' name='hiddenAccess' value=' '>");
        writer.write("</table>\r\n");
        // Check for file system presence before FSMOUNT checkbox
        if (fs_present) {
        writer
                .write("<tr style='position:absolute; left:60px; top:340px;' class=bodyText><td colspan=2>"
                        + "<input type ='checkbox' name='mountFS'>"
                        + FSMOUNT
                        + "</input></td></tr>");
        }
        Debug.write(this, "Done with building html page");
        // JavaScript
        writer.write("<SCRIPT language=\"JavaScript\">");

        writer.write("function checkAccessMode() {");
        writer.write("if(document.forms[0].deviceVisibility.checked)");
        writer.write("{");
        // extracheck returns the negation of disabled, so this toggles the radio. A disabled radio
        // (true) becomes enabled (false).
        writer
                .write("	document.forms[0].RD.disabled=extracheck(document.forms[0].RD);");
        writer
                .write("	document.forms[0].WR.disabled=extracheck(document.forms[0].WR);");
        // Checking visibility preselects read-only so that AccessMode is never left blank.
        writer.write("	document.forms[0].RD.checked='true';");
        writer
                .write("	document.forms[0].hiddenAccess.value='read-only';");
        writer.write("}");
        writer.write("else");
        writer.write("{");
        // Unchecking disables both radios but leaves hiddenAccess as last set, so AccessMode still
        // posts that earlier mode.
        writer.write("	document.forms[0].RD.disabled='true';");
        writer.write("	document.forms[0].WR.disabled='true';");
        writer.write("}");
        writer.write("}");

        writer.write("function extracheck(obj)");
        writer.write("{");
        writer.write("	return !obj.disabled;");
        writer.write("}");

        writer.write("function setRDAccess()");
        writer.write("{");
        writer.write("	document.forms[0].hiddenAccess.value='read-only';");
        writer.write("}");

        writer.write("function setWRAccess()");
        writer.write("{");
        writer.write("	document.forms[0].hiddenAccess.value='read-write';");
        writer.write("}");

        writer.write("</SCRIPT>");
    }

    /**
     * * Returns the Page Id of the page. *
     * 
     * @return String *
     */
    public String getPageId() {
        Debug.write(this, "In getPageId");
        return PAGE_ID;
    }

    /**
     * The help key is the page id.
     */
    public String onHelp() {
        return "CVSWAttributesPage";
    };

    private final void initFields() {
        diskgroups = new HashMap();
        mountFS = false;
        fs_present = false;
    }

    public CVSWAttributesPage() {
        initFields();
    }
}// end CVSWAttributesPage
