/*
 * Opens the evacuate dialog for a single disk. The action reads the disk's dmname, disk group,
 * storage pool name and the list from getVolumeNameOfDisk, then fetches the pool and its disk
 * details from the server, drops this disk from those details, and shows EvacuateDiskDialog. Any
 * missing value or empty list ends the action without a message; errors are printed and shown in a
 * message box.
 */
package vrts.salloc.disk.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.disk.ui.EvacuateDiskDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolObject;

public class EvacuateDiskAction extends AbstractAction {
    private AllocatorResource bundle;
    private IData data;
    private Frame parentFrame;

    /**
     * The wait cursor is shown on entry, so each early return below hides it first.
     */
    public void actionPerformed(ActionEvent e) {
	WaitCursorUtility.showWaitCursor(parentFrame);
	IContainer container = data.getParentContainer();
	try {
	    AllocatorRequestHandler allocatorRH =
		new AllocatorRequestHandler(container);
	    String dmname = null;
	    Property prop = data.getProperty("dmname");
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

	    String dgName = null;
	    prop = data.getProperty("dgname");
	    val = null;
	    if (prop != null) {
		val = prop.getValue();
		if (val != null)
		    dgName = val.toString();
	    }
	    if (dgName == null) {
		WaitCursorUtility.hideWaitCursor(parentFrame);
		return;
	    }

	    String spName = AllocatorHelper.getStoragePoolName(data);
	    if (spName == null) {
		WaitCursorUtility.hideWaitCursor(parentFrame);
		return;
	    }

	    // An empty list ends the action without opening the dialog.
	    ArrayList subdiskInfoList =
		AllocatorHelper.getVolumeNameOfDisk(data);
	    if (subdiskInfoList.size() == 0) {
		WaitCursorUtility.hideWaitCursor(parentFrame);
		return;
	    }

	    StoragePoolObject storagePool =
		allocatorRH.getStoragePool(dgName, spName);
	    ArrayList disks =
		allocatorRH.getDiskDetails(dgName, spName, true);
	    // Removes only the first entry whose dmName equals this disk's, so the dialog never gets
	    // the disk being evacuated; d1, d2, d3 with d2 selected leaves d1 and d3. A null list is
	    // passed on unchanged.
	    if (disks != null) {
		Iterator itr = disks.iterator();
		while (itr.hasNext()) {
		    LUNObject disk = (LUNObject) itr.next();
		    if (disk.getDmName().equals(dmname)) {
			itr.remove();
			break;
		    }
		}
	    }
	    EvacuateDiskDialog evacuateDiskDialog =
		new EvacuateDiskDialog(parentFrame, dmname, subdiskInfoList,
				       storagePool, disks, allocatorRH);
	    WaitCursorUtility.hideWaitCursor(parentFrame);
	    evacuateDiskDialog.show();
	} catch (XError error) {
	    // Both handlers print the stack trace to standard output before hiding the cursor and
	    // showing the error.
	    error.printStackTrace(System.out);
	    WaitCursorUtility.hideWaitCursor(parentFrame);
	    String errMsg =
		AllocatorRequestHandler.getFormattedString(error);
	    VOptionPane.showMessageDialog(parentFrame, errMsg,
					  bundle.getString("PRODUCT_NAME"),
					  VOptionPane.ERROR_MESSAGE);
	} catch (Exception ex) {
	    ex.printStackTrace(System.out);
	    WaitCursorUtility.hideWaitCursor(parentFrame);
	    VOptionPane.showMessageDialog(parentFrame,
					  ex.getMessage(),
					  bundle.getString("PRODUCT_NAME"),
					  VOptionPane.ERROR_MESSAGE);
	}
    }

    private final void initBundle() {
	bundle =
	    AllocatorLocalizedResource.getBundle
	    ("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public EvacuateDiskAction(IData dataObject, Frame parent) {
	initBundle();
	data = dataObject;
	parentFrame = parent;
	putValue(AbstractAction.NAME, bundle.getString("EVACUATE_DISK"));
    }

}
