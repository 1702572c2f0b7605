package vrts.web.javascript.browsercache;

/**
 * This class defines primary component or other dependent
 * components for the given primary componenet.

 The data/state inputs are:
<br>Toggle Button
<br>TextField
<br>Select
 */

public class ComponentInfo {

    /**
     * The name is the map key for a primary and the JavaScript identifier in generated code.
     * Instances compare by identity.
     */
    private String m_componentName;
    private int m_type;

    /**gets the type of the component
    @return the type of component
    */

    int getType() {
        return m_type;
    }

    /**gets the name of the component
    */

    String getName() {
	return m_componentName;
    }

    private final void initFields()
    {
        // -1 marks "no type" until the constructor assigns one.
        m_type = -1;
    }

    /**constructor of a field
    @param compName Name of the component
    @param type type of the component
    @throws InvalidComponentTypeException if an invalid component type is used
	 */

    public ComponentInfo(String compName, int type) throws InvalidComponentTypeException
    {
        initFields();

        if(type < 0 || type > 4) {
            throw new InvalidComponentTypeException();
        }

	m_componentName = compName;
	m_type = type;
    }
}
