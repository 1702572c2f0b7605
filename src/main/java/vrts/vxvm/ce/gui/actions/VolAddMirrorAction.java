package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmAddMirrorDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAddmirror;

/**
 * This action performs a mirror operation on a given volume.
 * The action can be either selected from a popup menu or executed 
 * from a JButton.
 */

public class VolAddMirrorAction extends VmDefaultTaskAction {

    //
    //  Data
    //

    /**
     * volume
     */
    protected VmVolume volume;

    /**
     * the dialog
     */
    protected VmAddMirrorDialog dlg;

	

    public void actionPerformed(ActionEvent e)
	{
		// With a null volume, the action does nothing and no dialog opens.
		if (volume != null)
		{
		    VBaseFrame mainFrame = VISISCommon.getActiveFrame();
                    dlg = new VmAddMirrorDialog(mainFrame, volume, this);
                    dlg.setVisible(true);
		}
    }

    /**
     * Checks whether a disk outside the volume has free space for a mirror.
     */
    private final boolean isEnoughDisks() {
        // A missing disk group leaves the candidate list empty and the result false. Candidates
        // exclude the volume's own non-log disks.
        VmDiskGroup dg =  volume.getDiskGroup();
        Vector v;
	Vector disks = new Vector();
        if ( dg != null) {
	v = dg.getDisks();
	disks = VxVmCommon.getExcludedDisksLists(v,
				 volume.getDisksForVolumeExcludeLog());
	}
        int i;
        Vector gaps;
        Vector disksWithGaps = new Vector();
        for(i=0; i< disks.size(); ++i) {
            VmDisk disk = (VmDisk) disks.elementAt(i);
            gaps = disk.getGaps();
            // A disk qualifies only when getGaps returns a non-null, non-empty vector.
            if ( gaps != null && gaps.size() > 0) {
                disksWithGaps.addElement(disk);
            }
        }
        if ( disksWithGaps.size() == 0 ) {
            return false;
        }
	return true;
    }

    /**
     * The operation used to create a mirror.
     * @return The operation response resulting from trying to create the
     * mirror.
     * @exception XError An exception resulting from the mirror failing.
     */
    public OperationResponse doOperation()
	    throws XError
	    {
		// Create the mirror!
			
		VmVolumeAddmirror op = dlg.getAddMirrorOp();
		// dlg must have been created by actionPerformed and must supply a non-null operation.
		// Neither is checked.
		configureOperation(op);
		OperationResponse response = op.doOperation();

		// Set the task if we have one.

		VmProgress task = op.getTask();
		// setTask is called only when the operation started a task.
		if (task != null)
		{
		    setTask(task);
		}

		// Return the response.
		return response;
	    }
    
    /**
     * Constructor.
     * @param volume The data from the Volume on which the add-mirror
     * operation will operate. 
     */
    public VolAddMirrorAction(VmVolume volume)
	    {
		super(VxVmCommon.resource.getText("ADD_ID"));
		// The volume is stored as given. A null value makes actionPerformed a no-op.
		this.volume = volume;
	    }
}
