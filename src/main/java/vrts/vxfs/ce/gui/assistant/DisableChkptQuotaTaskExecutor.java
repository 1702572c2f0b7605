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
import vrts.vxfs.ce.gui.actions.CheckPointQuotaDisableAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * This is the class that implements <CODE>VTaskExecutor</CODE> for the
 * "Disable Checkpoint File System Quotas" task
 */

public class DisableChkptQuotaTaskExecutor extends VConfirmationBasedTaskExecutor {

	/**
	 * @link aggregationByValue
	 * @supplierCardinality 0..*
	 * @label Contains
	 * @undirected
	 */
	private Vector m_quotaEnabledFS = null;
	private VLocalizedResource m_resource = FSCommon.resource;
	
	/**
	 * <p>Constructs <code>DisableChkptQuotaTaskExecutor</code> object
	 */
	public DisableChkptQuotaTaskExecutor() {
		super();
	}
	
	/**
	 * checks if this task can be proceeded to task selection dialogs or not
	 */
	public ProceedInfo isProceedingToSelectionDialog() {
		
		ProceedInfo retInfo = new ProceedInfo();
	
		IContainer hostObject = (IContainer) (super.getTaskExecutorData()).get("host_container");
	
		// Only file systems from getChkptQuotaEnabledFileSystems are offered; no further filtering
		// is done here. The list is kept for showSelectionDialog.
		m_quotaEnabledFS = VxFileSystemObjectFactory.getChkptQuotaEnabledFileSystems(hostObject);
		
		// Null and empty both stop the task with the quota message, so the dialog never opens with
		// nothing to choose.
		if(null == m_quotaEnabledFS || 0 == m_quotaEnabledFS.size()) {
			
			String message = m_resource.getString("TAFS_NO_MNT_FS_CHKPT_QUOTA_ENABLED_MSG");
			retInfo.setIsProceedingFlag(false);
			retInfo.setMessageToBeShown(message);
			return retInfo;
		}
		
		retInfo.setIsProceedingFlag(true);
		return retInfo;
	}
	
	/**
	 * Show the task selection dialog.
	 */
	public int showSelectionDialog() {
		
		// get the parent window of the entire wizard
		VBaseFrame frame = (VBaseFrame) (super.getTaskExecutorData()).get("parentWindow");
		
		// get the necessary dialog title and information
		String dialogTitle = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_DISABLE_CHKPT_QUOTA_TASK_TITLE"));
		String information = m_resource.getString("TAFS_DISABLE_CHKPT_QUOTA_TASK_INFO");
		
		m_selectionDialog = new FileSystemObjectSelectionDialog(frame, dialogTitle, information, this, m_quotaEnabledFS);
		
		((VObjectSelectionDialog) m_selectionDialog).setVisible(true);		
		
		return 0;
	}
	
	/**
	 * this method is called for ACTION type info panels.
	 */
	public int executeAction() {
		
		// Uses the dialog's selection directly, cast to VxFileSystem, so showSelectionDialog must
		// have created m_selectionDialog first.
		new CheckPointQuotaDisableAction((VxFileSystem)m_selectionDialog.getSelectedObject())
			.actionPerformed( new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"CheckPointQuotaDisableAction_from_DisableChkptQuotaTaskExecutor"));
		return 0;
	}
	
	/**
	 * find out whether the help task button is enabled or disabled
	 * by looking at the object availability and implementation status
	 */
	public int getTaskState(IContainer hostContainer)
	{
		// -1 is never returned, because each branch assigns a state.
		int state = -1;
		
		// Without checkpoint support installed the task reports state 2 (not supported) and skips
		// the base class availability check.
		if(! LicenseManager.getInstance(hostContainer).isCkptInstalled())
			state = 2;
		else
			state = super.getTaskState(hostContainer);
			
		return state;
	}
	
}
