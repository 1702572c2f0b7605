/*
 * Builds a VmOperation with super(0, 2029) in which every setter takes one array and stores it as
 * a Vector under a parameter name. Element inx of the array lands at position inx, so arrays
 * passed to different setters stay aligned by index. Boolean arrays are boxed into Boolean objects
 * because a Vector holds only objects. All other values stay strings, including sizes, column
 * counts and mirror counts.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupMultiVolCreate extends VmOperation {
    /**
     * A null array throws NullPointerException at volname.length; an empty one stores an empty
     * Vector.
     */
    public void setName(String[] volname) throws XError {
	// Capacity is preset to the array length, so filling it needs no reallocation.
	Vector vectorRep = new Vector(volname.length);
	for (int inx=0; inx < volname.length; inx++) {
	    vectorRep.add(inx, volname[inx]);
	}
	setParameter("volname", vectorRep);
    }

    public void setSize(String[] value) throws XError {
	Vector vectorRep = new Vector(value.length);
	for (int inx=0; inx < value.length; inx++) {
	    vectorRep.add(inx, value[inx]);
	}
	setParameter("size", vectorRep);
    }

    public void setLayout(String[] value) throws XError {
	Vector vectorRep = new Vector(value.length);
	for (int inx=0; inx < value.length; inx++) {
	    vectorRep.add(inx, value[inx]);
	}
	setParameter("layout", vectorRep);
    }

    public void setComment(String[] value) throws XError {
	Vector vectorRep = new Vector(value.length);
	for (int inx=0; inx < value.length; inx++) {
	    vectorRep.add(inx, value[inx]);
	}
	setParameter("comment", vectorRep);
    }

    /**
     * Column counts travel as strings under "ncolumns"; {"2","4"} is stored as a two-element
     * Vector of those same strings.
     */
    public void setColumns(String[] value) throws XError {
	Vector vectorRep = new Vector(value.length);
	for (int inx=0; inx < value.length; inx++) {
	    vectorRep.add(inx, value[inx]);
	}
	setParameter("ncolumns", vectorRep);
    }

    public void setStripeUnit(String[] value) throws XError {
	Vector vectorRep = new Vector(value.length);
	for (int inx=0; inx < value.length; inx++) {
	    vectorRep.add(inx, value[inx]);
	}
	setParameter("stripeunit", vectorRep);
    }

    /**
     * Each primitive is wrapped with new Boolean, so {true, false} becomes a Vector holding two
     * Boolean objects in that order.
     */
    public void setMirrored(boolean[] value) throws XError {
	Vector vectorRep = new Vector(value.length);
	for (int inx=0; inx < value.length; inx++) {
	    vectorRep.add(inx, new Boolean(value[inx]));
	}
	setParameter("mirrored", vectorRep);
    }

    public void setNoOfMirrors(String[] value) throws XError {
	Vector vectorRep = new Vector(value.length);
	for (int inx=0; inx < value.length; inx++) {
	    vectorRep.add(inx, value[inx]);
	}
	setParameter("nmirrors", vectorRep);
    }

    public void setEnableLogging(boolean[] value) throws XError {
	Vector vectorRep = new Vector(value.length);
	for (int inx=0; inx < value.length; inx++) {
	    vectorRep.add(inx, new Boolean(value[inx]));
	}
	setParameter("enable_logging", vectorRep);
    }

    public void setInitZero(boolean[] value) throws XError {
	Vector vectorRep = new Vector(value.length);
	for (int inx=0; inx < value.length; inx++) {
	    vectorRep.add(inx, new Boolean(value[inx]));
	}
	setParameter("initzero", vectorRep);
    }

    public void setNoLayeredVolumes(boolean[] value) throws XError {
	Vector vectorRep = new Vector(value.length);
	for (int inx=0; inx < value.length; inx++) {
	    vectorRep.add(inx, new Boolean(value[inx]));
	}
	setParameter("notlayered", vectorRep);
    }

    /**
     * Here verify is an array, and unlike the single-value setVerify methods of the other
     * operations, nothing changes error display.
     */
    public void setVerify(boolean[] value) throws XError {
	Vector vectorRep = new Vector(value.length);
	for (int inx=0; inx < value.length; inx++) {
	    vectorRep.add(inx, new Boolean(value[inx]));
	}
	setParameter("verify", vectorRep);
    }

    public void setOverride(boolean[] value) throws XError {
	Vector vectorRep = new Vector(value.length);
	for (int inx=0; inx < value.length; inx++) {
	    vectorRep.add(inx, new Boolean(value[inx]));
	}
	setParameter("override", vectorRep);
    }

    public void setExtraSpecs(String[] value) throws XError {
	Vector vectorRep = new Vector(value.length);
	for (int inx=0; inx < value.length; inx++) {
	    vectorRep.add(inx, value[inx]);
	}
	setParameter("extra_specs", vectorRep);
    }

    /**
     * The object is bound after super(0, 2029); the interface id is set only when
     * VxVmLibCommon.isPal accepts the object.
     */
    public VmDiskGroupMultiVolCreate( VmObject daoObject ) {
	super( 0, 2029 );
	setObject(daoObject);
	if (VxVmLibCommon.isPal(daoObject)) {
	    setInterface( "{a8bdac3a-1dd1-11b2-b7d2-f5b7514ed7c2}");
	}
    }
}
