// Stand-in for the web console host's row/toolbar operation description: the constructor and setter the web
// plug-in calls, and getters for the host.
package vrts.ob.web.operation;

/**
 * One operation offered for the objects of a view component. The kind is "Wizard" (the handler class is an
 * operation handler that starts a wizard) or "SingleClick" (the handler class is a WebActionAdapter).
 */
public class OperationInfo {

   public static final String WIZARD = "Wizard";

   public static final String SINGLE_CLICK = "SingleClick";

   private String id;

   private String kind;

   private String label;

   private String description;

   private String handlerClass;

   private boolean flag;

   private String selectionType;

   public OperationInfo(String id, String kind, String label, String description, String handlerClass,
                        boolean flag) {
      this.id = id;
      this.kind = kind;
      this.label = label;
      this.description = description;
      this.handlerClass = handlerClass;
      this.flag = flag;
   }

   public String getId() {
      return id;
   }

   public String getKind() {
      return kind;
   }

   public String getLabel() {
      return label;
   }

   public String getDescription() {
      return description;
   }

   public String getHandlerClass() {
      return handlerClass;
   }

   public boolean getFlag() {
      return flag;
   }

   /** "single" when the operation applies to one selected object only; null for any selection. */
   public String getSelectionType() {
      return selectionType;
   }

   public void setSelectionType(String selectionType) {
      this.selectionType = selectionType;
   }

   public String toString() {
      return id + "(" + kind + ": " + handlerClass + ")";
   }
}
