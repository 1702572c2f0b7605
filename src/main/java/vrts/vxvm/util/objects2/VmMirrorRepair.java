package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * An operation which takes a collection of plexids
 * and repairs them onto a mirror.
 */
public class VmMirrorRepair extends VmOperation {
        /**
         * Sets the plexids of the plexes to be repaired.
         * @param plexids The VxObjID's of the plexes to repair.
         */
    public void setPlexids(Vector plexids) 
        throws XError {
            // With debug logging on, this reads plexids.size(), so plexids must be non-null here.
            if(Bug.DEBUGLOG){
                Bug.log(this," value.size() = " + plexids.size());
                Bug.log(this," value = " + plexids);
            }
            // The whole vector is stored as the "plexids" parameter.
            setParameter("plexids", plexids);
        }
    
        /**
	 * Creates a VmMirrorRepair.
         * @param object The mirror object.
         */
        public VmMirrorRepair ( VmObject object ) 
	{
            super( 0, 3030 );
            setObject( object );

            // The interface id is set only when isPal accepts the mirror object; otherwise no
            // interface is set here.
            if ( VxVmLibCommon.isPal(object) ) {
                setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
            }
	}
}
