/*
 * Swing action, named from the ADD_REMOVE_COLUMNS resource, that opens ChangeVolumeLayoutDialog
 * for the selected volume. The work is split into two try blocks. The first resolves the name,
 * disk group and storage pool, then loads the pool's disks and the volume's details; an XError
 * there is shown as a formatted server message and ends the action. The second builds and shows
 * the dialog; any exception there is printed and shown with the action's name as title. The wait
 * cursor is hidden on every path.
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
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.ui.ChangeVolumeLayoutDialog;
import vrts.util.VISISCommon;

public class ChangeVolumeLayoutAction extends AbstractAction {
    private AllocatorResource bundle;
    private IData data;
    private Frame parentFrame;

    private final void initBundle() {
        bundle =
            AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public ChangeVolumeLayoutAction(IData data) {
        initBundle();
        this.data = data;
        parentFrame = VISISCommon.getActiveFrame();
        putValue(NAME, bundle.getString("ADD_REMOVE_COLUMNS"));
    }
    
    public ChangeVolumeLayoutAction(IData data, Frame parentFrame) {
        initBundle();
        this.data = data;
        this.parentFrame = parentFrame;
        putValue(NAME, bundle.getString("ADD_REMOVE_COLUMNS"));
    }
    
    public void actionPerformed(ActionEvent ae) {
        WaitCursorUtility.showWaitCursor(parentFrame);
        // These are declared outside the first try so the second block can use what the lookup
        // stored in them.
        VolumeCreationData volumeObject = null;
        ArrayList disks = null;
        AllocatorRequestHandler handler    = null;
        try {

            handler =
                new AllocatorRequestHandler(data.getParentContainer());
             String volumeName = null;
             Property property = data.getProperty("Name");
             if (property != null) {
                 Object value = property.getValue();
                 if (value != null) {
                     volumeName = value.toString();
                 }
             }
             // These early returns restore the cursor, and the dialog block is never reached.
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

            Object pool = null;
            disks = handler.getDiskDetails(diskGroupName,
                                           storagePoolName,
                                           true);
            // A null disk list becomes empty so the dialog always gets a list.
            if (disks == null) {
                disks = new ArrayList();
            }

            // A one-element name list is queried; the first returned entry becomes the volume, and
            // it stays null if nothing comes back.
            ArrayList volumeNames = new ArrayList();
            volumeNames.add(volumeName);

            ArrayList volumes =
                handler.getVolumesDetails(diskGroupName,
                                          storagePoolName,
                                          volumeNames);
            if (volumes != null && volumes.size() > 0) {
                volumeObject = (VolumeCreationData)volumes.get(0);
            }


        }   catch (XError e) {
            WaitCursorUtility.hideWaitCursor(parentFrame);
            String msg = AllocatorRequestHandler.getFormattedString(e);
            String productName = AllocatorRequestHandler.getProductName(e);
            VOptionPane.showMessageDialog(parentFrame, msg, productName,
                                          VOptionPane.ERROR_MESSAGE);
            // Returning here stops the dialog block from running after a failed lookup.
            return;
        }
        try {
            // Without volume details, the cursor is restored and no dialog opens.
            if (volumeObject != null) {
                ChangeVolumeLayoutDialog addColumnDialog =
                    new ChangeVolumeLayoutDialog(parentFrame, handler, data,
                                                 disks, volumeObject);
                WaitCursorUtility.hideWaitCursor(parentFrame);
                addColumnDialog.setLocationRelativeTo(parentFrame);
                addColumnDialog.show();
            } else {
                WaitCursorUtility.hideWaitCursor(parentFrame);
            }
        } catch (Exception e) {
            // Any exception from building or showing the dialog is printed to standard output and
            // shown using e.toString(), titled with this action's NAME value.
            e.printStackTrace(System.out);
            WaitCursorUtility.hideWaitCursor(parentFrame);
            VOptionPane.showMessageDialog(parentFrame, e.toString(),
                                          (String)getValue(NAME), VOptionPane.ERROR_MESSAGE);
        }
    }
}
