/*
 * Resolves a DDL service's parent disk group and parent disk from the parent container of its
 * IData. Cleanup is passed through to VmObject, and finalize also calls it.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

abstract class DdlServiceAbs
    extends VmObject
{
    /**
     * Uses only the first parent disk group. XError, InvalidTypeException or an empty parent list
     * gives null.
     */
    public VmDiskGroup getDiskGroup() {
	try {
	    IData dg = (IData)getIData().getParentContainer().getObjects
		(getIData().getParents(Codes.vrts_vxvm_diskgroup)).elementAt(0);
	    return VmObjectFactory.createDiskGroup(dg);
	} catch (InvalidTypeException e) {
	    return null;
	} catch (XError e) {
	    return null;
	} catch (ArrayIndexOutOfBoundsException e) {
	    return null;
	}
    }

    /**
     * Works like getDiskGroup but for the vrts_vxvm_disk parent. Only the first parent is used,
     * and an empty list, XError or wrong type yields null.
     */
    public VmDisk getDisk() {
	try {
	    IData disk = (IData)getIData().getParentContainer().getObjects
		(getIData().getParents(Codes.vrts_vxvm_disk)).elementAt(0);
	    return VmObjectFactory.createDisk(disk);
	} catch (InvalidTypeException e) {
	    return null;
	} catch (XError e) {
	    return null;
	} catch (ArrayIndexOutOfBoundsException e) {
	    return null;
	}
    }

    /**
     * Runs cleanup when the garbage collector finalizes the object.
     */
    protected void finalize() throws Throwable {
	cleanup();
    }

    public void cleanup() {
	super.cleanup();
    }

    DdlServiceAbs(IData iData)
	throws InvalidTypeException
    {
	super(iData);
    }
}
