/*
 * Lists the snapshot plexes of the first volume passed in, lets the user pick one, and on OK runs
 * the supplied action. The dialog does not start the snapabort itself. getVolumeSnapabortOp builds
 * a VmVolumeSnapabort for the volume and the plex selected at the moment it is called, so it
 * reflects the user's choice only while the list still holds it. OK warns and stops when nothing
 * is selected. An XError from the action is logged and the base OK step is skipped.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSnapabort;

/**
 * Aborts a snapshot in progress on the first volume: the snapshot plex to remove is picked from
 * the volume's snapshot plexes.
 */
public class VmSnapabortVolumeDialog extends VmTaskDialog {
	private VmVolume volume;
	private VmIAction action;
	private JList plexList;

	private final void buildUI() {
		// The volume's snapshot plexes go straight into the list; with an empty vector nothing can
		// be selected, and OK then shows the warning.
		Vector plexes = volume.getSnapPlexes();
		plexList = new JList(plexes);
		plexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The first plex is preselected, so a volume with a single snapshot plex needs no click
		// before OK.
		if (plexes.size() > 0)
			plexList.setSelectedIndex(0);
		VLabel lbl = new VLabel(VxVmCommon.resource.getText("VmSnapabortVolumeDialog_PLEX"));
		lbl.setLabelFor(plexList);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmSnapabortVolumeDialog_PLEX"), lbl);
		VScrollPane scroller = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroller.setViewportView(plexList);
		scroller.setPreferredSize(new Dimension(250, 120));

		VContentPanel vcp = new VContentPanel();
		vcp.add(new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
		vcp.add(new VLabel(volume.getName()), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		vcp.add(lbl, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		vcp.add(scroller, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		setVContentPanel(vcp);
	}

	protected void okAction(ActionEvent e) {
		// With no selection a warning is shown and the method returns before the wait cursor is
		// set, so there is nothing to reset.
		if (plexList.getSelectedValue() == null) {
			VOptionPane.showMessageDialog(this,
				VxVmCommon.resource.getText("VmSnapabortVolumeDialog_NO_PLEX"),
				VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
			return;
		}
		setWaitCursor(true);
		try {
			// An XError skips super.okAction and is only logged; the wait cursor is reset after
			// the try either way.
			action.doOperation();
			super.okAction(e);
		} catch (XError xe) {
			Bug.log(xe);
		}
		setWaitCursor(false);
	}

	protected void helpAction(ActionEvent e) {
		showHelpDocument("SnapAbortDialog");
	}

	public VmVolumeSnapabort getVolumeSnapabortOp() {
		try {
			VmVolumeSnapabort op = new VmVolumeSnapabort(volume);
			// The selected list entry is cast to VmObject; the list is filled from getSnapPlexes,
			// so the entry is one of the volume's snapshot plexes.
			op.setPlexid((VmObject)plexList.getSelectedValue());
			return op;
		} catch (XError e) {
			Bug.log(e);
			// On XError the failure is logged and null is returned, so callers must check for null
			// before using the operation.
			return null;
		}
	}

	public VmSnapabortVolumeDialog(VBaseFrame frame, Vector volumes, VmIAction action) {
		// Only element 0 is used, so volumes must hold at least one VmVolume or elementAt throws
		// ArrayIndexOutOfBoundsException.
		super(frame, false, "VOLUME_Snapabort_ID", (VmVolume)volumes.elementAt(0));
		this.volume = (VmVolume)volumes.elementAt(0);
		this.action = action;
		buildUI();
		showApply(false);
		pack();
	}
}
