/*
 * Renders and reads back the restore step of the snapshot wizard: a drop-down of the snapshots of
 * the first selected volume or volume set, and two checkboxes for syncing and attach. showing must
 * run first so that sessionData is set. toString then reads the earlier choices from the session
 * and rebuilds the snaps map from name to snapshot object while it writes the options.
 * setParameters later resolves the posted name through that same map and stores the snapshot's
 * IData and the two flags back into the session. Because the map is filled only while rendering, a
 * post handled before any render finds no snapshot and stores null.
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Restore snapshot : select snapshot and sync options
 *
 */
public class SMRestoreDetailsPage extends HTMLWizardPage {

    public static String PAGE_ID = "SMRestoreDetailsPage";
    /**
     * Objects chosen before this step, read from the session in init; only the first element is
     * used when listing snapshots.
     */
    private Vector val_selection;
    private CommonEnvironment environment;
    private HashMap sessionData;
    /**
     * Maps each rendered snapshot name to its VmObject so setParameters can turn the posted option
     * text back into an object; if a name repeats, only the last object put is kept.
     */
    HashMap snaps;


    public SMRestoreDetailsPage() {
	// The map must exist before the first toString, which clears it.
	initSnaps();
    }
    
    public void init(List args, List communityList,
        HashMap sessionData, CommonEnvironment environment) {
        Debug.write(this, "In init of ADWDiskNamesPage");
        this.val_selection = SnapshotManagerWizardHandler.getSelection(sessionData);
        this.environment = environment;
    }

