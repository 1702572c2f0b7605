package vrts.salloc.common.ui.qap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.event.EventListenerList;

/** QAItem class represents different units of interface and information held via QuickAccessModel.
 *
 *<br>
 */

public class QAItem implements IQAItem, SelectionListener {
	/* international resource bundle */
    public static ResourceBundle bundle=ResourceBundle.getBundle(
	"vrts.salloc.common.ui.qap.i18n.QAPResourceBundle");

    /** String prefix for the exception being thrown from QAItem class */
    public static final String ITEM_WITH_NAME = bundle.getString("ITEM_WITH_NAME");
    
    /** Error string for invalid type of Item */
    public static final String INVALID_TYPE = bundle.getString("INVALID_TYPE");
    
    /** Trailing text of the exception being thrown from QAItem class */
    public static final String ALREADY_EXISTS = bundle.getString("ALREADY_EXISTS");
    
    /** System item type */
    public static int SYSTEMITEM = 1;
    
    /** User item type */
    public static int USERITEM = 0;

    /** Name of the item displayed at UI */
    private String m_name;

    /** Type of QAItem */
    private int m_type;

    /** String based path for image as used by QAPanel's display */
    private String m_imagePath;     
    
    /** ImageIcon object for the item's image */
    private ImageIcon m_image;

    /** Used for a URL pointing to the item's image */
    private URL m_imageUrl;		

    /** QAGroup to which current QAItem belongs to */
    private Object m_group;

    /** Properties specific to current QAItem */
    private Map m_userProperties;

    /** Object context for the current instance of QAItem */
    private Object m_userObject;

    /** EvenetListener Object to hold listeners on this QAItem */
    private EventListenerList m_eventListener;

    /** Returns the name of the QA Item, as displayed on QuickAccessPanel. A new name
     *  must not already be used by another item of the item's group.
     */
    public String getName() {
	return m_name;
    }

    /**
     * Null or empty names are ignored without an event. The current name must be non-null for the
     * comparison below.
     */
    public void setName(String name) throws QANameAlreadyExistsException {
	if((name == null) || name.equals("")) {
	    return;
	}
	if(m_name.equals(name)){
	    return;
	}
        // Names must be unique within the item's group. Items without a group skip this check.
        if (m_group != null && ((IQAGroup)m_group).getItem(name) != null) {
	    throw new QANameAlreadyExistsException(ITEM_WITH_NAME + " " + name + " " + ALREADY_EXISTS);
	}
	
	// The event is built before the assignment, so it carries the old name.
	PropertyChangeEvent event = new PropertyChangeEvent(this, "Name", m_name, name);
	m_name = name;
	firePropertyChanged(event);
    }

    /** Returns type of the QA Item */
    public int getType() {
	return m_type;
    }

    public void setType(int type) {
	if((type != QAItem.SYSTEMITEM) && (type != QAItem.USERITEM)) {
	    throw new IllegalArgumentException(INVALID_TYPE);
	}
	
	if(m_type == type){
	    return;
	}
	
	// Event values are the type numbers as strings, such as "0" for USERITEM and "1" for
	// SYSTEMITEM.
	PropertyChangeEvent event = new PropertyChangeEvent(this, "Type", String.valueOf(m_type), String.valueOf(type));
	m_type = type;
	firePropertyChanged(event);
    }

    /** Path pointing to the image resource for the current QA Item */
    public String getImagePath() {
	return m_imagePath;
    }

    public void setImagePath(String path) {
	// References are compared, so an equal but distinct string still fires an event. A null path
	// is accepted.
	if(m_imagePath == path){
	    return;
	}
	
	PropertyChangeEvent event = new PropertyChangeEvent(this, "ImagePath", m_imagePath, path);
	m_imagePath = path;
	firePropertyChanged(event);
    }

