/*
 * Menu action that loads a fresh UserTemplateModel on a worker thread while a progress dialog is
 * shown, then opens the create wizard if loading succeeded. actionPerformed starts the thread and
 * shows the dialog; run() builds the model, records success in isCreated and signals the dialog
 * through the StatusObject it observes. After the dialog returns, the attribute model is either
 * handed to AttributeModelBuilder or set to null.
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
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.AttributeModelBuilder;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.usertemplate.UserTemplateModel;
import vrts.salloc.usertemplate.ui.CreateUserTemplateWizard;
import vrts.util.VISISCommon;

public class CreateUserTemplateAction
    extends AbstractAction
    implements Runnable
{
    private AllocatorResource bundle;
    private IData data;
    private Frame parentFrame;
    private UserTemplateModel utModel;
    /**
     * Written by the worker thread in run() and read in actionPerformed after the dialog's show()
     * returns.
     */
    private boolean isCreated;
    private StatusObject statusObject;


    public void actionPerformed(ActionEvent ae) {
	WaitCursorUtility.showWaitCursor(parentFrame);
	// A new StatusObject per click, observed by this click's dialog.
	statusObject = new StatusObject();
	InitializeDialog initializeDialog = new InitializeDialog(parentFrame,
								 bundle.getString("GETTING_DATA_FROM_SERVER"),
								 bundle.getString("DOWNLOAD_GIF"),
								 true);
	statusObject.addObserver(initializeDialog);
	Thread thread = new Thread(this);
	thread.start();
	initializeDialog.show();

	// isCreated false means run() has already reported the error, so only the wait cursor is
	// reset.
	if (isCreated) {
	    if(AllocatorHelper.showRulesPage()) {
		new AttributeModelBuilder(utModel, data.getParentContainer());
	    } else {
		// Marks the attribute model available with null, so getAttributeModel on this model
		// returns instead of waiting.
		utModel.setAttributeModel(null);
	    }

	    CreateUserTemplateWizard createUserTemplateWizard = new CreateUserTemplateWizard(utModel);
	    createUserTemplateWizard.setResizable(false);
	    WaitCursorUtility.hideWaitCursor(parentFrame);
	    createUserTemplateWizard.show();
	}
	else {
	    WaitCursorUtility.hideWaitCursor(parentFrame);
	}
    }


    /**
     * Runs on the thread started in actionPerformed. Success and failure both notify the status
     * observers; failures also print the stack trace and show an error dialog from this thread.
     */
    public void run() {
	IContainer domainContainer = data.getParentContainer();
	isCreated = false;
	try {
	    utModel = new UserTemplateModel(domainContainer);
	    isCreated = true;
	    statusObject.setChanged();
	    statusObject.notifyObservers();
	} catch (XError x) {
	    isCreated = false;
	    statusObject.setChanged();
	    statusObject.notifyObservers();
	    x.printStackTrace (System.out);
	    String xMessage = AllocatorRequestHandler.getFormattedString(x);
	    VOptionPane.showMessageDialog(parentFrame,
		xMessage,
		AllocatorRequestHandler.getProductName(x),
		JOptionPane.ERROR_MESSAGE);
	} catch (Exception e) {
	    e.printStackTrace(System.out);
	    isCreated = false;
	    statusObject.setChanged();
	    statusObject.notifyObservers();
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


    /**
     * Takes the parent frame from the currently active frame.
     */
    public CreateUserTemplateAction(IData sd) {
	initBundle();
	data = sd;

	parentFrame = VISISCommon.getActiveFrame();
	putValue(Action.NAME, bundle.getString("CREATE_UT"));
    }


    public CreateUserTemplateAction(IData sd, Frame parentFrame) {
	initBundle();
	data = sd;
	this.parentFrame = parentFrame;
	putValue(Action.NAME, bundle.getString("CREATE_UT"));
    }
}
