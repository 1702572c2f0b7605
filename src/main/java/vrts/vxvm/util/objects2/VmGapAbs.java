/*
 * Finds the disk that owns a gap by searching the gap's parents in its container, then reads the
 * disk group, disk name and group name from that disk. Each accessor calls getDisk again, so every
 * call repeats the container query.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 * Encapsulate an abstraction of a gap
 *
 */
abstract class VmGapAbs extends VmObject {

    /**
     * Takes the first disk-typed parent. An XError from the container or an InvalidTypeException
     * from VmDisk is swallowed, and null is returned instead.
     */
    public VmDisk getDisk() {
	    IContainer dgc = getIData().getParentContainer();
	    VmDisk d = null;
	    try {
		    Vector parents = dgc.getObjects(getIData().getParents(Codes.vrts_vxvm_disk));

		    if (parents != null && !parents.isEmpty()) {
			    try {
				    d = new VmDisk((IData)parents.elementAt(0));
			    }
			    catch(InvalidTypeException e) {
			    }
		    }
	    }
	    catch(XError e) {
	    }
	    return d;
    }
    public VmDiskGroup getDiskGroup() {
	    VmDisk d = getDisk();
	    return (d == null) ? null : d.getDiskGroup();
    }

    /**
     * Returns "" rather than null when no owning disk is found.
     */
    public String getDiskName () {
	    VmDisk d = getDisk();
	    return (d != null) ? d.getName() : "";
    }

    /**
     * Like getDiskName, this gives "" when the disk lookup fails.
     */
    public String getDGName(){
	    VmDisk d = getDisk();
	    return (d != null) ? d.getDgname() : "";
    }

    VmGapAbs(IData d) throws InvalidTypeException {
	    super(d);
    }
}
