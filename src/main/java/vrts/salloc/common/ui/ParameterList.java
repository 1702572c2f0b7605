package vrts.salloc.common.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VList;
import vrts.salloc.capability.Parameter;
import vrts.salloc.common.ui.event.ParameterValueChangeEvent;
import vrts.salloc.common.ui.event.ParameterValueChangeListener;

public class ParameterList extends VList implements ParameterComponentInterface,
		ListSelectionListener {

	private int type;
	private EventListenerList listenerList;
	private String capName;
	private String paramName;
	private ArrayList oldValue;

	// default value handling
	/**
	 * @param capName
	 *            - name of capability.
	 */
	public void setData(String capName, Parameter parameter) {

		this.type = parameter.getType();
		this.capName = capName;
		this.paramName = parameter.getParameterName();

		ArrayList allowedValues = parameter.getAllowedValues();

		// With no allowed values, the model is left as is and oldValue stays null.
		if (allowedValues == null)
			return;
		if (allowedValues.size() == 0)
			return;

		DefaultListModel cModel = new DefaultListModel();

		Object o;
		String stmp = null;
		for (Iterator iter = allowedValues.iterator(); iter.hasNext();) {
			o = iter.next();
			stmp = o.toString();
			cModel.addElement(stmp);
		}

		this.setModel(cModel);

		this.oldValue = new ArrayList();

		stmp = null;
		// A parameter without a default value starts with nothing selected.
		String defaultValue = parameter.getDefaultValue();

		// type 3 is a single choice; any other type allows multiple comma-separated values
		if (this.type != 3) {
			this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

			// The default may list several values separated by commas, each recorded in oldValue.
			StringTokenizer st = new StringTokenizer(defaultValue == null ? "" : defaultValue, ",");
			while (st.hasMoreTokens()) {
				stmp = st.nextToken();
				this.addSelectionInterval(cModel.indexOf(stmp), cModel.indexOf(stmp));
				this.oldValue.add(stmp);
			}

			return;
		}

		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		if (defaultValue == null)
			return;
		this.setSelectedValue(defaultValue, true);
		this.oldValue.add(defaultValue);

	}

	/** Set the value of the component */
	public void setValue(Object v) {
		if (this.type != 3) {
			// Tokens not found in the list select nothing.
			this.clearSelection();
			StringTokenizer st = new StringTokenizer(v.toString(), ",");
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				for (int i = 0; i < this.getModel().getSize(); i++) {
					if (token.equals(this.getModel().getElementAt(i)))
						this.addSelectionInterval(i, i);
				}
			}
			return;
		}
		this.setSelectedValue(v, true);
	}

	/** get the entered value of the component  as a string */
	public String getEnteredValue() {
		
		StringBuffer s = new StringBuffer();
		String value = null;

		if(this.type != 3){
			Object[] os = getSelectedValues();
			for(int i=0; i<os.length; i++){
				s.append(os[i]).append(",");
			}
			
			// Selections are joined with commas and the trailing comma is dropped: "a" and "b"
			// give "a,b". With nothing selected the result is null.
			if(s.length() > 0)
				value = s.substring(0, s.length()-1);
				
			return value;
		}
		
		// With nothing selected, this appends and returns the text "null".
		s.append(this.getSelectedValue()); // only one select
		value = s.toString();

		return value;
	}

	// /////////////////////////////////////////////////////////
	// Event handling related things
	// /////////////////////////////////////////////////////////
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
			if (listeners[i] == ParameterValueChangeListener.class) {
				((ParameterValueChangeListener) listeners[i + 1]).parameterValueChanged(e);
			}
		}
	}

	/** An ListSelectionListener for this component */
	public void valueChanged(javax.swing.event.ListSelectionEvent e) {
		Object[] nValue = this.getSelectedValues();
		// A fresh list per event keeps the previous snapshot, passed as the old value, intact.
		ArrayList al = new ArrayList();
		for (int i = 0; i < nValue.length; i++) {
			al.add(nValue[i]);
		}

		// This fires on every selection event, including ones with valueIsAdjusting set. Before
		// setData has run, the old value is null.
		fireParameterValueChanged(new ParameterValueChangeEvent(this, this.capName, this.paramName,
				this.oldValue, al));
		this.oldValue = al;
	}

	// ///////////////////////////////////////
	// Constructor
	// ///////////////////////////////////////
	{
		// Until setData sets the type, the list behaves as single choice.
		type = 3;
	}

	/** Constructs a ParameterList. */
	public ParameterList() {
		super();
		listenerList = new EventListenerList();
		// The list listens to itself, so programmatic selections in setData and setValue also fire
		// change events.
		this.addListSelectionListener(this);
	}
}
