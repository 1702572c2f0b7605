/*
 * Opens a resize dialog for one or more selected volumes. When exactly one object is selected, it
 * fetches the disk details of that volume's pool and the volume's own details, then opens
 * ResizeVolumeDialog. Otherwise it groups the selected volume names by disk group and storage
 * pool, requests details once per group and opens MultiVolumeResizeDialog with all the results.
 * actionPerformed shows the wait cursor; each path hides it before returning or showing a dialog,
 * and an XError from either path is caught in actionPerformed and reported.
 */
package vrts.salloc.volume.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.ui.MultiVolumeResizeDialog;
import vrts.salloc.volume.ui.ResizeVolumeDialog;
import vrts.util.VISISCommon;

public class ResizeVolumeAction extends AbstractAction {
	
	private Vector selObjs;
	private Frame parentFrame;
	private AllocatorResource bundle;
	
	/**
	 * Any selection size other than one goes to the multi-volume path.
	 */
	public void actionPerformed(ActionEvent evt) {
	    WaitCursorUtility.showWaitCursor(parentFrame);
		try {
			if(selObjs.size() == 1) {
				showSingleVolumeResizeDialog();
			} 
			else {
				showMultiVolumeResizeDialog();
			}
		}
		catch (XError e) {
			WaitCursorUtility.hideWaitCursor(parentFrame);
			String msg = AllocatorRequestHandler.getFormattedString(e);
			String title = AllocatorRequestHandler.getProductName(e);
			VOptionPane.showMessageDialog(parentFrame, msg,
						      title, VOptionPane.ERROR_MESSAGE);
			return;
		}
	}
	
	/**
	 * Collects details for every usable selected volume, grouped so that each disk group and pool
	 * pair needs only one server request. Objects lacking a disk group, pool or name are skipped
	 * rather than ending the method.
	 */
	private final void showMultiVolumeResizeDialog() throws XError {
		String volName = null;
		IData obj = null;
		MultiVolumeResizeDialog dialog = null;
		obj = (IData) selObjs.get(0);
		// The handler is built from the first object's container and is then used for every group.
		AllocatorRequestHandler requestHandler = new AllocatorRequestHandler(obj.getParentContainer());
		String dgName = null;
		String poolName = null;
		ArrayList volumes = new ArrayList();
		LinkedHashMap groups = new LinkedHashMap();
		Iterator itr = selObjs.iterator();
		Property prop = null;
		while (itr.hasNext()) {
			obj = (IData) itr.next();
			dgName = AllocatorHelper.getDiskGroupName(obj);
			if(dgName == null) {
				continue;
			}
			poolName = AllocatorHelper.getStoragePoolName(obj);
			if (poolName == null) {
				continue;
			}
			prop = obj.getProperty("Name");
			volName = null;
			if (prop != null) {
				Object value = prop.getValue();
				if (value != null) {
					volName = value.toString();
				}
			}
			if (volName != null) {
				// The key is a two-element list holding the disk group and pool; ArrayList
				// equality compares contents, so equal pairs reach the same entry. For example,
				// volumes a on dg1/p1, b on dg2/p1 and c on dg1/p1 give two groups, [dg1,p1]→[a,c]
				// and [dg2,p1]→[b], and so two requests.
				ArrayList key = new ArrayList();
				key.add(dgName);
				key.add(poolName);
				ArrayList names = (ArrayList) groups.get(key);
				if (names == null) {
					names = new ArrayList();
					groups.put(key, names);
				}
				names.add(volName);
			}
		}
		// The LinkedHashMap keeps groups in the order they were first seen, so the results are
		// appended in that order.
		Iterator gi = groups.entrySet().iterator();
		while (gi.hasNext()) {
			Map.Entry entry = (Map.Entry) gi.next();
			List key = (List) entry.getKey();
			ArrayList details = requestHandler.getVolumesDetails((String) key.get(0), (String) key.get(1), (ArrayList) entry.getValue());
			if (details != null) {
				volumes.addAll(details);
			}
		}
		// If no details came back, no dialog opens and only the cursor is restored.
		if (volumes != null && volumes.size() > 0) {
			dialog = new MultiVolumeResizeDialog(parentFrame, requestHandler, volumes);
            WaitCursorUtility.hideWaitCursor(parentFrame);
            dialog.setLocationRelativeTo(parentFrame);
			dialog.show();
		} else {
			WaitCursorUtility.hideWaitCursor(parentFrame);
		}
	}

	/**
	 * Opens the single-volume dialog; a missing volume, disk group or pool name returns quietly
	 * after the cursor is restored.
	 */
	private final void showSingleVolumeResizeDialog() throws XError {
		String volName = null;
		IData obj = (IData) selObjs.get(0);
		AllocatorRequestHandler requestHandler = new AllocatorRequestHandler(obj.getParentContainer());
		Property prop = obj.getProperty("Name");
		if (prop != null) {
			Object value = prop.getValue();
			if (value != null) {
				volName = value.toString();
			}
		}
		if (volName == null) {
			WaitCursorUtility.hideWaitCursor(parentFrame);
			return;
		}
		String dgName = AllocatorHelper.getDiskGroupName(obj);
		if(dgName == null){
			WaitCursorUtility.hideWaitCursor(parentFrame);
			return;
		}
		String poolName = AllocatorHelper.getStoragePoolName(obj);
		if (poolName == null) {
			WaitCursorUtility.hideWaitCursor(parentFrame);
			return;
		}
		ArrayList disks = requestHandler.getDiskDetails(dgName, poolName, true);
		// A null disk list becomes empty so the dialog still gets a list.
		if (disks == null) {
			disks = new ArrayList();
		}
		VolumeCreationData vol = null;
		ArrayList volumes = new ArrayList();
		volumes.add(volName);
		// The one-name list is replaced by the returned details, and only the first entry is used.
		volumes = requestHandler.getVolumesDetails(dgName, poolName, volumes);
		if (volumes != null && volumes.size() > 0) {
			vol = (VolumeCreationData) volumes.get(0);
		}
		if (vol != null) {
			ResizeVolumeDialog rvd = new ResizeVolumeDialog(parentFrame, requestHandler, disks, vol, obj);
			WaitCursorUtility.hideWaitCursor(parentFrame);
            rvd.setLocationRelativeTo(parentFrame);
			rvd.show();
        } else {
			WaitCursorUtility.hideWaitCursor(parentFrame);
        }
	}

	private final void initBundle() {
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
	
	public ResizeVolumeAction(IData obj) {
		initBundle();
		// The single object is wrapped in a one-element vector, so actionPerformed takes the
		// single-volume path.
		selObjs = new Vector();
		selObjs.addElement(obj);
		parentFrame = VISISCommon.getActiveFrame();
		putValue(Action.NAME, bundle.getString("RESIZE_VOLUME"));
	}
   
	public ResizeVolumeAction(IData obj, Frame dlg) {
		initBundle();
		selObjs = new Vector();
		selObjs.addElement(obj);
		parentFrame = dlg;
		putValue(Action.NAME, bundle.getString("RESIZE_VOLUME"));
	}
    
	public ResizeVolumeAction(Vector selectedObjects, Frame dlg) {
		initBundle();
		// The caller's vector is stored as is, without a copy, so later changes the caller makes
		// to it are seen here.
		selObjs = selectedObjects;
		parentFrame = dlg;
		putValue(Action.NAME, bundle.getString("RESIZE_VOLUME"));
	}  	
}
