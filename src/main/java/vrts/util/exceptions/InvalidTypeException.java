package vrts.util.exceptions;

/**
 * Thrown by the object wrappers when the IData given to them is not of the type they wrap
 * (isA fails).
 */
public class InvalidTypeException extends Exception
{
  public InvalidTypeException()
  {
    super();
  }

  public InvalidTypeException( String message )
  {
    super(message);
  }
}
