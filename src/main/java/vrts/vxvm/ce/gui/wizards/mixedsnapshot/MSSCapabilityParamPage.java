package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.tree.DefaultTreeModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.common.ui.CapabilityParamPanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.SnapShotObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/**
 * Wizard page for choosing storage capabilities for the snapshot. It reads the shared
 * MSSDataHolder from errorMap under the key "MSSDataHolder", and writes the chosen capabilities
 * back into the holder's SnapShotObject on commit.
 */
public class MSSCapabilityParamPage extends DefaultWizardPage {

    public static final String PAGE_ID = "MSSCapabilityParamPage";
    private String page_title;
    private String title;
    private String desc;
    private MSSDataHolder mdh;
    private IData envData;
    private AllocatorResource bundle;
    private JPanel m_mainPanel;
    private CapabilityModel capabilityModel;
    private SnapShotObject snapShotObject;
    private ImageIcon selCapIcon;
    private ImageIcon capIcon;
    private CapabilityParamPanel capabilityPanel;
    private String helpid;

    /**
     * Creates the panel with a placeholder root node. setValues later swaps in the real tree, so
     * this must run first: setValues calls methods on capabilityPanel.
     */
    private final void buildUI() {

        // The placeholder root only gives the panel a model to start with. setValues replaces it
        // with the tree for the disk group.
        CapabilityTreeNode capabilities = new CapabilityTreeNode(new Capability(bundle.getString("Capabilities"), ""));

        DefaultTreeModel capabilityTreeModel = new DefaultTreeModel(capabilities);
        capabilityPanel = new CapabilityParamPanel(capabilityTreeModel, capabilityModel);
        capabilityPanel.setPreferredSize(new Dimension(450, 300));

        m_mainPanel.add(capabilityPanel);
    }

    /**
     * Saves the selected capabilities into the snapshot object.
     */
    public int commit(String buttonPressed) {
        // Saves parameter values entered in the panel before the selection is read, so the
        // selection carries the latest values.
        capabilityPanel.saveParameterValues();
        ArrayList list = capabilityPanel.getSelectedCapabilities();
        // A shallow copy, so the snapshot object keeps its own list rather than the panel's.
        ArrayList selectedList = new ArrayList(list);
        // The disk group name is passed back unchanged from the same object.
        snapShotObject.setCapabilityList(selectedList,
                snapShotObject.getDiskGroupName());
        // This page does no checking, so commit always returns 0.
        mdh.setSnapShotObject(snapShotObject);

        return 0;
    }

    /**
     *  This method get called before the page is loaded.  This is
     *  where all tasks related to initializing the page should be
     *  done.
     */
    public void init(List pageIDs, List pagesData, HashMap errorMap,
            CommonEnvironment cEnv) {

        desc = bundle.getString("CAPABILITY_PAGE_DESC");
        page_title = bundle.getString("CAPABILITY_PAGE_TITLE");
        title = VxVmCommon.resource.getText("MSS_TITLE");

        VxVmCommon.vup.get(PAGE_ID);

        // A missing key gives null here, and the next line then throws NullPointerException.
        mdh = (MSSDataHolder) errorMap.get("MSSDataHolder");

        // The model must be fetched before buildUI, which hands it to the panel. It is null unless
        // MSSDataHolder.createCapabilityModel succeeded earlier.
        capabilityModel = mdh.getCapabilityModel();
        m_mainPanel = new JPanel();

        buildUI(); // Builds the User Interface Panel  
        setValues(); // This should be called after every buildUI

    }

    /**
     *  This method sets the data to the user interface
     */
    private final void setValues() {

        // The snapshot object must already be in the holder; its disk group and storage pool scope
        // the capabilities shown.
        snapShotObject = mdh.getSnapShotObject();
        String diskGroup = snapShotObject.getDiskGroupName();
        String storagePool = snapShotObject.getStoragePoolName();

        // Retrieve the Applicable capabilities.
        ArrayList applicableCapabilities = capabilityModel.getCapabilities(
                diskGroup, storagePool);

        // Disable the non-applicable capabilities in the tree
        capabilityModel.disableCapabilities(diskGroup, applicableCapabilities);

        // Get the capabilities and set it in the model.
        CapabilityTreeNode capabilities;
        // The tree is fetched after disableCapabilities so it shows the entries disabled just
        // above.
        capabilities = capabilityModel.getCapabilityTree(diskGroup);

        DefaultTreeModel capabilityTreeModel = new DefaultTreeModel(
                capabilities);

        capabilityPanel.setTreeModel(capabilityTreeModel);

        // Clears any earlier selection before the stored list is applied. On a revisit only the
        // committed capabilities appear checked.
        capabilityPanel.deSelectCapabilities();
        ArrayList capList = snapShotObject.getCapabilityList();

        // A null list (nothing committed yet) leaves every capability unselected.
        if (capList != null) {
            capabilityPanel.setSelectedCapabilities(capList);
        }

    }

    /**
     *   This method validates the user input.
     */
    private final boolean validateData() {

        return true;
    }

    /**
     * This method sets the page image used on the right side
     * of the wizard panel.
     */
    @Override
    public Icon getWatermark() {
        return VxVmImages.INSTANT_SNAP_WATERMARK;
    }

    /**
     * This method sets an image on the upper right side
     * of the watermark in the wizard panel.
     */
    @Override
    public ImageIcon getWatermarkOverlayImage() {
        return VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY;
    }

    /**
     * This method sets the banner icon used on the top right
     * side of the wizard panel.
     */
    @Override
    public Icon getBannerImage() {

        return VxVmCommon.images.C_INSTANT_SNAP_BANNER;
    }

    /**
     * This method sets the Jpanel to be displayed by the wizard panel.
     */
    @Override
    public JPanel getUIPanel() {

        return m_mainPanel;
    }

    /**
     * This method sets the page description to be displayed at the
     * top of the wizard panel.
     */
    @Override
    public String getDescription() {

        return desc;
    }

    /**
     * This method sets the unique page id.
     */
    @Override
    public String getPageID() {

        return PAGE_ID;
    }

    /**
     * This method sets the title of the wizard.  This is the text
     * that is displayed on the title bar.
     */
    @Override
    public String getTitle() {

        return title;
    }

    /**
     * This method sets the page title to be displayed at the
     * top of the wizard panel
     */
    @Override
    public String getPageTitle() {

        return page_title;
    }

    /**
     * This method sets the preferred size of the UI Panel
     * within the wizard panel.
     */
    @Override
    public Dimension getPreferredSize() {

        // Uses the size shared by all pages in MSSDataHolder, 700 x 500 unless changed there.
        return new Dimension(MSSDataHolder.weight, MSSDataHolder.height);
    }

    /**
     * This method is used to enable and disable the wizard buttons.
     * By default, these buttons are enabled.
     */
    @Override
    public long getButtonStatus(String buttonName) {

        // Names are matched case-sensitively, and a null buttonName throws NullPointerException.
        if (buttonName.equals("NextButton"))
            return 1L;
        if (buttonName.equals("PreviousButton"))
            return 1L;
        if (buttonName.equals("CancelButton"))
            return 1L;
        if (buttonName.equals("HelpButton"))
            return 1L;

        return 4;
    }

    @Override
    public String onHelp() {
        VxVmCommon.showDocument(PAGE_ID);

        return null;
    }

    /**
     * This method initializes the fields to a
     * predefined state.
     */
    private final void initFields() {

        page_title = null;
        title = null;
        desc = null;
        mdh = null;
        envData = null;
        // The bundle is loaded in the constructor because init reads it before anything else.
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public MSSCapabilityParamPage() {
        initFields();

    }
}
