package vrts.salloc.common.ui.qap;

import java.util.EventObject;

/**
 * Event sent by QAGroup to its QAGroupListeners. ITEM_CHANGED events also carry the item's
 * property name and its old and new values. ITEM_ADDED and ITEM_REMOVED leave those null.
 */
public class QAGroupEvent extends EventObject
{

    /**
     * defines the events that a listener interested in
     */
    public static int ITEM_ADDED = 1;
    public static int ITEM_REMOVED = 2;
    public static int ITEM_CHANGED = 3;

    /**
     * Object required for event reference
     */
    private Object m_eventSource;
    /**
     * caught the event type
     */
    private int m_eventType;
    /**
     * group item which is associated with the group event
     */
    private IQAItem m_groupItem;
    /**
     * property information in case of property change
     */
    private String m_propertyName;
    /**
     * old information
     */
    private Object m_oldValue;
    /**
     * new information
     */
    private Object m_newValue;

    /**
     * Returns the source of this event.
     * @return Object its the event source, typecasting
     * should needed based on the object
     */
    public Object getEventSource()
    {
        // Same object as getSource(), since both come from the constructor's source argument.
        return m_eventSource;
    }

    /**
     * Returns the type of this event.
     * @return int caught event type
     */
    public int getEventType()
    {
        return m_eventType;
    }

    /**
     * Returns the IQAItem for which the event is targetted
     * @return IQAItem associated with the group whose property has changed
     */
    public IQAItem getGroupItem()
    {
        return m_groupItem;
    }

    /**
     * Returns the property name correspond to this event
     * @return String property name associated with the group item
     */
    public String getPropertyName()
    {
        return m_propertyName;
    }

    /**
     * Returns the old object associated with this event
     * @return Object old object associated with the event
     */
    public Object getOldValue()
    {
        return m_oldValue;
    }

    /**
     * Returns the new object associated with this event
     * @return Object new object associated with the event
     */
    public Object getNewValue()
    {
        return m_newValue;
    }

    /**
     * Creates a QAGroupEvent Object with the given argumnents
     * @param source Source of this event
     * @param eventType Type Caught item
     * @param groupItem IQAItem holding the item information which has
     * been added or removed from the group
     */
    public QAGroupEvent(Object source, int eventType, IQAItem groupItem)
    {
        // Property name, old value and new value are all null in this form.
        this(source, eventType, groupItem, null, null, null); 
    }

    
    
    /**
     * Creates a QAGroupEvent Object with the given argumnents
     * @param source Source of this event
     * @param eventType Type Caught item
     * @param groupItem IQAItem holding the item information
     * @param propertyName name of the property which got changed
     * @param oldValue old value associated with the property
     * @param newValue new value associated with the property
     */
    public QAGroupEvent(Object source, int eventType, 
        IQAItem groupItem, String propertyName, Object oldValue, 
        Object newValue)
    {
        // EventObject throws IllegalArgumentException for a null source, so the source must be
        // non-null.
        super(source);
        m_eventSource = source;
        m_eventType = eventType;
        m_groupItem = groupItem;
        m_propertyName = propertyName;
        m_oldValue = oldValue;
        m_newValue = newValue;
    }

}
