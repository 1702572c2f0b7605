package vrts.salloc.common.ui.qap;

/** QAIndexOutOfBoundsException class flags if the user-defined index value is out of range, see QAModelException.
 *<br>
 */

public class QAIndexOutOfBoundsException extends QAModelException {

    /** Constructs a QAIndexOutOfBoundsException with no detail message.
	*/
    public QAIndexOutOfBoundsException() {
    super();
    }
 
    /** Constructs a QAIndexOutOfBoundsException with the specified detail message.
     * @param      s   the String that contains a detailed message
     */
    public QAIndexOutOfBoundsException(String s)
    {
	// The message is passed unchanged to QAModelException, so handlers of that type also catch
	// this exception.
	super(s);
    }
}
