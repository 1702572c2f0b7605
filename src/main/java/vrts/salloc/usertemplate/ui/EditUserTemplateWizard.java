/*
 * Builds the five-page wizard for editing an existing user template and owns the
 * VolumeCreationData those pages share. The constructor registers for shutdown with the dialog
 * registry, loads three images named in the resource bundle, then calls addPages(). That either
 * chains the pages Welcome, name, capability parameters, rule and summary by their page IDs, or,
 * when the model has no template names, shows an error and disposes the wizard. Callers can check
 * isCanBeShown() after construction to learn which of the two happened.
 */
package vrts.salloc.usertemplate.ui;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.ui.VOptionPane;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.usertemplate.UserTemplateModel;
import vrts.salloc.volume.VolumeCreationData;

/**
 * Implementing UserTemplateDetailInterface lets the pages read and replace the shared data object
 * through getNewVolumeCreationDetail and setNewVolumeCreationDetail.
 */
public class EditUserTemplateWizard extends Wizard
    implements UserTemplateDetailInterface, VShutdownListener {
    private static AllocatorResource bundle =
        AllocatorLocalizedResource.getBundle(
                "vrts/salloc/i18n/AllocatorResourceBundle");
    private VDialogRegistry registry;
    private UserTemplateModel utModel;
    /**
     * Whether the model reports a capability; the summary page reads it to choose its Back target.
     * Holds true until addPages() asks the model.
     */
    private boolean isPresent;
    private VolumeCreationData newVolumeDetails;
    /**
     * True only once addPages() has found at least one template; stays false when the wizard
     * disposed itself.
     */
    private boolean canBeShown;
    private Icon waterMark;
    private ImageIcon overlay;
    private Icon welcome;

    private final void addPages() {
        // A fresh data object for this wizard, filled by the pages and read by the summary page.
        this.newVolumeDetails = new VolumeCreationData();

        ArrayList userTemplateNames = this.utModel.getUserTemplateNames();

        if ((userTemplateNames != null) &&
                (userTemplateNames.size() != 0)) {
            canBeShown = true;
            isPresent = utModel.isCapabilityPresent();

            // Each page receives its previous and next page IDs, forming the chain Welcome,
            // UTNamePage, UTCapabilityParameterPage, UTRulePage, summary; the IDs passed to
            // addWizardPage must match these for navigation to resolve.
            WelcomePage firstPage =
                new WelcomePage(this, UTNamePage.PAGE_ID,
                    1,
                    bundle.getString("UT_EDITION_MSG"),
                    bundle.getString("UT_EDITION_FIRST_PAGE_TITLE"),
                    "SA_SelectUTPageEdit",
                    welcome, overlay);

            firstPage.getWelcomeIcon();

            UTNamePage secondPage =
                new UTNamePage(this, WelcomePage.PAGE_ID,
                    UTCapabilityParameterPage.PAGE_ID,
                    utModel, "SA_UTInfoPage_EditUT");

            UTCapabilityParameterPage thirdPage = null;

            thirdPage =
                new UTCapabilityParameterPage(this, UTNamePage.PAGE_ID,
                    UTRulePage.PAGE_ID,
                    utModel, "SA_CapabilityPage_EditUT");

            UTRulePage fourthPage = null;

            fourthPage =
                new UTRulePage(this, UTCapabilityParameterPage.PAGE_ID,
                    EditUserTemplateSummaryPage.PAGE_ID, 
                    utModel, "SA_RulePage_EditUT");

            EditUserTemplateSummaryPage fifthPage = null;

            // The summary page gets the welcome image as its stamp and is told its previous page
            // is the rule page, which it returns to when the model has an attribute model.
            fifthPage =
                new EditUserTemplateSummaryPage(this, UTRulePage.PAGE_ID,
                    2,
                    welcome,
                    overlay, utModel);

            this.addWizardPage(firstPage, WelcomePage.PAGE_ID);
            this.addWizardPage(secondPage, UTNamePage.PAGE_ID);
            this.addWizardPage(thirdPage, UTCapabilityParameterPage.PAGE_ID);
            this.addWizardPage(fourthPage, UTRulePage.PAGE_ID);
            this.addWizardPage(fifthPage,
                EditUserTemplateSummaryPage.PAGE_ID);
        } else {
            VOptionPane.showMessageDialog(this,
                        AllocatorUMIResource.getUMIMessage(
                            "ERRMSG.NO_UT_TO_BE_EDITED"),
                        AllocatorUMIResource.getProductName(),
                        VOptionPane.ERROR_MESSAGE);
           // With no templates to edit, the wizard closes itself at once and canBeShown stays
           // false.
           this.hide();
           this.dispose();
        }
    }


    /**
     * Return pointer to object containing data provided by user
     */
    public VolumeCreationData getNewVolumeCreationDetail() {
        return newVolumeDetails;
    }

    /**
     * Set the internal object with the data supplied. Remember to swap the old
     * data out, if you want to hold on to it.
     */
    public void setNewVolumeCreationDetail(VolumeCreationData newVolume) {
        newVolumeDetails = newVolume;
    }

    public boolean isCanBeShown() {
        return canBeShown;
    }

    public boolean isEditOperation() {
        return true;
    }

    public boolean isCapabilityPresent() {
        return isPresent;
    }

    public String getSummaryPageId() {
        return EditUserTemplateSummaryPage.PAGE_ID;
    }

    public Icon getWaterMark() {
        return waterMark;
    }

    public void setWaterMark(Icon icon) {
        waterMark = icon;
    }

    /**
     * Clearing the registry after removing the listener makes a second dispose(), for example one
     * reached through shutdown(), skip the removal.
     */
    public void dispose() {
        if (registry != null) {
            registry.removeShutdownListener(this);
            registry = null;
        }

        super.dispose();
    }

    /* ---- Shutdown listener method ---- */
    public void shutdown(VShutdownEvent ev) {
        this.dispose();
    }

    /**
     * Runs before the registry is looked up in the constructor, so setting registry to null here
     * does not undo that assignment.
     */
    private final void initFields() {
        registry = null;
        isPresent = true;
        canBeShown = false;
    }


    public EditUserTemplateWizard(UserTemplateModel utModel) {
        super(bundle.getString("EDIT_UT_WIZARD"), true);
        this.initFields();
        registry = VDialogRegistry.getDialogRegistry();
        registry.addShutdownListener(this);
        this.utModel = utModel;

        // Each image path comes from the bundle and is resolved against this class's location; the
        // welcome and overlay images must be loaded before addPages() passes them to the pages.
        waterMark =
            new ImageIcon(this.getClass().getResource(
                              bundle.getString("EDIT_UT_WIZARD_GIF")));

        welcome =
            new ImageIcon(this.getClass().getResource(
                              bundle.getString("EDIT_UT_WIZARD_WELCOME_GIF")));

        overlay =
            new ImageIcon(this.getClass().getResource(
                              bundle.getString("EDIT_UT_WIZARD_OVERLAY_GIF")));

        this.addPages();
    }
}
