package vrts.salloc.volume.ui;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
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
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;

/**
 * Wizard page with one action per root capability of the disk group's capability tree, each
 * holding its own CapabilityPanel. A selection made in one panel is mirrored into the other panels
 * after the user confirms it.
 */
public class CapabilityPage extends AllocatorWizardPage implements CapabilitySelectionListener {

    public static String PAGE_ID = "capabilitypage";

    private AllocatorResource bundle;
    private CapabilityModel capabilityModel;
    private VolumeCreationData newVolumeDetails;
    private ImageIcon selCapIcon;
    private ImageIcon capIcon;
    
    public boolean showing() {

        // super.showing() runs before the panels are rebuilt, and its result is returned unchanged
        // on every path.
        boolean result = super.showing();

        //Reference to the volume creation data object.
        newVolumeDetails =
            ((VolumeWizardInterface) m_parentHandle)
                .getNewVolumeCreationDetail();
        //Initialize the capability page
        initCapabilityPage();

        //Get the Capability list
        ArrayList selCapabilityList = newVolumeDetails.getCapabilityList();

        //If Capability List is not null select all the capabilities
        if (selCapabilityList != null) {
            // The panels are recreated on every showing, so the capabilities saved in the volume
            // data are selected again here.
            Iterator selCapabilityListIter = selCapabilityList.iterator();
            while (selCapabilityListIter.hasNext()) {
                SelectedCapability item =
                    (SelectedCapability) selCapabilityListIter.next();
                // A capability with several roots is selected in the panel of each of those roots,
                // not just one.
                Iterator rootNames = item.getRootCapabilities().iterator();
                while (rootNames.hasNext()) {
                    String nameValue = rootNames.next().toString();
                    AllocatorAction capabilityAction = (AllocatorAction)getAction(nameValue);
                    // A root name with no matching action has no panel to update and is skipped.
                    if (capabilityAction == null) {
                        continue;
                    }
                    CapabilityPanel capabilityPanel =
                        (CapabilityPanel) capabilityAction.getActionPanel();
                    setSelectedCapabilityInPanel(item, capabilityPanel);
                }
            }
            return result;
        }
        return result;
    }

    /** @see SelectedCapability object 
     * @see CapabilityPanel object
     * This function sets the selected capability item in capability panel
     */
    private final void setSelectedCapabilityInPanel(SelectedCapability item,
        CapabilityPanel capabilityPanel) {
        // The search starts at the panel's own root. A name not found in that subtree leaves the
        // panel unchanged.
        DefaultTreeModel model = (DefaultTreeModel) capabilityPanel.getModel();
        CapabilityTreeNode rootNode = (CapabilityTreeNode) model.getRoot();
        CapabilityTreeNode node = getTreeNodeToBeSelected(rootNode, item.getCapabilityName());
        if (node != null) {
            capabilityPanel.setSelectedCapability(node);
            capabilityPanel.validate();
        }
    }

    /** @see CapabilityTreeNode object
     * Object of the node to be returned
     * Traverse the capability tree to get the actual node that needs to be selected.
     * @see SelectedCapability object
     */
    private final CapabilityTreeNode getTreeNodeToBeSelected(final CapabilityTreeNode node, String name) {
        // Depth-first, parent before children, so the first match in that order wins. Returns null
        // when nothing in the subtree matches. name must be non-null, and every node's user data
        // must be a Capability.
        Capability item = (Capability) node.getUserData();
        if (name.equals(item.getCapabilityName())) {
            return node;
        } else {
            ArrayList childList = node.getChildNodeList();
            Iterator childListIter = childList.iterator();
            while (childListIter.hasNext()) {
                CapabilityTreeNode tempNode =
                    (CapabilityTreeNode) childListIter.next();
                CapabilityTreeNode retNode =
                    getTreeNodeToBeSelected(tempNode, name);

                if (retNode != null) {
                    return retNode;
                }
            }
        }

        return null;
    }

    /** 
     * Initializes the appearance of CapabilityPage by setting the action panel size etc.
     */
    private final void initCapabilityPage() {
        // Called from showing(), so the actions and panels are replaced each time the page is
        // shown, not reused.
        initUI();
        setActionPanelSize(AllocatorConstants.ACTIONPANEL_DIMENSION);
        validate();
        repaint();
    }

