/*
 * Runs an operation between two status posts: the dispatch message before and a done message
 * after. The dispatch message starts as a resource text and can be replaced through
 * setDispatchMessage before execute runs.
 */
package vrts.vxvm.util.objects2;

import vrts.util.objects.VISISOperation;
import vrts.util.objects.VISISScheduler;
import vrts.vxvm.util.VxVmLibCommon;

/**
 *
 * Scheduler.
 *
 */
public class VmScheduler extends VISISScheduler {

    private String dispatched;

    public void setDispatchMessage(String dispatched) {
	this.dispatched = dispatched;
    }

   /**
    * Run operation.
    *
    */
    public void execute() {
	postStatus(dispatched);
	super.execute();
	postStatus(VxVmLibCommon.resource.getText(
			"ASYNCHTASK_DISPATCH_DONE"));
    }

    private final void this_() {
	dispatched = VxVmLibCommon.resource.getText(
				"ASYNCHTASK_DISPATCHED");
    }

    /**
     * Construct the Scheduler object.
     */
    public VmScheduler(VISISOperation op) {
	super(op);
	// Sets the default dispatch text; a later setDispatchMessage call replaces it.
	this_();
	this.m_operation = op;
	this.m_taskParameters = op;
    }
}
