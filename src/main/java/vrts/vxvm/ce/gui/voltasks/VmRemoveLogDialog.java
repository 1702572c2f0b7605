/*
 * Shows a dialog for removing log plexes from one volume. Two radio buttons switch between a count
 * spinner and a multi-select list of the volume's log plexes. actionPerformed enables only the
 * control that belongs to the chosen method. okAction checks that the list method has a selection
 * and then runs the supplied action. getMethod, getVolRemoveLogOp and getPlexRemoveLogOps turn the
 * current choices into volume-manager operations.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmPlexRemovelog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;

/**
 * Removes log plexes from a volume, either a number of them chosen by the volume manager
 * (method 0, one volume operation) or the plexes picked from the list (method 1, one plex
 * operation each).
 */
public class VmRemoveLogDialog extends VmTaskDialog implements ActionListener {
	private VmVolume volume;
	private VmIAction action;
	private VoRadioButton byCountRB;
	private VoRadioButton byPlexRB;
	private JSpinner countSpinner;
	private JList plexList;

	private final void buildUI() {
		Vector plexes = volume.getLogPlexes();
		// The spinner needs a maximum no smaller than its minimum of 1, so a volume with no log
		// plexes still gets a 1..1 range, while three logs give 1..3.
		int max = Math.max(1, plexes.size());

		byCountRB = new VoRadioButton(VxVmCommon.resource.getText("VmRemoveLogDialog_BY_COUNT"));
		byPlexRB = new VoRadioButton(VxVmCommon.resource.getText("VmRemoveLogDialog_BY_PLEX"));
		ButtonGroup bg = new ButtonGroup();
		bg.add(byCountRB);
		bg.add(byPlexRB);
		byCountRB.setSelected(true);
		byCountRB.addActionListener(this);
		byPlexRB.addActionListener(this);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRemoveLogDialog_BY_COUNT"), byCountRB);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRemoveLogDialog_BY_PLEX"), byPlexRB);

		countSpinner = new JSpinner(new SpinnerNumberModel(1, 1, max, 1));
		plexList = new JList(plexes);
		plexList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Starts disabled because the count method is selected first.
		plexList.setEnabled(false);
		VScrollPane scroller = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroller.setViewportView(plexList);
		scroller.setPreferredSize(new Dimension(250, 120));

		VContentPanel vcp = new VContentPanel();
		vcp.add(new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
		vcp.add(new VLabel(volume.getName()), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		vcp.add(byCountRB, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 8), 0, 0));
		vcp.add(countSpinner, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		vcp.add(byPlexRB, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		// Only the list row has weight, so extra dialog size goes to the list.
		vcp.add(scroller, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		setVContentPanel(vcp);
	}

	public void actionPerformed(ActionEvent e) {
		boolean byPlex = byPlexRB.isSelected();
		plexList.setEnabled(byPlex);
		countSpinner.setEnabled(!byPlex);
		// Clearing the list on the switch back means getPlexRemoveLogOps returns an empty vector
		// under method 0.
		if (!byPlex)
			plexList.clearSelection();
	}

	protected void okAction(ActionEvent e) {
		// Under the list method an empty selection shows a warning and leaves the dialog open,
		// without running the action.
		if (getMethod() == 1 && plexList.getSelectedIndices().length == 0) {
			VOptionPane.showMessageDialog(this,
				VxVmCommon.resource.getText("VmRemoveLogDialog_NO_PLEX"),
				VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
			return;
		}
		setWaitCursor(true);
		try {
			// super.okAction closes the dialog only when the action succeeds. An XError is logged
			// instead, the dialog stays open, and the cursor is restored either way.
			action.doOperation();
			super.okAction(e);
		} catch (XError xe) {
			Bug.log(xe);
		}
		setWaitCursor(false);
	}

	protected void helpAction(ActionEvent e) {
		showHelpDocument("RemoveLogDialog");
	}

	/**
	 * 0 when a number of plexes is removed through the volume, 1 when the chosen plexes are.
	 */
	public int getMethod() {
		return byPlexRB.isSelected() ? 1 : 0;
	}

	/**
	 * The volume operation removing the chosen number of logs.
	 */
	public VmVolumeRemovelog getVolRemoveLogOp() {
		try {
			// An XError from building the operation or setting its count is logged and gives null,
			// so callers must expect null.
			VmVolumeRemovelog op = new VmVolumeRemovelog(volume);
			op.setNcopies(((Integer)countSpinner.getValue()).intValue());
			return op;
		} catch (XError e) {
			Bug.log(e);
			return null;
		}
	}

	/**
	 * Plex operations for the chosen plexes, in list order.
	 */
	public Vector getPlexRemoveLogOps() {
		Vector ops = new Vector();
		// Values come in selection index order. Each one is cast to VmPlex; the list was filled
		// from getLogPlexes.
		Object[] sel = plexList.getSelectedValues();
		for (int i = 0; i < sel.length; i++)
			ops.add(new VmPlexRemovelog((vrts.vxvm.util.objects2.VmPlex)sel[i]));
		return ops;
	}

	public VmRemoveLogDialog(VBaseFrame frame, VmVolume volume, VmIAction action) {
		super(frame, false, "VmRemoveLogDialog_TITLE", volume);
		// The volume must be stored before buildUI, which reads its log plexes and name.
		this.volume = volume;
		this.action = action;
		buildUI();
		showApply(false);
		pack();
	}
}
