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
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;

public class VMIntCapabilityPage extends AllocatorWizardPage implements CapabilitySelectionListener
{
	/**
	 * The page id.
     */
	public static String PAGE_ID = "VMIntCapabilityPage";

    /**
     * The resource bundle to be used.
     */
    private AllocatorResource bundle;

    /**
     * The reference to capability model.
     */
    private CapabilityModel capabilityModel;

    /**
     * The VolumeCreationDetails.
     */
    private VolumeCreationData newVolumeDetails;

    /**
     * The capability selected icon.
     */
    private ImageIcon selCapIcon;

    /**
     * The capability icon.
     */
    private ImageIcon capIcon;

    /**
     * Called when page is showing
     */
    public boolean showing()
    {
		boolean retVal = super.showing();
		newVolumeDetails =
			((CreateVolumeWizard) m_parentHandle)
			.getNewVolumeCreationDetail();
		// The actions are rebuilt on every showing, so this must run before the restore loop
		// below, which looks up those actions by name.
		initCapabilityPage();
		ArrayList capabilityList = newVolumeDetails.getCapabilityList();
		// A null list means nothing was selected before, so there is nothing to restore.
		if (capabilityList == null)
			return retVal;
		Iterator it = capabilityList.iterator();
		while (it.hasNext())
		{
	    	 SelectedCapability sCapability = (SelectedCapability) it.next();
	    	 Iterator iterator = sCapability.getRootCapabilities().iterator();
	    	 while (iterator.hasNext())
	    	 {
				String name = iterator.next().toString();
				// A root name with no matching action is skipped.
				AllocatorAction action = (AllocatorAction) getAction(name);
				if (action == null)
		    		continue;
				CapabilityPanel panel = (CapabilityPanel) action.getActionPanel();
				setSelectedCapabilityInPanel(sCapability, panel);
	    	}
    	}
    	return retVal;
    }

    /**
     * Set the selected capability in the panel.
     *
     * @param capability the capability to be selected.
     * @param panel the capability panel.
     */
    private final void setSelectedCapabilityInPanel(SelectedCapability capability, CapabilityPanel panel)
    {
    	
		CapabilityTreeNode dtnRoot =
			(CapabilityTreeNode) ((DefaultTreeModel) panel
			.getModel()).getRoot();
		CapabilityTreeNode dtnToSelect =
			getTreeNodeToBeSelected(dtnRoot, capability
			.getCapabilityName());
		if (dtnToSelect != null)
		{
	    	panel.setSelectedCapability(dtnToSelect);
	    	panel.validate();
		}
    }

    /**
     * Get the tree node to be selected.
     *
     * @param currNode the root node.
     * @param capabilityName the capability to be selected.
     */
    private final CapabilityTreeNode getTreeNodeToBeSelected(CapabilityTreeNode currNode, String capabilityName)
    {	
    		
		// This is a depth-first search that returns the first node whose capability name matches,
		// or null. Every node must carry a Capability as user data, and capabilityName must be
		// non-null.
		Capability capability = (Capability) currNode.getUserData();
		String capName = capability.getCapabilityName();
		if (capabilityName.equals(capName))
		{
	    	return currNode;
		}
		else
		{
	    	ArrayList childNodes = currNode.getChildNodeList();
	    	Iterator iterator = childNodes.iterator();
	    	while (iterator.hasNext())
	    	{
				CapabilityTreeNode dtn = (CapabilityTreeNode) iterator.next();
				CapabilityTreeNode result =
			    	getTreeNodeToBeSelected(dtn, capabilityName);
				if (result != null)
		    		return result;
	    	}
	    	return null;
		}
    }

    /**
     * This function performs the user interface initialisation specific to this page.
     */
    private final void initCapabilityPage()
    {
		initUI();
		setActionPanelSize(AllocatorConstants.ACTIONPANEL_DIMENSION);
		validate();
		repaint();
    }

