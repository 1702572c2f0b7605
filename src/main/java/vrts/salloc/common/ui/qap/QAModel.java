package vrts.salloc.common.ui.qap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.event.EventListenerList;

/**
 * This class provides a simplified programming interface to do the 
 * following:
 * 1. Assign a default <code>Icon</code> to the <code>QAModel</code>.
 * 2. Get the <code>Icon</code> assigned to this <code>QAModel</code>
 * 3. Add, insert and remove a <code>QAGroup</code> to/from the 
 * <code>QAModel</code>.
 *
 * @see vrts.salloc.common.ui.qap.IQAModel
 */
public class QAModel
implements PropertyChangeListener, QAGroupListener, IQAModel
{

    /**
     * Loaded once at class initialization; a missing key throws MissingResourceException and the
     * class cannot be used.
     */
    public static ResourceBundle bundle =
            ResourceBundle.getBundle("vrts.salloc.common.ui.qap.i18n.QAPResourceBundle");
    public static final String GROUP_WITH_NAME =
            QAModel.bundle.getString("GROUP_WITH_NAME");
    public static final String ALREADY_EXISTS =
            QAModel.bundle.getString("ALREADY_EXISTS");
    public static final String LAST_GROUP_CANNOT_BE_REMOVED =
            QAModel.bundle.getString("LAST_GROUP_CANNOT_BE_REMOVED");
    public static final String INDEX_OUTOF_RANGE =
            QAModel.bundle.getString("INDEX_OUTOF_RANGE");
    public static final String GROUP_NOT_EMPTY =
            QAModel.bundle.getString("GROUP_NOT_EMPTY");

    private String m_defaultImagePath;
    private Icon m_defaultImage;
    private URL m_defaultImageUrl;

    private ArrayList m_groupList;

    private EventListenerList m_modelEventListener;

    /**
     * Returns the fully qualified absolute path to the <code>QAModel</code> 
     * default image.
     * @return <code>QAModel</code> default image path
     */
    public String getDefaultImagePath(){
        return m_defaultImagePath;
    }

    /**
     * Sets the fully qualified default image path for this <code>QAModel</code>
     * @param imagePath fully qualified path to default image path
     */
    public void setDefaultImagepath(String imagePath){
	    // Fire a property change event for this property
	    if (m_defaultImagePath != null){
		// An event is fired only when the value changes; equals returns false for a null argument,
		// so clearing the path fires one. From null, an event fires even when the new value is
		// also null.
		if (!m_defaultImagePath.equals(imagePath)){
			PropertyChangeEvent pce =
				new PropertyChangeEvent(this,
							"DefaultImagePath",
							m_defaultImagePath,
							imagePath);
			// The field is updated before firing, so listeners that call getDefaultImagePath see
			// the new value.
			m_defaultImagePath = imagePath;
			firePropertyChanged(pce);
		}
	    } else if (m_defaultImagePath == null){
		PropertyChangeEvent pce =
			new PropertyChangeEvent(this,
						"DefaultImagePath",
						m_defaultImagePath,
						imagePath);
		m_defaultImagePath = imagePath;
		firePropertyChanged(pce);
	    }
    }

    /**
     * Returns the default <code>Icon</code> for this <code>QAModel</code>.
     * @see <code>setDefaultImage(Icon)</code>
     * @return default <code>Icon</code>
     */
    public Icon getDefaultImage(){
	return m_defaultImage;
    }

    /**
     * Sets the default image for the model.
     * @see <code>getDefaultImage()</code>
     * @param defaultImg default image for the model.
     */
    public void setDefaultImage(Icon defaultImg){
	// Null is ignored, so the default image cannot be cleared through this setter.
	if (defaultImg == null){
   	    return;
	}
	// ImageIcon does not override equals, so for it this comparison is identity.
	if (m_defaultImage == null || !m_defaultImage.equals(defaultImg)){
	    PropertyChangeEvent pce = new PropertyChangeEvent(this, "DefaultImage",
							      m_defaultImage,
	                                                      defaultImg);
	    m_defaultImage = defaultImg;
	    firePropertyChanged(pce);
        }
    }

    /**
     * Returns the default image <code>URL</code> for the
     * <code>QAModel</code>.
     * @return default image <code>URL</code>
     */
    public URL getDefaultImageURL(){
	return m_defaultImageUrl;
    }

    /**
     * Sets the default image URL for the model.
     * @param defaultURL default image <code>URL</code>
     */
    public void setDefaultImageURL(URL defaultURL){
	if (defaultURL == null){
	    return;
	}
	// URL.equals may resolve host names, so this comparison can wait on the network.
	if (m_defaultImageUrl == null || !m_defaultImageUrl.equals(defaultURL)){
	    PropertyChangeEvent pce = new PropertyChangeEvent(this, "DefaultImageUrl",
							      m_defaultImageUrl,
							      defaultURL);
	    m_defaultImageUrl = defaultURL;
	    firePropertyChanged(pce);
	}
    }

    /**
     * Adds a <code>QAGroup</code> to the <code>QAModel</code>.
     * Repeating the same <code>QAGroup</code> is not allowed
     * @param qaGroup a <code>QAGroup</code>
     * @throws vrts.salloc.common.ui.qap.QANameAlreadyExistsException if the
     * <code>QAGroup</code> already exists in the <code>QAModel</code>.
     */
    public void addGroup(IQAGroup qaGroup) throws QANameAlreadyExistsException{
	// Duplicates are judged by name, case-sensitive, not by identity. The check runs before any
	// change, so a rejected group gets no model and no listeners.
	if (contains(qaGroup)){
	    throw new QANameAlreadyExistsException(GROUP_WITH_NAME
            	+ ' ' + qaGroup.getName()
            	+ ' ' + ALREADY_EXISTS);
        }

	// The group is in the list and wired to this model before listeners hear of it, so they can
	// find it through getGroupList or getGroup.
	m_groupList.add(qaGroup);
 	qaGroup.setModel(this);
	qaGroup.addPropertyChangeListener(this);
	qaGroup.addQAGroupListener(this);

	fireGroupAdded(new QAModelEvent(this, QAModelEvent.GROUP_ADDED, qaGroup));
    }
    
    /**
     * Inserts the passed <code>QAGroup</code> to the ith (specified) location.
     * @param qaGroup a <code>QAGroup</code>
     * @param index location
     * @throws vrts.salloc.common.ui.qap.QANameAlreadyExistsException if the
     * <code>QAGroup</code> already exists in the <code>QAModel</code>.
     */
    public void insertGroupAt(IQAGroup qaGroup, int index) throws QANameAlreadyExistsException{
	if (contains(qaGroup)){
	    throw new QANameAlreadyExistsException(GROUP_WITH_NAME
            	+ ' ' + qaGroup.getName()
            	+ ' ' + ALREADY_EXISTS);
        }

	// ArrayList accepts 0 to size, where size appends; any other index throws
	// IndexOutOfBoundsException from ArrayList, not a QA exception.
	m_groupList.add(index, qaGroup);
	qaGroup.setModel(this);
	qaGroup.addPropertyChangeListener(this);
	qaGroup.addQAGroupListener(this);

	fireGroupAdded(new QAModelEvent(this, QAModelEvent.GROUP_ADDED, qaGroup));
    }

    /**
     * Checks to see if the passed <code>QAGroup</code> exists or not.
     * The search is case sensitive.
     * @param qaGroup a <code>QAGroup</code>
     * @return true if the <code>QAGroup</code> exists
     */
    public boolean contains(IQAGroup qaGroup){
	int size = m_groupList.size();
	// qaGroup must not be null, and every stored group needs a non-null name.
	String gName = qaGroup.getName();

	for (int i = 0; i < size; i++){
	    IQAGroup group = (IQAGroup) m_groupList.get(i);
	    String grpName = group.getName();
	    if (grpName.equals(gName)){
		return true;
	    }
	}
	return false;
    }

    /**
     * Returns the total number of <code>QAGroups</code> contained
     * in the <code>QAModel</code>
     * @return int, no. of groups
     */
    public int getGroupCount(){
	return m_groupList.size();
    }

    /**
     * Removes a <code>QAGroup</code> from the <code>QAModel</code>
     * @throws vrts.salloc.common.ui.qap.QAGroupNotEmptyException if
     * the <code>QAGroup</code> to be removed is not empty. Such
     * group(s) must empty before removing them.
     * @throws vrts.salloc.common.ui.qap.QALastGroupException if the
     * <code>QAGroup</code> is the last one in the model.
     * @param qaGroup a <code>QAGroup</code>
     */
    public void removeGroup(IQAGroup qaGroup)
    	    throws QAGroupNotEmptyException,QALastGroupException{

        // Found by equals, not by name as in contains; a group that is not in the list is ignored
        // without an exception.
        int index = m_groupList.indexOf(qaGroup);
	if (index != -1){
	    // The last-group check comes first, so a lone non-empty group gives QALastGroupException.
	    // Either exception leaves the list and listeners untouched.
	    if (m_groupList.size() == 1){
		throw new QALastGroupException(LAST_GROUP_CANNOT_BE_REMOVED);
	    }
		ArrayList items = ((IQAGroup) m_groupList.get(index)).getItemList();
	if (items.size() > 0)
        {
	throw new QAGroupNotEmptyException(GROUP_NOT_EMPTY);
        }
        m_groupList.remove(index);
	qaGroup.removePropertyChangeListener(this);
	qaGroup.removeQAGroupListener(this);

	fireGroupRemoved(new QAModelEvent(this,
					  QAModelEvent.GROUP_REMOVED,
					  qaGroup));
	}

    }

    /**
     * Removes a <code>QAGroup</code> at the specified index
     * @throws vrts.salloc.common.ui.qap.QAIndexOutOfBoundsException if the
     * index does not exist
     * @throws vrts.salloc.common.ui.qap.QAGroupNotEmptyException if the
     * <code>QAGroup</code> to be removed is not empty. Such
     * group(s) must empty before removing them.
     * @param index of the <code>QAGroup</code> to be removed
     */
    public void removeGroupAt(int index)
    	    throws QAIndexOutOfBoundsException,QAGroupNotEmptyException,
    	   QALastGroupException{
	// Checked here so callers get QAIndexOutOfBoundsException rather than the ArrayList exception.
	if ((index < 0) || (index >= m_groupList.size())){
	    throw new QAIndexOutOfBoundsException(INDEX_OUTOF_RANGE);
        }
	IQAGroup grp = (IQAGroup) m_groupList.get(index);
	removeGroup(grp);
    }

    /**
     * Returns the <code>QAGroup</code> with a given name
     * @param groupName name of group
     * @return <code>QAGroup</code>
     */
    public IQAGroup getGroup(String groupName){
	// Returns the first case-sensitive match, or null; a null name matches nothing.
	int size = m_groupList.size();
	IQAGroup match = null;

	for (int i = 0; i < size; i++){
	    IQAGroup group = (IQAGroup) m_groupList.get(i);
	    if ((group.getName()).equals(groupName)){
		match = group;
		break;
	    }
        }
        return match;
    }

    /**
     * Returns the list of <code>QAGroups</code> 
     * in the <code>QAModel</code>.
     * @return list of <code>QAGroups</code>
     */
    public ArrayList getGroupList(){
	// The live list, not a copy: changes made through it skip the duplicate check, the listener
	// wiring and the events.
	return m_groupList;
    }

    /**
     * <code>PropertyChangeListener</code> interface implementation.
     * <br>Note -- the <code>QAModel</code> listens for change in
     * the model's <code>QAGroup<code/>. If there is a change,
     * then that change is converted into a group changed event
     * and forwarded to all <code>QAModelListeners</code>.
     */
    public void propertyChange(PropertyChangeEvent e){
	// The source is expected to be a group this model registered with in addGroup or
	// insertGroupAt; the change is re-sent with the model as source and the group attached.
	fireGroupChanged(new QAModelEvent(this, QAModelEvent.GROUP_CHANGED, (IQAGroup)
                        e.getSource(), e.getPropertyName(), e.getOldValue(), e.getNewValue()));
    }

    /**
     * Overriden <code>QAGroupListener</code> method:
     * {@inheritDoc}
     */
    public void itemAdded(QAGroupEvent e){
	// Re-sent to QAModelListeners with the model as source and the group and item attached.
	fireItemAdded(new QAModelEvent(this, QAModelEvent.ITEM_ADDED,
					(IQAGroup) e.getEventSource(),
					e.getGroupItem()));
    }

    /**
     * The <code>QAModel</code> forwards this event to all <code>QAModelListeners</code>
     * if a <code>QAItem</code> has been removed from the model.
     */
    public void itemRemoved(QAGroupEvent e){
	fireItemRemoved(new QAModelEvent(this, QAModelEvent.ITEM_REMOVED,
					 (IQAGroup) e.getEventSource(),
					 e.getGroupItem()));
    }

    /**
     * The <code>QAModel</code> forwards this event to all <code>QAModelListeners</code>
     * if a <code>QAItem</code> has been changed within the model.
     */
    public void itemChanged(QAGroupEvent e){
	fireItemChanged(new QAModelEvent(this, QAModelEvent.ITEM_CHANGED,
					 (IQAGroup) e.getEventSource(),
					 e.getGroupItem(),
					 e.getPropertyName(),
    					 e.getOldValue(), e.getNewValue()));
    }

    /**
     * Add a property change listener to listen for property change events in
     * the <code>QAModel</code>.
     * @param listener property change listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener){
	// One EventListenerList holds both property and model listeners, keyed by class; each fire
	// method picks out its own class.
	m_modelEventListener.add(PropertyChangeListener.class, listener);
    }

    /**
     * Removes a property change listener so that it no longer can listen for 
     * property change events in the <code>QAModel</code>.
     * @param listener property change listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener){
	m_modelEventListener.remove(PropertyChangeListener.class, listener);
    }

    /**
     * Add a <code>QAModelListener</code> to listen for <code>QAModelEvent</code>
     * in the <code>QAModel</code>.
     * @param listener <code>QAModelListener</code>
     */
    public void addQAModelListener(QAModelListener listener){
	m_modelEventListener.add(QAModelListener.class, listener);
    }

    /**
     * Removes a <code>QAModelListener</code> so that it no longer can listen for
     * <code>QAModelEvent</code> in the <code>QAModel</code>.
     * @param listener <code>QAModelListener</code>
     */
    public void removeQAModelListener(QAModelListener listener){
	m_modelEventListener.remove(QAModelListener.class, listener);
    }

    /**
     * Notifies all listeners when the <code>QAModel</code> property has changed.
     * @param e <code>PropertyChangeEvent</code> which describes the change
     */
    protected void firePropertyChanged(PropertyChangeEvent e){

        // Guaranteed to return a non-null array
	Object[] listeners = m_modelEventListener.getListenerList();
	// The array holds pairs (class, listener); stepping back by two from the end notifies the most
	// recently added first, e.g. length 6 gives i = 4, 2, 0. The array is a snapshot, so listeners
	// added or removed during dispatch do not affect this pass.
	for (int i = listeners.length-2; i>=0; i-=2){
	    if (listeners[i]==PropertyChangeListener.class){
                 ((PropertyChangeListener)listeners[i+1]).propertyChange(e);
            }
        }
    }

    /**
     * Notifies all listeners when a <code>QAGroup</code> has been added.
     * @param e <code>QAModelEvent</code> which describes the change
     */
    protected void fireGroupAdded(QAModelEvent e){

	Object[] listeners = m_modelEventListener.getListenerList();
	for (int i = listeners.length-2; i>=0; i-=2){
	    if (listeners[i]==QAModelListener.class){
                 ((QAModelListener)listeners[i+1]).groupAdded(e);
            }
        }
    }

    /**
     * Notifies all listeners when a <code>QAGroup</code> has been removed.
     * @param e <code>QAModelEvent</code> which describes the change
     */
    protected void fireGroupRemoved(QAModelEvent e){

	Object[] listeners = m_modelEventListener.getListenerList();
	for (int i = listeners.length-2; i>=0; i-=2){
	    if (listeners[i]==QAModelListener.class){
                 ((QAModelListener)listeners[i+1]).groupRemoved(e);
            }
        }
    }

    /**
     * Notifies all listeners when a <code>QAGroup</code> has changed.
     * @param e <code>QAModelEvent</code> which describes the change
     */
    protected void fireGroupChanged(QAModelEvent e){

	Object[] listeners = m_modelEventListener.getListenerList();
	for (int i = listeners.length-2; i>=0; i-=2){
	    if (listeners[i]==QAModelListener.class){
                 ((QAModelListener)listeners[i+1]).groupChanged(e);
            }
        }
    }

    /**
     * Notifies all listeners when a <code>QAItem</code> has been added.
     * @param e <code>QAModelEvent</code> which describes the change
     */
    protected void fireItemAdded(QAModelEvent e){

	Object[] listeners = m_modelEventListener.getListenerList();
	for (int i = listeners.length-2; i>=0; i-=2){
	    if (listeners[i]==QAModelListener.class){
                 ((QAModelListener)listeners[i+1]).itemAdded(e);
            }
        }
    }

    /**
     * Notifies all listeners when a <code>QAItem</code> has been removed.
     * @param e <code>QAModelEvent</code> which describes the change
     */
    protected void fireItemRemoved(QAModelEvent e){

	Object[] listeners = m_modelEventListener.getListenerList();
	for (int i = listeners.length-2; i>=0; i-=2){
	    if (listeners[i]==QAModelListener.class){
                 ((QAModelListener)listeners[i+1]).itemRemoved(e);
            }
        }
    }

    /**
     * Notifies all listeners when a <code>QAItem</code> has changed.
     * @param e <code>QAModelEvent</code> which describes the change
     */
    protected void fireItemChanged(QAModelEvent e){

	Object[] listeners = m_modelEventListener.getListenerList();
	for (int i = listeners.length-2; i>=0; i-=2){
	    if (listeners[i]==QAModelListener.class){
                 ((QAModelListener)listeners[i+1]).itemChanged(e);
            }
        }
    }

    /**
     * The path, an apostrophe, then the group list, e.g. "/img/a.gif'[]" with no groups; a null
     * path prints as null.
     */
    public String toString(){

	StringBuffer buf = new StringBuffer();
	buf.append(m_defaultImagePath).append("'");
	buf.append(m_groupList);

	return buf.toString();
    }

    /**
     * Creates a <code>QAModel</code> with no group(s) and no
     * default image.
     */
    public QAModel(){
	// The cast picks the String constructor; a bare null would match the String, Icon and URL
	// constructors alike and not compile.
	this((String) null, new ArrayList());
    }

    /**
     * Creates a <code>QAModel</code> that points to the given
     * file that is to be used as an <code>Icon</code> for the model.
     * @param defaultImagePath fully qualified absolute path to default
     * model image.
     */
    public QAModel(String defaultImagePath){
	this(defaultImagePath, new ArrayList());
    }

    /**
     * Creates a <code>QAModel</code> that contains the specified
     * <code>Image</code>.
     * @param defaultImg default image for the model.
     */
    public QAModel(ImageIcon defaultImg){
	// An ImageIcon goes to the Icon constructor.
	this(defaultImg, new ArrayList());
    }

    /**
     * Creates a <code>QAModel</code> that contains the specified
     * default image <code>URL</code>.
     * @param url default image <code>URL</code>
     */
    public QAModel(URL url){
	this(url, new ArrayList());
    }

    /**
     * Creates a <code>QAModel</code> that points to the given
     * file that is to be used as an <code>Icon</code> for the model
     * and the specified <code>ArrayList</code> of <code>QAGroups</code>.
     * @param defaultImagePath fully qualified absolute path to default
     * model image.
     * @param groupList <code>ArrayList</code> of <code>QAGroups</code>
     */
    public QAModel(String defaultImagePath, ArrayList groupList){

	 // Each constructor sets one of the three default-image fields and leaves the others null; no
	 // events are fired.
	 m_defaultImagePath = defaultImagePath;
	m_defaultImage = null;
	m_defaultImageUrl = null;

	if (groupList != null){
	    // The passed list is kept, not copied; groups already in it get no model reference or
	    // listeners from this class. Null becomes an empty list.
	    m_groupList = groupList;
	} else {
	    m_groupList = new ArrayList();
	}

	m_modelEventListener = new EventListenerList();
    }

    /**
     * Creates a <code>QAModel</code> that contains the given
     * image.
     * @param defaultImg default image for the model
     * @param groupList <code>ArrayList</code> of <code>QAGroups</code>
     */
    public QAModel(Icon defaultImg, ArrayList groupList){

        m_defaultImagePath = null;
	m_defaultImage = defaultImg;
	m_defaultImageUrl = null;

	if (groupList != null){
	    m_groupList = groupList;
        } else {
	    m_groupList = new ArrayList();
	}

	m_modelEventListener = new EventListenerList();
    }

    /**
     * Creates a <code>QAModel</code> that contains the
     * the default image represented by the specified
     * <code>URL</code>.
     * @param url default image <code>URL</code>
     * @param groupList <code>ArrayList</code> of <code>QAGroups</code>
     */
    public QAModel(URL url, ArrayList groupList){

	m_defaultImagePath = null;
	m_defaultImage = null;
	m_defaultImageUrl = url;

	if (groupList != null){
	    m_groupList = groupList;
        } else {
	    m_groupList = new ArrayList();
	}

	m_modelEventListener = new EventListenerList();
    }

}
