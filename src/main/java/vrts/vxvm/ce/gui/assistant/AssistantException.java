package vrts.vxvm.ce.gui.assistant;

/**
 * This class contains any exception thrown at by the assistant code while
 * parsing the configuration files and/or loading the task handler classes.
 *
 */

public class AssistantException extends Exception {
    
/**
 *  Calls super
 *
 */

    public AssistantException() {
        super(); 	
    }
 
 /**
  *  Calls super with msg
  *  @param msg the detail message
  *
  */
 
    public AssistantException(String msg) {
        // Only the message text is kept; callers that wrap another exception pass its
        // getMessage(), so no cause is chained.
        super(msg);
    }
}
