/*
 * Runs a modal task dialog that changes a volume's layout. Its content panel (ChangeVolLayCP) and
 * a CVLDetailPanel share one CVLInfo, and the dialog acts as the go-between for enabling actions
 * and for reaching the disk group. OK and Apply first ask the content panel to start the relayout
 * and go on to the base-class handling only when that succeeds. doTask runs the change-layout
 * operation held by the content panel asynchronously and hands its progress task to a new
 * LayoutTaskListener. dispose asks the shared info and both panels to release their references
 * before the dialog's own fields are cleared.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeChangelayout;

public class ChangeVolLayoutDialog extends VmTaskDialog {
    private ChangeVolLayCP cp;

    private VBaseFrame frame;
    protected VmVolume volume; //the VmVolume passed in with constructor
    protected VmVolume newVolume; //volume currently worked on, replaced via setVolume
    protected VmDiskGroup dg;

    protected CVLDetailPanel detailPanel;

    protected CVLInfo sharedInfo;

    private VmVolumeChangelayout changeLayoutOp;
    private VmProgress progressTask;
    private LayoutTaskListener progressListener;

    private int OSType;
    private boolean noCheck;

    /**
     * If startRelayout returns false, the base OK handling is skipped and the dialog stays open;
     * the wait cursor is restored either way.
     */
    protected void okAction(ActionEvent ae) {
        setWaitCursor(true);
        if (cp.startRelayout()) {
            super.okAction(ae);
        }
        setWaitCursor(false);
    }

    protected void applyAction(ActionEvent ae) {
        setWaitCursor(true);
        if (cp.startRelayout()) {
            super.applyAction(ae);
        }
        setWaitCursor(false);
    }

    /**
     * Resets to the current working volume from getVolume, which may differ from the one given to
     * the constructor.
     */
    protected void resetAction(ActionEvent ae) {
        cp.resetVolumeNameField(getVolume().getName());
        cp.updateForNewVolume(getVolume());
        detailPanel.clearAll();
        super.resetAction(ae);
    }

    /**
     * Any monitor dialog opened by the content panel is closed so it does not outlive this dialog.
     */
    protected void cancelAction(ActionEvent ae) {

        if (cp.getMonitorDialog() != null)
            cp.getMonitorDialog().dispose();
        super.cancelAction(ae);
    }

    protected void helpAction(ActionEvent ae) {
        setWaitCursor(true);
        showHelpDocument("ChangeLayoutDialog");
        setWaitCursor(false);
    }

    /**
     * Returns true only when the operation response result is 0; any XError is logged and gives
     * false.
     */
    protected boolean doTask() {
        boolean result = true;
        OperationResponse response;
        VmVolumeChangelayout changeLayOp = getChangeLayoutOp();
        // A fresh listener is made on each run, and it gets its progress task only after
        // doOperation returns.
        progressListener = new LayoutTaskListener(frame);
        try {
            changeLayOp.setShowErrors(true);
            // Because the call is asynchronous, the result reflects starting the operation, and
            // its progress is followed through the task.
            changeLayOp.setAsynchronous(true);

            response = changeLayOp.doOperation();
            progressTask = changeLayOp.getTask();
            progressListener.setProgressTask(progressTask);

            if (response.getResult() != 0) {
                result = false;
            } else {
                result = true;
            }
        } catch (XError xerr) {
            // The extra status dump happens only in this debug mode; logging and the false result
            // happen in every case.
            if (Bug.DEBUGWHB) {
                Vector errParams = xerr.getErrorParameters();
                if ((errParams != null) && (errParams.size()>0)) {
                    OperationResponse or = (OperationResponse) errParams.elementAt(0);
                    if ((or != null) && (or.getPropertySet() != null)) {
                        RelayoutStatusPanel.getStatus(or);
                    }
                }
            }
            Bug.log(xerr);
            result = false;
        }//catch
        return result;
    }

    public void setVolume(VmVolume vmv) {
        newVolume = vmv;
    }

    public VmVolume getVolume() {
        return newVolume;
    }

    public VmDiskGroup getDiskGroup() {
        return dg;
    }

    public VmVolumeChangelayout getChangeLayoutOp() {
        return cp.getChangeLayoutOp();
    }

    public VmProgress getProgressTask() {
        return progressTask;
    }

    public LayoutTaskListener getListener() {
        return progressListener;
    }

    public String getID() {
        return "ChangeVolLayoutDialog";
    }

    public CVLDetailPanel getDetailPanel() {
        return detailPanel;
    }

  public void cleanup() {
      cp = null;
      volume = null;
      newVolume = null;
      dg = null;
      detailPanel = null;
      sharedInfo = null;
      changeLayoutOp = null;
      progressTask = null;
  }

   /**
    * The shared info and panels release their references first, then this dialog's fields are
    * cleared, and the base class disposes last.
    */
   public void dispose() {
    if (Bug.DEBUGFINALIZE) {
        Bug.finalize(new StringBuffer("Dispose: ").append(getID()).toString());
    }

    if (sharedInfo != null)
        sharedInfo.cleanup();
    if (detailPanel != null)
        detailPanel.cleanup();
    if (cp != null)
        cp.cleanup();

    cleanup();

    super.dispose();
  }

   private final void initFields() {
       detailPanel = null;

       sharedInfo = new CVLInfo();
       OSType = 1;
       noCheck = false;
  }

    public ChangeVolLayoutDialog(VmVolume vmv) {
        // A new VBaseFrame serves as the owner when no frame is given.
        this(  new VBaseFrame(), vmv);
    }

    public ChangeVolLayoutDialog(VBaseFrame vbf, VmVolume vmv) {
        super(vbf, true, "VolChangeLayoutAction_ID", vmv);
        // Must run before sharedInfo is used below, since it creates the CVLInfo.
        initFields();

        frame = vbf;
        volume = vmv;
        newVolume = volume;
        sharedInfo.volume = volume;
        dg = volume.getDiskGroup();
        // Both panels get the same sharedInfo; the content panel is made first, then the detail
        // panel, whose build reads sharedInfo.volume set just above.
        cp = new ChangeVolLayCP(frame, this , volume, dg, sharedInfo );
        setVContentPanel(cp);
        detailPanel = new CVLDetailPanel(frame, this ,  sharedInfo );
        setDetailPanel(detailPanel);
        OSType = VxVmCommon.getOSType(volume.getIData());

        // The dialog is shown only after both panels and the OS type are in place.
        setVisible(true);
    }
}
