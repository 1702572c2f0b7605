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
import vrts.vxfs.ce.gui.actions.QLogEnableAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * This class is used to execute the "Enable QuickLog" launchable. It finds the
 * list of mounted file systems (version 5).
 * It then displays these file systems in a combo box and asks the user to
 * select one. After the user chooses the file system it invokes the quick log
 * enable action.
 */

public class EnableQuickLogTaskExecutor  extends VDialogBasedTaskExecutor {
   
	/**
	 * Holds only the version 5 file systems after filtering; it is passed unchanged to the
	 * selection dialog.
	 */
	private Vector m_mountedFSObjects = null;
	
	private VLocalizedResource m_resource = FSCommon.resource;
	
    /**
     * Collect info for the selection dialog and display it if valid mounted
     * filesystem(s) are found.
     * @return ProceedInfo instance. The flag and message are set based on the
     * existence of any mounted version 5 filesystem.
     */
    public ProceedInfo isProceedingToSelectionDialog() {
        
        ProceedInfo logInfo = new ProceedInfo();
        // The "host_container" entry must be an IContainer, or the cast throws ClassCastException.
        Vector allMountedFsObjects = 
            VxFileSystemObjectFactory.getMountedVxFileSystemsNoMDS(
                        (IContainer)super.getTaskExecutorData().
                                get("host_container"));
        // Need to check whether the enlisted file systems are Version 5 
        m_mountedFSObjects = getMountedFileSystemsVer5(allMountedFsObjects);
        // The filtered list is never null, because the helper always returns a new Vector, so only
        // emptiness is checked.
        if (0 == m_mountedFSObjects.size()) {
            // Modify the error msg. to reflect for QLOG
            String message = m_resource.getString("TAFS_NO_MNT_FS_VER5_MSG");
            // A false flag stops the task before the dialog and shows the version 5 message.
            logInfo.setIsProceedingFlag(false);
            logInfo.setMessageToBeShown(message);
        }
        else {
            logInfo.setIsProceedingFlag(true);    
        }
        return logInfo;
    }

    // Given a Vector of objects of type vrts.vxfs.util.objects.VxFileSystem, 
    // returns a Vector of those file systems having a V.5 layout.  
    // The type object of the elements of the return Vector is still 
    // vrts.vxfs.util.objects.VxFileSystem
    
    private Vector getMountedFileSystemsVer5(Vector fsObjects)
    {
            // Only a layout version of exactly 5 qualifies, and QuickLog state is not checked, so
            // file systems that already have QuickLog on are still listed. Input order is kept.
            Vector rv = new Vector();
            int fsObjectsSize = fsObjects.size();
            for (int i = 0; i < fsObjectsSize; i++)
            {
                    // Each element must be a VxFileSystem, or the cast throws ClassCastException.
                    VxFileSystem fsObject = (VxFileSystem)(fsObjects.get(i));
                    if (5 == fsObject.getLayout_version()) {
                        rv.add(fsObject);
                    }
            }
            return rv;
    }

    /**
     * Show the File System Object Selection dialog  or the filesystem selection 
     * combo box
     * @return int value representing SUCCESS or ERROR
     */
    public int showSelectionDialog() {
       // The "parentWindow" entry must be a VBaseFrame, since it is cast to one when the dialog is
       // built.
       final Window parentWindow = (Window)super.getTaskExecutorData().
                                    get("parentWindow");

       String title = 
            m_resource.getString("TAFS_ENABLE_QLOG_TASK_TITLE");
       title = VTaskAssistantUtility.getFormattedTaskTitle(title);
        String messageToBeShown = m_resource.getString(
            "TAFS_ENABLE_QLOG_TASK_INFO");
       
       m_selectionDialog = new FileSystemObjectSelectionDialog((VBaseFrame) parentWindow,                 
                                                                title,                                                                
                                                                messageToBeShown,
                                                                this,
                                                                m_mountedFSObjects
                                                                );
       ((VObjectSelectionDialog)m_selectionDialog).setVisible(true);                              
       // Returns 0 regardless of the dialog outcome; the selection is read later in executeAction.
       return 0;
    }

    /**
     * Invokes the quick log enable action on the selected file system.
     */
    public int executeAction() {
        // The selected object must be a VxFileSystem for the cast to succeed.
        QLogEnableAction quickLogEnableAction = new QLogEnableAction(
            (VxFileSystem)getSelectedObject());
        quickLogEnableAction.actionPerformed(
            new ActionEvent( this, 
                             ActionEvent.ACTION_PERFORMED,
                             "EnableQuickLogAction_from_" + 
                                        "EnableQuickLogTaskExecutor"));
        return 0;
    }
    
    /**
     * Override this method and get Task State based on whether Vxfs+ is installed.
     * If Vxfs+(Qlog-lic)is not installed then it returns the hidden state else call super's method.
     * @param container instance representing the host object               
     * @return int value representing the state of the object                 
     */
    public int getTaskState(IContainer container) {
        // Without a QuickLog license the task gets state 2 and the superclass is not consulted.
        if (  ! LicenseManager.getInstance(container).isQlogInstalled() ) {
            return 2;
        }
        return super.getTaskState(container);
    }

}
