package vrts.vxvm.ce.gui.wizards.vset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.OperationResultAdapter;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupWizard;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
* This class aids in initialization and creation of the Volume Set Wizard.
*/
public class VSetWizardHandler extends WizardHandlerAdapter {

  // Definitions for wizard parameters
  public static final String WIZARD_TITLE ="WizardTitle";
  public static final String VOLUMES   ="Volumes";
  public static final String SELECTED_DG   ="SelectedDiskgroup";
  public static final String VSET_NAME    = "VSetName";
  public static final String SELECTED_VOLUMES ="SelectedVolumes";
  public static final String CREATE_VSET_OPERATION ="CreateVSetOperation";
  public static final String DISKGROUP    = "DiskGroup";
  public static final String SELECTED_DG_IDATA = "SelectedDG_IData";
  public static final String CREATE_VSET_BANNER_ICON = "CreateVSetBannerIcon";
  public static final String CREATE_VSET_TASK = "CreateVSetTask_IData";

  public static final int FS_PAGE      = 9; // special page id for FileSystem
  public static final String FS_PAGE_ID  = "CreateVSetFileSystemPageID" ; // special page id for FileSystem

    // Definitions for new filesystem wizard parameters
  public static final String DEVICE_VISIBILITY = "DeviceNodeVisibility";
  public static final String COMPVOL_ACCESS_MODE = "AccessMode";



  private VmDiskGroup diskGroup;
  private Vector volumes;
  private IData data;
  protected VBaseFrame frame;
  private AllocatorRequestHandler allocHandler;
  private ArrayList poolSets;
  private boolean showWizard;


  /**
   * Only the first object in the list is examined. An empty list or a non-IData element throws,
   * which is logged below, and the wizard is not shown.
   */
  public void init( List tasks, List objects, CommonEnvironment ce_  ) {
    showWizard = true ;
    diskGroup = null;
    IData obj;


    Iterator elems = null;
    Vector diskgroups;

    elems = objects.iterator();
    volumes = new Vector();
    // Figure out if these are volumes or a disk group.
    try {
	obj = (IData) elems.next();
	data = obj;

	// A disk group selection is used as is. A volume or volume-set selection also takes that
	// volume's disk group.
	if ( obj.getType().equals( Codes.vrts_vxvm_diskgroup) ) {
	    diskGroup = new VmDiskGroup( obj );
	} else if ( obj.getType().equals( Codes.vrts_vxvm_volume) ) {
	    VmVolume v = new VmVolume( obj );
	    volumes.add( v);
// FIXME: assume all volumes are in the same disk group, which they should be
	    diskGroup = v.getDiskGroup();
	} else if ( obj.getType().equals( Codes.vrts_vxvm_vset_volume) ) {
	    VmVolume v = new VmVolume( obj );
	    volumes.add( v);
	    diskGroup = v.getDiskGroup();
	} else {
// FIXME: check for CVM/transient diskgroups
// maybe through mode

	
	    //check for all disabled fl guard
	    int disabledcnt=0;
	    // Any other node type is searched for the disk groups under it. This branch always returns
	    // without adding volumes.
	    diskgroups = VxVmCommon.getObjects( obj, Codes.vrts_vxvm_diskgroup);
	    if ( diskgroups!=null && diskgroups.size()>0 ) {
		for ( int i=0; i<diskgroups.size(); i++ ) {
		    IData dgnode = (IData) diskgroups.elementAt(i);
		    
		    // diskGroup keeps the first usable disk group in the vector.
		    VmDiskGroup dg = new VmDiskGroup(dgnode);
		    // A disk group counts as unusable when it is disabled, not imported, or has the san
		    // flag set.
		    if ( dg.getDisabled() || !dg.getImported() ||dg.getSanflag() ) { 
			disabledcnt++;
		    } else if ( diskGroup == null ) {
			diskGroup = dg;
		    }
		}
		// The prompt appears only when every disk group found is unusable. When the vector is null
		// or empty, nothing is asked and the wizard is not shown.
		if (disabledcnt==diskgroups.size()) {
		if ( VOptionPane.showConfirmationDialog( frame, 
		    VxVmCommon.resource.getText("CONFIRM_ID"),
		    VxVmCommon.resource.getText("DGCreateVolSetAction_BADDGS"),
		    false, false ) == VOptionPane.YES_ANSWER ) {
		    createDG( data );
		}
		// The volume set wizard is suppressed whether or not the user chose to create a disk
		// group.
		showWizard = false;
	    }
	    if ( diskGroup == null ) showWizard = false;
	    return;
	}
    
	} 
    } catch ( Exception e ) {
	Bug.log( "Error in Wizard Handler", e );
    }
    if ( diskGroup == null ) showWizard = false;


  }

