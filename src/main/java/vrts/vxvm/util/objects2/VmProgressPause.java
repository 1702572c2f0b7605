package vrts.vxvm.util.objects2;

/**
 * Progress "pause" operation definition.
 * 
 */
public class VmProgressPause extends VmOperation {

   /**
    * This constructor creates a pause operation.
    *
    */
    public VmProgressPause(VmProgress progress) {
	// Binds the pause operation to the given task object.
	super(0, 7002);
	setObject(progress);
    }
}