    /** 
     * Initialize the UI with capabilities and capability parameters in the CapabilityPage.
     */
    private final void initUI() {

        final String DiskgroupName = newVolumeDetails.getDiskGroupName();
        final String StoragepoolName = newVolumeDetails.getStoragePoolName();
        final ArrayList capList =
            capabilityModel.getCapabilities(DiskgroupName, StoragepoolName);
        // Capabilities are disabled for the disk group before the tree is read, so the panels
        // built below use that state.
        capabilityModel.disableCapabilities(DiskgroupName, capList);

        //Get the capability tree.
        CapabilityTreeNode capTree =
            capabilityModel.getCapabilityTree(
                DiskgroupName);
        // The tree's root gets no panel. Each direct child becomes one action, in child order.
        ArrayList rootCapabilities = capTree.getChildNodeList();
        Action[] actions = new Action[rootCapabilities.size()];
        // The bundle must name a resource reachable from this class. getResource returns null for
        // a missing one, and ImageIcon cannot be built from a null URL.
        selCapIcon =
            new ImageIcon(
                this.getClass().getResource(
                    bundle.getString("SEL_CAPABILITY_GIF")));
        capIcon =
            new ImageIcon(
                this.getClass().getResource(bundle.getString("CAPABILITY_GIF")));

        for (int count = 0; count < rootCapabilities.size(); count++) {
            CapabilityTreeNode node =
                (CapabilityTreeNode) rootCapabilities.get(count);
            Capability capability = (Capability) node.getUserData();
            String name = capability.getDisplayName();
            String description = capability.getCapabilityDescription();
            AllocatorAction action =
                new AllocatorAction(this, capability, name, description, capIcon);

            // The model wraps the existing child node, not a copy, so the panel shows that node's
            // own subtree.
            DefaultTreeModel model = new DefaultTreeModel(node);
            CapabilityPanel capabilityPanel =
                new CapabilityPanel(model, this, capIcon, selCapIcon);
            capabilityPanel.addCapabilitySelectionListener(this);
            action.setActionPanel(capabilityPanel);
            actions[count] = action;
        }
        // actions holds exactly one entry per root capability, with no gaps.
        initActions(actions);
        setButtonTextColor(new Color(204, 0, 0));
        setButtonTextFont(new Font(null, Font.BOLD, 11));
    }

    /** 
     * Returns the PageID of next page depending on the scenarios:
     * if no capability is selected, waits for the attribute model and returns the rule page,
     * or the summary page when no attribute model is available.
     * If the selected capabilities have no parameters, waits for the attribute model and
     * returns the rule page; otherwise the default next page.
     */
    public String actOnNext() {
        String nextPage = null;
        // Saved first, so the size and parameter checks below see the current panel selections.
        populateSelectedCapabilityList();
        VolumeWizardInterface parentHandle =
            ((VolumeWizardInterface) m_parentHandle);
        ArrayList selectedCapabilityList =
            newVolumeDetails.getCapabilityList();
        // Never null here, because populateSelectedCapabilityList always stores a new list.
        if (selectedCapabilityList.size() == 0) {
            waitOnAttributeModelBuilder();
            if (capabilityModel.getAttributeModel() == null) {
                return parentHandle.getSummaryPageId();
            } else {
                return RulePage.PAGE_ID;
            }
        } else {
            int nParameters = 0;
            Iterator scaplist = selectedCapabilityList.iterator();
            while (scaplist.hasNext()) {

                SelectedCapability scapability =
                    (SelectedCapability) scaplist.next();
                // Parameters are totalled over all selected capabilities. For example, counts 0
                // and 2 give 2, and the default next page is used.
                nParameters += capabilityModel.getAllCapabilityParameters(scapability).size();
            }
            // With nothing to set, the parameter step is skipped and the rule page is returned.
            // The attribute model is not checked for null on this path.
            if (nParameters == 0) {
                waitOnAttributeModelBuilder();
                return RulePage.PAGE_ID;
            } else {
                nextPage = super.actOnNext();
                return nextPage;
            }
        }
    }

