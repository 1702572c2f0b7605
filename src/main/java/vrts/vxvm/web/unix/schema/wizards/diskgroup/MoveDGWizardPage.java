/*
 * Renders and reads back the wizard page where a user picks a target disk group, an expand option
 * and how to move objects out of a source disk group. init pulls the source group and the
 * candidate lists of targets, disks, volumes, volume sets and storage pools from the handler.
 * showing then binds the shared session map and records the source group in it. toString writes
 * the form from those lists and the stored mode and expand flag, and setParameters stores the
 * posted choices back under MOVEDG_ keys. commit hands the list for the chosen mode to the
 * session; since setParameters, toString and commit all read the session field, showing must run
 * before them.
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

public class MoveDGWizardPage extends HTMLWizardPage {

        public static String PAGE_ID = "MoveDGWizardPage";
        private CommonEnvironment environment		= null;

        /**
         * Shared wizard map, set only by showing; the init parameter of the same name does not
         * reach this field.
         */
        private HashMap sessionData			= null;
	private VmDiskGroup srcDG			= null;
	private VmDiskGroup			targetDG   = null;
	/**
	 * Candidate target groups; toString lists them by name and setParameters finds the posted one
	 * by that same name.
	 */
	private Vector targetdgs			= null;
	private Vector			validvols  = null;
	private Vector			validdisks = null;
	private Vector			validvsets = null;
	private Vector			allsps	   = null;




        // Initializes the page from the wizard's data
        public void init(List pageLabels, List pageStatusList, HashMap sessionData, CommonEnvironment environment) {
                Debug.write(this, "In init of MoveDGWizardPage");
                this.environment = environment;
		// Each value comes from the handler reading the map passed in here, replacing the empty
		// vectors the constructor set up.
		srcDG = MoveDGWizardHandler.getSourceDiskgroup(sessionData);
		targetdgs = MoveDGWizardHandler.getTargetDiskgroups(sessionData);
		validdisks = MoveDGWizardHandler.getValidDisks(sessionData);
		validvols = MoveDGWizardHandler.getValidVols(sessionData);
		validvsets = MoveDGWizardHandler.getValidVSets(sessionData);
		allsps = MoveDGWizardHandler.getAllSPs(sessionData);
		Debug.write(this, "Done init of MoveDGWizardPage");
        }

        public void setParameters(Map params) {
		// Mode defaults to 1 (by disk); a posted radio raises it to 2, 3 or 4, and the result is
		// stored as MOVEDG_BY after the loop even when no radio was posted.
		int opt = 1;
		String targetdgname = "";
		Set keys = params.keySet();
		for (Iterator i = keys.iterator(); i.hasNext();) {
			String req = (String) i.next();
			String[] values = (String[]) params.get(req);
			// The first posted name is compared with each target in turn; on a match that group is
			// stored, and with no match MOVEDG_TARGETDG keeps whatever it already held.
			if (req.equals("cmbDGs")) {
				targetdgname = values[0];
				for (int j = 0; j < targetdgs.size(); j++) {
					VmDiskGroup dg = (VmDiskGroup)targetdgs.elementAt(j);
					if (targetdgname.equals(dg.getName())) {
						sessionData.put("MOVEDG_TARGETDG", dg);
						break;
					}
				}
			}
			// A checkbox is posted only when ticked, so this branch normally sees "on"; the hidden
			// isExpand field below carries the flag in both directions.
			if (req.equals("cbExpand")) {
				if (values[0].equals("on")) {
					sessionData.put("MOVEDG_EXPAND", new Boolean(true));
				}
				else {
					sessionData.put("MOVEDG_EXPAND", new Boolean(false));
				}
			}
			// isExpand is the hidden field kept in step by expandUpdate(), so an unticked box
			// still leads to false being written here.
			if (req.equals("isExpand")) {
				if (values[0].equals("true")) {
					sessionData.put("MOVEDG_EXPAND", new Boolean(true));
				}
				else {
					sessionData.put("MOVEDG_EXPAND", new Boolean(false));
				}
			}
			if (req.equals("rbDisk")) {
				if (values[0].equals("byDisk")) {
					opt = 1;
				}
			}
			if (req.equals("rbVol")) {
				if (values[0].equals("byVol")) {
					opt = 2;
				}
			}
			if (req.equals("rbVSet")) {
				if (values[0].equals("byVSet")) {
					opt = 3;
				}
			}
			if (req.equals("rbSP")) {
				if (values[0].equals("bySP")) {
					opt = 4;
				}
			}
		}
		Debug.write(this, "in: setParameters, opt:"+opt+" targetDG = "+targetdgname);
		sessionData.put("MOVEDG_BY", new Integer(opt));
        }

        public void toString(JspWriter jw) throws IOException {
		Debug.write(this, " in: .. toString ...");
		// Mode and expand flag come from the session, so a redisplay shows the user's last
		// choices.
		int movemode = MoveDGWizardHandler.getMoveBy(sessionData);
		boolean expand = MoveDGWizardHandler.getExpand(sessionData);
		int num = targetdgs.size();
		boolean disks_present = false;
		boolean volumes_present = false;
		boolean sps_present = false;
		boolean vsets_present = false;
		if (validdisks.size() > 0) {
			disks_present = true;
		}
		if (validvols.size() > 0) {
			volumes_present = true;
		}
		if (validvsets.size() > 0) {
			vsets_present = true;
		}
		if (allsps.size() > 0) {
			sps_present = true;
		}

		// A stored by-disk mode falls back to the first category with entries, in the order
		// volumes, volume sets, storage pools; for example with no disks but some volumes it
		// becomes 2 and the byVol radio starts checked. If every list is empty it stays 1 and no
		// radio is drawn; other stored modes are kept as they are.
		if (movemode == 1) {
			if (disks_present == true) {
				movemode = 1;
			}
			else if (volumes_present == true) {
				movemode = 2;
			}
			else if (vsets_present == true) {
				movemode = 3;
			}
			else if (sps_present == true) {
				movemode = 4;
			}
		}

		// Hidden copy of the expand flag, read back by setParameters under the name isExpand.
		jw.write("<input type=hidden name=isExpand value=\""+expand+"\">");
		jw.write("<table border='0' width='100%'>\r\n");
                jw.write("<tr></tr>\r\n");
		jw.write("<tr>");
		jw.write("<td height='22'>&nbsp;</td>");
		jw.write("</tr>");
		jw.write("<tr class='bodyText'>\r\n");
		jw.write("<td>"+
			VxVmSchemaHandler.resource.getText("MoveDGWizardPage_DG_FOR_MOVE",environment.getCurrentLocaleID())+"  "+srcDG.getName()+"");
		jw.write("</td>");
		jw.write("<tr class='bodyText'>\r\n");
		jw.write("<td>"+
			VxVmSchemaHandler.resource.getText("MoveDGWizardPage_TARGET_DG",environment.getCurrentLocaleID())+"");
		// The size attribute equals the number of targets, so every option is visible at once.
		jw.write("<select name='cmbDGs' size=");
		jw.write(String.valueOf(num));
		jw.write(">");
		for (int i=0; i< num; i++) {
			VmDiskGroup dg = (VmDiskGroup)targetdgs.elementAt(i);
			String name = dg.getName();
			// The list shows every target at once; the first one starts selected, so a target is
			// always posted.
			jw.write("<option" + (i == 0 ? " selected" : "") + ">"+name+"");
		}
		jw.write("</select>");
		jw.write("</td></tr>");
		jw.write("<tr class='bodyText'>\r\n");
		jw.write("<td colspan='2' class='bodyText'>");
		jw.write("<input type='checkbox' name='cbExpand' ");
		if (expand) {
			jw.write(" checked='true'");
		}
		jw.write(" onClick='expandUpdate()'>");
		jw.write(VxVmSchemaHandler.resource.getText("MoveDGWizardPage_EXPAND",environment.getCurrentLocaleID()));
		jw.write("</td></tr>");
		jw.write("<tr>");
		jw.write("<td height='22'>&nbsp;</td>");
		jw.write("</tr>");
		jw.write("<tr class='bodyText'>\r\n");
		jw.write("<td colspan='1'>"+
		 VxVmSchemaHandler.resource.getText("MoveDGWizardPage_MOVE_MODE",environment.getCurrentLocaleID())+"");
		jw.write("</td>");
		// Each radio is written only when its list has entries, and each has its own name, so the
		// browser does not group them; the script below unchecks the others instead.
		if (disks_present == true) {
			jw.write("<tr><td colspan='2' class='bodyText'>");
			jw.write("<input type='radio' name='rbDisk' value='byDisk' onClick='updateDisk()' ");
			if (movemode == 1) {
				jw.write(" checked");
			}
			jw.write(" >");
			jw.write(VxVmSchemaHandler.resource.getText("MoveDGWizardPage_BYDISK",environment.getCurrentLocaleID()));
			jw.write("</td></tr>");
		}
		if (volumes_present == true) {
			jw.write("<tr><td colspan='2' class='bodyText'>");
			jw.write("<input type='radio' name='rbVol' value='byVol' onClick='updateVol()' ");
			if (movemode == 2) {
				jw.write(" checked");
			}
			jw.write(" >");
			jw.write(VxVmSchemaHandler.resource.getText("MoveDGWizardPage_BYVOLUME",environment.getCurrentLocaleID()));
			jw.write("</td></tr>");
		}
		if (vsets_present == true) {
			jw.write("<tr><td colspan='2' class='bodyText'>");
			jw.write("<input type='radio' name='rbVSet' value='byVSet' onClick='updateVSet()' ");
			if (movemode == 3) {
				jw.write(" checked");
			}
			jw.write(" >");
			jw.write(VxVmSchemaHandler.resource.getText("MoveDGWizardPage_BYVSET",environment.getCurrentLocaleID()));
			jw.write("</td></tr>");
		}
		if (sps_present == true) {
			jw.write("<tr><td colspan='2' class='bodyText'>");
			jw.write("<input type='radio' name='rbSP' value='bySP' onClick='updateSP()' ");
			if (movemode == 4) {
				jw.write(" checked");
			}
			jw.write(" >");
			jw.write(VxVmSchemaHandler.resource.getText("MoveDGWizardPage_BYSP",environment.getCurrentLocaleID()));
			jw.write("</td></tr>");
		}
		jw.write("<tr>");
		jw.write("<td height='22'>&nbsp;</td>");
		jw.write("</tr>");
		jw.write("</table>\r\n");

		// Client-side handlers keeping the move-mode radio buttons mutually exclusive
		jw.write("<SCRIPT language=\"JavaScript\">");
		jw.write("function updateDisk() {");
		jw.write("   var sel = document.forms[0].rbDisk.checked;");
		jw.write("   if (sel == true) { ");
		// Each statement that unchecks another radio is emitted only when that radio was rendered,
		// so the script refers only to fields present in the form.
		if (volumes_present == true) {
			jw.write("       document.forms[0].rbVol.checked=false;");
		}
		if (vsets_present == true) {
			jw.write("       document.forms[0].rbVSet.checked=false;");
		}
		if (sps_present == true) {
			jw.write("       document.forms[0].rbSP.checked=false;");
		}
		jw.write("   }");
		jw.write("}");


		jw.write("function updateVol() {");
		jw.write("   var sel = document.forms[0].rbVol.checked;");
		jw.write("   if (sel == true) { ");
		if (disks_present == true) {
			jw.write("       document.forms[0].rbDisk.checked=false;");
		}
		if (vsets_present == true) {
			jw.write("       document.forms[0].rbVSet.checked=false;");
		}
		if (sps_present == true) {
			jw.write("       document.forms[0].rbSP.checked=false;");
		}
		jw.write("   }");
		jw.write("}");

		jw.write("function updateVSet() {");
		jw.write("   var sel = document.forms[0].rbVSet.checked;");
		jw.write("   if (sel == true) { ");
		if (disks_present == true) {
			jw.write("       document.forms[0].rbDisk.checked=false;");
		}
		if (volumes_present == true) {
			jw.write("       document.forms[0].rbVol.checked=false;");
		}
		if (sps_present == true) {
			jw.write("       document.forms[0].rbSP.checked=false;");
		}
		jw.write("   }");
		jw.write("}");

		jw.write("function updateSP() {");
		jw.write("   var sel = document.forms[0].rbSP.checked;");
		jw.write("   if (sel == true) { ");
		if (disks_present == true) {
			jw.write("       document.forms[0].rbDisk.checked=false;");
		}
		if (volumes_present == true) {
			jw.write("       document.forms[0].rbVol.checked=false;");
		}
		if (vsets_present == true) {
			jw.write("       document.forms[0].rbVSet.checked=false;");
		}
		jw.write("   }");
		jw.write("}");

		// Copies the checkbox state into the hidden isExpand field so the choice is posted even
		// when the checkbox itself is not.
		jw.write("function expandUpdate() {");
		jw.write("  osel = document.forms[0].cbExpand.checked;");
		jw.write("  if (osel == true) {");
		jw.write("    document.forms[0].isExpand.value = true;");
		jw.write("  }");
		jw.write("  else {");
		jw.write("    document.forms[0].isExpand.value = false;");
		jw.write("  }");
		jw.write("}");
		jw.write("</SCRIPT>");
		Debug.write(this, " in: Done toString ...");
        }

        public String getPageId() {
                return this.PAGE_ID;
        }

        public String getDescription() {
                return VxVmSchemaHandler.resource.getText("MoveDGWizardPage_DESCR",environment.getCurrentLocaleID());
        }

        /**
         * Must run before the other request methods, since it alone binds the session map; it also
         * publishes the source group as MOVEDG_SRCDG.
         */
        public void showing(HashMap sessionData) {
                this.sessionData = sessionData;
		this.sessionData.put("MOVEDG_SRCDG", srcDG);
        }

        /**
         * Stores only the list for the chosen mode and returns the mode minus one: by disk gives
         * 0, volume 1, volume set 2, storage pool 3; any other mode gives 0 and stores nothing.
         */
        public int commit(String buttonID) {
		int opt = MoveDGWizardHandler.getMoveBy(this.sessionData);
		if (opt == 1) {
	                sessionData.put("MOVEDG_VALIDDISKS", validdisks);
			return 0;
		}
		else if (opt == 2) {
	                sessionData.put("MOVEDG_VALIDVOLS", validvols);
			return 1;
		}
		else if (opt == 3) {
	                sessionData.put("MOVEDG_VALIDVSETS", validvsets);
			return 2;
		}
		else if (opt == 4) {
	                sessionData.put("MOVEDG_ALLSPS", allsps);
			return 3;
		}
		else {
         		return 0;
		}
        }

        public HashMap getSessionData() {
                return this.sessionData;
        }

        public String getTitle() {
                return VxVmSchemaHandler.resource.getText("MoveDGWizardPage_TITLE",environment.getCurrentLocaleID());
        }

        public long getButtonStatus(String buttonLabel) {
                // Returns 4 for FinishButton and PreviousButton and 1 for every other label.
                if (buttonLabel.equals("FinishButton")) return 4;
                if (buttonLabel.equals("PreviousButton")) return 4;

                return 1L;
        }
        public String          onHelp() { return "MoveDGWizardPage"; }


        /**
         * Starts the lists as empty vectors and both groups as null until init fills them.
         */
        private final void initFields() {
		srcDG		= null;
		targetDG	= null;
		targetdgs   	= new Vector();
		validvols   	= new Vector();
		validdisks  	= new Vector();
		validvsets  	= new Vector();
		allsps		= new Vector();
        }


        public MoveDGWizardPage() {
                initFields();
        }


};
