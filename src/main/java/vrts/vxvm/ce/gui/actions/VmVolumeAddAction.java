package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemAddFSVol;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmAddVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetAddvolume;

/**
 *
 * The VmVolumeAddAction action performs an Add volume to VolumeSet
 * operation on a given volume. The Action can be either selected 
 * from a popup menu or executed from a JButton.
 *
 */

public class VmVolumeAddAction extends VmDefaultTaskAction {

    /**
     * Vector of Volumes
     */
    private Vector volumes;

    /**
     * VolumeSet Object
     */
    private VmVolumeSet vset;


    /**
     * Add Volume Dialog 
     */
    private VmAddVolumeDialog dialog;

    /**
     * Listener event handler
     * Just brings up a dialog waiting for user input.
     */
    public void actionPerformed(ActionEvent e) {
	VBaseFrame mainFrame = VISISCommon.getActiveFrame();
	// The VmVolumeSet constructor leaves volumes empty and the other constructors leave vset null,
	// so vset decides which dialog variant opens.
	if(vset != null) {
	  dialog = new VmAddVolumeDialog (mainFrame, vset, this);
	}
	else{
	  dialog = new VmAddVolumeDialog (mainFrame, volumes, this);
	}
	dialog.setVisible (true);
    }

    /**
     * Used to actually carry out the operation after OK is 
     * hit on the dialog box.
     * @return null; if the operation fails, we'll throw an XError.
     */
    public OperationResponse doOperation()
	    throws XError {
		// dialog is set only by actionPerformed, so calling this first throws
		// NullPointerException. The volumes and volume set chosen in the dialog replace those
		// given to the constructor.
		VmVolumeSetAddvolume op = dialog.getAddVolumeOp();
		volumes = dialog.getVolumes();
		vset = dialog.getVolumeSet();
		boolean addToFS = dialog.getAddToFS();
		Vector volNames = new Vector();

		// Names are collected before op is checked, in the same order as volumes.
		for(int i=0; i<volumes.size(); i++) {
		    volNames.add(
				 ((VmVolume)volumes.elementAt(i)).getName());
		}

		if (op != null) {
		    configureOperation(op);
		    // The add-volume response is discarded. This method always returns null and reports
		    // failure only through XError.
		    op.doOperation();

		    // The file system step needs both the dialog's flag and a volume set. With no file
		    // system found for vset.getVolumeSetAcPt(), nothing more is done.
		    if(addToFS && vset != null) {
		      //see if there a FS created on vset, if there is
		      //add the volumes to the file system as well
		      VxFileSystem target_fs =
			VxFileSystemObjectFactory.getFileSystem
			  (vset.getVolumeSetAcPt());
		      
		      if(target_fs != null) {
			  //build the sizes vector;
			Vector sizes = new Vector();
			// sizes is index-aligned with volNames, so two volumes give two names and two byte
			// sizes in matching positions.
			for (int i=0; i<volumes.size(); ++i) {
			    VmVolume vol = 
			      (VmVolume) volumes.elementAt (i);
			    sizes.add(new Long(vol.getSize_in_bytes()));
			}
			VxFileSystemAddFSVol op_addVol =
			  new VxFileSystemAddFSVol
			    (target_fs);
			op_addVol.setMds_volumes (volNames);
			op_addVol.setSizes_in_bytes (sizes);
			// If this throws, the volumes are already in the volume set. The first step is not
			// undone.
			op_addVol.doOperation();
			return null;
		      }
		    }
		}
		return null;
    }

    /**
     * Initializes the data structures of the action.
     *
     * @see VmDefaultTaskAction
     */

    private final void initialize() {
	volumes = new Vector();
    }

    /**
     * Creates a new VSetAdd Action for the given volume.
     *
     * @param  vol	Volume to be added.
     * @see 		VmVolumeSet
     */
    public VmVolumeAddAction (VmVolume vol){
	super (VxVmCommon.resource.getText("VSET_ADD_ID"));
	initialize();
	volumes.add(vol);
    }

    /**
     * Creates a new VSetAdd Action for the volumes in the Vector Object.
     *
     * @param  vols	Volumes to be added.
     * @see 		VmVolumeSet
     */
    public VmVolumeAddAction (Vector vols) {
	super (VxVmCommon.resource.getText("VSET_ADD_ID"));
	initialize();
	volumes = vols;
    }

    /**
     * Creates a new VSetAdd Action for the given volumeset.
     *
     * @param  vs	volumeset the volumes are added to.
     * @see 		VmVolumeSet
     */
    public VmVolumeAddAction(VmVolumeSet vs) {
	super(VxVmCommon.resource.getText("VSET_ADD_ID"));
	initialize();
	vset = vs;
    }
}
