package vrts.salloc.common.ui.qap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.event.EventListenerList;

/**
 * QAGroup is a class which is concrete implentation of IQAGroup.QAGroup
 * represents a collection of items of type IQAItem. QAGroup contains the
 * basic information of the group represented by the name, type (System or
 * User Group) and the list of items. And it also contains caching information
 * in the form of a Map represented by userProperties.
 */
public class QAGroup implements PropertyChangeListener, IQAGroup
{
    /**
     * Loaded during class initialization. A missing bundle, or any key read below, raises
     * MissingResourceException there.
     */
    public static ResourceBundle bundle = 
    	ResourceBundle.getBundle("vrts.salloc.common.ui.qap.i18n.QAPResourceBundle");
    
    /**
     *  Exception message for accessing index out of range
     */
    public static final String INDEX_OUTOF_RANGE =
        bundle.getString("INDEX_OUTOF_RANGE");
    /**
     * Exception message for invalid type of QAGroup
     */
    public static final String INVALID_TYPE =
        bundle.getString("INVALID_TYPE");
    // Exception mesage for item with name already exists
    public static final String ALREADY_EXISTS =
        bundle.getString("ALREADY_EXISTS");
    // Exception message for group with name already exists
    public static final String GROUP_WITH_NAME =
        bundle.getString("GROUP_WITH_NAME");
    // Exception message for item with name already exists
    public static final String ITEM_WITH_NAME =
        bundle.getString("ITEM_WITH_NAME");
    // Exception message for duplicate itema entries in a list
    public static final String DUPLICATE_ITEM_ENTRIES =
        bundle.getString("DUPLICATE_ITEM_ENTRIES");
    /**
     * Constant int to represent the system group
     */
    public static int SYSTEM_GROUP = 1;
    /**
     * Constant int to represent the user group
     */
    public static int USER_GROUP = 2;
    /**
     * Instance variable which represents the name of the group
     */
    private String m_name;
    /**
     * Instance variable which represents the type of the group.
     * Type can be either SYSTEM_GROUP or USER_GROUP.
     */
    private int m_type;
    /**
     * Instance variable to represent QAModel the group belongs to.
     */
    private Object m_model;
    /**
     * Instance variable to represents the user properties
     */
    private Map m_userProperties;
    /**
     * User defined Object associated with this QAGroup
     */
    private Object m_userObject;
    /**
     * Instance variable to represent listener, Note the same
     * listeners are used for indicating the changes and updates
     */
    private EventListenerList m_eventListener;
    /**
     * Instance variable which represents the set of items in the group.
     */
    private ArrayList m_itemList;

    /**
     * Returns the name of this QAGroup.
     * @return Name represents the name of the group
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Sets the name of this QAGroup with the given name.
     * @param name Name represents the name of the group
     */
    public void setName(String name) throws QANameAlreadyExistsException
    {
        // check for invalid name
        if (name == null || name.equals(""))
        {
            // Null or empty names are ignored silently rather than rejected.
            return;
        }
        // name are same ignore the whole change operation
        if (m_name.equals(name))
        {
            // An unchanged name fires no event. The event below is built before the assignment, so
            // it carries the old name.
            return;
        }
        // check if there is a group with name already exists
        if (((IQAModel) m_model).getGroup(name) != null)
        {
            // Uniqueness is checked against the model, so a model must be set before renaming.
            throw new QANameAlreadyExistsException(GROUP_WITH_NAME + ' ' +
                name + ' ' + ALREADY_EXISTS);
        }
        // create a property change event and fire the change
        PropertyChangeEvent event = new PropertyChangeEvent
            (this, "Name", m_name, name);
        // set the new name
        m_name = name;
        // fire the property change to the group
        firePropertyChanged(event);
    }

    /**
     * Returns the type of the group. Type can either be SYSTEM_GROUP or
     * USER_GROUP.
     * @return Type represents the type of the group
     */
    public int getType()
    {
        return m_type;
    }

    /**
     * Sets the type to the group. Type can either be SYSTEM_GROUP or
     * USER_GROUP.
     * @param type Type represents the type of the group
     */
    public void setType(int type)
    {
        // type is invalid ignore
        if (type != SYSTEM_GROUP && type != USER_GROUP)
        {
            // Unlike the constructor, an unknown type is ignored here instead of throwing.
            return;
        }
        // nothing to do for same type
        if (m_type == type)
        {
            // No event fires when the type is unchanged. The event carries both types as strings,
            // e.g. "2" to "1".
            return;
        }

        // create a property change event and fire the change
        PropertyChangeEvent event = new PropertyChangeEvent(this, "m_type",
        		String.valueOf(m_type), String.valueOf(type));
        // set the new type
        m_type = type;
        // fire the property change to the group
        firePropertyChanged(event);
    }

