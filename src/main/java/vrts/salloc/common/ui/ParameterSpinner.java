package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.event.EventListenerList;

import vrts.common.ui.VPanel;
import vrts.common.ui.VTextField;
import vrts.onegui.vm.widgets.Spinner;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.salloc.capability.Parameter;
import vrts.salloc.common.ui.event.ParameterValueChangeEvent;
import vrts.salloc.common.ui.event.ParameterValueChangeListener;

/**
 * This class provides a numeric text field with increment and
 * decrement buttons, bounded by a minimum and a maximum.
 */

public class ParameterSpinner extends VPanel 
									implements ParameterComponentInterface {
										
	/*
	 * The textfield
	 */
   private VTextField textField; 
   
   /*
    * The spinner with the up and down arrow buttons
    */
   private Spinner spinner;   
   
   /*
    * Event listener list
    */
   private EventListenerList eventListenerList;
   
   /*
    * The capability name of the current parameter
    */
   private String capName;
   
   /*
    * The name of this parameter
    */
   private String paramName;
   
   /*
    * The maximum value allowed
    */
   private int maximum;
   
   /*
    * The minimum value allowed
    */
   private int minimum;
   
   /*
    * The current value
    */
   private int value;
   
   /**
	* This function returns the value entered by the user as a string
	*/
	public String getEnteredValue() {
		// This returns the stored value, not the text, so typed text counts only after Enter or a
		// button press.
		return String.valueOf(value);
	}
	
	
	/*
	 * This function sets the default value and the max and min
	 * values
	 */	
	public void setData(String readableName, Parameter param) {
		Uint32 defaultValue;
		
		ArrayList allowedValues = param.getAllowedValues();
		// The readable name passed in is stored as the capability name.
		capName = readableName;
		paramName = param.getParameterName();
		if (allowedValues==null || allowedValues.size() == 0)
			return;
		defaultValue = param.getDefaultValue() == null ? null : (Uint32) param.getDefaultValueObject();
		StringTokenizer st = new StringTokenizer(allowedValues.
								get(0).toString(), "-");
		// With fewer than two tokens, the range from initDefaults (0 to 100) is kept. Tokens after
		// the second are ignored.
		if (st.countTokens() < 2) {
			return;
		}
										
		String minString = st.nextToken();					
		String maxString = st.nextToken();
		
		// If a bound does not parse, the previous range and value are kept.
		try {
			minimum  = (new Integer(minString)).intValue();
			maximum  = (new Integer(maxString)).intValue();
		} catch (NumberFormatException e) {
			return;
		}
		// An out-of-range default falls back to the minimum, e.g. range 1-16 with default 20 gives
		// 1.
		if(defaultValue != null) {
			value = defaultValue.intValue();
			// this should not happen normally
			if(value > maximum || value < minimum)
				value = minimum;
		}
		else {
			value = minimum;
		}
		textField.setText(String.valueOf(value));
		
	}

	/**
	 * This function sets the current value inside the 
	 * component
	 */
	public void setValue(Object pValue) {
		Uint32 value;
		// A value that is not a number, as a parameter without one gives, is ignored.
		if (!(pValue instanceof Uint32))
			return;
		value = (Uint32) pValue;
		// Values outside the range are ignored silently, and no event is fired.
		int val = value.intValue();
		if(val <= this.maximum && val >= this.minimum) {
			this.value = val;
			textField.setText(String.valueOf(val));	
		}
		
	}
		
   /*
	* This function removes a parameter listener
	*/
	public void removeParameterValueChangeListener(
						ParameterValueChangeListener pListener) {
		eventListenerList.remove(ParameterValueChangeListener.class,
					pListener);
	}
	
	/**
	 * Adds a event listener in the list
	 */
	public void addParameterValueChangeListener(
						ParameterValueChangeListener pListener){
		eventListenerList.add(ParameterValueChangeListener.class,
												 pListener);
	}
	
	/**
	 * This dispatches event to all listeners
	 */
	public void fireParameterValueChanged(ParameterValueChangeEvent event) {
		Object[] listeners = eventListenerList.getListenerList();
		
		for(int i=listeners.length-2; i>=0; i-=2) {
			if (listeners[i] == ParameterValueChangeListener.class) {
				((ParameterValueChangeListener)listeners[i+1]).parameterValueChanged(event);
			}
		}
	}	
					
				
	
	private void initDefaults(){
		// init defaults
		minimum = 0;
		maximum = 100;
		value   = 0;
	}
	
	
	public ParameterSpinner() {
		super();
		
		initDefaults();
		
		// init the listener list
		eventListenerList = new EventListenerList();
		// Init textfield and spinner
		
		textField = new VTextField(3);	
		// only allow numeric input !
		textField.setDocument(new NumericTextListener());
		// This must follow initDefaults so the field shows the initial value of 0.
		textField.setText(String.valueOf(value));
		
		// on pressing enter key make sure that we reset
		// the field so that we don't allow invalid entries
		textField.addActionListener( new ActionListener() {
											public final void actionPerformed(ActionEvent e) {
												// Unparsable text is reverted to the last value, and
												// a parsed value is clamped, e.g. typing 25 in range
												// 1-10 gives 10.
												String valString =textField.getText();
												try {
													Integer val = new Integer(valString);
													value = val.intValue();
												}catch (NumberFormatException ex) {
													textField.setText(String.valueOf(value));
												
												}
												if ( value > maximum ) {
													value = maximum;
													textField.setText(String.valueOf(maximum));
												}
												if( value < minimum ) {
													value = minimum;
													textField.setText(String.valueOf(minimum));
												}
											}// end actionPerformed(...)
				});// end ActionListener
			
		spinner = new Spinner();
		JButton rightButton = spinner.getIncrementButton();
		JButton leftButton = spinner.getDecrementButton();	
		
		rightButton.addActionListener(  new ActionListener() {
											public final void actionPerformed(ActionEvent e) {
											String valString =textField.getText();
											// If the text does not parse, the stored value is used
											// instead.
											int val = value;
											try {
												Integer valox = new Integer(valString);
												val = valox.intValue();
											}catch (NumberFormatException ex) {
																	// Do nothing
											
											}
											
											// Increment value
											if( val < minimum ) {
												value = minimum;
												textField.setText(String.valueOf(minimum));
											}
											else {
												if (val < maximum) {
													value = val + 1;
													textField.setText(String.valueOf(value));
												}
												else {
													value = maximum;
													textField.setText(String.valueOf(maximum));
												}
											}// end update value
										}
		});
		
		leftButton.addActionListener(   new ActionListener() {
											public final void actionPerformed(ActionEvent e) {
											String valString =textField.getText();
											int val = value;
											try {
												Integer valox = new Integer(valString);
												val = valox.intValue();
											}catch (NumberFormatException ex) {
																	// Do nothing
											
											}
											// Decrement value
											if ( val > maximum ) {
												value = maximum;
												textField.setText(String.valueOf(maximum));
											}
											else {
												if( val > minimum ) {
													value = val - 1;
													textField.setText(String.valueOf(value));
												}
												else {
													value = minimum;
													textField.setText(String.valueOf(minimum));
												}
											}// end update value
										}
		});
	
		// The text field takes the remaining width, and the arrow buttons sit on the right.
		this.setLayout(new BorderLayout());
		this.add(textField, BorderLayout.CENTER);
		this.add(spinner, BorderLayout.EAST);
		
	}

}
