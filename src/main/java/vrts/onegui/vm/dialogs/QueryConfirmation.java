package vrts.onegui.vm.dialogs;

import java.text.MessageFormat;
import java.util.Vector;

import vrts.ob.gui.core.Environment;
import vrts.util.objects.VISISObject;

/**
 * Asks the user to confirm a task for each of the selected objects. One object gets a yes/no
 * question ({0} in the single message is its name); several get one question each ({0} the name,
 * {1} the count) answered by Yes, Yes to All, No or Cancel.
 */
public class QueryConfirmation {

    private final String title;
    private final String singleMsg;
    private final String multiMsg;
    private final Vector objects;
    private final boolean defaultNo;

    /**
     * @param title the boxes' title
     * @param singleMsg question for one object
     * @param multiMsg question for each of several objects
     * @param objects the objects
     */
    public QueryConfirmation(String title, String singleMsg, String multiMsg, Vector objects) {
        this(title, singleMsg, multiMsg, objects, false);
    }

    /**
     * @param defaultNo whether No is the default answer (for tasks that remove things)
     */
    public QueryConfirmation(String title, String singleMsg, String multiMsg, Vector objects,
                             boolean defaultNo) {
        this.title = title;
        this.singleMsg = singleMsg;
        this.multiMsg = multiMsg;
        this.objects = objects;
        this.defaultNo = defaultNo;
    }

    private static String nameOf(Object o) {
        return (o instanceof VISISObject) ? ((VISISObject)o).getName() : String.valueOf(o);
    }

    /**
     * Asks the questions.
     * @return the objects the user confirmed, or null when none was confirmed or the user
     *         cancelled
     */
    public Vector makeQuery() {
        if (objects == null || objects.size() == 0) {
            return null;
        }
        Vector confirmed = new Vector();
        int count = objects.size();
        if (count == 1) {
            Object o = objects.elementAt(0);
            String msg = MessageFormat.format(singleMsg, new Object[] { nameOf(o) });
            int answer = VOptionPane.showDefaultNoConfirmationDialog(Environment.getParentFrame(),
                    title, msg, false, false, defaultNo);
            if (answer == VOptionPane.YES_ANSWER) {
                confirmed.addElement(o);
            }
        } else {
            for (int i = 0; i < count; i++) {
                Object o = objects.elementAt(i);
                String msg = MessageFormat.format(multiMsg,
                        new Object[] { nameOf(o), Integer.valueOf(count) });
                int answer = VOptionPane.showDefaultNoConfirmationDialog(
                        Environment.getParentFrame(), title, msg, true, true, defaultNo);
                if (answer == VOptionPane.YES_ANSWER) {
                    confirmed.addElement(o);
                } else if (answer == VOptionPane.YESTOALL_ANSWER) {
                    for (int j = i; j < count; j++) {
                        confirmed.addElement(objects.elementAt(j));
                    }
                    break;
                } else if (answer == VOptionPane.CANCEL_ANSWER) {
                    return null;
                }
            }
        }
        return (confirmed.size() == 0) ? null : confirmed;
    }
}
