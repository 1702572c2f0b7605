/*
 * Builds a read-mostly property page for one volume and writes back the few values a user may
 * edit. The constructor sets defaults, stores the volume, reads the OS type and block size, then
 * calls buildUI. buildUI queries the volume through several operations: field retrieval, device
 * paths, cache statistics and, for allocator volumes, capability and rule details. It places each
 * result as a caption/value row in a scrolling content panel. onConfirm sends changed user, group,
 * mode and comment values, comparing the text fields against the values captured when the page was
 * built. The remaining helpers format capability and rule lists, check and set a file system
 * label, and read label limits from file system type objects.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.TimeHelper;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmCacheGetstats;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscSetopts;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmSnapshot;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeGetdevpaths;
import vrts.vxvm.util.objects2.VmVolumeGetfields;
import vrts.vxvm.util.objects2.VmVolumeSetcomment;

/**
 * Property page showing volume specific properties.
 */
public class VolumePropertyPanel extends VPanel implements IPropertyPage
{	

    /**
     * The volume every query in this class reads; the constructor assigns it before buildUI, which
     * dereferences it throughout.
     */
    private VmVolume volume;
    /**
     * initFields sets this to null, and onConfirm only touches it after a null check.
     */
    private VxFileSystem fs;
    
    private GridBagConstraints gbc;
	private GridBagLayout gbl;
    /**
     * Editable fields filled from the field-retrieval operation in buildUI; onConfirm compares
     * their text with the comment, user, group and mode fields to decide what to send.
     */
    private VoTextField txtCommentValue;
	private VoTextField txtUserValue;
	private VoTextField txtGroupValue;
	private VoTextField txtModeValue;
    
    private VLabel lblVolumeNameValue;
    private VLabel lblDiskGroupValue;
    private VLabel lblCopiesValue;
    private VLabel lblColumnsValue;
    private VLabel lblHaslogValue;
    private VLabel lblFastResyncValue;
    private VLabel lblTypeValue;
    private VLabel lblStateValue;
    private VLabel lblStripeValue;
    private VLabel lblActiveValue;
    private VLabel lblVolumeIcon;
    private VLabel lblReadPolicyValue;
    private VLabel lblSnapParentValue;
    private VLabel lblSnapTimeValue;
    private VLabel lblFSysLable;
    private VLabel lblQLogDevice;
    private VLabel lblQLogLogging;
    private VLabel lblRawDeviceName;
    private VLabel lblBlockDeviceName;
    private VLabel lblPoolNameValue;
    private VLabel lblSetNameValue;
    private VLabel lblTagValue;
    private VLabel lblCacheUsage;
    private VLabel lblCacheObjectName;

    /**
     * Created in initFields rather than in buildUI; checkVolumeLable and SetVolumeLable both read
     * its text.
     */
    private VoTextField txtFSysLableValue;
    
    /**
     * Holds the label of the file system found on the volume's access point, and stays unset when
     * no file system is returned.
     */
    private String sFSysLable;
    /**
     * Characters a file system label may not contain; checkVolumeLable rejects a label if any of
     * its characters appears here.
     */
    private String sIllegalChars;
    private int nVolLableLength;
    /**
     * comment, user, group and mode hold the last values known to be on the volume. They start as
     * empty strings from initFields, are replaced by the retrieved values in buildUI, and
     * onConfirm updates each after a successful write so an unchanged field is never resent.
     */
    private String comment;
    private String user;
    private String group;
    private String mode;
    /**
     * Shows the volume size read-only; the two other combos are declared alongside it but only
     * this one is built here.
     */
    private VDecIntTextCombo cmbLength;
    private VDecIntTextCombo usedSpaceStr;
    private VDecIntTextCombo freeSpaceStr;
    /**
     * Defaults to 1 in initFields and is replaced in the constructor by the value read from the
     * volume's data.
     */
    private int OSType;
    /**
     * Defaults to 512 in initFields; the constructor replaces it before buildUI passes it to the
     * length combo.
     */
    private int blockSize;

    /**
     * True only when buildUI finds a volume type code of 100, 102 or 106; it decides whether the
     * Active row is placed.
     */
    private boolean bActiveProp;
    
    /**
     * Both areas are created only for allocator volumes whose creation data comes back non-empty;
     * otherwise they stay null.
     */
    private VTextArea capListArea;
    private VTextArea ruleListArea;
    
