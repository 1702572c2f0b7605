package vrts.salloc.rule;

/**
 * Thrown for rule text that cannot be parsed; the message says what is wrong.
 */
public class InvalidRuleException extends Exception {

    public InvalidRuleException(String message) {
        super(message);
    }
}
