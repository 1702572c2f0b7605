package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import vrts.common.ui.VPanel;
import vrts.salloc.common.ui.DGSPPanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.storagepool.TemplateSetObject;

/**
 * The class <code>TemplateSetPanel</code> extends VPanel 
 * class and shows the disk group / storage pool selection
 * together with the list of template sets.
 *
 */
public class TemplateSetPanel extends VPanel
{
	
	/**
	 * Template Panel resource bundle
	 */
	private AllocatorResource 	bundle;

	/**
	 * Panel containing Disk group and Storage pool combo boxes
	 */
	private DGSPPanel			dgSpPanel;
	
	/**
	 *  Panel containing list of tempate sets
	 */
	private TemplateSetTablePanel tsPanel;
	
	/**
	 * List of template set objects
	 */
	private ArrayList		tsList;
	
	/**
	 * List of associated template set objects
	 */
	private ArrayList	assocTsList;
		
	/**
	 * Storage pool model
	 */
	private StoragePoolModel	storagePoolModel;
	
	/**
	 * Action type
	 */
	private int				actionType;
	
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
				// Assumes assocTsList is in table row order. Both listeners keep this by passing
				// the same list to the table and storing it here.
				selTsList.add(assocTsList.get(i));
			}
		}

		return selTsList;
	}
	
	/**
	 * Gets the selected Disk group
	 *
	 * @return String
	 */
	public String getSelectedDg()
	{
		return dgSpPanel.getSelectedDiskgroup();
	}
	
	/**
	 * Sets the selected Disk group
	 *
	 * @param dgName String The name of the Disk group
	 */
	public void setSelectedDg(String dgName)
	{
		dgSpPanel.setSelectedDiskgroup(dgName);
	}
	
	/**
	 * Gets the selected Storage pool
	 *
	 * @return String
	 */
	public String getSelectedSp()
	{
		return dgSpPanel.getSelectedStoragePool();
	}
	
	/**
	 * Sets the selected Storage pool
	 *
	 * @param spName
	 */
	public void setSelectedSp(String spName)
	{
		dgSpPanel.setSelectedStoragePool(spName);
	}
	
	/**
	 *  Gets a list of template set objects containing any of the given templates
	 * @param templates ArrayList of template names
	 */
	ArrayList getMatchingTemplateSets(ArrayList templates)
	{
		ArrayList matchingTsList = new ArrayList();
		
		// A null template list yields an empty result, which clears the table. It filters the full
		// tsList, so repeated filtering never narrows an earlier result.
		if ( templates != null ) {
			Iterator iter = tsList.iterator();
			while ( iter.hasNext() ) {
				TemplateSetObject tso = (TemplateSetObject)iter.next();
				if ( doesTemplateSetMatch(tso, templates) )
					matchingTsList.add(tso);
			}
		}
		
		return matchingTsList;
	}
	
	/**
	 * Checks if a given template set matches
	 * @param		tso		TemplateSetObject the template set object
	 * @param		spTsList ArrayList 
	 * @return boolean
	 */
	boolean doesTemplateSetMatch(TemplateSetObject tso, ArrayList spTsList)
	{
		// True when at least one name in spTsList is among the set's templates. An empty spTsList
		// never matches. Entries are compared by their toString() value.
		boolean matched = false;
		ArrayList tmpList = tso.getTemplates();
		Iterator iter = spTsList.iterator();
		while ( iter.hasNext() ) {
			String name = iter.next().toString();
			if ( tmpList.contains(name) ) {
				matched = true;
				break;
			}
		}
		
		return matched;
	}
	
	/**
	 * Performs some initialization to load the messages bundle
	 */
	private final void initBundle() {
		bundle = AllocatorLocalizedResource.getBundle(
			"vrts/salloc/i18n/AllocatorResourceBundle");
	}
	
	public TemplateSetPanel(
		StoragePoolModel model, ArrayList templates, int panelType, int actionType)
	{
		initBundle();

		storagePoolModel = model;
		if ( templates != null )
			tsList = templates;
		else 
			tsList = new ArrayList();
		
		// Row i of the table shows assocTsList[i], and getSelectedTemplateSets reads it by that
		// index. This starts as a copy of the full list, in the table's row order. tsList stays
		// the unfiltered source for every later match.
		assocTsList = new ArrayList(tsList);

		/**
		 * Map each disk group name to the list of its storage pool names
		 */
		HashMap hmDgSps = new HashMap();
		ArrayList dgVector = storagePoolModel.getDiskGroupNames();
		if ( dgVector != null ) {
			Iterator iter = dgVector.iterator();
			while ( iter.hasNext() ) {
				String dgName = iter.next().toString();
				ArrayList spVector = null;
				
				// panel type 1 shows disk groups only
				if ( panelType == 1 ) {
					spVector = new ArrayList();
				}
				else {
					ArrayList list = storagePoolModel.getStoragePools(dgName);
					spVector = new ArrayList();
					// A null pool list is stored as empty, so every disk group maps to a non-null
					// list.
					if ( list != null ) {
						Iterator iter1 = list.iterator();
						while ( iter1.hasNext() ) {
							StoragePoolObject sp = (StoragePoolObject)iter1.next();
							spVector.add(sp.getSpName());
						}
					}
				}
				
				hmDgSps.put(dgName, spVector);
			}
		}

		this.actionType	= actionType;
		dgSpPanel = new DGSPPanel(hmDgSps,panelType);
		// Only disassociation narrows the table to template sets already in use. Panel type 1
		// filters by disk group, other types by storage pool. In association mode the table keeps
		// the full list.
		if ( actionType == TemplateSetWizardInterface.DISASSOCIATE ) {
			if ( panelType == 1 ) {
				dgSpPanel.addActionListenerToDg(new DGActionListener());
			}
			else {
				dgSpPanel.addActionListenerToSp(new SPActionListener());
			}
		}
		
		// May be null; the table panel then uses an empty list, matching the empty tsList above.
		tsPanel = new TemplateSetTablePanel(templates);
		
		setLayout(new BorderLayout(3,5));
		add(dgSpPanel, BorderLayout.NORTH);
		add(tsPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Action listener for disk group combo box
	 */
	class DGActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e){
			String dgName = getSelectedDg();
			ArrayList templates = storagePoolModel.getDiskGroupObject(dgName).getTemplateNames();
			ArrayList matchingTs = getMatchingTemplateSets(templates);
			tsPanel.setTemplateSetList(matchingTs);
			// Replaced together with the table rows, so row indexes keep pointing at the right
			// objects.
			assocTsList = matchingTs;
		}
	}
	
	/**
	 * Action listener for storage pool combo box 
	 */
	class SPActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e){
			String dgName = getSelectedDg();
			// With no disk group or pool selected yet, the table keeps its current rows.
			if ( dgName == null )
				return;
			
			String spName = getSelectedSp();
			if ( spName == null )
				return;
			
			StoragePoolObject spo = storagePoolModel.getDiskGroupObject(dgName).getStoragePool(spName);
			ArrayList templates = spo.getTemplates();
			ArrayList matchingTs = getMatchingTemplateSets(templates);
			tsPanel.setTemplateSetList(matchingTs);
			assocTsList = matchingTs;
		}
	}

}
