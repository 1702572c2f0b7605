package vrts.salloc.storagepool.ui;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolModel;

/**
 *
 * Wizard to associate or dissociate template sets with a disk group.
 */

public class DGAssociateTemplateSetWizard extends Wizard implements TemplateSetWizardInterface, VShutdownListener {

    /**
     * This is static because the constructor reads it inside the super(...) call, where no
     * instance field can be used.
     */
    private static AllocatorResource bundle =
        AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

    private VDialogRegistry registry;
    private AllocatorRequestHandler allocReqHandler;

    private StoragePoolModel storagePoolModel;

    // ArrayList of TemplateSetObject.
    private ArrayList templateSets;

    /**
     * This is null until a page stores a selection; the summary page treats null as an empty
     * selection.
     */
    private ArrayList selectedtemplateSets;
    
    private String dgName;

    // 1 for associating a template set and
    // 2 for dissociating a template set 
    private int actionType;

    // Images for the Wizard.
    private Icon waterMark;
    private ImageIcon overlay;
    private Icon welcome;

    /**
     * Adds the Pages of the wizard.
     */
    private final void addPages() {
	    // first page of wizard.
	    String firstPageMsg = bundle
			    .getString("DG_ASSOCIATE_TEMPLATE_SET_WELCOME_MSG");

	    String firstPageTitle = bundle.getString("ASSOCIATE_TEMPLATE_SET_FIRST_PAGE_TITLE");
	    
	    String helpString = "SA_AssociateTemplateSetDGPage";
	    
	    // actionType must already be set when this runs; the constructor assigns it before calling
	    // addPages.
	    if(actionType == 2){
	    	 firstPageMsg = bundle
					    .getString("DG_DISASSOCIATE_TEMPLATE_SET_WELCOME_MSG");
	    	 firstPageTitle = bundle.getString("DISASSOCIATE_TEMPLATE_SET_FIRST_PAGE_TITLE");
	    	 helpString = "SA_DisassociateTemplateSetDGPage";
	    }
	    
	    // The welcome page's next page is AssociateTemplateSetPage.PAGE_ID, which must match the
	    // key registered below.
	    WelcomePage firstPage = new WelcomePage(this,
			    AssociateTemplateSetPage.PAGE_ID, 1, firstPageMsg,
			    firstPageTitle, helpString, welcome,
			    overlay);
	    firstPage.getWelcomeIcon();

	    // The back ID is the welcome page. The next ID is the key the summary page is registered
	    // under at the end of this method.
	    AssociateTemplateSetPage templateSetPage = new AssociateTemplateSetPage(this,
			    	WelcomePage.PAGE_ID, AssociateTemplateSetSummaryPage.PAGE_ID);

	    DGAssociateTemplateSetSummaryPage summaryPage = new DGAssociateTemplateSetSummaryPage(
			    this, AssociateTemplateSetPage.PAGE_ID,
			    2, welcome, overlay);

	    // These keys are the targets of every back and next ID passed above; renaming one breaks
	    // navigation.
	    addWizardPage(firstPage, WelcomePage.PAGE_ID);
	    addWizardPage(templateSetPage, AssociateTemplateSetPage.PAGE_ID);
	    addWizardPage(summaryPage, AssociateTemplateSetSummaryPage.PAGE_ID);
    }

	 /**
	 * Sets the storage pool model.
	 * @param model StoragePoolModel model.
	 */
	public void setStoragePoolModel(StoragePoolModel model) {
	    storagePoolModel = model;
	}

	/**
	 * Gets the TemplateSet objects to the wizard.
	 * @return ArrayList
	 */
	public ArrayList getTemplateSets() {
	    return templateSets;
	}

	/**
	 * Sets TemplateSet objects.
	 * @param templateSets ArrayList of TemplateSet objects
	 */
	public void setTemplateSets(ArrayList templateSets) {
	    this.templateSets = templateSets;
	}

	/**
	 * Gets the selectedtemplateSets.
	 * @return ArrayList
	 */
	public ArrayList getSelectedtemplateSets() {
	    return selectedtemplateSets;
	}

	/**
	 * Sets the selectedTemplateSets.
	 * @param selectedtemplateSets ArrayList of Template Set objects
	 */
	public void setSelectedtemplateSets(ArrayList selectedtemplateSets) {
	    this.selectedtemplateSets = selectedtemplateSets;
	}

	/**
	 * Gets the disk group name.
	 * @return String
	 */
	public String getDgName() {
	    return dgName;
	}

	/**
	 * Sets the disk group name.
	 * @param dgName String
	 */
	public void setDgName(String dgName) {
	    this.dgName = dgName;
	}

