package vrts.salloc.storagetemplate.ui;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * Page for choosing a disk group and a storage pool. On Next the choice is handed to the wizard,
 * which must implement ActivateDeactivateInterface.
 */
public class SelectDGSPPage extends DefaultWizardPage {
    public static String PAGE_ID = "selectdgsppage";
    private AllocatorResource bundle;
    private JComboBox dgName;
    private JComboBox poolName;
    private HashMap  spNames;
    private AllocatorRequestHandler stReqHandler;
      
    /**
     * Creates the panel of the component to select the 
     * disk group and storage pool from list of available dg and sp
     */
    private final void init()  {
	/* Get the list of DisKGroups */
	ArrayList disks = null;
	/* Get the list of pools */
	ArrayList sps = null;
	// Maps each disk group name to its list of pool names. The combo listener reads it, and the
	// whole map is passed to the wizard on Next.
	spNames = new HashMap();
	
	try {
	    disks = stReqHandler.getDiskGroupNames();
	    
	    for(Iterator it = disks.iterator(); it.hasNext();) {
		String dgName = it.next().toString();
		sps = stReqHandler.getStoragePoolNames(dgName);
		// A null pool list is stored as empty, so the initial fill and the listener can iterate
		// it.
		if(sps == null) {
		    sps = new ArrayList();
		}
		
		spNames.put(dgName, sps);
	    }
	} catch (XError e) {
	    // An XError on any group ends the loop, and the groups after it get no entry in spNames.
	    String message = AllocatorRequestHandler.getFormattedString(e);
	    JOptionPane.showMessageDialog(this, bundle.getString("ERROR_IN_GETTING_DG") + message, bundle.getString("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);	    

	}
	// Null only when getDiskGroupNames itself threw. Fall back to an empty list for the combo box.
	if(disks == null) {
	    disks = new ArrayList();
	}
	
	Font labelFont = AllocatorHelper.getLabelFont();        
	JLabel poolLabel = new JLabel(bundle.getString("POOLNAME"));
        poolLabel.setFont(labelFont);
	JLabel dgLabel = new JLabel(bundle.getString("DISKGROUP"));
        dgLabel.setFont(labelFont);

	dgName = new JComboBox(disks.toArray());
	String name = null;
	if(dgName.getItemCount() > 0) {
	    dgName.setSelectedIndex(0);
	    name = dgName.getSelectedItem().toString();
	}
	sps = (ArrayList)spNames.get(name);
	if(sps == null) {
	    sps = new ArrayList();
	}
	// The pool list is the localized ALL label followed by the group's pools. For example, a group
	// with pools p1 and p2 gives ALL, p1, p2.
	ArrayList spsTemp = new ArrayList();
	/* By default select ALL to allow the user to list 
	 * all the templates catalogued on respective dg.
	 */

	spsTemp.add(bundle.getString("ALL"));
	for(Iterator it = sps.iterator(); it.hasNext(); ) {
	    Object nextSp = it.next();
	    
	    spsTemp.add(nextSp);
	}
	poolName = new JComboBox(spsTemp.toArray());
	
	/* Refill the pool list whenever another disk group is chosen */
	dgName.addActionListener(new ActionListener() {
		// Rebuilds the pool combo from spNames with ALL first. The pool choice then always belongs
		// to the selected group and goes back to ALL.
		public void actionPerformed(ActionEvent e) {
		    String name = dgName.getSelectedItem().toString();
		    ArrayList sps = (ArrayList)spNames.get(name);
		    if(sps == null) {
			sps = new ArrayList();
		    }
		    
		    poolName.removeAllItems();

		    poolName.addItem(bundle.getString("ALL"));
		    for(Iterator it = sps.iterator(); it.hasNext(); ) {
			Object nx = it.next();
			poolName.addItem(nx);
		    }	    
		}
	    });

	// The names given to add() must match the component= names in the table from buildHtmlString.
	AllocatorLayout layout = new AllocatorLayout(buildHtmlString());
	JPanel selectPanel = new JPanel(layout);
	
	selectPanel.add(poolLabel, "poolNameLbl");
	selectPanel.add(dgLabel, "dgNameLbl");
	selectPanel.add(poolName, "poolName");
	selectPanel.add(dgName, "dgName");
	JPanel selectPanel2 = new JPanel();
	selectPanel2.add(selectPanel);
	selectPanel2.setBorder(BorderFactory.createEmptyBorder(60,5,0,0));
	setUIPanel(selectPanel2);
	setDescription(bundle.getString("ST_SEL_DG_SP_DESCRIPTION"));
	setTitle(bundle.getString("ST_SEL_DG_SP_TITLE"));
 	setSkipButtonFlags(HIDDEN);
	setFinishButtonFlags(HIDDEN);
    }

    /**
     * Create the html string for the passed parameter names.
     * return string containing html body script that contains table structure
     * and the componenets added on respective location specified on table row or columns
     */
    private final String buildHtmlString()  {
	StringBuffer sbuff = new StringBuffer();
	// Two rows of two cells: the disk group label and combo, then the pool label and combo.
	sbuff.append("<table rows=2 cols=2 vgap=15 hgap=8>");
	sbuff.append("<tr>");
	sbuff.append("<td horz=LEFT component=dgNameLbl>");
	sbuff.append("<td horz=LEFT component=dgName>");
	sbuff.append("<tr>");
	sbuff.append("<td horz=LEFT component=poolNameLbl>");
	sbuff.append("<td horz=LEFT component=poolName>");
	sbuff.append("</table>");

	return sbuff.toString();
    }

    /**
     * Fills the data added in the created components in this 
     * page into the wizard panel or frame.
     */
    public String actOnNext()  {
	// Next always moves on; this page does no validation.
	fillDGSPData();
	return super.actOnNext();
    }
    
    private final void fillDGSPData() {
	String dgname = dgName.getSelectedItem().toString();
	String pname = poolName.getSelectedItem().toString();
	
	// ALL is recognized by its localized text and passed to the wizard as a null pool name.
	if(pname.equals(bundle.getString("ALL"))) {
	    pname = null;
	}
		
	ActivateDeactivateInterface miw = (ActivateDeactivateInterface)m_parentHandle;
	miw.setDiskGroupName(dgname);
	miw.setStoragePoolName(pname);  
	// The whole group-to-pool map is passed, not just the chosen group.
	miw.setDgSPMap(spNames);
	//Set the Available Templates
	miw.setAvailableTemplates();
    }
   
    /**
     * Initializes the resource bundle.
     */
    private final void initBundle()  {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
    
    /**
     * Constructs the <code>SelectDGSPPage</code> wizard page ,sets up all the panels
     * of this page.
     * @param parentName the wizard this page belongs to.
     * @param pageId the id of the previous page.
     * @param nextPageId the id of the next page.
     * @param stReqHandler the StorageTemplate request handler
     */
    public SelectDGSPPage(Wizard parentName, String pageId, String nextPageId, 
			  AllocatorRequestHandler stReqHandler)  {
        super(parentName, pageId, nextPageId);
	initBundle();
        this.stReqHandler = stReqHandler;
        init();
    }
}
