/*
 * Lets the user edit allocation rules over the LUNs of the chosen disk group and storage pool. The
 * constructor builds a single RulePanel. showing() fills that panel with the LUN list, the
 * attribute model and any rule model saved earlier, and then starts editing. generateRuleModel
 * stops editing and stores the panel's rule model in the wizard's VolumeCreationData; Next,
 * Previous and Finish each call it first, so rules survive navigation in both directions.
 */
package vrts.salloc.volume.ui;

import java.util.ArrayList;

import javax.accessibility.AccessibleContext;
import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.RulePanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.rule.RuleModel;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;

public class VMIntRulePage extends DefaultWizardPage {

public static String PAGE_ID = "VMIntRulePage";
private AllocatorResource bundle; //localizable resources
private VolumeCreationData newVolumeDetails;
private CapabilityModel capabilityModel;
private RulePanel rulePanel;

/**
 * Reads the bundle, so initBundle must run before this method.
 */
private final void initRulePage()
{
    setTitle(bundle.getString("RULE_PAGE_TITLE"));
    setDescription(bundle.getString("RULE_PAGE_DESC"));
    //set the accessible
    AccessibleContext ac = getAccessibleContext();
    ac.setAccessibleName(bundle.getString("RULE_PAGE_TITLE"));
    ac.setAccessibleDescription(bundle.getString("RULE_PAGE_DESC"));
    setSkipButtonFlags(HIDDEN);
    setFinishButtonFlags(HIDDEN);
    setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
    initUI();
}

private final void initUI()
{
    rulePanel = new RulePanel(m_parentHandle);
    setUIPanel(rulePanel);
}

public boolean showing()
{
    newVolumeDetails =  ((CreateVolumeWizard)m_parentHandle).getNewVolumeCreationDetail();
    // Despite its name, newVolumeName holds the disk group name, which is passed as the first
    // argument to getLUNs.
    String newVolumeName = newVolumeDetails.getDiskGroupName();
    String spName = newVolumeDetails.getStoragePoolName();
    // Get the LUNs of the disk group and storage pool and hand them,
    // together with the attribute model, to the rule panel.
    ArrayList lunNames = capabilityModel.getLUNs(newVolumeName, spName);
    // When no LUNs are returned, the panel keeps whatever list it already had.
    if(lunNames != null)
        rulePanel.setLunList(lunNames, capabilityModel.getAttributeModel());
    RuleModel model = newVolumeDetails.getRuleModel();
    // A rule model saved on an earlier visit is restored, so the user's rules reappear after going
    // back and forth.
    if(model != null)
        rulePanel.setRuleModel(model);
    boolean state = super.showing();
    // Editing starts only after the base class has shown the page.
    rulePanel.startEditing();
    return state;
}

public String actOnNext()
{
    generateRuleModel();
    return super.actOnNext();
}

private final void generateRuleModel(){
    // Editing is stopped before the model is read, so an edit still in progress is ended before
    // the rules are stored.
    rulePanel.stopEditing();
    newVolumeDetails.setRuleModel(rulePanel.getRuleModel());
    ((CreateVolumeWizard)m_parentHandle).setNewVolumeCreationDetail(newVolumeDetails);
}

public String actOnPrevious()
{
    generateRuleModel();
    // The panel is cleared only after its rules have been saved to the volume data.
    rulePanel.emptyRuleList();
    // When the wizard reports the capability as not installed, going back skips straight to the
    // template selection page.
    if(((CreateVolumeWizard)m_parentHandle).isIsCapNotInstalled())
        return VMIntTemplateSelectionPage.PAGE_ID;
    return super.actOnPrevious();
}

public void actOnFinish()
{
    generateRuleModel();
    try{
        // If creation throws XError, the message is shown and the base finish still runs.
        capabilityModel.createStorageVolume(newVolumeDetails);
    }
    catch(XError xErr){
        VOptionPane.showMessageDialog(this,
            AllocatorRequestHandler.getFormattedString(xErr),
            AllocatorRequestHandler.getProductName(xErr), JOptionPane.ERROR_MESSAGE);
    }
    super.actOnFinish();
}

public void actOnHelp()
{
    // show help
    VxVmCommon.showDocument("SA_RulesPage", m_parentHandle);
}

private final void initBundle()
{
    bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
}

public VMIntRulePage(Wizard owner, String name, String title, CapabilityModel model)
{
    super(owner, name, title);
    initBundle();
    capabilityModel = model;
    initRulePage();
}
}
