package vrts.onegui.vm.widgets;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import vrts.salloc.common.ui.treetable.VoAbstractTreeTableCellEditor;
import vrts.salloc.common.ui.treetable.VoTreeTableModel;
import vrts.salloc.common.ui.treetable.VoTreeTableModelAdapter;

/**
 * Table whose tree column (the column typed VoTreeTableModel.class) shows the rows as a tree.
 * The tree paints one row per table row; the table's rows follow the tree's expanded rows
 * through the model adapter, and the two share one selection.
 */
public class JTreeTable extends JTable {

    /**
     * the tree painted in the tree column
     */
    protected TreeTableCellRenderer tree;

    /**
     * @param model the tree table model
     */
    public JTreeTable(VoTreeTableModel model) {
        super();
        tree = new TreeTableCellRenderer(model);
        super.setModel(new VoTreeTableModelAdapter(model, tree));

        // one selection for both: the tree follows the table's row selection
        ListToTreeSelectionModel sel = new ListToTreeSelectionModel();
        tree.setSelectionModel(sel);
        setSelectionModel(sel.getListSelectionModel());
        getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        setDefaultRenderer(VoTreeTableModel.class, tree);
        setDefaultEditor(VoTreeTableModel.class, new TreeTableCellEditor());
        setShowGrid(false);
        setIntercellSpacing(new java.awt.Dimension(0, 0));
        tree.setShowsRootHandles(true);
        tree.setRowHeight(getRowHeight());
    }

    /**
     * @return the tree of the tree column
     */
    public JTree getTree() {
        return tree;
    }

    /**
     * Sizes each column to the widest of its header and its cells; the tree column, with its indent,
     * is kept at least that wide when the table is narrower.
     */
    public void setColumnWidths() {
        for (int c = 0; c < getColumnCount(); c++) {
            TableColumn column = getColumnModel().getColumn(c);
            int width = 0;
            TableCellRenderer hr = column.getHeaderRenderer();
            if (hr == null && getTableHeader() != null) {
                hr = getTableHeader().getDefaultRenderer();
            }
            if (hr != null) {
                width = hr.getTableCellRendererComponent(this, column.getHeaderValue(), false,
                                                         false, -1, c).getPreferredSize().width;
            }
            for (int r = 0; r < getRowCount(); r++) {
                Component comp = prepareRenderer(getCellRenderer(r, c), r, c);
                int w = comp.getPreferredSize().width;
                if (getColumnClass(c) == VoTreeTableModel.class) {
                    w = tree.getRowBounds(r) == null ? w
                        : tree.getRowBounds(r).x + tree.getRowBounds(r).width;
                }
                width = Math.max(width, w);
            }
            if (getColumnClass(c) == VoTreeTableModel.class) {
                column.setMinWidth(width + 8);
            }
            column.setPreferredWidth(width + 8);
        }
    }

    /**
     * The rows changed (the tree expanded, collapsed or changed): the columns are sized to them.
     */
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        if (tree != null) {
            setColumnWidths();
        }
    }

    public void setRowHeight(int rowHeight) {
        super.setRowHeight(rowHeight);
        if (tree != null && tree.getRowHeight() != rowHeight) {
            tree.setRowHeight(rowHeight);
        }
    }

    /**
     * The tree column is never left in editing state, so it keeps painting through its renderer.
     */
    public int getEditingRow() {
        return (getEditingColumn() >= 0
                && getColumnClass(getEditingColumn()) == VoTreeTableModel.class)
            ? -1 : editingRow;
    }

    public void updateUI() {
        super.updateUI();
        if (tree != null) {
            tree.updateUI();
        }
    }

    /**
     * Tree selection that the table's row selection drives: the table's list selection model is
     * this model's own, and selected rows become selected tree paths.
     */
    class ListToTreeSelectionModel extends DefaultTreeSelectionModel {

        private boolean updating = false;

        ListToTreeSelectionModel() {
            listSelectionModel.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    updateSelectedPathsFromSelectedRows();
                }
            });
        }

        ListSelectionModel getListSelectionModel() {
            return listSelectionModel;
        }

        private void updateSelectedPathsFromSelectedRows() {
            if (updating) {
                return;
            }
            updating = true;
            try {
                int min = listSelectionModel.getMinSelectionIndex();
                int max = listSelectionModel.getMaxSelectionIndex();
                java.util.Vector paths = new java.util.Vector();
                for (int i = min; i >= 0 && i <= max; i++) {
                    if (listSelectionModel.isSelectedIndex(i) && tree.getPathForRow(i) != null) {
                        paths.addElement(tree.getPathForRow(i));
                    }
                }
                TreePath[] tp = new TreePath[paths.size()];
                paths.copyInto(tp);
                setSelectionPaths(tp);
            } finally {
                updating = false;
            }
        }
    }

    /**
     * The tree as the tree column's renderer: it is as high as the table and is moved so that the
     * asked row shows in the cell.
     */
    public class TreeTableCellRenderer extends JTree implements TableCellRenderer {

        private int visibleRow;

        public TreeTableCellRenderer(VoTreeTableModel model) {
            super(model);
        }

        public void setBounds(int x, int y, int w, int h) {
            super.setBounds(x, 0, w, JTreeTable.this.getHeight());
        }

        public void paint(Graphics g) {
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus,
                                                       int row, int column) {
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            visibleRow = row;
            return this;
        }
    }

    /**
     * Editor of the tree column: passes mouse presses on to the tree (to expand and collapse) and
     * never edits.
     */
    public class TreeTableCellEditor extends VoAbstractTreeTableCellEditor
        implements TableCellEditor {

        public Component getTableCellEditorComponent(JTable table, Object value,
                                                     boolean isSelected, int row, int column) {
            return tree;
        }

        public boolean isCellEditable(EventObject e) {
            if (e instanceof MouseEvent) {
                MouseEvent me = (MouseEvent)e;
                for (int c = getColumnCount() - 1; c >= 0; c--) {
                    if (getColumnClass(c) == VoTreeTableModel.class) {
                        int x = me.getX() - getCellRect(0, c, true).x;
                        MouseEvent te = new MouseEvent(tree, me.getID(), me.getWhen(),
                                me.getModifiers(), x, me.getY(), me.getClickCount(),
                                me.isPopupTrigger());
                        tree.dispatchEvent(te);
                        break;
                    }
                }
            }
            return false;
        }
    }
}
