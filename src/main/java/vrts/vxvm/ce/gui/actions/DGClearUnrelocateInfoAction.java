package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmClearUnrelocateInfoDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupClearHotRelocationInfo;

/**
 * Clears hot-relocation info for one disk group after a yes/no confirmation.
 */
public class DGClearUnrelocateInfoAction extends VmDefaultTaskAction
{
    // The dialog which contains the UI and functionality required for this task.
    protected VmClearUnrelocateInfoDialog dialog;

    // Initialized through the constructor.
    protected VmDiskGroup diskGroup;

    // Constructor
    public DGClearUnrelocateInfoAction(VmDiskGroup diskToBeAdded)
    {
	// Use common super class constructor.
	super(VxVmCommon.resource.getText("CLEAR_RELOCATE_INFO_ID"));

	// Store the required data.
	diskGroup = diskToBeAdded;
    }


    // Perform the required actions in response to the action taking place.
    public void actionPerformed (ActionEvent e)
    {
	String dialogTitle = VxVmCommon.getLocalizedDialogTitle("CLEAR_RELOCATE_INFO_ID", diskGroup.getIData());
	
	String clearReloMsg = VxVmCommon.resource.getText("CLEAR_RELO_MSG_ID");
	
	int userResponse     = VOptionPane.showConfirmationDialog(VISISCommon.getActiveFrame(),dialogTitle,clearReloMsg, false , false);
	    
	// Any answer other than yes leaves the disk group untouched.
	if (userResponse == VOptionPane.YES_ANSWER)
	    {
		// An XError from the operation is caught and dropped, so no failure message is shown here.
		try {
		    VmDiskGroupClearHotRelocationInfo clearHotRelocation = new VmDiskGroupClearHotRelocationInfo(diskGroup);

		    configureOperation(clearHotRelocation);

		    clearHotRelocation.doOperation();
		}
		catch (XError error)
		    {}
	    }
    }

    /**
     * Always null. The operation runs directly in actionPerformed.
     */
    public OperationResponse doOperation() throws XError
    {
	return null;
    }
}
