/*
 * Sorts an attribute table when its column headers are clicked and tells registered listeners
 * about the new order. The constructor installs a HeaderRenderer, which reads getCurrentColumn and
 * getSortOrder back from this sorter, and registers the sorter as the header's mouse listener.
 * mouseClicked updates the column and order state and sorts a copy of the model's property list,
 * by name for column 0 or by value string for column 1. It then hands the copy back to the
 * AttributeTableModel and fires an AttributesSortEvent; sortList reapplies the last chosen order
 * to another list.
 */
package vrts.salloc.annotation.ui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.event.EventListenerList;
import javax.swing.table.JTableHeader;

import vrts.salloc.annotation.PropertyObject;
import vrts.salloc.annotation.event.AttributesSortEvent;
import vrts.salloc.annotation.event.AttributesSortListener;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class TableSorter extends MouseAdapter {
    public static final int ATTRIBUTE_NAME = 0;
    public static final int ATTRIBUTE_VALUE = 1;
    /**
     * Sort order values; 0 means no order has been chosen yet.
     */
    public static final int ASCENDING = 1;
    public static final int DESCENDING = -1;
    private AllocatorResource bundle;
    private JTableHeader tableHeader;
    private JTable table;
    /**
     * prevColumn is the last clicked column, -1 before any click, and decides both toggling and
     * what sortList does; currentColumn is read by the renderer to place the icon.
     */
    private int prevColumn;
    private int currentColumn;
    private int sortOrder;
    private EventListenerList eventListenerList;

    public TableSorter(JTable table) {
        initDefaults();
        this.table = table;
        this.tableHeader = table.getTableHeader();
        HeaderRenderer renderer = new HeaderRenderer(this);
        this.tableHeader.setDefaultRenderer(renderer);
        // Keeping header columns fixed in place means the index from columnAtPoint matches the 0
        // name and 1 value cases below.
        this.tableHeader.setReorderingAllowed(false);
        this.tableHeader.setResizingAllowed(true);
        this.tableHeader.addMouseListener(this);
        this.eventListenerList = new EventListenerList();
    }

    public void mouseClicked(MouseEvent event) {
        Point point = event.getPoint();
        int column = this.tableHeader.columnAtPoint(point);
        this.currentColumn = column;
        this.table.getColumnModel().getColumn(column);
        AttributeTableModel model = (AttributeTableModel) this.table.getModel();
        // Clicking the same column again flips the order, and the very first click sets ascending.
        // Switching to another column keeps the current order. Example: clicking name sorts
        // ascending, clicking name again sorts descending, then clicking value sorts values
        // descending.
        if (this.prevColumn == column) {
            if (this.sortOrder == ASCENDING)
                this.sortOrder = DESCENDING;
            else
                this.sortOrder = ASCENDING;
        } else if (this.sortOrder == 0)
            this.sortOrder = ASCENDING;
        this.prevColumn = column;
        ArrayList lunProperties = model.getLUNProperties();
        new Integer(this.sortOrder);
        // The model's list is copied, sorted, and set back as a whole rather than reordered in
        // place.
        ArrayList sortedList = new ArrayList(lunProperties);
        switch (column) {
            case 0:
                if (this.sortOrder == ASCENDING)
                    arrangeInAscendingOrderOfName(sortedList);
                else
                    arrangeInDescendingOrderOfName(sortedList);
                break;
            case 1:
                if (this.sortOrder == ASCENDING)
                    arrangeInAscendingOrderOfValue(sortedList);
                else
                    arrangeInDescendingOrderOfValue(sortedList);
                break;
        }
        model.setLUNProperties(sortedList);
        // After sorting, the first row is selected whenever the table has any rows.
        if (model.getRowCount() > 0)
            this.table.setRowSelectionInterval(0, 0);
        this.tableHeader.validate();
        this.tableHeader.repaint();
        // The event carries the localized column label, not the column index, together with the
        // order.
        if (column == 0)
            fireSortOrderChanged(new AttributesSortEvent(this, this.bundle.getString("ATTRIBUTE_NAME"), this.sortOrder));
        else
            fireSortOrderChanged(new AttributesSortEvent(this, this.bundle.getString("ATTRIBUTE_VALUE"), this.sortOrder));
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public int getCurrentColumn() {
        return this.currentColumn;
    }

    /**
     * Sorts list in place by the last clicked column and the current order. Before any click
     * prevColumn is -1, so the list is left unchanged.
     */
    public void sortList(ArrayList list) {
        switch (this.prevColumn) {
            case 0:
                if (this.sortOrder == ASCENDING)
                    arrangeInAscendingOrderOfName(list);
                else if (this.sortOrder == DESCENDING)
                    arrangeInDescendingOrderOfName(list);
                break;
            case 1:
                if (this.sortOrder == ASCENDING)
                    arrangeInAscendingOrderOfValue(list);
                else if (this.sortOrder == DESCENDING)
                    arrangeInDescendingOrderOfValue(list);
                break;
        }
    }

    /**
     * Exchange sort over all pairs with i <= j, making O(n squared) comparisons, case-insensitive
     * on the property name; a null list is ignored. Removing j before i keeps index i valid, and
     * inserting second at i and then first at j puts each in the other's slot. Example: b, a, c
     * becomes a, b, c after the i=0, j=1 swap.
     */
    private final void arrangeInAscendingOrderOfName(ArrayList list) {
        if (list == null)
            return;
        int size = list.size();
        for (int i = 0; i < size; i++)
            for (int j = i; j < size; j++) {
                PropertyObject first = (PropertyObject) list.get(i);
                PropertyObject second = (PropertyObject) list.get(j);
                if (first.getPropertyName().compareToIgnoreCase(second.getPropertyName()) > 0) {
                    list.remove(j);
                    list.remove(i);
                    list.add(i, second);
                    list.add(j, first);
                }
            }
    }

    /**
     * Same exchange sort as by name, but compared on getPropertyValuesString.
     */
    private final void arrangeInAscendingOrderOfValue(ArrayList list) {
        if (list == null)
            return;
        int size = list.size();
        for (int i = 0; i < size; i++)
            for (int j = i; j < size; j++) {
                PropertyObject first = (PropertyObject) list.get(i);
                PropertyObject second = (PropertyObject) list.get(j);
                if (first.getPropertyValuesString().compareToIgnoreCase(second.getPropertyValuesString()) > 0) {
                    list.remove(j);
                    list.remove(i);
                    list.add(i, second);
                    list.add(j, first);
                }
            }
    }

    /**
     * Mirror of the ascending sort: a pair swaps when the earlier element compares smaller, so the
     * largest names move to the front.
     */
    private final void arrangeInDescendingOrderOfName(ArrayList list) {
        if (list == null)
            return;
        int size = list.size();
        for (int i = 0; i < size; i++)
            for (int j = i; j < size; j++) {
                PropertyObject first = (PropertyObject) list.get(i);
                PropertyObject second = (PropertyObject) list.get(j);
                if (first.getPropertyName().compareToIgnoreCase(second.getPropertyName()) < 0) {
                    list.remove(j);
                    list.remove(i);
                    list.add(i, second);
                    list.add(j, first);
                }
            }
    }

    /**
     * Descending counterpart on the value string, using the same swap-by-remove-and-insert steps.
     */
    private final void arrangeInDescendingOrderOfValue(ArrayList list) {
        if (list == null)
            return;
        int size = list.size();
        for (int i = 0; i < size; i++)
            for (int j = i; j < size; j++) {
                PropertyObject first = (PropertyObject) list.get(i);
                PropertyObject second = (PropertyObject) list.get(j);
                if (first.getPropertyValuesString().compareToIgnoreCase(second.getPropertyValuesString()) < 0) {
                    list.remove(j);
                    list.remove(i);
                    list.add(i, second);
                    list.add(j, first);
                }
            }
    }

    public void addAttributesSortListener(AttributesSortListener listener) {
        this.eventListenerList.add(AttributesSortListener.class, listener);
    }

    public void removeAttributesSortListener(AttributesSortListener listener) {
        this.eventListenerList.remove(AttributesSortListener.class, listener);
    }

    protected void fireSortOrderChanged(AttributesSortEvent event) {
        Object[] listeners = this.eventListenerList.getListenerList();
        // The listener array holds a class and a listener in pairs and is walked from the end, so
        // the most recently added listener is told first.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
            if (listeners[i] == AttributesSortListener.class)
                ((AttributesSortListener) listeners[(i + 1)]).sortOrderChanged(event);
    }

    /**
     * Sets the state before any click: no previous column and no order. The current column is 0,
     * but it shows no sort icon because order 0 matches neither icon case in the renderer.
     */
    private final void initDefaults() {
        this.bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        this.prevColumn = -1;
        this.currentColumn = 0;
        this.sortOrder = 0;
    }
}
