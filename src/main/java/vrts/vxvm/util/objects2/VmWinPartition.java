/*
 * Wraps a data object that must be either a container volume or a partition, and exposes its
 * stored properties as typed Java values. For a container volume, the name, size, offset and
 * volume are worked out differently: the name is a fixed resource text, the size and offset are
 * derived from the container's own values and its child partitions, and no volume is returned. The
 * other getters read one named property and return 0 or false when it is absent. Disk, plex and
 * volume lookups resolve parent ids through the parent container and return null when the lookup
 * fails.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.VxVmLibCommon;

public class VmWinPartition extends VmObject
        implements VmRegion {
    /**
     * Holds the IData passed to the constructor; getName, getSize, getOffset and getVolume test
     * its type to pick the container-volume branch.
     */
    IData object;

    /* Overrides VmObject.getName() */
    public String getName() {
        // A container volume is shown under a fixed resource text rather than its own name.
        if (object.getType().equals("vrts_vxvm_containervolume")) {
            return VxVmLibCommon.resource.getText("VOLUME_BASIC_EXTENDED_ID");
        } else {
            return super.getName();
        }
    }

    public long getSize() {
        // For a container volume, the result is the free space left after the child partitions.
        // For example, a size of 1000 with children of 300 and 200 returns 500.
        if (object.getType().equals("vrts_vxvm_containervolume")) {
            long size = 0;
            // get container volume size
            Property p = object.getProperty("size");
            if (p != null) {
                size = ((Uint64) p.getValue()).longValue();
            }

            // A missing or zero size property leaves size at 0, and the children are not read at
            // all.
            if (size > 0) {
                // subtract the partition sizes of all children partitions
                Vector<IData> children = new Vector<IData>();
                children = VmObjectFactory.getChildren(object,
                        Codes.vrts_vxvm_partition);

                if (children != null && children.size() > 0) {
                    for (int i = 0; i < children.size(); i++) {
                        IData child = children.elementAt(i);
                        Property pp = child.getProperty("size");
                        // A child without a size property is skipped and does not reduce the
                        // total.
                        if (pp != null) {
                            size = size - ((Uint64) pp.getValue()).longValue();
                        }
                    }
                }
            }
            return size;
        } else {
            // A plain partition returns its own size property, or 0 when that property is absent.
            Property p = getIData().getProperty("size");
            if (p != null) {
                return ((Uint64) p.getValue()).longValue();
            } else {
                return 0;
            }
        }
    }

    /**
     * Gets the VmDisk that this partition resides on
     */
    public VmDisk getDisk() {
        try {
            // The disk parent ids are resolved in the parent container and the first match is
            // wrapped. When there is no parent, elementAt(0) throws
            // ArrayIndexOutOfBoundsException, which is caught, so null is returned.
            return VmObjectFactory.createDisk((IData)
                    getIData().getParentContainer().getObjects(
                    getIData().getParents(
                    Codes.vrts_vxvm_disk)).elementAt(0));
        } catch (InvalidTypeException e) {
            return null;
        } catch (XError e) {
            return null;
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Gets the VmPlex that this partition belongs to
     */
    public VmPlex getPlex() {
        try {
            // The plex lookup follows the same path as getDisk. A partition with no plex parent
            // yields null through the caught index exception.
            return VmObjectFactory.createPlex((IData)
                    getIData().getParentContainer().getObjects(
                    getIData().getParents(
                    Codes.vrts_vxvm_plex)).elementAt(0));
        } catch (InvalidTypeException e) {
            return null;
        } catch (XError e) {
            return null;
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    /* Overrides VmObject.addMenuItems(JMenuBar object) */
    public void addMenuItems(JMenuBar object) {
    }

    /* Overrides VmObject.addPopupMenuItems(JPopupMenu popup) */
    public void addPopupMenuItems(JPopupMenu popup) {
    }

    /**
     * Goes through getName, so a container volume prints as the resource text. The constructor's
     * debug log relies on this.
     */
    public String toString() {
        return new String(getName());
    }

    public int getAlertflags() {
        Property p = getIData().getProperty("alertflags");
        if (p != null) {
            return ((Int32) p.getValue()).intValue();
        } else {
            return 0;
        }
    }

    public int getColumn() {
        Property p = getIData().getProperty("column");
        if (p != null) {
            return ((Int32) p.getValue()).intValue();
        } else {
            return 0;
        }
    }

    public long getOffset() {
        // For a container volume, the child partition sizes are added to the container's offset.
        // For example, an offset of 100 with children of 300 and 200 returns 600.
        if (object.getType().equals("vrts_vxvm_containervolume")) {
            long offset = 0;
            // get container volume offset
            Property p = object.getProperty("offset");
            if (p != null) {
                offset = ((Uint64) p.getValue()).longValue();
            }

            // A zero or missing offset returns 0 without reading the children.
            if (offset > 0) {
                // add the partition sizes of all children partitions
                Vector<IData> children = new Vector<IData>();
                children = VmObjectFactory.getChildren(object,
                        Codes.vrts_vxvm_partition);

                if (children != null && children.size() > 0) {
                    for (int i = 0; i < children.size(); i++) {
                        IData child = children.elementAt(i);
                        Property pp = child.getProperty(
                                "size");
                        long size = 0;
                        if (pp != null) {
                            offset = offset +
                                    ((Uint64) pp.getValue()).longValue();
                        }

                    }
                }
            }
            return offset;
        } else {
            Property p = getIData().getProperty("offset");
            if (p != null)
                return ((Uint64) p.getValue()).longValue();
            else
                return 0;
        }
    }

    public long getPl_offset() {
        Property p = getIData().getProperty("pl_offset");
        if (p != null) {
            return ((Uint64) p.getValue()).longValue();
        } else {
            return 0;
        }
    }

    /**
     * Reads the boolean property "ACTIVE" and reports false when it is absent.
     */
    public boolean isActive() {
        Property p = getIData().getProperty("ACTIVE");
        if (p != null) {
            return ((Bool) p.getValue()).booleanValue();
        } else {
            return false;
        }
    }

    public VmVolume getVolume() {
        // A container volume never belongs to a volume, so null is returned without any lookup.
        if (object.getType().equals("vrts_vxvm_containervolume")) {
            return null;
        } else {
            IContainer container = getIData().getParentContainer();
            Vector<IData> vols = new Vector<IData>();
            Vector<IData> volumes = new Vector<IData>();

            try {
                vols = getIData().
                        getParents(Codes.vrts_vxvm_volume);

                // Ids are resolved only when at least one volume parent exists. An XError from
                // either call is logged and gives null.
                if (vols != null && vols.size() > 0) {
                    volumes = container.getObjects(vols);
                }
            } catch (XError e) {
                Bug.log(e);
                return null;
            }

            if (volumes != null && volumes.size() > 0) {
                try {
                    // Only the first resolved volume is wrapped. A wrong type is logged and gives
                    // null.
                    return VmObjectFactory.createVolume((IData)
                            volumes.elementAt(0));
                } catch (InvalidTypeException e) {
                    Bug.log(this, "Unable to create VmVolume");
                    return null;
                }
            } else {

                return null;
            }
        }
    }

    public int getVxvmstate() {
        Property p = getIData().getProperty("vxvmstate");
        if (p != null) {
            return ((Int32) p.getValue()).intValue();
        } else {
            return 0;
        }
    }

    public String getVxvmstateString() {
        // A missing vxvmstate property reaches VolState as 0.
        return VolState.toString(getVxvmstate());
    }

    public VmWinPartition(IData anObject) throws InvalidTypeException {
        super(anObject);
        object = anObject;

        // Any other type is rejected here. The superclass constructor has already run with the
        // same data by this point.
        if (!object.getType().equals("vrts_vxvm_containervolume") &&
                !object.getType().equals(Codes.vrts_vxvm_partition)) {
            throw new InvalidTypeException();
        }

        if (Bug.DEBUGLOG)
            Bug.log(this, "Created Partition: " + "\n" + toString());
    }


}
