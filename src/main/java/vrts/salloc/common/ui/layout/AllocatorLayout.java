/*
 * Parses the spec once, in the constructor, into a tree of Table and Cell records, then answers
 * each size or layout request by measuring that tree against the children registered by name.
 * tableSize fills each table's column widths and row heights from preferred sizes; layoutTable
 * calls it, shares spare room out through grow, and places components or recurses into nested
 * tables. The widths and heights arrays are state written by every measuring pass and read by
 * placement, so each layout measures before it places. Children added under a name no cell uses
 * are never placed.
 */
package vrts.salloc.common.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A layout manager fed by an HTML-like table spec, for example
 * <pre>
 * &lt;table rows=2 cols=2 vgap=5 hgap=8&gt;
 *   &lt;tr&gt;&lt;td horz=LEFT component=nameLbl&gt;&lt;td horz=LEFT component=name&gt;
 *   &lt;tr&gt;&lt;td horz=FIT colspan=2 component=separator&gt;
 * &lt;/table&gt;
 * </pre>
 * Each child is added to the container under the name its cell gives (add(component, name)).
 * A cell may hold a nested table instead of a component; closing tags other than &lt;/table&gt;
 * are optional. Names may be quoted.
 * <ul>
 * <li>table: rows, cols (the cells given count as well), hgap, vgap (space between cells),
 *     hpad, vpad (space around the table), horz=MAX / vert=MAX (the table takes all the room it is
 *     given, shared among its columns / rows);</li>
 * <li>td: colspan, component, horz = LEFT (default), RIGHT, CENTER, FIT (as wide as the cell) or
 *     MAX (as wide as the cell, and its column takes the spare width of the table), vert = CENTER
 *     (default), TOP, BOTTOM, FIT or MAX, alike for heights.</li>
 * </ul>
 * Components are given their preferred sizes; an invisible component takes no room.
 */
public class AllocatorLayout implements LayoutManager2 {

    /**
     * LEFT and RIGHT also serve as TOP and BOTTOM: alignment() maps both word pairs to these codes
     * and offset() treats them alike on either axis.
     */
    private static final int LEFT = 0;
    private static final int CENTER = 1;
    private static final int RIGHT = 2;
    private static final int FIT = 3;
    private static final int MAX = 4;

    /** the outermost table of the spec */
    private Table root;

    /** the children by the name they were added under */
    private HashMap components = new HashMap();

    /**
     * @param spec the table spec
     */
    public AllocatorLayout(String spec) {
        // A null spec is parsed as empty, which yields an empty table, so the layout still answers
        // sizes but places nothing.
        root = parse(spec == null ? "" : spec);
    }

    /*---------------------------------------- spec ----------------------------------------*/

    private static final class Cell {
        int row;
        /**
         * col counts spanned columns, so after a colspan=2 cell at col 0 the next cell in the row
         * has col 2.
         */
        int col;
        int colspan = 1;
        int horz = LEFT;
        int vert = CENTER;
        String component;
        Table table;
    }

    private static final class Table {
        int rows;
        int cols;
        int hgap;
        int vgap;
        int hpad;
        int vpad;
        boolean horzMax;
        boolean vertMax;
        /**
         * Cells are kept in spec order, and both sizing and placement walk them in that order.
         */
        ArrayList cells = new ArrayList();
        // filled by a size pass
        int[] widths;
        int[] heights;
    }

