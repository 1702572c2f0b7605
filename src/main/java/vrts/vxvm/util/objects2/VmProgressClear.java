package vrts.vxvm.util.objects2;

/**
 * Progress "clear" operation definition: removes a finished task from the task list.
 * 
 */
public class VmProgressClear extends VmOperation {

   /**
    * This constructor creates a clear operation.
    *
    */
    public VmProgressClear(VmProgress progress) {
	// Binds the clear operation to the given task object.
	super(0, 501);
	setObject(progress);
    }
}
