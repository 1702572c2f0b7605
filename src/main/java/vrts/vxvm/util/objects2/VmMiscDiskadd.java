/*
 * Collects the parameters for adding disks to a disk group: disk ids, names, the group name,
 * whether to create the group, and the shared, CDS, activation and coordinator settings. Each
 * setter stores one value under a fixed key, and getObjectid reads back the "objectid" parameter
 * once the operation has run. The interface id is set only when the target passes isPal.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Adds disks to a disk group.
 */
 
public class VmMiscDiskadd extends VmOperation {
        public void setComment ( String value )
                throws XError {
                setParameter("comment", value);
        }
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
        public void setOverride ( boolean value )
                throws XError {
                setParameter("override", value);
        }
        public void setShared ( boolean value )
                throws XError {
                setParameter("shared", value);
        }
        public void setVerify ( boolean value )
                throws XError {
                setParameter("verify", value);
		// The error display is the inverse of verify. For example, setVerify(true) stores
		// verify=true and turns showErrors off, and setVerify(false) turns it on.
		setShowErrors( value ? false : true );
        }
        public void setActivation_mode ( String value )
                throws XError {
                setParameter("activation_mode", value);
        }
        public void setCDS ( boolean value )
                throws XError {
                setParameter("cds",value);
        }
        public Object getObjectid() throws XError {
                return getParameterObject("objectid");
        }

        //  For Disk Check .
        public void setDiskCheckFlag( boolean check_flag)
    		throws XError {
        	// The flag is stored under the key "check".
        	setParameter("check",check_flag);
	}
	public void setCoordinator ( boolean value )
		throws XError {
			setParameter("coordinator",value);
	}

	/**
         * Creates a VmMiscDiskadd.
	 */
	public VmMiscDiskadd ( VmObject object )
	{
		super( 0, 6003 );
		setObject( object);

		if ( VxVmLibCommon.isPal(object) ) {
			setInterface("{b7f36596-1dd1-11b2-b2f4-3ab4e874f4b4}");
		}
	}
}
