package vrts.salloc.common.ui.qap;

/**
 * Interface that has all the operations on a instance of QAGroup.
 * Classes implementing this interface should treat QAGroup as a user object and hence any 
 * modification of state of the group should be through public methods of QAGroup.
 */

public interface IQAGroup
{
	/**
	 * Renaming is declared to throw QANameAlreadyExistsException.
	 */
	public java.lang.String getName();

	public void setName(String name) throws QANameAlreadyExistsException;

	public int getType();

	public void setType(int type);

	/**
	 * Typed as Object to hold an IQAModel, so callers cast the result.
	 */
	public Object /*IQAModel*/ getModel();

	public void setModel(Object /*IQAModel*/ model);

	public java.util.Map  getUserProperties();

	public Object getUserProperties(Object key);

	/**Checks whether the specified member is a member of this group or not.
	 * @param member member to check for
	 * @return true if this is a member of the group, false otherwise
	 */	
	public boolean contains(IQAItem member);

	public void setUserProperties(java.util.Map  map);

	public void setUserProperty(Object propName, Object value);

	public Object getUserObject();

	public void setUserObject(Object userObject);	

	/**
	 * addItem, insertItemAt and setItemList can all refuse an item by throwing
	 * QANameAlreadyExistsException.
	 */
	public void addItem(IQAItem item) throws QANameAlreadyExistsException;

	public void insertItemAt(IQAItem item, int index) throws QANameAlreadyExistsException;

	public void removeItem(IQAItem item);

	public void removeItemAt(int index) throws QAIndexOutOfBoundsException;

	public java.util.ArrayList  getItemList();

	public void setItemList(java.util.ArrayList  itemList) throws QANameAlreadyExistsException;

	public IQAItem getItem(String itemName);

	public boolean isSystemGroup();
	
	/**
	 * Same signature as PropertyChangeListener.propertyChange, though this interface does not
	 * extend that listener.
	 */
	public void propertyChange(java.beans.PropertyChangeEvent  evt);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener  listener);

	public void removePropertyChangeListener(java.beans.PropertyChangeListener  listener);

	public void addQAGroupListener(QAGroupListener listener);

	public void removeQAGroupListener(QAGroupListener listener);
}
