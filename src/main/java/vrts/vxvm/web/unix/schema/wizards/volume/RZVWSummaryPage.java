/*
 * Renders the last step of the volume resize wizard as a read-only text area that names the volume
 * and shows its current and target size. For a grow it also lists the chosen disks, or a message
 * for automatic disk choice. init stores a fallback volume from the opening session map. showing
 * must run before toString or getScriptForOnFinish, because both read the session data that
 * showing stores. getScriptForOnFinish emits the client-side check that runs when the user
 * finishes.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class RZVWSummaryPage extends HTMLWizardPage {

    public static String PAGE_ID = "RZVWSummaryPage";

    /**
     * Volume taken from the session map at init time; toString uses it only when the current
     * session data holds no volume.
     */
    private VmVolume val_volume;

    private CommonEnvironment environment;

    private HashMap sessionData;

    public void init(List wizardPages, List wizardOptions,
		     HashMap sessionMap,
		     CommonEnvironment environment) 
    {
	Debug.write
	    (this,
	     "In init of AMWSummaryPage");
	val_volume =
	    ResizeVolumeWizardHandler.getVolume(sessionMap);
	this.environment = environment;
    }

    public void showing(HashMap sessionData) {
	// Both toString and getScriptForOnFinish read this field, so this call has to come before
	// either of them.
	this.sessionData = sessionData;
    }
    
    public HashMap getSessionData() {
	return sessionData;
    }


    public String getTitle() {
	return
	    VxVmSchemaHandler.resource.
	    getText("RZVWSummaryPage_TITLE",
		    environment.getCurrentLocaleID());
    }

    /**
     * Only the Next button gets status 4; every other button id gets 1.
     */
    public long getButtonStatus(String buttonid) {
	if (buttonid.equals("NextButton")) {
	    return 4;
	}
	return 1L;
    }
    
    public void toString(JspWriter out)
        throws IOException {
	
	Debug.write
	    (this,
	     "In toString of RZVWSummaryPage");
	
	out.write
	    ("<table border='0' width=\"86%\">\r\n");
	
	out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
	out.write(VxVmSchemaHandler.resource.getText
		  ("RZVWSummaryPage_SUMMARY", environment.getCurrentLocaleID()));
	out.write("</td></tr>");
	
	out.write("<tr><td class=bodyText><textarea " +
		  "name=summary cols=60 rows=13 readonly>");
	
	// The current session's volume is preferred, so a volume picked on an earlier page overrides
	// the one seen at init.
	VmVolume volume =
	    ResizeVolumeWizardHandler.getVolume
	    (sessionData);
	
	if (volume == null) {
	    volume = val_volume;
	}
	
	// grow picks the grow or shrink message, and change (from getBy) picks whether the target size
	// comes from a sector delta or from the entered text and its unit.
	boolean grow =
	    ResizeVolumeWizardHandler.getGrow
	    (sessionData);
	
	boolean change =
	    ResizeVolumeWizardHandler.getBy
	    (sessionData);
	
	Vector vec = 
	    ResizeVolumeWizardHandler.getDisks(sessionData);
	
	String ns = 
	    ResizeVolumeWizardHandler.getNew(sessionData);
	
	String units =
	    ResizeVolumeWizardHandler.getUnitTo(sessionData);
	
	
	out.write
	    (new StringBuffer().
	     append
	     (VxVmSchemaHandler.resource.
	      getText("RZVWSummaryPage_VOLUME", environment.getCurrentLocaleID())).
	     append(volume.getName()).
	     append("\n\n").toString());
	
	if (grow) {
	    String add =
		VxVmSchemaHandler.resource.
		getText("RZVWSummaryPage_GROW", environment.getCurrentLocaleID());
	    
	    
	    int blocksize = 
		VxVmLibCommon.getBlockSize
		(volume.getIData());
	    
	    long mysize = volume.getSize();
	    
	    String disp_size =
		VNumUtil.sizeToGridDisplayUnits
		(mysize, (byte) 5, VNumUtil.SHORT_DISPLAY, 3, blocksize);

	    // Default target text is the entered value, a space, then its unit, for example "500" and
	    // "MB" give "500 MB".
	    String now = new StringBuffer().append(ns).append(' ').append(units).toString();

	    ResizeVolumeWizardHandler.getNewSectors
		(sessionData);

	    if (change) {

		// When the size was given as a change, the target is the current size plus the delta in
		// sectors. It is formatted with the same arguments and block size as the current size, so
		// 2048 plus 1024 sectors is shown as the display form of 3072.
		String disp_ns = 
		    VNumUtil.sizeToGridDisplayUnits
		    (mysize + ResizeVolumeWizardHandler.getChangeSectors
		     (sessionData),
		     (byte) 5, VNumUtil.SHORT_DISPLAY, 3, blocksize);		
		
		now = disp_ns;		
	    }
	    
	    
	    // The resource pattern decides where argument 0 (current size) and argument 1 (target)
	    // appear in the sentence.
	    String gotext = MessageFormat.format
		(add, new Object[]{disp_size, now});
	    
	    out.write(new StringBuffer().
		      append(gotext).append("\n\n").
		      toString());
	    
	    // Disk names are listed only on the grow path; an empty vector gets the
	    // automatic-selection text instead.
	    if (vec.size() > 0) {
		
		out.write(new StringBuffer().append
			  (VxVmSchemaHandler.resource.
			   getText("RZVWSummaryPage_DISKS",
				   environment.getCurrentLocaleID())).
			  append(joinStringVector(vec, ", ")).
			  append("\n\n").toString());
	    } else {
		out.write(new StringBuffer().append
			  (VxVmSchemaHandler.resource.
			   getText("RZVWSummaryPage_DISKS_AUTO",
				   environment.getCurrentLocaleID())).
			  append("\n\n").toString());
		
	    }
	} else {
	    
	    String subt =
		VxVmSchemaHandler.resource.
		getText("RZVWSummaryPage_SHRINK", environment.getCurrentLocaleID());
	    
	    
	    int blocksize = 
		VxVmLibCommon.getBlockSize
		(volume.getIData());
	    
	    long mysize = volume.getSize();
	    
	    String disp_size =
		VNumUtil.sizeToGridDisplayUnits
		(mysize, (byte) 5, VNumUtil.SHORT_DISPLAY, 3, blocksize);

	    String now = new StringBuffer().append(ns).append(' ').append(units).toString();

	    ResizeVolumeWizardHandler.getNewSectors
		(sessionData);

	    if (change) {
		// The shrink path mirrors the grow path but subtracts the delta from the current size.
		String disp_ns = 
		    VNumUtil.sizeToGridDisplayUnits
		    (mysize - ResizeVolumeWizardHandler.getChangeSectors
		     (sessionData),
		     (byte) 5, VNumUtil.SHORT_DISPLAY, 3, blocksize);		
		
		now = disp_ns;		
	    }
	    
	    String gotext = MessageFormat.format
		(subt, new Object[]{disp_size, now});	    
	    
	    // Unlike the grow text, the shrink text has no trailing blank lines and no disk list.
	    out.write(gotext);
	    
	}
	
	out.write("</textarea></td></tr>");
	
	out.write("</table>\r\n");
	Debug.write
	    (this,
	     "Done with building html page");
    } // toString

	
    public String getFunctionSignatureForOnFinish() {
	return "checkSFLite()";
    }
    
    /**
     * Builds a script that defines msg with the license-check text and a checkSFLite function that
     * alerts when msg is not empty. The function always returns true, so finishing is never
     * blocked. With no volume in the session, msg is empty and no alert appears.
     */
    public String getScriptForOnFinish() {
	Debug.write(this, "getScriptForOnFinish() ");
	
	StringBuffer data = new StringBuffer();
	String weblic = "";
	VmVolume volume = ResizeVolumeWizardHandler.
	    getVolume(sessionData);
	if (volume != null) {
	    weblic = VxVmLibCommon.
		checkVolLiteLicense(volume.getIData());
	    // Newlines are turned into spaces so the text fits inside a single-line JavaScript string
	    // literal.
	    weblic = weblic.replaceAll("\n", " ");
	}
	data.append
	    (new StringBuffer().
	     append("var msg = \"").append
	     (weblic).
	     append("\";").
	     toString());

	data.append("function checkSFLite() {");
	data.append("   if (msg.length > 0) {");
	data.append("           alert(msg);");
	data.append("   }");
	data.append("   return true;");
	data.append("}");
	return data.toString();
    }

    /**
     * Appends each element's toString followed by the separator, then cuts at the last separator.
     * For example, [d1, d2] becomes "d1, d2, " and then "d1, d2". A null or empty vector returns
     * the "not specified" text.
     */
    private final String joinStringVector(Vector vec, String separator) {
	Debug.write(this, "In joinStringVector");
        String resultRow = "";
        if (vec == null || vec.size() == 0) {
	    return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_NOT_SPECIFIED",
						      environment.getCurrentLocaleID());
	}
	for(int i=0; i<vec.size(); i++){
            resultRow = resultRow  + vec.elementAt(i).toString() +
		separator;
	}
        int lastidx = resultRow.lastIndexOf(separator);
        if (lastidx == -1) {
	    return resultRow;
	}
        // strip off final seperator
        return resultRow.substring(0, lastidx);
    }

    public String getPageId() {
	Debug.write(this, 
		    "In getPageId");
	return PAGE_ID;
    }
    
    public String onHelp() {
	return "RZVWSummaryPage"; 
    }

}
