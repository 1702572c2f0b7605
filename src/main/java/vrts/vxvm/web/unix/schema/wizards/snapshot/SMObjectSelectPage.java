/*
 * Renders one selection table per disk group, listing the volumes and volume sets that fit the
 * snapshot operation chosen earlier in the wizard, shows only the table of the disk group picked
 * in a drop-down, and writes the picked objects back into the session. showing must run before the
 * other methods, since commit, setParameters and toString all read the session map it stores.
 * toString fills the tables field, and setParameters then looks up the posted disk group among
 * those same tables. commit uses the stored operation and the selection to choose the next step,
 * and the emptyTab script flag written by toString drives the onNext check.
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.schema.wizards.renderers.BaseVolumeSelectionTableRenderer;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.SelectionTable;

public class SMObjectSelectPage extends HTMLWizardPage
{
    public static String PAGE_ID = "SMObjectSelectPage";

    /**
     * Selected objects as read from the session; toString re-reads them each time and passes them
     * to every table as its preselection.
     */
    private Vector val_selection;
    private CommonEnvironment environment;
    private HashMap sessionData;

    /**
     * Data handle kept from init that VmObjectFactory uses to list the disk groups.
     */
    private IData val_misc;
    /**
     * SelectionTable objects built by the last toString, one per disk group with at least one
     * matching object; setParameters reads the posted choice through them, so it finds nothing
     * before toString has run.
     */
    private Vector tables;

    /**
     * Reads the selection and misc data from the passed session but does not keep the map itself;
     * the sessionData field is only set by showing.
     */
    public void init(List preInitList, List generalInitList, HashMap sessionData, CommonEnvironment environment)
    {
	Debug.write(this, "In init of ObjectSelectPage");
	this.val_selection = SnapshotManagerWizardHandler.getSelection(sessionData);
	this.val_misc = SnapshotManagerWizardHandler.getMisc(sessionData);
	this.environment = environment;
	this.tables = new Vector();
    }

    public int commit(String action)
    {
	int selectedOperation = SnapshotManagerWizardHandler.getSelectedOperation(sessionData);
	// a selected object that is not instant yet has to be prepared first (13)
	if (selectedOperation == 1) {
	    Vector selection = SnapshotManagerWizardHandler.getSelection(sessionData);
	    if (selection != null && selection.size() > 0) {
		// Only the first selected object is checked, and any object that is not a VmVolume is cast
		// to VmVolumeSet, so the selection is expected to hold only these two types.
		VmObject obj = (VmObject) selection.elementAt(0);

		if (obj instanceof VmVolume) {
		    if (!((VmVolume) obj).isInstant()) {
			return 13;
		    }
		}
		else {
		    if (!((VmVolumeSet) obj).isInstant()) {
			return 13;
		    }
		}
	    }
	}
        // Otherwise the operation code itself is the next step; for example, operation 1 with an
        // instant volume selected returns 1.
        return selectedOperation;
    }

    public void showing(HashMap sessionData)
    {
        this.sessionData = sessionData; 
    }

    public HashMap getSessionData()
    {
        return sessionData;
    }

    public String getTitle()
    {
	return VxVmSchemaHandler.resource.getText("SMObjectSelectPage_TITLE", environment.getCurrentLocaleID());
    }

    public String getDescription()
    {
	return VxVmSchemaHandler.resource.getText("SMObjectSelectPage_DESCR", environment.getCurrentLocaleID());
	
    }

    /**
     * Finish gets status 4, every other button 1.
     */
    public long getButtonStatus(String buttonIndex)
    {
        if(buttonIndex.equals("FinishButton"))
            return 4;
        return 1L;
    }

    public void setParameters(Map params)
    {
	Debug.write(this, "In setParameters of SMObjectSelectPage");

	// get the selected disk group
	String diskgroup = "";
	Vector vols = null;

	Set keys = params.keySet();
	String key;

	// Only the first value of the cmbDG parameter is used; without that key diskgroup keeps its
	// initial value.
	for(Iterator it = keys.iterator(); it.hasNext(); ) {
	    key = (String)it.next();
	    String[] paramValues = (String[])params.get(key);

	    if (key.equals("cmbDG")) {
		diskgroup = paramValues[0];
	    }
	}

	for(int i=0; i<tables.size(); i++) {
	    SelectionTable table = (SelectionTable) tables.elementAt(i);

	    // Table IDs are disk group names, so this picks the table whose div was visible when the
	    // form was posted; that table parses its own selection parameters from the same map.
	    if (diskgroup.equals(table.getID())) {
		table.setParameters(params);
		vols = table.getSelectedObjects();
		Debug.write(this, new StringBuffer("SMObjectSelectPage : selected volumes ").append(vols).toString());
		break;
	    }
	}

	// When no table matched, vols is still null and null is stored, replacing any earlier
	// selection.
	sessionData.put("VM_SnapshotManager_SELECTION", vols);
    }
    
    public void toString(JspWriter out) throws IOException
    {
	Debug.write(this, "<<<SMObjectSelectPage>>> in toString()");

	// Re-read here because setParameters may have replaced the selection since init.
	val_selection = SnapshotManagerWizardHandler.getSelection(sessionData);
	VmDiskGroup dg = null;

	// The disk group of the first selected object decides which drop-down option is preselected;
	// with an empty selection dg stays null and no option is marked.
	if (val_selection.size() > 0) {
	    VmObject obj = (VmObject) val_selection.elementAt(0);
	    if (obj instanceof VmVolume) {
		dg = ((VmVolume) obj).getDiskGroup();
	    } else {
		dg = ((VmVolumeSet) obj).getDiskGroup();
	    }
	}

	Vector dgs = VmObjectFactory.getDiskGroups(val_misc);
	// Sorting the disk groups fixes the order of both the drop-down options and the table divs.
	Collections.sort(dgs);

	out.write("<table border='0' align='left' height='250' width='100%'>");
	// Cleared so that tables from an earlier render are not matched by setParameters.
	tables.clear();
	// sb collects the table divs so the drop-down, which can only be written once every group has
	// been processed, still appears ahead of them.
	StringBuffer sb = new StringBuffer();
 	Vector dgs_with_tables = new Vector();
	String errmsg = null;

	int selectedOperation = SnapshotManagerWizardHandler.getSelectedOperation(sessionData);
      
        for(int i= 0; i<dgs.size(); i++) {
            VmDiskGroup vmdg = (VmDiskGroup) dgs.elementAt(i);
	    Vector volumes = vmdg.getVolumes();
	    // Volume sets are appended to the volume list, so each candidate below is either a
	    // VmVolume or a VmVolumeSet, which the type checks rely on.
	    volumes.addAll(vmdg.getVolumeSets());
	    Vector pertableVolumes = new Vector();

	    // get the VmSnapDatabase for the VMDiskGroup
	    VmSnapDatabase vmsnapdatabase = VxVmLibCommon.getSnapDatabase(vmdg.getIData());

	    // Each branch keeps the objects of this disk group that suit the operation; errmsg is set
	    // whenever the list is still empty after a candidate, so it holds the message of the last
	    // branch reached and is shown only when no disk group yields a table.
	    for (int j = 0; j < volumes.size(); j++) {
		VmObject vo = (VmObject) volumes.elementAt(j);

		if (selectedOperation == 4) { // enable FMR3
		    if (vo instanceof VmVolume) {
			if (!((VmVolume) vo).isInstant()) {
			    pertableVolumes.add(vo);
			}
		    } else {
			if (!((VmVolumeSet) vo).isInstant()) {
			    pertableVolumes.add(vo);
			}
		    }

		    if (pertableVolumes.size() == 0) {
			// no matching object so far
			errmsg = VxVmSchemaHandler.resource.getText("SM_MSG_ENABLE", environment.getCurrentLocaleID());
		    }
		} else if (selectedOperation == 2) { // add mirror
		    // For add mirror, an instant volume qualifies if it has no cache volume or is itself
		    // an allocator volume, so an instant volume with a cache volume that is not an
		    // allocator is skipped; a volume set must be instant and not space-optimized.
		    if (vo instanceof VmVolume) {
			if (((VmVolume) vo).isInstant()) {
			    if ((!((VmVolume) vo).hasCacheVolume()) ||
				(((VmVolume) vo).isAllocatorVolume())) {
				pertableVolumes.add(vo);
			    }
			}
		    } else {
			if (((VmVolumeSet) vo).isInstant()) {
			    if (!((VmVolumeSet) vo).isSpaceOptimized()) {
				pertableVolumes.add(vo);
			    }
			}
		    }

		    if (pertableVolumes.size() == 0) {
			// no matching object so far
			errmsg = VxVmSchemaHandler.resource.getText("SM_MSG_ADD_MIR", environment.getCurrentLocaleID());
		    }
		} else if (selectedOperation == 12) { // add map
		    if (vo instanceof VmVolume) {
			if (((VmVolume) vo).isInstant()) {
			    pertableVolumes.add(vo);
			}
		    } else {
			if (((VmVolumeSet) vo).isInstant()) {
			    pertableVolumes.add(vo);
			}
		    }

		    if (pertableVolumes.size() == 0) {
			// no matching object so far
			errmsg = VxVmSchemaHandler.resource.getText("SM_MSG_ADD_MAP", environment.getCurrentLocaleID());
		    }
		} else if (selectedOperation == 8) { // refresh
		    // Refresh, dissociate and split all keep exactly the objects the disk group's snap
		    // database reports as FMR3 snapshots, while restore below keeps FMR3 parents instead.
		    if (vmsnapdatabase.isFMR3Snap(vo)) {
			pertableVolumes.add(vo);
		    }

		    if (pertableVolumes.size() == 0) {
			// no FMR3 snapshot so far
			errmsg = VxVmSchemaHandler.resource.getText("SM_MSG_REFRESH", environment.getCurrentLocaleID());
		    }
		} else if (selectedOperation == 6) { // dissociate
		    if (vmsnapdatabase.isFMR3Snap(vo)) {
			pertableVolumes.add(vo);
		    }

		    if (pertableVolumes.size() == 0) {
			// no FMR3 snapshot so far
			errmsg = VxVmSchemaHandler.resource.getText("SM_MSG_DISSO", environment.getCurrentLocaleID());
		    }
		} else if (selectedOperation == 7) { // split
		    if (vmsnapdatabase.isFMR3Snap(vo)) {
			pertableVolumes.add(vo);
		    }

		    if (pertableVolumes.size() == 0) {
			// no FMR3 snapshot so far
			errmsg = VxVmSchemaHandler.resource.getText("SM_MSG_SPLIT", environment.getCurrentLocaleID());
		    }
		} else if (selectedOperation == 9) { // restore
		    if (vmsnapdatabase.isFMR3Parent(vo)) {
			pertableVolumes.add(vo);
		    }

		    if (pertableVolumes.size() == 0) {
			// no FMR3 parent volume so far
			errmsg = VxVmSchemaHandler.resource.getText("SM_MSG_RESTORE", environment.getCurrentLocaleID());
                    }
                } else if (selectedOperation == 10) { // reattach
                    // Reattach needs an FMR3 snapshot that is also instant and, for a volume, has
                    // no cache volume, or, for a volume set, is not space-optimized.
                    if (vmsnapdatabase.isFMR3Snap(vo)) {
			if (vo instanceof VmVolume) {
                            if (((VmVolume) vo).isInstant()) {
                                if (!((VmVolume) vo).hasCacheVolume()) {
				    pertableVolumes.add(vo);
				}
			    }
                        } else {
                            if (((VmVolumeSet) vo).isInstant()) {
		                if (!((VmVolumeSet) vo).isSpaceOptimized()) {
				    pertableVolumes.add(vo);
				}
			    }
			}
                    }

		    if (pertableVolumes.size() == 0) {
			// no FMR3 snapshot to reattach so far
			errmsg = VxVmSchemaHandler.resource.getText("SM_MSG_REATTACH", environment.getCurrentLocaleID());
		    }
		} else if (selectedOperation == 3) { // remove mirror
		    // Remove mirror keeps an instant volume that has links or at least one snap plex; a
		    // volume set is judged by the snap plexes of its first member volume, and a set with
		    // no members is skipped.
		    if (vo instanceof VmVolume) {
			if (((VmVolume) vo).isInstant()) {
			    if (((VmVolume) vo).hasLinks()) {
				pertableVolumes.add(vo);
			    } else {
				Vector plexes = ((VmVolume) vo).getSnapPlexes();
				if (plexes != null && plexes.size() > 0) {
				    pertableVolumes.add(vo);
				}
			    }
			}
		    } else {
			if (((VmVolumeSet) vo).isInstant()) {
			    Vector vols = ((VmVolumeSet) vo).getVolumes();
			    if (vols.size() > 0) {
				VmVolume firstVol = (VmVolume) vols.elementAt(0);
				Vector plexes = firstVol.getSnapPlexes();
				if (plexes != null && plexes.size() > 0) {
				    pertableVolumes.add(vo);
				}
			    }
			}
		    }

		    if (pertableVolumes.size() == 0) {
			// no snap volume so far
			errmsg = VxVmSchemaHandler.resource.getText("SM_MSG_REM_MIR", environment.getCurrentLocaleID());
		    }
		} else {
		    // Any other operation, such as create snapshot (1), lists every volume and volume set
		    // of the group and sets no errmsg.
		    pertableVolumes = volumes;
		}
	    }

	    // Disk groups without a matching object get neither a table nor a drop-down option.
	    if (pertableVolumes.size() > 0) {
		// sort objects
		Collections.sort(pertableVolumes);
		dgs_with_tables.add(vmdg);

		// The div id equals the disk group name, which is also the table ID and the option value;
		// this ties together the drop-down, the div and the lookup in setParameters.
		sb.append(new StringBuffer("<div id='").append(vmdg.getName()).append("' style='position:absolute; top:130px; width:400; height:160;'>").toString());
		BaseVolumeSelectionTableRenderer volTableRenderer = 
		    new BaseVolumeSelectionTableRenderer(environment.getCurrentLocaleID());
		SelectionTable table = new SelectionTable(pertableVolumes, val_selection, volTableRenderer, vmdg.getName(), false, "100%", "160");
		tables.add(table);
		sb.append(table.toString());
		sb.append("</div>");
	    }
	}

	if (tables.size() != 0) {
	    out.write("<tr height='40'><td colspan='2' class='bodyText'>");
	    out.write(VxVmSchemaHandler.resource.getText("SMObjectSelectPage_DISKGROUPS", environment.getCurrentLocaleID()));
	    // Both key and change events call showTable, so the visible table follows the drop-down.
	    out.write("<select name='cmbDG' onKeyUp=showTable(document.forms[0].cmbDG.value) onChange=showTable(document.forms[0].cmbDG.value)>");

	    for (int i=0; i<dgs_with_tables.size(); i++) {
		VmDiskGroup vmdg = (VmDiskGroup) dgs_with_tables.elementAt(i);
		String name = vmdg.getName();

		if (vmdg.equals(dg))
		    out.write(new StringBuffer("<option selected value='").append(name).append("'>").append(name).toString());
		else
		    out.write(new StringBuffer("<option value='").append(name).append("'>").append(name).toString());
	    }
		
	    out.write("</td></tr>");
	    out.write("<tr><td height='5'>&nbsp;</td></tr>");
	    out.write("<tr height='100'><td colspan='2'class='bodyText'>"); 
	    out.write(sb.toString());
	    out.write("</td></tr>");
	    out.write("</table>");
	    out.write("<SCRIPT language=\"JavaScript\">");
	    // The call comes before the function text but works because JavaScript hoists function
	    // declarations; on load it shows the table of the preselected option, or of the first
	    // option when none is marked.
	    out.write("showTable(document.forms[0].cmbDG.value);");
	    out.write("function showTable(value) {");
	    out.write("\tfor(var i=0; i<document.forms[0].cmbDG.length; i++) {");
	    out.write("\t\tdocument.getElementById(document.forms[0].cmbDG.options[i].value).style.visibility='hidden';");
	    out.write("\t} ");
	    out.write("\tdocument.getElementById(value).style.visibility='visible';");
	    out.write("}");
	    // checkNext, from getScriptForOnNext, reads this flag to allow Next.
	    out.write("var emptyTab = false; ");
	    out.write("</SCRIPT>");
	} else {
	    out.write("<tr><td colspan='2' class='bodyText'>");
	    // With no table at all, the last operation-specific message is shown, or the generic
	    // no-objects text when no candidate object was examined, for example when no disk group
	    // has any volume or volume set.
	    if (errmsg == null) {
		errmsg = VxVmSchemaHandler.resource.getText("SMObjectSelectPage_NO_OBJECTS", environment.getCurrentLocaleID());
	    }
	    out.write(errmsg);
	    out.write("</td></tr>");
	    out.write("</table>");
	    out.write("<SCRIPT language=\"JavaScript\">");
	    // Makes checkNext alert and block Next.
	    out.write("var emptyTab = true; ");
	    out.write("</SCRIPT>");
	}

	Debug.write(this, "Done with building html page");
    }


    /**
    * Returns the signature of the JavaScript function handling the
    * onNext client event.
    */
    public String getFunctionSignatureForOnNext()
    {
        return "checkNext()";
    }

    /**
    * Returns the JavaScript function handling the onNext client event.
    */
    public String getScriptForOnNext()
    {
	// The no-objects text is embedded between double quotes as a JavaScript string literal;
	// checkNext alerts it and returns false when toString set emptyTab to true.
	StringBuffer sb = new StringBuffer();

	sb.append("var no_change = \"");
	sb.append(VxVmSchemaHandler.resource.getText("SMObjectSelectPage_NO_OBJECTS", environment.getCurrentLocaleID()));
	sb.append("\";");

 	sb.append("function checkNext() {");
	sb.append("   if (emptyTab) {");
	sb.append("           alert(no_change);");
	sb.append("           return false;");
	sb.append("   } else { ");
	sb.append("   \treturn true; } ");
	sb.append("}");

	return sb.toString();
    }

    public String getPageId()
    {
	Debug.write(this, "In getPageId");
        return PAGE_ID;
    }


    public String onHelp()
    {
	return "SMObjectSelectPage";
    }

}
