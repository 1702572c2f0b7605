package vrts.util.objects;

import vrts.ob.gui.utils.task.SchedulableTask;

/**
* class to schedule a VISISOperation
* @see VISISOperation
*/
public class VISISScheduler extends SchedulableTask
{
    /**
    * reference to the operation
    */
    protected VISISOperation m_operation;

    /** 
    * calls the VISISOperation to take action.
    */
    public void execute()
    {
        try
        {
            // doOperation can also return null without throwing, so a null result with no
            // exception is possible.
            m_taskResult = m_operation.doOperation();
        }
        catch (Exception e)
        {
            m_taskException = e;
        }
    }

    /** 
    * constructor for this operation
    */
    public VISISScheduler(VISISOperation op)
    {
        m_operation = op;
        // The operation also serves as the task parameters.
        m_taskParameters = op;
    }

    
}
