// Stand-in for the web console host's exception for a host that cannot be resolved.
package vrts.ob.web.schema.datahandler;

/**
 * Thrown when a data handler is asked for a host the host framework does not know.
 */
public class UnknownHostException extends Exception {

   public UnknownHostException() {
      super();
   }

   public UnknownHostException(String message) {
      super(message);
   }
}
