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
import vrts.vxfs.ce.gui.actions.QLogDisableAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * This class is used to execute the "Disable QuickLog" launchable. It finds the
 * list of mounted file systems (version 5) which have quick log enabled. It then 
 * displays these file systems in a combo box and asks the user to select one.
 * After the user chooses the file system it invokes the QuickLog disable action.
 */

public class DisableQuickLogTaskExecutor  extends VConfirmationBasedTaskExecutor {
   
	/**
	 * Filled by isProceedingToSelectionDialog and handed to the selection dialog, so that method
	 * must run before showSelectionDialog.
	 */
	private Vector m_mountedFSObjects = null;
	
	/**
	 * Every user-visible string in this task is looked up by key in this shared resource bundle.
	 */
	private VLocalizedResource m_resource = FSCommon.resource;
	
    /**
     * Collect info for the selection dialog and display it if valid mounted
     * filesystem(s) are found.
     * @return ProceedInfo instance. The flag and message are set based on the
     * existence of any mounted filesystem that has quick log enabled.
     */
    public ProceedInfo isProceedingToSelectionDialog() {
        
        ProceedInfo logInfo = new ProceedInfo();
        // The "host_container" entry of the executor data must be an IContainer, or the cast
        // throws ClassCastException.
        Vector allMountedFsObjects = 
            VxFileSystemObjectFactory.getMountedVxFileSystemsNoMDS(
                        (IContainer)super.getTaskExecutorData().
                                get("host_container"));
        // Need to check whether the enlisted file systems are Version 5 
        m_mountedFSObjects = getMountedFileSystemsVer5(allMountedFsObjects);
        // The filtered list is never null, because the helper always builds a new Vector, so only
        // emptiness needs checking.
        if (0 == m_mountedFSObjects.size()) {
            // Modify the error msg. to reflect that the no file system mounted
            // has been enabled with QuickLog
            String message = 
                m_resource.getString("TAFS_NO_MNT_FS_VER5_NO_QLOG_ENABLED_MSG");
            // A false flag stops the task before any dialog opens and shows the QuickLog-specific
            // message instead.
            logInfo.setIsProceedingFlag(false);
            logInfo.setMessageToBeShown(message);
        }
        else {
            logInfo.setIsProceedingFlag(true);    
        }
        return logInfo;
    }

    // Returns those file systems having a V.5 layout and QuickLog enabled.
    private Vector getMountedFileSystemsVer5(Vector fsObjects)
    {
            // Both tests must hold: layout version exactly 5 and QuickLog enabled. A version 6
            // file system with QuickLog on is left out. Input order is kept.
            Vector rv = new Vector();
            int fsObjectsSize = fsObjects.size();
            for (int i = 0; i < fsObjectsSize; i++)
            {
                    // Every element must be a VxFileSystem, or the cast throws ClassCastException.
                    VxFileSystem fsObject = (VxFileSystem)(fsObjects.get(i));
                    if ((5 == fsObject.getLayout_version()) && 
                        fsObject.getQlogEnabled()) {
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
            m_resource.getString(
                                "TAFS_DISABLE_QLOG_TASK_TITLE");
       // The raw resource title is passed through the shared formatter so all task titles share
       // one format.
       title = VTaskAssistantUtility.getFormattedTaskTitle(title);
        String messageToBeShown = m_resource.getString(
            "TAFS_DISABLE_QLOG_TASK_INFO");
       
       m_selectionDialog = new FileSystemObjectSelectionDialog((VBaseFrame) parentWindow,                 
                                                                title,                                                                
                                                                messageToBeShown,
                                                                this,
                                                                m_mountedFSObjects
                                                                );
       ((VObjectSelectionDialog)m_selectionDialog).setVisible(true);                              
       // Returns 0 whatever the user does in the dialog; the choice is read later in
       // executeAction.
       return 0;
    }

    /**
     * Invokes the QuickLog disable action on the selected file system.
     */
    public int executeAction() {
        // The selection is read from the dialog itself and must be a VxFileSystem for the cast to
        // succeed.
        QLogDisableAction quickLogDisableAction = new QLogDisableAction(
            (VxFileSystem)m_selectionDialog.getSelectedObject());
        // The action runs through actionPerformed with this executor as the event source; the
        // command string names the action and this executor.
        quickLogDisableAction.actionPerformed(
            new ActionEvent( this, 
                             ActionEvent.ACTION_PERFORMED,
                             "FCLDisableAction_from_" + 
                                        "DisableQuickLogTaskExecutor"));
        return 0;
    }
    
    /**
     * Override this method and get Task State based on whether Vxfs+ is installed.
     * If Vxfs+(Qlog-lic)is not installed then it returns the hidden state else call super's method.
     * @param container instance representing the host object               
     * @return int value representing the state of the object                 
     */
    public int getTaskState(IContainer container) {
        // Without a QuickLog license the task gets state 2 and the superclass state is never
        // consulted.
        if ( ! LicenseManager.getInstance(container).isQlogInstalled()) {
            return 2;
        }
        return super.getTaskState(container);
    }

}
