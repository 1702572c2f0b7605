package vrts.salloc.common.ui.qap;

/**
 * Exception thrown when there is an attempt to remove the last 
 * <code>QAGroup</code> from 
 * the <code>QAModel</code>. The <code>QAGroup</code> will not be 
 * removed.
 */
public class QALastGroupException
extends QAModelException
{
    /**
     * Default constructor.
     */
    public QALastGroupException(){
        super();
    }

    /**
     * Constructs a <code>QALastGroupException</code> with an indication
     * of the message that the exception should return.
     * @param msg message returned by this exception
     */
    public QALastGroupException(String msg){
        // The message goes unchanged to QAModelException; QAModel passes its localized
        // LAST_GROUP_CANNOT_BE_REMOVED text here.
        super(msg);
    }

}
