/*
 * Turns a text field's value and disabled flag into JavaScript statements that CacheGenerator
 * embeds inside quoted strings.
 */
package vrts.web.javascript.browsercache;

public class TextData implements DependantData {

    private String m_name;
    private String m_data;
    private boolean m_state;

    private boolean m_dataSet;
    private boolean m_stateSet;

    private final void initFields() {
	m_dataSet = false;
	m_stateSet = false;
    }

    public TextData(String name, String data) {
	super();
	initFields();
	m_name = name;
	if (data != null) {
	    m_data = data;
	    m_dataSet = true;
	}
    }

    public TextData(String name, boolean state) {
	super();
	initFields();
	m_name = name;
	m_state = state;
	m_stateSet = true;
    }

    public TextData(String name, String data, boolean state) {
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
	    // Quotes come out as backslash-quote because the result sits inside a JavaScript string:
	    // name T1 with data First gives T1.value = \"First\"; nested in vFirstData["DataT1"].
	    return getName() + ".value = \\\"" + m_data + "\\\";";
	}
    }

    public String getDisableState() {
	if (!m_stateSet) {
	    return null;
	} else {
	    // A true state gives name.disabled = true; and a false state gives name.disabled = false;.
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
