/*
 * Builds a file system create request that can also mount the new file system, set ownership and
 * permissions on the mount point, and target cluster nodes. The setters write named parameters
 * into the inherited parameter set. The three getters read fs_type, mount_point and mount_also
 * back from ps, returning an empty string or false when the parameter was never set. The
 * constructor picks the same isPal-dependent interface ids as the check, defrag and label
 * requests.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

public class VxFileSystemCreate extends VISISOperation {

	public VxFileSystemCreate(VISISObject object) {
		super(0, 502);
		setObject(object);
		if(FSCommonUtility.isPal(object)){
			setInterface("{dbf450d4-1dd1-11b2-a74a-0003ba44a638}");
		}
		else{
			setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
		}
	}

	/**
	 * setType
	 */
	public void setType(String val) throws XError {
		setSimpleStringParameter("fs_type", val);
	}

	/**
	 * Get the FS type
	 */
	public String getType() {
		String val = "";
		// Reads ps directly rather than through an XError-throwing call, so it never throws and
		// returns an empty string when fs_type is unset.
		Property property = ps.getProperty("fs_type");
		if (property != null) {
			val = property.getValue().toString();
		}
		return val;
	}
	/**
	 * SetMount_point 
	 */
	public void setMount_point(String val) throws XError {
		setParameter("mount_point", val);
	}

	/**
	 * GetMount_point 
	 */
	public String getMount_point(){
		String val = "";
		// Same read-back pattern as getType: an empty string when mount_point was never set.
		Property property = ps.getProperty("mount_point");
		if (property != null) {
			val = property.getValue().toString();
		}
		return val;

	}
	/**
	 * SetUpdate_fstab 
	 */
	public void setUpdate_fstab(boolean val) throws XError {
		setParameter("update_fstab", val);
	}

	/**
	 * SetBlock_device 
	 */
	public void setBlock_device(String val) throws XError {
		setParameter("block_device", val);
	}
    /**
     * SetRaw_device
     */
    public void setRaw_device(String val) throws XError {
        setParameter("raw_device", val);
    }

	/**
	 * SetFstab_Name 
	 */
	public void setFstab_Name(String val) throws XError {
		setSimpleStringParameter("fstab_name", val);
	}

	/**
	 * SetForce_create 
	 */
	public void setForce_create(boolean val) throws XError {
		setParameter("force_create", val);
	}

	/**
	 * SetCompress 
	 */
	public void setCompress(boolean val) throws XError {
		setParameter("compress", val);
	}
	/**
	 * Quick Format
	 */
	 public void setQuick_format(boolean val) throws XError {
		setParameter("quick_format", val);
	}
	/**
	 * SetLabel 
	 */
	public void setLabel(String val) throws XError {
		setParameter("label", val);
	}

	/**
	 * SetAlloc_unit_size 
	 */
	public void setAlloc_unit_size(int val) throws XError {
		// Passed as an int; setBlock_size below follows the same pattern under block_size.
		setParameter("alloc_unit_size", val);
	}

	public void setBlock_size(int blObject) throws XError {
		setParameter("block_size", blObject);
	}

	/**
	 * SetOperands 
	 */
	public void setOperands(String val) throws XError {
		setSimpleStringParameter("operands", val);
	}
	/**
	 * setSize_in_bytes 
	 */
	public void setSize_in_bytes(long val) throws XError {
		// A long, so sizes above 2 GiB fit without overflow.
		setParameter("size_in_bytes", val);
	}
	
	/**
	 * setRaise_mount_trigger
	 */
	public void setRaise_mount_trigger(boolean val) throws XError {
		setParameter("raise_mount_trigger", val);
	}
	
	/**
	 * setRaise_create_trigger
	 */
	public void setRaise_create_trigger(boolean val) throws XError {
		setParameter("raise_create_trigger", val);
	}
	
	/**
     * SetSpecific_create_options 
     */
    public void setSpecific_create_options(String val) throws XError {
        setSimpleStringParameter("specific_create_options", val);
    }
    /**
     * SetSpecific_mount_options 
     */
    public void setSpecific_mount_options(String val) throws XError {
        // The same value is stored under both specific_mount_options and mount_options, so both
        // parameter names carry the mount options.
        setSimpleStringParameter("specific_mount_options", val);
        setSimpleStringParameter("mount_options", val);
    }
    /**
     * Set Dir Permissions for MountPoint 
     */
    public void setDir_permissions(String val) throws XError {
 	    setSimpleStringParameter("dir_permissions", val);
    }

    /**
     * Set Owner of the MountPoint 
     */
    public void setOwner_user(String val) throws XError {
        setParameter("owner_user", val);
    }

    /**
     * Set Owner Group of the MountPoint 
     */
    public void setOwner_group(String val) throws XError {
        setParameter("owner_group", val);
    }

    /**
     * Set Mount Options - Mount Tab 
     */
    public void setRead_only(boolean val) throws XError {
        setParameter("read_only", val);
    }
    /**
     * The boolean setters from here on each write one flag under the matching parameter name.
     */
    public void setCreate_mount_point(boolean val) throws XError {
        setParameter("create_mount_point", val);
    }
    public void setOverlay_mount_or_not(boolean val) throws XError {
        setParameter("overlay_mount_or_not", val);
    }
    /**
     * Set Advanced Option - Mount Tab
     */
    public void setMount_at_boot_or_not(boolean val) throws XError {
        setParameter("mount_at_boot_or_not", val);
    }
    public void setMount_also(boolean val) throws XError {
        setParameter("mount_also", val);
    }
    public boolean getMount_also(){
    		boolean val = false;
		Property property = ps.getProperty("mount_also");
		if (property != null) {
			// Casts to Bool, so mount_also must have been stored as a boolean, as setMount_also
			// does.
			val = ((Bool)property.getValue()).booleanValue();
		}
		return val;
    }
    public void setFsck_pass(String val) throws XError {
        setSimpleStringParameter("fsck_pass", val);
    }
    public void setLog_device(String val) throws XError {
	   setParameter("log_device", val);
    }
    /**
     * Takes a long like size_in_bytes.
     */
    public void setLog_size(long val) throws XError {
        setParameter("log_size", val);
    }
    /**
     * The whole Vector is passed as one parameter; setNode_readonly does the same under
     * node_readonly.
     */
    public void setNode_names(Vector val) throws XError {
        setParameter("node_names", val);
	
    }
    public void setNode_readonly(Vector val) throws XError {
        setParameter("node_readonly", val);
	
    }
    public void setCluster_mount_or_not(boolean val) throws XError {
        setParameter("cluster_mount_or_not", val);
    }
    public void setService_group(String val) throws XError {
        setParameter("service_group", val);
    }
    public void setPolicy_node_names(Vector val) throws XError {
        setParameter("policy_node_names", val);
    }
    /**
     * Convenience overload: wraps a single node name in a one-element Vector and delegates to the
     * Vector form.
     */
    public void setPolicy_node_names(String sObject) throws XError {
	 	Vector mnames = new Vector();
	 	mnames.add(sObject);
	 	setPolicy_node_names(mnames);
    }
}
