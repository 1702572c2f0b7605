/*
 * Decides whether each disk operation should be offered for the selected disks, passed as a Vector
 * whose elements are cast to VmDisk. The checks compare getVxvmstate() with DiskState constants.
 * Several methods also use the OS type that VxVmLibCommon derives from the first disk's
 * getIData(), the disk's VmDiskGroup, or getPublen() minus getUnallocated(). Multi-selection rules
 * differ: some methods reject it outright, some need every selected disk to pass, and canOffline
 * and canOnline accept the selection if any one disk qualifies. No state is kept between calls.
 */
package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.DiskState;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Each function determines if a given disk operation is valid given
 * the status and state of the operation's target.
 */
public class DiskOpValidator {

    public DiskOpValidator() {
    }

    /**
     * determines if a rename dialog needs to launched
     */
    public static boolean canRename(Vector nodes) {
        // Element 0 is read before the size test, so an empty Vector throws instead of returning
        // false. The same holds for every method here except canCreateDiskGroup and
        // canCreateVolume, which guard null and empty input first.
        VmDisk disk = (VmDisk) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        int state = disk.getVxvmstate();
        // A single disk can be renamed only when it is imported or disconnected.
        if (state == DiskState.imported || state == DiskState.disconnected)
            return true;
        return false;
    }

    public static boolean canResize(Vector vdisks) {
        VmDisk disk = (VmDisk) vdisks.elementAt(0);
        // The EFI check runs before the multi-selection test, so an EFI first disk rejects the
        // call whatever the selection size. Otherwise one disk that is imported or free can be
        // resized.
        if (disk.isEFIDisk())
            return false;
        if (vdisks.size() > 1) // multi selected
            return false;
        int state = disk.getVxvmstate();
        if (state == DiskState.imported || state == DiskState.free)
            return true;
        return false;
    }

    public static boolean canRecover(Vector nodes) {
        VmDisk disk = (VmDisk) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        int state = disk.getVxvmstate();
        if (state == DiskState.disconnected)
            return true;
        return false;
    }

    public static boolean canAddToDiskGroup(Vector nodes) {
        boolean valid = true;
        VmDisk disk = (VmDisk) nodes.elementAt(0);
        // With no imported disk group for this IData there is nothing to add to, so the call fails
        // before any disk state is examined.
        Vector vdgs = VmObjectFactory.getImportedDiskGroups(disk.getIData());
        // ostype comes from the first disk only and is applied to every selected disk in the loop
        // below.
        int ostype = VxVmLibCommon.getOSType(disk.getIData());
        if (vdgs.size() == 0)
            return false;
        int size = nodes.size();

        // no selected disk may be in one of the excluded states
        if (size > 1) // multi selected
        {
            // Every selected disk must avoid the excluded states; the first disk in any of them
            // returns false at once.
            for (int i = 0; i < size; ++i) {
                VmDisk sel_disk = (VmDisk) nodes.elementAt(i);
                int i_state = sel_disk.getVxvmstate();
                if (i_state == DiskState.imported || i_state == DiskState.importfailed
                        || i_state == DiskState.deported || i_state == DiskState.locked
                        || i_state == DiskState.offline || (i_state == DiskState.disconnected)
                        || i_state == DiskState.foreignowned) {
                    return false;
                }
                // OS type 1 also excludes state 12
                if (ostype == 1 && i_state == DiskState.unlabeled)
                    return false;
            }
            return valid;
        }// if multi selected
        int state = disk.getVxvmstate();
        if (state == DiskState.imported || state == DiskState.importfailed
                || state == DiskState.deported || state == DiskState.locked
                || state == DiskState.offline || (state == DiskState.disconnected)
                || state == DiskState.foreignowned) {
            return false;
        }
        // OS type 1 also excludes state 12
        if (ostype == 1 && state == DiskState.unlabeled)
            return false;

        if (disk.getDiskGroup() == null) {
            return true;
        }
        return true;
    }