    /**
     * Returns the QAModel associated with this group thru a generic
     * object reference. Somebody should typecast it to QAModel object.
     * @return Object returns a generic reference for QAModel object
     */
    public Object getModel()
    {
        return m_model;
    }

    /**
     * Sets the QAModel object associated with this group
     * @param model generic reference for QAModel object
     */
    public void setModel(Object model)
    {
        // check if the reference is of QAModel type
        if (!(model instanceof IQAModel))
        {
            // Anything that is not an IQAModel, null included, is ignored. The model can therefore
            // be replaced but never cleared.
            return;
        }

        // just change the model reference
        m_model = model;
    }

    /**
     * Returns the user defined properties associated with the group
     * @return Map set of user defined properties
     */
    public Map getUserProperties()
    {
        // Returns the live map. Changes made through it fire no events.
        return m_userProperties;
    }

    /**
     * Returns the user defined property associated with the given key
     * @param key handle to refer a particular value
     * @return Object returns the user defined property associated with the given key
     */
    public Object getUserProperties(Object key)
    {
        return m_userProperties.get(key);
    }

    /**
     * Sets the user defined properties associated with the group
     * @param properties set of user defined properties
     */
    public void setUserProperties(Map properties)
    {
        // check the mapper
        if (properties == null)
        {
            // Null is ignored. The existing map object is kept and refilled; the event's old
            // value is a copy of the previous entries.
            return;
        }
        else
        {
            // check if the new map is really a new one?
            if (!m_userProperties.equals(properties))
            {
                // create a property change event and fire the change
                PropertyChangeEvent event = new PropertyChangeEvent
                    (this, "UserProperties", new HashMap(m_userProperties), properties);
                // clear the old user properties map
                m_userProperties.clear();
                // add everything freshly
                m_userProperties.putAll(properties);
                // fire a property change event
                firePropertyChanged(event);
            }
        }
    }

    /**
     * Sets the user defined property associated with the given key
     * @param key handle to refer a particular value
     * @param value user defined property needs to associated with the key
     */
    public void setUserProperty(Object key, Object value)
    {
        // create a property change event and fire the change
        PropertyChangeEvent event = new PropertyChangeEvent
            (this, key.toString(), m_userProperties.get(key), value);
        // store the new user property
        m_userProperties.put(key, value);
        // fire the property change to the group
        firePropertyChanged(event);
    }

    /**
     * Gets the user defined Object associated
     * @return Object user defined Object associated with the group
     */
    public Object getUserObject()
    {
        return m_userObject;
    }

    /**
     * Sets the user defined object with the group
     * @param userObject user defined Object needs to be associated
     */
    public void setUserObject(Object userObject)
    {
        // check the object
        if (userObject == null)
        {
            // Null is ignored, so the user object cannot be cleared. An equal object fires no
            // event.
            return;
        }
        else
        {
            // check if the new object is really a new one?
            if (!userObject.equals(m_userObject))
            {
                // create a property change event and fire the change
                PropertyChangeEvent event = new PropertyChangeEvent
                    (this, "UserObject", m_userObject, userObject);
                // store the new user object
                m_userObject = userObject;
                // fire a property change event
                firePropertyChanged(event);
            }
        }
    }

    /**
     * Adds the given item to the group. If the item is already there in
     * the list an exception is thrown.
     * @param item QA item needs to be added to the group
     */
    public void addItem(IQAItem item) throws QANameAlreadyExistsException
    {
        // check the item validity
        if (item == null || !(item instanceof IQAItem))
        {
            // Null is ignored. The group is set only after the duplicate check passes.
            return;
        }
        // check for duplicate item
        if (getItem(item.getName()) != null)
        {
            // Duplicates are found by name, as QAItem.setName does: the item is not in this
            // group yet, so its equals would not match the stored items.
            throw new QANameAlreadyExistsException(ITEM_WITH_NAME + ' ' +
                item.getName() + ' ' + ALREADY_EXISTS);
        }
        // set the group instance
        item.setGroup(this);
        // add the item to the list
        m_itemList.add(item);
        // add the group as the property change listener
        item.addPropertyChangeListener(this);
        // fire the item added event to all the group listeners
        fireItemAdded(new QAGroupEvent(this, QAGroupEvent.ITEM_ADDED, item));
    }

