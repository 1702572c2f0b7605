/*
 * Answers whether VxFS features are licensed or supported on a host, with one cached instance per
 * container. Construction chooses a source. The preferred source is the first VxFS type provider
 * object in the container, whose licensed, suppressed and disabled bitmask properties are read
 * again on every query. Failing that, a features operation is run against the first VxFS file
 * system type of the system group. Each query tests the provider bitmasks when provider data
 * exists, most fall back to the operation result otherwise, and all return false when neither
 * source is present.
 */
package vrts.vxfs.util;

import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxfs.util.objects.VxFileSystemVxFsFeatures;

public class LicenseManager {

	/**
	 * Property names read from the provider object by getFeatures; each holds a 64-bit mask.
	 */
	private static final String LICENSED_FEATURE = "licensed_features";
    private static final String SUPPRESSED_FEATURE = "suppressed_features";
    private static final String DISABLED_FEATURE = "disabled_features";
    
    /**
     * License bits, tested only against licensed_features, one bit per feature; either the VXFS or
     * the BASE bit counts as VxFS installed.
     */
    private static final long VXFS_LIC_VXFS = 0x01;
    private static final long VXFS_LIC_BASE = 0x02;

    private static final long VXFS_LIC_QLOG = 0x04;
    private static final long VXFS_LIC_CHKPT = 0x08;
    private static final long VXFS_LIC_CFS = 0x10;
    private static final long VXFS_LIC_FCL = 0x20;
    private static final long VXFS_LIC_MDS = 0x40;
    private static final long VXFS_LIC_ILOG = 0x80;
    private static final long VXFS_LIC_VCS = 0x100;
    private static final long VXFS_LIC_CNVRT = 0x200;
    
    //Disable flags
    private static final long VXFS_DEFRAG_SUPPORT          = 0x01;
    /**
     * These bits are tested against the OR of suppressed_features and disabled_features, never
     * against the licensed mask. Their values overlap the license bits (0x01 is also
     * VXFS_LIC_VXFS), so the two sets must not be mixed.
     */
    private static final long VXFS_REMOUNT_SUPPORT          = 0x02;
    private static final long VXFS_CONVERT_SUPPORT          = 0x04;
    private static final long VXFS_RESIZE_SUPPORT          = 0x08;
    private static final long VXFS_SNAPSHOT_SUPPORT          = 0x10;
    private static final long VXFS_ALERT_THROTTLE_SUPPORT = 0x20;

    //Data Holder
    private IData  data = null;
    /**
     * Filled only by initVxFsOperation; queries consult it only when data is null.
     */
    private VxFileSystemVxFsFeatures m_fsFeatures = null;
    
    //Caching scheme for license manager
    private static Hashtable m_mangerCache = new Hashtable();
 
    /**
     * Reads the license data from the VxFS type provider of the given container,
     * falling back to a license operation when no provider data is available.
     */
    private LicenseManager(IContainer cont) {
    	try {
    		// Only the first provider object is used; a null or empty result, or an XError from
    		// the lookup, switches to the operation fallback.
    		Vector providers = cont.getObjects("vrts_fs_type_vxfs");
			if (providers != null && providers.size() > 0) {
				data = (IData)providers.elementAt(0);
			}else {
				initVxFsOperation(cont);
			}
		} catch (XError e) {
			// The fallback runs before logging; if it also finds nothing, data and m_fsFeatures
			// both stay null and every query returns false.
			initVxFsOperation(cont);
			vrts.util.Bug.log(e);
		}
    }
    
    /**
     * Runs the features operation for the first system group and the first file system type whose
     * isVxfs is true, storing the result in m_fsFeatures; errors are logged and leave the field as
     * it was.
     */
    private void  initVxFsOperation(IContainer cont) {
    	try {
    		Vector systems = cont.getObjects("VRTS_SystemGroup");
			if (systems != null && systems.size() > 0) {
				Vector fsfeatures =VxFileSystemObjectFactory.getAllFileSystemTypes((IData)systems.elementAt(0));
				for(int i=0; i< fsfeatures.size(); i++){
				 VxFileSystemType fstype = (VxFileSystemType) fsfeatures.elementAt(i);
					if (fstype.isVxfs()) {
						// Assigned before doOperation, so if the operation throws, the field is
						// already non-null and later queries go to its getters, whose XErrors each
						// query catches and turns into false.
						m_fsFeatures = new VxFileSystemVxFsFeatures(fstype);
						Debug.write(this, "Firing License operation " );
						m_fsFeatures.doOperation();
						Debug.write(this, "License operation successful " );
						break;
					}
				}
			}
    	} catch (XError e) {
			vrts.util.Bug.log(e);
		}
		
    }


