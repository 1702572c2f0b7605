/*
 * Builds a wizard page for editing the parameters of the capabilities chosen earlier, using a
 * single CapabilityParamPanel over the model's whole capability tree. When the page is shown, it
 * reads the parent's VolumeCreationData, clears the panel and reselects the stored list. On Next
 * or Previous it saves the edited values, copies the panel's selection into that data and hands it
 * back to the parent.
 */
package vrts.salloc.usertemplate.ui;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.accessibility.AccessibleContext;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;

import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.util.I18NUtil;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.CapabilityParamPanel;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.usertemplate.UserTemplateModel;
import vrts.salloc.volume.VolumeCreationData;

public class UTCapabilityParameterPage
  extends DefaultWizardPage
{
  public static String PAGE_ID = "UTCapabilityParameterPage";
  private AllocatorResource bundle;
  private UserTemplateModel utModel;
  private VolumeCreationData newVolumeDetails;
  private ImageIcon selCapIcon;
  private ImageIcon capIcon;
  private CapabilityParamPanel capabilityPanel;
  /**
   * Help topic passed to AllocatorHelper.showDocument; only the five-argument constructor sets it.
   */
  private String helpid;
  
  private final void initCapabilityPage()
  {
    setTitle(bundle.getString("UT_CAPABILITY_PAGE_TITLE"));
    setDescription(bundle.getString("UT_CAPABILITY_PAGE_DESC"));
    AccessibleContext context = getAccessibleContext();
    context.setAccessibleName(bundle.getString("UT_CAPABILITY_PAGE_TITLE"));
    context.setAccessibleDescription(bundle.getString("UT_CAPABILITY_PAGE_DESC"));
    setSkipButtonFlags(HIDDEN);
    initUI();
    validate();
    repaint();
  }
  
  private final void initUI()
  {
    CapabilityTreeNode rootNode = utModel.getCapabilityRoot();
    DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
    // Unlike UTCapabilityPage, one panel covers the whole tree from the capability root, together
    // with the model.
    capabilityPanel = new CapabilityParamPanel(treeModel, utModel);
    setUIPanel(capabilityPanel);
    setFinishButtonFlags(HIDDEN);
    setWaterMark(((UserTemplateDetailInterface)m_parentHandle).getWaterMark());
  }
  
  public boolean showing()
  {
    // super.showing runs first, and the stored selection is reloaded into the panel after it.
    boolean shown = super.showing();
    newVolumeDetails = ((UserTemplateDetailInterface)m_parentHandle).getNewVolumeCreationDetail();
    // The panel is cleared before the stored list is applied, so stale selections from an earlier
    // visit are dropped.
    capabilityPanel.deSelectCapabilities();
    ArrayList selectedList = newVolumeDetails.getCapabilityList();
    if (selectedList != null) {
      capabilityPanel.setSelectedCapabilities(selectedList);
    }
    return shown;
  }
  
  public String actOnNext()
  {
    populateSelectedCapabilityList();
    newVolumeDetails.getCapabilityList();
    UserTemplateDetailInterface parent = (UserTemplateDetailInterface)m_parentHandle;
    // Waits for the attribute model if it is not ready yet; when the model ends up null, the
    // wizard jumps to the summary page instead of the next page.
    waitOnAttributeModelBuilder();
    if (utModel.getAttributeModel() == null) {
      return parent.getSummaryPageId();
    }
    return super.actOnNext();
  }
  
  private final void waitOnAttributeModelBuilder()
  {
    if (utModel.isAttributeModelAvailable()) {
      return;
    }
    InitializeDialog dialog = new InitializeDialog(m_parentHandle, bundle.getString("GETTING_LUN_INFO"), bundle.getString("DOWNLOAD_LUNINFO_GIF"), false);
    StatusObject status = new StatusObject();
    status.addObserver(dialog);
    new WaitOnModelBuilder(status, utModel);
    dialog.show();
  }
  
  private final void populateSelectedCapabilityList()
  {
    // Parameter values are saved in the panel before its selection list is taken.
    capabilityPanel.saveParameterValues();
    ArrayList selectedCapabilities = capabilityPanel.getSelectedCapabilities();
    // Copying into a new ArrayList keeps later changes to the panel's own list out of the stored
    // list; the elements themselves are shared.
    ArrayList copy = new ArrayList(selectedCapabilities);
    newVolumeDetails.setCapabilityList(copy, newVolumeDetails.getDiskGroupName());
    ((UserTemplateDetailInterface)m_parentHandle).setNewVolumeCreationDetail(newVolumeDetails);
  }
  
  public String actOnPrevious()
  {
    populateSelectedCapabilityList();
    // The panel is cleared after the selection is stored, and showing restores it on the next
    // visit.
    capabilityPanel.deSelectCapabilities();
    return super.actOnPrevious();
  }
  
  public void actOnHelp()
  {
    AllocatorHelper.showDocument(helpid, m_parentHandle);
  }
  
  public Dimension getPreferredSize()
  {
    // Returns 600x450 in an English locale and 850x550 otherwise, giving localized text more room.
    if (I18NUtil.isEnglishLocale()) {
      return new Dimension(600, 450);
    }
    return new Dimension(850, 550);
  }
  
  private final void initBundle()
  {
    bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
  }
  
  public UTCapabilityParameterPage(Wizard wizard, String pageName, String pageTitle, UserTemplateModel model)
  {
    super(wizard, pageName, pageTitle);
    initBundle();
    utModel = model;
    initCapabilityPage();
  }
  
  public UTCapabilityParameterPage(Wizard wizard, String pageName, String pageTitle, UserTemplateModel model, String helpid)
  {
    // Builds the page first through the four-argument constructor, then records the help topic.
    this(wizard, pageName, pageTitle, model);
    this.helpid = helpid;
  }
}
