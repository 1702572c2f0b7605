/*
 * Prepares a VmOperation with code 11004 for the given object, and its setters fill three named
 * parameters: a new license key, a license to replace, and a replaceable flag.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmSystemLicenseUpgrade extends VmOperation {
	
	public void setReplaceable(boolean replaceable) throws XError{
		setParameter("LICENSE REPLACEABLE BOOL", replaceable);
	}
	
	public void setNewLicense(String newLic) throws XError{
		setParameter("LICENSE KEY", newLic);
	}
	
	public void setReplacedLicense(String repLic) throws XError{
		setParameter("LICENSE TO BE REPLACED", repLic);
	}

    public VmSystemLicenseUpgrade(VmObject osys) {
		super(0, 11004);
        setObject(osys);
    }
}
