/*
 * Shows one parameter panel per capability in the shared volume-creation data and writes the
 * edited values back into those capabilities. Each time the page is shown it re-reads the volume
 * data from the parent wizard and rebuilds every action and panel, loading and caching parameters
 * from the model for any capability that has none. Next and Previous both copy panel values into
 * the capabilities and hand the volume data back to the parent. On Next the page first waits for
 * the attribute model and, when there is none, jumps straight to the summary page instead of the
 * wizard's next page.
 */
package vrts.salloc.usertemplate.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.Action;
import javax.swing.ImageIcon;

import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.common.ui.ParameterPanel;
import vrts.salloc.common.ui.wizard.AllocatorAction;
import vrts.salloc.common.ui.wizard.AllocatorWizardPage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.usertemplate.UserTemplateModel;
import vrts.salloc.volume.VolumeCreationData;

public class UTParameterPage extends AllocatorWizardPage {

    public static String PAGE_ID = "utparameterpage";
    private AllocatorResource bundle;
    /**
     * Refreshed from the parent in showing(); initUI and fillCapabilityParameter both read it, so
     * showing() must run before either navigation handler.
     */
    private VolumeCreationData newVolumeDetails;
    private UserTemplateModel userTemplateModel;
    
    /**
     * Initialize the parameter page, 
     * tasks includes, set buttons which are need to displayed in this
     * page, set title,description,water mark,... etc
     */

    private final void initParameterPage() {

        //pick title & description from resource bundle
        setTitle(bundle.getString("PARAM_PAGE_TITLE"));
        setDescription(bundle.getString("PARAM_PAGE_DESC"));
        AccessibleContext pageAC = this.getAccessibleContext();
        pageAC.setAccessibleName(bundle.getString("PARAM_PAGE_TITLE"));
        pageAC.setAccessibleDescription(bundle.getString("PARAM_PAGE_DESC"));

        // set the finish and skip button flags
        setSkipButtonFlags(HIDDEN);
        setFinishButtonFlags(HIDDEN);

        //set the water mark; before initializing UI for 
        //water mark to show up,
        setWaterMark(((UserTemplateDetailInterface)m_parentHandle).
            getWaterMark());
    }

    /** 
      * The "UI presentation" is initialized each time the page is shown.
     **/

    public boolean showing() {
        //call the super class
        newVolumeDetails = ((UserTemplateDetailInterface)m_parentHandle).
                            getNewVolumeCreationDetail();
        // The volume data is fetched before initUI runs, because initUI reads its capability list.
        boolean b = super.showing();
        initUI();
        setActionPanelSize(AllocatorConstants.ACTIONPANEL_DIMENSION);
        return b;
    }

    /** This will initialize the UI Panel(in each tab page) **/
    private final void initUI(){

        // Any exception while building the page is printed to standard output and swallowed, so
        // the page still shows, possibly with fewer actions or tabs.
        try {
            ArrayList capabilityList = newVolumeDetails.getCapabilityList();
            int size = capabilityList.size();
            int index  = 0;
            // One action per capability; index advances in step with i, so actions[i] belongs to
            // capabilityList.get(i).
            Action[] actions = new Action[size];
            // A single icon instance is shared by every capability action.
            ImageIcon icon = new ImageIcon(getClass().
                getResource(bundle.getString("CAPABILITY_GIF")));

            AllocatorAction action = null;
            SelectedCapability capability = null;

            for(int i = 0; i < size; i++){
                capability = (SelectedCapability)capabilityList.get(i);
                String capDisplayName = capability.getDisplayName();
                String capDescName = capability.getCapabilityDescription();
                action = new AllocatorAction(this,
                    capability,
                    capDisplayName,
                    capDescName,
                    icon);
                actions[index++] = action;
                // A capability with a null or empty parameter map gets its parameters from the
                // model, and they are stored on the capability so later showings reuse them.
                HashMap param = capability.getAllParameters();
                if(param == null || param.size() == 0){
                    param = userTemplateModel.getAllCapabilityParameters
                        (capability);
                    capability.setAllParameters(param);
                }
                ParameterPanel paramPanel = 
                       new ParameterPanel(capDisplayName,param,
                            newVolumeDetails,this);
                action.setActionPanel(paramPanel);

            }
            // Inject these actions into the base class.
            initActions(actions);

            //First select the tab page
            try{
                // This second pass runs after initActions, since it enables or disables the
                // buttons of the injected actions and fills each panel with current values.
                for(int i = 0;i<size;i++){
                    action = (AllocatorAction)actions[i];
                    capability = (SelectedCapability)action.getUserData();
                    HashMap prop = capability.getAllParameters();
                    // An empty map disables the button but still fills the panel with an empty
                    // value map; a null map disables the button and skips the panel entirely.
                    if(prop == null || prop.size() == 0){
                        setButtonEnabled(action,false);
                        if(prop == null)
                            continue;
                    }
                    ParameterPanel paramPanel = 
                           (ParameterPanel)action.getActionPanel();
                    //fill the parameter table value
                    HashMap propValue = new HashMap();
                    // Builds a map from parameter key to that parameter's current value object,
                    // for example two parameters give a two-entry map handed to the panel.
                    for(Iterator iter = prop.keySet().iterator();
                       iter.hasNext();){
                        String key = iter.next().toString();
                        Parameter param = (Parameter)prop.get(key);
                        propValue.put(key,param.getValueObject());
                    }
                    paramPanel.setParameterValue(propValue);
                }
            }
            catch(Exception we){
                // A failure here stops filling the remaining panels, but the actions already
                // injected stay in place.
                we.printStackTrace(System.out);
            }
        }
        catch(Exception e){
            e.printStackTrace(System.out);
        }
    }