    /**
     * This function initializes the UI components on the page.
     */
    private final void initUI()
    {
		String dgName = newVolumeDetails.getDiskGroupName();
		// get the storage pool name from the volume details
		String spName = newVolumeDetails.getStoragePoolName();
	
		ArrayList capabilities =
			capabilityModel.getCapabilities(dgName, spName);
		// Capabilities are disabled before the tree is fetched, so the panels are built on the
		// disabled state.
		capabilityModel.disableCapabilities(dgName, capabilities);
		CapabilityTreeNode dtn =
			capabilityModel.getCapabilityTree(dgName);
		
		// create the actions with a action panel attached for each.
		ArrayList arrayList = dtn.getChildNodeList();
		// There is one action and panel per child of the tree root; the root itself gets none.
		// Each panel's model is rooted at that child, and confirmDeselection relies on this.
		int nSize = arrayList.size();
		Action m_acts[] = new Action[nSize];
		
		// create the icons
		String icon =
			bundle.getString("SEL_CAPABILITY_GIF");
		selCapIcon =
			new ImageIcon(this.getClass().getResource(icon));
		
		icon = bundle.getString("CAPABILITY_GIF");
		capIcon = new ImageIcon(this.getClass().getResource(icon));

		for (int i = 0; i < nSize; i++)
		{
	    	// create the action
	    	CapabilityTreeNode dtnChild =
				(CapabilityTreeNode) arrayList.get(i);
	    	Capability c = (Capability) dtnChild.getUserData();
	    	String capabilityName = c.getDisplayName();
			String cDesc =
				c.getCapabilityDescription();
			AllocatorAction action =
				new AllocatorAction(this, c, capabilityName, cDesc, capIcon);
			DefaultTreeModel dtm = new DefaultTreeModel(dtnChild);
			CapabilityPanel paCapability =
				new CapabilityPanel(dtm, this, capIcon, selCapIcon);
			paCapability.addCapabilitySelectionListener(this);
			action.setActionPanel(paCapability);
			m_acts[i] = action;
		}
		initActions(m_acts);
		setButtonTextColor(new Color(204, 0, 0));
		setButtonTextFont(new Font(null,  Font.BOLD, 11));
    }

    /**
     * Upon click on next button.
     *
     * @return String the id of the page to be shown next.
     */
    public String actOnNext()
    {
		// The list must be rebuilt from the panels before it is read, or the routing below would
		// use the selections from the last visit.
		populateSelectedCapabilityList();
		ArrayList capabilityList = newVolumeDetails.getCapabilityList();
		if (capabilityList.size() == 0)
		{
	    	// user has not selected a capability
	    	// goto to selectdiskpage if there is no attribute model
	    	// otherwise go to ruleinvgpage
			
			// wait till the AttributeModelBuilder is finished
		    	waitOnAttributeModelBuilder();
			if (capabilityModel.getAttributeModel() == null)
			{
		    	return "VMIntSelectDiskPage";
			}
			else
			{
		    	return VMIntRulePage.PAGE_ID;
			}
		}
	
		// check if the capabilitiesselected have params
		// if not, user can go on to ruleinvgpage.
		int paramCount = 0;
		Iterator it = capabilityList.iterator();
		while (it.hasNext())
		{
	    	SelectedCapability sc = (SelectedCapability) it.next();
	    	ArrayList arr =
				capabilityModel.getAllCapabilityParameters(sc);
	    	paramCount += arr.size();
		}
		// The parameter page is skipped when no selected capability has any parameters. The count
		// is summed over all selections.
		if (paramCount == 0)
		{
	    	// no parameters are available. 
	    	// wait till the AttributeModelBuilder is finished
	    	waitOnAttributeModelBuilder();
	    	return VMIntRulePage.PAGE_ID;
		}
	
		return super.actOnNext();
    }

