package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmDiskUsageDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskSetspare;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.validators.DiskOpValidator;

public class DiskUsageAction extends VmDefaultTaskAction {


/**
 * Performs the disk usage operation. Operation involves displaying dialogs
 * performing task.
 * @param e java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent e) {
	if (disks != null)
	{
		VBaseFrame frame = VISISCommon.getActiveFrame();

		// a check to ensure that the diskusage action can be performed on these disks

		boolean causeOK = DiskOpValidator.canChangeUsage(disks);
		// If the validator refuses any disk in the list, only a message is shown and no dialog
		// opens.
		if(!causeOK)
		{

	          VOptionPane.showMessageDialog( frame,  VxVmCommon.resource.getUMIMessage("DiskUsageDialog_CANNOT_PERFORM_OPER", VLocalizedResource.WARNING),
								    VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
		}
		else
		{
		usagedialog = new VmDiskUsageDialog(frame,disks,this);
		usagedialog.setVisible(true);
		// doOperation reads the ops the dialog collected, so it has to run after the user has
		// closed the dialog; that holds only while setVisible blocks until then.
		try
		{

        	 doOperation();
    		}
            catch (XError error){}
		}
	}
}



/**
 * Runs each of the usage operations collected by the dialog.
 */
public OperationResponse doOperation( ) throws XError
{
	Vector setspareOps = usagedialog.getDiskUsageOps();
	// With no collected ops nothing runs and null is returned.
	if(setspareOps.size() > 0)
	{
		if(Bug.DEBUGLOG)
			Bug.log(new StringBuffer("DiskUSage Size ").append(setspareOps.size()).toString());
		// Every collected op is run; the response of the last one is returned.
		OperationResponse response = null;
		for(int i=0;i<setspareOps.size();i++)
		{
			VmDiskSetspare dse = (VmDiskSetspare)setspareOps.elementAt(i);
    			configureOperation(dse);
	        	dse.setAsynchronous(false);
		        response = dse.doOperation();
			VmProgress task = dse.getTask();
	    		if (task != null)
				setTask(task);
		}
		return response;
	}
	return null;
}
/**
 * Creates a disk usage action for the disks in the given Vector.
 * @param disks java.util.Vector
 */
public DiskUsageAction(Vector disks) {
    super(VxVmCommon.resource.getText("DISK_USAGE_ID"));
    // Keeps the caller's vector by reference.
    this.disks = disks;
  }
/**
 * Creates a disk usage action for a single disk.
 * @param disk VmDisk
 */
public DiskUsageAction(VmDisk disk) {

    super(VxVmCommon.resource.getText("DISK_USAGE_ID"));
	// The field has no initializer, so it is always null here and a new vector is created.
	if(disks == null)
		disks = new Vector();
	disks.add(disk);
}
    private Vector disks;
    private VmDiskUsageDialog usagedialog;
}
