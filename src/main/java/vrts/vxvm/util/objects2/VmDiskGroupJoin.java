package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupJoin extends VmOperation
{


    /**
    * @param targetdgid is set to join the source disk group into the
    *                   disk group which is identified by the targetdgid
    */
    public void setTargetdgid(String targetdgid) throws XError
    {
	setParameter("targetdgid", targetdgid);
    }


    /**
    * @param targetdgname is set to join the source disk group into the
    *                     disk group which is identified by the targetdgname
    */
    public void setTargetdgname(String targetdgname) throws XError
    {
	setParameter("targetdgname", targetdgname);
    }


   /**
     * @param dgid pointer to the disk group object to do the operation on.
    */
    public void setDgid(VmDiskGroup dgid) throws XError
    {
	// The disk group object itself is stored under "dgid", whereas setTargetdgid takes a string.
	setParameter("dgid", dgid);
    }


    /**
     * @param dgname string containing the name of the disk group to do
     *               the operation on.
    */
    public void setDGname(String dgname) throws XError
    {
	setParameter("dgname", dgname);
    }


    /**
    *	@param cleanHostID	This boolean is true if host-id has to be cleared for
    *				the diskgroup specified.
    */
    public void setClearHostID(boolean cleanHostID) throws XError
    {
        // Stored under "clearhostid", the same key the import options use.
        setParameter("clearhostid", cleanHostID);
    }

    /**
    *      @param override  This boolean is true if split overrides
    *             have to be forcibly used during the join operation
    */
    public void setOverride(boolean override) throws XError
    {
        setParameter("override", override);
    }

    /**
    *      @param verify  This boolean is true when join has to be
    *              actually verified before carrying out the join op.
    */
    public void setVerify(boolean verify) throws XError
    {
        setParameter("verify", verify);
        // Errors are shown only for a real join. A verify-only run (verify true) turns them off,
        // and setting verify false turns them back on.
        setShowErrors(!verify);
    }

     /**
    * 	@param allowpartialjoin  This boolean is true when a sub set of 
    * 	otf disks for the disk group to be joined are visible at the 
    * 	host where the join is invoked.
    */
    public void setAllowPartialJoin(boolean allowpartialjoin) throws XError {
        setParameter("allowpartialjoin", allowpartialjoin);
    }


   public VmDiskGroupJoin(VmObject object)
    {
        super(0, 2014);
        setObject(object);

	    // The interface id is set only when isPal holds.
	    if(VxVmLibCommon.isPal(object))
        {
            setInterface("{bdf6804a-1dd1-11b2-ac2a-ce764436cf1a}");
        }
    }




}
