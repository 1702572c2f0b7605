// Stand-in for the shared web table library's table model: only the members this program calls
// (plus getters for VxJSTable).
package vrts.mgmt.shared.table;

import java.util.List;

/**
 * The rows (each a List of cells) and columns of an HTML table, with how it is shown: the object
 * column (the cell posted back for a selected row, which may sit past the shown columns), whether
 * rows are selectable (one or many), the table's id, script name, title, height and background.
 */
public class TableModelImpl {
    private final String name;
    private final String[] columns;
    private final List rows;
    private int objectCol;
    private boolean selectable;
    private boolean singleSelect;
    private boolean edit, save, print, autoSize, initialSort;
    private int height;
    private String bgColor;
    private boolean[] sortedColumns;
    private String jsName;
    private String tableId;
    private String title;

    public TableModelImpl(String name, String[] columns, List rows) {
        this.name = name;
        this.columns = columns == null ? new String[0] : columns;
        this.rows = rows == null ? new java.util.ArrayList() : rows;
    }

    public void setObjectCol(int col) {
        objectCol = col;
    }

    public void rowsAreSelectable(boolean b) {
        selectable = b;
    }

    public void isSingleSelect(boolean b) {
        singleSelect = b;
    }

    public void showEdit(boolean b) {
        edit = b;
    }

    public void showSave(boolean b) {
        save = b;
    }

    public void showPrint(boolean b) {
        print = b;
    }

    public void setTableHeight(int h) {
        height = h;
    }

    public void autoSize(boolean b) {
        autoSize = b;
    }

    public void doInitialSort(boolean b) {
        initialSort = b;
    }

    public void setBgColor(String color) {
        bgColor = color;
    }

    public void setSortedColumns(boolean[] sorted) {
        sortedColumns = sorted;
    }

    public void setTableJsName(String js) {
        jsName = js;
    }

    public void setTableId(String id) {
        tableId = id;
    }

    public void setTableTitle(String t) {
        title = t;
    }

    public String[] getColumns() {
        return columns;
    }

    public List getRows() {
        return rows;
    }

    public int getObjectCol() {
        return objectCol;
    }

    public boolean getRowsAreSelectable() {
        return selectable;
    }

    public boolean getSingleSelect() {
        return singleSelect;
    }

    public int getTableHeight() {
        return height;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getTableTitle() {
        return title;
    }

    public String getTableId() {
        return tableId != null ? tableId : name;
    }

    /** The script name of the table; selected rows post as field "name_sel". */
    public String getTableJsName() {
        return jsName != null ? jsName : getTableId();
    }
}