    public static boolean canCreateDiskGroup(Vector nodes) {
        // A null or empty selection returns false here instead of throwing.
        if (nodes == null || nodes.size() <= 0) {
            return false;
        }
        boolean bState = true;
        VmDisk disk = (VmDisk) nodes.elementAt(0);
        int size = nodes.size();
        int ostype = VxVmLibCommon.getOSType(disk.getIData());

        if (size > 1) // multi selected
        {
            for (int i = 0; i < size; ++i) {
                VmDisk sel_disk = (VmDisk) nodes.elementAt(i);
                int i_state = sel_disk.getVxvmstate();
                // The list matches canAddToDiskGroup except that importfailed is not excluded. A
                // disk in that state therefore passes this check but fails canAddToDiskGroup.
                if (i_state == DiskState.imported || i_state == DiskState.deported
                        || i_state == DiskState.locked || i_state == DiskState.foreignowned
                        || (i_state == DiskState.disconnected)
                        || i_state == DiskState.offline) {
                    // bState stays true only if the loop finishes without a break, meaning no
                    // selected disk was excluded.
                    bState = false;
                    break;
                }
                // OS type 1 also excludes state 12
                if (ostype == 1 && i_state == DiskState.unlabeled) {
                    bState = false;
                    break;
                }
            }
            return bState;
        }// if multi selected
        int state = disk.getVxvmstate();
        if (state == DiskState.imported || state == DiskState.deported
                || state == DiskState.locked || state == DiskState.foreignowned
                || state == DiskState.offline || (state == DiskState.disconnected)) {
            return false;
        }
        // OS type 1 also excludes state 12
        if (ostype == 1 && state == DiskState.unlabeled)
            return false;

        if (disk.getDiskGroup() == null) {
            return true;
        }
        return true;
    }

    public static boolean canOffline(Vector nodes) {
        boolean valid = false;
        VmDisk disk = (VmDisk) nodes.elementAt(0);

        int ostype = VxVmLibCommon.getOSType(disk.getIData());
        int size = nodes.size();
        if (size > 1) // multi selected
        {
            for (int i = 0; i < size; ++i) {
                VmDisk sel_disk = (VmDisk) nodes.elementAt(i);
                int i_state = sel_disk.getVxvmstate();
                // One eligible disk is enough here. valid turns true for any disk outside offline,
                // imported, disconnected and foreignowned, and outside unlabeled under OS type 1.
                // For example, offline plus free gives true.
                if (i_state != DiskState.offline && i_state != DiskState.imported
                        && i_state != DiskState.disconnected && i_state != DiskState.foreignowned
                        && !(ostype == 1 && i_state == DiskState.unlabeled))
                    valid = true;
            }
            return valid;
        }
        int state = disk.getVxvmstate();
        if (state != DiskState.offline && state != DiskState.imported
                && state != DiskState.disconnected && state != DiskState.notsetup
                && state != DiskState.foreignowned
                && !(ostype == 1 && state == DiskState.unlabeled))
            valid = true;
        return valid;
    }// canOffline()

    public static boolean canOnline(Vector nodes) {
        VmDisk disk = (VmDisk) nodes.elementAt(0);

        int size = nodes.size();
        boolean status = false;
        if (size > 1) // multi selected
        {
            for (int i = 0; i < size; ++i) {
                VmDisk sel_disk = (VmDisk) nodes.elementAt(i);
                int i_state = sel_disk.getVxvmstate();
                // The selection qualifies if at least one disk is offline; a single disk must
                // itself be offline.
                if (i_state == DiskState.offline)
                    status = true;
            }
            return status;
        }
        int state = disk.getVxvmstate();
        if (state != DiskState.offline) {
            return false;
        }
        return true;
    }

