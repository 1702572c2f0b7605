// Stand-in for the web console host's task link value: the constructor the web plug-in calls and getters for the
// host.
package vrts.ob.web.schema;

import vrts.ob.web.utils.WebString;

/**
 * One task of a task panel: a typed operation link and its description.
 */
public class TaskData {

   private WebString operation;

   private String description;

   public TaskData(WebString operation, String description) {
      this.operation = operation;
      this.description = description;
   }

   public WebString getOperation() {
      return operation;
   }

   public String getDescription() {
      return description;
   }

   public String toString() {
      return String.valueOf(operation) + ": " + description;
   }
}
