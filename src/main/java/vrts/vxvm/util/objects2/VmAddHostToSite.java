package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class provides add host to site operation
 */
public class VmAddHostToSite extends VmOperation {
	
	public void setSiteName(String sitename) throws XError {
		setParameter("sitename", sitename);
	}
		
            
	
        /**
         * Op id 6029, paired with removal at 6030. No interface is set.
         */
        public VmAddHostToSite(VmObject object) {
            super( 0, 6029);
	    // Set the object op will be performed upon.
	    setObject(object);
        }
}
