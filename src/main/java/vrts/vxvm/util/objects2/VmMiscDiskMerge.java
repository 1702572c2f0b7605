/*
 * Builds a disk-merge request. Disk access ids, a target disk group and a long flag go under fixed
 * keys, and three Property objects built by the caller are passed through unchanged. Unlike most
 * operations here, the constructor sets no interface id, whatever the target.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;

public class VmMiscDiskMerge extends VmOperation {
	public void setDaids ( Vector daids )
					throws XError {
		setParameter("daids", daids);
	}
        
        public void setTargetID ( VmObject targetDg )
                                throws XError {
                setParameter("DISKMERGE TARGET DG ID", targetDg);
        }

        public void setFLAG ( long flag )
                                throws XError {
                setParameter("FLAG", flag);
        }

        /**
         * The whole Property goes to setParameter; no key is chosen in this class.
         */
        public void setMergeCfgProp ( Property configCopy )
                                throws XError {
                setParameter(configCopy);
        }

        public void setMergeNDmRidProp ( Property numDmRid )
                                throws XError {
                setParameter(numDmRid);
        }

        public void setMergeDmRidsProp ( Property srcDmRidProp )
                                throws XError {
                setParameter(srcDmRidProp);
        }

	public VmMiscDiskMerge ( VmObject object )
	{
		super( 0, 6008 );
		setObject( object );
	}
}
