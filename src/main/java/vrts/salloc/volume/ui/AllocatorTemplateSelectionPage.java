/*
 * Builds and drives a wizard page where the user starts a volume either from a blank template or
 * from a saved user template of the chosen disk group. init keeps the shared config map and takes
 * the disk group and capability model from it; getUIPanel builds the widgets; showing finds the
 * default storage pool, disables capabilities and fills the template list. commit runs
 * validateData to rebuild the volume details, stores them under "NewVolumeDetails" in both the
 * session and config maps, and returns a status code. The calls depend on init before showing and
 * showing before commit, because commit uses the session map and disk group name that showing
 * sets.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VRadioButton;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.VxVmWizardHandler;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class AllocatorTemplateSelectionPage extends DefaultWizardPage
{

	private AllocatorResource 		bundle;
	/**
	 * Compared with the wizard handler's gotoPage in getButtonStatus to choose the Previous
	 * button's state.
	 */
	public static String 			PAGE_ID    = "VMIntTemplateSelectionPage";		// NOI18N
	/**
	 * Map given to init; showing reads "NewVolumeDetails" from it to restore an earlier selection,
	 * and commit writes that entry back so it survives returning to this page.
	 */
	private HashMap 				m_configData;
	/**
	 * Map given to showing; it stays null until the page is first shown.
	 */
	private HashMap 				m_sessionData;
	private VRadioButton 			existingBtn;
	private VRadioButton 			newBtn;
	private VList 					userTemplates;
	private VCheckBox				skipPages;
	private Font 					labelFont;
	private CapabilityModel 		capabilityModel;
	/**
	 * Rebuilt or reused by validateData on each commit, then stored by commit on every return
	 * path.
	 */
	private VolumeCreationData 		newVolumeDetails;
	/**
	 * Name of the template validated last; switching back to blank while it is set forces fresh
	 * volume details.
	 */
	private String 					prevUserTemplName;
	
	private VTextArea				utDescription;
    private String                  diskGroupName;
    private String                  storagePoolName;
    private VmDiskGroup             diskGroup;

    /**
     * The bundle is loaded here because init already reads localized strings from it.
     */
    public AllocatorTemplateSelectionPage(){
		super();
		initBundle();
	}

    public void init(List pages, List exitpages, HashMap data, CommonEnvironment env) {
    	
    	AccessibleContext context = getAccessibleContext();
    	
    	context.setAccessibleName(bundle.getString("SELECT_TEMPLATE"));
    	context.setAccessibleDescription(bundle.getString("SELECT_EXISTING_TEMPLATE_MSG"));
    	m_configData = data;    	
        // showing calls getName on this disk group and uses the capability model without a null
        // check, so the data map needs both entries.
        diskGroup = (VmDiskGroup)m_configData.get("DiskGroup");
        capabilityModel = (CapabilityModel)data.get("CapabilityModel");
    }

    private final JPanel initUI(){
		
		// The font must be loaded before createTemplateSelectionPanel runs, because the template
		// label uses it; each call builds new widgets and replaces the component fields.
		labelFont = AllocatorHelper.getLabelFont();
		
		VPanel templateSelectPanel = createTemplateSelectionPanel();
		
		VPanel UIPanel = new VPanel(new BorderLayout());
		UIPanel.add(templateSelectPanel, BorderLayout.CENTER);
		UIPanel.setBorder(VBorderFactory.createEmptyBorder(2, 5, 0, 5));
		return UIPanel;
	}
	
	private final VPanel createTemplateSelectionPanel() {
		
		VPanel templateSelectionPanel = new VPanel();
		VLabel 			userTemplatesLabel;
				
		userTemplatesLabel = new VLabel(bundle.getString("WIZARD_ALLOCTION_TEMPLATE"));		
		userTemplatesLabel.setFont(labelFont);
		
		userTemplates = new VList();
		userTemplates.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		VScrollPane scrollList = new VScrollPane(userTemplates);
		
		userTemplates.addListSelectionListener(new ListSelectionListener()
		{
			public final void valueChanged(ListSelectionEvent evt) {
				// A cleared selection keeps the current description text. Otherwise the template's
				// details are looked up, and a missing or blank description is replaced by the
				// localized "no description" text.
				Object selectedItem = userTemplates.getSelectedValue();
				if(selectedItem == null) {
					return;
				}
				String templateName = selectedItem.toString(); 
				VolumeCreationData utDetails = capabilityModel.getUserTemplateDetails(templateName);
				String utDesc = utDetails == null ? null : utDetails.getUserTemplateDescription();
				if(utDesc == null || utDesc.trim().equals("")) //NOI18N
					utDesc = bundle.getString("NO_DESCR_AVAILABLE");
			    utDescription.setText(utDesc);	
			}
		});
				
		VLabel utLabel = new VLabel(bundle.getString("AVAILABLE_TEMPLATES"));
		VPanel utListPanel = new VPanel(new BorderLayout());
		utListPanel.add(utLabel, BorderLayout.NORTH);
		utListPanel.add(scrollList, BorderLayout.CENTER);
		
		utDescription = new VTextArea();
		utDescription.setBackground(Color.white); 
		utDescription.setWrapStyleWord(true);
		utDescription.setCaretPosition(0);
		utDescription.setLineWrap(true);
		utDescription.setEditable(false);	
		utDescription.setEnabled(false);
		VScrollPane utDescriptionPane = new VScrollPane(utDescription);		
		utDescriptionPane.setBorder(VBorderFactory.createEtchedBorder());	

		VLabel utDescLabel = new VLabel(bundle.getString("UT_DESCRIPTION"));
		VPanel utDescPanel = new VPanel(new BorderLayout());		
		utDescPanel.add(utDescLabel, BorderLayout.NORTH);
		utDescPanel.add(utDescriptionPane, BorderLayout.CENTER);		
		
		// One row with two columns and a 15-pixel gap puts the list and its description side by
		// side.
		VPanel arrengementPanel = new VPanel(new GridLayout(1, 2, 15, 2));
		arrengementPanel.add(utListPanel);
		arrengementPanel.add(utDescPanel);
		arrengementPanel.setBorder(VBorderFactory.createEmptyBorder(0, 30, 0, 10));
		
		//-----------------------
		newBtn = new VRadioButton(bundle.getString("BLANK_TEMPLATE"), true);
		// skipPages is created further down, but this listener only runs on a click after the
		// panel is built, so the field is set by then. Disabling the widgets leaves the list
		// selection in place for the next switch back.
		newBtn.addActionListener(new ActionListener(){
			public final void actionPerformed(ActionEvent evt) {
				userTemplates.setEnabled(false);
				utDescription.setEnabled(false);
				skipPages.setEnabled(false);
			}
		});
		//-----------------------
		existingBtn = new VRadioButton(bundle.getString("EXISTING_TEMPLATES"), false);
		
		// Focus moves from the blank option to the existing option and then into the list.
		newBtn.setNextFocusableComponent(existingBtn);
		existingBtn.setNextFocusableComponent(userTemplates);
		ButtonGroup allocationRadioButtonGroup = new ButtonGroup();
		
		allocationRadioButtonGroup.add(newBtn);		
		allocationRadioButtonGroup.add(existingBtn);
		
		// The list starts disabled to match the blank option, which is selected by default.
		userTemplates.setEnabled(false);
		
		ActionListener enableUserTemplLabels = new ActionListener()
		{
			public final void actionPerformed(ActionEvent evt) 
			{
				userTemplates.setEnabled(true);
				utDescription.setEnabled(true);
				skipPages.setEnabled(true);
			}
		};

		existingBtn.addActionListener(enableUserTemplLabels);
		
		VPanel	buttonsPanel = new VPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.Y_AXIS));		
		
		VPanel radioButtonPanel = new VPanel(new GridLayout(2, 1));
		radioButtonPanel.add(newBtn);
		radioButtonPanel.add(existingBtn);		
		buttonsPanel.add(radioButtonPanel);
		buttonsPanel.add(arrengementPanel);		
		//-----------------------
		skipPages = new VCheckBox(bundle.getString("SKIP_PAGES"), false);		
		userTemplates.setNextFocusableComponent(skipPages);				
		skipPages.setEnabled(false);		
		VPanel skipButtonPanel = new VPanel(new FlowLayout(FlowLayout.LEFT));
		skipButtonPanel.add(skipPages);
		buttonsPanel.add(skipButtonPanel);

		templateSelectionPanel.setLayout(new BorderLayout());
		templateSelectionPanel.add(userTemplatesLabel, BorderLayout.NORTH);
		templateSelectionPanel.add(buttonsPanel, BorderLayout.CENTER);
		templateSelectionPanel.setBorder(VBorderFactory.createEmptyBorder(0, 5, 0, 3));
		return templateSelectionPanel;
	}
	
	public Icon getWatermark() {
	    return VxVmImages.CREATE_VOLUME_BANNER;
	}
	
	public Dimension getPreferredSize() {
	    return new Dimension(600, 450);
	}
	
	public void layoutComponents() {
	    super.layoutComponents();
	}
	
	public Icon getBannerImage() {
	    return VxVmImages.CREATE_VOLUME_BANNER;	    
	}
	
	public String getDescription() {
		return bundle.getString("SELECT_EXISTING_TEMPLATE_MSG");		
	}
	
	public String getPageTitle() {
		return bundle.getString("SELECT_TEMPLATE");
	}
	
	public String getTitle() {
		return VxVmCommon.resource.getText("CreateVolumeWizard_TITLE");
	}
	
	/**
	 * Each call builds a fresh panel through initUI.
	 */
	public JPanel getUIPanel() {
	    return initUI();
	}

	public String getPageID() {
	    return PAGE_ID;
	}
	
	public void showing(HashMap data) {
		m_sessionData = data;
		super.showing(m_sessionData);

		// An empty pool name is the fallback, so when no pool of type 1 is found, the capability
		// query below gets "".
		diskGroupName = diskGroup.getName();
		if(diskGroupName != null){
		
            StoragePoolObject defSpNameObject = null;
            ArrayList spList = capabilityModel.getStoragePoolNames(diskGroupName);
            storagePoolName = "";
            if ( spList == null || spList.size() <= 0 ){
                // This warning is shown on every showing when the disk group has no pools; the
                // page still goes on to load capabilities and templates.
                VOptionPane.showMessageDialog(this,
                                        AllocatorUMIResource.getUMIMessage("WARNING.NO_SP_EXIST_ON_DG"),
                                        AllocatorUMIResource.getProductName(),
                                        VOptionPane.WARNING_MESSAGE);
            } 
            else {
                // pick the first storage pool of type 1 (default pool)
                for(Iterator spListIt = spList.iterator(); spListIt.hasNext();)
                {
                    StoragePoolObject tempObject = (StoragePoolObject)spListIt.next();
                    if(tempObject.getType() == 1)
                    {
                        defSpNameObject = tempObject;
                        break;
                    }
                }
            }
            
            if(defSpNameObject != null)
                storagePoolName = defSpNameObject.getSpName(); 
		
			// Capabilities of the chosen pool are fetched and then disabled for the whole disk
			// group before the templates are listed.
			ArrayList capabilities = capabilityModel.getCapabilities(diskGroupName, storagePoolName);
			
			capabilityModel.disableCapabilities(diskGroupName, capabilities);
			ArrayList userTemplatesList =  capabilityModel.getUserTemplateNames(diskGroupName);
			
			if(userTemplatesList != null && userTemplatesList.size() > 0 )
			{			
				userTemplates.setListData(userTemplatesList.toArray());
			
				// A template chosen in an earlier visit is reselected and scrolled into view. With
				// no earlier details, or details without a template name, the first entry is
				// selected. For example, with the list ["a","b"] and saved name "b", "b" is
				// selected.
				VolumeCreationData details = (VolumeCreationData)m_configData.get("NewVolumeDetails");
				if(details != null)
				{
					String selectedTemplName = details.getUserTemplateName();
					if(selectedTemplName != null)
						userTemplates.setSelectedValue(selectedTemplName, true) ;
					else
						userTemplates.setSelectedIndex(0);
				}
				
				else
					userTemplates.setSelectedIndex(0);
					
				if(userTemplatesList.size()==0)
					existingBtn.setEnabled(false);
			
			} else {
				// With no templates, only the blank option can be chosen.
				existingBtn.setEnabled(false);
			}
		}
		newBtn.requestFocus();
	} //showing
	
	/**
	 * The return depends on the branch: 2 on failed validation or after super.commit, 0 for a
	 * template with skipped pages, and 0 or 1 when capabilities are not installed, depending on
	 * whether an attribute model exists.
	 */
	public int commit(String buttonName) {		
	    
		// Save state. 
        m_sessionData.put("DiskGroup", diskGroup);
        
		// validateData must run before any branch below, since each branch stores the
		// newVolumeDetails it builds; when the template lookup fails, this is the empty object
		// created just before the warning.
		if ( !validateData() )
        {
            m_sessionData.put("NewVolumeDetails", newVolumeDetails);
            m_configData.put("NewVolumeDetails", newVolumeDetails);
            return 2;
        }
		
		if (existingBtn.isSelected() && skipPages.isSelected())
        {
            m_sessionData.put("NewVolumeDetails", newVolumeDetails);
            m_configData.put("NewVolumeDetails", newVolumeDetails);           
			return 0;
        }

		if (!capabilityModel.isCapabilityInstalled(diskGroupName))
        {
            m_sessionData.put("NewVolumeDetails", newVolumeDetails);
            m_configData.put("NewVolumeDetails", newVolumeDetails);
	    	return capabilityModel.getAttributeModel() == null ? 0 : 1;
        }
		
		super.commit(buttonName);		  
	    m_sessionData.put("NewVolumeDetails", newVolumeDetails);
	    m_configData.put("NewVolumeDetails", newVolumeDetails);	    
		return 2;
	}
	
	/**
	 * With the existing option selected, the chosen template's details are looked up; a failed
	 * lookup shows a warning and returns false. A new details object is then always created. With
	 * blank selected after a template, the details are reset; otherwise earlier details are reused
	 * or created once. Any IllegalArgumentException raised along the way becomes an "invalid
	 * template" warning and a false return.
	 */
	private final boolean validateData(){
	
		try
		{
			VolumeCreationData tempDetails = null;

			if(existingBtn.isSelected()) {
			
				Object selectedTemplObj = userTemplates.getSelectedValue();
				if(selectedTemplObj != null) {
			
					String selectedTemplName = selectedTemplObj.toString();
					tempDetails = capabilityModel.getUserTemplateDetails(selectedTemplName);			
					newVolumeDetails = new VolumeCreationData();
				
					if(tempDetails == null) {
						VOptionPane.showMessageDialog(this,
													AllocatorUMIResource.getUMIMessage("WARNING.CANNOT_GET_UT_DETAILS"),
                                    				AllocatorUMIResource.getProductName(),
                                    				VOptionPane.WARNING_MESSAGE);
						return false;
					}
					prevUserTemplName  = selectedTemplName;
				}
				newVolumeDetails = new VolumeCreationData();
			} else if (prevUserTemplName != null && !prevUserTemplName.trim().equals("")) {
				//earlier a user template was selected, now we go back to old state
				//so we have to reinitialize volume creation data
				newVolumeDetails = new VolumeCreationData();
				prevUserTemplName = null;
			} else if(newVolumeDetails == null) {
				newVolumeDetails = new VolumeCreationData();
			}
		
			// Set on every path, so a reused object picks up the disk group and pool that the
			// latest showing resolved.
			newVolumeDetails.setDiskGroupName(diskGroupName);
            newVolumeDetails.setStoragePoolName(storagePoolName, diskGroupName);
            newVolumeDetails.setCapabilityModel(capabilityModel);
			
			// tempDetails is non-null only when the existing option is selected and the lookup
			// succeeded.
			if(tempDetails != null) 
			{
				//deep clone of capList
				ArrayList capList = tempDetails.getCapabilityList();
				ArrayList clonedCapList = new ArrayList();
				if(capList != null && capList.size() >= 0) 
				{
					Iterator capItr = capList.iterator();
					while(capItr.hasNext()) 
					{
						SelectedCapability cap = (SelectedCapability)capItr.next();
						// Each capability is wrapped through the copy constructor into a new list,
						// so edits on later pages work on that copy and not on the template's own
						// list; the rule model and template list below are assigned as returned.
						SelectedCapability clonedCap = new SelectedCapability(cap);
						clonedCapList.add(clonedCap);
					}
				}
				newVolumeDetails.setCapabilityList(clonedCapList, diskGroupName);
				newVolumeDetails.setRuleModel(tempDetails.getRuleModel());
				newVolumeDetails.setTemplateList(tempDetails.getTemplateList());
								
				newVolumeDetails.setUserTemplateName(tempDetails.getUserTemplateName());
				newVolumeDetails.setUserTemplateDescription(tempDetails.getUserTemplateDescription());
			
			}			
			return true;
		} catch (IllegalArgumentException ex) {
				VOptionPane.showMessageDialog(this,
											  AllocatorUMIResource.getUMIMessage("WARNING.INVALID_UT"),
											  AllocatorUMIResource.getProductName(),
											  VOptionPane.WARNING_MESSAGE);
		} //catch
		
		return false;
    }

	/**
	 * Returns null before the first showing.
	 */
	public java.util.HashMap getSessionData() {
		return m_sessionData;
	}
	
    public String onHelp() {
        // Opens the help topic for this page and returns null.
        VxVmCommon.showDocument("SA_TemplateSelectionPage");
        return null;
    }
	
	/*
     * Returns button state
     */
    public long getButtonStatus(String buttonName) {
        // Previous returns 2 when the handler's gotoPage equals this page's id, otherwise 1; Next
        // and Cancel return 1; any other button name returns 4.
        if(buttonName.equals("PreviousButton")) {
			if(VxVmWizardHandler.gotoPage.equals(PAGE_ID))
				return 2;
			else
				return 1;
        } else if(buttonName.equals("NextButton"))
            return 1;
        else if(buttonName.equals("CancelButton"))
            return 1;
        else
            return 4;
    }
	private final void initBundle()
	{	
	    // Loads the allocator resource bundle used for every label and message on this page.
	    bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");  
	}
}
