/*
 * Opens the dialog for adding one or more selected disks to a storage pool. On activation it shows
 * a wait cursor, builds a request handler and storage pool model on the first selected object's
 * container, gathers each selected disk's dmname plus the first object's dgname, and shows
 * AddDiskDialog with them. A missing name ends the action silently; errors are reported in a
 * message box.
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
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.disk.ui.AddDiskDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.util.VISISCommon;

public class AddDiskAction extends AbstractAction {
    private AllocatorResource bundle;
    /**
     * Selected disk objects; the first one supplies the container and disk group for the whole
     * selection.
     */
    private Vector selObjs;
    private Frame parentFrame;

    public void actionPerformed(ActionEvent e) {
	WaitCursorUtility.showWaitCursor(parentFrame);
	// selObjs must hold at least one IData; this lookup runs before the try, so its failure is not
	// caught below.
	IData dataObject = (IData) selObjs.get(0);
	IContainer container = dataObject.getParentContainer();
	try {
	    AllocatorRequestHandler allocatorRH =
		new AllocatorRequestHandler(container);
	    StoragePoolModel spm =
		new StoragePoolModel(container, null, true, false,
				     false, true);
	    ArrayList diskSelected = new ArrayList();
	    Enumeration en = selObjs.elements();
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
		// One disk without a dmname cancels the whole action with no message; selecting d1 and a
		// disk lacking dmname opens no dialog.
		if (dmname == null) {
		    WaitCursorUtility.hideWaitCursor(parentFrame);
		    return;
		}
		diskSelected.add(dmname);
	    }
	    String dgName = null;
	    Property prop = dataObject.getProperty("dgname");
	    Object val = null;
	    if (prop != null) {
		val = prop.getValue();
		if (val != null) {
		    dgName = val.toString();
		}
	    }
	    if (dgName == null) {
		WaitCursorUtility.hideWaitCursor(parentFrame);
		return;
	    } else {
		AddDiskDialog diskDialog =
		    new AddDiskDialog(parentFrame, spm, diskSelected,
				      dgName, allocatorRH);
		// The wait cursor is cleared before the dialog is shown, and every return and catch path
		// clears it as well.
		WaitCursorUtility.hideWaitCursor(parentFrame);
		diskDialog.show();
	    }
	} catch (XError error) {
	    WaitCursorUtility.hideWaitCursor(parentFrame);
	    String errMsg =
		AllocatorRequestHandler.getFormattedString(error);
	    VOptionPane.showMessageDialog(parentFrame, errMsg,
					  bundle.getString("PRODUCT_NAME"),
					  VOptionPane.ERROR_MESSAGE);
	} catch (Exception ex) {
	    WaitCursorUtility.hideWaitCursor(parentFrame);
	    VOptionPane.showMessageDialog(parentFrame,
					  ex.getMessage(),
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

    public AddDiskAction(IData dataObject) {
	initBundle();
	selObjs = new Vector();
	selObjs.addElement(dataObject);
	parentFrame = VISISCommon.getActiveFrame();
	putValue(AbstractAction.NAME, bundle.getString("ADD_DISKS_TO_SP"));
    }

    public AddDiskAction(IData dataObject, Frame parent) {
	initBundle();
	selObjs = new Vector();
	selObjs.addElement(dataObject);
	parentFrame = parent;
	putValue(AbstractAction.NAME, bundle.getString("ADD_DISKS_TO_SP"));
    }

    /**
     * Keeps the caller's Vector itself, so changes made to it before the action runs are seen
     * here.
     */
    public AddDiskAction(Vector selObjs, Frame parent) {
	initBundle();
	this.selObjs = selObjs;
	parentFrame = parent;
	putValue(AbstractAction.NAME, bundle.getString("ADD_DISKS_TO_SP"));
    }
}
