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
import vrts.vxfs.ce.gui.actions.EncapVolumeAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * This class is used to execute the "Encapsulate volume" launchable. It finds the
 * list of mounted file systems with mds enable found and displays them in a combo box.
 * The user is asked to select the file system. After the user chooses the file 
 * system it invokes the action.
 */

public class EncapsulateVolumeTaskExecutor extends VDialogBasedTaskExecutor {
   
	/**
	 * Holds only MDS file systems from the factory; it is passed unchanged to the selection
	 * dialog.
	 */
	private Vector m_mountedMDSFsObjects = null;
	
	private VLocalizedResource m_resource = FSCommon.resource;
	
    /**
     * Collect info for the selection dialog and display it if
     * mounted filesystem(s) are found.
     * @return ProceedInfo instance with proceed flag and message.
     */
    public ProceedInfo isProceedingToSelectionDialog() {
        
        // A new ProceedInfo is built on each call, so no flag or message from an earlier run
        // carries over.
        ProceedInfo logInfo = new ProceedInfo();
        
        // Get lists of objects for later use
        m_mountedMDSFsObjects =
										VxFileSystemObjectFactory.getMountedVxMDSFileSystems(
                       (IContainer)super.getTaskExecutorData().get("host_container"));
        
        // A null result and an empty list both stop the task with the no-MDS-support message.
        if ( ( null == m_mountedMDSFsObjects ) || ( 0 == m_mountedMDSFsObjects.size() ) ) { 
            String message = m_resource.getString("TAFS_NO_MNT_VXFS_NO_MDS_SUPPORT_MSG");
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
		m_resource.getString("TAFS_ENCAPSULATE_VOLUME_TASK_TITLE");
       title = VTaskAssistantUtility.getFormattedTaskTitle(title);
       String messageToBeShown = 
    	m_resource.getString("TAFS_ENCAPSULATE_VOLUME_TASK_INFO");
       
       m_selectionDialog = 
            new FileSystemObjectSelectionDialog((VBaseFrame) parentWindow,                 
                                                title,                                                                
                                                messageToBeShown,
                                                this,
                                                m_mountedMDSFsObjects);

       ((VObjectSelectionDialog)m_selectionDialog).setVisible(true);                              
       // Returns 0 whatever the user does; the chosen file system is used later in executeAction.
       return 0;
    }

    /**
     * Invokes the volume encapsulation action on the selected file system.
     */
    public int executeAction() {

        // The selected object must be a VxFileSystem for the cast to succeed.
        EncapVolumeAction encapVolumeAction = new EncapVolumeAction((VxFileSystem)getSelectedObject());
        encapVolumeAction.actionPerformed(
                    new ActionEvent( this, ActionEvent.ACTION_PERFORMED,"EncapVolumeAction_from_" + "EncapsulateVolumeTaskExecutor"));

        return 0;
    }
    
    /**
     * Override this method and get Task State based on whether MDS is installed.
     * If MDS is not installed then it returns the hidden state else call super's method.
     * @param container instance representing the host object               
     * @return int value representing the state of the object                 
     */
    public int getTaskState(IContainer container) {
        // Without an MDS license the task gets state 2 and the superclass state is never checked.
        if ( ! LicenseManager.getInstance(container).isMDSInstalled() ) {
            return 2;
        }
        return super.getTaskState(container);
    }
    
   
   
}
