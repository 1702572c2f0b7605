package vrts.salloc.rule;

/**
 * Thrown for an expression that does not fit its rule; the message says what is wrong.
 */
public class InvalidExpressionException extends Exception {

    public InvalidExpressionException(String message) {
        super(message);
    }
}
