/*
 * Builds a modal wizard that uninstalls storage templates and runs the uninstall when it finishes.
 * The constructor clears canBeShown, stores the request handler and calls addPages. addPages
 * fetches the template names and adds the welcome, template-selection, disk-group/pool selection
 * and summary pages in that order. The pages pass the user's choices back through the setters.
 * finishAction then works through the disk-group-to-pools map.
 */
package vrts.salloc.storagetemplate.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class UnInstallSTWizard extends Wizard implements InstallUninstallInterface {

    /**
     * Static, so the constructor can read the wizard title from it before any instance field is
     * set.
     */
    private static AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    private AllocatorRequestHandler stReqHandler;
    private ArrayList availableTemplates, selectedTemplates;
    /**
     * Stays false unless addPages gets past both checks on the template list.
     */
    private boolean canBeShown;
    private HashMap dgSPMap;
    
    /**
     * Creates the different panels for different actions taken by the user
     * to perform the unInstall set pages of the wizard.
     */
    private final void addPages() {
        try {
            availableTemplates = stReqHandler.getTemplateNames();
        } catch (XError e) {
            JOptionPane.showMessageDialog(this, bundle.getString("NO_TEMPLATES_MSG"), bundle.getString("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
            // On a fetch error the wizard is hidden and disposed with no pages added, and
            // canBeShown stays false.
            hide();
            dispose();
            return;
        }

        // An empty template list also closes the wizard, so the selection page never opens with
        // nothing to choose.
        if(availableTemplates.size() == 0) {
             JOptionPane.showMessageDialog(this, bundle.getString("NO_TEMPLATES_MSG"));
             hide();
             dispose();
             return;
        }

        canBeShown = true;
        WelcomePage welcomePage = new WelcomePage(this, STSelectionPage.PAGE_ID, 1,
            bundle.getString("UNINSTALL_WELCOME_MSG"), bundle.getString("UNINSTALL_FIRST_PAGE_TITLE"));
        Icon welcomeIcon = welcomePage.getWelcomeIcon();
        // Each page gets the ids of its previous and next pages, which chain welcome, selection,
        // disk-group/pool and summary pages.
        STSelectionPage  stPage = new STSelectionPage(this, WelcomePage.PAGE_ID, DGSPSelectionPage.PAGE_ID, stReqHandler);
        DGSPSelectionPage dgSelectionPage = new DGSPSelectionPage(this, STSelectionPage.PAGE_ID, InstallUninstallSummaryPage.PAGE_ID, stReqHandler);
        InstallUninstallSummaryPage summaryPage = new InstallUninstallSummaryPage(this, DGSPSelectionPage.PAGE_ID, 2, welcomeIcon, stReqHandler);
        // The keys given here must match the ids the pages use for prev/next, or navigation cannot
        // find the page.
        addWizardPage(welcomePage, WelcomePage.PAGE_ID);
        addWizardPage(stPage, STSelectionPage.PAGE_ID);
        addWizardPage(dgSelectionPage, DGSPSelectionPage.PAGE_ID);
        addWizardPage(summaryPage, InstallUninstallSummaryPage.PAGE_ID);
    }


    /**
     * Returns the list of available templates.
     */    
    public ArrayList getAvailableTemplates() {
        return availableTemplates;
    }

    /**
     * Sets the list of available templates.
     */        
   public void setAvailableTemplates(ArrayList availTemplates)  {
        this.availableTemplates = availTemplates;
    }

    /**
     * Returns the list of selected templates.
     */    
    public ArrayList getSelectedTemplates() {
        return selectedTemplates;
    }

    /**
     * Sets the list of templates selected by the user.
     */        
    public void setSelectedTemplates(ArrayList selTemplates)  {
        this.selectedTemplates = selTemplates;
    }

    /**
     * Returns the selected Dg and SP Map.
     */
    public HashMap getDgSPMap() {
        return dgSPMap;
    }
    
    /**
     * sets the selected Dg and SP Map.
     */                        
    public void setDgSPMap(HashMap map) {
        this.dgSPMap = map;
    }
    
    /**
     * Implements the action of undeploying the selected templates.
     */    
    public void finishAction(){
        
        // A null or empty selection makes finishing do nothing.
        if(selectedTemplates != null && selectedTemplates.size() != 0) {
            
            Set set = dgSPMap.keySet();
            
            try {
                // Within each disk group, the templates are deleted from every listed pool before
                // they are uninstalled on the group itself.
                for(Iterator it = set.iterator(); it.hasNext();)  {
                    String dgname = it.next().toString();
                    ArrayList poolList = (ArrayList)dgSPMap.get(dgname);
                    
                    if(poolList != null) {
                        for(Iterator iter = poolList.iterator(); iter.hasNext();) {
                            String spName = iter.next().toString();
                            // Example: the map {dgA: [p1, p2]} leads to deleteTemplates(dgA, p1),
                            // then deleteTemplates(dgA, p2), then uninstallTemplatesOnDg(dgA).
                            stReqHandler.deleteTemplates(dgname, spName, selectedTemplates);
                        }
                    }
                    
                    stReqHandler.uninstallTemplatesOnDg(dgname, selectedTemplates);
                }
            } catch (XError e) {
                // The catch sits outside the loop, so the first failure stops the work on all
                // remaining groups. Changes already made are kept, and the error text is shown.
                String message = AllocatorRequestHandler.getFormattedString(e);
                JOptionPane.showMessageDialog(this, bundle.getString("UNABLE_TO_UNINSTALL") + message, bundle.getString("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
            }

        }
    }

    /**
     * Lets the caller learn whether addPages built the pages or the wizard has already been
     * disposed.
     */
    public boolean isCanBeShown() {
        return canBeShown;
    }

   
    /**
     * Initializes the fields.
     */
    private final void initFields() {
        canBeShown = false;
    }

    /**
     * Constructs the <code>UnInstallSTWizard</code> wizard.
     */

    public UnInstallSTWizard(AllocatorRequestHandler stReqHandler)  {
        super(bundle.getString("UNINSTALL_ST_WIZARD"), true);
        // Runs before addPages so that canBeShown is false unless the checks pass.
        initFields();
        this.stReqHandler = stReqHandler;
        addPages();
    }

}