    /**
     * Before going next page set the entered values into the
     * capabilities of the volume details.
     */
    public String actOnNext(){

        // Set all the data for each model first
        fillCapabilityParameter();

        // wait on attribute Model builder
        waitOnAttributeModelBuilder();

        UserTemplateDetailInterface parentHandle = 
                (UserTemplateDetailInterface)m_parentHandle;

        // Without an attribute model the remaining pages are skipped and the wizard goes directly
        // to the summary page.
        if (userTemplateModel.getAttributeModel() == null)
            return parentHandle.getSummaryPageId(); // go to summary page
        else
            return super.actOnNext();

    }

    /**
     * Returns at once when the attribute model is ready; otherwise the dialog is registered as an
     * observer of the status object before WaitOnModelBuilder starts, so it receives that
     * builder's status updates, and then the dialog is shown.
     */
    private final void waitOnAttributeModelBuilder(){

        if (userTemplateModel.isAttributeModelAvailable())
            return;
        else{
            InitializeDialog  dialog = new InitializeDialog(m_parentHandle, 
                bundle.getString("GETTING_LUN_INFO"),
                bundle.getString("DOWNLOAD_LUNINFO_GIF"),false);
            StatusObject status = new StatusObject(); 
            status.addObserver(dialog);
            new WaitOnModelBuilder(status, userTemplateModel);
            dialog.show();
        }
    }

    /**
     * Values are saved on Previous too, so edits survive going back and returning to this page.
     */
    public String actOnPrevious(){
    // Set all the data for each model first
        fillCapabilityParameter();
        return super.actOnPrevious();
    }

    /**
     * Rebuilds the capability list in action order; every key returned by a panel must match a
     * parameter of its capability, as getParam(key) is used without a null check. The new list
     * replaces the old one on the volume data, keeping its disk group name.
     */
    private final void fillCapabilityParameter(){
        Action[] actions = getActions();
        int size = actions.length;
        ArrayList capabilityList = new ArrayList();
        for(int i = 0; i< size;i++){
            AllocatorAction action = (AllocatorAction)actions[i];
            SelectedCapability capability = 
                (SelectedCapability)action.getUserData();
            ParameterPanel paramPanel = 
                (ParameterPanel)action.getActionPanel();
            HashMap prop=paramPanel.getParamList();
            for(Iterator iter = prop.keySet().iterator(); iter.hasNext();){
                String key = iter.next().toString();
                Object value = prop.get(key);
                capability.getParam(key).setValueObject(value);
            }
            capabilityList.add(capability);
        }
        newVolumeDetails.setCapabilityList(capabilityList,
            newVolumeDetails.getDiskGroupName());
        ((UserTemplateDetailInterface)m_parentHandle).
            setNewVolumeCreationDetail(newVolumeDetails);
    }

    public void actOnHelp() {
        AllocatorHelper.showDocument("SA_ParametersPage",m_parentHandle);
    }

    /** Initialize the Resource Bundle **/
    private final void initBundle() {
        // Must run before initParameterPage, which reads its strings from this bundle.
        bundle = AllocatorLocalizedResource.
                            getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * The bundle is loaded and the model stored before initParameterPage runs.
     */
    public UTParameterPage(Wizard w,String id,String title, UserTemplateModel model) {
        super(w,id,title);
        initBundle();
        userTemplateModel = model;
        // init proper variables here.
        initParameterPage();
    }
}
