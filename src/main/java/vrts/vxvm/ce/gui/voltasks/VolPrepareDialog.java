/*
 * Dialog that hosts a VolPreparePanel for the given volumes and, on OK, runs the supplied action,
 * closing only if that action succeeds. getSnapPrepareOp turns the panel's values into a
 * VmSnapPrepare operation and asks the user to confirm the volumes when more than one was given.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSnapPrepare;

/**
 *  This allows the user to set Volume Prepare properties
 *  ahead of time.
 */
public class VolPrepareDialog extends VmTaskDialog
{
    private VolPreparePanel pnlPrepare;
    private Vector volumes;
    private IAction action;

    protected void okAction(ActionEvent ev) {
	// The parent's okAction runs only when doTask succeeds, so a failed operation leaves the
	// dialog open; the wait cursor is cleared either way.
	setWaitCursor(true);
	//
	// Do the operation
	//
	if (doTask()) {
	    // Let the parent do it's part as well.
	    super.okAction(ev);
	}
	setWaitCursor(false);
    }

    public void helpAction(ActionEvent e) {
        showHelpDocument("VolPrepareDialog");
    }

     /**
     * Perform the task.
     */
    public boolean doTask() {
        // An XError is logged and reported as false; other exceptions pass to the caller.
        try {
            action.doOperation();
            return true;
        } catch ( XError ex ) {
           Bug.log( ex );
	   return false;
        }
    }

    public VmSnapPrepare getSnapPrepareOp()
    {
	try
	{
	    // With several volumes the user confirms which ones to prepare; a null or empty answer
	    // cancels and returns null.
	    if(volumes.size()>1)
	    {
		String dhdr = VxVmCommon.getLocalizedDialogTitle("VOL_PREPARE_ID", ((VmObject)volumes.elementAt(0)).getIData() );
		String hdr=VxVmCommon.resource.getText("PREPARE_MSG_ID");
		String msg=VxVmCommon.resource.getText("MULTI_PREPARE_MSG_ID");
		QueryConfirmation query = new QueryConfirmation (dhdr, hdr, msg, volumes );

		Vector vols = query.makeQuery();
	                                                                                                         
		if(vols==null || vols.size()<=0)
		{
		    return null;
		}
		else
		{
		    VmSnapPrepare op = new VmSnapPrepare((VmObject)vols.elementAt(0));
		    // The first confirmed volume seeds the operation and setIds carries the whole
		    // confirmed list; no allocation is set on this path.
		    op.setIds(vols);
		    op.setNdcomirs(Integer.toString(pnlPrepare.getMirrors()));
		    // The region size is sent as text with a k suffix, so the default 64 becomes "64k".
		    op.setRegionsize(Integer.toString(pnlPrepare.getRegionSize())+'k');
		    op.setDrl(pnlPrepare.getDRL());
		    return op;
		}
	    }
	    else
	    {
		VmSnapPrepare op = new VmSnapPrepare((VmObject)volumes.elementAt(0));
		op.setNdcomirs(Integer.toString(pnlPrepare.getMirrors()));
		op.setRegionsize(Integer.toString(pnlPrepare.getRegionSize())+'k');
		op.setDrl(pnlPrepare.getDRL());
		Vector tmp = new Vector();
		// The allocation string is wrapped in a one-element vector; only this single-volume path,
		// where the panel shows its storage picker, sets it.
		tmp.add(pnlPrepare.getAlloc());
		op.setAlloc(tmp);
		return op;
	    }
	}
	catch(XError xe)
	{
	    Bug.log(xe);
	}
	// Reached only after a logged XError.
	return null;
    }


    /**
     * volumes must be non-empty; its first element supplies the dialog's object.
     */
    public VolPrepareDialog (VBaseFrame parent, IAction action, Vector volumes)
    {
       super ( parent, false, "VolPrepareDialog_Title", 
                    (VmObject) volumes.elementAt(0),
                    false );

	this.action = action;
	this.volumes = volumes;
	setVActionPanel(new VActionPanel(true, false, false, true, false, true));
	pnlPrepare = new VolPreparePanel(volumes);

	setVContentPanel(pnlPrepare);

	// We are done adding the components to the frame, let's pack
	// and make it visible and center it.
	//
	pack();	
	// Packs and shows the dialog itself, so callers get a visible dialog straight from the
	// constructor.
	setVisible(true);
	center();
    }
}
