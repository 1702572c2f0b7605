package vrts.salloc.common.ui;

import javax.swing.event.EventListenerList;

import vrts.common.ui.VTextArea;
import vrts.salloc.capability.Parameter;
import vrts.salloc.common.ui.event.ParameterValueChangeEvent;
import vrts.salloc.common.ui.event.ParameterValueChangeListener;

/**
 * Text area input of parameters.
 */

public class ParameterTextArea 
		extends VTextArea 
		implements ParameterComponentInterface {

	/*
	*It holds the currently registered listeners
	*/
	private EventListenerList eventListenerList = new EventListenerList();

	/*
	*The capability name of the current parameter
	*/
	private String capName;

	/*
	*Old value of the parameter
	*/
	private String oldValue;

	/*
	*The name of this parameter
	*/
	private java.lang.String paramName;

	/*
	*This function returns the value entered by the user in the form of
	*a parameter
	*/
	public java.lang.String getEnteredValue() {
		// This returns the live text, including edits that no event has reported.
		return getText();
	}

	/*
	*This function sets the default value if any
	*/
	public void setData(java.lang.String strx, Parameter param) {
		java.lang.String paramStr;
		
		// The default is applied only when it is non-null; otherwise the existing text stays.
		paramStr = param.getDefaultValue();
		capName = strx;
		paramName = param.getParameterName();
		
		if (paramStr != null) {
			setText(paramStr.toString());
		}
	}

	/*
	 * This function sets the current value inside the component
	 */
	public void setValue(java.lang.Object obj) {
		// obj must be non-null. The text is replaced without notifying listeners.
		setText(obj.toString());
	}

	/* 
	 * This function removes a parameter listener
	 */
	public void removeParameterValueChangeListener(ParameterValueChangeListener pListener) {
		
		eventListenerList.remove(ParameterValueChangeListener.class, pListener);
	}

	/**
	 * Adds a event listener in the list
	 */
	public void addParameterValueChangeListener(ParameterValueChangeListener pListener) {
		
		eventListenerList.add(ParameterValueChangeListener.class, pListener);
	}

	/** 
	 * This dispatches event to all listeners
	 */
	public void fireParameterValueChanged(ParameterValueChangeEvent event) {
		
		Object listeners[] = eventListenerList.getListenerList();
		
		// Pairs of class and listener are walked from the end, so the latest listener is notified
		// first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ParameterValueChangeListener.class) {
				((ParameterValueChangeListener)listeners[i + 1]).parameterValueChanged(event);
			}
		}
		
	}

	public ParameterTextArea() {
		// Two rows and twenty columns.
		super(2, 20);
	}
}
