/*
 * Defines exactly four event-kind constants. The constructor is private, so no other instances can
 * exist and constants can be compared by identity.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

public class MultiVolEventType {

    public final static MultiVolEventType VOLUME_ADDED = 
			new MultiVolEventType(1);
    public final static MultiVolEventType VOLUME_REMOVED = 
			new MultiVolEventType(2);
    public final static MultiVolEventType VOLUME_MODIFIED = 
			new MultiVolEventType(3);
    public final static MultiVolEventType DISKGROUP_MODIFIED = 
			new MultiVolEventType(4);
    
    private int  eventCode; 

    private final void initFields() {
	// Sets -1 first; the constructor then overwrites it with the given code.
	eventCode = -1;
    }
        
    private MultiVolEventType(int eventCode) {
        initFields();
        this.eventCode = eventCode;
    }
}
