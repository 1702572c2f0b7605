package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Base for an alert object; the severity and data access come from VmObject.
 */

abstract class VmAlertAbs
    extends VmObject
{
    VmAlertAbs(IData iData)
	throws InvalidTypeException
    {
	super(iData);
    }
}
