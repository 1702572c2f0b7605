package vrts.vxvm.util.objects2;

/**
 * Lists the foreign devices (reply "DevicePaths"); op id 2 on the foreign device interface.
 */
public class VmListForeign extends VmOperation {

    public VmListForeign(VmObject object) {
    	super(0, 2);
    	// Set the object op will be performed upon.
    	setObject(object);

    	setInterface("{E83E1828-FCE9-4B3B-F0EB-03F9B4E8A6CF}");
    }
}
