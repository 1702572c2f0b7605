package vrts.vxfs.util.objects;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxfs.util.FSCodes;

/**
 * Wraps a file system type object (vrts_fs_type): its type name and what file systems of the
 * type can do. The file systems of a type are its children.
 */
public class VxFileSystemType extends VISISObject {

    public VxFileSystemType(IData iData) throws InvalidTypeException {
        super(iData);
        if (!iData.isA(FSCodes.vrts_fs_type)) {
            throw new InvalidTypeException();
        }
    }

    public String toString() {
        return getType();
    }

    /**
     * The type name, e.g. "vxfs"; the same value as a file system's type_of_file_system.
     */
    public String getType() {
        return VxFileSystem.getString(getIData(), FSCodes.type_of_file_system);
    }

    public boolean isVxfs() {
        return FSCodes.fstype_vxfs.equals(getType());
    }

    public boolean isUfs() {
        return FSCodes.fstype_ufs.equals(getType());
    }

    public boolean isExt2() {
        return FSCodes.fstype_ext2.equals(getType());
    }

    /**
     * True when a mounted file system of this type can be remounted with other options.
     */
    public boolean isRemountable() {
        return VxFileSystem.getBool(getIData(), "remountable");
    }

    public boolean getCan_checkfs() {
        return VxFileSystem.getBool(getIData(), "can_checkfs");
    }

    public boolean getCan_compress() {
        return VxFileSystem.getBool(getIData(), "can_compress");
    }
}
