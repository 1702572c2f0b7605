/*
 * Runs full or partial disk scans for a disk group through a DDL service. actionPerformed opens a
 * scan dialog and hands it this action. doOperation later reads whichever operation the dialog
 * prepared, runs it, and records its progress task. actionPerformed must run before doOperation,
 * because doOperation reads dlg.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmScanDisksDialog;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPartialDiscovery;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmScanDisks;

////--- Class ScanDisksAction ----------------
/**
 * ScanDisksAction would do partial and complete
 * scans of the disks.
 *
 */

public class
ScanDisksAction extends VmDefaultTaskAction {
    /**
     * Service handed to the dialog. With a null service the action does nothing.
     */
    private DdlService service;
    private VmDiskGroup diskgroup;
    /**
     * Set by actionPerformed and read by doOperation. It is null until the action has fired.
     */
    private VmScanDisksDialog dlg;

    public ScanDisksAction(DdlService service, VmDiskGroup dg) {
        super(VxVmCommon.resource.getText( "SCAN_DISKS_ID"));
        this.service = service;
        this.diskgroup = dg;
    }

    public void actionPerformed(ActionEvent ae) {
        // Both the service and the disk group are needed, or no dialog is shown.
        if (service != null && diskgroup != null) {
            VBaseFrame jf = VISISCommon.getActiveFrame();
            dlg = new VmScanDisksDialog(
                    jf,
                    diskgroup,
                    service,
                    this
                    );
            dlg.setVisible(true);
        }
    }

    public OperationResponse doOperation() throws XError {
        OperationResponse or  = null;
        // The dialog may offer both operations. A full scan takes precedence over partial
        // discovery.
        VmScanDisks ip = dlg.getScanDisksOp();
        VmPartialDiscovery disc =  dlg.getPartialDiscoveryOp();
        VmProgress task = null;
        if (ip != null) {
            try{
                configureOperation(ip);
                or = ip.doOperation();
                task = ip.getTask();
            } catch (XError e){
                // The XError is logged, not rethrown, so the method returns null for a failed
                // scan.
                Bug.log(this, e);
            }
        } else if (disc != null) {
            try{
                configureOperation(disc);
                or = disc.doOperation();
                task = disc.getTask();
            } catch (XError e){
                Bug.log(this, e);
            }
        }
        // setTask is called only when the chosen operation produced a progress task.
        if (task != null) {
            setTask(task);
        }
        // Returns null when neither operation exists or the one that ran failed.
        return or;
    }
} // End ScanDisksAction
