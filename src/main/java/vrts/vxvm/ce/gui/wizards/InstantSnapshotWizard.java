/*
 * Collects the options for an instant snapshot of one volume or one volume set and turns them into
 * summary lines for the wizard's last page. Each constructor records its target and registers the
 * wizard for shutdown with the dialog registry. It then calls addPages, which links pages by
 * registered name, so the route depends on whether the target is already prepared. The setters
 * hold the choices that setSpecification later reads to build the summary. Storage-layout setters
 * also push their value to the volume-layout page's panel once that panel exists.
 */
package vrts.vxvm.ce.gui.wizards;

import java.util.Vector;

import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Implements VShutdownListener so the dialog registry can call shutdown, which disposes the
 * wizard.
 */
public class InstantSnapshotWizard extends Wizard implements VShutdownListener {
    /**
     * Non-null only between registration in a constructor and the first dispose call.
     */
    private VDialogRegistry registry;
    /**
     * Exactly one of volume and vset is set by the two constructors; isPrepared, addPages and
     * setSpecification test volume first and otherwise use vset without a null check.
     */
    private VmVolume volume;
    private VmVolumeSet vset;
    private VmIAction action;
    private ISWStartPage wpStart;
    private ISWPreparePage wpPrepare;
    private ISWSelectSnapshotTypePage wpType;
    private ISWSelectSOSnapOptionsPage wpSO;
    private ISWSelectFullSnapOptionsPage wpFull;
    private ISWSelectFullSnapOptionsPage2 wpFull2;
    private ISWSelectCommonOptionsPage wpCommon;
    /**
     * Created by addPages only when the target is a volume, so every method that reaches
     * wpVolLayout requires a volume target.
     */
    private ISWSelectVolumeLayout wpVolLayout;
    private ISWSelectDiskSelectionPolicyPage wpDiskPolicy;
    private ISWAssignStoragePage wpStorage;
    /**
     * The two prep pages exist only when the target was not yet prepared at construction, so
     * createPrepAssignStoragePage needs that case.
     */
    private ISWSelectDiskSelectionPolicyPage wpPrepDiskPolicy;
    private ISWAssignStoragePage wpPrepStorage;
    private ISWFinishPage wpFinish;
    private boolean spaceOptimized;
    private boolean createCacheVolume;
    private boolean autogrow;
    private boolean breakOff;
    private boolean syncing;
    private String cacheSize;
    private String cacheSizeDisplay;
    private String name;
    private String comment;
    private int cmirrors;
    private int numBreakOffMirrors;
    /**
     * Read by setSpecification only for a space-optimized snapshot that reuses an existing cache
     * volume, and then it must be non-null.
     */
    private VmVolume cacheVolume;
    private VmVolume useVolume;
    private VmVolumeSet useVolumeSet;
    private Vector breakOffMirrors;
    private int dcomirs;
    private int regionsize;
    private boolean drl;
    private String alloc;

	private boolean autoSelect;   // volume layout disk selection
	private Vector includedStorage; // included storage
	private Vector excludedStorage; // excluded storage
	private boolean ordered;        // ordered or not
	/**
	 * Defaults are 200 for mirrorAcross and 100 for stripeAcross, set in initDefaults and
	 * resetStorageSelection. The summary lists either value only when it differs from its default,
	 * and the text helpers give labels only to 201–204 and 101–104.
	 */
	private int mirrorAcross;       // mirror across
	private int stripeAcross;       // stripe across
    private Vector selDisks;

    private String volumeLabel;
    private boolean bLog;
    private boolean bNoLayeredVolume;
    private boolean bMirrored;
    private boolean bOverride;

    private String volumeComment;
    private int volumeLayout;
    private int mirrorNumber;
    private int columnNumber;
    private int stripeUnitSize;

    public void setVolume( VmVolume volume ) {
        this.volume = volume;
    }

    public VmVolume getVolume() {
        return volume;
    }

    public void setVolumeSet( VmVolumeSet vset ) {
        this.vset = vset;
    }

    public VmVolumeSet getVolumeSet() {
        return vset;
    }

    public VmIAction getAction() {
        return action;
    }

    public void setSpaceOptimized( boolean spaceOptimized ) {
        this.spaceOptimized = spaceOptimized;
    }