    public static boolean canInit(Vector nodes) {
        boolean valid = true;
        VmDisk disk = (VmDisk) nodes.elementAt(0);
        int ostype = VxVmLibCommon.getOSType(disk.getIData());
        int size = nodes.size();
        if (size > 1) // multi selected
        {
            // valid starts true and is never reset once set false, and the loop does not break, so
            // one matching disk fails the whole selection.
            for (int i = 0; i < size; ++i) {
                VmDisk sel_disk = (VmDisk) nodes.elementAt(i);
                int i_state = sel_disk.getVxvmstate();
                if (i_state != DiskState.locked && i_state != DiskState.free && i_state != DiskState.notsetup && i_state != DiskState.notinitialized
                        && i_state != DiskState.importfailed && i_state != DiskState.deported && i_state != DiskState.inactive
                        && ostype == 1 && i_state == DiskState.unlabeled)
                    valid = false;
            }
            return valid;
        }// if multi selected
        int state = disk.getVxvmstate();
        if (state != DiskState.locked && state != DiskState.free && state != DiskState.notsetup && state != DiskState.notinitialized
                && state != DiskState.importfailed && state != DiskState.deported && state != DiskState.inactive
                && ostype == 1 && state == DiskState.unlabeled)
            return false;

        return true;
    }// canInit()

    public static boolean canTagDisk(Vector nodes) {
        VmDisk disk = (VmDisk) nodes.elementAt(0);
        int ostype = VxVmLibCommon.getOSType(disk.getIData());

        // Tagging is for one disk only. Its state must be none of those listed, and unlabeled is
        // excluded only when the OS type is 1.
        if (nodes.size() > 1) // multi selected
        {
            return false;
        } else {
            int state = disk.getVxvmstate();
            if (state == DiskState.locked || state == DiskState.offline
                    || state == DiskState.notsetup || state == DiskState.notinitialized
                    || state == DiskState.importfailed || state == DiskState.deported
                    || (ostype == 1 && state == DiskState.unlabeled)) {
                return false;
            } // if
            else {
                return true;
            } // else
        }
    } // canTagDisk

    public static boolean canRemoveFromDiskGroup(Vector nodes) {
        boolean valid = true;
        VmDisk disk = (VmDisk) nodes.elementAt(0);
        int ostype = VxVmLibCommon.getOSType(disk.getIData());
        int size = nodes.size();
        if (size > 1) // multi selected
        {
            // Each selected disk must belong to an imported group, and getPublen() minus
            // getUnallocated() must not be above zero. For example, 500 and 300 give 200, which
            // rejects the whole selection. Disk states are not checked on this path.
            for (int i = 0; i < size; ++i) {
                VmDisk sel_disk = (VmDisk) nodes.elementAt(i);
                VmDiskGroup dg = sel_disk.getDiskGroup();
                if (dg == null || !dg.getImported()) {
                    return false;
                }
                if (sel_disk.getPublen() - sel_disk.getUnallocated() > 0) {
                    return false;
                }
            }
            return valid;
        }
        int state = disk.getVxvmstate();
        VmDiskGroup dg = disk.getDiskGroup();
        // A disk with no group passes this test and moves on to the state and space checks. Only a
        // group that exists but is not imported rejects the disk here.
        if (dg != null && !dg.getImported())
            return false;
        if (state == DiskState.offline || state == DiskState.notsetup
                || state == DiskState.notinitialized || state == DiskState.free
                || state == DiskState.locked || state == DiskState.deported
                || state == DiskState.foreignowned
                || (ostype == 1 && state == DiskState.unlabeled)) {
            return false;
        } else if ((disk.getPublen() - disk.getUnallocated()) > 0)
            return false;
        return true;
    }// canRemoveFromDiskGroup

    public static boolean canEvacuate(Vector nodes) {
        boolean valid = false;
        VmDisk disk = (VmDisk) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        int state = disk.getVxvmstate();
        // The disk must be imported, its getPublen() must differ from getUnallocated(), and its
        // group must hold more than one disk. A null group or a null disk list fails.
        if (state != DiskState.imported)
            return false;
        if ((disk.getPublen() - disk.getUnallocated()) == 0)
            return false;
        VmDiskGroup dg = disk.getDiskGroup();
        if (dg == null)
            return false;
        Vector vdisks = dg.getDisks();
        // diskgroup needs more than one disk
        if (vdisks != null && vdisks.size() > 1) {
            valid = true;
        }
        return valid;
    }// canEvacuate()

