/*
 * Swing action that opens AddPlexDialog to add a plex of type NO_LOG to the selected volume. It
 * resolves the volume name, disk group and storage pool from the selected object, then queries the
 * storage pool through a request handler built on the object's parent container. Next it describes
 * the new plex as a PlexObject and loads the pool's disks for the dialog. Missing values end the
 * action quietly, XError failures are shown in an error dialog, and the wait cursor is hidden on
 * every path.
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
import vrts.salloc.volume.EnumPlexType;
import vrts.salloc.volume.PlexObject;
import vrts.salloc.volume.ui.AddPlexDialog;
import vrts.util.VISISCommon;

public class AddMirrorAction extends AbstractAction {
    private AllocatorResource bundle;
    private IData data;
    private Frame parentFrame;

    private final void initBundle() {
        bundle =
            AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * Uses the frame active at construction time as the parent for the dialog and error messages.
     */
    public AddMirrorAction(IData data) {
        initBundle();
        this.data = data;
        parentFrame = VISISCommon.getActiveFrame();
        putValue(NAME, bundle.getString("ADD_ACTION"));
    }
    
    public AddMirrorAction(IData data, Frame parentFrame) {
        initBundle();
        this.data = data;
        this.parentFrame = parentFrame;
        putValue(NAME, bundle.getString("ADD_ACTION"));
    }

    /**
     * Unlike the log action, no type property is read; a missing name, disk group or storage pool
     * returns with the cursor restored.
     */
    public void actionPerformed(ActionEvent ae) {
        WaitCursorUtility.showWaitCursor(parentFrame);
        Object doc = null;
        try {
            AllocatorRequestHandler handler =
                new AllocatorRequestHandler(data.getParentContainer());
            String volumeName = null;
            Property property = data.getProperty("Name");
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

            // The pool is not kept, but an XError here ends the action in the catch before the
            // plex is built.
            handler.getStoragePool(diskGroupName,
                                   storagePoolName);

            // create a PlexObject for the new mirror plex

            PlexObject plexObject = new PlexObject();

            plexObject.setVolumeName(volumeName);
            plexObject.setDiskGroupName(diskGroupName);
            // The plex type is fixed to NO_LOG, whatever the volume's own type is.
            plexObject.setPlexType(EnumPlexType.NO_LOG);

            ArrayList disks =
                handler.getDiskDetails(diskGroupName,
                                       storagePoolName,
                                       true);
            // A null disk list becomes empty so the dialog always receives a list.
            if (disks == null) {
                disks = new ArrayList();
            }
            // This four-argument constructor receives no object type, unlike the call in
            // AddLogAction.
            AddPlexDialog addPlexDialog = new AddPlexDialog
                (parentFrame, 
                 handler, 
                 disks, 
                 plexObject);
            // The cursor is hidden before show() so it is not busy while the dialog is open.
            WaitCursorUtility.hideWaitCursor(parentFrame);
            addPlexDialog.show();
            return;
        } catch (XError e) {
            WaitCursorUtility.hideWaitCursor(parentFrame);
            String msg = AllocatorRequestHandler.getFormattedString(e);
            String productName = AllocatorRequestHandler.getProductName(e);
            VOptionPane.showMessageDialog(parentFrame, msg, productName,
                                          VOptionPane.ERROR_MESSAGE);
        }
    }
}
