package vrts.vxfs.ce.gui.actions;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.ce.FSCommon;

/**
 * Base of the file system actions: the action's name comes from the bundle, and the helpers ask
 * the user for confirmation and send an operation, following its task when the server runs it
 * as one.
 */
public abstract class FSDefaultTaskAction extends DefaultTaskAction {

	/** The object the action works on (file system, volume access point...). */
	protected VISISObject target;

	protected FSDefaultTaskAction(String nameKey, VISISObject target) {
		super(FSCommon.resource.getText(nameKey));
		this.target = target;
	}

	protected VBaseFrame getFrame() {
		return VISISCommon.getActiveFrame();
	}

	protected String getDialogTitle(String key) {
		return target == null ? FSCommon.resource.getText(key)
				: FSCommon.getLocalizedDialogTitle(key, target.getIData());
	}

	/** Yes/No question; true on Yes. */
	protected boolean confirm(String titleKey, String message) {
		return VOptionPane.showConfirmationDialog(getFrame(), getDialogTitle(titleKey), message,
				false, false) == VOptionPane.YES_ANSWER;
	}

	/** Sends the operation and follows its task; failures go to the caller. */
	protected OperationResponse send(VISISOperation op) throws XError {
		OperationResponse response = op.doOperation();
		if (op.getTaskObject() != null)
			setTask(op.getTaskObject());
		return response;
	}

	/** Sends the operation and shows a failure to the user. */
	protected boolean sendAndReport(VISISOperation op, String titleKey) {
		try {
			send(op);
			return true;
		} catch (XError err) {
			Bug.warn(err);
			VOptionPane.showErrorDialog(getFrame(), getDialogTitle(titleKey),
					VISISCommon.getOutput(err));
			return false;
		}
	}

	/** The text values of a server reply (node names...) as the Java strings operations take. */
	protected static Vector strings(Vector values) {
		Vector out = new Vector();
		for (int i = 0; values != null && i < values.size(); i++)
			out.add(values.elementAt(i).toString());
		return out;
	}

	/** Reads a whole number from a dialog field; a bad value stops the operation. */
	protected static long parseLong(String text, String fieldKey) {
		try {
			return Long.parseLong(text.trim());
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException(FSCommon.resource.getText("FSAction_INVALID_NUMBER")
					+ ": " + FSCommon.resource.getText(fieldKey));
		}
	}
}
