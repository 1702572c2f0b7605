/*
 * Renders a wizard page where the user picks one volume from a drop-down, and stores that volume's
 * IData in the session for a reattach step. The candidate list comes from the first selected
 * object: its parent hierarchical volumes, or those of a volume set. toString fills the volumes
 * map from name to object while writing the options, and setParameters looks the submitted name up
 * in that same map, so a render must come before each submit. showing supplies the session map
 * that every other step reads.
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class SMReattachDetailsPage extends HTMLWizardPage {

   public static String PAGE_ID = "SMReattachDetailsPage";
   private java.util.Vector val_selection;
   private CommonEnvironment environment;
   private java.util.HashMap sessionData;
   /**
    * Name-to-object map rebuilt on every toString; volumes sharing a name overwrite one another,
    * so the last one listed wins.
    */
   HashMap volumes;

   public void init(List AlPages, List AlInputs, HashMap AlSessionData, CommonEnvironment e){

     Debug.write(this, "In init of ADWDiskNamesPage");

     val_selection = SnapshotManagerWizardHandler.getSelection(AlSessionData);
     environment = e;

   }

   public int commit(String p_action) {

      return 0;
   
   }

   /**
    * Reloads the selection from the session when init found none, so a selection that appears
    * later is still used.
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

     return VxVmSchemaHandler.resource.getText("SMReattachDetailsPage_TITLE", environment.getCurrentLocaleID());

   }

   public String getDescription(){

      return VxVmSchemaHandler.resource.getText("SMReattachDetailsPage_DESCR", environment.getCurrentLocaleID());

   }

   public long getButtonStatus(String p_action) {

     if (p_action.equals("FinishButton"))
         return 4;
     return 1L;
   
   }   

   public void setParameters(java.util.Map p_parameters){

      Debug.write(this, "In setParameters of SMReattachDetailsPage");

		/* Determine which one is selected */
		String sSelectedObject = "";
   	Iterator keys = p_parameters.keySet().iterator();

   	while (keys.hasNext()) {
     		String key = (String) keys.next();
     		String [] value =(String[]) p_parameters.get(key);
     		// The options carry no value attribute, so the browser submits the option text, which
     		// is the volume name used as the map key below.
     		if (key.equals("cmbVolumes")) {
        		sSelectedObject = value[0];
     		} 
   	}

		// When cmbVolumes is absent or its name is not in the map from the last render, the lookup
		// yields null and the stored reattach volume is left as it was.
		VmObject VolumeSelected = (VmObject)volumes.get(sSelectedObject);

		if (VolumeSelected != null) {
     		sessionData.put("VM_SnapshotManager_REATTACH_VOLUME", VolumeSelected.getIData());
		}
   
   }   

   public void toString(JspWriter toClient) throws IOException  {

      Debug.write(this, "In toString of SMReattachDetailsPage");

		// The volume already chosen for reattach, used below to preselect its option when the user
		// comes back to this page.
		IData iParent = SnapshotManagerWizardHandler.getReattachVolume(sessionData);

		// Clearing first drops names from an earlier render, so setParameters cannot match a
		// volume that is no longer listed.
		volumes.clear();

      toClient.write("<table border='0'>\r\n");
      toClient.write("<tr>");
      toClient.write("<td height='22'>&nbsp;</td>");
		toClient.write("</tr>");

		Vector VpVolumes = getAvailableVolumes();

      // List the volumes available
      toClient.write("<tr>");
      toClient.write("<td height='22' class='bodyText'>" + VxVmSchemaHandler.resource.getText("SMReattachDetailsPage_VOLUMES", environment.getCurrentLocaleID()));

		toClient.write("<select name='cmbVolumes' size='1'>");

      for (int idx = 0; idx<VpVolumes.size(); idx++) {

			VmObject VolObj = (VmObject)VpVolumes.elementAt(idx);
			String sVol = VolObj.getName();
			volumes.put(sVol, VolObj);

			// Matched by IData equality rather than by name; when no option matches, none of them
			// carries selected.
			if (VolObj.getIData().equals(iParent)) {
     				toClient.write("<option selected>" + sVol);
			} else {
     				toClient.write("<option>" + sVol);
			}

      }

      toClient.write("</select>");
      toClient.write("</td></tr>");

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

   public Vector getAvailableVolumes() {

      Debug.write(this, "In getAvailableVolumes");

      Vector Volumes = null;

      // An empty selection gives an empty list, so toString renders a drop-down with no options.
      if ((val_selection == null) || (val_selection.size() == 0)) {
      	return new Vector();
      }

      VmObject vmObject = (VmObject) val_selection.elementAt(0);

      // Any first element that is not a VmVolume is cast to VmVolumeSet, so the selection must
      // hold one of these two types.
      if (vmObject instanceof VmVolume) {
        Volumes = ((VmVolume)vmObject).getParentHierVols();
      } else {
        Volumes = ((VmVolumeSet)vmObject).getParentHierVsets();
      }

      Debug.write(this, "2: haaha "+Volumes.toString());

      return Volumes;

   }

   public String onHelp() {

      return "SMReattachDetailsPage";

   }

	private final void initFields() {		
		volumes = new HashMap();
	}

	public SMReattachDetailsPage() {
		initFields();
	}
}
