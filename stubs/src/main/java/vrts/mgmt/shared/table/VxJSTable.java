// Stand-in for the shared web table library's table renderer: only the members this program calls.
package vrts.mgmt.shared.table;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * Writes a TableModelImpl as an HTML table to the page. With selectable rows each row gets a check
 * box (a radio button for single selection) named "jsName_sel" whose value is the row's
 * object-column cell, so the page reads the selection back from that form field. Cells, headers and
 * the title are written as given: pages put markup (inputs, selects) in them.
 */
public class VxJSTable {
    private final TableModelImpl model;
    private final PageContext pageContext;

    public VxJSTable(TableModelImpl model, PageContext pageContext) {
        this.model = model;
        this.pageContext = pageContext;
    }

    public void printTable() throws IOException {
        JspWriter out = pageContext.getOut();
        String id = model.getTableId();
        String[] cols = model.getColumns();
        boolean sel = model.getRowsAreSelectable();
        StringBuilder b = new StringBuilder();
        if (model.getTableTitle() != null) {
            b.append("<div class='tableTitle'>").append(model.getTableTitle()).append("</div>\r\n");
        }
        b.append("<div style='overflow:auto").append(model.getTableHeight() > 0 ? ";height:" + model.getTableHeight() + "px" : "")
                .append("'><table id='").append(esc(id)).append("' width='100%' border='1' cellspacing='0'")
                .append(model.getBgColor() != null ? " bgcolor='" + esc(model.getBgColor()) + "'" : "").append(">\r\n<tr>");
        if (sel) {
            b.append("<th></th>");
        }
        for (int c = 0; c < cols.length; c++) {
            b.append("<th>").append(cols[c]).append("</th>");
        }
        b.append("</tr>\r\n");
        List rows = model.getRows();
        for (int r = 0; r < rows.size(); r++) {
            List row = (List) rows.get(r);
            b.append("<tr>");
            if (sel) {
                Object key = model.getObjectCol() < row.size() ? row.get(model.getObjectCol()) : String.valueOf(r);
                b.append("<td><input type='").append(model.getSingleSelect() ? "radio" : "checkbox").append("' name='")
                        .append(esc(model.getTableJsName())).append("_sel' value='").append(esc(String.valueOf(key)))
                        .append("'></td>");
            }
            for (int c = 0; c < cols.length; c++) {
                b.append("<td>").append(c < row.size() && row.get(c) != null ? String.valueOf(row.get(c)) : "")
                        .append("</td>");
            }
            b.append("</tr>\r\n");
        }
        b.append("</table></div>\r\n");
        out.write(b.toString());
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }
}
