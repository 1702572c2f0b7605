/*
 * Value holder for a volume set: its name, its member volumes, its disk group name and whether the
 * allocator made it. Name and volumes can never be null, because the constructor and setters throw
 * IllegalArgumentException on null. diskGroupName may start null from the constructor, although
 * setDiskGroupName rejects null. VSetSnapShotListener treats the volume entries as SnapShotObject
 * instances.
 */
package vrts.salloc.volume;

import java.util.ArrayList;

/**
 * A class to hold volume set info.
 *
 */
public class VolumeSetObject
{
    private String diskGroupName;
    private String name;
    /**
     * Kept by reference, so changes the caller makes to the list show through getVolumes.
     */
    private ArrayList volumes;
    private boolean isAllocator;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        if (name == null)
        {
            throw new IllegalArgumentException("Null name not allowed");
        }
        this.name = name;
    }

    public ArrayList getVolumes()
    {
        return volumes;
    }

    public void setVolumes(ArrayList volumes)
    {
        if (volumes == null)
        {
            throw new IllegalArgumentException("Null volumes not allowed");
        }
        this.volumes = volumes;
    }

    public boolean isAllocatorVolumeSet()
    {
        return isAllocator;
    }

    public void setIsAllocatorVolumeSet(boolean b)
    {
        isAllocator = b;
    }

    public String getDiskGroupName()
    {
        return diskGroupName;
    }

    public void setDiskGroupName(String dgName)
    {
        if (dgName == null)
        {
            throw new IllegalArgumentException("Null name not allowed");
        }
        diskGroupName = dgName;
    }

    public VolumeSetObject(String name, ArrayList volumes, 
                                        String diskGroupName, boolean alloc)
    {
        if (name == null || volumes == null)
        {
            throw new IllegalArgumentException("Null not allowed in arguments");
        }

        this.name = name;
        this.volumes = volumes;
        isAllocator = alloc;
        this.diskGroupName = diskGroupName;
    }
}
