/*
 * Lets the user change the spare, no-hot-use and reserve flags, plus allocator use when an
 * allocator is present, on a set of disks in one dialog. The constructor reads the license state,
 * the allocator presence and the starting flag values from the first disk only. It then builds one
 * checkbox per flag and adds listeners that keep spare and no-hot-use mutually exclusive and
 * refresh the info message. OK and Apply both call setDiskUsageOps. That method sends a set
 * operation to every disk, but only for flags whose checkbox differs from the stored original, and
 * then records the applied values as the new originals. The parent's OK or Apply step runs only
 * when that succeeds.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskSetallocatoruse;
import vrts.vxvm.util.objects2.VmDiskSetnohotuse;
import vrts.vxvm.util.objects2.VmDiskSetreserve;
import vrts.vxvm.util.objects2.VmDiskSetspare;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscHotRelocationGet;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VmDiskUsageDialog extends VmTaskDialog
{
	
	//--------------------------------------------------------------------------
	// Private Data Members
	//--------------------------------------------------------------------------

	private Vector disks;
	private VmIAction action;
	private Vector diskUsageOps;
	
	private GridBagLayout gbl;
	private GridBagConstraints gbc;
	
	private VoCheckBox spareBox;
	private VoCheckBox reserveBox;
	private VoCheckBox noHotUseBox;
	private VoCheckBox allocatorUseBox;
	
	private VoRadioButton btnHRBeused;
	private VoRadioButton btnHRCouldused;
	private VoRadioButton btnHRNoused;

	private ButtonGroup bg;
		
	private boolean bHRSetting;
	/**
	 * These are the values the checkboxes are compared against in setDiskUsageOps. They are taken
	 * from the first disk at construction and replaced by the applied values after each successful
	 * run, so only fresh changes are sent again.
	 */
	private boolean bSpareOrig;
	private boolean bReserveOrig;
	private boolean bNoHotUseOrig;
	private boolean bNormalOrig;
	private boolean bAllocatorUseOrig;
	
	/**
	 * True when the first disk's misc object reports an allocator. allocatorUseBox is created only
	 * in that case and stays null otherwise, so every read of that box is guarded by this flag.
	 */
	private boolean isISPInstalled;
	private int OSType;
	/**
	 * Set from the first disk's hot-relocation spare license. When false, the spare and no-hot-use
	 * boxes are disabled and their operations are skipped for all disks.
	 */
	private boolean canDoHotRelocSpare;
	
	/**
	 * Reads the license from the misc object of the first disk only, and the result covers every
	 * disk in the dialog.
	 */
	private final void checkHotRelocSpare(){
	    
            VmMisc theMisc = VmObjectFactory.getMiscObject(((VmDisk)disks.elementAt(0)).getIData());
            if(theMisc.getLic_hotrelocation_spare()==true)
               canDoHotRelocSpare = true;
            else
               canDoHotRelocSpare = false;

	}
	
	/**
	 * Queries the hot-relocation policy through the first disk's misc object. bHRSetting becomes
	 * true only for a nonzero hot_relocation_policy. A failed query, a null response or a missing
	 * property all leave the setting at 0 and give false.
	 */
	private final void checkHRSetting()
	{
		VmMisc theMisc = VmObjectFactory.getMiscObject(((VmDisk)
							       disks.elementAt(0)).getIData());
		OperationResponse resp = null;
		int hotRelocSetting = 0;
		try
		{
			VmMiscHotRelocationGet getOp = new VmMiscHotRelocationGet(theMisc);
			resp = getOp.doOperation();
		}
		catch (XError err)
		{
			Bug.warn("HotRelocationSettingDialog: XError");
		}
		
		if(resp != null)
		{
			PropertySet properties = new PropertySet();
			Property thisProp = null;
			properties = resp.getPropertySet();
			thisProp = properties.getProperty("hot_relocation_policy");
			if (thisProp != null)
				hotRelocSetting = ((Int32)thisProp.getValue()).intValue();
		}
		if(hotRelocSetting == 0)
		{
			bHRSetting = false;
		}
		else
		{
			bHRSetting = true;
		}
	}
	
	/**
	 * Enables or disables the three hot-relocation radio buttons together. Disabling also selects
	 * the "no" choice, so a disabled group always shows that option.
	 */
	private final void setHREnabled(boolean bEnabled)
	{
		btnHRBeused.setEnabled(bEnabled);
		btnHRCouldused.setEnabled(bEnabled);
		btnHRNoused.setEnabled(bEnabled);
		
		if (!bEnabled)
			btnHRNoused.setSelected(true);
	}
	
	private final void updateInfoMessage()
	{
		String sMessage = "";
		//clear the message box
		clearMessage();
		// && short-circuits, so allocatorUseBox is never read when no allocator is present and the
		// box is null.
		if(isISPInstalled && allocatorUseBox.isSelected())
			sMessage = VxVmCommon.resource.getText("DiskUsageDialog_ALLOCATOR_INFO_UNIX");
		if(sMessage.length() == 0)
			sMessage = VxVmCommon.resource.getText("DiskUsageDialog_USAGE_INFO_UNIX");
		setInfoMessage(sMessage);
	}
	
	//--------------------------------------------------------------------------
	// Protected Methods
	//--------------------------------------------------------------------------
	protected void okAction(ActionEvent evt)
	{
		// setDiskUsageOps returning false skips super.okAction, and the wait cursor is cleared
		// either way.
		setWaitCursor(true);
		if(setDiskUsageOps())
			super.okAction(evt);
		setWaitCursor(false);
	}

	//--------------------------------------------------------------------------

	/** Overrides the VmTaskDialog method to display the applicable help
	 *  document set.
	 **/
	public void helpAction(ActionEvent evt)
	{
		super.showHelpDocument("SetDiskUsageDialog");
	}
	
	//--------------------------------------------------------------------------

	/** Returns the action object that triggers this operation.
	 */
	public VmIAction getAction()
	{
		return action;
	}
	
	//-------------------------------------------------------------------------
	protected void applyAction(ActionEvent evt)
	{
		setWaitCursor(true);
		// Same gate as okAction: super.applyAction runs only when setDiskUsageOps returns true.
		if(setDiskUsageOps())
			super.applyAction(evt);
		setWaitCursor(false);
	}

	//--------------------------------------------------------------------------
	
	/** Returns the disk usage operations contained within this dialog.
	 */
	 	
	public Vector getDiskUsageOps()
	{
		return diskUsageOps;
	}
	
	//--------------------------------------------------------------------------
	
	/** Applies the changed usage settings to every selected disk.
	 */

	public boolean setDiskUsageOps()
	{
		if(Bug.DEBUGLOG)
			Bug.log(this,"Disk Size " + disks.size());
		
		try
		{
			// Each flag is compared against the first disk's original value, not against each
			// disk's own value, so a checkbox left at that value sends nothing to any disk.
			// Example: the first disk is not spare and the user ticks Spare, so true differs from
			// bSpareOrig false and every disk gets a VmDiskSetspare with true.
			for(int i=0;i<disks.size();i++)
			{
				VmDisk diskTemp = (VmDisk)disks.elementAt(i);
				// Spare and no-hot-use operations are sent only under the spare license, matching
				// the boxes disabled in the constructor.
				if(canDoHotRelocSpare == true){
				    if(spareBox.isSelected() != bSpareOrig){
					VmDiskSetspare opSpare = new VmDiskSetspare(diskTemp);
					if(spareBox.isSelected())
						opSpare.setValue(true);
					else
						opSpare.setValue(false);
					opSpare.doOperation();
				    }
				}
				if(reserveBox.isSelected() != bReserveOrig)
				{
					VmDiskSetreserve opReserve = new VmDiskSetreserve(diskTemp);
					if(reserveBox.isSelected())
						opReserve.setValue(true);
					else
						opReserve.setValue(false);
					opReserve.doOperation();
				}
				if(canDoHotRelocSpare==true){
				    if(noHotUseBox.isSelected() != bNoHotUseOrig)
				    {
					VmDiskSetnohotuse opNohot = new VmDiskSetnohotuse(diskTemp);
					if(noHotUseBox.isSelected())
						opNohot.setValue(true);
					else
						opNohot.setValue(false);
					opNohot.doOperation();
				    }
                                }				
				// This guard also keeps the null allocatorUseBox from being read when no allocator
				// is present.
				if(isISPInstalled)
				{
					if(allocatorUseBox.isSelected() != bAllocatorUseOrig){
					    VmDiskSetallocatoruse opAllocatorUse = new VmDiskSetallocatoruse(diskTemp);
					    if(allocatorUseBox.isSelected())
						    opAllocatorUse.setValue(true);
					    else
						    opAllocatorUse.setValue(false);
					    opAllocatorUse.doOperation();
					}
				}
			}
			// remember the applied values only once all disks have been updated
			if(canDoHotRelocSpare == true)
			{
				// Continuing the example, bSpareOrig becomes true, so a second Apply with no
				// further changes sends no spare operation.
				bSpareOrig = spareBox.isSelected();
				bNoHotUseOrig = noHotUseBox.isSelected();
			}
			bReserveOrig = reserveBox.isSelected();
			if(isISPInstalled)
				bAllocatorUseOrig = allocatorUseBox.isSelected();
			return true;
		}
		catch(XError err)
		{
			// An XError stops the loop at that disk, and disks earlier in the loop keep the
			// changes already sent. The originals are not updated, and false keeps the parent's OK
			// or Apply step from running.
			Bug.log(this,err);
			return false;
		}
	}

	//--------------------------------------------------------------------------
	
	private final void init()
	{
	  	diskUsageOps = new Vector();
		bg = new ButtonGroup();
		bHRSetting = false;
		bSpareOrig = false;
		bReserveOrig = false;
		bNoHotUseOrig = false;
		bNormalOrig = false;
		bAllocatorUseOrig = false;
		isISPInstalled = false;
		
		// The constructor calls checkHotRelocSpare after init, which replaces this value.
		canDoHotRelocSpare = true;
	}
	
	//--------------------------------------------------------------------------

	/** Creates a new instance of VmDiskUsageDialog */

	
	public VmDiskUsageDialog(VBaseFrame frame, Vector disks, VmIAction action)
	{
		// disks must hold at least one VmDisk. Element 0 is cast and passed to the parent here, so
		// an empty vector throws before init runs.
		super(frame, true,"DISK_USAGE_ID", 
					(VmDisk)disks.elementAt(0));
					
		init();					
		this.disks = disks;
		this.action = action;
		VContentPanel cop = new VContentPanel();
		gbc = new GridBagConstraints();

		VmDisk vd = (VmDisk)disks.elementAt(0);
		VmMisc theMisc = VmObjectFactory.getMiscObject((vd).getIData());
		isISPInstalled = theMisc.isAllocatorPresent();
		OSType = VxVmLibCommon.getOSType(vd.getIData());
		
		// Must run before the enabling logic below, which reads canDoHotRelocSpare.
		checkHotRelocSpare();

		spareBox = new VoCheckBox(VxVmCommon.resource.getText("DiskUsageDialog_SPARE_ID_UNIX"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskUsageDialog_SPARE_ID_UNIX"),spareBox);
		spareBox.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskUsageDialog_SPARE_DESCR_UNIX"));
		noHotUseBox = new VoCheckBox(VxVmCommon.resource.getText("DiskUsageDialog_NOHOTUSE_ID_UNIX"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskUsageDialog_NOHOTUSE_ID_UNIX"),noHotUseBox);
		noHotUseBox.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskUsageDialog_NOHOTUSE_DESCR_UNIX"));
		
		reserveBox = new VoCheckBox(VxVmCommon.resource.getText("DiskUsageDialog_RESERVE_ID_UNIX"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskUsageDialog_RESERVE_ID_UNIX"),reserveBox);
		reserveBox.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskUsageDialog_RESERVE_DESCR_UNIX"));
		
		if(isISPInstalled)
		{
			allocatorUseBox = new VoCheckBox(VxVmCommon.resource.getText("DiskUsageDialog_ALLOCATOR_ID_UNIX"));
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskUsageDialog_ALLOCATOR_ID_UNIX"),allocatorUseBox);
			allocatorUseBox.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskUsageDialog_ALLOCATOR_DESCR_UNIX"));
			bAllocatorUseOrig = vd.isAllocatorDisk();
		}
		
		//store original values
		bSpareOrig = vd.getSpare();
		bReserveOrig = vd.getReserved();
		bNoHotUseOrig = vd.getNoHotUse();
		// y counts rows, so the allocator box, when present, lands on the fourth row below spare,
		// no-hot-use and reserve.
		int y=0;
		cop.setConstraints(0,y++,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,VGuiGlobals.insets_0_10_0_0,0,0);
		cop.add(spareBox);
		// Starting values are set before any listener is attached, so they trigger neither
		// enableDoAction nor the exclusion logic.
		spareBox.setSelected(bSpareOrig);
		cop.setConstraints(0,y++,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,VGuiGlobals.insets_0_10_0_0,0,0);
		cop.add(noHotUseBox);
		noHotUseBox.setSelected(bNoHotUseOrig);
		cop.setConstraints(0,y++,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,VGuiGlobals.insets_0_10_0_0,0,0);
		cop.add(reserveBox);
		reserveBox.setSelected(bReserveOrig);
		if(isISPInstalled)
		{
			cop.setConstraints(0,y++,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,VGuiGlobals.insets_0_10_0_0,0,0);
			cop.add(allocatorUseBox);
			allocatorUseBox.setSelected(bAllocatorUseOrig);
		}
		
		if(canDoHotRelocSpare == false){
		    spareBox.setEnabled(false);
		    noHotUseBox.setEnabled(false);
		}		    
		
		// Applies the mutual exclusion to the starting state. A disk that is already spare starts
		// with no-hot-use disabled, and the reverse holds as well.
		if(bSpareOrig)
			noHotUseBox.setEnabled(false);
		if(bNoHotUseOrig)
			spareBox.setEnabled(false);
			
		// Ticking spare first clears no-hot-use, which fires the no-hot-use listener and
		// re-enables spareBox. Only after that is no-hot-use disabled, so the end state is spare
		// ticked and no-hot-use cleared and disabled.
		spareBox.addItemListener(new ItemListener(){
			public final void itemStateChanged(ItemEvent event){
				enableDoAction(true);
				if(spareBox.isSelected())
				{
					if(noHotUseBox.isSelected())
						noHotUseBox.setSelected(false);
					noHotUseBox.setEnabled(false);
				}
				else
					noHotUseBox.setEnabled(true);
				updateInfoMessage();
			}});
		// Mirror of the spare listener with the two boxes' roles swapped.
		noHotUseBox.addItemListener(new ItemListener(){
			public final void itemStateChanged(ItemEvent event){
				enableDoAction(true);
				if(noHotUseBox.isSelected())
				{
					if(spareBox.isSelected())
						spareBox.setSelected(false);
					spareBox.setEnabled(false);
				}
				else
					spareBox.setEnabled(true);
				updateInfoMessage();
			}});
			
			reserveBox.addItemListener(new ItemListener(){
			public final void itemStateChanged(ItemEvent event){
				enableDoAction(true);
				updateInfoMessage();
			}});
		if(isISPInstalled)
		{
			allocatorUseBox.addItemListener(new ItemListener(){
				public final void itemStateChanged(ItemEvent event){
					enableDoAction(true);
					updateInfoMessage();
				}});
		}
		    
		// set initial message
		updateInfoMessage();
		// The initial message was set above from the starting checkbox state.
		setVContentPanel(cop);
	}
	//--------------------------------------------------------------------------
}
