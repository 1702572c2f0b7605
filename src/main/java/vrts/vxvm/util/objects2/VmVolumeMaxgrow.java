package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
* Operation that finds how far a volume can grow.
* To be a valid Operation to get a valid CacheOperation Object call
* VmVolume.maxgrowOp().
*
*/

public class VmVolumeMaxgrow extends VmOperation {

	public void setDisks(Vector params)
		throws XError{

		setParameter("disks", params);

	}

	/**
	* @param vo the volume this operation works on.
	*/
	public VmVolumeMaxgrow(VmObject vo){
					// Shares (0, 3025) and the interface string with VmVolumeMaxSize.
					// VmVolume.maxgrowOp() returns this class.
					super(0, 3025);
					setObject(vo);
		if(VxVmLibCommon.isPal(vo)){
			setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
		}
	}
}

// vi:ts=3
