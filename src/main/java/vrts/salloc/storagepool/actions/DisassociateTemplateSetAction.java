/*
 * Runs the "disassociate template set" command for a selected disk group or storage pool.
 * actionPerformed starts run() on a new thread and shows an InitializeDialog that watches
 * statusObject. run() builds the request handler and StoragePoolModel, sets isCreated, and
 * notifies statusObject whether it succeeds or fails. After the dialog returns, actionPerformed
 * reads those shared fields and collects the details of each template set. It then checks that the
 * target already has associations and opens the matching association wizard in mode 2.
 */
package vrts.salloc.storagepool.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.TemplateSetObject;
import vrts.salloc.storagepool.ui.AssociateTemplateSetWizard;
import vrts.salloc.storagepool.ui.DGAssociateTemplateSetWizard;
import vrts.util.VISISCommon;
import vrts.vxvm.util.objects2.VmStoragePool;

public class DisassociateTemplateSetAction extends AbstractAction
implements Runnable {

	/**
	 * Filled by initBundle before anything else in each constructor; supplies the action name and
	 * the loading dialog's texts.
	 */
	private AllocatorResource bundle;
    /**
     * The selected object: its "Name" property and parent container drive every lookup, and
     * isA("vrts_vxvm_diskgroup") picks the disk group path over the storage pool path.
     */
    private IData data;
	private Frame parentFrame;
	
	/**
	 * Created fresh on each invocation so the new InitializeDialog is the one that hears run()'s
	 * notification.
	 */
	private StatusObject statusObject;
	/**
	 * Written by run() on the worker thread; read by actionPerformed only when isCreated is true.
	 */
	private AllocatorRequestHandler reqHandler;
	/**
	 * Reset to an empty list on each invocation, then filled with one TemplateSetObject per name
	 * whose details came back non-null.
	 */
	private ArrayList templateSets;
	private StoragePoolModel storagePoolModel;
	/**
	 * Written by run(), including a reset to false at its start, so a success from an earlier
	 * click never carries over.
	 */
	private boolean isCreated;

	public boolean isTemplateSetAssociated() {
		return true;
	}
	
	/**
	 *  Disassociate a TemplateSet from a disk group or a pool
	 */
	public void actionPerformed(ActionEvent e) {
		
		WaitCursorUtility.showWaitCursor(parentFrame);
		
		statusObject = new StatusObject();
		InitializeDialog ind = new InitializeDialog(parentFrame, 
					bundle.getString("GETTING_DATA_FROM_SERVER"),
					bundle.getString("DOWNLOAD_LUNINFO_GIF"), true);
		// The observer is registered before the thread starts, so run() cannot notify before the
		// dialog is listening.
		statusObject.addObserver(ind);
		
		// The server requests in run() execute on this separate thread while the loading dialog is
		// up.
		Thread t = new Thread(this);
		t.start();
		
        // The code below reads fields that run() sets, so it relies on this call returning only
        // after run() has notified the dialog.
        ind.show();
		
		templateSets = new ArrayList();
		
		// Only true when run() built reqHandler and storagePoolModel. If it failed, run() has
		// already shown the error and only the wait cursor is hidden here.
		if (!isCreated) {
			WaitCursorUtility.hideWaitCursor(parentFrame);
		}
		if (isCreated) {
		    try {
               // Each name costs a separate getTemplateSetDetails request; a null name list or
               // null details simply add nothing.
               ArrayList nameArray = reqHandler.getTemplateSetNames();	
               
               if (nameArray != null) {
					for( java.util.Iterator i = nameArray.iterator(); i.hasNext(); ) {
						String templatesetname = i.next().toString();						
						TemplateSetObject tso = reqHandler.getTemplateSetDetails(templatesetname);
						if (tso != null){
							templateSets.add(tso);
						}							
					}					
				}
			
				// Reached both when the server returned no names and when every detail lookup
				// returned null.
				if (templateSets.size() == 0) {
					WaitCursorUtility.hideWaitCursor(parentFrame);
					VOptionPane.showMessageDialog(parentFrame, 
								AllocatorUMIResource.getUMIMessage("ERRMSG.NO_TEMPLATE_SET_EXIST"), 
								AllocatorUMIResource.getProductName(), 
								VOptionPane.ERROR_MESSAGE);
					return;
				}			
				
				String dgName;
				// Disassociate Template Set from a Disk Group
				if (data.isA("vrts_vxvm_diskgroup")) {
                    // Stays null when the property or its value is missing.
                    String objectName = null;
				    Property dgProp = data.getProperty("Name");
				    if (dgProp != null) {
					    Object o = dgProp.getValue();
					    if (o != null)  {
					        objectName = o.toString();
					    }
				    }
					dgName = objectName;
					// A disk group with a null or empty template list has nothing to remove, so
					// the user gets an error instead of a wizard.
					ArrayList templates = storagePoolModel.getDiskGroupObject(dgName).getTemplateNames();	
					if (templates == null || templates.size() == 0) {
						WaitCursorUtility.hideWaitCursor(parentFrame);
						Object[] messageArguments = new Object[1];
						messageArguments[0] = dgName;
						// The disk group name fills argument {0} of the localized message.
						String message = MessageFormat.format(AllocatorUMIResource.getUMIMessage("ERRMSG.NO_TEMPLATE_SET_ASSOCIATED_WITH_DG"), 
								                               messageArguments);
						VOptionPane.showMessageDialog(parentFrame, message, 
								AllocatorUMIResource.getProductName(), 
								VOptionPane.ERROR_MESSAGE);
						return;
					}
					// mode 2: disassociate
					DGAssociateTemplateSetWizard datw = new DGAssociateTemplateSetWizard(
										storagePoolModel, templateSets, reqHandler, 2);
					datw.setDgName(dgName);
					datw.show();
					// Returning here keeps the storage pool path below from running for a disk
					// group.
					WaitCursorUtility.hideWaitCursor(parentFrame);
					return;
				}
				
				// Disassociate Template Set from a Storage Pool						
				boolean poolExist = false;
				for (java.util.Iterator i = storagePoolModel.getDiskGroupNames().iterator(); i.hasNext();) {
					String diskGroupName = i.next().toString();
					
					// Check whether any storage pool exists
					ArrayList storagePools = storagePoolModel.getStoragePools(diskGroupName);
					if ( storagePools == null ) {
						storagePools = new ArrayList();
					}
					if (storagePools.size() > 0) {
						poolExist = true;
					}
				}
				
				if (!poolExist) {
					WaitCursorUtility.hideWaitCursor(parentFrame);
					VOptionPane.showMessageDialog(parentFrame, 
								AllocatorUMIResource.getUMIMessage("ERRMSG.NO_POOL_EXIST"), 
								AllocatorUMIResource.getProductName(), 
								VOptionPane.ERROR_MESSAGE);
					return;
				}

				String spName;
				String objectName = null;
				Property spProp = data.getProperty("Name");
				if (spProp != null) {
					Object o = spProp.getValue();
					if (o != null) {
                        objectName = o.toString();
					}
				}

				spName = objectName;
				// A missing pool name ends the action quietly, with only the wait cursor restored
				// and no message.
				if (spName == null) {
					WaitCursorUtility.hideWaitCursor(parentFrame);
					return;
				}
								
				// The disk group comes from the selected object itself; null also ends the action
				// without a message.
				dgName = AllocatorHelper.getDiskGroupName(data);
				if (dgName == null) {
					WaitCursorUtility.hideWaitCursor(parentFrame);
					return;
				}
	
				// Looks up the disk group object and then the pool in the model, and reads the
				// pool's templates.
				ArrayList templates = storagePoolModel.getDiskGroupObject(dgName).getStoragePool(spName).getTemplates();
			
				if (templates == null || templates.size() == 0) {
					WaitCursorUtility.hideWaitCursor(parentFrame);
					Object[] messageArguments = new Object[1];
					messageArguments[0] = spName;
					// The pool name fills argument {0} of the localized message.
					String message = MessageFormat.format(AllocatorUMIResource.getUMIMessage("ERRMSG.NO_TEMPLATE_SET_ASSOCIATED_WITH_SP"), 
							                               messageArguments);
					VOptionPane.showMessageDialog(parentFrame, message, 
							AllocatorUMIResource.getProductName(), 
							VOptionPane.ERROR_MESSAGE);
					return;
				}
			
				// The pool wizard also gets mode 2, plus both the disk group name and the pool
				// name so it can address the pool.
				AssociateTemplateSetWizard associate = new AssociateTemplateSetWizard(
						   storagePoolModel, templateSets, reqHandler, 
						   2);				
				associate.setDgName(dgName);
				associate.setSpName(spName);
				associate.show();
				WaitCursorUtility.hideWaitCursor(parentFrame);
		    }
		    catch (XError err) {
                // Any request in the try block can raise XError; the message and title are both
                // built from the error.
                WaitCursorUtility.hideWaitCursor(parentFrame);                
                String message = AllocatorRequestHandler.getFormattedString(err);
	            VOptionPane.showMessageDialog(parentFrame, message,
                    AllocatorRequestHandler.getProductName(err), 
                    VOptionPane.ERROR_MESSAGE); 
                return;                
            }
            
		}				
	}


    public void run() {
	
		// The parent container is the context for both the request handler and the model.
		IContainer udm = data.getParentContainer();
	    isCreated = false;
        try {
		    String diskGroupName = AllocatorHelper.getDiskGroupName(data);
		    reqHandler = new AllocatorRequestHandler(udm);
		    storagePoolModel = new StoragePoolModel(udm, diskGroupName, false, false, true, false);
		    // Set before the notification, so isCreated is already true when the observers are
		    // told.
		    isCreated = true;
			statusObject.setChanged();
			statusObject.notifyObservers();
        }
        catch (XError err) {
            // Observers are notified on failure as well, so the loading dialog still hears from
            // run(); the error dialog is then shown from this worker thread.
            isCreated = false;
            statusObject.setChanged();
            statusObject.notifyObservers();
            err.printStackTrace(System.out);
            String message = AllocatorRequestHandler.getFormattedString(err);
            VOptionPane.showMessageDialog(parentFrame, message,
                                    AllocatorRequestHandler.getProductName(err), 
                                    VOptionPane.ERROR_MESSAGE); 
        }
        catch (Exception e) {
            // Any other exception is handled the same way, but its text comes from getMessage()
            // and the title comes from the bundle's PRODUCT_NAME.
            e.printStackTrace(System.out);
            isCreated = false;
            statusObject.setChanged();
            statusObject.notifyObservers();
            String message = e.getMessage();
            VOptionPane.showMessageDialog(parentFrame, message,
                    bundle.getString("PRODUCT_NAME"), 
                    VOptionPane.ERROR_MESSAGE); 
        }
    }
		
	private final void initBundle() {
        // The resource bundle that supplies all localized strings in this class.
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
	
	/**
	* Constructor
	*/
	public DisassociateTemplateSetAction(VmStoragePool vmsp) {
		// Must run first, since putValue below reads from the bundle.
		initBundle();
        data = vmsp.getIData();
		// With this constructor the dialogs attach to whatever frame VISISCommon reports as
		// active.
		parentFrame = VISISCommon.getActiveFrame();
		this.putValue("Name", bundle.getString("DISASSOCIATE_TEMPLATESET"));
	}
	
    
    public DisassociateTemplateSetAction(IData data, Frame f) {
		initBundle();
		this.data = data;
		parentFrame = f;
		this.putValue("Name", bundle.getString("DISASSOCIATE_TEMPLATESET"));
	}

}
