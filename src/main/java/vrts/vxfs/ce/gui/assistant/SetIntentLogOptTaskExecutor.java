/*
 * Opens the intent-log options action for a mounted VxFS file system that the user chooses on the
 * host container. isProceedingToSelectionDialog stores every mounted VxFS file system in
 * m_mountedFSObjects and halts when the list is null or empty. showSelectionDialog lists them, and
 * executeAction creates ILogEnableAction for the selection obtained from the inherited
 * getSelectedObject. getTaskState requires the intent-log license before it lets the superclass
 * decide.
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
import vrts.vxfs.ce.gui.actions.ILogEnableAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

public class SetIntentLogOptTaskExecutor extends VDialogBasedTaskExecutor {
    /**
     * The same vector is used for the emptiness check and as the dialog's item list, so the two
     * always agree.
     */
    private Vector m_mountedFSObjects = null;
    private VLocalizedResource m_resource = null;
  
    public SetIntentLogOptTaskExecutor () {
      m_resource = FSCommon.resource;
    }
    
    public ProceedInfo isProceedingToSelectionDialog() {
        ProceedInfo proceedInfo = new ProceedInfo();
        
        m_mountedFSObjects = VxFileSystemObjectFactory.getMountedVxFileSystems((IContainer)getTaskExecutorData().get("host_container"));
        
        // Null and empty are treated the same way, so the dialog never opens with nothing to
        // choose from.
        if(null == m_mountedFSObjects || 0 == m_mountedFSObjects.size()) {
            String messageToBeShown = m_resource.getString("TAFS_NO_MNT_VXFS_MSG");
            proceedInfo.setIsProceedingFlag(false);
            proceedInfo.setMessageToBeShown(messageToBeShown);
        } else {
            proceedInfo.setIsProceedingFlag(true);
        }
        
        return proceedInfo;
    }
            
    public int showSelectionDialog() {
        Window parentWindow = (Window)super.getTaskExecutorData().get("parentWindow");
        String title  = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_SET_INTENT_LOG_OPTIONS_TASK_TITLE"));
        String information = m_resource.getString("TAFS_SET_INTENT_LOG_OPTIONS_TASK_INFO");
        
        // Built from the vector the last check filled; calling this before the check would pass
        // null.
        m_selectionDialog=new FileSystemObjectSelectionDialog((VBaseFrame)parentWindow,title,information,this,m_mountedFSObjects);
  
        ((VObjectSelectionDialog)m_selectionDialog).setVisible(true);

        return 0;
    }
    
    public int executeAction() {
        ActionEvent event = new ActionEvent(
        this, ActionEvent.ACTION_PERFORMED, "ILogEnableAction_from_SetIntentLogOptTaskExecutor");
        ILogEnableAction iLogAction =
        new ILogEnableAction((VxFileSystem)this.getSelectedObject());
        iLogAction.actionPerformed(event);

        return 0;
    }

    public int getTaskState(IContainer container) {
      
       // check the license product installed on the current container;
       // the task is unsupported without it
       if (!LicenseManager.getInstance(container).isILogInstalled()){
          // When the intent-log license is missing, this value is returned directly and overrides
          // any state from the superclass.
          return 2;
       }
       
       return super.getTaskState(container);
    
    }  
    
}
