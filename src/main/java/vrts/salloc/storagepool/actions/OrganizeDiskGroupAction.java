/*
 * Opens the wizard that organizes disk groups into storage pool sets. All work runs on the calling
 * thread in order. It fetches the disk group names, then the pool set names, then the pool set
 * details. If either name list is null or empty, it shows an error and stops. The wizard gets the
 * disk group names, the pool set details and the handler, and the selected object's name becomes
 * its preselected disk group.
 */
package vrts.salloc.storagepool.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.ui.OrganizeDiskGroupWizard;
import vrts.util.VISISCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class OrganizeDiskGroupAction extends AbstractAction {

	private AllocatorResource bundle;
	private IData data;
	private Frame parentFrame;
		
	public void actionPerformed(ActionEvent evt) {
		
		WaitCursorUtility.showWaitCursor(parentFrame);
		
		// Declared outside the try block because the wizard below still needs the handler and the
		// disk group names.
		AllocatorRequestHandler handle = null;
		ArrayList diskGroupNames = null;
		ArrayList poolSetNames = null;
		// Replaced by the result of getStoragePoolSetDetails; the empty list only matters if that
		// line is never reached.
		ArrayList poolSets = new ArrayList();
						
		try {
			IContainer udm = data.getParentContainer();
			handle = new AllocatorRequestHandler(udm);		
			diskGroupNames = handle.getDiskGroupNames();
			
			if (diskGroupNames == null || diskGroupNames.size() == 0) {
				WaitCursorUtility.hideWaitCursor(parentFrame);
				VOptionPane.showMessageDialog(parentFrame, 
								AllocatorUMIResource.getUMIMessage("ERRMSG.NO_DG_EXIST"), 
								AllocatorUMIResource.getProductName(), 
								VOptionPane.ERROR_MESSAGE);
				return;
			}

			// The pool set names serve only as a presence check; the wizard receives the full
			// details instead.
			poolSetNames = handle.getPoolSetNames();
			if (poolSetNames == null || poolSetNames.size() == 0) {
				WaitCursorUtility.hideWaitCursor(parentFrame);
				VOptionPane.showMessageDialog(parentFrame, 
								AllocatorUMIResource.getUMIMessage("ERRMSG.NO_POOLSET_EXIST"), 
								AllocatorUMIResource.getProductName(), 
								VOptionPane.ERROR_MESSAGE);
				return;
			}


			poolSets = handle.getStoragePoolSetDetails();

		}
		catch (XError err) {
			WaitCursorUtility.hideWaitCursor(parentFrame);
			// Prefers the description in the current locale; a null or blank one, such as "  ",
			// which trims to "", falls back to the description in
			// AllocatorConstants.defaultLocale.
			String message = err.getErrorDescription();
			if (message == null || message.trim().equals("")){
				message = err.getErrorDescription(AllocatorConstants.defaultLocale);
			}
			VOptionPane.showMessageDialog(parentFrame, message, AllocatorRequestHandler.getProductName(err), VOptionPane.ERROR_MESSAGE);
			return;			
		}

		String dgName = null;
		String objectName = null;
		// Unlike the pool actions, a missing name does not stop this action; a null dgName goes to
		// the wizard as it is.
		Property dgProp = data.getProperty("Name");
        if (dgProp != null) {
	        Object o = dgProp.getValue();
	        if (o != null) {
                objectName = o.toString();
	        }
        }
        
        	        	
		dgName = objectName;
		
		
		OrganizeDiskGroupWizard odgw = new OrganizeDiskGroupWizard(diskGroupNames, poolSets, handle);
		odgw.setDgName(dgName);
		odgw.show();
		// The cursor is restored only after show() returns.
		WaitCursorUtility.hideWaitCursor(parentFrame);
		
	}
		
	
	private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	/**
	* Constructor
	*/
	public OrganizeDiskGroupAction(VmDiskGroup vmdg) {
		initBundle();
        data = vmdg.getIData();
		parentFrame = VISISCommon.getActiveFrame();
		this.putValue("Name", bundle.getString("ORGANIZE_DISKGROUP"));
	}
	
	/**
	 * Constructor
	*/
	public OrganizeDiskGroupAction(IData dataIn, Frame f) {
		initBundle();
		data = dataIn;
		parentFrame = f;
		this.putValue("Name", bundle.getString("ORGANIZE_DISKGROUP"));
	}
}
