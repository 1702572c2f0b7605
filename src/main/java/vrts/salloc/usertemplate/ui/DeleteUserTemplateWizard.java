/*
 * Wizard for deleting user templates, made of a welcome page, a template selection page and a
 * summary page linked by their page IDs. The constructor fetches the existing template names
 * through the request handler. If that fails or finds none, it shows an error and disposes itself,
 * leaving canBeShown false for callers to check through isCanBeShown(). The selected templates are
 * stored with setSelectedTemplates and read by the summary page, whose finish step calls
 * finishAction() to delete them one by one.
 */
package vrts.salloc.usertemplate.ui;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;

public class DeleteUserTemplateWizard extends Wizard {
    
    /**
     * Static so the constructor can read the wizard title from it inside the super() call, before
     * any instance field is set.
     */
    private static AllocatorResource bundle = AllocatorLocalizedResource
            .getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    
    /**
     * UTReqHandler
     */
    private AllocatorRequestHandler utReqHandler;
    
    /**
     * selected templates
     */
    private ArrayList selectedTemplates;
    
    /**
     * available templates
     */
    private ArrayList availableTemplates;
    
    /**
     * check status flags
     */
    private boolean canBeShown;
    
    /**
     * watermark
     */
    private Icon waterMark;
    
    private final void addPages() {
        try {
            this.availableTemplates = utReqHandler.getUserTemplateNames();
        } catch (XError x) {
            // Replaced with an empty list so that getAvailableTemplates() returns a non-null value
            // even after a failure.
            availableTemplates = new ArrayList();
            // if there is no UT, we will not show anything to the
            // user, or else, it might result in exception
            VOptionPane.showMessageDialog(this, AllocatorUMIResource
                    .getUMIMessage("ERRMSG.NO_UT_TO_BE_DELETED"),
                    AllocatorUMIResource.getProductName(),
                    VOptionPane.ERROR_MESSAGE);
            this.hide();
            this.dispose();
            // Returns before canBeShown is set and before any page is added.
            return;
        }
        if ((availableTemplates == null)
                || (availableTemplates.size() == 0)) {
            VOptionPane.showMessageDialog(this, AllocatorUMIResource
                    .getUMIMessage("ERRMSG.NO_UT_TO_BE_DELETED"),
                    AllocatorUMIResource.getProductName(),
                    VOptionPane.ERROR_MESSAGE);
            this.hide();
            this.dispose();
            return;
        }
        
        // Set only once templates exist, after both error paths have returned.
        this.canBeShown = true;
        
        // The page indexes 1 and 2, together with the back and next page IDs, chain the welcome
        // page to the selection page and then to the summary page.
        WelcomePage welcomePage = new WelcomePage(this,
                SelectUserTemplatePage.PAGE_ID, 1, bundle
                        .getString("DELETE_UT_WELCOME_MSG"), bundle
                        .getString("DELETE_UT_FIRST_PAGE_TITLE"),
                        "SA_SelectUTPageDelete");
        // The welcome page's icon is reused as the summary page's watermark.
        Icon welcomeIcon = welcomePage.getWelcomeIcon();
        
        SelectUserTemplatePage selectUT = new SelectUserTemplatePage(this,
                WelcomePage.PAGE_ID, DeleteUserTemplateSummaryPage.PAGE_ID);
        
        DeleteUserTemplateSummaryPage summaryPage = new DeleteUserTemplateSummaryPage(
                this, SelectUserTemplatePage.PAGE_ID, 2, welcomeIcon);
        
        addWizardPage(welcomePage, WelcomePage.PAGE_ID);
        addWizardPage(selectUT, SelectUserTemplatePage.PAGE_ID);
        addWizardPage(summaryPage, DeleteUserTemplateSummaryPage.PAGE_ID);
    }
    
    /**
     * @return Returns the availableTemplates.
     */
    public ArrayList getAvailableTemplates() {
        return availableTemplates;
    }
    
    /**
     * @param availableTemplates
     *            The availableTemplates to set.
     */
    public void setAvailableTemplates(ArrayList availableTemplates) {
        this.availableTemplates = availableTemplates;
    }
    
    /**
     * finish action, called by the summary page, deletes the selected templates
     */
    public void finishAction() {
        if ((selectedTemplates == null) || (selectedTemplates.size() == 0))
            return;
        
        // this will delete all the selected user templates
        String t = null;
        try {
            // The first XError ends the loop, so templates after the failing one are not
            // attempted. The error message names the failing template as "name:error".
            for (Iterator iter = selectedTemplates.iterator(); iter.hasNext();) {
                t = iter.next().toString();
                utReqHandler.deleteUserTemplate(t);
            }
        } catch (XError x) {
            String msg = AllocatorRequestHandler.getFormattedString(x);
            VOptionPane.showMessageDialog(this, new StringBuffer()
                    .append(t).append(':').append(msg).toString(),
                    AllocatorRequestHandler.getProductName(x),
                    VOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * @return Returns the selectedTemplates.
     */
    public ArrayList getSelectedTemplates() {
        return selectedTemplates;
    }
    
    /**
     * @param selectedTemplates
     *            The selectedTemplates to set.
     */
    public void setSelectedTemplates(ArrayList selectedTemplates) {
        this.selectedTemplates = selectedTemplates;
    }
    
    /**
     * check if the wizard can be shown
     * 
     * @return boolean --- true is it can be show, else not
     */
    public boolean isCanBeShown() {
        return this.canBeShown;
    }
    
    /**
     * @return Returns the waterMark.
     */
    public Icon getWaterMark() {
        return waterMark;
    }
    
    /**
     * @param waterMark
     *            The waterMark to set.
     */
    public void setWaterMark(Icon waterMark) {
        this.waterMark = waterMark;
    }
    
    private final void initFlags() {
        // Starts false and is set to true only in addPages(), once templates are available.
        this.canBeShown = false;
    }
    
    /*
     * Constructor
     */
    public DeleteUserTemplateWizard(AllocatorRequestHandler utReqHandler) {
        super(bundle.getString("DELETE_UT_WIZARD"), true);
        initFlags();
        this.utReqHandler = utReqHandler;
        // The icon's resource path comes from the bundle and is resolved relative to this class.
        waterMark = new ImageIcon(this.getClass().getResource(
                bundle.getString("DELETE_UT_WIZARD_GIF")));
        // Called last because it uses utReqHandler and may dispose the wizard.
        addPages();
    }
}
