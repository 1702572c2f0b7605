package vrts.web.javascript.browsercache;

/**
 * Exception to be thrown if any invalid component type is passed while defining a componentInfo

 * @see ComponentInfo
 */
public class InvalidComponentTypeException extends Exception
{

}
