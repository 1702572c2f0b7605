/*
 * Runs the wizard page where the user picks capabilities for a new volume. The constructor loads
 * the resource bundle. init stores the shared config map, reads the CapabilityModel from it and
 * builds the panel. showing reuses or creates the VolumeCreationData kept under
 * "NewVolumeDetails"; a new one gets the chosen disk group and its first pool of type 1. showing
 * then loads that disk group's capability tree into the panel and reselects any capabilities saved
 * earlier. commit saves the selection and waits for the attribute model; it publishes the details
 * only once that model exists. The order is constructor, then init, then showing, then commit,
 * since each step uses fields the one before it set.
 */
package vrts.salloc.volume.ui;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.tree.DefaultTreeModel;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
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
import vrts.vxvm.ce.VxVmWizardHandler;
import vrts.vxvm.util.objects2.VmDiskGroup;

/*
 * This class represents the GUI Dialog for Capability Parameter Page
 */
 
public class AllocatorCapabilityParameterPage extends DefaultWizardPage   {

    /**
     * Set by showing; commit adds the disk group and the volume details to it.
     */
    private HashMap m_sessionData;
    /**
     * Config map shared with the other wizard pages, set in init; this page reads
     * "CapabilityModel", "DiskGroup" and "NewVolumeDetails" and writes "NewVolumeDetails" back.
     */
    private HashMap m_configData;
    
    /**
     * Also compared with VxVmWizardHandler.gotoPage in getButtonStatus.
     */
    public static String                    PAGE_ID = "VMIntCapabilityParameterPage";
 
    /**
     * Loaded in the constructor, so the strings are ready before init runs.
     */
    private AllocatorResource bundle;
    private CapabilityParamPanel    capabilityPanel;
 
    private CapabilityModel capabilityModel;
    /**
     * Rebuilt on every showing from the capability tree of the current disk group.
     */
    private DefaultTreeModel treeModel;
    
    /**
     * The same object is shared through the config map, so selections made here stay visible to
     * later pages and to later visits of this page.
     */
    private VolumeCreationData newVolumeDetails;


    /**
     * Must run before showing or commit, because both use m_configData, capabilityModel and the
     * panel created here.
     */
    public void init(List containers, List selection, HashMap configData, CommonEnvironment env)	{
	m_configData = configData;
	AccessibleContext ac = getAccessibleContext();
	ac.setAccessibleName(bundle.getString("CAPABILITY_PAGE_TITLE"));
	ac.setAccessibleDescription(bundle.getString("CAPABILITY_PAGE_DESC"));
	capabilityModel = (CapabilityModel)m_configData.get("CapabilityModel");
	initUI();
    }

  /**
   * The panel starts with a single-node tree whose root is labelled with the localized
   * "Capabilities" text; showing replaces this with the real tree, and init ignores the returned
   * panel because capabilityPanel already holds it.
   */
  private final JPanel initUI() {
    CapabilityTreeNode root = new CapabilityTreeNode(new Capability(bundle.getString("Capabilities"), ""));
    DefaultTreeModel model = new DefaultTreeModel(root);
    capabilityPanel = new CapabilityParamPanel(model, capabilityModel);
    return capabilityPanel;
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
    return bundle.getString("CAPABILITY_PAGE_DESC");
  }
  
  public String getPageTitle() {
    return bundle.getString("CAPABILITY_PAGE_TITLE");
  }

    public String getTitle() {
        return bundle.getString("CAPABILITY_PAGE_TITLE");
    }

  public JPanel getUIPanel() {
    return capabilityPanel;
  }
  
  public String getPageID() {
    return PAGE_ID;
  }



