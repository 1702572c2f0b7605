/*
 * Shows a list box of disk groups for the remove-disk wizard and records the chosen group in
 * session data. init loads all groups and the current group through RemoveDiskWizardHandler.
 * showing then stores the session map and writes that group under REMOVEDISK_DISKGROUP, so
 * toString, which reads the group back from session, can preselect it. setParameters maps the
 * submitted diskgroup name back to a VmDiskGroup and updates both the field and the session entry,
 * so showing must run before it.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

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
 * ** ** HTMLWizardPage for selecting the disk group in the vxvm remove disk wizard. **
 */

public class RemoveDiskDGSelectionPage extends HTMLWizardPage {
    static public String PAGE_ID = "RemoveDiskDGSelectionPage";

    private CommonEnvironment environment;

    private HashMap sessionData;

    /**
     * All disk groups from session data; this list decides both the options rendered and the names
     * setParameters accepts.
     */
    private Vector alldgs;

    /**
     * Current group; null until init or a name match in setParameters sets it.
     */
    private VmDiskGroup diskgroup;

    /** * ** Field initialization ** */
    private final void this_() {
        alldgs = new Vector();
	diskgroup = null;
    }

    public RemoveDiskDGSelectionPage() {
        this_();
    }

    /** * ** ** implements HTMLWizardPage. init(). **
     * 
     * @param contextnodes
     *            context nodes the user is currently on.
     * @param selectednames
     *            names of the selected nodes.
     * @param map
     *            session data.
     * @param envn
     *            environment. */
    public void init(List contextnodes, List selectednames, HashMap map,
            CommonEnvironment envn) {
        Debug.write(this, "In init of RemoveDiskDGSelectionPage");
        environment = envn;

	//get all disk group
	alldgs = RemoveDiskWizardHandler.getAllDGs(map);
	diskgroup = RemoveDiskWizardHandler.getDiskgroup(map);

        Debug.write(this, "Done init of RemoveDiskDGSelectionPage");
    }


        /**
         * ** Method implementation for parameters **
         *
         * @param parameters for this page **
         */
        public void setParameters(Map parameters)
        {
            // Only the first value of the diskgroup parameter is used, and the loop stops once
            // that key is found; if the key is absent dgname stays empty.
            Set keys = parameters.keySet();
            Iterator iter = keys.iterator();
            String dgname="";
            while (iter.hasNext()) {
                String key = (String) iter.next();
                String[] results = (String []) parameters.get(key);
                if (key.equals("diskgroup")) {
                    dgname = results[0];
                    break;
                }
            }
           
           //get the diskgroup object
           for (int i = 0; i < alldgs.size(); i++) {
                VmDiskGroup group = (VmDiskGroup) (alldgs.get(i));
                if (dgname.equals(group.getName())) {
                    diskgroup = group;
                    sessionData.put("REMOVEDISK_DISKGROUP", diskgroup);
                    break;
                }
           }
           Debug.write(this, "in: setParameters dgname:"+dgname);
        }


    /** * FormPage implementation * ** get the output to display in the jsp. **
     * 
     * @param writer
     *            for rendering.
     */

    public void toString(JspWriter writer) throws IOException {
	  // Reads the group from session rather than from the field; a null group means no option is
	  // marked selected.
	  VmDiskGroup diskgroup = RemoveDiskWizardHandler.getDiskgroup(sessionData);
          int disksize = 0;
          writer.write("<table border='0' width='50%'>\r\n");
          writer.write("<tr class='bodyText'>\r\n");

          writer.write("<td colspan='2'>" +
              VxVmSchemaHandler.resource.getText("RemoveDiskDGSelectionPage_DISKGROUPS",
                      environment.getCurrentLocaleID()));
          writer.write("</td>");

          // The list box height equals the number of groups, so every group is visible at once;
          // with zero groups it renders size=0 and no options.
          writer.write("<td><select name=diskgroup size=");
          int dgcount = alldgs.size();
          writer.write(Integer.toString(dgcount));
          writer.write(">");

          String dgname = "";
	  if (diskgroup != null)
		dgname = diskgroup.getName();
          for (int i = 0; i < dgcount; i ++)
          {
              VmDiskGroup group = (VmDiskGroup) (alldgs.get(i));
              String tempname = group.getName();
              if (tempname.equals(dgname))
                  writer.write("<option selected='true'>");
              else
                  writer.write("<option>");
              writer.write(tempname);
              writer.write("</option>");
          }
          writer.write("</select></td>");
          writer.write("</tr>");

          writer.write("</table>\r\n");
    }

    /**
     * ** getPageId returns the page id. **
     */
    public String getPageId() {
        return PAGE_ID;
    }

    /** * ** getDescription returns the page description. **
     */
    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("RemoveDiskDGSelectionPage_DESCR",
                environment.getCurrentLocaleID());
    }

    /** * ** showing gets called when the page is getting invoked. **
     * 
     * @param sessionData *
     */
    public void showing(HashMap sessionData) {
        // Overwrites the session entry with the current field, even when that field is null.
        this.sessionData = sessionData;
        this.sessionData.put("REMOVEDISK_DISKGROUP", diskgroup);
    }

    /** * ** ** Always reports a successful commit. **
     * 
     * @param buttonID
     */
    public int commit(String buttonID) {
        return 0;
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("RemoveDiskDGSelectionPage_TITLE",
                environment.getCurrentLocaleID());
    }

    /**
     * Finish and Previous get 4, and every other button gets 1L.
     */
    public long getButtonStatus(String buttonID) {
        if (buttonID.equals("FinishButton"))
            return (4);
	else if (buttonID.equals("PreviousButton"))
	    return (4);
	else
	    return (1L);
    }

    public String onHelp() {
	return "RemoveDiskDGSelectionPage";
    }
}
