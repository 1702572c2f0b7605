package vrts.salloc.common.ui.qap;

import java.util.EventObject;

/**
 * This class is used to notify a change event in the QuickAccessPanel.
 */

public class QAModelEvent extends EventObject {

    /**
     * Event type codes passed to the constructors and returned by getEventType. They are plain
     * static ints, so compare them with == and keep each value distinct.
     */
    public static int GROUP_ADDED = 1; // A new group is added to the model
    public static int GROUP_REMOVED = 2; // A group is removed from the model
    public static int GROUP_CHANGED = 3; // A group is modified
    public static int ITEM_ADDED = 4; // A new item is added
    public static int ITEM_REMOVED = 5; // An Item is removed
    public static int ITEM_CHANGED = 6; // An item in the model changed.

    /**
     * Holds the same object passed to EventObject, so getEventSource and getSource return the same
     * reference.
     */
    private Object m_eventSource;

    /**
     * The event type.
     *
     * @see QAModelEvent#GROUP_ADDED
     * @see QAModelEvent#GROUP_REMOVED
     * @see QAModelEvent#GROUP_CHANGED
     * @see QAModelEvent#ITEM_ADDED
     * @see QAModelEvent#ITEM_REMOVED
     * @see QAModelEvent#ITEM_CHANGED
     */

    private int m_eventType;

    /**
     * The group that has changed.
     */

    private IQAGroup m_group;

    /**
     * The item that has changed.
     */

    private IQAItem m_item;

    /**
     * The name of the property that has changed in the model.
     */

    private String m_propertyName;

    /**
     * The old value of the property before it changed.
     */

    private Object m_oldValue;

    /**
     * The new value of the property after it changed.
     */

    private Object m_newValue;

    /**
     * Returns the object on which the event occured.
     *
     * @return The source of the event.
     */

    public Object getEventSource() {
        return m_eventSource;
    }

    /**
     * Returns the <code>int</code> that identifies the event type.
     *
     * @return The event-type.
     */

    public int getEventType() {
        return m_eventType;
    }

    /**
     * Gets the group that has changed.
     *
     * @return The <code>IQAGroup</code> that has changed.
     */

    public IQAGroup getGroup() {
        return m_group;
    }

    /**
     * Gets the <code>IQAItem</code> that has changed.
     *
     * @return The <code>IQAItem</code> that has changed.
     */

    public IQAItem getItem() {
        return m_item;
    }

    /**
     * Gets the name of the property that changed in the Model.
     *
     * @return The name of the property that changed in the Model or
     *         <code>null</code> if no specific property changed.
     */

    public String getPropertyName() {
        return m_propertyName;
    }

    /**
     * Gets the old value of the changed property of the Model.
     *
     * @return The old value of the property of the Model or <code>null</code>
     *         if no specific property changed to cause the event.
     */

    public Object getOldValue() {
        return m_oldValue;
    }

    /**
     * Gets the new value of the changed property of the Model.
     *
     * @return The new value of the property of the Model or <code>null</code>
     *         if no specific property changed to cause the event.
     */

    public Object getNewValue() {
        return m_newValue;
    }

    /**
     * Creates an instance of the <code>QAModelEvent</code> class.
     *
     * @param eventSource The <code>Object</code> which generated the event.
     * @param eventType The event type.
     * @param group The group on which the event occured.
     */

    public QAModelEvent(Object eventSource, int eventType, IQAGroup group) {
        // For group-level events. The item, property name, old value and new value are all left
        // null.
        this(eventSource, eventType, group, null);
    }

    /**
     * Creates an instance of the <code>QAModelEvent</code> class.
     *
     * @param eventSource The <code>Object</code> which generated the event.
     * @param eventType The event type.
     * @param group The group on which the event occured.
     * @param item The item that was modified.
     */

    public QAModelEvent(Object eventSource,
            int eventType,
            IQAGroup group,
            IQAItem item) {
        // The property name and both values are left null, so their getters return null for events
        // built this way.
        this(eventSource, eventType, group, item, null, null, null);
    }

    /**
     * Creates an instance of the <code>QAModelEvent</code> class.
     *
     * @param eventSource The <code>Object</code> which generated the event.
     * @param eventType The event type.
     * @param group The group on which the event occured.
     * @param propertyName the name of the property on the Model that changed.
     * @param oldValue the old value of the property of the Model.
     * @param newValue the new value of the property of the Model.
     */

    public QAModelEvent(Object eventSource,
            int eventType,
            IQAGroup group,
            String propertyName,
            Object oldValue,
            Object newValue) {
        // For a property change on the group itself. The item is null, so getItem returns null.
        this(eventSource,
                eventType,
                group,
                null,
                propertyName,
                oldValue,
                newValue);
    }

    /**
     * Creates an instance of the <code>QAModelEvent</code> class.
     *
     * @param eventSource The <code>Object</code> which generated the event.
     * @param eventType The event type.
     * @param group The group on which the event occured.
     * @param item The item in the group that was modified.
     * @param propertyName the name of the property on the Model that changed.
     * @param oldValue the old value of the property of the Model.
     * @param newValue the new value of the property of the Model.
     */

    public QAModelEvent(Object eventSource,
            int eventType,
            IQAGroup group,
            IQAItem item,
            String propertyName,
            Object oldValue,
            Object newValue) {
        // EventObject's constructor throws IllegalArgumentException on a null source, so every
        // constructor here needs a non-null eventSource.
        super(eventSource);

        m_eventSource = eventSource;

        // Event type identifies the event type.
        m_eventType = eventType;

        // The type code is not checked against the constants, and the group and item may be null.
        // All values are stored as given.
        m_group = group;

        m_item = item;

        m_propertyName = propertyName;
        m_oldValue = oldValue;
        m_newValue = newValue;
    }
}
