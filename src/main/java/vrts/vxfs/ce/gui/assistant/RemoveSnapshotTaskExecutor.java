/*
 * Lets the user pick a mounted VxFS file system that has snapshots and runs RemoveSnapshotAction
 * on it. isProceedingToSelectionDialog stores the candidates from the host container in
 * m_mountedFs and stops the task when the list is empty. showSelectionDialog displays that list
 * and keeps the dialog in m_selectionDialog. executeAction reads the chosen file system back from
 * that dialog. Unlike its siblings, the class adds no license gate, so the task state comes
 * entirely from the superclass.
 */
package vrts.vxfs.ce.gui.assistant;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.assistant.ProceedInfo;
import vrts.common.assistant.VConfirmationBasedTaskExecutor;
import vrts.common.assistant.VObjectSelectionDialog;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IContainer;
import vrts.vxfs.ce.gui.actions.RemoveSnapshotAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

public class RemoveSnapshotTaskExecutor extends VConfirmationBasedTaskExecutor {

    /**
     * Filled only by the proceed check; the dialog shows exactly this vector.
     */
    private Vector               m_mountedFs = null;

    public ProceedInfo   isProceedingToSelectionDialog() {
        

        ProceedInfo proceedInfo = new ProceedInfo();
        
        m_mountedFs = VxFileSystemObjectFactory.getMountedVxFileSystemsHasSnapshots((IContainer)getTaskExecutorData().get("host_container")); 
        
        // Only size is tested, so this relies on the factory returning a vector rather than null.
        if(0 == m_mountedFs.size() ) {
            String messageToBeShown = "No Mounted File Systems present on this machine.";
            proceedInfo.setIsProceedingFlag(false);
            proceedInfo.setMessageToBeShown(messageToBeShown);
        } else {
            proceedInfo.setIsProceedingFlag(true);
        }
        
        return proceedInfo;
    }


    public int showSelectionDialog() {
        Window parentWindow = (Window)super.getTaskExecutorData().get("parentWindow");
        String title  = "Task Assistant - Remove Snapshot";
        String information = "To perform Remove Snapshot task, select File Systems from given list and click on OK button.";
      
        // The dialog is kept in the inherited field because executeAction reads the selection from
        // it.
        m_selectionDialog = new FileSystemObjectSelectionDialog((VBaseFrame)parentWindow,title,information,this,m_mountedFs);
  
        ((VObjectSelectionDialog)m_selectionDialog).setVisible(true);

        return 0;
    }
    
    public int executeAction() {
        ActionEvent event = new ActionEvent(
            this, ActionEvent.ACTION_PERFORMED, "RemoveSnapshotAction_from_RemoveSnapshotTaskExecutor");
            RemoveSnapshotAction removeSnapshotAction =
            new RemoveSnapshotAction((VxFileSystem)m_selectionDialog.getSelectedObject());
            removeSnapshotAction.actionPerformed(event);

        return 0;
    }

}
