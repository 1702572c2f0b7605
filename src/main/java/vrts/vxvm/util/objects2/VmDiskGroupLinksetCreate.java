package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupLinksetCreate extends VmOperation
{


    /**
    * @param linksetname is the name of the linkset to be created
    */
    public void setName(String linksetname) throws XError
    {
	// Stored under "linksetname", not "name".
	setParameter("linksetname", linksetname);
    }


    /**
    * @param linkfrom_dgname is the name of the disk group on which
    * 			 the linkset is to be added
    */
    public void setLinkFromDGName(String linkfrom_dgname) throws XError
    {
	// Source and target groups are given by name, not by id.
	setParameter("linkfrom_dgname", linkfrom_dgname);
    }


    /**
    * @param linkto_dgname is the name of the disk group to which
    * 			 the other end of the linkset is to be added
    */
    public void setLinkToDGName(String linkto_dgname) throws XError
    {
	setParameter("linkto_dgname", linkto_dgname);
    }


    /**
    * @param monitor_interval is the period of time at which the
    * 			  disks are scanned to see if the some disks
    *			  have been driven into an error state.
    */
    public void setMonirotInterval(int monitor_interval) throws XError
    {
	// The method name is spelled setMonirotInterval, and the key is "monitor_interval". No range
	// check is made on any of the int values here.
	setParameter("monitor_interval", monitor_interval);
    }


    /**
     * @param detach_mode specifies how the linkset is to
     *			be detached
     */
    public void setDetachMode(int detach_mode) throws XError
    {
	setParameter("detach_mode", detach_mode);
    }


    /**
     * @param recovery_mode specifies how the linkset is to
     *			be recovered
     */
    public void setRecoveryMode(int recovery_mode) throws XError
    {
	setParameter("recovery_mode", recovery_mode);
    }


    /**
     * @param cache_name is the name of the cache volume to be shared
     */
    public void setCacheName(String cache_name) throws XError
    {
	setParameter("cache_name", cache_name);
    }


    /**
     * @param op_granularity is the granularity of the operations issued
     *			     on the linkset
     */
    public void setOpGranularity(int op_granularity) throws XError
    {
	setParameter("op_granularity", op_granularity);
    }


    /**
     * @param recovery_threshold is the threshold at beyond which
     *				 the linkset recovery is configured.
     */
    public void setRecoveryThreshold(int recovery_threshold) throws XError
    {
	setParameter("recovery_threshold", recovery_threshold);
    }



   public VmDiskGroupLinksetCreate(VmObject object)
   {
      super(0, 2035);
      setObject(object);

      // Uses the same interface id as import and deport, set only when isPal holds.
      if(VxVmLibCommon.isPal(object))
      {
    	  setInterface("{a8bdac3a-1dd1-11b2-b7d2-f5b7514ed7c2}");
      }
   }

}