    /**
     * Inserts the given item to the group at the specified location.
     * If the item is already there in the list an exception is thrown.
     * @param item QA item needs to be added to the group
     * @param index position where the item should be located
     */
    public void insertItemAt(IQAItem item, int index)
        throws QANameAlreadyExistsException
    {
        // check the item validity
        if (item == null || !(item instanceof IQAItem))
        {
            // Same rules as addItem. An index outside 0..size() makes ArrayList throw before
            // the item is pointed at this group.
            return;
        }

        // check for duplicate item
        if (getItem(item.getName()) != null)
        {
            throw new QANameAlreadyExistsException(ITEM_WITH_NAME + ' ' +
                item.getName() + ' ' + ALREADY_EXISTS);
        }
        // add the item to the list
        m_itemList.add(index, item);
        // set the group instance
        item.setGroup(this);
        // add the group as the property change listener
        item.addPropertyChangeListener(this);
        // fire the item added event to all the group listeners
        fireItemAdded(new QAGroupEvent(this, QAGroupEvent.ITEM_ADDED, item));
    }

    /**
     * Removes the given item from the group. If the item is not there
     * it will be ignored.
     * @param item QA item needs to be removed from this group
     */
    public void removeItem(IQAItem item)
    {
        // check if the item is there in the group
        int index = m_itemList.indexOf(item);
        // could not find the item in the list
        if (index == -1)
        {
            // Absent items are ignored. The first element equal to the argument is removed, and
            // that stored element is then detached.
            return;
        }
        // remove the item from the array
        item = (IQAItem) m_itemList.remove(index);
        // remove the group as the property change listener
        item.removePropertyChangeListener(this);
        // detach the item and fire the item removed event to all the group listeners
        item.setGroup(null);
        // The listener is removed and the group cleared before the event fires. Removal handlers
        // therefore see the item with no group, and its later changes are not forwarded.
        fireItemRemoved(new QAGroupEvent(this, QAGroupEvent.ITEM_REMOVED, item));
    }

    /**
     * Removes the item at the specified position. If the index is out of
     * range, an exception is thrown.
     * @param index location of the item needs to removed from the list
     */
    public void removeItemAt(int index) throws QAIndexOutOfBoundsException
    {
        // out of range check
        if (index < 0 || index >= m_itemList.size())
        {
            // Checked here so callers get QAIndexOutOfBoundsException rather than ArrayList's own
            // exception.
            throw new QAIndexOutOfBoundsException(INDEX_OUTOF_RANGE);
        }
        // get the the item at the location
        IQAItem item = (IQAItem) m_itemList.get(index);
        // remove the item from the list
        m_itemList.remove(index);
        // remove the group as the property change listener
        item.removePropertyChangeListener(this);
        // detach the item and fire the item removed event to all the group listeners
        item.setGroup(null);
        fireItemRemoved(new QAGroupEvent(this, QAGroupEvent.ITEM_REMOVED, item));
    }

    /**
     * Returns the list of items in the group
     * @return ArrayList list of items
     */
    public ArrayList getItemList()
    {
        // The live list. Direct edits bypass the duplicate check, listener registration and
        // events.
        return m_itemList;
    }

    /**
     * Sets the list of items of the group
     * @param list new list of items
     */
    public void setItemList(ArrayList list) throws QANameAlreadyExistsException
    {
        // check the list
        if (list == null)
        {
            // Null is ignored, and the given list is adopted, not copied. Only a property change
            // event fires, with no ITEM_ADDED or ITEM_REMOVED. The group's listener is moved
            // from the old items to the new ones.
            return;
        }
        else
        {
            // check if the new list is really a new one?
            if (!m_itemList.equals(list))
            {
                // create a property change event and fire the change
                PropertyChangeEvent event = new PropertyChangeEvent
                    (this, "m_itemList", m_itemList, list);
                // replace the old item list
                ArrayList newList = silentAddItem(list);
                for (int i = 0; i < m_itemList.size(); i++)
                {
                    ((IQAItem) m_itemList.get(i)).removePropertyChangeListener(this);
                }
                m_itemList = newList;
                for (int i = 0; i < m_itemList.size(); i++)
                {
                    ((IQAItem) m_itemList.get(i)).addPropertyChangeListener(this);
                }
                // fire a property change event
                firePropertyChanged(event);
            }
        }
    }

