package vrts.vxvm.util.objects2;

/**
 * Progress "resume" operation definition.
 * 
 */
public class VmProgressResume extends VmOperation {

   /**
    * This constructor creates a resume operation.
    *
    */
    public VmProgressResume(VmProgress progress) {
	// Binds the resume operation to the given task object.
	super(0, 7003);
	setObject(progress);
    }
}