  /**
   * super.showing gets the session map before the page content is refreshed.
   */
  public void showing(HashMap sessionData)  {
  	
  	m_sessionData = sessionData;
  	super.showing(m_sessionData);
        
        // An existing object is reused so that the disk group, pool and selected capabilities
        // survive moving back and forth in the wizard.
        newVolumeDetails = (VolumeCreationData)m_configData.get("NewVolumeDetails");
    
        // Create the new object
    	if(newVolumeDetails == null) {
        	    newVolumeDetails = new VolumeCreationData();
                    //choose the disk group
                    String selectedDiskGroup = ((VmDiskGroup)m_configData.get("DiskGroup")).getName();
                    //pick the first storage pool of type 1
                    String sp = "";
                    // The pool search runs only when the disk group has a name; otherwise sp keeps
                    // the value set above.
                    if(selectedDiskGroup != null) {
                	StoragePoolObject selectedPool = null;
                	
                	ArrayList dgSpList = capabilityModel.getStoragePoolNames(selectedDiskGroup);
                	if (dgSpList != null && dgSpList.size() > 0)    {
                	    Iterator iter = dgSpList.iterator();
                	    while (iter.hasNext()) {
        	    	StoragePoolObject pool = (StoragePoolObject)iter.next();
        	    	// The first pool of type 1 in list order wins; for pools of types 2, 1, 1 the
        	    	// second one is chosen. If none matches, sp stays as initialized.
        	    	if (pool.getType() == 1) {
        	    	    selectedPool = pool;
        	    	    break;
        	    	}
                	    }
                	}
                	if( selectedPool != null)
                        	sp = selectedPool.getSpName();
                  }
                    //set this in the data object
                  newVolumeDetails.setDiskGroupName(selectedDiskGroup);
                  newVolumeDetails.setStoragePoolName(sp,selectedDiskGroup);
                  newVolumeDetails.setCapabilityModel(capabilityModel);
        	} //if 
                // Set the capabilities
               String dgName = newVolumeDetails.getDiskGroupName();
               String spName = newVolumeDetails.getStoragePoolName();
               
               // The pool's capabilities go to disableCapabilities before the disk group's tree is
               // fetched, so the tree shown is the one taken after that call.
               ArrayList caplist = capabilityModel.getCapabilities(dgName,spName);
               capabilityModel.disableCapabilities(dgName, caplist);
               
               CapabilityTreeNode root = capabilityModel.getCapabilityTree(dgName);
               treeModel = new DefaultTreeModel (root);
               capabilityPanel.setTreeModel(treeModel);
               // The old selection is cleared first, so nothing from a previous tree carries over,
               // and then only the saved list, if any, is applied.
               capabilityPanel.deSelectCapabilities();
               ArrayList existingCaplist = newVolumeDetails.getCapabilityList();
               if(existingCaplist != null){
	    // Select all these capabilities in the treeModel
                    capabilityPanel.setSelectedCapabilities(existingCaplist);
               }
  } 
 
  /**
   * The selection is saved before the wait, so it is kept in the details even when the method
   * returns 1.
   */
  public int commit(String pageID) {	
  	populateSelectedCapabilityList();
  	ArrayList capabilityModels = newVolumeDetails.getCapabilityList();

    //check if data for the capability is fully loaded
    waitOnAttributeModelBuilder();
    // If the attribute model is still null after the wait, the method returns 1 without touching
    // the session map or calling super.commit.
    if(capabilityModel.getAttributeModel() == null) {
        return 1;
    }
	
        m_sessionData.put("DiskGroup",(VmDiskGroup)m_configData.get("DiskGroup"));
    	m_sessionData.put("NewVolumeDetails",newVolumeDetails);
    	m_configData.put("NewVolumeDetails",newVolumeDetails);
    	
    	// Runs only after both maps hold the updated details.
    	super.commit(pageID);    	
  	return 0;
  }
  
  /**
   * saveParameterValues runs first so that the parameter values edited in the panel are stored
   * before the selection is read. The copy is a new list, so the panel's own list object is never
   * stored in the details.
   */
  private final void populateSelectedCapabilityList() {
	capabilityPanel.saveParameterValues();
        ArrayList tmpCapabilityList = capabilityPanel.getSelectedCapabilities();
        ArrayList caplist = new ArrayList(tmpCapabilityList); 
        newVolumeDetails.setCapabilityList(caplist, newVolumeDetails.getDiskGroupName()); 
        m_configData.put("NewVolumeDetails",newVolumeDetails);
 
  }

  /**
   * Returns at once when the model reports its attributes as available. Otherwise it shows an
   * InitializeDialog that observes a StatusObject, and hands that same StatusObject and the
   * capability model to WaitOnModelBuilder.
   */
  private final void waitOnAttributeModelBuilder() {
    
    if(capabilityModel.isAttributeModelAvailable()) {
		return;
    }
            InitializeDialog gd = new InitializeDialog(m_parentHandle, bundle.getString("GETTING_LUN_INFO"), bundle.getString("DOWNLOAD_LUNINFO_GIF"), false);
            StatusObject gso = new StatusObject();
            gso.addObserver(gd);
            WaitOnModelBuilder wm = new WaitOnModelBuilder(gso,capabilityModel);
            gd.show();
            
    }

   
  
  public HashMap getSessionData()    {
	return m_sessionData;
  }
    
  public String onHelp() {
        VxVmCommon.showDocument("SA_SelectCapabilities");
        return null;
  }

  /**
   * Previous returns 2 when VxVmWizardHandler.gotoPage equals this page's id and 1 otherwise. Next
   * and Cancel return 1, and any other id returns 4.
   */
  public long getButtonStatus(String buttonId)  {
  	if(buttonId.equals("PreviousButton"))    {
        	if((VxVmWizardHandler.gotoPage.equals(PAGE_ID)))	{
        	    return 2;
        	}
        	else
            	return 1L;
        }
        else if(buttonId.equals("NextButton"))   {
        	return 1L;
        }
        else if(buttonId.equals("CancelButton")) {
        	return 1L;
        } else {
        	return 4;
        }
    }

   
  /**
   * Also resets treeModel, which stays null until the first showing.
   */
  private final void initBundle() {
    bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    treeModel = null;
    
  }
  
  public AllocatorCapabilityParameterPage() {
        initBundle();
  }
}
