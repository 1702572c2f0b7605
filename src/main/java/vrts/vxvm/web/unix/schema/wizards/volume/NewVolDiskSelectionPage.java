package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.schema.wizards.renderers.ImportedDiskSelectionTableRenderer;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.SelectionTable;

/**
 * This page is used to select the disks for creating a volume manually.
 * This page displays all the disks in a selected disk group and user is allowed
 * to select one or more of them.
 */
public class NewVolDiskSelectionPage extends HTMLWizardPage {
	public static String PAGE_ID = "NewVolDiskSelectionPage";

	private CommonEnvironment environment;
	private HashMap sessionData;
    /**
     * The table and OSType are rebuilt in showing(), so setParameters(), toString() and the script
     * methods need showing() to have run first.
     */
    private SelectionTable table;
    private int OSType;
	private VolumeCreationData volumeData;
    /**
     * Initializes this wizard page.
     * @param pageNames The list of page names.
     * @param pageOptions The list of page option keys.
     * @param sessionData The session data.
     * @param environment The console environment.
     */
	public void init(List pageNames, List pageOptions, HashMap sessionData, CommonEnvironment environment) {
		Debug.write(this, "In init of NewVolDiskSelectionPage");
	    this.environment = environment;
		Debug.write(this, "Done init of NewVolDiskSelectionPage");
	}
	
    /**
     * Sets the user selections made on this wizard page. Since, this page has 
     * a SelectionTable, the selected disks are retrieved by calling on the getSelectedObjects
     * method.
     */
	public void setParameters(Map parameters) {
	   // Set the parameters here...
		int stripeAcross = 0;
		int mirrorAcross = 0;
		Vector vSelectedDisks = new Vector();
		// The table must take the request parameters before getSelectedObjects() reflects the
		// disks ticked on this submit.
		table.setParameters(parameters);
		vSelectedDisks = table.getSelectedObjects();
		// With no disks ticked, nothing is written here, and the session keeps any earlier
		// selection and flags.
		if(vSelectedDisks.size() > 0) {
			sessionData.put("CreateVol_IS_SELDISKS", new Boolean(true));	
			sessionData.put("CreateVol_SEL_DISKS", vSelectedDisks);
			if (CreateVolumeWizardHandler.getIsAlloc(sessionData) == true) {
				ArrayList storageList = new ArrayList();
				// The allocator receives the dm names in the order getSelectedObjects() returns
				// the disks.
				for(int i =0; i <vSelectedDisks.size(); i++) {
					VmDisk  selected = (VmDisk)vSelectedDisks.get(i);
					storageList.add(selected.getDmname());
				} 
				volumeData = CreateVolumeWizardHandler.getVolumeData(sessionData);
				volumeData.setStorageList(storageList);
				sessionData.put("AllocatorVolume", volumeData);
			}
		}
        // A missing or non-numeric combo value is logged and leaves its count at 0. Both counts
        // are stored on every submit, so for allocator groups, where the combos are not rendered,
        // both become 0.
        for (final Iterator iter = parameters.keySet().iterator(); iter.hasNext(); ) {
			    final String key = (String)iter.next();
			    final String[] value = (String[])parameters.get(key);
			
				if (key.equals("cmbMirror")) {
				    try{
					mirrorAcross = Integer.parseInt(value[0]);
				    }  catch (NumberFormatException nfe) {
   					Debug.write(this, nfe);
				    }
				}	
				if (key.equals("cmbStripe")) {
					try{
					stripeAcross = Integer.parseInt(value[0]);
					}  catch (NumberFormatException nfe) {
   						Debug.write(this, nfe);
				    }
				}

		}
        sessionData.put("CreateVol_STRIPE_ACROSS", new Integer(stripeAcross));
        sessionData.put("CreateVol_MIRROR_ACROSS", new Integer(mirrorAcross));
	}
	
