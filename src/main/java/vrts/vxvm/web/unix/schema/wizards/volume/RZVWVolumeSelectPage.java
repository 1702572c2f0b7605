/*
 * Shows the volume picker of the resize wizard as a drop-down of volume names and preselects the
 * volume already in the session. The choices are the started volumes from the misc object, or the
 * members of a volume set when the session marks one. While it renders, toString records a
 * name-to-volume map. setParameters then uses that map to turn the submitted name back into a
 * volume and store it in the session data. The calls therefore have to come in this order: init,
 * then showing, then toString, then setParameters.
 */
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
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class RZVWVolumeSelectPage extends HTMLWizardPage {
    public static String PAGE_ID= "RZVWVolumeSelectPage";


    /**
     * Filled by toString and read by setParameters; it is cleared on each render, so only the
     * names just offered can be matched.
     */
    HashMap volumes;

    private CommonEnvironment environment;

    private HashMap sessionData;

    private VmVolume val_volume;
    
    private VmMisc val_misc;

    /**
     * Chooses the source of the list: set members from the session when true, started volumes when
     * false.
     */
    private boolean isVSet;

    private Vector vset_vols;
    
    public void init(List wizardPages, List wizardOptions,
		     HashMap sessionMap,
		     CommonEnvironment environment) 
    {
	Debug.write
	    (this,
	     "In init of RZVWVolumeSelectPage");
	val_volume =
	    ResizeVolumeWizardHandler.getVolume(sessionMap);

	val_misc =
	    ResizeVolumeWizardHandler.getMisc(sessionMap);
	
	this.isVSet = 
	    ResizeVolumeWizardHandler.isVolumeSet
	    (sessionMap);

	this.vset_vols = 
	    ResizeVolumeWizardHandler.getVSetVolumes
	    (sessionMap);

	this.environment = environment;
    }
    
    public int commit(String buttonId) {
        return 0; 
    }

    public void showing(HashMap sessionData) {
	this.sessionData = sessionData;
	
    }
    
    public HashMap getSessionData() {
	return sessionData;
    }

    public String getTitle() {
	return VxVmSchemaHandler.resource.
	    getText("RZVWVolumeSelectPage_TITLE", 
		    environment.getCurrentLocaleID());
    }

    public String getDescription() {
	return VxVmSchemaHandler.resource.
	    getText("RZVWVolumeSelectPage_DESCR",
		    environment.getCurrentLocaleID());
    }

    /**
     * The Finish and Previous buttons get status 4 and every other button gets 1.
     */
    public long getButtonStatus(String buttonid) {
	if (buttonid.equals("FinishButton")) {
	    return 4;
	} else if (buttonid.equals("PreviousButton")) {
	    return 4;
	}
	return 1L;
    }

    public void setParameters(Map parameters) {
	Debug.write
	    (this,
	     "In setParameters of RZVWVolumeSelectPage");
	String myint = "";
	Set keys = parameters.keySet();
	Iterator iter = keys.iterator();
	while (iter.hasNext()) {
	    String key = (String) iter.next();
	    String[] values = (String[]) parameters.get(key);
	    // Only the first value of cmbName is used; if the field was not submitted, the lookup uses
	    // "" and a null volume is stored.
	    if (key.equals("cmbName")) {
		myint = values[0];
	    }
	}
	VmVolume volume = (VmVolume) volumes.get(myint);
	sessionData.put("VM_ResizeVolume_VOL", 
			volume);
    }

    
    public void toString(JspWriter out)
        throws IOException {
	Debug.write
	    (this,
	     "In toString of RZVWVolumeSelectPage");
	    volumes.clear();
	    VmVolume volume =
		ResizeVolumeWizardHandler.getVolume
		(sessionData);

	    if (volume == null) {
		volume = val_volume;
	    }
	
	    

	    out.write
		("<table border='0' width='50%'>\r\n");
	    
	    out.write
		("<tr></tr>\r\n");	
	    
	    out.write
		("<tr><td height='22'>&nbsp;</td></tr>");
	    
	    Vector vols = new Vector();

	    if (!isVSet) {
		vols = getAvailableVolumes();
	    } else {
		vols = vset_vols;
	    }

	    // With no volumes, no select element is written, so the form submits no cmbName.
	    if (vols.size() > 0) {
		

		out.write("<tr><td colspan='2' class='bodyText'>");
		out.write(VxVmSchemaHandler.resource.
			  getText("RZVWVolumeSelectPage_Volume", 
				  environment.getCurrentLocaleID()));
		out.write("<select name='cmbName'>");
		
		// Sorts the vector in place; in the volume-set case this reorders the same vector obtained
		// at init.
		Collections.sort(vols);
		String myVolName = "";
		if (volume != null) {
		    myVolName = volume.getName();
		}
		for (int i =0; i<vols.size(); i++) {
		    VmVolume vol = (VmVolume)vols.elementAt(i);
		    String volName = vol.getName();
		    
		    volumes.put(volName, vol);

		    // Names are matched against the session volume, or the init volume when the session
		    // has none, to mark the current choice.
		    if (volName.equals(myVolName)) {
			out.write(new StringBuffer().
				  append("<option selected>").append
				  (volName).
				  toString());
		    } else {
			out.write(new StringBuffer().
				  append("<option>").append(volName).
				  toString());
		    }
		}
		out.write("</select>");
		out.write("<tr><td height='22'>&nbsp;</td></tr>");
	    }

	    out.write("</table>\r\n");
	Debug.write
	    (this,
	     "Done with building html page");
    } // toString
    
    
    public String getPageId() {
	Debug.write(this, 
		    "In getPageId");
	return PAGE_ID;
    }

    /**
     * Queries the started volumes through the misc object found at init; it needs val_misc to be
     * set.
     */
    public Vector getAvailableVolumes() {
	return 
	    VmObjectFactory.getStartedVolumes
	    (val_misc.getIData());
    }

    public String onHelp() {
	return "RZVWVolumeSelectPage"; 
    }
    
    /**
     * Called from the constructor so that volumes exists before toString first clears it.
     */
    private final void initFields() {
	volumes = new HashMap();
	isVSet = false;
	vset_vols = new Vector();
    }
    
    public RZVWVolumeSelectPage() {
	initFields();
    }
}
