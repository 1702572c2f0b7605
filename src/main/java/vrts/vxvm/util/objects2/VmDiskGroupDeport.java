package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupDeport extends VmOperation
{
    /**
    * @param ids is a vector containing a list of ids of the
    *               objects to be operated on.
    */
    public void setObjects(Vector ids) throws XError 
    {
	// The Vector is stored under the key "ids", not "objects".
	setParameter("ids", ids);
    }


    /**
    * @param newname is the new name to give the deported disk group.
    */
    public void setNewname(String newname) throws XError 
    {
	setParameter("newname", newname);
    }


    /**
     * @param newhost is the hostname for which the disk group import
     *                lock will be taken.
    */
    public void setNewhost(String newhost) throws XError 
    {
	setParameter("newhost", newhost);
    }

    public VmDiskGroupDeport(VmObject object)
    {
	super(0, 2001);
	setObject(object);

	// Without isPal no interface is set. The same id is used by import, downgrade and linkset
	// creation.
	if(VxVmLibCommon.isPal(object))
	{
	    setInterface("{a8bdac3a-1dd1-11b2-b7d2-f5b7514ed7c2}");
	}
    }

}
