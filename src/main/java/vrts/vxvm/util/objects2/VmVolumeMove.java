package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**  Moves Volume.
Use the appropriate setMethods to create the Operation:
 <pre>
Parameters:	
 	name type
        
    src_daids (Vector)          * source diskaccess disks
    dest_daids (Vector)        * destination diskaccess disks
    
   </pre>
 */

public class VmVolumeMove extends VmOperation
{

/**
 * Setter names differ from the keys: the source goes to src_daids and the destination to
 * dest_daids.
 */
public void setSource_diskid(Vector params) throws XError
	{
	   setParameter("src_daids",params);
	}
	public void setDest_diskid(Vector params) throws XError
	{
		setParameter("dest_daids",params);
	}
	
	/**
	* @param vo the volume to operate on
	*/
	public VmVolumeMove(VmObject vo)
	{
		// There is no isPal check here, so no interface string is ever set for this operation.
		super(0, 3041);
		setObject(vo);
	}
}

// vi:ts=3
