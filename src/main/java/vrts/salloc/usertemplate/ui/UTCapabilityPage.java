/*
 * Builds a wizard page with one action per top-level capability, each holding its own capability
 * tree panel, and keeps the chosen capabilities in the parent wizard's VolumeCreationData. When
 * shown, the page clears every panel and reselects the stored capabilities in the panels of their
 * root capabilities. On Next or Previous it collects each panel's selection into a list without
 * duplicate names, carrying over earlier parameter values, and writes that list back to the
 * parent. Selection events keep the panels in step and ask for confirmation when a capability
 * shared by several roots would be replaced or deselected.
 */
package vrts.salloc.usertemplate.ui;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;

import vrts.common.ui.VOptionPane;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.CapabilityPanel;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.common.ui.event.CapabilitySelectionEvent;
import vrts.salloc.common.ui.event.CapabilitySelectionListener;
import vrts.salloc.common.ui.wizard.AllocatorAction;
import vrts.salloc.common.ui.wizard.AllocatorWizardPage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.usertemplate.UserTemplateModel;
import vrts.salloc.volume.VolumeCreationData;

public class UTCapabilityPage
  extends AllocatorWizardPage
  implements CapabilitySelectionListener
{
  /**
   * Identifier string for this page; UTCapabilityParameterPage uses a PAGE_ID field of the same
   * kind.
   */
  public static String PAGE_ID = "utcapabilitypage";
  /**
   * Loaded by initBundle, which the constructor calls before initCapabilityPage, because every
   * later step reads localized strings from it.
   */
  private AllocatorResource bundle;
  private UserTemplateModel utModel;
  /**
   * Fetched again from the parent in showing and written back in populateSelectedCapabilityList,
   * so actOnNext and actOnPrevious rely on showing having run first.
   */
  private VolumeCreationData newVolumeDetails;
  /**
   * Both icons are given to every CapabilityPanel, and capIcon also serves as the icon of each
   * action.
   */
  private ImageIcon selCapIcon;
  private ImageIcon capIcon;
  
  /**
   * Runs once from the constructor, after bundle and utModel are set.
   */
  private final void initCapabilityPage()
  {
    setTitle(bundle.getString("UT_CAPABILITY_PAGE_TITLE"));
    setDescription(bundle.getString("UT_CAPABILITY_PAGE_DESC"));
    AccessibleContext context = getAccessibleContext();
    context.setAccessibleName(bundle.getString("UT_CAPABILITY_PAGE_TITLE"));
    context.setAccessibleDescription(bundle.getString("UT_CAPABILITY_PAGE_DESC"));
    setSkipButtonFlags(HIDDEN);
    initUI();
    setActionPanelSize(AllocatorConstants.ACTIONPANEL_DIMENSION);
    validate();
    repaint();
  }
  
  private final void initUI()
  {
    // One action is made for each direct child of the capability root; a root without children
    // gives an empty action array.
    ArrayList childNodes = utModel.getCapabilityRoot().getChildNodeList();
    int count = childNodes.size();
    Action[] actions = new Action[count];
    selCapIcon = new ImageIcon(getClass().getResource(bundle.getString("SEL_CAPABILITY_GIF")));
    capIcon = new ImageIcon(getClass().getResource(bundle.getString("CAPABILITY_GIF")));
    for (int j = 0; j < count; j++)
    {
      CapabilityTreeNode childNode = (CapabilityTreeNode)childNodes.get(j);
      Capability capability = (Capability)childNode.getUserData();
      String name = capability.getDisplayName();
      AllocatorAction capabilityAction = new AllocatorAction(this, capability, name, capability.getCapabilityDescription(), capIcon);
      // Each panel gets its own tree model rooted at one child, so a name search in a panel only
      // sees that root's subtree.
      DefaultTreeModel treeModel = new DefaultTreeModel(childNode);
      CapabilityPanel capabilityPanel = new CapabilityPanel(treeModel, this, capIcon, selCapIcon);
      // The page listens to every panel, so a selection in any of them reaches selectionChanged,
      // which keeps the other panels in step.
      capabilityPanel.addCapabilitySelectionListener(this);
      capabilityAction.setActionPanel(capabilityPanel);
      actions[j] = capabilityAction;
    }
    initActions(actions);
    setButtonTextColor(new Color(204, 0, 0));
    setButtonTextFont(new Font(null, Font.BOLD, 11));
    setFinishButtonFlags(HIDDEN);
    // The parent handle must implement UserTemplateDetailInterface; the cast here and in the other
    // methods depends on that.
    setWaterMark(((UserTemplateDetailInterface)m_parentHandle).getWaterMark());
  }
  
  /**
   * Restores the stored selection each time the page is shown, then makes the first action's panel
   * the active one.
   */
  public boolean showing()
  {
    newVolumeDetails = ((UserTemplateDetailInterface)m_parentHandle).getNewVolumeCreationDetail();
    Action[] actions = getActions();
    int actionCount = 0;
    if (actions != null) {
      actionCount = actions.length;
    }
    // Every panel is cleared first, so a selection left over from an earlier visit cannot survive
    // alongside the stored list.
    for (int j = 0; j < actionCount; j++) {
      ((CapabilityPanel)((AllocatorAction)actions[j]).getActionPanel()).deSelectCapabilities();
    }
    ArrayList selectedList = newVolumeDetails.getCapabilityList();
    CapabilityPanel targetPanel;
    Object rootIterator;
    // A null list means nothing has been stored yet, and the panels stay cleared.
    if (selectedList != null) {
      for (Object selectedIterator = selectedList.iterator(); ((Iterator)selectedIterator).hasNext();)
      {
        SelectedCapability selected = (SelectedCapability)((Iterator)selectedIterator).next();
        ArrayList roots = selected.getRootCapabilities();
        // A capability can belong to several roots, so it is selected in the panel of each one; a
        // root whose name matches no action is skipped.
        for (rootIterator = roots.iterator(); ((Iterator)rootIterator).hasNext();)
        {
          Object root = ((Iterator)rootIterator).next();
          AllocatorAction rootAction = (AllocatorAction)getAction(root.toString());
          if (rootAction == null) {
            continue;
          }
          targetPanel = (CapabilityPanel)rootAction.getActionPanel();
          setSelectedCapabilityInPanel(selected, targetPanel);
        }
      }
    }
    // super.showing runs only after the selections are restored, and the first action's panel is
    // activated after that call.
    boolean shown = super.showing();
    if ((actions != null) && (actions.length > 0)) {
      setActiveContainer(actions[0], ((AllocatorAction)actions[0]).getActionPanel());
    }
    return shown;
  }
  
  /**
   * Finds the node with the stored capability name in this panel's tree; if the tree has no such
   * node, the panel is left unchanged.
   */
  private final void setSelectedCapabilityInPanel(SelectedCapability selected, CapabilityPanel panel)
  {
    DefaultTreeModel treeModel = (DefaultTreeModel)panel.getModel();
    CapabilityTreeNode rootNode = (CapabilityTreeNode)treeModel.getRoot();
    CapabilityTreeNode nodeToSelect = null;
    String capabilityName = selected.getCapabilityName();
    nodeToSelect = getTreeNodeToBeSelected(rootNode, capabilityName);
    if (nodeToSelect != null)
    {
      panel.setSelectedCapability(nodeToSelect);
      panel.validate();
    }
  }
  
  /**
   * Depth-first search that checks a node before its children and returns the first node whose
   * capability name equals capabilityName, or null when none matches. capabilityName must not be
   * null, and every node's user data must be a Capability.
   */
  private final CapabilityTreeNode getTreeNodeToBeSelected(CapabilityTreeNode node, String capabilityName)
  {
    Capability capability = (Capability)node.getUserData();
    String nodeName = capability.getCapabilityName();
    if (capabilityName.equals(nodeName)) {
      return node;
    }
    ArrayList children = node.getChildNodeList();
    for (Iterator childIterator = children.iterator(); childIterator.hasNext();)
    {
      CapabilityTreeNode child = (CapabilityTreeNode)childIterator.next();
      CapabilityTreeNode found = getTreeNodeToBeSelected(child, capabilityName);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
  
  /**
   * Stores the current selection, then decides whether the parameter page can be skipped, either
   * because nothing is selected or because no selected capability has parameters.
   */
  public String actOnNext()
  {
    populateSelectedCapabilityList();
    ArrayList selectedList = newVolumeDetails.getCapabilityList();
    UserTemplateDetailInterface parent = (UserTemplateDetailInterface)m_parentHandle;
    // With no selection there are no parameters to collect, so the page waits for the attribute
    // model and goes to UTRulePage, or to the summary page if no attribute model exists.
    if (selectedList.size() == 0)
    {
      waitOnAttributeModelBuilder();
      if (utModel.getAttributeModel() == null) {
        return parent.getSummaryPageId();
      }
      return UTRulePage.PAGE_ID;
    }
    // Sums the parameter counts of every selected capability. For example, with two capabilities
    // having 0 and 3 parameters, i is 3 and super.actOnNext runs; with 0 and 0, the parameter page
    // is skipped exactly as for an empty selection.
    int i = 0;
    Iterator selectedIterator = selectedList.iterator();
    Object selected;
    while (selectedIterator.hasNext())
    {
      selected = (SelectedCapability)selectedIterator.next();
      ArrayList parameters = utModel.getAllCapabilityParameters((SelectedCapability)selected);
      i += parameters.size();
    }
    if (i == 0)
    {
      waitOnAttributeModelBuilder();
      if (utModel.getAttributeModel() == null) {
        return parent.getSummaryPageId();
      }
      return UTRulePage.PAGE_ID;
    }
    return super.actOnNext();
  }
  
  /**
   * Returns at once when the attribute model is ready; otherwise shows an InitializeDialog that
   * observes a StatusObject handed to WaitOnModelBuilder.
   */
  private final void waitOnAttributeModelBuilder()
  {
    if (utModel.isAttributeModelAvailable()) {
      return;
    }
    InitializeDialog dialog = new InitializeDialog(m_parentHandle, bundle.getString("GETTING_LUN_INFO"), bundle.getString("DOWNLOAD_LUNINFO_GIF"), false);
    StatusObject status = new StatusObject();
    // The dialog is registered as an observer before WaitOnModelBuilder receives the status
    // object, and it is shown only after both steps.
    status.addObserver(dialog);
    new WaitOnModelBuilder(status, utModel);
    dialog.show();
  }
  
  /**
   * Builds a new list with one SelectedCapability for each panel that has a selection; the same
   * capability selected in several panels is kept only once. For example, if panels A and B both
   * hold "mirror", the list gets a single "mirror" entry.
   */
  private final void populateSelectedCapabilityList()
  {
    Action[] actions = getActions();
    int actionCount = 0;
    if (actions != null) {
      actionCount = actions.length;
    }
    Object newList = new ArrayList();
    new ArrayList();
    for (int j = 0; j < actionCount; j++)
    {
      CapabilityPanel panel = (CapabilityPanel)((AllocatorAction)actions[j]).getActionPanel();
      DefaultTreeModel treeModel = (DefaultTreeModel)panel.getModel();
      Capability chosen = panel.getSelectedCapability();
      if (chosen != null)
      {
        // The capability's root capabilities are stored with it, so showing can later reselect it
        // in each of those roots' panels.
        ArrayList roots = utModel.getRootCapabilities(chosen.getCapabilityName());
        SelectedCapability selected = new SelectedCapability(chosen, roots);
        int duplicate = 0;
        Iterator addedIterator = ((ArrayList)newList).iterator();
        while (addedIterator.hasNext())
        {
          SelectedCapability added = (SelectedCapability)addedIterator.next();
          // Duplicates are found by capability name, and the first panel's entry is the one kept.
          if (added.getCapabilityName().equals(selected.getCapabilityName()))
          {
            duplicate = 1;
            break;
          }
        }
        if (duplicate == 0) {
          ((ArrayList)newList).add(selected);
        }
      }
    }
    // Carry the parameter values of previously selected capabilities over to the new list
    ArrayList previousList = newVolumeDetails.getCapabilityList();
    Iterator previousIterator;
    if (previousList != null) {
      // Entries are matched by capability name; values are carried only to capabilities that are
      // still selected, and those that were dropped lose their stored parameters.
      for (previousIterator = previousList.iterator(); previousIterator.hasNext();)
      {
        SelectedCapability previous = (SelectedCapability)previousIterator.next();
        String previousName = previous.getCapabilityName();
        Iterator newIterator = ((ArrayList)newList).iterator();
        while (newIterator.hasNext())
        {
          SelectedCapability current = (SelectedCapability)newIterator.next();
          if (previousName.equals(current.getCapabilityName()))
          {
            current.setAllParameters(previous.getAllParameters());
            break;
          }
        }
      }
    }
    // The disk group name is passed back unchanged; only the capability list is replaced before
    // the detail is handed back to the parent.
    newVolumeDetails.setCapabilityList((ArrayList)newList, newVolumeDetails.getDiskGroupName());
    ((UserTemplateDetailInterface)m_parentHandle).setNewVolumeCreationDetail(newVolumeDetails);
  }
  
  /**
   * Stores the selection before clearing the panels, so coming back to this page through showing
   * restores it.
   */
  public String actOnPrevious()
  {
    populateSelectedCapabilityList();
    Action[] actions = getActions();
    int i = actions.length;
    for (int j = 0; j < i; j++) {
      ((CapabilityPanel)((AllocatorAction)actions[j]).getActionPanel()).deSelectCapabilities();
    }
    return super.actOnPrevious();
  }
  
  /**
   * When oldValue is null, a capability was newly selected: the first panel holding a different
   * capability triggers a confirmation, and then the new capability is either set in every panel
   * or removed again from the panel that sent the event. Otherwise a shared capability is being
   * changed: after confirmation, the old capability is deselected and the new one selected in
   * every panel, or on cancel the old capability is put back in the panel that sent the event.
   */
  public void selectionChanged(CapabilitySelectionEvent event)
  {
    Action[] actions = getActions();
    int actionCount = actions.length;
    Capability oldValue = (Capability)event.getOldValue();
    Object newValue = (Capability)event.getNewValue();
    boolean cancelled;
    if (oldValue == null)
    {
      AllocatorAction action = null;
      cancelled = false;
      for (int index = 0; index < actionCount; index++)
      {
        action = (AllocatorAction)actions[index];
        CapabilityPanel panel = (CapabilityPanel)action.getActionPanel();
        CapabilityTreeNode newNode = new CapabilityTreeNode((Capability)newValue);
        boolean different = panel.differentCapabilitySelected((CapabilityTreeNode)newNode);
        if (different)
        {
          Capability current = panel.getSelectedCapability();
          if (current != null)
          {
            // Only the first panel holding another selection is asked about
            int answer = confirmDeselection(current, event);
            // Only an answer of 0 counts as confirmation; any other dialog result cancels the
            // change.
            if (answer != 0) {
              cancelled = true;
            }
            break;
          }
        }
      }
      if (!cancelled) {
        // The same new capability is set in every panel, which keeps a capability shared by
        // several roots selected everywhere it appears.
        for (int index = 0; index < actionCount; index++)
        {
          AllocatorAction targetAction = (AllocatorAction)actions[index];
          CapabilityPanel targetPanel = (CapabilityPanel)((AllocatorAction)targetAction).getActionPanel();
          CapabilityTreeNode targetNode = new CapabilityTreeNode((Capability)newValue);
          targetPanel.getSelectedCapability();
          targetPanel.setSelectedCapability((CapabilityTreeNode)targetNode);
        }
      } else {
        ((CapabilityPanel)event.getPanel()).deselectCapability(new CapabilityTreeNode((Capability)newValue));
      }
    }
    else
    {
      ArrayList roots = utModel.getRootCapabilities(oldValue.getCapabilityName());
      // A capability with a single root exists only in this panel, so there is nothing to sync;
      // returning here also skips the validate and repaint at the end.
      if (roots.size() == 1) {
        return;
      }
      AllocatorAction action = null;
      CapabilityPanel sourcePanel = (CapabilityPanel)event.getPanel();
      int answer = confirmDeselection(oldValue, event);
      if (answer != 0)
      {
        ((CapabilityPanel)sourcePanel).setSelectedCapability(new CapabilityTreeNode(oldValue));
      }
      else
      {
        for (int index = 0; index < actionCount; index++)
        {
          action = (AllocatorAction)actions[index];
          CapabilityPanel panel = (CapabilityPanel)action.getActionPanel();
          panel.deselectCapability(new CapabilityTreeNode(oldValue));
          panel.setSelectedCapability(new CapabilityTreeNode((Capability)newValue));
        }
      }
    }
    validate();
    repaint();
  }
  
  /**
   * Builds the message from the capability's display name, a localized text and a comma-separated
   * list of its other roots, leaving out the root of the panel that sent the event. For example,
   * with roots [Perf, Reliability] and the event coming from the Perf panel, only "Reliability" is
   * appended. Returns the dialog's answer.
   */
  private final int confirmDeselection(Capability capability, CapabilitySelectionEvent event)
  {
    StringBuffer message = new StringBuffer(capability.getDisplayName());
    message.append(bundle.getString("DESELECTION_OF_CAPABILITY"));
    ArrayList roots = utModel.getRootCapabilities(capability.getCapabilityName());
    boolean first = true;
    CapabilityPanel panel = (CapabilityPanel)event.getPanel();
    DefaultTreeModel treeModel = (DefaultTreeModel)panel.getModel();
    // The root's user data is compared by its toString, the same form used for root names and for
    // getAction lookups in showing.
    String ownRoot = ((CapabilityTreeNode)treeModel.getRoot()).getUserData().toString();
    for (Iterator rootIterator = roots.iterator(); rootIterator.hasNext();)
    {
      Object root = rootIterator.next();
      String rootName = root.toString();
      if (!rootName.equals(ownRoot)) {
        if (first)
        {
          message.append(rootName);
          first = false;
        }
        else
        {
          message.append(bundle.getString("COMMA"));
          message.append(rootName);
        }
      }
    }
    return VOptionPane.showConfirmDialog(panel, message.toString().trim(), bundle.getString("CONFIRMATION"), VOptionPane.OK_CANCEL_OPTION);
  }
  
  public void actOnHelp()
  {
    // Always opens the fixed help topic for the capability page.
    AllocatorHelper.showDocument("SA_CapabilityPage", m_parentHandle);
  }
  
  private final void initBundle()
  {
    bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
  }
  
  /**
   * The bundle and model must be set before initCapabilityPage runs, because initUI reads both of
   * them.
   */
  public UTCapabilityPage(Wizard wizard, String pageName, String pageTitle, UserTemplateModel model)
  {
    super(wizard, pageName, pageTitle);
    initBundle();
    utModel = model;
    initCapabilityPage();
  }
}
