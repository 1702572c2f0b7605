/*
 * Renders a wizard page for choosing snapshot mirrors to remove and records the choice in the
 * session, in one of two forms chosen by the first selected object. For a volume set it offers a
 * drop-down counting from the number of snapshot mirrors on the set's first volume down to 1, and
 * stores the picked count. For a volume it shows a SelectionTable of volume links or snapshot
 * mirrors, and stores the table's selected objects. toString builds the table and sets isVSet, and
 * setParameters relies on both, so each submit needs a render before it.
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.schema.wizards.renderers.BaseVolumeSelectionTableRenderer;
import vrts.vxvm.web.schema.wizards.renderers.MirrorSelectionTableRenderer;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.ISelectionTableRenderer;
import vrts.web.widgets.table.SelectionTable;

public class SMRemoveMirrorDetailsPage extends HTMLWizardPage {

   public static String PAGE_ID = "SMRemoveMirrorDetailsPage";
   private java.util.Vector val_selection;
   private CommonEnvironment environment;
   private java.util.HashMap sessionData;
   HashMap mirrors;
   /**
    * Created anew by each volume-form render and reused by setParameters to parse the submission;
    * it stays null if no volume form has been rendered.
    */
   private SelectionTable table;
	/**
	 * Set by toString and read by setParameters, so a render must come before a submit. Each
	 * render sets it again from the current selection.
	 */
	private boolean isVSet;

   public void init(List AlPages, List AlInputs, HashMap AlSessionData, CommonEnvironment e){

     Debug.write(this, "In init of ADWDiskNamesPage");

     val_selection = SnapshotManagerWizardHandler.getSelection(AlSessionData);
     environment = e;

   }

   public int commit(String p_action) {

      return 0;
   
   }
 
   /**
    * Reloads the selection from the session when init found none.
    */
   public void showing(HashMap AlSessionData) {

      this.sessionData = AlSessionData;

      if ((val_selection == null) || (val_selection.size() == 0)) {
         val_selection = SnapshotManagerWizardHandler.getSelection(sessionData);
      } 

   }

   public java.util.HashMap getSessionData() {

      return sessionData;

   }

   public String getTitle(){

     return VxVmSchemaHandler.resource.getText("SMRemoveMirrorDetailsPage_TITLE", environment.getCurrentLocaleID());

   }

   public String getDescription(){

      return VxVmSchemaHandler.resource.getText("SMRemoveMirrorDetailsPage_DESCR", environment.getCurrentLocaleID());

   }

   public long getButtonStatus(String p_action) {

     if (p_action.equals("FinishButton")) {
        return 4;
     }
     return 1L;
   
   }

   public void setParameters(java.util.Map p_parameters){

      Debug.write(this, "In setParameters of SMRemoveMirrorDetailsPage");

			String sSelectedItem = "";

			// The volume-set form posts a number in cmbMirrors, while the volume form is parsed by
			// the table.
			if (isVSet) {

				/* Determine which one is selected */
   			Iterator keys = p_parameters.keySet().iterator();
   			while (keys.hasNext()) {
     				String key = (String) keys.next();
     				String [] value =(String[]) p_parameters.get(key);
     				if (key.equals("cmbMirrors")) {
        				sSelectedItem = value[0];
     				} 
   			}

      	try {
					// A value that does not parse as an integer is only logged, and the previously
					// stored count stays as it was.
					sessionData.put("VM_SnapshotManager_REMOVE_MIRROR_NUM", new Integer(sSelectedItem));
      	} catch (NumberFormatException nfe) {
					Debug.write(this, "NumberFormatExe "+ nfe);
      	}
			} else {

				// Uses the table from the last render, so the submitted selection is mapped onto
				// the objects that render listed.
				table.setParameters(p_parameters);
				sessionData.put("VM_SnapshotManager_REMOVE_MIRROR", table.getSelectedObjects());

			}
   
   }   

   public void toString(JspWriter toClient) throws IOException  {

      Debug.write(this, "In toString of SMRemoveMirrorDetailsPage");

   		Vector objects;

      	// A selection found in the session replaces the cached one; a null result keeps the cached
      	// one.
      	Vector var_selection = SnapshotManagerWizardHandler.getSelection(sessionData);

      	if (var_selection != null) val_selection = var_selection;

      	Vector var_subdisks = null;
      	// Mirrors stored by an earlier submit, handed to the SelectionTable together with the
      	// candidate list.
      	Vector var_mirrors = SnapshotManagerWizardHandler.getRemoveMirror(sessionData);

			objects = null;

      	toClient.write("<table border='0' align='left' height='200' width='100%'>");

			// Reads the session entry directly, so VM_SnapshotManager_SELECTION must hold a
			// non-empty Vector here; anything that is not a VmVolume takes the volume-set branch
			// and is cast to VmVolumeSet.
			VmObject VtVmOb = (VmObject)((Vector)sessionData.get("VM_SnapshotManager_SELECTION")).get(0);

			if (!(VtVmOb instanceof VmVolume)) {

				/* For a volume set, offer a combo box with the number of	*/
				/* snapshot mirrors to remove, from the count down to 1		*/

				isVSet = true;

				/* uses stored choice to get a visual printing of the current choice, 	*/
				/* or perhaps nothing if first time into this panel						*/
				int iCurrentChoice = SnapshotManagerWizardHandler.getRemoveMirrorNumber(sessionData);

				VmVolumeSet SelVSet = (VmVolumeSet)VtVmOb;
				VmVolume VV = (VmVolume)SelVSet.getVolumes().elementAt(0);
				// Only the set's first volume is counted, so getVolumes must return a non-empty
				// list.
				Vector availMirrors = getSnapshotMirrors(VV);

				int iNumSMirrors = availMirrors.size();

			   // List the mirror counts available
      	   toClient.write("<tr>");
      	   toClient.write("<td height='22' class='bodyText'>" + VxVmSchemaHandler.resource.getText("SMRemoveMirrorDetailsPage_NUMBER_MIRRORS", environment.getCurrentLocaleID()));

					toClient.write("<select name='cmbMirrors' size='1'>");

      			// Counts down, so with 3 snapshot mirrors and a stored choice of 2 the options
      			// read 3, 2 (selected), 1; with no mirrors the drop-down is empty, and when
      			// nothing matches no option is marked.
      			for (int idx = iNumSMirrors; idx>0; idx--) {
						if (idx == iCurrentChoice) {
     							toClient.write("<option selected>" + Integer.toString(idx));
						} else {
							toClient.write("<option>" + Integer.toString(idx));
						}
      			}

      			toClient.write("</select>");
      			toClient.write("</td></tr>");

			} else {

				isVSet = false;

      			VmVolume snapVol = (VmVolume) ((Vector)sessionData.get("VM_SnapshotManager_SELECTION")).get(0);
				ISelectionTableRenderer rendererTmp = null;
				Vector objs;

      			// A volume with links lists its volume links with the base renderer instead of its
      			// snapshot mirrors.
      			if (snapVol.hasLinks()) {
         			objs = snapVol.getVolumeLinks();
         			rendererTmp = new BaseVolumeSelectionTableRenderer(environment.getCurrentLocaleID(),true);
      			} else {
         			objs = getSnapshotMirrors();
         			rendererTmp = new MirrorSelectionTableRenderer(environment.getCurrentLocaleID());
      			}

					toClient.write("<tr><td colspan='2' class='bodyText'>");
					table = new SelectionTable(objs, var_mirrors, rendererTmp);
      			toClient.write(table.toString());
					toClient.write("</td></tr>");

			}

      	toClient.write("</table>");

      	Debug.write(this, "Done with building html page");

   }


   public String getFunctionSignatureForOnNext() {

     return null;

   }

   public String getScriptForOnNext() {

		StringBuffer buff = new StringBuffer();
		return null;

   }

   public String getPageId(){

      Debug.write(this, "In getPageId");
      return PAGE_ID;

   }

   /**
    * Returns the snapshot mirrors of the first cached selection, cast to VmVolume; the result is
    * empty when nothing is selected.
    */
   public Vector getSnapshotMirrors() {

      Debug.write(this, "In getSnapshotMirrors");
      Vector mirrors;

      if ((val_selection == null) || (val_selection.size() == 0)) {
      	return new Vector();
      }

      VmVolume VV = (VmVolume) val_selection.elementAt(0);

		mirrors = getSnapshotMirrors(VV);

      return mirrors;
   }

   /**
    * Scans every plex of VV and keeps, in plex order, those that pass the check below; the result
    * may be empty.
    */
   public Vector getSnapshotMirrors(VmVolume VV) {

     	Debug.write(this, "In getSnapshotMirrors");

		Vector plexes = VV.getPlexes();
      Vector snapMirrors = new Vector();
      VmPlex pl;

		// plexes of type 5 with VxVM state 5 are taken as snapshot mirrors
		for (int i=0;i<plexes.size();i++) {
			pl = (VmPlex)plexes.elementAt(i);
         	if (pl.getType() == 5 && pl.getVxvmstate() == 5)
            	snapMirrors.add(pl);
		}

      	Debug.write(this, "snap mirrors: "+ snapMirrors);

      	return snapMirrors; 
     }

   public String onHelp() {

      return "SMRemoveMirrorDetailsPage";

   }

	private final void initFields() {		

		mirrors = new HashMap();
		isVSet = false;

	}

	public SMRemoveMirrorDetailsPage() {
		initFields();
	}
		
}
