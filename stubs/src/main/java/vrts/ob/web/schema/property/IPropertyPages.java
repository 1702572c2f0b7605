// Stand-in for the web console host's property dialog: only the members the web plug-in calls; the host
// implements it.
package vrts.ob.web.schema.property;

/**
 * The property dialog the host shows for an object; a plug-in adds its pages to it.
 */
public interface IPropertyPages {

   /** setButtonState state: enabled. */
   int ENABLED = 1;

   /** setButtonState state: disabled. */
   int DISABLED = 0;

   void addPropertyPage(HTMLPropertyPage page);

   /** Makes the page the one shown first. */
   void showPropertyPage(HTMLPropertyPage page);

   /** Enables (1) or disables (0) the button "Ok" or "Apply". */
   void setButtonState(String button, int state);
}
