/*
 * Loads a volume's details and a capability model on a background thread while an InitializeDialog
 * shows progress, then opens TransformVolumeWizard. actionPerformed starts run() on a new thread
 * and shows the dialog, which observes statusObject. run sets capabilityModel, vol and isCreated,
 * and notifies statusObject on every exit. After dialog.show() returns, actionPerformed reads
 * those fields and opens the wizard only when isCreated is true. These fields are written by the
 * worker thread and read on the calling thread.
 */
package vrts.salloc.volume.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.AttributeModelBuilder;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.ui.TransformVolumeWizard;
import vrts.util.VISISCommon;

public class TransformVolumeAction extends AbstractAction implements Runnable {
	
	private AllocatorResource bundle;
	private IData data;
	private Frame parentFrame;
		
	private CapabilityModel capabilityModel;
	private boolean isCreated;
	private StatusObject statusObject;
	private VolumeCreationData vol;
		
	public void actionPerformed(ActionEvent evt) {
		WaitCursorUtility.showWaitCursor(parentFrame);
		// A new StatusObject for each invocation, so the dialog observes only this run's
		// notifications.
		statusObject = new StatusObject();
		InitializeDialog dialog = new InitializeDialog(parentFrame, bundle.getString("GETTING_DATA_FROM_SERVER"), bundle.getString("DOWNLOAD_GIF"), true);
		statusObject.addObserver(dialog);
		// volume details are fetched in run() while the progress dialog is shown
		Thread th = new Thread(this);
		th.start();
		dialog.show();
		// When loading failed or stopped early, isCreated is false and only the cursor is
		// restored.
		if (isCreated) {
		    AttributeModelBuilder attributeTableModel = null;
		    // When the rules page is turned off, the capability model's attribute model is cleared
		    // and the wizard receives a null builder.
		    if (AllocatorHelper.showRulesPage()) {
					attributeTableModel = new AttributeModelBuilder(capabilityModel, data.getParentContainer());
			}
		    else {
		    	capabilityModel.setAttributeModel(null);
		    }
				TransformVolumeWizard wizard = new TransformVolumeWizard(vol, capabilityModel, attributeTableModel);
			int wizardWidth = wizard.getWidth();
			// Height is 0.9 of the width; a width of 500 gives 450.
			int wizardHeight = (int)(wizardWidth * 4.5 / 5);
			wizard.setSize(wizardWidth, wizardHeight);
			wizard.setResizable(false);
		    WaitCursorUtility.hideWaitCursor(parentFrame);
			wizard.show();
		} 
		else {
		    WaitCursorUtility.hideWaitCursor(parentFrame);
		}
    }
	
	/**
	 * Worker body. Each return path, normal or failed, calls setChanged and then notifyObservers
	 * on statusObject so the waiting dialog is signalled.
	 */
	public void run() {
		IContainer dc = data.getParentContainer();
		// Reset at the start so a value from an earlier run cannot carry over.
		isCreated = false;
		String volName;
		try {
			capabilityModel = new CapabilityModel(dc);
			AllocatorRequestHandler requestHandler = new AllocatorRequestHandler(dc);
			volName = null;
			Property prop = data.getProperty("Name");
			if (prop != null) {
				Object value = prop.getValue();
				if (value != null) {
					volName = value.toString();
				}
			}
			if (volName == null) {
				statusObject.setChanged();
				statusObject.notifyObservers();
				return;
			}
			String dgName = AllocatorHelper.getDiskGroupName(data);
			if (dgName == null) {
				statusObject.setChanged();
				statusObject.notifyObservers();
				return;
			}
			String poolName = AllocatorHelper.getStoragePoolName(data);
			if(poolName == null){
				statusObject.setChanged();
				statusObject.notifyObservers();
				return;
			}
			ArrayList volumes = new ArrayList();
			volumes.add(volName);
			// The capability model is passed along with the single volume name, and the first
			// returned entry becomes vol.
			volumes = requestHandler.getVolumesDetails(dgName, poolName, volumes, capabilityModel);
			if (volumes != null && volumes.size() > 0) {
				vol = (VolumeCreationData) volumes.get(0);
			}
			isCreated = true;
    		statusObject.setChanged();
			statusObject.notifyObservers();
		}
		catch (XError e) {
		    // Observers are notified before the error message is shown, and the message is shown
		    // from this worker thread.
		    isCreated = false;
		    statusObject.setChanged();
		    statusObject.notifyObservers();
			e.printStackTrace(System.out);
			String msg = AllocatorRequestHandler.getFormattedString(e);
			String title = AllocatorRequestHandler.getProductName(e);
			VOptionPane.showMessageDialog(parentFrame, msg, title, VOptionPane.ERROR_MESSAGE);
			return;
		}
		catch(Exception e) {
			e.printStackTrace(System.out);
			isCreated = false;
			statusObject.setChanged();
			statusObject.notifyObservers();
			VOptionPane.showMessageDialog(parentFrame, e.getMessage(), bundle.getString("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
		}
	}
 
    private final void initBundle() {
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
    
    /**
     * With no frame supplied, the active frame becomes the parent for the dialogs and the wait
     * cursor.
     */
    public TransformVolumeAction(IData selObj) {
    	initBundle();
        data = selObj;
        parentFrame = VISISCommon.getActiveFrame();
        putValue(Action.NAME, bundle.getString("TRANSFORM_VOLUME"));
    }
	
	public TransformVolumeAction(IData selObj, Frame dlg) {
		initBundle();
		data = selObj;
		parentFrame = dlg;
		putValue(Action.NAME, bundle.getString("TRANSFORM_VOLUME"));
    }
}
