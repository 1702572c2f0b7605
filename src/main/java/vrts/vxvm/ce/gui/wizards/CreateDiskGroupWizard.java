/*
 * Holds the state shared by all pages of the disk group creation wizard and wires those pages
 * together. Pages write the user's choices through setters and read them back through getters. The
 * summary page's builders read the name, disks, sharing, CDS flag, activation mode, comment and
 * disk names from here, then store the add or encapsulation operator back here. The page sequence
 * is first page, second page, disk add check, then the storage pool set and naming pages only when
 * pool sets were supplied, and finally the summary page. The wizard also records two disk check
 * times and registers itself with the dialog registry for shutdown, deregistering on dispose.
 */
package vrts.vxvm.ce.gui.wizards;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.salloc.storagepool.ui.NameStoragePoolsPage;
import vrts.salloc.storagepool.ui.StoragePoolSetPage;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.DiskCheckImplementer;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;

/**
 * This class controls the navigation and displaying
 * of the pages that make up  wizard dialog do create
 * disk group. Contains pages from the
 * CreateDiskGroupPage1 class, CreateDiskGroupPage2, CreateDiskGroupPage3,
 * which collect the necessary data from the user input.
 *
 */

public class CreateDiskGroupWizard extends Wizard
				  implements VShutdownListener, DiskCheckImplementer {

    /**
     * Assigned in the constructor and cleared in dispose. The null check lets dispose run more
     * than once without removing the listener twice.
     */
    private VDialogRegistry registry;

    private Vector disks;
    private String dgName;
    private boolean shared;
    private boolean cds;
    private VmIAction action;
    private boolean bEmptyDisk;
    private int nEncapInfoFlag;
    private int tblSize;
    private VmMiscDiskadd createDiskGroupOp;
    private VmMiscDiskencap diskEncapOp;
    /**
     * The summary page picks encapsulation when either encap or encapReboot is true.
     */
    private boolean encap, encapReboot, init;
    private String activationMode;
    private Vector allDisksName;
    private String theComment;
    private Object newDGObjectID;
    private String prevPage;
    /**
     * Package-private; initFields sets it to true and the constructor then overwrites it with its
     * argument.
     */
    boolean bPreSelect;

    // here we store the times of the first and second disk check

    private long dskChkTime1, dskChkTime2;

    private CreateDiskGroupPage1 fp;
    public  CreateDiskGroupPage2 sp;
    /**
     * setSpecification writes the summary through tp, so it can only run after addPages has
     * created this page.
     */
    public  CreateDiskGroupPage3 tp;
    public DiskAddCheckPage dcp;

    private int OSType;

    /**
     *  The organize disk group steps.
     */
    private StoragePoolSetObject selPoolSet;
    /**
     * Stays null when no pool sets were given; the summary page's actOnPrevious uses that null to
     * choose its back target.
     */
    public StoragePoolSetPage spPage;
    public NameStoragePoolsPage spNamePage;
    private AllocatorRequestHandler allocHandler;
    /**
     * Never null after construction, because a null argument is replaced by an empty list.
     */
    private ArrayList poolSets;
    private ArrayList newPoolNames;

    public boolean getSelectionOption () {
        return bPreSelect;
    }

    protected String getWizardContext() {
        return "";
    }

    public void setDisks(Vector disks) {
        this.disks = disks;
    }

    public Vector getDisks() {
        return disks;
    }

    public void setDGName(String dgName) {
        this.dgName = dgName;
    }

    public String getDGName() {
        return dgName;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean getShared() {
        return shared;
    }

    public void setEmptyDiskFlag(boolean bEmptyDisk) {
        this.bEmptyDisk = bEmptyDisk;
    }

    public boolean getEmptyDiskFlag() {
        return bEmptyDisk;
    }

    public void setEncapInfoFlag(int nEncapInfoFlag) {
        this.nEncapInfoFlag = nEncapInfoFlag;
    }

    public int getEncapInfoFlag() {
        return nEncapInfoFlag;
    }

    public void setCreateDiskGroupOp(VmMiscDiskadd createDiskGroupOp) {
        this.createDiskGroupOp = createDiskGroupOp;
    }

    public void setDiskEncapOp(VmMiscDiskencap diskEncapOp) {
        this.diskEncapOp = diskEncapOp;
    }

    public VmMiscDiskencap getDiskEncapOp() {
        return diskEncapOp;
    }

    public void setEncap(boolean encap) {
        this.encap = encap;
    }

    public boolean getEncap() {
        return encap;
    }

    public VmMiscDiskadd getCreateDiskGroupOp() {
        return createDiskGroupOp;
    }

    public VmIAction getAction() {
        return action;
    }

    public int getTableSize() {
        return tblSize;
    }

    public void setTableSize(int currTblSize) {
        tblSize = currTblSize;
    }


    public void setEncapReboot(boolean reboot) {
        encapReboot = reboot;
    }

    public boolean getEncapReboot() {
        return encapReboot;
    }

    public void setInit(boolean init) {
        this.init =init;
    }

    public boolean getInit() {
        return init;
    }

    public void setActivationMode(String sharedMode) {
        activationMode = sharedMode;
    }

    public String getActivationMode() {
        return activationMode;
    }

    public void setDisksName(Vector disksName) {
        allDisksName = disksName;
    }

    public Vector getDisksName() {
        return allDisksName;
    }

    public void setComment(String theComment) {
        this.theComment = theComment;
    }

    public String getComment() {
        return theComment;
    }

    public void setNewDGObjectID(Object newDGObjectID) {
        this.newDGObjectID = newDGObjectID;
    }

    public Object getNewDGObjectID(){
        return newDGObjectID;
    }

    public void savePrevPage(String pgName)
    {
        prevPage = pgName;
    }

    public String getPrevPage()
    {
        return prevPage;
    }

    /**
     *  Implementation of the DiskCheckImplementer interface:
     *  We store the time of the first disk check and compare it with
     *  the second disk check; if the difference is greater then 1 min
     *  we have new information
     */

    /**
     *  set the first (1) or second (any other value) time
     */

    public void setDiskCheckTime (int which)
    {
        // Both times are stored as milliseconds from Date.getTime().
        Date currTime = new Date();
        if ( which == 1) {
            dskChkTime1 = currTime.getTime();
        }
        else {
            dskChkTime2 = currTime.getTime();
        }
    }

    public boolean getDiskCheckFlag ()
    {
        boolean ret = false;
        // The difference must exceed 60000 ms strictly: checks 90000 ms apart give true, while
        // exactly 60000 ms gives false. Unset times stay 0, so with neither set the result is
        // false. If only the second time was set, the result is true.
        if ( (dskChkTime2 - dskChkTime1) > 60000 )
            ret = true;
        return ret;
    }

    /**
     * Construct a set of strings in for display on the finish page.
     */
    public void setSpecification() {
        // Builds four lines in order: disk group name, disk list, cluster yes/no and CDS yes/no.
        // Each line is a localized label, a space, then the value.
        String data;
        Vector tableRow = new Vector();

        String disksSpec, jointText;
        String dgname = dgName;
        String dgnamesp = VxVmCommon.resource.getText("CreateDiskGroupWizard_DGNAME");
        dgnamesp = dgnamesp + ' ';
        dgnamesp = dgnamesp + dgname;
        String clustersp = VxVmCommon.resource.getText("CreateDiskGroupWizard_CLUSTER");
        clustersp = clustersp + ' ';
        String CDSsp = VxVmCommon.resource.getText("CreateDiskGroupWizard_CDS");
        CDSsp += ' ';

        disksSpec  = "";
        // disks must be non-null. An empty list shows the VM_DISK_SELECT text instead of a list.
        int nod = disks.size();

                // first assemble disk specs into single string
        if (nod != 0) {

            for (int j = 0; j < nod; j++) {
                // Each disk's toString output is followed by a space. For example, disks d1 and d2
                // give "d1 d2 " before the label is prefixed.
                disksSpec = disksSpec + disks.elementAt(j) + ' ';
            }
                // we have some disks, so print list
            jointText = VxVmCommon.resource.getText("DISKS_ID");
            jointText = jointText + ' ';
            disksSpec = jointText + disksSpec;
        }
            // no disk selected

        else {
            disksSpec = VxVmCommon.resource.getText("VM_DISK_SELECT");
        }

        tableRow.addElement(dgnamesp);
         // Add the disk specifications
        tableRow.addElement(disksSpec);

        data = clustersp + booleanToYesNo(shared);
        tableRow.addElement(data);

        data = CDSsp + booleanToYesNo(cds);
        tableRow.addElement(data);

        // Hands the lines to the summary page, which appends the pool set line when one is
        // selected.
        tp.setSpecifications(tableRow);
    }

    /**
     * Convert boolean to locale-sensitive Yes/No string.
     *
     * @param b - boolean value to convert.
     * @return localized Yes/No string.
     */
    private final String booleanToYesNo(final boolean b) {
        String yesNo = null;

        if (b) {
            yesNo = VxVmCommon.resource.getText("YES_ID");
        } else {
            yesNo = VxVmCommon.resource.getText("NO_ID");
        }
        return yesNo;
    }

    public void addPages(){
        // Runs from the constructor once disks, bPreSelect and poolSets are set. The page ids
        // passed to each constructor must match the ids used with addWizardPage below.
        fp= new CreateDiskGroupPage1(this,"CreateDiskGroupPage2");
        Bug.log("Created first page");
        // Reads the first disk's data without keeping the result, so disks must be non-empty.
        VmDisk sDisk = (VmDisk)disks.elementAt(0);
        sDisk.getIData();
        sp=new CreateDiskGroupPage2(this,"CreateDiskGroupPage1",
				    "DiskAddCheckPage", disks, bPreSelect);
        Bug.log("Created second page");
        Bug.log("Created disk add page");

	/* intermediate disk add check page */

	dcp=new DiskAddCheckPage(this,"CreateDiskGroupPage2",
				 ((poolSets != null) && poolSets.size() > 0) ?
				 StoragePoolSetPage.PAGE_ID : "CreateDiskGroupPage3");

	/* pages to organize the disk group */
        
        if((poolSets != null) && poolSets.size() > 0) { 
            // Pool set pages exist only when poolSets has entries. In that case the check page
            // leads to the pool set page and the summary follows the naming page; otherwise the
            // check page leads straight to the summary.
            spPage = new StoragePoolSetPage(this, "DiskAddCheckPage", NameStoragePoolsPage.PAGE_ID,
										poolSets);
            Bug.log("Created sp set page");
            spNamePage = new NameStoragePoolsPage(this, StoragePoolSetPage.PAGE_ID, "CreateDiskGroupPage3");
        }

        // The summary page's previous id is the naming page when pool sets exist, or the disk add
        // check page otherwise.
        tp=new CreateDiskGroupPage3(this, (poolSets == null || poolSets.size() == 0) ? "DiskAddCheckPage" : NameStoragePoolsPage.PAGE_ID);
        Bug.log("Created summary page");

        // Pages are registered under their ids in display order. The pool set pages are registered
        // only in the case where they were created, so null pages are never added.
        addWizardPage(fp, "CreateDiskGroupPage1");
        addWizardPage(sp, "CreateDiskGroupPage2");
        addWizardPage(dcp, "DiskAddCheckPage");
        if((poolSets != null) && poolSets.size() > 0) {
            addWizardPage(spPage, StoragePoolSetPage.PAGE_ID);
            addWizardPage(spNamePage, NameStoragePoolsPage.PAGE_ID);
        }
        addWizardPage(tp, "CreateDiskGroupPage3");
        Bug.log("added all pages");
    }

    public void setSelPoolSet(StoragePoolSetObject selPoolSet) {
        this.selPoolSet = selPoolSet;
    }

    public StoragePoolSetObject getSelPoolSet() {
        return selPoolSet;
    }

    /**
     * Returns 0 without any request when there is no allocator handler or no selected pool set.
     * Otherwise it returns the job id from createUsingPoolSet, called with the group name, the
     * pool set's internal name and the new pool names. An XError from the handler propagates to
     * the caller.
     */
    public long organizeDiskGroup() throws XError {
        long jobId = 0;
        if((allocHandler != null) && (selPoolSet != null)) {
            String dgName = getDGName();
            String selPoolSetName = selPoolSet.getStoragePoolSetName();

            ArrayList poolNames = getNewPoolNames();
            jobId  = allocHandler.createUsingPoolSet(dgName, selPoolSetName, poolNames);
        }
        return jobId;
    }

    public void shutdown(VShutdownEvent e) {
        // A registry shutdown goes through dispose, so the listener is also removed.
        dispose();
    }

    public void dispose() {
        if(registry != null) {
            registry.removeShutdownListener(this);
            registry = null;
        }
        super.dispose();
    }

    public void setNewPoolNames(ArrayList newPoolNames) {
        this.newPoolNames = newPoolNames;
    }

    public ArrayList getNewPoolNames() {
        return newPoolNames;
    }

    public void setCDS(boolean cds) {

        this.cds = cds;
    }

    public boolean getCDS() {

        return cds;
    }

    /**
     * Initialize the fields
     */
    private final void initFields( ) {
        registry = null;
        // CDS starts enabled, so the encapsulation format defaults to cdsdisk and the summary
        // shows yes for CDS until a page changes it.
        cds = true;
        activationMode = null;
        allDisksName = new Vector();
        theComment = null;
        newDGObjectID = null;
        bPreSelect = true;
    }

    /**
     * Constructs a new <i>Create Disk Group</i> wizard dialog.
     *
     * @param disks - original list of disk selected.
     * @param action - the operation
     * @param allocHandler - handler used to organize the disk group
     * @param poolSets - storage pool sets to offer, may be null
     * @param bPreSelect - selection option
     */
    public CreateDiskGroupWizard(final Vector disks,
				 final VmIAction action,
				 final AllocatorRequestHandler allocHandler, ArrayList poolSets, boolean bPreSelect) {

        // The title is derived from the first disk's data before any field is set, so an empty
        // disks Vector makes the constructor throw.
        super(VxVmCommon.getLocalizedDialogTitle("CreateDiskGroupWizard_TITLE",
          ((VmDisk)disks.elementAt(0)).getIData()), false);
        // Runs before the assignments below, so the constructor's bPreSelect replaces the default
        // of true.
        initFields();

        registry = VDialogRegistry.getDialogRegistry();
        // Paired with removeShutdownListener in dispose.
        registry.addShutdownListener(this);

        this.disks = disks;
        this.action = action;
        this.bPreSelect = bPreSelect;

        VmDisk sDisk = (VmDisk)this.disks.elementAt(0);
        sDisk.getIData();

	    setSize(600, 500);
        setResizable(true);
        // Normalising null to an empty list lets addPages and its helpers call size() without a
        // separate null test.
        if(poolSets == null)
            this.poolSets = new ArrayList();
        else
            this.poolSets = poolSets;
        this.allocHandler = allocHandler;

       // Called last because page creation reads disks, bPreSelect and poolSets.
       addPages();
    }
}
