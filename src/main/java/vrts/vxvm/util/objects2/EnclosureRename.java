package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class provides rename enclosure operations
 */
public class EnclosureRename extends VmOperation {
	
	public void setName(String name) throws XError {
		setParameter("Name", name);
	}
	
    /**
     * Op id 2 on the enclosure interface. The new name goes in the "Name" parameter.
     */
    public EnclosureRename(VmObject object) {
    	super(0, 2);
    	// Set the object op will be performed upon.
    	setObject(object);
    	 
    	setInterface("{AE31BC56-6D7B-466C-7F98-1FB77F9B0A37}");
    }
}
