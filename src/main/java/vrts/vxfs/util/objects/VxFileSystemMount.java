/*
 * Collects the parameters for a mount operation on one file system object and stores each one
 * under a fixed name through the inherited VISISOperation parameter methods. The object
 * constructor fixes operation type 0 and number 504, binds the given object and picks one of two
 * interface identifiers from FSCommonUtility.isPal. After that, callers fill in whichever setters
 * they need.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

public class VxFileSystemMount extends VISISOperation {

    /**
     * Binds the operation to obj before choosing the interface, and the choice itself reads obj,
     * so obj must be the file system the mount targets.
     */
    public VxFileSystemMount(VISISObject obj) {
        super(0, 504);
        setObject(obj);
        if (FSCommonUtility.isPal(obj)) {
            setInterface("{dbf450d4-1dd1-11b2-a74a-0003ba44a638}");
        } else {
            setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
        }

    }

    /**
     * Passes the type and number straight to the base and sets neither an object nor an interface
     * here, so a caller using this form must supply both through the inherited setters.
     */
    public VxFileSystemMount(int operationType, int operationNumber) {
        super(operationType, operationNumber);
    }

    /**
     * The file system type goes through setSimpleStringParameter, as do fstab_name,
     * specific_mount_options, dir_permissions and fsck_pass; the other string setters use the
     * general setParameter overload.
     */
    public void setType(String type) throws XError {
        setSimpleStringParameter("fs_type", type);
    }

    public void setMount_point(String mount_point) throws XError {
        setParameter("mount_point", mount_point);
    }

    public void setUpdate_fstab(boolean to_update) throws XError {
        setParameter("update_fstab", to_update);
    }

    public void setBlock_device(String block_device) throws XError {
        setParameter("block_device", block_device);
    }

    public void setRaw_device(String raw_device) throws XError {
        setParameter("raw_device", raw_device);
    }

    public void setFstab_Name(String name) throws XError {
        setSimpleStringParameter("fstab_name", name);
    }

    public void setRaise_mount_trigger(boolean b) throws XError {
        setParameter("raise_mount_trigger", b);
    }

    public void setSpecific_mount_options(String sps) throws XError {
        setSimpleStringParameter("specific_mount_options", sps);

    }

    public void setDir_permissions(String permissions) throws XError {
        setSimpleStringParameter("dir_permissions", permissions);
    }

    public void setOwner_user(String user) throws XError {
        setParameter("owner_user", user);
    }

    public void setOwner_group(String group) throws XError {
        setParameter("owner_group", group);
    }

    public void setRead_only(boolean flag) throws XError {
        setParameter("read_only", flag);
    }

    public void setCreate_mount_point(boolean flag) throws XError {
        setParameter("create_mount_point", flag);
    }

    public void setOverlay_mount_or_not(boolean flag) throws XError {
        setParameter("overlay_mount_or_not", flag);
    }

    public void setMount_at_boot_or_not(boolean flag) throws XError {
        setParameter("mount_at_boot_or_not", flag);
    }

    public void setChkpt_mount_or_not(boolean flag) throws XError {
        setParameter("chkpt_mount_or_not", flag);
    }

    public void setFsck_pass(String fsck_pass) throws XError {
        setSimpleStringParameter("fsck_pass", fsck_pass);

    }

    public void setLog_device(String log_device) throws XError {
        setParameter("log_device", log_device);
    }

    /**
     * Takes a raw Vector whose element type is not checked here; it is stored as given under
     * node_names.
     */
    public void setNode_names(Vector node_names) throws XError {
        setParameter("node_names", node_names);
    }

    public void setNode_readonly(Vector node_readonly) throws XError {
        setParameter("node_readonly", node_readonly);
    }

    public void setCluster_mount_or_not(boolean b) throws XError {
        setParameter("cluster_mount_or_not", b);
    }

    public void setService_group(String service_group) throws XError {
        setParameter("service_group", service_group);
    }

    public void setPolicy_node_names(Vector policy_node_names) throws XError {
        setParameter("policy_node_names", policy_node_names);
    }

    /**
     * Convenience overload that wraps the single name in a new one-element Vector and delegates,
     * so both overloads store under the same policy_node_names key.
     */
    public void setPolicy_node_names(String policy_node_name) throws XError {
        Vector v = new Vector();
        v.add(policy_node_name);
        setPolicy_node_names(v);
    }
}
