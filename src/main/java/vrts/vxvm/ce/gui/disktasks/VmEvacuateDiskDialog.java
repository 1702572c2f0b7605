/*
 * Builds and runs an evacuate request for one disk, with the targets either left to automatic
 * choice or picked from the other disks of its disk group. The constructor puts the group's
 * remaining disks into a two-pane chooser. The chooser stays disabled while the automatic radio
 * button is selected, and actionPerformed switches bAutoSelect and the chooser's enabled state
 * together. getDiskEvacuateOp turns the current choice into an asynchronous VmDiskEvacuate. OK and
 * Apply run the action's operation and let the parent step proceed only on a zero result.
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
import vrts.vxvm.util.objects2.VmDiskEvacuate;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class VmEvacuateDiskDialog extends VmTaskDialog implements ActionListener
{
	//--------------------------------------------------------------------------
	// Private Data Members
	//--------------------------------------------------------------------------

	private VmDisk object;
	private GridBagLayout gbl;
	private GridBagConstraints gbc;
	private VoRadioButton aadRB;
	private VoRadioButton madRB;
	private ButtonGroup groupBG;
	private TreeTable2ListPanel tree2list;
	/**
	 * True while the automatic choice is selected. getDiskEvacuateOp then passes an empty target
	 * vector instead of the chooser's contents.
	 */
	private boolean bAutoSelect;
	private VmIAction action;

	private int OSType;

	
	/**
	 * In manual mode the targets are tree2list.getAllListObjects(), and in automatic mode they are
	 * an empty vector. The action then configures the request, which is marked asynchronous. Any
	 * XError during setup yields null, so a caller must check the result.
	 */
	public VmDiskEvacuate getDiskEvacuateOp(){
	    	Vector otherDisks = new Vector();
	    	if(!bAutoSelect)
	    	    otherDisks = tree2list.getAllListObjects();
		VmDiskEvacuate theDiskEvacuateOp = null;
		try{
		    theDiskEvacuateOp = new VmDiskEvacuate(object);
		    theDiskEvacuateOp.setTargets(otherDisks);
		    action.configureOperation(theDiskEvacuateOp);
		    theDiskEvacuateOp.setAsynchronous(true);
		}
		catch(XError err){
		    Bug.warn("VmEvacuateDiskDialog exception in operation");
		    theDiskEvacuateOp = null;
		}
		return theDiskEvacuateOp;
	    
	}

	public boolean doOperation()
	{
		try
		{
			// Succeeds only when the action's operation returns result 0. Any other result, or an
			// XError, gives false.
			if (action.doOperation().getResult() !=0)
				return false;
			return true;
		}
		catch (XError err)
		{
			Bug.warn("VmEvacuateDiskDialog exception in operation");
			return false;
		}
	}

	//--------------------------------------------------------------------------
	
	public void actionPerformed(ActionEvent e)
	{
		// The event source tells the two radio buttons apart. The chooser is disabled in automatic
		// mode because its contents are ignored there.
		if(e.getSource().equals(aadRB))
		{
			bAutoSelect = true;
			tree2list.enableAll(false);
		}
		else
		if(e.getSource().equals(madRB))
		{
			bAutoSelect = false;
			tree2list.enableAll(true);
		}
	}
	
	//--------------------------------------------------------------------------
	// Protected Methods
	//--------------------------------------------------------------------------
	
	protected void okAction(ActionEvent evt)
	{
		setWaitCursor(true);
		// super.okAction runs only when doOperation succeeded, and the wait cursor is cleared
		// either way.
		if(doOperation())
			super.okAction(evt);
		setWaitCursor(false);
	}
	
	//--------------------------------------------------------------------------
	
	protected void applyAction(ActionEvent evt)
	{
		setWaitCursor(true);
		// Same gate as okAction, applied to super.applyAction.
		if(doOperation())
			super.applyAction(evt);
		setWaitCursor(false);
	}

	//--------------------------------------------------------------------------
	/** Overrides the VmTaskDialog method to display the applicable help
	 *  document set.
	 **/
	public void helpAction(ActionEvent evt)
	{
		super.showHelpDocument("EvacuateDiskDialog");
	}
	
	//--------------------------------------------------------------------------

	private final void init()
	{
		// The buttons and group are created here so the constructor can add and wire them.
		// bAutoSelect starts true to match aadRB being selected later.
		aadRB = new VoRadioButton(VxVmCommon.resource.getText("VmEvacuateDiskDialog_AUTO"));
		madRB = new VoRadioButton(VxVmCommon.resource.getText("VmEvacuateDiskDialog_MANUAL"));
		groupBG = new ButtonGroup();
	    bAutoSelect = true;
	    OSType = 1;
	}

	//--------------------------------------------------------------------------

	public VmEvacuateDiskDialog(VBaseFrame frame, VmDisk object, VmIAction action)
	{
		super(frame,false,"VmEvacuateDiskDialog_TITLE",object);
		init();
		this.action = action;
		this.object = object;
		
		// Replaces the value set by init with the OS type read from the disk.
		OSType =  VxVmCommon.getOSType(this.object.getIData());
		
		VContentPanel cop = new VContentPanel();
		gbc = new GridBagConstraints();
		
		Vector diskObjectVec = new Vector();
		diskObjectVec.add(this.object);
  		VmDiskGroup dg = this.object.getDiskGroup();
		Vector allDisks = new Vector();
  		// A disk without a disk group gets an empty candidate list. Otherwise the candidates are
  		// the group's disks minus the disk being evacuated.
  		if(dg != null)
		    allDisks = dg.getDisks();
		Vector diskLeftObject = VxVmCommon.getExcludedDisksLists(allDisks,diskObjectVec);
	
		groupBG.add(aadRB);
		aadRB.setSelected(true);
		aadRB.addActionListener(this);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmEvacuateDiskDialog_AUTO"),aadRB);
		aadRB.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmEvacuateDiskDialog_AUTO_DESCR"));
		groupBG.add(madRB);
		madRB.addActionListener(this);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmEvacuateDiskDialog_MANUAL"),madRB);
		madRB.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmEvacuateDiskDialog_MANUAL_DESCR"));
		
		int x=0,y=0;
		VContentPanel namePanel = new VContentPanel();
		
		namePanel.setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,VGuiGlobals.insets_0_0_0_5,0,0);
		namePanel.add(new VLabel(VxVmCommon.resource.getText("VmEvacuateDiskDialog_DISKNAME")));
		namePanel.setConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
		namePanel.add(new VLabel(object.getDmname()));
		
		cop.setConstraints(x,y++,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,VGuiGlobals.insets_0_0_10_0,0,0);
		cop.add(namePanel);
		
		cop.setConstraints(x,y++,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
		cop.add(aadRB);
		
		cop.setConstraints(x,y++,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
		cop.add(madRB);
		
		//By default, names will be showed.
	    VxVmCommon.setDmNameAsDefault(diskLeftObject, true);	
	    tree2list = new VxVmDiskTreeTable2ListPanel(diskLeftObject,true, false);
	    
	    tree2list.setVisible(true);
        tree2list.setPreferredSize(new Dimension(550,200));	    
        tree2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
        tree2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
        
        tree2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
        tree2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
        
		// Only the chooser row has weight 1.0 and BOTH fill, so extra dialog space goes to it
		// while the name label and radio buttons keep their size.
		cop.setConstraints(x,y++,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,VGuiGlobals.emptyInsets,0,0);
		cop.add(tree2list);
		
		showGeneralInformation(true);
		setGeneralInformationIcon(VxVmImages.DISK_LARGE);
		setGeneralInformationText(VxVmCommon.resource.getText("VmEvacuateDiskDialog_GENINFO"));
		// Starts disabled to match the default selection of aadRB made above.
		tree2list.enableAll(false);
		setVContentPanel(cop);
	}
	//--------------------------------------------------------------------------
}
