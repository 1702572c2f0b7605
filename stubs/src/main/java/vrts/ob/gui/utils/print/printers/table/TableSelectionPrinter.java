// Stand-in for the desktop host framework's TableSelectionPrinter: prints a table's selected rows (all rows
// when none is selected) under its title, fitted to the page width. Only the members this program calls.
package vrts.ob.gui.utils.print.printers.table;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Pageable;
import java.text.MessageFormat;
import java.util.Vector;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import vrts.ob.gui.utils.print.IPrintable;
import vrts.ob.gui.utils.print.printers.PrintDocument;
import vrts.ob.gui.utils.print.printers.PrinterManager;

public class TableSelectionPrinter implements IPrintable {

    private JTable table;
    private String title;

    public TableSelectionPrinter() {
    }

    public void setTable(JTable table) {
        this.table = table;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean enablePrint() {
        return table != null && table.getRowCount() > 0;
    }

    public boolean enablePageSetup() {
        return true;
    }

    public Pageable getPrintDocument() {
        JTable toPrint = table;
        int[] rows = table.getSelectedRows();
        if (rows.length > 0) {
            Vector columns = new Vector();
            for (int c = 0; c < table.getColumnCount(); c++) {
                columns.addElement(table.getColumnName(c));
            }
            Vector data = new Vector();
            for (int i = 0; i < rows.length; i++) {
                Vector row = new Vector();
                for (int c = 0; c < table.getColumnCount(); c++) {
                    row.addElement(table.getValueAt(rows[i], c));
                }
                data.addElement(row);
            }
            toPrint = new JTable(new DefaultTableModel(data, columns));
            toPrint.setFont(table.getFont());
            toPrint.setRowHeight(table.getRowHeight());
            toPrint.setSize(table.getWidth() > 0 ? table.getWidth() : toPrint.getPreferredSize().width,
                    toPrint.getPreferredSize().height);
            toPrint.getTableHeader().setSize(toPrint.getWidth(), table.getTableHeader().getHeight());
            toPrint.doLayout();
        }
        MessageFormat header = title == null ? null : new MessageFormat(title.replace("'", "''").replace("{", "'{'"));
        return new PrintDocument(toPrint.getPrintable(JTable.PrintMode.FIT_WIDTH, header, new MessageFormat("{0}")),
                PrinterManager.getInstance().getPageFormat());
    }

    public ActionListener getPageSetupActionListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrinterManager.getInstance().pageSetup();
            }
        };
    }

    public ActionListener getPageSetupActionListener(Window owner) {
        return getPageSetupActionListener();
    }
}
