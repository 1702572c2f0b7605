package vrts.salloc.volume.ui;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.accessibility.AccessibleContext;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;

import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.CapabilityParamPanel;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;

/**
 * Page showing the whole capability tree for the disk group in a single CapabilityParamPanel,
 * where the parameter values of the selected capabilities are edited.
 */
public class CapabilityParameterPage extends DefaultWizardPage {

    public static String PAGE_ID = "capabilityparameterpage";

    private AllocatorResource bundle;
    private CapabilityModel capabilityModel;
    private VolumeCreationData newVolumeDetails;
    private ImageIcon selCapIcon;
    private ImageIcon capIcon;
    private CapabilityParamPanel capabilityPanel;
    /**
     * Stays null when the four-argument constructor is used.
     */
    private String helpid; 

    /** 
     * Initializes the UI, title, description, buttons and watermark of the page.
     */
    private final void initCapabilityPage() {
        initUI();
        String heading = bundle.getString("CAPABILITY_PAGE_TITLE");
        String intro = bundle.getString("CAPABILITY_PAGE_DESC");
        setTitle(heading);
        setDescription(intro);
        AccessibleContext context = getAccessibleContext();
        context.setAccessibleName(heading);
        context.setAccessibleDescription(intro);
        setSkipButtonFlags(HIDDEN);
        setFinishButtonFlags(HIDDEN);
        // Requires the wizard to implement VolumeWizardInterface by the time the constructor runs.
        setWaterMark(((VolumeWizardInterface) m_parentHandle).getWaterMark());
    }

    /** 
     * Creates the capability parameter panel with an empty capability tree.
     */
    private final void initUI() {
        // Placeholder tree with one root. showing() replaces it with the disk group's tree.
        CapabilityTreeNode capTree =
            new CapabilityTreeNode(
                new Capability(bundle.getString("Capabilities"), ""));
        DefaultTreeModel model = new DefaultTreeModel(capTree);
        capabilityPanel = new CapabilityParamPanel(model, capabilityModel);
        capabilityPanel.setPreferredSize(new Dimension(300, 250));
        setUIPanel(capabilityPanel);

    }

    public boolean showing() {
        //Reference to the volume creation data object.
        newVolumeDetails =
            ((VolumeWizardInterface) m_parentHandle)
                .getNewVolumeCreationDetail();

        String DiskgroupName = newVolumeDetails.getDiskGroupName();
        String StoragepoolName = newVolumeDetails.getStoragePoolName();
        ArrayList capList =
            capabilityModel.getCapabilities(DiskgroupName, StoragepoolName);
        capabilityModel.disableCapabilities(DiskgroupName, capList);

        //Get the capability tree.
        CapabilityTreeNode capTree =
            capabilityModel.getCapabilityTree(
                DiskgroupName);

        // A fresh model every time, so a change of disk group or storage pool since the last
        // showing is reflected.
        DefaultTreeModel model = new DefaultTreeModel(capTree);
        capabilityPanel.setTreeModel(model);

        // Cleared before the saved list is applied, so selections from an earlier visit do not
        // linger.
        capabilityPanel.deSelectCapabilities();

        ArrayList selCapabilityList = newVolumeDetails.getCapabilityList();

        if (selCapabilityList != null) {
            capabilityPanel.setSelectedCapabilities(selCapabilityList);
        }

        // Called only after the panel has been refilled.
        return super.showing();

    }

    /** 
     * Saves the selected capabilities and waits for the attribute model.
     * Returns the summary page if no attribute model is available,
     * otherwise the default next page.
     */
    public String actOnNext() {
        populateSelectedCapabilityList();
        newVolumeDetails.getCapabilityList();
        VolumeWizardInterface parentHandle =
            ((VolumeWizardInterface) m_parentHandle);
        // Blocks on the wait dialog when the attribute model is not ready. A null model after the
        // wait skips to the summary page.
        waitOnAttributeModelBuilder();
        if (capabilityModel.getAttributeModel() == null) {
            return parentHandle.getSummaryPageId();
        } else {
            return super.actOnNext();
        }
    }

    /** 
     * @see InitializeDialog dialog object
     * Shows a wait dialog until the attribute model is available.
     * Called in CapabilityParameterPage::actOnNext().
     */
    private final void waitOnAttributeModelBuilder() {
        if (capabilityModel.isAttributeModelAvailable())
            return;
        InitializeDialog waitDialog =
            new InitializeDialog(
                m_parentHandle,
                bundle.getString("GETTING_LUN_INFO"),
                bundle.getString("DOWNLOAD_LUNINFO_GIF"), false);
        StatusObject bobj = new StatusObject();
        bobj.addObserver(waitDialog);
        new WaitOnModelBuilder(bobj, capabilityModel);
        waitDialog.show();

    }

    private final void populateSelectedCapabilityList() {
        // Values typed into the panel are saved before the selection is read, or the latest edits
        // would be lost.
        capabilityPanel.saveParameterValues();        
        ArrayList selectedCapabilityList = capabilityPanel.getSelectedCapabilities();
        // Copied into a separate list in the panel's order; nothing here sorts it.
        ArrayList sortedList = new ArrayList(selectedCapabilityList);
        newVolumeDetails.setCapabilityList(sortedList, newVolumeDetails.getDiskGroupName());
        VolumeWizardInterface parentHandle =
            ((VolumeWizardInterface) m_parentHandle);
        parentHandle.setNewVolumeCreationDetail(newVolumeDetails);

    }

    public String actOnPrevious() {
        populateSelectedCapabilityList();
        capabilityPanel.deSelectCapabilities();
        VolumeWizardInterface parentHandle =
            ((VolumeWizardInterface) m_parentHandle);
        // When the user has no templates, the first page is returned instead of the default
        // previous page.
        if(parentHandle.getUserTemplateCount()==0) {
            return parentHandle.getFirstPageId();
        }
        return super.actOnPrevious();
    }

    public void actOnHelp() {
        AllocatorHelper.showDocument(helpid, m_parentHandle);
    }

    public void setPrevPage(String pageID) {
        setPreviousPage(pageID);
    }

    private final void initBundle() {
        bundle =
          AllocatorLocalizedResource.getBundle(
              "vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * This function creates CapabilityParameterPage object.
     * Resource bundle is initialized for the Capability page.
     * Capability model object associated with the Capability page.
     * UI components are initialized.
     * @param vxwiz the wizard this page belongs to, passed to the superclass constructor
     * @param name identifier of the page
     * @param title title of the page to appear in summary panel
     * @param capabilityModel CapabilityModel instance.
     */
    public CapabilityParameterPage(
       Wizard vxwiz,
       String name,
       String title,
       CapabilityModel capabilityModel) {
       super(vxwiz, name, title);
       initBundle();
       // The model must be set before initCapabilityPage(), because initUI passes it to the panel.
       this.capabilityModel = capabilityModel;
       initCapabilityPage();
   }
    
    public CapabilityParameterPage(
            Wizard vxwiz,
            String name,
            String title,
            CapabilityModel capabilityModel,
            String helpid) {
            // Everything is built by the four-argument constructor first; only helpid is added.
            this(vxwiz, name, title, capabilityModel);
            this.helpid = helpid;
    }
}
