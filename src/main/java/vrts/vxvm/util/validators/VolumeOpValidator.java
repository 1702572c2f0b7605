/*
 * Static predicates that decide whether a volume operation may be offered for a selection of
 * volumes passed as a Vector of VmVolume. Each method reads the first element, then tests the
 * selection size and the volume's state flags in a fixed order and returns false at the first one
 * that disqualifies it. Most methods refuse any selection of more than one volume; the rest either
 * apply a per-volume check to every element or succeed as soon as one element qualifies. Several
 * consult the snapshot database from VxVmLibCommon, or the VxFS object found through the volume's
 * access point, to see whether a file system is mounted. The class holds no fields, so each call
 * reads only the current state of the objects it is given.
 */
package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Every public method calls elementAt(0) unconditionally, so an empty vector throws
 * ArrayIndexOutOfBoundsException and an element that is not a VmVolume throws ClassCastException.
 * Callers must pass a non-empty vector of VmVolume objects.
 */
public class VolumeOpValidator {
    /**
     * Accepts exactly one volume that is started, is not a DCO (isdco()), is not private, and is
     * neither unusable nor degraded. Each test returns false on its own, so adding a new condition
     * anywhere in the chain only narrows the result.
     */
    public static boolean canResize(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isPrivateVolume())
            return (false);

        if (!vmvolume.isStarted())
            return (false);

        if (vmvolume.isUnusable() || vmvolume.isDegraded())
            return (false);

