/*
 * Swing action that opens AddMapDialog for the selected volume. It reads the volume name, disk
 * group and storage pool from the selected object. It then fetches the volume's details and the
 * pool's disks through a request handler built on the object's parent container. A volume whose
 * log size is zero or less gets an error message instead of the dialog, and a volume the server
 * does not return ends the action without any message. XError failures are shown in an error
 * dialog, and the wait cursor is hidden on each path.
 */
package vrts.salloc.volume.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.ui.AddMapDialog;
import vrts.util.VISISCommon;

public class AddMapAction extends AbstractAction {
    private AllocatorResource bundle;
    private IData data;
    private Frame parentFrame;

    private final void initBundle() {
        bundle =
            AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * Takes the frame active at construction time as the parent, which later anchors the error
     * messages and the dialog's position.
     */
    public AddMapAction(IData data) {
        initBundle();
        this.data = data;
        parentFrame = VISISCommon.getActiveFrame();
        putValue(NAME, bundle.getString("ADD_MAP"));
    }

    public AddMapAction(IData data, Frame parentFrame) {
        initBundle();
        this.data = data;
        this.parentFrame = parentFrame;
        putValue(NAME, bundle.getString("ADD_MAP"));
    }

    /**
     * Returns early, with the cursor restored, when the name, disk group or storage pool cannot be
     * resolved.
     */
    public void actionPerformed(ActionEvent ae) {
        WaitCursorUtility.showWaitCursor(parentFrame);
        try {
            AllocatorRequestHandler handler =
                new AllocatorRequestHandler(data.getParentContainer());
            Property property = data.getProperty("Name");
            String volumeName = null;
            if (property != null) {
                Object value = property.getValue();
                if (value != null) {
                    volumeName = value.toString();
                }
            }
            if (volumeName == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
                return;
            }
            String diskGroupName =
                AllocatorHelper.getDiskGroupName(data);
            if (diskGroupName == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
                return;
            }
            String storagePoolName =
                AllocatorHelper.getStoragePoolName(data);
            if (storagePoolName == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
                return;
            }

            VolumeCreationData volumeObject = null;
            // The details query takes a list of names, so the single volume is wrapped in a
            // one-element list and only the first returned entry is used.
            ArrayList volumeNames = new ArrayList();
            volumeNames.add(volumeName);

            ArrayList volumes =
                handler.getVolumesDetails(diskGroupName,
                                          storagePoolName,
                                          volumeNames);
            if (volumes != null && volumes.size() > 0) {
                volumeObject = (VolumeCreationData)volumes.get(0);
            }
            ArrayList disks =
                handler.getDiskDetails(diskGroupName,
                                       storagePoolName,
                                       true);
            // A null disk list is replaced by an empty one, so AddMapDialog always gets a list.
            if (disks == null) {
                disks = new ArrayList();
            }
            // For example, a log size of 0 shows the LOG_SIZE_INVALID message and returns without
            // a dialog; the check is skipped when no details came back.
            if (volumeObject != null && volumeObject.getLogSize() <= 0) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
                VOptionPane.showMessageDialog
                    (parentFrame,
                     AllocatorUMIResource.getUMIMessage
                         ("ERRMSG.LOG_SIZE_INVALID"),
                     AllocatorUMIResource.getProductName(),
                     VOptionPane.ERROR_MESSAGE);
                return;
            }
            if (volumeObject != null) {
                AddMapDialog addMapDialog =
                    new AddMapDialog(parentFrame, handler,
                                     volumeObject, disks);
                WaitCursorUtility.hideWaitCursor(parentFrame);
                // Centres the dialog on the parent frame before it is shown.
                addMapDialog.setLocationRelativeTo(parentFrame);
                addMapDialog.show();
            } else {
                // No details for the volume: the cursor is restored and nothing opens.
                WaitCursorUtility.hideWaitCursor(parentFrame);
            }
            return;
        } catch (XError e) {
            WaitCursorUtility.hideWaitCursor(parentFrame);
            String msg =
                AllocatorRequestHandler.getFormattedString(e);
            String productName =
                AllocatorRequestHandler.getProductName(e);
            VOptionPane.showMessageDialog(parentFrame, msg,
                                          productName,
                                          VOptionPane.ERROR_MESSAGE);
        }
    }
}
