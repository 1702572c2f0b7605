package vrts.vxvm.util.objects2;

/**
 * A wrapper for the disk group get clone disks operation
 */

public class VmDGGetCloneDisks extends VmOperation {


    /**
     * Create an operation for a selected object
     *
     * @param object
     *            the given object
     */
    public VmDGGetCloneDisks(VmObject object) {
	super(0, 2046);
	setObject(object);
	// The interface is set for every object, not only when isPal is true.
	setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
    }
}