    public boolean getSpaceOptimized() {
        return spaceOptimized;
    }

    public void setCreateCacheVolume( boolean createCacheVolume ) {
        this.createCacheVolume = createCacheVolume;
    }

    public boolean getCreateCacheVolume() {
        return createCacheVolume;
    }

    public void setCacheSize( String cacheSize ) {
        this.cacheSize = cacheSize;
    }

    public String getCacheSize() {
        return cacheSize;
    }

    public void setCacheSizeDisplay( String cacheSizeDisplay ) {
        this.cacheSizeDisplay = cacheSizeDisplay;
    }

    public String getCacheSizeDisplay() {
        return cacheSizeDisplay;
    }

    public void setAutogrow( boolean autogrow ) {
        this.autogrow = autogrow;
    }

    public boolean getAutogrow() {
        return autogrow;
    }

    public void setCacheMirrors( int cmirrors ) {
        this.cmirrors = cmirrors;
    }

    public int getCacheMirrors() {
        return cmirrors;
    }

    public void setCacheVolume( VmVolume cacheVolume ) {
        this.cacheVolume = cacheVolume;
    }

    public VmVolume getCacheVolume() {
        return cacheVolume;
    }

    public void setUseVolume( VmVolume useVolume ) {
        this.useVolume = useVolume;
    }

    public VmVolume getUseVolume() {
        return useVolume;
    }

    public void setUseVolumeSet( VmVolumeSet useVolumeSet ) {
        this.useVolumeSet = useVolumeSet;
    }

    public VmVolumeSet getUseVolumeSet() {
        return useVolumeSet;
    }

    public void setBreakOff( boolean breakOff ) {
        this.breakOff = breakOff;
    }

    public boolean getBreakOff() {
        return breakOff;
    }

    public void setNumBreakOffMirrors( int numBreakOffMirrors ) {
        this.numBreakOffMirrors = numBreakOffMirrors;
    }

    public int getNumBreakOffMirrors() {
        return numBreakOffMirrors;
    }

    public void setBreakOffMirrors( Vector breakOffMirrors ) {
        this.breakOffMirrors = breakOffMirrors;
    }

    public Vector getBreakOffMirrors() {
        return breakOffMirrors;
    }

    public void setSyncing( boolean syncing ) {
        this.syncing = syncing;
    }