    /** @see InitializeDialog dialog object
     * Shows a wait dialog until the attribute model is available.
     */
    private final void waitOnAttributeModelBuilder() {
        // Returns at once when the model is already there, so no dialog is shown.
        if (capabilityModel.isAttributeModelAvailable())
            return;
        InitializeDialog waitDialog =
            new InitializeDialog(
                m_parentHandle,
                bundle.getString("GETTING_LUN_INFO"),
                bundle.getString("DOWNLOAD_LUNINFO_GIF"), false);
        StatusObject bobj = new StatusObject();
        // The dialog is registered as an observer before the builder is created, so status
        // reported through bobj reaches it.
        bobj.addObserver(waitDialog);
        new WaitOnModelBuilder(bobj, capabilityModel);
        waitDialog.show();

    }

    /** 
     * Collects the capability selected in each panel, without duplicates,
     * keeps the parameter values of capabilities selected before and stores
     * the list in the volume creation data.
     */
    private final void populateSelectedCapabilityList() {
        Action[] actions = this.getActions();
        int nActions = 0;
        if (actions != null) {
            nActions = actions.length;
        }
        // Rebuilt from the panels on each call. A null action array gives an empty list.
        ArrayList selectedCapabilityList = new ArrayList();
        SelectedCapability selectedCapability = null;
        ArrayList rootCapabilities = null;
        for (int count = 0; count < nActions; count++) {
            CapabilityPanel capabilityPanel =
                (CapabilityPanel) ((AllocatorAction) actions[count]).getActionPanel();
            DefaultTreeModel model = (DefaultTreeModel) capabilityPanel.getModel();
            Capability originalSelectedCapability =
                capabilityPanel.getSelectedCapability();
            // A panel with nothing selected adds nothing.
            if (originalSelectedCapability != null) {
                rootCapabilities =
                    capabilityModel.getRootCapability(originalSelectedCapability.getCapabilityName());
                selectedCapability =
                    new SelectedCapability(
                        originalSelectedCapability,
                        rootCapabilities);
                // The same capability can be selected in several panels. It is kept once, from the
                // first panel in action order.
                boolean bDuplicate = false;
                Iterator iterator = selectedCapabilityList.iterator();

                // Compare the selected capability with existing
                // capabilities. If new capability hasn't been added
                // to the list, do it
                while (iterator.hasNext()) {
                    SelectedCapability scapability =
                        (SelectedCapability) iterator.next();
                    if (scapability.getCapabilityName().equals(
                        selectedCapability.getCapabilityName())) {
                        bDuplicate = true;
                        break;
                    }
                }
                if (!bDuplicate) // duplicates not added
                    selectedCapabilityList.add(selectedCapability);
            }
        }

        // keep old parameter values, if any
        ArrayList oldlist = newVolumeDetails.getCapabilityList();
        // Parameter values of the list currently held in the volume data are copied onto
        // same-named entries of the new list. A capability that is no longer selected loses its
        // values.
        if (oldlist != null) {
            Iterator oldlist_iter = oldlist.iterator();
            while (oldlist_iter.hasNext()) {
                SelectedCapability old_scapability = 
                    (SelectedCapability) oldlist_iter.next();
                String name_old = old_scapability.getCapabilityName();

                // search for this capability in newlist
                Iterator newlist_iter = selectedCapabilityList.iterator();
                while (newlist_iter.hasNext()) {
                    SelectedCapability new_scapability = 
                        (SelectedCapability) newlist_iter.next();
                    String name_new = new_scapability.getCapabilityName();

                    if (name_old.equals(name_new)) {
                        new_scapability.setAllParameters(old_scapability.getAllParameters());
                        break;
                    }
                }
            }
            // now, we have oldparams saved in newlist; we are ready for setCapabilityList()
        }

        // The new list replaces the old one, and the updated data is handed back to the wizard.
        newVolumeDetails.setCapabilityList(selectedCapabilityList, newVolumeDetails.getDiskGroupName());
        VolumeWizardInterface parentHandle =
            ((VolumeWizardInterface) m_parentHandle);
        parentHandle.setNewVolumeCreationDetail(newVolumeDetails);

    }

