package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupDowngrade_sandg extends VmOperation
{



    /**
    * @param clearhostid clears the host id on the disk group after
    * 			import. This will override the imported flag.
    */
    public void setClearhostid(boolean clearhostid) throws XError 
    {
	// Each key here is spelled as in VmDiskGroupImport.
	setParameter("clearhostid", clearhostid);
    }



    /**
    * @param force forces the import on the give disk group. if set
    *              then the requirement of a complete set of disks
    * 		   for the import are relaxed. 
    */
    public void setForce(boolean force) throws XError 
    {
	setParameter("force", force);
    }



    /**
    * @param nameistemporary Sets the import to temporary name state on the disk 
    *			 group after import a temporary name is such that it is not 
    *			subsequently reported with the host id of the importing 
    *			host of the disk group.		
    */
    public void setNameistemporary(boolean nameistemporary) throws XError 
    {
	// Each setter stores its value under a lowercase key equal to the parameter name. A setter
	// left uncalled sets no parameter.
	setParameter("nameistemporary", nameistemporary);
    }



    /**
    * @param newname The new name to give the imported disk group.
    */
    public void setNewname(String newname) throws XError 
    {
	setParameter("newname", newname);
    }



    /**
    * @param shared marks the disk group as supporting shared differed
    *                    writes. it is an error to set this on a disk group
    *                    which is not a New release disk group
    */
    public void setShared(boolean shared) throws XError 
    {
	setParameter("shared", shared);
    }



    /**
    * @param startvols start all volumes in the disk group when it is imported.
    *                     it is an error to set this attribute on a disk group which
    *                     has any RAID-5 volumes in some fault states.
    *                     if this attribute is set to false then the states of the
    *                     volumes are not change.
    */
    public void setStartvols(boolean startvols) throws XError 
    {
	setParameter("startvols", startvols);
    }



   public VmDiskGroupDowngrade_sandg(VmObject object)
   {
      // Built like VmDiskGroupImport but with operation number 2020. The interface id is the
      // import one and is set only when isPal holds.
      super(0, 2020);
      setObject(object);

      if(VxVmLibCommon.isPal(object))
      {
    	  setInterface("{a8bdac3a-1dd1-11b2-b7d2-f5b7514ed7c2}");
      }
   }

}
