/*
 * Lists saved user templates so one can be picked for editing. The list is built once, when the
 * page is constructed: each template name from the model is resolved to its volume-creation data,
 * and names whose details come back null are dropped. On Next the selected entry becomes the
 * parent wizard's shared volume data, which later pages read; with no selection a warning is shown
 * and the wizard stays on this page.
 */
package vrts.salloc.usertemplate.ui;

import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.ListDescriptionPanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.usertemplate.UserTemplateModel;
import vrts.salloc.volume.VolumeCreationData;

/** This page will display available user templates **/

public class UserTemplateListPage extends DefaultWizardPage {

    public static String PAGE_ID = "usertemplatelistpage";
    private AllocatorResource bundle;
    private VolumeCreationData newVolumeDetails;
    private UserTemplateModel userTemplateModel;
    /**
     * Holds only VolumeCreationData entries, which is why getUTDetail can cast its selection
     * directly.
     */
    private ListDescriptionPanel listPanel;
    /**
     * Initialize the user template list page, tasks includes,
     * set buttons which are need to displayed in this page, set title,
     * description,water mark,... etc
     */
    private final void init(){
        setTitle(bundle.getString("SELECT_UT_TITLE_EDIT"));
        setDescription(bundle.getString("SELECT_UT_DESC"));
        AccessibleContext pageAC = this.getAccessibleContext();
        pageAC.setAccessibleName(bundle.getString("SELECT_UT_TITLE_EDIT"));
        pageAC.setAccessibleDescription(bundle.getString("SELECT_UT_DESC"));
        // set the finish and skip button flags
        setSkipButtonFlags(HIDDEN);
        setFinishButtonFlags(HIDDEN);
        initUI();
    }

    private final void initUI() {
        VLabel label = new VLabel(bundle.getString("SELECT_UT_TITLE_EDIT"));
        
        ArrayList availableUTList = userTemplateModel.getUserTemplateNames();
        ArrayList userTemplatesList = new ArrayList();
        // A null name list gives an empty panel rather than an error.
        if (availableUTList != null) {
            for(Iterator iterUTList = availableUTList.iterator();
                iterUTList.hasNext();){
                String templateName = iterUTList.next().toString();
                VolumeCreationData newVolCreationData = 
                userTemplateModel.getUserTemplateDetails(templateName);
                // Names with no stored details are left out, so the panel may list fewer entries
                // than there are names.
                if (newVolCreationData != null)
                    userTemplatesList.add(newVolCreationData);
            }
        }
        listPanel = new ListDescriptionPanel(userTemplatesList);
        listPanel.setListLabelTitle(bundle.getString("AVAIL_UT"));
        setUIPanel(listPanel);
        setWaterMark(((UserTemplateDetailInterface)
            m_parentHandle).getWaterMark());
    }

    /**
     * Returning this page's own id keeps the wizard here when nothing is selected.
     */
    public String actOnNext(){
        if(getUTDetail())
            return super.actOnNext();
        else return PAGE_ID;
    }


    private final boolean getUTDetail() {
        Object utDetailObj = listPanel.getSelectedValue();

        if(utDetailObj == null ) {
            VOptionPane.showMessageDialog(this,AllocatorUMIResource.
                getUMIMessage("WARNING.SELECT_UT_FOR_EDIT"), 
                AllocatorUMIResource.getProductName(),
                VOptionPane.WARNING_MESSAGE);
            return false;
        }
        UserTemplateDetailInterface parentHandle =
                    (UserTemplateDetailInterface)m_parentHandle;
        // The selected object is handed on as is, not copied, so later pages edit that same
        // object.
        newVolumeDetails = (VolumeCreationData) utDetailObj ;
        
        // Later pages such as the name page take their starting values from this shared detail.
        parentHandle.setNewVolumeCreationDetail (newVolumeDetails);
        return true;
    }

    public void actOnHelp() {
        AllocatorHelper.showDocument("SA_SelectUTPageEdit",
                                     m_parentHandle);
    }

    /** Initialize the Resource Bundle **/
    private final void initBundle() {
        bundle = AllocatorLocalizedResource.
                    getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * The bundle and model must be set before init, since initUI reads strings and template names
     * from them.
     */
    public UserTemplateListPage(Wizard w,String id,
        String title, UserTemplateModel model) {
        super(w,id,title);
        initBundle();
        userTemplateModel = model;
        // initialize the variables
        init();
    }
}
