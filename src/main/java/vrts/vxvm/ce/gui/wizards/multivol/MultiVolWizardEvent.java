package vrts.vxvm.ce.gui.wizards.multivol;

import java.util.EventObject;

/**
 *This class represents all the event that are generated from the 
 *multi-volume wizard
 */

public class MultiVolWizardEvent extends EventObject {

    /**
     * The type of the event it represents
     */
    private MultiVolEventType     eventType;

    /**
     * constructor.
	 * @param source The source of the event.
	 * @param eventType A specific event type.
     */
    public MultiVolWizardEvent(Object source, MultiVolEventType eventType) {
	super(source);
	// This clears both fields after super, so eventType must be assigned after this call.
	initializeFields();
	this.eventType = eventType;
    }

    /**
     * constructor.
	 * @param source The source of the event.
	 * @param eventType A specific event type.
	 * @param affectedObj The object affected by the event.
     */
    public MultiVolWizardEvent(Object source, 
			       MultiVolEventType eventType, 
			       Object affectedObj) {

	// Chains to the two-argument constructor, which resets affectedObject to null before it is set
	// here.
	this(source, eventType);
	affectedObject = affectedObj;
    }
    
    /**
     * Used to get the specific event type. This is used by the event listener
     * for switching the tasks among other things.
     *
     * @return the type of the event
     */
    public final MultiVolEventType getEventType() {
        return eventType;
    }

    /** 
     * Any object that was affected by this event, this depends upon the
     * the event type.
     *
     * @return The object of interested on which we perform the action.
     */
    public Object getAffectedObject() {
	// Null when the event was built without an affected object.
	return affectedObject;
    }

    /**
     * The object that was created or added and requires some action to be
     * performed on it.
     */
    protected Object affectedObject;

    /**
     * Initializes fields of this class
     *
     */
     private final void initializeFields() { 
	eventType = null;
	affectedObject = null;
    }

}
