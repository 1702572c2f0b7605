/*
 * Lets the user pick one of three ways to create a snapshot: full, break-off or the third choice,
 * so. The pick is stored in the session as 21, 22 or 23. toString checks the radio button for the
 * stored type, with full as the default. It then writes a script that disables choices the first
 * selected object cannot use: full when a volume set has no compatible volumes, and break-off when
 * a volume or any member of a volume set lacks enough plexes. commit returns the stored type.
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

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
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * SMSnapTypePage.java
 *
 * Choose snapshot type (3 possible values)
 *
 */

public class SMSnapTypePage extends HTMLWizardPage {


     public static String PAGE_ID = "SMSnapTypePage";

    /**
     * Used for the full-compatibility check, while toString reads the selection from the session
     * again for the plex checks.
     */
    private Vector val_selection;
    private CommonEnvironment environment;
    private HashMap sessionData;


    public void init(List args,
                        List communityList,
                        HashMap sessionData,
                        CommonEnvironment environment) {
        Debug.write(this, "In init of SMSnapTypePage");
        this.val_selection = SnapshotManagerWizardHandler.getSelection(sessionData);
        Debug.write(this, "SMSnapTypePage : val_selection " + val_selection);

        this.environment = environment;
    }

    public int commit(String command){
        // Returns the stored create type rather than a fixed 0, so the wizard receives the value
        // written by setParameters.
        return SnapshotManagerWizardHandler.getCreateType(sessionData);
    }

    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
	// The selection is read again only when init found none or an empty one.
	if (val_selection == null || val_selection.size() == 0) {
		val_selection = SnapshotManagerWizardHandler.getSelection(this.sessionData);
	}

    }

    public HashMap getSessionData() {
        return sessionData;
    }


    public String getTitle () {
        return
          VxVmSchemaHandler.resource.getText("SMSnapTypePage_TITLE",
            environment.getCurrentLocaleID());
    }

    public String getDescription () {
        return VxVmSchemaHandler.resource.getText("SMSnapTypePage_DESCR",
            environment.getCurrentLocaleID());
    }

    public long getButtonStatus(String strText) {
	if(strText.equals("FinishButton"))
	    return 4;

	return 1L;
    }

    public void setParameters(Map hmParams) {
        Debug.write(this, "In setParameters of SMSnapTypePage");

        String method = "";

        // Only the first value of rdnMethod is kept; if it is absent, method stays empty and the
        // final else below stores 23.
        for(Iterator ite = hmParams.keySet().iterator(); ite.hasNext();){

            String parName = (String) ite.next();
            String vparValue = ((String[])hmParams.get(parName))[0];

            if (parName.equals("rdnMethod")) {
		method = vparValue;
            }
        }

	// update snapshot parms
	if (method.equals("full")) {
	    sessionData.put("VM_SnapshotManager_CREATE_TYPE",
		new Integer(21));
	} else if (method.equals("break")) {
	    sessionData.put("VM_SnapshotManager_CREATE_TYPE",
		new Integer(22));
	} else {
	    sessionData.put("VM_SnapshotManager_CREATE_TYPE",
		new Integer(23));
	}

    }

    public void toString(JspWriter out) throws IOException {

        Debug.write( this, "In toString of SMSnapTypePage" );

	out.write("<table border='0' width='90%'>\r\n");
	out.write("<tr></tr>\r\n");
	out.write("<tr>");
	out.write("<td height='22'>&nbsp;</td>");
	out.write("</tr>");

	out.write("<tr><td colspan='2' class='bodyText'>");

	int createType = SnapshotManagerWizardHandler.getCreateType(sessionData);

	String full = "";
	String brk = "";
	String so = "";

	Debug.write(this,"earlier selected snapshot type (21 F/22 B/23 S) : " + createType);

	// Maps the stored type back to a checked button: 22 checks break, 23 checks so, and 21 or any
	// other value checks full.
	switch (createType) {
	    case 21: full=" checked"; break;
	    case 22: brk=" checked"; break;
	    case 23: so=" checked"; break;
	    default: full=" checked"; break; // first choice is default
	}

	// The button order full, break, so fixes the indexes 0, 1 and 2 that the script below uses.
	out.write("<input type='radio' name='rdnMethod' ");
	    out.write(full);
	    out.write(" value='full'>");
	    out.write(VxVmSchemaHandler.resource.getText("SMSnapTypePage_FULL",
		environment.getCurrentLocaleID()));

	out.write("<BR><BR>");

	out.write("<input type='radio' name='rdnMethod' ");
	    out.write(brk);
	    out.write(" value='break'>");
	    out.write(VxVmSchemaHandler.resource.getText("SMSnapTypePage_BREAK",
		environment.getCurrentLocaleID()));

	out.write("<BR><BR>");

	out.write("<input type='radio' name='rdnMethod' ");
	    out.write(so);
	    out.write(" value='so'>");
      	    out.write(VxVmSchemaHandler.resource.getText("SMSnapTypePage_SO",
		environment.getCurrentLocaleID()));
	out.write("<BR><BR>");

        out.write("</table>\r\n");


	Debug.write(this,"Disable some type depending on volume properties ");
	// just disable buttons when selection choose constraints

	vrts.util.objects.VISISObject dks = null;
	out.write("<SCRIPT language=\"JavaScript\">");

        Vector selection =  SnapshotManagerWizardHandler.getSelection(sessionData);
	// With a null or empty selection, dks stays null.
	if((selection != null) && (selection.size() > 0)) {
		dks = (vrts.util.objects.VISISObject)selection.elementAt(0);
	}

	// volumes compatible with a full snapshot
	Vector vCompatible = SMFullDetailsPage.getAvailableVolumes(val_selection);
	// vCompatible comes from the val_selection field, not from the selection just read.
	Debug.write(this,"compat full volumes: " + vCompatible);

        // may occur for VolumeSets
	if ((vCompatible == null || vCompatible.size()==0) && dks instanceof VmVolumeSet) {
	    // manually force selection
	    out.write("document.forms[0].rdnMethod[0].disabled=true;");
	    // Unchecking full and checking so keeps one choice selected after full is disabled.
	    out.write("document.forms[0].rdnMethod[0].checked=false;");
	    out.write("document.forms[0].rdnMethod[2].checked=true;");
	}

	int b_problem=0;

        // Any object that is not a VmVolume is handled as a VmVolumeSet.
        if (!(dks instanceof VmVolume))
        {
            Vector vTranslated = ((vrts.vxvm.util.objects2.VmVolumeSet)dks).getVolumes();
            for (int i=0;i<vTranslated.size();i++)
            {
                VmVolume vol = (VmVolume)vTranslated.elementAt(i);
                Vector snapPlexes = vol.getSnapPlexes();
		// A member fails if its mirrors plus snapshot plexes are fewer than two, or if it is
		// layered; for example, 1 mirror and 0 snapshot plexes gives 1, and the first failing
		// member ends the loop.
		if (vol.getNummirrors()+snapPlexes.size() <2 || vol.isLayered() )
                {
                    b_problem=1;
                    break;
                }
            }
        }
        else
        {
            VmVolume vol = (VmVolume)dks;
            Vector snapPlexes=vol.getSnapPlexes();
            int mirrs = vol.getNummirrors()+snapPlexes.size();
            // A volume with links is never flagged, whatever its plex count.
            if (vol.hasLinks()) {
               b_problem=0;
            }

	    // allow snapshot, even if volume is layered, if snapshot plexes exist
            else if (mirrs <2 || ( vol.isLayered() && snapPlexes.size()==0 ) )
            {
                // Example: a layered volume with 2 mirrors and no snapshot plexes is flagged, but
                // one with 1 mirror plus 1 snapshot plex gives 2 and passes, unlike a member of a
                // volume set, where being layered always fails.
                b_problem=1;
            }
        }

	// Disabling break-off also unchecks it, so a break-off choice restored from the session is not
	// submitted.
	if (b_problem != 0) {
	    // disable the break-off option
            out.write("document.forms[0].rdnMethod[1].disabled=true;");
            out.write("document.forms[0].rdnMethod[1].checked=false;");
	}

	out.write("</SCRIPT>");

        Debug.write( this, "Done with building html page" );
    }

    public  String getFunctionSignatureForOnNext(){
        return null;
    }
    public  String getScriptForOnNext(){

        StringBuffer script = new StringBuffer();
        return null;
    }

    public String getPageId() {
        Debug.write(this, "In getPageId");
        return PAGE_ID;
    }

    public String onHelp() {
        //returns to context help string
        return "SMSnapTypePage";
    }

}
