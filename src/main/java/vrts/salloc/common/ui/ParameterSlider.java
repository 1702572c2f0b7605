package vrts.salloc.common.ui;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import vrts.ob.ci.lang.dom.Uint32;
import vrts.salloc.capability.Parameter;
import vrts.salloc.common.ui.event.ParameterValueChangeEvent;
import vrts.salloc.common.ui.event.ParameterValueChangeListener;

/**
 * This class provides a slider for handling numeric parameter input.
 */

public class ParameterSlider 
		extends JSlider 
		implements ParameterComponentInterface, 
					ChangeListener {

	private EventListenerList eventListenerList = new EventListenerList();

	private String capName;
	private String paramName;

	private int oldValue;

	/*
	 * This function sets the range and the default value from the parameter
	 */
	public void setData(String capName, Parameter param) {
		ArrayList allowedValues = param.getAllowedValues();
		// The names are assigned before the range is set, because setMinimum, setMaximum and
		// setValue notify stateChanged, which fires events carrying them.
		this.capName = capName;
		this.paramName = param.getParameterName();
		if (allowedValues == null || allowedValues.size() == 0)
			return;

		// The first allowed value is read as "min-max", e.g. "1-32" gives minimum 1 and maximum
		// 32. Any other shape leaves the range untouched.
		StringTokenizer st = new StringTokenizer(allowedValues.get(0)
				.toString(), "-");
		if (st.countTokens() != 2)
			return;

		String minimum = st.nextToken();
		String maximum = st.nextToken();

		try {

			int min = (new Integer(minimum)).intValue();
			int max = (new Integer(maximum)).intValue();
			setMinimum(min);
			setMaximum(max);
			// Major ticks every 5 steps, minor ticks every step.
			setMajorTickSpacing(5);
			setMinorTickSpacing(1);
			setPaintTicks(true);
			setPaintLabels(true);

			// A default value must be a number, or the cast throws. Without one the value stays.
			Uint32 value = param.getDefaultValue() == null ? null : (Uint32) param.getDefaultValueObject();

			if (value != null)
				setValue(value.intValue());

			// This is the baseline for the old value of the next change event.
			oldValue = getValue();

		} catch (NumberFormatException e) {
			// error in getting valid number
		}

	}

	/*
	 * This function sets the current value inside the component
	 */
	public void setValue(Object pValue) {
		Uint32 value;
		// A value that is not a number, as a parameter without one gives, is ignored.
		value = pValue instanceof Uint32 ? (Uint32) pValue : null;
		if (value != null) {
			setValue(value.intValue());
			if (oldValue != getValue())
				fireParameterValueChanged(new ParameterValueChangeEvent(this,
					capName, paramName, new Integer(oldValue), new Integer(
							getValue())));
			// Now set the oldValue
			oldValue = value.intValue();
		}
	}

	/*
	 * This function returns the value entered by the user as a string
	 */
	public String getEnteredValue() {
		int v = getValue();

		return String.valueOf(v);
	}

	/*
	 * This function removes a parameter listener
	 */
	public void removeParameterValueChangeListener(
			ParameterValueChangeListener pListener) {
		eventListenerList.remove(ParameterValueChangeListener.class, pListener);
	}

	/*
	 * Adds a event listener in the list
	 */
	public void addParameterValueChangeListener(
			ParameterValueChangeListener pListener) {
		eventListenerList.add(ParameterValueChangeListener.class, pListener);
	}

	/*
	 * This dispatches event to all listeners
	 */
	public void fireParameterValueChanged(ParameterValueChangeEvent event) {
		Object alisteners[] = eventListenerList.getListenerList();
		// The list holds class/listener pairs, so it is walked two at a time from the end, and the
		// most recently added listener is notified first.
		for (int i = alisteners.length - 2; i >= 0; i -= 2) {
			if (alisteners[i] == ParameterValueChangeListener.class) {
				((ParameterValueChangeListener) alisteners[i + 1])
						.parameterValueChanged(event);
			}
		}

	}

	/*
	 * This is called when the slider changes state.
	 */
	public void stateChanged(ChangeEvent event) {
		int nowVal = getValue();
		fireParameterValueChanged(new ParameterValueChangeEvent(this, capName,
				paramName, new Integer(oldValue), new Integer(nowVal)));
		oldValue = nowVal;

	}

	/*
	 * default constructor
	 */
	public ParameterSlider() {
		super();
		// Register ourselves as a listener
		addChangeListener(this);
	}
}
