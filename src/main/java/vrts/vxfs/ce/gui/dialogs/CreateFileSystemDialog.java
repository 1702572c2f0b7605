package vrts.vxfs.ce.gui.dialogs;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.vxfs.util.objects.VxFileSystemCreate;

/**
 * Dialog around CreateFileSystemPanel. Opened by an action (IAction), OK runs the action, which
 * sends getCreateOp(); opened by a volume dialog panel, OK only checks and hides the dialog, and
 * the panel reads getCreateOp() itself later.
 */
public class CreateFileSystemDialog extends VDialog {

	private CreateFileSystemPanel panel;
	private Object owner;

	public CreateFileSystemDialog(VBaseFrame frame, IData object, Object owner) {
		super(frame, FSCommon.getLocalizedDialogTitle("CreateFileSystemDialog_TITLE", object), true, false);
		this.owner = owner;
		panel = new CreateFileSystemPanel(frame, object);
		setVActionPanel(new VActionPanel(true, false, false, true, false, true));
		setVContentPanel(panel);
		pack();
	}

	public VxFileSystemCreate getCreateOp() {
		return panel.getCreateOp();
	}

	protected void okAction(ActionEvent evt) {
		if (!panel.verifyOptions())
			return;
		if (owner instanceof IAction) {
			try {
				setWaitCursor(true);
				((IAction) owner).doOperation();
			} catch (Exception ex) {
				Bug.warn(ex);
				setWaitCursor(false);
				VOptionPane.showErrorDialog(this, getTitle(), ex.toString());
				return;
			}
			setWaitCursor(false);
		}
		super.okAction(evt);
	}

	public void helpAction(ActionEvent evt) {
		FSCommon.showDocument("CreateFileSystemDialog", this);
	}
}
