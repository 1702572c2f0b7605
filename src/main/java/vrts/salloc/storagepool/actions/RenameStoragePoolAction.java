/*
 * Opens the rename dialog for the selected storage pool. On the calling thread it reads the pool
 * name from the "Name" property, derives the disk group with AllocatorHelper, and fetches the
 * current pool object from the server. The dialog then gets that object and the same request
 * handler. A missing name or disk group ends the action quietly, while a server XError is shown in
 * an error dialog.
 */
package vrts.salloc.storagepool.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.storagepool.ui.RenameStoragePoolDialog;
import vrts.util.VISISCommon;
import vrts.vxvm.util.objects2.VmStoragePool;

public class RenameStoragePoolAction extends AbstractAction {

	private AllocatorResource bundle;
    private IData data;
	private Frame parentFrame;
	
	/**
	 * Created anew on each click and shared with the dialog, which gets it together with spObject.
	 */
	private AllocatorRequestHandler reqHandler;
	private StoragePoolObject spObject;
		
	public void actionPerformed(ActionEvent evt) {
		
		WaitCursorUtility.showWaitCursor(parentFrame);
		
		try {
		    IContainer udm = data.getParentContainer();
			String objectName = null;
		    // Built from the selected object's parent container before any name is read, so an
		    // XError here also reaches the catch block.
		    reqHandler = new AllocatorRequestHandler(udm);
		
		    String spName;
			String dgName;
			
			Property spProp = data.getProperty("Name");
            if (spProp != null) {
	            Object o = spProp.getValue();
	            if (o != null) {
	                objectName = o.toString();
	            }
            }
            
			spName = objectName;
			// No message for a missing name; the action just restores the cursor and returns.
			if (spName == null) {
				WaitCursorUtility.hideWaitCursor(parentFrame);
				return;
			}
			
			dgName = AllocatorHelper.getDiskGroupName(data);
			if(dgName == null) { WaitCursorUtility.hideWaitCursor(parentFrame); return; }
			
			// Fetches a fresh pool object for this disk group and pool name rather than using the
			// selected data directly.
			spObject = reqHandler.getStoragePool(dgName, spName);
			
			
			RenameStoragePoolDialog rsptd = new RenameStoragePoolDialog(parentFrame, spObject, reqHandler);
			// The cursor is restored before show(), so it is not left busy while the dialog is
			// open.
			WaitCursorUtility.hideWaitCursor(parentFrame);
			rsptd.show();
	
		}
		catch (XError err) {
			// Covers the handler creation, the disk group lookup and the pool fetch alike.
			WaitCursorUtility.hideWaitCursor(parentFrame);
			String message = AllocatorRequestHandler.getFormattedString(err);
            VOptionPane.showMessageDialog(parentFrame, message,
                                    AllocatorRequestHandler.getProductName(err), 
                                    VOptionPane.ERROR_MESSAGE); 
		}
				
	}
	
	
	private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	/**
	* Constructor
	*/
	public RenameStoragePoolAction(VmStoragePool vmsp) {
		initBundle();
        data = vmsp.getIData();
		parentFrame = VISISCommon.getActiveFrame();
		this.putValue("Name", bundle.getString("RENAME_SP"));
	}
	
	/**
	 * Constructor
	*/
	public RenameStoragePoolAction(IData dataIn, Frame f) {
		initBundle();
		data = dataIn;
		parentFrame = f;
		this.putValue("Name", bundle.getString("RENAME_SP"));
	}
}
