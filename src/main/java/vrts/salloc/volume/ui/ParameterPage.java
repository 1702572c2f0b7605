package vrts.salloc.volume.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.Action;
import javax.swing.ImageIcon;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.common.ui.ParameterPanel;
import vrts.salloc.common.ui.wizard.AllocatorAction;
import vrts.salloc.common.ui.wizard.AllocatorWizardPage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;

/**
 * This class represents the Parameter Input page in the Volume creation wizard.
 */

public class ParameterPage extends AllocatorWizardPage
{

    /**
     * The Page identifier
     */
    public static String PAGE_ID = "parameterpage";

    private AllocatorResource bundle;

    private VolumeCreationData newVolumeDetails;

    private CapabilityModel capabilityModel;

    /**
     * This method initializes the data and the UI.
     */
    public boolean showing() {
	// retrieving data from the parent VolumeWizard
	// and storing in local copy
	newVolumeDetails = ((VolumeWizardInterface) m_parentHandle)
	    .getNewVolumeCreationDetail();

	// The flags are set before super.showing() runs, and they are set again every time the page is
	// shown.
	setSkipButtonFlags(HIDDEN);
	setFinishButtonFlags(HIDDEN);
	
	// initUI reads newVolumeDetails, so the details must be fetched from the wizard first. The
	// actions and their parameter panels are rebuilt on every showing, and the panels are filled
	// from the values currently stored in each capability.
	boolean ret = super.showing();
	initUI();
	return ret;
    }

    /**
     * This method navigates the wizard to the next page
     * @return the Id of the next page.
     */
    public String actOnNext() {
	// copying the panel fields to the capability object list
	fillCapabilityParameter();

	// This gives the model builder a chance to finish before the check below. If there is still no
	// attribute model afterwards, the wizard jumps straight to the summary page instead of the
	// usual next page.
	waitOnAttributeModelBuilder();

	if (capabilityModel.getAttributeModel() == null)
	    return SummaryPage.PAGE_ID;

	return super.actOnNext();
    }

    /**
     * Returns at once when the attribute model is already available. Otherwise a progress dialog
     * is shown that observes a StatusObject, which is handed to WaitOnModelBuilder together with
     * the model.
     */
    private final void waitOnAttributeModelBuilder() {
	if (capabilityModel.isAttributeModelAvailable())
	    return;

	InitializeDialog initialize_dialog = new InitializeDialog(m_parentHandle,
		bundle.getString("GETTING_LUN_INFO"), 
		bundle.getString("DOWNLOAD_LUNINFO_GIF"), false);

	StatusObject status = new StatusObject();

	// The dialog is registered as an observer before the builder is created, so that updates
	// posted on the status object can reach it.
	status.addObserver(initialize_dialog);

	new WaitOnModelBuilder(status, capabilityModel);

	initialize_dialog.show();
    }

    /**
     * This method navigates the wizard to the previous page
     * @return the Id of the previous page.
     */
    public String actOnPrevious() {
	
	// The panel values are also saved when going back, so edits made on this page survive a return
	// visit.
	fillCapabilityParameter();

	return super.actOnPrevious();
    }

    /**
     * This method copies the Modification performed by user to the volume object
     */
    private final void fillCapabilityParameter() {
	// This assumes every action was built by initUI: an AllocatorAction whose user data is a
	// SelectedCapability and whose panel is a ParameterPanel. The capability list is rebuilt in
	// action order and replaces the stored list, while the disk group name is passed through
	// unchanged.
	Action[] actions = getActions();
	int length = actions.length;
	SelectedCapability currentCapability;
	Parameter param;
	HashMap paramMap;
	ArrayList capabilityList = new ArrayList();

	for (int i = 0; i < length; i++) {
	    AllocatorAction action = (AllocatorAction) actions[i];
	    currentCapability = (SelectedCapability) action.getUserData();
	    // obtain the parameter object stored in the capability
	    // and retrive the panel fields
	    ParameterPanel panel = (ParameterPanel) action.getActionPanel();
	    // get the param list from the panel
	    paramMap = panel.getParamList();
	    Iterator it = paramMap.keySet().iterator();
	    while (it.hasNext()) {
		String paramName = it.next().toString();
		Object paramValue = paramMap.get(paramName);
		// Each key in the panel map is used as a parameter name to look up the matching Parameter
		// in the capability.
		param = currentCapability.getParam(paramName);
		param.setValueObject(paramValue);
	    }// end of while(all the parameters inside the capability storage)
	    capabilityList.add(currentCapability);
	}// end of for(all the capabilityobject inside the wizard)

	newVolumeDetails.setCapabilityList(capabilityList, 
				      newVolumeDetails.getDiskGroupName());

	((VolumeWizardInterface) m_parentHandle)
	    .setNewVolumeCreationDetail(newVolumeDetails);

    }// end of fillCapabilityParameter method

