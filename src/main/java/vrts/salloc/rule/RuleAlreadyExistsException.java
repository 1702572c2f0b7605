package vrts.salloc.rule;

/**
 * Thrown for a rule added twice under one name; the message says what is wrong.
 */
public class RuleAlreadyExistsException extends Exception {

    public RuleAlreadyExistsException(String message) {
        super(message);
    }
}
