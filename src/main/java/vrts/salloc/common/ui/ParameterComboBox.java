package vrts.salloc.common.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.EventListenerList;

import vrts.common.ui.VComboBox;
import vrts.salloc.capability.Parameter;
import vrts.salloc.common.ui.event.ParameterValueChangeEvent;
import vrts.salloc.common.ui.event.ParameterValueChangeListener;

public class ParameterComboBox extends VComboBox implements ParameterComponentInterface,
		java.awt.event.ActionListener {
	// default value handling
	public void setData(String capName, Parameter p) {

		ArrayList allowedValues = p.getAllowedValues();
		this.capName = capName;
		this.paramName = p.getParameterName();
		this.type = p.getType();

		// The names and type are stored even when there are no allowed values. In that case the
		// model and oldValue are left untouched.
		if (allowedValues == null)
			return;
		if (allowedValues.size() == 0)
			return;

		DefaultComboBoxModel cModel = new DefaultComboBoxModel();

		Object o;
		String stmp = null;
		for (Iterator iter = allowedValues.iterator(); iter.hasNext();) {
			o = iter.next();
			stmp = o.toString();
			// type 1: allowed value is a "low-high" range, expanded into single entries
			if (p.getType() == 1) {
				StringTokenizer st = new StringTokenizer(stmp, "-");
				// Entries that do not split into exactly two parts on '-' are skipped. So are
				// parts that are not integers, which are caught below.
				if (st.countTokens() != 2)
					continue;
				String ls = st.nextToken();
				String rs = st.nextToken();
				try {
					int left = Integer.valueOf(ls);
					int right = Integer.valueOf(rs);
					// The upper bound is exclusive: "1-4" adds 1, 2 and 3. A range whose left end
					// is not below its right end adds nothing.
					for (int i = left; i < right; i++)
						cModel.addElement(String.valueOf(i));
				} catch (NumberFormatException e) {
					;
				}
				continue;
			}
			cModel.addElement(stmp);
		}

		this.setModel(cModel);

		String defaultValue = p.getDefaultValue();
		if (defaultValue != null) {
			this.setSelectedItem(String.valueOf(defaultValue));
		}

		// This is taken after the default is selected, so the first change reports the default as
		// the old value. If the default is not among the entries, the model keeps its first entry
		// selected.
		this.oldValue = getSelectedItem(); // set initial default value

	}

	/** Set the value of the component */
	public void setValue(Object value) {
		this.setSelectedItem(value);
		if (value == null ? oldValue == null : value.equals(oldValue))
			return;
		fireParameterValueChanged(new ParameterValueChangeEvent(this, this.capName, this.paramName,
				oldValue, value));
		this.oldValue = value;
	}

	/** get the entered value of the component  as a string */
	public String getEnteredValue() {
		// This throws NullPointerException when nothing is selected, as when setData found no
		// allowed values.
		return this.getSelectedItem().toString();
	}

	// /////////////////////////////////////////////////////////
	// Event handling related things
	// /////////////////////////////////////////////////////////
	private EventListenerList listenerList;
	private String capName;
	private String paramName;
	private Object oldValue;
	private int type;

	/**
	 * Removes an <code>ParameterValueChangeListener</code>
	 * 
	 * @param l
	 *            the <code>ParameterValueChangeListener</code> to be removed
	 */
	public void removeParameterValueChangeListener(ParameterValueChangeListener l) {
		listenerList.remove(ParameterValueChangeListener.class, l);
	}

	/**
	 * Adds an <code>ParameterValueChangeListener</code>.
	 * 
	 * @param l
	 *            the <code>ParameterValueChangeListener</code> to be added
	 */
	public void addParameterValueChangeListener(ParameterValueChangeListener l) {
		listenerList.add(ParameterValueChangeListener.class, l);
	}

	/**
	 * Notify all listeners that have registered interest for notification on this event type.
	 * 
	 * @param e
	 *            the ParameterValueChangeEvent containing the event information
	 */
	public void fireParameterValueChanged(ParameterValueChangeEvent e) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// Entries alternate between class and listener, hence the step of 2.
			if (listeners[i] == ParameterValueChangeListener.class) {
				((ParameterValueChangeListener) listeners[i + 1]).parameterValueChanged(e);
			}
		}
	}

	/** An ActionListener for this component */
	public void actionPerformed(ActionEvent e) {
		Object nv = getSelectedItem();
		fireParameterValueChanged(new ParameterValueChangeEvent(this, this.capName, this.paramName,
				oldValue, nv));
		this.oldValue = nv;
	}

	// ///////////////////////////////////////
	// Constructor
	// ///////////////////////////////////////
	{
		type = 3;
	}

	/** Constructs a ParameterComboBox. */
	public ParameterComboBox() {
		super();
		listenerList = new EventListenerList();
		// The box listens to itself, so every selection change reaches actionPerformed, including
		// programmatic ones. listenerList must exist before this call.
		this.addActionListener(this);
	}
}
