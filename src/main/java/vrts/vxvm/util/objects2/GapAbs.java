/*
 * Holds the disk and the naming flag for an unused disk region. The disk name and disk group name
 * come from that disk, or are empty when no disk is set.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Base for an unused region of a disk.
 */

abstract class GapAbs
    extends VmObject
{
    private VmDisk disk;
    private boolean noname;

    public VmDisk getDisk() {
	return disk;
    }

    public void setDisk(VmDisk disk) {
	this.disk = disk;
    }

    /**
     * Returns null when no disk is set.
     */
    public VmDiskGroup getDiskGroup() {
	if (disk == null)
	    return null;
	return disk.getDiskGroup();
    }

    /**
     * When noname is true, the name is empty. initFields sets it to true, so that is the default.
     * Otherwise the name is the SubDiskView_NOTUSED resource text.
     */
    public String getName() {
	if (noname)
	    return ("");
	return (VxVmLibCommon.resource.getText("SubDiskView_NOTUSED"));
    }

    public String getDiskName() {
	if (disk != null)
	    return disk.getName();
	return ("");
    }

    public String getDGName() {
	if (disk != null)
	    return disk.getDgname();
	return ("");
    }

    public void setNoname(boolean noname) {
	this.noname = noname;
    }

    GapAbs(IData iData)
	throws InvalidTypeException
    {
	super(iData);

        initFields();
    }

    /* Initialize fields */
    private final void initFields() {
	noname = true;
    }

}
