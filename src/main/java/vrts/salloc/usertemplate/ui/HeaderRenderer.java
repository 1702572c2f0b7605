/*
 * Renders the header cells of the template table: one panel, reused for every column, shows the
 * column's text centred with an icon at its east edge. Only the name column can show a sort arrow,
 * chosen from the shared TableSorter's current column and order; every other case shows the
 * transparent icon.
 */
package vrts.salloc.usertemplate.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class HeaderRenderer extends VPanel implements TableCellRenderer {
    /**
     * Column index that may carry a sort icon; it equals TableSorter.ATTRIBUTE_NAME.
     */
    static int NAME_COL = 0;
    private AllocatorResource bundle;
    private TableSorter tableSorter;
    private ImageIcon descendingIcon;
    private ImageIcon ascendingIcon;
    private ImageIcon transparentIcon;
    private VLabel textLbl;
    private VLabel iconLbl;

    public Component getTableCellRendererComponent(JTable tbl, 
                                                   Object value, 
                                                   boolean isSelected, 
                                                   boolean hasFocus, 
                                                   int row, 
                                                   int col) {
        // The same panel is returned for every column, so both text and icon are set on each call
        // to replace what the previous column left.
        textLbl.setText(value.toString());
        ImageIcon imageIcon = transparentIcon;

        //if table is sorted on the name column, 
        //show the image for the sort order 
        if (col != NAME_COL) {
            iconLbl.setIcon(imageIcon);
            return this;
        } else {
            int sortedcol = tableSorter.getCurrentColumn();

             // The arrow shows only when the sorter's last clicked column is the name column; a
             // sort order of 0, before any click, keeps the transparent icon.
             if (col == sortedcol) {
                 int sortorder = tableSorter.getSortOrder();

                 if (sortorder == TableSorter.ASCENDING) {
                     imageIcon = ascendingIcon;
                 } else if (sortorder == TableSorter.DESCENDING) {
                     imageIcon = descendingIcon;
                 }
             }

             iconLbl.setIcon(imageIcon);
             return this;
        }
    }

    private final void initBundle() {
        bundle =
            AllocatorLocalizedResource.getBundle(
                "vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public HeaderRenderer(TableSorter ts) {
        this.initBundle();
        tableSorter = ts;
        this.setLayout(new BorderLayout());
        // The three icon paths come from the bundle and are resolved relative to this class.
        String str = bundle.getString("ASCENDING_GIF");
        ascendingIcon = new ImageIcon(this.getClass().getResource(str));

        str = bundle.getString("DESCENDING_GIF");
        descendingIcon = new ImageIcon(this.getClass().getResource(str));

        str = bundle.getString("TRANSPARENT_GIF");
        transparentIcon = new ImageIcon(this.getClass().getResource(str));

        // The "*" is a placeholder that the first render replaces.
        textLbl = new VLabel("*", SwingConstants.CENTER);
        iconLbl = new VLabel(transparentIcon);
        this.add(textLbl, BorderLayout.CENTER);
        this.add(iconLbl, BorderLayout.EAST);
        this.setBorder(new VThinBevelBorder(VThinBevelBorder.RAISED));
    }
}
