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
import vrts.vxfs.ce.gui.actions.RemoveCheckPointAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * Lets the user pick a mounted file system and run RemoveCheckPointAction on it. It is gated on
 * the checkpoint license.
 */
public class RemoveChkptTaskExecutor extends VDialogBasedTaskExecutor {
  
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
    
    //Get the IContainer from task data
    IContainer hostContainer = (IContainer) getTaskExecutorData().get("host_container");
    
    //Now on, may be some of the filesystem are selected to show on the Dialog
    m_mountedFSObjects = VxFileSystemObjectFactory.getMountedVxFileSystems(hostContainer);
    
    // A null list counts as empty. The field is reused by showSelectionDialog, which must
    // therefore run after this check.
    if ((null != m_mountedFSObjects) && (0 != m_mountedFSObjects.size())) {
      proceedInfo.setIsProceedingFlag(true);
    } else {
      String warnText = m_resource.getString("TAFS_NO_MNT_VXFS_MSG");
      proceedInfo.setIsProceedingFlag(false);
      proceedInfo.setMessageToBeShown(warnText);
    }
    
    return proceedInfo;
    
  }
  
  /**
   * Implementation showSelectionDailog where SelectionDialog is shown to select FileSystem
   * where this operation is to be executed.
   
   * @param None
   * @return int
   *         <code>VTaskExecutor</code> should set the task custom return &nbsp
   *         value
   */
  public int showSelectionDialog() {
    //get parent window object from task data
    Window parentWindow = (Window) super.getTaskExecutorData().get("parentWindow");
    
    //get  the task title and task info
    String m_taskTitle = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_REMOVE_CHKPT_TASK_TITLE"));
    String m_taskInfo = m_resource.getString("TAFS_REMOVE_CHKPT_TASK_INFO");
    
    
    // The parent window must be a VBaseFrame, or this cast throws.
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
  
  /**
   * Implementation executeAction: runs the remove checkpoint action on the
   * selected file system.
   */
  public int executeAction() {
    
    // Filesystem selected for this operation
    VxFileSystem selectedFileSystem = (VxFileSystem) getSelectedObject();
    
    //Initialise Action Object and execute the Action
    RemoveCheckPointAction removeCheckPointAction = new RemoveCheckPointAction(selectedFileSystem);
    
    // The selected object must be a VxFileSystem. The removal runs synchronously on this thread.
    removeCheckPointAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "RemoveCheckPointAction_from_RemoveChkptTaskExecutor"));
    
    // The value 0 is returned whatever the action did.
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
    // The license is checked against the given host container.
    LicenseManager license = LicenseManager.getInstance(hostContainer);
    //  If license info not available, do not enable the task
    if (license.isCkptInstalled()) {
      return super.getTaskState(hostContainer);
    } else {
      // This fixed state is returned when checkpoints are not installed; super.getTaskState is
      // skipped.
      return 2;
    }
  }
}
