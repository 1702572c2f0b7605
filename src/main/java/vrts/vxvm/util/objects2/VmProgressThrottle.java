package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * Progress "throttle" operation definition.
 * 
 */
public class VmProgressThrottle extends VmOperation {

   /**
    * This method sets the throttle.
    *
    */
    public void setThrottle(int throttle) throws XError {
	// The value is passed through as given; no range check is applied here.
	setParameter("throttle", throttle);
    }

   /**
    * This constructor creates a throttle operation.
    *
    */
    public VmProgressThrottle(VmProgress progress) {
	super(0, 7001);
	setObject(progress);
    }
}
