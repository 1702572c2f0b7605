/*
 * Lets the user pick an unmounted cluster file system on the host container and passes it to
 * DeleteClusterMountAction. isProceedingToSelectionDialog loads the candidates into
 * m_unmountedCFSObjects and reports whether the task can continue. showSelectionDialog lists that
 * same vector, so it depends on the check having run first. executeAction then reads the user's
 * choice from the dialog stored in the inherited m_selectionDialog. getTaskState blocks the task
 * when the cluster file system license is absent, and otherwise defers to the superclass.
 */
package vrts.vxfs.ce.gui.assistant;

import java.awt.Window;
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
import vrts.vxfs.ce.gui.actions.DeleteClusterMountAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

public class RemoveClusterMountTaskExecutor extends VConfirmationBasedTaskExecutor {
    /**
     * Set by isProceedingToSelectionDialog and later read by showSelectionDialog; it stays null
     * until the check has run.
     */
    private Vector m_unmountedCFSObjects = null;
    private VLocalizedResource m_resource = null;
  
    public RemoveClusterMountTaskExecutor () {
      m_resource = FSCommon.resource;
    }
    
    public ProceedInfo isProceedingToSelectionDialog() {
        ProceedInfo proceedInfo = new ProceedInfo();
        
        m_unmountedCFSObjects = VxFileSystemObjectFactory.getUnMountedClusterVxFileSystems((IContainer)getTaskExecutorData().get("host_container"));
        
        // A null result and an empty one are handled alike: the task stops with the localized
        // message instead of opening an empty list.
        if(null == m_unmountedCFSObjects || 0 == m_unmountedCFSObjects.size()) {
            String messageToBeShown = m_resource.getString("TAFS_NO_UNMNT_VXCFS_MSG");            
            proceedInfo.setIsProceedingFlag(false);
            proceedInfo.setMessageToBeShown(messageToBeShown);
        } else {
            proceedInfo.setIsProceedingFlag(true);
        }
        
        return proceedInfo;
    }
            
    public int showSelectionDialog() {
        Window parentWindow = (Window)super.getTaskExecutorData().get("parentWindow");
        String title  = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_REMOVE_CLUSTER_MOUNT_TASK_TITLE"));
        String information = m_resource.getString("TAFS_REMOVE_CLUSTER_MOUNT_TASK_INFO");
        
        // The dialog is kept in the inherited field so that executeAction can later pull the
        // selected object out of it.
        m_selectionDialog=new FileSystemObjectSelectionDialog((VBaseFrame)parentWindow,title,information,this,m_unmountedCFSObjects);
  
        ((VObjectSelectionDialog)m_selectionDialog).setVisible(true);

        return 0;
    }
    
    public int executeAction() {
        // The command string only labels the event; the action gets its target through its
        // constructor, not from the event.
        ActionEvent event = new ActionEvent(
        this, ActionEvent.ACTION_PERFORMED, "DeleteClusterMountAction_from_RemoveClusterMountTaskExecutor");
        DeleteClusterMountAction deleteAction =
        new DeleteClusterMountAction((VxFileSystem)m_selectionDialog.getSelectedObject());
        deleteAction.actionPerformed(event);
                   
        return 0;
    }
    
    public int getTaskState(IContainer container) {
      
       // check the license product installed on the current container;
       // the task is unsupported without it
       if (!LicenseManager.getInstance(container).isCfsInstalled()){
          // This value is returned without calling the superclass, so a missing license overrides
          // whatever state the superclass would report.
          return 2;
       }  
       
       return super.getTaskState(container);
    
    }      
    
}