    /**
     * Walks the spec tag by tag with a stack of open tables; text outside tags is skipped and
     * unknown tags are ignored. row and col track the position in the innermost open table and are
     * pushed on rowState when a nested table opens.
     */
    private static Table parse(String spec) {
        ArrayList stack = new ArrayList();
        Table top = null;
        Cell cell = null;
        // row starts at -1 so the first tr moves it to 0; a td before any tr is put in row 0.
        int row = -1;
        int col = 0;
        ArrayList rowState = new ArrayList();
        int i = 0;
        while (true) {
            int start = spec.indexOf('<', i);
            if (start < 0) {
                break;
            }
            // A > inside quotes does not end the tag; an unclosed tag runs to the end of the spec,
            // and i then lies past it, so the next search ends the loop.
            int end = findTagEnd(spec, start + 1);
            String tag = spec.substring(start + 1, end).trim();
            i = end + 1;
            String name = tag;
            int sp = firstSpace(tag);
            String attrs = "";
            if (sp >= 0) {
                name = tag.substring(0, sp);
                attrs = tag.substring(sp + 1);
            }
            // Only the tag name is lowercased here; parseAttributes lowercases keys but keeps
            // values as written.
            name = name.toLowerCase();
            HashMap a = parseAttributes(attrs);
            if (name.equals("table")) {
                Table t = new Table();
                // Missing or non-numeric attributes give 0, so rows and cols start at 0 and finish
                // raises them to fit the cells.
                t.rows = intValue(a.get("rows"));
                t.cols = intValue(a.get("cols"));
                t.hgap = intValue(a.get("hgap"));
                t.vgap = intValue(a.get("vgap"));
                t.hpad = intValue(a.get("hpad"));
                t.vpad = intValue(a.get("vpad"));
                t.horzMax = "MAX".equalsIgnoreCase((String)a.get("horz"));
                t.vertMax = "MAX".equalsIgnoreCase((String)a.get("vert"));
                // Only the first top-level table becomes the root; a later top-level table is
                // parsed but not returned.
                if (stack.isEmpty()) {
                    if (top == null) {
                        top = t;
                    }
                } else if (cell != null && cell.table == null) {
                    cell.table = t;
                }
                stack.add(t);
                // The outer table's position is saved and the nested table starts at its own row
                // -1, col 0.
                rowState.add(new int[] {row, col});
                row = -1;
                col = 0;
                cell = null;
            } else if (name.equals("/table")) {
                if (!stack.isEmpty()) {
                    Table t = (Table)stack.remove(stack.size() - 1);
                    // finish runs only once all of the table's cells are known.
                    finish(t);
                    int[] state = (int[])rowState.remove(rowState.size() - 1);
                    row = state[0];
                    col = state[1];
                    cell = null;
                    if (!stack.isEmpty()) {
                        // the cell that holds the nested table is the last one of its parent
                        Table parent = (Table)stack.get(stack.size() - 1);
                        if (!parent.cells.isEmpty()) {
                            // Restoring the parent's last cell means a second table before the
                            // next td finds cell.table set and attaches to nothing.
                            cell = (Cell)parent.cells.get(parent.cells.size() - 1);
                        }
                    }
                }
            } else if (name.equals("tr")) {
                // tr and td outside any open table are ignored.
                if (!stack.isEmpty()) {
                    row++;
                    col = 0;
                    cell = null;
                }
            } else if (name.equals("td")) {
                if (!stack.isEmpty()) {
                    Table t = (Table)stack.get(stack.size() - 1);
                    if (row < 0) {
                        row = 0;
                    }
                    cell = new Cell();
                    cell.row = row;
                    cell.col = col;
                    // A missing or zero colspan becomes 1, so every cell covers at least one
                    // column.
                    cell.colspan = Math.max(1, intValue(a.get("colspan")));
                    cell.horz = alignment((String)a.get("horz"), LEFT);
                    cell.vert = alignment((String)a.get("vert"), CENTER);
                    cell.component = (String)a.get("component");
                    t.cells.add(cell);
                    // The next cell starts after this one's span: colspan=2 at col 0 puts the next
                    // at col 2.
                    col += cell.colspan;
                }
            }
        }
        // tables left open at the end of the spec
        while (!stack.isEmpty()) {
            finish((Table)stack.remove(stack.size() - 1));
        }
        // A spec with no table tag yields an empty table with 0 rows and 0 cols.
        if (top == null) {
            top = new Table();
            finish(top);
        }
        return top;
    }