    /**
     * Synchronized, so concurrent callers with the same container share one instance; entries are
     * never removed, so the source chosen on the first call for a container is kept for that
     * container's lifetime.
     */
    public static synchronized LicenseManager getInstance(IContainer cont) {
    	if (m_mangerCache.containsKey(cont)) {
    		 return (LicenseManager) m_mangerCache.get(cont);
    	}else {
    		LicenseManager lmanager = new LicenseManager(cont);
    		m_mangerCache.put(cont, lmanager);
    		return lmanager;
    	}
    }
    
    public boolean isVxfsInstalled() {
    	if (data != null) {
    			long lfeatures = getLicensedFeatures();
    			// Example: licensed_features of 0x02 gives 0x02 & 0x02 != 0, so true even though
    			// the 0x01 bit is clear.
    			if ((lfeatures & VXFS_LIC_VXFS) != 0 || (lfeatures & VXFS_LIC_BASE) != 0) {
    				return true;
    			}
    		} else if (m_fsFeatures != null) {
    			try {
					// Fallback path: the operation's own installed flag; an XError is logged and
					// the method falls through to false.
					return m_fsFeatures.getVxfs_installed();
				} catch (XError e) {
					vrts.util.Bug.log(e);
				}
    		}
    		return false;
    }
   public boolean isQlogInstalled(){


	 	if (data != null) {
	   			long lfeatures = getLicensedFeatures();
	   			if ((lfeatures & VXFS_LIC_QLOG) != 0) {
	   				return true;
	   			}
    	}else if (m_fsFeatures != null) {
    			try {
						return m_fsFeatures.getQlog_installed();
				} catch (XError e) {
					vrts.util.Bug.log(e);
				}
			}
			return false;
    }

   public boolean isCkptInstalled(){
    
	    	if (data != null) {
	    		long lfeatures = getLicensedFeatures();
    			if ((lfeatures & VXFS_LIC_CHKPT) != 0) {
    				return true;
    			}
			}else if (m_fsFeatures != null) {
				try {
					Debug.write(this, "Returning ckpt License operation " + m_fsFeatures.getCkpt_installed());
					return m_fsFeatures.getCkpt_installed();
				} catch (XError e) {
					vrts.util.Bug.log(e);
				}
			}
		return false;
	}
	public boolean isCfsInstalled(){
	   
	    	if (data != null) {
	    		long lfeatures = getLicensedFeatures();
    			if ((lfeatures & VXFS_LIC_CFS) != 0) {
    				return true;
    			}
    		}else if (m_fsFeatures != null) {
				try {
					return m_fsFeatures.getCfs_installed();
				} catch (XError e) {
					vrts.util.Bug.log(e);
				}
			}
		return false;
	   }
   public boolean isFclInstalled(){
   	
    	if (data != null) {
    		long lfeatures = getLicensedFeatures();
			if ((lfeatures & VXFS_LIC_FCL) != 0) {
				return true;
			}
		} else if (m_fsFeatures != null) {
			try {
				return m_fsFeatures.getFcl_installed();
			} catch (XError e) {
				vrts.util.Bug.log(e);
			}
		}
		return false;
	}
	public boolean isMDSInstalled(){
	   
    	if (data != null) {
    		long lfeatures = getLicensedFeatures();
			if ((lfeatures & VXFS_LIC_MDS) != 0) {
				return true;
			}
		} else if (m_fsFeatures != null) {
			try {
				return m_fsFeatures.getMDS_installed();
			} catch (XError e) {
				vrts.util.Bug.log(e);
			}
		}
		return false;
	   }
   public boolean isILogInstalled(){
   
    	if (data != null) {
    		long lfeatures = getLicensedFeatures();
			if ((lfeatures & VXFS_LIC_ILOG) != 0) {
				return true;
			}
		} else if (m_fsFeatures != null) {
			try {
				return m_fsFeatures.getIlog_installed();
			} catch (XError e) {
				vrts.util.Bug.log(e);
			}
		}
		return false;
	   }
   /**
    * Reads only the provider's licensed mask; with no provider data the result is false regardless
    * of m_fsFeatures.
    */
   public boolean isVcsDshareInstalled(){

	    	if (data != null) {
	    		long lfeatures = getLicensedFeatures();
				if ((lfeatures & VXFS_LIC_VCS) != 0) {
					return true;
				}
			}
		return false;
   }
   public boolean isConvertInstalled(){
	    	if (data != null) {
	    		// Suppression or disabling wins over licensing. Example: suppressed 0x04 and
	    		// licensed 0x200 give false, because the convert bit is found in the disable mask
	    		// first.
	    		long dfeatures = getSuppressedFeatures() | getDisabledFeatures();
	   			if ((dfeatures & VXFS_CONVERT_SUPPORT) != 0) {
	   				return false;
	   			}
	    		long lfeatures = getLicensedFeatures();
	    		if ((lfeatures & VXFS_LIC_CNVRT) != 0) {
	    			return true;
	    		}
	    	}
	    	else if (m_fsFeatures != null) {
	    		// Reads a field of the operation result directly, so no XError handling is needed
	    		// here.
	    		return m_fsFeatures.vxfs_convert;
	    	}
		return false;
	}

