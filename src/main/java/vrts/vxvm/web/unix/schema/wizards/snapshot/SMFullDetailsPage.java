/*
 * Renders and reads back the snapshot wizard step where the user either creates a new snapshot
 * volume or picks an existing compatible one, sets a syncing checkbox and, for allocator volumes,
 * picks a storage pool. toString fills the volumes map from name to object while writing the
 * volume list, and setParameters turns the submitted name back into an object through that map, so
 * a render has to come before the form is read. showing supplies the session map used by the other
 * methods, and init builds a CapabilityModel from the session's container for the pool list.
 * commit returns 26 when getFullVolume finds a volume, 15 for a selected allocator volume, and 0
 * otherwise.
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Full snapshot details step in the snapshot manager wizard.
 */
public class SMFullDetailsPage
extends HTMLWizardPage
{

	private Vector val_selection;
	/**
	 * Disk group of the selected volume, reassigned by commit, setParameters and toString;
	 * getAvailablePools reads its name.
	 */
	private VmDiskGroup dg;
	private CommonEnvironment environment;
	/**
	 * Maps each volume name shown in the cmbVolumes list to its object; cleared and refilled on
	 * each toString and read by setParameters.
	 */
	HashMap volumes;
	private HashMap sessionData;
	private IContainer container;
	/**
	 * Stays null when building it from the container throws XError.
	 */
	private CapabilityModel capabilityModel = null;	
	public static String PAGE_ID = "SMFullDetailsPage";

	/**
	 * Creates the volumes map at construction, so it exists before init or toString run.
	 */
	public SMFullDetailsPage()
	{
		super();		
		initVolumes();
	}

	public void init(	List pages, 
						List pageNames, 
						HashMap sessionData, 
						CommonEnvironment environment
	)
	{
		Debug.write (this, "In init of SMFullDetailsPage ");
		val_selection = 
			SnapshotManagerWizardHandler.getSelection(sessionData);

		// The container stored under CONTAINER is handed to the CapabilityModel built below.
		container =(IContainer) sessionData.get("CONTAINER");

		// Create the CapabilityModel
		try {
			capabilityModel = new CapabilityModel(container);
		} catch (XError error) {
			Debug.write(this, "Error creating capability model");
		}
		
		this.environment = environment;
	}

	/**
	 * When getFullVolume finds a volume, returns 26; otherwise a selected allocator volume gets
	 * VolumeCreationData naming its disk group, stored with the capability model, and returns 15;
	 * every other case returns 0.
	 */
	public int commit(String action)
	{
		IData createObj = 
			SnapshotManagerWizardHandler.getFullVolume(sessionData);
		if (createObj != null) {
			return 26;
		}else{
			Vector tmpSel = 
				SnapshotManagerWizardHandler.getSelection(sessionData);
			VISISObject selectedObj = null;
			if ((tmpSel != null)&&(tmpSel.size() > 0)) {
				selectedObj = (VISISObject)tmpSel.elementAt(0);
				IData vol = selectedObj.getIData();
				if(VmVolume.isAllocatorVolume(vol)){
					
					
					VolumeCreationData creationData = new    VolumeCreationData();
					dg = VmVolume.getDiskGroup(vol);
					creationData.setDiskGroupName(dg.getName());
					sessionData.put("AllocatorVolume", creationData);
					sessionData.put("CapabilityModel", capabilityModel);
					return 15;				  
				
				}
			}
			return 0;
		}
	}

	public void showing(HashMap data)
	{
		sessionData = data;
		// Refills the selection only when init left it null or empty.
		if (val_selection == null || val_selection.size() == 0) {
			val_selection = SnapshotManagerWizardHandler.getSelection(sessionData);
		}
	}

	public HashMap getSessionData()
	{
		return sessionData;
	}

	public String getTitle()
	{
		return VxVmSchemaHandler.resource.getText("SMFullDetailsPage_TITLE",environment.getCurrentLocaleID());
	}

	public String getDescription()
	{
		return VxVmSchemaHandler.resource.getText("SMFullDetailsPage_DESCR",environment.getCurrentLocaleID());
	}

	public long getButtonStatus (String button)
	{
		if (button.equals("FinishButton")) {
			return 4;
		} else {
			return 1L;
		}
	}

	public void setParameters(Map session)
	{
		//keep old data.
		Debug.write(this, "In setParameters of SMFullDetailsPage");

		// Records the selection's disk group and whether it is an allocator disk group before
		// reading the form; skipped when nothing is selected or no disk group is found.
		Vector tmpSel = SnapshotManagerWizardHandler.getSelection(sessionData);
		VISISObject selectedObj = null;
		if ((tmpSel != null)&&(tmpSel.size() > 0)) {
			selectedObj = (VISISObject)tmpSel.elementAt(0);
		}
		if (selectedObj != null) {
			IData vol = selectedObj.getIData();
			
			dg = VmVolume.getDiskGroup(vol);
			if(dg != null)
			{
				sessionData.put("CreateVol_DISKGROUP", dg);
				sessionData.put("CreateVol_IS_ALLOC",  new Boolean(dg.isAllocatorDiskGroup()));
			}
		}
		// Each field defaults to empty, which is what remains when the browser omits it, as with
		// an unchecked box or a pool list that was not drawn.
		String old_sync = "", old_vol = "", old_sp="", old_mode="";
		Iterator setit = session.keySet().iterator();
		while(setit.hasNext()) {
			String key = (String) setit.next();
			String[] val = (String[]) session.get(key);
			if (key.equals("chkSyncing"))
				old_sync = val[0];
			else if (key.equals("cmbVolumes"))
				old_vol = val[0];
			else if (key.equals("cmbPools"))
				old_sp = val[0];
			else if (key.equals("rbFull"))
				old_mode = val[0];
		}

		if (old_sync.equals("on")) {
			sessionData.put(
				"VM_SnapshotManager_FULL_SYNCING", Boolean.TRUE
			);
		}
		else {
			sessionData.put(
				"VM_SnapshotManager_FULL_SYNCING", Boolean.FALSE
			);
		}
		// An empty mode counts as "use", which is the case for volume sets since no radio buttons
		// are drawn for them; the name is resolved through volumes as filled by the last toString.
		if (old_mode.equals("use")||old_mode.length()==0) {
			if (old_vol.length() > 0)  {
				VmObject vObj  = (VmObject)volumes.get(old_vol);
				sessionData.put(
					"VM_SnapshotManager_FULL_VOLUME",
					vObj.getIData() );
			}
		} else {
			// Choosing "create" discards any volume chosen earlier.
			sessionData.remove("VM_SnapshotManager_FULL_VOLUME");
		}
		// Set on every submit, whichever radio was chosen.
		sessionData.put("VM_SnapshotManager_FULL_CREATE", Boolean.TRUE);
		// Stored as an empty string when no pool list was shown.
		sessionData.put("VM_SnapshotManager_SP_ID", old_sp);
		
		Debug.write(this, "session: " + sessionData.toString());
	}

	public void toString(JspWriter out) throws IOException
	{
		Debug.write (this, "In toString of SMFullDetailsPage");
		String checked = "";

		IData history = 
			SnapshotManagerWizardHandler.getFullVolume(sessionData);
		boolean syncing = 
			SnapshotManagerWizardHandler.getFullSyncing(sessionData);
		String storagePool = 
			SnapshotManagerWizardHandler.getStoragePool(sessionData);

		// Cleared so that names from an earlier render, possibly of another selection, are not
		// resolved by setParameters.
		volumes.clear();
		out.write ("<table border='0' width='100%'>\r\n");
		out.write ("<tr>");
		out.write ("<td height='22'>&nbsp;</td>");
		out.write ("</tr>");

		//radio buttons.
		String dbname = "";
		Vector tmpSel = SnapshotManagerWizardHandler.getSelection(sessionData);
		VISISObject selectedObj = null;
		if ((tmpSel != null)&&(tmpSel.size() > 0)) {
			selectedObj = (VISISObject)tmpSel.elementAt(0);
		}
		dg = VmVolume.getDiskGroup(selectedObj.getIData());

		// The create radio is drawn only for a single volume, checked when getFullVolume returned
		// nothing.
		if (selectedObj instanceof VmVolume) {
			if (history == null)
				checked = "checked=true";
			else
				checked = "";
			out.write("<tr><td colspan='2' class='bodyText'>");
			out.write(
				"<input type='radio' name='rbFull' value='create' "+checked+'>'
			);
			out.write(VxVmSchemaHandler.resource.getText("SMFullDetailsPage_CREATE",environment.getCurrentLocaleID()));
			out.write("</td></tr>");
		}

		if (history != null)
			checked = "checked=true";
		else
			checked = "";
		out.write("<tr><td colspan='2' class='bodyText'>");
		// The use radio also appears only for volumes; for a volume set just its label is written
		// and the list alone carries the choice.
		if (selectedObj instanceof VmVolume) {
			out.write(
				"<input type='radio' name='rbFull' value='use' "+checked+'>'
			);
		}

		out.write(VxVmSchemaHandler.resource.getText("SMFullDetailsPage_USE",environment.getCurrentLocaleID()));
	
		Vector allVolumes = getAvailableVolumes();
		// Sorted by the objects' natural order before the names are written and recorded.
		Collections.sort(allVolumes);
		
		out.write ("<tr>");
		out.write (
			"<td height='22' class='bodyText'>"+
			VxVmSchemaHandler.resource.getText("SMFullDetailsPage_VOLUMES",environment.getCurrentLocaleID())
		);
		out.write ("<select name='cmbVolumes' size='1'>");
		for (int i = 0; i < allVolumes.size(); i++) {
			final VmObject volume = (VmObject)allVolumes.elementAt(i);
			final String volName = volume.getName();
			volumes.put(volName, volume);
			// Preselects the volume whose data equals the one saved in the session; with none
			// saved, the browser shows the first option.
			if( volume.getIData().equals(history) )
				out.write ("<option selected>" + volName );
			else
				out.write ("<option>" + volName);
		}
		out.write ("</select>");
		out.write ("</td></tr>");
		out.write ("</td></tr>");

		if (syncing)
			checked = "checked=true";
		else
			checked = "";
		
		out.write("<tr><td align='left' colspan='2' class='bodyText'>");
		out.write (
			"<br><input type='checkbox' name='chkSyncing' "+checked+'>'
		);
		out.write(VxVmSchemaHandler.resource.getText("SMFullDetailsPage_SYNC",environment.getCurrentLocaleID()));
		out.write("</td></tr>");

		// The storage pool list appears only when the selected volume is an allocator volume.
		if (VmVolume.isAllocatorVolume(selectedObj.getIData())) {
			Vector availablePools = getAvailablePools();
			Collections.sort(availablePools);
	
			out.write ("<tr>");
			out.write (
				"<td height='22' class='bodyText'>"+
				VxVmSchemaHandler.resource.getText("SMFullDetailsPage_SP",environment.getCurrentLocaleID())
			);
			out.write ("<select name='cmbPools' size='1'>");
			for (int i = 0; i < availablePools.size(); i++) {
				final String name = availablePools.elementAt(i).toString();
				if( name.equals(storagePool) )
					out.write ("<option selected>" + name );
				else
					out.write ("<option>" + name);
			}
			out.write ("</select>");
			out.write ("</td></tr>");
		}
		
		out.write ("</table>");
		out.write ("<SCRIPT language=\"JavaScript\">");
		// With no compatible volumes, rbFull[1], the use radio that follows create, is disabled
		// and cleared, and the empty list is disabled too; volume sets have no radios, so only the
		// list is touched.
		if ((allVolumes == null)||(allVolumes.size()==0)) {
			if (selectedObj instanceof VmVolume) {
				out.write ("document.forms[0].rbFull[1].disabled=true;");
				out.write ("document.forms[0].rbFull[1].checked=false;");
			}
			out.write ("document.forms[0].cmbVolumes.disabled=true;");
		}
		out.write ("</SCRIPT>");

		Debug.write (this, "Done with building html page");
	}

	/**
	 * Returns null for both the function name and its script, so this page adds no client-side
	 * check on Next.
	 */
	public String getFunctionSignatureForOnNext() {
		return null;
	}

	public String getScriptForOnNext(){
		StringBuffer sb = new StringBuffer();
		return null;
	}

	public String getPageId() {
		Debug.write(this, "In getPageId");
		return PAGE_ID;
	}

	public Vector getAvailableVolumes()
	{
		Debug.write(this, "In getAvailableVolumes");
		return getAvailableVolumes(val_selection);
	}

	/**
	 * Asks the capability model for the pool objects of the disk group held in dg, so dg must have
	 * been set by an earlier toString, setParameters or commit; a null answer gives an empty
	 * Vector.
	 */
	public Vector getAvailablePools() {
		ArrayList spObjects = capabilityModel.getStoragePoolNames(dg.getName());
		Vector names = new Vector();
		
		if (spObjects != null) {
			for (Iterator i = spObjects.iterator(); i.hasNext();) {
				StoragePoolObject pool = (StoragePoolObject)i.next();
				names.add(pool.getSpName());
			}
			return names;
		} else {
			return names;				
		}
	}
		

	/**
	 * For a volume, returns its compatible snapshot volumes, narrowed to allocator volumes when
	 * the selected volume is one, minus the selected volume itself; for a volume set, returns its
	 * compatible snapshot sets. A null or empty selection gives an empty Vector.
	 */
	public static Vector getAvailableVolumes(final Vector selection)
	{
		if ((selection == null) || (selection.size() == 0)) {
			return new Vector();
		}
	
		final VmObject selectedObj = (VmObject)selection.elementAt(0);
	
		Vector compatVols;
		if (selectedObj instanceof VmVolume) {				
			compatVols = 
				((VmVolume)selectedObj).getCompatSnapVols();
			if (((VmVolume) selectedObj).isAllocatorVolume()){				
				compatVols = getAllocatorVolumes(compatVols);
			}
			compatVols.remove(selectedObj);
		} else {
			compatVols = 
				((VmVolumeSet)selectedObj).getCompatSnapVsets();
		}
	
		return compatVols;
	}
	
	/**
	 * Keeps only the allocator volumes, in their original order, in a new Vector.
	 */
	private final static Vector getAllocatorVolumes(final Vector compatVolumes){
		Vector allocatorVolumes = new Vector();
		for (int i=0;i<compatVolumes.size();i++){
			VmVolume vol = (VmVolume)compatVolumes.get(i);
			if (vol.isAllocatorVolume()){
				allocatorVolumes.add(vol);
			}
		}
		return allocatorVolumes;
	}

	public String onHelp() {
		return "SMFullDetailsPage";
	}

	private final void initVolumes()
	{
		volumes = new HashMap();
	}

}
