/*
 * Swing action for one entry on an allocator wizard page. It holds the panel to show when the
 * entry is chosen, plus a name, a description and caller data. Triggering it asks the owning page
 * to show that panel, and setIcon pushes a new icon onto the page's button for this action.
 * Changes to the panel and page are sent to listeners under property names read from the localized
 * bundle, so initFields runs first in every constructor.
 */
package vrts.salloc.common.ui.wizard;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import vrts.common.ui.VPanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class AllocatorAction extends AbstractAction
{
	// The special resources for this component 
	private AllocatorResource bundle;
	// The action panel for this action 
	private VPanel actionPanel;

	/**
	 * Listeners added through this class are registered here, and this object fires only the panel
	 * and page changes made below.
	 */
	private PropertyChangeSupport propertyChangeSupport;
	
	private AllocatorWizardPage wizardPage;		// the page this action belongs to
	
	/**
	 * Opaque caller object, stored and returned but never read by this class.
	 */
	private Object userData; 

	/**
	 * setName changes only this field; the Action.NAME value given to super at construction stays
	 * as it was.
	 */
	private String name;

	private String description; 
	
	public void setIcon(Icon icon)
	{
		// "SmallIcon" is the Action.SMALL_ICON key; the page is called with no null check, so a
		// page must already be set.
		super.putValue("SmallIcon", icon);
		wizardPage.setButtonIcon(this, icon);
	}
	
	public void actionPerformed( ActionEvent ae )
	{
		VPanel actionPanel = getActionPanel();
		// Does nothing when either the panel or the page is missing; otherwise the page swaps its
		// detail area to this panel.
		if (actionPanel != null && wizardPage != null)
			wizardPage.setActiveContainer(AllocatorAction.this, actionPanel);
	}

	/**
	 * Add a PropertyChangeListener.
	 *
	 * @param l  The listener to register.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		propertyChangeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * Removes a PropertyChangeListener.
	 *
	 * @param l  The listener to remove.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		propertyChangeSupport.removePropertyChangeListener(l);
	}

	/**
	 * ActionPanel Property
	 */
	public VPanel getActionPanel()
	{
		return actionPanel;
	}
	
	/**
	 * ActionPanel Property
	 */
	public void setActionPanel(VPanel actionPanel)
	{
		VPanel oldActionPanel = this.actionPanel;
		this.actionPanel = actionPanel;
		// The event name comes from the ACTIONPANEL bundle key; no event is sent when old and new
		// are the same non-null panel.
		propertyChangeSupport.firePropertyChange(bundle.getString("ACTIONPANEL"),oldActionPanel, actionPanel);
	}

	/**
	 * wizardPage Property
	 */
	public AllocatorWizardPage getWizardPage()
	{
		return wizardPage;
	}
	
	/**
	 * wizardPage Property
	 */
	public void setWizardPage(AllocatorWizardPage wizardPage)
	{
		AllocatorWizardPage oldWizardPage = this.wizardPage;
		this.wizardPage = wizardPage;
		propertyChangeSupport.firePropertyChange(bundle.getString("WIZARD_PAGE"),oldWizardPage, wizardPage);
	}

	/**
	 * UserData Property
	 */
	public Object getUserData()
	{
		return userData;
	}
	
	/**
	 * UserData Property
	 */
	public void setUserData(Object userData)
	{
		this.userData = userData;
	}

	/**
	 * Name Property
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Name Property
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Description Property
	 */
	public String getDescription()
	{
		return description;
	}
	
	/**
	 * Description Property
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * Initialize all the fields in the class 
	 */
	private final void initFields()
	{
		// Loaded before any setter runs, because both setters that fire events read their property
		// names from this bundle.
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
		propertyChangeSupport = new PropertyChangeSupport(this);
	}

		
	/**
	 * Constructor for AllocatorAction 
	 */
	public AllocatorAction(AllocatorWizardPage wizardPage, Object userData)
	{
		// No name is given to super or stored, so getName returns null for actions built this way.
		initFields();
		this.wizardPage = wizardPage;
		this.userData = userData;
	}
	
	/**
	 * Constructor for AllocatorAction 
	 */
	public AllocatorAction(AllocatorWizardPage wizardPage, Object userData, String name)
	{
		super(name);
		initFields();
		this.wizardPage = wizardPage;
		this.userData = userData;
		this.name = name;
	}
	
	/**
	 * Constructor for AllocatorAction 
	 */
	public AllocatorAction(AllocatorWizardPage wizardPage, Object userData,  String name, 
									String description)
	{
		super(name);
		initFields();
		this.wizardPage = wizardPage;
		this.userData = userData;
		this.name = name;
		this.description = description; 
	}
	
	/**
	 * Constructor for AllocatorAction 
	 */
	public AllocatorAction(AllocatorWizardPage wizardPage, Object userData, 
									String name, String description, Icon icon)
	{
		// The icon goes only into the action's SmallIcon value; unlike setIcon, no page button is
		// updated.
		super(name, icon);
		initFields();
		this.wizardPage = wizardPage;
		this.userData = userData;
		this.name = name;	
		this.description = description;
	}
}
