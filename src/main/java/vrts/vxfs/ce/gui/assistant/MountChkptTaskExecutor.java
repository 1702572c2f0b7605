package vrts.vxfs.ce.gui.assistant;

import java.awt.Window;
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
import vrts.vxfs.ce.gui.actions.MountCheckPointAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * Lets the user pick a mounted file system and run MountCheckPointAction on it. The task is gated
 * on the checkpoint license.
 */
public class MountChkptTaskExecutor extends VDialogBasedTaskExecutor {
  
  /** 
   * Fileysystems filtered and selected for executing this operation
   */
  private Vector m_mountedFSObjects = null;
  
  private VLocalizedResource m_resource = FSCommon.resource;
  
  /*
    * @param None
    * @return VProceedInfo
    *         <code>VTaskExecutor</code> should set the task availability &nbsp
    *         and message info.
    */
  public ProceedInfo isProceedingToSelectionDialog() {
    // A ProceedInfo is always returned, carrying a warning when nothing qualifies.
    ProceedInfo proceedInfo = new ProceedInfo();
    
    IContainer hostContainer = (IContainer) getTaskExecutorData().get("host_container");
    // Any mounted file system qualifies here, not only MDS ones. The list is reused by
    // showSelectionDialog, so this must run first.
    m_mountedFSObjects = VxFileSystemObjectFactory.getMountedVxFileSystems(hostContainer);
    
    // Both null and empty lists stop the task with the warning below.
    if ((null != m_mountedFSObjects) && (0 != m_mountedFSObjects.size())) {
      proceedInfo.setIsProceedingFlag(true);
    } else {
      String warnText = m_resource.getString("TAFS_NO_MNT_VXFS_MSG");
      proceedInfo.setIsProceedingFlag(false);
      proceedInfo.setMessageToBeShown(warnText);
    }
    
    return proceedInfo;

  }
  
  /*
    * @param None
    * @return int
    *         <code>VTaskExecutor</code> should set the task custom return &nbsp
    *         value
    */
  public int showSelectionDialog() {
    //get parent window object from task data
    Window parentWindow = (Window) super.getTaskExecutorData().get("parentWindow");
    
    //get the task title and task info
    String m_taskTitle = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_MOUNT_CHKPT_TASK_TITLE"));
    String m_taskInfo = m_resource.getString("TAFS_MOUNT_CHKPT_TASK_INFO");
    
    
    // The parent window from the task data must be a VBaseFrame, or this cast throws.
    m_selectionDialog = new FileSystemObjectSelectionDialog(
      (VBaseFrame) parentWindow,
      //parentWindow
      m_taskTitle,
      //dialog title
      m_taskInfo,
      //task info
      this,
      //the task executor enveloping the selection dialog
      m_mountedFSObjects); //the selectable FileSystems table
    
    //show seectionDialog
    ((VObjectSelectionDialog) m_selectionDialog).setVisible(true);
    return 0;
  }
  
  public int executeAction() {
   
      // Filesystem selected for this operation
      VxFileSystem selectedFileSystem = (VxFileSystem) getSelectedObject();
    
    	// The selected object must be a VxFileSystem for the cast above to succeed.
    	MountCheckPointAction mountCheckPointAction = new MountCheckPointAction(selectedFileSystem);
    	mountCheckPointAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "MountCheckPointAction_from_MountChkptTaskExecutor"));
    
    // The value 0 does not reflect whether the action succeeded.
    return 0;
  }
  
    /**-------------------------------------------------------------------------
   * Returns the availability of the task, depending on the licences installed on the host.
   * The super class's getTaskState() is called if the license info is found.
   * @param hostContainer The IContainer object for the selected host.
   * @return the task availability state (unavailable if the license is missing, otherwise the result
   *         of the super class's getTaskState() call).
   */
  public int getTaskState(IContainer hostContainer) {
    LicenseManager license = LicenseManager.getInstance(hostContainer);
    //  If license info not available, do not enable the task
    if (license.isCkptInstalled()) {
      return super.getTaskState(hostContainer);
    } else {
      // This fixed state is returned when checkpoints are not installed; the super class is not
      // asked.
      return 2;
    }
  }
}