    public static boolean canReplace(Vector nodes) {
        VmDisk disk = (VmDisk) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        int state = disk.getVxvmstate();
        VmDiskGroup dg = disk.getDiskGroup();

        // A disk in a group is replaceable when that group is imported and the disk itself is not
        // imported. A disk without a group must be disconnected.
        if (dg != null) {
            if (!dg.getImported())
                return false;
            if (state == DiskState.imported)
                return false;
        }

        else if (state != DiskState.disconnected)
            return false;

        return true;
    }// canReplace()

    public static boolean canChangeUsage(Vector nodes) {
        VmDisk disk = (VmDisk) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        int state = disk.getVxvmstate();
        // Like canDisconnect below, this passes only for one imported disk.
        if (state != DiskState.imported)
            return false;
        return true;

    }// canChangeUsage()

    public static boolean canCreateVolume(Vector nodes) {
        if (nodes == null || nodes.size() <= 0) {
            return false;
        }
        boolean bState = false;
        VmDisk disk = (VmDisk) nodes.elementAt(0);
        int size = nodes.size();
        if (size > 1) // multi selected
        {
            // Every selected disk must be imported. bState is set true after each passing disk and
            // reset to false with a break on the first failure, so imported, imported, free gives
            // false.
            for (int i = 0; i < size; i++) {
                VmDisk sel_disk = (VmDisk) nodes.elementAt(i);
                int i_state = sel_disk.getVxvmstate();
                if (i_state != DiskState.imported) {
                    bState = false;
                    break;
                }
                bState = true;
            }
            return bState;
        }// if multi selected
        int state = disk.getVxvmstate();
        if (state != DiskState.imported) {
            return false;
        }
        return true;
    }

    public static boolean canDisconnect(Vector nodes) {
        VmDisk disk = (VmDisk) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        int state = disk.getVxvmstate();
        if (state != DiskState.imported)
            return false;
        return true;

    }// canDisconnect()

    public static boolean canMirror(Vector nodes) {
        VmDisk disk = (VmDisk) nodes.elementAt(0);
        int ostype = VxVmLibCommon.getOSType(disk.getIData());

        if (nodes.size() > 1) // multi selected
            return false;
        int state = disk.getVxvmstate();
        // One disk outside the listed states passes only if getPublen() differs from
        // getUnallocated(). A zero difference, e.g. 1024 and 1024, returns false.
        if (state == DiskState.offline || state == DiskState.notsetup
                || state == DiskState.disconnected || state == DiskState.notinitialized
                || state == DiskState.free || state == DiskState.locked
                || state == DiskState.deported || state == DiskState.foreignowned
                || (ostype == 1 && state == DiskState.unlabeled))
            return false;
        if (disk.getPublen() - disk.getUnallocated() == 0)
            return false;
        return true;
    }

    public static boolean canDiskView(Vector nodes) {
        VmDisk disk = (VmDisk) nodes.elementAt(0);
        // The cast of element 0 is the only check: an empty Vector or a non-VmDisk element throws,
        // and anything else returns true.
        return true;
    }

    public static boolean canVolumeView(Vector nodes) {
        VmDisk disk = (VmDisk) nodes.elementAt(0);
        // Both branches return true, so any selection whose first element is a VmDisk is allowed.
        if (nodes.size() > 1) // multi selected
            return true;
        return true;
    }

    public static boolean canUninitialize(Vector nodes) {
        VmDisk disk = (VmDisk) nodes.elementAt(0);
        int size = nodes.size();

        if (size > 1) // multi selected
        {
            for (int i = 0; i < size; ++i) {
                VmDisk sel_disk = (VmDisk) nodes.elementAt(i);
                int i_state = sel_disk.getVxvmstate();
                // Every selected disk must be free; the first disk in any other state returns
                // false.
                if (i_state != DiskState.free)
                    return false;
            }
            return true;
        }

        int state = disk.getVxvmstate();

        if (state == DiskState.free) {
            return true;
        }
        return false;
    }

}
