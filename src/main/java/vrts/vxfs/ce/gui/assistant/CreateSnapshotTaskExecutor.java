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
import vrts.vxfs.ce.gui.actions.SnapshotFSAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * This is the class that implements <CODE>VTaskExecutor</CODE> for the
 * "Create Snapshot" task.
 */
public class CreateSnapshotTaskExecutor extends VDialogBasedTaskExecutor {

	/**
	 * @link aggregationByValue
	 * @supplierCardinality 0..*
	 * @label Contains
	 * @undirected
	 */
	private Vector m_mountedFSObjects = null;
	private VLocalizedResource m_resource = FSCommon.resource;

	/**
	 * <p>Constructs a <code>CreateSnapshotTaskExecutor</code> object
	 */
	public CreateSnapshotTaskExecutor() {
		super();
	}
	
	/**
	 * checks if task can be proceeded further to show selection dialog or not
	 */
	public ProceedInfo isProceedingToSelectionDialog() {
		
		ProceedInfo retInfo = new ProceedInfo();

		IContainer hostObject = (IContainer) (super.getTaskExecutorData()).get("host_container");
		// Only file systems from getMountedVxFileSystemsNoMDS are offered. The list is kept in the
		// field that showSelectionDialog reads, so this must run before the dialog is shown.
		m_mountedFSObjects = VxFileSystemObjectFactory.getMountedVxFileSystemsNoMDS(hostObject);
		
		// Null and empty both end the task here with the snapshot message, so the selection dialog
		// never opens with nothing to pick.
		if(null == m_mountedFSObjects || 0 == m_mountedFSObjects.size()) {
			
			String message = m_resource.getString("TAFS_NO_MNT_VXFS_SUPPORT_SNAPSHOT_MSG");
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
		String dialogTitle = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_CREATE_SNAPSHOT_TASK_TITLE"));
		String information = m_resource.getString("TAFS_CREATE_SNAPSHOT_TASK_INFO");
		
		m_selectionDialog = new FileSystemObjectSelectionDialog(frame, dialogTitle, information, this, m_mountedFSObjects);
		
		((VObjectSelectionDialog) m_selectionDialog).setVisible(true);		
		
		return 0;
	}
	
	/**
	 * this method is called for ACTION type info panels.
	 */
	public int executeAction() {
		
		// The selection is cast to VxFileSystem; any other type in the dialog's list would throw
		// ClassCastException here.
		new SnapshotFSAction((VxFileSystem) getSelectedObject())
			.actionPerformed( new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"SnapshotFSAction_from_CreateSnaphotTaskExecutor"));
		
		return 0;
	}
	
	/**
	 * find out whether the help task button is enabled or disabled
	 * by looking at the object availability and implementation status
	 */
	public int getTaskState(IContainer hostContainer) {
		
		// -1 is never returned, because both branches overwrite it.
		int state = -1;
		
		// The license check comes first. Without snapshot support the task reports state 2 (not
		// supported), and the base class state, which looks at object availability, is never
		// consulted.
		if(LicenseManager.getInstance(hostContainer).isSnapshotSupported()) {
			state = super.getTaskState(hostContainer);
		} else {
			// not supported
			state = 2;
		}
		
		return state;
	}
	
}
