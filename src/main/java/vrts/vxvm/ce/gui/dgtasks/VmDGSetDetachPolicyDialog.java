/*
 * Reads a disk group's two policy values into fields, builds radio pairs preselected from them
 * and, on OK, compares the choices with those fields to decide which set operations to run. The
 * fields are shared state: readPolicies fills them, the constructor turns null into "", buildUI
 * reads them for the first selection and doTask uses them as the baseline. For that reason
 * readPolicies must run before both buildUI and doTask.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupGetfields;
import vrts.vxvm.util.objects2.VmDiskGroupSetdgfailpolicy;
import vrts.vxvm.util.objects2.VmDiskGroupSetdiskdetpolicy;

/**
 * Sets the disk detach policy (local or global) and the disk group failure policy (leave or
 * dgdisable) of a shared disk group. The current values are read first; only a changed policy is
 * sent.
 */
public class VmDGSetDetachPolicyDialog extends VmTaskDialog {
	// Values sent for the policies, in the order the property page lists them.
	private static final int DISKDET_LOCAL = 0;
	private static final int DISKDET_GLOBAL = 1;
	private static final int DGFAIL_LEAVE = 0;
	private static final int DGFAIL_DGDISABLE = 1;

	private VmDiskGroup diskgroup;
	private VoRadioButton localRB, globalRB, leaveRB, dgdisableRB;
	private String diskDetPolicy = "";
	private String dgFailPolicy = "";

	/**
	 * Both values are requested in one getfields call by passing one property per key, each with
	 * an empty UnicodeString value; the results are read back through the op's getters.
	 */
	private final void readPolicies() {
		try {
			VmDiskGroupGetfields op = new VmDiskGroupGetfields(diskgroup);
			Property diskDetPolicyProp = new Property();
			diskDetPolicyProp.setKey("diskdetpolicy");
			diskDetPolicyProp.setPropertyType(7);
			diskDetPolicyProp.setValue(new UnicodeString(""));
			Property dgFailPolicyProp = new Property();
			dgFailPolicyProp.setKey("dgfailpolicy");
			dgFailPolicyProp.setPropertyType(7);
			dgFailPolicyProp.setValue(new UnicodeString(""));
			op.setParameter(diskDetPolicyProp);
			op.setParameter(dgFailPolicyProp);
			op.doOperation();
			diskDetPolicy = op.getDiskdetpolicy();
			dgFailPolicy = op.getDgfailpolicy();
		} catch (XError err) {
			Bug.log(err);
			// On failure the values fall back to global and dgdisable, which are the same choices
			// buildUI makes for any value it does not recognise.
			diskDetPolicy = "global";
			dgFailPolicy = "dgdisable";
		}
	}

	private final void buildUI() {
		localRB = new VoRadioButton(VxVmCommon.resource.getText("DGPropertyPanel_LOCAL"));
		globalRB = new VoRadioButton(VxVmCommon.resource.getText("DGPropertyPanel_GLOBAL"));
		ButtonGroup diskDetPolicyGroup = new ButtonGroup();
		diskDetPolicyGroup.add(localRB);
		diskDetPolicyGroup.add(globalRB);
		// Only the exact string local selects local; "", a null turned into "", or any other value
		// selects global. The fail policy pair below works the same way with leave.
		if ("local".equals(diskDetPolicy))
			localRB.setSelected(true);
		else
			globalRB.setSelected(true);

		leaveRB = new VoRadioButton(VxVmCommon.resource.getText("DGPropertyPanel_LEAVE"));
		dgdisableRB = new VoRadioButton(VxVmCommon.resource.getText("DGPropertyPanel_DGDISABLE"));
		ButtonGroup dgFailPolicyGroup = new ButtonGroup();
		dgFailPolicyGroup.add(leaveRB);
		dgFailPolicyGroup.add(dgdisableRB);
		if ("leave".equals(dgFailPolicy))
			leaveRB.setSelected(true);
		else
			dgdisableRB.setSelected(true);

		VLabel detLabel = new VLabel(VxVmCommon.resource.getText("VmDGSetDetachPolicyDialog_DISKDETPOLICY"));
		VLabel failLabel = new VLabel(VxVmCommon.resource.getText("VmDGSetDetachPolicyDialog_DGFAILPOLICY"));
		// Mnemonics are set only on the two detach policy buttons.
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DGPropertyPanel_LOCAL"), localRB);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DGPropertyPanel_GLOBAL"), globalRB);

		VContentPanel cp = new VContentPanel();
		int y = 0;
		// The grid has three columns: the label in column 0 and the two choices in columns 1 and
		// 2. The y++ on the last cell of each row moves to the next row, and the 1.0 weight in
		// column 2 gives that column the spare width.
		cp.add(new VLabel(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID")), new GridBagConstraints(0, y, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
		cp.add(new VLabel(diskgroup.getName()), new GridBagConstraints(1, y++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		cp.add(detLabel, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 8), 0, 0));
		cp.add(localRB, new GridBagConstraints(1, y, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 8), 0, 0));
		cp.add(globalRB, new GridBagConstraints(2, y++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		cp.add(failLabel, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
		cp.add(leaveRB, new GridBagConstraints(1, y, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
		cp.add(dgdisableRB, new GridBagConstraints(2, y++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		setVContentPanel(cp);
	}

	/**
	 * The wait cursor covers the operations and is cleared in every case; super.okAction runs only
	 * when doTask returns true, so after a failure the parent's OK handling is skipped.
	 */
	protected void okAction(ActionEvent evt) {
		setWaitCursor(true);
		if (doTask())
			super.okAction(evt);
		setWaitCursor(false);
	}

	protected void helpAction(ActionEvent evt) {
		showHelpDocument("DGSetDetachPolicyDialog");
	}

	public boolean doTask() {
		try {
			// Example: the policy was read as global and the user picks local, so det is "local",
			// differs from the read value, and the op is sent with DISKDET_LOCAL (0). Leaving
			// global selected sends nothing.
			String det = localRB.isSelected() ? "local" : "global";
			if (!det.equals(diskDetPolicy)) {
				VmDiskGroupSetdiskdetpolicy op = new VmDiskGroupSetdiskdetpolicy(diskgroup);
				op.setValue(localRB.isSelected() ? DISKDET_LOCAL : DISKDET_GLOBAL);
				op.doOperation();
			}
			String fail = leaveRB.isSelected() ? "leave" : "dgdisable";
			// The fail policy is handled the same way; if the detach op has already thrown, this
			// op is not tried.
			if (!fail.equals(dgFailPolicy)) {
				VmDiskGroupSetdgfailpolicy op = new VmDiskGroupSetdgfailpolicy(diskgroup);
				op.setValue(leaveRB.isSelected() ? DGFAIL_LEAVE : DGFAIL_DGDISABLE);
				op.doOperation();
			}
		} catch (XError err) {
			// An XError from either op is logged and yields false; a detach change made before a
			// failing fail-policy change is not undone.
			Bug.log(err);
			return false;
		}
		return true;
	}

	public VmDGSetDetachPolicyDialog(VBaseFrame frame, VmDiskGroup dg) {
		super(frame, false, "VmDGSetDetachPolicyDialog_TITLE", dg);
		this.diskgroup = dg;
		readPolicies();
		if (diskDetPolicy == null)
			diskDetPolicy = "";
		if (dgFailPolicy == null)
			dgFailPolicy = "";
		buildUI();
		showApply(false);
		pack();
	}
}
