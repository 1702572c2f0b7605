package vrts.salloc.usertemplate.ui;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.accessibility.AccessibleContext;

import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.util.I18NUtil;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.RulePanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.rule.RuleModel;
import vrts.salloc.usertemplate.UserTemplateModel;
import vrts.salloc.volume.VolumeCreationData;

public class UTRulePage extends DefaultWizardPage {

    public static String PAGE_ID = "utrulepage";
    private AllocatorResource bundle;
    private VolumeCreationData newVolumeDetails;
    private UserTemplateModel userTemplateModel;
    private RulePanel rulePanel;
    private String helpid;    

    /**
     * Initialize the rule page, 
     * tasks includes, set buttons which are need to displayed in this
     * page, set title,description,water mark,... etc
     */
    private final void initRulePage(){

        setTitle(bundle.getString("RULE_PAGE_TITLE"));
        setDescription(bundle.getString("RULE_PAGE_DESC"));
        AccessibleContext pageAC = this.getAccessibleContext();
        pageAC.setAccessibleName(bundle.getString("RULE_PAGE_TITLE"));
        pageAC.setAccessibleDescription(bundle.getString("RULE_PAGE_DESC"));

        // set the finish and skip button flags
        setSkipButtonFlags(HIDDEN);
        setFinishButtonFlags(HIDDEN);
        initUI();
    }

    private final void initUI() {

        // Built once per page; showing() refreshes its LUN list and rules on each visit.
        rulePanel = new RulePanel(m_parentHandle);
        setUIPanel(rulePanel); // set rule panel to the wizard page 
        setWaterMark(((UserTemplateDetailInterface)m_parentHandle).
            getWaterMark());

    }

    public boolean showing() {

        // you will get the ArrayList of lun-names and hash map of 
        // LUN information.
        UserTemplateDetailInterface parentHandle = (UserTemplateDetailInterface)m_parentHandle;        
        // The LUN names and attribute model are passed on every showing, so the panel reflects the
        // current model.
        ArrayList lunNames = userTemplateModel.getLunNames();
        rulePanel.setLunList(lunNames, userTemplateModel.getAttributeModel());

        newVolumeDetails = parentHandle.getNewVolumeCreationDetail();        
        RuleModel ruleModel = newVolumeDetails.getRuleModel();

        // set the rule-model here and make sure that panel displays it.
        if (ruleModel!=null)
            rulePanel.setRuleModel(ruleModel);        
        
        boolean b = super.showing();
        // Editing starts only after the base class has shown the page.
        rulePanel.startEditing();
        return b;
    }

    /**
     * Before going next page set the user entered rules into the
     * volume details.
     */
    public String actOnNext() {

        generateRuleModel();
        // get the next panel using wizard's getNextPage method
        return super.actOnNext();
    }

    private final void generateRuleModel() {

        // stop the edit which in progress
        rulePanel.stopEditing();
        newVolumeDetails.setRuleModel(rulePanel.getRuleModel());
        ((UserTemplateDetailInterface)m_parentHandle).
            setNewVolumeCreationDetail(newVolumeDetails);
    }

    public String actOnPrevious() {
        // Rules are saved to the volume details before the list is emptied, so showing() can
        // restore them on return.
        generateRuleModel();
        rulePanel.emptyRuleList();
        UserTemplateDetailInterface parentHandle = 
                (UserTemplateDetailInterface)m_parentHandle;
        // Without capabilities the parameter page was skipped going forward, so going back returns
        // straight to the name page.
        if ( !parentHandle.isCapabilityPresent())
            return UTNamePage.PAGE_ID;
        else{
            ArrayList capabilityList = newVolumeDetails.getCapabilityList();
            return super.actOnPrevious();
        } 
    }

    public void actOnHelp() {
        // helpid is null unless the five-argument constructor was used.
        AllocatorHelper.showDocument(helpid,m_parentHandle);
    }

    
    public Dimension getPreferredSize(){ 
        if(I18NUtil.isEnglishLocale()){
            return new Dimension(600,450); 
        } else {
            return  new Dimension(850,550);
        }
    }

    /** Initialize the Resource Bundle **/
    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public UTRulePage(Wizard w,String id,String title, UserTemplateModel model) {
        super(w,id,title);
        initBundle();
        userTemplateModel = model;
        initRulePage();
    }

    public UTRulePage(Wizard w,String id,String title, UserTemplateModel model,
        String helpid) {
        this(w, id, title, model);
        this.helpid = helpid;
    }
}