    /**
     * This method calls the make volume task and initializes the dialog
     */
    public void actOnFinish() {
	// The panel values are copied first, so that createStorageVolume receives the latest user
	// input.
	fillCapabilityParameter();

	try {
	    capabilityModel.createStorageVolume(newVolumeDetails);
	} catch (XError e) {
	    // A failure is reported, but the wizard is still marked inactive and finished, so the page
	    // does not stay open for a retry.
	    VOptionPane.showMessageDialog(this, 
		    AllocatorRequestHandler.getFormattedString(e), 
		    AllocatorRequestHandler.getProductName(e), 
		    VOptionPane.ERROR_MESSAGE);
	}
	((VolumeWizardInterface) m_parentHandle).setIsActive(false);

	super.actOnFinish();

    }

    /**
     * This method sets the page title and description.
     */
    private final void initParameterPage() {
	setTitle(bundle.getString("PARAM_PAGE_TITLE"));
	setDescription(bundle.getString("PARAM_PAGE_DESC"));

	AccessibleContext parameterAcContext = getAccessibleContext();
	parameterAcContext.setAccessibleName(
		bundle.getString("PARAM_PAGE_TITLE"));
	parameterAcContext.setAccessibleDescription(
		bundle.getString("PARAM_PAGE_DESC"));

    }// end initParameterPage

    /**
     * This method creates the capability actions and their parameter panels.
     */
    private final void initUI() {
	Action[] actions = null;
	// One action is created per selected capability, in list order. Index i in the actions array
	// therefore matches position i in the capability list.
	ArrayList selectedCapabilityList = newVolumeDetails
	    .getCapabilityList();
	int length = selectedCapabilityList.size();

	actions = new Action[length];
	int actionStorageIndex = 0;

	ImageIcon actionIcon = new ImageIcon(getClass().
		    getResource(bundle.getString("CAPABILITY_GIF")));

	Iterator it = selectedCapabilityList.iterator();

	while (it.hasNext()) {
	    SelectedCapability capability = (SelectedCapability) it.next();
	    String capabilityName = capability.getCapabilityName();
	    AllocatorAction action = new AllocatorAction(
		    this,
		    capability,
		    capabilityName,
		    capability
		    .getCapabilityDescription(),
		    actionIcon);

	    actions[actionStorageIndex++] = action;

	    HashMap paramList = capability.getAllParameters();
	    // Parameters are loaded from the capability model only when the capability holds none yet.
	    // Values stored by an earlier visit are kept.
	    if (paramList == null || paramList.size() == 0) {
		paramList = capabilityModel
		    .getAllCapabilityParameters(capability);
		capability.setAllParameters(paramList);

	    }// end of parameter list present or not

	    capability.setAllParameters(paramList);
	    ParameterPanel paramPanel = new ParameterPanel(capabilityName,
		    paramList, newVolumeDetails, this);
	    action.setActionPanel(paramPanel);

	}// end of while(for all the capabilities the actions are created)

	// The actions are registered first, and only then is the second loop run to disable buttons
	// and fill in the panel values.
	initActions(actions);

	for (int i = 0; i < length; i++) {
	    AllocatorAction action = (AllocatorAction) actions[i];
	    SelectedCapability capability = (SelectedCapability) action
		.getUserData();
	    HashMap paramList = capability.getAllParameters();

	    if (paramList == null || paramList.size() == 0) {
		// A capability without parameters keeps its action, but that action's button is disabled.
		setButtonEnabled(action, false);
		if (paramList == null)
		    paramList = new HashMap();
	    }// end of parameter list null
	    // set the capability parameter values in the UI
	    ParameterPanel actionPanel = (ParameterPanel) action
		.getActionPanel();
	    // The panel expects a map of parameter names to raw values, not the Parameter objects
	    // themselves.
	    HashMap paramValueMap = new HashMap();
	    Iterator keyIt = paramList.keySet().iterator();
	    while (keyIt.hasNext()) {
		String key = keyIt.next().toString();
		Parameter param = (Parameter) paramList.get(key);
		paramValueMap.put(key, param.getValueObject());
	    }
	    actionPanel.setParameterValue(paramValueMap);
	}// end of for(for all the actions)

	setActionPanelSize(AllocatorConstants.ACTIONPANEL_DIMENSION);
    }// end of initUI

    /**
     * This method replaces the default event handler for CB_HELP
     */
    public void actOnHelp() {
	AllocatorHelper.showDocument("SA_ParametersPage",
					m_parentHandle);
    }

    private final void initBundle() {
	bundle = AllocatorLocalizedResource
	    	.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }// end of initBundle

    /**
     * Constructor
     */
    public ParameterPage(Wizard w, String text, String desc, 
	    CapabilityModel capModel) {
	super(w, text, desc);
	initBundle();
	capabilityModel = capModel;
	initParameterPage();
    }
}
