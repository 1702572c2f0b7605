/*
 * Swing action that deletes one or more selected volumes after confirmation. It either wraps a
 * single object in a one-element vector or takes a given vector. It then asks DeleteDialog which
 * of them to delete, and calls the request handler's deleteVolume for each confirmed object whose
 * name, disk group and storage pool can be resolved. One handler, built from the first selected
 * object's parent container, serves all deletions. XError and other exceptions are shown in an
 * error dialog, and the wait cursor is hidden on every path.
 */
package vrts.salloc.volume.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.DeleteDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.VolumeCreationData;
import vrts.util.VISISCommon;

public class DeleteVolumeAction extends AbstractAction {

    private AllocatorResource bundle;
    /**
     * The single-object constructors make this a one-element vector; the vector constructor stores
     * the caller's vector as given.
     */
    private Vector selObjs;
    private Frame parentFrame;

    private final void initBundle() {
        bundle =
            AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public DeleteVolumeAction(IData data) {
        initBundle();
        selObjs = new Vector();
        selObjs.addElement(data);
        parentFrame = VISISCommon.getActiveFrame();
        putValue(NAME, bundle.getString("DELETE_VOLUME"));
    }
    
    public DeleteVolumeAction(IData data, Frame parentFrame) {
        initBundle();
        selObjs = new Vector();
        selObjs.addElement(data);
        this.parentFrame = parentFrame;
        putValue(NAME, bundle.getString("DELETE_VOLUME"));
    }
    
    /**
     * The vector reference is kept as passed, so its contents at the time the action fires are
     * what gets offered.
     */
    public DeleteVolumeAction(Vector selObjs, Frame parentFrame) {
        initBundle();
        this.selObjs = selObjs;
        this.parentFrame = parentFrame;
        putValue(NAME, bundle.getString("DELETE_VOLUME"));
    }

    public void actionPerformed(ActionEvent ae) {
        WaitCursorUtility.showWaitCursor(parentFrame);
        HashMap parameters= new HashMap();
        Object doc = null;
        // The handler is built from the first selected object; an empty selection throws there and
        // ends in the generic catch.
        try {
            // get the request handler from one of the selection objects..

            IData data = (IData)selObjs.get(0);

            AllocatorRequestHandler handler =
                new AllocatorRequestHandler(data.getParentContainer());

            // Both confirmation strings and the whole selection go to the dialog; the vector it
            // returns, not selObjs, drives the loop.
            DeleteDialog deleteDialog =
                new DeleteDialog(bundle.getString("CONFIRM_VOL_DELETE"),
                                 bundle.getString("CONFIRM_MULTI_VOL_DELETE"),
                                 bundle.getString("DELETE_VOLUME"),
                                 selObjs);
            // The cursor is hidden while the user answers, and shown again for the deletions.
            WaitCursorUtility.hideWaitCursor(parentFrame);
            Vector objsToDelete = deleteDialog.showDialog();

            //note: objsToDelete may or may not be equal to selObjs..

            WaitCursorUtility.showWaitCursor(parentFrame);
            // Each confirmed object is deleted in turn with the same handler.
            Iterator itr = objsToDelete.iterator();
            while(itr.hasNext()) {
                IData tmp = (IData)itr.next();

                String volumeName = null;
                Property property = tmp.getProperty("Name");
                if (property != null) {
                    Object value = property.getValue();
                    if (value != null) {
                         volumeName = value.toString();
                     }
                }
                // An object without a name, disk group or storage pool is skipped without any
                // message.
                if (volumeName == null) {
                    continue;
                }

                String diskGroupName =
                    AllocatorHelper.getDiskGroupName(tmp);
                if (diskGroupName == null) {
                    continue;
                }

                String storagePoolName =
                    AllocatorHelper.getStoragePoolName(tmp);
                if (storagePoolName == null) {
                    continue;
                }

                // Only the name, disk group and storage pool are filled in; the storage-pool
                // setter also takes the disk group name.
                VolumeCreationData volumeData = new VolumeCreationData();
                volumeData.setVolumeName(volumeName);
                volumeData.setDiskGroupName(diskGroupName);
                volumeData.setStoragePoolName(storagePoolName, diskGroupName);

                // An XError here stops the loop: later objects are not attempted, and earlier
                // deletions stay in place.
                handler.deleteVolume(volumeData);
            }
            WaitCursorUtility.hideWaitCursor(parentFrame);
            return;
        } catch (XError e) {
            WaitCursorUtility.hideWaitCursor(parentFrame);
            String msg = AllocatorRequestHandler.getFormattedString(e);
            String productName = AllocatorRequestHandler.getProductName(e);
            VOptionPane.showMessageDialog(parentFrame, msg,
                                          productName,
                                          VOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            // Any other exception, such as an empty selection, is shown with its message under the
            // bundle's product name.
            WaitCursorUtility.hideWaitCursor(parentFrame);
            VOptionPane.showMessageDialog(parentFrame, e.getMessage(),
                                          bundle.getString("PRODUCT_NAME"),
                                          VOptionPane.ERROR_MESSAGE);
        }
    }
}
