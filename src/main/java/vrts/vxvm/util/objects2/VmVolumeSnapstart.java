package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeSnapstart extends VmOperation {

    /* Public methods */
    
    
    /**
     * Set a priority vector of disks on which to create a mirrored plex of a volume
     * @param disks vector of disks to use for mirrored plex
     */
    public void setDisks(Vector disks) throws XError
    {
	setParameter("disks", disks);
    }
    
    /**
     * Set a vector of vectors; each vector contains disks which will used to create one mirrored plex
     * @param mirror_disks vector of disk vectors for the mirrored plexes
     */
    public void setMirror_disks(Vector mirror_disks) throws XError
    {
	setParameter("mirror_disks", mirror_disks);
    }
    
    /**
     * Set a vector of vectors; each vector contains disks which will used to create one striped plex
     * @param stripe_disks vector of disk vectors for the striped plexes
     */
    public void setStripe_disks(Vector stripe_disks) throws XError
    {
	setParameter("stripe_disks", stripe_disks);
    }
    
    /**
     * Set the disk allocation, built from the included and excluded storage,
     * in textual format
     * @param includes the storage to use for allocation
     * @param excludes the storage to keep out of the allocation
     */
    public void setAssignedStorage(Vector includes, Vector excludes) 
    throws XError {
	// Both vectors are combined into one textual allocation string and sent as a plain string
	// under "alloc_priority", not as a vector like setDisks.
	String allocString = VxVmLibCommon.createAllocString(includes, excludes);
	// create the correct commands
	setSimpleStringParameter("alloc_priority", 
		allocString);
    }
    
    /**
     * Sets the number of columns to stripe across for priority disk allocation.  
     */
    public void setStripeAcross(int stripeNum) throws XError {
	// The column count becomes command text, sent as a plain string under "stripe_priority" for
	// priority disk allocation.
	String stripeString = VxVmLibCommon.getStripeCommand(stripeNum);
	// create the correct commands
	setSimpleStringParameter("stripe_priority", 
		stripeString);
    }
    	
    /**
     * Sets the number of mirror sections to mirror across for priority disk allocation.  
     */
    public void setMirrorAcross(int mirrorNum) throws XError {
	// Same pattern as setStripeAcross: the mirror count becomes command text under
	// "mirror_priority".
	String mirrorString = VxVmLibCommon.getMirrorCommand(mirrorNum);
	// create the correct commands
	setSimpleStringParameter("mirror_priority", 
		mirrorString);
    }
    	
    
    // Constructor
    public VmVolumeSnapstart(VmObject object)
    {
	super(0, 3015);
	setObject(object);

	if (vrts.vxvm.util.VxVmLibCommon.isPal(object)) {
	    setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
	}
    }
    
}
