// Stand-in for the web console host's task data handler base: only the member the web plug-in overrides.
package vrts.ob.web.schema.datahandler;

import java.util.List;
import java.util.Map;

import vrts.ob.web.core.Environment;

/**
 * Fills a task panel: the handler appends TaskData entries to tasks.
 */
public abstract class TaskWebDataHandlerAdapter implements IWebDataHandler {

   public void updateTaskDataForComponent(String componentId, List containers, Map contextInfo, List tasks,
                                          Environment env) {
   }
}
