/*
 * Wizard page where the user edits allocation rules for a new volume, reading and writing the
 * VolumeCreationData that the parent wizard shares between pages. showing loads the LUNs for the
 * chosen disk group and storage pool, and any rule model already saved, into the rule panel, then
 * starts editing. Next, Previous and Finish each first stop editing and store the panel's rule
 * model back into the wizard's creation data.
 */
package vrts.salloc.volume.ui;

import java.util.ArrayList;

import javax.accessibility.AccessibleContext;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.RulePanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.rule.RuleModel;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;

public class RulePage extends DefaultWizardPage {
    public static String PAGE_ID = "rulepage";
    private AllocatorResource bundle;
    private VolumeCreationData newVolumeDetails;
    private CapabilityModel capabilityModel;
    private RulePanel rulePanel;
    private String helpid;

    private final void initRulePage() {
        this.setTitle(this.bundle.getString("RULE_PAGE_TITLE"));
        this.setDescription(this.bundle.getString("RULE_PAGE_DESC"));
        AccessibleContext context = this.getAccessibleContext();
        context.setAccessibleName(this.bundle.getString("RULE_PAGE_TITLE"));
        context.setAccessibleDescription(this.bundle.getString("RULE_PAGE_DESC"));
        this.setSkipButtonFlags(HIDDEN);
        this.setFinishButtonFlags(HIDDEN);
        // Uses the parent wizard's watermark, so the parent must implement VolumeWizardInterface.
        this.setWaterMark(((VolumeWizardInterface)this.m_parentHandle).getWaterMark());
        this.initUI();
    }

    private final void initUI() {
        this.rulePanel = new RulePanel(this.m_parentHandle);
        this.setUIPanel(this.rulePanel);
    }

    /**
     * The creation data is fetched again on each showing, so choices made on earlier pages are
     * picked up. If the LUN list or rule model is null, the panel keeps what it already had.
     */
    public boolean showing() {
        this.newVolumeDetails = ((VolumeWizardInterface)this.m_parentHandle).getNewVolumeCreationDetail();
        String diskGrp = this.newVolumeDetails.getDiskGroupName();
        String storagePool = this.newVolumeDetails.getStoragePoolName();
        ArrayList luns = this.capabilityModel.getLUNs(diskGrp, storagePool);
        if (luns != null) {
            this.rulePanel.setLunList(luns, this.capabilityModel.getAttributeModel());
        }

        RuleModel ruleModel = this.newVolumeDetails.getRuleModel();
        if (ruleModel != null) {
            this.rulePanel.setRuleModel(ruleModel);
        }

        // The base page is shown before editing starts.
        boolean retVal = super.showing();
        this.rulePanel.startEditing();
        return retVal;
    }

    public String actOnNext() {
        this.generateRuleModel();
        return super.actOnNext();
    }

    /**
     * Editing is stopped before getRuleModel, so the stored model is read after any open edit
     * ends.
     */
    private final void generateRuleModel() {
        this.rulePanel.stopEditing();
        this.newVolumeDetails.setRuleModel(this.rulePanel.getRuleModel());
        ((VolumeWizardInterface)this.m_parentHandle).setNewVolumeCreationDetail(this.newVolumeDetails);
    }

    public String actOnPrevious() {
        this.generateRuleModel();
        // The list is emptied only after the model is saved, so going back keeps the rules, and
        // showing reloads them from the creation data.
        this.rulePanel.emptyRuleList();
        VolumeWizardInterface vWiz = (VolumeWizardInterface)this.m_parentHandle;
        // If the capability component is not installed, Previous jumps to the wizard's first page
        // instead of the configured previous page.
        return vWiz.isIsCapNotInstalled() ? vWiz.getFirstPageId() : super.actOnPrevious();
    }

    public void actOnFinish() {
        this.generateRuleModel();

        // A failure is reported in a message box, but super.actOnFinish still runs afterwards.
        try {
            this.capabilityModel.createStorageVolume(this.newVolumeDetails);
        } catch (XError err) {
            VOptionPane.showMessageDialog(this, AllocatorRequestHandler.getFormattedString(err), AllocatorRequestHandler.getProductName(err), VOptionPane.ERROR_MESSAGE);
        }

        super.actOnFinish();
    }

    public void actOnHelp() {
        AllocatorHelper.showDocument(this.helpid, this.m_parentHandle);
    }

    private final void initBundle() {
        this.bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public RulePage(Wizard parent, String previousPage, String nextPage, CapabilityModel model) {
        super(parent, previousPage, nextPage);
        this.initBundle();
        this.capabilityModel = model;
        this.initRulePage();
    }

    /**
     * This constructor sets the help id that actOnHelp passes to showDocument.
     */
    public RulePage(Wizard parent, String previousPage, String nextPage, CapabilityModel model, String helpid) {
        this(parent, previousPage, nextPage, model);
        this.helpid = helpid;
    }
}
