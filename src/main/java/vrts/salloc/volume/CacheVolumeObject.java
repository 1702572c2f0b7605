package vrts.salloc.volume;

/**
 * Cache settings carried along with the rest of the volume creation data. The setters do no range
 * or consistency checks, so nothing here ties high water mark, grow size or maximum grow to the
 * cache size.
 */
public class CacheVolumeObject extends VolumeCreationData {

    /** Name of the cache. */
    private String cacheObjectName;

    /** Flag which specifies whether the cache grows automatically. */
    private boolean autoGrow;

    /** Size of the cache volume. */
    private long cacheSize;

    /** high water mark. */
    private long highWaterMark;

    /** max grow size. */
    private long maxGrow;

    /** grow by size. */
    private long growBy;

    /**
     * Gets the value of cacheObjectname.
     *
     * @return Value of cacheObjectname.
     */
    public String getCacheObjectName() {
        return cacheObjectName;
    }

    /**
     * Sets the value of cacheObjectname.
     *
     * @param cacheObjectName
     *            Value to assign to cacheObjectname.
     */
    public void setCacheObjectName(String cacheObjectName) {
        this.cacheObjectName = cacheObjectName;
    }

    /**
     * Gets the value of autoGrow.
     *
     * @return Value of autoGrow.
     */
    public boolean isAutoGrow() {
        return autoGrow;
    }

    /**
     * Sets the value of autoGrow.
     *
     * @param autoGrow
     *            Value to assign to autoGrow.
     */
    public void setAutoGrow(boolean autoGrow) {
        this.autoGrow = autoGrow;
    }

    /**
     * Gets the value of cacheSize.
     *
     * @return Value of cacheSize.
     */
    public long getCacheSize() {
        return cacheSize;
    }

    /**
     * Sets the value of cacheSize.
     *
     * @param cacheSize
     *            Value to assign to cacheSize.
     */
    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    /**
     * Gets the value of highWaterMark.
     *
     * @return Value of highWaterMark.
     */
    public long getHighWaterMark() {
        return highWaterMark;
    }

    /**
     * Sets the value of highWaterMark.
     *
     * @param highWaterMark
     *            Value to assign to highWaterMark.
     */
    public void setHighWaterMark(long highWaterMark) {
        this.highWaterMark = highWaterMark;
    }

    /**
     * Gets the value of maxGrow.
     *
     * @return Value of maxGrow.
     */
    public long getMaxGrow() {
        return maxGrow;
    }

    /**
     * Sets the value of maxGrow.
     *
     * @param maxGrow
     *            Value to assign to maxGrow.
     */
    public void setMaxGrow(long maxGrow) {
        this.maxGrow = maxGrow;
    }

    /**
     * Gets the value of growBy.
     *
     * @return Value of growBy.
     */
    public long getGrowBy() {
        return growBy;
    }

    /**
     * Sets the value of growBy.
     *
     * @param growBy
     *            Value to assign to growBy.
     */
    public void setGrowBy(long growBy) {
        this.growBy = growBy;
    }

    /**
     * Returns the cache object name as a string.
     *
     * @return cache object name.
     */
    public String toString() {
        // Only the name is shown wherever this object is rendered as text. The result is null
        // until setCacheObjectName is called.
        return cacheObjectName;
    }
}
