package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.Collections;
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
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
* First page of the Start Volume wizard
* Basically asks for the name of the volume (for a volume set)
* and the "force-start" flag.
**/
public class StartVolumeWizPage1 extends HTMLWizardPage {
public static String PAGE_ID = "StartVolumeWizPage1";
private CommonEnvironment environment;
private HashMap sessionData;                //The session data
private HashMap confData;
private boolean force;                      //Holds whether force-start is selected or not
private boolean isVset;
private HashMap volumes;

public void init(List context, List selectedData, HashMap wizardData, CommonEnvironment e)  {
    Debug.write( this, "In init of StartVolumeWizPage1");
    confData = wizardData;
    environment = e;  //Assign environment
    // The handler sets IS_VSET whenever it adds this page, and the unboxing here needs that key;
    // without it this line throws NullPointerException.
    isVset = (Boolean)confData.get(StartVolumeWizardHandler.IS_VSET);
} //end init

public int commit(String pageId) {

    return 0;
} //end commit

public void showing(HashMap sessionData) {
    // setParameters writes into this map, so showing must run before it.
    this.sessionData = sessionData;
} //end showing

public HashMap getSessionData() {
    return sessionData;
} //end getSessionData

public String getTitle() {
    return (VxVmSchemaHandler.resource.getText("StartVolumeWiz_Title",environment.getCurrentLocaleID()));
} //end getTitle

public String getDescription() {
    return (VxVmSchemaHandler.resource.getText("StartVolumeWiz_Desc",environment.getCurrentLocaleID()));
} //end getDescription

public long getButtonStatus(String buttonId) {

    if (buttonId.equals("FinishButton")) {
        return 1L;
    } //end if Finish

    if (buttonId.equals("CancelButton")) {

        return 1L;
    } //end if Cancel

    if (buttonId.equals("HelpButton")) {

        return 1L;
    } //end if Help
    else { //All other buttons

          return 4;
    } //end else
} //end getButtonStatus


public void setParameters(Map params) {
    Debug.write( this, "In setParameters of StartVolumeWizPage1");
    try {
        String[] val = null;
        String name = null;
        String volName = null;
        Iterator it = null;
        // Reset on every submit, so an unchecked box clears a value set by an earlier submit.
        force = false;

        Set set = params.keySet();
        it = set.iterator();
        while ( it.hasNext()) {
            name = (String) it.next();
            val = (String[])params.get(name);

            // A browser sends a checkbox only when it is checked, so the key being present means
            // force; its value is never read.
            if ( name.equals("chkForce")) {
                force = true;
            } //end if force
            if (name.equals("cbVSET")) {
                volName = val[0];
            } //end if vol

        } //end while
        // volumes is filled by toString, so the page must have been rendered first. If cbVSET is
        // missing, volName stays null and null is stored under VOLUME.
        if (isVset) {
            VmVolume sel = (VmVolume) volumes.get(volName);
            sessionData.put(StartVolumeWizardHandler.VOLUME, sel);
        } //end if vset
        sessionData.put(StartVolumeWizardHandler.FORCE, new Boolean(force));
    } catch (NumberFormatException nfe) {
        Debug.write( this, nfe);
    } //end catch formatexception
    return;
} //end setParameters

public void toString(JspWriter out) throws IOException {
    Debug.write( this, "In toString of StartVolumeWizPage1");
    // Volume selection (volume sets only), then the force checkbox, unchecked by default
    String dSelected = "";
    out.write("<table border='0' width='90%'>\r\n");
    out.write("<tr></tr>\r\n");

    String fet = VxVmSchemaHandler.resource.getText("StartVolumeWiz_Force",environment.getCurrentLocaleID());

    String volTxt = VxVmSchemaHandler.resource.getText("StartVolumeWiz_SelVol",environment.getCurrentLocaleID());
    VmVolume vol = null;
    String volName = "";
    if (isVset) {
        // Rebuilt on each render, so the lookup in setParameters matches the options last shown.
        volumes = new HashMap();
        VmVolumeSet vset = (VmVolumeSet)confData.get(StartVolumeWizardHandler.VOLUME_SET);
        Vector vec = (Vector)confData.get(StartVolumeWizardHandler.VALID_VOLUMES);
        out.write("<tr><td colspan='2' class='bodyText'>");
        out.write(volTxt);
        out.write("<select name='cbVSET'>");
        // Sorts the Vector held in the config data in place, so its order there changes too. The
        // elements must be comparable with each other.
        Collections.sort(vec);

        for (int i =0; i<vec.size();i++) {
            vol = (VmVolume)vec.elementAt(i);
            volName = vol.getName();
            volumes.put(volName, vol);
            // The option has no value attribute, so the browser submits its text, which is the
            // volume name used as the key in volumes.
            out.write("<option>" + volName);
        } //end for
        out.write("</select>");
        out.write("</td></tr>");
    } //end volset if

    out.write("<tr>");
    out.write("<td height='22'>&nbsp;</td>");
    out.write("</tr>");

    out.write("<tr><td colspan='2' class='bodyText'>");
    out.write("<input type='checkbox' id ='chkForce' name='chkForce' " + dSelected + '>'+ fet);
    out.write("</td></tr>");
    out.write("</table>");

    Debug.write(this, "Done with building html page");
} //end toString

public String getPageId() {
    Debug.write( this, "In getPageId");
    return PAGE_ID;
} //end getPageId

public String onHelp() {

    return "";
} //end onHelp

private final void initFields() {
        force = false;
        isVset = false;
        volumes = null;
} //end initFields

public StartVolumeWizPage1() {

    initFields();
}//end default constructor
} //end StartVolumeWizPage1.java
