package vrts.salloc.storagepool.ui;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import vrts.common.ui.VOptionPane;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.storagepool.TemplateSetObject;

/**
 * The class <code>TemplateSetSelectionPage</code> extends 
 * DefaultWizardPage class and lets the user select template sets.
 *
 */
public class TemplateSetSelectionPage extends DefaultWizardPage {

	/**
	 * String PageId name of this page
	 */
	public static String PAGE_ID	= "templatesetselectionpage";
	/**
	 * Storage pool model
	 */
	private StoragePoolModel	storagePoolModel;
	

	private		TemplateSetTablePanel 	tsPanel;

	private 	AllocatorResource			bundle;
	
	private		ArrayList					tsList;
	
	private 		StoragePoolObject		newSpObject;

	/**
	 * Initializes the <code>TemplateSetSelectionPage</code> instance
	 */
	private final void init(){
		
		// getSelectedTemplateSets maps table rows to this list by index. The table is built from
		// this same list, so row i is tsList[i]. The parent handle is only available after the
		// super constructor has run.
		tsList =  ( ( StoragePoolWizard ) m_parentHandle ).getTemplateSets();
		tsPanel = new TemplateSetTablePanel(tsList);
		tsPanel.setPreferredSize( new Dimension(350,300));
		setUIPanel( tsPanel);	
		
		setDescription ( bundle.getString ( "SEL_TEMPLATE_SET_DESCRIPTION" ) );		
		setTitle ( bundle.getString ( "SEL_TEMPLATE_SET_TITLE" ) );	
		getAccessibleContext().setAccessibleDescription(bundle.getString("SEL_TEMPLATE_SET_DESCRIPTION"));
		setSkipButtonFlags(HIDDEN);
		setFinishButtonFlags(HIDDEN);
		
		setWaterMark( ( ( StoragePoolWizard ) m_parentHandle ).getWaterMark());
	}

	/**
	 * Returns whether the page is visible or not
	 *
	 * @return boolean true if the Page is visible, false otherwise
	 */
	public boolean showing() {
		return super.showing();
	}	

	/** 
	 * Returns  the Id name of the page to be shown next
	 *
	 * return String return the Id name of this page to stay in this page
	 *  and validate user input
	 */
	public String actOnNext() {
		
		// Returning this page's id keeps the wizard here until at least one template set is
		// checked. This must run first, because it assigns newSpObject, which is read below.
		if ( ! setSelectedTemplateSets() ) {
			return PAGE_ID;
		}
		
		( ( StoragePoolWizard ) m_parentHandle ).setPreviousToDiskPage(PAGE_ID);
		// skip the disk page if the disk group has no disks
		String dgName = newSpObject.getDgName();
		ArrayList diskList =  storagePoolModel.getDisks(dgName);
		// No disks, null or empty, means there is nothing to choose, so the wizard goes straight
		// to the summary. The previous-page link is recorded first, so going back from either page
		// returns here.
		if( diskList == null || diskList.size() ==0) {
			return SummaryPage.PAGE_ID;
		}
		
		return super.actOnNext();
	}

	/**
	 * Stores the selected template sets and their templates in the new storage pool
	 * @return boolean false if no template set is selected
	 */
	private final boolean setSelectedTemplateSets() {
		
		ArrayList selectedTs = getSelectedTemplateSets();
		
		// With an empty selection the user gets a warning, and nothing is written to the wizard or
		// the pool.
		if ( selectedTs.size() == 0 ) {
			
			VOptionPane.showMessageDialog (
				this,AllocatorUMIResource.getUMIMessage
					("WARNING.SELECT_TEMPLATE_SET"),
				AllocatorUMIResource.getProductName(), 
				VOptionPane.WARNING_MESSAGE);
			
			return false;
		}
		
		StoragePoolWizard spw = (StoragePoolWizard) m_parentHandle;

		newSpObject = spw.getNewStoragePool();
		spw.setSelectedTemplateSets(selectedTs);	
		ArrayList templateNames = getTemplates(selectedTs);	
		newSpObject.setTemplates(templateNames);
		// These fixed values are applied to every pool created through this page.
		newSpObject.setAutoGrow(2);
		newSpObject.setSelfSufficient(1);
		spw.setNewStoragePool(newSpObject);
			
		return true;	
	}
	
	private final ArrayList getTemplates(ArrayList templateSets) {
		
		// Union of the template names of all selected sets, without duplicates, in first-seen
		// order. For example, sets {A,B} and {B,C} give [A,B,C].
		ArrayList templates = new ArrayList();
		ArrayList list= null;
		for(Iterator i = templateSets.iterator();i.hasNext();) {
			TemplateSetObject tso = (TemplateSetObject) i.next();
			// get templates for the objects
			list = tso.getTemplates();
			for(Iterator it = list.iterator();it.hasNext();) {
				String name = (String)it.next();
				if(! templates.contains(name)) {
					templates.add(name);
				}
			}
		}

		return templates;
	}
	
	/**
	 * Get the selected template set objects
	 * @return ArrayList of <code>TemplateSetObject</code>
	 */
	public ArrayList getSelectedTemplateSets()
	{
		TemplateSetTableModel model  = (TemplateSetTableModel)tsPanel.getTable().getModel();
		int rowCount = model.getRowCount();
		ArrayList selTsList = new ArrayList();
		
		for ( int i = 0; i < rowCount; i++ ) {
			if ( model.isSelected(i) ) {
				selTsList.add(tsList.get(i));
			}
		}

		return selTsList;
	}
	
	public void actOnHelp() {
		AllocatorHelper.showDocument("SA_TemplateSetSelectionPage", m_parentHandle);
	}
	
	/**
	 * Performs some initialization to load the messages bundle
	 */
	private final void initBundle() {
		bundle = AllocatorLocalizedResource.getBundle(
			"vrts/salloc/i18n/AllocatorResourceBundle");
	}

	public TemplateSetSelectionPage(Wizard parentHandle,
						 String context,
						 String title,
						 StoragePoolModel model) {

		super(parentHandle,context,title);
		// The bundle must be loaded before init(), which reads its strings.
		initBundle();

		storagePoolModel = model;

		init();
		
	}
}
