/*
 * Builds the create-volume form from three stacked areas: a name and size panel on top, a layout
 * chooser in the middle and an info line at the bottom. It answers each VolumeDataImplementer
 * query by forwarding it to the sub-panel that holds that value. Both full constructors find the
 * target disk group from the selected object and read license and capability flags from its misc
 * object, which limit the layouts the chooser offers, before laying out the panel. The
 * four-argument constructor also builds a disk and file system panel that holds the storage
 * selection. The specification constructor instead reads storage rules from a
 * VolumeSpecificationsInfo. The owning dialog, once set, is the fallback target for info messages.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.util.Vector;

import javax.swing.Icon;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VInfoArea;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VolumeDataImplementer;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;
import vrts.vxvm.ce.gui.wizards.VolumeSpecificationsInfo;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VmCreateVolumeDialogPanel extends VContentPanel implements VolumeDataImplementer
{

   /**
    * Object the volume is created from; reset(IData) replaces it, and the layout chooser is
    * pointed at the same object.
    */
   IData         currentObject;
   private int   OSType;
   private int   blockSize;

   private String sMaxSize;

   private VmCreateVolumeInfoPanel topPanel;
   private VmLayoutChooser         centerPanel;
   private VInfoArea               bottomPanel;
   /**
    * Built only by the four-argument constructor, so it stays null after the specification
    * constructor; the reset paths check for null before using it. jbInit does not place it in this
    * panel's grid.
    */
   private VmCreateVolumeDiskFsPanel diskFSPanel;

   /**
    * Owning dialog, null until setDialogParent is called; each method here that sends it messages
    * checks for null first.
    */
   private VmCreateVolumeDialog cvd;
   private CreateVolumeWizard   cvw;

   private VmIAction action;

   private Vector   selDisks;
   /**
    * True when the volume draws on the disk group rather than an explicit disk pick; reset(IData)
    * sets it back to true and the disk panel clears it after a manual selection.
    */
   private boolean  fromDG;
   private boolean  snapshot;

   private VmDiskGroup diskGrp;
   /**
    * Set only by the specification constructor; the included, excluded, mirror, stripe and
    * ordering getters read from it.
    */
   private VolumeSpecificationsInfo objVolInfo;

   /**
    * Stacks the panels in one column: top and center each get weighty 1 to share spare height,
    * while the info area only stretches sideways. After the two adds row is 2; the extra row++
    * after placeSeparator moves it to 3, so the info area sits on row 3 and row 2 stays between it
    * and the chooser.
    */
   private final void jbInit() throws Exception
   {
      int row = 0;
      setConstraints(0, row++, 1, 1, 0, 1, 
			GridBagConstraints.WEST, GridBagConstraints.BOTH, 
		        VGuiGlobals.emptyInsets, 0, 0); 
      add(topPanel);

      setConstraints(0, row++, 1, 1, 0, 1, 
			GridBagConstraints.WEST, GridBagConstraints.BOTH, 
			VGuiGlobals.emptyInsets, 0, 0); 
      add(centerPanel);

      placeSeparator();
      row++;
      setConstraints(0, row++, 1, 1, 1, 0, 
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			VGuiGlobals.emptyInsets, 0, 0); 
      add(bottomPanel);
   }
   
   public void setDiskGroup(VmDiskGroup vdg) {
   	this.diskGrp = vdg;
	topPanel.setDiskGroup(this.diskGrp);
	centerPanel.setDiskGroup(this.diskGrp);
   }
   
   public VmDiskGroup getDiskGroup() {
   	return this.diskGrp;
   }

   /**
    * Prepares the form for a new source object. The old selection vector is emptied in place
    * first, which also empties it for any panel handed the same vector. resetStorageSelection then
    * gives this panel a fresh empty one, and fromDG returns to true because no explicit disks
    * remain chosen.
    */
   public void reset(IData argCurrentObject)
	{
	   topPanel.reset();
	   centerPanel.setCurrentObject(argCurrentObject);
       if(diskFSPanel!=null)
           diskFSPanel.reset();
 	   if(selDisks!=null)
 	       selDisks.removeAllElements();
	   resetStorageSelection();
	   currentObject = argCurrentObject;
	   fromDG = true;
	}

   /**
    * Clears only the form fields; the current object, disk selection, storage rules and fromDG
    * keep their values.
    */
   public void reset()
	{
	   topPanel.reset();
	   centerPanel.reset();
	   if(diskFSPanel!=null)
	       diskFSPanel.reset();
	}
   
   public void resetNameFields() {
      topPanel.resetNameFields();
   }

   public String getDiskGroupName()
	{
	   return diskGrp.getName();
	}
   /**
    * Has no effect; the disk group comes from the constructor or setDiskGroup.
    */
   public void setDiskGroupName(String dgName)
        {
           ;
        }

   public IData getDiskGroupObject()
	{
	    
	    return diskGrp.getIData();
	}

   public String getVolumeName()
	{
	   return topPanel.getVolumeName();
	}
   public void setVolumeName(String volName)
        {
           topPanel.setVolumeName(volName);
        }
   public String getVolumeComment()
        {    
           return topPanel.getVolumeComment();
        }
   public void setVolumeComment(String volComment)
        {
           topPanel.setVolumeComment(volComment);
        }
   public long getMaxSize()
        {
           return topPanel.getMaxSize();
        }
   public String getVolumeSize()
	{
	   return topPanel.getVolumeSize();
	}
   public long getVolumeSizeSectors() 
	{ 
	   return topPanel.getVolumeSizeSectors();
	}
   public String getVolumeSizeForSpecifications()
		{ 
		   return topPanel.getVolumeSizeForSpecifications();
		}
		
   public long getVolumeSizeInByte()
	{
	   return topPanel.getVolumeSizeInByte();
	}
   public void setVolumeSize(String volSize)
        {
           topPanel.setVolumeSize(volSize, 2, 5);
        }

   public boolean chkCDSAlignment()
	{
	   return topPanel.chkCDSAlignment();
	}

   public void setSelectedDisk(Vector sel)
	{
	   selDisks = sel;
	}

   public Vector getSelectedDisk()
	{
	   return selDisks;
	}

   public boolean getLoggingEnabled()
	{
	   return centerPanel.isLogged();
	}

   public boolean getInstantEnabled()
	{
	   return centerPanel.isInstant();
	}

   public boolean getInitializeZero()
        {
           return centerPanel.isInitZero();
        }
   public boolean getNoLayeredVolumes() {
      return centerPanel.isNoLayered();
   }

   public boolean getMirrored()
	{
	   return centerPanel.isMirrored();
	}

   public int getVolumeLayout()
	{
	   return centerPanel.getVolumeLayout();
	}

   public int getNumberColumns()
	{
	   return centerPanel.getNumberColumns();
	}

   public void setNumberColumns(int num)
        {
           centerPanel.setNumberColumns(num);
        }
   public int getStripedSize()
	{
	   return centerPanel.getStripedSize();
	}
   public void setStripedSize(int num)
        {
           centerPanel.setStripedSize(num);
        }
   public int getNumberMirrors()
	{
	   return centerPanel.getNumberMirrors();
	}
   public void setNumberMirrors(int num)
        {
           centerPanel.setNumberMirrors(num);
        }
   /**
    * The icon is ignored, so only the text reaches the info area.
    */
   public void setInformation(Icon ico, String msg)
	{
	   bottomPanel.setInfoMessage(msg);
	}
   /**
    * Writes to this panel's own info area when it exists and otherwise to the owning dialog; with
    * neither, the message is dropped.
    */
   public void setInformation(String msg)
        {
	if(bottomPanel!=null)
           	bottomPanel.setInfoMessage(msg);
	else if(cvd!=null)
		cvd.setInfoMessage(msg);
        }
   public void clearInformation()
        {
	   if(bottomPanel!=null)
           bottomPanel.clearMessage();
	   else if(cvd!=null)
			cvd.clearMessage();
        }

   /**
    * Copies the chooser's description of the current layout into the dialog's message area, and
    * does nothing before setDialogParent.
    */
   public void setDialogInformation()
	{
	   if(cvd!=null)
	        cvd.setInfoMessage(centerPanel.getLayoutInfo());
	}
   
   public void setDialogParent(VmCreateVolumeDialog argCvd)
	{
	   cvd = argCvd;
	}
   
   public VDialog getDialogParent() {
      return cvd;   
   }
   
   public void setWizardParent(CreateVolumeWizard argCvw) {
   	cvw = argCvw;
   }   
	
   /**
    * Asks the owning dialog to rebuild its create-volume arguments after the maximum size changes;
    * does nothing without a dialog.
    */
   public void maxSizeChange()
	{
	if(cvd!=null)
	        cvd.resetCreateVolumeArgs();
	}

   public int getAssignOption()
	{
	   return diskFSPanel.getAssignOption();
	}

   public void setChangedNotify() {
      super.setChangedNotify();
   }

   /**
    * Never returns null: a missing list in the specification becomes a new empty Vector, so
    * callers can iterate without checking.
    */
   public Vector getIncludedStorage()
	{
       if(objVolInfo.getIncludedStorage() == null)
           return new Vector();
	    return objVolInfo.getIncludedStorage();
	}
   public Vector getExcludedStorage()
	{
        if(objVolInfo.getExcludedStorage() == null)
            return new Vector();
	    return objVolInfo.getExcludedStorage();
	}
   public int getMirrorAcross()
	{
	    return objVolInfo.getMirrorAcross();
	}
   public int getStripeAcross()
	{
	    return objVolInfo.getStripeAcross();
	}
   public boolean getOrdered()
	{
	    return objVolInfo.getOrdered();
	}
   /**
    * These setters forward to diskFSPanel, which exists only after the four-argument constructor.
    */
   public void setIncludedStorage(Vector incl)
	{
	   diskFSPanel.setIncludedStorage(incl);
	}
   public void setExcludedStorage(Vector excl) 
	{
	   diskFSPanel.setExcludedStorage(excl);
	}
   public void setMirrorAcross(int ma)
	{
	   diskFSPanel.setMirrorAcross(ma);
	}
   public void setStripeAcross(int sa)
	{
	   diskFSPanel.setStripeAcross(sa);
	}
   public void setOrdered(boolean order)
	{
	   diskFSPanel.setOrdered(order);
	}

   public void resetSizeTextCombo() 
   {
       topPanel.resetSizeTextCombo();
   }

   /**
    * One empty Vector is handed to selected storage and, when diskFSPanel exists, to included and
    * excluded storage, so they share that instance until one is replaced. Keep 200 and 100 equal
    * to the defaults in
    * VmCreateVolumeDiskFsPanel.
    */
   private final void resetStorageSelection() 
	{
		Vector v = new Vector();
		setSelectedDisk(v);
		// Without the disk panel only the selection is replaced, since there are no storage rules
		// here to restore.
		if(diskFSPanel==null)
			return;
		setIncludedStorage(v);
		setExcludedStorage(v);	
		setOrdered(false);
		setMirrorAcross(200);
		setStripeAcross(100);
   }

   public VxFileSystemCreate getCreateFSOp()
	{
	   return diskFSPanel.getCreateFSOperation();
	}

   public void cleanup() 
   {
       diskFSPanel.cleanup();
   }
   
   public void setNumdisks( int num )
   {
        centerPanel.setNumdisks(num);
   }

   public IData getCurrentObject()
   {
      return currentObject;
   }
	
   public boolean getFromDG()
   { 
         return fromDG;
   }
   
   public void setFromDG(boolean value)
   {
         fromDG = value;
   }
   
   /**
    * Defaults applied before each constructor body; OSType and blockSize are then overwritten with
    * the values queried from the source object.
    */
   private final void this_()
   {
       OSType = 1;
       blockSize = 512;
       sMaxSize = null;     
       selDisks = new Vector();
       diskGrp = null;
   }

   public VmCreateVolumeDialogPanel(IData IData, Vector selDisks, VmIAction act)
   {
           this(IData, selDisks,act,false);
   }
   public VmCreateVolumeDialogPanel(IData IData, Vector selDisks, VmIAction act,
				    boolean isSnapshot)
   {
      this_();
	  this.snapshot = isSnapshot;
      currentObject = IData;
      this.selDisks = selDisks;
      action = act;
      
      // A disk group selection is wrapped directly, and if that throws InvalidTypeException
      // diskGrp stays null. For any other object, related disk groups are looked up and the first
      // one found is used.
      if ( currentObject.isA( Codes.vrts_vxvm_diskgroup ) ) {
	try {
		diskGrp = new VmDiskGroup(currentObject);
	}
	catch(InvalidTypeException it)
	{;}
      }
      else {
	  Vector v = new Vector();
	  v = VxVmCommon.getObjects(currentObject, Codes.vrts_vxvm_diskgroup);
	  if (v != null && v.size()>0) {
	  	Vector disk_grps =  VmObjectFactory.createDiskGroups(v);
		if(disk_grps!=null && disk_grps.size()>0)
  	        	diskGrp = ( VmDiskGroup) disk_grps.elementAt( 0 );
	  }
      }

      
      // OS type and block size come from the source object and are handed to each sub-panel.
      OSType = VxVmCommon.getOSType(currentObject);
      blockSize = VxVmCommon.getBlockSize(currentObject);
      topPanel = new VmCreateVolumeInfoPanel(IData, this, selDisks, OSType,
					     blockSize, act, isSnapshot);


      VmMisc miscObject = VmObjectFactory.getMiscObject(currentObject);
	
      // Snapshot volumes are never offered RAID-5, whatever the license says.
      boolean lic_raid5 = miscObject.getLic_raid5();
      if (isSnapshot == true)
          lic_raid5 = false;
      
      // Layered layouts are allowed only when the misc object reports no layered prohibition.
      boolean diskGroupVersionTooOld = miscObject.getLayered_prohibition();
      boolean layered_allowed = !diskGroupVersionTooOld;
      boolean lic_concat = miscObject.getLic_concat();
      boolean lic_strip = miscObject.getLic_stripe();
      boolean lic_mirr = miscObject.getLic_mirror();
      int lic_num_mirr = miscObject.getLic_num_mirrors();
      // Fast resync is offered only when all three hold: the license, a disk group that supports
      // FMR3, and a non-snapshot volume.
      boolean lic_fmr = false;
      if(miscObject.getLic_fmr() )
      {
	if( diskGrp.supportsFMR3() && isSnapshot == false)
	  lic_fmr = true;
      }

      centerPanel = new VmLayoutChooser  (IData, this, blockSize, lic_raid5, 
		layered_allowed, lic_concat, lic_strip, lic_mirr, lic_num_mirr,
		isSnapshot, lic_fmr);
      // With preselected disks the chooser starts from their count, for example 3 for three disks;
      // with none, setNumdisks is not called.
      if (selDisks != null && selDisks.size() > 0)
          centerPanel.setNumdisks(selDisks.size());

      // The info area has no separator of its own and starts with the chooser's description of its
      // initial layout.
      bottomPanel = new VInfoArea("");
      bottomPanel.hideSeparator();
      bottomPanel.setInfoMessage(centerPanel.getLayoutInfo());

      diskFSPanel = new VmCreateVolumeDiskFsPanel(IData, this, selDisks, OSType, blockSize);

      // Layout failures are only logged through Bug.warn, so the constructor still completes.
      try
      {
         jbInit();
      }
      catch (Exception e)
      {Bug.warn(e);
      }
   }

   /**
    * Wizard-side constructor: storage rules come from the given specification, and no disk panel
    * or action is kept. Because the volume is never a snapshot here, the RAID-5 and FMR checks
    * below depend only on the license and on disk group support.
    */
   public VmCreateVolumeDialogPanel(IData IData, Vector selDisks, 
									VolumeSpecificationsInfo vsi) 
	{	
      this_();
	  this.objVolInfo = vsi;
	  this.snapshot = false;
      currentObject = IData;
      this.selDisks = selDisks;

      if ( currentObject.isA( Codes.vrts_vxvm_diskgroup ) ) {
		try {
			diskGrp = new VmDiskGroup(currentObject);
		}
		catch(InvalidTypeException it)
		{;}
      }
      else {
		  Vector v = new Vector();
		  v = VxVmCommon.getObjects(currentObject, Codes.vrts_vxvm_diskgroup);
		  if (v != null && v.size()>0) {
		  	Vector disk_grps =  VmObjectFactory.createDiskGroups(v);
			if(disk_grps!=null && disk_grps.size()>0)
	  	        	diskGrp = ( VmDiskGroup) disk_grps.elementAt( 0 );
		  }
      }
	  
      OSType = VxVmCommon.getOSType(currentObject);
      blockSize = VxVmCommon.getBlockSize(currentObject);
      // Unlike the other constructor, no action is passed to the top panel.
      topPanel = new VmCreateVolumeInfoPanel(IData, this, selDisks, OSType,
					     blockSize, false);


      VmMisc miscObject = VmObjectFactory.getMiscObject(currentObject);
	
      boolean lic_raid5 = miscObject.getLic_raid5();
      if (snapshot == true)
          lic_raid5 = false;
      
      boolean diskGroupVersionTooOld = miscObject.getLayered_prohibition();
      boolean layered_allowed = !diskGroupVersionTooOld;
      boolean lic_concat = miscObject.getLic_concat();
      boolean lic_strip = miscObject.getLic_stripe();
      boolean lic_mirr = miscObject.getLic_mirror();
      int lic_num_mirr = miscObject.getLic_num_mirrors();
      boolean lic_fmr = false;
      if(miscObject.getLic_fmr()) {
	if( diskGrp.supportsFMR3() && snapshot == false)
	  lic_fmr = true;
      }

      centerPanel = new VmLayoutChooser  (IData, this, blockSize, lic_raid5, 
		layered_allowed, lic_concat, lic_strip, lic_mirr, lic_num_mirr, snapshot, lic_fmr);
      if (selDisks != null && selDisks.size() > 0)
          centerPanel.setNumdisks(selDisks.size());

      bottomPanel = new VInfoArea("");
      bottomPanel.hideSeparator();
      bottomPanel.setInfoMessage(centerPanel.getLayoutInfo());

      try
      {
         jbInit();
      }
      catch (Exception e)
      {Bug.warn(e);
      }
   }

}