    /**
     * Wait on the attribute model builder to finish.
     */
    private final void waitOnAttributeModelBuilder()
    {
		// This returns at once when the model is ready, so no dialog appears.
		if (capabilityModel.isAttributeModelAvailable())
	    	return;
		
		// wait using an AttributeModel builder
		String title =
	    	bundle.getString("GETTING_LUN_INFO");
		String icon =
			bundle.getString("DOWNLOAD_LUNINFO_GIF");
		
		InitializeDialog id =
	    	new InitializeDialog(m_parentHandle, title,
							icon, false);
		StatusObject so = new StatusObject();
		so.addObserver(id);
		// The observer is attached and the builder started before show(), so status updates reach
		// the dialog.
		new WaitOnModelBuilder(so, capabilityModel);
		// show the dialog
		id.show();
    }

    /**
     * Get selected capabilities from each of the panels and store them in setVolumeDetail.
     */
    private final void populateSelectedCapabilityList()
    {
	
		// get the selected capabilities
		Action actions[] = getActions();
		int actionCount = 0;
		// Null actions give an empty list, which still overwrites the stored one.
		if (actions != null)
	    actionCount = actions.length;
	
		ArrayList selectedCapabilityList = new ArrayList();
		// The same capability can be selected in several panels, since selectionChanged copies a
		// selection to every panel. Only the first by name, in action order, is kept.
		for (int j = 0; j < actionCount; j++)
		{
	    	AllocatorAction action = (AllocatorAction) actions[j];
			CapabilityPanel panel =
		    (CapabilityPanel) action.getActionPanel();
	    	DefaultTreeModel model = (DefaultTreeModel) panel.getModel();
	    	Capability capability = panel.getSelectedCapability();
			if (capability != null)
			{
		    	ArrayList rootCapabilities =
					capabilityModel.getRootCapability(capability
								  .getCapabilityName());
		    	
				// create a SelectedCapability
				SelectedCapability sCapability =
					new SelectedCapability(capability, rootCapabilities);
				// put only if not already present
				boolean present = false;
				Iterator it = selectedCapabilityList.iterator();
				while (it.hasNext())
				{
					SelectedCapability newSCapab =
				    	(SelectedCapability) it.next();
					String newName = newSCapab.getCapabilityName();
					String selName = sCapability.getCapabilityName();
					if (newName.equals(selName))
					{
						present = true;
						break;
					}
				}
				if (!present)
		    		selectedCapabilityList.add(sCapability);
			}
		}
		// copy the parameters of the capabilities that were selected earlier
		// as we need to preserve the parameters too
		ArrayList prevCapabilities = newVolumeDetails.getCapabilityList();
		// Parameters are matched to the new list by capability name, so values entered for a
		// capability on an earlier pass survive reselection. Capabilities that are no longer
		// selected lose theirs.
		if (prevCapabilities != null)
		{
	    	Iterator it = prevCapabilities.iterator();
	    	while (it.hasNext())
	    	{
				SelectedCapability sCapab = (SelectedCapability) it.next();
				String prevName = sCapab.getCapabilityName();
				Iterator localIt = selectedCapabilityList.iterator();
				while (localIt.hasNext())
				{
		    		SelectedCapability sc =
			    		(SelectedCapability) localIt.next();
		    		String curName = sc.getCapabilityName();
		    		if (prevName.equals(curName))
		    		{
						sc.setAllParameters(sCapab.getAllParameters());
						break;
		    		}
				}
	    	}
		}
		String dgName = newVolumeDetails.getDiskGroupName();
		
		// save the selected capabilities in volumeDetails
		newVolumeDetails.setCapabilityList(selectedCapabilityList, dgName);
		((CreateVolumeWizard) m_parentHandle).setNewVolumeCreationDetail(newVolumeDetails);
    }

