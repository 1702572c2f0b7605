package vrts.salloc.storagetemplate.ui;

import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.SelectFromListPanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * Template selection page for ActivateDeactivateInterface wizards. Unlike STSelectionPage, it
 * takes its available list from the wizard each time it is shown.
 */
public class SelectTemplatePage extends DefaultWizardPage {
   
    public static String PAGE_ID = "selecttemplatepage";
    private AllocatorResource bundle;
    private SelectFromListPanel listPanel;
    private AllocatorRequestHandler stReqHandler;    

    
    /**
     * Creates the panel of the component to select the 
     * template from list of available templates.
     */
    private final void init()  {
        ImageIcon ikon = new ImageIcon(getClass().getResource(bundle.getString("STORAGE_TEMPLATE_GIF")));

        // Created with an empty available list; showing() fills it.
        listPanel = new SelectFromListPanel(new ArrayList(), bundle.getString("AVAIL_ST"),
                                            new ArrayList(), bundle.getString("SELECTED_ST"), ikon);
        listPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        setUIPanel(listPanel);

        setDescription(bundle.getString("SELECT_ST_DESCRIPTION"));
        setTitle(bundle.getString("SELECT_ST_TITLE"));
        setSkipButtonFlags(HIDDEN);
    }

    /**
     * Called when the page is about to be shown.
     */    
    public boolean showing() {
        ActivateDeactivateInterface wizard = (ActivateDeactivateInterface) m_parentHandle;
        wizard.getDiskGroupName();
        wizard.getStoragePoolName();
        // Reloaded on every showing, so going back and picking another disk group or pool changes
        // the list offered here.
        ArrayList tempNames = wizard.getAvailableTemplates();
        listPanel.setAvailList(tempNames);

        return super.showing();
    }

    /**
     * Called when the Next button is pressed.
     * Fills the wizard with the data in this page.
     */    
    public String actOnNext()  {
	// Returning this page's own id keeps the wizard here when no template is selected.
	if(!fillSTData())
            return PAGE_ID;
        return super.actOnNext();
    }

    /**
     * Called when the Finish button is pressed.
     * Fills the wizard with the data in this page and runs its finish action.
     */
    public void actOnFinish()  {
	// Finish also needs a selection. Without one, neither finishAction nor the base finish
	// handling runs.
	if(!fillSTData())
            return;
        ActivateDeactivateInterface wizard = (ActivateDeactivateInterface) m_parentHandle;
        // Runs only after fillSTData has stored the selection in the wizard.
        wizard.finishAction();
        super.actOnFinish();
    }

    /**
     * Fills the selected templates into the wizard.
     */    
    private final boolean fillSTData() {
        ArrayList templates;
        templates = listPanel.getSelList();

        if(templates == null || templates.size() == 0) {
            JOptionPane.showMessageDialog(this, bundle.getString("NO_ST_SELECTED"));
            return false;
        }

        ActivateDeactivateInterface wizard = (ActivateDeactivateInterface) m_parentHandle;
        wizard.setSelectedTemplates(templates);

        return true;
    }

    /**
     * Initializes the resource bundle.
     */
    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }


    /**
     * Constructs the <code>SelectTemplatePage</code> wizard page and initializes the SelectFromListPanel panel
     * with an empty list; the available templates are filled in when the page is shown.
     * @param parentName the wizard this page belongs to.
     * @param pageId the id of the previous page.
     * @param nextPageId the id of the next page.
     * @param stReqHandler the StorageTemplate request handler
     */
    public SelectTemplatePage(Wizard parentName, String pageId, String nextPageId, 
                           AllocatorRequestHandler stReqHandler)  {
        super(parentName, pageId, nextPageId);
	initBundle();
        this.stReqHandler = stReqHandler;
        init();
    }

}
