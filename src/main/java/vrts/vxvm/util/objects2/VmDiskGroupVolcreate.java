/*
 * Gathers the settings of one volume for a VmOperation built with super(0, 2006), each stored by
 * name. Most values are passed through unchanged. Allocation, stripe and mirror choices are first
 * turned into strings by VxVmLibCommon and then stored with setSimpleStringParameter.
 * getMaxsizeout and getObjectid read values back from the same parameter store, and setVerify ties
 * the verify flag to error display.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupVolcreate extends VmOperation {
    
    public void setComment(String comment) throws XError {
	setParameter("comment", comment);
    } 

    public void setExtra_opts(String attr_list) throws XError {
	setParameter("extra_opts", attr_list);
    }

    public void setExtra_specs(String value) throws XError {
	setParameter("extra_specs",value);
    }

    public void setDisks(Vector value) throws XError {
	setParameter("disks",value);
    }

    public void setEnable_logging(boolean value) throws XError {
	setParameter("enable_logging",value);
    }

    public void setInitzero(boolean value) throws XError {
	setParameter("initzero", value);
    }

    /**
     * Layout is a single int here, unlike the string arrays that the multi-volume operation takes.
     */
    public void setLayout(int value) throws XError {
	setParameter("layout", value);
    }

    public void setMaxsize(boolean value) throws XError {
	setParameter("maxsize", value);
    }

    public void setMirror_disks(Vector value) throws XError {
	setParameter("mirror_disks", value);
    } 

    public void setMirrored(boolean value) throws XError {
	setParameter("mirrored", value);
    }

    public void setNcolumns(int value) throws XError {
	setParameter("ncolumns", value);
    }

    public void setNmirrors(int value) throws XError {
	setParameter("nmirrors", value);
    }

    public void setNotlayered(boolean value) throws XError {
	setParameter("notlayered", value);
    }

    public void setNstripe_disks(int value) throws XError {
	setParameter("nstripe_disks", value);
    }

    public void setOverride(boolean value) throws XError {
	setParameter("override", value);
    }

    public void setDash_b(boolean value) throws XError {
	setParameter("dash_b", value);
    }

    public void setSize(String size) throws XError {
	setParameter("size", size);
    }

    public void setStripe_disks(Vector value) throws XError {
	setParameter("stripe_disks", value);
    }

    public void setStripeunit(int value) throws XError {
	setParameter("stripeunit", value);
    }

    /**
     * true stores verify=true and turns error display off; false sets verify to false and leaves
     * error display on.
     */
    public void setVerify(boolean infoOnly) throws XError {
	setParameter("verify", infoOnly);
        setShowErrors(!infoOnly);
    }

    public void setVolname(String volname) throws XError {
	setParameter("volname", volname);
    }

    /**
     * Both vectors go to VxVmLibCommon.createAllocString, and only the resulting string is stored
     * as "alloc_priority".
     */
    public void setAssignedStorage(Vector targets, Vector exclude) throws XError {
	setSimpleStringParameter("alloc_priority", 
				  VxVmLibCommon.createAllocString(targets, exclude));
    }

    /**
     * The int type is translated by VxVmLibCommon.getStripeCommand; setMirrorAcross does the same
     * with getMirrorCommand.
     */
    public void setStripeAcross(int type) throws XError {
	setSimpleStringParameter("stripe_priority", 
				 VxVmLibCommon.getStripeCommand(type));
    }

    public void setMirrorAcross(int type) throws XError {
	setSimpleStringParameter("mirror_priority",
				 VxVmLibCommon.getMirrorCommand(type));
    } 

    public void setOrdered(boolean ordered) throws XError {
	setParameter("ordered", ordered);
    }

    /**
     * Appends a 'k' suffix, so 64 is stored as the string "64k"; size is written as given, with no
     * range check.
     */
    public void setRegionSize(int size) throws XError {
	setParameter("region_size", new StringBuffer().append(size).append('k').toString());
    }

    public void setCacheObjectName(String cachename) throws XError {
	setParameter("cachename", cachename);
    }
    
    public void setAutogrow(boolean enable) throws XError {
	setParameter("autogrow", enable);
    }
    
    public void setAutogrowBy(String byValue) throws XError {
	setParameter("autogrowby", byValue);
    }
    
    /**
     * Stored through setUint32Parameter rather than setParameter, like the flags of the move and
     * split operations.
     */
    public void setHighWatermark(int watermark) throws XError {
	setUint32Parameter("high_watermark", watermark);
    }
    
    public void setMaxLimit(String maxsize) throws XError {
	setParameter("max_autogrow_size", maxsize);
    }

    public String getMaxsizeout() throws XError {
	return getParameterString("maxsizeout");
    }  

    /**
     * Casts whatever is stored under "objectid"; a value of another type throws
     * ClassCastException, and null comes back as null.
     */
    public VxObjID getObjectid() throws XError {
	return (VxObjID)getParameterObject("objectid");
    }
    
    /**
     * The whole PropertySet goes in as one "mkfs_parameters" value.
     */
    public void setFSOperation(PropertySet map) throws XError {
        setParameter("mkfs_parameters", map);
    }
 

    public VmDiskGroupVolcreate(VmObject object) {

       super(0,
	     2006);
	setObject(object);
	if (VxVmLibCommon.isPal(object)) {
	    setInterface( "{a8bdac3a-1dd1-11b2-b7d2-f5b7514ed7c2}");
	}
    }
}
