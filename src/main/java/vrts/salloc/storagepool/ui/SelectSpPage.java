package vrts.salloc.storagepool.ui;

import java.util.ArrayList;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;

import vrts.common.ui.VOptionPane;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.ListDescriptionPanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;

/**
 * Wizard page containing the UI components for selection of
 * a Storage Pool.
 */
public class SelectSpPage extends DefaultWizardPage {

    public static String PAGE_ID = "selectsppage";
    private AllocatorResource bundle;
    private StoragePoolModel storagePoolModel;
    private ListDescriptionPanel listPanel;
    private StoragePoolObject newSpObject;

    /**
     * initializes the components for the page.
     */
    private final void init() {
	listPanel = new ListDescriptionPanel();
	listPanel.setListLabelTitle(bundle.getString("SELECT_SP"));
	StoragePoolListRenderer cellRenderer = new StoragePoolListRenderer();
	listPanel.setCellRenderer(cellRenderer);
	listPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
	setUIPanel(listPanel);
	setDescription(bundle.getString("SP_SELECT_DESCRIPTION"));
	setTitle(bundle.getString("SP_SELECT_TITLE"));
	AccessibleContext context = getAccessibleContext();
	context.setAccessibleName(bundle.getString("SP_SELECT_TITLE"));
	context.setAccessibleDescription(bundle.getString("SP_SELECT_DESCRIPTION"));
	setSkipButtonFlags(HIDDEN);
	setFinishButtonFlags(HIDDEN);
        setWaterMark(((StoragePoolWizard) m_parentHandle).getWaterMark());
    }

    /**
     * The list shows the disk group's existing pools first, then the pool definitions. A null from
     * the model adds nothing.
     */
    public boolean showing() {
	boolean isShown = super.showing();
	StoragePoolWizard wizObj = (StoragePoolWizard) m_parentHandle;
	newSpObject = wizObj.getNewStoragePool();
	ArrayList combinedTemplatelist = new ArrayList();
	ArrayList inmediateChildrens = storagePoolModel.getStoragePools
    (newSpObject.getDgName());
	ArrayList poolDefinitions = storagePoolModel.getPoolDefinitions();
	if (inmediateChildrens != null) {
	    combinedTemplatelist.addAll(inmediateChildrens);
	}
	if (poolDefinitions != null) {
	    combinedTemplatelist.addAll(poolDefinitions);
	}
	listPanel.setDescriptionObjects(combinedTemplatelist);
	listPanel.setFocus();
	return (isShown);
    }

    /**
     * returns the name of the next page.
     * @return String the next page.
     */
    public String actOnNext() {
	// With no selection the page returns its own id, so the wizard stays here.
	if (!getData()) {
	    return (PAGE_ID);
	}
   // After choosing this page we can arrive at disk page if may want to go
   // back and change something
   ((StoragePoolWizard) m_parentHandle).setPreviousToDiskPage(PAGE_ID);

	/* This is to show select page only if disk are avalible */
	String dgname=newSpObject.getDgName();
	// If the disk group has no free disks, the disk selection page is skipped and the wizard goes
	// straight to the summary. The previous-page marker is set beforehand either way.
	ArrayList freedisks = storagePoolModel.getDisks(dgname);
	if (( freedisks != null) &&
	(freedisks.size() != 0)){
	  return (super.actOnNext());
	}else {
	  return(SummaryPage.PAGE_ID);
	}
    }

    /**
     * gets data on the UI and sets it in the wizard.
     * @return boolean indicating success
     */
    private final boolean getData() {
	// Nothing selected produces a warning, and the wizard's pool is left unchanged.
	Object selectedTemplate = listPanel.getSelectedValue();

	if (selectedTemplate == null) {
	    VOptionPane.showMessageDialog(this,
			AllocatorUMIResource.getUMIMessage
				("WARNING.NO_SELECTION_MADE"),
			AllocatorUMIResource.getProductName(),
			VOptionPane.WARNING_MESSAGE);
	    return (false);
	}
	StoragePoolWizard wizObj = (StoragePoolWizard) m_parentHandle;
	// The templates, auto-grow and self-sufficient settings are copied from the chosen entry onto
	// the new pool. The wizard records the entry's display name.
	StoragePoolObject regularTemplate = (StoragePoolObject) selectedTemplate;
	if (regularTemplate != null) {
	    wizObj.setSelectedSpName( regularTemplate.getDisplayName());
	    ArrayList tempArray = regularTemplate.getTemplates();
    newSpObject.setTemplates(tempArray);
	    String spDescription = newSpObject.getSpDescription();
	    newSpObject.setAutoGrow(regularTemplate.getAutoGrow());
	    newSpObject.setSelfSufficient(regularTemplate.getSelfSufficient());
	}
	// Writing the pool back lets later pages and Finish see the copied settings.
	wizObj.setNewStoragePool(newSpObject);
	return (true);
    }

    /**
     * when HELP button is hit.
     */
    public void actOnHelp() {
	AllocatorHelper.showDocument("SA_PoolSelectionPage", m_parentHandle);
    }

    /**
     * initializes the resource bundle.
     */
    private final void initBundle () {
	bundle = AllocatorLocalizedResource.getBundle
		("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * Creates a new object of SelectSpPage
     */
    public SelectSpPage(Wizard wizard, String id, String title, StoragePoolModel poolModel) {
	super(wizard, id, title);
	// The bundle is loaded before init(), and the model is stored before showing() uses it.
	initBundle();
	this.storagePoolModel = poolModel;
	init();
    }
}
