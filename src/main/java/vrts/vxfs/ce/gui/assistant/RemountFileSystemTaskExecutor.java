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
import vrts.vxfs.ce.gui.actions.RemountFSAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * Lets the user pick a mounted file system and remount it. There is no license check and no
 * getTaskState override.
 */
public class RemountFileSystemTaskExecutor extends VDialogBasedTaskExecutor {
  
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
    // A ProceedInfo is always returned; a false flag comes with the warning text.
    ProceedInfo proceedInfo = new ProceedInfo();
    
    //Get the IContainer from task data
    IContainer hostContainer = (IContainer) getTaskExecutorData().get("host_container");
    
    //Now on, may be some of the filesystem are selected to show on the Dialog
    m_mountedFSObjects = VxFileSystemObjectFactory.getMountedFileSystems(hostContainer);
    
    // The candidates come from getMountedFileSystems, unlike the getMountedVxFileSystems call used
    // by the checkpoint tasks. Null and empty both stop the task.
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
    String m_taskTitle = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_REMOUNT_CHKPT_TASK_TITLE"));
    String m_taskInfo = m_resource.getString("TAFS_REMOUNT_CHKPT_TASK_INFO");
    
    
    // The same list checked in isProceedingToSelectionDialog is shown here, so that method must
    // run first.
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
  
  /*
   * Implementation executeAction: runs the remount action on the selected file system.
   * @param None
   * @return int
   *          <code>VTaskExecutor</code> should set the task custom return &nbsp
   *          value
   */
  public int executeAction() {
    
    // Filesystem selected for this operation
    VxFileSystem selectedFileSystem = (VxFileSystem) getSelectedObject();

	  // This uses the one-argument constructor; RemountChkptTaskExecutor passes an extra true.
	  RemountFSAction remountFSAction = new RemountFSAction(selectedFileSystem);
	  
	  // The action runs synchronously, and 0 is returned regardless of its result.
	  remountFSAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "RemountFSAction_from_RemountFileSystemTaskExecutor"));
    return 0;
    
  }
}