    private final void buildUI (){
        // The icon chosen next starts as the plain volume image; a QuickLog device first picks the
        // attached or detached QuickLog image.
        setPreferredSize(new Dimension(450, 600));
        GridBagConstraints gbc = new GridBagConstraints();
        ImageIcon icon = VxVmImages.VOLUME_LARGE;
		if ( volume.isQLogDevice() ) {
		    if ( volume.isQLogDeviceAttached() )
		        icon = VxVmImages.VOLUME_QLOG_LARGE;
		    else
		        icon = VxVmImages.VOLUME_QLOG_DETACHED_LARGE;
		}
		// This chain can override the QuickLog choice: an allocator volume always gets the
		// allocator image, and an instant volume gets a snapshot image only when the snapshot
		// database reports it as an FMR3 snapshot, with or without a cache volume. An instant
		// volume that is not FMR3 keeps whatever image was set above.
		if ( volume.isAllocatorVolume() ) {
		    icon = VxVmImages.ALLOCATOR_VOLUME_LARGE;
		} else if (volume.isInstant()) {
		    VmSnapDatabase snapDb = VxVmLibCommon.getSnapDatabase(volume.getIData());
		    if (snapDb.isFMR3Snap(volume)) {
		        if (volume.hasCacheVolume()) {
		            icon = VxVmImages.INSTANT_SNAPSHOT_SO_LARGE;
		        } else {
		            icon = VxVmImages.INSTANT_SNAPSHOT_LARGE;
		        }
		    }
		} else if (volume.isCacheVolume()) {
		    icon = VxVmImages.CACHE_LARGE;
		} else if (volume.isdco()) {
            icon = VxVmImages.DCO_LARGE;
        } 
        //Check for running overlay and show proper icon
        Image volOverLayImage = icon.getImage();
        // The running-state overlay is drawn over the chosen large image, so the icon shows both
        // the volume kind and its current overlay.
        volOverLayImage = VxVmCommon.overlayLargeIcon(volOverLayImage, volume.getOverlay());
        ImageIcon volOverlayIcon = new ImageIcon(volOverLayImage);
        VLabel volOverlayLabel = new VLabel(null, volOverlayIcon, SwingConstants.LEFT);
        
		lblVolumeNameValue = new VLabel(volume.getName());
		
		
		// A volume without a disk group shows "-" instead of a name; the same string is reused
		// later as the disk group for the allocator query.
		VmDiskGroup diskgroup = volume.getDiskGroup();
        String diskGroupName; 
		
		if (diskgroup != null){
            diskGroupName = diskgroup.getName();
        }else{
            diskGroupName = new String("-");
        }
		lblDiskGroupValue = new VLabel(diskGroupName);

		
        String logType = volume.getLogType();

		lblHaslogValue = new VLabel(logType);
		// Counts from the volume are turned into text here; columns and stripe size are also
		// checked later and their rows only placed when above zero.
		lblCopiesValue = new VLabel(new Integer(volume.getNummirrors()).toString());
		lblColumnsValue = new VLabel(new Integer(volume.getNcol()).toString());
		lblTypeValue = new VLabel( volume.getVolumeType());
		lblStateValue=  new VLabel( volume.getVolumeStatus());
		lblStripeValue =new VLabel( new Integer(volume.getStripe_size()).toString() );
        lblReadPolicyValue = new VLabel();
		lblSnapParentValue = new VLabel();
        lblFastResyncValue = new VLabel();
        lblQLogDevice = new VLabel();
        lblQLogLogging = new VLabel();
        lblPoolNameValue = new VLabel(volume.getPoolName());
        lblSetNameValue = new VLabel(volume.getSetName());
        // lblTagValue is created only when the volume has an access point and the tag string is
        // non-empty; otherwise it stays null and the Tag row is skipped.
        VmVolumeAcPt volumeAcPt = volume.getVolumeAcPt();
        if( volumeAcPt != null )  {
            IData volI = volume.getIData();
            String tags = VxVmLibCommon.getVolumeTags(volI,  volumeAcPt.getIData());
            if( tags != null && tags.length() > 0 )
                lblTagValue = new VLabel(tags);
        }
        
        // Only these three type codes get an Active row, showing the localized yes or no text
        // according to isActive.
        if((volume.getVolumeTypeInt()  == 100) ||
            (volume.getVolumeTypeInt()  == 102) ||
            (volume.getVolumeTypeInt()  == 106)){
            String sYesNo = VxVmCommon.resource.getText("NO_ID");
            if(volume.isActive()){
                sYesNo = VxVmCommon.resource.getText("YES_ID");
            }
            lblActiveValue =  new VLabel( sYesNo);
            bActiveProp = true;
        }
        
		// The size is passed as a decimal string together with the block size read in the
		// constructor; editing is turned off because onConfirm never writes the length back.
		cmbLength = new VDecIntTextCombo(new Long(volume.getSize()).toString(), 8, 0, 5);
		cmbLength.setBlockSize(blockSize);
		cmbLength.enableEdit(false);
		cmbLength.enableConversion(true);
			    
		txtCommentValue=  new VoTextField(20);    
         // The retrieval operation must be told which extra fields to fetch before doOperation
         // runs, so user, group and mode are registered here and read after it completes.
         VmVolumeGetfields op = new  VmVolumeGetfields(volume);
        txtUserValue =new VoTextField(12);
        txtGroupValue = new VoTextField(12);
        txtModeValue = new VoTextField(12);
        
        //pass user group mode values to operation
        try{        
			op.setGetOther("user");
			op.setGetOther("group");
			op.setGetOther("mode");
		}catch (XError e){
            Bug.log(e);
        }
        
    	// Device paths are fetched later, in their own try block, so a failure there only affects
    	// the two path labels.
    	VmVolumeGetdevpaths getdevpaths = new  VmVolumeGetdevpaths(volume);
      	// The file system label is only recorded when a file system object comes back for the
      	// volume's access point.
      	VxFileSystem volfs= VxFileSystemObjectFactory.getFileSystem(volume.getVolumeAcPt());
      	if( volfs != null )  {
              sFSysLable = volfs.getLabel();
              
      	}
      	  
                
 
        // Stays null only until the top of the following try, where it becomes "-"; instant
        // volumes then replace the dash with their DCO region size.
        VLabel lblRegionSizeValue = null;
		setLayout( new GridBagLayout() );
		
        // Row counter for generalPanel; each placed row reads y and post-increments it, so rows
        // skipped by a condition leave no gap.
        int y = 0;
        boolean bhasQuickLog = false;

		
		try{
            lblRegionSizeValue = new VLabel("-");
            if( volume.isInstant() )  {
                lblRegionSizeValue.setText( Integer.toString( volume.getDCORegionSize()));
            }
			// If doOperation throws, the rest of this block is skipped: fast resync, cache and
			// QuickLog labels stay empty and bhasQuickLog stays false, so those rows are later
			// omitted or show defaults.
			op.doOperation();
			boolean  fmr =  op.getFmr();
            // Fast resync text takes one of three values: instant wins, otherwise persistent when
            // a DCO child exists and non-persistent when it does not. With FMR off the label stays
            // empty and is later set to the disabled text.
            if( fmr  && volume.isInstant())  {
                lblFastResyncValue.setText( VxVmCommon.resource.getText("VolumePropertyPanel_INSTANT_FAST_RESYNC"));
            } else {
                if( fmr && volume.hasdcoChild())  {
                    lblFastResyncValue.setText( VxVmCommon.resource.getText("VolumePropertyPanel_PERSISTENT_FAST_RESYNC"));
                }
                if( fmr && !volume.hasdcoChild())  {
                    lblFastResyncValue.setText( VxVmCommon.resource.getText("VolumePropertyPanel_NON_PERSISTENT_FAST_RESYNC"));
                }
            }
            // For a cache volume the usage is shown as a whole-number percentage, for example a
            // usage of 42 becomes "42%". If the statistics call fails, both cache labels stay null
            // and their rows are skipped.
            if(volume.isCacheVolume())  {
                VmCacheGetstats cacheOp = null;
                try { 
                    cacheOp =  new VmCacheGetstats(volume);
                    cacheOp.doOperation();
                    lblCacheUsage =new  VLabel( Integer.toString(cacheOp.getUsage()) + '%');
                    lblCacheObjectName = new VLabel(volume.getCachename());
                    
                } catch (XError e) {
                    Bug.log( e);

                }
            }
			// bhasQuickLog is only set after doOperation succeeds, and it gates the QuickLog
			// section near the end of the layout.
			bhasQuickLog = volume.isQLogDevice();
            if( bhasQuickLog ) {
                lblQLogDevice.setText( Integer.toString( op.getQlog_device_num()));
                if( volume.isQLogDeviceAttached() ) {
                    // quicklog device logging open
                    lblQLogLogging.setText(VxVmCommon.resource.getText("VolumePropertyPanel_QUICKLOG_LOGGING_OPEN"));
                }
                else {
                    // quicklog device logging closed
                    lblQLogLogging.setText( VxVmCommon.resource.getText("VolumePropertyPanel_QUICKLOG_LOGGING_CLOSED"));
                }
            }
		}catch (XError e){}
		
		// Each retrieved value is stored both in its field and in its text field so onConfirm can
		// detect edits. If one getter throws, the later ones are skipped and keep the empty
		// strings from initFields, which still match their empty text fields.
		try{
            user = op.getOther("user");
			txtUserValue.setText(user);
			group = op.getOther("group");
			txtGroupValue.setText(group);
			mode = op.getOther("mode");
			txtModeValue.setText(mode);			
			comment =op.getComment();
			txtCommentValue.setText(comment);
			boolean prefer = op.getPrefer();
			boolean round = op.getRound();
			boolean select = op.getSelect();
			
			// Read policy precedence is round robin, then layout-based, then preferred plex; for
			// the preferred case the plex name is appended to the localized prefix when the plex
			// id resolves.
			if( round){
				lblReadPolicyValue.setText( VxVmCommon.resource.getText("VolumePropertyPanel_ROUND_ROBIN"));
			}else if (select){
				lblReadPolicyValue.setText( VxVmCommon.resource.getText("VolumePropertyPanel_BASED_ON_LAYOUTS"));
			}else if(prefer){
                try { 
                    // The plex id from the operation is resolved against the volume's data; if no
                    // data is found only the prefix is shown, and a type mismatch leaves the label
                    // empty.
                    VxObjID plex_vx_obj_id = (VxObjID )op.getPlex();
                    IData plexIData = VmObjectFactory.getIDataFromId(volume.getIData(),  plex_vx_obj_id );
                    if( plexIData != null )  {
                        VmPlex vxPlex =VmObjectFactory.createPlex(plexIData);
                        lblReadPolicyValue.setText(VxVmCommon.resource.getText("VolumePropertyPanel_PREFER") + vxPlex.getName());
                    }
                    else
                        lblReadPolicyValue.setText(VxVmCommon.resource.getText("VolumePropertyPanel_PREFER"));
                } catch (InvalidTypeException e) {}
			}
		}catch (XError e){}
		// When the device path query fails the error is logged and both path rows show "-".
		try{
    		getdevpaths.doOperation();
    		lblRawDeviceName= new VLabel(getdevpaths.getRawpath() );
    		lblBlockDeviceName = new VLabel(getdevpaths.getBlockpath());
        }catch (XError e) {
            Bug.log(e);
            lblRawDeviceName = new VLabel("-");
            lblBlockDeviceName = new VLabel("-");
        }
        // The parent is set for every volume but its row is only placed for snapshot or DCO
        // volumes.
        lblSnapParentValue.setText(volume.getSnapParent());
        // generalPanel is a two-column grid: column 0 holds captions or the icon, column 1 the
        // values.
        VContentPanel generalPanel = new VContentPanel();
        
        y= 0;
        // The icon takes row 0 column 0 without advancing y, and the name label then takes column
        // 1 of the same row and advances it.
        generalPanel.add(volOverlayLabel, new GridBagConstraints(0, y,1,1,1,0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(6, 0, 3, 0),0,0));
        generalPanel.add(lblVolumeNameValue, new GridBagConstraints(1, y++,1,1,1,
                0,GridBagConstraints.WEST,GridBagConstraints.NONE,
                new Insets(6, 0, 3, 0),0,0));
                
        
        
        // Separators span both columns and take a row of their own.
        generalPanel.placeComponent(new VoSeparator(),0,y++,2,1);		
		generalPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_LAYOUT"),lblTypeValue, 0,y++,1,1,new Insets(6,0,6,0));
		generalPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_STATUS"),lblStateValue,0, y++,1,1,new Insets(0,0,6,0));
        if(bActiveProp){
            generalPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_Active"),lblActiveValue, 0,y++,1,1,new Insets(0,0,6,0));
        }
		generalPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_COPIES"),lblCopiesValue, 0,y++,1,1,new Insets(0,0,6,0));
		
		if(volume.getNcol()>0)
			generalPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_COLUMNS"),lblColumnsValue, 0,y++,1,1,new Insets(0,0,6,0));
        // Cache volumes skip the log, read policy, pool and set name, and device path rows.
        if(!volume.isCacheVolume())
		    generalPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_HASLOG"), lblHaslogValue,0, y++,1,1,new Insets(0,0,6,0));
		
        if(volume.getStripe_size()>0) {
			generalPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_STRIPE"),lblStripeValue, 0,y++,1,1,new Insets(0,0,6,0));
        }
        if(!volume.isCacheVolume())
            generalPanel.placeComponentCaption( VxVmCommon.resource.getText("VolumePropertyPanel_READ_POLICY"),
                                           lblReadPolicyValue, 0,y++,1,1,new Insets(0,0,6,0));
		generalPanel.placeComponentCaption( VxVmCommon.resource.getText("VolumePropertyPanel_DISK_GROUP"),
                                           lblDiskGroupValue, 0,y++,1,1,new Insets(0,0,6,0));
		
        // Fast Resync
        if ( !volume.isCacheVolume() ) {
            // The fast resync row appears only when the FMR license flag is set; an empty label at
            // that point means FMR is off and the disabled text is shown.
            boolean fastResyncSupported = checkFMRSupport(volume.getIData());

            if ( fastResyncSupported ) {          
                
                
    			if( lblFastResyncValue.getText().length() <= 0 ) {
                    lblFastResyncValue.setText(VxVmCommon.resource.getText("VolumePropertyPanel_FAST_RESYNC_DISABLED"));
    			}
    			
                generalPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_FMR"),
                                                   lblFastResyncValue,
                                                   0,y++,1,1,new Insets(0,0,6,0));
            }
        }
        