    public Icon getImage() {
       return m_image;
    }

       
    public void setImage(Icon image) {
	// A null image is ignored, so an image cannot be cleared here.
	if(image == null){
	    return;
	}
	if(m_image == image){
	    return;
	}
	
	PropertyChangeEvent event = new PropertyChangeEvent(this, "Image", m_image, image);
	// Only ImageIcon instances can be stored; any other Icon type fails this cast.
	m_image = (ImageIcon) image;
	firePropertyChanged(event);
    }
	
    public URL getImageURL() {
	return m_imageUrl;
    }

    public void setImageURL(URL imageURL) {
	// A null URL is ignored. An equal but distinct URL object still fires an event.
	if(imageURL == null){
	    return;
	}
	if(m_imageUrl == imageURL){
	    return;
	}
	
	PropertyChangeEvent event = new PropertyChangeEvent(this, "ImageUrl", m_imageUrl, imageURL);
	m_imageUrl = imageURL;
	firePropertyChanged(event);
    }

    /** QAGroup to which the current QA Item belongs */
    public Object getGroup() {
	return m_group;
    }

    public void setGroup(Object group) {
	// Null or a non-IQAGroup value is ignored, so once set, the group cannot be cleared here. No
	// event is fired for a group change.
	if((group == null) || !(group instanceof IQAGroup)) {
	    return;
	}
	m_group = group;
    }

    /** User defined properties for this QA Item. One need to directly work on the 
     * values of the map for any user added property.
     */
    public Map getUserProperties() {
	// The map itself is returned; changes made to it fire no event.
	return m_userProperties;
    }
	
    public Object getUserProperties(Object key) {
        return m_userProperties.get(key);
    }
	
    public void setUserProperties(Map userProperties) {
  	// A map with equal content fires no event.
  	if(m_userProperties.equals(userProperties)){
	    return;
	}
	
	PropertyChangeEvent event = new PropertyChangeEvent(this, "UserProperties", m_userProperties, userProperties);
	m_userProperties = userProperties;
	firePropertyChanged(event);	    
    }
	
    public void setUserProperties(Object key, Object value) {
	// The event's property name is the key's text. The event fires even when the value is
	// unchanged, and a null key fails here.
	PropertyChangeEvent event = new PropertyChangeEvent(this, key.toString(), m_userProperties.get(key), value);
	m_userProperties.put(key, value);
	firePropertyChanged(event);	    
    }

    /** Returns the Object context of this QA Item.  
     */
    public Object getUserObject() {
	return m_userObject;
    }
    
    public void setUserObject(Object userObject) {
	if(m_userObject == userObject || (m_userObject != null && m_userObject.equals(userObject))){
	    return;
	}
	
	PropertyChangeEvent event = new PropertyChangeEvent(this, "UserObject", m_userObject, userObject);	
	this.m_userObject = userObject;
	firePropertyChanged(event);
    }
	
    public void addPropertyChangeListener(PropertyChangeListener listener) {
	m_eventListener.add(PropertyChangeListener.class, listener);
    }
	
    public void removePropertyChangeListener(PropertyChangeListener listener) {
	m_eventListener.remove(PropertyChangeListener.class, listener);
    }
        
    protected void firePropertyChanged(PropertyChangeEvent event) {
        Object[] listeners = m_eventListener.getListenerList();
        // Each listener occupies two elements - the first is the listener class
        // and the second is the listener instance.
        for (int i = listeners.length-2; i>=0; i-=2) {
            // Listeners are called from the last one added to the first, and only
            // PropertyChangeListener entries are notified.
            if (listeners[i] == PropertyChangeListener.class) {
                ((PropertyChangeListener)listeners[i+1]).propertyChange(event);
            }
        }
	}

    public boolean equals(Object obj) {
	if(obj instanceof IQAItem) {
	    // Two items are equal when their names match and they belong to the very same group
	    // object, compared by reference.
	    if(m_name.equals(((IQAItem)obj).getName()) && (m_group == ((IQAItem)obj).getGroup())) {
		return true;
	    } else {
		return false;
	    }
	} else {
	    return false;
	}
    }
    
    public int hashCode() {
	return (m_name == null) ? 0 : m_name.hashCode();
    }
    
