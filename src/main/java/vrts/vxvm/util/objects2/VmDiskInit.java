/*
 * Builds a VmOperation with super(0, 1009) over the disks in the "daids" vector. Eight long-valued
 * settings (configlen, loglen, nconfig, nlogs, privlen, privoffset, publen, puboffset) are stored
 * alongside a format string and a force flag. Each setter stores its value by name, and the
 * constructor sets an interface id for objects VxVmLibCommon.isPal accepts.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskInit extends VmOperation {


    /**
     * The method is named setDisks, but the vector is stored under the key "daids".
     */
    public void setDisks(Vector disks) throws XError {
        setParameter("daids",disks);
    }

    public void setConfiglen(long value) throws XError {
	setParameter("configlen",value);
    }

    public void setLoglen(long value) throws XError {
	setParameter("loglen",value);
    }

    public void setNconfig(long value) throws XError {
	setParameter("nconfig",value);
    }

    public void setNlogs(long value) throws XError {
	setParameter("nlogs",value);
    }

    public void setPrivlen(long value) throws XError {
	setParameter("privlen",value);
    }

    public void setPrivoffset(long value) throws XError {
	setParameter("privoffset",value);
    }

    public void setPublen(long value) throws XError {
	setParameter("publen",value);
    }

    public void setPuboffset(long value) throws XError {
	setParameter("puboffset",value);
    }

    public void setFormat(String value) throws XError {
	setParameter("format",value);
    }

    public void setForce(boolean value) throws XError {
	setParameter("force",value);
    }

    public VmDiskInit(VmObject object) {
	super( 0,
	       1009 ); 
	setObject(object);
	if (VxVmLibCommon.isPal(object)) {
	    setInterface( "{b7f36596-1dd1-11b2-b2f4-3ab4e874f4b4}");
	}
    }
}
