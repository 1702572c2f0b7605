package vrts.vxvm.web.unix.schema.wizards.snapshot;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.schema.wizards.renderers.BaseVolumeSelectionTableRenderer;
import vrts.vxvm.web.schema.wizards.renderers.ImportedDiskSelectionTableRenderer;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.ISelectionTableRenderer;
import vrts.web.widgets.table.SelectionTable;

/**
*	It has the selection table of available disks or volumes
*	used to add mirrors in the snapshot manager.
*/


public class SMAddMirrorDetailsPage extends HTMLWizardPage {
	
	public static String PAGE_ID = "SMAddMirrorDetailsPage";
  	/**
  	 * Name of the hidden field that carries isEmptyList to validateObjList on the client.
  	 */
  	public static final String OBJECT_LIST = "ObjectList";
    private SelectionTable table;
    private Vector val_selection;
    private CommonEnvironment environment;
    private HashMap sessionData;
	private boolean isEmptyList = false;

	public void init( List contexts, List selection,
			  HashMap selected_wizard_object_data,
			  CommonEnvironment cenv ) {

		Debug.write( this, "In init of SMAddMirrorDetailsPage" );
		this.val_selection  = SnapshotManagerWizardHandler.getSelection( selected_wizard_object_data );
		this.environment	= cenv;
	}

	/**
	 * This method commits the page
	 * @param buttonName is the CIC ID of the button thats causing the commit to happen
	 * Return code:
	 *   0:         Success. The framework goes to the next/prev page based on
	 *              which button was pressed by the user
	 *   Not 0:     Failure
	 */

	public int commit( String buttonName ) {
		return 0;
	}


	public void showing(HashMap session_data) {
		this.sessionData = session_data;
	}

	public HashMap getSessionData() {
		return this.sessionData;
	}


	public String getTitle() {
		return ( VxVmSchemaHandler.resource.getText(
					 "SMAddMirrorDetailsPage_TITLE",
					 environment.getCurrentLocaleID() ) );
	}

	public String getDescription() {
		return ( VxVmSchemaHandler.resource.getText(
					 "SMAddMirrorDetailsPage_DESCR",
					 environment.getCurrentLocaleID() ) );
	}

 	public long getButtonStatus( String buttonName ) {
            if ( buttonName.equals( "FinishButton" ) ) {
            	return 4;
            } 
 			else {
            	return 1L;
        	}
 	}

	/**
	 * Passes the submitted form values to the selection table and stores
	 * the selected objects in the session data.
	 * @param param_map contains values with their associated names.
	 */
	public void setParameters ( Map param_map ) {
	    Debug.write( this, "In setParameters of SMAddMirrorDetailsPage" );
	    // Expects toString to have run first, because table is created there and holds the
	    // submitted selection.
	    table.setParameters(param_map);
		sessionData.put(
			    "VM_SnapshotManager_ADD_MIRROR_DISKS", 
			    table.getSelectedObjects());	   
    }


    /*
     * Get the other allocator volumes that have no snapshot and no links.
     */
    private final Vector getISPVolumes(VmVolume vol) {
        Vector volumes = VmObjectFactory.getVolumes(vol.getIData());
        Vector iVolumes = new Vector();
        VmVolume nvol = null;

        for (int i = 0; i < volumes.size(); i++) {
            nvol = (VmVolume)volumes.get(i);
            if (nvol != vol && nvol.isAllocatorVolume() &&
            	!nvol.hasSnapshot() && !nvol.hasLinks()) {
                iVolumes.add(nvol);
            }
        }
        return(iVolumes);
    }

    /*
     * Get the other non-allocator volumes that have no snapshot and no links.
     */
    private final Vector getVolumes(VmVolume vol) {
        Vector volumes = VmObjectFactory.getVolumes(vol.getIData());
        Vector iVolumes = new Vector();
        VmVolume nvol = null;

        for (int i = 0; i < volumes.size(); i++) {
            nvol = (VmVolume)volumes.get(i);
            if (nvol != vol && !nvol.isAllocatorVolume() &&
                !nvol.hasSnapshot() && !nvol.hasLinks()) {
                iVolumes.add(nvol);
            }
        }
        return(iVolumes);
    }