    /** 
     * Finishes the Volume Wizard
     * Populates the selected capability list.
     * Creates the storage volume and shows an error dialog if that fails.
     */
    public void actOnFinish() {
        // The volume is created from the selection currently shown, not the one last saved.
        populateSelectedCapabilityList();
        try {
            capabilityModel.createStorageVolume(newVolumeDetails);
        } catch (XError e) {

            // A failed creation shows the error only; nothing is retried.
            VOptionPane.showMessageDialog(
                this,
                AllocatorRequestHandler.getFormattedString(e),
                AllocatorRequestHandler.getProductName(e),
                VOptionPane.ERROR_MESSAGE);
        }
        ((VolumeWizardInterface) m_parentHandle).setIsActive(false);
        // Reached after success and after failure alike, so the wizard is marked inactive and
        // finished in both cases.
        super.actOnFinish();
    }

    /** 
     * Saves the selection, clears the selection in all panels and
     * returns the previous page.
     */
    public String actOnPrevious() {
        // Saved before the panels are cleared so that showing() can restore the selection later.
        populateSelectedCapabilityList();
        Action[] actions = getActions();
        // Each action holds one capability panel; deselect the capabilities in all of them.
        for (Action a : actions) {
            CapabilityPanel capabilityPanel = (CapabilityPanel)((AllocatorAction)a).getActionPanel();
            capabilityPanel.deSelectCapabilities();
        }
        return super.actOnPrevious();
    }

    /** 
     * CapabilitySelectionEvent object
     * This implemented method is getting called when a capability is selected from any of the panels
     */
    public void selectionChanged(CapabilitySelectionEvent selEvent) {
        Action[] actions = getActions();
        // Every action is assumed to hold a CapabilityPanel.
        int nActions = actions.length;
        CapabilityPanel capabilityPanel;

        Capability oldCapability = (Capability) selEvent.getOldValue();
        Capability newCapability = (Capability) selEvent.getNewValue();
        // No old value: a capability was newly selected. The first panel holding a different,
        // non-null selection asks for confirmation, and no other panel is asked.
        if (oldCapability == null) {
            int answer = 0;
            for (int count = 0; count < nActions; count++) {
                capabilityPanel =
                    (CapabilityPanel) ((AllocatorAction) actions[count]).getActionPanel();
                if (capabilityPanel.differentCapabilitySelected(
                    new CapabilityTreeNode(newCapability))) {
                    Capability selectedCapability =
                        capabilityPanel.getSelectedCapability();
                    if (selectedCapability == null) {
                        continue;
                    } else {
                        answer =
                            confirmDeselection(selectedCapability, selEvent);
                        // Only 0 from the dialog counts as consent. Any other choice is normalised
                        // to 1.
                        if (answer == 0) {
                            answer = 0; //true
                        } else {
                            answer = 1; //false
                        }
                        break;
                    }
                }
            }
            // answer stays 0 when no panel conflicts, so the new capability is set in every panel
            // without a prompt.
            if (answer == 0) {
                for (int count = 0; count < nActions; count++) {
                    CapabilityPanel tempPanel =
                        (CapabilityPanel) ((AllocatorAction) actions[count]).getActionPanel();
                    CapabilityTreeNode newTreeNode =
                        new CapabilityTreeNode(newCapability);
                    tempPanel.getSelectedCapability();

                    tempPanel.setSelectedCapability(newTreeNode);
                }
            } else // answer is not yes -> undo the new selection
            {
                // When consent is refused, the new selection is undone only in the panel that
                // raised the event.
                capabilityPanel = (CapabilityPanel) selEvent.getPanel();
                CapabilityTreeNode capTreeNode =
                    new CapabilityTreeNode(newCapability);
                capabilityPanel.deselectCapability(capTreeNode);
            }
        } else {
            // A capability with a single root lives in one panel only, so changing it needs no
            // confirmation.
            ArrayList capList =
                capabilityModel.getRootCapability(
                    oldCapability.getCapabilityName(),newVolumeDetails.getDiskGroupName());
            if (capList.size() == 1) { //If there are no multiple parents.
                return; //Do nothing
            }

            capabilityPanel = (CapabilityPanel) selEvent.getPanel();

            // Consent replaces the old capability with the new one in every panel. A refusal puts
            // the old one back in the event's panel only.
            boolean response = confirmDeselection(oldCapability, selEvent)==0;
            if (response) {
                for (int count = 0; count < nActions; count++) {
                    capabilityPanel =
                        (CapabilityPanel) ((AllocatorAction) actions[count]).getActionPanel();

                    CapabilityTreeNode oldNode =
                        new CapabilityTreeNode(oldCapability);
                    CapabilityTreeNode newNode =
                        new CapabilityTreeNode(newCapability);
                    capabilityPanel.deselectCapability(oldNode);
                    capabilityPanel.setSelectedCapability(newNode);
                }
            } else {
                CapabilityTreeNode oldNode =
                    new CapabilityTreeNode(oldCapability);
                capabilityPanel.setSelectedCapability(oldNode);
            }
        }
        validate(); // Update the UI
        repaint();
    }

