/*
 * Query counterpart of VmMiscDiskMerge that uses the same daids, target and FLAG keys, though its
 * flag is an int rather than a long. It also sets no interface id.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmMiscDiskMergeQuery extends VmOperation {
	public void setDaids ( Vector daids )
					throws XError {
		setParameter("daids", daids);

	}
        
        public void setTargetID ( VmObject targetDg )
                                throws XError {
                setParameter("DISKMERGE TARGET DG ID", targetDg);
        }

        public void setFLAG ( int flag )
                                throws XError {
                setParameter("FLAG", flag);
        }

	public VmMiscDiskMergeQuery ( VmObject object )
	{
		super( 0, 6009 );
		setObject( object );
	}
}
