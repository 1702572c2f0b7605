/*
 * Wizard dialog that gathers the settings for adding disks, either starting from selected disks or
 * from a disk group. Each constructor seeds shared state, registers with the dialog registry for
 * shutdown events and calls addPages, which builds four pages, each given the ids of its
 * neighbouring pages. The pages read and write the wizard's fields through its getters and
 * setters. setSpecification then turns the chosen group, disks and new-group options into summary
 * lines on the last page.
 */
package vrts.vxvm.ce.gui.wizards;

import java.util.Date;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.DiskCheckImplementer;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;

public class DiskAddWizard extends Wizard implements DiskCheckImplementer, VShutdownListener {

  protected String getWizardContext()
  { return ""; }

  private VDialogRegistry registry;

  /**
   * Holds the chosen disks; addPages casts element 0 to VmDisk, while setSpecification only
   * concatenates each element as text, so it must be non-null whenever a summary is built.
   */
  private Vector disks;
  /**
   * IData of the first disk, or else of the disk group; the group constructor uses it to look up
   * OSType.
   */
  private IData obj;
  private VmDiskGroup diskgroup;
  private String diskgroupName;
  private boolean shared;

  //action : DiskAdd action or diskEncapsulate action
  private VmIAction action;

  private VmMiscDiskadd diskAddOp;
  private VmMiscDiskencap diskEncapOp;
  private boolean bEmptyDisk;
  private int nEncapInfoFlag;
  private int tblSize;
  private boolean encap;
  private boolean encapReboot;
  private boolean init;
  private boolean bNewDG;

  private String activationMode;
  private Vector allDisksName;
  // comment for diskgroup
  private String theComment;
  // object ID for new DiskGroup
  private Object newDGObjectID;

  // previous page id indicator.
  // use this to go back to previous page correctly.
  private String prevPage;

  //  Disk Check time1 & time2
  private long dskChkTime1, dskChkTime2;

  public void setDisks(Vector disks) {
    this.disks = disks;
  }

  public Vector getDisks(){
    return disks;
  }

  public void setDiskGroupName(String diskgroupName) {
    this.diskgroupName = diskgroupName;
  }

  public void setDiskGroup(VmDiskGroup diskgroup){
    this.diskgroup = diskgroup;
  }

  public VmDiskGroup getDiskGroup() {
    return diskgroup;
  }

  public String getDGName() {
    return diskgroupName;
  }

  public void setDiskAddOp (VmMiscDiskadd diskAddOp) {
    this.diskAddOp = diskAddOp;
  }

  public VmMiscDiskadd getDiskAddOp () {
    return diskAddOp;
  }

 public void setDiskEncapOp (VmMiscDiskencap diskEncapOp) {
    this.diskEncapOp = diskEncapOp;
  }

  public VmMiscDiskencap getDiskEncapOp () {
    return diskEncapOp;
  }

  public void setEmptyDiskFlag(boolean bEmptyDisk){
    this.bEmptyDisk = bEmptyDisk;
  }

  public boolean getEmptyDiskFlag(){
    return bEmptyDisk;
  }

  public void setEncapInfoFlag(int nEncapInfoFlag){
    this.nEncapInfoFlag = nEncapInfoFlag;
  }

  public int getEncapInfoFlag(){
    return nEncapInfoFlag;
  }

  public void setNewDGFlag(boolean bNewDG){
    this.bNewDG = bNewDG;
  }

  public boolean getNewDGFlag(){
    return bNewDG;
  }

  public void setShared(boolean shared) {
    this.shared = shared;
  }

  public boolean getShared() {
    return shared;
  }

  public VmIAction getAction(){
    return action;
  }

  public int getTableSize(){
    return tblSize;
  }

  public void setTableSize(int tblSize){
    this.tblSize = tblSize;
  }

  public void setEncap(boolean encap){
    this.encap = encap;
  }

  public boolean getEncap(){
    return encap;
  }

  public void setEncapReboot(boolean encapReboot){
    this.encapReboot = encapReboot;
  }

  public boolean getEncapReboot(){
    return encapReboot;
  }

  public void setInit(boolean init){
    this.init = init;
  }

  public boolean getInit(){
    return init;
  }

  public void setActivationMode(String activationMode) {
         this.activationMode = activationMode;
       }

  public String getActivationMode()  {
         return activationMode;
      }

       public void setDisksName(Vector allDisksName) {
         this.allDisksName = allDisksName;
       }

       public Vector getDisksName()  {
         return allDisksName;
      }

  public void setComment(String theComment) {
         this.theComment = theComment;
       }

  public String getComment() {
         return theComment;
  }

  public void setNewDGObjectID(Object obj) {
         newDGObjectID = obj;
       }

  public Object getNewDGObjectID() {
         return newDGObjectID;
    }

  public void savePrevPage(String prePage) {
         prevPage = prePage;
       }

  public String getPrevPage() {
         return prevPage;
    }

 /**
  * An inx of 1 stamps the first time and any other value stamps the second, both in milliseconds.
  */
 public void setDiskCheckTime(int inx){
        Date date = new Date();
        if (inx == 1) {
            dskChkTime1 = date.getTime();
        } else {
            dskChkTime2 = date.getTime();
        }
    }

  // true when more than a minute passed between the two disk check times
  public boolean getDiskCheckFlag(){
        // For example, time1 = 1000 and time2 = 62000 give 61000 > 60000, so true; a gap of
        // exactly 60000 gives false, and a second stamp never set (still 0) gives a negative gap,
        // so false.
        if ((dskChkTime2 - dskChkTime1) > (60*1000)) {
            return true;
        }
        return false;
    }

