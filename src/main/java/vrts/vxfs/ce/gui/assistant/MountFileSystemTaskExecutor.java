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
import vrts.util.objects.VISISObject;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.MountFSAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * Lets the user pick an unmounted file system and mount it. There is no getTaskState override, so
 * availability is whatever the super class reports.
 */
public class MountFileSystemTaskExecutor extends VDialogBasedTaskExecutor {
  
  /**
   * FileSystems filtered and selected for executing this operation
   */
  private Vector m_unmountedFSObjects = null;
  
  /**
   * Get Common Localized resource from FSCommon
   */
  private VLocalizedResource m_resource = FSCommon.resource;
  
  
  /**
   * Method to determine the availibility status of FileSystems for executing the operation and upon completion of
   * its exections of FIlterSpec shall proceed to showing selectionDialog the instance of VProceedInfo.
   * @param None
   * @return VProceedInfo
   */
  public ProceedInfo isProceedingToSelectionDialog() {
    // A ProceedInfo is always returned, holding a warning if there is nothing to mount.
    ProceedInfo proceedInfo = new ProceedInfo();
    
    //Get the IContainer from task data
    IContainer hostContainer = (IContainer) getTaskExecutorData().get("host_container");
    
    //Now on, may be some of the filesystem are selected to show on the Dialog
    m_unmountedFSObjects = VxFileSystemObjectFactory.getUnMountedFileSystems(hostContainer);
    
    // The list is filled from unmounted file systems. Null and empty are handled alike, and the
    // same list feeds the dialog.
    if ((null != m_unmountedFSObjects) && (0 != m_unmountedFSObjects.size())) {
      proceedInfo.setIsProceedingFlag(true);
    } else {
      String warnText = m_resource.getString("TAFS_NO_UNMNT_FS_MSG");
      proceedInfo.setIsProceedingFlag(false);
      proceedInfo.setMessageToBeShown(warnText);
    }
    
    return proceedInfo;
    
  }
  
  /**
   *Implementation showSelectionDailog where SelectionDialog is shown to select FileSystem
   *where this operation is to be executed.
   *
   * @return int
   *         task custom return value
   */
  public int showSelectionDialog() {
    //get parent window object from task data
    Window parentWindow = (Window) super.getTaskExecutorData().get("parentWindow");
    
    //get the task title and task info
    String m_taskTitle = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_MOUNT_FS_TASK_TITLE"));
    String m_taskInfo = m_resource.getString("TAFS_MOUNT_FS_TASK_INFO");
    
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
      m_unmountedFSObjects); //the selectable FileSystems table
    
    //show seectionDialog                    
    ((VObjectSelectionDialog) m_selectionDialog).setVisible(true);
    return 0;
  }
  
  /**
   * Implementation executeAction: mounts the selected file system on its
   * volume set (multi-volume file system) or its volume.
   * @return task custom return value
   */
  public int executeAction() {
    // This is always assigned by one of the two branches below before use.
    VISISObject vxVolObject = null;
    // Filesystem selected for this operation
    VxFileSystem selectedFileSystem = (VxFileSystem) getSelectedObject();
    
    // An MDS file system is mounted through its volume set access point; any other file system is
    // mounted through its volume access point. selectedFileSystem must be non-null here.
    if (selectedFileSystem.isMDS()) {
      vxVolObject = selectedFileSystem.getVolumeSetAcPt();
    } else {
      vxVolObject = selectedFileSystem.getVolumeAcPt();
    }
    //Initialise Action Object and execute the Action
    MountFSAction mountFsAction = new MountFSAction(vxVolObject, selectedFileSystem);
    // The mount runs synchronously, and 0 is returned whatever its result.
    mountFsAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "MountFSAction_from_MountFileSystemTaskExecutor"));
    return 0;
  }
}
