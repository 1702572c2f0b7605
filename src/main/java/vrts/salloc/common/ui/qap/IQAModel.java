/*
 * Declares a model holding an ordered list of groups plus a default image given as a path, Icon or
 * URL. It looks groups up by name or position and takes item-change callbacks carrying a
 * QAGroupEvent.
 */
package vrts.salloc.common.ui.qap;

import java.net.URL;

import javax.swing.Icon;

/**
 * Interface that has all the operations on a instance of QAModel.
 */

public interface IQAModel
{
	public String getDefaultImagePath();

	public void setDefaultImagepath(String imagePath);

	public Icon getDefaultImage();

	public void setDefaultImage(Icon defaultImage);

	public URL getDefaultImageURL();

	public void setDefaultImageURL(URL defaultImageURL); 

	public boolean contains(IQAGroup group);

	public void addGroup(IQAGroup group) throws QANameAlreadyExistsException;

	public void insertGroupAt(IQAGroup group, int index) throws QANameAlreadyExistsException;

	/**
	 * Declares QAGroupNotEmptyException and QALastGroupException, so a caller must be ready for a
	 * removal to be refused.
	 */
	public void removeGroup(IQAGroup group) throws QAGroupNotEmptyException, QALastGroupException;

	/**
	 * The index form also declares QAIndexOutOfBoundsException.
	 */
	public void removeGroupAt(int index) throws QAIndexOutOfBoundsException, QAGroupNotEmptyException, QALastGroupException;

	public IQAGroup getGroup(String groupName);

	public int getGroupCount();

	public java.util.ArrayList  getGroupList();

	public void propertyChange(java.beans.PropertyChangeEvent  evt) ;

	public void itemAdded(QAGroupEvent  evt);

	public void itemRemoved(QAGroupEvent  evt);

	public void itemChanged(QAGroupEvent  evt);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener  listener);

	public void removePropertyChangeListener(java.beans.PropertyChangeListener  listener);

	public void addQAModelListener(QAModelListener listener);

	public void removeQAModelListener(QAModelListener listener);
}
