package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * Adds protection to each disk group the user confirms, one operation per group, with no dialog
 * beyond the confirmation.
 */
public class DGAddProtectedAction extends VmDefaultTaskAction {
 	// Initialized through the constructor and reset through the method "initFields()".
 	private Vector diskgroups;

	// Constructor
	public DGAddProtectedAction(VmDiskGroup diskGroup)
	{
		// Use common super class constructor.
		super(VxVmCommon.resource.getText("ADD_PROTECTED_GROUP_ID"));

		// Initialize all member fields.
		initFields();

		// Store the required data.
		diskgroups.add(diskGroup);
	}

	// Constructor
	public DGAddProtectedAction(Vector diskGroupToBeAdded)
	{
	    // Use common super class constructor.
	    super(VxVmCommon.resource.getText("ADD_PROTECTED_GROUP_ID"));

	    // Initialize all member fields.
	    initFields();

	    // Store the required data.
	    diskgroups = diskGroupToBeAdded;
	}

	// Perform the required actions in response to the action taking place.
	public void actionPerformed (ActionEvent e)
	{
	    VISISCommon.getActiveFrame();
	    
	    // The title comes from the first disk group, so an empty list throws here.
	    String dialogTitle = VxVmCommon.getLocalizedDialogTitle("ADD_PROTECTED_GROUP_ID", ((VmDiskGroup)diskgroups.elementAt(0)).getIData());
	    
	    String singleAddProtectedMsg = VxVmCommon.resource.getText("ADD_PROTECTED_MSG");
	    String multiAddProtectedMsg  = VxVmCommon.resource.getText("MULTI_ADD_PROTECTED_MSG");
	    
	    Vector confirmedDG = new Vector();

	    QueryConfirmation query = new QueryConfirmation(dialogTitle, singleAddProtectedMsg, multiAddProtectedMsg, diskgroups);
	    // Null means the user declined, and nothing is changed.
	    confirmedDG = query.makeQuery();
	
	    if (confirmedDG != null)
	    {
	    	addDGProtection(confirmedDG);
	    }
	}

	public void addDGProtection(Vector dgList)
	{

		VmDiskGroup dg;
		VmOperation op;
		// An XError is shown by the operation itself, and the remaining groups are still processed.
		for (int i=0; i < dgList.size(); i++)
		{
		    try
		    {
		    dg = (VmDiskGroup)dgList.elementAt(i);
		    // 2016 is the add protection operation code
		    op = new VmOperation( 0, 2016);
		    configureOperation(op);
		    op.setObject(dg);
		    op.doOperation();
		    }
		    catch(XError e) {}
		}
	}

	
	/**
	 * Always null. The work runs directly in actionPerformed.
	 */
	public OperationResponse doOperation() throws XError
	{
	    return null;
	}


	// Initialize all member fields.
	private final void initFields() {
	    diskgroups = new Vector();
	}
  }
