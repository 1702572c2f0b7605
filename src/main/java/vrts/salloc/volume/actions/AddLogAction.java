package vrts.salloc.volume.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.EnumPlexType;
import vrts.salloc.volume.PlexObject;
import vrts.salloc.volume.ui.AddLogDialog;
import vrts.salloc.volume.ui.AddPlexDialog;
import vrts.salloc.volume.ui.PrepareVolumeDialog;

public class AddLogAction extends AbstractAction {
    private AllocatorResource bundle;
    /**
     * Selected volume object: its parent container backs the request handler, and its properties
     * supply the name and the type.
     */
    private IData data;
    private Frame parentFrame;
    private String objType;

    /**
     * Loads the shared allocator resource bundle; each constructor calls it first because the
     * action's NAME value is read from it.
     */
    private final void initBundle() {
        bundle =
            AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public AddLogAction(IData data, Frame parentFrame) {
        initBundle();
        this.data = data;
        this.parentFrame = parentFrame;
        this.objType = "vrts_vxvm_base_volume";
        putValue(NAME, bundle.getString("ADD_ACTION"));
    }
    
    public AddLogAction(IData data, Frame parentFrame, String objType) {
        initBundle();
        this.data = data;
        this.parentFrame = parentFrame;
        this.objType = objType;
        putValue(NAME, bundle.getString("ADD_ACTION"));
    }

    /**
     * Gathers what the dialogs need and returns quietly, with the cursor restored, when the name,
     * type, disk group or storage pool is missing; any XError from the server calls is shown in an
     * error dialog instead.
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

            Property typeProp = data.getProperty("type");
            if (typeProp == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
                return;
            }
            // The cast expects the "type" property to hold an Int32; a null value ends the action
            // the same way a missing property does.
            Int32 value = (Int32)typeProp.getValue();
            if (value == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
                return;
            }
            int typeInt = value.intValue();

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

            // The returned pool is not kept, but an XError raised here ends the action through the
            // catch before any dialog opens.
            handler.getStoragePool(diskGroupName,
                                   storagePoolName);

            // create a PlexObject for the new log plex

            PlexObject plexObject = new PlexObject();

            plexObject.setVolumeName(volumeName);
            plexObject.setDiskGroupName(diskGroupName);
            // Only type 1 selects a RAID-5 log; any other value, for example 0 or 2, gives a DCO
            // log plex.
            switch(typeInt) {
                case 1:
                    plexObject.setPlexType(EnumPlexType.RAID5_LOG);
                    break;
                default:
                    plexObject.setPlexType(EnumPlexType.DCO_LOG);
                    break;
            }

            Vector existingLogs =
                    data.getChildren("vrts_vxvm_dco_log");

            ArrayList disks =
                handler.getDiskDetails(diskGroupName,
                                       storagePoolName,
                                       true);

            // A null disk list becomes an empty one, so every dialog receives a list.
            if (disks == null) {
                disks = new ArrayList();
            }

            String version = handler.getProviderVersion();
            if (version.equals("1.0.0.0")) {
                // With a null child vector or no DCO log children, PrepareVolumeDialog opens with
                // the formatted "add log" title; otherwise the plain AddPlexDialog is used with
                // this action's object type.
                if (existingLogs == null || existingLogs.size() <= 0) {
                    String actionName =
                    MessageFormat.format(bundle.getString("ADD_PLEX"),
                                         new Object[] {
                                             bundle.getString("LOG") });

                    PrepareVolumeDialog prepVolDialog =
                        new PrepareVolumeDialog(parentFrame, handler,
                                                disks, plexObject,
                                                actionName, data);
                    // The cursor is hidden before show() so it is not left busy while the user
                    // works in the dialog.
                    WaitCursorUtility.hideWaitCursor(parentFrame);
                    prepVolDialog.show();
                } else {
                    AddPlexDialog  addPlexDialog = new AddPlexDialog
                        (parentFrame, handler, disks, plexObject, objType);
                    WaitCursorUtility.hideWaitCursor(parentFrame);
                    addPlexDialog.show();
                }
            } else {
                /*
                 * Logs already on the device and the logs which can
                 * still be added to it
                 */
                HashSet existingLogSet =
                    AllocatorHelper.getExistingLogs(data);
                // The allowed logs are derived from the set already on the volume, and both sets
                // are handed to AddLogDialog together.
                HashSet allowedLogs =
                    AllocatorHelper.getAllowedLogs(existingLogSet);
            
                String actionName =
                    MessageFormat.format(bundle.getString("ADD_PLEX"),
                    new Object[] {
                        bundle.getString("LOG") });
                AddLogDialog addlogDlg =
                    new AddLogDialog(parentFrame, handler,
                                     disks, plexObject,
                                     actionName, data,
                                     existingLogSet,
                                     allowedLogs);
                WaitCursorUtility.hideWaitCursor(parentFrame);
                addlogDlg.show();
            }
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
