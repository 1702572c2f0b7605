package vrts.vxvm.web.unix.schema.wizards.multivolume;

import java.util.Vector;

import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Mutable holder for one volume's settings. Setters store values as given with no range checks, so
 * negative sizes, column counts or mirror counts are accepted. Only setName rejects a value.
 */
public class Volume {
   private VmDiskGroup parentDG;
   private String name;
   private String comment;
   private double size;
   private String sizeUnit;
   private int layout;
   private int columns;
   private int stripeSize;
   private boolean isMirrored;
   private boolean isEnaMirrored;
   private int mirrors;
   private boolean isEnableLogging;
   private boolean enableLogging;
   private boolean isEnableFastResync;
   private boolean fastResync;
   private boolean isInitializeToZero;
   private boolean initializeToZero;
   private boolean isNoLayeredVolumes;
   private boolean noLayeredVolumes;
   private boolean layeredVolumes;
   private long sizeInSectors;
   private boolean isCacheVolume;
   private int  regionSize;
   private String  cacheObjName;
   
   private boolean isAutogrowEnable;
   private String autogrowBy;
   private int highWatermark;
   private String maxLimit;
   private long sizeInBytes;
   private int noLayered;
   private Vector disks;
   
   private String autoGrowByUnit;
   private String maxUnit;

   
   /**
    * Set Diskgroup
    * @param diskGroup Parameter specifying the diskgroups
    */
   public void setDiskGroup(VmDiskGroup diskGroup) {
      parentDG = diskGroup;
   }
   
   /**
    * Return the Diskgroup
    * @return VmDiskGroup name
    */
   public VmDiskGroup getDiskGroup() {
      return parentDG;
   }
   
   /**
    * Set Disks
    * @param disks Parameter specifying the disks
    */
   public void setDisks(Vector disks) { 
      // The caller's Vector is stored itself, so later changes by the caller show through
      // getDisks. Passing null replaces the empty default Vector with null.
      this.disks = disks;
   }

   /**
    * Return the Disks
    * @return Disks Vector
    */
   public Vector getDisks() {
      return disks;
   }

   /**
    * Sets the Volume Name
    * @param pName String object containing the volume name
    * @throws java.lang.NullPointerException If volume name is not set
    */
   public void setName(String pName) {
      // An empty name is accepted; only null is rejected. getName returns null until this is
      // called, since initFields clears the name.
      if (pName == null) {
         throw new java.lang.NullPointerException("Null Volume Name");
      }
      name = pName;
   }

   /**
    * Gets the Volume Name
    * @return String containing the volume name
    */
   public String getName() {
      return name;
   }

   /**
    * The mutator method to set the comment associated with the volume.
    * @param cmnt the comment string associated with volume
    */
   public final void setComment(String cmnt) {
      comment = cmnt;
   }

   /**
    * The accessor method to get the comment associated with the volume.
    * @return the comment string associated with volume
    */
   public final String getComment() {
      return comment;
   }

   /**
    * Sets the Volume Size
    * @param pSize the volume size
    */
   public void setSize(double pSize) {
      // size, sizeInSectors and sizeInBytes are independent fields, and no setter derives one from
      // another. Calling setSize(2.0) leaves getSizeInSectors() and getSizeInBytes() at their
      // previous values, 0 by default.
      size = pSize;
   }

   /**
    * Gets the Volume size
    * @return Volume Size
    */
   public double getSize() {
      return size;
   }

   /**
    * Sets the volume size unit
    * @param sizeUnit unit of the volume size
    */
   public void setSizeUnit(String sizeUnit) {
      this.sizeUnit = sizeUnit;
   }
   
   /**
    * Gets the volume size unit
    * @return volume size unit
    */
   public String getSizeUnit() {
      return sizeUnit;
   }
   
   /**
    * The mutator method to set the layout associated with the volume.
    * @param layout the layout associated with volume
    */
   public final void setLayout(int layout) {
      this.layout = layout;
   }
   
   /**
    * The accessor method to get the layout associated with the volume.
    * @return layout the layout associated with volume
    */
   public final int getLayout() {
      return layout;
   }

   /**
    * The mutator method to set the columns associated with the volume.
    * @param cols the columns associated with volume
    */
   public final void setColumns(int cols) {
      columns = cols;
   }
   
   /**
    * The accessor method to get the columns associated with the volume.
    * @return cols the columns associated with volume
    */
   public final int getColumns() {
      return columns;
   }

   /**
    * The mutator method to set the stripe size associated with the volume.
    * @param stSize the stripe size associated with the volume
    */
   public final void setStripeSize(int stSize) {
      stripeSize = stSize;
   }

   /**
    * The accessor method to get the stripe size associated with the volume.
    * @return stSize the stripe size associated with the volume
    */
   public final int getStripeSize() {
      return stripeSize;
   }

