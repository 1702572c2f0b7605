/*
 * Opens a linkset creation wizard for one disk group and registers this action with the wizard
 * through setAction. The one-argument constructor sets skipDGSelection to true; initFields clears
 * the fields before the constructor arguments are stored.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.CreateLinksetWizard;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DGCreateLinksetAction extends VmDefaultTaskAction {

	private VmDiskGroup diskGroup;
	private VBaseFrame  frame;
	private boolean  skipDGSelection;
	private CreateLinksetWizard  wizard;


	public DGCreateLinksetAction(VmDiskGroup diskGroup) {
		this(diskGroup, true);
	}

	public DGCreateLinksetAction(VmDiskGroup diskGroup, boolean skipDGSelection)
	{
		// Use common super class constructor.
		super(VxVmCommon.resource.getText("CREATE_LINKSET_ID"));

		initFields();

		this.diskGroup = diskGroup;
		this.skipDGSelection = skipDGSelection;
	}

	// Perform the required actions in response to the linkset
	// wizard being started.
	public void actionPerformed (ActionEvent e)
	{
		frame = VISISCommon.getActiveFrame();
		// A new wizard is built on each invocation, replacing any earlier one held in the field.
		wizard = new CreateLinksetWizard(diskGroup);
		wizard.setAction(this);
		wizard.setVisible(true);
	}


	// Initialize all member fields.
	private final void initFields() {
		diskGroup = null;
		skipDGSelection = false;
		wizard = null;
	}
}
