package vrts.salloc.common.ui.event;

import java.awt.Component;
import java.util.EventObject;

/**
 * This is the event used when parameter values are changes in a capability panel. This includes the
 * parameter information, the original value, and the new value.
 */
public class ParameterValueChangeEvent extends EventObject
{
    private Object oldValue;
    private Object newValue;
    private String paramName;
    private String capName;

    public String getCapName() {
        return capName;
    }

    public String getParamName()
    {
        return paramName;
    }

    public Object getOldValue()
    {
        return oldValue;
    }

    public Object getNewValue()
    {
        return newValue;
    }

    /**
     * Names and values are stored unchecked.
     */
    public ParameterValueChangeEvent(Component source, String capName, String paramName, Object oldValue, Object newValue)
    {
        super(source);
        this.capName = capName;
        this.paramName = paramName;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }
}
