/*
 * Queries which file system components and features are present and caches the answers in public
 * static fields shared across the program. The constructor sets operation number 502, picks the
 * interface string by FSCommonUtility.isPal and turns off the error display. doOperation runs the
 * request, then reads each installed flag and the 64-bit feature mask from the reply into the
 * statics. It sets initialized last, so readers of the statics can check it to know they were
 * filled.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

/**
 * This is the operation VxFileSystemVxFsFeatures.
 * Method signatures are the same as the operation.
 */

public class VxFileSystemVxFsFeatures extends VISISOperation {

    /**
     * Stays false until a doOperation call reaches its end; if the superclass call throws XError,
     * no static is updated. If a later parameter read throws, some flags may already be
     * overwritten while this flag keeps its old value.
     */
    public static boolean initialized = false;
    public static boolean vxfs_installed;          /* vxfs product is installed */
    public static boolean cfs_installed;           /* cfs product is installed */
    public static boolean qlog_installed;	    /* qlog product is installed */
    public static boolean ckpt_installed;          /* ckpt product is installed */
    public static boolean fcl_installed;           /* fcl product is installed */
    public static boolean ilog_installed;           /* ilog product is installed */
    public static boolean mds_installed;	    /* mds product is installed */

    /**
     * Single-bit masks tested against the value of getFeature_mask inside doOperation.
     */
    public static final long VXFS_DEFRAG           = 0x1;
    public static final long VXFS_SNAPSHOT         = 0x10;
    public static final long VXFS_CONVERT          = 0x4;
    public static final long VXFS_RESIZE           = 0x8;
    public static final long VXFS_ALERT_INTERVAL   = 0x20;
    
    public static boolean vxfs_defrag;
    public static boolean vxfs_snapshot;
    public static boolean vxfs_convert;
    public static boolean vxfs_resize;
    public static boolean vxfs_alert_interval;     /* capacity check interval alert */
    
    public VxFileSystemVxFsFeatures(VISISObject obj) {
        super(0, 502);
        setObject(obj);
        if (FSCommonUtility.isPal(obj)) {	
	    setInterface("{180c623c-1dd2-11b2-a74a-0003ba44a638}");
	}
	else {
	    setInterface("{39f9ddaa-1dd2-11b2-8a3b-080020fd68ec}");
	}
	
	// disable the error dialog
	setShowErrors(false);
    }
    
    public OperationResponse doOperation() throws XError {

        // The reply must be in place before the parameter reads below, so the superclass call
        // comes first.
        OperationResponse response = super.doOperation();

        // capture the response and save this state
        vxfs_installed = getVxfs_installed();
        cfs_installed = getCfs_installed();
        ckpt_installed = getCkpt_installed();
        qlog_installed = getQlog_installed();
        fcl_installed = getFcl_installed();
        ilog_installed = getIlog_installed();
        mds_installed = getMDS_installed();

        // extract the feature mask and set the state based on the settings.
        long feature_mask = getFeature_mask();
	vxfs_defrag = isState(feature_mask, VXFS_DEFRAG);
	vxfs_snapshot = isState(feature_mask, VXFS_SNAPSHOT);
	vxfs_convert = isState(feature_mask, VXFS_CONVERT);
	vxfs_resize = isState(feature_mask, VXFS_RESIZE);
	vxfs_alert_interval = isState(feature_mask, VXFS_ALERT_INTERVAL);

	// Set only after every static above has been refreshed.
	initialized = true;
	
        return response;
    }
	
    /**
     * For example, vxfs_fs false with vxfs_base true yields true; both false is the only case that
     * yields false.
     */
    public boolean getVxfs_installed()
        throws XError
    {
        /* installed if either the "vxfs_fs" or the "vxfs_base" flag is set */
        boolean retval;
        boolean vxfsFs;
        boolean vxfsBase;
        
        vxfsFs = getParameterboolean("vxfs_fs");
        vxfsBase = getParameterboolean("vxfs_base");
        if (vxfsFs || vxfsBase) {
            retval = true;
        }
        else {
            retval = false;
        }
        return(retval);
    }
	
    public boolean getCfs_installed()
    throws XError
    {
	boolean installed;
	installed = getParameterboolean("vxfs_cfs");
	return(installed);
    }
    
    public boolean getQlog_installed()
    throws XError
    {
	boolean installed;
	installed = getParameterboolean("vxfs_qlog");
	return(installed);
    }
    
    public boolean getCkpt_installed()
        throws XError
    {
	boolean installed;
	installed = getParameterboolean("vxfs_chkpt");
	return(installed);
    }
    
    public boolean getFcl_installed()
        throws XError
    {
	boolean installed;
	installed = getParameterboolean("vxfs_fcl");
	return(installed);
    }
   
    public boolean getMDS_installed()
        throws XError
    {
	boolean installed;
	installed = getParameterboolean("vxfs_mds");
	return(installed);
    }
     
    public boolean getIlog_installed()
        throws XError
    {
	boolean installed;
	installed = getParameterboolean("vxfs_ilog");
	return(installed);
    }

    /**
     * Read as an unsigned 64-bit value into a signed long, so a mask with the top bit set appears
     * negative, which the bitwise tests in doOperation handle unchanged.
     */
    public long getFeature_mask()
        throws XError
    {
	return getParameterUint64("feature_mask");
    }

    private static boolean isState(long featureMask, long operationMask) {
	boolean retval = true;
	if ((featureMask & operationMask) != 0)
	    retval = false;
	return retval;
    }
    
}