   /**
    * The mutator method to set volume to be mirrored
    * @param iMirrored true if volume is mirrored otherwise false
    */
   public final void setIsMirrored(boolean iMirrored) {
      // Each isX/X pair is two separate fields, such as isMirrored and isEnaMirrored, or
      // isEnableLogging and enableLogging. They can hold different values, and neither setter
      // touches its partner.
      isMirrored = iMirrored;
   }
   
   /**
    * The accessor method to get volume mirror status
    * @return true if volume is mirrored otherwise false
    */
   public final boolean getIsMirrored() {
      return isMirrored;
   }
   
   /**
    * The mutator method to set volume to be enabled mirrored
    * @param ena true if volume is enabled mirrored otherwise false
    */
   public final void setIsEnaMirrored(boolean ena) {
      isEnaMirrored = ena;
   }
   
   /**
    * The accessor method to get if volume mirror is enabled status
    * @return true if volume is enabled mirrored otherwise false
    */
   public final boolean getIsEnaMirrored() {
      return isEnaMirrored;
   }
   
   /**
    * The mutator method to set the number of mirrors of the volume.
    * @param iMirrors Number of mirrors of the volume
    */
   public final void setMirrors(int	 iMirrors) {
      // The mirror count is independent of isMirrored; setting 2 mirrors leaves isMirrored
      // unchanged.
      mirrors = iMirrors;
   }

   /**
    * The accessor method to get the number of mirrors of the volume.
    * @return iMirrors Number of mirrors of the volume
    */
   public final int getMirrors() {
      return mirrors;
   }
   
   /**
    * The mutator method to set log of the volume enabled
    * @param ena true if logging is enable
    */
   public final void setIsEnableLogging(boolean ena) {
      isEnableLogging = ena;
   }

   /**
    * The accessor method to get the logging status of the volume
    * @return true if logging of the volume is enabled otherwise false
    */
   public final boolean getIsEnableLogging() {
      return isEnableLogging;
   }

   /**
    * The mutator method to set logging enabled of the volume 
    * @param ena logging of volume enable
    */
   public final void setEnableLogging(boolean ena) {
      enableLogging = ena;
   }

   /**
    * The accessor method to get the logging status of the volume
    * @return true if logging is enable otherwise false
    */
   public final boolean getEnableLogging() {
      return enableLogging;
   }

   /**
    * The mutator method to set fastresync of the volume enable
    * @param ena true if fastresync is enable
    */
   public final void setIsEnableFastResync(boolean ena) {
      isEnableFastResync = ena;
   }

   /**
    * The accessor method to get the fastresync status of the volume
    * @return true if fastresync of the volume is enabled otherwise false
    */
   public final boolean getIsEnableFastResync() {
      return isEnableFastResync;
   }

   /**
    * The mutator method to set fastresync of the volume 
    * @param ena fastresync of volume enable
    */
   public final void setFastResync(boolean ena) {
      fastResync = ena;
   }

   /**
    * The accessor method to get the fastresync status of the volume
    * @return true if fastresync is enable otherwise false
    */
   public final boolean getFastResync() {
      return fastResync;
   }

   /**
    * The mutator method to set if volume re-initialize enabled
    * @param ena true if re-iniialize is enabled
    */
   public final void setIsInitializeToZero(boolean ena) {
      isInitializeToZero = ena;
   }

   /**
    * The accessor method to get the re-initialization status of the volume
    * @return true if re-initialization of the volume is enabled otherwise false
    */
   public final boolean getIsInitializeToZero() {
      return isInitializeToZero;
   }

   /**
    * The mutator method to set re-initialization enabled of the volume 
    * @param ena re-initialization of volume enable
    */
   public final void setInitializeToZero(boolean ena) {
      initializeToZero = ena;
   }

   /**
    * The accessor method to get the re-initialization status of the volume
    * @return true if re-initialization is enabled otherwise false
    */
   public final boolean getInitializeToZero() {
      return initializeToZero;
   }
   
   /**
    * Set if Layered Volume Page is enabled or not
    * @param val true if enabled otherwise false
    */
   public final void setIsEnaNoLayered(boolean val) {
      isNoLayeredVolumes = val;
   }

   /**
    * Check if Layered Volume Page is enabled or not 
    * @return true if enabled otherwise false
    */
   public final boolean getIsEnaNoLayered() {
      return isNoLayeredVolumes;
   }

   /**
    * Set if layered volume to be created or not
    * @param val true to create layered otherwise false
    */
   public final void setNoLayered(boolean val) {
      // This writes the boolean noLayeredVolumes. setLayered writes the separate int noLayered,
      // and setIsEnaNoLayered writes isNoLayeredVolumes. None of these setters updates the others.
      noLayeredVolumes = val;
   }

   /**
    * Get whether Layered Volumes to be created or not
    * @return true if layered to be created otherwise false
    */
   public final boolean getNoLayered() {
      return noLayeredVolumes;
   }
   
