/*
 * Holds the volume-creation settings that wizard pages share through the configuration map. Each
 * field sits behind a getter and setter that store or return the value as given, with no checks,
 * defaults beyond Java's zero values, or conversions between related fields. Vectors are stored by
 * reference, so the storage lists handed in by StorageSelectionPage remain the panel's own
 * Vectors.
 */
package vrts.vxvm.ce.gui.wizards;

import java.util.Vector;

public class VolumeSpecificationsInfo {
    private String diskGroupName;

    /**
     * StorageSelectionPage stores a whole labelled summary line here, the last one it built, not a
     * plain list of names.
     */
    private String diskNames;

    private boolean ordered;

    /**
     * Written by StorageSelectionPage only when it is not the no-stripe code 100, so it holds 101
     * to 104 or stays at its earlier value.
     */
    private int stripeAcross;

    /**
     * Written by StorageSelectionPage only when it is not the no-mirror code 200, so it holds 201
     * to 204 or stays at its earlier value.
     */
    private int mirrorAcross;

    private String volumeName;

    private String volumeSizeString;

    private String volumeType;

    /**
     * Reached through setColumnNumber and getColumnNumber.
     */
    private int colNumId;

    /**
     * Kept as text and separate from volNumMirrors; setting one does not update the other.
     */
    private String mirrorNumber;

    private int stripeUnitSize;

    /**
     * A boolean flag despite its name, reached through setLogging and getLogging.
     */
    private boolean logString;

    /**
     * Independent of volSizeInByte; neither setter derives the other value.
     */
    private long volSizeSectors;

    private String volumeComment;

    private int volNumMirrors;

    private boolean instantEnabled;

    private boolean initializeZero;

    /**
     * Reached through setNoLayeredVolumes and getNoLayeredVolumes; the value is stored without
     * inversion.
     */
    private boolean layeredVolume;

    private long volSizeInByte;

    private String commands;
    
    private int volLayout;
    
    private boolean mirrored;  
    
    /**
     * Set from the panel's included storage on each commit and shared with that panel.
     */
    private Vector inclStorage;
    
    private Vector exclStorage;
        
    private boolean override;
    
    private boolean isCacheVolume;
    
    private int regionSize;
    
    private String  cacheObjName;
    
    private  boolean isAutogrowEnable;
    
    private String autogrowBy;
    
    private int highWatermark;
    
    private String  maxLimit;

	public void setDiskGroupName(String diskGroupName) {
		this.diskGroupName = diskGroupName;
	}

	public String getDiskGroupName() {
		return diskGroupName;
	}

	public void setDisksNames(String diskNames) {
		this.diskNames = diskNames;
	}

	public String getDisksNames() {
		return diskNames;
	}

	public void setOrdered(boolean ordered) {
		this.ordered = ordered;
	}

	public boolean getOrdered() {
		return ordered;
	}

	public void setStripeAcross(int stripeAcross) {
		this.stripeAcross = stripeAcross;
	}

	public int getStripeAcross() {
		return stripeAcross;
	}

	public void setMirrorAcross(int mirrorAcross) {
		this.mirrorAcross = mirrorAcross;
	}

