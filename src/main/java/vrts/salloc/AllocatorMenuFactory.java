/*
 * Rewrites the context popup for selected storage objects before it is shown. performPopupFilter
 * looks at the type of the selected object, or of the first object in a multi-selection, and hands
 * the popup to one filter per type. Each filter either appends actions or walks the popup's
 * existing items. For each existing item it compares the identity reported by ExtensionUtility
 * with the constants below, then swaps the item in place for an allocator action, disables it, or
 * leaves it alone. Every item built here gets its action's class name as identity through
 * AllocatorHelper.setIdentity. Enablement comes from object properties, child counts and
 * AllocatorHelper checks. The static menu-item fields are overwritten on every call.
 */
package vrts.salloc;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import vrts.common.ui.VMenu;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.disk.actions.AddDiskAction;
import vrts.salloc.disk.actions.EvacuateDiskAction;
import vrts.salloc.disk.actions.MoveSubDiskAction;
import vrts.salloc.disk.actions.RemoveDiskAction;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.actions.AddRemoveDiskAction;
import vrts.salloc.storagepool.actions.AssociateTemplateSetAction;
import vrts.salloc.storagepool.actions.CreateStoragePoolAction;
import vrts.salloc.storagepool.actions.DeleteStoragePoolAction;
import vrts.salloc.storagepool.actions.DisassociateTemplateSetAction;
import vrts.salloc.storagepool.actions.OrganizeDiskGroupAction;
import vrts.salloc.storagepool.actions.RenameStoragePoolAction;
import vrts.salloc.storagepool.actions.SetPoolPolicyAction;
import vrts.salloc.task.actions.CancelTaskAction;
import vrts.salloc.task.actions.ClearFinishedTasksAction;
import vrts.salloc.usertemplate.actions.CreateUserTemplateAction;
import vrts.salloc.volume.actions.AddLogAction;
import vrts.salloc.volume.actions.AddMapAction;
import vrts.salloc.volume.actions.AddMirrorAction;
import vrts.salloc.volume.actions.ChangeVolumeLayoutAction;
import vrts.salloc.volume.actions.DeleteVolumeAction;
import vrts.salloc.volume.actions.MakeSnapShotAction;
import vrts.salloc.volume.actions.PrepareVolumeAction;
import vrts.salloc.volume.actions.RemoveLogAction;
import vrts.salloc.volume.actions.RemoveMirrorAction;
import vrts.salloc.volume.actions.ResizeVolumeAction;
import vrts.salloc.volume.actions.TransformVolumeAction;
import vrts.salloc.volume.actions.UnPrepareVolumeAction;

/**
 * The menu factory determines the appropriate menu item (if some) and inserts
 * the menu item into the menu.
 */
public class AllocatorMenuFactory {

    /**
     * Localized bundle shared by every call; it supplies only the titles of the submenus built
     * here ("MIRROR", "LOG" and "FMR").
     */
    private static AllocatorResource bundle;

