/*
 * Picks the icon shown for a storage-management object by testing its kind in a fixed order. The
 * order is: generic category groups, alerts, disks, subdisks, gaps, plexes, volumes, disk groups,
 * storage pools, DDL paths, controllers, enclosures, then volume sets. Each branch reads object
 * state through static helpers of the Vm* classes and returns a VxVmImages constant. The exception
 * is the unhealthy-disk image, which is read from the VxVmImages instance passed in. When nothing
 * matches, the method returns null, so callers must handle a missing icon.
 */
package vrts.vxvm;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

public class VxVmBaseIcon {
    /**
     * The first test that matches decides the icon, so the order of the checks matters. For
     * example, a free EFI disk gets EFI_FREE_DISK rather than FREE_DISK because the EFI test runs
     * first.
     */
    public static ImageIcon getIcon(VxVmImages cxImagesIn, IData iData) {
        Debug.write(cxImagesIn, "getIcon");

        // A generic group whose type is none of the four listed does not return here; it falls
        // through to the type checks below.
        if (VISISCommon.isGenericGroup(iData)) {
            int groupType = VxVmLibCommon.getTypeOfGenericGroup(iData);
            if (groupType == VxVmLibCommon.DG_GROUP_NODE)
                return VxVmImages.DISK_GROUP_CATEGORY;
            if (groupType == VxVmLibCommon.VOLUME_GROUP_NODE)
                return VxVmImages.VOLUME_CATEGORY;
            if (groupType == VxVmLibCommon.DISK_GROUP_NODE)
                return VxVmImages.DISK_CATEGORY;
            if (groupType == VxVmLibCommon.VOLUME_SET_GROUP_NODE)
                return VxVmImages.VOLUME_SET_CATEGORY;
        }

        if (iData.isA(Codes.vrts_vxvm_alert)) {
            boolean matched = false;
            // Severities 1 and 2 share the error icon. Any other severity value leaves the alert
            // branch without returning and continues to the later checks.
            int severity = VmObject.getSeverity(iData);
            if (severity == 1 || severity == 2)
                return VxVmImages.ERROR_SMALL;
            if (severity == 3)
                return VxVmImages.WARNING_SMALL;
            if (severity == 4)
                return VxVmImages.INFO_SMALL;
        }
        if (iData.isA(Codes.vrts_vxvm_disk)) {
            VmMisc vmmisc = VmObjectFactory.getMiscObject(iData);
            // STD and BCV disk icons are chosen only when the misc object exists and getLic_tf()
            // is true. A licensed disk that is neither STD nor BCV continues to the general disk
            // checks.
            if (vmmisc != null && vmmisc.getLic_tf()) {
                if (VmDisk.isSTD(iData))
                    if (
                            VmDisk.isDiskStateFree(iData)
                            )
                        return VxVmImages.FREE_STD_DISK;
                    else
                        return VxVmImages.STD_DISK;
                if (VmDisk.isBCV(iData))
                    if (
                            VmDisk.isDiskStateFree(iData)
                            )
                        return VxVmImages.FREE_BCV_DISK;
                    else
                        return VxVmImages.BCV_DISK;
            }
            // External disks are tested before the free state, so an external disk always shows
            // EXTERNAL_DISK whatever its state.
            if (VmDisk.isExternal(iData))
                return VxVmImages.EXTERNAL_DISK;
            if (VmDisk.isEFIDisk(iData))
                if (
                        VmDisk.isDiskStateFree(iData)
                        )
                    return VxVmImages.EFI_FREE_DISK;
                else
                    return VxVmImages.EFI_DISK;
            // The free state is tested before the allocator and uninitialized checks, so a free
            // allocator disk shows FREE_DISK.
            if (
                    VmDisk.isDiskStateFree(iData)
                    )
                return VxVmImages.FREE_DISK;
            if (VmDisk.isAllocatorDisk(iData))
                return VxVmImages.ALLOCATOR_DISK;
            if (
                    VmDisk.isUninitialized(iData)
                    )
                return VxVmImages.UNINIT_DISK;
            int vxvmState = VmDisk.getVxvmstate(iData);
            // A vxvmState in this set gets the instance's unhealthy-disk image. Any other state
            // goes on to the cluster check.
            if (vxvmState == 0 || vxvmState == 1 || vxvmState == 7
                    || vxvmState == 9 || vxvmState == 10 || vxvmState == 14
                    || vxvmState == 13)
                return cxImagesIn.C_DISK_UNHEALTHY;

            // The cluster icon needs both an owning disk group and the shared flag; the shared
            // flag is read from the disk's own iData.
            if ((
                    (
                            VmDisk.getDiskGroup(iData)) != null) && (
                    VmDiskGroup.getShared(iData)
            ))
                return VxVmImages.DISK_CLUSTER;

            return VxVmImages.DISK;
        }
        if (iData.isA(Codes.vrts_vxvm_subdisk)) {
            return VxVmImages.SUB_DISK;
        }
        if (iData.isA(Codes.vrts_vxvm_gap)) {
            return VxVmImages.GAP;
        }
        if (iData.isA(Codes.vrts_vxvm_plex)) {
            // Plex types 0, 1 and 6 get the log icon and type 5 the snapshot icon; every other
            // type falls back to the mirror icon.
            if (VmPlex.getType(iData) == 1 || VmPlex.getType(iData) == 0 || VmPlex.getType(iData) == 6)
                return VxVmImages.PLEX_LOG;
            else if (VmPlex.getType(iData) == 5)
                return VxVmImages.PLEX_SNAP;
            else
                return VxVmImages.PLEX_MIRROR;
        }
        if (iData.isA(Codes.vrts_vxvm_base_volume)) {
            // Allocator volumes are matched before the instant, cache and DCO tests, so they
            // always get ALLOCATOR_VOLUME.
            if (VmVolume.isAllocatorVolume(iData)) {
                return VxVmImages.ALLOCATOR_VOLUME;
            }

            if (VmVolume.isInstant(iData)) {
                // An instant volume that the snap database does not report as an FMR3 snapshot
                // gets the plain volume icon. One that is an FMR3 snapshot gets the _SO variant
                // when it has a cache volume.
                if (VxVmLibCommon.getSnapDatabase(iData).isFMR3Snap(iData)) {
                    if (VmVolume.hasCacheVolume(iData)) {
                        return VxVmImages.INSTANT_SNAPSHOT_SO;
                    } else {
                        return VxVmImages.INSTANT_SNAPSHOT;
                    }
                } else {
                    return VxVmImages.VOLUME;
                }
            } else if (VmVolume.isCacheVolume(iData)) {
                return VxVmImages.CACHE;
            } else if (VmVolume.isdco(iData)) {
                return VxVmImages.DCO;
            } else {
                return VxVmImages.VOLUME;
            }
        }
        if (iData.isA(Codes.vrts_vxvm_diskgroup)) {
            VmMisc vmmisc = VmObjectFactory.getMiscObject(iData);
            // Under the license flag, BCV is tested before STD, and STD before mixed. A licensed
            // group matching none of these falls through to the shared check.
            if (vmmisc != null && vmmisc.getLic_tf()) {
                if (VmDiskGroup.isBCV(iData)) {
                    return VxVmImages.DISK_GROUP_BCV;
                } else if (VmDiskGroup.isSTD(iData)) {
                    return VxVmImages.DISK_GROUP_STD;
                } else if (VmDiskGroup.isMixed(iData)) {
                    return VxVmImages.DISK_GROUP_MIXED;
                }
            }
            if (VmDiskGroup.getShared(iData)) {
                return VxVmImages.DISK_GROUP_CLUSTER;
            }
            return VxVmImages.DISK_GROUP;
        }
        if (iData.isA(Codes.vrts_vxvm_sp)) {
            return VxVmImages.STORAGE_POOL;
        }
        // DDL object types are matched by literal type strings rather than Codes constants.
        if (iData.isA("vrts_ddl_path"))
            return VxVmImages.PATH;
        if (iData.isA("vrts_ddl_controller"))
            return VxVmImages.CONTROLLER;
        if (iData.isA("vrts_ddl_enclosure")) {
            return VxVmImages.ENCLOSURE;
        }
        if (iData.isA(Codes.vrts_vxvm_volume_set))
            return VxVmImages.VOLUME_SET;

        // Reached for any unrecognised type, and for an alert or generic group whose value matched
        // none of its cases.
        return null;
    }
}
