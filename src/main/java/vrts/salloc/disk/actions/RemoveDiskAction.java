/*
 * Opens the dialog for removing selected disks from their storage pool. It collects each selected
 * disk's dmname, takes the pool and disk group names from the first selected object, fetches the
 * pool and its disks through the request handler, and gives the dialog both the selection and the
 * disks that remain once it is taken out. A missing name ends the action silently; only XError is
 * caught and reported.
 */
package vrts.salloc.disk.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.disk.ui.RemoveDiskDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.util.VISISCommon;

public class RemoveDiskAction extends AbstractAction {
    private AllocatorResource bundle;
    private Vector selObjs;
    private Frame parentFrame;

    public void actionPerformed(ActionEvent e) {
	WaitCursorUtility.showWaitCursor(parentFrame);
	// selObjs must hold at least one IData; this lookup runs before the try block.
	IData dataObject = (IData) selObjs.get(0);
	IContainer container = dataObject.getParentContainer();
	try {
	    AllocatorRequestHandler allocatorRH =
		new AllocatorRequestHandler(container);
	    ArrayList diskSelected = new ArrayList();
	    Enumeration en = selObjs.elements();
	    // Every selected disk needs a dmname; the first one without it ends the action with no
	    // dialog and no message.
	    while (en.hasMoreElements()) {
		IData diskObj = (IData) en.nextElement();
		String dmname = null;
		Property prop = diskObj.getProperty("dmname");
		Object val = null;
		if (prop != null) {
		    val = prop.getValue();
		    if (val != null)
			dmname = val.toString();
		}
		if (dmname == null) {
		    WaitCursorUtility.hideWaitCursor(parentFrame);
		    return;
		}
		diskSelected.add(dmname);
	    }

	    // Pool and disk group come from the first object alone, so every selected disk is treated
	    // as belonging to them.
	    String spName =
		AllocatorHelper.getStoragePoolName(dataObject);
	    if (spName == null) {
		WaitCursorUtility.hideWaitCursor(parentFrame);
		return;
	    }
	    String dgName =
		AllocatorHelper.getDiskGroupName(dataObject);
	    if (dgName == null) {
		WaitCursorUtility.hideWaitCursor(parentFrame);
		return;
	    }

	    StoragePoolObject storagePool =
		allocatorRH.getStoragePool(dgName, spName);
	    ArrayList disks =
		allocatorRH.getDisks(dgName, spName, false);
	    // removeAll compares by equals, so only entries equal to a selected dmname string are
	    // dropped; if the list holds d1, d2, d3 and d2 is selected, d1 and d3 go to the dialog.
	    disks.removeAll(diskSelected);
	    RemoveDiskDialog diskDialog =
		new RemoveDiskDialog(parentFrame, storagePool, disks,
				     diskSelected, allocatorRH);
	    WaitCursorUtility.hideWaitCursor(parentFrame);
	    diskDialog.show();
	} catch (XError error) {
	    WaitCursorUtility.hideWaitCursor(parentFrame);
	    String errMsg =
		AllocatorRequestHandler.getFormattedString(error);
	    VOptionPane.showMessageDialog(parentFrame, errMsg,
					  bundle.getString("PRODUCT_NAME"),
					  VOptionPane.ERROR_MESSAGE);
	}
	return;
    }

    private final void initBundle() {
	bundle =
	    AllocatorLocalizedResource.getBundle
	    ("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public RemoveDiskAction(IData dataObject) {
	initBundle();
	selObjs = new Vector();
	selObjs.addElement(dataObject);
	parentFrame = VISISCommon.getActiveFrame();
	putValue(AbstractAction.NAME,
		 bundle.getString("REMOVE_DISKS_FROM_SP"));
    }

    public RemoveDiskAction(IData dataObject, Frame parent) {
	initBundle();
	selObjs = new Vector();
	selObjs.addElement(dataObject);
	parentFrame = parent;
	putValue(AbstractAction.NAME,
		 bundle.getString("REMOVE_DISKS_FROM_SP"));
    }

    /**
     * Stores the caller's Vector directly rather than a copy.
     */
    public RemoveDiskAction(Vector selObjs, Frame parent) {
	initBundle();
	this.selObjs = selObjs;
	parentFrame = parent;
	putValue(AbstractAction.NAME,
		 bundle.getString("REMOVE_DISKS_FROM_SP"));
    }
}
