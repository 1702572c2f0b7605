package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class provides disk group remove site related operations
 */
public class DGRemoveSite extends VmOperation {
	
	public void setSiteName(String sitename) throws XError {
		setParameter("sitename", sitename);
	}
		
	public void force(boolean force) throws XError {
		setParameter("force", force);
	}
	
        /**
         * Op id 2041, the counterpart of DGAddSite's 2040, on the same disk group interface.
         */
        public DGRemoveSite(VmObject object) {
            super( 0, 2041);
	    // Set the object op will be performed upon.
	    setObject(object);
	    setInterface("{a8bdac3a-1dd1-11b2-b7d2-f5b7514ed7c2}");
        }
}
