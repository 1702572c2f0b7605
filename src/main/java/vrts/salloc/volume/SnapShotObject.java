/*
 * Snapshot-specific creation settings layered on VolumeCreationData, exposed through plain
 * accessors that do no validation. SnapShotListener hands the whole object to the volume handler.
 * VSetSnapShotListener reads only the snapshot name, to match it against base volume names.
 */
package vrts.salloc.volume;

/**
 * Creation data for a snapshot volume: its name, type, cache volume etc.
 *
 */
public class SnapShotObject extends VolumeCreationData
{
    private String snapShotName;
    /**
     * Starts null; this class gives the snapshot no default type.
     */
    private EnumSnapShotType snapShotType;
    private CacheVolumeObject cacheVolume;
    private int ioDelay;
    private String snapShotDescription;
    /**
     * Defaults to false until setSync is called.
     */
    private boolean sync;

    public String getSnapShotName()
    {
        return snapShotName;
    }

    public void setSnapShotName(String name)
    {
        snapShotName = name;
    }

    public EnumSnapShotType getSnapShotType()
    {
        return snapShotType;
    }

    public void setSnapShotType(EnumSnapShotType type)
    {
        snapShotType = type;
    }

    public int getIoDelay()
    {
        return ioDelay;
    }

    public void setIoDelay(int d)
    {
        ioDelay = d;
    }

    public String getSnapShotDescription()
    {
        return snapShotDescription;
    }

    public void setSnapShotDescription(String n)
    {
        snapShotDescription = n;
    }

    public boolean isSync()
    {
        return sync;
    }

    public void setSync(boolean b)
    {
        sync = b;
    }

    public CacheVolumeObject getCacheVolume()
    {
        return cacheVolume;
    }

    public void setCacheVolume(CacheVolumeObject cacheVol)
    {
        cacheVolume = cacheVol;
    }
}