    /** @see Capability object
     * Confirm deselection, displays the message from the resource bundle
     * listing the other root capabilities of the given capability.
     * Returns the option chosen in the dialog.
     */
    private final int confirmDeselection(
        Capability oldCapability,
        CapabilitySelectionEvent selEvent) {

        // The title is the capability's display name, the deselection text, and then its other
        // roots. For example, roots A, B and C with the panel rooted at B give "…A<COMMA>C". The
        // first name has no separator before it.
        StringBuffer dialTitle = new StringBuffer(oldCapability.getDisplayName());
        dialTitle.append(bundle.getString("DESELECTION_OF_CAPABILITY"));

        ArrayList fullList =
            capabilityModel.getRootCapability(
                oldCapability.getCapabilityName(), newVolumeDetails.getDiskGroupName());
        CapabilityPanel panel = (CapabilityPanel) selEvent.getPanel();
        CapabilityTreeNode node =
            (CapabilityTreeNode) ((DefaultTreeModel) panel.getModel()).getRoot();
        // The root of the event's panel is matched by its string form and left out of the list.
        String newValue = node.getUserData().toString();
        boolean append = true;
        Iterator it = fullList.iterator();
        while (it.hasNext()) {
            String text = it.next().toString();
            if (!text.equals(newValue)) {
                if (append)
                    append = false;
                else
                    dialTitle.append(bundle.getString("COMMA"));
                dialTitle.append(text);
            }
        }

        // Returns the dialog's option value. Callers treat 0 as consent.
        return VOptionPane.showConfirmDialog(
            panel,
            dialTitle.toString().trim(),
            bundle.getString("CONFIRMATION"),
            VOptionPane.OK_CANCEL_OPTION);
    }

    /** 
     * Shows the help page for this page.
     */
    public void actOnHelp() {
        AllocatorHelper.showDocument("SA_CapabilityPage", m_parentHandle);
    }

    /** 
     * Setting the previous page for wizard navigation.
     */
    public void setPrevPage(String pageID) {
        setPreviousPage(pageID);
    }

    /** 
     * Inititalizes the Resource Bundle for the CapabilityPage.
     */
    private final void initBundle() {
        bundle =
            AllocatorLocalizedResource.getBundle(
                "vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /** 
     * Creates a new object for the capabilityPage which is a subclass of AllocatorWizardPage.
     * 
     * @param vxwiz - the wizard this page belongs to.
     * @param name - name of the capability page
     * @param title -  Title of the capability page.
     * @param capabilityModel - CapabilityModel instance.  
     */
    public CapabilityPage(
        Wizard vxwiz,
        String name,
        String title,
        CapabilityModel capabilityModel) {
        super(vxwiz, name, title);
        
        // The bundle must be loaded before any getString call below.
        initBundle();
        this.capabilityModel = capabilityModel;
        String heading = bundle.getString("CAPABILITY_PAGE_TITLE");
        String intro = bundle.getString("CAPABILITY_PAGE_DESC");
        setTitle(heading);
        setDescription(intro);
        AccessibleContext context = getAccessibleContext();
        context.setAccessibleName(heading);
        context.setAccessibleDescription(intro);
        setSkipButtonFlags(HIDDEN);
        setFinishButtonFlags(HIDDEN);
    }
}
