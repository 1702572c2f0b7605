/*
 * Offers a choice between automatic and manual disk selection for the snapshot, using two radio
 * buttons in one ButtonGroup so exactly one can be on. init fetches the shared MSSDataHolder,
 * builds the buttons with automatic selected by default, then restores any earlier choice from the
 * holder. commit writes the choice back as a pair of opposite flags and returns a different code
 * for each choice.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.HashMap;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class MSSDiskSelectionType extends DefaultWizardPage{  
	private String page_title; 
	private String title; 
	private String desc; 

	public static final String PAGE_ID = "MSSDiskSelectionType"; 

	private MSSDataHolder mdh;
	private IData envData;

	private JPanel m_mainPanel;
	private VmDiskGroup diskgroup;
	private VoRadioButton rbAutoStorage;
	private VoRadioButton rbManualStorage;

	/**
	 * Creates the radio buttons, gives each a mnemonic and an accessible description, and adds
	 * them in rows 0 and 1 of a left-aligned sub-panel. Automatic starts selected.
	 */
	private final void buildUI()
	{
		VContentPanel mainpanel = new VContentPanel();
		ButtonGroup diskselpolicy = new ButtonGroup();
		VContentPanel subpanelleft = new VContentPanel();

		diskselpolicy.add(rbAutoStorage);
		subpanelleft.setConstraints( 0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0 );   		
		rbAutoStorage = new VoRadioButton(VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_AUTOMATIC"));
		diskselpolicy.add(rbAutoStorage);
		rbAutoStorage.setSelected(true);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SelectDiskSelectionPolicyPage_AUTOMATIC"), rbAutoStorage);
		rbAutoStorage.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_AUTOMATIC_DESCR"));
		subpanelleft.add(rbAutoStorage);

		subpanelleft.setConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
		rbManualStorage = new VoRadioButton(VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_MANUAL"));
		diskselpolicy.add(rbManualStorage);
		rbManualStorage.setSelected(false);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SelectDiskSelectionPolicyPage_MANUAL"), rbManualStorage);
		rbManualStorage.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_MANUAL_DESCR"));
		subpanelleft.add(rbManualStorage);

		mainpanel.setConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);   		
		mainpanel.add(subpanelleft);
		m_mainPanel.add(mainpanel);
	} 

	/**
	 * Sets both holder flags on every call, so exactly one of VmDecision and ManualDecision is
	 * true afterwards. Returns 0 for automatic and 1 for manual, which lets the caller tell the
	 * two apart.
	 */
	public int commit(String action){ 
		if(rbAutoStorage.isSelected() == true)
		{
			mdh.setVmDecision(true);
			mdh.setManualDecision(false);
                	super.commit(action); 
                	return 0; 
		}
		else
		{
			mdh.setManualDecision(true);
			mdh.setVmDecision(false);
                	super.commit(action); 
                	return 1; 
		}
	} 


	/**
	 * setValues must follow buildUI, because it sets the radio buttons that buildUI creates.
	 */
	public void init(List wizardpages, 
			List beanpages, 
			HashMap wizardData, 
			CommonEnvironment environment){        
		desc = VxVmCommon.resource.getText("CreateVolumeWizard_SelectDiskSelectionPolicyPage_DESCRIPTION");               
		page_title = VxVmCommon.resource.getText("CreateVolumeWizard_SelectDiskSelectionPolicyPage_TITLE");        
		title = VxVmCommon.resource.getText("MSS_TITLE");

		VxVmCommon.vup.get(PAGE_ID);

		mdh = (MSSDataHolder)wizardData.get("MSSDataHolder");

		m_mainPanel =  new VContentPanel();
		buildUI();
		setValues();

	} 

	/**
	 * Swing's ButtonGroup ignores setSelected(false) on a grouped button, so if both holder flags
	 * are false the automatic default from buildUI stays selected.
	 */
	private final void setValues(){

		rbAutoStorage.setSelected(mdh.isVmDecision());
		rbManualStorage.setSelected(mdh.isManualDecision());  	
	}

	public Icon getWatermark() {
		return VxVmImages.INSTANT_SNAP_WATERMARK;
	}

	public ImageIcon getWatermarkOverlayImage() {
		return VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY;
	}

	public Icon getBannerImage() {
		return VxVmCommon.images.C_INSTANT_SNAP_BANNER;
	}

	public JPanel getUIPanel(){ 
		return m_mainPanel; 
	} 

	public String getDescription(){ 
		return desc; 
	} 

	public String getPageID(){ 
		return PAGE_ID; 
	} 

	public String getTitle(){ 
		return title; 
	} 

	public String getPageTitle(){ 
		return page_title; 
	} 

	public Dimension getPreferredSize(){ 
		return new Dimension(MSSDataHolder.weight, MSSDataHolder.height); 
	} 

	/**
	 * Returns 1L for the four known button ids and 4 for any other.
	 */
	public long getButtonStatus(String id){ 
		if(id.equals("PreviousButton")) 
			return 1L;
		else if(id.equals("NextButton")) 
			return 1L;
		else if(id.equals("CancelButton")) 
			return 1L;
		else if(id.equals("HelpButton")) 
			return 1L;
		else	  
			return 4; 
	} 

	public String onHelp(){ 
		VxVmCommon.showDocument(PAGE_ID); 
		return null; 
	} 

	private final void clear(){
		page_title = null; 
		title = null; 
		desc = null; 
		mdh = null; 
		envData = null; 
		diskgroup = null;

	}

	/**
	 * Fields start null and are only filled by init.
	 */
	public MSSDiskSelectionType() { 
		clear(); 
	} 

}
