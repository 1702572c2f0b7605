/*
 * Opens the dialog for moving a subdisk. Starting from the subdisk object, the action finds its
 * parent vrts_vxvm_disk object in the same container, takes the disk group, storage pool and
 * dmname from that disk and the volume name and Name from the subdisk, then loads the pool and its
 * disk details through the request handler. The parent disk is removed from that list before
 * MoveSubDiskDialog is shown. Any missing value ends the action silently with the wait cursor
 * cleared; errors go to a message box.
 */
package vrts.salloc.disk.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.disk.ui.MoveSubDiskDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.util.VISISCommon;

public class MoveSubDiskAction extends AbstractAction {
    private AllocatorResource bundle;
    /**
     * The subdisk object the action works on, not its disk.
     */
    private IData data;
    private Frame parentFrame;

    public void actionPerformed(ActionEvent e) {
	WaitCursorUtility.showWaitCursor(parentFrame);
	IContainer container = data.getParentContainer();
	try {
	    AllocatorRequestHandler allocatorRH =
		new AllocatorRequestHandler(container);
	    // Only the first parent of type vrts_vxvm_disk is used; its object id is resolved in the
	    // subdisk's own container.
	    Vector parents = data.getParents("vrts_vxvm_disk");
	    IData vxvmDisk = null;
	    if (parents != null && parents.size() > 0)
		vxvmDisk =
		    data.getParentContainer().getObject((VxObjID)
							parents.get(0));
	    String dgName = null;
	    String spName = null;
	    if (vxvmDisk != null) {
		dgName = AllocatorHelper.getDiskGroupName(vxvmDisk);
		spName = AllocatorHelper.getStoragePoolName(vxvmDisk);
	    }
	    // With no parent disk dgName stays null, so this return also guarantees vxvmDisk is
	    // non-null when its dmname is read below.
	    if (dgName == null) {
		WaitCursorUtility.hideWaitCursor(parentFrame);
		return;
	    }
	    if (spName == null) {
		WaitCursorUtility.hideWaitCursor(parentFrame);
		return;
	    }
	    String vName =
		AllocatorHelper.getVolumeNameOfSubDisk(data);
	    if (vName == null) {
		WaitCursorUtility.hideWaitCursor(parentFrame);
		return;
	    }
	    String dmName = null;
	    Property prop = vxvmDisk.getProperty("dmname");
	    Object val = null;
	    if (prop != null) {
		val = prop.getValue();
		if (val != null)
		    dmName = val.toString();
	    }
	    if (dmName == null) {
		WaitCursorUtility.hideWaitCursor(parentFrame);
		return;
	    }

	    StoragePoolObject storagePool =
		allocatorRH.getStoragePool(dgName, spName);
	    ArrayList disks =
		allocatorRH.getDiskDetails(dgName, spName, true);
	    // Drops the first entry matching the parent disk's dmname, so the disk holding the subdisk
	    // is left out of the dialog's list; a null list is passed on as is.
	    if (disks != null) {
		Iterator itr = disks.iterator();
		while (itr.hasNext()) {
		    LUNObject disk = (LUNObject) itr.next();
		    if (disk.getDmName().equals(dmName)) {
			itr.remove();
			break;
		    }
		}
	    }
	    String subDiskName = null;
	    prop = data.getProperty("Name");
	    val = null;
	    if (prop != null) {
		val = prop.getValue();
		if (val != null)
		    subDiskName = val.toString();
	    }
	    if (subDiskName == null) {
		WaitCursorUtility.hideWaitCursor(parentFrame);
		return;
	    }
	    // Receives the subdisk, its current disk and volume, the pool, and the remaining disks.
	    MoveSubDiskDialog moveSubDiskDialog =
		new MoveSubDiskDialog(parentFrame, subDiskName,
				      dmName, vName, storagePool,
				      disks, allocatorRH);
	    WaitCursorUtility.hideWaitCursor(parentFrame);
	    moveSubDiskDialog.show();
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
    }

    private final void initBundle() {
	bundle =
	    AllocatorLocalizedResource.getBundle
	    ("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * The frame is whatever VISISCommon reports as active when the action is built, not when it
     * runs.
     */
    public MoveSubDiskAction(IData dataObject) {
	initBundle();
	data = dataObject;
	parentFrame = VISISCommon.getActiveFrame();
	putValue(AbstractAction.NAME, bundle.getString("MOVE_SUBDISK"));
    }

    public MoveSubDiskAction(IData dataObject, Frame parent) {
	initBundle();
	data = dataObject;
	parentFrame = parent;
	putValue(AbstractAction.NAME, bundle.getString("MOVE_SUBDISK"));
    }
}