	/**
	 * Writes html to display the selection table of available
	 * disks or volumes
	 */
	public void toString(JspWriter out) throws IOException {
	 	Debug.write( this, "In toString of SMAddMirrorDetailsPage" );

		// A selection stored in session data takes precedence over the one read in init.
		Vector selection =
			    SnapshotManagerWizardHandler.getSelection( sessionData );
		if (selection != null) {
		    this.val_selection = selection;
		}
        
		
		getAvailableDisks();
        Vector selected_disks =
			    SnapshotManagerWizardHandler.getAddMirrorDisks( sessionData );

        ISelectionTableRenderer renderer = null;
        Vector avail_disks = null;
		// Expects VM_SnapshotManager_SELECTION to hold a non-empty Vector whose first element is a
		// VmObject; otherwise a cast or index exception is thrown.
		VmObject    obj = (VmObject )
			   ((Vector)sessionData.get("VM_SnapshotManager_SELECTION")).get(0);
		
		
		// Candidates depend on the selected object. An allocator volume offers other allocator
		// volumes, and a layered volume offers other non-allocator volumes; in both cases only
		// volumes with no snapshot and no links are offered. Any other volume, or a non-volume,
		// offers disks of its disk group that it does not already use.
		if (obj instanceof VmVolume) {
			VmVolume vol = (VmVolume)obj; 

			if (vol.isAllocatorVolume()) {
				// Get the available allocator volumes.
				avail_disks = getISPVolumes(vol);

						   renderer = new BaseVolumeSelectionTableRenderer(
						    environment.getCurrentLocaleID(),true);
			}   else if (vol.isLayered()) {
				// Get the available non-allocator volumes.
			    avail_disks = getVolumes(vol);
				
						   renderer = new BaseVolumeSelectionTableRenderer(
						    environment.getCurrentLocaleID(),true);
			}  else {
			    avail_disks = getAvailableDisks();
						   renderer = new ImportedDiskSelectionTableRenderer(
						    environment.getCurrentLocaleID() );
			}				  
		}   else {
		    avail_disks = getAvailableDisks();
				   renderer = new ImportedDiskSelectionTableRenderer(
				    environment.getCurrentLocaleID() );
        }  
 
		// A null or empty candidate list sets the flag, so the client script blocks Next.
		isEmptyList = false;
		if((avail_disks ==null))
		{
			isEmptyList = true;
		}		
		else if(avail_disks.size() ==0)
		{	
			isEmptyList = true; 
		}
		out.write( "<table border='0' align='left' height='200' width='100%'>" );
		// The boolean is concatenated as the text "true" or "false", which validateObjList
		// compares against 'true'.
		out.write("<input type=\"hidden\" NAME=\""+OBJECT_LIST+"\" value='"+isEmptyList+"' ></input>");
		out.write( "<tr><td colspan='2' class='bodyText'>" );
		
		// A new table is built on each render, with disks chosen earlier preselected.
		// setParameters reads the submitted choice through this instance.
		table = new SelectionTable( avail_disks,// available objects 
									selected_disks,// selected objects
									renderer );// selection table renderer
		out.write( table.toString() );
			
		out.write( "</td></tr>" );
		out.write( "</table>" );
		Debug.write( this, "Done with building html page" );
	}
    
    /**
     * Sets the Function Signature for onNext of the HTMLPage
     */
    public String getFunctionSignatureForOnNext() {
		return "validateObjList()";
	}
    /*
     * Checking condition for empty list of Objects 
     */
	public String getScriptForOnNext() {
		StringBuffer buf = new StringBuffer();
		buf.append( "function validateObjList() {\r\n" );
		// The field is read through a form named Wizard.
		buf.append("var isEmpty = document.Wizard."+OBJECT_LIST+".value; \r\n");
		buf.append("if (isEmpty == 'true') { \r\n");
		String isEmptyListError = VxVmSchemaHandler.resource.getText(
		    "SMAddMirrorDetailsPage_OBJECT_LIST_EMPTY_ERROR",
		     environment.getCurrentLocaleID());
			    
		// The localized message is placed inside a double-quoted JavaScript literal.
		buf.append("alert(\""+isEmptyListError+"\"); \r\n");
		buf.append("return false; \r\n");
		buf.append("} \r\n");
		buf.append("} \r\n");
		return( buf.toString() );
	}
	
	public String getPageId() {
		Debug.write( this, "In getPageId" );
		return PAGE_ID; 
	}
	
    // methods
       public Vector getAvailableDisks() {
           Debug.write(this, "In getAvailableDisks");
           // With no selection there is nothing to compare against, so an empty Vector is
           // returned.
           if (this.val_selection == null ||
               this.val_selection.size() == 0) {
               return(new Vector());
    	   }
       	
           VISISObject obj = (VISISObject)this.val_selection.elementAt(0);
           Vector ret_vec = null;
           if (obj instanceof VmVolume) {
		// Disks of the volume's disk group, minus the disks the volume already uses.
		ret_vec = ((VmVolume)obj).getDiskGroup().getDisks();
		ret_vec.removeAll(((VmVolume)obj).getDisksForVolume());
           } else {
		ret_vec = ((VmVolumeSet)obj).getDiskGroup().getDisks();
		ret_vec.removeAll(((VmVolumeSet)obj).getDisks());
           }
           return(ret_vec);
     }

	public String onHelp(){
		return "SMAddMirrorDetailsPage";
	}
	
	// field initialization
	private final void initFields() {
		this.isEmptyList=false;
	}
	
	// constructors
	public SMAddMirrorDetailsPage() {
		initFields();
	}
	
}
