/*
 * Removes log plexes, with behaviour chosen by the kind of object selected. For a base volume, it
 * collects the volume's removable logs as PlexObjects and opens RemovePlexDialog with the volume's
 * disks. For a plex, it asks for confirmation and deletes that one log directly through
 * AllocatorRequestHandler.deleteLog. A volume yields RAID5 logs (type 0 plexes, only when the
 * volume's own type is 1), every plex under its DCO log children, and DRL logs (type 1 plexes).
 * Other object kinds do nothing.
 */
package vrts.salloc.volume.actions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.EnumPlexType;
import vrts.salloc.volume.PlexObject;
import vrts.salloc.volume.ui.RemovePlexDialog;
import vrts.util.VISISCommon;

public class RemoveLogAction extends AbstractAction {
    private AllocatorResource bundle;
    private IData data = null;
    private Frame parentFrame = null;
    /**
     * Passed unchanged to RemovePlexDialog; the first two constructors set it to
     * "vrts_vxvm_base_volume".
     */
    private String objType;

    public void actionPerformed(ActionEvent ae) {
        String dataType = data.getType();

        // The base volume check comes first, so an object that matches both kinds opens the list
        // dialog. Objects of neither kind are ignored.
        if (data.isA("vrts_vxvm_base_volume")) {
            launchRemoveLogDialog();
        } else if (data.isA("vrts_vxvm_plex")) {
            launchRemoveLogConfirmationDialog();
        }
    }

