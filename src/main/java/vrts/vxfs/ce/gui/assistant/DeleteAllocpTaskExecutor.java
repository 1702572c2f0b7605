package vrts.vxfs.ce.gui.assistant;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.assistant.ProceedInfo;
import vrts.common.assistant.VDialogBasedTaskExecutor;
import vrts.common.assistant.VObjectSelectionDialog;
import vrts.common.assistant.VTaskAssistantUtility;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IContainer;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.DeleteAllocpAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * This is the class that implements <CODE>VTaskExecutor</CODE> for the
 * "Delete Allocation Policies" task
 */

public class DeleteAllocpTaskExecutor extends VDialogBasedTaskExecutor {
	
	/**
	 * Holds the file systems from getMountedVxMDSFileSystems. It is filled by
	 * isProceedingToSelectionDialog and read by showSelectionDialog.
	 */
	private Vector m_mountedMDSFsObjects = null;
	private VLocalizedResource m_resource = FSCommon.resource;
	
	public DeleteAllocpTaskExecutor() {
		super();
	}
	
	
	/**
	 * checks if task can be proceeded to show selection dialog or some other message could have been shown
	 */
	public ProceedInfo isProceedingToSelectionDialog() {
		
		ProceedInfo retInfo = new ProceedInfo();

		IContainer hostObject = (IContainer) (super.getTaskExecutorData()).get("host_container");
		m_mountedMDSFsObjects = VxFileSystemObjectFactory.getMountedVxMDSFileSystems(hostObject);
		
		// Null and empty are treated alike: the task stops with the no-MDS message instead of
		// opening an empty dialog.
		if(null == m_mountedMDSFsObjects || 0 == m_mountedMDSFsObjects.size()) {
			
			String message = m_resource.getString("TAFS_NO_MNT_VXFS_NO_MDS_SUPPORT_MSG");
			retInfo.setIsProceedingFlag(false);
			retInfo.setMessageToBeShown(message);
			return retInfo;
		}
		
		retInfo.setIsProceedingFlag(true);
		return retInfo;
	}
	
	/**
	 * Show the selection dialog and let the user select an object
	 */
	public int showSelectionDialog() {
		
		// get the parent window of the entire wizard
		VBaseFrame frame = (VBaseFrame) (super.getTaskExecutorData()).get("parentWindow");
		
		// get the necessary dialog title and information
		String dialogTitle = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_DELETE_ALLOCP_TASK_TITLE"));
		String information = m_resource.getString("TAFS_DELETE_ALLOCP_TASK_INFO");
		
		m_selectionDialog = new FileSystemObjectSelectionDialog(frame, dialogTitle, information, this, m_mountedMDSFsObjects);
		
		((VObjectSelectionDialog) m_selectionDialog).setVisible(true);		
		
		return 0;
	}
	
	/**
	 * this method is called for ACTION type info panels.
	 */
	public int executeAction() {
		
		// The selection is cast to VxFileSystem before the action is built; any other type throws
		// ClassCastException.
		new DeleteAllocpAction((VxFileSystem)getSelectedObject())
			.actionPerformed( new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"DeleteAllocpAction_from_DeleteAllocpTaskExecutor"));
		return 0;
	}
	
	/**
	 * find out whether the help task button is enabled or disabled
	 * by looking at the object availability and implementation status
	 */
	public int getTaskState(IContainer hostContainer)
	{
		int state = -1;
		
		// State 2 marks the task unsupported when MDS is not installed; only then is the base
		// class availability check skipped.
		if(! LicenseManager.getInstance(hostContainer).isMDSInstalled())
			state = 2;
		else
			state = super.getTaskState(hostContainer);
			
		return state;
	}
	
}
