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
import vrts.vxfs.ce.gui.actions.QLogMakeAction;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.LicenseManager;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

/**
 * Lets the user pick a volume access point that has no file system, then runs QLogMakeAction on
 * it. The task is only offered when Qlog is installed on the host.
 */
public class MakeQuickLogTaskExecutor extends VDialogBasedTaskExecutor {

  /** 
   * Volume AcPts filtered and selected for executing this operation
   */
  private Vector m_volAcPts = null;
  
  /**
   * All user-visible text for this task is read from the shared FSCommon resource.
   */
  private VLocalizedResource m_resource = FSCommon.resource;
  
  /**
   * Method to determine the availibility status of volumes without a file system for executing the operation and upon completion of
   * its exections of FIlterSpec shall proceed to showing selectionDialog the instance of VProceedInfo.
   * */
  public ProceedInfo isProceedingToSelectionDialog() {
    // The candidates here are volumes without a file system, not file systems.
    ProceedInfo proceedInfo = new ProceedInfo();
    
    //Get the IContainer from task data
    IContainer hostContainer = (IContainer) getTaskExecutorData().get("host_container");

    //Now on, may be some of the volumes are selected to show on the Dialog      
    m_volAcPts = FSCommonUtility.getAllVolumeAcPtsNoFs((IContainer) getTaskExecutorData().get("host_container"));

    // The check uses size() > 0 rather than != 0; the two agree because a size is never negative.
    if ((null != m_volAcPts) && (m_volAcPts.size() > 0)) {
      proceedInfo.setIsProceedingFlag(true);
    } else {
      // This message key is specific to the "no volume without a file system" case.
      String warnText = m_resource.getString("TAFS_NO_VOL_NO_FS_MSG");
      proceedInfo.setIsProceedingFlag(false);
      proceedInfo.setMessageToBeShown(warnText);
    }
    return proceedInfo;
  }
  
  /**
   * Implementation showSelectionDailog where SelectionDialog is shown to select the volume
   *where this operation is to be executed.
   *
   * @return int
   *         <code>VTaskExecutor</code> should set the task custom return &nbsp
   *         value
   */
  public int showSelectionDialog() {
    //get parent window object from task data 
    Window parentWindow = (Window) super.getTaskExecutorData().get("parentWindow");
    
    //get the task title and task info
    String m_taskTitle = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_MAKE_QLOG_TASK_TITLE"));
    // These resource keys must exist in FSCommon.resource.
    String m_taskInfo = m_resource.getString("TAFS_MAKE_QLOG_TASK_INFO");
    
    //Create an instance of VolumeAcPtObjectSelectionDialog.
    m_selectionDialog = new VolumeAcPtObjectSelectionDialog(
      (VBaseFrame) parentWindow,
      //parentWindow
      m_taskTitle,
      //dialog title
      m_taskInfo,
      //task info
      this,
      //the task executor enveloping the selection dialog
      m_volAcPts); //the selectable volumes table
    
    //show seectionDialog
    ((VObjectSelectionDialog) m_selectionDialog).setVisible(true);
    // The value 0 is returned regardless of what is selected.
    return 0;
  }
  
  /**
   *   Implementation executeAction: runs the quick log action on the selected volume.
   * @param None
   * @return int
   *         <code>VTaskExecutor</code> should set the task custom return &nbsp
   *         value
   */
  public int executeAction() {
       
      // VolumeAcPt selected for this operation
VmVolumeAcPt selectedVolumeAcPt = (VmVolumeAcPt) getSelectedObject();
    
    	//Initialise Action Object and execute the Action

QLogMakeAction qLogMakeAction = new QLogMakeAction(selectedVolumeAcPt);

    	// The selected object must be a VmVolumeAcPt for the cast above to succeed. The action
    	// runs synchronously on this thread.
    	qLogMakeAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "QLogMakeAction_from_MakeQuickLogTaskExecutor"));
    
    return 0;
  }
    /**--------------------------------------------------------------------------
   * Returns the availability of the task, depending on the licences installed on the host.
   * The super class's getTaskState() is called if the license info is found.
   * @param hostContainer The IContainer object for the selected host.
   * @return the task availability state (unavailable if the license is missing, otherwise the result
   *         of the super class's getTaskState() call).
   */
  public int getTaskState(IContainer hostContainer) {
    LicenseManager license = LicenseManager.getInstance(hostContainer);
    //  If license info not available, do not enable the task
    if (license.isQlogInstalled()) {
      return super.getTaskState(hostContainer);
    } else {
      // This fixed state is returned when Qlog is not installed, bypassing super.getTaskState.
      return 2;
    }
  }
}
