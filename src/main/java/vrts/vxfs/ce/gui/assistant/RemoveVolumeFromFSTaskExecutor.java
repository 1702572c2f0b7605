/*
 * Removes a volume from a multi-volume (MDS) file system that the user chooses on the host
 * container. isProceedingToSelectionDialog collects the mounted MDS file systems into
 * m_mountedMDSFsObjects and stops with a localized message when there are none.
 * showSelectionDialog presents them in a FileSystemObjectSelectionDialog. executeAction hands the
 * selection to RemoveSubFSAction, reading it through the inherited getSelectedObject because this
 * class extends VDialogBasedTaskExecutor. getTaskState returns early when MDS is not licensed.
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
import vrts.vxfs.ce.gui.actions.RemoveSubFSAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

public class RemoveVolumeFromFSTaskExecutor extends VDialogBasedTaskExecutor {
    /**
     * Candidates for the dialog; refreshed on each proceed check and null before the first one.
     */
    private Vector m_mountedMDSFsObjects = null;
    private VLocalizedResource m_resource = null;
  
    public RemoveVolumeFromFSTaskExecutor () {
      m_resource = FSCommon.resource;
    }
    
    public ProceedInfo isProceedingToSelectionDialog() {
        ProceedInfo proceedInfo = new ProceedInfo();
        
        m_mountedMDSFsObjects = VxFileSystemObjectFactory.getMountedVxMDSFileSystems((IContainer)getTaskExecutorData().get("host_container"));
        
        // The message covers both the case of no mounted file systems and the case where none of
        // them supports MDS, since the factory only returns MDS ones.
        if(null == m_mountedMDSFsObjects || 0 == m_mountedMDSFsObjects.size()) {
            String messageToBeShown = m_resource.getString("TAFS_NO_MNT_VXFS_NO_MDS_SUPPORT_MSG");
            proceedInfo.setIsProceedingFlag(false);
            proceedInfo.setMessageToBeShown(messageToBeShown);
        } else {
            proceedInfo.setIsProceedingFlag(true);
        }
        
        return proceedInfo;
    }
            
    public int showSelectionDialog() {
        Window parentWindow = (Window)super.getTaskExecutorData().get("parentWindow");
        String title  = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_REMOVE_VOLUME_FROM_FS_TASK_TITLE"));
        String information = m_resource.getString("TAFS_REMOVE_VOLUME_FROM_FS_TASK_INFO");
        
        // The dialog is stored in the inherited field, where the base class can reach it.
        m_selectionDialog=
        new FileSystemObjectSelectionDialog((VBaseFrame)parentWindow,title,information,this,m_mountedMDSFsObjects);
  
        ((VObjectSelectionDialog)m_selectionDialog).setVisible(true);

        return 0;
    }
    
    public int executeAction() {
        ActionEvent event = new ActionEvent(
        this, ActionEvent.ACTION_PERFORMED, "RemoveSubFSAction_from_RemoveVolumeFromFSTaskExecutor");
        RemoveSubFSAction removeSubFSAction =
        new RemoveSubFSAction((VxFileSystem)this.getSelectedObject());
        removeSubFSAction.actionPerformed(event);

        return 0;
    }

    public int getTaskState(IContainer container) {
      
       // check the license product installed on the current container;
       // the task is unsupported without it
       if (!LicenseManager.getInstance(container).isMDSInstalled()){
          // Without an MDS license this value is returned and the superclass is never asked.
          return 2;
       }
       
       return super.getTaskState(container);
    
    }  
    
}
