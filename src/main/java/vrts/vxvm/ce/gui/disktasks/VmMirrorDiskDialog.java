/*
 * Builds and runs a disk-mirror task for one disk, letting the user either have the target disks
 * chosen automatically or pick them from a two-pane list. The two radio buttons share one
 * ButtonGroup and send their clicks to actionPerformed, which flips bAutoSelect and enables or
 * disables the list panel together. getDiskMirrorOp turns that state into a VmDiskMirror, passing
 * an empty target vector in automatic mode. OK and Apply both call doOperation, which runs the
 * action, and they only call the base class handler when the result is zero, so a failed mirror
 * leaves the dialog open.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.salloc.common.ui.TreeTable2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskMirror;

public class VmMirrorDiskDialog extends VmTaskDialog
    implements ActionListener {

    /**
     * Disk being mirrored; it also supplies the OS type, the disk group whose disks become
     * candidates, and the name shown at the top.
     */
    private VmDisk object;

    private GridBagLayout gbl;
    private GridBagConstraints gbc;

    /**
     * Labeled with the AUTO resource text; selecting it sets bAutoSelect and disables tree2list.
     */
    private VoRadioButton aadRB;
    /**
     * Labeled with the MANUAL resource text; selecting it clears bAutoSelect and enables
     * tree2list.
     */
    private VoRadioButton madRB;

    private ButtonGroup groupBG;

    // lists the available and the selected target disks
    private TreeTable2ListPanel tree2list;

    // true when the target disks are chosen automatically
    private boolean bAutoSelect;

    /**
     * Configures the mirror operation and runs it in doOperation.
     */
    private VmIAction action;

    private int OSType;

    /*****************************************************************
     * getDiskMirrorOperation
     */
    public VmDiskMirror getDiskMirrorOp() {
	// Starts empty so that automatic mode sends no explicit targets; only manual mode replaces it
	// with the panel's list objects.
	Vector vec = new Vector();
	if (!bAutoSelect) vec = tree2list.getAllListObjects();
	VmDiskMirror op = null;
	// On XError only a warning is logged, so the returned value may be null when the constructor
	// threw, or an object whose setup stopped part way; callers must allow for both.
	try {
	    op = new VmDiskMirror(object);
	    op.setTargets(vec);
	    action.configureOperation(op);
	    op.setAsynchronous(true);
	} catch (XError xe) {
	    Bug.warn("VmMirrorDiskDialog exception in operation");
	}
	return op;
    }

    /**
     * doOperation
     **/
    public boolean doOperation() {
	try {
	    // A non-zero result counts as failure, and false keeps OK or Apply from closing the
	    // dialog.
	    if (action.doOperation().getResult() != 0)
		return false;
	} catch (XError xe) {
	    Bug.warn("VmMirrorDiskDialog exception in operation");
	    return false;
	}
	return true;
    }

    /*****************************************************************
     * actionPerformed
     *                  
     */
    public void actionPerformed(ActionEvent e) {
	// Sources are compared by equals against the two radio buttons, so events from any other
	// source change nothing.
	if (e.getSource().equals(aadRB)) {
	    bAutoSelect = true;
	    tree2list.enableAll(false);
	} else if (e.getSource().equals(madRB)) {
	    bAutoSelect = false;
	    tree2list.enableAll(true);
	} 
    }

    /*****************************************************************
     * okAction
     *
     */
    protected void okAction(ActionEvent e) {
	// The wait cursor covers the synchronous doOperation call and is reset whether it succeeds or
	// fails.
	setWaitCursor(true);
	if (doOperation()) 
	    super.okAction(e);
	setWaitCursor(false);
    }

    /*****************************************************************
     * applyAction
     *
     */
    protected void applyAction(ActionEvent e) {
	setWaitCursor(true);
	if (doOperation()) 
	    super.applyAction(e);
	setWaitCursor(false);
    }

    /*****************************************************************
     * helpAction
     *
     */   
    public void helpAction(ActionEvent e) {
	showHelpDocument("MirrorDiskWindow");
    }

    /****************************************************************
     * init
     *
     */   
    private final void init() {
	aadRB = new VoRadioButton(VxVmCommon.resource.getText("VmMirrorDiskDialog_AUTO"));
	madRB = new VoRadioButton(VxVmCommon.resource.getText("VmMirrorDiskDialog_MANUAL"));
	groupBG = new ButtonGroup();
	// These defaults must match the constructor, which selects aadRB and disables tree2list.
	bAutoSelect = true;
	OSType = 1;
    }

    /*****************************************************************
     * Method
     *
     * @param guiFrame parent frame
     * @param mirrorObject disk to mirror
     * @param action action that performs the mirror operation
     */
    public VmMirrorDiskDialog(VBaseFrame guiFrame, 
			      VmDisk mirrorObject, VmIAction action) {

	super(guiFrame, false, "VmMirrorDiskDialog_TITLE", mirrorObject);

	init();
	this.action = action;
	this.object = mirrorObject;
        // Replaces the placeholder value set in init with the value for this disk's host.
        OSType = VxVmCommon.getOSType(object.getIData());

	VContentPanel genPanel = new VContentPanel();

	gbc = new GridBagConstraints();

	// Holds only the source disk and is passed as the second list when the candidate disks are
	// built.
	Vector inputList = new Vector();
	inputList.add(object);

	// DiskGroup Object
	VmDiskGroup dg = object.getDiskGroup();
        // Stays empty when the disk has no disk group, so the candidate list is built from no
        // group disks.
        Vector dgdisks = new Vector();
        if (dg != null) {
            dgdisks = dg.getDisks();
        }	
	// Candidate targets are built by getExcludedDisksLists from the group's disks and the source
	// disk.
	Vector availList = VxVmCommon.getExcludedDisksLists(dgdisks, inputList);
        
	groupBG.add(aadRB);
	aadRB.setSelected(true);
	aadRB.addActionListener(this);

	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMirrorDiskDialog_AUTO"), aadRB);

	aadRB.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmMirrorDiskDialog_AUTO_DESCR"));

	groupBG.add(madRB);
	madRB.addActionListener(this);

	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMirrorDiskDialog_MANUAL"), madRB);

	madRB.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmMirrorDiskDialog_MANUAL_DESCR"));

	// Each component below takes the next row, so the rows are 0 for the name line, 1 and 2 for
	// the radio buttons and 3 for the disk list.
	int currentRow = 0;
	int currentCol = 0;

        VContentPanel selectPanel = new VContentPanel();

	// Column 0 holds the caption, with five pixels of right inset before the disk name in column
	// 1.
	selectPanel.setConstraints(0, 0, 1, 1, 0.0, 0.0, gbc.WEST, gbc.NONE, VGuiGlobals.insets_0_0_0_5, 0, 0);

	VLabel selLabel = new VLabel(VxVmCommon.resource.getText("VmMirrorDiskDialog_DISKNAME"));
	selectPanel.add(selLabel);

	selectPanel.setConstraints(1, 0, 1, 1, 0.0, 0.0, gbc.WEST, gbc.NONE, VGuiGlobals.emptyInsets, 0, 0);
	VLabel diskLabel = new VLabel(mirrorObject.getDmname());
	selectPanel.add(diskLabel);
	
	genPanel.setConstraints(currentCol, currentRow++, 1, 1, 0.0, 0.0, gbc.WEST, gbc.NONE, VGuiGlobals.insets_0_0_10_0, 0, 0);
	genPanel.add(selectPanel);

	genPanel.setConstraints(currentCol, currentRow++, 1, 1, 0.0, 0.0, gbc.WEST, gbc.NONE, VGuiGlobals.emptyInsets, 0, 0);
	genPanel.add(aadRB);
	
	genPanel.setConstraints(currentCol, currentRow++, 1, 1, 0.0, 0.0, gbc.WEST, gbc.NONE, VGuiGlobals.emptyInsets, 0, 0);
	genPanel.add(madRB);

	VxVmCommon.setDmNameAsDefault(availList, true);
	tree2list = new VxVmDiskTreeTable2ListPanel(availList, true, false);
	tree2list.setVisible(true);
	tree2list.setPreferredSize(new Dimension(550,200));

	tree2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
	tree2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
	tree2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
	tree2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));

	// Weights of 1.0 with BOTH fill make the disk list take all extra space when the dialog is
	// resized.
	genPanel.setConstraints(currentCol, currentRow++, 1, 1, 1.0, 1.0, gbc.NORTHWEST, gbc.BOTH, VGuiGlobals.emptyInsets, 0, 0);
	genPanel.add(tree2list);

	showGeneralInformation(true);
	setGeneralInformationIcon(VxVmImages.DISK_LARGE);
	setGeneralInformationText(VxVmCommon.resource.getText("VmMirrorDiskDialog_GENINFO"));
	// Disabled because automatic selection is the default; this must stay in step with
	// bAutoSelect.
	tree2list.enableAll(false);
	setVContentPanel(genPanel);
    }
}
