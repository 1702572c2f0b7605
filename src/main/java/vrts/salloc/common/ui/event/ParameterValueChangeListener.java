package vrts.salloc.common.ui.event;

import java.util.EventListener;

public interface ParameterValueChangeListener extends EventListener
{
    /**
     * The value entered in a parameter editor changed.
     */
    public void parameterValueChanged(ParameterValueChangeEvent e);
}
