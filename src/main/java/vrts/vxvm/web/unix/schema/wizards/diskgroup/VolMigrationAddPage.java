package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/*

 In this page, User selects Volume and Storage Pool to add the Volume to
 Storage Pool

 * Select Volume From the Dropdown
 * Select the Storage Pool to Which we want to add this Volume

 */

public class VolMigrationAddPage extends HTMLWizardPage {
    // We'll use this string to identify this Page
    public static String PAGE_ID = "VolMigrationAddPage";

    // Objects passed to init method
    private HashMap configData;
    private HashMap sessionData;
    private VmDiskGroup dg;

    /**
     * Maps a volume name to a Vector of [volume name, storage pool, hashKey]. This is what
     * commit() stores under MIGRATION_DATA.
     */
    private Hashtable mainHash;
    /**
     * Maps a volume name to its VmVolume. It is filled by toString() and read by setParameters().
     */
    private Hashtable volHash;

    // Miscellaneous objects
    private CommonEnvironment environment;

    /**
     * init(): initializes the Wizard data
     * @param: data passed by the page in pageContext of the jsp
     * @return: none
     */
    public void init(List contexts, List uiObjects, HashMap configData,
        CommonEnvironment environment) {
        Debug.write(this, "Init VolMigrationAddPage");
        this.environment = environment;
        this.configData = configData;

        // Get Disk Group
        dg = (VmDiskGroup) configData.get("DISKGROUP");
    }

    /**
     * setParameters(): reads the selected volume and storage pool
     * @param: page data
     * @return: none
     */
    public void setParameters(Map pageData) {

        Debug.write(this, "In SetParameters of VolMigrationAddPage");
        String[] result = null;
        String key = null;
        String volName = "";
        String sp = "";

        // Only the first value of cbVol and cbSP is used. A missing field leaves the name as an
        // empty string.
        for (Iterator e = pageData.keySet().iterator(); e.hasNext();) {
            key = (String) e.next();
            result = (String[]) pageData.get(key);
            if (key.equals("cbVol")) {
                volName = result[0];
            }
            if (key.equals("cbSP")) {
                sp = result[0];
            }
        }

        // mainHash comes from the session in showing() and may be null there. Entries from earlier
        // submits are kept and added to.
        if (mainHash == null) {
            mainHash = new Hashtable();
        }

        // Volume --> Storage Pool Map
        String hashKey = (new StringBuffer()).append(volName).append(sp)
            .toString();

        // Get the Disks used by this Volume
        Vector disks = ((VmVolume) volHash.get(volName)).getDisksForVolume();
        Vector volume = null;
        VmVolume vol = null;
        VmDisk disk = null;

        // Add all the volumes on these disks to the storage pool
        for (int i = 0; i < disks.size(); i++) {
            disk = (VmDisk) disks.get(i);

            volume = disk.getVolumesOnDisk();
            for (int j = 0; j < volume.size(); j++) {
                // Get the Volume
                vol = (VmVolume) volume.get(j);

                // Donot Add dcos to Volume
                if (!vol.isdco()) {
                    // Create the Key
                    String vn = vol.getName();

                    // Each entry also carries the hashKey of the volume the user actually picked,
                    // not of the volume it was found through.
                    Vector mainVect = new Vector();
                    mainVect.add(vn);
                    mainVect.add(sp);
                    mainVect.add(hashKey);
                    mainHash.put(vn, mainVect);
                }
            }
        }
    }// end setParameters

