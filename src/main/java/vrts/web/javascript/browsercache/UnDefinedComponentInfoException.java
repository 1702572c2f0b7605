/*
 * Signals use of a primary or dependant component never defined.
 */
package vrts.web.javascript.browsercache;

public class UnDefinedComponentInfoException extends Exception
{
    UnDefinedComponentInfoException(String exceptionMsg)
    {
        super(exceptionMsg);
    }
}
