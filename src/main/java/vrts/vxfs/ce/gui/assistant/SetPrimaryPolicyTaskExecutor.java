/*
 * Starts SetPolicyNodesAction for a mounted cluster file system that the user chooses on the host
 * container. It gathers the same candidates as the set-primary-node task.
 * isProceedingToSelectionDialog fills m_mountedCFSObjects and stops with the "no mounted cluster
 * file system" message when it is empty. showSelectionDialog lists those file systems, and
 * executeAction passes the one chosen, read through the inherited getSelectedObject, to the policy
 * action. getTaskState gates the task on the cluster file system license.
 */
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
import vrts.vxfs.ce.gui.actions.SetPolicyNodesAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

public class SetPrimaryPolicyTaskExecutor extends VDialogBasedTaskExecutor {
    /**
     * Mounted cluster file systems from the last proceed check; null until that check has run.
     */
    private Vector m_mountedCFSObjects = null;
    private VLocalizedResource m_resource = null;
  
    public SetPrimaryPolicyTaskExecutor () {
      m_resource = FSCommon.resource;
    }
    
    public ProceedInfo isProceedingToSelectionDialog() {
        ProceedInfo proceedInfo = new ProceedInfo();

        m_mountedCFSObjects = VxFileSystemObjectFactory.getMountedClusterVxFileSystems((IContainer)getTaskExecutorData().get("host_container"));
        
        // This uses size() directly, so the factory must not return null here.
        if(0 == m_mountedCFSObjects.size()) {
            String messageToBeShown = m_resource.getString("TAFS_NO_MNT_CFS_MSG");      
            proceedInfo.setIsProceedingFlag(false);
            proceedInfo.setMessageToBeShown(messageToBeShown);
        } else {
            proceedInfo.setIsProceedingFlag(true);
        }
        
        return proceedInfo;
    }
            
    public int showSelectionDialog() {
        Window parentWindow = (Window)super.getTaskExecutorData().get("parentWindow");
        String title  = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_SET_PRIMARY_POLICY_TASK_TITLE"));
        String information = m_resource.getString("TAFS_SET_PRIMARY_POLICY_TASK_INFO");
        
        // The dialog shows exactly the vector checked above, so an empty list never reaches it.
        m_selectionDialog=new FileSystemObjectSelectionDialog((VBaseFrame)parentWindow,title,information,this,m_mountedCFSObjects);
  
        ((VObjectSelectionDialog)m_selectionDialog).setVisible(true);

        return 0;
    }
    
    public int executeAction() {
        
        ActionEvent event = new ActionEvent(
        this, ActionEvent.ACTION_PERFORMED, "SetPolicyNodesAction_from_SetPrimaryPolicyTaskExecutor");
        SetPolicyNodesAction setPolicyAction =
        new SetPolicyNodesAction((VxFileSystem)this.getSelectedObject());
        setPolicyAction.actionPerformed(event);

        return 0;
    }

    public int getTaskState(IContainer container) {
      
       // check the license product installed on the current container;
       // the task is unsupported without it
       if (!LicenseManager.getInstance(container).isCfsInstalled()){
          // Without the cluster file system license this value is returned before the superclass
          // is consulted.
          return 2;
       }
       
       return super.getTaskState(container);
    
    }  
    
}
