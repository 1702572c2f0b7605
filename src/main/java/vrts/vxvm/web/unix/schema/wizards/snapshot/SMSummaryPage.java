/*
 * Renders the last page of the snapshot-manager wizard: a read-only summary of the chosen
 * operation and its settings, plus the script run on Finish. init and showing capture the
 * selection and the shared session map, and later calls read both. toString switches on the
 * operation code that SnapshotManagerWizardHandler keeps in the session, appends localized labels
 * and values into one buffer, escapes it and writes it inside a textarea. getScriptForOnFinish and
 * getFunctionSignatureForOnFinish together give the browser a checkSFLite function that alerts a
 * license message, if there is one, before finishing.
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.vxvm.web.unix.schema.wizards.volume.CreateVolumeWizardHandler;

public class SMSummaryPage extends HTMLWizardPage
{	
	public static String	PAGE_ID = "SMSummaryPage"; 
	/**
	 * Selected objects; element 0 is the one whose data goes to the license check in
	 * getScriptForOnFinish.
	 */
	private Vector 			val_selection;
	private CommonEnvironment 	environment;		
	/**
	 * Set only in showing, so it stays null until the page is shown; toString and getSessionData
	 * depend on that call having happened first.
	 */
	private HashMap 		sessionData;

	public void init(List pageIDs, List handlerNames,
		HashMap sessionData, CommonEnvironment environment) {
		Debug.write(this, "In init of ADWDiskNamesPage");
		
		// The selection is read from the map passed to init, but that map is not kept; showing
		// stores its own map.
		this.val_selection = SnapshotManagerWizardHandler.getSelection(sessionData);
		this.environment = environment;
	}
	
	public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
        // Retry the lookup only when init found nothing, so a non-empty selection from init is
        // kept as is.
        if (val_selection==null || val_selection.size()==0)		
            val_selection = SnapshotManagerWizardHandler.getSelection(this.sessionData);
	}
	
	public HashMap getSessionData() {
		return sessionData;
	}
	
	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("SMSummaryPage_TITLE",environment.getCurrentLocaleID());
	}

	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("SMSummaryPage_DESCR",environment.getCurrentLocaleID());
	}

	/**
	 * buttonID must be non-null; NextButton is the only ID that gets status 4, and every other ID
	 * gets 1.
	 */
	public long getButtonStatus(String buttonID) {
		if (buttonID.equals("NextButton"))
			return 4;
		else
			return 1;
	}

	/**
	 * No request parameters are read, because this page only displays.
	 */
	public void setParameters(Map paramMap) {
		Debug.write(this, "In setParameters of SMSummaryPage");
	}
	
	/**
	 * Builds the summary text for the selected operation and writes it as HTML; an unrecognised
	 * operation code leaves the text empty but still writes the table and its empty textarea.
	 */
	public void toString(JspWriter out) throws IOException {
		Debug.write(this, "In toString of SMSummaryPage");		
		
		int createType;
		StringBuffer message = new StringBuffer();	
		
		// Assemble the summary of the actions to be done
		switch (SnapshotManagerWizardHandler.getSelectedOperation(sessionData)) {
			case 1:
				// Check to see if the volume DCO or version 0 DCO needs to be
				// prepared for instant snapshots.
				int dcoRegionSize = SnapshotManagerWizardHandler.getPrepareRegionSize(sessionData);
				boolean prepareVol = false;
				// Only a nonzero region size adds the DCO block below; with 0 the summary goes
				// straight to the snapshot part, so the region-size line is never printed as 0
				// here.
				if (dcoRegionSize == 0)
					prepareVol = true;
				
				if (!prepareVol) {
					message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_CREATE_SNAPSHOT",environment.getCurrentLocaleID())); 
					message.append("\n");
					message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_DCO_MIRRORS",environment.getCurrentLocaleID())); 
					message.append(Integer.toString(SnapshotManagerWizardHandler.getPrepareMirrors(sessionData)));
					message.append("\n");
					message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_DCO_REGION_SIZE",environment.getCurrentLocaleID())); 
					message.append(Integer.toString(SnapshotManagerWizardHandler.getPrepareRegionSize(sessionData)));
					message.append("\n");
					message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_DRL",environment.getCurrentLocaleID())); 
					if (SnapshotManagerWizardHandler.getPrepareDRL(sessionData)) 
						message.append(VxVmSchemaHandler.resource.getText("YES",environment.getCurrentLocaleID())); 
					else
						message.append(VxVmSchemaHandler.resource.getText("NO",environment.getCurrentLocaleID())); 
					message.append("\n");
					message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_DCO_DISKS",environment.getCurrentLocaleID())); 
					// When disk selection was off, a localized automatic-choice label replaces the
					// disk list.
					if (SnapshotManagerWizardHandler.getSelectPrepareDisks(sessionData)) 
						message.append(joinStringVector(SnapshotManagerWizardHandler.getPrepareDisks(sessionData),", "));
					else
						message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_DCO_DISKS_AUTO",environment.getCurrentLocaleID())); 
					message.append("\n");
				}
				// falls through to describe the snapshot itself
			case 13:
				// Reached directly for operation 13 or by falling through from 1, so both share
				// this snapshot description.
				createType = SnapshotManagerWizardHandler.getCreateType(sessionData);
				// Create types other than 21, 22 and 23 add nothing to the text.
				switch (createType) {
					case 21:
						IData tmp_vol = SnapshotManagerWizardHandler.getFullVolume(sessionData);
						message.append("\n");
						message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_FULL",environment.getCurrentLocaleID()));
						message.append("\n");
						// With no full volume stored in the session, the name comes from the
						// create-volume wizard's session data instead.
						if (tmp_vol != null) {	
                            message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_VOLUME",environment.getCurrentLocaleID()));
							message.append(VmVolume.getName(tmp_vol));						
						  	message.append("\n");
                        }
                        else {
                            message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_VOLUME",environment.getCurrentLocaleID()));
                            message.append(CreateVolumeWizardHandler.getVolName(sessionData));
                            message.append("\n");
                        }
						message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_SYNC",environment.getCurrentLocaleID()));
						if (SnapshotManagerWizardHandler.getFullSyncing(sessionData))
							message.append(VxVmSchemaHandler.resource.getText("YES",environment.getCurrentLocaleID()));
						else
							message.append(VxVmSchemaHandler.resource.getText("NO",environment.getCurrentLocaleID()));
						message.append("\n");
						break;
					case 22:
					    message.append("\n");  
						message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_BREAK",environment.getCurrentLocaleID())); 
						message.append("\n");	
						message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_VOLUME_NAME",environment.getCurrentLocaleID())); 
						message.append(SnapshotManagerWizardHandler.getSnapshotName(sessionData));
						message.append("\n");
						message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_BREAK_MIRRORS",environment.getCurrentLocaleID())); 
						int numMirrors = SnapshotManagerWizardHandler.getBreakNumMirrors(sessionData);
						// getBreakPlexes must return non-null, since size is called without a
						// check; named plexes win over the bare count, e.g. [p1, p2] prints "p1,
						// p2" instead of 2.
						Vector snapshotGroup = SnapshotManagerWizardHandler.getBreakPlexes(sessionData);
						if (snapshotGroup.size() > 0)
							message.append(joinStringVector(snapshotGroup, ", "));
						else
							message.append(numMirrors);
						message.append("\n");
						break;					
					case 23:
					    message.append("\n");  
						message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_SO",environment.getCurrentLocaleID())); 
						message.append("\n");	
						message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_VOLUME_NAME",environment.getCurrentLocaleID())); 
						message.append(SnapshotManagerWizardHandler.getSnapshotName(sessionData));
						message.append("\n");
						IData cacheObject = SnapshotManagerWizardHandler.getCacheObject(sessionData);
						// The cache line is written only when a cache object was chosen.
						if(cacheObject != null){
							message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_USE_CACHE",environment.getCurrentLocaleID()));
	                        message.append(VmVolume.getName(cacheObject));
	                        message.append("\n");
                        }
						break;
					default:
						break;																			 
				}
				break;
			case 2:
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_ADD_MIRROR",environment.getCurrentLocaleID()));
				message.append("\n");
				Vector diskGroup = SnapshotManagerWizardHandler.getAddMirrorDisks(sessionData);
				// Reads the selection straight from the session, not from val_selection; the
				// vector must be non-empty and its first element a VmObject, or the get or the
				// cast fails.
				VmObject seldata = (VmObject)((Vector)sessionData.get("VM_SnapshotManager_SELECTION")).get(0);
				// Only an allocator volume switches the label to volumes; any other selection,
				// volume or not, gets the disks label.
				if (seldata instanceof VmVolume) {
                    if (((VmVolume)seldata).isAllocatorVolume())
                        message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_ADD_MIRROR_VOLUMES",environment.getCurrentLocaleID()));
                    else
                        message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_ADD_MIRROR_DISKS",environment.getCurrentLocaleID()));
                }
                else
                    message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_ADD_MIRROR_DISKS",environment.getCurrentLocaleID()));
				message.append("\n");
				// A null or empty list prints the automatic-choice label instead of names.
				if (diskGroup != null && diskGroup.size() > 0)
					message.append(joinStringVector(diskGroup, ", "));
				else {
					message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_ADD_MIRROR_DISKS_AUTO",environment.getCurrentLocaleID()));
				}
				message.append("\n");
				break;
			case 12:
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_ADD_MAP",environment.getCurrentLocaleID()));
				message.append("\n");	
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_MAPS",environment.getCurrentLocaleID()));
				message.append(Integer.toString(SnapshotManagerWizardHandler.getAddMapMaps(sessionData)));
				message.append("\n");
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_ADD_MAP_DISKS",environment.getCurrentLocaleID())); 
				Vector ndiskGroup = SnapshotManagerWizardHandler.getAddMapDisks(sessionData);
				if (ndiskGroup != null && ndiskGroup.size() > 0)
					message.append(joinStringVector(ndiskGroup, ", "));
				else {
					message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_ADD_MAP_DISKS_AUTO",environment.getCurrentLocaleID()));
				}
				message.append("\n");
				break;			
			case 3:
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_REMOVE_MIRROR",environment.getCurrentLocaleID()));
				message.append("\n");	
				Vector plexNames = SnapshotManagerWizardHandler.getRemoveMirror(sessionData);				
				// Named plexes take priority; otherwise only the number of mirrors to remove is
				// shown.
				if (plexNames != null && plexNames.size() > 0) {
					message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_REMOVE_MIRROR_PLEX",environment.getCurrentLocaleID()));
					message.append("\n");
					message.append(joinStringVector(plexNames, ", "));
					message.append("\n");
				}
				else {
					message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_REMOVE_MIRROR_NUM",environment.getCurrentLocaleID()));
					message.append(Integer.toString(SnapshotManagerWizardHandler.getRemoveMirrorNumber(sessionData)));
					message.append("\n");
				}				
				break;						
			// Prints the same DCO settings block as operation 1, but unconditionally and under the
			// enable label.
			case 4:
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_ENABLE_FMR",environment.getCurrentLocaleID()));
				message.append("\n");	
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_DCO_MIRRORS",environment.getCurrentLocaleID())); 
				message.append(Integer.toString(SnapshotManagerWizardHandler.getPrepareMirrors(sessionData)));
				message.append("\n");
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_DCO_REGION_SIZE",environment.getCurrentLocaleID())); 
				message.append(Integer.toString(SnapshotManagerWizardHandler.getPrepareRegionSize(sessionData)));
				message.append("\n");
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_DRL",environment.getCurrentLocaleID())); 
				if (SnapshotManagerWizardHandler.getPrepareDRL(sessionData)) 
					message.append(VxVmSchemaHandler.resource.getText("YES",environment.getCurrentLocaleID())); 
				else
					message.append(VxVmSchemaHandler.resource.getText("NO",environment.getCurrentLocaleID())); 
				message.append("\n");
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_DCO_DISKS",environment.getCurrentLocaleID())); 
				if (SnapshotManagerWizardHandler.getSelectPrepareDisks(sessionData))
					message.append(joinStringVector(SnapshotManagerWizardHandler.getPrepareDisks(sessionData),", "));
				else
					message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_DCO_DISKS_AUTO",environment.getCurrentLocaleID())); 
				message.append("\n");
				break;
			case 8:
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_REFRESH",environment.getCurrentLocaleID()));
				message.append("\n");
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_SYNC",environment.getCurrentLocaleID()));
				if (SnapshotManagerWizardHandler.getRefreshSyncing(sessionData))
					message.append(VxVmSchemaHandler.resource.getText("YES",environment.getCurrentLocaleID()));
				else
					message.append(VxVmSchemaHandler.resource.getText("NO",environment.getCurrentLocaleID()));
				message.append("\n");
				break;	
			case 9:
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_RESTORE",environment.getCurrentLocaleID())); 
				message.append("\n");	
				IData w_snapshot = SnapshotManagerWizardHandler.getRestoreSnapshot(sessionData);
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_RESTORE_SNAP",environment.getCurrentLocaleID()));
				message.append(VmObject.getName(w_snapshot));
				message.append("\n");	
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_SYNC",environment.getCurrentLocaleID()));				
				if (SnapshotManagerWizardHandler.getRestoreSyncing(sessionData))
					message.append(VxVmSchemaHandler.resource.getText("YES",environment.getCurrentLocaleID()));
				else
					message.append(VxVmSchemaHandler.resource.getText("NO",environment.getCurrentLocaleID()));
				message.append("\n");
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_ATTACH",environment.getCurrentLocaleID()));
				if (SnapshotManagerWizardHandler.getRestoreAttach(sessionData))
					message.append(VxVmSchemaHandler.resource.getText("YES",environment.getCurrentLocaleID()));
				else
					message.append(VxVmSchemaHandler.resource.getText("NO",environment.getCurrentLocaleID()));
				message.append("\n");
				break;
			case 10:
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_REATTACH",environment.getCurrentLocaleID())); 
				message.append("\n");	
				IData w_reattach = SnapshotManagerWizardHandler.getReattachVolume(sessionData);
				message.append(VxVmSchemaHandler.resource.getText("SMSummaryPage_REATTACH_VOLUME",environment.getCurrentLocaleID()));
				message.append(VmObject.getName(w_reattach));
				message.append("\n");
				break;
			default:
				break;				
		}			 	
		
		// Build the rendition of the page
		out.write("<table border=\'0\' width=\"86%\">\r\n");
		out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>"); 
		out.write(VxVmSchemaHandler.resource.getText("SMSummaryPage_SUMMARY",environment.getCurrentLocaleID()));
		out.write("</td></tr>");		
		out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>"); 
		// Escaping keeps names that contain < or & from closing the textarea early; e.g. "vol<1>"
		// is written as "vol&lt;1&gt;".
		out.write(escapeHtml(message.toString()));
		out.write("</textarea></td></tr>");	
		out.write("</table>\r\n");
		
		Debug.write(this, sessionData.toString());
		Debug.write(this, "Done with building html page");		
	}
	
	/**
	 * Replaces the five HTML-special characters with entities, so "a<b" becomes "a&lt;b". text
	 * must not be null.
	 */
	private static String escapeHtml(String text) {
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': buf.append("&amp;"); break;
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}

	/**
	 * Joins the elements' toString values with sep; null or empty input returns the localized
	 * not-specified text rather than an empty string. Example: [d1, d2] with ", " builds "d1, d2,
	 * ", and the trailing ", " is cut to give "d1, d2".
	 */
	private final String joinStringVector(Vector vec, String sep) {
		Debug.write(this, "In joinStringVector");

		String selector = "";
		if (vec == null || vec.size() == 0)
			return VxVmSchemaHandler.resource.getText("SMSummaryPage_NOT_SPECIFIED",environment.getCurrentLocaleID());
		for (int i = 0; i < vec.size(); i++) {
			selector = selector + vec.elementAt(i).toString() + sep;
		}

		// Every element is followed by sep, so its last occurrence is the trailing one, even when
		// an element itself contains sep.
		int lastIndex = selector.lastIndexOf(sep);
		if (lastIndex == -1)
			return selector;

		return selector.substring(0, lastIndex);
	}

	/**
	 * No onNext script is supplied: both onNext methods return null.
	 */
	public String getFunctionSignatureForOnNext() {	
		return null;
	}
	
	public String getScriptForOnNext() {
		StringBuffer script = new StringBuffer();
		return null;
	}
	
	public String getFunctionSignatureForOnFinish() {	
		// Must match the function name defined in getScriptForOnFinish.
		return "checkSFLite()";
	}
	
	public String getScriptForOnFinish() {
		Debug.write(this, "getScriptForOnFinish() ");
		StringBuffer script = new StringBuffer();
		String licMessage = "";
		// With no selection, or a null first element, msg stays empty and the function just
		// returns true.
		if (val_selection != null && val_selection.size() > 0)
		{
			VmObject vmo = (VmObject)val_selection.elementAt(0);
			if (vmo != null)
			{
				licMessage = VxVmLibCommon.checkVolLiteLicense(vmo.getIData());
				// A raw newline inside the quoted JavaScript literal would break the script, so
				// line breaks become spaces.
				licMessage =licMessage.replaceAll("\n", " ");
			}
		}
		
		script.append("var msg = \"" + licMessage + "\";") ;
		script.append("function checkSFLite() {");
		script.append("   if (msg.length > 0) {");
		script.append("           alert(msg);");
		script.append("   }");
		// Returns true whether or not the alert was shown.
		script.append("   return true;");
		script.append("}");

		return script.toString();

	}
	
	
	public String getPageId() {
		Debug.write(this, "In getPageId");
		return PAGE_ID;
	}	
	
	public String onHelp(){
		// The page ID string doubles as the help key.
		return "SMSummaryPage";
	}
}
