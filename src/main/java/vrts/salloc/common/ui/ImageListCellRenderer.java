package vrts.salloc.common.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;

/**
 *
 * This class can be used to add an icon to the list cells.
 *
 */

public class ImageListCellRenderer extends DefaultListCellRenderer {
  private Icon icon;

  /**
   * Called to draw the list cell. Note that modifications to the list cell should also be reflected here.
   *
   * @param list the list to display
   * @param value the value of the cell
   * @param index the row index
   * @param isSelected true if this cell is selected
   * @param cellHasFocus true if cell has focus
   * @return the component that should be rendered
   *
   */
  public Component getListCellRendererComponent( JList list, Object
 value, int index, boolean isSelected, boolean cellHasFocus) {
    // Follows the list's orientation, since this one label is reused for every cell.
    setComponentOrientation(list.getComponentOrientation());

    if (isSelected) {
      setBackground(list.getSelectionBackground());
      setForeground(list.getSelectionForeground());
    } else {
      setBackground(list.getBackground());
      setForeground(list.getForeground());
    }

    // A null cell value throws here.
    setText(value.toString());

    // Without an icon, setIcon is never called, so the cell shows text only.
    if (icon != null) {
      setIcon(icon);
      setHorizontalAlignment(JLabel.LEFT);
    }

    setEnabled(list.isEnabled());
    setFont(list.getFont());
    // noFocusBorder is inherited from DefaultListCellRenderer.
    setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);

    return this;
  }

/**
 *
 * Constructor
 * @param icon the icon to render on the left side of the text
 *
 */
  public ImageListCellRenderer(Icon icon) {
    this.icon = icon;
  }
}