	/**
	 * Finish Action for the wizard.
	 * @exception XError
	 */
	public void finishAction() throws XError {
		// An XError is shown in a dialog here and not rethrown, so the caller returns normally
		// after a failed request.
		try{
			// Only 1 and 2 can occur here, because the constructor rejects any other action.
			if(actionType == 1){
				allocReqHandler.installTemplateSets(dgName,null,selectedtemplateSets);
			}else if(actionType == 2){
				allocReqHandler.unInstallTemplateSets(dgName,null,selectedtemplateSets);
			}
		}catch(XError e){
			String error = AllocatorRequestHandler.getErrorFromTempalteSetOutputPropSet(e);
			VOptionPane.showMessageDialog(
				this,error,bundle.getString("PRODUCT_NAME"),
				VOptionPane.ERROR_MESSAGE);
		}
	    
	}

	/**
	 * Returns the action type.
	 * @return int
	 */
	public int getActionType() {
	    return actionType;
	}

	/**
	 * Returns the type.
	 * @return int
	 */
	public int getType_2() {
	    return 1;
	}

	/**
	 * Returns the storage pool name.
	 * @return String
	 */
	public String getSpName() {
	    // This is always null, and setSpName discards its argument, so this wizard keeps no pool
	    // name.
	    return null;
	}

	/**
	 * Sets the storage pool name.
	 * @param spName String
	 */
	public void setSpName(String spName) {
	}

	/**
	 * Gets the storage pool model.
	 * @return StoragePoolModel model.
	 */
	public StoragePoolModel getStoragePoolModel() {
	    return storagePoolModel;
	}

	/**
	 * Gets the wizard watermark.
	 * @return Icon
	 */
	public Icon getWaterMark() {
	    return waterMark;
	}

	/**
	 * Sets the wizard watermark.
	 * @param waterMark Icon
	 */
	public void setWaterMark(Icon waterMark) {
	    this.waterMark = waterMark;
	}

	/**
	 * Disposes the Associate Template Set wizard dialogue.
	 */
	public void dispose() {
	     // remove the listener.
	    if(registry != null){
		    registry.removeShutdownListener(this);
		    registry = null;
	    }
	    super.dispose();
	}

	/**
	 * Shutdown method.
	 * @param event VShutdownEvent
	 */
	public void shutdown(VShutdownEvent event) {
	    dispose();
	}

	/**
	 * Initializes fields.
	 */
	private final void initFields() {
	    registry = null;
	}

	/**
	 * Constructor.
	 * @param storagePoolModel StoragePoolModel.
	 * @param templateSets ArryList of template Sets
	 * @param allocRequestHandler AllocatorRequestHandler
	 * @param action 1 to associate, 2 to dissociate
	 */
	public DGAssociateTemplateSetWizard(StoragePoolModel storagePoolModel,
		ArrayList templateSets, AllocatorRequestHandler allocRequestHandler , int action) {
	    // The associate title is used first; it is replaced below when the action is dissociate.
	    super(bundle.getString("ASSOCIATE_TEMPLATE_SET_WIZARD"), true);
	    initFields();

	    // The listener is registered so that a registry shutdown disposes this wizard; dispose
	    // removes it again.
	    registry = VDialogRegistry.getDialogRegistry();
	    // add the listener.
	    registry.addShutdownListener(this);

	    setStoragePoolModel(storagePoolModel);

	    setTemplateSets(templateSets);
	    allocReqHandler = allocRequestHandler;
	    
	    // Only 1 (associate) and 2 (dissociate) are accepted.
	    if((action != 1) && (action != 2)){
	    	IllegalArgumentException iLEx = new IllegalArgumentException("Invalid value for action");
	    	throw iLEx;
	    }
	    
	    if(action == 1){
	    	waterMark = new ImageIcon(
			    getClass().getResource(
				    bundle.getString("ASSOCIATE_TEMPLATE_SET_WIZARD_GIF")));
	    	
	    	welcome = new ImageIcon(getClass().getResource(
						    bundle
							    .getString("ASSOCIATE_TEMPLATE_SET_WIZARD_WELCOME_GIF")));
	    	overlay = new ImageIcon(getClass().getResource(
							    bundle
								    .getString("ASSOCIATE_TEMPLATE_SET_WIZARD_OVERLAY_GIF")));	
	    	
	    }else{
	    	waterMark = new ImageIcon(
				    getClass().getResource(
					    bundle.getString("DISSOCIATE_TEMPLATE_SET_WIZARD_GIF")));
		    	
		    	welcome = new ImageIcon(getClass().getResource(
							    bundle
								    .getString("DISSOCIATE_TEMPLATE_SET_WIZARD_WELCOME_GIF")));
		    	overlay = new ImageIcon(getClass().getResource(
									    bundle
										    .getString("DISSOCIATE_TEMPLATE_SET_WIZARD_OVERLAY_GIF")));
	    }
	    
	    // This must be assigned before addPages, which picks the texts and help topic from it.
	    actionType = action;

	    addPages();
	    
	    if(actionType == 2){
	    	setTitle(bundle.getString("DISASSOCIATE_TEMPLATE_SET_WIZARD"));	
	    }
	}
}