	/**
	 * Renders the disk selection table, followed by the mirror and stripe
	 * options for non-allocator disk groups.
	 * @param stream The servlet output stream.
	 */
	public void toString(JspWriter stream) throws IOException {
		stream.write("<table border='0' align='left' height='200' width='100%'>");
        stream.write("<tr><td colspan='2' class='bodyText'>");
        stream.write(table.toString());
        stream.write("</td></tr>");
        // the mirror and stripe options are only shown for non-allocator disk groups

		if (CreateVolumeWizardHandler.getIsAlloc(sessionData) == false) {
	        stream.write("<tr>");
			stream.write("<td colspan='2' height='28' class='bodyText'>" + 
					VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_MIRROR_ACROSS",
													this.environment.getCurrentLocaleID()) + " ");
			stream.write("<select name='cmbMirror'>");
			int mirrorAcross = CreateVolumeWizardHandler.getMirrorAcross(sessionData);
			// The target entry is left out for OS types 5 and 6, giving four entries instead of
			// five. For example, with OSType 5 the mirror values are 200, 201, 204, 202 and the
			// stripe values are 100, 101, 104, 102.
			int icount = 5; 
			if( (OSType == 6) || ( OSType == 5) )
				icount = 4;
			// The three arrays are parallel: entry i of options and of spValues shares the label
			// optionValues[i]. Any new entry must go at the same index in all three.
			String[] options = new String[icount];
			String[] optionValues = new String[icount];
			String[] spValues = new String[icount];

			
			options[0] = Integer.toString(200);
			options[1] = Integer.toString(201);
			options[2] = Integer.toString(204);
			
			optionValues[0] = VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_NOT_SPECIFIED", this.environment.getCurrentLocaleID());
			optionValues[1] = VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_CONTROLLER", this.environment.getCurrentLocaleID());
			optionValues[2] = VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_ENCLOSURE", this.environment.getCurrentLocaleID());
			
			spValues[0] = Integer.toString(100);
			spValues[1] = Integer.toString(101);
			spValues[2] = Integer.toString(104);
			
			// these OS types have no target category.
			if( (OSType == 6) || ( OSType == 5) ) {
				options[3] = Integer.toString(202);
				optionValues[3] = VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_TRAY", this.environment.getCurrentLocaleID());
				spValues[3] = Integer.toString(102);
			}
			else {
				options[3] = Integer.toString(203);
				options[4] = Integer.toString(202);
				optionValues[3] = VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_TARGET", this.environment.getCurrentLocaleID());
				optionValues[4] = VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_TRAY", this.environment.getCurrentLocaleID());
				spValues[3] = Integer.toString(103);
				spValues[4] = Integer.toString(102);
			}
	    	// The option whose value equals the stored count is marked selected. When the stored
	    	// count matches none of them, such as the default 0, the browser shows the first
	    	// entry.
	    	for(int i = 0; i < options.length; i++) {
				int value = 0;
				try {
					value = Integer.parseInt(options[i]);
				} catch (NumberFormatException nfe) {
					Debug.write(this, nfe);
				}
				if(mirrorAcross == value) {
					stream.write("<option selected" + " value='" + value + "'>" +
									optionValues[i] + "</option>");
				} else {
					stream.write("<option" + " value='" + value + "'>" +
									optionValues[i] + "</option>");
				}
			}
			stream.write("</td></tr>");
	
			stream.write("<tr>");
			stream.write("<td colspan='2' height='28' class='bodyText'>" + 
					VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_STRIPE_ACROSS",
													this.environment.getCurrentLocaleID()) + " ");
			stream.write("<select name='cmbStripe'>");
			int stripeAcross = CreateVolumeWizardHandler.getStripeAcross(sessionData);
	    	// The stripe options reuse the mirror labels by index.
	    	for(int j = 0; j < spValues.length; j++) {
				int value = 0;
				try {
					value = Integer.parseInt(spValues[j]);
				} catch (NumberFormatException nfe) {
					Debug.write(this, nfe);
				}
				if(stripeAcross == value) {
					stream.write("<option selected" + " value='" + value + "'>" +
									optionValues[j] + "</option>");
				} else {
					stream.write("<option" + " value='" + value + "'>" +
									optionValues[j] + "</option>");
				}
			}
	    	stream.write("</td></tr>");
		}
    	stream.write("\n</table>");
	}
	

	/**
	 * The client-side check run on Next is built by the table around the no-disks message.
	 */
	public String getFunctionSignatureForOnNext() {
		return table.getSelectionSignature();
	}

	public String getScriptForOnNext() {
		String noSelectionErrString = VxVmSchemaHandler.resource.getUMIMessage("disks_NO_DISKS_MSG",1,true);
		return table.getSelectionCheckScript(noSelectionErrString);
	}
	
    /**
     * Returns the ID of this page.
     */
	public String getPageId() {
		return PAGE_ID;
	}
	/**
     * Gets a description of this page. This description is used by the
     * wizard to display the current position in the wizard.
     */
	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("NewVolDiskSelectionPage_DESCR", this.environment.getCurrentLocaleID());
	}

    /**
     * Called before this page is displayed in the frame. Provides this 
     * page with the current session data.
     * @param sessionData The session data.
     */
	public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
		VmDiskGroup diskgroup = CreateVolumeWizardHandler.getDiskgroup(this.sessionData);
		// The disk group must already be in the session here; a null group fails at getIData().
		// The OS type read here decides the mirror and stripe lists.
		OSType = VxVmLibCommon.getOSType(diskgroup.getIData());
		//get all the selected disks from the session data and the other disks in the diskgroup
		Vector disks = diskgroup.getDisks();
		Vector selectedDisks = CreateVolumeWizardHandler.getSelDisks(this.sessionData);
		ImportedDiskSelectionTableRenderer renderer = new ImportedDiskSelectionTableRenderer(environment.getCurrentLocaleID());
	
		// Disks already stored in the session are passed in as the initial selection, so returning
		// to this page keeps the earlier ticks.
		table = new SelectionTable(disks,selectedDisks,renderer);
	}

    /**
     * Commits this page and returns the code of the page to show next.
     * @param button A string that identifies the button that was clicked on the current
     * page.
     */
	public int commit(String button) {
		// These are the same codes as the automatic branch of the option page: ALLOC_ATTRIBUTE for allocator
		// groups, ATTRIBUTE otherwise.
		if (CreateVolumeWizardHandler.getIsAlloc(sessionData) == true)
			return CreateVolumeWizardHandler.ALLOC_ATTRIBUTE;
		return CreateVolumeWizardHandler.ATTRIBUTE;
	}
	
	/**
	 * Returns the session data
	 */
	 public HashMap getSessionData() {
	 	return this.sessionData;
	 }
	 
    /**
     * Returns the title of the this wizard page. This title appears in the
     * tab for this page.
     */
	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("NewVolDiskSelectionPage_TITLE", this.environment.getCurrentLocaleID());
	}
	
	/**
     * Returns the status of the requested button on this wizard page.
     * @param buttonId The ID of the button whose status is returned.
     * @return An integer corresponding to the status of the requested
     * button.
     */	
	 public long getButtonStatus(String buttonId) {
	 	if(buttonId.equals("FinishButton")) {
			return 	4;
		} else {
			return 	1L;
		}
	 }

	 //the method that gives the associated help file
    public String onHelp() {
        return "NewVolDiskSelectionPage";
    }
    
}
