/*
 * Renders the page where the user picks the target diskgroup for the join and records that choice
 * in the wizard's session map. init reads the joinable groups and the source from the handler's
 * wizard data. showing stores the session map and seeds it with the source and a default target,
 * setParameters replaces the target with the one named in the submitted form, and toString draws a
 * list with the current target preselected. The page relies on there being at least one joinable
 * group, which the handler checks before it registers this page.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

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
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * This class is used to create the GUI for
 * the target diskgroup selection page of the wizard.
 */
public class JoinDGWizardPage extends HTMLWizardPage {

    public static String PAGE_ID = "JoinDGWizardPage";


    private CommonEnvironment environment;
    private HashMap sessionData;
    /**
     * Candidate targets, read from wizard data in init; the handler registers this page only when
     * this list is non-empty.
     */
    private Vector validDGs;
    private VmDiskGroup srcDG;
    /**
     * Current target choice, kept in this field as well as in the session map under TARGETDG.
     */
    private VmDiskGroup targetDG;


    public void init(List context, List contextSelection, HashMap wizardData, CommonEnvironment environment) {
        Debug.write(this, "In init of JoinDGWizardPage");
        this.environment = environment;
        validDGs = JoinDGWizardHandler.getValidDiskgroups(wizardData);
        srcDG = JoinDGWizardHandler.getSourceDiskgroup(wizardData);
        Debug.write(this, "Done init of JoinDGWizardPage");
    }

    /**
     * Called to save the user form to the session data.
     */
    public void setParameters(Map formData) {
        String dgname = "";
        Set keys = formData.keySet();

        Iterator iter = keys.iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            String[] values = (String[]) formData.get(key);
            // Only the first value of the diskgroup form field is used.
            if (key.equals("diskgroup") ) {
                dgname = values[0];
                break;
            }
         }
        // The submitted name is matched against the candidates; if none matches, the previous
        // target stays in both the field and the session.
        for (int i = 0; i< validDGs.size() ; i++) {
            VmDiskGroup dg = (VmDiskGroup) validDGs.get(i);
            if (dgname.equals(dg.getName())) {
                targetDG = dg;
                sessionData.put(JoinDGWizardHandler.TARGETDG, targetDG);
                break;
            }
        }
        Debug.write(this, "in: setParameters dgname:" + dgname);
    }

  	/**
  	 * generate the GUI for the target diskgroup selection page.
  	 */
     public void toString(JspWriter out) throws IOException {
         // Prefers the target saved in the session and falls back to the first candidate, which is
         // the same default that showing sets.
         targetDG = JoinDGWizardHandler.getTargetDiskgroup(sessionData);
         String dgname = "";
         if (targetDG != null) {
              dgname  = targetDG.getName();
         }
         else {
             dgname = ((VmDiskGroup)validDGs.elementAt(0)).getName();
         }

        out.write("<table border='0' width='50%'>\r\n");
	out.write ("<tr class='bodyText'>\r\n");
	out.write ("<td colspan='2'>"+VxVmSchemaHandler.resource.getText("JoinDGWizardPage_SOURCE_DG", environment.getCurrentLocaleID())+"  "+srcDG.getName());
	out.write ("</td>");
	out.write ("<tr class='bodyText'>\r\n");
	out.write ("<td colspan='2'>"+VxVmSchemaHandler.resource.getText("JoinDGWizardPage_TARGET_DG", environment.getCurrentLocaleID()));

	out.write ("</td>");
	// The list height equals the number of candidates, so every group is visible without
	// scrolling.
	out.write ("<td><select name=diskgroup size="+validDGs.size()+">");
	for (int i = 0; i< validDGs.size() ; i++) {
             VmDiskGroup dg = (VmDiskGroup) validDGs.get(i);
	     String tmpname = dg.getName().toString();
             if (tmpname.equals(dgname))
                out.write ("<option selected='true'>" + tmpname + "</option>");
             else
                out.write ("<option>" + tmpname + "</option>");
         }
	out.write ("</select></td>");
	out.write ("</tr>");
	out.write ("</table>\r\n");
    }

    public String getPageId() {
	    return PAGE_ID;
    }

    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("JoinDGWizardPage_DESCR", environment.getCurrentLocaleID());
    }

    public void showing(HashMap data)
    {
        sessionData = data;
        sessionData.put(JoinDGWizardHandler.SRCDG, srcDG);
        // Defaults the target to the first candidate, so the session holds a target before any
        // form is submitted and the summary page can read one.
        if(targetDG == null) targetDG = (VmDiskGroup) validDGs.elementAt(0);
        sessionData.put(JoinDGWizardHandler.TARGETDG, targetDG);
    }

    public int commit(String aTransitionName) {
        return 0;
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("JoinDGWizardPage_TITLE", environment.getCurrentLocaleID());
    }

    public long getButtonStatus(String buttonName){
        // Finish and Previous share one status value; every other button gets 1.
        if (buttonName.equals("FinishButton"))
            return 4;
	else if (buttonName.equals("PreviousButton"))
            return 4;
        return 1L;
    }
    public String onHelp() {
        return("JoinDGWizardPage");
    }

    private final void initFields() {
        this.validDGs = new Vector();
        this.srcDG = null;
        this.targetDG = null;
    }

    public JoinDGWizardPage() {
        super();
        initFields();
    }
}
