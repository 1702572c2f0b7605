package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * This class provides enable controller ctlrop operation
 */
public class ControllerCtlrop_enable extends VmOperation {
	
	public void setEnclosures(Vector enclosures) throws XError {
		setParameter("enclosures", enclosures);
	}
	
    /**
     * Same interface as the disable operation. Id 1 selects enable, where 0 selects disable.
     */
    public ControllerCtlrop_enable(VmObject object) {
    	super(0, 1);
    	// Set the object op will be performed upon.
    	setObject(object);
    	 
    	setInterface("{02B0F79E-010C-423A-1C09-B19EDD5A7F45}");
    }
}
