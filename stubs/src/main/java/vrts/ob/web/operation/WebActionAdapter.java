// Stand-in for the web console host's single-click action base: only the members the web plug-in overrides.
package vrts.ob.web.operation;

import java.util.List;
import java.util.Map;

import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.web.core.Environment;

/**
 * A single-click action. The host calls init (containers; parameters with "ContextInfoList", a List of
 * context ids, and "HostContext"), then getDialog to show it, then, after the user answered,
 * dialog.setParameters(form) and actionPerformed with the index of the button pressed (0 = OK).
 */
public abstract class WebActionAdapter {

   public static final String CONTEXT_INFO_LIST = "ContextInfoList";

   public static final String HOST_CONTEXT = "HostContext";

   public static final int OK_BUTTON = 0;

   public static final int CANCEL_BUTTON = 1;

   public void init(List containers, Map parameters, Environment env) {
   }

   public WebDialog getDialog() {
      return null;
   }

   public IOperationResult actionPerformed(int button) {
      return null;
   }

   public String getOperationID() {
      return null;
   }
}
