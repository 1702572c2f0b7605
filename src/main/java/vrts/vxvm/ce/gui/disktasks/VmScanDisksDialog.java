/*
 * Dialog for the scan-disks task: OK and Apply first check the content panel's data, then run the
 * action's operation under a wait cursor, and pass control to the base dialog only when the
 * operation reports result zero. The scan and partial-discovery operation objects are held here
 * through setters for other code to fetch. Cancel and dispose release the panel and clear every
 * reference through cleanup.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPartialDiscovery;
import vrts.vxvm.util.objects2.VmScanDisks;

//
// This class implements scan_disks operations dialog 
//
public class VmScanDisksDialog extends VmTaskDialog {
    private ScanDisksCP cp;
    private VmIAction action;
    private VBaseFrame frame;
    private VmScanDisks scanDisksOP;
    private VmPartialDiscovery discoveryOP;
    private VmDiskGroup dg;
    private DdlService service;
    private boolean bShowErrors;


    protected void okAction(ActionEvent e)  {
	if (!cp.validateData()) 
	    return;
	setWaitCursor(true);
        if (doTask()){
            super.okAction(e);
        }
	setWaitCursor(false);
    }

    protected void applyAction(ActionEvent e)  {
	if (!cp.validateData()) 
	    return;
	setWaitCursor(true);
        if (doTask()) {
            super.applyAction(e);
        }
	setWaitCursor(false);
    }


    protected void cancelAction(ActionEvent e)  {
        dispose();
	super.cancelAction(e);
    }

    protected void helpAction(ActionEvent e) {
       showHelpDocument("ScanDisksAction");
    }
    
    /**
     * Returns true only when the action yields a response whose result is zero; a null response
     * counts as failure.
     */
    protected boolean doTask() {
        OperationResponse resp = null;
	try {
	    resp = action.doOperation();
            if (resp == null || resp.getResult() !=  0) {
                // operation failed
		return false;
	    }
	    // operation succeeded
	    return true;
        } 
	catch (XError xe) {
	    // The error is reported through handleTaskError only when a response with a property set
	    // exists and bShowErrors is set; false is returned either way.
	    if (resp != null) {
	        PropertySet retBody = resp.getPropertySet();
		if (retBody != null) {
                    if (bShowErrors) {
                        VxVmLibCommon.handleTaskError(dg.getIData(), xe, retBody);
                    }
            	}
	    }
            return false;
        }
    }

    /**
     * Each property's value is read as a nested property set holding a "Status" entry; the dialog
     * shows the last entry's status, and nothing is shown if any status is null.
     */
    protected void showError(OperationResponse resp)  {
        UnicodeString status = null;
        Vector variables = resp.getPropertySet().getProperties();
        for (int i = 0; i < variables.size(); i++) {
            status = (UnicodeString)(((PropertySet)(((Property)variables.elementAt(i))).getValue())).getProperty("Status").getValue();
            if (status == null) {
                return;
            }
        } 
        VOptionPane.showErrorDialog(frame,  status.toString());
    }  
     
    public VmScanDisksDialog(VBaseFrame frame, VmDiskGroup dg, DdlService service, VmIAction action) 
    {
	super(frame, false, "SCAN_DISKS", dg);
        // Runs before the fields are assigned, so both operation references start null and errors
        // are shown by default.
        initFields();
	this.frame = frame;
	this.dg = dg;
	this.service = service;
        this.action = action;
	cp = new ScanDisksCP(frame, this, dg, service);
        setVContentPanel(cp);
        center();
    }

    public VmScanDisks getScanDisksOp() {
	return scanDisksOP;
    }

    public void setScanDisksOp(VmScanDisks scanDisksOP) {
	this.scanDisksOP = scanDisksOP;
    }
               
    public VmPartialDiscovery getPartialDiscoveryOp() {
	return discoveryOP;
    }

    public void setPartialDiscoveryOp(VmPartialDiscovery discoveryOP) {
	this.discoveryOP = discoveryOP;
    }  
    
    public String getID() {
	return "VmScanDisksDialog";
    }
    
    public VmIAction getAction() {
	return action;
    }
    
    public void cleanup() {
        cp = null;
        dg = null;
        service = null;
	action = null;
	scanDisksOP = null;
	discoveryOP = null;
    }
    
    public void dispose() {
	// The panel is cleaned up before cleanup() runs, because cleanup() sets cp to null.
	if (cp != null)
	    cp.cleanup();
    	cleanup();
        super.dispose();
    }
    
    // initialize fields
    private final void initFields() {
	scanDisksOP = null;
	discoveryOP = null;
	bShowErrors = true;
    } 
    
}
