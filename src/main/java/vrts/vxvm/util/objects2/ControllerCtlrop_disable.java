package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * This class provides disable controller ctlrop operation
 */
public class ControllerCtlrop_disable extends VmOperation {
	
	public void setForce(boolean force) throws XError {
		setParameter("force", force);
	}

	public void setEnclosures(Vector enclosures) throws XError {
		setParameter("enclosures", enclosures);
	}
	
	public void setOption(String option) throws XError {
		setParameter("Option", option);
	}
	
    /**
     * Op id 0 on the controller interface. The enable operation uses the same interface with id 1.
     */
    public ControllerCtlrop_disable(VmObject object) {
    	super(0, 0);
    	// Set the object op will be performed upon.
    	setObject(object);
    	 
    	setInterface("{02B0F79E-010C-423A-1C09-B19EDD5A7F45}");
    }
}
