package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Plex setcomment operation definition.
 *
 */
public class VmPlexSetcomment extends VmOperation {

   /**
    * This method sets value parameter, which is the new comment.
    *
    * @arg  value       :  new comment
    */
    public void setValue(String value) throws XError {

	// Null or empty comments become a single space, so the value parameter always carries a
	// non-empty string.
	if (value == null || value.length() == 0)
	    value = " ";

	setParameter("value", value);
    }

   /**
    * This constructor creates a plex setcomment operation for the given plex.
    *
    * @arg  plex    :   plex object
    */
    public VmPlexSetcomment(VmObject plex) {
	super(0, 4006);
        setObject(plex);
	// The extra interface id is set only when isPal is true for the plex.
	if (VxVmLibCommon.isPal(plex)) {
	    setInterface("{ecb6059a-1dd1-11b2-8edf-fe479e6320de}");
	}
    }
}
