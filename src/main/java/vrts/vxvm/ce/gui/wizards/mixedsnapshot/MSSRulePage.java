/*
 * Wizard page, from the wizard33 framework, that embeds an allocator RulePanel for the
 * mixed-snapshot wizard. The constructor loads the allocator resource bundle. init must run before
 * getUIPanel or getDescription, because it reads its strings, fetches the MSSDataHolder and its
 * capability model from the data map, and then builds the panel. commit returns -1 when
 * validateData fails and 0 otherwise. The button status, icons and size come from fixed values.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.salloc.common.ui.RulePanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

public class MSSRulePage extends DefaultWizardPage {

    /**
     * Builds the Main UI.
     */
    private final void buildUI() {

        // The RulePanel is built from the wizard instance returned by getInstance(false), not from
        // the data map.
        rulePanel = new RulePanel((MSSWizardPage.getInstance(false)));
        m_mainPanel.add(rulePanel);
    }

    public int commit(String buttonName) {
	if (!validateData())
	    return -1;
	return 0;
    }

    // IWizardPage
    public void init(List pages,
		     List handlers,
		     HashMap data,
		     CommonEnvironment environment) {
	// desc and page_title come from the allocator bundle loaded in resetFields; title comes from
	// the VxVm resource.
	desc = bundle.getString("RULE_PAGE_DESC");
	page_title = bundle.getString("RULE_PAGE_TITLE");
	title = VxVmCommon.resource.getText("MSS_TITLE");
	VxVmCommon.vup.get(MSSRulePage.PAGE_ID);
	// The data map must hold an MSSDataHolder under the key "MSSDataHolder"; otherwise mdh is null
	// and the next call throws.
	mdh = (MSSDataHolder)data.get("MSSDataHolder");
	mdh.getVolume();
	capabilityModel = mdh.getCapabilityModel();
	
	// The panel has to exist before buildUI adds the RulePanel to it.
	m_mainPanel = new VContentPanel();
	buildUI();
	setValues();
    }

    private final void setValues() {

    }

    private final boolean validateData() {
	return true;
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

    /**
     * Return the main UI panel of the wizard page
     *
     * @return <code>JPanel</code>
     */
    public JPanel getUIPanel() {
        return m_mainPanel;
    }// :~

    /**
     * Returns the description to be displayed on the top of the wizard page
     *
     * @return <code>String</code>
     */
    public String getDescription() {
        return desc;
    } // :~

    /**
     * Returns the ID of the wizard page.
     *
     * @return <code>String</code>
     */
    public String getPageID() {
        return PAGE_ID;
    }// :~

    /**
     * Returns the title to be used in wizard page navigator.
     *
     * @return <code>String</code>
     */
    public String getTitle() {
        return title;
    }// :~

    /**
     * Returns the title to be displayed on the left banner of the wizard page.
     *
     * @return <code>String</code>
     */
    public String getPageTitle() {
        return page_title;
    }// :~

    public Dimension getPreferredSize() {
	// Size comes from MSSDataHolder's static weight and height.
	return new Dimension(MSSDataHolder.weight, MSSDataHolder.height);
    }

    /**
     * Names are compared case-sensitively: Previous, Next, Cancel and Help get 1, and any other
     * button, such as Finish, gets 4.
     */
    public long getButtonStatus(String button){
	if (button.equals("PreviousButton"))
	    return 1L;
	if (button.equals("NextButton"))
	    return 1L;
	if (button.equals("CancelButton"))
	    return 1L;
	if (button.equals("HelpButton"))
	    return 1L;
	return 4;
    }//:~

    /**
     * Shows the help document keyed by PAGE_ID and returns null.
     */
    public String onHelp(){
	VxVmCommon.showDocument (MSSRulePage.PAGE_ID);
	return null;
    }//:~

    private final void resetFields() {
	page_title = null;
	title = null;
	desc = null;
	mdh = null;
	envData = null;
	// The bundle is loaded here, through the constructor, so it is ready when init reads page
	// strings from it.
	bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public MSSRulePage(){
	resetFields();
    }

    private String page_title;

    private String title;

    private String desc;

    private MSSDataHolder mdh;

    private IData envData;

    private AllocatorResource bundle;

    /**
     * Null until init runs, so getUIPanel returns null before then.
     */
    private JPanel m_mainPanel;

    public static final String PAGE_ID = "MSSRulePage";

    private VolumeCreationData newVolumeDetails;
    
    private CapabilityModel capabilityModel;
    
    private RulePanel rulePanel;
}