   public boolean isDefragSupported() {
		if (data != null) {
			// A feature counts as supported unless its bit is set in either mask; missing
			// properties read as 0, so a provider with no disable masks supports everything.
			// Example: disabled 0x01 makes defrag unsupported.
			long dfeatures = getSuppressedFeatures() | getDisabledFeatures();
			if ((dfeatures & VXFS_DEFRAG_SUPPORT) ==0) {
				return true;
			}
		}
		else if (m_fsFeatures != null) {
   			return m_fsFeatures.vxfs_defrag;
		}
		return false;
	}

	public boolean isRemountSupported() {
		// Consults only provider data; without it remount is reported as unsupported.
		if (data != null) {
			long dfeatures = getSuppressedFeatures() | getDisabledFeatures();
			if ((dfeatures & VXFS_REMOUNT_SUPPORT) ==0) {
				return true;
			}
		}
		return false;
	}

	public boolean isResizeSupported() {
		if (data != null) {
			long dfeatures = getSuppressedFeatures() | getDisabledFeatures();
			if ((dfeatures & VXFS_RESIZE_SUPPORT) ==0) {
				return true;
			}
		}
		else if (m_fsFeatures != null) {
   			return m_fsFeatures.vxfs_resize;
		}
		return false;
	}

	public boolean isSnapshotSupported() {
		if (data != null) {
			long dfeatures = getSuppressedFeatures() | getDisabledFeatures();
			if ((dfeatures & VXFS_SNAPSHOT_SUPPORT) ==0) {
				return true;
			}
		}
		else if (m_fsFeatures != null) {
   			return m_fsFeatures.vxfs_snapshot;
		}
		return false;
	}

	public boolean isAlertThrottleSupported() {
		if (data != null) {
			long dfeatures = getSuppressedFeatures() | getDisabledFeatures();
			if ((dfeatures & VXFS_ALERT_THROTTLE_SUPPORT) ==0) {
				return true;
			}
		}
		else if (m_fsFeatures != null) {
   			// The fallback uses the operation's vxfs_alert_interval field.
   			return m_fsFeatures.vxfs_alert_interval;
		}
		return false;
	}

	private long getSuppressedFeatures() {
		return getFeatures(SUPPRESSED_FEATURE);
	}
	
	private long getDisabledFeatures() {
		return getFeatures(DISABLED_FEATURE);
	}

	private long getLicensedFeatures() {
		return getFeatures(LICENSED_FEATURE);
	}

	/**
	 * Requires data to be non-null, which every caller checks first; the property value is cast to
	 * Uint64, and an absent property yields 0, meaning no bits set.
	 */
	private long getFeatures(String featureName) {
		Property lfp = data.getProperty(featureName);
		if (lfp != null)
			return ((Uint64) lfp.getValue()).longValue();
		else
			return 0;
	}





}
