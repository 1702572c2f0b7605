package vrts.salloc.common.ui.qap;

/**
 * QAGroupNotEmptyException is an exception class which is used for
 * some error notification in the QAModel in particular if some one tries to
 * remove a group from the model which is has some elements in them.
 */
public class QAGroupNotEmptyException extends QAModelException
{
    /**
     * Constructs an exception with no error message
     */
    public QAGroupNotEmptyException()
    {
        // No-message form. The form below passes its text to the QAModelException constructor.
        super();
    }
    /**
     * Constructs an exception with error message
     */
    public QAGroupNotEmptyException( String msg )
    {
        super(msg);
    }
}
