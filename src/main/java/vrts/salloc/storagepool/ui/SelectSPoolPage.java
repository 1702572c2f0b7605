/*
 * Builds a wizard page where the user picks a disk group and then one of its storage pools, for an
 * AssociateTemplateSetWizard. At construction it reads every disk group name and its pool names
 * from the wizard's storage pool model into a map. A listener on the disk group combo refills the
 * pool combo from that map. showing restores the names already saved in the wizard, and actOnNext
 * writes the chosen names back, keeping the page open when no pool is chosen.
 */
package vrts.salloc.storagepool.ui;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;

public class SelectSPoolPage extends DefaultWizardPage {

    public static String PAGE_ID = "selectspoolpage";
    private AllocatorResource bundle;
    private VComboBox dgName;
    private VComboBox poolName;
    /**
     * Maps each disk group name to an ArrayList of its pool name strings. It is filled only once,
     * in init, and read by the disk group listener, so the page never refreshes it after
     * construction.
     */
    private HashMap dgSp;

    /**
     * initializes the components for the page.
     */
    private final void init() {
	// The cast requires the parent wizard to be an AssociateTemplateSetWizard.
	StoragePoolModel mdl = ((AssociateTemplateSetWizard) m_parentHandle).
						getStoragePoolModel();
        dgSp = new HashMap();
	ArrayList dgNameArray = mdl.getDiskGroupNames();
        if (dgNameArray != null) {
	    for (Iterator itr = dgNameArray.iterator(); itr.hasNext();) {
		String currentDgName = itr.next().toString();
		StoragePoolObject dgObj = null;
		// A disk group for which the model returns null still gets an entry, mapped to an empty
		// list, so selecting it clears the pool combo.
		ArrayList spArray = mdl.getStoragePools(currentDgName);
		ArrayList temp = new ArrayList();
		if (spArray != null) {
		    for (Iterator itr1 = spArray.iterator(); itr1.hasNext();) {
			temp.add(((StoragePoolObject) itr1.next()).getSpName());
		    }
		}
		dgSp.put(currentDgName, temp);
	    }
	}
	Font labelFont = AllocatorHelper.getLabelFont();
	VLabel poolNameLbl = new VLabel(bundle.getString("POOLNAME"));
	poolNameLbl.setFont(labelFont);
	VLabel dgNameLbl = new VLabel(bundle.getString("DISKGROUP"));
	dgNameLbl.setFont(labelFont);

	// A null name list yields an empty combo instead of failing on toArray.
	dgName = new VComboBox(dgNameArray == null ? new Object[0]
					: dgNameArray.toArray());
	dgName.getAccessibleContext().setAccessibleDescription(
			bundle.getString("DGSPPanel_DISKGROUP_DESCRIPTION"));
	dgNameLbl.setLabelFor(dgName);
	String dgNameString = null;
	if (dgName.getItemCount() > 0) {
	    dgName.setSelectedIndex(0);
	    dgNameString = dgName.getSelectedItem().toString();
	}
        // With no disk groups dgNameString stays null; HashMap accepts a null key and returns null
        // here, which the next check turns into an empty list.
        ArrayList initPoolList = (ArrayList) dgSp.get(dgNameString);
	if (initPoolList == null) {
	    initPoolList = new ArrayList();
	}
        poolName = new VComboBox(initPoolList.toArray());
	poolName.getAccessibleContext().setAccessibleDescription(
				bundle.getString("DGSPPanel_POOLNAME_DESCRIPTION"));
	poolNameLbl.setLabelFor(poolName);
	// Each disk group change clears the pool combo and refills it from dgSp; for example,
	// switching to a group mapped to [p1, p2] leaves exactly those two entries.
	dgName.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent event) {
		    String selectedDgName = dgName.getSelectedItem().toString();
		    ArrayList spArray = (ArrayList) dgSp.get(selectedDgName);
		    poolName.removeAllItems();
		    if (spArray != null) {
			for (Iterator itr = spArray.iterator();
				itr.hasNext();) {
			    poolName.addItem(itr.next().toString());
			}
		    }
		}
	    });
	// The layout string refers to components by the names given to panel.add below, so the two
	// must be changed together.
	AllocatorLayout layout = new AllocatorLayout(buildHtmlString());
	VPanel panel = new VPanel(layout);
	panel.add(poolNameLbl, "poolNameLbl");
	panel.add(dgNameLbl, "dgNameLbl");
	panel.add(poolName, "poolName");
	panel.add(dgName, "dgName");

	panel.setBorder(VBorderFactory.createEmptyBorder(75,75,75,75));
	VPanel vPanel = new VPanel();
	vPanel.add(panel);
	vPanel.setBorder(VBorderFactory.createEmptyBorder(50,50,50,50));
	setUIPanel(vPanel);
	setDescription(bundle.getString("SEL_DG_SP_DESCRIPTION"));
	getAccessibleContext().setAccessibleDescription(
			bundle.getString("SEL_DG_SP_DESCRIPTION"));
	setTitle(bundle.getString("SEL_DG_SP_TITLE"));
	getAccessibleContext().setAccessibleName(
			bundle.getString("SEL_DG_SP_TITLE"));

        setSkipButtonFlags(HIDDEN);
        setFinishButtonFlags(HIDDEN);
    }

    /**
     * builds an html string for displaying the layout.
     * @return String html string for the layout.
     */
    private final String buildHtmlString() {
	StringBuffer buff = new StringBuffer();
	buff.append("<table rows=2 cols=2 vgap=15 hgap=8>");
	buff.append("<tr>");
	buff.append("<td horz=LEFT component=dgNameLbl>");
	buff.append("<td horz=LEFT component=dgName>");
	buff.append("<tr>");
	buff.append("<td horz=LEFT component=poolNameLbl>");
	buff.append("<td horz=LEFT component=poolName>");
	buff.append("</table>");
	return (buff.toString());
    }

    /**
     * this method is called before the page is displayed.
     * @return boolean to indicate whether to show the page
     */
    public boolean showing() {
	boolean retVal = super.showing();
	AssociateTemplateSetWizard wiz = (AssociateTemplateSetWizard)
							m_parentHandle;
	// The disk group is restored before the pool because selecting a group triggers the listener
	// above, which rebuilds the pool list; restoring the pool first would let that rebuild discard
	// it.
	if (wiz.getDgName() != null) {
	    dgName.setSelectedItem(wiz.getDgName());
	}
	if (wiz.getSpName() != null) {
	    poolName.setSelectedItem(wiz.getSpName());
	}
	dgName.requestFocus();
	return retVal;
    }

    /**
     * returns the name of the next page.
     * @return String the next page.
     */
    public String actOnNext() {

	// Returning this page's own id keeps the wizard on this page after the warning.
	if (!setSelectedStoragePool()) {
	    return (PAGE_ID);
	}

	return (super.actOnNext());
    }

    /**
     * gets data on the UI and sets it in the wizard.
     * @return boolean returns true if an object is selected,false if not.
     */
    private final boolean setSelectedStoragePool() {
	// The pool combo is empty when the chosen disk group has no pools, so getSelectedItem returns
	// null and the user is warned instead of advancing.
	if (poolName.getSelectedItem() == null) {
	    VOptionPane.showMessageDialog(this,
				AllocatorUMIResource.getUMIMessage
					("WARNING.SELECT_SP"),
				AllocatorUMIResource.getProductName(),
					VOptionPane.WARNING_MESSAGE);
	    return false;
	}
	String strDgName = dgName.getSelectedItem().toString();
	String strPoolName = poolName.getSelectedItem().toString();
	AssociateTemplateSetWizard wiz = (AssociateTemplateSetWizard)
							m_parentHandle;
	// Only the names are stored in the wizard, not the pool objects.
	wiz.setDgName(strDgName);
	wiz.setSpName(strPoolName);
	return true;
    }

    /**
     * invoked when the help button is clicked.
     */
    public void actOnHelp() {
	// Action type 1 opens the associate help topic; any other value opens the disassociate one.
	if (((AssociateTemplateSetWizard) m_parentHandle).getActionType()
			== 1) {
	    AllocatorHelper.showDocument("SA_AssociateTemplateSetSelectPoolPage",
						m_parentHandle);
	} else {
	    AllocatorHelper.showDocument("SA_DisassociateTemplateSetSelectPoolPage",
						m_parentHandle);
	}
    }

    /**
	 * initializes the resource bundle.
	 */
	private final void initBundle () {
	 bundle = AllocatorLocalizedResource.getBundle
		("vrts/salloc/i18n/AllocatorResourceBundle");
	}

    /**
     * Creates a new instance of SelectSPoolPage.
     * @param wizard the handle to the wizard.
     * @param id the id of the page.
     * @param title the title of the page.
     */
    public SelectSPoolPage(Wizard wizard, String id, String title) {
	super(wizard, id, title);
	// initBundle must run before init, because init reads every label and description from bundle.
	initBundle();
	init();
    }
}
