package vrts.salloc.common.ui.qap;

/** QAItemEvent is an type of event for supporting registrant's interaction
 * with the items present on the QuickAccessPanel.
 *<br>
 */

public class QAItemEvent {

    /** QAItem object, an instance of a consumed item, that is registered against an event caused by that QAItem*/
    QAItem m_qaitem;

    /** Returns the QAItem registered against the event*/
    QAItem getEventSource() {
	// The field, this getter and the constructor are package-private, so only classes in this
	// package create or read these events.
	return m_qaitem;
    }

    /** 
     * Resets the fields of the event to their defaults.
     */
    
    private final void resetFields() {
	m_qaitem=null;
    }
    
    /** Constructor for QAItemEvent object */
    QAItemEvent(QAItem item) {
	
	/* Setting up the default values for the properies of QAItemEvent */
	resetFields();
	
	// The item may be null; the event then reports no source.
	m_qaitem = item;
    }
}
