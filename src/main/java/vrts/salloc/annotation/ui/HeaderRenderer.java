/*
 * Draws every column header of a table as one shared panel, with the header text in the centre and
 * a sort icon to its east. For each header cell it asks the TableSorter which column is current
 * and in which order. It shows the ascending or descending icon only on that column and the
 * transparent icon elsewhere; the sorter repaints the header after each click so the icon follows.
 */
package vrts.salloc.annotation.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class HeaderRenderer extends VPanel implements TableCellRenderer {
    private AllocatorResource bundle;
    private TableSorter tableSorter;
    private ImageIcon descendingIcon;
    private ImageIcon ascendingIcon;
    private ImageIcon transparentIcon;
    private VLabel textLbl;
    private VLabel iconLbl;

    public HeaderRenderer(TableSorter tableSorter) {
        initBundle();
        this.tableSorter = tableSorter;
        setLayout(new BorderLayout());
        // Icon paths are bundle strings, loaded as resources relative to this class.
        this.ascendingIcon = new ImageIcon(getClass().getResource(this.bundle.getString("ASCENDING_GIF")));
        this.descendingIcon = new ImageIcon(getClass().getResource(this.bundle.getString("DESCENDING_GIF")));
        this.transparentIcon = new ImageIcon(getClass().getResource(this.bundle.getString("TRANSPARENT_GIF")));
        this.textLbl = new VLabel("*", 0);
        this.iconLbl = new VLabel(this.transparentIcon);
        add(this.textLbl, "Center");
        add(this.iconLbl, "East");
        setBorder(new VThinBevelBorder(VThinBevelBorder.RAISED));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The same panel is reconfigured and returned for every cell, so the text and icon must be
        // reset on each call; value is expected to be non-null.
        this.textLbl.setText(value.toString());
        ImageIcon icon = this.transparentIcon;
        if (column == this.tableSorter.getCurrentColumn()) {
            int order = this.tableSorter.getSortOrder();
            if (order == TableSorter.ASCENDING)
                icon = this.ascendingIcon;
            else if (order == TableSorter.DESCENDING)
                icon = this.descendingIcon;
        }
        this.iconLbl.setIcon(icon);
        return this;
    }

    private final void initBundle() {
        this.bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
}
