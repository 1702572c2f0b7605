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
* First page of the Stop Volume wizard
* Basically asks for the name of the volume (for a volume set)
* and the "force-stop" flag.
**/
public class StopVolumeWizPage1 extends HTMLWizardPage {
public static String PAGE_ID = "StopVolumeWizPage1";
private CommonEnvironment environment;
private HashMap sessionData;                //The session data
private HashMap confData;
private boolean force;                      //Holds whether force-stop is selected or not
private boolean isVset;
private HashMap volumes;

public void init(List context, List selectedData, HashMap wizardData, CommonEnvironment e)  {
    Debug.write( this, "In init of StopVolumeWizPage1");
    confData = wizardData;
    environment = e;  //Assign environment
    // The handler sets IS_VSET whenever it adds this page. Unboxing a missing key throws
    // NullPointerException.
    isVset = (Boolean)confData.get(StopVolumeWizardHandler.IS_VSET);
} //end init

public int commit(String pageId) {

    return 0;
} //end commit

public void showing(HashMap sessionData) {
    // setParameters writes into this map, so showing must come first.
    this.sessionData = sessionData;
} //end showing

public HashMap getSessionData() {
    return sessionData;
} //end getSessionData

public String getTitle() {
    return (VxVmSchemaHandler.resource.getText("StopVolumeWiz_Title",environment.getCurrentLocaleID()));
} //end getTitle

public String getDescription() {
    return (VxVmSchemaHandler.resource.getText("StopVolumeWiz_Desc",environment.getCurrentLocaleID()));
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
    Debug.write( this, "In setParameters of StopVolumeWizPage1");
    try {
        String[] val = null;
        String name = null;
        String volName = null;
        Iterator it = null;
        // Cleared on each submit, so unchecking the box takes effect.
        force = false;

        Set set = params.keySet();
        it = set.iterator();
        while ( it.hasNext()) {
            name = (String) it.next();
            val = (String[])params.get(name);

            // Browsers send a checkbox only when checked, so the key's presence alone means force;
            // the value is ignored.
            if ( name.equals("chkForce")) {
                force = true;
            } //end if force
            if (name.equals("cbVSET")) {
                volName = val[0];
            } //end if vol

        } //end while
        // Relies on volumes built by toString, so the page must have been rendered. A missing
        // cbVSET leaves volName null, and null is stored under VOLUME.
        if (isVset) {
            VmVolume sel = (VmVolume) volumes.get(volName);
            sessionData.put(StopVolumeWizardHandler.VOLUME, sel);
        } //end if vset
        sessionData.put(StopVolumeWizardHandler.FORCE, new Boolean(force));
    } catch (NumberFormatException nfe) {
        Debug.write( this, nfe);
    } //end catch formatexception
    return;
} //end setParameters

public void toString(JspWriter out) throws IOException {
    Debug.write( this, "In toString of StopVolumeWizPage1");
    // Volume selection (volume sets only), then the force checkbox, unchecked by default
    String dSelected = "";
    out.write("<table border='0' width='90%'>\r\n");
    out.write("<tr></tr>\r\n");

    String fet = VxVmSchemaHandler.resource.getText("StopVolumeWiz_Force",environment.getCurrentLocaleID());

    String volTxt = VxVmSchemaHandler.resource.getText("StopVolumeWiz_SelVol",environment.getCurrentLocaleID());
    VmVolume vol = null;
    String volName = "";
    if (isVset) {
        // A fresh map on each render keeps the lookup in step with the options last shown.
        volumes = new HashMap();
        VmVolumeSet vset = (VmVolumeSet)confData.get(StopVolumeWizardHandler.VOLUME_SET);
        Vector vec = (Vector)confData.get(StopVolumeWizardHandler.VALID_VOLUMES);
        out.write("<tr><td colspan='2' class='bodyText'>");
        out.write(volTxt);
        out.write("<select name='cbVSET'>");
        // Sorts the config data's Vector in place, changing its stored order. The elements must be
        // comparable with each other.
        Collections.sort(vec);

        for (int i =0; i<vec.size();i++) {
            vol = (VmVolume)vec.elementAt(i);
            volName = vol.getName();
            volumes.put(volName, vol);
            // Without a value attribute the browser submits the option text, the volume name that
            // keys volumes.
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

public StopVolumeWizPage1() {

    initFields();
}//end default constructor
} //end StopVolumeWizPage1.java