    /**
     * Silently adds a list of items without notifying property change listeners
     * @param list new list of items
     */
    private final ArrayList silentAddItem(ArrayList list)
        throws QANameAlreadyExistsException
    {
        // add all the items in the list one by one
        Iterator iter = list.iterator();
        // Every item is pointed at this group before the duplicate scan. If the scan throws, those
        // items already refer here while m_itemList stays unchanged.
        while (iter.hasNext())
        {
            IQAItem item = (IQAItem) iter.next();
            // set the group instance
            item.setGroup(this);
        }
        // check for the duplictes.
        for (int i = 0; i < list.size(); i++)
        {
            // Pairwise equals check needing n(n-1)/2 comparisons: 4 items need 6.
            for (int j = i + 1; j < list.size(); j++)
            {
                IQAItem item1 = (IQAItem) list.get(i);
                IQAItem item2 = (IQAItem) list.get(j);
                if (item1.equals(item2))
                {
                    throw new QANameAlreadyExistsException
                        (DUPLICATE_ITEM_ENTRIES);
                }
            }
        }
        // Returns the same list instance it was given.
        return list;
    }

    /**
     * Returns the QAItem specified by the given name.If the name is
     * not found <b>null</b> value will be returned
     * @param name representing the name of the QAItem
     * @return IQAItem represents the QAItem matches with the name
     */
    public IQAItem getItem(String name)
    {
        // check name is valid
        if (name == null || name.equals(""))
        {
            return null;
        }

        IQAItem item = null;
        // The query is trimmed but stored names are not, so " a " finds "a", yet an item named "
        // a" is never found.
        name = name.trim();

        // get the number of items in the group
        int count = m_itemList.size();
        for (int i = 0; i < count; i++)
        {
            IQAItem root = (IQAItem) m_itemList.get(i);
            // The first match in list order wins.
            if (root.getName().equals(name))
            {
                item = root;
                break;
            }
        }
        return item;
    }

    /**
     * Returns true if the group is a system group else false is returned
     * @return boolean flag indicating the system group
     */
    public boolean isSystemGroup()
    {
        if (m_type == SYSTEM_GROUP)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Method which implements PropertyChangeListener and acts on all the
     * property changes to the items present in the group and fires
     * a item changed event.
     * @param change property change event notification
     */
    public void propertyChange(PropertyChangeEvent change)
    {
        // fire group item changed event
        fireItemChanged(new QAGroupEvent(this, QAGroupEvent.ITEM_CHANGED,
                (IQAItem) change.getSource(), change.getPropertyName(),
                change.getOldValue(), change.getNewValue()));
    }

    /**
     * Adds the property change listener to listen for the group changes
     * @param listener listens for general property changes
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // Property change listeners and group listeners share one EventListenerList, kept apart by
        // their class key.
        m_eventListener.add(java.beans.PropertyChangeListener.class, listener);
    }

    /**
     * Removes the property change listener which is listening for the group changes
     * @param listener listens for general property changes
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_eventListener.remove(java.beans.PropertyChangeListener.class, listener);
    }

    /**
     * Adds the qa group listener to listen for specific item events
     * @param listener listens for group(item) changes
     */
    public void addQAGroupListener(QAGroupListener listener)
    {
        m_eventListener.add(vrts.salloc.common.ui.qap.QAGroupListener.class,
        		listener);
    }

    /**
     * Removes the qa group listener which is listening for group(item) changes
     * @param listener listens for group(item) changes
     */
    public void removeQAGroupListener(QAGroupListener listener)
    {
        m_eventListener.remove(vrts.salloc.common.ui.qap.QAGroupListener.class,
        		listener);
    }

    /**
     * Fire a property changed event
     * @param event containing the old and new values
     */
    protected void firePropertyChanged(PropertyChangeEvent event)
    {
        Object listeners[] = m_eventListener.getListenerList();
        // Pairs of class and listener, walked backwards so the most recently added listener hears
        // first. The fire methods below follow the same pattern.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == java.beans.PropertyChangeListener.class)
            {
                ((PropertyChangeListener) listeners[i + 1]).propertyChange(event);
            }
        }

    }