    /** makes rows and cols hold every cell given */
    private static void finish(Table t) {
        for (Iterator iter = t.cells.iterator(); iter.hasNext();) {
            Cell c = (Cell)iter.next();
            // Declared counts act only as a minimum: rows=1 cols=1 with a cell at row 1, col 0,
            // colspan 3 gives rows 2 and cols 3, keeping every later array index in range.
            t.rows = Math.max(t.rows, c.row + 1);
            t.cols = Math.max(t.cols, c.col + c.colspan);
        }
    }

    /**
     * Returns the index of the first > outside double quotes, or the string length when there is
     * none.
     */
    private static int findTagEnd(String s, int from) {
        boolean quoted = false;
        for (int i = from; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == '>' && !quoted) {
                return i;
            }
        }
        return s.length();
    }

    private static int firstSpace(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (Character.isWhitespace(s.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads white-space-separated key=value pairs; a quoted value may hold spaces and >, an
     * unquoted one runs to the next white space, a key without = gets the empty value, and a
     * repeated key keeps its last value.
     */
    private static HashMap parseAttributes(String s) {
        HashMap map = new HashMap();
        int i = 0;
        int n = s.length();
        while (i < n) {
            while (i < n && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            int keyStart = i;
            while (i < n && s.charAt(i) != '=' && !Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            String key = s.substring(keyStart, i).toLowerCase();
            while (i < n && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            String value = "";
            if (i < n && s.charAt(i) == '=') {
                i++;
                while (i < n && Character.isWhitespace(s.charAt(i))) {
                    i++;
                }
                if (i < n && s.charAt(i) == '"') {
                    int close = s.indexOf('"', i + 1);
                    // An unclosed quote takes the rest of the string as the value, and i then
                    // passes the end, stopping the loop.
                    if (close < 0) {
                        close = n;
                    }
                    value = s.substring(i + 1, close);
                    i = close + 1;
                } else {
                    int valueStart = i;
                    while (i < n && !Character.isWhitespace(s.charAt(i))) {
                        i++;
                    }
                    value = s.substring(valueStart, i);
                }
            }
            if (key.length() > 0) {
                map.put(key, value);
            } else {
                // An entry with no key, such as a bare =x, is read and dropped.
                i++;
            }
        }
        return map;
    }

    private static int intValue(Object o) {
        if (o == null) {
            return 0;
        }
        String s = o.toString();
        int v = 0;
        // Only leading decimal digits count and no sign is read: "12px" gives 12, "-3" and "x"
        // give 0.
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            v = v * 10 + (s.charAt(i) - '0');
        }
        return v;
    }

    private static int alignment(String s, int dflt) {
        if (s == null) {
            return dflt;
        }
        // Matching ignores case; unknown words fall back to the given default, LEFT for horz and
        // CENTER for vert.
        s = s.toUpperCase();
        if (s.equals("LEFT") || s.equals("TOP")) {
            return LEFT;
        }
        if (s.equals("RIGHT") || s.equals("BOTTOM")) {
            return RIGHT;
        }
        if (s.equals("CENTER")) {
            return CENTER;
        }
        if (s.equals("FIT")) {
            return FIT;
        }
        if (s.equals("MAX")) {
            return MAX;
        }
        return dflt;
    }

    /*---------------------------------------- sizes ----------------------------------------*/

    private Dimension cellSize(Cell c) {
        if (c.table != null) {
            // Measuring a nested table recurses and also refills that table's widths and heights.
            return tableSize(c.table);
        }
        if (c.component != null) {
            Component comp = (Component)components.get(c.component);
            // An unregistered name or an invisible component measures 0x0, so its cell adds no
            // room, though its gaps still count.
            if (comp != null && comp.isVisible()) {
                return comp.getPreferredSize();
            }
        }
        return new Dimension(0, 0);
    }

    /** computes the column widths and row heights of the table, and its preferred size */
    private Dimension tableSize(Table t) {
        // Fresh zeroed arrays on every call, so each measure starts from scratch and grow's
        // earlier additions are discarded.
        t.widths = new int[t.cols];
        t.heights = new int[t.rows];
        // single-column cells first, then the spanning cells take what they still lack
        for (int pass = 0; pass < 2; pass++) {
            for (Iterator iter = t.cells.iterator(); iter.hasNext();) {
                Cell c = (Cell)iter.next();
                Dimension d = cellSize(c);
                if (pass == 0) {
                    // Every cell sets its row's height in the first pass, since a cell never spans
                    // rows.
                    t.heights[c.row] = Math.max(t.heights[c.row], d.height);
                    if (c.colspan == 1) {
                        t.widths[c.col] = Math.max(t.widths[c.col], d.width);
                    }
                } else if (c.colspan > 1) {
                    // have is the current width of the spanned columns plus the gaps between them.
                    int have = t.hgap * (c.colspan - 1);
                    for (int k = c.col; k < c.col + c.colspan; k++) {
                        have += t.widths[k];
                    }
                    if (d.width > have) {
                        int extra = d.width - have;
                        for (int k = c.col; k < c.col + c.colspan; k++) {
                            // The shortfall is split evenly with the remainder going to later
                            // columns: 10 over three columns gives 3, 3 and 4.
                            int share = extra / (c.col + c.colspan - k);
                            t.widths[k] += share;
                            extra -= share;
                        }
                    }
                }
            }
        }
        // Example: widths 50 and 80, hgap 8, hpad 5 give 50 + 80 + 8 + 10 = 148.
        return new Dimension(sum(t.widths) + gaps(t.hgap, t.cols) + 2 * t.hpad,
                             sum(t.heights) + gaps(t.vgap, t.rows) + 2 * t.vpad);
    }

    private static int sum(int[] a) {
        int s = 0;
        for (int i = 0; i < a.length; i++) {
            s += a[i];
        }
        return s;
    }

    private static int gaps(int gap, int n) {
        // n columns have n - 1 gaps between them; none for 0 or 1.
        return n > 1 ? gap * (n - 1) : 0;
    }

    /** shares extra room among the growing columns (or rows), or all of them when none grows */
    private static void grow(int[] sizes, boolean[] growing, int extra, boolean all) {
        // Only spare room is shared; when the container is smaller than preferred, sizes stay
        // preferred and components reach past its edge.
        if (extra <= 0 || sizes.length == 0) {
            return;
        }
        int count = 0;
        for (int i = 0; i < growing.length; i++) {
            if (growing[i]) {
                count++;
            }
        }
        if (count == 0) {
            // With no MAX cell, spare room goes to every column or row only when the table itself
            // is MAX; otherwise it is left empty.
            if (!all) {
                return;
            }
            for (int i = 0; i < growing.length; i++) {
                growing[i] = true;
            }
            count = growing.length;
        }
        for (int i = 0; i < sizes.length && count > 0; i++) {
            if (growing[i]) {
                // Even split with the remainder on the last growing entry: 11 over two columns
                // gives 5 and 6.
                int share = extra / count;
                sizes[i] += share;
                extra -= share;
                count--;
            }
        }
    }

    /** places the table in the given room */
    private void layoutTable(Table t, int x, int y, int width, int height) {
        // Measuring first resets widths and heights, so spare room from a previous layout is not
        // added twice.
        Dimension pref = tableSize(t);
        boolean[] growCols = new boolean[t.cols];
        boolean[] growRows = new boolean[t.rows];
        for (Iterator iter = t.cells.iterator(); iter.hasNext();) {
            Cell c = (Cell)iter.next();
            // A column grows if any cell spanning it is MAX or holds a MAX table; rows likewise,
            // by the cell's single row.
            if (c.horz == MAX || (c.table != null && c.table.horzMax)) {
                for (int k = c.col; k < c.col + c.colspan; k++) {
                    growCols[k] = true;
                }
            }
            if (c.vert == MAX || (c.table != null && c.table.vertMax)) {
                growRows[c.row] = true;
            }
        }
        // pref already includes pads and gaps, so the difference is room for the columns and rows
        // alone.
        grow(t.widths, growCols, width - pref.width, t.horzMax);
        grow(t.heights, growRows, height - pref.height, t.vertMax);

        int[] colX = new int[t.cols];
        // Column left edges start after the pad, each followed by its gap; rows follow the same
        // rule below.
        int cx = x + t.hpad;
        for (int k = 0; k < t.cols; k++) {
            colX[k] = cx;
            cx += t.widths[k] + t.hgap;
        }
        int[] rowY = new int[t.rows];
        int cy = y + t.vpad;
        for (int r = 0; r < t.rows; r++) {
            rowY[r] = cy;
            cy += t.heights[r] + t.vgap;
        }

        for (Iterator iter = t.cells.iterator(); iter.hasNext();) {
            Cell c = (Cell)iter.next();
            // Cell width covers its columns and the gaps between them, matching tableSize's have.
            int cellW = t.hgap * (c.colspan - 1);
            for (int k = c.col; k < c.col + c.colspan; k++) {
                cellW += t.widths[k];
            }
            int cellH = t.heights[c.row];
            Component comp = null;
            Dimension d;
            if (c.table != null) {
                d = tableSize(c.table);
            } else {
                comp = c.component == null ? null : (Component)components.get(c.component);
                if (comp == null) {
                    // A cell with no registered component is skipped and its room stays empty.
                    continue;
                }
                // An invisible component is still placed: with FIT or MAX it gets the whole cell,
                // otherwise a 0x0 box.
                d = comp.isVisible() ? comp.getPreferredSize() : new Dimension(0, 0);
            }
            // A MAX nested table always fills its cell, whatever the cell's own alignment.
            int horz = c.table != null && c.table.horzMax ? MAX : c.horz;
            int vert = c.table != null && c.table.vertMax ? MAX : c.vert;
            // Other components keep their preferred size, capped to the cell.
            int w = (horz == FIT || horz == MAX) ? cellW : Math.min(d.width, cellW);
            int h = (vert == FIT || vert == MAX) ? cellH : Math.min(d.height, cellH);
            int px = colX[c.col] + offset(horz, cellW, w);
            // CENTER in a 100-pixel cell with a 60-pixel component gives offset 20; RIGHT gives
            // 40.
            int py = rowY[c.row] + offset(vert, cellH, h);
            if (c.table != null) {
                layoutTable(c.table, px, py, w, h);
            } else {
                comp.setBounds(px, py, w, h);
            }
        }
    }

    private static int offset(int align, int room, int size) {
        if (align == CENTER) {
            return (room - size) / 2;
        }
        if (align == RIGHT) {
            return room - size;
        }
        // LEFT, TOP, FIT and MAX all start at the cell edge; for FIT and MAX the size equals the
        // room anyway.
        return 0;
    }

    /*---------------------------------------- LayoutManager2 ----------------------------------------*/

    public void addLayoutComponent(Component comp, Object constraints) {
        if (constraints instanceof String) {
            // Only String constraints register a child; a second child under the same name
            // replaces the first.
            components.put(constraints, comp);
        }
    }

    public void addLayoutComponent(String name, Component comp) {
        if (name != null) {
            components.put(name, comp);
        }
    }

    public void removeLayoutComponent(Component comp) {
        // Removes one entry mapping to comp, so a component added under two names stays under the
        // other.
        components.values().remove(comp);
    }

    public Dimension preferredLayoutSize(Container parent) {
        // The tree lock is held because measuring reads the children and writes the table arrays
        // that layoutContainer also uses.
        synchronized (parent.getTreeLock()) {
            Dimension d = tableSize(root);
            Insets in = parent.getInsets();
            return new Dimension(d.width + in.left + in.right, d.height + in.top + in.bottom);
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        // The minimum equals the preferred size, so containers are told this layout cannot shrink.
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    /**
     * Nothing is cached between calls, since tableSize recomputes every size.
     */
    public void invalidateLayout(Container target) {
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            // The root table gets the area inside the insets; any room beyond its preferred size
            // goes through grow.
            layoutTable(root, in.left, in.top,
                        parent.getWidth() - in.left - in.right,
                        parent.getHeight() - in.top - in.bottom);
        }
    }
}
