/*
 * Sorts the user template table when a header cell is clicked and holds the sort state that
 * HeaderRenderer reads to draw the arrow. The constructor installs a HeaderRenderer bound to this
 * sorter and listens for clicks on the header. A click records the column, updates the order,
 * sorts a copy of the model's template names for the name column, puts the copy back in the model
 * and selects the first row. sortList() reapplies the last order to a list the caller supplies.
 */
package vrts.salloc.usertemplate.ui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.event.EventListenerList;
import javax.swing.table.JTableHeader;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class TableSorter extends MouseAdapter {
    public final static int ATTRIBUTE_NAME = 0;
    public final static int ATTRIBUTE_VALUE = 1;
    /**
     * ASCENDING and DESCENDING are the two nonzero sort orders; 0 means no header has been clicked
     * yet.
     */
    public final static int ASCENDING = 1;
    public final static int DESCENDING = -1;
    private AllocatorResource bundle;
    private JTableHeader tableHeader;
    private JTable table;
    /**
     * Column of the previous click, starting at -1 so the first click never counts as a repeat.
     */
    private int prevColumn;
    private int currentColumn;
    private int sortOrder;
    private EventListenerList eventListenerList;

    public void mouseClicked(MouseEvent e) {
        Point p = e.getPoint();

        int col = tableHeader.columnAtPoint(p);
        currentColumn = col;
        table.getColumnModel().getColumn(col);

        UserTemplateTableModel utModel = 
            (UserTemplateTableModel) table.getModel();

        // A repeat click on the same column flips the order; a click on a new column keeps the
        // current order, except the very first click, which starts ascending. For example clicks
        // on name, name, value give ascending, descending, then descending kept, with no
        // reordering for the value column.
        if (prevColumn == col) {

            if (sortOrder == ASCENDING) {
                sortOrder = DESCENDING;
            } else {
                sortOrder = ASCENDING;
            }
        } else {
            if (sortOrder == 0) {
                sortOrder = ASCENDING;
            }
        }

        prevColumn = col;

        ArrayList list = utModel.getUtNames();
        new Integer(sortOrder);

        // A copy is sorted and then passed to setUtNames, so the model receives a new list.
        ArrayList sortedList = new ArrayList<Object>(list);

        switch (col) {
        case ATTRIBUTE_NAME:

            if (sortOrder == ASCENDING) {
                arrangeInAscendingOrderOfName(sortedList);
            } else {
                arrangeInDescendingOrderOfName(sortedList);
            }

            break;
	case ATTRIBUTE_VALUE:
			break;
        default:
            break;
        }

        utModel.setUtNames(sortedList);

        // setRowSelectionInterval needs a valid row index, so row 0 is selected only when the
        // table has rows.
        if (utModel.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }

        tableHeader.validate();
        tableHeader.repaint();
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getCurrentColumn() {
        return currentColumn;
    }

    /**
     * Sorts in place by the last clicked column and its order; before any click (prevColumn -1,
     * order 0) the list is left unchanged.
     */
    public void sortList(ArrayList list) {
        switch (prevColumn) {
        case ATTRIBUTE_NAME:

            if (sortOrder == ASCENDING) {
                arrangeInAscendingOrderOfName(list);
            } else if (sortOrder == DESCENDING) {
                arrangeInDescendingOrderOfName(list);
            }

            break;
	case ATTRIBUTE_VALUE:
			break;
	default:
			break;
        }
    }

    /**
     * Compares every pair i ≤ j case-insensitively by toString() and swaps when the earlier one is
     * greater, so position i ends with the smallest remaining name; [b, A, c] becomes [A, b, c]
     * after one swap at i=0, j=1. Swapped entries go back as their String forms.
     */
    private final void arrangeInAscendingOrderOfName(ArrayList list) {
        if (list != null) {
            int sz = list.size();
            String first;
            String second;

            for (int i = 0; i < sz; i++) {

                for (int j = i; j < sz; j++) {
                    first = list.get(i).toString();
                    second = list.get(j).toString();

                    if (first.compareToIgnoreCase(second) > 0) {
                        // j is removed before i so i's index is unchanged; the two adds then put
                        // second at i and first at j.
                        list.remove(j);
                        list.remove(i);
                        list.add(i, second);
                        list.add(j, first);
                    }
                }
            }
        }
    }

    /**
     * Same pairwise scan as the ascending sort with the comparison reversed, so the largest
     * remaining name moves to position i.
     */
    private final void arrangeInDescendingOrderOfName(ArrayList list) {
        if (list != null) {
            int sz = list.size();
            String first;
            String second;

            for (int i = 0; i < sz; i++) {

                for (int j = i; j < sz; j++) {
                    first = list.get(i).toString();
                    second = list.get(j).toString();

                    if (first.compareToIgnoreCase(second) < 0) {
                        list.remove(j);
                        list.remove(i);
                        list.add(i, second);
                        list.add(j, first);
                    }
                }
            }
        }
    }

    private final void initFields() {
        bundle =
            AllocatorLocalizedResource.getBundle(
                "vrts/salloc/i18n/AllocatorResourceBundle");
        prevColumn = -1;
        currentColumn = 0;
        sortOrder = 0;
    }


    public TableSorter(JTable table) {
        this.initFields();
        this.table = table;
        tableHeader = table.getTableHeader();

        // The renderer shares this sorter, so each header repaint reflects the latest column and
        // order.
        HeaderRenderer headerRenderer = new HeaderRenderer(this);
        tableHeader.setDefaultRenderer(headerRenderer);
        // With reordering off, view column indices stay equal to model indices for columnAtPoint
        // and the NAME_COL check.
        tableHeader.setReorderingAllowed(false);
        tableHeader.setResizingAllowed(true);
        tableHeader.addMouseListener(this);
        eventListenerList = new EventListenerList();
    }

}