    public String toString() {
	    StringBuffer msg=new StringBuffer();
	    msg.append(m_name).append(",").append(m_type).append(",").append(m_userProperties);
	    return msg.toString();
    }

    public void selectionChanged(SelectionEvent evt) {
	if(evt.getState() == 0) {
	    fireSelectionStateChanged(new ItemSelectionEvent(this, ItemSelectionEvent.FOCUS_LOST));
	} else {
	    fireSelectionStateChanged(new ItemSelectionEvent(this, ItemSelectionEvent.FOCUS_GAINED));
	}		
    }
        
	/** Fires ItemSelectionEvent to all the registered SelectionStateListeners. */
    protected void fireSelectionStateChanged(ItemSelectionEvent event) {
        Object[] listeners = m_eventListener.getListenerList();
        // Each listener occupies two elements - the first is the listener class
        // and the second is the listener instance.
        // Invoke only the "SelectionState" specific message.
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i] == SelectionStateListener.class) {
                ((SelectionStateListener)listeners[i+1]).selectionStateChanged(event);
            }
        }
    }
	
    /** Add a SelectionStateListener to the listener list. */
    public void addSelectionStateListener(SelectionStateListener listener) {
        m_eventListener.add(SelectionStateListener.class, listener);
    }
    
    /** Remove a SelectionStateListener from the listener list. */
    public void removeSelectionStateListener(SelectionStateListener listener) {
        m_eventListener.remove(SelectionStateListener.class, listener);
    }

    public QAItem(String name) {
	this(name, USERITEM);
    }
	
    public QAItem(String name, int type) {
	// The cast picks the image path overload, since a bare null would match several constructors.
	this(name, type, (String) null);
    }
	
    public QAItem(String name, int type, String imagePath) {
	this(name, type, imagePath, null);
    }
	
    public QAItem(String name, int type, ImageIcon image) {
	this(name, type, image, null);
    }
	
    public QAItem(String name, int type, URL imageUrl) {
	this(name, type, imageUrl, null);
    }
	
    public QAItem(String name, int type, Map userProperties) {
	this(name, type, (String) null, userProperties);
    }
	
    /** 
     * Public constructor to create the required sub items for the user
     */
    public QAItem(String name, int type, String imagePath, Map userProperties) {
	this.m_name = name;
	if((type != QAItem.SYSTEMITEM) && (type != QAItem.USERITEM)) {
	    throw new IllegalArgumentException(INVALID_TYPE);
	}
	this.m_type = type;
	this.m_imagePath = imagePath;
	m_image = null;
	m_imageUrl = null;
	m_group = null;
	
	if(userProperties != null) {
	    // The given map is stored, not copied, so the caller shares it with the item.
	    this.m_userProperties = userProperties;
	} else {
	    this.m_userProperties = new HashMap();
	}
	m_eventListener =  new EventListenerList();
    }
    
	public QAItem(String name, int type, ImageIcon image, Map userProperties) {
	    this.m_name = name;
	    if((type != QAItem.SYSTEMITEM) && (type != QAItem.USERITEM)) {
		throw new IllegalArgumentException(INVALID_TYPE);
	    }
	    this.m_type = type;
	    m_imagePath = null;
	    this.m_image = image;
	    m_imageUrl = null;
	    m_group = null;
	    if(userProperties != null) {
		this.m_userProperties = userProperties;
	    } else {
		this.m_userProperties = new HashMap();
	    }
	    m_eventListener =  new EventListenerList();
	}

	public QAItem(String name, int type, URL imageUrl, Map userProperties) {
	    this.m_name = name;
	    this.m_type = type;
	    m_imagePath = null;
	    m_image = null;
	    this.m_imageUrl = imageUrl;
	    m_group = null;
	    if(userProperties != null) {
		this.m_userProperties = userProperties;
	    } else {
		this.m_userProperties = new HashMap();
	    }
	    m_eventListener = new EventListenerList();
	}
}
