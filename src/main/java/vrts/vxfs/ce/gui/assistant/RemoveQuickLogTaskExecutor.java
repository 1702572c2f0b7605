/*
 * Removes a quick-log device from a volume that the user chooses on the host container.
 * isProceedingToSelectionDialog fetches the volume access points that carry no file system and
 * filters them through getVolumeAcPtsWithQLog. It keeps the survivors in m_volAcPts and stops the
 * task when none remain. showSelectionDialog shows that list in a VolumeAcPtObjectSelectionDialog,
 * and executeAction passes the chosen VmVolumeAcPt to QLogRemoveAction. getTaskState denies the
 * task without a quick-log license before asking the superclass.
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
import vrts.vxfs.ce.gui.actions.QLogRemoveAction;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.LicenseManager;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

public class RemoveQuickLogTaskExecutor extends VConfirmationBasedTaskExecutor {
    /**
     * Holds only the access points whose volume is a quick-log device, as produced by the filter
     * below.
     */
    private Vector m_volAcPts = null;
    private VLocalizedResource m_resource = null;
  
    public RemoveQuickLogTaskExecutor () {
      m_resource = FSCommon.resource;
    }
    
    public ProceedInfo isProceedingToSelectionDialog() {
        ProceedInfo proceedInfo = new ProceedInfo();
        
        IContainer c = (IContainer)getTaskExecutorData().get("host_container");
        Vector rawVolAcPts = FSCommonUtility.getAllVolumeAcPtsNoFs((IContainer)getTaskExecutorData().get("host_container"));
        
        m_volAcPts = getVolumeAcPtsWithQLog(rawVolAcPts);
        
        // The filter never returns null, so in practice only the empty case ends the task with the
        // "no quick-log volume" message.
        if(null == m_volAcPts || m_volAcPts.size() <= 0) {
            String messageToBeShown = m_resource.getString("TAFS_NO_VOL_HAVING_QLOG_DEVICE_MSG");
            proceedInfo.setIsProceedingFlag(false);
            proceedInfo.setMessageToBeShown(messageToBeShown);
        } else {
            proceedInfo.setIsProceedingFlag(true);
        }
        
        return proceedInfo;
    }
    
    /**
     * Builds a new vector rather than editing the input, keeping the original order. For example,
     * with three access points where only the second volume reports isQLogDevice, the result has
     * just that one element. Each element is cast to VmVolumeAcPt, so the input must contain
     * nothing else.
     */
    private Vector getVolumeAcPtsWithQLog(Vector volAcPts) {
        Vector qLogVolAcPts = new Vector();
        VmVolumeAcPt volAcPt = null;
        int numOfVolAcPts = volAcPts.size();
        
        for(int i = 0; i < numOfVolAcPts; i++) {
            volAcPt = (VmVolumeAcPt)volAcPts.get(i);

            if(volAcPt.getVolume().isQLogDevice()) {
                qLogVolAcPts.add(volAcPt);
            }
        }
        
        return qLogVolAcPts;
    }
            
    public int showSelectionDialog() {
        Window parentWindow = (Window)super.getTaskExecutorData().get("parentWindow");
        String title  = VTaskAssistantUtility.getFormattedTaskTitle(m_resource.getString("TAFS_REMOVE_QLOG_TASK_TITLE"));
        String information = m_resource.getString("TAFS_REMOVE_QLOG_TASK_INFO");

        // Uses the volume access-point dialog, not the file-system one, because the items are
        // VmVolumeAcPt objects.
        m_selectionDialog= new VolumeAcPtObjectSelectionDialog((VBaseFrame)parentWindow,title,information,this,m_volAcPts);
  
        ((VObjectSelectionDialog)m_selectionDialog).setVisible(true);

        return 0;
    }
    
    public int executeAction() {
        
        ActionEvent event = new ActionEvent(
        this, ActionEvent.ACTION_PERFORMED, "QLogRemoveAction_from_RemoveQuickLogTaskExecutor");
        QLogRemoveAction qLogAction =
        new QLogRemoveAction((VmVolumeAcPt)m_selectionDialog.getSelectedObject());
        qLogAction.actionPerformed(event);

        return 0;
    }

    public int getTaskState(IContainer container) {
      
       // check the license product installed on the current container;
       // the task is unsupported without it
       if (!LicenseManager.getInstance(container).isQlogInstalled()){
          // A missing quick-log license returns this value before the superclass is consulted.
          return 2;
       }
       
       return super.getTaskState(container);
    
    }  
    
}
