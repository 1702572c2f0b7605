package vrts.vxvm.ce.gui.wizards.multivol;

import java.util.ArrayList;
import java.util.List;

import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Settings for one volume to be created, filled in from a VolumeDialogModel by the static factory
 * methods below.
 */
public class Volume {
	/**
	 * The disk group for which volume is created
	 */
	private VmDiskGroup parentDG;
	/**
	 * Volume's nick name
	 */
	private String name;
	/**
	 * Volume's comment
	 */
	private String comment;
	/**
	 * Volume's size in Specified units
	 */
	private double size;
	/**
	 * Volume's size unit
	 */
	private String sizeUnit;
	/**
	 * Volume's layout
	 */
	private int layout;
	/**
	 * No of columns
	 */
	private int columns;
	/**
	 * Stripe size
	 */
	private int stripeSize;
	/**
	 * If the user wants to mirror the volume
	 * 
	 */
	private boolean isMirrored;
	/**
	 * Number of mirrors required
	 * valid only if isMirrored is TRUE
	 */
	private int mirrors;
	/**
	 * Enable Logging or not
	 */
	private boolean isEnableLogging;
	/**
	 * Enable fast mirror resynchronization
	 */
	private boolean isEnableFastResync;
	/**
	 * Initialize volume to zero or not
	 */
	private boolean isInitializeToZero;
	/**
	 * It indicates whether Mirror-concat/Mirror-stripe
	 * VolumeLayout is to be used or a concat-Mirror/Stripe-mirror
	 * VolumeLayout. if set then mirror-concat/mirror-stripe
	 * VolumeLayout will be used.
	 */
	private boolean isNoLayeredVolumes;
	/**
	 * Size as in number of sectors
	 */
	private long sizeInSectors;
	/**
	 * Filesystem related data supplied by the user
	 */
	private Object fsData;
	/**
	 * May be used in the disk group allocator mode.
	 * Ignored otherwise
	 */
	private VolumeCreationData allocData;
	/**
	 * Size in Bytes
	 */
	private long sizeInBytes;

	/**
	 * Set the volumes nick name
	 * @param name 	Volume's nick name
	 * @throws NullPointerException If the supplied name is null
	 */
	public void setName(String name) {
		// makeVolume passes the model's volume name straight in, so a null name there throws here.
		if(name == null) {
			throw new NullPointerException("Null Volume Name");
		}
		this.name = name;
	}
	
	/**
	 * Get the volume's nick name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Set the volume's comment
	 * @param Volume's comment
	 */
	public final void setComment(String comment) {
		this.comment = comment;
	}
	/**
	 * Get the Volume's comment
	 */
	public final String getComment() {
		return comment;
	}
	
	/**
	 * Set the volume's size
	 * @param	size 	Size in specified units
	 */
	public void setSize(double size) {
		this.size = size;
	}

	/**
	 * Get the volume's size
	 */
	public double getSize() {
		return size;
	}
	
	/**
	 * Set the volume size unit
	 * @param sizeUnit size unit
	 */
	public void setSizeUnit(String sizeUnit) {
		this.sizeUnit = sizeUnit;
	}
	
	/**
	 * Get the volume size unit
	 */
	public String getSizeUnit() {
		return sizeUnit;
	}

	/**
	 * Set the volume's layout
	 * @param layout layout value
	 */
	public final void setLayout(int layout) {
		this.layout = layout;
	}
	
	/**
	 * Get the volume's layout
	 */
	public final int getLayout() {
		return layout;
	}
	
	/**
	 * Set the columns
	 * @param columns value
	 */
	public final void setColumns(int columns) {
		this.columns = columns;
	}

	/**
	 * Get the no of columns
	 */
	public final int getColumns() {
		return columns;
	}
	
	/**
	 * Set the stripe size
	 * @param stripe size
	 */
	public final void setStripeSize(int stripeSize) {
		this.stripeSize = stripeSize;
	}
	
	/**
	 * Get the stripe size
	 */
	public final int getStripeSize() {
		return stripeSize;
	}

	/**
	 * Set whether the volume should be mirrored or not 
	 * @param isMirrored If set then the volume will be mirrored
	 */
	public final void setIsMirrored(boolean isMirrored) {
		this.isMirrored = isMirrored;
	}
	
	/**
	 * Get mirrored details
	 */
	public final boolean getIsMirrored() {
		return isMirrored;
	}
	
	/**
	 * Set the number of mirrors, valid only if 
	 * mirrored is set to TRUE
	 * @param mirrors 	No of mirrors to be created				
	 */
	public final void setMirrors(int mirrors) {
		this.mirrors = mirrors;
	}
	
	/**
	 * Get the mirror details
	 */
	public final int getMirrors() {
		return mirrors;
	}
	
	/**
	 * Set whether the volume has to be enabled for logging or not
	 * @param isEnableLogging Logging enability flag
	 */
	public final void setIsEnableLogging(boolean isEnableLogging) {
		this.isEnableLogging = isEnableLogging;
	}
	
