/*
 * Swing action that loads a capability model on a worker thread while a progress dialog is shown,
 * then opens the volume creation wizard if loading succeeded. actionPerformed registers the dialog
 * as an observer of a StatusObject, starts a thread running run(), and shows the dialog. run()
 * builds the model, records the outcome in isCreated, and notifies the observers whether it
 * succeeds or fails. The isCreated and capabilityModel fields carry the result back to
 * actionPerformed, which reads them after show() returns.
 */
package vrts.salloc.volume.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.AttributeModelBuilder;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.ui.AllocatorWizard;

public class CreateVolumeAction extends AbstractAction implements Runnable {
	private IData data;
	private AllocatorResource bundle;
	private StatusObject statusObject;
	private Frame parentFrame;
	private boolean isCreated;
	private CapabilityModel capabilityModel;

	private final void initBundle() {
		bundle =
			AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	public CreateVolumeAction(IData data, Frame parentFrame) {
		initBundle();
		this.data = data;
		this.parentFrame = parentFrame;
		putValue(NAME, bundle.getString("VOLUME_CREATION_WIZARD"));
	}

	public void actionPerformed(ActionEvent ae) {
		WaitCursorUtility.showWaitCursor(parentFrame);

		statusObject = new StatusObject();
		InitializeDialog dialog =
			new InitializeDialog(
				parentFrame,
				bundle.getString("GETTING_DATA_FROM_SERVER"),
				bundle.getString("DOWNLOAD_GIF"),
				true);

		// The dialog has to be registered before the thread starts, so the worker's notification
		// cannot go unheard.
		statusObject.addObserver(dialog);

		Thread thread = new Thread(this);
		thread.start();
		// isCreated is read only after this call returns; run() sets it before notifying the
		// dialog.
		dialog.show();
		if (isCreated) {
			AttributeModelBuilder builder =
				new AttributeModelBuilder(
					capabilityModel,
					data.getParentContainer());
			AllocatorWizard wizard =
				new AllocatorWizard(capabilityModel, builder);
			int width = wizard.getWidth();
			// The height is 0.9 of the width, truncated: a width of 600 gives 540, and 601 gives
			// 540 as well.
			wizard.setSize(width, (int) (width * 4.5 / 5));
			wizard.setResizable(false);
			WaitCursorUtility.hideWaitCursor(parentFrame);
			wizard.show();
		} else {
			WaitCursorUtility.hideWaitCursor(parentFrame);
		}
	}

	/**
	 * Runs on the worker thread; errors are reported here and leave isCreated false.
	 */
	public void run() {
		IContainer container = data.getParentContainer();
		// Reset before loading, so a failed run never leaves a true value from an earlier run.
		isCreated = false;
		try {
			capabilityModel = new CapabilityModel(container);
			isCreated = true;
			// Observers are notified on success and on each failure path, so the dialog hears of
			// the outcome in every case.
			statusObject.setChanged();
			statusObject.notifyObservers();
		} catch (XError err) {
			isCreated = false;
			statusObject.setChanged();
			statusObject.notifyObservers();
			err.printStackTrace(System.out);
			String eMsg =
				AllocatorRequestHandler.getFormattedString(err);
			VOptionPane.showMessageDialog(
				parentFrame,
				eMsg,
				AllocatorRequestHandler.getProductName(err),
				VOptionPane.ERROR_MESSAGE);
		} catch (Exception e) {
			// Other exceptions are shown with e.getMessage() under the bundle's product name
			// rather than a server-formatted message.
			e.printStackTrace(System.out);
			isCreated = false;
			statusObject.setChanged();
			statusObject.notifyObservers();
			VOptionPane.showMessageDialog(
				parentFrame,
				e.getMessage(),
				bundle.getString("PRODUCT_NAME"),
				VOptionPane.ERROR_MESSAGE);
		}
	}
}
