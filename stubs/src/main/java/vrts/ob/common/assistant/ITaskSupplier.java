// Stand-in for the host framework's task-assistant supplier contract: only the members this program
// calls.
package vrts.ob.common.assistant;

import java.util.List;
import java.util.Locale;

/**
 * A client extension that adds its AssistantTasks and Keywords to the host's lists.
 */
public interface ITaskSupplier {
    void updateTasks(List tasks, Locale locale);

    void updateKeywords(List keywords, Locale locale);
}
