/*
 * Runs the wizard page where the user edits allocation rules for a new volume. init reads the
 * CapabilityModel from the shared config map, sets the accessible texts and creates the RulePanel.
 * showing takes the VolumeCreationData an earlier page stored under "NewVolumeDetails". It gives
 * the panel the LUNs of that disk group and pool together with the attribute model, and restores
 * any saved rule model before editing starts. commit ends editing, stores the panel's rule model
 * in the details and puts the details into both maps.
 */
package vrts.salloc.volume.ui;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JPanel;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.salloc.common.ui.RulePanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.rule.RuleModel;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

public class AllocatorRulePage extends DefaultWizardPage   {

    /**
     * Set by showing and written by commit.
     */
    private HashMap m_sessionData;
    /**
     * Shared config map from init; read for "CapabilityModel" and "NewVolumeDetails".
     */
    private HashMap m_configData;
    
    /**
     * Taken from the config map on each showing rather than created here.
     */
    private VolumeCreationData newVolumeDetails;
    private RulePanel   rulePanel;
    private CapabilityModel capabilityModel;
    
    public static String                    PAGE_ID = "VMIntRulePage";
 
    private  AllocatorResource bundle;
    
    /**
     * Must run before showing, which uses capabilityModel and rulePanel.
     */
    public void init(List containers, List selection, HashMap configData, CommonEnvironment env)	{
       m_configData = configData;
       capabilityModel = (CapabilityModel)m_configData.get("CapabilityModel");
       initRulePage();
    }
  
  private final void initRulePage() {

      AccessibleContext ac = getAccessibleContext();
      ac.setAccessibleName(bundle.getString("RULE_PAGE_TITLE"));
      ac.setAccessibleDescription(bundle.getString("RULE_PAGE_DESC"));
      initUI();
  }
  
  private final void initUI() {
     
     // m_parentHandle comes from the superclass and must be set before init runs.
     rulePanel = new RulePanel(m_parentHandle);
  }
  
 public void showing(HashMap sessionData) {
 	
 	    
  	m_sessionData = sessionData;
        // This is not null-checked, so a VolumeCreationData must already be under
        // "NewVolumeDetails" when the page is shown.
        newVolumeDetails = (VolumeCreationData)m_configData.get("NewVolumeDetails");
        
        String dgName = newVolumeDetails.getDiskGroupName();
        String spName = newVolumeDetails.getStoragePoolName();
        
        // LUNs are passed only when the model returns a list, always paired with the current
        // attribute model.
        ArrayList lunList = capabilityModel.getLUNs(dgName,spName);
        if(lunList != null)
        	rulePanel.setLunList(lunList,capabilityModel.getAttributeModel());
        
        // A rule model saved on an earlier visit is restored; when there is none, the panel keeps
        // what it already holds.
        RuleModel ruleModel = newVolumeDetails.getRuleModel();
        if(ruleModel != null)
        	rulePanel.setRuleModel(ruleModel);
  	
  	// The panel is filled before super.showing, and editing is started last, once the page is set
  	// up.
  	super.showing(m_sessionData);
  	rulePanel.startEditing();
   }
 
  /**
   * Both maps get the same details object, now carrying the panel's rule model.
   */
  public int commit() {
  	 
    generateRuleModel();
    m_configData.put("NewVolumeDetails",newVolumeDetails);
    m_sessionData.put("NewVolumeDetails",newVolumeDetails);
     
  	return 0;
  }
  
  private final void generateRuleModel() {
        // Editing is stopped before the model is read, which pairs with the startEditing call in
        // showing.
        rulePanel.stopEditing();
        newVolumeDetails.setRuleModel(rulePanel.getRuleModel());
  }
  
    public String onHelp() {
	VxVmCommon.showDocument("SA_RulesPage");
	return null;
    }
  
  	   
    public Icon getWatermark(){
	return VxVmImages.CREATE_VOLUME_BANNER;
    }

    public Dimension getPreferredSize(){
	return new Dimension(600, 450);
    }
    public void layoutComponents() {
    	super.layoutComponents();
    }

    public  Icon getBannerImage() {
	return VxVmImages.CREATE_VOLUME_BANNER;
    }

  public String getDescription() {
    return bundle.getString("RULE_PAGE_DESC");
  }
  
  public String getPageTitle() {
    return bundle.getString("RULE_PAGE_TITLE");
  }

    public String getTitle() {
        return bundle.getString("RULE_PAGE_TITLE");
    }

  public JPanel getUIPanel() {
    return rulePanel;
  }
  
  public String getPageID() {
    return PAGE_ID;
  }
  
        /**
         * Previous, Next and Cancel each return 1; any other button id returns 4.
         */
        public long getButtonStatus(String buttonId)       {
                if(buttonId.equals("PreviousButton"))       {
                     return 1L;
                }
                else    if(buttonId.equals("NextButton"))   {
                return 1L;
        }
                else    if(buttonId.equals("CancelButton"))
                        return 1L;
        else
                return 4;
    }


    private final void initBundle() {
    bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
  }     
  public AllocatorRulePage() {
  	initBundle();
  }
}
