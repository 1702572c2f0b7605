/*
 * Finds the system-group object that sits beside a given data node and sorts the server's
 * operating system into one of the integer platform codes below. It does this from the creator
 * provider's VERSION text.
 */
package vrts.util.system;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;

public class ISISSystem extends VISISObject
{
	public static final int WINDOWS_NT = 0;
	public static final int SOLARIS = 1;
	public static final int DYNIX_PTX = 2;
	public static final int HPUX = 3;
	public static final int DEC = 4;
	public static final int LINUX = 5;
	public static final int AIX = 6;
	public static final int UNKNOWN = 10;

	public ISISSystem(IData idata) throws InvalidTypeException
	{
		super(idata);

		try {
			// Replaces the node passed in with the first VRTS_SystemGroup object in its parent
			// container. An XError raised along the way is only logged with Bug.warn, so
			// construction still completes.
			IData iData = (IData)idata.getParentContainer().getObjects("VRTS_SystemGroup").elementAt(0);
			setIData(iData);
			if(!iData.getType().equals("VRTS_SystemGroup")) {
				throw new InvalidTypeException();
			}
			setIData(iData);
		} catch (XError oberror) {
			Bug.warn(oberror);
		}
	}

	public int getServerVersion()
	{
		Property property = getIData().getCreatorProvider().getProperty("VERSION");
		if (property != null)
		{
			String version = property.getValue().toString();
			// Matching is by prefix, in this order, so a VERSION text such as "SunOS 5.10" gives
			// SOLARIS. A missing property, or any other prefix, falls through to UNKNOWN.
			if (version.startsWith("Windows"))
				return WINDOWS_NT;
			if (version.startsWith("SunOS"))
				return SOLARIS;
			if (version.startsWith("AIX"))
				return AIX;
			if (version.startsWith("Linux"))
				return LINUX;
			if (version.startsWith("HP"))
				return HPUX;

		}
		return UNKNOWN;
	}
}
