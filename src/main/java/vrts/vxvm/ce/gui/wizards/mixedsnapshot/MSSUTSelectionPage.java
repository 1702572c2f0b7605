/*
 * Wizard page that lets the user start the snapshot from a blank allocation template or from an
 * existing user template of the volume's disk group. init takes the disk group and capability
 * model from the shared MSSDataHolder, builds the radio buttons, the template list with its
 * description pane and a skip checkbox. setValues then fills the list and preselects a template.
 * On commit, validateData copies the chosen template's capabilities, rule model and template list
 * into the holder's SnapShotObject, or clears them when blank is chosen. commit then records in
 * the holder whether the following steps are skipped and whether capabilities are installed for
 * the disk group.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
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
import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.SnapShotObject;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

public class MSSUTSelectionPage extends DefaultWizardPage {
   public static final String PAGE_ID = "MSSUTSelectionPage";
   private String page_title;
   private String title;
   private String desc;
   private MSSDataHolder mdh;
   private IData envData;
   /**
    * Loaded by initFields in the constructor, so it exists before init reads its strings.
    */
   private AllocatorResource bundle;
   private VContentPanel m_mainPanel;
   private VRadioButton existingBtn;
   private VRadioButton newBtn;
   private VList userTemplates;
   private CapabilityModel capabilityModel;
   /**
    * Name of the template last copied into snapShotObject; null means none is applied.
    * validateData uses it to avoid copying the same template twice.
    */
   private String prevUserTemplName;
   private VTextArea utDescription;
   private String diskGroupName;
   private String storagePoolName;
   private VCheckBox skipPages;
   /**
    * Kept so validateData can tell when the holder holds a different object and the cached state
    * no longer matches.
    */
   private SnapShotObject snapShotObject;

   /**
    * The 2/5/0/5 empty border pads the selection panel inside the main panel.
    */
   private final void buildUI() {
      VPanel selectionPanel = this.createTemplateSelectionPanel();
      VPanel wrapper = new VPanel(new BorderLayout());
      wrapper.add(selectionPanel, "Center");
      wrapper.setBorder(VBorderFactory.createEmptyBorder(2, 5, 0, 5));
      this.m_mainPanel.add(wrapper);
   }

   private final VPanel createTemplateSelectionPanel() {
      VPanel panel = new VPanel();
      VLabel headerLabel = new VLabel(this.bundle.getString("WIZARD_ALLOCTION_TEMPLATE"));
      this.userTemplates = new VList();
      this.userTemplates.getAccessibleContext().setAccessibleDescription(this.bundle.getString("AVAILABLE_TEMPLATES_DESCRIPTION"));
      // Single selection, so getSelectedValue() reflects the only chosen template.
      this.userTemplates.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      VScrollPane listPane = new VScrollPane(this.userTemplates);
      // Only refreshes the description pane; the snapshot object is not touched until commit.
      this.userTemplates.addListSelectionListener(new ListSelectionListener() {
         public final void valueChanged(ListSelectionEvent event) {
            Object selectedValue = MSSUTSelectionPage.this.userTemplates.getSelectedValue();
            if(selectedValue != null) {
               String templateName = selectedValue.toString();
               VolumeCreationData details = MSSUTSelectionPage.this.capabilityModel.getUserTemplateDetails(templateName);
               // Falls back to the generic text when the model has no details or the description
               // is empty or only spaces; for example "   " trims to "" and is replaced.
               String description = (details == null) ? null : details.getUserTemplateDescription();
               if(description == null || description.trim().equals("")) {
                  description = MSSUTSelectionPage.this.bundle.getString("NO_DESCR_AVAILABLE");
               }

               MSSUTSelectionPage.this.utDescription.setText(description);
               MSSUTSelectionPage.this.utDescription.getAccessibleContext().setAccessibleDescription(description);
            }
         }
      });
      VLabel templatesLabel = new VLabel(this.bundle.getString("AVAILABLE_TEMPLATES"));
      VPanel listPanel = new VPanel(new BorderLayout());
      listPanel.add(templatesLabel, "North");
      listPanel.add(listPane, "Center");
      this.utDescription = new VTextArea();
      this.utDescription.setBackground(Color.white);
      this.utDescription.setWrapStyleWord(true);
      this.utDescription.setCaretPosition(0);
      this.utDescription.setLineWrap(true);
      this.utDescription.setEditable(false);
      this.utDescription.setEnabled(false);
      VScrollPane descriptionPane = new VScrollPane(this.utDescription);
      descriptionPane.setBorder(VBorderFactory.createEtchedBorder());
      VLabel descriptionLabel = new VLabel(this.bundle.getString("UT_DESCRIPTION"));
      VPanel descriptionPanel = new VPanel(new BorderLayout());
      descriptionPanel.add(descriptionLabel, "North");
      descriptionPanel.add(descriptionPane, "Center");
      // Grid of one row and two columns: the list on the left, the description on the right, with
      // a gap of 15 between them.
      VPanel templatesPanel = new VPanel(new GridLayout(1, 2, 15, 2));
      templatesPanel.add(listPanel);
      templatesPanel.add(descriptionPanel);
      templatesPanel.setBorder(VBorderFactory.createEmptyBorder(0, 30, 0, 10));
      // Blank starts selected, so the list, description and skip checkbox are disabled below to
      // match.
      this.newBtn = new VRadioButton(this.bundle.getString("BLANK_TEMPLATE"), true);
      this.newBtn.getAccessibleContext().setAccessibleDescription(this.bundle.getString("BLANK_TEMPLATE"));
      // Choosing blank greys out every control tied to existing templates.
      this.newBtn.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            MSSUTSelectionPage.this.userTemplates.setEnabled(false);
            MSSUTSelectionPage.this.utDescription.setEnabled(false);
            MSSUTSelectionPage.this.skipPages.setEnabled(false);
         }
      });
      this.existingBtn = new VRadioButton(this.bundle.getString("EXISTING_TEMPLATES"), false);
      this.existingBtn.getAccessibleContext().setAccessibleDescription(this.bundle.getString("EXISTING_TEMPLATES"));
      ButtonGroup group = new ButtonGroup();
      group.add(this.newBtn);
      group.add(this.existingBtn);
      this.userTemplates.setEnabled(false);
      // Choosing existing turns the three controls back on; the list keeps whatever selection
      // setValues made.
      ActionListener existingListener = new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            MSSUTSelectionPage.this.userTemplates.setEnabled(true);
            MSSUTSelectionPage.this.utDescription.setEnabled(true);
            MSSUTSelectionPage.this.skipPages.setEnabled(true);
         }
      };
      this.existingBtn.addActionListener(existingListener);
      VPanel contentPanel = new VPanel();
      contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
      VPanel buttonPanel = new VPanel(new GridLayout(2, 1));
      buttonPanel.add(this.newBtn);
      buttonPanel.add(this.existingBtn);
      contentPanel.add(buttonPanel);
      contentPanel.add(templatesPanel);
      // The checkbox only counts together with the existing button; commit ignores it otherwise.
      this.skipPages = new VCheckBox(this.bundle.getString("SKIP_PAGES"), false);
      this.skipPages.getAccessibleContext().setAccessibleDescription(this.bundle.getString("SKIP_PAGES"));
      this.skipPages.setEnabled(false);
      VPanel skipPanel = new VPanel(new FlowLayout(0));
      skipPanel.add(this.skipPages);
      contentPanel.add(skipPanel);
      panel.setLayout(new BorderLayout());
      panel.add(headerLabel, "North");
      panel.add(contentPanel, "Center");
      panel.setBorder(VBorderFactory.createEmptyBorder(0, 5, 0, 3));
      return panel;
   }

   /**
    * Returns -1 only when validation fails; every other path returns 0, and the outcome reaches
    * later pages through the holder's flags.
    */
   public int commit(String buttonName) {
      if(!this.validateData()) {
         return -1;
      } else if(!this.existingBtn.isSelected() || !this.skipPages.isSelected()) {
         this.mdh.setSkipRule(false);
         // capabilityNotInit is set to the inverse of whether the capability is installed for this
         // disk group.
         if(!this.capabilityModel.isCapabilityInstalled(this.diskGroupName)) {
            this.mdh.setCapabilityNotInit(true);
            if(this.capabilityModel.getAttributeModel() == null) {
               return 0;
            }

            return 0;
         } else {
            this.mdh.setCapabilityNotInit(false);
            return 0;
         }
      } else {
         this.mdh.setSkipRule(true);
         return 0;
      }
   }

   /**
    * The disk group name comes from the holder's volume, so this page needs a single volume rather
    * than a set.
    */
   public void init(List list, List list1, HashMap map, CommonEnvironment environment) {
      this.desc = this.bundle.getString("SELECT_EXISTING_TEMPLATE_MSG");
      this.page_title = this.bundle.getString("SELECT_TEMPLATE");
      this.title = VxVmCommon.resource.getText("MSS_TITLE");
      VxVmCommon.vup.get("MSSUTSelectionPage");
      this.mdh = (MSSDataHolder)map.get("MSSDataHolder");
      this.diskGroupName = this.mdh.getVolume().getDiskGroup().getName();
      this.capabilityModel = this.mdh.getCapabilityModel();
      this.m_mainPanel = new VContentPanel();
      this.buildUI();
      this.setValues();
   }

   /**
    * Expects the SnapShotObject that the type page's commit put in the holder; its storage pool
    * name picks the capabilities.
    */
   private final void setValues() {
      this.snapShotObject = this.mdh.getSnapShotObject();
      if(this.diskGroupName != null) {
         this.storagePoolName = this.snapShotObject.getStoragePoolName();
         // The pool's capabilities are disabled in the shared model before the template names are
         // read.
         ArrayList capabilities = this.capabilityModel.getCapabilities(this.diskGroupName, this.storagePoolName);
         this.capabilityModel.disableCapabilities(this.diskGroupName, capabilities);
         ArrayList userTemplateNames = this.capabilityModel.getUserTemplateNames(this.diskGroupName);
         if(userTemplateNames != null && userTemplateNames.size() > 0) {
            this.userTemplates.setListData(userTemplateNames.toArray());
            // Reselects the template the snapshot object already carries. JList selects nothing if
            // that name is not in the list; with no name, the first entry is selected.
            if(this.snapShotObject != null) {
               String userTemplateName = this.snapShotObject.getUserTemplateName();
               if(userTemplateName != null) {
                  this.userTemplates.setSelectedValue(userTemplateName, true);
               } else {
                  this.userTemplates.setSelectedIndex(0);
               }
            } else {
               this.userTemplates.setSelectedIndex(0);
            }

            if(userTemplateNames.size() == 0) {
               this.existingBtn.setEnabled(false);
            }
         } else {
            // With no templates for the disk group, the existing option cannot be chosen, so only
            // blank remains.
            this.existingBtn.setEnabled(false);
         }
      }

      // Focus goes to blank, the button that starts selected.
      this.newBtn.requestFocus();
   }

   /**
    * Returns false after showing a warning; commit turns that into -1.
    */
   private final boolean validateData() {
      try {
         VolumeCreationData data = null;
         // The type page makes a new snapshot object each time it is committed; a template taken
         // goes into that one again.
         if(this.snapShotObject != this.mdh.getSnapShotObject()) {
            this.snapShotObject = this.mdh.getSnapShotObject();
            this.prevUserTemplName = null;
         }
         // If existing is selected but no list entry is picked, validation passes and the snapshot
         // object is left as it is.
         if(this.existingBtn.isSelected()) {
            Object selectedValue = this.userTemplates.getSelectedValue();
            if(selectedValue != null) {
               String templateName = selectedValue.toString();
               // Only reload the template details when the selection has changed
               if(!templateName.equals(this.prevUserTemplName)) {
                  // Example: template A was applied, and committing again with A skips this block
                  // and leaves data null, so nothing is rewritten. Picking B loads B's details,
                  // which overwrite A's below.
                  data = this.capabilityModel.getUserTemplateDetails(templateName);
                  if(data == null) {
                     VOptionPane.showMessageDialog(this, AllocatorUMIResource.getUMIMessage("WARNING.CANNOT_GET_UT_DETAILS"), AllocatorUMIResource.getProductName(), 2);
                     return false;
                  }

                  this.prevUserTemplName = templateName;
               }
            }
         } else if(this.prevUserTemplName != null) {
            // A template taken earlier is dropped: start again from a blank one.
            this.snapShotObject.setCapabilityList(new ArrayList(), this.diskGroupName);
            this.snapShotObject.setRuleModel(null);
            this.snapShotObject.setTemplateList(null);
            this.snapShotObject.setUserTemplateName(null);
            this.snapShotObject.setUserTemplateDescription(null);
            this.prevUserTemplName = null;
         }

         // data is non-null only when a different template was just loaded.
         if(data != null) {
            ArrayList capabilityList = data.getCapabilityList();
            // Builds a new list of new SelectedCapability objects made from each entry, rather
            // than handing the template's own list to the snapshot object.
            ArrayList copiedList = new ArrayList();
            SelectedCapability capability;
            if(capabilityList != null) {
               for(Iterator it = capabilityList.iterator(); it.hasNext(); copiedList.add(new SelectedCapability(capability))) {
                  capability = (SelectedCapability)it.next();
               }
            }

            this.snapShotObject.setCapabilityList(copiedList, this.diskGroupName);
            this.snapShotObject.setRuleModel(data.getRuleModel());
            this.snapShotObject.setTemplateList(data.getTemplateList());
            this.snapShotObject.setUserTemplateName(data.getUserTemplateName());
            this.snapShotObject.setUserTemplateDescription(data.getUserTemplateDescription());
         }

         return true;
      } catch (IllegalArgumentException e) {
         VOptionPane.showMessageDialog(this, AllocatorUMIResource.getUMIMessage("WARNING.INVALID_UT"), AllocatorUMIResource.getProductName(), 2);
         return false;
      }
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

   public JPanel getUIPanel() {
      return this.m_mainPanel;
   }

   public String getDescription() {
      return this.desc;
   }

   public String getPageID() {
      return "MSSUTSelectionPage";
   }

   public String getTitle() {
      return this.title;
   }

   public String getPageTitle() {
      return this.page_title;
   }

   public Dimension getPreferredSize() {
      return new Dimension(MSSDataHolder.weight, MSSDataHolder.height);
   }

   /**
    * Returns 1 for the four named buttons and 4 for any other name.
    */
   public long getButtonStatus(String buttonName) {
      if(buttonName.equals("PreviousButton")) {
         return 1L;
      } else if(buttonName.equals("NextButton")) {
         return 1L;
      } else if(buttonName.equals("CancelButton")) {
         return 1L;
      } else {
         return buttonName.equals("HelpButton")?1L:4L;
      }
   }

   public String onHelp() {
      VxVmCommon.showDocument("MSSUTSelectionPage");
      return null;
   }

   /**
    * Besides clearing fields, loads the allocator resource bundle that buildUI and init read their
    * strings from.
    */
   private final void initFields() {
      this.page_title = null;
      this.title = null;
      this.desc = null;
      this.mdh = null;
      this.envData = null;
      this.bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
   }

   public MSSUTSelectionPage() {
      this.initFields();
   }
}
