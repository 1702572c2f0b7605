package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeSetrdpol extends VmOperation {
    
    /* Public methods */

    /**
     * Set read policy to read from this plex
     * @param plex the plex which is to be used for read policy of roundrobin or preferred or default selection
     */
    public void setPlexid(VmObject plex) throws XError {
	setParameter("plexid", plex);
    }
    
    /** 
     * Set the read policy of round robin
     * @param round set round robin read policy 
     */
    public void setRound(boolean round) throws XError {
	setParameter("round", round);
    }
    
    /** 
     * Set the read policy of selected(load balanced) read
     * @param select set  selected(load balanced) read policy
     */
    public void setSelect(boolean select) throws XError {
	setParameter("select", select);
    }

    /** 
     * Set the read policy of preferred read
     * @param prefer set preferred read policy 
     */
    public void setPrefer(boolean prefer) throws XError {
	setParameter("prefer", prefer);
    }

    /** 
     * Set the read policy of site 
     * @param site set the site read policy
     */
    public void setSite(boolean site) throws XError {
	setParameter("site", site);
    }
    
    
    // Constructor
    public VmVolumeSetrdpol(VmObject object) {
	// Shares its interface id with VmVolumeStop rather than the comment operations, and applies it
	// only when isPal holds.
	super(0, 3002);
	setObject(object);
	if (VxVmLibCommon.isPal(object)) {
	    setInterface("{4647fe24-1dd2-11b2-93b3-0003ba81b9e9}");
	}
    }

    
}
