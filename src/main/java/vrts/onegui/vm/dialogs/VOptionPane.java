package vrts.onegui.vm.dialogs;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Message boxes of the library: the standard option pane (vrts.common.ui.VOptionPane) plus
 * confirmation boxes that answer YES_ANSWER, NO_ANSWER, YESTOALL_ANSWER or CANCEL_ANSWER, and
 * information, warning and error boxes. The library's own methods take the title before the
 * message.
 */
public class VOptionPane extends vrts.common.ui.VOptionPane {

    public static final int YES_ANSWER = JOptionPane.YES_OPTION;
    public static final int NO_ANSWER = JOptionPane.NO_OPTION;
    public static final int CANCEL_ANSWER = JOptionPane.CANCEL_OPTION;
    public static final int YESTOALL_ANSWER = 3;

    private static String text(String key, String dflt) {
        String s = UIManager.getString(key);
        return (s == null) ? dflt : s;
    }

    /**
     * Asks a yes/no question and waits for the answer.
     * @param parent the component the box belongs to
     * @param title the box's title
     * @param message the question (a String or a component such as a VOptionScrollPanel)
     * @param showYesToAll whether "Yes to All" is offered
     * @param showCancel whether "Cancel" is offered
     * @param defaultNo whether No is the default button
     * @return YES_ANSWER, NO_ANSWER, YESTOALL_ANSWER or CANCEL_ANSWER; closing the box answers
     *         NO_ANSWER, or CANCEL_ANSWER when Cancel is offered
     */
    private static int confirm(Component parent, String title, Object message,
                               boolean showYesToAll, boolean showCancel, boolean defaultNo) {
        String yes = text("OptionPane.yesButtonText", "Yes");
        String yesToAll = "Yes to All";
        String no = text("OptionPane.noButtonText", "No");
        String cancel = text("OptionPane.cancelButtonText", "Cancel");
        int n = 2 + (showYesToAll ? 1 : 0) + (showCancel ? 1 : 0);
        Object[] options = new Object[n];
        int[] answers = new int[n];
        int i = 0;
        options[i] = yes;
        answers[i++] = YES_ANSWER;
        if (showYesToAll) {
            options[i] = yesToAll;
            answers[i++] = YESTOALL_ANSWER;
        }
        options[i] = no;
        answers[i++] = NO_ANSWER;
        if (showCancel) {
            options[i] = cancel;
            answers[i++] = CANCEL_ANSWER;
        }
        int choice = JOptionPane.showOptionDialog(parent, message, title,
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options,
                defaultNo ? no : yes);
        if (choice < 0 || choice >= n) {
            return showCancel ? CANCEL_ANSWER : NO_ANSWER;
        }
        return answers[choice];
    }

    public static int showConfirmationDialog(Component parent, String title, String message,
                                             boolean showYesToAll, boolean showCancel) {
        return confirm(parent, title, message, showYesToAll, showCancel, false);
    }

    /**
     * Like showConfirmationDialog, with the message in a scrolling text area.
     */
    public static int showScrollConfirmationDialog(Component parent, String title,
                                                   String message, boolean showYesToAll,
                                                   boolean showCancel) {
        return confirm(parent, title, new VOptionScrollPanel(message), showYesToAll, showCancel,
                       false);
    }

    /**
     * Like showConfirmationDialog, with No as the default button when defaultNo is set.
     */
    public static int showDefaultNoConfirmationDialog(Component parent, String title,
                                                      String message, boolean showYesToAll,
                                                      boolean showCancel, boolean defaultNo) {
        return confirm(parent, title, message, showYesToAll, showCancel, defaultNo);
    }

    /**
     * @param modal message boxes always wait for the user; kept for the callers
     */
    public static void showInfoDialog(Component parent, String title, String message,
                                      boolean modal) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showWarningDialog(Component parent, String title, String message,
                                         boolean modal) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Shows a message in a box with the standard title.
     * @param modal message boxes always wait for the user; kept for the callers
     */
    public static void showMessageDialog(Component parent, Object message, boolean modal) {
        JOptionPane.showMessageDialog(parent, message);
    }

    public static void showErrorDialog(Component parent, String message) {
        showErrorDialog(parent, text("OptionPane.messageDialogTitle", "Error"), message);
    }

    public static void showErrorDialog(Component parent, String title, String message) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }

    public static void showErrorDialog(Component parent, String title, String message,
                                       boolean modal) {
        showErrorDialog(parent, title, message);
    }
}