		if(volume.isSnap()||volume.isdco()){
			generalPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_ParentVol"),lblSnapParentValue, 0,y++,1,1,new Insets(0,0,6,0));
		}
        
         // For an FMR3 instant snapshot the creation time is read as seconds and multiplied by
         // 1000 for Date's milliseconds, for example 1000000000 becomes 1000000000000; the long
         // literal keeps the product in long arithmetic.
         if(volume.isInstant()) {
            VmSnapDatabase snapDb = VxVmLibCommon.getSnapDatabase(volume.getIData());
            if (snapDb.isFMR3Snap(volume)){
                VmSnapshot snap = snapDb.getSnapshot(volume);
                
                Date date = new Date(snap.getTimestamp_low().getTimeTicks() * 1000L);

                // get a string human readable format, converted to local time
                String displayDate = TimeHelper.getLocalString(date);
                lblSnapTimeValue = new VLabel(displayDate);
                generalPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_CREATION_TIME"),
                    lblSnapTimeValue,0,y++,1,1,new Insets(0,0,6,0));
           }
        }

 
        // The region size label is always non-null by now, so this row shows either the DCO region
        // size or "-".
        if( lblRegionSizeValue != null )  {
            generalPanel.placeComponentCaption( VxVmCommon.resource.getText("VolumePropertyPanel_REGION_SIZE"),
                                               lblRegionSizeValue, 0,y++,1,1,new Insets(0,0,6,0));           
        }
        
        // The two cache rows appear only when the statistics call above succeeded for a cache
        // volume.
        if(lblCacheUsage != null ){
            generalPanel.placeComponentCaption( VxVmCommon.resource.getText("VolumePropertyPanel_CACHE_USAGE"),
                                               lblCacheUsage,0,y++,1,1,new Insets(0,0,6,0));
        }
        
        if(lblCacheObjectName != null ){
            generalPanel.placeComponentCaption(VxVmCommon.resource.getText("VolumePropertyPanel_CACHE_OBJECTNAME"),
                lblCacheObjectName,0,y++,1,1,new Insets(0,0,6,0));
        }

        if( lblTagValue != null )  {
            generalPanel.placeComponentCaption( VxVmCommon.resource.getText("VolumePropertyPanel_TAG"),
                                               lblTagValue, 0,y++,1,1,new Insets(0,0,6,0));           
        }        
        if(!volume.isCacheVolume()) {
            generalPanel.placeComponentCaption( VxVmCommon.resource.getText("VolumePropertyPanel_POOL_NAME"),
                                           lblPoolNameValue, 0,y++,1,1,new Insets(0,0,6,0));
            generalPanel.placeComponentCaption( VxVmCommon.resource.getText("VolumePropertyPanel_SET_NAME"),lblSetNameValue,0,y++,1,1,new Insets(0,0,6,0));
            
            generalPanel.placeComponent(new VoSeparator(),0,y++,2,1);
        }
        
        if(!volume.isCacheVolume()) {
            generalPanel.placeComponentCaption( VxVmCommon.resource.getText("VolumePropertyPanel_RAW_PATH"),lblRawDeviceName,0,y++,1,1,new Insets(0,0,6,0));
            generalPanel.placeComponentCaption( VxVmCommon.resource.getText("VolumePropertyPanel_BLOCK_PATH"),lblBlockDeviceName, 0,y++,1,1,new Insets(0,0,6,0));
        }
        
        
        generalPanel.placeComponent(new VoSeparator(),0,y++,2,1);
		generalPanel.placeComponentCaption( VxVmCommon.resource.getText("VolumePropertyPanel_LENGTH"),cmbLength, 0,y++,1,1,new Insets(6,0,6,0));
        // QuickLog rows need both a successful retrieval that reported a QuickLog device and a
        // non-cache volume.
        if(bhasQuickLog && !volume.isCacheVolume()) {
            // QuickLog device details
            generalPanel.placeComponent(new VoSeparator(),0,y++,2,1);
            generalPanel.placeComponentCaption( VxVmCommon.resource.getText("VolumePropertyPanel_QUICKLOG_DEVICE"),lblQLogDevice,0,y++,1,1,new Insets(6,0,6,0));
   		  	generalPanel.placeComponentCaption( VxVmCommon.resource.getText("VolumePropertyPanel_QUICKLOG_LOGGING"),lblQLogLogging,0,y++,1,1,new Insets(0,0,6,0));
		}

        // if allocator volume 
        if (volume.isAllocatorVolume()) {
            try {
                IData volumeData = volume.getIData();
                // Both the request handler and the capability model are built on the volume data's
                // parent container.
                AllocatorRequestHandler allocatorHandler = new AllocatorRequestHandler(volumeData.getParentContainer());
                CapabilityModel capModel = new CapabilityModel(volumeData.getParentContainer());
                String dgName = diskGroupName;
                String poolName = volume.getPoolName();
                ArrayList nameList = new ArrayList();
                nameList.add(volume.getName());
                // get the volume creation data from the library
                ArrayList volcreationdata = allocatorHandler.getVolumesDetails(dgName, poolName, nameList, capModel);
                // without creation data there is no capability/rule information to show
                if((volcreationdata != null) && (volcreationdata.size() > 0)) {
                    VolumeCreationData volCrData = (VolumeCreationData)volcreationdata.get(0);
                    // Add panel with capabilities and rules
                    String capList;
                    // get the string with the list of capabilties
                    StringBuffer capBuffer = getCapabilityList(volCrData);
                    capList = capBuffer.toString();
                    capListArea = new VTextArea(2, 30);
                    capListArea.setEditable(false);
                    capListArea.setWrapStyleWord(true);
                    capListArea.setLineWrap(true);
                    capListArea.setText(capList);
                    capListArea.setCaretPosition(0);
                    capListArea.setBackground(this.getBackground());
                    // Add List of Rules Panel.
                    String ruleList;
                    // get the string with list of rules
                    StringBuffer ruleBuffer = getRuleList(volCrData);
                    ruleList = new String(ruleBuffer);
                    ruleListArea = new VTextArea(2, 30);
                    ruleListArea.setEditable(false);
                    ruleListArea.setWrapStyleWord(true);
                    ruleListArea.setLineWrap(true);
                    ruleListArea.setText(ruleList);
                    ruleListArea.setCaretPosition(0);
                    ruleListArea.setBackground(this.getBackground());
                    
                    // An XError anywhere in this allocator block drops the whole capabilities and
                    // rules section, leaving the rest of the page intact.
                    generalPanel.placeComponent(new VoSeparator(),0,y++,2,1); 
                    generalPanel.placeComponentCaption( VxVmCommon.resource.getText("VolumePropertyPanel_CAPABILITIES"), 
                                                        new VScrollPane(capListArea),0,y++,1,1,new Insets(6,0,6,0));
                    generalPanel.placeComponentCaption( VxVmCommon.resource.getText("VolumePropertyPanel_RULES"), 
                                                       new VScrollPane(ruleListArea), 0,y++,1,1,new Insets(0,0,6,0));
                }
            } catch(XError xe) {}
        }
        // The editable rows come last; setLabelFor links each caption to its field so the mnemonic
        // set from the same resource key moves focus to that field.
        generalPanel.placeComponent(new VoSeparator(),0,y++,2,1);
		VLabel commentLabel = new VLabel(VxVmCommon.resource.getText("VolumePropertyPanel_COMMENT"));
	    VLabel lblUser = new VLabel(VxVmCommon.resource.getText("VolumePropertyPanel_USER"));
	    lblUser.setLabelFor(txtUserValue);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumePropertyPanel_USER") ,lblUser);
	    VLabel lblGroup = new VLabel(VxVmCommon.resource.getText("VolumePropertyPanel_GROUP"));
        lblGroup.setLabelFor(txtGroupValue);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumePropertyPanel_GROUP"),lblGroup);
        VLabel lblMode = new VLabel(VxVmCommon.resource.getText("VolumePropertyPanel_MODE"));
        lblMode.setLabelFor(txtModeValue);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumePropertyPanel_MODE"),lblMode);
        generalPanel.placeComponentCaption( lblUser, txtUserValue,0,y++,1,1,new Insets(3,0,3,0));
        generalPanel.placeComponentCaption( lblGroup,
                                            txtGroupValue,
                                            0,y++,1,1,new Insets(3,0,3,0));
        generalPanel.placeComponentCaption( lblMode,
                                            txtModeValue,
                                            0,y++,1,1,new Insets(3,0,3,0));
        generalPanel.placeComponentCaption( commentLabel,txtCommentValue,0,y++,1,1,new Insets(3,0,3,0));
        commentLabel.setLabelFor(txtCommentValue);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumePropertyPanel_COMMENT"),commentLabel);
        // The whole grid is wrapped in a scroll pane sized slightly below the 450 by 600 page size
        // set at the top.
        VScrollPane commentScrollPane = new VScrollPane(20, 30);

        commentScrollPane.getViewport().add(generalPanel);
        commentScrollPane.setPreferredSize(new Dimension(430, 550));

        VContentPanel  gnlWrapperPanel = new VContentPanel();
        // The local constraints object is only used here, to place the scroll pane centered and
        // filling the wrapper.
        gbc.gridx = 0;
	    gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.CENTER;
	    gbc.fill = GridBagConstraints.BOTH;
        gnlWrapperPanel.placeComponent(commentScrollPane, gbc);
		// The wrapper is the page's only child, placed with a 10 pixel margin on every side and
		// stretched horizontally.
		add( gnlWrapperPanel, new GridBagConstraints(0,0,1,1,1.0,1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, 
		new Insets( 10,10,10,10 ), 0,0 ) );
			
	}


    
    /**
     * This method return a string buffer containing list of capabilities
     * 
     */
    StringBuffer getCapabilityList(VolumeCreationData  volCrData) {
        // Builds one line per selected capability: its display name, then, if it has parameters,
        // each parameter's text followed by the localized COMMA text, inside parentheses. A null
        // capability list gives an empty buffer. Parameter order follows the hash map's key set
        // iteration, so it is not fixed.
        StringBuffer capList = new StringBuffer();
        // get the list of selected capabilities
        ArrayList selCaps = volCrData.getCapabilityList();
        if (selCaps != null) {
            // loop through 
            for(Iterator iter = selCaps.iterator(); iter.hasNext();) {
                SelectedCapability cap = (SelectedCapability)iter.next();
                // Add capability name
                capList.append(cap.getDisplayName());
                // get parameters
                HashMap params = cap.getAllParameters();
                if (params != null && params.size() > 0) {
                    // capability has parameters
                    Set paramKeys = params.keySet();
                    capList.append("(");
                    // Loop through keys to get parameters
                    for(Iterator paramIter = paramKeys.iterator(); paramIter.hasNext();) {
                        Object key = paramIter.next();
                        // get the parameter
                        Parameter param = (Parameter)params.get(key);
                        // The separator is appended after every parameter, including the last, so
                        // the next step removes one trailing character before the closing
                        // parenthesis.
                        capList.append(param).append(VxVmCommon.resource.getText("COMMA"));
                    }
                    // remove the last comma
                    capList.deleteCharAt(capList.length() - 1);
                    capList.append(")");
                }
                capList.append("\n");
            }

            return capList;
        }
        return capList;
    }  
    
    
         
    /**
     * This method return a string buffer containing list of rules
     * 
     */
    StringBuffer getRuleList(VolumeCreationData volCrData) {
        // The empty buffer created here is replaced by the createList result; the rule vector is
        // copied into an ArrayList because that is the type createList accepts.
        StringBuffer ruleList = new StringBuffer();
        // get the list of selected rules from AllocatorHelper
        Vector selRules = AllocatorHelper.getSelRulesVector(volCrData.getRuleModel());
        ArrayList selRulesList = new ArrayList(selRules);
        // create a string buffer with a list of rules
        ruleList = createList(selRulesList);

        return ruleList;
    }
    
    
    /**
     * This method creates the list of strings passed in
     *   
     */
    StringBuffer createList(ArrayList listArr) {

        // Joins the entries with the COMMA text plus a space, for example a, b and c give "a, b,
        // c" when that text is a comma. A null or empty list gives an empty buffer, and the first
        // entry must be a String because it is cast.
        StringBuffer listEntries = new StringBuffer();

        if ( (listArr == null) || (listArr.size() == 0) ) {
            return listEntries;
        }
        String lastEntry = (String)listArr.get(0);
        listEntries.append(lastEntry);
        for (int i = 1; i < listArr.size(); i++) {
            listEntries.append(VxVmCommon.resource.getText("COMMA") + ' ');
            listEntries.append(listArr.get(i));
        }
        return listEntries;
    }  

    
    public void onConfirm() {

        String sFSysLable_new = "";

        if(fs!=null){
            fs.getType();
        }
        // User, group and mode are each compared with their last known value and only changed ones
        // are sent, one operation per field. A blank entry after trimming shows a warning and
        // returns, so for example a changed user followed by a blank group writes the user but
        // skips mode and comment. An XError from any operation ends processing and leaves that
        // field's stored value unchanged, so the next confirm retries it.
        try { 
			
			if(! txtUserValue.getText().equals(user)){
                if(txtUserValue.getText().trim().length()==0){
					VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage    ("VolumePropertyPanel_BAD_USER",1), VxVmCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
                    return;
				}
				VmMiscSetopts op = new VmMiscSetopts(volume);
				op.setField("user");
				// The blank check uses the trimmed text, but the untrimmed text is what is sent
				// and stored.
				op.setValue(txtUserValue.getText());
				op.doOperation();
				// Recording the new value only after the operation succeeds keeps later confirms
				// from resending it.
				user = txtUserValue.getText();
			}
			if(! txtGroupValue.getText().equals(group)){
                if(txtGroupValue.getText().trim().length()==0){
					VOptionPane.showMessageDialog(this,VxVmCommon.resource.getUMIMessage("VolumePropertyPanel_BAD_GROUP",1), VxVmCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
                    return;
				}
				VmMiscSetopts op = new VmMiscSetopts(volume);
				op.setField("group");
				op.setValue(txtGroupValue.getText());
				op.doOperation();
				group = txtGroupValue.getText();
			}
			if(! txtModeValue.getText().equals(mode)){
                if(txtModeValue.getText().trim().length()==0){
					VOptionPane.showMessageDialog(this,VxVmCommon.resource.getUMIMessage ("VolumePropertyPanel_BAD_MODE",1), VxVmCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
                    return;
				}
				VmMiscSetopts op = new VmMiscSetopts(volume);
				op.setField("mode");
				op.setValue(txtModeValue.getText());
				op.doOperation();
				mode = txtModeValue.getText();
			}
            // The comment is trimmed before the length check and the comparison; if the length
            // check fails the method returns without writing the comment.
            String s = txtCommentValue.getText().trim();
            if( !VxVmCommon.checkMaxCommentLength(s, volume.getIData()))
                return;

			if( !s.equals( comment )   ){
				VmVolumeSetcomment op = new VmVolumeSetcomment(volume);
				op.setValue(s);
				op.doOperation();
				comment = s;
			}
                        
        } catch (XError e )   {}
    }
 
 	private final boolean checkVolumeLable(  ) {
        // Returns false if any character of the new label occurs in sIllegalChars, for example a
        // label "a:b" fails when the illegal set contains ':'. The loop does not stop at the first
        // match but the result is the same.
        boolean bResult = true;
        String fsNewLable = txtFSysLableValue.getText();
        for( int i = 0; i < fsNewLable.length(); i++ )   {
            char tmpChar = fsNewLable.charAt(i);
            int nPostion = sIllegalChars.lastIndexOf(tmpChar);
            
            if(nPostion != -1)   {
                bResult = false;
            }
        }      
        return bResult;
    }

	private final void SetVolumeLable(  ) {

        // The interface scan only logs a match when debug logging is on; the label is sent whether
        // or not the interface is found.
        IData volumeData = volume.getIData();
        Vector fsInterfaces = volumeData.queryInterfaces();
        String fileSystemInterface = "{93b228b0-2b64-11d3-b74b-00105a24bfbf}";
        for( int i = 0; i < fsInterfaces.size(); i++)    {
            if( ((GUID)fsInterfaces.elementAt(i)).toString().equalsIgnoreCase(fileSystemInterface) ){
                if( Bug.DEBUGLOG ) {
                    Bug.log(this, "matched fsInterface " + fileSystemInterface);
                }
            }

        }            

 
		// The label is sent as a single "label" property in an input property set, addressed by
		// the volume's id and the file system interface id, through the volume data's dispatch
		// call.
		try {

            // set the label through an ISIS dispatch call
            ISISOperation op = new ISISOperation(0, 509);

			PropertySet inputPropset = new PropertySet();
            op.setOperationValue("ObjectId", volume.getId());
            try {
			   op.setOperationValue("InterfaceId", new GUID(fileSystemInterface));
            }   catch (java.lang.Exception e)  {}
			op.setOperationValue("InputPropertySet", inputPropset);

			Property labelProp = new Property();
			labelProp.setKey("label");
			labelProp.setPropertyType(7);
            labelProp.setValue(new UnicodeString( txtFSysLableValue.getText() ) );
			inputPropset.insert(labelProp);
            
        	volumeData.callDispatch(op);
            
		} catch (XError e) {
            //показываем диалог ошибки
				JFrame f = (JFrame)Environment.getParentFrame();                
				VOptionPane.showMessageDialog(this,  VxVmCommon.resource.getUMIMessage ("VolumePropertyPanel_ERROR",1), VxVmCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
            
		}
        
	}
    
    
    
    /**
     * Supplies the tab title for the property page host.
     */
    public String getTitle()  {
        return VxVmCommon.resource.getText("VolumePropertyPanel_TITLE");
    }

    
    public String getFileSystemLableIllegalChars( String fsType )  {
        // Searches the file system type objects under the volume's data and returns the
        // illegal-character text of the first whose Name matches fsType ignoring case and that has
        // that property. An object with a matching name but no such property is passed over, and
        // the result is an empty string when nothing matches.
        String fsLableIllegalChars = "";
        
        Vector fsTypeObjects = new Vector();
        fsTypeObjects = VxVmCommon.getObjects( volume.getIData(), "vrts_fs_type" );
        
        for( int i = 0; i < fsTypeObjects.size(); i++) {
	        String fsTypeName= "";
        	IData fsTypeData = (IData)fsTypeObjects.elementAt(i);
            Property prop = fsTypeData.getProperty("Name");
            if( prop != null )    {
            	fsTypeName = prop.getValue().toString();
                
            }
			Property illegalCharsProp = fsTypeData.getProperty("label illegal chars");
            if(illegalCharsProp != null)    {
                if( fsType.equalsIgnoreCase( fsTypeName) == true )    {
 	               fsLableIllegalChars = illegalCharsProp.getValue().toString();
                    break;
                }            }
        }

        return fsLableIllegalChars;
    }


    public int getFileSystemLableMaxLength( String fsType )  {
        
       // Same search as the illegal-character lookup, returning the "label max length" value as an
       // int, or 0 when no matching type carries that property.
       int fsLableMaxLength = 0;
        

        Vector fsTypeObjects = new Vector();
        fsTypeObjects = VxVmCommon.getObjects( volume.getIData(), "vrts_fs_type" );
        
        for( int i = 0; i < fsTypeObjects.size(); i++)    {
	        String fsTypeName= "";
        	IData fsTypeData = (IData)fsTypeObjects.elementAt(i);
            Property prop = fsTypeData.getProperty("Name");
            if( prop != null )    {
            	fsTypeName = prop.getValue().toString();
                
            }
			Property maxLengthProp = fsTypeData.getProperty("label max length");
            if(maxLengthProp != null)    {
                if( fsType.equalsIgnoreCase( fsTypeName) == true )    {
 	               fsLableMaxLength = ((Uint32)maxLengthProp.getValue()).intValue();
                    break;
                }            }
        }

        return fsLableMaxLength;
    }

    public JComponent getComponent() {
        return this;
    }
    

    public boolean checkFMRSupport( IData vol) {
        // FMR support is reported only when a misc object exists for the data and its FMR license
        // flag is set; a missing object counts as unsupported.
        VmMisc miscObj = VmObjectFactory.getMiscObject(vol);
        if (miscObj != null ) {
            if( miscObj.getLic_fmr()) {
                return true;
            }
        }
        return false;
    }
     private final void initFields()  {
        // Sets defaults before the volume is known, including the label text field and empty
        // strings for the values onConfirm compares against.
        fs = null;
        
    	txtFSysLableValue = new VoTextField(10);
        comment= new String();
		user= new String();
		group =new String();
		mode= new String();
        OSType = 1;
        blockSize = 512;

        bActiveProp = false;
    }
    
    public VolumePropertyPanel  ( VmVolume po ){
        // Order matters: defaults first, then the volume, then OS type and block size read from
        // it, and buildUI last because it dereferences the volume and hands the block size to the
        // length combo.
        initFields();
        volume = po;
        OSType = VxVmCommon.getOSType(volume.getIData());

        blockSize = VxVmCommon.getBlockSize(volume.getIData());
        buildUI();
    }

}
