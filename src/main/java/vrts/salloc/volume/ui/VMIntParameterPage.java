/*
 * Shows one parameter panel for each capability the user selected and copies the edited values
 * back into the wizard's shared VolumeCreationData. showing() fetches that data from the wizard
 * and builds the panels through initUI. fillCapabilityParameter writes each panel's values into
 * the matching SelectedCapability parameters; actOnNext, actOnPrevious and actOnFinish each call
 * it first, so edits are kept whichever way the user leaves the page. Next waits for the
 * capability model's attribute model and goes to the disk selection page when there is none.
 * Finish creates the volume through the capability model, reports an XError in a dialog, and then
 * deactivates the wizard.
 */
package vrts.salloc.volume.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorConstants;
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
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;

public class VMIntParameterPage extends AllocatorWizardPage{

public static String PAGE_ID = "VMIntParameterPage";

private AllocatorResource bundle; //localizable resources
/**
 * Set only in showing(), so every act method relies on the page having been shown first.
 */
private VolumeCreationData newVolumeDetails;
private CapabilityModel capabilityModel;

public boolean showing()
{
    // Fetched before initUI because initUI reads the selected capability list from this object.
    newVolumeDetails =  ((CreateVolumeWizard)m_parentHandle).getNewVolumeCreationDetail();
    setSkipButtonFlags(HIDDEN);
    setFinishButtonFlags(HIDDEN);
    setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
    boolean state = super.showing();
    initUI();
    return state;
}

public String actOnNext()
{
    // Values are saved before the wait, so they are already stored whichever page comes next.
    fillCapabilityParameter();
    waitOnAttributeModelBuilder();
    // With no attribute model the parameter page jumps straight to the disk selection page instead
    // of the default next page.
    if ( capabilityModel.getAttributeModel()==null)
        return VMIntSelectDiskPage.PAGE_ID;
    else
        return super.actOnNext();
    
}

/**
 * Returns at once when the attribute model is ready; otherwise the dialog is registered as an
 * observer of the StatusObject before WaitOnModelBuilder is created, so it receives the builder's
 * status updates.
 */
private final void waitOnAttributeModelBuilder(){
    if(capabilityModel.isAttributeModelAvailable())
        return;
    InitializeDialog dialog = new vrts.salloc.common.ui.InitializeDialog (
        m_parentHandle, bundle.getString("GETTING_LUN_INFO"), bundle.
        getString("DOWNLOAD_LUNINFO_GIF"), false);
    StatusObject status = new StatusObject();
    status.addObserver(dialog);
    new WaitOnModelBuilder(status,capabilityModel);
    dialog.show();
}

public String actOnPrevious()
{
    fillCapabilityParameter();
    
    return super.actOnPrevious();
    
}

/**
 * Each action's user data is a SelectedCapability and its panel is a ParameterPanel, as initUI
 * sets them up; every entry in the panel's map is written into the capability's parameter of the
 * same name, so each panel key must name one of that capability's parameters.
 */
private final void fillCapabilityParameter(){
    Action[] actions = getActions();
    int numberAction = actions.length;
    ArrayList capabilityList = new ArrayList();
    for(int action = 0; action < numberAction; action++){
        AllocatorAction cap = (AllocatorAction)actions[action];
        SelectedCapability capability = (SelectedCapability)cap.getUserData();
        HashMap parameterList =  ((ParameterPanel)cap.getActionPanel()).getParamList();
        Iterator iter = parameterList.keySet().iterator();
        while(iter.hasNext()){
            String paramName = iter.next().toString();
            Object value = parameterList.get(paramName);
            Parameter param = capability.getParam(paramName);
            param.setValueObject(value);
        }
        capabilityList.add(capability);
    }
    // The current disk group name is passed back unchanged, so only the capability list is
    // replaced.
    newVolumeDetails.setCapabilityList(capabilityList,
        newVolumeDetails.getDiskGroupName());
    ((CreateVolumeWizard)m_parentHandle).setNewVolumeCreationDetail(newVolumeDetails);
}

public void actOnFinish()
{
    fillCapabilityParameter();
    try{
        // If creation throws XError, the message is shown and the wizard is still deactivated and
        // finished below.
        capabilityModel.createStorageVolume(newVolumeDetails);
    }
    catch(XError xErr){
        VOptionPane.showMessageDialog(this,
            AllocatorRequestHandler.getFormattedString(xErr),
            AllocatorRequestHandler.getProductName(xErr), JOptionPane.ERROR_MESSAGE);
    }
    
    ((CreateVolumeWizard)m_parentHandle).setIsActive(false);
    // call super's method
    super.actOnFinish();
    
}

private final void initParameterPage()
{
    setTitle(bundle.getString("PARAM_PAGE_TITLE"));
    setDescription(bundle.getString("PARAM_PAGE_DESC"));
    //set the accessible
    AccessibleContext ac = getAccessibleContext();
    ac.setAccessibleName(bundle.getString("PARAM_PAGE_TITLE"));
    ac.setAccessibleDescription(bundle.getString("PARAM_PAGE_DESC"));
}

private final void initUI()
{
    // Works in two passes: the first builds one AllocatorAction and ParameterPanel per selected
    // capability, and the second, after initActions, disables actions with no parameters and fills
    // each panel with the stored values.
    ArrayList capabilitySelected = newVolumeDetails.getCapabilityList();
    int number = capabilitySelected.size();
    Action[] actions = new Action[number];
    int counter = 0;
    // A single icon is loaded once and shared by every action.
    ImageIcon icon = new ImageIcon(
        getClass().getResource(bundle.getString("CAPABILITY_GIF")));
    Iterator itr = capabilitySelected.iterator();
    while(itr.hasNext()){
        SelectedCapability capability = (SelectedCapability)itr.next();
        String name = capability.getCapabilityName();
        AllocatorAction action = new AllocatorAction(this, capability,
            name, capability.getCapabilityDescription(), icon);
        actions[counter++] = action;
        HashMap parameterList = capability.getAllParameters();
        // Parameters are fetched from the capability model only when the capability has none yet,
        // and are stored on it so later showings reuse the values already edited.
        if(parameterList == null || parameterList.size() == 0){
            parameterList = capabilityModel.getAllCapabilityParameters(capability);
            capability.setAllParameters(parameterList);
        }
        capability.setAllParameters(parameterList);
        action.setActionPanel(new ParameterPanel(name, parameterList, newVolumeDetails, this));
    }
    // create AllocatorActions using the above actions.
    initActions(actions);
    // Runs after initActions has registered the actions, because it changes the enabled state of
    // their buttons.
    for(int count = 0; count < number; count++){
        AllocatorAction action = (AllocatorAction)actions[count];
        HashMap parameterList = ((SelectedCapability)action.getUserData()).getAllParameters();
        // An empty map disables the button but still passes an empty value map to the panel; a
        // null map disables the button and skips the panel, because there is nothing to iterate.
        if(parameterList == null || parameterList.size() == 0){
            setButtonEnabled(action, false);
            if(parameterList == null)
                continue;
        }
        ParameterPanel panel = (ParameterPanel)action.getActionPanel();
        // Builds a name-to-value map, the reverse of what fillCapabilityParameter reads back from
        // the panel.
        HashMap tempMap = new HashMap();
        Iterator iter = parameterList.keySet().iterator();
        while(iter.hasNext()){
            String key = iter.next().toString();
            Parameter param = (Parameter)parameterList.get(key);
            tempMap.put(key, param.getValueObject());
        }
        panel.setParameterValue(tempMap);
    }
    setActionPanelSize(AllocatorConstants.ACTIONPANEL_DIMENSION);
}

public void actOnHelp()
{
    // show help
    VxVmCommon.showDocument("SA_ParametersPage", m_parentHandle);
}

private final void initBundle()
{
    bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
}

public VMIntParameterPage(Wizard owner, String name, String title,
CapabilityModel model)
{
    super(owner, name, title);
    // The bundle must be loaded before initParameterPage reads the title and description from it.
    initBundle();
    capabilityModel = model;
    initParameterPage();
}
}
