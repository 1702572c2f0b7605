/*
 * Opens the dialog that sets a storage pool's policy. Its steps match the rename action. It reads
 * the pool name from the "Name" property, gets the disk group from AllocatorHelper, and fetches
 * the pool from the server through a request handler built on the parent container. The dialog
 * receives both the pool and the handler. A missing name or disk group returns silently, and an
 * XError is shown in an error dialog built from the error.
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
import vrts.salloc.storagepool.ui.SetPoolPolicyDialog;
import vrts.util.VISISCommon;
import vrts.vxvm.util.objects2.VmStoragePool;

public class SetPoolPolicyAction extends AbstractAction {

	private AllocatorResource bundle;
	private IData data;
	private Frame parentFrame;
	
	/**
	 * Rebuilt on each invocation; the dialog uses this handler for its own requests.
	 */
	private AllocatorRequestHandler reqHandler;
	private StoragePoolObject spObject;
		
	public void actionPerformed(ActionEvent evt) {
		
		WaitCursorUtility.showWaitCursor(parentFrame);

		try {
			IContainer udm = data.getParentContainer();
			String objectName = null;
			// Created inside the try block so that a failure to build it reaches the XError
			// handler.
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
			// The "Name" property or its value may be absent; in that case only the wait cursor is
			// undone.
			if (spName == null) {
				WaitCursorUtility.hideWaitCursor(parentFrame);
				return;
			}
			
			dgName = AllocatorHelper.getDiskGroupName(data);
			if(dgName == null) {
				WaitCursorUtility.hideWaitCursor(parentFrame);
				return;
			}
			
			// The dialog edits this object, which comes from the server lookup by disk group and
			// pool name.
			spObject = reqHandler.getStoragePool(dgName, spName);
			
			SetPoolPolicyDialog sptd = new SetPoolPolicyDialog(parentFrame, spObject, reqHandler);
			// The cursor is reset before show() so the dialog opens with a normal cursor.
			WaitCursorUtility.hideWaitCursor(parentFrame);
			sptd.show();
	
		}
		catch (XError err) {
			WaitCursorUtility.hideWaitCursor(parentFrame);
					
			// The message comes from the request handler's formatter, and the title from the
			// error's product name.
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
	public SetPoolPolicyAction(VmStoragePool vmsp) {
		initBundle();
        data = vmsp.getIData();
		parentFrame = VISISCommon.getActiveFrame();
		this.putValue("Name", bundle.getString("SET_POOL_POLICY"));
	}
	
	/**
	 * Constructor
	*/
	public SetPoolPolicyAction(IData dataIn, Frame f) {
		initBundle();
		data = dataIn;
		parentFrame = f;
		this.putValue("Name", bundle.getString("SET_POOL_POLICY"));
	}
}
