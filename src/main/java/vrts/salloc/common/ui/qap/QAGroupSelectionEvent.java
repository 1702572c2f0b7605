package vrts.salloc.common.ui.qap;

import java.util.EventObject;

/** QAGroupSelectionEvent class acts as event that is passed on to users of the QAGroupPanel class
 */

public class QAGroupSelectionEvent extends EventObject {
  
    private Object m_eventSource;
    private String m_oldValue;
    private String m_newValue;
    
    public Object getEventSource() {
	return m_eventSource;
    }
    
    public String getOldValue() {
	return m_oldValue;
    }
    
    public String getNewValue() {
	return m_newValue;
    }
    
    /**
     * The source is also kept in m_eventSource. The old value is null when no group was active
     * before.
     */
    public QAGroupSelectionEvent(Object source, String oldValue, String newValue) {
	super(source);
	m_eventSource = source;
	m_oldValue = oldValue;
	m_newValue = newValue;
    }
}
