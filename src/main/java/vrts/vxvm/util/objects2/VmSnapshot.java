/*
 * Wraps an IData of the snapshot type and reads its main id, kind and low timestamp from named
 * properties. Each getter returns null or TYPE_ERROR when its property is absent, and toString
 * joins the values into a multi-line text.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

public class VmSnapshot extends VmObject {

    /**
     * Kind codes to compare with getKind's result; TYPE_ERROR (-1) is what getKind returns when
     * the kind property is missing.
     */
    public static final int TYPE_FMR3_PARENT = 0;
    public static final int TYPE_NP_FMR2 = 1;
    public static final int TYPE_FMR2 = 2;
    public static final int TYPE_FMR3_SNAP = 3;
    public static final int TYPE_SNAPDONE = 4;
    public static final int TYPE_ERROR = -1;

    public VxObjID getMainId() {
        Property p = getIData().getProperty("id");
        if (p != null)
            return ((VxObjID)p.getValue());
        return null;
    }

    public int getKind() {
        Property p = getIData().getProperty("kind");
        if (p != null)
            return ((Uint32)p.getValue()).intValue();
        return TYPE_ERROR;
    }

    public TimeTicks getTimestamp_low() {
        Property p = getIData().getProperty("timestamp_low");
        if (p != null)
            return ((TimeTicks)p.getValue());
        return null;
    }

    /**
     * Shows null or -1 for absent properties, because each getter tolerates a missing property
     * instead of throwing.
     */
    public String toString() {
        return new String(
                          "\n main id: " + getMainId()
                          + "\n private id: " + getId()
                          + "\n kind: " + getKind()
                          + "\n time: " + getTimestamp_low()
                          + "\n======================"
        );
    }

    public VmSnapshot(IData idata) throws InvalidTypeException {
        super(idata);
        // The check runs after super(idata), so for a non-snapshot IData the VmObject constructor
        // has already run before InvalidTypeException is thrown.
        if (!idata.isA(Codes.vrts_vxvm_snapshot))
            throw new InvalidTypeException();
    }
}
