/*
 * Wizard page that shows the disk group's capability tree, lets the user pick capabilities and
 * edit their parameters, and stores the choice in the VolumeCreationData held by the
 * CreateVolumeWizard. The constructor builds the panel once with a single placeholder root; each
 * time the page appears, showing() swaps in the disk group's real tree and restores any earlier
 * selection. On first display it creates the volume data, using the disk group's type 1 storage
 * pool if there is one. Leaving by Next or Previous first writes the panel's parameter values and
 * selection back to the wizard, and Next waits for the attribute model before choosing where to
 * go.
 */
package vrts.salloc.volume.ui;

import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;

import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.CapabilityParamPanel;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;

public class VMIntCapabilityParameterPage extends DefaultWizardPage
{

    public static String PAGE_ID = "VMIntCapabilityParameterPage";

    private AllocatorResource bundle;
    private CapabilityModel capabilityModel;
    private VolumeCreationData newVolumeDetails;
    private ImageIcon selCapIcon;
    private ImageIcon capIcon;
    /**
     * Created once in initUI and kept for the page's lifetime; showing() only replaces its tree
     * model.
     */
    private CapabilityParamPanel capabilityPanel;


    private final void initCapabilityPage() {
	initUI();
	setTitle(bundle.getString("CAPABILITY_PAGE_TITLE"));
	setDescription(bundle.getString("CAPABILITY_PAGE_DESC"));
	// Accessibility modification
	// setting the name and description so that they can be read.

	AccessibleContext ac = this.getAccessibleContext();
	ac.setAccessibleName(bundle.getString("CAPABILITY_PAGE_TITLE"));
	ac.setAccessibleDescription
				    (bundle.getString("CAPABILITY_PAGE_DESC"));
	setSkipButtonFlags(HIDDEN);
	setFinishButtonFlags(HIDDEN);
	setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);

    }

    private final void initUI() {
	// Placeholder root so the panel has a model at construction; showing() replaces it before the
	// user sees any capability.
	CapabilityTreeNode ctnRoot =
	    new CapabilityTreeNode( new Capability(
				    bundle.getString(
				       "Capabilities"), "" ) );
	DefaultTreeModel treeModel = new DefaultTreeModel(ctnRoot);
	capabilityPanel = new CapabilityParamPanel(treeModel,
			capabilityModel);
	setUIPanel( capabilityPanel );
    }

    public boolean showing()
    {
	// create a blank volumecreationdata if there is none yet
	// and fill the capabilityPanel with the capability tree
	// of the disk group

	CreateVolumeWizard parent = (CreateVolumeWizard) m_parentHandle;
	newVolumeDetails = parent.getNewVolumeCreationDetail();
	// Null only when no earlier page has stored details; later visits reuse the wizard's data, so
	// choices made before going back survive.
	if (newVolumeDetails == null)
	{
	    // build a new VolumeCreateDetail
	    newVolumeDetails = new VolumeCreationData();
	    String dgName = parent.getDiskGroup().getName();
            //To store storagename in createvolume
            String recvSpName = "";
            StoragePoolObject defaultStoragePool = null;
            // The loop keeps the first pool whose type is 1 and stops there; with a null disk
            // group name or no such pool, no pool name is taken.
            if(dgName != null ) {
                ArrayList poolList = capabilityModel.getStoragePoolNames(dgName);
                if (( poolList != null) && (poolList.size() > 0)) {
                    Iterator iterator = poolList.iterator();
                    while (iterator.hasNext()) {
                            StoragePoolObject spo = (StoragePoolObject) iterator.next();
                            // type 1 is the default storage pool
                            if (spo.getType() == 1) {
                                    defaultStoragePool = spo;
                                    break;
                            }
                    }
                }
            }
	    if(defaultStoragePool !=null) {
		recvSpName = defaultStoragePool.getSpName();
	    }
	    newVolumeDetails.setDiskGroupName(dgName);
            newVolumeDetails.setStoragePoolName(recvSpName, dgName);
	    newVolumeDetails.setCapabilityModel(capabilityModel);
	}
	String dgName = newVolumeDetails.getDiskGroupName();
	// get the storage pool name from the volume details
	String spName = newVolumeDetails.getStoragePoolName();

	// disableCapabilities gets the pool-specific list before getCapabilityTree is called, so
	// whatever it changes in the model is in place when the tree is read.
	ArrayList capabilities =
		capabilityModel.getCapabilities( dgName, spName );
	capabilityModel.disableCapabilities(dgName, capabilities);
	CapabilityTreeNode dtn =
		capabilityModel.getCapabilityTree( dgName );

        DefaultTreeModel treeModel = new DefaultTreeModel(dtn);
	capabilityPanel.setTreeModel(treeModel);
	// Clears selections first, then reapplies the saved list, so nothing from the previous tree
	// state lingers.
	capabilityPanel.deSelectCapabilities();

	// get the present capability parameters from newvolumedetails
	// and set them in

	ArrayList list = newVolumeDetails.getCapabilityList();
	if (list != null)
            capabilityPanel.setSelectedCapabilities( list );
        return super.showing();
    }

    public String actOnNext()
    {
	// Saved before routing, so the wizard holds current selections whichever page comes next.
	populateSelectedCapabilityList();
	ArrayList capabilityList = newVolumeDetails.getCapabilityList();
	CreateVolumeWizard par = (CreateVolumeWizard) m_parentHandle;
	
	// wait till the AttributeModelBuilder is finished
	waitOnAttributeModelBuilder();
	// Checked only after the wait, when the builder has finished; a null model sends the user to
	// the disk selection page by its literal id.
	if(capabilityModel.getAttributeModel() == null) {
	    return "VMIntSelectDiskPage";
	} else {
	    return super.actOnNext();
	}
    }

    private final void waitOnAttributeModelBuilder()
    {
	// When the model is already available no dialog is shown.
	if ( capabilityModel.isAttributeModelAvailable() )
        return;

	// wait using an AttributeModel builder
	String title = bundle
				.getString("GETTING_LUN_INFO");
	String icon = bundle
					    .getString("DOWNLOAD_LUNINFO_GIF");

	InitializeDialog id = new InitializeDialog( m_parentHandle, title,
				     icon, false);
	StatusObject so = new StatusObject();
	// The dialog is registered as observer before the builder starts, so status updates reported
	// through the StatusObject reach it.
	so.addObserver( id );
	new WaitOnModelBuilder( so, capabilityModel );
	// show the dialog
	id.show();
    }

    /**
     *  get selected capabilities from the panel
     *  and store them in setVolumeDetail
     **/
    private final void populateSelectedCapabilityList()
    {
	// Must run before reading the selection so edited parameter values are stored in the selected
	// capabilities.
	capabilityPanel.saveParameterValues();
	ArrayList capabilityList = capabilityPanel.getSelectedCapabilities();
	// create another arraylist containing values from capabilityList
	ArrayList selectedList = new ArrayList(capabilityList);
        String dgName = newVolumeDetails.getDiskGroupName();
	// save the selected capabilities in volumeDetails
	newVolumeDetails.setCapabilityList( selectedList , dgName );
	((CreateVolumeWizard)m_parentHandle)
		.setNewVolumeCreationDetail( newVolumeDetails );
    }

    public String actOnPrevious()
    {
	populateSelectedCapabilityList();
	// deselect all the capabilities
	capabilityPanel.deSelectCapabilities();
	
	int userTemplateCount=0;
	userTemplateCount=((CreateVolumeWizard) m_parentHandle).getUserTemplateCount();
	
	// With zero user templates, Previous goes straight to SelectDiskGroupPage; otherwise the
	// wizard's default previous page is used.
	if (userTemplateCount==0) {
	    return "SelectDiskGroupPage";
	}else {
	    return super.actOnPrevious();
	}
    }

    /**
     *  called when help is pressed
     */
    public void actOnHelp()
    {
        VxVmCommon.showDocument(
        "SA_CapabilityPage", m_parentHandle);
    }

    /**
     * Must run before initCapabilityPage, which reads every title and description from this
     * bundle.
     */
    private final void initBundle()
    {
	bundle = AllocatorLocalizedResource.getBundle(
                 "vrts/salloc/i18n/AllocatorResourceBundle"  );
    }


    /**
     *  Creates the capability parameter page
     */
    public VMIntCapabilityParameterPage( Wizard parent, String title,
                    String desc ,CapabilityModel capabilityModel )
    {
	super( parent, title, desc );
	initBundle();
	this.capabilityModel = capabilityModel;
	// capabilityModel is assigned first because initUI passes it to the panel.
	initCapabilityPage();
    }

}