	/**
	 * Get the logging enability flag
	 */
	public final boolean getIsEnableLogging() {
		return isEnableLogging;
	}
	
	/**
	 * Set whether fast resync should be enabled or not
	 * @param isEnableFastResync Fast sync enability flag
	 */
	public final void setIsEnableFastResync(boolean isEnableFastResync) {
		this.isEnableFastResync = isEnableFastResync;
	}
	
	/**
	 * Get the fast resync flag
	 */
	public final boolean getIsEnableFastResync() {
		return isEnableFastResync;
	}
	
	/**
	 * set whether to initialize to zero or not
	 * @param isInitializeToZero Initialize to Zero
	 */
	public final void setIsInitializeToZero(boolean isInitializeToZero) {
		this.isInitializeToZero = isInitializeToZero;
	}

	/**
	 * Get the initialize to zero flag
	 */
	public final boolean getIsInitializeToZero() {
		return isInitializeToZero;
	}
	
	/**
	 * Sets the no layered volume flag
	 * @param isNoLayeredVolumes No layered volume flag.
	 */
	public final void setNoLayeredVolumes(boolean isNoLayeredVolumes) {
		this.isNoLayeredVolumes = isNoLayeredVolumes;
	}
	
	/**
	 * Get the no layered volume flag
	 */
	public final boolean getNoLayeredVolumes() {
		return isNoLayeredVolumes;
	}
	
	/**
	 * Set the size in sectors
	 */
	public final void setSizeInSectors(long sizeInSectors) {
		this.sizeInSectors = sizeInSectors;
	}
	
	/**
	 * Get the size in sectors
	 */
	public final long getSizeInSectors() {
		return sizeInSectors;
	}
	
	/**
	 * Set the Data that will be used by the disk group allocator
	 * @param allocData Allocator'd data
	 */
	public final void setVolumeCreationData(VolumeCreationData allocData) {
		this.allocData = allocData;
	}
	
	/**
	 * Get the data that is used by the allocator 
	 * Will be NULL in case of non-allocator mode
	 */
	public final VolumeCreationData getVolumeCreationData() { 
		return allocData;
	}
	/**
	 * Set the size in bytes
	 */
	public final void setSizeInBytes(long sizeInBytes) {
		this.sizeInBytes = sizeInBytes;
	}
	/**
	 * Get the size in bytes
	 */
	public final long getSizeInBytes() {
		return sizeInBytes;
	}

 /**
	 * Set the filesystem data
	 * The user may have chosen not to create the filesystem, so
	 * isFSConfigured() has to be checked before using getFSData()
	 * @param fsData	FileSystem related data in the form of a common data object
	 */
	public void setFSData(Object fsData) {
		this.fsData = fsData; 
	}

	public boolean isFSConfigured() {
		boolean configured = false;
		// This compares by identity, not equals(), so only the NOFS object itself means "no
		// filesystem"; any other value, including null, counts as configured.
		if(fsData != VolumeDialogModel.NOFS) {
			configured = true;
		}
		return configured;
	}
	/**
	 * Get the filesystem data
	 * @return Returns VolumeDialogModel.NOFS if no FileSystem is configured 
	 */
	public Object getFSData() {
		return fsData;
	}
	/**
	 * Unset the filesystem data
	 */
	public void unsetFSData() {
		fsData = null;
		// This leaves the NOFS marker rather than null, so isFSConfigured() returns false
		// afterwards.
		fsData = VolumeDialogModel.NOFS;
	}
	/**
	 * Creates a volume object
	 * @param model 	Model  object which has all the infomation needed
	 * @return	Volume object constructed from the input
	 */
	public final static Volume makeVolume(VolumeDialogModel model) {
		// Copies the layout and mirroring settings from the model, but not the allocator data or
		// the byte size, which stay null and 0.
		Volume volume = new Volume();
		
		volume.setName(model.getVolumeName());
		volume.setComment(model.getComment());
		volume.setSize(model.getSize());
		volume.setLayout(model.getLayout());
		volume.setColumns(model.getColumns());
		volume.setStripeSize(model.getStripeUnit());

		volume.setIsMirrored(model.isMirrored());
		volume.setMirrors(model.getNoOfMirrors());

		volume.setIsEnableLogging(model.isEnableLogging());
		volume.setIsEnableFastResync(model.isEnableFastResync());

		volume.setIsInitializeToZero(model.isInitializeToZero());
		volume.setNoLayeredVolumes(model.isNoLayeredVolume());
		volume.setSizeUnit(model.getSizeUnit());
		volume.setSizeInSectors(model.getSizeInSectors());
		volume.setFSData(model.getFSData());

		return volume;
	}

