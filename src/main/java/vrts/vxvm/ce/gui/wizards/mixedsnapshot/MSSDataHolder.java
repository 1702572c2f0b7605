/*
 * Holds the state that the mixed-snapshot wizard pages share: each page shown fetches one instance
 * from the map given to its init under the key "MSSDataHolder", reads its defaults back into the
 * widgets and writes the user's choices on commit. Apart from createCapabilityModel, every member
 * is a plain field behind a getter and setter, with no checks or copying. createCapabilityModel
 * builds its model from the volume's container, so setVolume must come first. Without that call,
 * getCapabilityModel returns null to the capability page.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.SnapShotObject;
import vrts.util.Bug;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class MSSDataHolder {

    /**
     * Width and height of every page's panel, returned by each page's getPreferredSize; static and
     * not final, so assigning either resizes all pages at once.
     */
    public static int weight = 700;
    public static int height = 500;
    /**
     * Source volume; when it is null the common-options page takes the default snapshot name and
     * the disk group from volumeSet instead, so at least one of the two must be set before that
     * page loads.
     */
    private VmVolume volume;
    private VmVolumeSet volumeSet;
    /**
     * Stays null until createCapabilityModel succeeds; the capability page reads it in init and
     * calls into it without a null check.
     */
    private CapabilityModel capabilityModel;
    /**
     * The capability page fills its tree from this object's disk group and pool, then stores the
     * selected capabilities back into it. For an allocator volume, the common-options page also
     * writes the snapshot name and description into it.
     */
    private SnapShotObject snapShotObject;
    private int mirrors;
    private int regionSize;
    private boolean drl;
    private boolean full;
    private boolean breakoff;
    private boolean spaceOptimised;
    private boolean syncing;
    /**
     * While this is null, the common-options page checks the typed name: it must be non-empty,
     * pass object-name validation and not match an existing volume in the disk group. Once it is
     * set, those checks are skipped.
     */
    private VmVolume snapVolume;
    private boolean create;
    private VmVolumeSet useVolumeSet;
    private boolean skipRule;
    private boolean capabilityNotInit;
    private boolean manualDecision;
    private boolean vmDecision;
    private Vector includedStorage;
    private Vector excludedStorage;
    private boolean ordered;
    private int mirrorAcross;
    private int StripeAcross;
    private Vector selectedDisks;
    private String alloc; // alloc vol object name string
    // Holds mirror related info.
    private Vector mirrorsList;
    private int numBreakoffMirros;
    private boolean isCacheVolume;
    /**
     * The displayed text is kept separately in cacheSizeDisplay; nothing here converts between the
     * two, so callers must keep them in step.
     */
    private long cacheSize;  // in blocks
    private String cacheSizeDisplay;
    private int cacheMirrors;
    private boolean autogrow;
    private VmVolume cacheVolume;
    /**
     * Stored trimmed by the common-options commit and written back into the name field when that
     * page is built again, replacing the generated default.
     */
    private String snapVolName;
    /**
     * Unlike the name, the comment is stored untrimmed.
     */
    private String comment;
    // Applies to attach new snapshot to existing snapshot volume.
    private boolean bLog;
    private boolean bNoLayeredVolume;
    private boolean bMirrored;
    private boolean bOverride;
    private int volumeLayout;
    private int mirrorNumber;
    private int columnNumber;
    private int stripeUnitSize;

    public boolean isDrl() {
        return drl;
    }

    public void setDrl(boolean drl) {
        this.drl = drl;
    }

    public int getMirrors() {
        return mirrors;
    }

    public void setMirrors(int mirrors) {
        this.mirrors = mirrors;
    }

    public int getRegionSize() {
        return regionSize;
    }

    public void setRegionSize(int regionSize) {
        this.regionSize = regionSize;
    }

    public VmVolume getVolume() {
        return volume;
    }

    public void setVolume(VmVolume volume) {
        this.volume = volume;
    }

    public boolean isBreakoff() {
        return breakoff;
    }

    public void setBreakoff(boolean breakoff) {
        this.breakoff = breakoff;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public boolean isSpaceOptimised() {
        return spaceOptimised;
    }

    public void setSpaceOptimised(boolean spaceOptimised) {
        this.spaceOptimised = spaceOptimised;
    }

    public VmVolume getSnapVolume() {
        return snapVolume;
    }

    public void setSnapVolume(VmVolume snapVolume) {
        this.snapVolume = snapVolume;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public Vector getMirrorsList() {
        return mirrorsList;
    }

    public void setMirrorsList(Vector mirrorsList) {
        this.mirrorsList = mirrorsList;
    }

    public int getNumBreakoffMirros() {
        return numBreakoffMirros;
    }

    public void setNumBreakoffMirros(int numBreakoffMirros) {
        this.numBreakoffMirros = numBreakoffMirros;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSnapVolName() {
        return snapVolName;
    }

    public void setSnapVolName(String snapVolName) {
        this.snapVolName = snapVolName;
    }

    public boolean isAutogrow() {
        return autogrow;
    }

    public void setAutogrow(boolean autogrow) {
        this.autogrow = autogrow;
    }

    public int getCacheMirrors() {
        return cacheMirrors;
    }

    public void setCacheMirrors(int cacheMirrors) {
        this.cacheMirrors = cacheMirrors;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public String getCacheSizeDisplay() {
        return cacheSizeDisplay;
    }

    public void setCacheSizeDisplay(String cacheSizeDisplay) {
        this.cacheSizeDisplay = cacheSizeDisplay;
    }

    public boolean isCacheVolume() {
        return isCacheVolume;
    }

    /**
     * The setter is named setIsCacheVolume while the getter is isCacheVolume, so the pair does not
     * follow the usual bean naming.
     */
    public void setIsCacheVolume(boolean isCacheVolume) {
        this.isCacheVolume = isCacheVolume;
    }

    public VmVolume getCacheVolume() {
        return cacheVolume;
    }

    public void setCacheVolume(VmVolume cacheVolume) {
        this.cacheVolume = cacheVolume;
    }

    public boolean isManualDecision() {
        return manualDecision;
    }

    public void setManualDecision(boolean manualDecision) {
        this.manualDecision = manualDecision;
    }

    public boolean isVmDecision() {
        return vmDecision;
    }

    public void setVmDecision(boolean vmDecision) {
        this.vmDecision = vmDecision;
    }

    public Vector getExcludedStorage() {
        return excludedStorage;
    }

    public void setExcludedStorage(Vector excludedStorage) {
        this.excludedStorage = excludedStorage;
    }

    public Vector getIncludedStorage() {
        return includedStorage;
    }

    public void setIncludedStorage(Vector includedStorage) {
        this.includedStorage = includedStorage;
    }

    public int getMirrorAcross() {
        return mirrorAcross;
    }

    public void setMirrorAcross(int mirrorAcross) {
        this.mirrorAcross = mirrorAcross;
    }

    public boolean isOrdered() {
        return ordered;
    }

    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    public Vector getSelectedDisks() {
        return selectedDisks;
    }

    public void setSelectedDisks(Vector selectedDisks) {
        this.selectedDisks = selectedDisks;
    }

    public int getStripeAcross() {
        return StripeAcross;
    }

    /**
     * Writes the capitalized field StripeAcross; the parameter name differs only in case, so no
     * this prefix is needed.
     */
    public void setStripeAcross(int stripeAcross) {
        StripeAcross = stripeAcross;
    }

    public String getAlloc() {
        return alloc;
    }

    public void setAlloc(String alloc) {
        this.alloc = alloc;
    }

    public boolean isLog() {
        return bLog;
    }

    public void setLog(boolean bLog) {
        this.bLog = bLog;
    }

    public boolean isMirrored() {
        return bMirrored;
    }

    public void setMirrored(boolean bMirrored) {
        this.bMirrored = bMirrored;
    }

    public boolean isNoLayeredVolume() {
        return bNoLayeredVolume;
    }

    public void setNoLayeredVolume(boolean bNoLayeredVolume) {
        this.bNoLayeredVolume = bNoLayeredVolume;
    }

    public boolean isOverride() {
        return bOverride;
    }

    public void setOverride(boolean bOverride) {
        this.bOverride = bOverride;
    }

    public int getColumnNumber() {
        return columnNumber;
    }

    public void setColumnNumber(int columnNumber) {
        this.columnNumber = columnNumber;
    }

    public int getMirrorNumber() {
        return mirrorNumber;
    }

    public void setMirrorNumber(int mirrorNumber) {
        this.mirrorNumber = mirrorNumber;
    }

    public int getStripeUnitSize() {
        return stripeUnitSize;
    }

    public void setStripeUnitSize(int stripeUnitSize) {
        this.stripeUnitSize = stripeUnitSize;
    }

    public int getVolumeLayout() {
        return volumeLayout;
    }

    public void setVolumeLayout(int volumeLayout) {
        this.volumeLayout = volumeLayout;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    public VmVolumeSet getVolumeSet() {
        return volumeSet;
    }

    public void setVolumeSet(VmVolumeSet volumeSet) {
        this.volumeSet = volumeSet;
    }

    public VmVolumeSet getUseVolumeSet() {
        return useVolumeSet;
    }

    public void setUseVolumeSet(VmVolumeSet useVolumeSet) {
        this.useVolumeSet = useVolumeSet;
    }

    public CapabilityModel getCapabilityModel() {
        return capabilityModel;
    }

    /**
     * Builds the model from the source volume's container. An XError is only logged, leaving
     * capabilityModel unchanged. A null volume throws a NullPointerException, which is not caught
     * here. Calling this again replaces any earlier model.
     */
    public void createCapabilityModel() {
        try {
            capabilityModel = new CapabilityModel(volume.getIContainer());
        } catch (XError ex) {
            Bug.log("Error while creating capabilityModel " + ex.getMessage());
        }
    }

    public SnapShotObject getSnapShotObject() {
        return snapShotObject;
    }

    /**
     * The capability page's commit passes back the same object it got from getSnapShotObject after
     * changing its capability list, so other pages holding that reference already see the change.
     */
    public void setSnapShotObject(SnapShotObject snapShotObject) {
        this.snapShotObject = snapShotObject;
    }

    public boolean isCapabilityNotInit() {
        return capabilityNotInit;
    }

    public void setCapabilityNotInit(boolean capabilityNotInit) {
        this.capabilityNotInit = capabilityNotInit;
    }

    public boolean isSkipRule() {
        return skipRule;
    }

    public void setSkipRule(boolean skipRule) {
        this.skipRule = skipRule;
    }

    /** 
     *  This method initializes the fields to a 
     *  predefined state. 
     */
    private final void initFields() {
        // Only these fields get explicit defaults; the others keep Java defaults, so the
        // references start null (includedStorage, snapShotObject, snapVolName, comment) and the
        // numbers start at zero (mirrors, regionSize, cacheSize).
        create = true;
        skipRule = false;
        capabilityNotInit = false;
        bLog = false;
        bNoLayeredVolume = false;
        bMirrored = false;
        bOverride = false;
        // Mirror, column and stripe-unit counts start at 1 rather than the int default 0, so a
        // reader that never sets them still sees at least one of each.
        mirrorNumber = 1;
        columnNumber = 1;
        stripeUnitSize = 1;

    }

    /**
     * The only constructor, so the defaults above apply to every new instance before any wizard
     * page reads it.
     */
    public MSSDataHolder() {
        initFields();
    }
}
