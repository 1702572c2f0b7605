/*
 * Asks the user to confirm deleting the rows selected in an attribute table, and returns the row
 * indexes the user agreed to. showDialog reads the selection and each row's name from column 0 of
 * the table's AttributeTableModel. It shows one yes/no prompt when a single row is selected, and a
 * four-button prompt per row when several are. showMultiDeleteDialog turns the chosen button index
 * into one of the answer codes below, using button labels from the allocator resource bundle
 * loaded in the constructor.
 */
package vrts.salloc.annotation.ui;

import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JTable;

import vrts.common.ui.VOptionPane;
import vrts.ob.gui.core.Environment;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class DeleteAttributesDialog {
    /**
     * Answer codes that showMultiDeleteDialog produces from button indexes 0 to 3; showDialog
     * compares against these rather than against option pane constants.
     */
    public static int YES_ANSWER = 30000;
    public static int YESTOALL_ANSWER = 30001;
    public static int NO_ANSWER = 30002;
    public static int CANCEL_ANSWER = 30003;
    private AllocatorResource bundle;
    private String singleMsg;
    private String multiMsg;
    private String title;
    private JTable properties;

    public DeleteAttributesDialog(String singleMsg, String multiMsg, String title, JTable properties) {
        initBundle();
        this.singleMsg = singleMsg;
        this.multiMsg = multiMsg;
        this.title = title;
        this.properties = properties;
    }

    /**
     * Returns a Vector of Integer row indexes, which is empty when nothing is selected or the user
     * declines or cancels. singleMsg is formatted with the row name as {0}, and multiMsg with the
     * name as {0} and the selection count as {1}.
     */
    public Vector showDialog() {
        AttributeTableModel model = (AttributeTableModel) this.properties.getModel();
        int[] selectedRows = this.properties.getSelectedRows();
        int answer;
        Vector rowsToDelete = new Vector();
        int count = selectedRows.length;
        if (count == 1) {
            String name = (String) model.getValueAt(selectedRows[0], 0);
            Object[] args = { name };
            String message = MessageFormat.format(this.singleMsg, args);
            answer = VOptionPane.showConfirmDialog(Environment.getParentFrame(), message, this.title, VOptionPane.YES_NO_OPTION);
            if (answer == VOptionPane.YES_OPTION) {
                rowsToDelete.addElement(new Integer(selectedRows[0]));
            }
        } else
            for (int m = 0; m < count; m++) {
                String name = (String) model.getValueAt(selectedRows[m], 0);
                Object[] args = { name, new Integer(count) };
                String message = MessageFormat.format(this.multiMsg, args);
                // Yes keeps this row, and Yes to all keeps this and every later selected row.
                // Cancel discards everything gathered so far. No, or an unmapped answer of -1,
                // moves on to the next row. For selected rows 2, 5, 7, answering Yes and then Yes
                // to all returns 2, 5, 7.
                answer = showMultiDeleteDialog(message, this.title);
                if (answer == YES_ANSWER) {
                    rowsToDelete.addElement(new Integer(selectedRows[m]));
                } else {
                    if (answer == YESTOALL_ANSWER) {
                        for (int n = m; n < count; n++)
                            rowsToDelete.addElement(new Integer(selectedRows[n]));
                        break;
                    }
                    if (answer == CANCEL_ANSWER) {
                        rowsToDelete.removeAllElements();
                        break;
                    }
                }
            }
        return rowsToDelete;
    }

    private final int showMultiDeleteDialog(String msg, String title) {
        String yesText = bundle.getString("YES");
        String yesToAllText = bundle.getString("YESTOALL");
        String noText = bundle.getString("NO");
        String cancelText = bundle.getString("CANCEL");
        String[] buttonTexts = {yesText, yesToAllText, noText, cancelText};
        // The returned index follows the order of buttonTexts, which is why case 0 is Yes and case
        // 3 is Cancel; Yes is the initially selected button.
        int answer = VOptionPane.showOptionDialog(Environment.getParentFrame(), msg, title, VOptionPane.YES_NO_CANCEL_OPTION, VOptionPane.QUESTION_MESSAGE, null, buttonTexts, yesText);
        int result = -1;
        switch (answer) {
            case 0:
                result = YES_ANSWER;
                break;
            case 1:
                result = YESTOALL_ANSWER;
                break;
            case 2:
                result = NO_ANSWER;
                break;
            case 3:
                result = CANCEL_ANSWER;
                break;
        }
        return result;
    }

    private final void initBundle() {
        this.bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
}
