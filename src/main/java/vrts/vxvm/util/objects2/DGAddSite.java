package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class provides disk group add site related operations
 */
public class DGAddSite extends VmOperation {
	
	public void setSiteName(String sitename) throws XError {
		setParameter("sitename", sitename);
	}
		
	/**
	 * This only records the "addmirror" flag; the operation runs elsewhere.
	 */
	public void addMirror(boolean addmirror) throws XError {
		setParameter("addmirror", addmirror);
	}
	
	public void force(boolean force) throws XError {
		setParameter("force", force);
	}
	
        /**
         * Op id 2040 on the disk group interface, which DGRemoveSite (2041) and DGSiteConsistency
         * (2039) share.
         */
        public DGAddSite(VmObject object) {
            super( 0, 2040);
	    // Set the object op will be performed upon.
	    setObject(object);
	    setInterface("{a8bdac3a-1dd1-11b2-b7d2-f5b7514ed7c2}");
        }
}
