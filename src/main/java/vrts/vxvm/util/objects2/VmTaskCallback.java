package vrts.vxvm.util.objects2;

import java.util.Vector;

import javax.swing.SwingUtilities;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.ITaskCallback;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISOperation;

/**
 * Called back when an operation scheduled through AsynchUtility (with a VmScheduler) is done.
 * The operations are scheduled with setShowErrors(false), so the error is shown here: an XError
 * thrown by the operation, or a response whose result is not success. Subclasses call
 * super.taskCompleted and then read the operation (the third argument).
 */
public class VmTaskCallback implements ITaskCallback
{
    /**
     * @param result    the operation's response (the scheduler's task result), may be null
     * @param e         the exception the operation threw, or null
     * @param operation the scheduled VISISOperation (the scheduler's task parameters)
     */
    public void taskCompleted(Object result, Exception e, Object operation) {
	IData data = null;
	if (operation instanceof VISISOperation) {
	    VISISOperation op = (VISISOperation) operation;
	    if (op.getObject() != null)
		data = op.getObject().getIData();
	}

	if (e != null) {
	    Bug.log(this, e);
	    if (e instanceof XError) {
		XError xe = (XError) e;
		PropertySet ps = null;
		Vector v = xe.getErrorParameters();
		if (v != null && v.size() > 0 && v.elementAt(0) instanceof OperationResponse)
		    ps = ((OperationResponse) v.elementAt(0)).getPropertySet();
		showError(data, xe, ps);
	    }
	} else if (result instanceof OperationResponse) {
	    OperationResponse or = (OperationResponse) result;
	    if (!or.isOperationSuccess())
		showError(data, null, or.getPropertySet());
	}
    }

    /**
     * Shows the error dialog on the Swing thread; nothing is shown in web mode or without a
     * result set.
     */
    private void showError(final IData data, final XError xe, final PropertySet ps) {
	if (ps == null || VISISCommon.getWeb())
	    return;
	Runnable r = new Runnable() {
	    public void run() {
		VISISCommon.handleTaskError(data, xe, ps);
	    }
	};
	if (SwingUtilities.isEventDispatchThread())
	    r.run();
	else
	    SwingUtilities.invokeLater(r);
    }

    public VmTaskCallback() {
    }
}
