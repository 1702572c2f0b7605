package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.salloc.common.AttributeModelBuilder;
import vrts.salloc.volume.CapabilityModel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.VxVmWizardHandler;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This class is responsible for displaying the Disk Group selection panel
*/

public class DiskGroupSelectionPage extends DefaultWizardPage {

    private HashMap m_sessionData, m_configData;
    private VmDiskGroup diskgroup;
    VoComboBox diskGroupCombo;
    private CapabilityModel capModel;
    private String desc, title, page_title;
    private VolumeSpecificationsInfo volInfo;
    private HashMap volSpecs;

    private IData data;

    public static final String PAGE_ID = "DiskGroupSelectionPage";

    /**
     * Reads the config keys "Data", "CapabilityModel", "DiskGroup", "VolumeSpecifications",
     * "VolumeInfo" and "WizardTitle". The description text depends on whether a capability model
     * was supplied.
     */
    public void init(List updateWizardSessionData,List wizardPages,HashMap configData, CommonEnvironment cd ){
       m_configData = configData;

       data = (IData)m_configData.get("Data");
       capModel = (CapabilityModel)m_configData.get("CapabilityModel");
       diskgroup = (VmDiskGroup)m_configData.get("DiskGroup");
       volSpecs = (HashMap)m_configData.get("VolumeSpecifications");
       volInfo = (VolumeSpecificationsInfo)m_configData.get("VolumeInfo");

       if (capModel != null) {
    	   desc = VxVmCommon.resource.getText("CreateVolumeWizard_SelectDiskGroupPage_DESCRIPTION_ALLOC");
       } else {
    	   desc = VxVmCommon.resource.getText("CreateVolumeWizard_SelectDiskGroupPage_DESCRIPTION");
       }

       title = (String)m_configData.get("WizardTitle");

       page_title = VxVmCommon.resource.getText("CreateVolumeWizard_SelectDiskGroupPage_TITLE");
    }

    /**
     * Gets the user interface part of this UI
     * JPanel which has GUI component of the wizard panel
     * must be created here.
     * @return the component which should be placed into
     *          the center area of the wizard panel.
     */
    public VPanel buildUI(){

        Vector tmpDiskGroups = null;

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        VPanel content = new VPanel(gbl);

    diskGroupCombo = new VoComboBox(18);

        // Groups are listed through the preselected group's data when one exists, otherwise
        // through the wizard data.
        if (diskgroup != null)
            tmpDiskGroups = VmObjectFactory.getDiskGroups(diskgroup.getIData());
        else
            tmpDiskGroups = VmObjectFactory.getDiskGroups(data);

        // only imported, enabled disk groups are offered
        VmDiskGroup temp = null;
        for (int i=0; i<tmpDiskGroups.size(); i++) {
          temp = (VmDiskGroup)tmpDiskGroups.elementAt(i);
          if (!temp.getImported() || temp.getDisabled()) continue;
          diskGroupCombo.addItem(temp);
          // The preselected group is selected only if it passed the filter above. Otherwise the
          // combo keeps its own default selection.
          if (temp.equals(diskgroup)) {
            diskGroupCombo.setSelectedItem(temp);
          }
        }
        VContentPanel vcontent = new VContentPanel();

        VLabel diskGroupLabel = new VLabel(VxVmCommon.resource.getText("SelectDiskGroupPage_DISK_GROUP"));
            vcontent.placeComboBoxCaption(diskGroupLabel, diskGroupCombo,
                                    0, 0, VGuiGlobals.emptyInsets);
            diskGroupLabel.getAccessibleContext().setAccessibleDescription(
                           VxVmCommon.resource.getText("SelectDiskGroupPage_DISK_GROUP_DESCR"));
        diskGroupLabel.setLabelFor(diskGroupCombo);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SelectDiskGroupPage_DISK_GROUP"), diskGroupLabel);

        int yindex = 0;
        gbc.gridx = 0;
        gbc.gridy = yindex++;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = VGuiGlobals.emptyInsets;
        content.add(vcontent, gbc);
        return content;
    }

    /**
     * Constructor for DiskGroupSelectionPage
     */
    public DiskGroupSelectionPage(){
        initFields();
    }

    /**
     * Gets the page title. This is displayed as the page title
     * at the top of the wizard panel.
     *
     * @return the page title (or heading). If null is returned, then
     *         no title is shown on the wizard panel.
     */
    public String getPageTitle(){
       return page_title;
    }

    /**
     * Previous returns 2 unless VxVmWizardHandler.gotoPage names the welcome page, in which case
     * it returns 1. Next, Cancel and Help return 1, and any other name returns 4.
     */
    public long getButtonStatus(String buttonName){
        if(buttonName.equals("PreviousButton")){
          if(!VxVmWizardHandler.gotoPage.equals("CreateVolumeWizardWelcomePage"))
        	return 2;
          else
            return 1L;
        }else if(buttonName.equals("NextButton")){
           return 1L;
        }else if(buttonName.equals("CancelButton")){
        	return 1L;
        }else if(buttonName.equals("HelpButton")){
        	return 1L;
        }else {
            return 4;
        }

    }

    /**
     * Gets an image. The image is displayed at
     * the top right corner of the wizard panel.
     *
     * @return an image icon. If null is returned, then no image is
     *          shown on the wizard panel.
     */
    public Icon getBannerImage(){
    	return VxVmImages.CREATE_VOLUME_BANNER;
    }