    static {
        // Loaded once, when the class is initialized, so every popup filtered afterwards reads its
        // submenu titles from this same bundle.
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * This list defines the identities
     */
    public static final String RESIZE_VOL_ID = "vrts.vxvm.ce.gui.actions.VolResizeAction";
    /**
     * These strings are compared case-insensitively (equalsIgnoreCase) with the identity of each
     * existing popup item, so a difference in letter case alone still counts as a match.
     */
    public static final String CHANGE_LAYOUT_ID = "vrts.vxvm.ce.gui.actions.VolChangeLayoutAction";
    public static final String DELETE_VOL_ID = "vrts.vxvm.ce.gui.actions.VolDeleteAction";
    /**
     * Identities ending in _MENU name submenus, not single items. The mirror, log and FMR filters
     * replace the whole submenu with a new JMenu and then give it the same identity back, so a
     * later pass looking for that identity still finds it.
     */
    public static final String MIRROR_MENU = "vrts.vxvm.submenu.mirror";
    public static final String ADD_MIRROR_ID = "vrts.vxvm.ce.gui.actions.VolAddMirrorAction";
    public static final String REMOVE_MIRROR_ID = "vrts.vxvm.ce.gui.actions.VolRemoveMirrorAction";
    public static final String LOG_MENU = "vrts.vxvm.submenu.log";
    public static final String ADD_LOG_ID = "vrts.vxvm.ce.gui.actions.VolAddLogAction";
    public static final String REMOVE_LOG_ID = "vrts.vxvm.ce.gui.actions.VolRemoveLogAction";
    public static final String SNAP_MENU = "vrts.vxvm.submenu.snapshot";
    public static final String SNAP_START_ID = "vrts.vxvm.ce.gui.actions.VolSnapStartAction";
    public static final String SNAP_SHOT_ID = "vrts.vxvm.ce.gui.actions.VolSnapShotAction";
    public static final String SNAP_BACK_ID = "vrts.vxvm.ce.gui.actions.VolSnapBackAction";
    public static final String SNAP_CLEAR_ID = "vrts.vxvm.ce.gui.actions.VolSnapClearAction";
    public static final String SNAP_ABORT_ID = "vrts.vxvm.ce.gui.actions.VolSnapAbortAction";
    public static final String FMR_MENU = "vrts.vxvm.submenu.fmr";
    public static final String ADD_FMR_ID = "vrts.vxvm.ce.gui.actions.VolAddFMRAction";
    public static final String REMOVE_FMR_ID = "vrts.vxvm.ce.gui.actions.VolRemoveFMRAction";
    public static final String SPLIT_DG_ON_VOL = "vrts.vxvm.ce.gui.actions.DGSplitAction";
    public static final String SET_VOLUME_USAGE_ID = "vrts.vxvm.ce.gui.actions.VolumeUsageAction";
    public static final String DISK_MIRROR_ID = "vrts.vxvm.ce.gui.actions.DiskMirrorAction";
    public static final String DISK_EVACUATE_ID = "vrts.vxvm.ce.gui.actions.DiskEvacuateAction";
    public static final String DISK_REPLACE_ID = "vrts.vxvm.ce.gui.actions.DiskReplaceAction";
    public static final String PLEX_REMOVE_MIRROR_ID = "vrts.vxvm.ce.gui.actions.PlexRemoveMirrorAction";
    public static final String PLEX_REMOVE_LOG_ID = "vrts.vxvm.ce.gui.actions.PlexRemoveLogAction";
    public static final String PLEX_REMOVE_ID = "vrts.vxvm.ce.gui.actions.PlexRemoveAction";

    // Instant Snapshot MenuKeys...
    public static final String INSTANT_SNAP_MENU = "vrts.vxvm.submenu.instantsnap";
    /**
     * The identities from here to REMOVE_SNAP_MIRROR_ID are only looked for inside the instant
     * snapshot submenu's own popup, never among the top-level popup items.
     */
    public static final String CREATE_SNAP_ID = "vrts.vxvm.ce.gui.actions.VolSnapCreateAction";
    public static final String PREPARE_SNAP_ID = "vrts.vxvm.ce.gui.actions.VolPrepareAction";
    public static final String UNPREPARE_SNAP_ID = "vrts.vxvm.ce.gui.actions.VolUnPrepareAction";
    public static final String ADD_MAP_ID = "vrts.vxvm.ce.gui.actions.VolSnapAddMapAction";
    public static final String REATTACH_SNAP_ID = "vrts.vxvm.ce.gui.actions.VolSnapReattachAction";
    public static final String ADD_SNAP_MIRROR_ID = "vrts.vxvm.ce.gui.actions.VolSnapAddMirrorAction";
    public static final String REMOVE_SNAP_MIRROR_ID = "vrts.vxvm.ce.gui.actions.VolSnapRemoveMirrorAction";

    /**
     * Matched only by filterSubDiskMenu, which swaps the item for the allocator move action.
     */
    public static final String SUBDISK_MOVE_ID = "vrts.vxvm.ce.gui.actions.SubDiskMoveAction";

    /**
     * The items created by the most recent call. Each call overwrites the fields it touches, so
     * after several popups they refer to a mix of items from different menus, and they are shared
     * by every popup built through this class.
     */
    private static JMenuItem addLogMenuItem, removeLogMenuItem;
    private static JMenuItem addMirrorMenuItem, removeMirrorMenuItem, transVolumeMenuItem;
    private static JMenuItem createUTMenuItem;
    private static JMenuItem createSpMenuItem, organizeDgMenuItem, renameSpMenuItem, deleteSpMenuItem;
    private static JMenuItem setPolicyMenuItem, addRemoveDiskMenuItem;
    private static JMenuItem assocTSMenuItem, disAssocTSMenuItem;
    private static JMenuItem addDiskMenuItem, removeDiskMenuItem;
    private static JMenuItem cancelTaskMenuItem, delTasksMenuItem;

    /**
     * The isA tests run in the order written, and only the first one that matches runs its filter.
     * A type that passes more than one test is therefore handled by the earliest branch, and
     * reordering the branches changes which filter a subtype gets. An object that matches none of
     * the tests and is not a generic group leaves the popup unchanged.
     */
    public static void performPopupFilter(IData object, Environment env, JPopupMenu popupMenu) {
        object.getType();

        if (object.isA("vrts_vxvm_diskgroup")) {
            addDGAllocatorMenu(object, env, popupMenu);
        } else if (object.isA("vrts_vxvm_disk")) {
            filterDiskMenu(object, env, popupMenu);
        } else if (object.isA("vrts_vxvm_dco_log")) {
            filterLogMenu(object, env, popupMenu);
        } else if (object.isA("vrts_vxvm_base_volume")) {
            filterVolumeMenu(object, env, popupMenu);
        } else if (object.isA("vrts_vxvm_storage_pool")) {
            addSPAllocatorMenu(object, env, popupMenu);
        } else if (object.isA("vrts_vxvm_plex")) {
            filterPlexMenu(object, env, popupMenu);
        } else if (object.isA("vrts_vxvm_subdisk")) {
            filterSubDiskMenu(object, env, popupMenu);
        } else if (object.isA("VRTS_Task")) {
            addAllocatorTaskMenu(object, env, popupMenu);
        } else if (object.isA("vrts_vxvm_volume_set")) {
            filterVSetMenu(object, env, popupMenu);
        } else if (AllocatorHelper.isGenericType(object)) {
            // Any other generic group type falls through, and nothing is added.
            int groupType = AllocatorHelper.getTypeofGenericGroup(object);
            // group type 2 is the user template group
            if (groupType == 2)
                addUserTemplateMenu(object, env, popupMenu);
        }
    }

    /**
     * Only the first element's type picks the filter, so the vector is assumed to hold objects of
     * one kind; an empty vector changes nothing. For tasks, only the first task is passed to the
     * single-object task menu. Disk groups, logs, plexes, subdisks, volume sets and generic groups
     * have no multi-select branch, so selecting several of them leaves the popup untouched.
     */
    public static void performPopupFilter(Vector objects, Environment env, JPopupMenu popupMenu) {
        if (objects.size() > 0) {
            IData object = (IData) objects.get(0);
            object.getType();

            if (object.isA("vrts_vxvm_disk")) {
                filterMultiDiskMenu(objects, env, popupMenu);
            } else if (object.isA("vrts_vxvm_base_volume")) {
                filterMultiVolumeMenu(objects, env, popupMenu);
            } else if (object.isA("vrts_vxvm_storage_pool")) {
                filterMultiSpMenu(objects, env, popupMenu);
            } else if (object.isA("VRTS_Task")) {
                addAllocatorTaskMenu(object, env, popupMenu);
            }
        }
    }

    /**
     * Handles a selected DCO log, but only when AllocatorHelper says it is an allocator volume.
     * The existing mirror submenu is swapped for a new one holding add-log and remove-log actions.
     * Both actions are aimed at the volume that owns the log and are given the log type string.
     * The DG split item is disabled. All other items are left as they are.
     */
    private static final void filterLogMenu(IData selectedVolume, Environment env, JPopupMenu menu) {
        if (!AllocatorHelper.isAllocatorVolume(selectedVolume))
            return;

        // getComponents returns a snapshot array, so removing and inserting at index i keeps i in
        // line with the live popup. Every child that is not a JSeparator must be a JMenuItem,
        // otherwise the cast throws ClassCastException.
        Component[] children = menu.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JSeparator)
                continue;

            JMenuItem currentItem = (JMenuItem) children[i];
            String identity = ExtensionUtility.getIdentity(currentItem);

            if (identity.equalsIgnoreCase(MIRROR_MENU)) {
                JMenu mirrorMenu = new JMenu(bundle.getString("MIRROR"));

                // The actions work on the volume returned for this log, not on the log object
                // itself. The "vrts_vxvm_dco_log" argument below tells them which kind of log they
                // handle.
                IData volume = AllocatorHelper.getVolumeForLog(selectedVolume);
                AddLogAction addlogAction = new AddLogAction(volume, Environment.getParentFrame(), "vrts_vxvm_dco_log");
                addLogMenuItem = mirrorMenu.add(addlogAction);
                AllocatorHelper.setIdentity(addLogMenuItem, addlogAction.getClass().getName());

                RemoveLogAction removelogAction = new RemoveLogAction(volume, Environment.getParentFrame(),
                        "vrts_vxvm_dco_log");
                removeLogMenuItem = mirrorMenu.add(removelogAction);
                AllocatorHelper.setIdentity(removeLogMenuItem, removelogAction.getClass().getName());

                // Enablement is decided from the selected log's own plexes, not from the owning
                // volume's plexes: the remove action is enabled only when the log has two or more
                // of them.
                setRemoveDCOMirrorEnabled(removelogAction, selectedVolume);

                // Removing at i and then inserting at i keeps the submenu in the same place. For
                // example, a mirror submenu at index 3 is still at index 3 afterwards.
                menu.remove(currentItem);
                menu.add(mirrorMenu, i);

                // The replacement JMenu gets the original submenu identity rather than a class
                // name, so code that searches for MIRROR_MENU still finds it.
                AllocatorHelper.setIdentity(mirrorMenu, MIRROR_MENU);

                // The submenu is disabled after it has been filled, so for a log neither action
                // can be reached from this popup, whatever setRemoveDCOMirrorEnabled decided.
                mirrorMenu.setEnabled(false);
            } else if (identity.equalsIgnoreCase(SPLIT_DG_ON_VOL)) {
                currentItem.setEnabled(false);
            }
        }
    }

    /**
     * Handles a selected volume, but only when it is an allocator volume; for any other volume the
     * popup stays unchanged. Resize, change layout and delete become allocator actions. The
     * mirror, log and FMR submenus are rebuilt. DG split and the snapshot submenu are disabled.
     * Inside the instant snapshot submenu, items are replaced or disabled. Finally a transform
     * action is appended at the bottom.
     */
    private static final void filterVolumeMenu(IData selectedVolume, Environment env, JPopupMenu menu) {
        if (!AllocatorHelper.isAllocatorVolume(selectedVolume))
            return;

        Component[] children = menu.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JSeparator)
                continue;

            JMenuItem currentItem = (JMenuItem) children[i];
            String identity = ExtensionUtility.getIdentity(currentItem);

            if (identity.equalsIgnoreCase(RESIZE_VOL_ID)) {
                // A JMenuItem built from an Action follows that action's enabled state. Resize and
                // delete therefore take their action's default state, not the state of the item
                // they replace.
                ResizeVolumeAction resizeAction = new ResizeVolumeAction(selectedVolume, Environment.getParentFrame());
                JMenuItem resizeMenuItem = new JMenuItem(resizeAction);
                AllocatorHelper.setIdentity(resizeMenuItem, resizeAction.getClass().getName());
                menu.remove(currentItem);
                menu.add(resizeMenuItem, i);
            }

            else if (identity.equalsIgnoreCase(CHANGE_LAYOUT_ID)) {
                ChangeVolumeLayoutAction changeLayoutAction = new ChangeVolumeLayoutAction(selectedVolume, Environment.getParentFrame());
                JMenuItem changeLayoutMenuItem = new JMenuItem(changeLayoutAction);
                AllocatorHelper.setIdentity(changeLayoutMenuItem, changeLayoutAction.getClass().getName());
                menu.remove(currentItem);

                // Enablement is set on the action, which the item is bound to, so it takes effect
                // no matter whether it runs before or after the item is inserted.
                setRelyoutVolumeEnabled(changeLayoutAction, selectedVolume);
                menu.add(changeLayoutMenuItem, i);

            }

            else if (identity.equalsIgnoreCase(DELETE_VOL_ID)) {
                DeleteVolumeAction deleteAction = new DeleteVolumeAction(selectedVolume, Environment.getParentFrame());
                JMenuItem deleteMenuItem = new JMenuItem(deleteAction);
                AllocatorHelper.setIdentity(deleteMenuItem, deleteAction.getClass().getName());
                menu.remove(currentItem);
                menu.add(deleteMenuItem, i);
            }

            else if (identity.equalsIgnoreCase(MIRROR_MENU)) {
                JMenu mirrorMenu = new JMenu(bundle.getString("MIRROR"));
                AddMirrorAction addAction = new AddMirrorAction(selectedVolume, Environment.getParentFrame());
                addMirrorMenuItem = mirrorMenu.add(addAction);
                AllocatorHelper.setIdentity(addMirrorMenuItem, addAction.getClass().getName());

                RemoveMirrorAction removeAction = new RemoveMirrorAction(selectedVolume, Environment.getParentFrame());
                removeMirrorMenuItem = mirrorMenu.add(removeAction);
                AllocatorHelper.setIdentity(removeMirrorMenuItem, removeAction.getClass().getName());

                menu.remove(currentItem);

                // The new mirror submenu copies the enabled state of the submenu it replaces. The
                // add-mirror and remove-mirror actions inside keep their own defaults.
                mirrorMenu.setEnabled(currentItem.isEnabled());
                menu.add(mirrorMenu, i);
                AllocatorHelper.setIdentity(mirrorMenu, MIRROR_MENU);
            }

            else if (identity.equalsIgnoreCase(LOG_MENU)) {
                // Cache volumes keep the original log submenu, only disabled; no allocator log
                // actions are built for them.
                if (selectedVolume.isA("vrts_vxvm_cache_volume")) {
                    currentItem.setEnabled(false);
                } else {
                    JMenu logMenu = new JMenu(bundle.getString("LOG"));
                    AddLogAction addlogAction = new AddLogAction(selectedVolume, Environment.getParentFrame());
                    addLogMenuItem = logMenu.add(addlogAction);
                    AllocatorHelper.setIdentity(addLogMenuItem, addlogAction.getClass().getName());

                    RemoveLogAction removelogAction = new RemoveLogAction(selectedVolume, Environment.getParentFrame());
                    removeLogMenuItem = logMenu.add(removelogAction);
                    AllocatorHelper.setIdentity(removeLogMenuItem, removelogAction.getClass().getName());

                    // Remove log ends up enabled only when the volume has a DCO log child or a
                    // plex that AllocatorHelper reports as a log.
                    setRemoveLogEnabled(removelogAction, selectedVolume);

                    menu.remove(currentItem);
                    menu.add(logMenu, i);
                    AllocatorHelper.setIdentity(logMenu, LOG_MENU);
                }
            }

            else if (identity.equalsIgnoreCase(SPLIT_DG_ON_VOL)) {
                currentItem.setEnabled(false);
            }

            else if (identity.equalsIgnoreCase(SNAP_MENU)) {
                currentItem.setEnabled(false);
            }

            else if (identity.equalsIgnoreCase(FMR_MENU)) {
                // Builds the same add-log and remove-log action pair as the log branch, but titles
                // the submenu FMR and tags it with FMR_MENU. No enablement helper is called, so
                // both actions keep their defaults. When both the log and FMR submenus are
                // present, the static log items end up holding whichever submenu was processed
                // later.
                JMenu logMenu = new JMenu(bundle.getString("FMR"));
                AddLogAction addlogAction = new AddLogAction(selectedVolume, Environment.getParentFrame());
                addLogMenuItem = logMenu.add(addlogAction);
                AllocatorHelper.setIdentity(addLogMenuItem, addlogAction.getClass().getName());

                RemoveLogAction removelogAction = new RemoveLogAction(selectedVolume, Environment.getParentFrame());
                removeLogMenuItem = logMenu.add(removelogAction);
                AllocatorHelper.setIdentity(removeLogMenuItem, removelogAction.getClass().getName());

                menu.remove(currentItem);
                menu.add(logMenu, i);
                AllocatorHelper.setIdentity(logMenu, FMR_MENU);
            }

            else if (identity.equalsIgnoreCase(INSTANT_SNAP_MENU)) {
                // The instant snapshot item must be a VMenu, or this cast throws. Its popup is
                // edited in place: the submenu object stays where it is, and only its children are
                // swapped or disabled.
                JPopupMenu currentPopupMenu = ((VMenu) currentItem).getPopupMenu();

                Component[] innerChildrens = currentPopupMenu.getComponents();
                for (int j = 0; j < innerChildrens.length; j++) {
                    if (innerChildrens[j] instanceof JSeparator)
                        continue;

                    JMenuItem insideMenuItem = (JMenuItem) innerChildrens[j];
                    String innerIdentity = ExtensionUtility.getIdentity(insideMenuItem);

                    // The new create-snapshot item is enabled only if setCreateSnapShotEnabled
                    // leaves it enabled and the original item was enabled. Examples: original
                    // enabled with no DCO log gives disabled; DCO log present with the original
                    // disabled gives disabled; DCO log present with the original enabled keeps the
                    // action's default.
                    if (innerIdentity.equalsIgnoreCase(CREATE_SNAP_ID)) {
                        MakeSnapShotAction createSnapShoAction = new MakeSnapShotAction(selectedVolume,
                                Environment.getParentFrame());
                        JMenuItem createMenuItem = new JMenuItem(createSnapShoAction);
                        AllocatorHelper.setIdentity(createMenuItem, createSnapShoAction.getClass().getName());
                        setCreateSnapShotEnabled(createSnapShoAction, selectedVolume);
                        if (!insideMenuItem.isEnabled())
                            createSnapShoAction.setEnabled(false);
                        currentPopupMenu.remove(insideMenuItem);
                        currentPopupMenu.add(createMenuItem, j);
                        continue;
                    }// end if
                    else if (innerIdentity.equalsIgnoreCase(PREPARE_SNAP_ID)) {
                        PrepareVolumeAction prepareActn = new PrepareVolumeAction(selectedVolume, Environment.getParentFrame());
                        JMenuItem prepareMenuItem = new JMenuItem(prepareActn);
                        AllocatorHelper.setIdentity(prepareMenuItem, prepareActn.getClass().getName());
                        // Prepare, unprepare and add map copy the original item's enabled state
                        // onto the new item, so whatever decided the original availability still
                        // decides it.
                        prepareMenuItem.setEnabled(insideMenuItem.isEnabled());
                        currentPopupMenu.remove(insideMenuItem);
                        currentPopupMenu.add(prepareMenuItem, j);
                        continue;
                    }// end of prepare
                    else if (innerIdentity.equalsIgnoreCase(UNPREPARE_SNAP_ID)) {
                        UnPrepareVolumeAction unprepareActn = new UnPrepareVolumeAction(selectedVolume, Environment.getParentFrame());
                        JMenuItem unprepareMenuItem = new JMenuItem(unprepareActn);
                        AllocatorHelper.setIdentity(unprepareMenuItem, unprepareActn.getClass().getName());
                        unprepareMenuItem.setEnabled(insideMenuItem.isEnabled());
                        currentPopupMenu.remove(insideMenuItem);
                        currentPopupMenu.add(unprepareMenuItem, j);
                        continue;
                    }// end of unprepare
                    else if (innerIdentity.equalsIgnoreCase(ADD_MAP_ID)) {
                        AddMapAction addMapActn = new AddMapAction(selectedVolume, Environment.getParentFrame());
                        JMenuItem addMapMenuItem = new JMenuItem(addMapActn);
                        AllocatorHelper.setIdentity(addMapMenuItem, addMapActn.getClass().getName());
                        addMapMenuItem.setEnabled(insideMenuItem.isEnabled());
                        currentPopupMenu.remove(insideMenuItem);
                        currentPopupMenu.add(addMapMenuItem, j);

                        continue;
                    }// end of addmap
                    else if (innerIdentity.equalsIgnoreCase(REATTACH_SNAP_ID)) {
                        // Reattach, add snapshot mirror and remove snapshot mirror stay in their
                        // original positions, only disabled.
                        insideMenuItem.setEnabled(false);
                        continue;
                    }

                    else if (innerIdentity.equalsIgnoreCase(ADD_SNAP_MIRROR_ID)) {
                        insideMenuItem.setEnabled(false);
                        continue;
                    }

                    else if (innerIdentity.equalsIgnoreCase(REMOVE_SNAP_MIRROR_ID)) {
                        insideMenuItem.setEnabled(false);
                        continue;
                    }
                }// end for loop

            }// if end for instant snap
        }

        // Runs after the loop, so the transform action is always the last entry, below a new
        // separator, for every allocator volume, whichever items matched above.
        menu.addSeparator();

        TransformVolumeAction transformVolumeAction = new TransformVolumeAction(selectedVolume, Environment.getParentFrame());
        transVolumeMenuItem = menu.add(transformVolumeAction);
        AllocatorHelper.setIdentity(transVolumeMenuItem, transformVolumeAction.getClass().getName());

    }

    /**
     * Every selected object must be an allocator volume. A single object that fails the check
     * leaves the whole popup untouched. Resize is swapped but always disabled. Delete is swapped
     * for an action on the whole selection. All other items are left as they are.
     */
    private static final void filterMultiVolumeMenu(Vector selections, Environment env, JPopupMenu menu) {
        if (selections == null)
            return;

        Iterator iterator = selections.iterator();
        while (iterator.hasNext()) {
            IData diskObj = (IData) iterator.next();
            if (!AllocatorHelper.isAllocatorVolume(diskObj)) {
                return;
            }
        }

        Component[] children = menu.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JSeparator)
                continue;

            JMenuItem currentItem = (JMenuItem) children[i];
            String identity = ExtensionUtility.getIdentity(currentItem);

            if (identity.equalsIgnoreCase(RESIZE_VOL_ID)) {
                ResizeVolumeAction resizeAction = new ResizeVolumeAction(selections, Environment.getParentFrame());
                JMenuItem resizeMenuItem = new JMenuItem(resizeAction);
                AllocatorHelper.setIdentity(resizeMenuItem, resizeAction.getClass().getName());
                menu.remove(currentItem);
                // Disabled before insertion, so resize can never be reached from this popup when
                // several volumes are selected.
                resizeAction.setEnabled(false);
                menu.add(resizeMenuItem, i);
            } else if (identity.equalsIgnoreCase(DELETE_VOL_ID)) {
                DeleteVolumeAction deleteAction = new DeleteVolumeAction(selections, Environment.getParentFrame());
                JMenuItem deleteMenuItem = new JMenuItem(deleteAction);
                AllocatorHelper.setIdentity(deleteMenuItem, deleteAction.getClass().getName());
                menu.remove(currentItem);
                menu.add(deleteMenuItem, i);
            }
        }
    }

    /**
     * Appends the create-user-template action at the end of the popup, bound to the selected
     * group, with no separator and with the action's default enablement.
     */
    private static final void addUserTemplateMenu(IData selectedTemplate, Environment env, JPopupMenu menu) {
        // add the create user template action
        CreateUserTemplateAction createUTAction = new CreateUserTemplateAction(selectedTemplate, Environment.getParentFrame());
        createUTMenuItem = menu.add(createUTAction);
        AllocatorHelper.setIdentity(createUTMenuItem, createUTAction.getClass().getName());
    }

    /**
     * Reads two disk-group properties. Depending on them it either leaves the popup alone or
     * appends a separator and exactly one action: create storage pool for an allocator DG, or
     * organize disk group for any other DG. The added action is enabled only when the DG counts as
     * imported.
     */
    private static final void addDGAllocatorMenu(IData selectedDG, Environment env, JPopupMenu menu) {
        // Starts as true, so a DG whose "imported" property or value is missing is treated as
        // imported.
        boolean dgState = true;

        // if import is not done, disable all the menu items.
        Property prop = selectedDG.getProperty("imported");
        if (prop != null) {
            Object val = prop.getValue();
            if (val != null) {
                Bool imported = (Bool) val;
                dgState = imported.booleanValue();
            }
        }

        // check for the dg version no.
        prop = selectedDG.getProperty("dgversion");
        if (prop != null) {
            Object val = prop.getValue();
            if (val != null) {
                Int32 number = (Int32) val;
                // Example: a dgversion of 90 returns here and the popup is unchanged. A version of
                // 110 or more, or a missing property or value, goes on to add the actions.
                if (number.intValue() < 110) {// By pass the filter
                    return;
                }
            }
        }

        menu.addSeparator();
        // add Organize Disk Group action
        OrganizeDiskGroupAction organizeDgAction = new OrganizeDiskGroupAction(selectedDG, Environment.getParentFrame());

        // add Create Storage Pool action
        CreateStoragePoolAction createSpAction = new CreateStoragePoolAction(selectedDG, Environment.getParentFrame());

        boolean isAllocatorDG = AllocatorHelper.isAllocatorDG(selectedDG);
        if (isAllocatorDG) {
            createSpAction.setEnabled(dgState);
            createSpMenuItem = menu.add(createSpAction);
            AllocatorHelper.setIdentity(createSpMenuItem, createSpAction.getClass().getName());
        } else {
            organizeDgAction.setEnabled(dgState);
            organizeDgMenuItem = menu.add(organizeDgAction);
            AllocatorHelper.setIdentity(organizeDgMenuItem, organizeDgAction.getClass().getName());
        }
    }

    /**
     * Appends six storage-pool actions in a fixed order: rename, delete, set policy, add/remove
     * disk, associate template set and disassociate template set. There is no separator, no
     * allocator check, and each action keeps its default enablement.
     */
    private static final void addSPAllocatorMenu(IData selectedSP, Environment env, JPopupMenu menu) {
        // add Rename Storage Pool action
        RenameStoragePoolAction renameSpAction = new RenameStoragePoolAction(selectedSP, Environment.getParentFrame());

        // add Delete Storage Pool action
        DeleteStoragePoolAction deleteSpAction = new DeleteStoragePoolAction(selectedSP, Environment.getParentFrame());

        // add Set storage pool policy action
        SetPoolPolicyAction setPolicyAction = new SetPoolPolicyAction(selectedSP, Environment.getParentFrame());

        // add Add/Remove disk action
        AddRemoveDiskAction addRemoveDiskAction = new AddRemoveDiskAction(selectedSP, Environment.getParentFrame());

        // add associate template set action
        AssociateTemplateSetAction assocTSAction = new AssociateTemplateSetAction(selectedSP, Environment.getParentFrame());

        // add disassociate template set action
        DisassociateTemplateSetAction disAssocTSAction = new DisassociateTemplateSetAction(selectedSP, Environment.getParentFrame());

        renameSpMenuItem = menu.add(renameSpAction);
        AllocatorHelper.setIdentity(renameSpMenuItem, renameSpAction.getClass().getName());

        deleteSpMenuItem = menu.add(deleteSpAction);
        AllocatorHelper.setIdentity(deleteSpMenuItem, deleteSpAction.getClass().getName());

        setPolicyMenuItem = menu.add(setPolicyAction);
        AllocatorHelper.setIdentity(setPolicyMenuItem, setPolicyAction.getClass().getName());

        addRemoveDiskMenuItem = menu.add(addRemoveDiskAction);
        AllocatorHelper.setIdentity(addRemoveDiskMenuItem, addRemoveDiskAction.getClass().getName());

        assocTSMenuItem = menu.add(assocTSAction);
        AllocatorHelper.setIdentity(assocTSMenuItem, assocTSAction.getClass().getName());

        disAssocTSMenuItem = menu.add(disAssocTSAction);
        AllocatorHelper.setIdentity(disAssocTSMenuItem, disAssocTSAction.getClass().getName());
    }

    /**
     * The first pool backs the actions that work on a single pool; they are all disabled here.
     * Delete is built from the whole selection and keeps its default state. Set policy is not
     * added for a multi-selection. This relies on the caller's size check, since get(0) on an
     * empty vector throws.
     */
    private static final void filterMultiSpMenu(Vector selections, Environment env, JPopupMenu menu) {
        if (selections == null)
            return;

        IData selectedSP = (IData) selections.get(0);

        // add Rename Storage Pool action
        RenameStoragePoolAction renameSpAction = new RenameStoragePoolAction(selectedSP, Environment.getParentFrame());
        renameSpAction.setEnabled(false);

        // add Delete Storage Pool action
        DeleteStoragePoolAction deleteSpAction = new DeleteStoragePoolAction(selections, Environment.getParentFrame());

        // add Add/Remove disk action
        AddRemoveDiskAction addRemoveDiskAction = new AddRemoveDiskAction(selectedSP, Environment.getParentFrame());
        addRemoveDiskAction.setEnabled(false);

        // add associate template set action
        AssociateTemplateSetAction assocTSAction = new AssociateTemplateSetAction(selectedSP, Environment.getParentFrame());
        assocTSAction.setEnabled(false);

        // add disassociate template set action
        DisassociateTemplateSetAction disAssocTSAction = new DisassociateTemplateSetAction(selectedSP, Environment.getParentFrame());
        disAssocTSAction.setEnabled(false);

        renameSpMenuItem = menu.add(renameSpAction);
        AllocatorHelper.setIdentity(renameSpMenuItem, renameSpAction.getClass().getName());

        deleteSpMenuItem = menu.add(deleteSpAction);
        AllocatorHelper.setIdentity(deleteSpMenuItem, deleteSpAction.getClass().getName());

        addRemoveDiskMenuItem = menu.add(addRemoveDiskAction);
        AllocatorHelper.setIdentity(addRemoveDiskMenuItem, addRemoveDiskAction.getClass().getName());

        assocTSMenuItem = menu.add(assocTSAction);
        AllocatorHelper.setIdentity(assocTSMenuItem, assocTSAction.getClass().getName());

        disAssocTSMenuItem = menu.add(disAssocTSAction);
        AllocatorHelper.setIdentity(disAssocTSMenuItem, disAssocTSAction.getClass().getName());
    }

    /**
     * Returns true when AllocatorHelper reports at least one volume name for the disk. A null list
     * counts the same as an empty one: no volumes.
     */
    private static final boolean isVolumePresentOverDisk(IData selectedDisk) {
        boolean volPresent = false;
        ArrayList volumes = AllocatorHelper.getVolumeNameOfDisk(selectedDisk);
        if (volumes != null && volumes.size() > 0) {
            volPresent = true;
        }
        return volPresent;
    }

    /**
     * Works in two phases. First, for a disk that is in a DG, it appends an add-disk/remove-disk
     * pair unless the disk is non-allocator and already carries volumes. Second, for allocator
     * disks only, it walks the items: disk mirror is disabled, evacuate is replaced, replace is
     * left alone and DG split is disabled.
     */
    private static final void filterDiskMenu(IData selectedDisk, Environment env, JPopupMenu menu) {
        boolean isAllocatorDisk = AllocatorHelper.isAllocatorDisk(selectedDisk);

        if (AllocatorHelper.isDiskPresentUnderDG(selectedDisk)) {
            boolean insertMenu = true;
            // a non-allocator disk already carrying volumes gets no disk actions
            if (!isAllocatorDisk && isVolumePresentOverDisk(selectedDisk))
                insertMenu = false;

            if (insertMenu) {
                // add disk actions
                menu.addSeparator();

                AddDiskAction addDiskAction = new AddDiskAction(selectedDisk, Environment.getParentFrame());
                addDiskMenuItem = menu.add(addDiskAction);
                AllocatorHelper.setIdentity(addDiskMenuItem, addDiskAction.getClass().getName());

                RemoveDiskAction removeDiskAction = new RemoveDiskAction(selectedDisk, Environment.getParentFrame());
                removeDiskMenuItem = menu.add(removeDiskAction);
                AllocatorHelper.setIdentity(removeDiskMenuItem, removeDiskAction.getClass().getName());

                // enabled/disabled the menu items w.r.t they stat.
                if (AllocatorHelper.isDiskPresentUnderSP(selectedDisk)) {
                    addDiskAction.setEnabled(false);
                    removeDiskAction.setEnabled(true);
                } else {
                    addDiskAction.setEnabled(true);
                    removeDiskAction.setEnabled(false);
                }
            }

        }

        if (!isAllocatorDisk)
            return;

        // The instanceof test skips separators and still includes submenus, since JMenu extends
        // JMenuItem. The add and remove items appended above are part of this snapshot, but their
        // identities are action class names, which match none of the constants, so the loop leaves
        // them alone.
        Component[] children = menu.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JMenuItem) {
                JMenuItem currentMenuItem = (JMenuItem) children[i];
                String identity = ExtensionUtility.getIdentity(currentMenuItem);

                if (identity.equalsIgnoreCase(DISK_MIRROR_ID)) {// disable
                    currentMenuItem.setEnabled(false);

                }// end if for mirror disk

                else if (identity.equalsIgnoreCase(DISK_EVACUATE_ID)) { // enable
                    EvacuateDiskAction evacuateAction = new EvacuateDiskAction(selectedDisk, Environment.getParentFrame());
                    evacuateAction.setEnabled(currentMenuItem.isEnabled());

                    JMenuItem evacuateMenuItem = new JMenuItem(evacuateAction);
                    AllocatorHelper.setIdentity(evacuateMenuItem, evacuateAction.getClass().getName());

                    // Inserting at i first pushes the old item to i+1, and removing it then brings
                    // the positions back, so the later indices in the snapshot still line up.
                    menu.add(evacuateMenuItem, i);
                    menu.remove(currentMenuItem);
                }// end if

                else if (identity.equalsIgnoreCase(DISK_REPLACE_ID)) {
                    // replace disk is left as it is
                }// end if

                else if (identity.equalsIgnoreCase(SPLIT_DG_ON_VOL)) {
                    currentMenuItem.setEnabled(false);
                }
            }// end outer if
        }// end for

    }

    /**
     * No allocator check applies here. Disk mirror, evacuate and replace are disabled. Add-disk
     * and remove-disk actions for the whole selection are appended disabled, then enabled by the
     * group and pool checks below. A null selection leaves the popup unchanged.
     */
    private static final void filterMultiDiskMenu(Vector selections, Environment env, JPopupMenu menu) {
        if (selections == null)
            return;

        Iterator iterator = selections.iterator();

        while (iterator.hasNext()) {
            IData disk = (IData) iterator.next();
            AllocatorHelper.isAllocatorDisk(disk);
        }// end while

        Component[] children = menu.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JMenuItem) {
                JMenuItem currentMenuItem = (JMenuItem) children[i];
                String identity = ExtensionUtility.getIdentity(currentMenuItem);

                if (identity.equalsIgnoreCase(DISK_MIRROR_ID)) {// disable
                    currentMenuItem.setEnabled(false);
                }// end if for mirror disk

                else if (identity.equalsIgnoreCase(DISK_EVACUATE_ID)) { // disable
                    currentMenuItem.setEnabled(false);
                }// end if

                else if (identity.equalsIgnoreCase(DISK_REPLACE_ID)) { // disable
                    currentMenuItem.setEnabled(false);
                }// end if

            }// end outer if
        }// end for

        // add separator
        menu.addSeparator();

        AddDiskAction addDiskAction = new AddDiskAction(selections, Environment.getParentFrame());
        addDiskMenuItem = menu.add(addDiskAction);
        AllocatorHelper.setIdentity(addDiskMenuItem, addDiskAction.getClass().getName());
        addDiskAction.setEnabled(false);

        RemoveDiskAction removeDiskAction = new RemoveDiskAction(selections, Environment.getParentFrame());
        removeDiskMenuItem = menu.add(removeDiskAction);
        AllocatorHelper.setIdentity(removeDiskMenuItem, removeDiskAction.getClass().getName());
        removeDiskAction.setEnabled(false);

        // enable menus when it satisfy the conditions
        {
            // Add stays enabled only when no disk is in a pool and every disk has the first disk's
            // DG. Remove stays enabled only when every disk is in a pool and all match the first
            // disk's pool and DG. Example: A and B both in dg1 with no pool gives add on, remove
            // off. A and B both in dg1, pool p1 gives remove on, add off. A in dg1 and B in dg2
            // gives both off.
            boolean addFlag = true, removeFlag = true;
            IData firstDisk = (IData) selections.get(0);
            String firstDiskDGName = AllocatorHelper.getDiskGroupName(firstDisk);
            String firstDiskSPName = AllocatorHelper.getStoragePoolName(firstDisk);

            // When the first disk has no DG name (null or blank), both actions stay disabled,
            // whatever the other disks are.
            if (firstDiskDGName != null && !firstDiskDGName.trim().equals("")) { // the first disk belongs to a dg

                // A null pool name becomes "", so the equals call below cannot throw. A later disk
                // whose pool name is null therefore never matches, and remove is turned off.
                if (firstDiskSPName == null)
                    firstDiskSPName = "";

                Iterator it = selections.iterator();
                while (it.hasNext()) {
                    IData curentDisk = (IData) it.next();
                    String currentDiskDGName = AllocatorHelper.getDiskGroupName(curentDisk);

                    // The iterator starts again from the first disk, so it is compared with
                    // itself, which always passes the DG and pool name comparisons.
                    boolean isDiskPresentUnderSP = AllocatorHelper.isDiskPresentUnderSP(curentDisk);
                    if (isDiskPresentUnderSP) {
                        // disable the add disk
                        addFlag = false;
                        String curentDiskSPName = AllocatorHelper.getStoragePoolName(curentDisk);
                        // if they not present under same sp, diable the delete
                        if (!firstDiskSPName.equals(curentDiskSPName) || !firstDiskDGName.equals(currentDiskDGName)) {
                            removeFlag = false;
                        }
                    } else {
                        // disable the remove disk
                        removeFlag = false;
                        if (!firstDiskDGName.equals(currentDiskDGName))
                            addFlag = false;
                    }
                }

                // enable the action as conditions are satisfied

                if (addFlag)
                    addDiskAction.setEnabled(true);

                if (removeFlag)
                    removeDiskAction.setEnabled(true);
            }
        }

    }

    /**
     * Handles a selected volume set, but only when it is an allocator volume set. Only the instant
     * snapshot submenu is changed; every other top-level item stays as it is. Unlike the volume
     * filter, add map is not replaced. Create snapshot is enabled only when the set is prepared
     * and the original item was enabled.
     */
    private static final void filterVSetMenu(IData selectedVset, Environment env, JPopupMenu menu) {
        if (!AllocatorHelper.isAllocatorVolumeSet(selectedVset))
            return;

        Component[] children = menu.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JSeparator)
                continue;

            JMenuItem currentItem = (JMenuItem) children[i];
            String identity = ExtensionUtility.getIdentity(currentItem);

            if (identity.equalsIgnoreCase(INSTANT_SNAP_MENU)) {
                // The instant snapshot item must be a VMenu, or this cast throws. Its popup is
                // edited in place, just as in filterVolumeMenu.
                JPopupMenu currentPopupMenu = ((VMenu) currentItem).getPopupMenu();

                Component[] innerChildrens = currentPopupMenu.getComponents();
                for (int j = 0; j < innerChildrens.length; j++) {
                    if (innerChildrens[j] instanceof JSeparator)
                        continue;

                    JMenuItem insideMenuItem = (JMenuItem) innerChildrens[j];
                    String innerIdentity = ExtensionUtility.getIdentity(insideMenuItem);

                    if (innerIdentity.equalsIgnoreCase(CREATE_SNAP_ID)) {
                        MakeSnapShotAction createSnapShoAction = new MakeSnapShotAction(selectedVset,
                                Environment.getParentFrame());
                        JMenuItem createMenuItem = new JMenuItem(createSnapShoAction);
                        AllocatorHelper.setIdentity(createMenuItem, createSnapShoAction.getClass().getName());
                        setCreateVsetSnapShotEnabled(createSnapShoAction, selectedVset);
                        if (!insideMenuItem.isEnabled())
                            createSnapShoAction.setEnabled(false);

                        currentPopupMenu.remove(insideMenuItem);
                        currentPopupMenu.add(createMenuItem, j);
                        continue;
                    }// end if
                    else if (innerIdentity.equalsIgnoreCase(PREPARE_SNAP_ID)) {
                        PrepareVolumeAction prepareActn = new PrepareVolumeAction(selectedVset, Environment.getParentFrame());
                        JMenuItem prepareMenuItem = new JMenuItem(prepareActn);
                        AllocatorHelper.setIdentity(prepareMenuItem, prepareActn.getClass().getName());
                        prepareMenuItem.setEnabled(insideMenuItem.isEnabled());
                        currentPopupMenu.remove(insideMenuItem);
                        currentPopupMenu.add(prepareMenuItem, j);
                        continue;
                    }// end of prepare
                    else if (innerIdentity.equalsIgnoreCase(UNPREPARE_SNAP_ID)) {
                        UnPrepareVolumeAction unprepareActn = new UnPrepareVolumeAction(selectedVset, Environment.getParentFrame());
                        JMenuItem unprepareMenuItem = new JMenuItem(unprepareActn);
                        AllocatorHelper.setIdentity(unprepareMenuItem, unprepareActn.getClass().getName());
                        unprepareMenuItem.setEnabled(insideMenuItem.isEnabled());
                        currentPopupMenu.remove(insideMenuItem);
                        currentPopupMenu.add(unprepareMenuItem, j);
                        continue;
                    }// end of unprepare
                    else if (innerIdentity.equalsIgnoreCase(REATTACH_SNAP_ID)) {
                        insideMenuItem.setEnabled(false);
                        continue;
                    }

                    else if (innerIdentity.equalsIgnoreCase(ADD_SNAP_MIRROR_ID)) {
                        insideMenuItem.setEnabled(false);
                        continue;
                    }

                    else if (innerIdentity.equalsIgnoreCase(REMOVE_SNAP_MIRROR_ID)) {
                        insideMenuItem.setEnabled(false);
                        continue;
                    }
                }// end for loop

            }// if end for instant snap

        }// end outer for

    }

    /**
     * Handles a selected plex, but only when it is an allocator plex. Remove mirror is replaced
     * only when the plex is a mirror, and disabled otherwise. Remove log is replaced only when the
     * plex is a log, and disabled otherwise. Remove plex is left as it is.
     */
    private static final void filterPlexMenu(IData selectedPlex, Environment env, JPopupMenu menu) {
        if (!AllocatorHelper.isAllocatorPlex(selectedPlex))
            return;

        Component[] children = menu.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JMenuItem) {
                JMenuItem currentMenuItem = (JMenuItem) children[i];
                String identity = ExtensionUtility.getIdentity(currentMenuItem);

                if (identity.equalsIgnoreCase(PLEX_REMOVE_MIRROR_ID)) {// enable

                    if (AllocatorHelper.isPlexAMirror(selectedPlex)) {
                        RemoveMirrorAction removeMirrorAction = new RemoveMirrorAction(selectedPlex, Environment.getParentFrame());
                        JMenuItem removeMirrorMenuItem = new JMenuItem(removeMirrorAction);
                        AllocatorHelper.setIdentity(removeMirrorMenuItem, removeMirrorAction.getClass().getName());
                        menu.remove(currentMenuItem);
                        // Same in-place swap as elsewhere: the allocator item takes index i, which
                        // the snapshot loop relies on.
                        menu.add(removeMirrorMenuItem, i);

                        continue;
                    }// end of inner if
                    else {
                        currentMenuItem.setEnabled(false);
                        continue;
                    }
                }// end if

                else if (identity.equalsIgnoreCase(PLEX_REMOVE_LOG_ID)) {
                    if (AllocatorHelper.isPlexALog(selectedPlex)) {
                        RemoveLogAction removeLogAction = new RemoveLogAction(selectedPlex, Environment.getParentFrame());
                        JMenuItem removeLogMenuItem = new JMenuItem(removeLogAction);
                        AllocatorHelper.setIdentity(removeLogMenuItem, removeLogAction.getClass().getName());
                        menu.remove(currentMenuItem);
                        menu.add(removeLogMenuItem, i);
                        continue;

                    }// end if
                    else {
                        currentMenuItem.setEnabled(false);
                        continue;
                    }
                }// end if

                else if (identity.equalsIgnoreCase(PLEX_REMOVE_ID)) {
                    // remove plex is left as it is
                }

            } // end outer if

        }// end for
    }

    /**
     * Handles a selected task, but only when it is an allocator task. The cancel item is appended
     * first, then clear-finished, with no separator. Clear-finished keeps its default enablement.
     * Cancel is enabled only when the "State" property and its value are present and the value is
     * not 4, 5 or 6. Example: state 2 gives enabled; state 5, or a missing property, gives
     * disabled.
     */
    private static final void addAllocatorTaskMenu(IData selectedTask, Environment env, JPopupMenu menu) {
        if (!AllocatorHelper.isAllocatorTask(selectedTask))
            return;

        // add Clear Finished Tasks Action
        ClearFinishedTasksAction clearFinishedTasksAction = new ClearFinishedTasksAction(selectedTask, Environment.getParentFrame());
        // add Cancel Task Action
        CancelTaskAction cancelTaskAction = new CancelTaskAction(selectedTask, Environment.getParentFrame());
        Property prop = selectedTask.getProperty("State");

        if (prop != null) {
            Object val = prop.getValue();

            if (val != null) {
                Uint32 tstate = (Uint32) val;
                int state = tstate.intValue();
                // states 4, 5 and 6 cannot be cancelled
                if (state == 4 || state == 6 || state == 5) {
                    cancelTaskAction.setEnabled(false);
                } else {
                    cancelTaskAction.setEnabled(true);
                }
            } else {
                cancelTaskAction.setEnabled(false);
            }
        } else {
            cancelTaskAction.setEnabled(false);
        }

        cancelTaskMenuItem = menu.add(cancelTaskAction);
        AllocatorHelper.setIdentity(cancelTaskMenuItem, cancelTaskAction.getClass().getName());

        delTasksMenuItem = menu.add(clearFinishedTasksAction);
        AllocatorHelper.setIdentity(delTasksMenuItem, clearFinishedTasksAction.getClass().getName());
    }

    /**
     * Handles a selected subdisk, but only when it is an allocator subdisk. The move item is
     * swapped for the allocator move action, which copies the original item's enabled state and
     * keeps its position.
     */
    private static final void filterSubDiskMenu(IData selectedSubdisk, Environment env, JPopupMenu menu) {
        if (!AllocatorHelper.isAllocatorSubDisk(selectedSubdisk))
            return;

        Component[] children = menu.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JMenuItem) {
                JMenuItem currentMenuItem = (JMenuItem) children[i];
                String identity = ExtensionUtility.getIdentity(currentMenuItem);

                if (identity.equalsIgnoreCase(SUBDISK_MOVE_ID)) {// replace with the allocator move action
                    MoveSubDiskAction subDiskMoveAction = new MoveSubDiskAction(selectedSubdisk, Environment.getParentFrame());
                    JMenuItem subDiskMenuItem = new JMenuItem(subDiskMoveAction);
                    AllocatorHelper.setIdentity(subDiskMenuItem, subDiskMoveAction.getClass().getName());
                    subDiskMoveAction.setEnabled(currentMenuItem.isEnabled());

                    menu.remove(currentMenuItem);
                    menu.add(subDiskMenuItem, i);
                }// end if
            }// end outer if

        }// end for
    }

    /* other helper methods */

    /**
     * Enables the remove log action when the volume has a DCO log or a plex
     * that is a log.
     */
    private static final void setRemoveLogEnabled(Action action, IData volume) {
        // An XError from any of the lookups leaves enable false, because enable only becomes true
        // after the last call that can throw has returned.
        boolean enable = false;
        try {
            Vector children = volume.getChildren("vrts_vxvm_dco_log");
            if (children != null && children.size() > 0) {
                enable = true;
            } else { // otherwise look for a log plex among the volume's plexes
                IData item = null;

                Vector plexes = volume.getChildren("vrts_vxvm_plex");

                if ((plexes != null) && (plexes.size() > 0)) {
                    // The children vector is passed through the volume's parent container's
                    // getObjects, and the objects it returns, not the raw children, are what
                    // isPlexALog checks. A null or empty result leaves the action disabled.
                    plexes = volume.getParentContainer().getObjects(plexes);
                    if (plexes != null && plexes.size() > 0) {
                        Iterator iter = plexes.iterator();
                        while (iter.hasNext()) {
                            item = (IData) iter.next();
                            if (AllocatorHelper.isPlexALog(item)) {
                                enable = true;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (XError xe) {

        }
        action.setEnabled(enable);
    }

    /**
     * Enabled only when the object has two or more plexes: one plex gives disabled, two give
     * enabled. A null child vector or an XError also gives disabled.
     */
    private static final void setRemoveDCOMirrorEnabled(Action action, IData volume) {
        boolean enable = false;
        try {
            Vector children = volume.getChildren("vrts_vxvm_plex");
            if (children != null && children.size() > 1) {
                enable = true;
            }
        } catch (XError xe) {

        }
        action.setEnabled(enable);
    }

    /**
     * The "type" value is cast to Int32. A missing property or a null value leaves the action
     * disabled.
     */
    private static final void setRelyoutVolumeEnabled(Action action, IData volume) {
        boolean enable = false;
        Property prop = volume.getProperty("type");
        if (prop != null) {
            Int32 typeValue = (Int32) prop.getValue();
            if (typeValue != null) {
                int type = typeValue.intValue();
                // only layout types 1, 2 and 4 can be relaid out
                if (type == 1 || type == 2 || type == 4)
                    enable = true;
            }
        }
        action.setEnabled(enable);
    }

    /**
     * When a DCO log child exists, the method returns before setEnabled, so the action keeps its
     * current state. With no log, a null vector or an XError, the action is disabled.
     */
    private static final void setCreateSnapShotEnabled(Action action, IData volume) {
        boolean enable = false;
        try {
            Vector children = volume.getChildren("vrts_vxvm_dco_log");
            if (children != null && children.size() > 0) {
                // with a DCO log the action keeps its current state
                enable = true;
                return;
            }
        } catch (XError xe) {

        }
        action.setEnabled(enable);
    }

    /**
     * The action is enabled exactly when AllocatorHelper says the volume set is prepared. The
     * caller then still disables it if the original item was disabled.
     */
    private static final void setCreateVsetSnapShotEnabled(Action action, IData volumeset) {
        boolean enable = false;

        enable = AllocatorHelper.isVolumeSetPrepared(volumeset);

        action.setEnabled(enable);
    }

}
