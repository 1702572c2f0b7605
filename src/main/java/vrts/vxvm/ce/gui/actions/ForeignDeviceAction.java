/*
 * Task action whose menu title comes from a resource key; it only stores the given VmObject.
 */
package vrts.vxvm.ce.gui.actions;

import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;

public class ForeignDeviceAction extends VmDefaultTaskAction {


	public ForeignDeviceAction(VmObject o) {
        	super(VxVmCommon.resource.getText("FOREIGN_DEVICE_MENU_ID"));
		obj = o;
    	}
	private VmObject obj;
}
