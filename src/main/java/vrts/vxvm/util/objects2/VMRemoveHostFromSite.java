package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class provides remove host from site operation
 */
public class VMRemoveHostFromSite extends VmOperation {
	
	public void setSiteName(String sitename) throws XError {
		setParameter("sitename", sitename);
	}
		
	public void force(boolean force) throws XError {
		setParameter("force", force);
	}
	
        /**
         * Op id 6030, paired with VmAddHostToSite's 6029. Unlike the disk group site operations,
         * no interface is set.
         */
        public VMRemoveHostFromSite(VmObject object) {
            super( 0, 6030);
	    // Set the object op will be performed upon.
	    setObject(object);
        }
}