    /**
     * Called when Finish is pressed.
     */
    public void actOnFinish()
    {
		populateSelectedCapabilityList();
		// create the volume
		try
		{
	    	capabilityModel.createStorageVolume(newVolumeDetails);
		}
		catch (XError e)
		{
			// A creation error is only reported. The wizard is still marked inactive and finish
			// proceeds.
			VOptionPane.showMessageDialog(
						  this,
						 AllocatorRequestHandler.getFormattedString(e),
						 AllocatorRequestHandler.getProductName(e),
						 VOptionPane.ERROR_MESSAGE);
	    	
		}
		((CreateVolumeWizard) m_parentHandle).setIsActive(false);
		super.actOnFinish();
    }

    /**
     * Upon click on previous button.
     *
     * @return String the id of the page to be shown next.
     */
    public String actOnPrevious()
    {
		// Selections are saved before the panels are cleared, so showing() can restore them on
		// return.
		populateSelectedCapabilityList();
		// deselect all the capabilitypanels
		Action actions[] = getActions();
		for (int j = 0; j < actions.length; j++)
		{
	    	AllocatorAction action = (AllocatorAction) actions[j];
	    	CapabilityPanel panel = (CapabilityPanel) action.getActionPanel();
	    	panel.deSelectCapabilities();
		}	
		return super.actOnPrevious();
    }

    /**
     * This function is called when another capability is selected.
     *
     * @param event the object carrying information of capabilities selected and deselected as `old' and `new' properties.
     */
    public void selectionChanged(CapabilitySelectionEvent event)
    {
		// iterate thru all the panels and set the new capability
		Action actions[] = getActions();
		int actionCount = actions.length;
		Capability oldCapability = (Capability) event.getOldValue();
		Capability newCapability = (Capability) event.getNewValue();
	
		// A null old value means a capability was newly picked rather than swapped for another.
		// Only the first panel holding a different capability is asked about: the loop breaks
		// after it whether the user confirms or not, and panels with no selection are passed over.
		if (oldCapability == null) {

			boolean deSelectionCancelled = false;
			for (int j = 0; j < actionCount; j++)
			{
				AllocatorAction action = (AllocatorAction) actions[j];
				CapabilityPanel panel = (CapabilityPanel) action.getActionPanel();
				CapabilityTreeNode dtn =
					new CapabilityTreeNode(newCapability);
				// check if we need to reset
				if (panel.differentCapabilitySelected(dtn))
				{
					Capability c = panel.getSelectedCapability();
					if (c == null) {
					continue;
					}
					// the first confirmation decides for all panels
					if (confirmDeselection(c, event) != 0)
					{
					//user has chosen not to deselect
					deSelectionCancelled = true;
					}
					break;
				}
			}
			// On cancel only the panel that raised the event is undone. Otherwise the new
			// capability is set in every panel, the originating one included, so all panels show
			// the same selection.
			if (deSelectionCancelled)
			{
				// undo the new selection
				CapabilityPanel panel = (CapabilityPanel) event.getPanel();
					CapabilityTreeNode dtn = new
					CapabilityTreeNode(newCapability);
					 panel.deselectCapability(dtn);
			}
			else
			{
					// tell each of the panels to select this
				for (int j = 0; j < actionCount; j++)
				{
					AllocatorAction action = (AllocatorAction) actions[j];
					CapabilityPanel panel = (CapabilityPanel) action.getActionPanel();
					CapabilityTreeNode dtn = new CapabilityTreeNode(newCapability);
					panel.getSelectedCapability();
					panel.setSelectedCapability(dtn);
				}
			}
		}
		else 
		{
			
			ArrayList removedFromSelectedCapabilityList =
			capabilityModel.getRootCapability(oldCapability.getCapabilityName(),
					newVolumeDetails.getDiskGroupName());
			// A capability with exactly one root capability is left as the panel changed it: no
			// confirmation, no propagation to other panels, and no validate or repaint.
			if (removedFromSelectedCapabilityList.size() == 1)
				return;
			CapabilityPanel panel = (CapabilityPanel) event.getPanel();
			// The code takes 0 as confirmation. Then the old capability is removed from every
			// panel and the new one set. Any other answer restores the old capability in the
			// originating panel only.
			if (confirmDeselection(oldCapability, event) == 0)
			{
			// tell each of the panels to deselect old and select this
			for (int j = 0; j < actionCount; j++)
			{
				AllocatorAction action = (AllocatorAction) actions[j];
				CapabilityPanel capPanel = (CapabilityPanel) action.getActionPanel();
				CapabilityTreeNode dtn = new CapabilityTreeNode(oldCapability);
				capPanel.deselectCapability(dtn);
				dtn = new CapabilityTreeNode(newCapability);
				capPanel.setSelectedCapability(dtn);
			}
			}
			else
			panel.setSelectedCapability(new CapabilityTreeNode(oldCapability));
		}

		validate();
		repaint();
    }

