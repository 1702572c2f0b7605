package vrts.salloc.common.event;

import java.util.EventObject;

import vrts.ob.ci.dom.IData;

public class AllocTaskEvent extends EventObject {
    private IData taskObject = null;
    private boolean isSuccess;

    /**
     * get associated task object
     *
     * @return taskObject
     */
    public IData getTaskObject() {
        return taskObject;
    }

    /**
     * get whether tasks succeeded
     *
     * @return isSuccess
     */
    public boolean isIsSuccess() {
        return isSuccess;
    }

    /**
     * Construct an AllocTaskEvent .
     *
     * @param source the IData representing task
     */
    public AllocTaskEvent(IData source, boolean isSuccess) {
        super(source);
        this.taskObject = source;
        this.isSuccess = isSuccess;
    }
}
