/*
 * Turns a toggle button's checked value and disabled flag into JavaScript statements that
 * CacheGenerator stores under the Data and State keys of a per-value array.
 */
package vrts.web.javascript.browsercache;

public class ToggleButtonData implements DependantData {

    private String m_name;
    private boolean m_data;
    private boolean m_state;

    private boolean m_dataSet;
    private boolean m_stateSet;

    private final void initFields() {
	m_dataSet = false;
	m_stateSet = false;
    }

    public ToggleButtonData(String name, Boolean data) {
	super();
	initFields();
	m_name = name;
	// A null Boolean leaves the data unset, so getData returns null and no Data entry is written.
	if (data != null) {
	    m_data = data.booleanValue();
	    m_dataSet = true;
	}
    }

    public ToggleButtonData(String name, boolean state) {
	super();
	initFields();
	m_name = name;
	m_state = state;
	m_stateSet = true;
    }

    /**
     * The constructor taking only a boolean sets just the state, while this one sets both the data
     * and the state.
     */
    public ToggleButtonData(String name, Boolean data, boolean state) {
	super();
	initFields();
	m_name = name;
	if (data != null) {
	    m_data = data.booleanValue();
	    m_dataSet = true;
	}
	m_state = state;
	m_stateSet = true;
    }

    public Object getData() {
	if (!m_dataSet) {
	    return null;
	} else {
	    // For name C1, TRUE returns C1.checked = true; and FALSE returns C1.checked = false;.
	    if (m_data) {
		return getName() + ".checked = true;";
	    } else {
		return getName() + ".checked = false;";
	    }
	}
    }

    public String getDisableState() {
	if (!m_stateSet) {
	    return null;
	} else {
	    if (m_state) {
		return getName() + ".disabled = true;";
	    } else {
		return getName() + ".disabled = false;";
	    }
	}
    }

    public String getName() {
	return m_name;
    }
}
