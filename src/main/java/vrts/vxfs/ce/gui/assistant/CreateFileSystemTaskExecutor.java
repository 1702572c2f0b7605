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
import vrts.vxfs.ce.gui.actions.CreateFSAction;
import vrts.vxfs.util.FSCommonUtility;

/**
 * This is the class that implements <CODE>VTaskExecutor</CODE> for the
 * "Create File System" task
 */
public class CreateFileSystemTaskExecutor extends VDialogBasedTaskExecutor {

	/**
	 * @link aggregationByValue
	 * @supplierCardinality 0..*
	 * @label Contains
	 * @undirected
	 */
	private Vector m_volAcPts = null;
	/**
	 * All dialog titles and messages in this class are looked up by key in this shared resource
	 * bundle.
	 */
	private VLocalizedResource m_resource = FSCommon.resource;
	
	
	public CreateFileSystemTaskExecutor() {
		super();
	}
	
	
	/**
	 * checks if task can be proceeded to show selection dialog or some other message could have been shown
	 */
	public ProceedInfo isProceedingToSelectionDialog() {
		
		// This fills m_volAcPts as a side effect. showSelectionDialog reads that field, so this
		// check must run first or the dialog is built with null.
		ProceedInfo retInfo = new ProceedInfo();
		IContainer hostContainer = (IContainer) (super.getTaskExecutorData()).get("host_container");
		m_volAcPts = FSCommonUtility.getAllVolumeAcPtsNoFs(hostContainer);
		// A null list and an empty list are treated the same: the task stops with the no-volume
		// message instead of opening an empty dialog.
		if(null == m_volAcPts || 0 == m_volAcPts.size()) {
			retInfo.setIsProceedingFlag(false);
			retInfo.setMessageToBeShown(m_resource.getString("TAFS_NO_VOL_VSET_NO_FS_MSG"));
		} else {
			retInfo.setIsProceedingFlag(true);
		}
		
		return retInfo;
	}
	
	/**
	 * Show the selection dialog and let the user select an object
	 */
	public int showSelectionDialog() {
		
		// get the parent window of the entire wizard
		VBaseFrame frame = (VBaseFrame) (super.getTaskExecutorData()).get("parentWindow");
		
		// get the necessary dialog title and information
		String dialogTitle = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_CREATE_FS_TASK_TITLE"));
		String information = m_resource.getString("TAFS_CREATE_FS_TASK_INFO");
		
		m_selectionDialog = new VolumeAcPtObjectSelectionDialog(frame, dialogTitle, information, this, m_volAcPts);
		
		((VObjectSelectionDialog) m_selectionDialog).setVisible(true);		
		
		// Returns 0 whatever the user picks; the choice is read later through getSelectedObject.
		return 0;
	}
	
	
	/**
	 * this method is called for ACTION type info panels.
	 */
	public int executeAction() 
	{
		// The event source is this executor; the command string only tags where the call came
		// from.
		new CreateFSAction(getSelectedObject())
			.actionPerformed( new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"CreateFSAction_from_CreateFileSystemTaskExecutor"));
		return 0;
	}
	
}
