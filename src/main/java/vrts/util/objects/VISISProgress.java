package vrts.util.objects;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Wraps a CMAPI VRTS_Task object which provides the link from
 * a OperationResponse to a future response after the task has finished.
 * <br>See the CMAPI specs for more information.
 * @see VISISOperation
 * @see VISISOperationResult
 */
public class VISISProgress extends VISISObject
{
    /**
     * Values returned by getState.
     */
    public static final int VEA_STATE_STARTED = 1;
    public static final int VEA_STATE_DONE = 2;
    public static final int VEA_STATE_INPROGRESS = 3;
    public static final int VEA_STATE_SUSPENDED = 4;

    public I18N getDisplayname()
    {
        Property p = getIData().getProperty("DisplayName");
        if(p != null) {
            return (I18N) p.getValue();
        }
        return null;
    }

    public int getPercentComplete()
    {
        Property p = getIData().getProperty("PercentComplete");
        if(p != null) {
            return ((Uint32) p.getValue()).intValue();
        }
        // 0 when the property is missing.
        return 0;
    }
    
    public int getState()
    {
        Property p = getIData().getProperty("State");
        if(p != null) {
            return ((Uint32) p.getValue()).intValue();
        }
        // 0 when missing, which matches none of the state constants.
        return 0;
    }

    public String getTarget()
    {
        Property p = getIData().getProperty("target");
        if(p != null) {
            return p.getValue().toString();
        }
        return "";
    }


    /**
     * create a progress object for the VRTS_Task idata object.
     */
    public VISISProgress(IData data) throws InvalidTypeException
    {
        // super runs before the type check. A non-task object throws InvalidTypeException, which
        // doOperation ignores.
        super(data);
        // check to make sure the idata ref we have is of the right type
        if(!data.isA("VRTS_Task"))
            throw new InvalidTypeException();
    }
}
