/*
 * Renders a drop-down of the volumes in the set found under the session key "VOLUME_SET", sorted,
 * with the volume already in the session preselected. On submit, it stores the chosen VmVolume
 * under "VOLUME". showing must run first to set sessionData. toString fills the name-to-volume map
 * that setParameters reads, so it must run before setParameters.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class MoveVolumeSelectionPage extends HTMLWizardPage {

    public static String PAGE_ID = "MoveVolumeSelectionPage";
    private CommonEnvironment environment;
    private HashMap sessionData;
    private VmVolumeSet volSet;
    private HashMap volumes;

    public void init(List context, List selected, HashMap session, CommonEnvironment env) {
	Debug.write(this, "In init of MoveVolumeSelectionPage");
        // Without this entry volSet keeps its earlier value, and toString needs it to be non-null.
        if(session.get("VOLUME_SET") != null)
            volSet = (VmVolumeSet)session.get("VOLUME_SET");
	environment = env;
    }

    public int commit(String action) {
	return 0;
    } 

    public void showing(HashMap session){
        this.sessionData = session;
    }

    public HashMap getSessionData() {
	    return sessionData;
    }

    public String getTitle() {
	    return VxVmSchemaHandler.resource.getText("MoveVolSelection_TITLE", environment.getCurrentLocaleID());
    }

    public String getDescription() {
	    return VxVmSchemaHandler.resource.getText("MoveVolSelection_DESCR", environment.getCurrentLocaleID());
    }

    /**
     * Finish and Previous get code 4; every other button gets 1.
     */
    public long getButtonStatus(String button) {
        if(button.equals("FinishButton"))
	        return 4;
        else if(button.equals("PreviousButton"))
	        return 4;
        else
	        return 1L;
    }

    public void setParameters(Map params) {
        Debug.write(this, "In setParameters of MoveVolumeSelectionPage");
	VmVolume selvol = null;
	String key;
	String[] values;
	String volname = "";

	Iterator it = params.keySet().iterator();

	// Only the first value of the cmbName parameter is used. If the name is not in the volumes
	// map, null is stored under "VOLUME".
	while(it.hasNext()) {
            key = (String)it.next();
		values = (String[])params.get(key);

		//Volume Name
            if(key.equals("cmbName")) {
                volname = values[0];
            }
	}
	selvol = (VmVolume)volumes.get(volname);
	sessionData.put("VOLUME", selvol);
    }

    public void toString(JspWriter out) throws IOException {

        Debug.write(this, "In toString of MoveVolumeSelectionPage");        

	out.write("<table border='0' width='50%'>\r\n");
	out.write("<tr></tr>\r\n");
	out.write("<tr><td height='22'>&nbsp;</td></tr>");

	// Clearing first means only volumes of the current set can be chosen in setParameters.
	volumes.clear();
	Vector allvolumes = new Vector();
    allvolumes = volSet.getVolumes();
	if(allvolumes.size() > 0) {          
		out.write("<tr><td colspan='2' class='bodyText'>");	
		out.write(VxVmSchemaHandler.resource.getText("MoveVolSelection_Volume", environment.getCurrentLocaleID()));
		out.write("</td><td colspan='2' class='bodyText'>");
		out.write("<select name='cmbName'>");
		// Sorting relies on the natural ordering of the volume objects.
		Collections.sort(allvolumes);
		VmVolume vol;
		String volumeName;
		String printName="";

		String volNameselected = "";
		// The volume already stored in the session is matched by name to choose the preselected
		// option.
		VmVolume selvol = MoveVolumeWizardHandler.getVolume(sessionData);
		if(selvol != null)
			volNameselected = selvol.getName();
        
		for(int i=0; i < allvolumes.size(); i++) {
		    vol = (VmVolume) allvolumes.elementAt(i);
		    volumeName = vol.getName();
		    printName = volumeName;
		    volumes.put(volumeName, vol);
	
		    // The option has no value attribute, so the browser submits its text, the volume name,
		    // which setParameters looks up in volumes.
		    if(printName.equals(volNameselected))
			out.write("<option selected>" + printName);
		    else
			out.write("<option>" + printName);
		}	

		out.write("</select>");
		out.write("<tr><td height='22'>&nbsp;</td></tr>");
    	}

	out.write("</table>\r\n");

        Debug.write(this, "Done with building html page");

    }

    public String getPageId() {
	Debug.write(this, "In getPageId");
        return PAGE_ID;
    }

    public String onHelp() {
	return "MoveVolumeSelectionPage";
    }

    private final void initFields(){
        volumes = new HashMap();
    }

    public MoveVolumeSelectionPage(){
        super();
        initFields();
    }

   
}