	/**
	 * Create a volume given the model 
	 * @param model
	 * @return   Volume object
	 */
	public final static Volume makeAllocatorVolume(VolumeDialogModel model) {
		// Only the name, comment, size, unit, allocator data, byte size and filesystem data are
		// copied. Layout, columns, mirrors, the flags and sizeInSectors keep the defaults from
		// initialize().
		VolumeCreationData volumeCreationData = model.getVolumeCreationData(); 
		Volume volume = new Volume();
		volume.setName(model.getVolumeName());
		volume.setComment(model.getComment());
		volume.setSize(model.getSize());
		volume.setSizeUnit(model.getSizeUnit());
		volume.setVolumeCreationData(volumeCreationData);
		volume.setSizeInBytes(model.getSizeInBytes());	
		volume.setFSData(model.getFSData());
		return volume;
	}


	/**
	 * Factory method
	 * @param model		VolumeDialogModel's instance has all the infomation needed
	 * @return	List of Volume entries
	 */
	public final static List makeVolumes(VolumeDialogModel model) {
		// Builds noOfVolumes volumes that share every setting except the name. fsData is not
		// copied, so each volume keeps NOFS and gets no filesystem. Zero volumes gives an empty
		// list; a negative count makes the ArrayList constructor throw.
		String volumePrefix = model.getVolumePrefix();
		int noOfVolumes     = model.getNoOfVolumes();
		int startFrom       = model.getStartFrom();
		List volumes        = new ArrayList(noOfVolumes);

		// Buffer has to be cleaned after every use
		StringBuffer volName = new StringBuffer();

		for(int index=0; index < noOfVolumes; ++index) {
			Volume volume = new Volume();

			// Each name is the prefix, an underscore and a running number: prefix "data",
			// startFrom 3 and three volumes give data_3, data_4 and data_5.
			volName.append(volumePrefix).append('_').append(startFrom + index);
			volume.setName(volName.toString());
			volume.setComment(model.getComment());
			volume.setSize(model.getSize());
			volume.setLayout(model.getLayout());
			volume.setColumns(model.getColumns());
			volume.setStripeSize(model.getStripeUnit());

			volume.setIsMirrored(model.isMirrored());
			volume.setMirrors(model.getNoOfMirrors());

			volume.setIsEnableLogging(model.isEnableLogging());
			volume.setIsEnableFastResync(model.isEnableFastResync());

			volume.setIsInitializeToZero(model.isInitializeToZero());
			volume.setNoLayeredVolumes(model.isNoLayeredVolume());
			volume.setSizeUnit(model.getSizeUnit());
			volume.setSizeInSectors(model.getSizeInSectors());

			// The buffer is reused across iterations, so it must be emptied here; otherwise the
			// second name would read "data_3data_4".
			volName.delete(0, volName.length());
			volumes.add(volume);
		}
		return volumes;
	}	
	
	/**
	 * Volume objects may be created for multiple volumes creation given the model
	 * @param  model
	 * @return List of volumes
	 */
	public final static List makeAllocatorVolumes(VolumeDialogModel model) {
		String volumePrefix = model.getVolumePrefix();
		int noOfVolumes     = model.getNoOfVolumes();
		int startFrom       = model.getStartFrom();
		List volumes        = new ArrayList(noOfVolumes);
		// Buffer has be cleaned after every use
		StringBuffer volName = new StringBuffer();
		// One VolumeCreationData instance is fetched once and shared by every volume in the list.
		VolumeCreationData volumeCreationData = model.getVolumeCreationData();
		for(int index=0; index < noOfVolumes; ++index) {
			Volume volume = new Volume();

			volName.append(volumePrefix).append('_').append(startFrom + index);
			volume.setName(volName.toString());
			volume.setComment(model.getComment());
			volume.setSize(model.getSize());
			volume.setSizeUnit(model.getSizeUnit());
			volume.setVolumeCreationData(volumeCreationData);
			volume.setSizeInBytes(model.getSizeInBytes());

			volName.delete(0, volName.length());		
			volumes.add(volume);
		}
		return volumes;
	}

	/**
	 * These are the defaults for a fresh volume: no filesystem (NOFS), no allocator data, and zero
	 * sizes.
	 */
	private final void initialize() {
		parentDG		= null;
		name			= null;
		comment			= null;
		size			= 0.0d;
		sizeUnit		= "";
		layout			= 0;
		columns			= 0;
		stripeSize		= 0;
		isMirrored		= false;
		mirrors			= 0;
		isEnableLogging         = false;
		isEnableFastResync      = false;
		isInitializeToZero      = false;
		isNoLayeredVolumes	= false;
		sizeInSectors           = 0;
		fsData                  = VolumeDialogModel.NOFS;
		allocData               = null;
		sizeInBytes		= 0L;
	}
	
	/**
	 * parentDG is set only through this constructor; the no-argument one leaves it null.
	 */
	public Volume(VmDiskGroup parentDG) {
		initialize();
		this.parentDG           = parentDG;
	}
	
	public Volume() {
		initialize();
	}
}
