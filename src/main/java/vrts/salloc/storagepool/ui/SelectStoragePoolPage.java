/*
 * Builds a wizard page for an AddRemoveDisksWizard where the user picks a disk group and then a
 * storage pool in it. init lists only the disk groups that the model reports as having pools. It
 * fills the pool combo from the first group's DiskGroupObject, and a listener refills the combo
 * whenever the group changes. showing restores the wizard's current pool object. actOnNext looks
 * the chosen name up among the group's pool objects and stores that object and the group's disks
 * in the wizard, or stays on the page.
 */
package vrts.salloc.storagepool.ui;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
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
import vrts.salloc.storagepool.DiskGroupObject;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;

/*
 * class with the ui code to select a storage pool in a diskgroup
 */
public class SelectStoragePoolPage extends DefaultWizardPage {

    public static String PAGE_ID = "selectstoragepoolpage";
    private AllocatorResource bundle;
    private VComboBox dgName;
    private VComboBox poolName;
    /**
     * Supplies disk group names, their pools and their DiskGroupObjects for both init and the Next
     * handling.
     */
    private StoragePoolModel spModel;
    /** Creates a new instance of SelectStoragePoolPage */
    public SelectStoragePoolPage(Wizard wizard, String id, String title,
	StoragePoolModel model) {
	super(wizard, id, title);
	// Both initBundle and the model assignment must precede init, which reads bundle and spModel.
	initBundle();
	spModel = model;
	init();
    }