        return (true);
    }

    /**
     * Single-volume check that refuses DCO, cache, private and relayout-type volumes, and any
     * volume whose file system is currently mounted.
     */
    public static boolean canRename(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        if (vmvolume.isPrivateVolume())
            return (false);

        if (vmvolume.getType() == VolType.relayout)
            return (false);

        // this should only be applicable to volumes with file system
        if (vmvolume.hasFileSystem()) {
            // The file system is looked up by the volume's access point. A null result counts as
            // not mounted, so the rename stays allowed when no VxFS object is found.
            VxFileSystem vxsystem = VxFileSystemObjectFactory.getFileSystem(vmvolume.getVolumeAcPt());
            if (vxsystem != null && vxsystem.isMounted())
                return (false);
        }
        return (true);
    }

    /**
     * Needs a single volume, the mirror flag set on the misc object, and a volume that is not
     * relayout or raid5 type, not stopped, not unusable and has no cache volume attached.
     */
    public static boolean canAddMirror(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        // The misc object is found through the volume's IData, and its getLic_mirror() flag is
        // tested before any volume state. When that flag is false, no volume qualifies, whatever
        // its layout.
        if (!VmObjectFactory.getMiscObject(vmvolume.getIData()).getLic_mirror())
            return (false);

        int type = vmvolume.getType();

        if (type == VolType.relayout)
            return (false);

        if (type == VolType.raid5)
            return (false);

        if (vmvolume.isStopped())
            return (false);

        if (vmvolume.hasCacheVolume()) {
            return (false);
        }

        if (vmvolume.isUnusable())
            return (false);

        return (true);
    }

    public static boolean canChangeLayout(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        if (vmvolume.isPrivateVolume())
            return (false);

        if (vmvolume.hasCacheVolume()) {
            return (false);
        }

        if (vmvolume.isStopped())
            return (false);

        return (true);
    }

    /**
     * Accepts a single started, usable volume that is neither relayout nor raid5 type and still
     * has more than one mirror.
     */
    public static boolean canRemoveMirror(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        int type = vmvolume.getType();

        if (type == VolType.relayout)
            return (false);

        if (type == VolType.raid5)
            return (false);

        if (vmvolume.isStopped())
            return (false);

        if (vmvolume.isUnusable())
            return (false);

        // Requires at least two mirrors. For example, getNummirrors() of 1 returns false, while 2
        // or more passes.
        if (vmvolume.getNummirrors() < 2)
            return (false);

        return (true);
    }

    /**
     * After the shared gate (DCO, cache, private, stopped, unusable, relayout), the answer depends
     * on whether the disk group has spare disks and on the volume's layout.
     */
    public static boolean canSnapStart(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        if (vmvolume.isPrivateVolume())
            return (false);

        int type = vmvolume.getType();

        if (vmvolume.isStopped())
            return (false);

        if (vmvolume.isUnusable())
            return (false);

        if (type == VolType.relayout)
            return (false);

        // Counts the disks the volume occupies, leaving out log disks. The count is compared with
        // the disk group's total below.
        Vector disklist = vmvolume.getDisksForVolumeExcludeLog();
        VmDiskGroup mydg = vmvolume.getDiskGroup();
        // A volume without a disk group is rejected here, before getNumdisks() would be called on
        // a null reference.
        if (mydg == null)
            return (false);
        int numdisks = mydg.getNumdisks();
        int nummirrors = vmvolume.getNummirrors();
        // If the group holds more disks than the volume uses, the answer is true whatever the
        // layout. For example, 6 group disks and 4 used gives true, while 4 and 4 falls through to
        // the layout test.
        if (numdisks > disklist.size())
            return (true);
        // Reached only when the group has no more disks than the volume uses. A striped volume
        // with 2 or more mirrors is then refused; a striped volume with 1 mirror, or any other
        // layout, is accepted.
        if ((nummirrors > 1) && (type == VolType.striped))
            return (false);
        else
            return (true);
    }

    /**
     * Single-volume check: after the shared gate, the volume must both have a snap (getHassnap())
     * and be snap-ready.
     */
    public static boolean canSnapShot(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        if (vmvolume.isPrivateVolume())
            return (false);

        int type = vmvolume.getType();

        if (vmvolume.isStopped())
            return (false);

        if (vmvolume.isUnusable())
            return (false);

        if (type == VolType.relayout)
            return (false);

        // Both flags must be true. This is the same closing condition that canSnapAbort uses.
        if (!vmvolume.getHassnap())
            return (false);

        if (!vmvolume.isSnapReady())
            return (false);
        return (true);
    }

    /**
     * Single-volume check. It passes only a volume that is itself a snap, after the same gate as
     * canSnapShot.
     */
    public static boolean canSnapBack(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        if (vmvolume.isPrivateVolume())
            return (false);

        int type = vmvolume.getType();

        if (vmvolume.isStopped())
            return (false);

        if (vmvolume.isUnusable())
            return (false);

        if (type == VolType.relayout)
            return (false);

        // The gate above has already removed DCO, cache, private, stopped, unusable and relayout
        // volumes, so only isSnap() decides the result here.
        if (vmvolume.isSnap())
            return (true);
        else
            return (false);

    }

    /**
     * Like canSnapBack, but it also refuses a snap volume that itself reports getHassnap().
     */
    public static boolean canSnapClear(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        if (vmvolume.isPrivateVolume())
            return (false);

        int type = vmvolume.getType();

        if (vmvolume.isStopped())
            return (false);

        if (vmvolume.isUnusable())
            return (false);

        if (type == VolType.relayout)
            return (false);

        // For clear, isSnap() must be true and getHassnap() must be false. A volume with both
        // flags set is turned down here, before isSnap() is read.
        if (vmvolume.getHassnap())
            return (false);

        if (vmvolume.isSnap())
            return (true);
        else
            return (false);
    }

    /**
     * Single-volume check that ends with the same getHassnap() and isSnapReady() pair as
     * canSnapShot.
     */
    public static boolean canSnapAbort(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        if (vmvolume.isPrivateVolume())
            return (false);

        int type = vmvolume.getType();

        if (vmvolume.isStopped())
            return (false);

        if (vmvolume.isUnusable())
            return (false);

        if (type == VolType.relayout)
            return (false);

        if (!vmvolume.getHassnap())
            return (false);

        if (vmvolume.isSnapReady())
            return (true);
        else
            return (false);

    }

    /**
     * Single-volume check for adding a log. Instant, root-type and relayout-type volumes are
     * refused, and so are DCO, cache, stopped and unusable ones. The volume must then be either a
     * snap-ready single mirror or redundant.
     */
    public static boolean canAddLog(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1) {
            return (false);
        }

        if (vmvolume.isdco()) {
            return (false);
        }

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        if (vmvolume.isInstant()) {
            return (false);
        }

        int type = vmvolume.getType();

        if (type == VolType.relayout) {
            return (false);
        }

        // Root-type volumes are excluded here only; canRemoveLog has no matching test.
        if (type == VolType.root) {
            return (false);
        }

        if (vmvolume.isStopped()) {
            return (false);
        }

        if (vmvolume.isUnusable()) {
            return (false);
        }

        /*
         * check for snap volume. volume must be mirrored
         */
        if (vmvolume.getNummirrors() == 1 && vmvolume.getHassnap() && vmvolume.isSnapReady()) {
            return (true);
        }
        // Second accepting case: two or more mirrors, or raid5 type with any mirror count. A
        // non-raid5 volume with 1 mirror and no ready snap reaches the final false.
        if (vmvolume.getNummirrors() > 1 || vmvolume.getType() == VolType.raid5) {
            return (true);
        }
        return (false);
    }

    /**
     * Single-volume check for removing a log. It uses the same refusals as canAddLog except the
     * root-type test, and the result is whatever getHaslog() reports.
     */
    public static boolean canRemoveLog(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        if (vmvolume.isInstant())
            return (false);

        int type = vmvolume.getType();

        if (type == VolType.relayout)
            return (false);

        if (vmvolume.isStopped())
            return (false);

        if (vmvolume.isUnusable())
            return (false);

        return (vmvolume.getHaslog());
    }

    /**
     * Allows removal when the first volume's disk group exists and is imported. A single volume
     * must also not be a DCO, a QLog device, private, or a member of a volume set.
     */
    public static boolean canRemove(Vector volumes) {
        int size = volumes.size();
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        // The disk-group test runs before the size test, so it applies to both single and multiple
        // selections, but only to the first volume.
        VmDiskGroup dg = vmvolume.getDiskGroup();
        if (dg == null)
            return (false);
        if (!dg.getImported())
            return false;

        // With several volumes selected, the method returns true here, and the per-volume tests
        // below apply only to a single selection.
        if (size > 1)
            return (true);

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isQLogDevice())
            return (false);

        if (vmvolume.isPrivateVolume())
            return (false);

        if (vmvolume.hasVolumeSet())
            return (false);

        return (true);
    }

    /**
     * For several volumes, the answer is true when any one is started. A single volume must pass
     * the full chain, which ends with the mounted file system test.
     */
    public static boolean canStop(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        int size = volumes.size();
        // The scan stops at the first started volume. For example, volumes that are stopped,
        // started and stopped give true at index 1, while all stopped gives false. No
        // single-volume test is applied in this branch.
        if (size > 1) {
            boolean started = false;
            for (int i = 0; i < size; i++) {
                if (((VmVolume) volumes.elementAt(i)).isStarted()) {
                    started = true;
                    break;
                }
            }
            return (started);
        }

        if (vmvolume.isdco()) {
            return (false);
        }

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        int type = vmvolume.getType();

        if (vmvolume.isQLogDevice()) {
            return (false);
        }

        if (type == VolType.relayout) {
            return (false);
        }

        if (!vmvolume.isStarted()) {
            return (false);
        }

        if (vmvolume.isPrivateVolume()) {
            return (false);
        }
        if (vmvolume.hasCacheVolume()) {
            return (false);
        }

        // A single volume with a file system that is mounted cannot be stopped. A null lookup is
        // treated as unmounted, the same way canRename treats it.
        if (vmvolume.hasFileSystem()) {

            // get the vxfs file system
            VxFileSystem vxsystem = VxFileSystemObjectFactory.getFileSystem(vmvolume.getVolumeAcPt());
            if (vxsystem != null && vxsystem.isMounted()) {
                return (false);
            }
        }

        return (true);
    }

    /**
     * Mirror image of canStop: several volumes pass if any one is stopped, and a single volume
     * must be stopped and must not be a DCO or relayout type.
     */
    public static boolean canStart(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        int size = volumes.size();
        // The scan stops at the first volume whose isStopped() is true. None of the DCO or
        // relayout tests run for a multiple selection.
        if (size > 1) {
            boolean stopped = false;
            for (int i = 0; i < size; i++) {
                if (((VmVolume) volumes.elementAt(i)).isStopped()) {
                    stopped = true;
                    break;
                }
            }
            return (stopped);
        }

        if (vmvolume.isdco())
            return (false);

        int type = vmvolume.getType();
        if (type == VolType.relayout)
            return (false);

        if (!vmvolume.isStopped())
            return (false);

        return (true);
    }

    /**
     * For several volumes, the answer is true when any volume has getAlertflags() equal to 0. A
     * single volume is refused only when it is a DCO or relayout type.
     */
    public static boolean canRecover(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        int size = volumes.size();
        if (size > 1) {
            boolean started = false;
            for (int i = 0; i < size; i++) {
                // The flag set here records a zero alert-flags value, not a started state. For
                // example, flags 4, 0 and 2 give true at index 1.
                if (((VmVolume) volumes.elementAt(i)).getAlertflags() == 0) {
                    started = true;
                    break;
                }
            }
            return (started);
        }
        if (vmvolume.isdco())
            return (false);

        int type = vmvolume.getType();
        if (type == VolType.relayout)
            return (false);

        // A single volume's alert flags are never read, so any non-DCO, non-relayout volume
        // passes.
        return (true);
    }

    /**
     * Single-volume check with a fixed precedence: a volume with a cache volume attached is
     * refused first, a cache volume itself is accepted next, and any other volume must be started
     * and redundant or carry a DCO.
     */
    public static boolean canChangeUsage(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        if (volumes.size() > 1)
            return (false);

        // This test comes before the isCacheVolume() test, so a volume that reports both flags
        // gets false.
        if (vmvolume.hasCacheVolume())
            return (false);

        if (vmvolume.isCacheVolume())
            return (true);

        // For example, a started volume with 2 mirrors gives true, and a started volume with 1
        // mirror and hasdco() true also gives true. A started volume with 1 mirror and no DCO, or
        // any stopped non-cache volume, gives false.
        if (vmvolume.isStarted() && (vmvolume.getNummirrors() > 1 || vmvolume.hasdco()))
            return (true);
        else
            return (false);

    }

    /**
     * Single-volume check for enabling FMR. It refuses DCO, cache and relayout volumes, volumes
     * that already have a DCO child or a snap, and unusable volumes. It then requires an imported
     * disk group.
     */
    public static boolean canEnableFMR(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        if (volumes.size() > 1)
            return (false);

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        int type = vmvolume.getType();
        if (type == VolType.relayout)
            return (false);

        if (vmvolume.hasdcoChild())
            return (false);

        if (vmvolume.getHassnap())
            return (false);

        if (vmvolume.isUnusable())
            return (false);

        // The disk-group tests come last, so a missing or unimported group is reported only after
        // every volume flag has passed.
        VmDiskGroup dg = vmvolume.getDiskGroup();
        if (dg == null)
            return (false);

        if (!dg.getImported())
            return false;

        return (true);
    }

    /**
     * Single-volume check for disabling FMR. It uses the same opening refusals and disk-group
     * tests as canEnableFMR, then requires hasdco().
     */
    public static boolean canDisableFMR(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        if (volumes.size() > 1)
            return (false);

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        int type = vmvolume.getType();

        if (type == VolType.relayout)
            return (false);

        if (vmvolume.isUnusable())
            return (false);

        VmDiskGroup dg = vmvolume.getDiskGroup();
        if (dg == null)
            return (false);

        if (!dg.getImported())
            return false;

        // When the volume has no snap of its own, it is refused if it is a snap or is snap-ready.
        // When getHassnap() is true, those two flags are not read at all.
        if (!vmvolume.getHassnap()) {
            if (vmvolume.isSnap())
                return (false);
            else if (vmvolume.isSnapReady())
                return (false);
        }

        // The final answer is hasdco(), so a volume that passes every earlier test but has no DCO
        // still gives false.
        if (vmvolume.hasdco())
            return (true);
        else
            return (false);
    }

    /**
     * Single-volume check that refuses DCO, cache and relayout volumes, volumes with a cache
     * volume attached, and volumes with a mounted file system. Stopped, unusable and private
     * volumes are not tested.
     */
    public static boolean canPrepareForRestore(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        if (volumes.size() > 1)
            return (false);

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        int type = vmvolume.getType();

        if (type == VolType.relayout)
            return (false);

        if (vmvolume.hasCacheVolume()) {
            return (false);
        }

        if (vmvolume.hasFileSystem()) {

            // get the vxfs file system
            VxFileSystem vxsystem = VxFileSystemObjectFactory.getFileSystem(vmvolume.getVolumeAcPt());
            if (vxsystem != null && vxsystem.isMounted()) {
                return (false);
            }
        }
        return (true);
    }

    /**
     * True only for a single selection; no volume state is read.
     */
    public static boolean canDiskView(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        return (true);
    }

    /**
     * Returns true for any non-empty vector whose first element is a VmVolume, whatever the size.
     */
    public static boolean canVolumeView(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        int size = volumes.size();

        return (true);
    }

    /**
     * Single-volume check made up of the shared gate alone (DCO, cache, private, stopped,
     * unusable, relayout); no snap flags are consulted.
     */
    public static boolean canInstantSnapShot(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        if (vmvolume.isPrivateVolume())
            return (false);

        int type = vmvolume.getType();

        if (vmvolume.isStopped())
            return (false);

        if (vmvolume.isUnusable())
            return (false);

        if (type == VolType.relayout)
            return (false);

        return (true);
    }

    /**
     * Every selected volume must pass prepareCheck. The loop returns false at the first failure,
     * so if A passes and B fails the result is false, and later volumes are not examined.
     */
    public static boolean canPrepare(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        int size = volumes.size();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                vmvolume = (VmVolume) volumes.elementAt(i);
                if (!prepareCheck(vmvolume))
                    return (false);
            }
            return (true);
        } else
            return (prepareCheck(vmvolume));
    }

    /**
     * Per-volume gate used by canPrepare. It refuses instant volumes, which is the opposite of
     * unprepareCheck, which requires isInstant().
     */
    private static final boolean prepareCheck(VmVolume vmvolume) {

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        if (vmvolume.isPrivateVolume())
            return (false);

        if (vmvolume.isStopped())
            return (false);

        if (vmvolume.isUnusable())
            return (false);

        int type = vmvolume.getType();
        if (type == VolType.relayout)
            return (false);

        if (vmvolume.isInstant())
            return (false);

        return (true);
    }

    /**
     * Single-volume check that needs an instant volume with no cache volume attached. Stopped and
     * unusable states are not tested.
     */
    public static boolean canAddSnapMirror(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        if (!vmvolume.isInstant())
            return (false);

        if (vmvolume.hasCacheVolume()) {
            return (false);
        }

        return (true);
    }

    /**
     * Single-volume check that accepts a volume with links at once. Otherwise the volume needs at
     * least one snap plex and must be instant.
     */
    public static boolean canRemoveSnapMirror(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        // The links test comes first, so a linked volume passes even when it has no snap plexes
        // and is not instant.
        if (vmvolume.hasLinks())
            return (true);

        Vector plexes = vmvolume.getSnapPlexes();
        // A null vector and an empty vector both count as having no snap plexes.
        if (plexes == null || plexes.size() == 0)
            return (false);

        if (!vmvolume.isInstant())
            return (false);

        return (true);
    }

    /**
     * Applies unprepareCheck to every selected volume and returns false at the first one that
     * fails.
     */
    public static boolean canUnPrepare(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        int size = volumes.size();
        if (size > 1) {

            for (int i = 0; i < size; i++) {
                vmvolume = (VmVolume) volumes.elementAt(i);
                if (!unprepareCheck(vmvolume))
                    return (false);
            }
            return (true);
        } else
            return (unprepareCheck(vmvolume));
    }

    /**
     * Single-volume check: the shared gate, and then the volume must be instant.
     */
    public static boolean canAddMap(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        if (vmvolume.isPrivateVolume())
            return (false);

        if (vmvolume.isStopped())
            return (false);

        if (vmvolume.isUnusable())
            return (false);

        if (vmvolume.getType() == VolType.relayout)
            return (false);

        if (!vmvolume.isInstant())
            return (false);

        return (true);
    }

    /**
     * Per-volume gate used by canUnPrepare. The volume must be instant and must appear in the snap
     * database neither as an FMR3 snap nor as an FMR3 parent.
     */
    private static final boolean unprepareCheck(VmVolume vmvolume) {

        if (vmvolume.isdco())
            return (false);

        if (vmvolume.isCacheVolume()) {
            return (false);
        }

        if (vmvolume.isPrivateVolume())
            return (false);

        if (vmvolume.isStopped())
            return (false);

        if (vmvolume.isUnusable())
            return (false);

        int type = vmvolume.getType();
        if (type == VolType.relayout)
            return (false);

        if (!vmvolume.isInstant())
            return (false);

        // The snap database is taken from the volume's own IData, so each volume is checked
        // against the database for that IData.
        VmSnapDatabase vmsnap = VxVmLibCommon.getSnapDatabase(vmvolume.getIData());
        if (vmsnap.isFMR3Snap(vmvolume))
            return (false);
        if (vmsnap.isFMR3Parent(vmvolume))
            return (false);

        return (true);
    }

    /**
     * Every selected volume must be instant and an FMR3 snap, the same rule for one volume or
     * many.
     */
    public static boolean canDissociate(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        // The database is fetched once from the first volume's IData and reused for every volume
        // in the loop.
        VmSnapDatabase vmsnap = VxVmLibCommon.getSnapDatabase(vmvolume.getIData());
        int size = volumes.size();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                vmvolume = (VmVolume) volumes.elementAt(i);
                if (!vmvolume.isInstant() || !vmsnap.isFMR3Snap(vmvolume))
                    return (false);

            }
            return (true);
        } else {
            if (!vmvolume.isInstant())
                return (false);
            if (!vmsnap.isFMR3Snap(vmvolume))
                return (false);

            return (true);
        }
    }

    /**
     * Every selected volume must be an instant FMR3 snap with no cache volume attached and must
     * not be incomplete.
     */
    public static boolean canSplit(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        VmSnapDatabase vmsnap = VxVmLibCommon.getSnapDatabase(vmvolume.getIData());
        int size = volumes.size();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                vmvolume = (VmVolume) volumes.elementAt(i);
                if (!vmvolume.isInstant() || !vmsnap.isFMR3Snap(vmvolume))
                    return (false);

                if (vmvolume.hasCacheVolume()) {
                    return (false);
                }
            }

            // Incompleteness is tested on every selected volume, after each one has passed
            // the loop.
            for (int i = 0; i < size; i++)
                if (((VmVolume) volumes.elementAt(i)).isIncomplete())
                    return (false);

            return (true);

        } else {
            if (!vmvolume.isInstant())
                return (false);

            if (!vmsnap.isFMR3Snap(vmvolume))
                return (false);

            if (vmvolume.hasCacheVolume()) {
                return (false);
            }

            if (vmvolume.isIncomplete())
                return (false);

            return (true);

        }
    }

    /**
     * Single-volume check requiring an instant volume that the snap database reports as an FMR3
     * snap. The database is fetched before the size test.
     */
    public static boolean canRefresh(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        VmSnapDatabase vmsnap = VxVmLibCommon.getSnapDatabase(vmvolume.getIData());

        if (volumes.size() > 1)
            return (false);

        if (!vmvolume.isInstant())
            return (false);

        if (!vmsnap.isFMR3Snap(vmvolume))
            return (false);

        return (true);
    }

    /**
     * Single-volume check that passes when the volume has at least one snapshot. A null vector and
     * an empty vector both count as none.
     */
    public static boolean canRestore(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (volumes.size() > 1)
            return (false);

        Vector snaps = vmvolume.getSnapShots();
        if (snaps == null || snaps.size() == 0)
            return (false);

        return (true);
    }

    /**
     * Same per-volume rule as canSplit, except that incompleteness is not tested.
     */
    public static boolean canReattach(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        VmSnapDatabase vmsnap = VxVmLibCommon.getSnapDatabase(vmvolume.getIData());

        int size = volumes.size();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                vmvolume = (VmVolume) volumes.elementAt(i);
                if (!vmvolume.isInstant() || !vmsnap.isFMR3Snap(vmvolume))
                    return (false);

                if (vmvolume.hasCacheVolume()) {
                    return (false);
                }
            }

            return (true);

        } else {
            if (!vmvolume.isInstant())
                return (false);

            if (!vmsnap.isFMR3Snap(vmvolume))
                return (false);

            if (vmvolume.hasCacheVolume()) {
                return (false);
            }

            return (true);

        }
    }

    /**
     * Each selected volume must pass startSyncCheck and have no cache volume. The loop returns
     * false at the first volume that fails either test.
     */
    public static boolean canStartSync(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        int size = volumes.size();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                vmvolume = (VmVolume) volumes.elementAt(i);
                if (!startSyncCheck(vmvolume))
                    return (false);
                // The cache-volume test here uses the static VmVolume.hasCacheVolume on the
                // volume's IData, not the instance method used elsewhere in this class.
                if (VmVolume.hasCacheVolume(vmvolume.getIData())) {
                    return (false);
                }
            }

            return (true);

        } else {
            if (!startSyncCheck(vmvolume))
                return (false);

            if (VmVolume.hasCacheVolume(vmvolume.getIData())) {
                return (false);
            }

            return (true);

        }

    }

    // an incomplete volume qualifies unless one of its tasks with op 17 is in a state other than 2
    private static final boolean startSyncCheck(VmVolume vmvolume) {

        // A volume that is not incomplete always gives false, so only incomplete volumes can be
        // synced.
        if (vmvolume.isIncomplete()) {
            Vector alltasks = vmvolume.getAllTasks();
            for (int i = 0; i < alltasks.size(); i++) {
                VmProgress progress = (VmProgress) alltasks.elementAt(i);

                // The scan returns false at the first task that matches the operation and state
                // test. An incomplete volume with no tasks, or with none matching, gives true.
                if (progress.getVxvmtaskop() == 17 && progress.getVxvmstate() != 2)
                    return false;
            }
            return true;
        } else
            return (false);

    }

    /**
     * Checks whether the selected volumes can form a new volume set. Each volume must be outside
     * any volume set, not a DCO, cache or private volume, not an FMR3 snap or parent, started,
     * usable, not relayout type, not exported, and free of a file system that is mounted, in fstab
     * or a snapshot.
     */
    public static boolean canCreateVSet(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        // The first volume's disk group is the reference that every volume in a multiple selection
        // must match.
        VmDiskGroup fdg = vmvolume.getDiskGroup();

        int size = volumes.size();
        if (size > 1) {
            for (int i = 0; i < size; i++) {

                vmvolume = (VmVolume) volumes.elementAt(i);
                if (vmvolume.hasVolumeSet())
                    return false;

                // all the volumes should be from the same disk group
                VmDiskGroup dg = vmvolume.getDiskGroup();
                // equals is called on fdg, so the first volume must have a disk group in this
                // branch. The first iteration compares that group with itself.
                if (!fdg.equals(dg))
                    return false;

                if (vmvolume.isdco()) {
                    return (false);
                }

                if (vmvolume.isCacheVolume()) {
                    return (false);
                }

                if (vmvolume.isPrivateVolume()) {
                    return (false);
                }

                VmSnapDatabase vmsnap = VxVmLibCommon.getSnapDatabase(vmvolume.getIData());
                if (vmsnap.isFMR3Snap(vmvolume) || vmsnap.isFMR3Parent(vmvolume)) {
                    return (false);
                }

                int type = vmvolume.getType();

                if (vmvolume.isStopped()) {
                    return (false);
                }

                if (vmvolume.isUnusable()) {
                    return (false);
                }

                if (type == VolType.relayout) {
                    return (false);
                }

                if (vmvolume.getExported()) {
                    return (false);
                }

                if (vmvolume.hasFileSystem()) {

                    // get the vxfs file system
                    VxFileSystem vxsystem = VxFileSystemObjectFactory.getFileSystem(vmvolume.getVolumeAcPt());
                    // Any one of mounted, listed in fstab or being a snapshot refuses the volume.
                    // A null lookup lets it pass.
                    if (vxsystem != null && (vxsystem.isMounted() || vxsystem.inFstab() || vxsystem.isSnapshot()))
                        return (false);
                }

            }
            return true;
        } else // singly selected object
        {

            // The single-volume branch repeats the per-volume tests but has no disk-group
            // comparison.
            if (vmvolume.hasVolumeSet())
                return (false);

            if (vmvolume.isdco()) {
                return (false);
            }

            if (vmvolume.isCacheVolume()) {
                return (false);
            }

            if (vmvolume.isPrivateVolume()) {
                return (false);
            }

            VmSnapDatabase vmsnap = VxVmLibCommon.getSnapDatabase(vmvolume.getIData());
            if (vmsnap.isFMR3Snap(vmvolume) || vmsnap.isFMR3Parent(vmvolume)) {
                return (false);
            }

            int type = vmvolume.getType();

            if (vmvolume.isStopped()) {
                return (false);
            }

            if (vmvolume.isUnusable()) {
                return (false);
            }

            if (type == VolType.relayout) {
                return (false);
            }

            if (vmvolume.getExported()) {
                return (false);
            }

            if (vmvolume.hasFileSystem()) {

                // get the vxfs file system
                VxFileSystem vxsystem = VxFileSystemObjectFactory.getFileSystem(vmvolume.getVolumeAcPt());
                if (vxsystem != null && (vxsystem.isMounted() || vxsystem.inFstab() || vxsystem.isSnapshot()))
                    return (false);
            }
            return true;
        }
    }

    /**
     * Single-volume check. Tag support for the first volume is tested before the size, then the
     * volume must be started, usable, not relayout type and not exported.
     */
    public static boolean canTagVolume(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);

        if (!VxVmLibCommon.checkTagSupport(vmvolume)) {
            return false;
        }

        if (volumes.size() > 1)
            return false;

        if (vmvolume.isStopped()) {
            return (false);
        }

        if (vmvolume.isUnusable()) {
            return (false);
        }

        int type = vmvolume.getType();
        if (type == VolType.relayout) {
            return (false);
        }

        if (vmvolume.getExported()) {
            return (false);
        }

        return (true);
    }

    /**
     * Same per-volume rules as canCreateVSet, plus the volume's disk group must hold at least one
     * volume set that is not an FMR3 snap or parent.
     */
    public static boolean canAddToVSet(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        VmDiskGroup fdg = vmvolume.getDiskGroup();

        int size = volumes.size();
        if (size > 1) {
            for (int i = 0; i < size; i++) {

                vmvolume = (VmVolume) volumes.elementAt(i);
                if (vmvolume.hasVolumeSet())
                    return false;

                // all the volumes should be from the same disk group
                VmDiskGroup dg = vmvolume.getDiskGroup();
                if (!fdg.equals(dg))
                    return false;

                // there must be a volume set to add to
                Vector sets = getVolumeSets(dg);
                if (sets == null || sets.size() == 0)
                    return false;

                if (vmvolume.isdco()) {
                    return (false);
                }

                if (vmvolume.isCacheVolume()) {
                    return (false);
                }

                if (vmvolume.isPrivateVolume()) {
                    return (false);
                }
                VmSnapDatabase vmsnap = VxVmLibCommon.getSnapDatabase(vmvolume.getIData());
                if (vmsnap.isFMR3Snap(vmvolume) || vmsnap.isFMR3Parent(vmvolume)) {
                    return (false);
                }
                int type = vmvolume.getType();

                if (vmvolume.isStopped()) {
                    return (false);
                }

                if (vmvolume.isUnusable()) {
                    return (false);
                }

                if (type == VolType.relayout) {
                    return (false);
                }

                if (vmvolume.getExported()) {
                    return (false);
                }

                if (vmvolume.hasFileSystem()) {

                    // get the vxfs file system
                    VxFileSystem vxsystem = VxFileSystemObjectFactory.getFileSystem(vmvolume.getVolumeAcPt());
                    if (vxsystem != null && (vxsystem.isMounted() || vxsystem.inFstab() || vxsystem.isSnapshot()))
                        return (false);
                }
            }
            return true;
        } else // singly selected object
        {
            if (vmvolume.hasVolumeSet())
                return (false);

            // there must be a volume set to add to
            Vector sets = getVolumeSets(vmvolume.getDiskGroup());
            if (sets == null || sets.size() == 0)
                return false;

            if (vmvolume.isdco()) {
                return (false);
            }

            if (vmvolume.isCacheVolume()) {
                return (false);
            }

            if (vmvolume.isPrivateVolume()) {
                return (false);
            }

            VmSnapDatabase vmsnap = VxVmLibCommon.getSnapDatabase(vmvolume.getIData());
            if (vmsnap.isFMR3Snap(vmvolume) || vmsnap.isFMR3Parent(vmvolume)) {
                return (false);
            }
            int type = vmvolume.getType();

            if (vmvolume.isStopped()) {
                return (false);
            }

            if (vmvolume.isUnusable()) {
                return (false);
            }

            if (type == VolType.relayout) {
                return (false);
            }

            if (vmvolume.getExported()) {
                return (false);
            }

            if (vmvolume.hasFileSystem()) {

                // get the vxfs file system
                VxFileSystem vxsystem = VxFileSystemObjectFactory.getFileSystem(vmvolume.getVolumeAcPt());
                if (vxsystem != null && (vxsystem.isMounted() || vxsystem.inFstab() || vxsystem.isSnapshot()))
                    return (false);
            }
            return true;
        }
    }

    /**
     * Returns the group's volume sets after removing those that the snap database reports as an
     * FMR3 snap or FMR3 parent.
     */
    private final static Vector getVolumeSets(VmDiskGroup dg) {
        Vector volumesets = dg.getVolumeSets();
        // Matches are collected in a separate vector and removed after the loop, so the indexes
        // used while iterating stay valid.
        Vector remove = new Vector();
        VmSnapDatabase vmsnap = VxVmLibCommon.getSnapDatabase(dg.getIData());

        for (int i = 0; i < volumesets.size(); i++) {
            VmVolumeSet volumeset = (VmVolumeSet) volumesets.elementAt(i);
            if (vmsnap.isFMR3Snap(volumeset) || vmsnap.isFMR3Parent(volumeset)) {
                remove.add(volumeset);
            }
        }
        // removeAll changes the vector obtained from dg.getVolumeSets() and returns that same
        // object, not a new one.
        volumesets.removeAll(remove);
        return volumesets;

    }

    /**
     * Every selected volume must belong to a volume set. A single volume must also not be an FMR3
     * snap or parent.
     */
    public static boolean canRemoveFromVSet(Vector volumes) {
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        int size = volumes.size();
        if (size > 1) {
            // The multiple-selection branch tests only volume-set membership; the FMR3 tests are
            // applied only to a single selection.
            for (int i = 0; i < size; i++) {
                vmvolume = (VmVolume) volumes.elementAt(i);
                if (vmvolume.hasVolumeSet() == false)
                    return (false);
            }
            return (true);

        } else {
            if (vmvolume.hasVolumeSet() == false)
                return (false);

            VmSnapDatabase vmsnap = VxVmLibCommon.getSnapDatabase(vmvolume.getIData());
            if (vmsnap.isFMR3Snap(vmvolume) || vmsnap.isFMR3Parent(vmvolume)) {
                return (false);
            }

            return (true);

        }
    }
}
