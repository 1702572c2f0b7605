/*
 * Wraps an IData that must be of type "vrts_vxvm_statistics", or the constructor throws
 * InvalidTypeException; toString returns only the object's name.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;

public class VmStat extends VmObject {

        public String toString() {
            return new String (  getName()
                            );
        }

        public String getName() {
            return super.getName();
        }

	/**
	 *
	 * @param idata
	 * @exception InvalidTypeException
	 */
	public VmStat(IData idata) throws InvalidTypeException {
		super(idata);
		if (!idata.isA("vrts_vxvm_statistics"))
			throw new InvalidTypeException ();
	}
}
