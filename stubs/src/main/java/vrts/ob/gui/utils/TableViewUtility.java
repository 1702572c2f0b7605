// Stand-in for the desktop host framework's TableViewUtility: only the members this program calls.
package vrts.ob.gui.utils;

import java.awt.Color;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TableViewUtility {

    /**
     * A scroll pane for a host-style table view: the table fills the viewport height and the
     * viewport has the table's background.
     */
    public static JScrollPane getViewScrollPane(JTable table) {
        JScrollPane pane = new JScrollPane(table);
        table.setFillsViewportHeight(true);
        Color bg = table.getBackground();
        if (bg != null) {
            pane.getViewport().setBackground(bg);
        }
        return pane;
    }
}
