package vrts.vxfs.ce.gui.assistant;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.assistant.ProceedInfo;
import vrts.common.assistant.VConfirmationBasedTaskExecutor;
import vrts.common.assistant.VObjectSelectionDialog;
import vrts.common.assistant.VTaskAssistantUtility;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IContainer;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.FCLDisableAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * This is the class that implements <CODE>VTaskExecutor</CODE> for the
 * "Disable File Change Log (FCL) feature" task
 */

public class DisableFCLTaskExecutor extends VConfirmationBasedTaskExecutor {

	/**
	 * @link aggregationByValue
	 * @supplierCardinality 0..*
	 * @label Contains
	 * @undirected
	 */
	private Vector m_mountedFSObjects = null;
	private VLocalizedResource m_resource = FSCommon.resource;
	
	/**
	 * <p>Constructs a <code>DisableFCLTaskExecutor</code> object
	 */
	public DisableFCLTaskExecutor() {
		super();
	}

	/**
	 * check whether this task can be proceeded to selection dialogs or not
	 */
	public ProceedInfo isProceedingToSelectionDialog() {
		
		ProceedInfo retInfo = new ProceedInfo();
		
		IContainer hostObject = (IContainer) (super.getTaskExecutorData()).get("host_container");
		
		// All mounted VxFS file systems are offered, with no filtering on FCL state. The list is
		// stored for showSelectionDialog.
		m_mountedFSObjects = VxFileSystemObjectFactory.getMountedVxFileSystems(hostObject);
		
		// Null and empty are treated alike, stopping the task with the no-mounted-VxFS message.
		if(null == m_mountedFSObjects || 0 == m_mountedFSObjects.size()) {
			
			String message = m_resource.getString("TAFS_NO_MNT_VXFS_MSG");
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
		String dialogTitle = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_DISABLE_FCL_TASK_TITLE"));
		String information = m_resource.getString("TAFS_DISABLE_FCL_TASK_INFO");
		
		m_selectionDialog = new FileSystemObjectSelectionDialog(frame, dialogTitle, information, this, m_mountedFSObjects);
		
		((VObjectSelectionDialog) m_selectionDialog).setVisible(true);		
		
		// Returns 0 regardless of the user's choice; the selection is taken later in
		// executeAction.
		return 0;
	}
		
	
	/** 
	 * this method is called for ACTION type info panels.
	 */
	public int executeAction() {
		
		// Reads the selection from m_selectionDialog, so showSelectionDialog must have run. The
		// cast fails for anything but a VxFileSystem.
		new FCLDisableAction((VxFileSystem)m_selectionDialog.getSelectedObject())
			.actionPerformed( new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"FCLDisableAction_from_DisableFCLTaskExecutor"));
		return 0;
	}
	
	/**
	 * find out whether the help task button is enabled or disabled
	 * by looking at the object availability and implementation status
	 */
	public int getTaskState(IContainer hostContainer)
	{
		int state = -1;
		
		// FCL licensing is checked before object availability. Without it the state is 2 (not
		// supported) and the base class is not consulted.
		if(! LicenseManager.getInstance(hostContainer).isFclInstalled())
			state = 2;
		else
			state = super.getTaskState(hostContainer);
			
		return state;
	}
	
}
