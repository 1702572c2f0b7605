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
import vrts.vxfs.ce.gui.actions.QLogDetachAction;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

/**
 * This is the class that implements <CODE>VTaskExecutor</CODE> for the
 * "Detach a Quick I/O Log" task
 */

public class DetachQuickLogTaskExecutor extends VConfirmationBasedTaskExecutor {
	
	private Vector m_qlogVolAcPts = null;
	private VLocalizedResource m_resource = FSCommon.resource;
	
	
	public DetachQuickLogTaskExecutor() {
		super();
	}
	
	
	/**
	 * checks if task can be proceeded to show selection dialog or some other message could have been shown
	 */
	public ProceedInfo isProceedingToSelectionDialog()	{
		
		ProceedInfo retInfo = new ProceedInfo();
		IContainer hostObject = (IContainer) (super.getTaskExecutorData()).get("host_container");
		
		// Starts from the volume access points without a file system and keeps only those whose
		// volume carries a Quick I/O log. The result is stored for showSelectionDialog.
		Vector volAcPts = FSCommonUtility.getAllVolumeAcPtsNoFs(hostObject);
		
		m_qlogVolAcPts = getVolumeAcPtsQLogAttached(volAcPts);
		
		// A Vector size is never negative, so this is an emptiness test. Null or empty stops the
		// task with the QLog message.
		if(null == m_qlogVolAcPts || 0 >= m_qlogVolAcPts.size()) {
			
			String message = m_resource.getString("TAFS_NO_VOL_HAVING_QLOG_ATTACHED_MSG");
			retInfo.setIsProceedingFlag(false);
			retInfo.setMessageToBeShown(message);
			return retInfo;
		}
		
		retInfo.setIsProceedingFlag(true);
		return retInfo;
	}
	
	
	/**
	 * Keeps an access point only when its volume reports both isQLogDeviceAttached and
	 * isQLogDevice; either alone is not enough. Returns a new Vector in input order. volAcPts must
	 * be non-null and hold only VmVolumeAcPt entries whose getVolume is non-null.
	 */
	private Vector getVolumeAcPtsQLogAttached(Vector volAcPts) {
		Vector qlogAttached = new Vector();
		
		int len = volAcPts.size();
		VmVolumeAcPt volAcPt = null;
		VmVolume volume = null;
		
		for(int i = 0; i < len; i++) {
			
			volAcPt = (VmVolumeAcPt) volAcPts.get(i);
			volume = volAcPt.getVolume();
			if(volume.isQLogDeviceAttached() && volume.isQLogDevice()) {
				qlogAttached.add(volAcPt);
			}
		}
		return qlogAttached;
	}
	
	/**
	 * Show the selection dialog and let the user select an object
	 */
	public int showSelectionDialog() {
		
		// get the parent window of the entire wizard
		VBaseFrame frame = (VBaseFrame) (super.getTaskExecutorData()).get("parentWindow");
		
		// get the necessary dialog title and information
		String dialogTitle = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_DETACH_QLOG_TASK_TITLE"));
		
		String information = m_resource.getString("TAFS_DETACH_QLOG_TASK_INFO");
		
		m_selectionDialog = new VolumeAcPtObjectSelectionDialog(frame, dialogTitle, information, this, m_qlogVolAcPts);
		
		((VObjectSelectionDialog) m_selectionDialog).setVisible(true);		
		
		return 0;
	}
	
	
	/**
	 * this method is called for ACTION type info panels.
	 */
	public int executeAction()	{
		
		new QLogDetachAction(VxFileSystemObjectFactory.getVmVolume((VmVolumeAcPt) m_selectionDialog.getSelectedObject()))
			.actionPerformed( new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"QLogDetachAction_from_DetachQuickLogTaskExecutor"));
		return 0;
	}
	
	
	
	/**
	 * find out whether the help task button is enabled or disabled
	 * by looking at the object availability and implementation status
	 */
	public int getTaskState(IContainer hostContainer)
	{
		int state = -1;
		
		// Without Quick I/O log support installed the task reports state 2 (not supported);
		// otherwise the base class decides.
		if(! LicenseManager.getInstance(hostContainer).isQlogInstalled())
			state = 2;
		else
			state = super.getTaskState(hostContainer);
			
		return state;
	}
	
}
