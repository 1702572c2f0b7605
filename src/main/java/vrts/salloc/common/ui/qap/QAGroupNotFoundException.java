package vrts.salloc.common.ui.qap;

/**
 * QAGroupNotFoundException is an exception class which is used for
 * some error notification in the QAModel in particular if the given group 
 * given as the root of the search is not there in the model.
 */
public class QAGroupNotFoundException extends QAModelException
{
    /**
     * Constructs an exception with no error message
     */
    public QAGroupNotFoundException()
    {
        // No-message form. The form below passes its text to the QAModelException constructor.
        super();
    }
    /**
     * Constructs an exception with error message
     */
    public QAGroupNotFoundException( String msg )
    {
        super(msg);
    }
}
