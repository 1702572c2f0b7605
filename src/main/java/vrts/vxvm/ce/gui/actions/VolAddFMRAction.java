package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAddlog;

/**
 * This action performs an add fmr operation on the given volumes.
 * The action can be either selected from a popup menu or executed 
 * from a JButton.
 */

public class VolAddFMRAction extends VmDefaultTaskAction {

    /**
     * Vector of volumes 
     */
    private Vector volumes;

    /**
     * listener event handler
     */
    public void actionPerformed(ActionEvent e) {
	// The title is built from the first volume only, so the vector must be non-empty.
	String title, message, multi_message ;

	// pop up a confirmation dialog asking the user to select
	// the volumes to add fast mirror resynchronization to.

	  title=VxVmCommon.getLocalizedDialogTitle("FMR_Add_TITLE_ID",
			 ((VmVolume) volumes.elementAt(0)).getIData());
	  message = VxVmCommon.resource.getText("FMR_ADD_MSG_ID");

	      multi_message =  VxVmCommon.resource.getText("FMR_MULTI_ADD_MSG_ID");
	
	Vector selectedVolumes = new Vector();
	// The confirmation lists every volume. Only those returned by makeQuery are processed.
	QueryConfirmation qc = new QueryConfirmation(title, message, multi_message, volumes);
	selectedVolumes = qc.makeQuery();
	
	// A null result from makeQuery means no volume is changed.
	if (selectedVolumes != null)     {
	  addFmr(selectedVolumes);
	}

    }


    public void addFmr(Vector selected) {
	VmVolume vol;
	// An XError on one volume is shown by the operation, and the remaining volumes are still
	// processed.
	  for(int i = 0; i<selected.size(); ++ i){     
	    vol = (VmVolume) selected.elementAt(i);
	    try{
	    VmVolumeAddlog op = new VmVolumeAddlog(vol);
	    op.setParameter("fmr", true);
	    // configureOperation runs after the fmr flag is set. If a dispatch object was set on this
	    // action, every volume's operation receives that same one.
	    configureOperation (op);
	    op.doOperation();
	    } catch (XError e) {
	    }
	      }

    }

    
    /**
     * Used to actually carry out the operation. 
     * @return the operation response from the operation.
     */
    public OperationResponse doOperation()
	    throws XError { 

		// The work happens in addFmr, called from actionPerformed. This always returns null.
		return null;
    }


    /**
     * Sets the interface 
     */
    public void setInterface(String name)
	    {
		iinterface = name;
	    }

    /**
     * Sets the dispatchObject
     */
    public void setDispatchObject(VmObject vob)
	    {
		dispatchObject = vob;
	    }

    /**
     * Initializes the data structures for fmr add.
     *
     * @see VmDefaultTaskAction
     */

    private final void initialize() {
	volumes = new Vector();
    }


    /**
     * Creates a new VolAddFMRAction Action for the given volume.
     *
     * @param vol	adds a fmr given for the component 
     *		 
     * @see 		VmVolume
     */
    public VolAddFMRAction (VmVolume vol) {
	super (VxVmCommon.resource.getText("FMR_Add_ID"));
	initialize();
	volumes.add(vol);
    }


    /**
     * Creates a new VolAddFMRAction Action for the given volumes.
     *
     * @param vols  adds a fmr given for the components
     *
     * @see         VmVolume
     */
    public VolAddFMRAction (Vector vols) {
	super (VxVmCommon.resource.getText("FMR_Add_ID"));
	initialize();
	// The caller's vector is stored by reference in place of the one from initialize.
	volumes = vols;
    }
 

}