    /**
     * initializes the components for the page.
     */
    private final void init() {
	// Null from the model becomes an empty list, so the loop and the combo below work when there
	// are no disk groups.
	ArrayList dgNameArray = spModel.getDiskGroupNames();
	if (dgNameArray == null) {
	    dgNameArray = new ArrayList();
	}
	// Groups whose pool list is null or empty are dropped through the iterator; for example, names
	// [dgA, dgB] where dgB has no pools leave only dgA in the combo.
	for (Iterator itr = dgNameArray.iterator(); itr.hasNext();) {
	    String selectedDgName = itr.next().toString();
	    ArrayList spArray = spModel.getStoragePools(selectedDgName);
	    if (spArray == null || spArray.size() == 0) {
		itr.remove();
	    }
	}
	Font labelFont = AllocatorHelper.getLabelFont();
	VLabel poolNameLbl = new VLabel(bundle.getString("POOLNAME"));
	poolNameLbl.setFont(labelFont);
	VLabel dgNameLbl = new VLabel(bundle.getString("DISKGROUP"));
	dgNameLbl.setFont(labelFont);

	dgName = new VComboBox(dgNameArray.toArray());
	dgName.getAccessibleContext().setAccessibleDescription(
			bundle.getString("DGSPPanel_DISKGROUP_DESCRIPTION"));
	dgNameLbl.setLabelFor(dgName);
	// Index 0 is selected only when at least one disk group has a pool.
	if (dgNameArray.size() > 0) {
	    dgName.setSelectedIndex(0);
	}
	// With no disk groups nothing is selected, so selectedDg stays null and the pool combo starts
	// empty.
	Object selectedDg = dgName.getSelectedItem();
	DiskGroupObject dgObj = null;
	if (selectedDg != null) {
	    String dgNameString = selectedDg.toString();
	    dgObj = spModel.getDiskGroupObject(dgNameString);
	}
	ArrayList initPoolList = new ArrayList();
	if (dgObj != null) {
	    // The initial list comes from the DiskGroupObject rather than from getStoragePools, and it
	    // keeps only pools whose own disk group name is non-blank; the listener below adds every
	    // pool without this check.
	    ArrayList tmpSpool = dgObj.getStoragePools();
	    for (Iterator itr = tmpSpool.iterator();
		    itr.hasNext();) {
		StoragePoolObject obj = (StoragePoolObject) itr.next();
		String dName = obj.getDgName();
		if (dName != null && !dName.trim().equals("")) {
		    initPoolList.add(obj.getSpName());
		}
	    }
	}
	poolName = new VComboBox(initPoolList.toArray());
	poolName.getAccessibleContext().setAccessibleDescription(
				bundle.getString("DGSPPanel_POOLNAME_DESCRIPTION"));
	poolNameLbl.setLabelFor(poolName);
	// On each disk group change the pool combo is emptied and refilled with every pool name from
	// that group's DiskGroupObject; a group the model does not know leaves the combo empty.
	dgName.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent event) {
		    String selectedDgName = dgName.getSelectedItem().toString();
		    DiskGroupObject dgObj = spModel.getDiskGroupObject(selectedDgName);
		    poolName.removeAllItems();
		    if (dgObj != null) {
			ArrayList spArray = dgObj.getStoragePools();
			for (Iterator itr = spArray.iterator();
				itr.hasNext();) {
			    StoragePoolObject sp = (StoragePoolObject) itr.next();
			    poolName.addItem(sp.getSpName());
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
	AddRemoveDisksWizard wiz = (AddRemoveDisksWizard) m_parentHandle;
	boolean retVal = super.showing();
	StoragePoolObject spObj = wiz.getSpObject();
	// Selecting the saved group first lets the listener rebuild the pool list for that group
	// before the saved pool name is selected from it.
	if (spObj != null) {
	    dgName.setSelectedItem(spObj.getDgName());
	    poolName.setSelectedItem(spObj.getSpName());
	}
	dgName.requestFocus();
	return retVal;
    }

    /**
     * returns the name of the next page.
     * @return String the next page.
     */
    public String actOnNext() {
	// Returning this page's own id keeps the wizard here when no pool object could be resolved.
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
	// Matching is by name: a selected name of pool1 picks the first pool object in the group whose
	// getSpName equals pool1.
	String strDgName = dgName.getSelectedItem().toString();
	String strPoolName = poolName.getSelectedItem().toString();
	DiskGroupObject dgObj = spModel.getDiskGroupObject(strDgName);
	// A group the model does not know, or one without a pool list, returns false with no warning,
	// which also keeps the wizard on this page.
	if (dgObj == null) {
	    return false;
	}
	ArrayList spArray = dgObj.getStoragePools();
	if (spArray == null) {
	    return false;
	}
	StoragePoolObject selectedSpObj = null;
	for (Iterator itr = spArray.iterator(); itr.hasNext();) {
	    StoragePoolObject tempObj = (StoragePoolObject) itr.next();
	    if (tempObj.getSpName().equals(strPoolName)) {
		selectedSpObj = tempObj;
		break;
	    }
	}
	// No pool in the group has the selected name, so the user is warned and the page stays open.
	if (selectedSpObj == null) {
	    VOptionPane.showMessageDialog(this,
				AllocatorUMIResource.getUMIMessage
					("WARNING.SELECT_SP"),
				AllocatorUMIResource.getProductName(),
					VOptionPane.WARNING_MESSAGE);
	    return false;
	}
	AddRemoveDisksWizard wiz = (AddRemoveDisksWizard) m_parentHandle;
	// The disks come from the same DiskGroupObject the pool was found in, so they always belong to
	// the selected group.
	wiz.setFreeDisks(dgObj.getDisks());
	wiz.setSpObject(selectedSpObj);
	return true;
    }

    /**
     * invoked when the help button is clicked.
     */
    public void actOnHelp() {
	// Always opens the same help topic, whatever the wizard's state.
	AllocatorHelper.showDocument("SA_AddRemoveDisksSelectSPPage", m_parentHandle);
    }

    /**
	 * initializes the resource bundle.
	 */
	private final void initBundle () {
	 bundle = AllocatorLocalizedResource.getBundle
		("vrts/salloc/i18n/AllocatorResourceBundle");
	}
}
