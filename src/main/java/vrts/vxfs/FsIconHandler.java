/*
 * Turns classpath image paths and data-model objects into Swing icons. getIcon(IData) picks the
 * image path that fits an object and hands it to getIcon(String), which finds it through getUrl
 * and builds the ImageIcon. A file-system folder node gets the folder image, a file system is
 * judged by its mount, quick-log, checkpoint, snapshot and cluster state, and a volume by its
 * quick-log device state. isGenericGroup and getTypeOfGenericGroup pick out group nodes that
 * contain file systems. Objects that match none of these cases get null instead of an icon.
 */
package vrts.vxfs;

import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class FsIconHandler {

    /**
     * getTypeOfGenericGroup returns this type code for groups holding vrts_fs_basic objects, and
     * getIcon(IData) compares against it. It is not final, so a reassignment changes both sides
     * together.
     */
    public static int FS_GROUP_NODE = 100;
    /**
     * Image paths are class resources without a leading slash, which getUrl also handles. Small
     * and large variants differ by the 16 or 32 in the file name.
     */
    public static final String FILESYS = "vrts/vxfs/ce/images/filesys16.gif";
    public static final String FILESYS_LARGE = "vrts/vxfs/ce/images/filesys32.gif";
    public static final String FILESYS_SNAP = "vrts/vxfs/ce/images/snapshotfilesystem16.gif";
    public static final String FILESYS_SNAP_LARGE =
        "vrts/vxfs/ce/images/snapshotfilesystem32.gif";
    public static final String FILESYS_CATEGORY = "vrts/vxfs/ce/images/filesystemfolder16.gif";
    public static final String FILESYS_CATEGORY_LARGE =
        "vrts/vxfs/ce/images/filesystemfolder32.gif";
    public static final String UNMOUNTED_FILESYS = "vrts/vxfs/ce/images/unmountfilesystem_16.gif";
    /**
     * Names the same file as UNMOUNTED_FILESYS.
     */
    public static final String UNMOUNTED_FILESYS_SMALL =
        "vrts/vxfs/ce/images/unmountfilesystem_16.gif";
    public static final String UNMOUNTED_FILESYS_LARGE =
        "vrts/vxfs/ce/images/unmountfilesystem_32.gif";
    public static final String CHECK = "vrts/vxfs/ce/images/check.gif";
    public static final String CLUSTER_FILESYS =
        "vrts/vxfs/ce/images/clusterfilesys_16.gif";
    public static final String CLUSTER_FILESYS_LARGE =
        "vrts/vxfs/ce/images/clusterfilesys_32.gif";
    public static final String CLUSTER_FILESYS_QLOG =
        "vrts/vxfs/ce/images/clusterfilesys_qlog_16.gif";
    public static final String CLUSTER_FILESYS_QLOG_LARGE =
        "vrts/vxfs/ce/images/clusterfilesys_qlog_32.gif";
    public static final String CLUSTER_FILESYS_UNMOUNT =
        "vrts/vxfs/ce/images/clusterfilesys_unmount_16.gif";
    public static final String CLUSTER_FILESYS_UNMOUNT_LARGE =
        "vrts/vxfs/ce/images/clusterfilesys_unmount_32.gif";

    public static final String FILESYS_QLOG = "vrts/vxfs/ce/images/qlogfs16.gif";
    public static final String FILESYS_QLOG_LARGE = "vrts/vxfs/ce/images/qlogfs32.gif";

    public static final String VOLUME_QLOG = "vrts/vxfs/ce/images/qlog16.gif";
    public static final String VOLUME_QLOG_LARGE = "vrts/vxfs/ce/images/qlog32.gif";
    public static final String VOLUME_QLOG_DETACHED = "vrts/vxfs/ce/images/qlogdis16.gif";
    public static final String VOLUME_QLOG_DETACHED_LARGE =
        "vrts/vxfs/ce/images/qlogdis32.gif";

    public static final String TASK = "vrts/vxfs/ce/images/task_16.gif";
    public static String CHKPT = "vrts/vxfs/ce/images/vxfscheckpoint_16.gif";
    public static String CHKPT_LARGE = "vrts/vxfs/ce/images/vxfscheckpoint_32.gif";

    public static String MOVE_UP_BUTTON = "vrts/vxfs/ce/images/Move_U.gif";
    public static String MOVE_DOWN_BUTTON = "vrts/vxfs/ce/images/Move_D.gif";
    public static String ALLOCP_61_STAMP = "vrts/vxfs/ce/images/Allocp-61-stamp.gif";
    public static String ALLOCP_WATERMARK_700 = "vrts/vxfs/ce/images/Allocp-watermark-700.gif";

    public static String YES = "vrts/vxfs/ce/images/yes.gif";
    public static String NO = "vrts/vxfs/ce/images/no.gif";

    /**
     * Logs and returns null when the resource cannot be found. Otherwise it builds a new icon on
     * each call, with nothing cached.
     */
    public static ImageIcon getIcon(String iconfile) {
        URL url;
        Debug.write(FsIconHandler.class,
                    "Creating ImageIcon = " + iconfile);

        ImageIcon icon = null;
        if((url = getUrl(iconfile)) != null) {
            icon = new ImageIcon(url);
            if(icon == null) {
                Debug.write(FsIconHandler.class, "Icon is null");
            } else {
                Debug.write(FsIconHandler.class, "New ImageIcon created and filled");
            }
        } else {
            Debug.write(FsIconHandler.class, "URL is null");
        }
        return icon;
    }

    /**
     * Class.getResource resolves a name without a leading slash against this class's package,
     * vrts/vxfs. So vrts/vxfs/ce/images/check.gif is first looked up as
     * vrts/vxfs/vrts/vxfs/ce/images/check.gif. The retry with a leading slash resolves the path
     * from the classpath root.
     */
    private static URL getUrl(String word)
    {
        /* Try the normal method */
        URL url = FsIconHandler.class.getResource(word);
        if(url == null)
        {
            /* In case that fails, try adding a "/" at the beginning */
            url = FsIconHandler.class.
                      getResource("/" + word);
        }
        return url;
    }

    public static ImageIcon getIcon(IData idata) {
        VxFileSystem vfs;
        Debug.write(idata, "getIcon of IconHandler");
        // The checks run in order and the first match wins, so a generic group holding file
        // systems gets the folder image before the object's own type is tested.
        if(isGenericGroup(idata) && getTypeOfGenericGroup(idata) == FS_GROUP_NODE)  {
            return getIcon(FILESYS_CATEGORY);
        } else if(idata.isA("vrts_fs_basic")) {
            // If the object cannot be wrapped as a file system, the plain file-system image is
            // returned rather than null.
            try  {
                vfs = VxFileSystemObjectFactory.createFileSystem(idata);
            } catch (InvalidTypeException e) {
                return getIcon(FILESYS);
            }
            if(vfs == null)
                return getIcon(FILESYS);
            // For file systems, unmounted beats quick-log, which beats checkpoint, then snapshot,
            // then cluster. For example, a mounted cluster file system with quick-log enabled gets
            // CLUSTER_FILESYS_QLOG, not CLUSTER_FILESYS.
            if(vfs.isMounted()==false){
                if(vfs.isCluster())
                    return getIcon(CLUSTER_FILESYS_UNMOUNT);
                else
                    return getIcon(UNMOUNTED_FILESYS);
            }
            if(vfs.getQlogEnabled()) {
                if(vfs.isCluster())
                    return getIcon(CLUSTER_FILESYS_QLOG);
                else
                    return getIcon(FILESYS_QLOG);
            }
            if(vfs.isCheckpoint())
                return getIcon(CHKPT);
            if(vfs.isSnapshot())
                return getIcon(FILESYS_SNAP);
            if(vfs.isCluster())
                return getIcon(CLUSTER_FILESYS);
            else
                return getIcon(FILESYS);
        } else if(idata.isA("vrts_fs_vxfs_subfs")) {
            return getIcon(FILESYS);
        } else if(idata.isA(Codes.vrts_vxvm_volume) || idata.isA(Codes.vrts_vxvm_volume_access_point)) {

            // Volumes and volume access points get an icon only when they serve as a quick-log
            // device, and attached and detached devices use different images. Other volumes give
            // null, and so does a failed wrap, which is also logged.
            try {
                VmVolume vmVolume = VmObjectFactory.createVolume(idata);
                if(!vmVolume.isQLogDevice())
                    return null;
                else if(vmVolume.isQLogDeviceAttached())
                    return getIcon(VOLUME_QLOG);
                else
                    return getIcon(VOLUME_QLOG_DETACHED);
            } catch (InvalidTypeException e) {
                Bug.log(e);
                return null;
            }
        } else {
            return null;
        }
    }
    /**
     * Accepts null, so getTypeOfGenericGroup can pass any object through it.
     */
    public static boolean isGenericGroup(IData idata){
        if(idata == null) return false;
        if(idata.isA("VRTS_GenericGroup")) {
          return true;
        } else {
          return false;
        }
    }
    
    public static int getTypeOfGenericGroup(IData idata){
       if(isGenericGroup(idata)) {
         Vector containedTypes = idata.getContainedTypes();
         // Returns FS_GROUP_NODE as soon as any contained type equals vrts_fs_basic exactly. A
         // non-group, or a group without that type, gives -1. Each element is cast to String, so
         // the contained-types vector must hold strings.
         for(int i=0; i<containedTypes.size(); i++) {
            if(((String)containedTypes.elementAt(i)).equals("vrts_fs_basic")) {
                return FS_GROUP_NODE;
            }
         }
       } 
       return -1;
    }

}
