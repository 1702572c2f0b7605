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
import vrts.vxfs.ce.gui.actions.FCLEnableAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * This class is used to execute the "Enable FCL" launchable. It
 * finds the list of mounted file systems and displays them in a combo box.
 * The user is asked to select the file system. After the user chooses the file 
 * system it invokes the FCL enable action.
 */

public class EnableFCLTaskExecutor extends VConfirmationBasedTaskExecutor {
   
	/**
	 * Set by isProceedingToSelectionDialog and passed to the dialog, so that method must run
	 * before showSelectionDialog.
	 */
	private Vector m_mountedFSObjects = null;
	
	private VLocalizedResource m_resource = FSCommon.resource;
	
    /**
     * Collect info for the selection dialog and display it if
     * mounted filesystem(s) are found.
     * @return ProceedInfo instance with proceed flag and message.
     */
    public ProceedInfo isProceedingToSelectionDialog() {
        
        ProceedInfo logInfo = new ProceedInfo();
        
        // Get lists of objects for later use
        m_mountedFSObjects = 
            VxFileSystemObjectFactory.getMountedVxFileSystems(
                (IContainer)super.getTaskExecutorData().get("host_container"));
        
        // A null result and an empty list are treated the same: the task stops and the
        // no-mounted-file-system message is shown.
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
            m_resource.getString("TAFS_ENABLE_FCL_TASK_TITLE");
       // The title goes through the shared formatter so it matches the other task titles.
       title = VTaskAssistantUtility.getFormattedTaskTitle(title);
       String messageToBeShown = 
            m_resource.getString("TAFS_ENABLE_FCL_TASK_INFO");
       
       m_selectionDialog = 
            new FileSystemObjectSelectionDialog((VBaseFrame) parentWindow,                 
                                                title,                                                                
                                                messageToBeShown,
                                                this,
                                                m_mountedFSObjects);

       ((VObjectSelectionDialog)m_selectionDialog).setVisible(true);                              
       // Returns 0 whatever the user chooses; the selection is read later in executeAction.
       return 0;
    }

    /**
     * Invokes the FCL enable action on the selected file system.
     */
    public int executeAction() {

        // The selection is read from the dialog held in m_selectionDialog and must be a
        // VxFileSystem.
        FCLEnableAction quickLogDisableAction = new FCLEnableAction(
                   (VxFileSystem)m_selectionDialog.getSelectedObject());
        quickLogDisableAction.actionPerformed(
                    new ActionEvent( this, 
                                     ActionEvent.ACTION_PERFORMED,
                                     "FCLEnableAction_from_" +
                                     "EnableFCLTaskExecutor"));
   
        return 0;
    }
    
   
   
    /**
     * Override this method and get Task State based on whether FCL is installed.
     * If FCL is not installed then it returns the hidden state else call super's method.
     * @param container instance representing the host object               
     * @return int value representing the state of the object                 
     */
    public int getTaskState(IContainer container) {
        // Without an FCL license the task gets state 2 and the superclass state is skipped.
        if ( ! LicenseManager.getInstance(container).isFclInstalled()) {
            return 2;
        }
        return super.getTaskState(container);
    }
}
