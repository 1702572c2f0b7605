/*
 * Builds a three-page wizard for splitting a disk group and holds the state the pages read and
 * write: chosen disks, disk group name, a manual flag, accumulated flags and the split operation.
 * Both constructors register the wizard as a shutdown listener with the shared dialog registry and
 * then call addPages, so the pages exist once construction ends. dispose removes that listener.
 * The second constructor also records a source vector and an indicator that are handed to the
 * second page.
 */
package vrts.vxvm.ce.gui.wizards;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;

public class DiskGroupSplitWizard extends Wizard
    implements VShutdownListener {
    private VDialogRegistry registry;
    private Vector disks;

    public void setDisks(Vector disks) {
	this.disks = disks;
    }

    public Vector getDisks() {
	return disks;
    }
    private String dgName;

    public void setDGName(String diskgroup) {
	dgName = diskgroup;
    }
    public String getDGName() {
	return dgName;
    }

    private boolean manual;

    public void setManual(boolean manual) {
	this.manual = manual;
    }

    public boolean getManual() {
	return manual;
    }


    IData object;
    private VmIAction action;
    private boolean emptyDisk;
    private int encapInfoFlag;
    private int flags;
    
    private int indicator;
    private Vector objects;
    private VmDiskGroupSplit splitDiskGroupOp;
    private DiskGroupSplitPage1 page1;
    private DiskGroupSplitPage2 page2;
    private DiskGroupSplitInfoPage  infoPage;
    public  DiskGroupSplitPage3 tp;
    protected String getWizardContext(){
	return "";
    }

    public void setDiskGroupSplitOp(VmDiskGroupSplit splitDiskGroup) {
	this.splitDiskGroupOp = splitDiskGroup;
    }

    public boolean fillInfoTable() {
	return infoPage.updateDiskInfo();
    }
    
    public boolean isVolumeInUse(){
	return infoPage.isVolumeInUse();
    }

    public VmDiskGroupSplit getDiskGroupSplitOp() {
	return splitDiskGroupOp;
    }

    public VmIAction getAction() {
	return action;
    }

    /**
     * Flags accumulate by bitwise OR and are cleared only by the constructors; for example,
     * setFlag(1) then setFlag(4) leaves 5.
     */
    public void setFlag(int flag) {
	flags = flags | flag;
    }
    public int getFlag() {
	return flags;
    }

    /**
     * The page IDs chain the pages: page 1 moves to page 2, page 2 sits between pages 1 and 3, and
     * page 3 goes back to page 2.
     */
    public void addPages() {
	page1 = new DiskGroupSplitPage1(this,   "DiskGroupSplitPage2");
	page2 = new DiskGroupSplitPage2(this,
					"DiskGroupSplitPage1",
					"DiskGroupSplitPage3",
					object);
	// indicator is zero unless the second constructor set it before calling addPages, so only that
	// path passes a source to page 2.
	if (indicator != 0) {
	    page2.setSource(objects,indicator);
	}
	tp  = new DiskGroupSplitPage3(this,"DiskGroupSplitPage2", object);
	addWizardPage(page1, "DiskGroupSplitPage1");
	addWizardPage(page2, "DiskGroupSplitPage2");
	addWizardPage(tp, "DiskGroupSplitPage3");
    }
    
    /**
     * Removing the listener and nulling the registry means a second dispose, such as a shutdown
     * event after a normal close, skips the deregistration and goes straight to the superclass.
     */
    public void dispose() {
        if(registry != null) {
            registry.removeShutdownListener(this);
            registry = null;
        }
        super.dispose();
    }
    
    public void shutdown(VShutdownEvent event) {
        dispose();
    }

    private final void initialize() {
	registry = null;
	indicator = 0;
    }
    public DiskGroupSplitWizard(IData data, VmIAction op) {
	super(VxVmCommon.getLocalizedDialogTitle("DiskGroupSplitWizard_TITLE", data), false);
	initialize();
        object = data;
        action = op;
	flags = 0;

	registry = VDialogRegistry.getDialogRegistry();
        registry.addShutdownListener(this);
	
 	// The plain constructor fixes the dialog at 600 by 500 and locks its size; the source-taking
 	// constructor leaves the size alone and allows resizing.
 	this.setSize(600,500);
	this.setResizable(false);

	addPages();	
    }

    public DiskGroupSplitWizard(IData data, VmIAction op,
				Vector objects, int indicator) {
	super(VxVmCommon.getLocalizedDialogTitle("DiskGroupSplitWizard_TITLE", data), false);
	initialize();
        object = data;
        action = op;
	flags = 0;

	registry = VDialogRegistry.getDialogRegistry();
        registry.addShutdownListener(this);
	
 	this.setResizable(true);
	
	// These must be set before addPages, which reads indicator to decide whether page 2 gets the
	// source objects.
	this.indicator = indicator;
	this.objects = objects;

	addPages();
    }
}
