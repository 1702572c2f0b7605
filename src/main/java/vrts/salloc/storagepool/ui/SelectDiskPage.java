package vrts.salloc.storagepool.ui;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Vector;

import javax.accessibility.AccessibleContext;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.TreeTable2ListPanel;
import vrts.salloc.common.ui.treetable.LUNObjectTreeTableFilter;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;

/**
 * Wizard page for picking which disks of the new pool's disk group go into the pool. On Next or
 * Finish, whatever is in the right-hand list becomes the pool's disk set.
 */
public class SelectDiskPage extends DefaultWizardPage {

    public static String PAGE_ID = "selectdiskpage";
    private AllocatorResource bundle;
    private StoragePoolModel storagePoolModel;
    private StoragePoolObject newSpObject;
    private TreeTable2ListPanel listPanel;

    /**
     * initializes the components for the page.
     */
    private final void init() {
	// This filter starts empty. showing() swaps in one filled with the current disk group's disks.
	LUNObjectTreeTableFilter ttf = new LUNObjectTreeTableFilter(true, false);
	listPanel = new TreeTable2ListPanel(ttf);
	listPanel.setScrollPanesPreferredSize(new Dimension(190, 190));
	setUIPanel(listPanel);
	setDescription(bundle.getString("SP_SELECT_DISK_DESCRIPTION"));
	setTitle(bundle.getString("SELECT_DISK_TITLE"));
	AccessibleContext context = getAccessibleContext();
	context.setAccessibleName(bundle.getString("SELECT_DISK_TITLE"));
	context.setAccessibleDescription(bundle.getString("SP_SELECT_DISK_DESCRIPTION"));
	setSkipButtonFlags(HIDDEN);
	setFinishButtonFlags(HIDDEN);
        setWaterMark(((StoragePoolWizard) m_parentHandle).getWaterMark());
    }

    /**
     * this method is called before the page is displayed.
     * @return boolean to indicate whether to show the page
     */
    public boolean showing() {
	// The pool is fetched again on every display because an earlier page may have changed its disk
	// group.
	newSpObject = ((StoragePoolWizard) m_parentHandle).getNewStoragePool();
	String dgName = newSpObject.getDgName();
	ArrayList freeDisks = storagePoolModel.getDisks(dgName);
	LUNObjectTreeTableFilter ttf = new LUNObjectTreeTableFilter(true, false);
	ttf.addChildren(freeDisks);
	listPanel.changeTreeTable(ttf);
	// Restores disks chosen on an earlier visit. A null disk list shows as an empty list.
	ArrayList tempArray = newSpObject.getDisks();
	Vector t = new Vector();
	if (tempArray != null) {
	    t.addAll(tempArray);
	}
	listPanel.setListObjects(t);
	boolean isShown = super.showing();
	listPanel.requestFocus();
	return (isShown);
    }

    /**
     * returns the id of the page before this.
     * @return String the id of the page before this.
     */
    public String actOnPrevious() {
	// The wizard records which page led here. When nothing is recorded, the default order applies.
	String pageResult = ((StoragePoolWizard) m_parentHandle).getPreviousToDiskPage();
	if (pageResult == null) {
	    return (super.actOnPrevious());
	} else {
	    return (pageResult );
	}
    }

    /**
     * returns the name of the next page.
     * @return String the next page.
     */
    public String actOnNext() {
	// Disks are copied into the pool before leaving, so later pages see the selection.
	fillDiskData();
	return (super.actOnNext());
    }

    /**
     * when finish button is hit.
     */
    public void actOnFinish() {
	// The disks must be on the pool before it is created.
	fillDiskData();
	boolean errorFlag = false;
	try  {
	    storagePoolModel.createStoragePool(newSpObject);
	} catch (XError e) {
	    errorFlag = true;
	    VOptionPane.showMessageDialog(this,
		AllocatorRequestHandler.getFormattedString(e),
		AllocatorRequestHandler.getProductName(e),
		VOptionPane.ERROR_MESSAGE);
	}
	if (!errorFlag) {
	    super.actOnFinish();
	}
    }

    /**
     * fills disks to the selected storage pool and sets the neww
     * storage pool to the wizard.
     */
    private final void fillDiskData() {
	// A null list is stored as an empty disk list rather than null.
	Vector diskObjects = listPanel.getAllListObjects();
	ArrayList tempArray = new ArrayList();
	if (diskObjects != null) {
	    tempArray.addAll(diskObjects);
	}
	newSpObject.setDisks(tempArray);
	((StoragePoolWizard) m_parentHandle).setNewStoragePool(newSpObject);
    }

    /**
     * when HELP button is hit.
     */
    public void actOnHelp() {
	AllocatorHelper.showDocument("SA_AddRemoveDiskPageForSP",
	    m_parentHandle);
    }

    /**
    * initializes the resource bundle.
    */
    private final void initBundle () {
	bundle = AllocatorLocalizedResource.getBundle
		("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public SelectDiskPage(Wizard wizard, String id, String title,
							StoragePoolModel poolModel) {
	super(wizard, id, title);
	// The bundle must be loaded before init(), which reads its strings.
	initBundle();
	storagePoolModel = poolModel;
	init();
    }
}
