/*
 * Shows the disks available for a new storage pool as checkboxes and records which ones the user
 * ticks. toString reads the disk group, the available disks and the earlier selection from the
 * session map, ticks the disks already chosen, and fills a table from checkbox name to disk.
 * setParameters then uses that table to turn posted names into disks and stores them as SEL_DISKS.
 * The table is filled only in toString, so a form must be rendered before its post is read, and
 * showing must bind the session map before either runs.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class NewStoragePoolDiskSelectPage extends HTMLWizardPage {

        public static String PAGE_ID = "NewStoragePoolDiskSelectPage";
        private CommonEnvironment environment		= null;

        private HashMap sessionData			= null;
	/**
	 * Maps each checkbox name, "disk_" plus the disk name, to its disk; each render adds entries
	 * and never removes them, and a repeated name replaces the older entry.
	 */
	Hashtable	hash				= null;
	private VmDiskGroup dg;


        // Initializes the page from the wizard's data
        public void init(List pageLabels, List pageStatusList, HashMap sessionData, CommonEnvironment environment) {
                Debug.write(this, "In init of NewStoragePoolDiskSelectPage");
                this.environment = environment;
		dg = NewStoragePoolWizardHandler.getDiskGroup(sessionData);
		Debug.write(this, "Done init of NewStoragePoolDiskSelectPage");
        }

        public void setParameters(Map params) {
		Vector vec = new Vector();
		Set keys = params.keySet();
		for (Iterator i = keys.iterator(); i.hasNext();) {
			String req = (String) i.next();
			String[] values = (String[]) params.get(req);
			// Only keys with the disk_ prefix are disk checkboxes; any other posted field is
			// ignored.
			if (req.startsWith("disk_")) {
				boolean isSelected = false;
				if (values[0].equals("on")) {
					isSelected = true;
				}
				if (isSelected) {
					// Looked up by the exact checkbox name that toString wrote into hash.
					VmDisk disk = (VmDisk)hash.get(req);
					vec.add(disk);
				}
			}
		}
		// Replaced on every submit, so a disk left unticked drops out of the earlier choice.
		sessionData.put("SEL_DISKS", vec);
        }

        public void toString(JspWriter jw) throws IOException {
		Debug.write(this, "in: toString ...");
		dg = NewStoragePoolWizardHandler.getDiskGroup(sessionData);
		Vector disks = NewStoragePoolWizardHandler.getAvailDisks(sessionData);
		Vector selectedDisks = NewStoragePoolWizardHandler.getSelDisks(sessionData);

		// Map checkbox names back to their disks for setParameters
		for (int i=0; i < disks.size(); i++) {
			VmDisk disk = (VmDisk)disks.elementAt(i);
			hash.put("disk_"+disk.getName(), disk);
		}

		// BEGIN DISK PAGE
		jw.write("<table width='100%' border=0 height=200>\r\n");
		jw.write("<tr>");
		jw.write("<td align='left' valign='top' height='100%'>");
		jw.write("<table width='100%' height='100%' border='0' cellspacing='0' cellpadding='4' >");
		jw.write("<tr>");
		jw.write("<td height='32' colspan='2' class='bodyTextBold'>");
		jw.write(
			VxVmSchemaHandler.resource.getText("NewStoragePoolDiskSelectPage_DISKS",environment.getCurrentLocaleID())+"</td></tr>");
		jw.write("<tr><td valign='top' width='100%' height='100%'>");
		jw.write("<div id='Layer1' style='position:relative; width:100%; height:100%; z-index:1; overflow:scroll;'>");
		jw.write("<table width='100%' border='0' cellspacing='0' cellpadding='0' class='leftPane'><tbody>");
		// The disk group's block size is passed to the size formatter together with each disk's
		// unallocated amount.
		int blksize = VxVmLibCommon.getBlockSize(dg.getIData());
		for (int i=0; i< disks.size(); i++) {
			VmDisk disk = (VmDisk)disks.elementAt(i);
			String name = disk.getName();
			String da = disk.getDaname();
			String size = VNumUtil.sizeToGridDisplayUnits(disk.getUnallocated(),(byte)5,VNumUtil.SHORT_DISPLAY,3,blksize);
			jw.write("<tr><td height='22'class=bodyText>");
			// Pre-ticks disks in the stored selection, so returning to this page keeps earlier
			// choices; contains compares disks with equals.
			if (selectedDisks.contains(disk)) {
				jw.write("<input type='checkbox' name='disk_"+name+"' checked='true'>");
			}
			else {
				jw.write("<input type='checkbox' name='disk_"+name+"'>");
			}
			jw.write("  "+name+" ("+da+"): "+size+" "+VxVmSchemaHandler.resource.getText("NewStoragePoolDiskSelectPage_FREE",environment.getCurrentLocaleID()));
			jw.write("</td></tr>");
        		jw.write("<tr><td height='1' colspan='3' class='operationSelect'>");
        		jw.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        		jw.write("</td></tr>");
		}
		jw.write("</table></div></td></tr>");
		// Finish out container table
		jw.write("\n</table></td></tr>");
		jw.write("\n</table>");
		// END DISK PAGE
        }

        public String getPageId() {
                return this.PAGE_ID;
        }

        public String getDescription() {
                return VxVmSchemaHandler.resource.getText("NewStoragePoolDiskSelectPage_DESCR",environment.getCurrentLocaleID());
        }

        public void showing(HashMap sessionData) {
                this.sessionData = sessionData;
        }

        public int commit(String buttonID) {
         	// Returns 2 whatever button is pressed.
         	return 2;
        }

        public HashMap getSessionData() {
                return this.sessionData;
        }

        public String getTitle() {
                return VxVmSchemaHandler.resource.getText("NewStoragePoolDiskSelectPage_TITLE",environment.getCurrentLocaleID());
        }

        public long getButtonStatus(String buttonLabel) {
                // Returns 4 for FinishButton and 1 for every other label.
                if (buttonLabel.equals("FinishButton")) return 4;

                return 1L;
        }
        public String          onHelp() { return "NewStoragePoolDiskSelectPage"; }


        private final void initFields() {
		hash		= new Hashtable();
        }


        public NewStoragePoolDiskSelectPage() {
                initFields();
        }


};
