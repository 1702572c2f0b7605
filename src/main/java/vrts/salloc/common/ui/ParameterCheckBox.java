package vrts.salloc.common.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.EventListenerList;

import vrts.common.ui.VCheckBox;
import vrts.ob.ci.lang.dom.Bool;
import vrts.salloc.capability.Parameter;
import vrts.salloc.common.ui.event.ParameterValueChangeEvent;
import vrts.salloc.common.ui.event.ParameterValueChangeListener;

/**
 * A checkbox which fires a ParameterValueChangeEvent when its value changes.
 */

public class ParameterCheckBox extends VCheckBox
implements ParameterComponentInterface, ActionListener 
{
	private EventListenerList eventListenerList = new EventListenerList();

	/**
	 * The system specific capability which is associated with this param control.
	 */
	private String capName;

	/**
	 * The parameter name that should be updated by this control and obtain it's default
	 * value.
	 */
	private String paramName;
	
	/**
	 * The state last reported, or the one set by setData; the old value of the next event.
	 */
	private boolean oldValue;

/**
 * ParameterCheckBox constructor; registers itself as its own action listener.
 */
public ParameterCheckBox() 
{
	super();
	// Listening to its own clicks makes every user toggle fire a change event carrying the
	// previous and new state.
	this.addActionListener(this);
}

	//addParameterValueChangeListener - Adds the specified listener.
	//
	public void addParameterValueChangeListener(ParameterValueChangeListener l) {
		eventListenerList.add(ParameterValueChangeListener.class, l);
	}
	//fireParameterValueChanged - Fires the parameter value changed method.
	//
	public void fireParameterValueChanged(ParameterValueChangeEvent event) {
		Object[] listeners = eventListenerList.getListenerList();
		// EventListenerList stores pairs of class and listener, so the loop steps by 2. Listeners
		// added last are notified first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ParameterValueChangeListener.class) {
				((ParameterValueChangeListener)listeners[i + 1]).parameterValueChanged(event);
			}
		}
	}
	/**
	 * getEnteredValue() - Obtains the current selection state as a string.
	 */
	public String getEnteredValue()
	{
		// This yields "true" or "false" as a string, not a Bool.
		return String.valueOf(isSelected());
	}
	/**
	 * removeParameterValueChangeListener(ParameterValueChangeListener l) - Removes the specified listener.
	 */
	public void removeParameterValueChangeListener(ParameterValueChangeListener l) {
		eventListenerList.remove(ParameterValueChangeListener.class, l);
	}
	/**
	 * setData - Stores the capability and parameter names and selects the checkbox according
	 * to the parameter's default value, which is expected to be a Bool.
	 * 
	 * @param capName The capability for this parameter checkbox.
	 * @param parameter The parameter that this checkbox value will represent.
	 */
	public void setData(String capName, Parameter parameter) 
	{
		// The default value must be a Bool or null. Null leaves the selection unchanged; oldValue
		// takes the state shown, the baseline for the first change event.
		Bool defaultVal = (Bool)parameter.getDefaultValueObject();
		this.capName = capName;
		paramName = parameter.getParameterName();

				
		if (defaultVal != null)
		{
			setSelected((defaultVal).booleanValue());
		}
		oldValue = isSelected();

	}
	/**
	 * setValue(Object obj) - Sets the current checkbox state based on the passed in Bool object
	 * and fires a parameter value changed event.
	 */
	public void setValue(Object obj)
	{
		// we need to set the displayed parameter value.  This method should only be called when
		// the user changes capabilities to a previously selected capability.
		//
		Bool theVal = (Bool)obj;
		// obj must be a non-null Bool. setSelected fires no ActionEvent, so the explicit event
		// here is the only notification.
		setSelected(theVal.booleanValue());
		fireParameterValueChanged(new ParameterValueChangeEvent(this, capName, paramName, new Boolean(oldValue), new Boolean(theVal.booleanValue())));
		oldValue = theVal.booleanValue();
	}
	public void actionPerformed(ActionEvent e) {
		fireParameterValueChanged(new ParameterValueChangeEvent(this, capName, paramName, new Boolean(oldValue), new Boolean(isSelected())));
		oldValue = isSelected();
	}
}