    /**
     * Builds the list of log plexes for the selected volume and opens RemovePlexDialog. It returns
     * silently, with the cursor cleared, when the name, disk group, type or storage pool is
     * missing. It shows an error instead of the dialog when no logs are found.
     */
    private final void launchRemoveLogDialog() {
        WaitCursorUtility.showWaitCursor(parentFrame);

        try {
            AllocatorRequestHandler handler = null;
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

            if (volumeName == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);

                return;
            }

            String diskGroupName = AllocatorHelper.getDiskGroupName(data);
            if (diskGroupName == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
                return;
            }
            Property property

                    = data.getProperty("type");

            if (property == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
                return;
            }
            Int32 propertyValue = (Int32)property.getValue();

            if (propertyValue == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
                return;
            }
            // This is the volume's own type. The same variable is later overwritten with each
            // plex's type during the scans below.
            int type = propertyValue.intValue();

            String sp = AllocatorHelper.getStoragePoolName(data);

            if (sp == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
                return;
            }
            handler.getStoragePool(diskGroupName, sp);
            // A null disk list becomes an empty one before it is passed to the dialog.
            ArrayList volumeDisks = AllocatorHelper.getDisksOfVolume(data);
            if (volumeDisks == null) {
                volumeDisks = new ArrayList();
            }
            /**
             We are going to create a list of PlexObjects
             which will be passed off to the constructor
             of RemovePlexDialog.
             */
            ArrayList plexObjects = new ArrayList();

            // Only a volume of type 1 is scanned for RAID5 logs. For example, a child plex "p1"
            // whose type is 0 becomes a RAID5_LOG entry.
            if (type == 1) {

                /**
                 Get all the data objects for subOjects vrts_vxvm_plex, and then
                 check if the property type of the data objects is
                 type RAID 5 log.
                 */
                Vector children = data.getChildren("vrts_vxvm_plex");

                if ((children != null) &&
                    (children.size() > 0)) {
                    // Child references are turned into IData objects through the container before
                    // their properties are read.
                    children = container.getObjects(children);

                    for (Iterator i = children.iterator(); i.hasNext(); ) {
                        IData tmpData = (IData)i.next();
                        name = tmpData.getProperty("Name");
                        String plexName = null;

                        if (name != null) {
                            Object nameValue = name.getValue();

                            if (nameValue != null) {
                                plexName = nameValue.toString();
                            }
                        }

                        // Plexes without a readable name are skipped, because a PlexObject needs a
                        // plex name.
                        if (plexName == null) {
                            continue;
                        }
                        property = tmpData.getProperty("type");

                        if (property != null) {
                            propertyValue = (Int32)property.getValue();

                            if (propertyValue != null) {
                                type = propertyValue.intValue();

                                if (type == 0) {
                                    PlexObject pObject = new PlexObject();
                                    pObject.setVolumeName(volumeName);
                                    pObject.setDiskGroupName(diskGroupName);
                                    pObject.setPlexName(plexName);
                                    pObject.setPlexType(EnumPlexType.RAID5_LOG);
                                    plexObjects.add(pObject);
                                }
                            }
                        }
                    }
                }
            }

            /**
             This is a volume. and we are going to now check if it
             has an associated subOject of type vrts_vxvm_dco_log
             or a subobject of type vrts_vxvm_plex with a prop
             type of log
             */
            Vector children = data.getChildren("vrts_vxvm_dco_log");

            // Each plex name found under each DCO log child becomes a DCO_LOG entry, whatever that
            // plex's type property says.
            if (children != null) {
                children = container.getObjects(children);

                for (Iterator i = children.iterator(); i.hasNext(); ) {
                    IData tmpData = (IData)i.next();
                    ArrayList plexNames = getPlexNamesOfDco(tmpData);

                    if (plexNames.size() > 0) {
                        for (Iterator j = plexNames.iterator(); j.hasNext(); ) {
                            String plexName = j.next().toString();
                            PlexObject pObject = new PlexObject();
                            pObject.setVolumeName(volumeName);
                            pObject.setDiskGroupName(diskGroupName);
                            pObject.setPlexName(plexName);
                            pObject.setPlexType(EnumPlexType.DCO_LOG);

                            plexObjects.add(pObject);
                        }
                    }
                }
            }

            /**
             Now get all the subobject of types vrts_vxvm_plex and see
             if any has the property type log.
             */
            children = data.getChildren("vrts_vxvm_plex");

            // This second plex scan runs for every volume type. A plex of type 1 becomes a DRL_LOG
            // entry. Within one plex, this pass and the RAID5 pass each add only their own type
            // value (0 or 1).
            if ((children != null) &&
                (children.size() > 0)) {
                children = container.getObjects(children);

                for (Iterator i = children.iterator(); i.hasNext(); ) {
                    IData tmpData = (IData)i.next();
                    name = tmpData.getProperty("Name");
                    String plexName = null;

                    if (name != null) {
                        Object nameValue = name.getValue();

                        if (nameValue != null) {
                            plexName = nameValue.toString();
                        }
                    }

                    if (plexName == null) {
                        continue;
                    }
                    property = tmpData.getProperty("type");

                    if (property != null) {
                        propertyValue = (Int32)property.getValue();

                        if (propertyValue != null) {
                            type = propertyValue.intValue();

                            if (type == 1) {
                                PlexObject pObject = new PlexObject();
                                pObject.setVolumeName(volumeName);
                                pObject.setDiskGroupName(diskGroupName);
                                pObject.setPlexName(plexName);
                                pObject.setPlexType(EnumPlexType.DRL_LOG);
                                plexObjects.add(pObject);
                            }
                        }
                    }
                }
            }
            // With no logs found, an error is shown and no dialog opens.
            if (plexObjects.size() == 0) {
                VOptionPane.showMessageDialog(parentFrame,
                                              AllocatorUMIResource.
                                              getUMIMessage("ERRMSG.NO_LOG_PRESENT"),
                                              AllocatorUMIResource.
                                              getProductName(),
                                              JOptionPane.ERROR_MESSAGE);

                WaitCursorUtility.hideWaitCursor(parentFrame);
                return;
            }
            RemovePlexDialog removePlexDialog = new RemovePlexDialog(parentFrame,
                                                                     handler,
                                                                     volumeDisks,
                                                                     plexObjects,
                                                                     objType);

            // Cursor cleared only after the dialog is fully built, just before it is shown.
            WaitCursorUtility.hideWaitCursor(parentFrame);
            removePlexDialog.show();
        } catch (XError xe) {
            WaitCursorUtility.hideWaitCursor(parentFrame);
            String serverError = AllocatorRequestHandler.getFormattedString(xe);
            VOptionPane.showMessageDialog(parentFrame,
                                          serverError,
                                          AllocatorRequestHandler.getProductName(xe),
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns the names of the given DCO object's plex children, skipping any without a name. The
     * list is empty, never null, when there are no children. The parameter hides the field of the
     * same name.
     */
    private final ArrayList getPlexNamesOfDco(IData data) throws XError {
        ArrayList plexNames = new ArrayList();
        Vector children = data.getChildren("vrts_vxvm_plex");

        if (children != null) {
            children = data.getParentContainer().getObjects(children);

            for (Iterator i = children.iterator(); i.hasNext(); ) {
                IData tmpData = (IData)i.next();
                Property name = tmpData.getProperty("Name");

                String plexName = null;

                if (name != null) {
                    Object nameValue = name.getValue();

                    if (nameValue != null) {
                        plexName = nameValue.toString();
                        plexNames.add(plexName);
                    }
                }
            }

            return plexNames;
        }

        return plexNames;
    }

    /**
     * Handles a selected plex. It asks the user to confirm, then finds the plex's parent volume
     * and disk group. It maps the plex type property to a log type and calls deleteLog. It returns
     * silently when the plex name, volume name, disk group or type is missing.
     */
    private final void launchRemoveLogConfirmationDialog() {
        WaitCursorUtility.showWaitCursor(parentFrame);

        try {
            AllocatorRequestHandler handler = null;
            IContainer container = data.getParentContainer();
            handler = new AllocatorRequestHandler(container);
            String plexName = null;
            Property name = data.getProperty("Name");

            if (name != null) {
                Object nameValue = name.getValue();

                if (nameValue != null) {
                    plexName = nameValue.toString();
                }
            }

            if (plexName == null) {
                WaitCursorUtility.hideWaitCursor(parentFrame);
                return;
            }
            Object[] params = {plexName};
            // The plex name fills placeholder {0} of the localized confirmation text.
            String message = MessageFormat.format(bundle.getString("CONFIRM_LOG_REMOVE"), params);

            if (VOptionPane.showConfirmDialog(parentFrame,
                                              message,
                                              bundle.getString("REMOVE_LOG"),
                                              JOptionPane.YES_NO_OPTION)
                == JOptionPane.YES_OPTION) {
                // Only the first parent of type vrts_vxvm_volume is used.
                Vector parents = data.getParents("vrts_vxvm_volume");
                Vector parentVolume = container.getObjects(parents);

                if ((parentVolume != null) &&
                    (parentVolume.size() > 0)) {

                    //This should be only one element. WATCH OUT
                    IData volumeData = (IData)parentVolume.elementAt(0);
                    String volumeName = null;
                    name = volumeData.getProperty("Name");

                    if (name != null) {
                        Object nameValue = name.getValue();

                        if (nameValue != null) {
                            volumeName = nameValue.toString();
                        }
                    }

                    if (volumeName == null) {
                        WaitCursorUtility.hideWaitCursor(parentFrame);
                        return;
                    }
                    String diskGroupName = AllocatorHelper.getDiskGroupName(volumeData);

                    if (diskGroupName == null) {
                        WaitCursorUtility.hideWaitCursor(parentFrame);
                        return;
                    }
                    // Stays NO_LOG for any type other than 0 or 1.
                    EnumPlexType plexType = EnumPlexType.NO_LOG;
                    Property property = data.getProperty("type");
                    if (property == null) {
                        WaitCursorUtility.hideWaitCursor(parentFrame);
                        return;
                    }
                    Int32 propertyValue = (Int32)property.getValue();
                    if (propertyValue == null) {
                        WaitCursorUtility.hideWaitCursor(parentFrame);
                        return;
                    }
                    int type = propertyValue.intValue();

                    // Uses the same mapping as the volume path: 1 means DRL_LOG and 0 means
                    // RAID5_LOG.
                    if (type == 1) {
                        plexType = EnumPlexType.DRL_LOG;
                    } else if (type == 0) {
                        plexType = EnumPlexType.RAID5_LOG;
                    }
                    PlexObject plexObject = new PlexObject();
                    plexObject.setPlexName(plexName);
                    plexObject.setVolumeName(volumeName);
                    plexObject.setDiskGroupName(diskGroupName);
                    plexObject.setPlexType(plexType);

                    handler.deleteLog(plexObject, 1);
                } else {
                    // Shown when the plex has no parent volume, so nothing is deleted.
                    VOptionPane.showMessageDialog(parentFrame,
                                                  AllocatorUMIResource.
                                                  getUMIMessage("ERRMSG.NO_VOLUME_FOR_THIS_PLEX"),
                                                  AllocatorUMIResource.
                                                  getProductName(),
                                                  JOptionPane.ERROR_MESSAGE);
                }
            }

            // Also reached when the user answers No, so the cursor is cleared in that case too.
            WaitCursorUtility.hideWaitCursor(parentFrame);
        } catch (XError xe) {
            WaitCursorUtility.hideWaitCursor(parentFrame);
            String serverError = AllocatorRequestHandler.getFormattedString(xe);
            VOptionPane.showMessageDialog(parentFrame,
                                          serverError,
                                          AllocatorRequestHandler.getProductName(xe),
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * Uses the active frame as the parent and the default base volume kind for the dialog.
     */
    public RemoveLogAction(IData data) {
        initBundle();
        this.data = data;

        parentFrame = VISISCommon.getActiveFrame();
        objType = "vrts_vxvm_base_volume";
        putValue(Action.NAME, bundle.getString("REMOVE_ACTION"));
    }

    public RemoveLogAction(IData data, Frame parentFrame) {
        initBundle();
        this.data = data;
        this.parentFrame = parentFrame;
        objType = "vrts_vxvm_base_volume";

        putValue(Action.NAME, bundle.getString("REMOVE_ACTION"));
    }

    /**
     * Lets the caller choose the object kind string passed on to RemovePlexDialog.
     */
    public RemoveLogAction(IData data, Frame parentFrame, String objType) {
        initBundle();
        this.data = data;
        this.parentFrame = parentFrame;
        this.objType = objType;

        putValue(Action.NAME, bundle.getString("REMOVE_ACTION"));
    }
}