    public boolean getSyncing() {
        return syncing;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setComment( String comment ) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Tells the common-options page to refresh itself from the current wizard state.
     */
    public void updateCommonPage() {
        wpCommon.update();
    }

    /**
     * Rebuilds the layout page's panel from scratch, so that page shows the values held at the
     * moment of the call.
     */
    public void createVolumeLayoutPage() {
        wpVolLayout.setUIPanel( wpVolLayout.buildUI() );
    }

    public void createAssignStoragePage() {
        wpStorage.setUIPanel( wpStorage.buildUI() );
    }

    public void createPrepAssignStoragePage() {
        wpPrepStorage.setUIPanel( wpPrepStorage.buildUI() );
    }

	public void setAutoSelect( boolean autoSelect ) { this.autoSelect = autoSelect; }

	public boolean getAutoSelect() { return autoSelect; }

    /**
     * The vector is always kept here. It reaches the layout panel cvp1 only if that panel is
     * already built; otherwise the panel can pick it up later from the getter.
     */
    public void setIncludedStorage( Vector includedStorage ) {
		this.includedStorage = includedStorage;
        if ( wpVolLayout.cvp1 != null ) {
            wpVolLayout.cvp1.setIncludedStorage( this.includedStorage );
        }
    }

    public Vector getIncludedStorage() {
        return includedStorage;
    }

    public void setExcludedStorage( Vector excludedStorage ) {
		this.excludedStorage = excludedStorage;
        if ( wpVolLayout.cvp1 != null ) {
            wpVolLayout.cvp1.setExcludedStorage( this.excludedStorage );
        }
    }

    public Vector getExcludedStorage() {
        return excludedStorage;
    }

	public void setMirrorAcross( int mirrorAcross ) {
		this.mirrorAcross = mirrorAcross;
        if ( wpVolLayout.cvp1 != null ) {
            wpVolLayout.cvp1.setMirrorAcross( this.mirrorAcross );
        }
    }

	public int getMirrorAcross() { return mirrorAcross; }

	public void setStripeAcross( int stripeAcross ) {
		this.stripeAcross = stripeAcross;
        if ( wpVolLayout.cvp1 != null ) {
            wpVolLayout.cvp1.setStripeAcross( this.stripeAcross );
        }
    }

	public int getStripeAcross() { return stripeAcross; }

	public boolean getOrdered() { return ordered; }

	public void setOrdered( boolean ordered ) {
		this.ordered = ordered;
        if ( wpVolLayout.cvp1 != null ) {
            wpVolLayout.cvp1.setOrdered( this.ordered );
        }
    }

	/**
	 * All three setters receive the same empty Vector instance, so until one of them is replaced,
	 * adding to one list adds to the others. The last three calls restore the defaults from
	 * initDefaults.
	 */
	public void resetStorageSelection() {
		Vector disks = new Vector();
		// set selected disks, include and exclude as empty vectors
        setDisks( disks );
		setIncludedStorage( disks );
		setExcludedStorage( disks );
		setOrdered( false );
		setMirrorAcross( 200 );
		setStripeAcross( 100 );
	}

    /**
     * Unlike the other layout setters, this forwards to wpVolLayout without checking cvp1, so it
     * needs only that the layout page exists.
     */
    public void setDisks( Vector selDisks ) {
        this.selDisks = selDisks;
        wpVolLayout.setDisks( this.selDisks );
    }

    public Vector getDisks() {
        return( this.selDisks );
    }

    public void setNumberColumns( int column_number ) {
        columnNumber = column_number;
    }

    public int getNumberColumns() {
        return( columnNumber );
    }

    public void setStripeUnitSize( int stripe_unit_size ){
        stripeUnitSize = stripe_unit_size;
    }

    public int getStripeUnitSize() {
        return( stripeUnitSize );
    }

    public void setNumberMirrors( int mirror_number ) {
        mirrorNumber = mirror_number;
    }

    public int getNumberMirrors() {
        return( mirrorNumber );
    }

    public void setNoLayeredVolumes( boolean bNoLayeredVolume ) {
        this.bNoLayeredVolume = bNoLayeredVolume;
    }
    public boolean getNoLayeredVolume() {
        return( this.bNoLayeredVolume );
    }
    public void setMirrored( boolean bMirrored ) {
        this.bMirrored = bMirrored;
    }
    public boolean getMirrored() {
        return( this.bMirrored );
    }

    public void setVolumeComment( String volumeComment ) {
		this.volumeComment = volumeComment;
	}

	public String getVolumeComment() { return( volumeComment ); }

	public void setVolumeLayout( int volumeLayout ) {
        this.volumeLayout = volumeLayout;
    }

    public int getVolumeLayout() {
        return( this.volumeLayout );
    }

    /*
	** SetLog/GetLog - set/get if the volume should be Log layer
	*/
	public void setLog( boolean b ) {
		this.bLog = b;
	}
	public boolean getLog() { return( this.bLog ); }

    public void setDcomirs( int dm )
    {
	dcomirs = dm;
    }
    public int getDcomirs() { return( dcomirs ); }
    public void setRegionsize( int rs )
    {
	regionsize = rs;
    }
    public int getRegionsize() { return( regionsize ); }
    public void setDrl( boolean b )
    {
	drl = b;
    }
    public boolean getDrl() { return( drl ); }
    public void setAlloc( String alloc )
    {
	this.alloc = alloc;
    }
    public String getAlloc() { return( alloc ); }

    /**
     * Reports whether the target volume, or otherwise the volume set, is already instant-capable.
     * addPages uses this to decide whether the preparation pages are included.
     */
    public boolean isPrepared() {
        if ( volume != null ) {
            return volume.isInstant();
        } else {
            return vset.isInstant();
        }
    }

    public void updateCompatVSets() {
        wpFull2.updateVSets();
    }

    /**
     * Builds the summary in order: target name, then either the space-optimized block (name, type,
     * new cache with size or existing cache volume) or the full or break-off block. A full
     * snapshot of a volume into a new volume then adds the storage and layout details. The result
     * replaces the finish page's list.
     */
    public void setSpecification() {
        Vector specs = new Vector();
        String currStorageNames = "";
        if( volume != null ) {
            specs.addElement(VxVmCommon.resource.getText("InstantSnapshotWizard_VOLNAME") + " " + volume.getName());
        } else {
            specs.addElement(VxVmCommon.resource.getText("InstantSnapshotWizard_VSETNAME") + " " + vset.getName());
        }
        if( getSpaceOptimized() ) {
            specs.addElement(VxVmCommon.resource.getText("InstantSnapshotWizard_SNAPNAME") + " " + getName());
            specs.addElement(VxVmCommon.resource.getText("InstantSnapshotWizard_SNAPTYPE") + " " + VxVmCommon.resource.getText("InstantSnapshotWizard_TYPE_SO"));
            if( getCreateCacheVolume() ) {
                specs.addElement(VxVmCommon.resource.getText("InstantSnapshotWizard_CREATE_CACHE_VOL") + " " + VxVmCommon.resource.getText("YES_ID"));
                specs.addElement(VxVmCommon.resource.getText("InstantSnapshotWizard_CACHE_VOL_SIZE") + " " + getCacheSizeDisplay());
            } else {
                specs.addElement(VxVmCommon.resource.getText("InstantSnapshotWizard_USE_CACHE_VOL") + " " + getCacheVolume().getName());
            }
        } else {
            if( useVolume != null ) {
                specs.addElement(VxVmCommon.resource.getText("InstantSnapshotWizard_USE_EXISTING_VOLUME") + " " + useVolume.getName());
            }
            if( useVolumeSet != null ) {
                specs.addElement(VxVmCommon.resource.getText("InstantSnapshotWizard_USE_EXISTING_VOLUME") + " " + useVolumeSet.getName());
            }
            if( getBreakOff() ) {
                specs.addElement(VxVmCommon.resource.getText("InstantSnapshotWizard_SNAPTYPE") + " " + VxVmCommon.resource.getText("InstantSnapshotWizard_TYPE_BREAK_OFF"));
                specs.addElement(VxVmCommon.resource.getText("InstantSnapshotWizard_SNAPNAME") + " " + getName());
            } else {
                specs.addElement(VxVmCommon.resource.getText("InstantSnapshotWizard_SNAPTYPE") + " " + VxVmCommon.resource.getText("InstantSnapshotWizard_TYPE_FULL"));
                specs.addElement(VxVmCommon.resource.getText("InstantSnapshotWizard_SYNCING") + " " + booleanToYesNo( getSyncing() ));
            }
            // A new snapshot volume is created only when no existing volume was chosen, the
            // snapshot is not break-off, and the target is a plain volume; the storage pages exist
            // only in that same case.
            if( ( useVolume == null ) && ( !getBreakOff() ) && ( volume != null ) ) {
                // An empty entry acts as a blank separator line between the snapshot settings and
                // the new-volume settings.
                specs.addElement("");
                specs.addElement(VxVmCommon.resource.getText("InstantSnapshotWizard_CREATE_VOL"));
                specs.addElement(VxVmCommon.resource.getText("InstantSnapshotWizard_SNAPNAME") + " " + getName());
                int count = includedStorage.size();
                int ecount = excludedStorage.size();
                // Names are joined with a trailing space, so included disks d1 and d2 give "d1 d2
                // ".
                if( count > 0 ) {
                    currStorageNames = new String();
                    for( int i = 0; i < count; i++ ) {
                        VmObject storage = (VmObject)includedStorage.elementAt( i );
                        String storageName = "";
                        // Disk objects are shown by their dm name. If the factory throws
                        // InvalidTypeException, the name stays empty, and only the separating
                        // space is appended for that entry.
                        if( storage.getIData().isA( Codes.vrts_vxvm_disk ) )
                        {
                            try {
                                storageName = VmObjectFactory.createDisk( storage.getIData() ).getDmname();
                            }
                            catch( InvalidTypeException e ) { }
                        } else {
                            storageName = storage.getName();
                        }
                        currStorageNames = currStorageNames + storageName + ' ';
                    }

                    specs.addElement(VxVmCommon.resource.getText("CreateVolumeWizard_INCLUDED_STORAGE_ID") + " " + currStorageNames);
                }
                if( ecount > 0 ){
                    currStorageNames = new String();
                    String excludedStorageNames = "";
                    for( int  j = 0; j < ecount; j++ ) {
                        VmObject storage = (VmObject)excludedStorage.elementAt( j );
                        String storageName = "";
                        if( storage.getIData().isA( Codes.vrts_vxvm_disk ) ) {
                            try {
                                storageName = VmObjectFactory.createDisk( storage.getIData() ).getDmname();
                            }
                            catch( InvalidTypeException e ) { }
                        } else {
                            storageName = storage.getName();
                        }
                        excludedStorageNames = excludedStorageNames + storageName + ' ';
                    }

                    specs.addElement(VxVmCommon.resource.getText("CreateVolumeWizard_EXCLUDED_STORAGE_ID") + " " + excludedStorageNames);
                }
                // When nothing was included or excluded, a single generic disk-selection line
                // stands in for both lists.
                if( ( count + ecount ) == 0 ) {
                    specs.addElement(VxVmCommon.resource.getText("VM_DISK_SELECT"));
                }
                // The ordered flag is shown only for manual selection, because automatic selection
                // does not use the ordering option.
                if( !getAutoSelect() )
                {
                    specs.addElement(VxVmCommon.resource.getText("CreateVolumeWizard_ORDERED_ID") + " " + booleanToYesNo( ordered ));
                }
                if( stripeAcross != 100 ) {
                    specs.addElement(VxVmCommon.resource.getText("CreateVolumeWizard_STRIPE_ACROSS_ID") + " " + getStripeAcrossText());
                }
                if( mirrorAcross != 200 ) {
                    specs.addElement(VxVmCommon.resource.getText("CreateVolumeWizard_MIRROR_ACROSS_ID") + " " + getMirrorAcrossText());
                }
                String type = getTypeInfo();
                specs.addElement(VxVmCommon.resource.getText("TYPE_ID") + " " + type);
                if( getMirrored() ) {
                    specs.addElement(VxVmCommon.resource.getText("MIRROR_NUM_ID") + " " + mirrorNumber);
                }
                // Column count and stripe unit are listed for layout codes 2, 4 and 1, which
                // getTypeInfo labels with the striped, stripe-mirror and RAID-5 texts; for code 2
                // this applies whether or not it is mirrored.
                if( volumeLayout == 2 ) {
                    specs.addElement(VxVmCommon.resource.getText("COL_NUM_ID") + " " + columnNumber);
                    specs.addElement(VxVmCommon.resource.getText("STRIPE_UNIT_ID") + " " + stripeUnitSize);
                } else if( ( volumeLayout == 4 ) || ( volumeLayout == 1 ) ) {
                    specs.addElement(VxVmCommon.resource.getText("COL_NUM_ID") + " " + columnNumber);
                    specs.addElement(VxVmCommon.resource.getText("STRIPE_UNIT_ID") + " " + stripeUnitSize);
                }
            }
        }
        wpFinish.setSpecifications( specs );
    }

    /**
     * Return a string representation of the current volume
     * type.
     */
    private final String getTypeInfo() {
        String layoutName = "";
        String typeString = "";
        String connector = " ";
        String lcString = VxVmCommon.resource.getText("LCVOLUME_ID");

        switch ( getVolumeLayout() ) {
            case 1:
                layoutName =  VxVmCommon.resource.getText("VOLUME_RAID5_ID") + connector;
                break;

            case 2:
                if ( bMirrored ) {
                    /*
                    * Stripe of Mirrors
                    */
                    layoutName = VxVmLibCommon.resource.getText("VOLTYPE_MIRRORSTRIPED") + connector;
		} else {
                    /*
                    * Straight stripe
                    */
                    layoutName = VxVmLibCommon.resource.getText("VOLTYPE_STRIPED") + connector;
		}
                break;

            case 3:
                if ( bMirrored ) {
                    layoutName = VxVmLibCommon.resource.getText("VOLTYPE_MIRRORCONCAT") + connector;
		} else {
                    layoutName = VxVmLibCommon.resource.getText("VOLTYPE_CONCAT") + connector;
		}
                break;

            case 4:
                layoutName =  VxVmCommon.resource.getText("VOLUME_STRIPE_MIRROR_ID") + connector;
                break;

            case 5:
                layoutName =  VxVmCommon.resource.getText("VOLUME_CONCAT_MIRROR_ID") + connector;
                break;

            default:
                return( connector );
            }
        layoutName += lcString;

        return( layoutName );
    }


    /**
     * Maps the mirror-across code to a label. The default 200 and any other unlisted value give an
     * empty string.
     */
    public String getMirrorAcrossText() {
		switch( mirrorAcross ) {
			case 201:
                return( VxVmCommon.resource.getText("CreateVolumeWizard_CONTROLLER") );

			case 202:
                return( VxVmCommon.resource.getText("CreateVolumeWizard_TRAY") );

			case 203:
                return( VxVmCommon.resource.getText("CreateVolumeWizard_TARGET") );

			case 204:
                return( VxVmCommon.resource.getText("CreateVolumeWizard_ENCLOSURE") );
		}

        return "";
	}


    /**
     * Same mapping as getMirrorAcrossText but for the stripe-across codes 101–104; the default 100
     * gives an empty string.
     */
    public String getStripeAcrossText() {
		switch( stripeAcross ) {
			case 101:
                return( VxVmCommon.resource.getText("CreateVolumeWizard_CONTROLLER") );

			case 102:
                return( VxVmCommon.resource.getText("CreateVolumeWizard_TRAY") );

			case 103:
                return( VxVmCommon.resource.getText("CreateVolumeWizard_TARGET") );

			case 104:
                return( VxVmCommon.resource.getText("CreateVolumeWizard_ENCLOSURE") );
		}
        return "";
	}


    /**
     * Each page gets the wizard and the names of neighbouring pages, and those names are looked up
     * against the keys given to addWizardPage. The trailing spaces in keys such as "ISWPreparePage
     * " and "ISWSelectCommonOptionsPage " are therefore part of the name and must match exactly.
     */
    public void addPages() {
        VmDiskGroup vmdg;
        if ( volume != null ) {
            vmdg = volume.getDiskGroup();
        } else {
            vmdg = vset.getDiskGroup();
        }

        // A prepared target skips straight from the start page to choosing the snapshot type.
        // Otherwise the start page leads through disk policy, storage assignment and the prepare
        // page first.
        if ( isPrepared() ) {
            wpStart = new ISWStartPage( this, "ISWSelectSnapshotTypePage" );
            addWizardPage( wpStart, "ISWStartPage" );
            wpType = new ISWSelectSnapshotTypePage( this, "ISWStartPage", "ISWSelectSOSnapOptionsPage " );
            addWizardPage( wpType, "ISWSelectSnapshotTypePage" );
        } else {
            wpStart = new ISWStartPage( this, "ISWSelectDiskSelectionPolicyPage2" );
            addWizardPage( wpStart, "ISWStartPage" );
            // The final true argument marks these as the preparation variants, distinct from the
            // snapshot-volume pages built further down with false.
            wpPrepDiskPolicy = new ISWSelectDiskSelectionPolicyPage( this, "ISWStartPage", "AssignStoragePage2", vmdg, true );
            addWizardPage( wpPrepDiskPolicy, "ISWSelectDiskSelectionPolicyPage2" );
            wpPrepStorage = new ISWAssignStoragePage( this, "ISWSelectDiskSelectionPolicyPage2", "ISWPreparePage ", vmdg, true );
            addWizardPage( wpPrepStorage, "AssignStoragePage2" );
            wpPrepare = new ISWPreparePage( this, "AssignStoragePage2", "ISWSelectSnapshotTypePage" );
            addWizardPage( wpPrepare, "ISWPreparePage ");
            wpType = new ISWSelectSnapshotTypePage( this, "ISWPreparePage ", "ISWSelectSOSnapOptionsPage " );
            addWizardPage( wpType, "ISWSelectSnapshotTypePage" );
        }

        wpSO = new ISWSelectSOSnapOptionsPage( this, "ISWSelectSnapshotTypePage", "ISWSelectCommonOptionsPage " );
        addWizardPage( wpSO, "ISWSelectSOSnapOptionsPage " );

        wpFull = new ISWSelectFullSnapOptionsPage( this, "ISWSelectSnapshotTypePage", "ISWSelectFullSnapOptionsPage2" );
        addWizardPage( wpFull, "ISWSelectFullSnapOptionsPage" );

        wpFull2 = new ISWSelectFullSnapOptionsPage2( this, "ISWSelectSnapshotTypePage", "ISWSelectCommonOptionsPage " );
        addWizardPage( wpFull2, "ISWSelectFullSnapOptionsPage2" );

        // The disk-policy, storage and layout pages are built only for a volume target. This is
        // why wpVolLayout, wpDiskPolicy and wpStorage stay null for a volume set.
        if ( volume != null ) {
            wpDiskPolicy = new ISWSelectDiskSelectionPolicyPage( this, "ISWSelectFullSnapOptionsPage2", "ISWSelectDiskSelectionPolicyPage", volume.getDiskGroup(), false );
            addWizardPage( wpDiskPolicy, "ISWSelectDiskSelectionPolicyPage" );
            wpStorage = new ISWAssignStoragePage( this, "ISWSelectDiskSelectionPolicyPage", "ISWSelectVolumeLayout", volume.getDiskGroup(), false );
            addWizardPage( wpStorage, "AssignStoragePage" );
            wpVolLayout = new ISWSelectVolumeLayout( this, "ISWSelectDiskSelectionPolicyPage", "ISWFinishPage", volume );
            addWizardPage( wpVolLayout, "ISWSelectVolumeLayout" );
        }

        wpCommon = new ISWSelectCommonOptionsPage( this, "ISWSelectFullSnapOptionsPage", "ISWFinishPage" );
        addWizardPage( wpCommon, "ISWSelectCommonOptionsPage " );

        wpFinish = new ISWFinishPage( this, "ISWSelectCommonOptionsPage " );
        addWizardPage( wpFinish, "ISWFinishPage" );
    }

    /**
     * Turns a flag into the localized yes or no text used in the summary.
     */
    private final String booleanToYesNo( boolean flag )
    {
        if( flag ) {
            return VxVmCommon.resource.getText("YES_ID");
        } else {
            return VxVmCommon.resource.getText("NO_ID");
        }
    }

    /**
     * Called by the registry when the application shuts down, so the wizard closes along with it.
     */
    public void shutdown( VShutdownEvent shutdownevent ) {
        dispose();
    }

    /**
     * Clearing registry after removing the listener makes a second dispose call skip the removal
     * and go straight to the base class.
     */
    public void dispose() {
        if ( registry != null ) {
            registry.removeShutdownListener( this );
            registry = null;
        }
        super.dispose();
    }

    /**
     * Runs before registration and addPages in both constructors, so the storage vectors and
     * layout defaults are set before any page is built. Setting registry to null here is
     * overwritten by the constructor right after.
     */
    private final void initDefaults()
    {
        registry = null;
        autoSelect = true;

        includedStorage = new Vector();
        excludedStorage = new Vector();
        ordered = false;
        mirrorAcross = 200;         // mirror across (disk mirror-across)
        stripeAcross = 100;         // stripe across (disk stripe-across)

        selDisks = new Vector();

        bLog = false;            // make this volume a log volume
        bNoLayeredVolume = false;
        bMirrored = false;
        bOverride = false;

        mirrorNumber = 1;
        columnNumber = 1;
        stripeUnitSize = 1;

    }

    /**
     * The title is built from volume.getIData() inside the super call, so volume must be non-null.
     * addPages comes last because it reads volume and the defaults set earlier.
     */
    public InstantSnapshotWizard( VmVolume volume, VmIAction action )
    {
        super( VxVmCommon.getLocalizedDialogTitle( "InstantSnapshotWizard_TITLE", volume.getIData() ), false );
        initDefaults();
        registry = VDialogRegistry.getDialogRegistry();
        registry.addShutdownListener( this );
        this.volume = volume;
        this.action = action;
        setSize( 510, 480 );
        setResizable( true );
        addPages();
    }

    /**
     * Mirrors the volume constructor for a volume set; with volume left null, addPages omits the
     * new-volume storage and layout pages.
     */
    public InstantSnapshotWizard( VmVolumeSet vset, VmIAction action ) {
        super( VxVmCommon.getLocalizedDialogTitle( "InstantSnapshotWizard_TITLE", vset.getIData() ), false );
        initDefaults();
        registry = VDialogRegistry.getDialogRegistry();
        registry.addShutdownListener( this );
        this.vset = vset;
        this.action = action;
        setSize( 510, 480 );
        setResizable( true );
        addPages();
    }
}
