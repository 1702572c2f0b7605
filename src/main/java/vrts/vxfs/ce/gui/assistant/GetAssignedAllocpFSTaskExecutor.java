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
import vrts.vxfs.ce.gui.actions.GetAssignedAllocpFSAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * This Task(VTaskExecutor) enables the user to "Get Allocation Policy for File System" on a selected FileSystem
 */
public class GetAssignedAllocpFSTaskExecutor extends VDialogBasedTaskExecutor {

  /**
   * FileSystems filtered and selected for executing this operation
   */
  private Vector m_mountedMDSFsObjects = null;

  /**
   * Get Common Localized resource from FSCommon
   */
  private VLocalizedResource m_resource = FSCommon.resource;

  /**
   * Method to determine the availibility status of FileSystems for executing the operation and upon completion of
   * its exections of FIlterSpec shall proceed to showing selectionDialog 
   * 
   * @param None
   * @return VProceedInfo
   */
  public ProceedInfo isProceedingToSelectionDialog() {
    // A ProceedInfo is always returned. When nothing can be offered, the flag is false and the
    // message explains why the selection dialog is skipped.
    ProceedInfo proceedInfo = new ProceedInfo();

    //Get the IContainer from task data
    IContainer hostContainer = (IContainer) getTaskExecutorData().get("host_container");

    //Now on, may be some of the filesystem are selected to show on the Dialog
    m_mountedMDSFsObjects = VxFileSystemObjectFactory.getMountedVxMDSFileSystems(hostContainer);

    // A null result and an empty result both mean there is nothing to select. The list is kept in
    // a field because showSelectionDialog passes this same instance to the dialog, so this method
    // must run before it.
    if ((null != m_mountedMDSFsObjects) && (0 != m_mountedMDSFsObjects.size())) {
      proceedInfo.setIsProceedingFlag(true);
    } else {
      String warnText = m_resource.getString("TAFS_NO_MNT_VXFS_NO_MDS_SUPPORT_MSG");
      proceedInfo.setIsProceedingFlag(false);
      proceedInfo.setMessageToBeShown(warnText);
    }
    return proceedInfo;
  }

  /**
   *Implementation showSelectionDailog where SelectionDialog is shown to select FileSystem
   *where this operation is to be executed.
   *
   * @return task custom return value
   */
  public int showSelectionDialog() {
    //get parent window object from task data
    Window parentWindow = (Window) super.getTaskExecutorData().get("parentWindow");

    //get the task title and task info
    String m_taskTitle = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_GET_ASSIGNED_ALLOCP_FS_TASK_TITLE"));
    // Both strings come from the shared FSCommon resource, so these keys must exist there.
    String m_taskInfo = m_resource.getString("TAFS_GET_ASSIGNED_ALLOCP_FS_TASK_INFO");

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
    // The return value is 0 whatever the user picks or cancels in the dialog.
    return 0;
  }

  /**
   * Implementation executeAction: runs the action on the selected file system.
   * 
   * @return custom task return value
   */
  public int executeAction() {
    // Filesystem selected for this operation
    VxFileSystem selectedFileSystem = (VxFileSystem) getSelectedObject();

    //Initialise Action Object and execute the Action
    GetAssignedAllocpFSAction assignedAllocpFSAction = new GetAssignedAllocpFSAction(selectedFileSystem);
    // The action runs directly on the calling thread. The command string only marks this executor
    // as the event's origin.
    assignedAllocpFSAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "GetAssignedAllocpFSAction_from_GetAssignedAllocpFSTaskExecutor"));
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
    // Availability is decided per host. Without MDS installed, the super class state is never
    // consulted.
    LicenseManager license = LicenseManager.getInstance(hostContainer);
    //  If license info not available, do not enable the task
    if (license.isMDSInstalled()) {
      return super.getTaskState(hostContainer);
    } else {
      // This fixed state is returned in place of super.getTaskState when MDS is not installed.
      return 2;
    }
  }
}
