package vrts.vxvm.util.objects2;

/**
 * Progress "abort" operation definition.
 * 
 */
public class VmProgressAbort extends VmOperation {

   /**
    * This constructor creates an abort operation.
    *
    */
    public VmProgressAbort(VmProgress progress) {
	super(0, 7004);
	// Binds the abort operation to the given task object.
	setObject(progress);
    }
}
