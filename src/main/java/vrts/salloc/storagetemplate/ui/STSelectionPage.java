package vrts.salloc.storagetemplate.ui;

import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.SelectFromListPanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * Wizard page for picking templates from the installed ones. It casts its wizard to
 * InstallUninstallInterface, so it works only inside a wizard that implements that interface.
 */
public class STSelectionPage extends DefaultWizardPage {
    
    
    public static String PAGE_ID = "stselectionpage";
    private AllocatorResource bundle;
    private SelectFromListPanel listPanel;
    private AllocatorRequestHandler stReqHandler;
    

    /**
     * Creates the panel of the component to select the 
     * template from list of available templates.
     */
    private final void init()  {
        // Starts empty, so the list panel is still built, with no entries, when the template query
        // throws.
        ArrayList tempNames = new ArrayList();
        try {
            tempNames = stReqHandler.getTemplateNames();
        } catch (XError e) {
            // After the error dialog the page carries on with the empty list.
            JOptionPane.showMessageDialog(this, bundle.getString("NO_TEMPLATES_MSG"), bundle.getString("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
        }
        ImageIcon ikon = new ImageIcon(getClass().getResource(bundle.getString("STORAGE_TEMPLATE_GIF")));
        listPanel = new SelectFromListPanel(tempNames, bundle.getString("AVAIL_ST"),
                                            new ArrayList(), bundle.getString("SELECTED_ST"), ikon);
        listPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        setUIPanel(listPanel);

        setDescription(bundle.getString("SELECT_ST_DESCRIPTION"));
        setTitle(bundle.getString("SELECT_ST_TITLE"));
        setSkipButtonFlags(HIDDEN);
        setFinishButtonFlags(HIDDEN);        
    }

    /**
     * Called when the Next button is pressed.
     * Fills the wizard with the data in this page.
     */    
    public String actOnNext()  {
	// Returning this page's own id keeps the wizard on this page, so it cannot move on with
	// nothing selected.
	if(!fillSTData())
            return PAGE_ID;
        return super.actOnNext();
    }

    /**
     * Fills the selected templates into the wizard.
     */    
    private final boolean fillSTData() {
        ArrayList templates;
        templates = listPanel.getSelList();

        // A null or empty selection shows a message and stores nothing in the wizard.
        if(templates == null || templates.size() == 0) {
            JOptionPane.showMessageDialog(this, bundle.getString("NO_ST_SELECTED"));
            return false;
        }

        InstallUninstallInterface wizard = (InstallUninstallInterface) m_parentHandle;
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
     * Constructs the <code>STSelectionPage</code> wizard page and initializes the SelectFromListPanel panel with 
     * the available templates.
     * @param parentName the wizard this page belongs to.
     * @param pageId the id of the previous page.
     * @param nextPageId the id of the next page.
     * @param stReqHandler the StorageTemplate request handler
     */
    public STSelectionPage(Wizard parentName, String pageId, String nextPageId, 
                           AllocatorRequestHandler stReqHandler)  {
        super(parentName, pageId, nextPageId);
	// The bundle must be loaded before init(), which reads every label and the icon path from it.
	// The handler must be set before init(), which queries it.
	initBundle();
        this.stReqHandler = stReqHandler;
        init();
    }

}
