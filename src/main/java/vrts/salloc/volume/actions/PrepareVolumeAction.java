/*
 * Opens PrepareVolumeDialog for the selected volume or volume set on the calling thread. It reads
 * the object's name and disk group and returns silently if either is missing. It then loads
 * candidate disks: all LUNs of the disk group for a volume set, or the disk details for the
 * object's storage pool otherwise. A PlexObject of type DCO_LOG and a numeric object kind go to
 * the dialog with the handler and the disks. Server errors (XError) are shown in a message box.
 */
package vrts.salloc.volume.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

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
import vrts.salloc.volume.EnumPlexType;
import vrts.salloc.volume.PlexObject;
import vrts.salloc.volume.ui.PrepareVolumeDialog;
import vrts.util.VISISCommon;

public class PrepareVolumeAction extends AbstractAction {
    private AllocatorResource bundle;
    private IData data = null;
    private Frame parentFrame = null;

    public void actionPerformed(ActionEvent e) {
        WaitCursorUtility.showWaitCursor(parentFrame);

        AllocatorRequestHandler handler = null;

        try {
            IContainer container = data.getParentContainer();
            handler = new AllocatorRequestHandler(container);
            String volumeName = null;
            Property name = data.getProperty("Name");

            if (name != null) {
                Object nameValue = name.getValue();

                if (nameValue != null) {
                    volumeName = nameValue.toString();
                }
            }

            // Each early return clears the wait cursor first, so it is never left showing.
            if (volumeName == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);

                return;
            }

            String diskGroupName = AllocatorHelper.getDiskGroupName(data);
            if (diskGroupName == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
                return;
            }
            String storagePoolName = AllocatorHelper.getStoragePoolName(data);
            ArrayList disks = null;
            // The disk query differs by object kind: volume sets ask for every LUN in the disk
            // group, and other objects ask for the disks of their storage pool.
            if (data.isA("vrts_vxvm_volume_set")) {
                disks = handler.getAllLuns(diskGroupName);
            } else {
                disks = handler.getDiskDetails(diskGroupName, storagePoolName, true);
            }

            // A null disk result is replaced with an empty list, so the dialog always gets a list.
            if (disks == null) {
                disks = new ArrayList();
            }

            PlexObject plex = new PlexObject();
            plex.setVolumeName(volumeName);
            plex.setDiskGroupName(diskGroupName);
            plex.setPlexType(EnumPlexType.DCO_LOG);
            // The dialog receives 1 for a volume and 2 for a volume set.
            int objType = 1;
            if (data.isA("vrts_vxvm_volume_set")) {
                objType = 2;
            }

            PrepareVolumeDialog dialog = new PrepareVolumeDialog(parentFrame,
                                                                 handler,
                                                                 disks,
                                                                 plex,
                                                                 objType,
                                                                 data);

            // The cursor is cleared before show, so it is not left over the dialog.
            WaitCursorUtility.hideWaitCursor(parentFrame);
            dialog.show();
        } catch (XError xe) {
            // The server error text and product name are both taken from the XError.
            WaitCursorUtility.hideWaitCursor(parentFrame);
            String serverError = AllocatorRequestHandler.getFormattedString(xe);
            String productName = AllocatorRequestHandler.getProductName(xe);
            VOptionPane.showMessageDialog(parentFrame,
                                          serverError,
                                          productName,
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public PrepareVolumeAction(IData data) {
        initBundle();
        this.data = data;

        parentFrame = VISISCommon.getActiveFrame();
        putValue(Action.NAME, bundle.getString("PREPARE"));
    }

    public PrepareVolumeAction(IData data, Frame parentFrame) {
        initBundle();
        this.data = data;
        this.parentFrame = parentFrame;

        putValue(Action.NAME, bundle.getString("PREPARE"));
    }
}
