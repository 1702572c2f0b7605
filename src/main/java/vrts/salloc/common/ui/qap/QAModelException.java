/*
 * Throwable for model errors, optionally carrying a message text.
 */
package vrts.salloc.common.ui.qap;

public class QAModelException extends Throwable {
    public QAModelException() {
        super();
    }

    public QAModelException(String Message) {
        super(Message);
    }
}