    /**
     * Gets the description. The description makes
     * sense for the user, what the wizard panel does.
     *
     * @return the description of the wizard panel. If null is returned,
     *             then no description is shown on the wizard panel.
     */
    public String getDescription(){
       return desc;
    }
    /**
     * Gets the Title of the Wizard page.
     * @return the title of the Wizard. If null is returned,
     *          then no Title is displayed
     */
    public String getTitle(){
       return title;
    }

    /**
     * This methods gets the user interface component for this wizard page
     *
     * @return JPanel return a jpanel reprenting the wizard page
     */
    public JPanel getUIPanel(){
        return buildUI();
    }

    /**
     * Gets the ID of this wizard panel. Each page
     * added to Wizard must have unique ID.
     * It is responsibility of the programmer to ensure that ID is unique.
     *
     * @return the page id.
     */
    public String getPageID(){
      return PAGE_ID;
    }

  /**
   * This method is called before a page is displayed. It should be used to
   * read in panel specific data and update the components accordingly.
   *
   * @param dataStorage a HashMap containing user configured properties for this creation
   */
  public void showing(HashMap dataStorage){
      // commit writes into this map, so showing must have run first.
      m_sessionData = dataStorage;
      super.showing(dataStorage);
  }

  /**
   * This method is called before a page is exited. It is also called before getNextPageID().
   * This method makes sure that all the user interface components on the interface are committed
   * before they are used.
   *
   * @param direction String which denotes the direction the user has navigated (i.e., through 'Next' or 'Previous'
   * buttons). The direction is absolute to the user and not in the page flow. For example, if a user has selected
   * 'Back' button, but indeed page flow moves 'forward' as specified by WizardSequence file, 'Previous' direction
   * will be returned in this method.
   *
   * @return int, this is the code, specifying whether user operation was success or failure
   */
   public int commit(String direction) {
   /**
     * If diskgroup is not empty then for sure user has selected a disk group
     *  We will set in the session data area with selected disk group and
     *  also in config data we will add disk group data, which will be used
     * later
     */
    m_sessionData.put("DiskGroup",(VmDiskGroup)diskGroupCombo.getSelectedItem());
    // The config also gets the chosen group and its data, so later pages work on the group picked
    // here rather than the one passed in.
    m_configData.put("DiskGroup",(VmDiskGroup)diskGroupCombo.getSelectedItem());

    m_configData.put("Data", ((VmDiskGroup)diskGroupCombo.getSelectedItem()).getIData());

    VmDiskGroup selectedDG = (VmDiskGroup)diskGroupCombo.getSelectedItem();
    super.commit(direction);

    // Returns 0 for a group that is not an allocator group. For an allocator group it returns 1
    // when the group has no user templates and 2 when it has some.
    if (selectedDG.isAllocatorDiskGroup()) {
    	m_configData.put("IsAllocatorDG", new Boolean(true));

        // Get the cap attributes dynamically, because
        // someone might've created some, while this panel was visible.
        try {
          // The model is rebuilt from the group's parent container on every commit, not reused
          // from init.
          IContainer cont = selectedDG.getIData().getParentContainer();

          // always create a capability model.
          capModel = new CapabilityModel(cont);

          boolean setupRulesPage = false;
          // The "showRulesPage" preference decides whether an attribute model is built. If the
          // preference is absent, the model's attribute model is set to null.
          Object obj = VxVmCommon.vup.get("showRulesPage");
          if (obj != null) {
             setupRulesPage = ((Boolean) obj).booleanValue();
          }

          if (setupRulesPage) {
              // Only the constructor is called, and it is given capModel, which is what is stored
              // below.
              new AttributeModelBuilder(capModel, cont);
          }
          else {
            capModel.setAttributeModel(null);
          }

          m_sessionData.put("CapabilityModel", capModel);
          m_configData.put("CapabilityModel", capModel);
        } catch(XError x) {
            // no model could be built for this group.
          capModel = null;
        }
        // If building failed with XError, there is no model and the group counts as having no
        // templates.
        ArrayList templates = (capModel != null) ? capModel.getUserTemplateNames(selectedDG.getName()) : null;
    	// A null or empty template list counts as no templates and gives 1.
    	if(templates != null && templates.size() != 0){
             return 2;
         }
         else{
             return 1;
         }
    }
    else {
    	m_configData.put("IsAllocatorDG", new Boolean(false));
    	return 0;
    }
   }

   /**
    * Use this function to provide a preffered size of this Wizard Page
    * @return dimension object which holds the preffered size
    */
   public Dimension getPreferredSize(){
       return new Dimension(600,450);
   }

  /**
   * Returns the session data of this page
   *
   * @return HashMap the session data set when the page was shown
   */
  public HashMap getSessionData()
  {
    return m_sessionData;
  }

  /**
   * Here user can implement on Help to show some help specific to this wizard page
   * @return String - this method returns a String representing a helpID for this
   * page
   */
  public String onHelp(){
      // The help document is shown here, so no help ID is returned.
      VxVmCommon.showDocument("SelectDiskGroupPage");
      return null;
  }

  /**
   * The preselected group starts as null, and init then replaces it from the config data.
   */
  private final void initFields(){
       diskgroup = null;
  }

}
