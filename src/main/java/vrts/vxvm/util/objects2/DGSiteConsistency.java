package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class provides disk group site consistency operation
 */
public class DGSiteConsistency extends VmOperation {
	
	public void setSiteConsistency(boolean site_consistency) throws XError {
		setParameter("site_consistency", site_consistency);
	}
		
	
        /**
         * Op id 2039 on the disk group interface it shares with the add and remove site
         * operations.
         */
        public DGSiteConsistency(VmObject object) {
            super( 0, 2039);
	    // Set the object op will be performed upon.
	    setObject(object);
	    setInterface("{a8bdac3a-1dd1-11b2-b7d2-f5b7514ed7c2}");
        }
}