  /**
   * Offers uninitialized disks first, then free disks. The disk group wizard opens only when at
   * least one such disk exists.
   */
  public void createDG( IData d ) {
      VxVmCommon.getObjects( d, Codes.vrts_vxvm_disk );
      Vector vmdisks = VmObjectFactory.getUninitializedDisks( d );
      vmdisks.addAll( VmObjectFactory.getFreeDisks( d ) );
      CreateDiskGroupAction act = new CreateDiskGroupAction( vmdisks,false  );
      if ( vmdisks.size() > 0 ){
	// Allocator details come from the first disk only. They fill allocHandler and poolSets before
	// the wizard is built from them.
	getAllocatorInfo( (VmDisk)vmdisks.elementAt(0) ); 
	CreateDiskGroupWizard cdgw = new CreateDiskGroupWizard(  vmdisks, act, allocHandler, poolSets, false );
	act.setWizard( cdgw );
	cdgw.setVisible(true) ;
      }
  }
  /**
   * When no allocator is present, or its parent container is null, allocHandler and poolSets keep
   * their earlier values.
   */
  public void getAllocatorInfo( VmDisk selectedDisk ) {
    if (VxVmCommon.isAllocatorPresent( selectedDisk.getIData())) {
      try {
        IContainer container = selectedDisk.getIData().getParentContainer();
        if ( container!=null) {
         allocHandler = new AllocatorRequestHandler(container);
         // poolSets is replaced only when pool set names exist. Otherwise it stays the empty list
         // set in initFields.
         if (allocHandler.getPoolSetNames() != null)
           poolSets =allocHandler.getStoragePoolSetDetails() ;
        }
      }  catch( XError e ) {
         // A failed allocator query is logged and the wizard still opens, just without allocator
         // data.
         Bug.log(this,e);
      }
    }
  }
  public boolean shouldShowWizard() {
      return showWizard;
  }
  /**
   * These keys are the config data the pages read. Without a disk group nothing is added, as the
   * wizard is not shown.
   */
  public void updateWizardData( WizardController cont ) {
      if ( diskGroup == null ) return;
      HashMap hm = new HashMap();
      hm.put( WIZARD_TITLE, VxVmCommon.resource.getText( "CreateVSetWizard_TITLE" ) );
      hm.put( VOLUMES, volumes );
      hm.put( DISKGROUP, diskGroup );
      hm.put( SELECTED_DG_IDATA, diskGroup.getIData() );
      hm.put( CREATE_VSET_BANNER_ICON, VxVmImages.CREATE_VOLUME_BANNER );

      cont.addConfigData( hm );
      cont.setFirstPage( "CreateVSetFirstPage" );
      try {
	  cont.addPage( "CreateVSetFirstPage", "vrts.vxvm.ce.gui.wizards.vset.CreateVSetFirstPage" );
	  cont.addPage( "CreateVSetMainPage", "vrts.vxvm.ce.gui.wizards.vset.CreateVSetMainPage" );
	  // The finish page is registered under the id "CreateVolumeWizardFinishPage". The transition
	  // below must use that same id.
	  cont.addPage( "CreateVolumeWizardFinishPage", "vrts.vxvm.ce.gui.wizards.vset.CreateVSetFinishPage" );
	  
	  // Transition code 0 is the default next step.
	  cont.addPageTransition( "CreateVSetFirstPage", 0, "CreateVSetMainPage" );
	  // FS_PAGE (9) routes from the main page to the id given by FS_PAGE_ID, not to a page added
	  // in this method.
	  cont.addPageTransition( "CreateVSetMainPage", VSetWizardHandler.FS_PAGE, "CreateVSetFileSystemPageID" );
	  cont.addPageTransition( "CreateVSetMainPage", 0, "CreateVolumeWizardFinishPage"); 
      } catch ( PageExistsException pee ) {
	  Bug.log( "Error in Wizard Handler-updateWizardData ", pee );
      } catch( PageTransitionExists pte) {
	  Bug.log( "Error in Wizard Handler-updateWizardData ", pte );
      }
      
  }

  public IOperationResult doOperation( HashMap configData ) {
      // This handler performs no operation itself and always returns a default result.
      return new OperationResultAdapter();
  }

    private final void initFields() {
	diskGroup = null; // disk group
	volumes = null;

	data = null; // if this is not null, it is the IData
	allocHandler = null;
	// poolSets starts as an empty list, so it is non-null even when no allocator is found.
	poolSets = new ArrayList();
    }
    public VSetWizardHandler() {
	initFields();
    }
}