    /**
     * Fires a item added event to all the group listeners
     * @param event contains the item specific information added to the group
     */
    protected void fireItemAdded(QAGroupEvent event)
    {
        Object listeners[] = m_eventListener.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == vrts.salloc.common.ui.qap.QAGroupListener.class)
            {
                ((QAGroupListener) listeners[i + 1]).itemAdded(event);
            }
        }
    }

    /**
     * Fires a item removed event to all the group listeners
     * @param event holding the item specific information removed from the group
     */
    protected void fireItemRemoved(QAGroupEvent event)
    {
        Object listeners[] = m_eventListener.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == vrts.salloc.common.ui.qap.QAGroupListener.class)
            {
                ((QAGroupListener) listeners[i + 1]).itemRemoved(event);
            }
        }
    }

    /**
     * Fires a item changed event to all the group listeners
     * @param event holding the item specific information changed in the group
     */
    protected void fireItemChanged(QAGroupEvent event)
    {
        Object listeners[] = m_eventListener.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == vrts.salloc.common.ui.qap.QAGroupListener.class)
            {
                // fire the muliplex item changed event
                ((QAGroupListener) listeners[i + 1]).itemChanged(event);
            }
        }
    }

    /**
     * Indicates wheather the given abject is equal to this
     * one in terms of state.
     * @param obj Object (hopefully a QAGroup) which needs to identified
     * as equal or not
     */
    public boolean equals(Object obj)
    {
        // Equality is by name only, so two groups with the same name are equal whatever their
        // type, items or model.
        if (obj instanceof IQAGroup)
        {
            // compare the names of the groups
            if (m_name.equals(((IQAGroup) obj).getName()))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns a hash code based on the name, consistent with equals.
     */
    public int hashCode()
    {
        return m_name == null ? 0 : m_name.hashCode();
    }

    /**
     * Returns a string representation of the group made of its name,
     * type and user properties.
     */
    public String toString()
    {
        // Example output: "Disks,2,{}" for a user group with no properties.
        StringBuffer sb = new StringBuffer();
        sb.append(m_name).append(",").append(m_type).append(",")
            .append(m_userProperties);
        return sb.toString();
    }

    /**
     * Returns true if group contains the given item else flase will
     * be returned
     * @param item for which the lookup has to be done
     * @return found flag indicating existance of the item in the group
     */
    public boolean contains(IQAItem item)
    {
        //initialisations
        boolean found = false;

        // get the iterator to look into the list of items
        Iterator iter = m_itemList.iterator();
        while (iter.hasNext())
        {
            IQAItem root = (IQAItem) iter.next();
            // Uses the stored item's equals, so matching follows the item class's notion of
            // equality.
            found = root.equals(item);
            if (found)
            {
                break;
            }
        }
        return found;
    }

    /**
     * Constructor to create <I>user</I> group
     * @param name Name of the group
     */
    public QAGroup(String name)
    {
        // Groups made without a type are user groups.
        this(name, USER_GROUP);
    }

    /**
     * Constructor to create group with the specified name group
     * @param name Name of the group
     */
    public QAGroup(String name, int type)
    {
        this(name, type, new ArrayList(), new HashMap());
    }

    /**
     * Constructor to create group with the specified name group
     * @param name Name of the group
     * @param props property map associated with this group
     */
    public QAGroup(String name, int type, Map props)
    {
        this(name, type, new ArrayList(), props);
    }

    /**
     * Constructor to create group with the specified name group
     * @param name Name of the group
     * @param items item list associated with this group
     */
    public QAGroup(String name, int type, ArrayList items)
    {
        this(name, type, items, new HashMap());
    }

    /**
     * Constructor to create a group with the specified name
     * @param name Name of the group
     * @param type Type of group, either system group or user group
     * @param items item list associated with this group
     * @param props property map associated with this group
     */
    public QAGroup(String name, int type, ArrayList items, Map props)
    {
        // set the name
        m_name = name;
        // check for valid type
        if (type == SYSTEM_GROUP || type == USER_GROUP)
        {
            // set the type
            m_type = type;
        }
        else
        {
            // An unknown type throws here, whereas setType ignores it.
            throw new IllegalArgumentException(INVALID_TYPE);
        }
        // check whether user has specfied the item list
        if (items != null)
           m_itemList = items;
        else
        m_itemList = new ArrayList();
        // check whether user has specfied the user properties list
        if (props != null)
        {
            // The item list and this map are kept by reference, not copied. Items passed in are
            // not given this group or its listener, and no events fire.
            m_userProperties = props;
        }
        else
        {
            m_userProperties = new HashMap();
        }
        // nullify the model reference
        m_model = null;
        // create a event listener
        m_eventListener = new EventListenerList();
    }
}
