/*
 * Declares a named, typed entry with three ways to give its image (path, Icon, URL), a reference
 * to its group, free-form user properties, a user object and property-change listeners;
 * QAAbstractDetailPanel sorts and finds items by getName.
 */
package vrts.salloc.common.ui.qap;

import java.net.URL;

import javax.swing.Icon;

public interface IQAItem
{
	public java.lang.String getName();

	/**
	 * Declares QANameAlreadyExistsException, so a rename can be refused.
	 */
	public void setName(String name) throws QANameAlreadyExistsException;

	public int getType();

	public void setType(int type);

	public String getImagePath() ;

	public void setImagePath(String imagePath);

	public Icon getImage();

	public void setImage(Icon image);

	public URL getImageURL();

	public void setImageURL(URL url);

	public Object getGroup();	//Object cast for Interface IQAGroup

	public void setGroup(Object group);	//Object cast for Interface IQAGroup

	public java.util.Map  getUserProperties();

	public Object getUserProperties(Object key);

	public void setUserProperties(java.util.Map  properties);

	/**
	 * Sets a single property, unlike the Map overload that sets them all.
	 */
	public void setUserProperties(Object propName, Object value);

	public Object getUserObject();

	public void setUserObject(Object object);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener  listener);

	public void removePropertyChangeListener(java.beans.PropertyChangeListener  listener);
}