    /**
     * toString(JspWriter out):
     * prints the HTML String for the wizard page
     */
    public void toString(JspWriter out) throws IOException {

        Debug.write(this, "in: toString... ");
        // Get the All Available Volumes
        Vector volumes = VolMigrationWizardHandler.getVolumes(configData);
        String s1 = null;
        // Get the All Available Storage Pools 
        Vector sp = dg.getStoragePools();

        // Build the HTML String
        out.write("<table border='0' width='100%'>\r\n");
        out.write("<tr class='bodyText'>\r\n");
        out.write((new StringBuffer("<td>"))
            .append(VxVmSchemaHandler.resource.getText("DG_VOL_MIG_VOL"))
            .append("</td>").toString());
        out.write("<td><select name=cbVol>");
        VmVolume vol = null;
        for (int i = 0; i < volumes.size(); i++) {
            vol = (VmVolume) volumes.get(i);
            out.write("<option>");
            out.write(vol.getName());
            out.write("</option>");
            // Records every listed volume so setParameters() can turn the submitted name back into
            // a VmVolume.
            volHash.put(vol.getName(), vol);
        }
        out.write("</select>");
        out.write("</td></tr>");
        out.write("<tr class='bodyText'>\r\n");

        out.write((new StringBuffer("<td>"))
            .append(VxVmSchemaHandler.resource.getText("DG_VOL_MIG_SP"))
            .append("</td>").toString());
        out.write("<td><select name=cbSP>");
        for (int i = 0; i < sp.size(); i++) {
            out.write("<option>");
            out.write(sp.get(i).toString());
            out.write("</option>");
        }
        out.write("</select>");
        out.write("</td></tr>");

        out.write("</table>\r\n");
        Debug.write(this, "Done: toString... ");
    }// end toString

    /**
     * getDescription(): builds the text description for the page
     * @param: none
     * @return: the text description to be displayed on the page
     */
    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("DG_VOL_MIG_ADD_DESC",
            environment.getCurrentLocaleID());
    }

    /**
     * commit(): commits the data to the session
     * @param: key
     * @return: 0
     */
    public int commit(String key) {
        // This stores whatever mainHash holds, including null if nothing was loaded or selected.
        // It always returns 0.
        sessionData.put("MIGRATION_DATA", mainHash);
        return 0;
    }

    /**
     * showing(): called after the page is loaded
     * @param: sessionData passed to it
     * @return: none
     */
    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
        // Reloading from the session keeps mappings made on earlier visits to this page.
        mainHash = VolMigrationWizardHandler.getMigrationData(sessionData);
    }

    /**
     * getSessionData(): returns the sessionData
     * @param: none
     * @return: sessionData
     */
    public HashMap getSessionData() {
        return sessionData;
    }

    /**
     * getTitle(): returns the title of the page
     * @param: none
     * @return: the title for the wizard page
     */

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("DG_VOL_MIG_ADD_TITLE",
            environment.getCurrentLocaleID());
    }

    /**
     * getButtonStatus(String btntype): returns the status of the button
     * disabled or enabled - {Cancel, FinishButton, PreviousButton, HelpButton}
     * @param: btn type
     * @return: the status of the button
     */
    public long getButtonStatus(String btnType) {

        if (btnType.equals("FinishButton")) {
            // Finish and Previous share the value 0x00000004. Every other button gets 1.
            return 0x00000004;
        } else if (btnType.equals("PreviousButton")) {
            return 0x00000004;
        }
        return 1L;
    }// end getButtonStatus()

    /**
     * getFunctionSignatureForOnNext(): returns onNext signature
     * to be used for the clientside javascript validation for the Next button
     * @param: none
     * @return: onNext signature
     */
    public String getFunctionSignatureForOnNext() {
        return "checkNext()";
    }

    /**
     * getScriptForOnNext(): returns onNext javascript code
     * to be used for the clientside javascript validation for the Next button
     * @param: none
     * @return: onNext javascript code
     */
    public String getScriptForOnNext() {

        StringBuffer retVal = new StringBuffer();

        retVal.append("var warning = \"");
        retVal
            .append(VxVmSchemaHandler.resource.getText(
                "DG_VOL_MIG_WARNING1", environment.getCurrentLocaleID()));
        retVal.append("\";");

        // checkNext() only shows the warning and returns no value.
        retVal.append("function checkNext() {");
        retVal.append("\talert(warning);");
        retVal.append("}");

        return retVal.toString();
    }// end getScriptForOnNext()

    /**
     * onHelp(): returns onHelp signature
     * @param: none
     * @return: String
     */
    public String onHelp() {
        return "VolMigrationAddPage";
    }

    /**
     * The class constructor calls this method
     * to instantiate the data members variables of
     * the object
     */
    private final void initFields() {
        mainHash = null;
        volHash = new Hashtable();
    }

    /**
     * The class constructor
     */
    public VolMigrationAddPage() {
        initFields();
    }

}