	public int getMirrorAcross() {
		return mirrorAcross;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	public String getVolumeName() {
		return volumeName;
	}

	public void setVolumeSizeString(String volumeSizeString) {
		this.volumeSizeString = volumeSizeString;
	}

	public String getVolumeSizeString() {
		return volumeSizeString;
	}

	public void setVolumeType(String volumeType) {
		this.volumeType = volumeType;
	}

	public String getVolumeType() {
		return volumeType;
	}

	public void setColumnNumber(int colNumId) {
		this.colNumId = colNumId;
	}

	public int getColumnNumber() {
		return colNumId;
	}

	public void setMirrorNumber(String mirrorNumber) {
		this.mirrorNumber = mirrorNumber;
	}

	public String getMirrorNumber() {
		return mirrorNumber;
	}

	public void setStripeUnitSize(int stripeUnitSize) {
		this.stripeUnitSize = stripeUnitSize;
	}

	public int getStripeUnitSize() {
		return stripeUnitSize;
	}

	public void setLogging(boolean logString) {
		this.logString = logString;
	}

	public boolean getLogging() {
		return logString;
	}

	public void setVolumeSizeSectors(long volSizeSectors) {
		this.volSizeSectors = volSizeSectors;
	}

	/**
	 * Pairs with setVolumeSizeSectors despite the singular name.
	 */
	public long getVolumeSizeSector() {
		return volSizeSectors;
	}

	public void setVolumeComment(String volumeComment) {
		this.volumeComment = volumeComment;
	}

	public String getVolumeComment() {
		return volumeComment;
	}

	public void setVolumeNumberMirrors(int volNumMirrors) {
		this.volNumMirrors = volNumMirrors;
	}

	public int getVolumeNumberMirrors() {
		return volNumMirrors;
	}

	public void setInstantEnabled(boolean instantEnabled) {
		this.instantEnabled = instantEnabled;
	}

	public boolean getInstantEnabled() {
		return instantEnabled;
	}

	public void setInitializeZero(boolean initializeZero) {
		this.initializeZero = initializeZero;
	}

	public boolean getInitializeZero() {
		return initializeZero;
	}

	public void setNoLayeredVolumes(boolean layeredVolume) {
		this.layeredVolume = layeredVolume;
	}

	public boolean getNoLayeredVolumes() {
		return layeredVolume;
	}

	/**
	 * Pairs with getVolumeSizeInByte; callers must use this spelling of the setter.
	 */
	public void setVolumeZiseInByte(long volSizeInByte) {
		this.volSizeInByte = volSizeInByte;
	}

	public long getVolumeSizeInByte() {
		return volSizeInByte;
	}

	public void setCommands(String commands) {
		this.commands = commands;
	}

	public String getCommands() {
		return commands;
	}

	public void setVolumeLayout(int volLayout) {
		this.volLayout = volLayout;
	}

	public int getVolumeLayout() {
		return volLayout;
	}

	public void setMirrored(boolean mirrored) {
		this.mirrored = mirrored;
	}

	public boolean getMirrored() {
		return mirrored;
	}

	public void setIncludedStorage(Vector inclStorage) {
		this.inclStorage = inclStorage;
	}

	public Vector getIncludedStorage() {
		return inclStorage;
	}

	public void setExcludedStorage(Vector exclStorage) {
		this.exclStorage = exclStorage;
	}

	public Vector getExcludedStorage() {
		return exclStorage;
	}

	public void setOverride(boolean override) {
		this.override = override;
	}

	public boolean getOverride() {
		return override;
	}

	/**
	 * Getter and setter use the cache-volume name rather than get and set prefixes.
	 */
	public boolean isCacheVolume() {
		return isCacheVolume;
	}

	public void setCacheVolume(boolean isCacheVolume) {
		this.isCacheVolume = isCacheVolume;
	}
	
	public int getRegionSize() {
		return regionSize;
	}

	public void setRegionSize(int regionSize) {
		this.regionSize = regionSize;
	}

	public String getCacheObjectName() {
		return cacheObjName;
	}

	public void setCacheObjectName(String cacheObjName) {
		this.cacheObjName = cacheObjName;
	}

	public String getAutogrowBy() {
		return autogrowBy;
	}

	public void setAutogrowBy(String autogrowBy) {
		this.autogrowBy = autogrowBy;
	}

	public int getHighWatermark() {
		return highWatermark;
	}

	public void setHighWatermark(int highWatermark) {
		this.highWatermark = highWatermark;
	}

	public String getMaxLimit() {
		return maxLimit;
	}

	public void setMaxLimit(String maxLimit) {
		this.maxLimit = maxLimit;
	}

	public boolean isAutogrowEnable() {
		return isAutogrowEnable;
	}

	public void setAutogrowEnable(boolean isAutogrowEnable) {
		this.isAutogrowEnable = isAutogrowEnable;
	}
    
    
    

}