  /**
   * Writes into tp, so it only works after addPages has created the last page.
   */
  public void setSpecification(){
    Vector specifications = new Vector();

    String description=null;
    String disknames="";
    String dgName = diskgroupName;
    if (!bNewDG) {
      description = VxVmCommon.resource.getText("AddDiskWizard_DG")+ " " + dgName;
    }else {
      description = VxVmCommon.resource.getText("AddDiskWizard_NEW_DG")+ " " + dgName;
    }
    specifications.addElement(description);

    // This local shadows the tblSize field and is not stored back.
    int tblSize = disks.size();
    if (tblSize != 0) {
  for (int i=0; i<tblSize; i++){
          // Each disk name is followed by a space, so disks "a" and "b" give "a b ".
          disknames +=  disks.elementAt(i)+ " " ;
        }
        description = VxVmCommon.resource.getText("DISKS_ID") + " " + disknames;
    } else {
      description = VxVmCommon.resource.getText("VM_DISK_SELECT");
    }
    specifications.addElement(description);

    // The cluster and CDS lines are added only when a new group is being created.
    if (bNewDG) {
    description = VxVmCommon.resource.getText("CreateDiskGroupWizard_CLUSTER")+ " " +this.booleanToYesNo(shared);
    specifications.addElement(description);

   description = VxVmCommon.resource.getText("CreateDiskGroupWizard_CDS")+ " " + this.booleanToYesNo(newDgCds);
    specifications.addElement(description);

    }

    tp.setSpecifications(specifications);
  }

  /**
   * Maps a flag to the localized yes or no text used in the summary lines.
   */
  private final String booleanToYesNo(boolean b){
    return b?VxVmCommon.resource.getText("YES_ID"):VxVmCommon.resource.getText("NO_ID");
  }

 /**
  * Also recomputes obj from the first disk or the group, leaving it unchanged when neither is set.
  */
 public void addPages(){
    fp = new DiskAddPage1(this,"DiskAddPage2");


      if (disks!= null && disks.size() > 0) {
        obj = ((VmDisk)disks.elementAt(0)).getIData();
    }else if (diskgroup!= null){
        obj = diskgroup.getIData();
    }

    sp = new DiskAddPage2(this,"DiskAddPage1","DiskAddCheckPage");

    dcp = new DiskAddCheckPage(this,"DiskAddPage2","DiskAddPage3");

    tp = new DiskAddPage3(this,"DiskAddCheckPage");

    addWizardPage(fp, "DiskAddPage1");
    addWizardPage(sp, "DiskAddPage2");
    addWizardPage(dcp, "DiskAddCheckPage");
    addWizardPage(tp, "DiskAddPage3");

  }
  /**
   * Page instances; tp is the page that setSpecification fills, and the other pages are reachable
   * from outside the wizard.
   */
  private DiskAddPage1 fp;
  public DiskAddPage2 sp;
  public DiskAddPage3 tp;
  public DiskAddCheckPage dcp;

  // to disconnect the listener and NULL the registry
  public void dispose() {
    // Clearing registry after removal means a second dispose, such as one arriving through
    // shutdown, skips the listener removal.
    if (registry != null) {
      registry.removeShutdownListener (this);
      registry = null;
    }
    super.dispose();
   }

   /**
    * A registry shutdown closes this wizard through the same dispose path.
    */
   public void shutdown(VShutdownEvent ev) {
         this.dispose();
     }

 private boolean cds;

 public void setCDS(boolean cds) {
       this.cds = cds;
   }

   public boolean getCDS(){
       return cds;
   }

   private int OSType;

   private boolean newDgCds;

   public void setNewDgCDS(boolean newDgCds) {
       this.newDgCds = newDgCds;
   }

   public boolean getNewDgCDS(){
       return newDgCds;
   }



  /**
   * Resets shared state before each constructor sets its own fields; both CDS flags start as true.
   */
  private final void initFields(){
   registry = null;
   activationMode = null;
   allDisksName = new Vector();
   theComment = null;
   newDGObjectID = null;
   cds = true;
   newDgCds = true;
  }



  /**
   * The super call reads element 0 before anything else runs, so disks must be non-null and
   * non-empty here.
   */
  public DiskAddWizard(Vector disks, VmIAction action) {
    super(VxVmCommon.getLocalizedDialogTitle("AddDiskWizard_TITLE", ((VmDisk)disks.elementAt(0)).getIData()), false);
    initFields();
    bNewDG = false;
    registry = VDialogRegistry.getDialogRegistry();
    // Registration is undone in dispose; without that the registry would keep a reference to this
    // wizard.
    registry.addShutdownListener (this);

    this.disks = disks;
    this.action = action;

    if(this.disks != null && this.disks.size() > 0){
      obj = ((VmDisk)this.disks.elementAt(0)).getIData();
    }
    setSize(600, 500);
    setResizable(true);
    addPages();
  }

 /**
  * The super call dereferences diskgroup, so it must be non-null even though a null check follows.
  */
 public DiskAddWizard(VmDiskGroup diskgroup, VmIAction action){
        super(VxVmCommon.getLocalizedDialogTitle("AddDiskWizard_TITLE", diskgroup.getIData()), false);
        initFields();
        registry = VDialogRegistry.getDialogRegistry();
        registry.addShutdownListener (this);
        bNewDG = false;
    this.diskgroup = diskgroup;
    // An empty Vector keeps addPages and setSpecification working when the wizard starts from a
    // group with no disks chosen.
    this.disks = new Vector();
    this.action = action;

    if(this.diskgroup != null){
      obj = this.diskgroup.getIData();
    }
    // OSType is only set by this constructor; the disk-based constructor leaves it at 0.
    OSType = VxVmCommon.getOSType(obj);
    setSize(600, 450);

    addPages();
  }
}
