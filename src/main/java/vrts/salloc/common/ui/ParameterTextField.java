package vrts.salloc.common.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.EventListenerList;

import vrts.common.ui.VTextField;
import vrts.salloc.capability.Parameter;
import vrts.salloc.common.ui.event.ParameterValueChangeEvent;
import vrts.salloc.common.ui.event.ParameterValueChangeListener;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**  
 * Textfield input of parameters.
 * Numeric parameters accept only numeric input.
 */
public class ParameterTextField 
								extends VTextField 
								implements ParameterComponentInterface, 
											ActionListener {

    /*
     *This is a resource bundle to be used for error messages
     * generated from this Class
     */
    private AllocatorResource bundle;
    
    /*
     *it holds the type of parameter i.e. if it is number
     *set or free text etc.
     */
    private int type;
    
    /*
     * The parameter
     */
    private Parameter param;
    
    /*
     *It holds the currently registered listeners
     */
    private EventListenerList eventListenerList;
    
    /*
     *The capability name of the current parameter
     */
    private String capName;
    
    /*
     *Old value of the parameter
     */
    private String oldValue;
    
    /*
     *This function sets the current value and notifies the listeners
     *@param Object pValue - The new value
     *@return void It doesn't return any value
     */
    public void setValue(java.lang.Object pValue) {
    	// pValue must be non-null, and setData must have run, because param is dereferenced. The
    	// event carries the previous oldValue, which then becomes this value.
    	String val = pValue.toString();
    	setText(val);
		fireParameterValueChanged(new ParameterValueChangeEvent(this,
								capName, param.getParameterName(),
								oldValue,
								pValue.toString()));
		oldValue = pValue.toString();
    }
    
    /*
     *This function sets the default value if any
     @param Parameter param - The parameter of type Parameter
     @return void - It doesn't return any value
     */
    public void setData(java.lang.String strname, Parameter param) {
    	java.lang.String paramStr;
    	// setValue and actionPerformed dereference param, so setData must run before either of
    	// them.
    	this.param = param;
    	capName = strname;
		paramStr = param.getDefaultValue();
    	/*
 		 *According to the type of parameter set the needed
 		 *feature
 		 */
    	type = param.getType();
    	// Only type 1 gets the numeric document. The document is replaced before the default text
    	// is set, because setDocument drops any text already present.
    	switch(type)
    	{
    		/*
   	  		*Number type 
    		 */
    		case 1:
    			setDocument(new NumericTextListener());
    			break;
    	}
    	if(paramStr != null)
    		setText(paramStr.toString());
    	// This is the baseline for the old value of the first change event.
    	oldValue = getText();
    }
    
    /*
     *This function returns the value entered by the user in the form of
     *	a parameter
     @param void
     @return String The value entered by the user 
    */
    public java.lang.String getEnteredValue() { return getText(); }

    /*
     *This function removes a parameter listener
     * 
     @param ParameterValueChangeListener pListener - The listener to be
     *	Removed
     @return void It doesn't return any value
     */
    public void removeParameterValueChangeListener(ParameterValueChangeListener pListener) {
        eventListenerList.remove(ParameterValueChangeListener.class, pListener);
    }
    
    /**
     *This function adds a parameter change listener
     *@param ParameterValueChangeListener pListener -The listener to be
     added
     @return void It doesn't return any value
     */
    public void addParameterValueChangeListener(ParameterValueChangeListener pListener) {
        eventListenerList.add(ParameterValueChangeListener.class, pListener);
    }

	/*
	 *This fires the change in value if any to the listeners of this
	 *component
	 @param ParameterValueChangeEvent event - The event to be pass
	 @return void It doesn't return any parameter
	 */
    public void fireParameterValueChanged(ParameterValueChangeEvent event) {
    	Object alisteners[] = eventListenerList.getListenerList();
        for(int i = alisteners.length - 2; i >= 0; i -= 2) {
            if(alisteners[i] == ParameterValueChangeListener.class) {
                ((ParameterValueChangeListener)alisteners[i + 1]).parameterValueChanged(event);
            }
        }
    }

    /*
     *This function handles default event that on clicking the return
     *	key
     @param ActionEvent e - The class of event that has occured
     @return void It doesn't return any value
     */
    public void actionPerformed(ActionEvent e) {
    	// Enter fires an event with the old and current text even when they are equal, then
    	// advances the baseline.
    	String value = getText();
    	fireParameterValueChanged(new ParameterValueChangeEvent(this,
    						capName, param.getParameterName(),
    						oldValue,
    						value));
    	oldValue = value;
    }

    /*
     *This function intializes the resource bundle and the default type
     *@param void It doesn't take any parameter
     *@return void It doesn't return any value
     */
    private void initDefaults(){
    	/*
    	 *Intialization of message resource bundle
    	 */
    	bundle = AllocatorLocalizedResource.getBundle(
					"vrts/salloc/i18n/AllocatorResourceBundle");
    	// The initial type until setData reads the parameter's own type.
    	type = 3;
    }
    
    /*
     *This is the default constructor of the Class
     *@param void It doesn't take any parameter
     *@return void It doesn't return any value
     */
    public ParameterTextField() {
        // Ten columns by default.
        this(10);
    }

    /*
     *This constructor creates the textfield with the given width
     *@param int columns - It is the number of columns
     *@return It doesn't return any value
     */
    public ParameterTextField(int columns) {
        super(columns);
    	initDefaults();
    	eventListenerList = new EventListenerList();
    	// The field listens to its own Enter key. setData must be called first, since
    	// actionPerformed reads param.
    	this.addActionListener(this);
    }
    
    /*
     *This constructor creates the textfield with the given text
     @param java.lang.String text - The value to be set in the
     *	textfield
     @return void It doesn't return any value
     */
    public ParameterTextField(String text) {
		super(text);
    	initDefaults();
		eventListenerList = new EventListenerList();
		this.addActionListener(this);
    }
}
