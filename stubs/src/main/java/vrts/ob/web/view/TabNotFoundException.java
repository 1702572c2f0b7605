// Stand-in for the web console host's exception for an absent tab.
package vrts.ob.web.view;

/**
 * Thrown when a tab or subtab is not in a TabCollection.
 */
public class TabNotFoundException extends Exception {

   public TabNotFoundException(String message) {
      super(message);
   }
}
