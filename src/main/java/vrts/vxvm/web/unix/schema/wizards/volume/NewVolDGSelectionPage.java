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
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * This page of the Create Volume wizard is used to select the disk group
 * in which the volume is to be created. All the disk groups are displayed
 * in the list and the disk group already in the session data is selected.
 */
public class NewVolDGSelectionPage extends HTMLWizardPage {
	public static String PAGE_ID = "NewVolDGSelectionPage";
	
	private CommonEnvironment environment;
	private HashMap sessionData;
	private boolean allocDG;
	private Vector alldgs;
	private VolumeCreationData volumeData;
	private CapabilityModel capModel;
	
    /**
     * Initializes this wizard page.
     * @param pageNames The list of page names.
     * @param pageOptions The list of page option keys.
     * @param sessionData The session data.
     * @param environment The console environment.
     */
	public void init(List pageNames, List pageOptions, HashMap sessionData, CommonEnvironment environment) {
		Debug.write(this, "In init of NewVolDGSelectionPage");
	    this.environment = environment;
		volumeData = CreateVolumeWizardHandler.getVolumeData(sessionData);
		capModel = CreateVolumeWizardHandler.getCapabilityModel(sessionData);
		alldgs = CreateVolumeWizardHandler.getAllDGs(sessionData);
		Debug.write(this, "Done init of NewVolDGSelectionPage");
	}
	
    /**
     * Sets the user selections made on this wizard page. These are
     * stored in the session data for use by the successive pages' rendering
     * methods.
     */

	public void setParameters(Map parameters) {
	   // Set the parameters here...
        String dgname = "";

        // Request values are String arrays and only the first "diskgroup" value is used. If the
        // field is absent, the search below runs with an empty name.
        for (final Iterator iter = parameters.keySet().iterator(); iter.hasNext(); ) {
			    final String key = (String)iter.next();
			    final String[] value = (String[])parameters.get(key);
			
			    if (key.equals("diskgroup")) {
				    dgname = value[0];
				    break;
			    }
		}
		// Groups are matched by exact name. Only a match writes the group and its allocator flag
		// to the session; otherwise the session keeps what an earlier submit stored, and allocDG
		// keeps its previous value.
		for(int count= 0; count < alldgs.size() ; count++) {
			VmDiskGroup dg = (VmDiskGroup)alldgs.get(count);
			if (dgname.equals(dg.getName())) {
				if(dg.isAllocatorDiskGroup())
					allocDG=true;
				else
					allocDG=false;
				sessionData.put("CreateVol_DISKGROUP", dg);
				sessionData.put("CreateVol_IS_ALLOC", new Boolean(allocDG));
				break;
			}
			
		}
		Debug.write(this,"devuser: setParameters allocDG:"+allocDG);
		Debug.write(this,"devuser: setParameters dgname:"+dgname);
		
		// Allocator set-up runs only for allocator groups. The volume data and capability model go
		// back into the session only when the group has at least one storage pool.
		if(allocDG) {
			volumeData.setDiskGroupName(dgname);
			ArrayList spobjs = capModel.getStoragePoolNames(dgname);
			if(spobjs != null && spobjs.size() > 0) {
				StoragePoolObject spObj = null;
				// The first pool whose type is 1 is used. If no pool has that type, an empty pool
				// name is passed on.
				for(final Iterator iter = spobjs.iterator(); iter.hasNext(); ) {
					StoragePoolObject tmpObj = (StoragePoolObject)iter.next();
					if(tmpObj.getType() == 1) {
						spObj = tmpObj;
						break;
					}
						
				}
				
				String spname = "";
				if(spObj != null)	
					spname = spObj.getSpName();
				volumeData.setStoragePoolName(spname, dgname);
				// The capabilities for the chosen pool are disabled on the model for this group
				// before the model is stored.
				ArrayList capList = capModel.getCapabilities(dgname, spname);
				capModel.disableCapabilities(dgname, capList);
				sessionData.put("AllocatorVolume", volumeData);
				sessionData.put("CapabilityModel", capModel);
			}
		}
		
	}

	/**
	 * All the elements are going to be displayed as text
	 * @param stream The servlet output stream.
	 */
	public void toString(JspWriter stream) throws IOException {
        // This is the group chosen on an earlier submit, so it can be pre-selected. On the first
        // visit it is null and no option is marked selected.
        VmDiskGroup diskgroup = CreateVolumeWizardHandler.getDiskgroup(this.sessionData);
		int count = 0;
        stream.write("<table border='0' width='50%'>\r\n");
        stream.write("<tr class='bodyText'>\r\n");
        //first show the label
        stream.write("<td>" + 
				VxVmSchemaHandler.resource.getText("NewVolDGSelectionPage_DISKGROUPS", this.environment.getCurrentLocaleID()));
        stream.write("</td>");
        //now show the disk group list
        stream.write("<td><select name=diskgroup size=" );
        int dgSize = alldgs.size();
        stream.write(Integer.toString(dgSize));
        stream.write(">");
		String currentName = "";
		if(diskgroup != null)
			currentName = diskgroup.getName();
		
		//add all names in the list
		for(count = 0; count < dgSize; count++) {
			VmDiskGroup vmdg = (VmDiskGroup)alldgs.get(count);
			String dgname = vmdg.getName();
			if(dgname.equals(currentName)) {
				stream.write("<option selected='true'>");
			} else {
				stream.write("<option>");
			}
			stream.write(dgname);
			stream.write("</option>");
        }
        stream.write("</select></td>");
        stream.write("</tr>");
        stream.write("</table>\r\n");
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
		return VxVmSchemaHandler.resource.getText("NewVolDGSelectionPage_DESC", this.environment.getCurrentLocaleID());
	}

    /**
     * Called before this page is displayed in the frame. Provides this page
     * with session data.
     * @param sessionData The session data.
     */
	public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
	}

	/**
     * Commits this page and returns the code of the page to show next.
     * @param button A string that identifies the button that was clicked on the current
     * page.
     */

	public int commit(String button) {
		// The next page depends only on the allocator flag stored by setParameters(): 10 for
		// ordinary groups, 15 for allocator groups.
		if (CreateVolumeWizardHandler.getIsAlloc(this.sessionData) == false) {
			return 10;
		}
		return 15;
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
		return VxVmSchemaHandler.resource.getText("NewVolDGSelectionPage_TITLE", this.environment.getCurrentLocaleID());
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
		}  else if(buttonId.equals("PreviousButton")) {
			return 	4;
		} else {
			return 	1L;
		}
	 }
	 
	 //the method that gives the associated help file
    public String onHelp() {
        return "NewVolDGSelectionPage";
    }
    
	
	 /**
	  * alldgs starts empty, so loops over it do nothing until init() supplies the real list.
	  */
	 private final void initFields() {
        this.allocDG = false;
        this.alldgs = new Vector();
    }
    public NewVolDGSelectionPage() {
        this.initFields();
   } 	 
}
