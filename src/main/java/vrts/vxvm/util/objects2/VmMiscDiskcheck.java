/*
 * Carries the same disk-group parameters as VmMiscDiskadd, with the disk list passed to setDisks
 * and stored under "daids". After the operation runs, getResults returns the "results" Vector. The
 * interface id is set only for targets passing isPal.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Checks a disk for its readiness to be assigned to a dg
 */
 
public class VmMiscDiskcheck extends VmOperation {
        public void setDisks( Vector value )
            throws XError {
            setParameter("daids", value);
        }
        public void setComment ( String value )
            throws XError {
            setParameter("comment", value);
        }    
        public void setCreatedg ( boolean value )
            throws XError {
            setParameter("createdg", value);
        }
        public void setDgname ( String value )
            throws XError {
                setParameter("dgname", value);
        }
        public void setDmseedname ( String value )
            throws XError {
            setParameter("dmseedname", value);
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
            // As in VmMiscDiskadd, verifying turns off error display: true gives showErrors false,
            // and false gives true.
            setShowErrors( value ? false : true );
        }
        public Vector getResults() throws XError {
            // The Vector is read from the operation's parameters, so it is only filled in after
            // the operation has run.
            return getParameterVector("results");
        }
    
        /**
         * Creates a VmMiscDiskcheck.
         */
        public VmMiscDiskcheck ( VmObject object )
        {
                super( 0, 6007 );
                setObject( object);
                if ( VxVmLibCommon.isPal(object) ) {
                        setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
                }
        }
}
