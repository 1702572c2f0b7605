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
import vrts.vxfs.ce.gui.actions.CheckPointQuotaEnableAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * This class is used to execute the "Enable Checkpoint Quota" launchable. It
 * finds the list of mounted file systems and displays them in a combo box.
 * The user is asked to select the file system. After the user chooses the file 
 * system it invokes the Checkpoint Quota enable action.
 */

public class EnableChkptQuotaTaskExecutor extends VDialogBasedTaskExecutor {
   
	/**
	 * Set by isProceedingToSelectionDialog and passed to the dialog, so that method must run
	 * first.
	 */
	private Vector m_mountedFSObjects = null;
	
	private VLocalizedResource m_resource = FSCommon.resource;
	
    /**
     * Collect info for the selection dialog and display it if
     * mounted filesystem(s) are found.
     * @return ProceedInfo instance with proceed flag and message.
     */
    public ProceedInfo isProceedingToSelectionDialog() {
        
        // A new ProceedInfo is built on each call, so nothing from an earlier run carries over.
        ProceedInfo logInfo = new ProceedInfo();
        
        // Get lists of objects for later use
        m_mountedFSObjects = 
            VxFileSystemObjectFactory.getMountedVxFileSystems(
                (IContainer)super.getTaskExecutorData().get("host_container"));
        
        // The factory result is checked for null as well as for emptiness; either one blocks the
        // dialog and shows the no-mounted-file-system message.
        if ( ( null == m_mountedFSObjects ) || ( 0 == m_mountedFSObjects.size() ) ) { 
            String message = m_resource.getString("TAFS_NO_MNT_VXFS_MSG");
            logInfo.setIsProceedingFlag(false);
            logInfo.setMessageToBeShown(message);
        }
        else {
            logInfo.setIsProceedingFlag(true);    
        }
        
        return logInfo;
    }
    

    /**
     * Show the File System Object Selection dialog  or the filesystem selection 
     * combo box
     * @return int value representing SUCCESS or ERROR
     */
    public int showSelectionDialog() {
       // The "parentWindow" entry must be a VBaseFrame, or the cast in the dialog constructor
       // throws ClassCastException.
       final Window parentWindow = (Window)super.getTaskExecutorData().
                                    get("parentWindow");

       String title = 
            m_resource.getString("TAFS_ENABLE_CHKPT_QUOTA_TASK_TITLE");
       title = VTaskAssistantUtility.getFormattedTaskTitle(title);
       String messageToBeShown = 
            m_resource.getString("TAFS_ENABLE_CHKPT_QUOTA_TASK_INFO");
       
       m_selectionDialog = 
            new FileSystemObjectSelectionDialog((VBaseFrame) parentWindow,                 
                                                title,                                                                
                                                messageToBeShown,
                                                this,
                                                m_mountedFSObjects);

       ((VObjectSelectionDialog)m_selectionDialog).setVisible(true);                              
       // Returns 0 regardless of the user's choice; the selection is used later by executeAction.
       return 0;
    }

    /**
     * Invokes the Checkpoint Quota enable action on the selected file system.
     */
    public int executeAction() {

        // The selected object must be a VxFileSystem for the cast to succeed.
        CheckPointQuotaEnableAction quickLogDisableAction = new CheckPointQuotaEnableAction(
                    (VxFileSystem)getSelectedObject());
        quickLogDisableAction.actionPerformed(
                    new ActionEvent( this, 
                                     ActionEvent.ACTION_PERFORMED,
                                     "CheckPointQuotaEnableAction_from_" + "EnableChkptQuotaTaskExecutor"));
   
        return 0;
    }
    
   
   
    /**
     * Override this method and get Task State based on whether Ckpt is installed.
     * If Ckpt is not installed then it returns the hidden state else call super's method.
     * @param container instance representing the host object               
     * @return int value representing the state of the object                 
     */
    public int getTaskState(IContainer container) {
        // Without a checkpoint license the task gets state 2 and the superclass is not asked.
        if ( ! LicenseManager.getInstance(container).isCkptInstalled()) {
            return 2;
        }
        return super.getTaskState(container);
    }
}
