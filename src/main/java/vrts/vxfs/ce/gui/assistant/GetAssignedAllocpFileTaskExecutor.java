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
import vrts.vxfs.ce.gui.actions.GetAssignedAllocpFileAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * Lets the user pick a mounted MDS file system and run GetAssignedAllocpFileAction on it. It
 * offers the same file systems, warning and license gate as GetAssignedAllocpFSTaskExecutor; only
 * the resource keys and the action differ.
 */
public class GetAssignedAllocpFileTaskExecutor extends VDialogBasedTaskExecutor {
  
  /**
   * FileSystems filtered and selected for executing this operation
   */
  private Vector m_mountedMDSFsObjects = null;
  
  /**
   * Get Common Localized resource from FSCommon
   */
  private VLocalizedResource m_resource = FSCommon.resource;
  
  /*
    * Method to determine the availibility status of FileSystems for executing the operation and upon completion of
    its exections of FIlterSpec shall proceed to showing selectionDialog the instance of VProceedInfo.
    */
  public ProceedInfo isProceedingToSelectionDialog() {
    // A ProceedInfo is always returned. On failure it carries the warning text, so the caller can
    // show why no dialog follows.
    ProceedInfo proceedInfo = new ProceedInfo();
    
    //Get the IContainer from task data
    IContainer hostContainer = (IContainer) getTaskExecutorData().get("host_container");
    
    //Now on, may be some of the filesystem are selected to show on the Dialog
    m_mountedMDSFsObjects = VxFileSystemObjectFactory.getMountedVxMDSFileSystems(hostContainer);
        
    // A null list is treated like an empty one. The field set here is what showSelectionDialog
    // hands to the dialog, so this check has to come first.
    if ((null != m_mountedMDSFsObjects) && (0 != m_mountedMDSFsObjects.size())) {
      proceedInfo.setIsProceedingFlag(true);
    } else {
      String warnText = m_resource.getString("TAFS_NO_MNT_VXFS_NO_MDS_SUPPORT_MSG");
      proceedInfo.setIsProceedingFlag(false);
      proceedInfo.setMessageToBeShown(warnText);
    }
    return proceedInfo;
  }
  
  /*
    * Implementation showSelectionDailog where SelectionDialog is shown to select FileSystem
    *where this operation is to be executed.
    *
    * @return int
    *         <code>VTaskExecutor</code> should set the task custom &nbsp
    *         return value
    */
  public int showSelectionDialog() {
    //get parent window object from task data
    Window parentWindow = (Window) super.getTaskExecutorData().get("parentWindow");
    
    //get the task title and task info
    String m_taskTitle = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_GET_ASSIGNED_ALLOCP_FILE_TASK_TITLE"));
    // These keys select the per-file wording, not the per-file-system wording used by the sibling
    // task.
    String m_taskInfo = m_resource.getString("TAFS_GET_ASSIGNED_ALLOCP_FILE_TASK_INFO");
    
    //Create an instance of FileSystemSelectionDialog.
    m_selectionDialog = new FileSystemObjectSelectionDialog(
      (VBaseFrame) parentWindow,
      //parentWindow
      m_taskTitle,
      //dialog title
      m_taskInfo,
      //task info
      this,
      //the task executor enveloping the selection dialog
      m_mountedMDSFsObjects); //the selectable FileSystems table
    
    //show seectionDialog
    ((VObjectSelectionDialog) m_selectionDialog).setVisible(true);
    // The value 0 does not depend on the dialog's outcome.
    return 0;
  }
  
  /*
    * Implementation executeAction: runs the action on the selected file system.
    *
    * @return int
    *         <code>VTaskExecutor</code> should set the task &nbsp
    *         custom return value
    */
  public int executeAction() {
    // Filesystem selected for this operation
    VxFileSystem selectedFileSystem = (VxFileSystem) getSelectedObject();
    
    //Initialise Action Object and execute the Action
    GetAssignedAllocpFileAction assignedAllocpFileAction = new GetAssignedAllocpFileAction(selectedFileSystem);
    // The action is invoked synchronously with this executor as the event source.
    assignedAllocpFileAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "GetAssignedAllocpFileAction_from_GetAssignedAllocpFileTaskExecutor"));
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
    // The license is looked up for the given host, not the one stored in the task data.
    LicenseManager license = LicenseManager.getInstance(hostContainer);
    //  If license info not available, do not enable the task
    if (license.isMDSInstalled()) {
      return super.getTaskState(hostContainer);
    } else {
      // This fixed state is returned when MDS is missing, without calling the super class.
      return 2;
    }
  }
}
