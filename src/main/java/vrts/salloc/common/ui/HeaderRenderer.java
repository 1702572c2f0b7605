package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.salloc.common.AllocatorHelper;

/**
 * This class intends to provide a default renderer for table headers.
 * It draws the centered header text in a raised bevel border.
 * This class is not intended to be used directly.
 */

public class HeaderRenderer extends VPanel implements TableCellRenderer {
    private VLabel textLbl;

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
      // The same panel is reused for every header cell. A null header value throws here.
      textLbl.setText(value.toString());
        return this;
    }
    
    HeaderRenderer() {
        setLayout(new BorderLayout());
        // This initial text is replaced on the first render.
        textLbl = new VLabel("*", SwingConstants.CENTER);
        textLbl.setFont(AllocatorHelper.getLabelFont());
        add(textLbl, BorderLayout.CENTER);
        // The raised bevel border draws the header look around the centered text.
        setBorder(BorderFactory.createRaisedBevelBorder());
    }

}
