/*
 * Decides whether each disk group operation should be offered for the current selection, passed as
 * a Vector whose elements are cast to VmDiskGroup. Nearly every method reads element 0 before
 * testing the size, and most reject a multi-selection. They then test the group's disabled and
 * imported flags and one operation-specific condition. The split, join and move checks also read
 * the getLic_dg_sj() flag on VmMisc and the full group list, both obtained from VmObjectFactory
 * with the group's getIData() value. No state is kept, so the static methods can be called in any
 * order.
 */
package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.DiskState;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class DiskGroupOpValidator {

    public DiskGroupOpValidator() {
    }

    /**
     * Applies the three gates shared by canCreateVolume, canRename, canRecover and
     * canDissociatedPlexView: exactly one group, not disabled, and imported. Element 0 is fetched
     * before the size test, so an empty Vector throws ArrayIndexOutOfBoundsException rather than
     * returning false.
     */
    public static boolean canAddDisk(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        if (dg.getDisabled())
            return false;
        if (!dg.getImported())
            return false;
        return true;
    }// canAddDisk()

    public static boolean canRemoveDisk(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        if (dg.getDisabled())
            return false;
        if (!dg.getImported())
            return false;
        // Passes as soon as any member disk has getPublen() equal to getUnallocated(), e.g. 4096
        // and 4096 give 0. A group whose disks all show a non-zero difference, or that has no
        // disks, yields false.
        Vector disks = dg.getDisks();

        for (int i = 0; i < disks.size(); ++i) {
            VmDisk disk = (VmDisk) disks.elementAt(i);
            if (disk.getPublen() - disk.getUnallocated() == 0)
                return true;
        }
        return false;
    }// canRemoveDisk()

    public static boolean canCreateVolume(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        if (dg.getDisabled())
            return false;
        if (!dg.getImported())
            return false;
        return true;
    }// canCreateVolume()

    public static boolean canRename(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        if (dg.getDisabled())
            return false;
        if (!dg.getImported())
            return false;
        return true;
    }// canRename()

    public static boolean canSetactivation(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        if (dg.getDisabled())
            return false;
        if (!dg.getImported())
            return false;
        boolean supported = false;
        // Activation is offered only when VxVmLibCommon reports OS type 3 for this group's IData.
        // Any other value returns false, even for an imported, enabled group.
        if (VxVmLibCommon.getOSType(dg.getIData()) == 3)
            supported = true;
        if (!supported)
            return false;
        return true;
    }

    public static boolean canRecover(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        if (dg.getDisabled())
            return false;
        if (!dg.getImported())
            return false;
        return true;
    }// canRecover()

    /**
     * Deport needs only a single imported group. It does not look at the disabled flag, so a
     * disabled but imported group still passes.
     */
    public static boolean canDeport(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        if (!dg.getImported())
            return false;
        return true;
    }

    /**
     * Uses the same gate as canDeport: one imported group, with the disabled flag ignored.
     */
    public static boolean canDestroy(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        if (!dg.getImported())
            return false;
        return true;
    }

    public static boolean canTagDG(Vector nodes) {
        // check tagging support
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        // Tag support is tested on element 0 before the multi-selection check, so an unsupported
        // first group returns false whatever the selection size.
        if (!VxVmLibCommon.checkTagSupport(dg)) {
            return false;
        }

        if (nodes.size() > 1) // multi selected
            return false;

        if (!dg.getImported()) {
            return false;
        }

        return true;
    }

    public static boolean canSnapshotLunImport(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);

        if (nodes.size() > 1) // multi selected
            return false;

        // Needs at least one clone disk; a null result and an empty Vector both count as none. The
        // imported and disabled flags are not consulted.
        Vector clonedisk = VxVmLibCommon.getCloneDisks(dg);
        if (clonedisk == null || clonedisk.size() <= 0)
            return false;

        return true;
    }

    public static boolean canImport(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;

        // Reverses the usual gate: only a single group that is not yet imported passes, and the
        // disabled flag is not checked.
        if (dg.getImported()) {
            return false;
        }
        return true;
    }

    public static boolean canDiskView(Vector nodes) {
        // Scans the whole selection and returns true if any group is imported and enabled. An
        // empty Vector gives false because the loop never runs.
        for (int i = 0; i < nodes.size(); ++i) {
            VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(i);
            if (dg.getImported() && !dg.getDisabled())
                return true;
        }
        return false;
    }

    public static boolean canVolDiskView(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        if (!dg.getImported())
            return false;
        if (dg.getDisabled())
            return false;
        return true;
    }// canVolDiskView()

    public static boolean canVolumeView(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        // With several groups selected the view is always allowed; the imported and enabled checks
        // apply only to a single selection.
        if (nodes.size() <= 1) // single selected
        {
            if (!dg.getImported())
                return false;
            if (dg.getDisabled())
                return false;
        }
        return true;
    }// canVolumeView()

    public static boolean canDissociatedPlexView(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        if (dg.getDisabled())
            return false;
        if (!dg.getImported())
            return false;
        return true;
    }// canDissociatedPlexView()

    public static boolean canUpgrade(Vector nodes) {
        VmDiskGroup diskgroup = (VmDiskGroup) nodes.elementAt(0);
        // multi select return false
        if (nodes.size() > 1)
            return false;
        // can not upgrade a disabled dg
        if (diskgroup.getDisabled())
            return false;
        // can not upgrade a deported dg
        if (!diskgroup.getImported())
            return false;
        // A group whose getCurrent() is already true is rejected, so only an imported, enabled,
        // non-current group passes.
        if (diskgroup.getCurrent())
            return false;
        return true;
    }

    public static boolean canSetDetachPolicy(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);

        if (nodes.size() > 1) // multi selected
            return false;

        // Passes for a single group whose getDgversion() is at least 120, e.g. 120 passes and 110
        // fails. The imported and disabled flags are not checked.
        if (dg.getDgversion() >= 120) {
            return true;
        }

        return false;
    }

    public static boolean canSplit(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        VmMisc misc = VmObjectFactory.getMiscObject(dg.getIData());
        Vector vdiskgroups = VmObjectFactory.getDiskGroups(dg.getIData());

        // Before scanning disks, the method requires the getLic_dg_sj() flag, an imported group
        // that reports isDGSJSupported(), and a getNumdisks() of at least two.
        if (!misc.getLic_dg_sj()) // missing license
            return false;
        if (!dg.getImported())
            return false;

        if (!dg.isDGSJSupported())
            return false;
        int size = dg.getNumdisks();
        if (size < 2)
            return false;
        Vector vdisks = dg.getDisks();
        int count = 0;
        // at least two disks must be in state 4
        for (int i2 = 0; i2 < vdisks.size(); ++i2) {
            VmDisk disk = (VmDisk) vdisks.elementAt(i2);
            // count is pre-incremented only for imported disks, because && short-circuits. For
            // example, states imported, free, imported give counts 1 then 2 and return true on the
            // third disk. A single imported disk falls through to false.
            if ((disk.getVxvmstate()) == DiskState.imported && ++count == 2) {
                return true;
            }
        }

        return false;
    }

    public static boolean canJoin(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);

        int size = nodes.size();

        VmMisc misc = VmObjectFactory.getMiscObject(dg.getIData());

        if (size > 1) {
            if (misc.getLic_dg_sj())
                return true;
        } else {
            // For a single selection the group list is fetched here and used for the two-group
            // minimum below.
            Vector vdiskgroups = VmObjectFactory.getDiskGroups(dg.getIData());

            // check for license
            if (!misc.getLic_dg_sj())
                return false;

            // check if disabled
            if (dg.getDisabled())
                return false;

            if (!dg.getImported())
                return false;

            // need min two disk groups
            if (vdiskgroups.size() < 2)
                return false;

            if (!dg.isDGSJSupported())
                return false;
        }
        return true;
    }

    public static boolean canMove(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        VmMisc misc = VmObjectFactory.getMiscObject(dg.getIData());
        Vector vdiskgroups = VmObjectFactory.getDiskGroups(dg.getIData());

        if (!misc.getLic_dg_sj()) // missing license
            return false;
        if (!dg.getImported())
            return false;
        if (!dg.isDGSJSupported())
            return false;

        // Move needs at least two disks in this group and at least two groups overall, on top of
        // the license, imported and isDGSJSupported() checks. Unlike canSplit, it does not look at
        // disk states.
        int size = dg.getNumdisks();
        if (size < 2)
            return false;

        // need min two disk groups
        if (vdiskgroups.size() < 2)
            return false;
        return true;
    }

    public static boolean canUnrelocate(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        // Unrelocate depends only on getRelocated() for a single group and does not check
        // imported. canClearRelocationInfo below also requires the group to be imported.
        if (dg.getRelocated()) {
            return true;
        }
        return false;
    }

    public static boolean canClearRelocationInfo(Vector nodes) {
        VmDiskGroup dg = (VmDiskGroup) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        if (!dg.getImported())
            return false;
        if (dg.getRelocated()) {
            return true;
        }
        return false;
    }

}
