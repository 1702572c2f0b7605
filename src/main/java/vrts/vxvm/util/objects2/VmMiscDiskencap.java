/*
 * Collects parameters for encapsulating disks, such as disk ids, disk and group names, whether to
 * create the group, a reboot flag and a format string, each under a fixed key. The interface id is
 * set only when the target passes isPal.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Encapsulates disks.
 */
 
public class VmMiscDiskencap extends VmOperation {
        public void setCreatedg ( boolean value )
                throws XError {
                setParameter("createdg", value);
        }
        public void setDaids ( Vector value )
                throws XError {
                setParameter("daids", value);
        }
        public void setDgname ( String value )
                throws XError {
                setParameter("dgname", value);
        }
        public void setDmseedname ( String value )
                throws XError {
                setParameter("dmseedname", value);
        }
        public void setDmnames ( Vector value )
                throws XError {
                setParameter("dmnames", value);
        }
	public void setReboot ( boolean value )
		throws XError {
		setParameter("reboot", value);
	}
	public void setFormat ( String value )
		throws XError {
		setParameter("format", value);
	}

	/**
         * Creates a VmMiscDiskencap.
	 */
	public VmMiscDiskencap ( VmObject object )
	{
		super( 0, 6004 );
		setObject( object);

		if ( VxVmLibCommon.isPal(object) ) {
			setInterface("{b7f36596-1dd1-11b2-b2f4-3ab4e874f4b4}");
		}
	}
}
