// Stand-in for the host framework's task-assistant keyword: only the members this program calls.
package vrts.ob.common.assistant;

/**
 * A keyword the task assistant lets the user pick tasks by: id, display string and type.
 */
public class Keyword {
    private String id;
    private String displayString;
    private String type;

    public Keyword(String id, String displayString, String type) {
        this.id = id;
        this.displayString = displayString;
        this.type = type;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getDisplayString() {
        return displayString;
    }

    public void setDisplayString(String displayString) {
        this.displayString = displayString;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String toString() {
        return displayString;
    }
}
