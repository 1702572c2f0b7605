// Stand-in for the host framework's task-assistant task description: only the members this program
// calls.
package vrts.ob.common.assistant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IContainer;

/**
 * One task the task assistant offers: id, title, description, icons, the handler (client extension
 * name or class) that runs it, its keywords and the enablers that decide its state.
 */
public class AssistantTask {
    private final String taskID;
    private final String title;
    private final String description;
    private ImageIcon largeIcon;
    private ImageIcon smallIcon;
    private String taskHandler;
    private IContainer container;
    private final List keywords = new ArrayList();
    private final List enablers = new ArrayList();

    public AssistantTask(String taskID, String title, String description, ImageIcon largeIcon,
            ImageIcon smallIcon) {
        this.taskID = taskID;
        this.title = title;
        this.description = description;
        this.largeIcon = largeIcon;
        this.smallIcon = smallIcon;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ImageIcon getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(ImageIcon icon) {
        smallIcon = icon;
    }

    public ImageIcon getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(ImageIcon icon) {
        largeIcon = icon;
    }

    public String getTaskHandler() {
        return taskHandler;
    }

    public void setTaskHandler(String handler) {
        taskHandler = handler;
    }

    /** The host the task runs against; set by the host before the enablers are asked. */
    public IContainer getContainer() {
        return container;
    }

    public void setContainer(IContainer container) {
        this.container = container;
    }

    public void addKeywords(String[] words) {
        keywords.addAll(Arrays.asList(words));
    }

    public void addKeyword(String word) {
        keywords.add(word);
    }

    public List getKeywords() {
        return keywords;
    }

    public void addEnabler(String enabler) {
        enablers.add(enabler);
    }

    public List getEnablers() {
        return enablers;
    }

    public String toString() {
        return title;
    }
}
