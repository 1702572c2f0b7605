package vrts.salloc.common.ui;

import vrts.salloc.capability.Parameter;
import vrts.salloc.common.ui.event.ParameterValueChangeListener;

/**
 * Contract of the editors that ParameterComponentMap creates, one per capability parameter: the
 * editor is given its parameter, shows a value, returns what the user entered and tells
 * listeners when that changes.
 */
public interface ParameterComponentInterface {

    /**
     * @param capName the readable name of the capability (or parameter)
     * @param param   the parameter edited
     */
    public void setData(String capName, Parameter param);

    public void setValue(Object value);

    public String getEnteredValue();

    public void addParameterValueChangeListener(ParameterValueChangeListener l);

    public void removeParameterValueChangeListener(ParameterValueChangeListener l);
}
