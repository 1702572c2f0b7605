/*
 * Carries a select's option list and an optional disabled flag; CacheGenerator writes the list as
 * a comma-joined string with a refill call, and uses the state text as given.
 */
package vrts.web.javascript.browsercache;

import java.util.List;

public class SelectionData implements DependantData {

    private String m_name;
    private List m_data;
    private boolean m_state;

    /**
     * These flags record which parts were supplied, so getData and getDisableState return null for
     * any part never set.
     */
    private boolean m_dataSet;
    private boolean m_stateSet;

    private final void initFields() {
	m_dataSet = false;
	m_stateSet = false;
    }

    public SelectionData(String name, List data) {
	super();
	initFields();
	m_name = name;
	// A null list leaves the data unset rather than storing null.
	if (data != null) {
	    m_data = data;
	    m_dataSet = true;
	}
    }

    public SelectionData(String name, boolean state) {
	super();
	initFields();
	m_name = name;
	m_state = state;
	m_stateSet = true;
    }

    public SelectionData(String name, List data, boolean state) {
	super();
	initFields();
	m_name = name;
	if (data != null) {
	    m_data = data;
	    m_dataSet = true;
	}
	m_state = state;
	m_stateSet = true;
    }

    public Object getData() {
	if (!m_dataSet) {
	    return null;
	} else {
	    return m_data;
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
