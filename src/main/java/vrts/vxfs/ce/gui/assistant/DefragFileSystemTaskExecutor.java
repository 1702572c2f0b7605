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
import vrts.vxfs.ce.gui.actions.DefragFSAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * This is the class that implements <CODE>VTaskExecutor</CODE> for the
 * "Defragment a File System" task
 */
public class DefragFileSystemTaskExecutor extends VConfirmationBasedTaskExecutor {

	/**
	 * @link aggregationByValue
	 * @supplierCardinality 0..*
	 * @label Contains
	 * @undirected
	 */
	private Vector m_mountedFSObjects = null;
	private VLocalizedResource m_resource = FSCommon.resource;

	/**
	 * <p>Default constructs <code>DefragFileSystemTaskExecutor</code> object
	 */
	public DefragFileSystemTaskExecutor() {
		super();
	}
	
	
	/**
	 * checks whether the task can be proceeded to selection dialogs or not
	 */
	public ProceedInfo isProceedingToSelectionDialog() {
		
		ProceedInfo retInfo = new ProceedInfo();
	
		IContainer hostObject = (IContainer) (super.getTaskExecutorData()).get("host_container");
	
		// Two stages run here. All mounted file systems are fetched, then narrowed to those that
		// can be defragmented. The filtered list replaces the original in the field that
		// showSelectionDialog reads.
		m_mountedFSObjects = VxFileSystemObjectFactory.getMountedFileSystems(hostObject);
		
		// filter mounted file systems which can be defragmented
		m_mountedFSObjects = getMntFSDefragEnabled(m_mountedFSObjects);
		
		// After filtering the list is never null, since getMntFSDefragEnabled always returns a new
		// Vector, so only an empty result stops the task.
		if(null == m_mountedFSObjects || 0 == m_mountedFSObjects.size()) {
			
			String message = m_resource.getString("TAFS_NO_MNT_FS_DEFRAG_ENABLED_MSG");
			retInfo.setIsProceedingFlag(false);
			retInfo.setMessageToBeShown(message);
			return retInfo;
		}
		
		retInfo.setIsProceedingFlag(true);
		return retInfo;
	}
	
	/**
	 * accepts Vector of vrts.vxfs.util.objects.VxFileSystem objects
	 * and returns only those objects which are defrag enabled 
	 */
	private Vector getMntFSDefragEnabled(Vector mntFileSystems) {
		
		// Builds a new Vector in input order and leaves the input untouched. The input must be
		// non-null and hold only VxFileSystem objects, or size() or the cast throws.
		Vector mntEnabledDefrag = new Vector();
		VxFileSystem fsObject = null;
		int len = mntFileSystems.size();
		
		for(int i = 0; i < len; i++) {
			
			fsObject = (VxFileSystem) mntFileSystems.get(i);
			if(fsObject.canDefrag()) {
				mntEnabledDefrag.add(fsObject);
			}
		}
		return mntEnabledDefrag;
	}
	
	/**
	 * Show the selection dialog and let the user select an object
	 */
	public int showSelectionDialog() {
		
		// get the parent window of the entire wizard
		VBaseFrame frame = (VBaseFrame) (super.getTaskExecutorData()).get("parentWindow");
		
		// get the necessary dialog title and information
		String dialogTitle = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_DEFRAG_FS_TASK_TITLE"));
		String information = m_resource.getString("TAFS_DEFRAG_FS_TASK_INFO");
		
		m_selectionDialog = new FileSystemObjectSelectionDialog(frame, dialogTitle, information, this, m_mountedFSObjects);
		
		((VObjectSelectionDialog) m_selectionDialog).setVisible(true);		
		
		return 0;
		
	}

	
	/**
	 * this method is called for ACTION type info panels.
	 */
	public int executeAction() {
		
		// Takes the selection straight from the dialog rather than through getSelectedObject, so
		// showSelectionDialog must have run first.
		new DefragFSAction((VxFileSystem)m_selectionDialog.getSelectedObject())
			.actionPerformed( new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"DefragFSAction_from_DefragFileSystemTaskExecutor"));
		return 0;
	}
	
	
}
