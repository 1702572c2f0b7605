/*
 * Menu action that opens the edit wizard on the selected user template. actionPerformed reuses the
 * model held by the user template view instead of loading a new one, prepares the attribute model
 * and seeds the wizard with the selected template's details. run() can instead build a fresh model
 * from the server and reports through an optional StatusObject.
 */
package vrts.salloc.usertemplate.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.AllocatorExtensionEntryPoint;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.AttributeModelBuilder;
import vrts.salloc.common.StatusObject;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.usertemplate.UserTemplateModel;
import vrts.salloc.usertemplate.ui.EditUserTemplateWizard;
import vrts.salloc.volume.VolumeCreationData;

public class EditUserTemplateAction
    extends AbstractAction
    implements Runnable
{
    private AllocatorResource bundle;
    private IData data;
    private Frame parentFrame;
    private UserTemplateModel utModel;
    private boolean isCreated;
    private StatusObject statusObject;


    public void actionPerformed(ActionEvent ae) {
	WaitCursorUtility.showWaitCursor(parentFrame);

	// Uses the model held by the user template view, so no server load of the template list
	// happens here.
	utModel = (AllocatorExtensionEntryPoint.getUserTemplateView()).getUTModel();
	
	if (AllocatorHelper.showRulesPage()) {
	    new AttributeModelBuilder(utModel, data.getParentContainer());
	} else {
		// With the rules page off, a null model is stored to mark it available, so
		// getAttributeModel on the shared model does not block.
		utModel.setAttributeModel(null);
	}
	   
	EditUserTemplateWizard editUTWiz = new EditUserTemplateWizard(utModel);
	// The wizard receives a new VolumeCreationData built from the selected template's details
	// rather than the object the view holds.
	editUTWiz.setNewVolumeCreationDetail(new VolumeCreationData(AllocatorExtensionEntryPoint.getUserTemplateView().getSelectedUTDetails()));
	editUTWiz.setResizable(false);
	WaitCursorUtility.hideWaitCursor(parentFrame);

	if (editUTWiz.isCanBeShown())
	    editUTWiz.show();
    }


    /**
     * Same loading steps as CreateUserTemplateAction.run(), but each status notification is
     * guarded because statusObject may be null.
     */
    public void run() {
	IContainer domainContainer = data.getParentContainer();
	isCreated = false;
	try {
	    utModel = new UserTemplateModel(domainContainer);
	    isCreated = true;
	    if (statusObject != null) {
		statusObject.setChanged();
		statusObject.notifyObservers();
	    }
	} catch (XError x) {
	    isCreated = false;
	    if (statusObject != null) {
		statusObject.setChanged();
		statusObject.notifyObservers();
	    }
	    x.printStackTrace (System.out);
	    String xMessage = AllocatorRequestHandler.getFormattedString(x);
	    VOptionPane.showMessageDialog(parentFrame,
		xMessage,
		AllocatorRequestHandler.getProductName(x),
		JOptionPane.ERROR_MESSAGE);
	} catch (Exception e) {
	    e.printStackTrace(System.out);
	    isCreated = false;
	    if (statusObject != null) {
		statusObject.setChanged();
		statusObject.notifyObservers();
	    }
	    VOptionPane.showMessageDialog(parentFrame,
		e.getMessage(),
		bundle.getString("PRODUCT_NAME"),
		JOptionPane.ERROR_MESSAGE);
	}
    }


    private final void initBundle() {
 	bundle = AllocatorLocalizedResource.getBundle(
	    "vrts/salloc/i18n/AllocatorResourceBundle");
    }


    public EditUserTemplateAction(IData sd, Frame parentFrame) {
	initBundle();
	data = sd;
	this.parentFrame = parentFrame;
	putValue(Action.NAME, bundle.getString("EDIT_UT"));
    }
}
