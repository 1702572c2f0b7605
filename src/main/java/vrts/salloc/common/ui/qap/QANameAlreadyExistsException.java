package vrts.salloc.common.ui.qap;

/**
 * This exception is thrown while adding an item or group to the model with the
 * same name.
 */

public class QANameAlreadyExistsException extends QAModelException {

  /**
   * A QAModelException, so catch (Exception) blocks do not catch it either.
   */
  public QANameAlreadyExistsException() {
    super();
  }

  public QANameAlreadyExistsException(String message) {
   super(message);
  }
}