   /**
    * The mutator method to set the no layered volume.
    * @param nolayered int value of the noLayered
    */
   public final void setLayered(int nolayered) {
   // This stores into the int noLayered, which is read back only by getLayered.
   noLayered = nolayered;
   }
   /**
    * Get whether the no leyered volume to be created or not
    * @return int value of the noLayered
    */

   public final int getLayered() {
      return noLayered;
   }

   /**
    * The mutator method to set volume size in sectors
    * @param size Number of sectors in the volume
    */
   public final void setSizeInSectors(long size) {
      this.sizeInSectors	  = size;
   }

   /**
    * The accessor method to get Volume size in sectors  
    * @returns Volume size in sectors
    */
   public final long getSizeInSectors() {
      return sizeInSectors;
   }
   
   /**
    * Has no effect.
    * @param value ignored
    */
   public void setNoLayeredVolumes(boolean value) {
   }

   /**
    * The mutator method to set  size in bbytes
    * @param size size of the volume in bytes
    */
   public final void setSizeInBytes(long size) {
      this.sizeInBytes	  = size;
   }

   /**
    * The accessor method to get Volume size in bytes  
    * @returns Volume size in bytes
    */
   public final long getSizeInBytes(){
      return sizeInBytes;
   }

   /**
    * Has no effect; filesystem information is not stored.
    * @param fsObject ignored
    */
   public void setFSData(Object fsObject) {
   }
   
   /**
    * Is FileSystem configured on volume
    * @return always false
    */
   public boolean isFSConfigured() {
      // The result is fixed and does not depend on setFSData, since no filesystem data is kept.
      return false;
   }
   
   /**
    * Get the filesystem related information for this volume
    * @return a new empty object
    */
   public Object getFSData() {
      // Each call returns a fresh object, so two results are never the same instance. Nothing
      // passed to setFSData is ever returned.
      return (new Object());
   }
   
   /**
    * Has no effect; filesystem information is not stored.
    */
   public void unsetFSData() {
   }
      /**
       * initFields does not reset this, so it starts false from the Java default, like the other
       * cache and autogrow fields.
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
    
    public void setCacheObjectName(String cacheObjName){
        this.cacheObjName = cacheObjName;
    }

    
    public String getAutogrowBy(){
            return this.autogrowBy;
    }
    
    /**
     * autogrowBy and maxLimit are kept as strings, with their units held separately in
     * autoGrowByUnit and maxUnit. No parsing or unit check happens here.
     */
    public void setAutogrowBy(String autGrowBy){
        this.autogrowBy = autGrowBy;
    }
    
    public int getHighWatermark(){
            return highWatermark;
    }
    
    public void setHighWatermark(int highWatermark){
        this.highWatermark = highWatermark;
    }

    public String getMaxLimit(){
            return maxLimit;
    }
    
    public void setMaxLimit(String maxLimit){
        this.maxLimit = maxLimit;
    }

      public boolean isAutogrowEnable(){
              return isAutogrowEnable;
    }

    public void setAutogrowEnable(boolean isAutogrowEnable) {
            this.isAutogrowEnable = isAutogrowEnable;
    }

   public String getAutoGrowByUnit(){
      return autoGrowByUnit;
   }
   
   public void setAutoGrowByUnit(String autoGrowByUnit){
      this.autoGrowByUnit = autoGrowByUnit;
   }

   public String getMaxUnit(){
      return maxUnit;
   }
   
   public void setMaxUnit(String maxUnit){
      this.maxUnit = maxUnit;
   }


   /**
    * Initialize all fields to their defaults.
    */
   private final void initFields() {
      // Only sizeUnit, autoGrowByUnit and maxUnit start as empty strings, and disks as an empty
      // Vector. name and comment start null. The cache and autogrow fields not listed here keep
      // the Java defaults of null, 0 or false.
      parentDG		   = null;
      name			   = null;
      comment		   = null;
      size		   = 0;
      sizeUnit		   = "";
      layout		   = 0;
      columns		   = 0;
      stripeSize		   = 0;
      isMirrored		   = false;
      isEnaMirrored	   = false;
      mirrors		   = 0;
      isEnableLogging	   = false;
      enableLogging	   = false;
      isEnableFastResync   = false;
      fastResync	   = false;
      isInitializeToZero   = false;
      initializeToZero	   = false;
      isNoLayeredVolumes   = false;
      noLayeredVolumes	   = false;
      layeredVolumes	   = false;
      sizeInSectors	   = 0;
      sizeInBytes          = 0;
      noLayered	           = 0;
      disks                = new Vector();
      autoGrowByUnit = "";
      maxUnit = "";
   }
   
   /**
    * initFields sets parentDG to null, so the disk group must be assigned after it, not before.
    */
   public Volume(VmDiskGroup diskGroup) {
      initFields();
      parentDG = diskGroup;
   }
    /**
    * Constructor for without DiskGroup
    */
   public Volume() {
      // parentDG stays null here; setDiskGroup can attach a disk group later.
      initFields();   
   }

}