    public int commit(String command){
        return 0;
    }

    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
        // The selection is read again only when init found none or an empty one, so a selection
        // present at init is kept even if the session changes later.
        if (val_selection == null || val_selection.size() == 0){
            val_selection = SnapshotManagerWizardHandler.getSelection(this.sessionData);
        }
    }

    public HashMap getSessionData() {
        return sessionData;
    }


    public String getTitle () {
        return
            VxVmSchemaHandler.resource.getText("SMRestoreDetailsPage_TITLE",
            environment.getCurrentLocaleID());
    }

    public String getDescription () {
        return
            VxVmSchemaHandler.resource.getText("SMRestoreDetailsPage_DESCR",
            environment.getCurrentLocaleID());
    }

    /**
     * Returns 4 for the finish button and 1 for every other name; strText must not be null.
     */
    public long getButtonStatus(String strText) {
	if(strText.equals("FinishButton"))
	    return 4;

	return 1L;
    }

    public void setParameters(Map hmParams) {
        Debug.write(this, "In setParameters of SMRestoreDetailsPage");

        String syncing = "";
        String attach = "";
        String snapshot = "";

        // Each request value is a String array and only its first entry is read; parameters with
        // other names are ignored.
        for(Iterator ite = hmParams.keySet().iterator(); ite.hasNext();){
            String parName = (String) ite.next();
            String vparValue = ((String[])hmParams.get(parName))[0];
            // A checked checkbox with no value attribute posts "on", and an unchecked one posts
            // nothing, so its variable stays empty and its flag below is stored as FALSE.
            if (parName.equals("chkSyncing")) {
                syncing = vparValue;
            }
            else if (parName.equals("chkAttach")) {
                attach = vparValue;
            }
            else if (parName.equals("cmbVolumes")) {
                snapshot = vparValue;
            }
        }

        // save selected options and snapshot
        if (syncing.equals("on")) {
            sessionData.put("VM_SnapshotManager_RESTORE_SYNCING",
                Boolean.TRUE);
        }
        else {
            sessionData.put("VM_SnapshotManager_RESTORE_SYNCING",
                Boolean.FALSE);
        }

        if (attach.equals("on")) {
            sessionData.put("VM_SnapshotManager_RESTORE_ATTACH",
                Boolean.TRUE);
        }
        else {
            sessionData.put("VM_SnapshotManager_RESTORE_ATTACH",
                Boolean.FALSE);
        }

        // The posted text is the snapshot name, because the options carry no value attribute; a
        // name not in the map, for example when nothing was rendered, stores null.
        vrts.vxvm.util.objects2.VmObject snap =
            (vrts.vxvm.util.objects2.VmObject)snaps.get(snapshot);
        sessionData.put("VM_SnapshotManager_RESTORE_SNAPSHOT",
            snap != null ? snap.getIData() : null);
    }


    /*
     * List available snapshots for chosen VM Objects
     */
    public void toString(JspWriter out) throws IOException {

        Debug.write(this, "In toString of SMRestoreDetailsPage");

	// Earlier choices are read back so the list and the checkboxes show what the user picked on a
	// previous pass.
	IData selSnap = SnapshotManagerWizardHandler.getRestoreSnapshot(sessionData);
	boolean selSync = SnapshotManagerWizardHandler.getRestoreSyncing(sessionData);
	boolean selAttach = SnapshotManagerWizardHandler.getRestoreAttach(sessionData);

	//clear current snapshots and rebuild them
	snaps.clear();

        out.write("<table border='0'>\r\n");
        out.write("<tr>");
            out.write("<td height='22'>&nbsp;</td>");
            out.write("</tr>");

            Vector snapVolumes = getAvailableSnapshots();

            out.write("<tr>");
                out.write("<td height='22' class='bodyText'>" +
                    VxVmSchemaHandler.resource.getText("SMRestoreDetailsPage_VOLUMES", environment.getCurrentLocaleID()));

                out.write("<select name='cmbVolumes' size='1'>");

                for(int i=0; i<snapVolumes.size();i++){

                    vrts.vxvm.util.objects2.VmObject vvm = (vrts.vxvm.util.objects2.VmObject) snapVolumes.elementAt(i);
                    String name = vvm.getName();
		    snaps.put(name,vvm);
		    // Marks the option whose IData equals the stored snapshot; with no stored snapshot
		    // (null) no option is marked and the browser shows the first one.
		    if (vvm.getIData().equals(selSnap)) {
			out.write("<option selected>"+name);
		    } else {
			out.write("<option>"+name);
		    }
                }

            out.write("</select>");

            out.write("</td></tr>");

	    String syncChecked="";
	    if (selSync) {
		syncChecked="checked=true";
	    }

            out.write("<tr><td align='left' colspan='2' class='bodyText'>");
            // checked=true is written only when the stored syncing flag is set; the attach box
            // below follows the same rule.
            out.write("<input type='checkbox' name='chkSyncing' " + syncChecked + '>');
            out.write(VxVmSchemaHandler.resource.getText("SMRestoreDetailsPage_SYNC",
                environment.getCurrentLocaleID()));
            out.write("</td></tr>");

	    String attachChecked="";
	    if (selAttach) {
		attachChecked="checked=true";
	    }

            out.write("<tr><td align='left' colspan='2' class='bodyText'>");
            out.write("<input type='checkbox' name='chkAttach' " + attachChecked + '>');
            out.write(VxVmSchemaHandler.resource.getText("SMRestoreDetailsPage_ATTACH",
                environment.getCurrentLocaleID()));
            out.write("</td></tr>");

        out.write("</table>");
        Debug.write(this, "Done with building html page");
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

    /**
    * @return snapshots available for the first selected object
    */
    public Vector getAvailableSnapshots() {
        Debug.write(this, "In getAvailableSnapshots");
        // Only the first selected object is used: a VmVolume lists its snapshots as volumes, and
        // any other object is cast to VmVolumeSet and its snapshots are built as volume sets. A
        // null or empty selection returns an empty Vector, so the drop-down renders with no
        // options.
        if ((val_selection != null) &&
        (val_selection.size() != 0)) {
            vrts.vxvm.util.objects2.VmObject disk =
		(vrts.vxvm.util.objects2.VmObject)
                    val_selection.elementAt(0);

	    Vector snapVols;

	    if (disk instanceof vrts.vxvm.util.objects2.VmVolume)  {
		vrts.vxvm.util.objects2.VmVolume volume =
		    (vrts.vxvm.util.objects2.VmVolume)disk;
		Vector snaps = volume.getSnapShots();
		snapVols = vrts.vxvm.util.objects2.VmObjectFactory.createVolumes(snaps);

	    }
	    else {
		vrts.vxvm.util.objects2.VmVolumeSet volumeSet =
		    (vrts.vxvm.util.objects2.VmVolumeSet)disk;
		Vector snaps = volumeSet.getSnapShots();
		snapVols = vrts.vxvm.util.objects2.VmObjectFactory.createVolumeSets(snaps);
	    }


            return snapVols;
        }
        return (new Vector());
    }


    public String onHelp() {
        // The help context id is the same string as PAGE_ID.
        //returns to context help string
        return "SMRestoreDetailsPage";
    }

    private final void initSnaps() {
	snaps = new HashMap();
    }

}