    /**
     * Confirm the deselection.
     *
     * @param oldCapability the old capability to be removed.
     * @param event the capability selection event
     */
    private final int confirmDeselection(Capability oldCapability, CapabilitySelectionEvent event)
    {
		// build the capabilityname to be shown to the user.
		StringBuffer sb =
	    	new StringBuffer(oldCapability.getDisplayName());
		sb.append(
				bundle.getString("DESELECTION_OF_CAPABILITY"));
		ArrayList removedFromSelectedCapabilityList =
			capabilityModel.getRootCapability(oldCapability
				.getCapabilityName(),
				 newVolumeDetails.getDiskGroupName());
		
		CapabilityPanel panel = (CapabilityPanel) event.getPanel();
		CapabilityTreeNode actionRoot =
			(CapabilityTreeNode) ((DefaultTreeModel) panel
			.getModel()).getRoot();
		String panelRootName = actionRoot.getUserData().toString();
		// The originating panel's own root is left out of the list. Example: display name
		// "Mirror", roots A, B, C and panel root B give "Mirror" plus the bundle text plus "A,C".
		Iterator it = removedFromSelectedCapabilityList.iterator();
		while (it.hasNext())
		{
	    	String name = it.next().toString();
	    	if (name.equals(panelRootName))
	    		continue;
	    	sb.append(name).append(",");
		}
		int nlen = sb.toString().length();
		
			// remove the last comma
		String message =sb.toString().trim();
		// nlen is taken before trim(). That is still correct here, because text ending in a comma
		// has no trailing blanks. If no root names were appended, nothing is cut.
		if (message.endsWith(","))
	    	message = sb.substring(0, nlen - 1);
		int result =  VOptionPane.showConfirmDialog(panel,
					  message,
					 bundle
					 .getString("CONFIRMATION"),
					 VOptionPane.OK_CANCEL_OPTION);
		return result;
    }

    /**
     * Called when help is pressed.
     */
    public void actOnHelp()
    {
		VxVmCommon.showDocument("SA_CapabilityPage", m_parentHandle);
    }

    /**
     * This function initializes the resource bundle.
     */
    private final void initBundle()
    {
		bundle =
	    	AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * Creates the capability page.
     */
    public VMIntCapabilityPage(Wizard parent, String title, String desc, CapabilityModel capabilityModel)
    {
		super(parent, title, desc);
		// The bundle must be loaded before the title, description and accessible text are read
		// from it.
		initBundle();
		this.capabilityModel = capabilityModel;
		
		setTitle(bundle.getString("CAPABILITY_PAGE_TITLE"));
		setDescription(bundle.getString("CAPABILITY_PAGE_DESC"));
		
		// Accessibility modification
		// setting the name and description so that they can be read.
	
		AccessibleContext ac = this.getAccessibleContext();
		ac.setAccessibleName(bundle.getString("CAPABILITY_PAGE_TITLE"));
		ac.setAccessibleDescription(bundle.getString("CAPABILITY_PAGE_DESC"));
	
		setSkipButtonFlags(HIDDEN);
	
		setFinishButtonFlags(HIDDEN);
		setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
		
    }

}
